package app.FenvaVel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.Service;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;


import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Plays Android's part for the app under Robolectric: starts the activities and services the app
 * asks for, keeps the back stack and its lifecycle, hands results back, and runs the main looper
 * while the app's own threads talk to the stand-ins.
 */
public final class Host {

	static final class Screen {
		ActivityController<? extends Activity> controller;
		Activity caller;
		int requestCode;
	}

	static final List<Screen> stack = new ArrayList<Screen>();
	static final List<ActivityController<? extends Activity>> tabChildren = new ArrayList<ActivityController<? extends Activity>>();
	static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<Class<?>, ServiceController<? extends Service>>();
	static final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<String, ActivityController<? extends Activity>>();
	/** Prints each screen the app reaches, with its visible texts */
	static boolean print;

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity the intent names, as the launcher or another app would. */
	public static Activity launch(Intent intent) {
		open(intent, null, -1);
		return top();
	}

	public static Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** Lets the app run for the given time: the main looper's clock and real time for its threads. */
	public static void run(long millis) {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			pump();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs until the top screen is of the given class, or fails after the given time. */
	public static <T extends Activity> T runUntil(Class<T> screen, long millis) {
		for (long t = 0; t < millis && !screen.isInstance(top()); t += 50) {
			run(50);
		}
		if (!screen.isInstance(top())) {
			throw new AssertionError("expected " + screen.getSimpleName() + " but the top screen is " + top());
		}
		return screen.cast(top());
	}

	/** Presses Back on the top screen. */
	public static void back() {
		top().onBackPressed();
		run(100);
	}

	/** Opens the top screen's options menu and taps the item, as the menu key and a tap do. */
	public static void menu(int itemId) {
		Activity a = top();
		Menu menu = new RoboMenu(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		MenuItem item = menu.findItem(itemId);
		if (item == null) {
			throw new AssertionError(a.getClass().getSimpleName() + " shows no menu item " + itemId);
		}
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		run(100);
	}

	/** Finishes every screen and stops every service, between tests. */
	public static void reset() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			try {
				stack.get(i).controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already destroyed
			}
		}
		stack.clear();
		for (ActivityController<? extends Activity> c : tabChildren) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already destroyed
			}
		}
		tabChildren.clear();
		for (ServiceController<? extends Service> s : services.values()) {
			try {
				s.destroy();
			} catch (RuntimeException e) {
				// already destroyed
			}
		}
		services.clear();
		for (ActivityController<? extends Activity> t : tabs.values()) {
			t.pause().stop().destroy();
		}
		tabs.clear();
	}

	/**
	 * The activity that the current tab of a TabActivity shows, started on first use from the
	 * tab's intent (Robolectric does not run the LocalActivityManager).
	 */
	public static Activity tab(TabActivity parent) {
		Intent intent = shadowOf(shadowOf(parent.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		String key = System.identityHashCode(parent) + "/" + intent.getComponent().getClassName();
		if (!tabs.containsKey(key)) {
			tabs.put(key, Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent).setup());
		}
		return tabs.get(key).get();
	}

	private static void pump() {
		Application app = app();
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
				ServiceController<? extends Service> c = services.get(cls);
				if (c == null) {
					c = Robolectric.buildService(cls, service).create();
					services.put(cls, c);
				}
				c.withIntent(service).startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		while ((service = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> c = services.remove(classOf(service));
			if (c != null) {
				c.destroy();
			}
		}
		for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : new ArrayList<Map.Entry<Class<?>, ServiceController<? extends Service>>>(services.entrySet())) {
			if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
				services.remove(e.getKey()).destroy();
			}
		}
		List<IntentForResult> started = new ArrayList<IntentForResult>();
		Activity caller = top();
		Object instrumentation = Shadow.extract(ReflectionHelpers.callInstanceMethod(
				RuntimeEnvironment.getActivityThread(), "getInstrumentation"));
		IntentForResult next;
		while ((next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null) {
			started.add(0, next);
		}
		shadowOf(app).clearNextStartedActivities();
		for (IntentForResult i : started) {
			open(i.intent, caller, i.requestCode);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.controller.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				s.controller.pause().stop().destroy();
				if (s.caller != null && s.requestCode >= 0) {
					ReflectionHelpers.callInstanceMethod(Activity.class, s.caller, "onActivityResult",
							ClassParameter.from(int.class, s.requestCode),
							ClassParameter.from(int.class, shadowOf(s.controller.get()).getResultCode()),
							ClassParameter.from(Intent.class, shadowOf(s.controller.get()).getResultIntent()));
				}
				if (wasTop && !stack.isEmpty()) {
					Screen below = stack.get(stack.size() - 1);
					below.controller.restart().resume();
					show(below.controller.get());
				}
			}
		}
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (Exception e) {
			return null;
		}
	}

	private static void open(Intent intent, Activity caller, int requestCode) {
		Class<?> cls = classOf(intent);
		if (cls == null || !Activity.class.isAssignableFrom(cls)) {
			return; // another app's screen (camera, gallery, dialer, installer)
		}
		Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.controller.pause();
		}
		Screen s = new Screen();
		s.controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
		s.caller = caller;
		s.requestCode = requestCode;
		stack.add(s);
		if (below != null && !below.controller.get().isFinishing()) {
			below.controller.stop();
		}
		show(s.controller.get());
	}

	private static void show(Activity a) {
		if (print) {
			List<String> texts = new ArrayList<String>();
			texts(a.getWindow().getDecorView(), texts);
			System.out.println("[screen] " + a.getClass().getSimpleName() + " " + texts);
		}
	}

	/** The texts the screen shows */
	public static List<String> texts(Activity a) {
		List<String> texts = new ArrayList<String>();
		texts(a.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * Tab screens whose tabs hold activities (TabActivity with TabSpec.setContent(Intent)): with
	 * these shadows (@Config(shadows = {Host.TabScreen.class, Host.Tabs.class, Host.Tab.class,
	 * Host.TabChildren.class})) the tab host is the real one in the screen's layout, as on Android,
	 * and each tab's activity is started and its window shown in the tab content.
	 */
	@Implements(TabActivity.class)
	public static class TabScreen extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Tabs extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Tab {
	}

	@Implements(LocalActivityManager.class)
	public static class TabChildren {
		private final Map<String, Activity> started = new HashMap<String, Activity>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			current = started.get(id);
			if (current == null) {
				ActivityController<? extends Activity> c = Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent)
						.create().start().postCreate(null).resume(); // shown in the tab, not in a window of its own
				tabChildren.add(c);
				current = c.get();
				started.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}
}
