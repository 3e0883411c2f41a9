/*
 * Holds the views of one conversation row; it is built only through the package-visible
 * constructor, whose byte argument is ignored and which passes the adapter on to the private one.
 */
package dszy.FenvaVel.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ConversationViewHolder {
    public Button onlineButton;
    public TextView name;
    public ImageView photo;
    public TextView dateView;
    public TextView contentView;
    final ConversationAdapter owner;

    private ConversationViewHolder(ConversationAdapter conversationAdapter) {
        this.owner = conversationAdapter;
    }

    ConversationViewHolder(ConversationAdapter conversationAdapter, byte b) {
        this(conversationAdapter);
    }
}
