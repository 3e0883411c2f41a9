/*
 * Upload listener for an outgoing voice clip that writes the result back into the message and its
 * row. Progress 100 sets status 0 and one status text, progress -1 sets status 128 and another
 * text, and every other value changes nothing.
 */
package dszy.FenvaVel.adapter;

import dszy.FenvaVel.domain.ChatMessage;
import dszy.FenvaVel.service.UploadListener;

final class AudioSendCallback implements UploadListener {
	final MessageAdapter owner;
    private final MessageViewHolder holder;
    private final ChatMessage message;

    AudioSendCallback(MessageAdapter messageAdapter, ChatMessage message, MessageViewHolder holder) {
        this.owner = messageAdapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onProgress(int progress) {
        switch (progress) {
            case 100:
                this.message.setStatus(0);
                this.holder.statusView.setText("\u4e0a\u4f20\u6210\u529f");
                break;
            case -1:
                message.setStatus(128);
                this.holder.statusView.setText("\u53d1\u9001\u5931\u8d25");
                break;
            default:
                break;
        }
    }
}
