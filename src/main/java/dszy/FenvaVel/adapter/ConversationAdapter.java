/*
 * Shows one row per Conversation with its name, online marker, last-message time and last message
 * text with emoticons rendered. Row views are recycled through a ConversationViewHolder kept as
 * the view's tag. The list must not be null, since getCount and getItem use it directly.
 */
package dszy.FenvaVel.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dszy.FenvaVel.R;

import dszy.FenvaVel.domain.Conversation;
import dszy.FenvaVel.service.EmoticonParser;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * List adapter for the conversations with their latest message.
 */
public final class ConversationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List conversations;
    private Context context;

    public ConversationAdapter(Context context, List conversations) {
        this.context = context;
        this.conversations = conversations;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final int getCount() {
        return this.conversations.size();
    }

    public final Object getItem(int i) {
        return this.conversations.get(i);
    }

    public final long getItemId(int id) {
        return id;
    }

    /**
     * The holder is built only for a fresh row; a recycled row brings its holder from the tag, and
     * the online marker, name, date and content are then set again for the new position.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        ConversationViewHolder holder;
        if (convertView == null) {
            holder = new ConversationViewHolder(this, (byte) 0);
            convertView = this.inflater.inflate(R.layout.conversations_list_item, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.chators_list_photo);
            holder.onlineButton = (Button) convertView.findViewById(R.id.chators_list_online);
            holder.name = (TextView) convertView.findViewById(R.id.chators_list_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.latest_chatcontent);
            holder.dateView = (TextView) convertView.findViewById(R.id.chat_latest_date);
            convertView.setTag(holder);
        } else {
            holder = (ConversationViewHolder) convertView.getTag();
        }
        Conversation conversation = (Conversation) this.conversations.get(position);
        // the online marker is shown only when the flag is set
        if (conversation.isOnline()) {
            holder.onlineButton.setVisibility(View.VISIBLE);
        } else {
        	holder.onlineButton.setVisibility(View.GONE);
        }
        holder.name.setText(conversation.getName());
        // Formats the date as four-digit year, month and day, then 24-hour hour and minute; a new
        // formatter is built for every row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.util.Date date = conversation.getDate();
        holder.dateView.setText(sdf.format(date));
        // A new EmoticonParser is made for each row bound; parseEmoticons turns the raw content
        // into a SpannableString, and only a non-null result replaces the row's text.
        EmoticonParser parser = new EmoticonParser(this.context);
        SpannableString value = parser.parseEmoticons(conversation.getContent());
        if (value != null) {
            holder.contentView.setText(value);
        }
        return convertView;
    }

}
