/*
 * Opens the emotion picker from the new-message screen for a result, which reaches the owner's
 * onActivityResult with request code 67.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;

final class EmotionClickListener implements View.OnClickListener {
    final WriteNewMessage owner;

    EmotionClickListener(WriteNewMessage owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, EmotionActivity.class);
		owner.startActivityForResult(intent, 67);
	}

}
