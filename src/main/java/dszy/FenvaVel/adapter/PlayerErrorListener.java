/*
 * Resets the shared player after an error and clears isPlaying; returning false makes MediaPlayer
 * call the completion listener as well, which restores the play icon.
 */
package dszy.FenvaVel.adapter;

import android.media.MediaPlayer;
import android.util.Log;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    PlayerErrorListener(MessageAdapter messageAdapter) {
        this.owner = messageAdapter;
    }

    public final boolean onError(MediaPlayer m, int what, int extra) {
        Log.i("setOnErrorListener", "Player Error occur...");
        m.reset();
        owner.isPlaying = false;
        return false;
    }
    final MessageAdapter owner;
}
