/*
 * Download listener for an incoming voice clip. At progress 100 it attaches a MediaClickListener
 * for the clip's URL to the row's play button, and any other value is ignored, so the button does
 * nothing before the download ends.
 */
package dszy.FenvaVel.adapter;

import dszy.FenvaVel.service.ResourceListener;

final class ReceiveAudioCallback implements ResourceListener {
	final MessageAdapter owner;
    private final MessageViewHolder holder;
    private final String path;

    ReceiveAudioCallback(MessageAdapter messageAdapter, MessageViewHolder holder, String path) {
        this.owner = messageAdapter;
        this.holder = holder;
        this.path = path;
    }

    @Override
    public final void onProgress(int progress) {
        switch (progress) {
            case 100:
                this.holder.playButton.setOnClickListener(new MediaClickListener(this.owner, this.path));
                break;
            default:
                break;
        }
    }
}
