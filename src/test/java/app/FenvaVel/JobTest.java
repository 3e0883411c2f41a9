package app.FenvaVel;

import android.content.Intent;
import android.widget.EditText;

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
}
