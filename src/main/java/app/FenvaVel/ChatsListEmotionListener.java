/*
 * Click handler on the chat screen that starts EmotionActivity for a result under request code 50,
 * on behalf of the owning ChatsList.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;

final class ChatsListEmotionListener implements View.OnClickListener {
	final ChatsList owner;

	ChatsListEmotionListener(ChatsList owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 表情、图片、拍照、录音：结果按 resultCode 回到 ChatsList.onActivityResult
		Intent intent = new Intent(owner, EmotionActivity.class);
		owner.startActivityForResult(intent, 50);
	}
}
