/*
 * Handles a cancel click on a queued fax image by posting message 500 to the static handler of
 * NewSendFaxActivity, with the row position under the key "positon"; the handler must read that
 * same key.
 */
package dszy.FenvaVel.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.FenvaVel.NewSendFaxActivity;

final class SendFaxDeleteListener implements View.OnClickListener {
    private final int position;

    SendFaxDeleteListener(SendFaxAdapter sendFaxAdapter, int position) {
        this.position = position;
    }

    // asks the activity to remove the item at this position from the queue
    public final void onClick(View v) {
        Message message = NewSendFaxActivity.messageHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("positon", this.position);
        message.what = 500;
        message.setData(bundle);
        NewSendFaxActivity.messageHandler.sendMessage(message);
    }
}
