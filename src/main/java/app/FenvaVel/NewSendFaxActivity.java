/*
 * Builds and sends a fax from images. The user picks a send method, which is kept as a 0-based
 * index in sendMethod and comes from the spinner, the SendFaxMethod screen or a remembered
 * preference. The user then enters a recipient and adds gallery or camera images to imagePaths,
 * which SendFaxAdapter displays. Sending checks the recipient against a pattern for that method
 * and starts CheckDestinationTask, whose reply arrives as message 70 on the static messageHandler.
 * An OK reply starts FaxUploadThread; message 501 then starts SendFaxTask, and message 71 reports
 * the result, clearing the images on success. Message 502 reports a failure, and message 500
 * removes one image.
 */
package app.FenvaVel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import dszy.FenvaVel.task.CheckDestinationTask;
import dszy.FenvaVel.task.SendFaxTask;
import dszy.FenvaVel.adapter.SendFaxAdapter;
import dszy.FenvaVel.util.PasswordValidator;
import app.libs.FileOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewSendFaxActivity extends RootActivity implements Handler.Callback, View.OnClickListener {
    private final String logTag     = "SendFax";

    // 发送新的传真页面
    ProgressDialog       progressDialog;
    String               sendMethodLabel;
    private Button       sendButton;
    private Spinner      methodSpinner;
    private Button       selectImageButton;
    private Button       cameraButton;

    private ImageButton backButton;
    @SuppressWarnings("unused")
    private String       recipient;
    /**
     * Set from the launching intent's "number" extra, and cleared by refreshPendingNumber.
     */
    String               pendingNumber; // Intent传入的号码
    private SharedPreferences prefs;
    /**
     * Numbers the temporary image files named TempFaxImgN.jpg, for both camera shots and copied
     * gallery pictures. It is also kept in the saved instance state.
     */
    private int          tempImageIndex = 0;

    int                  companyId;

    /**
     * -1 means no method has been chosen. Any other value indexes the spinner and sendMethodHints,
     * and the tasks receive sendMethod + 1.
     */
    int                  sendMethod     = -1;                                   // 传真接收方式，默认未选择
    private GridView     imageGrid;

    private SendFaxAdapter imageAdapter;
    public static Handler messageHandler;
    List<String>         imagePaths     = new ArrayList<String>();

    EditText             phoneOrEmailInput;
    /**
     * Its last character is trimmed before sending (message 501), and the buffer is emptied after
     * a successful upload.
     */
    StringBuilder        fileNames      = new StringBuilder();

    TextView             sendHintView;
    String[]             sendMethodHints;

    /**
     * Request codes used here: 1 contact, 2 gallery, 3 camera, 4 method screen, and this value for
     * the number picker.
     */
    private static final int SELECT_PHONE = 5;


    /**
     * Any exception while adding the path or refreshing the grid closes the screen.
     */
    private void addImagePath(String path) {

        try {
            imagePaths.add(path);
            imageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            this.finish();
        }
    }

    private void showSendConfirm(String anotherMsg) {
        // A screen the user has left while sending has no window for the dialog.
        if (isFinishing()) {
            return;
        }
        // The confirm button goes to SendSuccessListener, and cancel only dismisses through
        // DismissProgressListener.
        new AlertDialog.Builder(NewSendFaxActivity.this).setTitle("发送传真").setMessage(anotherMsg + "  是否发送短信通知对方?").setPositiveButton("确定", new SendSuccessListener(this))
                .setNegativeButton("取消", new DismissProgressListener(this)).show();
    }

    private void showErrorDialog(String anotherMessage) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(NewSendFaxActivity.this).setTitle("发送传真").setMessage(anotherMessage).setPositiveButton("确定", new SendFaxDismissListener(this)).show();
    }

    // Intent传入的号码只在第一次选择手机号方式时填入
    void refreshPendingNumber() {
        pendingNumber = null;
    }

    /**
     * Hides the soft keyboard for the window that holds the given field.
     */
    public final void hideKeyboard(EditText input) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
    @Override
    public boolean handleMessage(Message msg) {
        Bundle bundle;
        switch (msg.what) {
            case 70:
                bundle = msg.getData();
                String checkResult = bundle.getString("state");// 调用反馈
                if ("OK".equals(checkResult)) {
                    new FaxUploadThread(this).start();
                } else {


                    String respond = bundle.getString("respond");
                    progressDialog.dismiss();

                    // The server code in respond selects the message: -1, -6, -7 and -8 each have
                    // their own text, and every other value shows the generic failure.
                    if (Integer.parseInt(respond) == -1) {
                        showErrorDialog("您的传真邮服务已到期，发送传真功能暂时停用。");
                    } else if (Integer.parseInt(respond) == -6) {// 扣款不成功
                        showErrorDialog("您的U币不足，请及时购买。");

                    } else if (Integer.parseInt(respond) == -7) {

                        showErrorDialog("传真接收方已停止服务。");


                    } else if (Integer.parseInt(respond) == -8) {

                        showErrorDialog("传真发送方暂未关联手机且无传真邮分机号。");

                    } else {// 未知原因

                        showErrorDialog("发送传真失败。");
                    }
                }
                break;
            // 71 is the upload result. On success the image list and fileNames are cleared,
            // ready for the next fax.
            case 71:
                progressDialog.dismiss();
                bundle = msg.getData();

                String state = bundle.getString("state");
                // A missing resultMsg reads as 0, which counts as plain success. Values other than
                // 0, -4 and -6 clear the images but show no dialog.
                int resultMsg = bundle.getInt("resultMsg");
                if ("OK".equals(state)) {
                    imagePaths.clear();
                    imageAdapter.notifyDataSetChanged();
                    fileNames.delete(0, fileNames.length());
                    Log.i(logTag, "OK");
                    if (resultMsg == 0) {

                        showSendConfirm("传真发送成功");
                    } else if (resultMsg == -4) {
                        showSendConfirm("传真发送成功,转发邮箱失败");
                    } else if (resultMsg == -6) {
                        showSendConfirm("传真发送成功");
                    }

                } else {
                    showErrorDialog("发送传真失败");
                }
                break;

            case 501:
                // Trims the last character of fileNames before it is sent. The length check
                // keeps an empty buffer from throwing.
                if (fileNames.length() > 0)
                    fileNames.deleteCharAt(fileNames.length() - 1);
                // The 0-based index becomes the 1-based type the task expects; for example, email
                // at index 3 is sent as 4.
                Log.i(logTag, "type:" + (sendMethod + 1));

                new SendFaxTask(companyId, sendMethod + 1, recipient, fileNames.toString()).start();
                break;
            case 502:
                progressDialog.dismiss();
                showErrorDialog("发送传真失败");
                break;
            case 500:
                bundle = msg.getData();
                // The key is read exactly as spelled, "positon", so the sender must use the same
                // spelling.
                int position = bundle.getInt("positon");
                // Removes the entry by its index, not by its value.
                imagePaths.remove(position);
                imageAdapter.notifyDataSetChanged();
                break;
        }
        return false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                String number = "";
                String contactId;
                // 读取手机通讯录
                Cursor cursor = managedQuery(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    contactId = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID)) + "";
                    // HAS_PHONE_NUMBER为1表示联系人有电话号码
                    String hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (hasPhoneNumber.equals("1")) {
                        ContentResolver cr;
                        cr = this.getContentResolver();
                        // Reads the Data rows of phone type that belong to this contact, and the
                        // first number found is used.
                        Cursor curPhone = cr.query(ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.NUMBER },
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=? AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'",
                                new String[] { contactId }, null);
                        if (curPhone != null && curPhone.moveToFirst()) {// 是电话号码

                            number = curPhone.getString(curPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


                        }
                        curPhone.close();


                    }
                }
                cursor.close();
                // Dashes are stripped, so 138-0000-1111 becomes 13800001111. A contact without a
                // number leaves the field empty.
                number = number.replace("-", "");
                phoneOrEmailInput.setText(number);

            } else if (requestCode == 2)// 从相册选择
            {
                try {
                    Uri uri = data.getData();
                    String path = null;
                    // 读取相册
                    Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                    if (cursor != null) {
                        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(index);// 读取成功
                        }
                    }
                    // If the DATA column gives no file path, a file URI's own path is used instead, and
                    // any other picture is first copied into a file of its own.
                    if (path == null || path.length() == 0) {// 转换路径失败
                        path = "file".equals(uri.getScheme()) ? uri.getPath() : new FileOperation().saveStream("/",
                                "TempFaxImg" + (++tempImageIndex) + ".jpg", getContentResolver().openInputStream(uri)).getPath();
                    }
                    addImagePath(path);
                } catch (Exception e) {
                    // Any failure while reading or copying the picture closes the screen.
                    this.finish();
                }
            } else if (requestCode == 3) {
                try {
                    // The camera was told to write the file under the current tempImageIndex, so
                    // the same name is rebuilt here; index 2 gives TempFaxImg2.jpg. On failure the
                    // counter steps back one.
                    addImagePath(Environment.getExternalStorageDirectory() + "/TempFaxImg" + tempImageIndex + ".jpg");
                } catch (Exception e) {
                    tempImageIndex--;

                    Log.v("cam.demo", e.toString());
                }
            } else if (requestCode == 4) {

                // 传真方式
                Bundle extras = data.getExtras();
                // methodPos is the chosen spinner index. When memoryMethod is true it is stored as
                // send_method, so the next onCreate skips the method screen.
                sendMethod = extras.getInt("methodPos");
                Log.i(logTag, sendMethod + "");
                boolean memory = extras.getBoolean("memoryMethod");
                if (memory) {
                    SharedPreferences.Editor pe = prefs.edit();
                    pe.putInt("send_method", sendMethod);// int型
                    pe.commit();
                }
                methodSpinner.setSelection(sendMethod);
                sendHintView.setText(sendMethodHints[sendMethod]);
            } else if (requestCode == SELECT_PHONE) {// SelectNumber返回的号码
                String phone = data.getStringExtra("number");
                phoneOrEmailInput.setText(phone);
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSelectImage) {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
            } catch (Exception e) {
                Log.i(logTag, e.getMessage());
                this.finish();

            }
        } else if (v.getId() == R.id.btnGetImageFromCamero) {
            try {
                // The counter goes up before the output file is named, so result code 3 rebuilds
                // the same name.
                tempImageIndex++;
                // 调用照相程序
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "TempFaxImg" + tempImageIndex + ".jpg")));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                startActivityForResult(intent, 3);
            } catch (Exception e) {
                this.finish();
            }
        }

        else if (v.getId() == R.id.btnSendFax) {
            recipient = phoneOrEmailInput.getText().toString();
            String errInfo = "";
            switch (sendMethod) {
                case 0:
                    String InPutNumber = recipient;
                    // Exactly eight digits with a non-zero first digit: 12345678 passes and
                    // 01234567 fails.
                    Pattern patternInPutNumber = Pattern.compile("^[1-9]\\d{7}$");// 用正则表达式方式
                    Matcher matcherInPutNumber = patternInPutNumber.matcher(InPutNumber);
                    boolean booInPutNumber = matcherInPutNumber.matches();
                    if (!booInPutNumber) {
                        errInfo = "请确认传真用户号是否正确";
                    }
                    break;
                case 1:
                    if (!PasswordValidator.isMobileNumber(recipient)) {
                        errInfo = "请确认手机是否是关联用户的手机号";
                    }

                    break;
                case 2:

                    String faxNumber = recipient;
                    // An area code (010, 02x, or 0 followed by a digit 3–9 and two more digits)
                    // must be followed by a 7- or 8-digit number starting 1–9. Example:
                    // 01012345678 is 010 plus 12345678 and passes.
                    Pattern patternFaxNumber = Pattern.compile("^((0(10|2[0-9]|[3-9]\\d{2})){1}([1-9]\\d{6,7}))$");// 用正则表达式方式
                    Matcher matcherFaxNumber = patternFaxNumber.matcher(faxNumber);
                    boolean booFaxNumber = matcherFaxNumber.matches();
                    if (!booFaxNumber) {


                        errInfo = "请确认传真号码（带区号）是否正确";
                    }
                    break;
                case 3:

                    String EmailAddress = recipient;
                    Pattern patternEmailAddress = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");// 用正则表达式方式
                    Matcher matcherEmailAddress = patternEmailAddress.matcher(EmailAddress);
                    boolean booEmailAddress = matcherEmailAddress.matches();
                    if (!booEmailAddress) {
                        errInfo = "请确认邮箱地址是否正确";
                    }
                    break;
            }

            // With no images, this message replaces any recipient error found above.
            if (imagePaths.size() <= 0) {
                errInfo = "没有要发送的图片";
            }
            if (errInfo.length() <= 0) {
                // The image count is passed as a string. The progress dialog opens right after the
                // task starts and stays up until a reply dismisses it.
                new CheckDestinationTask(companyId, sendMethod + 1, recipient, imagePaths.size() + "").start();
                // 显示进度提示
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setTitle("正在发送");
                progressDialog.setMessage("传真发送中，请稍候...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true);
                progressDialog.show();
            } else {
                new AlertDialog.Builder(this).setTitle("发送传真").setMessage(errInfo).setPositiveButton("确定", null).show();
            }
        }

        else if (v.getId() == R.id.sendfax_back) {// 返回
            this.finish();
        } else if (v.getId() == R.id.txtPhoneOrEmail && sendMethod == 1) {

            Intent intent = new Intent(this, SelectNumber.class);
            startActivityForResult(intent, SELECT_PHONE);

        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.new_sendfax);
        // Made anew while the camera is open, the screen takes up the number the shot is saved under.
        if (savedInstanceState != null) {
            tempImageIndex = savedInstanceState.getInt("tempImageIndex");
        }
        sendMethodHints = getResources().getStringArray(R.array.send_fax_hint);
        messageHandler = new Handler(this);
        prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
        // Defaults to 0 when no companyId has been stored.
        companyId = prefs.getInt("companyId", 0);

        phoneOrEmailInput = (EditText) findViewById(R.id.txtPhoneOrEmail);// 接收方
        sendButton = (Button) findViewById(R.id.btnSendFax);
        selectImageButton = (Button) findViewById(R.id.btnSelectImage);
        cameraButton = (Button) findViewById(R.id.btnGetImageFromCamero);
        imageGrid = (GridView) findViewById(R.id.lvFaxImageList);
        backButton = (ImageButton) findViewById(R.id.sendfax_back);
        sendHintView = (TextView) findViewById(R.id.sendFax_hint);
        backButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        selectImageButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        imageAdapter = new SendFaxAdapter(this, imagePaths);
        imageGrid.setAdapter(imageAdapter);

        // Spinner
        methodSpinner = (Spinner) findViewById(R.id.spinner);
        // 子列表项控制
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.send_fax_method, android.R.layout.simple_spinner_item);
        // 选择时
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 加载
        methodSpinner.setAdapter(adapter);
        methodSpinner.setOnItemSelectedListener(new SendTypeSelectedListener(this));
        // Intent传入的号码
        pendingNumber = getIntent().getStringExtra("number");
        // With no number passed in, the remembered method is used; if none is stored,
        // SendFaxMethod opens with request code 4.
        if (pendingNumber == null) { // Intent未传入号码
            sendMethod = prefs.getInt("send_method", -1);
            if (sendMethod == -1) {// 选择传真方式,没有选择记住方式
                startActivityForResult(new Intent(this, SendFaxMethod.class), 4);
            } else {
                methodSpinner.setSelection(sendMethod);
                sendHintView.setText(sendMethodHints[sendMethod]);
            }
        } else {
            Log.i(logTag, pendingNumber + "item.getNumber()");
            // With a number passed in, index 1 is preselected in the spinner and hint, and this
            // branch does not set sendMethod.
            methodSpinner.setSelection(1);
            sendHintView.setText(sendMethodHints[1]);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the counter so the camera result still finds its file if the screen is recreated.
        outState.putInt("tempImageIndex", tempImageIndex);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Null until a send starts; the dialog is dismissed whenever the screen pauses.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
