package app.FenvaVel;

import static app.FenvaVel.LeaveWordJobsTest.open;
import static app.FenvaVel.LeaveWordJobsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.libs.FaxService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Member info, its records, promotion, recharge, renewal, settings and phone binding. */
@Config(shadows = {Host.TabScreen.class, Host.Tabs.class, Host.Tab.class, Host.TabChildren.class})
public class AccountPagesJobsTest extends JobTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs until the latest dialog shows the message, or fails after five seconds. */
	static void dialogSays(String message) {
		for (int t = 0; t < 5000 && !message.equals(LeaveWordJobsTest.dialogMessage()); t += 50) {
			Host.run(50);
		}
		assertEquals(message, LeaveWordJobsTest.dialogMessage());
	}

	/** Runs until the screen shows all the texts, or fails after the given time. */
	static <T extends Activity> T shows(Class<T> screen, long millis, String... texts) {
		T a = Host.runUntil(screen, millis);
		for (long t = 0; t < millis && !Host.texts(a).containsAll(Arrays.asList(texts)); t += 50) {
			Host.run(50);
		}
		List<String> shown = Host.texts(a);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
		return a;
	}

	ViewMemberInfo memberInfo() {
		open(login("zhangsan", "zs123456"), R.string.i_userinfo);
		return Host.runUntil(ViewMemberInfo.class, 2000);
	}

	@Test
	public void memberInfoShowsTheAccount() {
		ViewMemberInfo info = memberInfo();
		assertEquals("40000-12345转20000001", text(info, R.id.lblFaxNumber));
		assertEquals(Arrays.asList("2012-01-01", "2030-12-31", "100", "zhangsan@mail.example", "13800000001"),
				Arrays.asList(text(info, R.id.lblStartTime), text(info, R.id.lblEndTime), text(info, R.id.lblBalance),
						text(info, R.id.lblEmail), text(info, R.id.lblBindMobile)));
	}

	@Test
	public void chargeAndConsumptionRecords() {
		ViewMemberInfo info = memberInfo();
		info.findViewById(R.id.charge_record).performClick();
		shows(Charge.class, 5000, "购买邮币金额：50", "邮币金额：50", "购买时间：2012-03-01");
		Host.back();
		Host.runUntil(ViewMemberInfo.class, 2000).findViewById(R.id.purchase_record).performClick();
		shows(Purchase.class, 5000, "购买的服务：3(个月)", "使用邮币数：28", "购买时间:2012-03-02");
	}

	@Test
	public void promoteInvitesAndRewards() {
		open(login("zhangsan", "zs123456"), R.string.i_promote);
		Promote promote = shows(Promote.class, 5000, "邀请手机号：13600000009", "被邀请人是否开通：否", "邀请时间:2012-04-01", "是否发放奖励:否");
		promote.findViewById(1).performClick(); // 奖励记录
		shows(Promote.class, 5000, "发放奖励人数：1", "奖励邮币数：5", "奖励时间：2012-04-01");
	}

	@Test
	public void rechargeIsNotPaidAndChangesNoBalance() {
		open(login("zhangsan", "zs123456"), R.string.i_recharge);
		RechargeOnline recharge = Host.runUntil(RechargeOnline.class, 2000);
		assertEquals("￥ 50.00", text(recharge, R.id.recharge_money));
		((Spinner) recharge.findViewById(R.id.recharge_amount)).setSelection(1);
		Host.run(100);
		assertEquals("￥ 100.00", text(recharge, R.id.recharge_money));
		recharge.findViewById(R.id.recharge_pay).performClick();
		// unpaid, and no signature the app could verify: nothing counts as paid
		dialogSays(recharge.getString(R.string.check_sign_failed));
		press(DialogInterface.BUTTON_POSITIVE);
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
		XuFuWu renew = shows(XuFuWu.class, 5000, "2030-12-31", "100", "1个月服务：10U币", "3个月服务：28U币", "12个月服务：90U币");
		RadioGroup offers = (RadioGroup) renew.findViewById(R.id.xufuwu_services);
		for (int i = 0; i < offers.getChildCount(); i++) {
			if (((RadioButton) offers.getChildAt(i)).getText().toString().startsWith("3个月")) {
				offers.getChildAt(i).performClick();
			}
		}
		renew.findViewById(R.id.xufuwu_order).performClick();
		for (int t = 0; t < 5000 && !FaxService.getCompanySubInfoByUserName(501, "proxy501", "zhangsan").toString().contains("Balance=72;"); t += 50) {
			Host.run(50);
		}
		renew.findViewById(R.id.xufuwu_back).performClick();
		shows(ViewMemberInfo.class, 2000, "2031-03-31", "72");
	}
}
