package app.FenvaVel;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandIns;

/**
 * The start. Android is the host of this app; here Robolectric is, with the test helper Host in
 * the part of Android's activity manager. It starts the server stand-ins, launches the
 * manifest's launcher activity, lets the app run and prints each screen it reaches with its
 * visible texts. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		StandIns.start();
		Host.print = true;
		Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
		Host.launch(launcher);
		// start.millis is read as a system property; when absent or not a number, 8000 is used.
		Host.run(Long.getLong("start.millis", 8000));
	}
}
