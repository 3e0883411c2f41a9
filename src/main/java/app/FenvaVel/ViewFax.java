/*
 * Shows a received fax as a set of page images: onCreate takes the page file names and a server
 * path from the launching Intent, starts a LoadFaxTask, and wires a thumbnail Gallery to a
 * full-size ImageSwitcher. downloadFax fetches each page into the local fax folder and records
 * each success in downloadedFiles. onItemSelected decodes the chosen page from that folder, so a
 * page must be on disk before it can be shown. jpgPaths, urlPath and currentPosition are package
 * fields shared with the task and listener classes.
 */
package app.FenvaVel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import app.libs.DowloadResultFlag;
import app.libs.HttpDownloader;
import app.libs.ReceiveFax;
import app.libs.BitmapScaler;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

//重要
public class ViewFax extends Activity implements AdapterView.OnItemSelectedListener,ViewSwitcher.ViewFactory{

	private ImageButton backButton;
	private final String serverUrl="http://data.faxhost.example";

	String urlPath;
	String[] jpgPaths;
	Gallery thumbnailGallery;
	ImageSwitcher imageSwitcher;
	FaxThumbnailAdapter galleryAdapter;
	ProgressDialog progressDialog;
	DowloadResultFlag downloadResult;
	ArrayList downloadedFiles = new ArrayList();
	/**
	 * -1 means no page is shown yet; showGalleryAuto resets it to 0 and onItemSelected sets it to
	 * the selected gallery index.
	 */
	int currentPosition = -1;

	/**
	 * 逐个下载传真图片，任一文件下载失败时删除该文件并返回false
	 */
	boolean downloadFax(String[] fileNames) {
		// urlPath is only set in onCreate; if the decode there throws UnsupportedEncodingException
		// it stays null and nothing is downloaded.
		if (urlPath == null) {
			return false;
		}
		for (String fileName : fileNames) {
			// A name that resolves outside the fax folder, such as "../x.jpg", ends the whole
			// batch before any request is made.
			if (!isInFaxFolder(fileName)) {
				Log.d("qwe", "file download fail!");
				return false;
			}
			// The URL is the directory part of FaxPath plus the page name plus "&type=3"; for
			// urlPath "a/b/" and "p1.jpg" that gives "a/b/p1.jpg&type=3".
			downloadResult = HttpDownloader.download(urlPath + fileName + "&type=3", "/dszyFaxRoot/fax/", fileName);
			// Only these two flags count as failure, and any other result is treated as success; a
			// partly written file is deleted so later decoding does not pick it up.
			if (downloadResult == DowloadResultFlag.FILE_CREATE_FAIL || downloadResult == DowloadResultFlag.FILE_NOT_FOUND) {
				Log.d("qwe", "file download fail!");
				File file = new File("/sdcard/dszyFaxRoot/fax/", fileName);
				if (file.exists()) {
					file.delete();
				}
				return false;
			}
			// Pages fetched before a failure stay on disk and stay listed here, in download order.
			downloadedFiles.add(fileName);
		}
		return true;
	}

	/**
	 * Canonical paths resolve ".." and links; requiring base plus a separator as prefix rejects
	 * the base folder itself and siblings such as ".../fax2/x". Any IOException counts as outside.
	 */
	private boolean isInFaxFolder(String fileName) {
		try {
			File base = new File("/sdcard/dszyFaxRoot/fax/").getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	void loadingImageHint() {
		// The dialog is kept in a field so it can be dismissed once loading ends.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String message = getResources().getString(R.string.loading_msg);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	void showGalleryAuto() {
		currentPosition = 0;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The page is read from the local fax folder by gallery position, which must match the
		// index in jpgPaths; 320 is passed through to BitmapScaler.
		Bitmap bmp = BitmapScaler.decodeSampledBitmap("/sdcard/dszyFaxRoot/fax/"+jpgPaths[position]  , 320);
		BitmapDrawable d = new BitmapDrawable(bmp);

		imageSwitcher.setImageDrawable(d);		
		
				
		currentPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public View makeView() {
		// Called by the ImageSwitcher for each child view it needs; each one fills the switcher,
		// scales the page to fit without cropping, and sends taps to ViewFaxImageClickListener.
		ImageView view = new ImageView(this);
		view.setBackgroundResource(R.drawable.bg);//background of the switcher image
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		view.setOnClickListener(new ViewFaxImageClickListener(this));
		return view;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lookover_fax);
		
		Intent intent = getIntent();		
		// A serialized ReceiveFax extra takes precedence; without it the two plain string extras
		// are used.
		ReceiveFax fax = (ReceiveFax)intent.getSerializableExtra("fax");
		String JpgPaths,FaxPath;
		if(fax == null){
			JpgPaths = intent.getStringExtra("JpgPaths");
			FaxPath = intent.getStringExtra("FaxPath");
		}else{
			JpgPaths = fax.JpgPaths;
			FaxPath = fax.FaxPath;
		}
		try {
			urlPath = URLDecoder.decode(FaxPath,"UTF-8");
			urlPath = urlPath.replace("\\", "/");
			
			// Keeps everything up to the last slash so page names can be appended; "a\b\c.tif"
			// becomes "a/b/c.tif" and then "a/b/".
			urlPath = urlPath.substring(0, urlPath.lastIndexOf("/")+1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i("ViewFax","urlPath"+urlPath);
		Log.i("ViewFax", String.valueOf(JpgPaths));
		// "anyType{}" is treated as no pages, leaving jpgPaths null.
		if(JpgPaths != null && ! JpgPaths.equals("anyType{}"))
			jpgPaths = JpgPaths.split(",");
		//开启异步线程加载JpgPaths文件数组
		new LoadFaxTask(this).execute(1);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.fax_switcher);
		// setFactory makes the switcher call makeView for its views, so it has to run before any
		// image is set on it.
		imageSwitcher.setFactory(this);
		thumbnailGallery = (Gallery) findViewById(R.id.fax_gallery);
		backButton = (ImageButton) findViewById(R.id.back);
		galleryAdapter = new FaxThumbnailAdapter(this,this);
		thumbnailGallery.setAdapter(galleryAdapter);			
		thumbnailGallery.setOnItemSelectedListener(this);
		backButton.setOnClickListener(new ViewFaxFinishListener(this));
	}
	
	
}
