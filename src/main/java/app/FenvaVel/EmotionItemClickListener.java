/*
 * Item click handler of EmotionActivity that returns the chosen entry to the caller and closes the
 * picker.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 选中表情：以 resultCode 50 返回表情图片的资源编号 "emnImg"
 */
final class EmotionItemClickListener implements AdapterView.OnItemClickListener {
	final EmotionActivity owner;

	EmotionItemClickListener(EmotionActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map item = (Map) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		// Each adapter item must be a Map whose emnImg value is an Integer; any other type throws
		// ClassCastException, and a missing key throws NullPointerException when unboxed.
		intent.putExtra("emnImg", ((Integer) item.get("emnImg")).intValue());
		owner.setResult(50, intent);
		owner.finish();
	}
}
