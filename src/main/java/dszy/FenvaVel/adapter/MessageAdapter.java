/*
 * Builds the row for each ChatMessage: messages of type 2 go on the right with the second bubble
 * background and all others on the left. Each message shows as plain text with emoticons, as a
 * voice clip or as an image, chosen by its content. Content that begins with a brace and the
 * attachment URL prefix is an attachment, and a URL ending in .amr is a voice clip. Outgoing
 * attachments in status 64 are uploaded straight from getView through FileUploadManager, while
 * incoming ones are fetched with ResourceLoader, and in both cases a callback fills in the row
 * when the work ends. The adapter also owns the one MediaPlayer and isPlaying flag shared by every
 * row's MediaClickListener, and a selections list with one checkbox state per position.
 */
package dszy.FenvaVel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dszy.FenvaVel.R;
import app.libs.BitmapScaler;

import dszy.FenvaVel.domain.ChatMessage;
import dszy.FenvaVel.util.PasswordValidator;
import dszy.FenvaVel.service.EmoticonParser;
import dszy.FenvaVel.service.FileUploadManager;
import dszy.FenvaVel.service.ResourceLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for chat messages: text, images and voice clips.
 */
public final class MessageAdapter extends BaseAdapter {
   /**
    * Package-visible so the click listeners can start activities and load media with it.
    */
   Context context;
   /**
    * One Boolean per message position, read in getView and written by SelectionChangeListener; it
    * must be at least as long as items.
    */
   ArrayList selections;
   /**
    * Passed unchanged to the upload calls for outgoing attachments.
    */
   private int accountId, oppCompanyId;
   private String senderNumber;
    private LayoutInflater inflater;
    private ResourceLoader resourceLoader = new ResourceLoader();
    private FileUploadManager uploader = new FileUploadManager();
    /**
     * The single player shared by every row; the listeners reach it and isPlaying through these
     * package-visible fields.
     */
    MediaPlayer mediaPlayer;
    /**
     * True from a successful start until the stop, completion or error that follows;
     * MediaClickListener reads it to choose between starting and stopping.
     */
    boolean isPlaying = false;
    private List items;

    private MessageAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.emojiParser = new EmoticonParser(context);
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
    }

    public MessageAdapter(int accountId, int oppCompanyId, String senderNumber, Context context, List items, ArrayList selections) {
        this(context, items);
        this.selections = selections;
        this.accountId = accountId;
        this.oppCompanyId = oppCompanyId;
        this.senderNumber = senderNumber;
    }

    public final int getCount() {
        if (items != null){
            return items.size();
        }else{
            return 0;
        }
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int id) {
        return id;
    }

    private EmoticonParser emojiParser;

    /**
     * convertView is ignored and a fresh row is inflated on each call, so every holder and every
     * callback created below is tied to one row view.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
    	ChatMessage message = (ChatMessage) items.get(position);
        final MessageViewHolder holder = new MessageViewHolder(this, (byte) 0);
        convertView = inflater.inflate(R.layout.message_list_item, null);
        holder.messageBody = (RelativeLayout) convertView.findViewById(R.id.messageBody);
        holder.branch = (LinearLayout) convertView.findViewById(R.id.branch);
        holder.playButton = (ImageButton) convertView.findViewById(R.id.playRecord);
        holder.playBar = (ProgressBar) convertView.findViewById(R.id.playBar);
        holder.messagePhoto = (ImageView) convertView.findViewById(R.id.messagePhoto);
        holder.contentView = (TextView) convertView.findViewById(R.id.message_content);
        holder.dateView = (TextView) convertView.findViewById(R.id.message_date);
        holder.statusView = (TextView) convertView.findViewById(R.id.multiMsgStatu);
        holder.selectBox = (CheckBox) convertView.findViewById(R.id.operationSelect);
        // Unboxing fails with a NullPointerException if the entry at this position is null.
        Boolean select = (Boolean)this.selections.get(position);
        if (select){
            holder.selectBox.setChecked(true);
        }else{
            holder.selectBox.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the initial state here does not
        // write back into selections.
        holder.selectBox.setOnCheckedChangeListener(new SelectionChangeListener(this, position));
        String content = message.getContent();
        // Fresh layout params for the bubble and for the status text; the rules added below put
        // them on one side or the other.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lpStatus = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (message.getType() == 2) {
            // own message, shown on the right
            if (message.isSelectMode()) {
                // multi-select mode: show the checkbox
                holder.selectBox.setVisibility(View.VISIBLE);
                // In multi-select mode the bubble is placed left of the checkbox instead of
                // against the parent's right edge.
                lp.addRule(RelativeLayout.LEFT_OF, R.id.operationSelect);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            holder.branch.setBackgroundResource(R.drawable.msg_bg2);
            holder.branch.setLayoutParams(lp);
            // The status text sits left of the bubble for own messages and right of it for
            // received ones.
            lpStatus.addRule(RelativeLayout.LEFT_OF, R.id.branch);
            holder.statusView.setLayoutParams(lpStatus);
            if (content.startsWith("{http://data.files.example/")) {
                // attachment: voice clip or image
                String url = PasswordValidator.extractResourceUrl(content);
                String filename = url.substring(content.lastIndexOf("/"));
                Log.i("ChatsListAdapter", "filename" + filename);
                if (url.endsWith(".amr")) {
                    // voice clip
                    holder.branch.setOrientation(LinearLayout.HORIZONTAL);
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.messagePhoto.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.playButton.setOnClickListener(new MediaClickListener(this, url));
                    // Only status 64 starts an upload and shows a status text; the callback later
                    // sets status 0 or 128 with its own text.
                    if (message.getStatus() == 64) {
                        holder.statusView.setText("\u53d1\u9001\u4e2d");
                        uploader.sendAudio(this.accountId, this.oppCompanyId, this.senderNumber, filename, new AudioSendCallback(this, message, holder));
                    }
                } else {
                    // image
                    holder.branch.setOrientation(LinearLayout.VERTICAL);
                    holder.messagePhoto.setVisibility(View.VISIBLE);
                    holder.playButton.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    // The image is read from dszyFaxRoot on external storage by the last URL
                    // segment: a URL ending in /p/pic.jpg gives the external storage path followed
                    // by /dszyFaxRoot/pic.jpg.
                    String fileString = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String path = fileString + "/dszyFaxRoot/" + url.substring(url.lastIndexOf("/") + 1);
                    Log.i("ChatsListAdapter", "path" + path);
                    Bitmap bm = BitmapScaler.decodeSampledBitmap(path, 100);
                    holder.messagePhoto.setImageBitmap(bm);
                    holder.messagePhoto.setOnClickListener(new MediaClickListener(this, url));
                    if (message.getStatus() == 64) {
                        holder.statusView.setText("\u53d1\u9001\u4e2d");
                        // sendImage takes the file name before the sender number, the reverse of
                        // the order used by sendAudio.
                        uploader.sendImage(this.accountId, this.oppCompanyId, filename, this.senderNumber, new ImageSendCallback(this, message, holder));
                    }
                }
            } else {
                // plain text with emoticons, no status shown
                holder.messagePhoto.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.GONE);
                // Plain text rows hide the status text, so a status shows only next to
                // attachments.
                holder.statusView.setVisibility(View.GONE);
                SpannableString spannableString = emojiParser.parseEmoticons(content);
                holder.contentView.setText(spannableString);
            }
            // The time shows as four-digit year, month and day, then 24-hour hour and minute.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            java.util.Date date = message.getDate();
            holder.dateView.setText(sdf.format(date));
        } else {
            // received message, shown on the left
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.branch.setLayoutParams(lp);
            holder.branch.setBackgroundResource(R.drawable.msg_bg1);
            lpStatus.addRule(RelativeLayout.RIGHT_OF, R.id.branch);
            holder.statusView.setLayoutParams(lpStatus);
            // Received rows only show the checkbox; the bubble keeps its left alignment either
            // way.
            if (message.isSelectMode()) {
                // multi-select mode: show the checkbox
                holder.selectBox.setVisibility(View.VISIBLE);
            }
            if (content.startsWith("{http://data.files.example/")) {
                // attachment: the voice clip or image is downloaded first
                content = PasswordValidator.extractResourceUrl(content);
                Log.i("ChatsListAdapter", "recieve message:" + content);
                if (content.endsWith(".amr")) {
                    holder.branch.setOrientation(LinearLayout.HORIZONTAL);
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.messagePhoto.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    // The play button gets no click listener until ReceiveAudioCallback sees
                    // progress 100.
                    this.resourceLoader.loadResource(content, new ReceiveAudioCallback(this, holder, content));
                } else {
                    holder.branch.setOrientation(LinearLayout.VERTICAL);
                    holder.messagePhoto.setVisibility(View.VISIBLE);
                    holder.playButton.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    // ReceiveImageCallback shows a placeholder at progress 0 and the decoded
                    // thumbnail at progress 100.
                    this.resourceLoader.loadResource(content, new ReceiveImageCallback(this, holder, content));
                }
            } else {
                // plain text with emoticons, no status shown
                holder.messagePhoto.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                SpannableString spannableString = emojiParser.parseEmoticons(content);
                holder.contentView.setText(spannableString);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            java.util.Date date = message.getDate();
            holder.dateView.setText(sdf.format(date));
        }
        return convertView;
    }
}
