/*
 * Shows a grid of emotion images and three buttons that start a recorder, an image picker or the
 * camera, then returns whatever comes back to the caller as this activity's result and closes.
 * onClick starts each sub-activity with its own request code, and onActivityResult maps that code
 * to a result code and payload: 56 gives 51 with the picked Uri as data, 55 gives 52 with the
 * recorder's extras, and 53 gives 54 with a "path" extra. The camera is told to write Temp.jpg in
 * external storage, so the path rebuilt for 53 must match the one built in onClick.
 */
package app.FenvaVel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;

import dszy.FenvaVel.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmotionActivity extends RootActivity implements View.OnClickListener {

	private ImageButton recordButton;
	private ImageButton localPhotoButton;
	private ImageButton exitButton;
	private ImageButton photographButton;

	/**
	 * Builds one map per entry of the emotion_name string array. The adapter in onCreate binds
	 * only the "emnImg" key; "emnName" is carried in the map but not shown.
	 */
	private List<Map<String, Object>> listItems() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String[] emnames = getResources().getStringArray(R.array.emotion_name);
		for (String emname : emnames) {
			Map<String, Object> importItem = new HashMap<String, Object>();
			importItem.put("emnImg", StringUtils.getEmotionImage(emname));
			importItem.put("emnName", emname);
			list.add(importItem);
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("qwe", "requestCode" + requestCode);
		Log.i("requestCode", "resultCode" + resultCode);
		// A cancelled sub-activity sets no result, so this screen stays open and the user can
		// choose again.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 56) {
				Uri path = data.getData();
				final Intent intent = new Intent(EmotionActivity.this, ChatsList.class);
				intent.setData(path);
				setResult(51, intent);
				finish();
			} else if (requestCode == 55) {
				final Intent intent = new Intent(EmotionActivity.this, ChatsList.class);
				// Every extra from the recorder's reply is copied onto the intent returned to the
				// caller.
				intent.putExtras(data.getExtras());
				setResult(52, intent);
				finish();
			} else if (requestCode == 53) {
				String path;
				// The path is rebuilt rather than read from data, because the capture intent
				// carried EXTRA_OUTPUT and the picture sits in this file.
				path = Environment.getExternalStorageDirectory() + "/Temp.jpg";
				final Intent intent = new Intent(EmotionActivity.this, ChatsList.class);
				Bundle bundle = new Bundle();
				bundle.putString("path", path);
				intent.putExtras(bundle);
				setResult(54, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_exit:
			finish();
			break;
		case R.id.record:
			Intent intent = new Intent(EmotionActivity.this, RecordActivity.class);
			startActivityForResult(intent, 55);
			break;
		case R.id.local_photo:
			Intent pickIntent = new Intent();
			pickIntent.setType("image/*");// 选择图片
			pickIntent.setAction(Intent.ACTION_GET_CONTENT);// 得到图片
			startActivityForResult(pickIntent, 56);
			break;
		case R.id.photograph:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera save the full picture to this file instead of
			// returning a thumbnail.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Temp.jpg")));
			cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			startActivityForResult(cameraIntent, 53);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, which throws if content was
		// already added. setFeatureInt must come after it to install the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.emotion);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		exitButton = (ImageButton) findViewById(R.id.title_exit);
		exitButton.setOnClickListener(this);
		final GridView gridView = (GridView) findViewById(R.id.emotion_list);
		gridView.setAdapter(new SimpleAdapter(getApplicationContext(), listItems(), R.layout.emotion_item,
				new String[] { "emnImg" }, new int[] { R.id.emotion_item_img }));
		// Grid taps go to EmotionItemClickListener, which is given this activity.
		gridView.setOnItemClickListener(new EmotionItemClickListener(EmotionActivity.this));
		photographButton = (ImageButton) findViewById(R.id.photograph);
		recordButton = (ImageButton) findViewById(R.id.record);
		localPhotoButton = (ImageButton) findViewById(R.id.local_photo);
		localPhotoButton.setOnClickListener(this);
		photographButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
