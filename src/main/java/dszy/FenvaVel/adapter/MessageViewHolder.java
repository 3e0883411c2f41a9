/*
 * Holds every view of one message row. getView fills it, and the upload and download callbacks
 * keep a reference so they can update the status text, photo or play button when their work ends.
 * It is built only through the constructor that takes an ignored byte.
 */
package dszy.FenvaVel.adapter;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder {
    public CheckBox selectBox;
    public RelativeLayout messageBody;
    public LinearLayout branch;
    public ImageButton playButton;
    public ProgressBar playBar;
    public ImageView messagePhoto;
    public TextView contentView;
    public TextView dateView;
    public TextView statusView;
    final MessageAdapter owner;

    private MessageViewHolder(MessageAdapter messageAdapter) {
        this.owner = messageAdapter;
    }

    MessageViewHolder(MessageAdapter messageAdapter, byte b) {
        this(messageAdapter);
    }
}
