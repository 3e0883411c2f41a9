package dszy.FenvaVel.adapter;

import dszy.FenvaVel.domain.ChatMessage;
import dszy.FenvaVel.service.UploadListener;

final class ImageSendCallback implements UploadListener {
	final MessageAdapter owner;
    private final MessageViewHolder holder;
    private final ChatMessage fax;

    ImageSendCallback(MessageAdapter messageAdapter, ChatMessage fax2, MessageViewHolder holder) {
        this.owner = messageAdapter;
        this.holder = holder;
        this.fax = fax2;
    }

    @Override
    public final void onProgress(int progress) {
        // Same rule as the audio upload: 100 sets status 0, -1 sets status 128, and intermediate
        // values change nothing.
        switch (progress) {
            case 100:
                this.fax.setStatus(0);
                this.holder.statusView.setText("\u4e0a\u4f20\u6210\u529f");
                break;
            case -1:
                fax.setStatus(128);
                this.holder.statusView.setText("\u53d1\u9001\u5931\u8d25");
                break;
            default:
                break;
        }
    }
}
