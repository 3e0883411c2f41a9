/*
 * Runs when a clip finishes: it returns the shared player to idle, clears the adapter's isPlaying
 * flag through the MediaClickListener that made it, and restores the play icon on that click's
 * button.
 */
package dszy.FenvaVel.adapter;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import dszy.FenvaVel.R;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaClickListener owner;
    private final ImageButton ib;

    PlaybackCompletionListener(MediaClickListener mediaClickListener, ImageButton ib) {
        this.owner = mediaClickListener;
        this.ib = ib;
    }

    public final void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.reset();
        this.owner.owner.isPlaying = false;
        this.ib.setImageResource(R.drawable.lw_play);
    }
}
