/*
 * Click handler used by message rows for two views. The play button toggles playback of a voice
 * clip on the adapter's single MediaPlayer, and the photo opens the stored image in the ViewImage
 * activity. Play state lives in the adapter's isPlaying flag, so all rows share one player and one
 * flag, and PlaybackCompletionListener and PlayerErrorListener clear that flag when a clip ends or
 * fails. The path is the attachment URL, and only its last segment is used to find the local file.
 */
package dszy.FenvaVel.adapter;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import dszy.FenvaVel.R;
import app.FenvaVel.ViewImage;
import app.libs.FileOperation;

import java.io.File;

final class MediaClickListener implements View.OnClickListener {
	final MessageAdapter owner;
    private String path;

    public MediaClickListener(MessageAdapter messageAdapter, String path) {
        this.owner = messageAdapter;
        this.path = path;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.playRecord:
                ImageButton ib = (ImageButton) v;
                // The completion listener is replaced on every click, so the button just clicked
                // gets the play icon back when its clip finishes.
                this.owner.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, ib));
                if (!owner.isPlaying) {
                    if (owner.mediaPlayer != null) {
                    	owner.mediaPlayer.reset();
                    }
                    try {
                        // the clip is played only when it is already stored on the SD card
                        String filePath = "sdcard";
                        // Example: a path ending in /x/clip.amr gives sdcard/dszyFaxRoot/clip.amr.
                        String p = filePath + "/dszyFaxRoot/" + this.path.substring(this.path.lastIndexOf("/") + 1);
                        Log.i("ChatsListAdapter", p);
                        File audioFile = new File(p);
                        if (!audioFile.exists()) {
                            // This break leaves the switch, so a missing file does nothing:
                            // isPlaying stays false and the icon is unchanged.
                            break;
                        }
                        owner.mediaPlayer.setDataSource(owner.context, Uri.parse(p));
                        owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        owner.mediaPlayer.prepare();
                        owner.mediaPlayer.setLooping(false);
                        owner.mediaPlayer.start();
                        owner.isPlaying = true;
                        ib.setImageResource(R.drawable.lw_pause);
                    } catch (Exception e) {
                        // The shared player goes back to idle, so the next click can load a clip.
                        owner.mediaPlayer.reset();
                        Log.i("ChatsListAdapter", "chucuole");
                        e.printStackTrace();
                    }
                } else {
                	// While any clip plays, a click on any play button stops it and puts the play
                	// icon on the button that was clicked.
                	owner.mediaPlayer.stop();
                	owner.mediaPlayer.reset();
                    owner.isPlaying = false;
                    ib.setImageResource(R.drawable.lw_play);
                }
                break;
            case R.id.messagePhoto:
                if (this.path.startsWith("http://data.files.example/")) {
                    // open the stored copy of the image in the viewer
                    String filename = this.path.substring(this.path.lastIndexOf("/") + 1);
                    FileOperation fop = new FileOperation();
                    File file = fop.getFile("/dszyFaxRoot", filename);
                    Uri uri_ = Uri.fromFile(file);
                    Intent intent = new Intent(owner.context, ViewImage.class);
                    intent.setData(uri_);
                    owner.context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
