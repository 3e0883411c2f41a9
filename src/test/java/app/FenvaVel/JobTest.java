package app.FenvaVel;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

	/** Starts the app from its launcher screen and logs in on the login screen, as a user does. */
	protected MainActivity login(String account, String password) {
		Host.launch(new Intent(Host.app(), BootScreen.class));
		Host.runUntil(Wizard.class, 60000).findViewById(R.id.wiard_login).performClick();
		LoginActivity login = Host.runUntil(LoginActivity.class, 2000);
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

	/** Lets the app run until done holds, or fails after ten seconds of real time. */
	static void await(String what, BooleanSupplier done) {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Host.run(50)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
		}
	}
}
