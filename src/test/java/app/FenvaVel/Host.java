/*
 * Runs the app under Robolectric by doing what Android would: Host keeps a static back stack of
 * Screens, the other apps' screens that were asked for, and the started services; reset() clears
 * all of these between tests. run() moves the main looper on in 50 ms steps and calls pump() after
 * each step. pump() starts and stops services, turns the activity starts Robolectric recorded into
 * new Screens or outside requests, removes finishing screens and hands back their results, and
 * brings TabActivity tab screens up to date. Tests drive the app through launch, run, runUntil,
 * answer, back and menu, and read screens through texts. The nested shadow classes change how
 * spinner selection and SMS sending behave.
 */
package app.FenvaVel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.app.PendingIntent;
import android.telephony.SmsManager;
import android.widget.AbsSpinner;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Plays Android's part for the app under Robolectric: starts the activities and services the app
 * asks for, keeps the back stack and its lifecycle, hands results back, and runs the main looper
 * while the app's own threads talk to the stand-ins.
 */
public final class Host {

	/**
	 * One started activity, or (in outside) a request to another app with no controller; the
	 * caller's onActivityResult gets the result only when requestCode is 0 or more.
	 */
	static final class Screen {
		ActivityController<? extends Activity> controller;
		Activity caller;
		int requestCode;
		/** What another app's screen was asked for */
		Intent intent;
		/** A TabActivity's tab screens by tab tag, as its LocalActivityManager keeps them */
		final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<String, ActivityController<? extends Activity>>();
	}

	/**
	 * Bottom to top; the last entry is the top screen.
	 */
	static final List<Screen> stack = new ArrayList<Screen>();
	/** Screens of other apps the app asked for, latest last (caller and request code kept) */
	static final List<Screen> outside = new ArrayList<Screen>();
	/**
	 * One controller per Service class, so a second start of a running service only delivers
	 * another startCommand to the same instance.
	 */
	static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<Class<?>, ServiceController<? extends Service>>();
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
		// For a TabActivity this is the group, not the tab screen it shows; null when no screen is
		// open.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** Lets the app run for the given time: the main looper's clock and real time for its threads. */
	public static void run(long millis) {
		// One 50 ms step per 50 ms asked for, rounded up: 100 gives 2 steps and 30 gives one. The
		// 5 ms real sleep lets the app's own threads progress.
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
		// Polls in 50 ms steps and throws an AssertionError naming the actual top screen when the
		// time runs out.
		for (long t = 0; t < millis && !screen.isInstance(top()); t += 50) {
			run(50);
		}
		if (!screen.isInstance(top())) {
			throw new AssertionError("expected " + screen.getSimpleName() + " but the top screen is " + top());
		}
		return screen.cast(top());
	}

	/** The intent of the last screen of another app the app asked for (camera, gallery, dialer), or null. */
	public static Intent outside() {
		return outside.isEmpty() ? null : outside.get(outside.size() - 1).intent;
	}

	/** That other app's screen closes with this result, handed to the screen that asked for it. */
	public static void answer(int resultCode, Intent data) {
		// Always answers the latest request; with no request open, remove throws.
		Screen other = outside.remove(outside.size() - 1);
		result(other, resultCode, data);
		run(100);
	}

	/** Hands a closed screen's result to the screen that started it for one. */
	private static void result(Screen closed, int resultCode, Intent data) {
		// Plain starts use request code -1 and get no result; onActivityResult is protected, hence
		// the reflective call.
		if (closed.caller != null && closed.requestCode >= 0) {
			ReflectionHelpers.callInstanceMethod(Activity.class, closed.caller, "onActivityResult",
					ClassParameter.from(int.class, closed.requestCode), ClassParameter.from(int.class, resultCode),
					ClassParameter.from(Intent.class, data));
		}
	}

	/** Presses Back on the top screen. */
	public static void back() {
		top().onBackPressed();
		run(100);
	}

	/** Opens the top screen's options menu and taps the item, as the menu key and a tap do. */
	public static void menu(int itemId) {
		// A fresh menu is filled and prepared through the panel callbacks, so items the screen
		// hides in onPreparePanel are handled as on a device; an unknown id fails.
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
		// Top down, as Android tears a stack down; screens destroyed already throw, and that is
		// ignored.
		for (int i = stack.size() - 1; i >= 0; i--) {
			try {
				stack.get(i).controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already destroyed
			}
			destroyTabs(stack.get(i));
		}
		stack.clear();
		outside.clear();
		for (ServiceController<? extends Service> s : services.values()) {
			try {
				s.destroy();
			} catch (RuntimeException e) {
				// already destroyed
			}
		}
		services.clear();
	}

	/** The activity that the current tab of a TabActivity shows. */
	public static Activity tab(TabActivity parent) {
		// Runs one step first, so pump has switched to the newly chosen tab's screen.
		run(50);
		return parent.getCurrentActivity();
	}

	/**
	 * Order matters: services, then new activities, then finished ones, then tabs, so a screen
	 * that finishes right after starting another still hands back its result and restarts the
	 * right screen below.
	 */
	private static void pump() {
		Application app = app();
		Intent service;
		// Each started service is created once and then given startCommand with flags 0 and start
		// id 1.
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
		// Iterates over a copy, because self-stopped services are removed from the map inside the
		// loop.
		for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : new ArrayList<Map.Entry<Class<?>, ServiceController<? extends Service>>>(services.entrySet())) {
			if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
				services.remove(e.getKey()).destroy();
			}
		}
		List<IntentForResult> started = new ArrayList<IntentForResult>();
		// When the top is a group showing a tab, the tab screen is taken as the caller, so results
		// go to it and not to the group.
		Activity caller = top();
		if (caller instanceof ActivityGroup && ((ActivityGroup) caller).getCurrentActivity() != null) {
			caller = ((ActivityGroup) caller).getCurrentActivity(); // the tab screen shown starts it
		}
		Object instrumentation = Shadow.extract(ReflectionHelpers.callInstanceMethod(
				RuntimeEnvironment.getActivityThread(), "getInstrumentation"));
		IntentForResult next;
		// Drains the queue; adding at index 0 reverses the order the queue hands them out in.
		while ((next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null) {
			started.add(0, next);
		}
		// Clears the application's own queue of starts too, so the same starts are not seen again.
		shadowOf(app).clearNextStartedActivities();
		for (IntentForResult i : started) {
			open(i.intent, caller, i.requestCode);
		}
		// Walks top down so that removing an index does not skip the screens below it; a finishing
		// screen is destroyed with its tabs and its result goes to its caller.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.controller.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				s.controller.pause().stop().destroy();
				destroyTabs(s);
				result(s, shadowOf(s.controller.get()).getResultCode(), shadowOf(s.controller.get()).getResultIntent());
				// Only when the top screen went is the one below restarted and resumed, with its
				// current tab, as returning to it would do.
				if (wasTop && !stack.isEmpty()) {
					Screen below = stack.get(stack.size() - 1);
					below.controller.restart().resume();
					ActivityController<? extends Activity> tab = currentTab(below);
					if (tab != null) {
						tab.restart().resume();
					}
					show(below.controller.get());
				}
			}
		}
		for (Screen s : new ArrayList<Screen>(stack)) {
			tabs(s);
		}
	}

	/**
	 * Robolectric's TabHost only records its tabs; this starts the current tab's screen inside a
	 * TabActivity as Android's LocalActivityManager does (the first tab added is current), pauses
	 * the one it replaces, and makes it the group's getCurrentActivity().
	 */
	private static void tabs(Screen s) {
		// Only live TabActivities have tab screens to manage.
		if (!(s.controller.get() instanceof TabActivity) || s.controller.get().isFinishing()) {
			return;
		}
		TabActivity group = (TabActivity) s.controller.get();
		TabHost host = group.getTabHost();
		// Robolectric's TabHost shadow keeps the added specs in a private field, read here
		// reflectively.
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(host), "tabSpecs");
		if (specs.isEmpty()) {
			return;
		}
		// Before any tab is set current, getCurrentTab gives -1, and Math.max picks the first
		// spec.
		TabHost.TabSpec spec = specs.get(Math.max(0, host.getCurrentTab()));
		ActivityController<? extends Activity> current = currentTab(s), next = s.tabs.get(spec.getTag());
		// The same controller means the current tab has not changed.
		if (current != null && current == next) {
			return;
		}
		if (current != null) {
			current.pause();
		}
		if (next == null) {
			Intent intent = shadowOf(spec).getContentAsIntent();
			// The tab's screen is built from its spec's intent and fully set up; mParent is then
			// set, so its getParent() returns the group.
			next = Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent).setup();
			ReflectionHelpers.setField(Activity.class, next.get(), "mParent", group);
			s.tabs.put(spec.getTag(), next);
		} else {
			next.resume();
		}
		// Makes the new tab screen the group's current activity; pump reads this when choosing a
		// caller.
		shadowOf(group).setCurrentActivity(next.get());
	}

	/**
	 * Finds the controller whose activity the group shows now; null for a screen that is not an
	 * ActivityGroup or shows none of its recorded tabs.
	 */
	private static ActivityController<? extends Activity> currentTab(Screen s) {
		for (ActivityController<? extends Activity> c : s.tabs.values()) {
			if (s.controller.get() instanceof ActivityGroup && c.get() == ((ActivityGroup) s.controller.get()).getCurrentActivity()) {
				return c;
			}
		}
		return null;
	}

	private static void destroyTabs(Screen s) {
		for (ActivityController<? extends Activity> c : s.tabs.values()) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already destroyed
			}
		}
		s.tabs.clear();
	}

	/**
	 * Null for an implicit intent with no component or a class this process cannot load; open()
	 * treats either as another app's screen.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Pauses the screen below before the new one is set up and stops it afterwards, as Android
	 * does; a finishing screen below is not stopped.
	 */
	private static void open(Intent intent, Activity caller, int requestCode) {
		Class<?> cls = classOf(intent);
		if (cls == null || !Activity.class.isAssignableFrom(cls)) {
			Screen other = new Screen(); // another app's screen (camera, gallery, dialer, installer)
			other.intent = intent;
			other.caller = caller;
			other.requestCode = requestCode;
			outside.add(other);
			return;
		}
		Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.controller.pause();
			if (currentTab(below) != null) {
				currentTab(below).pause();
			}
		}
		Screen s = new Screen();
		s.controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
		s.caller = caller;
		s.requestCode = requestCode;
		stack.add(s);
		if (below != null && !below.controller.get().isFinishing()) {
			below.controller.stop();
			if (currentTab(below) != null) {
				currentTab(below).stop();
			}
		}
		tabs(s);
		show(s.controller.get());
	}

	/**
	 * Prints the screen and its texts only when print is set.
	 */
	private static void show(Activity a) {
		if (print) {
			System.out.println("[screen] " + a.getClass().getSimpleName() + " " + texts(a));
		}
	}

	/** The texts the screen shows */
	public static List<String> texts(Activity a) {
		List<String> texts = new ArrayList<String>();
		texts(a.getWindow().getDecorView(), texts);
		return texts;
	}

	/**
	 * Depth first, skipping any view that is not VISIBLE together with its whole subtree, and
	 * skipping empty texts; buttons and edit fields are TextViews too, so their texts are listed.
	 */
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

	/** Android's Spinner tells its listener of a new selection after layout, not inside setSelection as Robolectric's does. */
	@Implements(AbsSpinner.class)
	public static class AndroidSpinner extends ShadowAdapterView {
		@RealObject
		AbsSpinner spinner;

		@Implementation
		protected void setSelection(int position) {
			Reflector.reflector(Real.class, spinner).setSelection(position);
		}

		@ForType(AbsSpinner.class)
		interface Real {
			@Direct
			void setSelection(int position);
		}
	}

	/** Android's radio: keeps every SMS the app sends. */
	@Implements(SmsManager.class)
	public static class Radio extends ShadowSmsManager {
		/**
		 * Each entry is {recipient, text, sent intent}.
		 */
		public static final List<Object[]> sent = new ArrayList<Object[]>();

		@Implementation
		@Override
		protected void sendTextMessage(String to, String sc, String text, PendingIntent sentIntent, PendingIntent delivered) {
			super.sendTextMessage(to, sc, text, sentIntent, delivered);
			sent.add(new Object[] {to, text, sentIntent});
		}

		@Implementation
		@Override
		protected void sendMultipartTextMessage(String to, String sc, ArrayList<String> parts, ArrayList<PendingIntent> s,
				ArrayList<PendingIntent> d) {
			super.sendMultipartTextMessage(to, sc, parts, s, d);
			// The parts are joined back into one text; a multipart send has no sent intent to
			// keep.
			sent.add(new Object[] {to, String.join("", parts), null});
		}

		@Implementation
		protected ArrayList<String> divideMessage(String text) {
			return new ArrayList<String>(Arrays.asList(text));
		}
	}
}
