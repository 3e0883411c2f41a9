package app.FenvaVel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import dszy.FenvaVel.network.SocketManager;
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
		Host.reset();
		SocketManager.closeSocket();
		HandlerDataService.running = false;
		NetStatuReciever.networkState = "non";
	}

	/** Starts the app from its launcher screen and goes on to the login screen, as a user does. */
	static LoginActivity loginScreen() {
		Host.launch(new Intent(Host.app(), BootScreen.class));
		Host.runUntil(Wizard.class, 60000).findViewById(R.id.wiard_login).performClick();
		return Host.runUntil(LoginActivity.class, 2000);
	}

	/** Logs in on the login screen, as a user does. */
	protected MainActivity login(String account, String password) {
		LoginActivity login = loginScreen();
		((EditText) login.findViewById(R.id.txtUserName)).setText(account);
		((EditText) login.findViewById(R.id.txtUserPass)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return Host.runUntil(MainActivity.class, 60000);
	}

	/** Presses a function of the main screen's grid. */
	static void open(MainActivity main, int label) {
		GridView grid = (GridView) main.findViewById(R.id.gvFuncList);
		for (int i = 0; i < grid.getCount(); i++) {
			if (main.getString(label).equals(((Map<?, ?>) grid.getItemAtPosition(i)).get("itemText"))) {
				grid.performItemClick(null, i, i);
			}
		}
		Host.run(100);
	}

	/** Lets the app run until done holds, or fails after twenty seconds of real time. */
	static void await(String what, BooleanSupplier done) {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Host.run(50)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
		}
	}

	/** The dialog shown last. */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs until the dialog shown last, not a progress dialog, has this title or message, and returns it. */
	static AlertDialog dialog(String text) {
		await("a dialog " + text + ", top screen " + Host.top(), () -> dialog() != null && dialog().isShowing() && !(dialog() instanceof ProgressDialog)
				&& (text.equals(String.valueOf(shadowOf(dialog()).getTitle())) || text.equals(String.valueOf(shadowOf(dialog()).getMessage()))));
		return dialog();
	}

	/** Presses a button of the dialog, lets the app run, and returns the dialog's message. */
	static String press(AlertDialog d, int button) {
		String message = String.valueOf(shadowOf(d).getMessage());
		d.getButton(button).performClick();
		Host.run(1500);
		return message;
	}
}
