/*
 * Logs in through the JobTest helpers and checks the pages reached from the main grid and settings
 * against the account data the StandIns server holds: member info with its records, promotion,
 * recharge, renewal, settings rows and phone binding. Screens are awaited with runUntil on 2000 ms
 * of looper time, and texts with shows and tabShows, which poll until every expected text is on
 * screen. Payment results are set on MobileSecurePayer and reset in a finally block so other tests
 * get the default, and the company id and proxy password are altered in the dszy_fax preferences
 * to force failures.
 */
package app.FenvaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.libs.FaxService;

import com.alipay.android.app.MobileSecurePayer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StandIns;

/** Member info, its records, promotion, recharge, renewal, settings and phone binding. */
public class AccountPagesJobsTest extends JobTest {

	/**
	 * Reads a TextView's current text; the view must be a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs until the screen shows all the texts. */
	static <T extends Activity> T shows(Class<T> screen, String... texts) {
		// The failure message lists both the wanted texts and what the screen showed; the check is
		// containment, so other texts may appear too.
		T a = Host.runUntil(screen, 2000);
		await(Arrays.toString(texts) + " on " + Host.texts(a), () -> Host.texts(a).containsAll(Arrays.asList(texts)));
		return a;
	}

	static void tabShows(Promote promote, String... texts) {
		// Promote shows each tab as a child activity, which is null until the tab exists, so that
		// is checked before reading texts.
		await(Arrays.toString(texts), () -> promote.getCurrentActivity() != null
				&& Host.texts(promote.getCurrentActivity()).containsAll(Arrays.asList(texts)));
	}

	ViewMemberInfo memberInfo() {
		// Every member-info test starts from a fresh login of the first test account.
		open(login("zhangsan", "zs123456"), R.string.i_userinfo);
		return Host.runUntil(ViewMemberInfo.class, 2000);
	}

	@Test
	public void memberInfoShowsTheAccount() {
		ViewMemberInfo info = memberInfo();
		// The fax number joins a fixed access number and the account's extension with 转.
		assertEquals("40000-12345转20000001", text(info, R.id.lblFaxNumber));
		assertEquals(Arrays.asList("2012-01-01", "2030-12-31", "100", "zhangsan@mail.example", "13800000001"),
				Arrays.asList(text(info, R.id.lblStartTime), text(info, R.id.lblEndTime), text(info, R.id.lblBalance),
						text(info, R.id.lblEmail), text(info, R.id.lblBindMobile)));
	}

	@Test
	public void chargeAndConsumptionRecords() {
		ViewMemberInfo info = memberInfo();
		info.findViewById(R.id.charge_record).performClick();
		// Texts must match exactly, punctuation included: the purchase time uses a full-width
		// colon here and an ASCII one on the next screen.
		shows(Charge.class, "购买邮币金额：50", "邮币金额：50", "购买时间：2012-03-01");
		Host.back();
		Host.runUntil(ViewMemberInfo.class, 2000).findViewById(R.id.purchase_record).performClick();
		shows(Purchase.class, "购买的服务：3(个月)", "使用邮币数：28", "购买时间:2012-03-02");
	}

	@Test
	public void promoteInvitesAndRewards() {
		open(login("zhangsan", "zs123456"), R.string.i_promote);
		Promote promote = Host.runUntil(Promote.class, 2000);
		tabShows(promote, "邀请手机号：13600000009", "被邀请人是否开通：否", "邀请时间:2012-04-01", "是否发放奖励:否");
		// The reward tab is looked up by the numeric view id 1.
		promote.findViewById(1).performClick(); // 奖励记录
		tabShows(promote, "发放奖励人数：1", "奖励邮币数：5", "奖励时间：2012-04-01");
	}

	@Test
	public void rechargeIsNotPaidAndChangesNoBalance() {
		open(login("zhangsan", "zs123456"), R.string.i_recharge);
		RechargeOnline recharge = Host.runUntil(RechargeOnline.class, 2000);
		assertEquals("￥ 50.00", text(recharge, R.id.recharge_money));
		((Spinner) recharge.findViewById(R.id.recharge_amount)).setSelection(1);
		// Host.run(100) lets the spinner's selection listener update the amount from 50.00 to
		// 100.00.
		Host.run(100);
		assertEquals("￥ 100.00", text(recharge, R.id.recharge_money));
		recharge.findViewById(R.id.recharge_pay).performClick();
		// unpaid, and no signature the app could verify: nothing counts as paid
		press(dialog(recharge.getString(R.string.check_sign_failed)), DialogInterface.BUTTON_POSITIVE);
		recharge.findViewById(R.id.recharge_explain).performClick();
		Host.runUntil(ChargeExplain.class, 2000).findViewById(R.id.charge_explain_back).performClick();
		Host.runUntil(RechargeOnline.class, 2000).findViewById(R.id.recharge_back).performClick();
		open(Host.runUntil(MainActivity.class, 2000), R.string.i_userinfo);
		assertEquals("100", text(Host.runUntil(ViewMemberInfo.class, 2000), R.id.lblBalance));
		// from member info too
		Host.top().findViewById(R.id.recharge_rightnow).performClick();
		Host.runUntil(RechargeOnline.class, 2000);
	}

	@Test
	public void renewServiceSpendsTheBalance() {
		memberInfo().findViewById(R.id.xufuwu).performClick();
		XuFuWu renew = shows(XuFuWu.class, "2030-12-31", "100", "1个月服务：10U币", "3个月服务：28U币", "12个月服务：90U币");
		RadioGroup offers = (RadioGroup) renew.findViewById(R.id.xufuwu_services);
		for (int i = 0; i < offers.getChildCount(); i++) {
			// Chooses the offer by its label, so the order of the radio buttons does not matter.
			if (((RadioButton) offers.getChildAt(i)).getText().toString().startsWith("3个月")) {
				offers.getChildAt(i).performClick();
			}
		}
		renew.findViewById(R.id.xufuwu_order).performClick();
		// 28 of the 100 coins are spent, leaving 72; the loop asks the server until the order has
		// gone through.
		await("the order", () -> FaxService.getCompanySubInfoByUserName(501, "proxy501", "zhangsan").toString().contains("Balance=72;"));
		renew.findViewById(R.id.xufuwu_back).performClick();
		// Three months after 2030-12-31 gives 2031-03-31, and the page shows the new balance on
		// return.
		shows(ViewMemberInfo.class, "2031-03-31", "72");
	}

	@Test
	public void settingsRowsDoWhatTheySay() {
		open(login("zhangsan", "zs123456"), R.string.i_setting);
		// Row 0 checks for an update, row 1 binds a phone, row 2 opens SelectEmail to change the
		// mailbox, row 3 passes the user name to UpdatePwdActivity, row 4 syncs contacts and row 5
		// logs out.
		settingsRow(0);
		assertEquals("软件升级", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		settingsRow(1);
		Host.runUntil(BindPhoneNumber.class, 2000);
		Host.back();
		settingsRow(2);
		assertTrue(Host.runUntil(SelectEmail.class, 2000).getIntent().getBooleanExtra("change", false));
		Host.back();
		settingsRow(3);
		assertEquals("zhangsan", Host.runUntil(UpdatePwdActivity.class, 2000).getIntent().getStringExtra("username"));
		Host.back();
		settingsRow(4);
		press(dialog(), DialogInterface.BUTTON_POSITIVE); // 是否同步通讯录？
		SettingActivity settings = Host.runUntil(SettingActivity.class, 2000);
		assertTrue(settings.progressDialog.isShowing()); // 同步中请稍后
		await("the sync", () -> !settings.progressDialog.isShowing());
		settingsRow(5);
		press(dialog(), DialogInterface.BUTTON_POSITIVE); // 退出当前用户登录并取消保存的密码？
		// Logging out clears remember and autoLogin, stops every service, clears
		// ContactsService.instance and removes the contacts observer.
		Host.run(500);
		assertEquals(null, Host.top());
		SharedPreferences prefs = Host.app().getSharedPreferences("dszy_fax", 0);
		assertEquals(Arrays.asList(false, false), Arrays.asList(prefs.getBoolean("remenber", true), prefs.getBoolean("autoLogin", true)));
		assertTrue(Host.services.isEmpty());
		assertEquals(null, ContactsService.instance);
		assertTrue(shadowOf(Host.app().getContentResolver()).getContentObservers(ContactsContract.RawContacts.CONTENT_URI).isEmpty());
	}

	BindPhoneNumber bindPhone(String... shown) {
		// Opens settings row 1 and waits for the given texts, so each call sees the binding as it
		// then stands.
		settingsRow(1);
		return shows(BindPhoneNumber.class, shown);
	}

	/** Types the number and code and presses the bind button. */
	static void bind(BindPhoneNumber screen, String number, String code) {
		((EditText) screen.findViewById(R.id.bind_phone_number)).setText(number);
		((EditText) screen.findViewById(R.id.validate_code)).setText(code);
		screen.findViewById(R.id.send_bindreq).performClick();
	}

	@Test
	public void bindPhoneWithTheCodeAndUnbind() {
		open(login("zhangsan", "zs123456"), R.string.i_setting);
		BindPhoneNumber screen = bindPhone("您当前关联的手机号码为：", "13800000001");
		((EditText) screen.findViewById(R.id.bind_phone_number)).setText("13811112222");
		// Only the number is typed before requesting a code; bind fills the code field later.
		screen.findViewById(R.id.get_bind_vatlidate).performClick();
		press(dialog("验证码以短信的形式发送到了您的手机，请查收。若长时间没有获得验证码请再次获得。"), DialogInterface.BUTTON_POSITIVE);
		String code = StandIns.latestCode("13811112222");
		// A wrong code is chosen as in registration: 111111 if the sent code is 000000, else
		// 000000.
		bind(screen, "13811112222", code.equals("000000") ? "111111" : "000000");
		press(dialog("手机号绑定失败，请确认输入的验证码是否正确。"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(null, screen.progressDialog); // the wait is over
		bind(screen, "13811112222", code);
		// The right code binds the number, and the app stores it as phone_number.
		press(dialog("手机号绑定成功"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("13811112222", Host.app().getSharedPreferences("dszy_fax", 0).getString("phone_number", ""));

		screen = bindPhone("您当前关联的手机号码为：", "13811112222");
		screen.findViewById(R.id.btn_unbind).performClick();
		press(dialog("已取消手机关联"), DialogInterface.BUTTON_POSITIVE);
		// After unbinding, the page shows that no number is bound.
		bindPhone("您还没有关联手机号码。");
	}

	@Test
	public void memberInfoThatFailsToLoadClosesWithItsDialog() {
		MainActivity main = login("zhangsan", "zs123456");
		// A wrong proxy password makes the member-info request fail, so the page closes with its
		// dialog back to MainActivity.
		Host.app().getSharedPreferences("dszy_fax", 0).edit().putString("proxypass", "wrong").commit();
		open(main, R.string.i_userinfo);
		press(dialog("加载帐户资料失败，请稍后重试"), DialogInterface.BUTTON_POSITIVE);
		Host.runUntil(MainActivity.class, 2000);
	}

	@Test
	public void paymentCountsOnlyWithAVerifiedSignature() {
		MainActivity main = login("zhangsan", "zs123456");
		try {
			// paid, as the payment client says, but with a signature nobody can verify here
			MobileSecurePayer.setResult("resultStatus={9000};memo={};result={out_trade_no=\"1\"&total_fee=\"50.00\"&sign_type=\"RSA\"&sign=\"Zm9yZ2Vk\"}");
			open(main, R.string.i_recharge);
			RechargeOnline recharge = Host.runUntil(RechargeOnline.class, 2000);
			recharge.findViewById(R.id.recharge_pay).performClick();
			press(dialog(recharge.getString(R.string.check_sign_failed)), DialogInterface.BUTTON_POSITIVE);
			// A result without the expected fields is shown as is.
			MobileSecurePayer.setResult("payment client failed");
			recharge.findViewById(R.id.recharge_pay).performClick();
			press(dialog("payment client failed"), DialogInterface.BUTTON_POSITIVE);
			Host.run(500);
			// Neither attempt changed the balance on the server.
			assertTrue(FaxService.getCompanySubInfoByUserName(501, "proxy501", "zhangsan").toString().contains("Balance=100;"));
		} finally {
			// Restores the default payment result even if an assertion fails.
			MobileSecurePayer.resetResult();
		}
		// an order the server does not take is not paid at all
		Host.app().getSharedPreferences("dszy_fax", 0).edit().putInt("companyId", 1002).commit();
		Host.back();
		open(Host.runUntil(MainActivity.class, 2000), R.string.i_recharge);
		Host.runUntil(RechargeOnline.class, 2000).findViewById(R.id.recharge_pay).performClick();
		press(dialog("订单提交失败，请稍后再试。"), DialogInterface.BUTTON_POSITIVE);
		Host.runUntil(MainActivity.class, 2000);
	}

	@Test
	public void bindingErrorsShowTheirMessages() {
		open(login("zhangsan", "zs123456"), R.string.i_setting);
		BindPhoneNumber screen = bindPhone("13800000001");
		((EditText) screen.findViewById(R.id.bind_phone_number)).setText("12345");
		// 12345 fails the phone format check with its own dialog.
		screen.findViewById(R.id.get_bind_vatlidate).performClick();
		press(dialog("手机号码格式不正确"), DialogInterface.BUTTON_POSITIVE);
		((EditText) screen.findViewById(R.id.bind_phone_number)).setText("13900000002"); // lisi's
		// A number already bound to another account still gets a code, but binding it is refused.
		screen.findViewById(R.id.get_bind_vatlidate).performClick();
		press(dialog("验证码以短信的形式发送到了您的手机，请查收。若长时间没有获得验证码请再次获得。"), DialogInterface.BUTTON_POSITIVE);
		bind(screen, "13900000002", StandIns.latestCode("13900000002"));
		press(dialog("当前手机号码已经与其他用户关联，请更换其它号码"), DialogInterface.BUTTON_POSITIVE);
		// Leaving and reopening shows the original number still bound.
		screen.findViewById(R.id.bind_phone_back).performClick();
		bindPhone("13800000001");
	}
}
