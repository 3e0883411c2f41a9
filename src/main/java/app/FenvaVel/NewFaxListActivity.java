/*
 * Shows the received-fax list: onCreate reads account and search values from the launching intent
 * and starts LoadFaxListTask to fill it, and the task runs again when the viewer returns result
 * code 5. A batch mode is switched on from the options menu and off by Back or onStart; it toggles
 * checkBoxVisible, refreshes the adapter and sends messages to FaxTab's static handler. Delete
 * results arrive as message 72 on the static messageHandler, where pendingDeleteCount counts the
 * replies still awaited so that only the last one closes progressDialog and shows the outcome. The
 * context menu views, fetches or asks to delete a single row.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.libs.ReceiveFax;
import dszy.FenvaVel.task.ContactUploadTask;
import dszy.FenvaVel.service.DFaxSender;
import dszy.FenvaVel.service.MessageStoreHolder;
import dszy.FenvaVel.service.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class NewFaxListActivity extends RootActivity implements Handler.Callback {
    /**
     * Rebound in onCreate to a Handler that calls this activity's handleMessage, so code posting
     * delete results always reaches the most recently created list.
     */
    public static Handler messageHandler;
    boolean                batchMode;

    ProgressDialog         progressDialog;
    TextView               emptyView;

    private ImageButton    sendFaxButton;
    private Button         deleteButton;
    ProgressDialog         loadingDialog;
    MessageStoreHolder     messageStoreHolder;

    SimpleAdapter          faxAdapter;
    FaxListAdapter         faxListAdapter;
    ListView               faxListView;
    List                   checked;
    DFaxSender             faxSender;
    String                 callerPhone   = "";
    String                 startTime     = "";
    String                 endTime       = "";
    int                    proxyId       = -1;
    String                 proxyPass     = "";
    String                 username      = "";

    /**
     * Indexed by the context-menu row position, and each entry is cast to ReceiveFax there.
     */
    List                   receiveFaxes  = null;
    private String         searchTime;
    private SharedPreferences prefs      = null;
    private SharedPreferences.Editor prefsEditor = null;


    private Button selectButton;

    List cachedFaxes = null;


    /**
     * Number of delete replies still awaited; each message 72 lowers it, but never below zero.
     */
    int pendingDeleteCount = 0;
    boolean checkBoxVisible;

    /**
     * Canonical paths resolve ".." and links before the prefix test, and the trailing separator
     * stops a sibling such as .../faxes from matching .../fax. Example: base
     * /sdcard/dszyFaxRoot/fax with name ../x resolves to /sdcard/dszyFaxRoot/x, which fails the
     * test. The base folder itself does not count as inside, and an IOException gives false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the screen becomes visible again during batch mode, the checkboxes are hidden and
        // FaxTab gets message 512. batchMode ends up false in every case.
        if (batchMode) {
            checkBoxVisible = false;
            faxListAdapter.notifyDataSetChanged();
            FaxTab.handler.sendEmptyMessage(512);
        }
        batchMode = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 72:
                String deleteResult = bundle.getString("deleteResult");
                AlertDialog.Builder builder = new AlertDialog.Builder(NewFaxListActivity.this);
                builder.setTitle("信息提示");
                // Only the exact string OK counts as success; then ContactUploadTask starts and
                // the dialog's button also refreshes the list.
                if (deleteResult.equals("OK")) {
                    new ContactUploadTask(NewFaxListActivity.this).start();
                    builder.setMessage("删除接收传真成功。");
                    builder.setPositiveButton("确定", new DismissAndRefreshListener(NewFaxListActivity.this));
                } else {
                    builder.setMessage("删除接收传真失败。");
                    builder.setPositiveButton("确定", new NewFaxDismissListener(NewFaxListActivity.this));
                }
                // Example: three deletes outstanding gives a count of 3, and replies take it to 2,
                // 1 and then 0, so only the third reply shows the dialog. With the count already
                // at 0, a single reply shows it at once.
                if (pendingDeleteCount != 0)
                    --pendingDeleteCount;
                if (pendingDeleteCount == 0) {
                    progressDialog.dismiss();
                    builder.create().show();
                }

                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards, and for a plain
        // Handler that method does nothing.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        long faxIndex = menuInfo.id;
        switch (item.getItemId()) {
            case 0:// 查看
                // Only JpgPaths and FaxPath are copied from the row into a fresh ReceiveFax.
                // Request code 0 lets onActivityResult reload the list afterwards.
                ReceiveFax fax2 = new ReceiveFax();

                fax2.JpgPaths = ((ReceiveFax) receiveFaxes.get(menuInfo.position)).JpgPaths;
                fax2.FaxPath = ((ReceiveFax) receiveFaxes.get(menuInfo.position)).FaxPath;
                Intent intent = new Intent(NewFaxListActivity.this, ViewFax.class);

                // 将fax对象传入intent
                intent.putExtra("fax", fax2);
                startActivityForResult(intent, 0);

                break;
            case 1:// 下载

                String jpgPaths = ((ReceiveFax) receiveFaxes.get(menuInfo.position)).JpgPaths;
                String faxPath = ((ReceiveFax) receiveFaxes.get(menuInfo.position)).FaxPath;
                ReceiveFax fax = new ReceiveFax();
                // A null value or the literal anyType{} is treated as "no images", so only a toast
                // is shown and no viewer opens.
                if (jpgPaths == null || jpgPaths.equals("anyType{}")) {
                    Toast.makeText(NewFaxListActivity.this, "传真下载失败，请稍候再试。", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    String[] paths = jpgPaths.split(",");
                    try {
                        // The fax path is URL-decoded and backslashes become slashes, and jpgfile
                        // keeps everything up to the last slash. Example: a%5Cb%5Cc.tif becomes
                        // a/b/c.tif, giving a/b/.
                        String jpgPathGBK = URLDecoder.decode(faxPath, "UTF-8").replace("\\", "/");
                        String jpgfile = jpgPathGBK.substring(0, jpgPathGBK.lastIndexOf("/") + 1);

                        if (jpgfile != null) {
                            File faxDir = new File("/sdcard/dszyFaxRoot/fax/");
                            for (String jpgPath : paths) {
                                // Each comma-separated name is resolved against the fax folder,
                                // and a file is removed only if its canonical path stays inside
                                // that folder.
                                File fp = new File(faxDir, jpgPath);
                                if (isInsideFolder(faxDir, fp)) {
                                    fp.delete();
                                }
                            }
                        }

                        fax.JpgPaths = jpgPaths;
                        fax.FaxPath = faxPath;
                        Intent intent3 = new Intent(NewFaxListActivity.this, ViewFax.class);

                        // 将fax对象传入intent
                        intent3.putExtra("fax", fax);
                        startActivityForResult(intent3, 0);
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }
                }
                break;
            case 2:// 删除
                // ContextDeleteListener receives menuInfo so the confirm button knows which row to
                // delete.
                new AlertDialog.Builder(this).setTitle("确定删除该传真记录?").setPositiveButton("确定", new ContextDeleteListener(this, menuInfo))
                        .setNegativeButton("取消", new NewFaxCancelListener(this)).show();
                break;

        }

        // The superclass result is returned for every menu id, including the ones handled above.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faxlist);
        // This is the same preferences file that NewSendFaxActivity opens, so keys written by
        // either screen are visible to both.
        prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        searchTime = prefs.getString("searchTime", null);
        NewFaxListActivity.messageHandler = new Handler(this);
        // Clears notification id 100 when the list opens.
        new NotificationHelper(getApplicationContext()).cancelNotification(100);
        faxListView = (ListView) findViewById(R.id.viewfax_list);
        sendFaxButton = (ImageButton) findViewById(R.id.send_fax_button);
        emptyView = (TextView) findViewById(R.id.faxlist_empty);
        sendFaxButton.setOnClickListener(new NewFaxClickListener(this));


        // These two buttons belong to FaxTab's layout, not this one. Opened from the new-fax
        // notification before any FaxTab exists, the list has none.
        if (FaxTab.instance != null) {
        selectButton = (Button) FaxTab.instance.findViewById(R.id.fax_select);
        deleteButton = (Button) FaxTab.instance.findViewById(R.id.fax_delete);
        selectButton.setOnClickListener(new ReceivedFaxSelectAllListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        }
        // The launching intent must carry extras; getInt returns 0 and getString returns null for
        // any key that is absent.
        Bundle bundle = getIntent().getExtras();
        proxyId = bundle.getInt("proxyid");
        proxyPass = bundle.getString("proxypass");
        username = bundle.getString("username");
        callerPhone = bundle.getString("CallerPhone");
        startTime = bundle.getString("StartTime");
        endTime = bundle.getString("EndTime");

        // 获取传真
        new LoadFaxListTask(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faxlistmenu, menu);
        return true;
    }

    /**
     * Back in batch mode only leaves batch mode; otherwise it closes the screen. Because false is
     * returned for every key, the event is never marked as consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (batchMode) {
                checkBoxVisible = false;
                faxListAdapter.notifyDataSetChanged();
                FaxTab.handler.sendEmptyMessage(512);
                batchMode = false;
            } else
                finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.menu_Search) {
            // 跳转到搜索界面，传入搜索类型(搜索传真)
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("SearchType", 1);
            startActivity(intent);
            // The list closes after starting the search screen with SearchType 1.
            finish();
        } else if (item.getItemId() == R.id.menu_batch_operations) {
            // 1024 tells FaxTab to show the select and delete buttons. The sent list wires the
            // same buttons when it is created, so they are wired to this list again here.
            FaxTab.handler.sendEmptyMessage(1024);
            selectButton.setOnClickListener(new ReceivedFaxSelectAllListener(this));
            deleteButton.setOnClickListener(new DeleteClickListener(this));
            batchMode = true;
            checkBoxVisible = true;
            faxListAdapter.notifyDataSetChanged();

        } else if (item.getItemId() == R.id.menu_Return) {
            this.finish();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 查看页返回结果码5时重新加载列表
        if (requestCode == 0 && resultCode == 5) {
            new LoadFaxListTask(this).execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Null until a load creates it; the dialog is dismissed whenever the screen pauses.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
