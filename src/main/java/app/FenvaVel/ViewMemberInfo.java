/*
 * Shows the account's fax number, service period, balance, e-mail and bound mobile, fetched from
 * FaxService with the proxy credentials in the Intent extras. onCreate binds views and listeners
 * once, while onStart calls loadMemberInfo each time the screen becomes visible, so the data
 * reloads after returning from the charge, purchase, recharge or renew screens. A failed load
 * shows a dialog whose button goes to DismissAndFinishListener. balance and deadLine are package
 * fields set during loading.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.libs.CompanyInfo;
import app.libs.FaxService;
import app.libs.FieldBinder;

import org.ksoap2.serialization.SoapObject;

public class ViewMemberInfo extends RootActivity implements Handler.Callback{

	private static final String TAG = "ViewMemberInfo";
	private TextView lblFaxNumber;
	private TextView lblStartTime;
	private TextView lblEndTime;
	private TextView lblBalance;
	private TextView lblEmail;
	private TextView lblBindMobile;
	private static final String faxNumRoot = "40000-12345";	
	private int proxyId = -1;
	private String proxypass = "",username = "";
	private SharedPreferences preferences;
	private int companyId = 0;
	String balance;
	String deadLine;
	
	
	/**
	 * Returning false marks every message as not handled here.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		
		return false;
	}
	
	/**
	 * Always returns a CompanyInfo; when the service returns null or parsing fails its fields keep
	 * their defaults and the parse exceptions are only printed.
	 */
	private CompanyInfo getCompanyInfo(){
		CompanyInfo companyInfo = new CompanyInfo();
		SoapObject result = FaxService.getCompanySubInfoByUserName(proxyId, proxypass, username);
		if(result != null){
			String raw;
			raw = result.toString();
			Log.i(TAG,raw);
			try {				
				FieldBinder.populateFields(raw, companyInfo);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return companyInfo;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//在横竖屏切换时不需要重新刷新界面，所以清空这个函数
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_member_info);
		// preferences must be ready before onStart, because loadMemberInfo reads companyId from
		// it.
		preferences = this.getSharedPreferences("dszy_fax", MODE_PRIVATE);
		initActivity();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		loadMemberInfo();
	}

	private void initActivity(){
		
		lblFaxNumber = (TextView)findViewById(R.id.lblFaxNumber);
		lblStartTime = (TextView)findViewById(R.id.lblStartTime);
		lblEndTime = (TextView)findViewById(R.id.lblEndTime);
		lblBalance = (TextView)findViewById(R.id.lblBalance);
		lblEmail = (TextView)findViewById(R.id.lblEmail);
		lblBindMobile = (TextView)findViewById(R.id.lblBindMobile);
		
		Bundle bundle = this.getIntent().getExtras();
		proxyId = bundle.getInt("proxyid");
		proxypass = bundle.getString("proxypass");
		username = bundle.getString("username");
		Button chargeRecord = (Button) findViewById(R.id.charge_record);
		chargeRecord.setOnClickListener(new ChargeClickListener(this));	
		Button purchaseRecord = (Button) findViewById(R.id.purchase_record);
		purchaseRecord.setOnClickListener(new PurchaseClickListener(this));		
		Button rechargeRightNow = (Button)findViewById(R.id.recharge_rightnow);
		rechargeRightNow.setOnClickListener(new RechargeOnlineClickListener(this));

		ImageButton title_back = (ImageButton)findViewById(R.id.userinfo_title_back);
		title_back.setOnClickListener(new MemberCloseClickListener(this));
		
		TextView renew_textview = (TextView)findViewById(R.id.xufuwu);
		renew_textview.setOnClickListener(new RenewClickListener(this));
	}
	
	private void loadMemberInfo(){
		CompanyInfo info = getCompanyInfo();
		// getCompanyInfo never returns null, so a null StartTime is what marks a failed load.
		if(info == null || info.StartTime == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("帐户资料");
			builder.setMessage("加载帐户资料失败，请稍后重试");
			builder.setPositiveButton("确 定", new DismissAndFinishListener(this));
			builder.create().show();
		}else{
			// A missing key gives 0; the value is only logged here.
			companyId = preferences.getInt("companyId", 0);
			Log.i(TAG, "companyId >>>>>> "+companyId);

			String showPhone = faxNumRoot;
			// The bound number is appended after "转" unless it is empty or "anyType{}"; with
			// BindPhone "8001" the label reads "40000-12345转8001".
			if(info.BindPhone.length() > 0 && !"anyType{}".equals(info.BindPhone)){
				showPhone += "转"+info.BindPhone;
			}
			
			SpannableStringBuilder style = new SpannableStringBuilder(showPhone);
			// The span covers characters 0 to 11, the exact length of "40000-12345", so only the
			// root number is yellow and any appended part keeps the default color.
			style.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			lblFaxNumber.setText(style);
			// Keeps the first 10 characters, the date part of a "yyyy-MM-ddTHH:mm:ss" value; a
			// shorter string throws StringIndexOutOfBoundsException.
			lblStartTime.setText(info.StartTime.substring(0, 10));
			deadLine = info.EndTime.substring(0,10);
			lblEndTime.setText(deadLine);
			balance = info.Balance;
			lblBalance.setText(balance);
			lblEmail.setText(info.Email);
			
			// An empty Phone leaves the label with its layout text.
			if(info.Phone.length() > 0){
				lblBindMobile.setText(info.Phone);
			}
			
		}
	}

}
