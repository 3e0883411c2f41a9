/*
 * Drives the whole app from its first screens through Host, which advances looper time and tracks
 * launched screens and services, against the StandIns server whose state each test sets up. Tests
 * share the app's dszy_fax preferences, HandlerDataService.running and ContactLookup.contactList,
 * so phases within a test run in order: a login or registration stores the account, stopApp or
 * Host.reset ends the app, and the next launch of BootScreen shows what was kept. Dialogs are
 * found by title and closed with press, whose return value the tests compare with the dialog's
 * message.
 */
package app.FenvaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.network.SocketManager;
import dszy.FenvaVel.util.PasswordCipher;
import stubs.server.StandIns;

/** Start-up, account and main screen jobs, from BootScreen against the stand-ins. */
public class AccountJobsTest extends JobTest {

	/** Looper time to wait for the app and the stand-ins; a step of 50 ms takes a few real ms. */
	static final long WAIT = 60000;

	/**
	 * Sets an EditText's text directly; a wrong id or a view of another type fails the test with
	 * an exception.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads the same dszy_fax file, in private mode, that the app stores its account in, so
	 * assertions see what a restart would see.
	 */
	static SharedPreferences prefs() {
		return Host.app().getSharedPreferences("dszy_fax", 0);
	}

	/**
	 * Ticks auto-login before entering the account, so a later BootScreen start reaches
	 * MainActivity without the login screen; laterStartsLogInByThemselves and changePassword rely
	 * on this.
	 */
	MainActivity loginAuto(String account, String password) {
		LoginActivity login = loginScreen();
		((CheckBox) login.findViewById(R.id.login_auto)).setChecked(true);
		enter(login, account, password);
		return Host.runUntil(MainActivity.class, WAIT);
	}

	/**
	 * Three phases: with storage removed the download fails, with it mounted FenvaVel.apk is
	 * saved, and with the server version lowered to 1 the start skips the upgrade and deletes that
	 * file; the last phase needs the file left by the second.
	 */
	@Test
	public void firstStartChecksTheVersionAndDownloadsTheUpdate() {
		// Version 2 makes BootScreen offer the 软件升级 dialog, while version 1 in the last phase does
		// not.
		StandIns.setServerVersion(2);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Host.launch(new Intent(Host.app(), BootScreen.class));
		press(dialog("软件升级"), DialogInterface.BUTTON_POSITIVE);
		// Both download phases report on the same notification id; the null check comes first
		// because the notification may not exist yet when polling begins.
		await("the failed download", () -> notification(19820918) != null
				&& "新版本安装包下载失败。".equals(shadowOf(notification(19820918)).getContentText()));
		Host.reset();

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host.launch(new Intent(Host.app(), BootScreen.class));
		press(dialog("软件升级"), DialogInterface.BUTTON_POSITIVE);
		await("the download", () -> notification(19820918) != null
				&& "下载完成,点击安装。".equals(shadowOf(notification(19820918)).getContentText()));
		// The path matches Global.downloadDir and the file named at the end of Global.downloadUrl.
		File apk = new File(new File(Environment.getExternalStorageDirectory(), "dszyFaxRoot"), "FenvaVel.apk");
		assertTrue(apk.length() > 0);
		Host.reset();

		StandIns.setServerVersion(1);
		Host.launch(new Intent(Host.app(), BootScreen.class));
		Host.runUntil(Wizard.class, WAIT);
		assertFalse("the downloaded package is removed once it is installed", apk.exists());
	}

	@Test
	public void startRules() {
		StandIns.setServerVersion(2);
		Host.launch(new Intent(Host.app(), BootScreen.class));
		press(dialog("软件升级"), DialogInterface.BUTTON_NEGATIVE);
		// Declining the upgrade still continues to Wizard.
		Host.runUntil(Wizard.class, WAIT).findViewById(R.id.wizard_regist).performClick();
		Host.runUntil(Regist.class, WAIT);
		Host.reset();

		// With no active network the start stops at the 连接网络失败 dialog instead of reaching Wizard,
		// and confirming it leaves no screen.
		shadowOf((android.net.ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Host.launch(new Intent(Host.app(), BootScreen.class));
		assertEquals("本程序需要网络接入，请确保手机网络连接正常。", press(dialog("连接网络失败"), DialogInterface.BUTTON_POSITIVE));
		assertEquals(null, Host.top());
	}

	@Test
	public void laterStartsLogInByThemselves() {
		loginAuto("zhangsan", "zs123456");
		stopApp();
		Host.launch(new Intent(Host.app(), BootScreen.class));
		Host.runUntil(MainActivity.class, WAIT);
		// The service flag shows that the automatic login really ran, not only that a screen
		// opened.
		assertTrue("logged in again", HandlerDataService.running);

		// started again while the service runs
		Activity first = Host.top();
		// A second BootScreen launch while the service runs must still end in a new MainActivity
		// rather than the old one; 100 ms lets BootScreen appear first.
		Host.launch(new Intent(Host.app(), BootScreen.class));
		Host.runUntil(BootScreen.class, 100);
		assertTrue(Host.runUntil(MainActivity.class, WAIT) != first);
	}

	@Test
	public void logInStoresTheAccount() {
		LoginActivity login = loginScreen();
		((CheckBox) login.findViewById(R.id.login_remenber)).setChecked(true);
		// Logging in by extension number stores the account name, company id and phone number the
		// server returns, not the text typed.
		enter(login, "20000001", "zs123456");
		Host.runUntil(MainActivity.class, WAIT);
		assertEquals("zhangsan", prefs().getString("username", null));
		assertEquals(1001, prefs().getInt("companyId", 0));
		assertEquals("13800000001", prefs().getString("phone_number", null));
		assertEquals("20000001", prefs().getString("extnumber", null));
		assertTrue(prefs().getBoolean("remenber", false));
		// The default true makes this pass only if the app wrote autoLogin as false.
		assertFalse(prefs().getBoolean("autoLogin", true));
		// Every log line is scanned, since the login reply carries the proxy password after PAS=.
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			assertFalse("the login reply, with the proxy password, is not logged: " + log.msg, log.msg.contains("PAS="));
		}
		// The friend list loads after login, and both listed friends must show as offline.
		await("the offline friends", () -> ContactLookup.contactList != null && ContactLookup.contactList.size() == 2);
		for (Object friend : ContactLookup.contactList) {
			assertFalse(((Contact) friend).isOnline());
		}

		stopApp();
		login = loginScreen();
		// After the restart the remembered phone number is filled in, and pressing login without
		// typing uses the stored password.
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.txtUserName)).getText().toString());
		((CheckBox) login.findViewById(R.id.login_remenber)).setChecked(true);
		login.findViewById(R.id.btnLogin).performClick();
		Host.runUntil(MainActivity.class, WAIT);

		stopApp(); // the remembered user types another account
		enter(loginScreen(), "lisi", "ls123456");
		Host.runUntil(MainActivity.class, WAIT);
		// Typing another account replaces the remembered one.
		assertEquals("lisi", prefs().getString("username", null));
	}

	@Test
	public void logInRules() throws Exception {
		LoginActivity login = loginScreen();
		// An empty account is refused with a toast.
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals("帐户不能为空！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		enter(login, "zhangsan", "wrong1");
		assertEquals("登录失败，用户名或密码错误，请确认后重试", press(dialog("登录失败"), DialogInterface.BUTTON_POSITIVE));
		// A wrong password keeps the login screen on top, so the same screen is reused for the
		// next try.
		assertTrue(Host.top() instanceof LoginActivity);

		enter(login, "wangwu", "ww123456");
		// An account with no mailbox shows 登录提示 first; confirming it continues to the main screen.
		assertTrue(press(dialog("登录提示"), DialogInterface.BUTTON_POSITIVE).startsWith("您暂未关联邮箱"));
		Host.runUntil(MainActivity.class, WAIT);
		// The stored password equals PasswordCipher.encrypt of the typed one, so the plain text is
		// not what is kept.
		assertEquals(PasswordCipher.encrypt("ww123456"), prefs().getString("userpass", null));
	}

	@Test
	public void registerByMobile() throws Exception {
		Host.launch(new Intent(Host.app(), BootScreen.class));
		Host.runUntil(Wizard.class, WAIT).findViewById(R.id.wizard_regist).performClick();
		Regist regist = Host.runUntil(Regist.class, WAIT);
		type(regist, R.id.regist_mobile, "13611112222");
		regist.findViewById(R.id.regist_getcode).performClick();
		assertEquals("验证码已发送", press(dialog("手机注册"), DialogInterface.BUTTON_POSITIVE));
		// The code is read back from the StandIns server, so the test holds whatever code it
		// sends.
		type(regist, R.id.regist_code, StandIns.latestCode("13611112222"));
		regist.findViewById(R.id.regist_submit).performClick();
		assertEquals("注册成功，请设置登录密码。", press(dialog("手机注册"), DialogInterface.BUTTON_POSITIVE));

		SetPassWord setPassword = Host.runUntil(SetPassWord.class, WAIT);
		// abc123 meets the rule of 6 to 20 characters with a letter and a digit, which the bad
		// passwords in registerRules break.
		type(setPassword, R.id.sp_password, "abc123");
		setPassword.findViewById(R.id.sp_submit).performClick();
		SelectEmail email = Host.runUntil(SelectEmail.class, WAIT);
		type(email, R.id.email_head, "new@mail.example");
		email.findViewById(R.id.email_confirm).performClick();
		// SelectEmail logs in with the new password: the stand-in accepts it only if it was stored
		Host.runUntil(Guide.class, WAIT).findViewById(R.id.guide_confirm).performClick();
		Host.runUntil(MainActivity.class, WAIT);
		assertEquals("13611112222", prefs().getString("username", null));
		assertEquals(PasswordCipher.encrypt("abc123"), prefs().getString("userpass", null));
	}

	@Test
	public void registerAnAccount() {
		Host.launch(new Intent(Host.app(), BootScreen.class));
		Host.runUntil(Wizard.class, WAIT).findViewById(R.id.wizard_regist).performClick();
		Host.runUntil(Regist.class, WAIT).findViewById(R.id.regist_user).performClick();
		RegistUserActivity user = Host.runUntil(RegistUserActivity.class, WAIT);
		type(user, R.id.reguser_name, "zhaoliu");
		type(user, R.id.reguser_pass, "zl1234");
		type(user, R.id.reguser_repass, "zl1234");
		type(user, R.id.reguser_phone, "13655556666");
		user.findViewById(R.id.reguser_submit).performClick();
		// The server assigns the extension and the dialog shows it.
		assertEquals("注册成功，您的分机号为 20000004", press(dialog("注册"), DialogInterface.BUTTON_POSITIVE));
		Host.runUntil(Regist.class, WAIT);

		stopApp();
		enter(loginScreen(), "zhaoliu", "zl1234");
		press(dialog("登录提示"), DialogInterface.BUTTON_POSITIVE); // no email bound yet
		Host.runUntil(MainActivity.class, WAIT);
	}

	@Test
	public void registerRules() throws Exception {
		Host.launch(new Intent(Host.app(), BootScreen.class));
		Host.runUntil(Wizard.class, WAIT).findViewById(R.id.wizard_regist).performClick();
		Regist regist = Host.runUntil(Regist.class, WAIT);
		type(regist, R.id.regist_mobile, "1361111");
		regist.findViewById(R.id.regist_getcode).performClick();
		// Seven digits fail the 11-digit check.
		assertEquals("请输入11位手机号码。", press(dialog("手机注册"), DialogInterface.BUTTON_POSITIVE));
		type(regist, R.id.regist_mobile, "13800000001");
		regist.findViewById(R.id.regist_getcode).performClick();
		// A number already bound to an extension offers to log in instead: the negative button
		// opens LoginActivity.
		assertEquals("该手机号已关联分机20000001", String.valueOf(shadowOf(dialog("手机已关联")).getMessage()));
		press(dialog("手机已关联"), DialogInterface.BUTTON_NEGATIVE);
		Host.runUntil(LoginActivity.class, WAIT);

		stopApp();
		// Opens Regist directly, without BootScreen or Wizard, after the app was stopped.
		Host.launch(new Intent(Host.app(), Regist.class));
		regist = Host.runUntil(Regist.class, WAIT);
		type(regist, R.id.regist_mobile, "13611112222");
		regist.findViewById(R.id.regist_getcode).performClick();
		press(dialog("手机注册"), DialogInterface.BUTTON_POSITIVE);
		// Picks a code sure to differ from the one sent: 111111 if the sent code is 000000, else
		// 000000.
		type(regist, R.id.regist_code, StandIns.latestCode("13611112222").equals("000000") ? "111111" : "000000");
		regist.findViewById(R.id.regist_submit).performClick();
		assertEquals("验证码错误", press(dialog("手机注册"), DialogInterface.BUTTON_POSITIVE));

		Intent intent = new Intent(Host.app(), SetPassWord.class);
		SetPassWord setPassword = (SetPassWord) Host.launch(intent);
		// ab12 is too short, abcdefgh has no digit, 12345678 has no letter, and the last has 21
		// characters, one over the limit; each must keep SetPassWord on top.
		for (String bad : new String[] {"ab12", "abcdefgh", "12345678", "abcdefghij1234567890x"}) {
			type(setPassword, R.id.sp_password, bad);
			setPassword.findViewById(R.id.sp_submit).performClick();
			// The input is the assertion message, so a failure names the password that slipped
			// through.
			assertEquals(bad, "密码格式不正确,6-20位字符至少包含一个字母和一个数字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			assertTrue(Host.top() instanceof SetPassWord);
		}

		RegistUserActivity user = (RegistUserActivity) Host.launch(new Intent(Host.app(), RegistUserActivity.class));
		type(user, R.id.reguser_name, "lisi");
		type(user, R.id.reguser_pass, "ls1234");
		type(user, R.id.reguser_repass, "ls1234");
		type(user, R.id.reguser_phone, "13655556666");
		user.findViewById(R.id.reguser_submit).performClick();
		assertEquals("用户名已被使用", press(dialog("注册"), DialogInterface.BUTTON_POSITIVE));

		// regist still refers to the Regist screen from above, so both registration screens see
		// the same closed socket.
		SocketManager.getSocket().close(); // the connection drops: both registrations say so
		user.findViewById(R.id.reguser_submit).performClick();
		assertEquals("连接服务器失败，请重试。", press(dialog("注册"), DialogInterface.BUTTON_POSITIVE));
		regist.findViewById(R.id.regist_submit).performClick();
		assertEquals("连接服务器失败，请重试。", press(dialog("手机注册"), DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void repliesForAClosedScreenAreDropped() throws Exception {
		Host.launch(new Intent(Host.app(), Regist.class));
		Host.back();
		Handler service = HandlerDataService.instance.dataHandler;
		// Each message reaches the service's handler after the screen that awaited it has closed.
		for (int what : new int[] {8, 9, 35, 36}) { // PSVRt, REGRt, RegMobileRt OK and NO
			service.sendEmptyMessage(what);
			CountDownLatch next = new CountDownLatch(1);
			// The handler runs messages in order, so the posted countdown fires only if the
			// previous message was handled without stopping its looper; the 5 s wait is real time.
			service.post(next::countDown);
			assertTrue("the service still runs after " + what, next.await(5, TimeUnit.SECONDS));
		}
	}

	@Test
	public void findPassword() {
		loginScreen().findViewById(R.id.btnFindPw).performClick();
		FindPwdActivity find = Host.runUntil(FindPwdActivity.class, WAIT);
		type(find, R.id.findpw_p, "13800000001");
		find.findViewById(R.id.findpw_pc).performClick();
		// The confirmation shows the phone number with its middle four digits masked.
		assertEquals("新密码已通过短信发送到 138****0001", press(dialog("找回密码"), DialogInterface.BUTTON_POSITIVE));
		String sent = StandIns.latestPassword("zhangsan");
		assertNotNull(sent);
		// Confirming the dialog closes the find-password screen.
		assertFalse(Host.top() instanceof FindPwdActivity);

		stopApp();
		// Logging in with the password the server sent proves it replaced the old one.
		login("zhangsan", sent);
	}

	@Test
	public void findPasswordRules() {
		loginScreen();
		Host.menu(R.id.menu_findpwd);
		FindPwdActivity find = Host.runUntil(FindPwdActivity.class, WAIT);
		// 12345 fails the 11-digit phone rule, 2000 is too short for an extension, and 29999999 is
		// well formed but unknown, so only it gets a reply from the server.
		type(find, R.id.findpw_p, "12345");
		find.findViewById(R.id.findpw_pc).performClick();
		assertEquals("请确认输入的手机号为11位手机号码。", press(dialog("错误提示"), DialogInterface.BUTTON_POSITIVE));
		type(find, R.id.findpw_e, "2000");
		find.findViewById(R.id.findpw_ec).performClick();
		assertEquals("请确认输入分机号是否正确。", press(dialog("错误提示"), DialogInterface.BUTTON_POSITIVE));
		type(find, R.id.findpw_e, "29999999");
		find.findViewById(R.id.findpw_ec).performClick();
		assertEquals("该号码未注册", press(dialog("找回密码"), DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void changePassword() {
		loginAuto("zhangsan", "zs123456");
		Host.menu(R.id.menu_updatepwd);
		UpdatePwdActivity update = Host.runUntil(UpdatePwdActivity.class, WAIT);
		type(update, R.id.txtOldPass, "zs123456");
		type(update, R.id.txtNewPass, "zs654321");
		type(update, R.id.txtReNewPass, "zs654321");
		// Old, new and repeated passwords agree, so the server changes it and the app keeps the
		// new one for the next automatic start.
		update.findViewById(R.id.btnUpdatePass).performClick();
		assertEquals("修改密码成功，下次登录时请注意使用新密码", press(dialog("修改密码"), DialogInterface.BUTTON_POSITIVE));

		// the next start logs in by itself with the stored new password
		stopApp();
		Host.launch(new Intent(Host.app(), BootScreen.class));
		Host.runUntil(MainActivity.class, WAIT);
		assertTrue(HandlerDataService.running);
	}

	@Test
	public void changePasswordRules() {
		// Reaches the same screen through settings row 3 instead of the menu.
		open(login("zhangsan", "zs123456"), R.string.i_setting);
		settingsRow(3);
		UpdatePwdActivity update = Host.runUntil(UpdatePwdActivity.class, WAIT);
		type(update, R.id.txtOldPass, "zs123456");
		type(update, R.id.txtNewPass, "zs654321");
		// The repeat differs in its last digit, which the screen rejects with a toast of its own.
		type(update, R.id.txtReNewPass, "zs654320");
		update.findViewById(R.id.btnUpdatePass).performClick();
		assertEquals("请确保重复密码和新密码保持一致", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Now the repeat matches but the old password is wrong, so the refusal comes from the
		// server in a dialog.
		type(update, R.id.txtOldPass, "zs000000");
		type(update, R.id.txtReNewPass, "zs654321");
		update.findViewById(R.id.btnUpdatePass).performClick();
		assertEquals("修改密码失败，请确认您输入的旧密码是否正确", press(dialog("修改密码"), DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void mainScreenOpensEachFunction() {
		MainActivity main = login("zhangsan", "zs123456");
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gvFuncList);
		// Listed in grid order: position i must open screens[i], so reordering the grid means
		// reordering this array.
		Class<?>[] screens = {FaxTab.class, LeaveWordList.class, ConversationsList.class, RechargeOnline.class,
				ViewMemberInfo.class, SettingActivity.class, ContactInterface.class, AboutActivity.class,
				HelpActivity.class, Promote.class};
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			Host.runUntil(screens[i].asSubclass(Activity.class), WAIT);
			Host.top().finish();
			Host.runUntil(MainActivity.class, WAIT);
		}
		int[] items = {R.id.menu_updatepwd, R.id.menu_aboutUs, R.id.menu_helpDoc};
		Class<?>[] opened = {UpdatePwdActivity.class, AboutActivity.class, HelpActivity.class};
		for (int i = 0; i < items.length; i++) {
			Host.menu(items[i]);
			Host.runUntil(opened[i].asSubclass(Activity.class), WAIT).finish();
			Host.runUntil(MainActivity.class, WAIT);
		}
		Host.menu(R.id.menu_Logout);
		assertTrue(Host.top() instanceof MainActivity);
		grid = (AdapterView<?>) main.findViewById(R.id.gvFuncList);
		Host.menu(R.id.menu_exitsys);
		press(dialog("提示"), DialogInterface.BUTTON_NEGATIVE);
		// Position 10, just past the ten screens above, asks for the same 提示 confirmation as the
		// exit menu; declining keeps the app running.
		grid.performItemClick(null, 10, 10);
		press(dialog("提示"), DialogInterface.BUTTON_NEGATIVE);

		// A full back press, down then up, then 200 ms for the exit dialog to appear.
		Host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.run(200);
		assertEquals("您确定要退出吗?", press(dialog("提示"), DialogInterface.BUTTON_POSITIVE));
		// After confirming, 500 ms lets the app close every screen and stop the service.
		Host.run(500);
		assertEquals(null, Host.top());
		assertFalse("service stopped", Host.services.containsKey(HandlerDataService.class));
		assertFalse(HandlerDataService.running);
	}

	@Test
	public void checkForUpdates() {
		login("zhangsan", "zs123456");
		// Raising the server version after login makes the menu's update check find it.
		StandIns.setServerVersion(2);
		Host.menu(R.id.menu_autoupdate);
		assertEquals("发现新版本,建议立即更新使用.", press(dialog("软件升级"), DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void aboutAndHelpOpenAndClose() {
		loginScreen();
		Host.menu(R.id.menu_aboutUs);
		Host.runUntil(AboutActivity.class, WAIT);
		Host.back();
		// Back from About lands on Wizard, not the login screen, so login is reopened from there.
		Host.runUntil(Wizard.class, WAIT).findViewById(R.id.wiard_login).performClick();
		Host.runUntil(LoginActivity.class, WAIT);
		Host.menu(R.id.menu_helpDoc);
		Host.runUntil(HelpActivity.class, WAIT).findViewById(R.id.help_back).performClick();
		Host.runUntil(Wizard.class, WAIT);
	}

	@Test
	public void serverGoneShowsFailConnectServer() {
		login("zhangsan", "zs123456");
		// Stopping the StandIns server leaves the app without replies; runUntil allows up to
		// 600000 ms of looper time for the report.
		StandIns.stop();
		// the app reports a lost server after 30 s
		Host.runUntil(FailConnectServer.class, 600000).findViewById(R.id.unconnect_conform).performClick();
		Host.run(500);
		assertEquals(null, Host.top());
		assertFalse(HandlerDataService.running);
	}

	@Test
	public void networkBackReconnectsAndLoginElsewhereForcesExit() throws Exception {
		login("zhangsan", "zs123456");
		StandIns.reset(); // connection dropped
		Host.run(500);
		for (int i = 0; i < 2; i++) { // the first change after login is only noted
			Host.app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
			Host.run(500);
		}
		// The loop ends at WAIT without failing; the await that follows is what fails if the app
		// never logged in again.
		for (long t = 0; t < WAIT && !StandIns.requestFriend(1002, 1001); t += 50) {
			Host.run(50); // until logged in again
		}
		StandIns.addLeaveWord(1001, "13500000001");
		await("notification 101", () -> notification(101) != null); // pushes reach the app again: logged in anew
		StandIns.reset(); // dropped again, and the phone moves to WiFi: that one change reconnects
		Host.run(500);
		// A WiFi network is made active before the single broadcast.
		shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Host.app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		for (long t = 0; t < WAIT && !StandIns.requestFriend(1002, 1001); t += 50) {
			Host.run(50);
		}

		Peer other = new Peer("zhangsan", "zs123456"); // the account logs in on another phone
		// The forced exit reaches the app once the same account logs in elsewhere, and confirming
		// it closes everything.
		Host.runUntil(ForceExit.class, WAIT).findViewById(R.id.force_exit_conform).performClick();
		Host.run(500);
		// Closes the other session's socket, which nothing else in the test closes.
		other.socket.close();
		assertEquals(null, Host.top());
		assertFalse(HandlerDataService.running);
	}
}
