/*
 * Recharge screen: the user picks an amount, and an order reply arriving as what 75 on the static
 * handler decides what happens next. An accepted order triggers pay, which builds an unsigned
 * order string from outTradeNo, payInfo and the shown price and passes it to MobileSecurePayer
 * with resultHandler for the outcome; a rejected one shows a dialog. progressDialog is shared
 * between pay, which shows it, and dismissProgress, which onDestroy also calls.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.android.app.MobileSecurePayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 在线充值：选择充值金额，提交订单，订单受理后交给支付宝客户端付款
 */
public class RechargeOnline extends RootActivity implements Handler.Callback {
	private static final String TAG = "RechargeOnline";

	/**
	 * Static so other code can post order replies here; it is replaced by a new Handler on each
	 * onCreate.
	 */
	public static Handler handler;

	// 最近一次生成的订单号，订单受理后随订单信息交给支付客户端
	private static String outTradeNo = "";

	// 充值金额选项，RechargeAmountSelectListener 按 "700U币" 判断
	String[] currencyOptions = { "300U币", "700U币" };
	String payInfo;
	int payChannel = 300;
	TextView payMoneyView;
	int companyId;

	private ProgressDialog progressDialog;
	// 接收支付结果
	private RechargeResultHandler resultHandler;

	/**
	 * 生成订单号：时间加三位随机数
	 */
	static String createOutTradeNo() {
		// Example: a 14-digit yyyyMMddHHmmss timestamp followed by nextInt(1000)=7 padded to 007
		// gives a 17-character number; it is also saved in outTradeNo, which pay reads.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String key = format.format(new Date()) + String.format(Locale.CHINA, "%03d", new Random().nextInt(1000));
		outTradeNo = key;
		return key;
	}

	// 关闭支付等待框
	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Nulling the field makes repeat calls harmless, as onDestroy may call this after the
		// dialog was already closed.
		progressDialog = null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 75:
			String addResult = msg.getData().getString("addResult");
			Log.i(TAG, "addResult >>>>>> " + addResult);
			// Any other value, including a missing key (null), takes the failure branch.
			if ("OK".equals(addResult)) {
				pay();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("订单提交失败，请稍后再试。");
				builder.setPositiveButton("确定", new RechargeExitDialogListener(this));
				builder.create().show();
			}
			break;
		}
		return false;
	}

	/**
	 * 订单已受理：把订单交给支付客户端，结果由 resultHandler 的消息1返回
	 */
	private void pay() {
		// The field shows a value like "￥ 50.00"; removing the prefix leaves 50.00 for total_fee.
		String totalFee = payMoneyView.getText().toString().replace("￥ ", "");
		// 没有商户密钥，订单信息不签名
		String orderInfo = "out_trade_no=\"" + outTradeNo + "\"" + "&subject=\"" + payInfo + "\""
				+ "&body=\"" + payInfo + "\"" + "&total_fee=\"" + totalFee + "\"";
		MobileSecurePayer payer = new MobileSecurePayer();
		boolean started = payer.pay(orderInfo, resultHandler, 1, this);
		// The spinner is shown only when the payer accepted the request, so a failed start leaves
		// no dialog to close.
		if (started) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在支付，请稍候...");
			progressDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_online);
		handler = new Handler(this);
		resultHandler = new RechargeResultHandler(this);

		SharedPreferences prefs = getSharedPreferences("dszy_fax", 0);
		companyId = prefs.getInt("companyId", 0);

		payMoneyView = (TextView) findViewById(R.id.recharge_money);
		// The initial state matches the spinner's first option, 300U币 at ￥ 50.00, until a
		// selection changes it.
		payInfo = currencyOptions[0];
		payMoneyView.setText("￥ 50.00");

		Spinner amountSpinner = (Spinner) findViewById(R.id.recharge_amount);
		ArrayAdapter<String> amountAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, currencyOptions);
		amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(amountAdapter);
		amountSpinner.setOnItemSelectedListener(new RechargeAmountSelectListener(this));

		((Button) findViewById(R.id.recharge_pay)).setOnClickListener(new PayNowClickListener(this));
		((Button) findViewById(R.id.recharge_explain)).setOnClickListener(new ChargeExplainClickListener(this));
		((ImageButton) findViewById(R.id.recharge_back)).setOnClickListener(new RechargeCloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}
}
