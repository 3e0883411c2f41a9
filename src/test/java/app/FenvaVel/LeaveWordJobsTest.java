package app.FenvaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Leave words: the list, one leave word, and the push of a new one. */
public class LeaveWordJobsTest extends JobTest {

	/**
	 * The list loads its rows after it shows, so rows are read only once leaveWords is set.
	 */
	static LeaveWordList loaded(LeaveWordList list) {
		await("the leave words", () -> list.leaveWords != null);
		return list;
	}

	/** The number of leave words the web service holds for zhangsan. */
	static int serverCount() {
		// Asks the web service directly, not through a screen; RecordCount comes back as text and
		// is parsed here.
		return Integer.parseInt(app.libs.FaxService.searchLeaveWordList(501, "proxy501", "zhangsan", "", "", "")
				.getProperty("RecordCount").toString());
	}

	@Test
	public void listSelectAllBatchDeleteSingleDeleteAndOpen() {
		// The seed's two plus this one make three rows, the added one at row 0.
		stubs.server.StandIns.addLeaveWord(1001, "13300000003");
		open(login("zhangsan", "zs123456"), R.string.i_viewlw);
		LeaveWordList list = loaded(Host.runUntil(LeaveWordList.class, 2000));
		assertEquals(Arrays.asList("手机传真邮", "返回", "电话留言", "13300000003"), Host.texts(list).subList(0, 4));
		assertTrue(Host.texts(list).containsAll(Arrays.asList("anonymous", "2012-05-04 18:10", "13512345678", "2012-05-03 08:00")));

		// Row 2 is the seed word from 13512345678, row 1 the anonymous one.
		context(list.leaveListView, 2, 0); // 查看电话留言
		assertTrue(Host.texts(Host.runUntil(ViewLeaveWordActivity.class, 2000)).contains("13512345678"));
		Host.back();
		Host.runUntil(LeaveWordList.class, 2000);

		// Deleting row 1, the anonymous word, leaves 3 - 1 = 2 rows on screen and at the server.
		context(list.leaveListView, 1, 1); // 删除电话留言
		press(dialog(), DialogInterface.BUTTON_POSITIVE); // 确定删除该留言？
		press(dialog("删除留言成功。"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, list.leaveListView.getChildCount());
		assertEquals(2, serverCount());

		// In batch mode a row click ticks its checkbox instead of opening the word, so the list
		// must stay on top.
		shadowOf(list).clickMenuItem(1); // 批量操作
		list.leaveListView.performItemClick(list.leaveListView.getChildAt(0), 0, 0);
		Host.run(100);
		assertTrue(Host.top() == list && ((CheckBox) list.leaveListView.getChildAt(0).findViewById(R.id.leave_checkbox)).isChecked());
		list.findViewById(R.id.leaveword_select_all).performClick();
		assertTrue(Host.texts(list).contains("取消勾选"));
		list.findViewById(R.id.leaveword_delete).performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE); // 确定删除选中的留言？
		dialog("删除留言成功。");
		// The two remaining words go together: 2 - 2 = 0.
		assertEquals(0, list.leaveListView.getChildCount());
		assertEquals(0, serverCount());
	}

	@Test
	public void viewPlayPauseStopAndDelete() {
		// Android's media decoder: any downloaded recording plays for two seconds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		open(login("zhangsan", "zs123456"), R.string.i_viewlw);
		LeaveWordList list = loaded(Host.runUntil(LeaveWordList.class, 2000));
		// Without an added word, row 1 is the seed word from 13512345678.
		list.leaveListView.performItemClick(list.leaveListView.getChildAt(1), 1, 1);
		ViewLeaveWordActivity view = Host.runUntil(ViewLeaveWordActivity.class, 2000);
		assertTrue(Host.texts(view).containsAll(Arrays.asList("13512345678", "2012-05-03 08:00:00", "2012-05-03 08:00:20")));
		await("the recording", () -> view.isPrepared);
		assertTrue(new app.libs.FileOperation().fileExists("/dszyFaxRoot", "/lw1.wav"));
		ShadowMediaPlayer player = shadowOf(view.mediaPlayer);
		view.playButton.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(R.drawable.lw_pause, shadowOf(view.playButton.getBackground()).getCreatedFromResId());
		view.playButton.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		view.playButton.performClick();
		view.findViewById(R.id.btnStop).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
		assertEquals(R.drawable.lw_play, shadowOf(view.playButton.getBackground()).getCreatedFromResId());
		view.playButton.performClick(); // prepared again, plays from the start
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		view.findViewById(R.id.btnDel).performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE); // 您确定要删除当前留言？
		press(dialog("留言记录删除成功！"), DialogInterface.BUTTON_POSITIVE);
		Host.runUntil(LeaveWordList.class, 2000);
		// Of the seed's two words the anonymous one remains: 2 - 1 = 1.
		await("the list reloaded", () -> list.leaveWords.size() == 1);
		assertEquals(Arrays.asList("anonymous"), Arrays.asList(((app.libs.Leaveword) list.leaveWords.get(0)).CallerPhone));
		assertEquals(1, serverCount());
	}

	@Test
	public void pushedLeaveWordNotifiesAndOpensTheList() {
		// Logged in first, so the new word must arrive as a push while the app is connected, not
		// in a list load.
		login("zhangsan", "zs123456");
		stubs.server.StandIns.addLeaveWord(1001, "13300000003");
		await("the notice", () -> notification(101) != null);
		Notification n = notification(101);
		assertEquals("新留言通知", shadowOf(n).getContentTitle().toString());
		tap(n);
		LeaveWordList list = loaded(Host.runUntil(LeaveWordList.class, 2000));
		assertEquals("13300000003", ((app.libs.Leaveword) list.leaveWords.get(0)).CallerPhone);
		// Opening the list through the notice clears it under id 101.
		assertEquals(null, notification(101));
	}
}
