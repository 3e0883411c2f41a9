/*
 * Drives the app through its real screens as a user does, and gives the job tests their shared
 * steps. A test usually calls login, which chains loginScreen, enter and a wait for MainActivity,
 * and then uses open, settingsRow, context and the dialog helpers. Each helper acts on a view and
 * then lets Host run the app, so the click's handlers and the next screen take effect before the
 * test's next step. await is the waiting loop the other waits build on. Peer holds a second
 * logged-in connection whose frames a thread of its own collects.
 */
package app.FenvaVel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import dszy.FenvaVel.network.SocketManager;
import dszy.FenvaVel.util.PasswordCipher;
import stubs.server.StandIns;

/**
 * Base of the job tests: the stand-ins run with their seed state, Host plays Android, and each
 * test ends with every screen and service gone and the app's shared connection closed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	@Before
	public void startStandIns() {
		StandIns.start();
		StandIns.reset();
	}

	@After
	public void stopApp() {
		// These are static and outlive a test in the same JVM, so each is put back; otherwise the
		// next login would meet the last test's screens, socket and service flag.
		Host.reset();
		SocketManager.closeSocket();
		HandlerDataService.running = false;
		NetStatuReciever.networkState = "non";
	}

	/** Starts the app from its launcher screen and goes on to the login screen, as a user does. */
	static LoginActivity loginScreen() {
		Host.launch(new Intent(Host.app(), BootScreen.class));
		// The launcher screen gets no input; the app must reach Wizard by itself within the limit
		// before its login button can be pressed.
		Host.runUntil(Wizard.class, 60000).findViewById(R.id.wiard_login).performClick();
		return Host.runUntil(LoginActivity.class, 2000);
	}

	/** Types the account and password into the login screen and presses login. */
	static void enter(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.txtUserName)).setText(account);
		((EditText) login.findViewById(R.id.txtUserPass)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
	}

	/** Logs in on the login screen, as a user does. */
	protected MainActivity login(String account, String password) {
		enter(loginScreen(), account, password);
		return Host.runUntil(MainActivity.class, 60000);
	}

	/** Presses a function of the main screen's grid. */
	static void open(MainActivity main, int label) {
		GridView grid = (GridView) main.findViewById(R.id.gvFuncList);
		for (int i = 0; i < grid.getCount(); i++) {
			// Grid items are Maps whose "itemText" is compared with the label's resolved string;
			// every matching cell is clicked, and with no match nothing is clicked and no error is
			// raised here.
			if (main.getString(label).equals(((Map<?, ?>) grid.getItemAtPosition(i)).get("itemText"))) {
				grid.performItemClick(null, i, i);
			}
		}
		Host.run(100);
	}

	/** Clicks a row of the settings screen's list. */
	static void settingsRow(int position) {
		ListView rows = (ListView) Host.runUntil(SettingActivity.class, 2000).findViewById(R.id.setting_list);
		// getChildAt returns only rows already laid out, so position must be a visible row; past
		// them the click carries a null view.
		rows.performItemClick(rows.getChildAt(position), position, position);
		Host.run(100);
	}

	/** Lets the app run until done holds, or fails after twenty seconds of real time. */
	static void await(String what, BooleanSupplier done) {
		// done is checked before each step, so a condition already true returns without running
		// the app; the 20000 limit is wall-clock time, not the app's time.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Host.run(50)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
		}
	}

	/** The app's notification with this id, or null. */
	static Notification notification(int id) {
		// Robolectric answers null when nothing is posted under the id or it was cancelled, which
		// the leave-word test relies on after a tap.
		return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/** Taps a notification: Android starts what it holds. */
	static Activity tap(Notification n) {
		// contentIntent must hold an activity intent; the intent saved in it is launched through
		// Host.
		return Host.launch(shadowOf(n.contentIntent).getSavedIntent());
	}

	/** Long-presses a row and picks an item of its context menu. */
	static void context(ListView list, int row, int item) {
		list.showContextMenuForChild(list.getChildAt(row));
		// The latest alert dialog is taken to be the context menu, so item is an index in that
		// menu's list.
		shadowOf(dialog()).clickOnItem(item);
		Host.run(100);
	}

	/** The dialog shown last. */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs until the dialog shown last, not a progress dialog, has this title or message, and returns it. */
	static AlertDialog dialog(String text) {
		// ProgressDialog extends AlertDialog, so without this check a loading spinner shown later
		// would be returned; a null title or message becomes the text "null" through
		// String.valueOf.
		await("a dialog " + text + ", top screen " + Host.top(), () -> dialog() != null && dialog().isShowing() && !(dialog() instanceof ProgressDialog)
				&& (text.equals(String.valueOf(shadowOf(dialog()).getTitle())) || text.equals(String.valueOf(shadowOf(dialog()).getMessage()))));
		return dialog();
	}

	/** Presses a button of the dialog, lets the app run, and returns the dialog's message. */
	static String press(AlertDialog d, int button) {
		// Read before the click, which dismisses the dialog and may lead the app to show another.
		String message = String.valueOf(shadowOf(d).getMessage());
		d.getButton(button).performClick();
		Host.run(1500);
		return message;
	}

	/** The other party: an account logged in on its own connection to the socket stand-in. */
	static final class Peer {
		final Socket socket;
		/**
		 * Filled by the reader thread and polled by await on the test thread; LinkedBlockingQueue
		 * lets both do so without further locking.
		 */
		final LinkedBlockingQueue<String> frames = new LinkedBlockingQueue<String>();

		Peer(String user, String password) throws Exception {
			// A TLS connection of its own, apart from the app's SocketManager connection.
			socket = SSLSocketFactory.getDefault().createSocket("www.server.example", 6260);
			Thread reader = new Thread(() -> {
				try {
					InputStream in = socket.getInputStream();
					ByteArrayOutputStream f = new ByteArrayOutputStream();
					// Frames end with a zero byte: bytes are gathered until one comes and only
					// then decoded as UTF-8, so multibyte characters stay whole; bytes after the
					// last zero are dropped when the stream ends.
					for (int b; (b = in.read()) != -1;) {
						if (b != 0) {
							f.write(b);
						} else {
							frames.add(f.toString("UTF-8"));
							f.reset();
						}
					}
				} catch (Exception e) {
					// closed
				}
			});
			// A daemon, so the reader blocked in read does not keep the JVM alive.
			reader.setDaemon(true);
			reader.start();
			// The constructor returns only after a frame starting "<LiRt" arrives, so the peer is
			// logged in before a test uses it.
			send("<Li N=\"" + user + "\" P=\"" + PasswordCipher.encrypt(password) + "\"/>");
			await("<LiRt");
		}

		void send(String xml) throws Exception {
			OutputStream out = socket.getOutputStream();
			// The framing the reader expects: an XML declaration, the element, then a zero byte.
			out.write(("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>" + xml).getBytes(StandardCharsets.UTF_8));
			out.write(0);
			out.flush();
		}

		/** The next frame that starts with the prefix, while the app runs. */
		String await(String prefix) {
			String[] got = new String[1];
			JobTest.await("the peer got " + prefix, () -> {
				// Frames that do not start with the prefix are taken off and lost: with "<A/>"
				// then "<LiRt/>" queued and prefix "<LiRt", the first poll leaves got[0] null and
				// the second sets it.
				for (String f; got[0] == null && (f = frames.poll()) != null;) {
					got[0] = f.startsWith(prefix) ? f : null;
				}
				return got[0] != null;
			});
			return got[0];
		}
	}
}
