package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import dszy.FenvaVel.adapter.FaxListAdapter;
import dszy.FenvaVel.network.SocketManager;
import app.libs.BitmapScaler;
import app.libs.FaxService;
import app.libs.FileOperation;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 发送传真工作类
 */
public class SendFaxNew extends RootActivity implements View.OnClickListener {

	// 包含此程序界面的控件的对象
	private Button sendButton;

	/**
	 * List showing the chosen images; addImage gives it a new adapter each time an image is added.
	 */
	private ListView imageList;
	private Button selectImageButton;
	private Button cameraButton;
	private Spinner methodSpinner;
	TextView hintView;

	EditText phoneOrEmailInput;
	private ImageButton backButton;

	private SharedPreferences prefs;

	// 当前选中的发送方式
	String sendMode;
	/**
	 * Dismissed in onPause whenever it has been set.
	 */
	ProgressDialog progressDialog;

	// 代理服务器的唯一编号
	private int proxyId = -1;
	// 代理服务器的密码
	private String proxyPass = "";
	// 用户名
	private String userName = "";

	/**
	 * Position in both the spinner and hints; -1 until a method is read from the "send_method"
	 * preference or returned by SendFaxMethod.
	 */
	private int methodPos = -1;
	/**
	 * Hint texts indexed by methodPos, so the array needs an entry for every spinner position.
	 */
	String[] hints;

	/**
	 * Suffix for temporary image names such as TempFaxImg3.jpg. It is raised before each camera
	 * launch and before each gallery copy, and saved in onSaveInstanceState.
	 */
	private int imageCounter = 0;
	FaxListAdapter imageAdapter;
	/**
	 * 为传真发送多个图片， 在此保存它们的路径 路径在选择图片的时候获取
	 */
	final List imagePaths = new ArrayList();
	/**
	 * Adapter rows, one map per path holding "checked" and "faxImgUrl"; addImage rebuilds them
	 * from imagePaths.
	 */
	List imageItems = new ArrayList();

	/**
	 * 按邮箱地址发送传真到邮箱
	 * 
	 * @return int 发送时的错误码，发送出现异常时为-3
	 */
	final int sendToMailPhone() {
		// Starts at 0, so with no images the method sends nothing and returns 0.
		int retValue = 0;
		
		String recipient = phoneOrEmailInput.getText().toString();
		
		for (int i = 0; i < imagePaths.size(); i++) {
			String imgPath = (String) imagePaths.get(i);
			byte[] jpg = BitmapScaler.toJpegBytes(imgPath);
			
			// Reset before each call so an exception leaves -3. Each image overwrites the result,
			// so only the last image decides the return value: if the first fails with -3 and the
			// second returns 0, the method returns 0.
			retValue = -3;
			try {
				// The final argument "mailPhone" selects the delivery kind; the other methods pass
				// "mobilePhone" and "subPhone".
				retValue = FaxService.sendFaxStream(proxyId, proxyPass,
						userName, "55550000", recipient, jpg, "mailPhone");
			} catch (Exception ex) {
			}
		}

		return retValue;
	}

	/**
	 * 添加一张要发送的图片，并刷新图片列表
	 * 
	 * @param imagePath
	 *            图片在手机文件系统中的路径
	 */
	private void addImage(String imagePath) {
		try {
			// Paths are appended in order, and a duplicate path gives a second row.
			imagePaths.add(imagePath);

			// The whole row list is rebuilt from imagePaths, so rows and paths stay one-to-one and
			// every row starts checked.
			imageItems.clear();
			Iterator it = imagePaths.iterator();
			while (it.hasNext()) {
				Map imgItem = new HashMap();
				imgItem.put("checked", true);
				imgItem.put("faxImgUrl", (String) it.next());
				imageItems.add(imgItem);
			}

			// The adapter also gets imagePaths itself, next to the rows and the two key-to-view
			// mappings.
			imageAdapter = new FaxListAdapter(this, imageItems,
					new String[] { "checked", "faxImgUrl" }, new int[] {
							R.id.send_fax_chkFax, R.id.send_fax_imgFax },
					imagePaths);

			imageList.setAdapter(imageAdapter);

		} catch (Exception ex) {
			// Any failure while adding closes the activity.
			this.finish();
		}
	}
	
	/**
	 * 利用手机直接给选中的邮箱和手机发送传真
	 * 
	 * @return int 发送时的错误码，发送出现异常时为-3
	 */
	private final String TAG = "SendFaxActivity";
	/**
	 * Sends each image on its own through mobileSendFax, whose reply is split on '|': the first
	 * field is an error code, and on "0" the second field is a file name. The names of successful
	 * sends are joined with ';' and passed to sendDataToServer in one call. The return value is
	 * the last error code parsed as an int.
	 */
	final int sendImages(){
		String _members = phoneOrEmailInput.getText().toString();
		
		// Stays "-3" when there are no images. If a call throws, the code from the previous image
		// is kept.
		String _errcode = "-3";
		String allFileName = "";
		for (int i = 0; i < imagePaths.size(); i++) {
			String imgPath = (String) imagePaths.get(i);
			byte[] jpg = BitmapScaler.toJpegBytes(imgPath);
			String _returnValue = "";
			
			try {
				_returnValue = FaxService.mobileSendFax(proxyId, proxyPass,
						userName, _members, jpg);
				// split takes a regex, so the pipe is escaped. A reply without '|' gives one
				// field, and the whole reply becomes the code.
				String[] _args = _returnValue.split("\\|");
				_errcode = _args[0];
				
				// A reply "0|a.jpg" adds "a.jpg;", so two successes give "a.jpg;b.jpg;".
				if(_errcode.equals("0")) 
					allFileName = allFileName + _returnValue.split("\\|")[1] + ";";
			} catch (Exception ex) {				
				Log.i(TAG, "发送传真文件bytes时失败：" + ex.getMessage());
			}
		}
		
		Log.v(TAG, "发送的所有传真图片的路径串为：" + allFileName);
		// The server is told only when at least one image succeeded, and a failure there is
		// ignored.
		if (allFileName != null && allFileName.length() > 0) {
			try {
				FaxService.sendDataToServer(userName, _members, allFileName);
			}catch(Exception ex) {
				
			}
		}

		int retValue = -3;
		try {
			// A code that is not numeric keeps -3.
			retValue = Integer.parseInt(_errcode);
		} catch (NumberFormatException ex) {
		}
		return retValue;
	}
	
	/**
	 * 利用手机直接给选中的手机和手机发送传真
	 * 
	 * @return int 发送时的错误码，发送出现异常时为-3
	 */
	final int sendToMobilePhone() {
		// Follows the same pattern as sendToMailPhone with mode "mobilePhone": 0 for no images, -3
		// for an exception, and the last image's code is returned.
		int retValue = 0;
		String recipient = phoneOrEmailInput.getText().toString();
		
		for (int i = 0; i < imagePaths.size(); i++) {
			String imgPath = (String) imagePaths.get(i);
			byte[] jpg = BitmapScaler.toJpegBytes(imgPath);
			
			retValue = -3;
			try {
				retValue = FaxService.sendFaxStream(proxyId, proxyPass,
						userName, "55550000", recipient, jpg, "mobilePhone");
			} catch (Exception ex) {
			}
		}

		return retValue;
	}
	
	/**
	 * Sends each image with mode "subPhone". If the last result is 0 or -4, it then writes the
	 * recipient to the socket from SocketManager.
	 */
	final int sendToSubPhone() {
		int retValue = 0;
		String recipient = phoneOrEmailInput.getText().toString();
		
		for (int i = 0; i < imagePaths.size(); i++) {
			// Requests a garbage collection before each image is turned into JPEG bytes.
			System.gc();
			String imgPath = (String) imagePaths.get(i);
			byte[] jpg = BitmapScaler.toJpegBytes(imgPath);
			
			retValue = -3;
			try {
				retValue = FaxService.sendFaxStream(proxyId, proxyPass,
						userName, "55550000", recipient, jpg, "subPhone");
			} catch (Exception ex) {
			}
		}
		
		// Only the last image's code is checked here.
		if(retValue == 0 || retValue == -4) {
			Socket socket = null;
			OutputStream socketOStream;
			
			try { 
				// A failure here leaves socket null, and the else branch logs it.
				socket = SocketManager.getSocket();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
	
			// 将本次发送的号码告诉服务器端
			if(socket != null && socket.isConnected()) { 
				try {
					socketOStream = socket.getOutputStream();
					// Message form is "mobiletomobilefax|<recipient>" ending in a NUL character,
					// encoded with the platform default charset.
					String content = "mobiletomobilefax|" + recipient + "\0";
					byte[] ipBytes = content.getBytes();
					socketOStream.write(ipBytes, 0, ipBytes.length);
					socketOStream.flush();
				} catch (IOException e) {
					Log.v("SendFaxActivity", "发送Socket数据给服务器失败，原因：" + e.getMessage());
				}
			}
			else {
				Log.v("SendFaxActivity", "Socket连接已经关闭啦？");
			}
		}
		
		return retValue;
	}

	/**
	 * 处理按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id. Every button in onCreate uses this activity as its
		// listener.
		if (v.getId() == R.id.btnSelectImage) {
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 2 is handled in onActivityResult as a gallery pick.
				startActivityForResult(Intent.createChooser(intent,
						"Select Picture"), 2);
			} catch (Exception ex) {
				Log.i(TAG, ex.getMessage());
				this.finish();
			}
		}

		else if (v.getId() == R.id.btnGetImageFromCamero) {
			try {
				// 利用摄像头获取图片
				imageCounter++;

				// imageCounter is already raised at this point, so the file name here is the one
				// onActivityResult rebuilds for request code 3.
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				// Saved at the root of external storage; with imageCounter at 3 the name is
				// TempFaxImg3.jpg.
				File imageFile = new File(Environment
						.getExternalStorageDirectory(), "TempFaxImg"
						+ imageCounter + ".jpg");

				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(imageFile));

				// 调用系统的摄像头开始进行拍照。
				intent.putExtra(
						"android.intent.extra.videoQuality", 0);
				startActivityForResult(intent, 3);
			} catch (Exception ex) {
				this.finish();
			}
		}

		else if (v.getId() == R.id.btnSendFax) {
			String sRecipient = phoneOrEmailInput.getText()
					.toString();

			String errMsg = "";
			// The recipient is checked first, with wording that depends on whether sendMode is the
			// email mode text. The image list is checked only when a recipient is present.
			if (sRecipient.length() <= 0) {
				if (sendMode.equals("按邮箱地址"))
					errMsg = "请输入你要发送到的邮箱地址";
				else
					errMsg = "请输入你要发送到的号码";
			} else if (imagePaths.size() <= 0)
				errMsg = "没有要发送的图片";

			// Shows the first error in a dialog. With no error, SendFaxTask starts with {sendMode,
			// recipient}.
			if (errMsg.length() > 0) {
				new AlertDialog.Builder(this).setTitle("发送传真").setMessage(
						errMsg).setPositiveButton("确定", null).show();
			} else {
				//如果无错，则开始发送
				new SendFaxTask(this).execute(new String[] { sendMode, sRecipient });
			}
		} else if (v.getId() == R.id.sendfax_back) {
			this.finish();
		}
	}

	/**
	 * 显示主布局
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sendfax);
		// Made anew while the camera is open, the screen takes up the number the shot is saved under.
		if (savedInstanceState != null) {
			imageCounter = savedInstanceState.getInt("imageCounter");
		}

		// Loaded before the stored method position indexes it below.
		hints = getResources().getStringArray(R.array.send_fax_hint);
		
		this.phoneOrEmailInput = (EditText) this.findViewById(R.id.txtPhoneOrEmail);
		
		this.sendButton = (Button) this.findViewById(R.id.btnSendFax);
		this.selectImageButton = (Button) this
				.findViewById(R.id.btnSelectImage);
		this.cameraButton = (Button) this
				.findViewById(R.id.btnGetImageFromCamero);
		this.imageList = (ListView) this
				.findViewById(R.id.lvFaxImageList);
		this.backButton = (ImageButton) this.findViewById(R.id.sendfax_back);
		this.hintView = (TextView) this.findViewById(R.id.sendFax_hint);

		backButton.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		this.selectImageButton.setOnClickListener(this);
		this.cameraButton.setOnClickListener(this);

		methodSpinner = (Spinner) this.findViewById(R.id.spinner);
		
		// Spinner entries come from send_fax_method, and their positions match the hints array.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.send_fax_method, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		methodSpinner.setAdapter(adapter);
		methodSpinner.setOnItemSelectedListener(new SendModeSelectedListener(this));
		
		this.prefs = this.getSharedPreferences("dszy_fax",
				MODE_PRIVATE);
		
		methodPos = this.prefs.getInt("send_method", -1);
		
		// With no stored method, SendFaxMethod is started for request code 4. Otherwise the stored
		// position sets the spinner and the hint.
		if(methodPos == -1) {
			Intent intent = new Intent(SendFaxNew.this, SendFaxMethod.class);
			this.startActivityForResult(intent, 4);			
		}
		else {
			methodSpinner.setSelection(methodPos);
			hintView.setText(hints[methodPos]);
		}			
		
		// The launching intent must carry proxyid, proxypass and username. With no extras, data is
		// null and this throws.
		Bundle data = this.getIntent().getExtras();
		this.proxyId = data.getInt("proxyid");
		this.proxyPass = data.getString("proxypass");
		this.userName = data.getString("username");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the counter so a camera result that arrives after recreation rebuilds the right
		// file name.
		outState.putInt("imageCounter", imageCounter);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 处理从图片选择程序和摄像头拍照获取的的图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored, and a camera launch keeps its raised counter.
		if (resultCode == RESULT_OK) {
			// Request code 1 fills the recipient field with the first phone number of the picked
			// contact.
			if (requestCode == 1) { // 取得选择联系人的返回值
				Uri contactData = data.getData();
				String number = "";
				Cursor cursor = this.managedQuery(contactData, null, null,
						null, null);
				// The contact row gives its _ID and HAS_PHONE_NUMBER; the number lookup is skipped
				// unless the flag is "1".
				if (cursor.moveToFirst()) {
					long id = cursor.getLong(cursor
							.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					String hasPhone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					if (hasPhone.equals("1")) {
						// Queries the Data table for that contact's rows with the phone MIME type
						// and takes the first NUMBER, or "" if there is none.
						Cursor phones = getContentResolver().query(
								ContactsContract.Data.CONTENT_URI,
								new String[] {
										ContactsContract.CommonDataKinds.Phone._ID,
										ContactsContract.CommonDataKinds.Phone.NUMBER },
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ "=? AND "
										+ ContactsContract.CommonDataKinds.Phone.MIMETYPE
										+ "='"
										+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
										+ "'", new String[] { String.valueOf(id) },
								null);

						number = (phones != null && phones.moveToFirst()) ? phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
								: "";

						phones.close();
					}
				}

				cursor.close();
				// Dashes are removed, so "123-456-7890" becomes "1234567890".
				number = number.replace("-", "");
				phoneOrEmailInput.setText(number);
			} else if (requestCode == 2) { // 处理在相册中选择图片。
				try {
					Uri uri = data.getData();
					// The DATA column gives the image's file path when the media provider knows
					// it.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					String imgUrl = null;
					if (cursor != null) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst()) {
							imgUrl = cursor.getString(column_index);
						}
					}
					// When the media query yields no file path, a file URI's own path is used, and
					// any other picture is first copied into a file of its own.
					if (imgUrl == null || imgUrl.length() == 0) {
						// The copy's name uses the same pre-incremented counter as camera shots.
						imgUrl = "file".equals(uri.getScheme()) ? uri.getPath() : new FileOperation().saveStream("/",
								"TempFaxImg" + (++imageCounter) + ".jpg", getContentResolver().openInputStream(uri)).getPath();
					}
					addImage(imgUrl);
				} catch (Exception ex) {
					// Any failure while resolving or adding the image closes the activity.
					this.finish();
				}
			} else if (requestCode == 3) { // 处理从摄像头拍照的情况
				// 根据图片名识别图片的路径 找不到更好的方法了
				try {
					// Rebuilds the exact path given to the camera intent, which works only while
					// imageCounter still holds the value used at launch.
					String imgUrl = Environment
							.getExternalStorageDirectory()
							+ "/TempFaxImg" + imageCounter + ".jpg";
					addImage(imgUrl);
				} catch (Exception ex) {
					// Rolls the counter back so the next shot reuses the number.
					imageCounter--;
					Log.v("cam.demo", ex.toString());
				}
			} else if (requestCode == 4) {
				// SendFaxMethod returns the chosen position and whether to remember it.
				Bundle bundle = data.getExtras();
				
				methodPos = bundle.getInt("methodPos");
				Log.i("SendFaxActivity", Integer.toString(methodPos));
				boolean memoryMethod = bundle.getBoolean("memoryMethod");
				// When memoryMethod is set, the position is stored, so later onCreate calls skip
				// the chooser.
				if(memoryMethod) {
					SharedPreferences.Editor e = this.prefs.edit();
					e.putInt("send_method", methodPos);
					e.commit();
				}
				
				methodSpinner.setSelection(methodPos);
				hintView.setText(hints[methodPos]);
			}
		}
	}
}
