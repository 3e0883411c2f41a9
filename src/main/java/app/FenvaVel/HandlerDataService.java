/*
 * Long-running service with no binding. onCreate starts a background HandlerThread whose looper
 * runs ServiceHandler as dataHandler, runs ReceiveThread on a separate thread with that handler,
 * and starts ContactsService. The static instance, running and exitFlag are shared with other
 * classes; exitFlag is cleared by the exit screens. The static helpers set the connection flags
 * and register a connectivity receiver. onDestroy quits the looper, which ends the handler thread.
 */
package app.FenvaVel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import dszy.FenvaVel.network.ReceiveThread;

public class HandlerDataService extends Service {

	public static boolean running = false;
	public static boolean exitFlag = false;
	/**
	 * The looper is volatile because it is set in onCreate and read in onDestroy.
	 */
	private volatile Looper looper;
	Handler dataHandler;
	Handler leaveWordHandler;
	Handler contactHandler;
	Handler faxHandler;
	Handler requestHandler;
	Handler sendFaxHandler;
	Handler findPwdHandler;
	Handler bindHandler;
	Handler faxListHandler;

	Handler chatsHandler;
	Handler registUserHandler;
	Handler bootHandler;
	Handler rechargeHandler;
	Handler registHandler;
	/**
	 * Handler slots that other classes fill, so the service can reach each screen's handler.
	 */
	Handler loginActivityHandler, xuFuWuHandler;
	SharedPreferences prefs;
	Thread workerThread;

	static HandlerDataService instance;

	Context appContext;
	boolean netReceiverRegistered = false;
	boolean heartbeatStarted = false;

	volatile boolean stopped = false;
	Intent serviceIntent;

	// Listens for connectivity changes and reports them to the given handler
	static void registerNetReceiver(HandlerDataService service, Handler handler) {
		NetStatuReciever reciever = new NetStatuReciever(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		service.registerReceiver(reciever, filter);
	}

	static void setNetReceiverRegistered(HandlerDataService service) {
		service.netReceiverRegistered = true;
	}

	static void setHeartbeatStarted(HandlerDataService service) {
		service.heartbeatStarted = true;
	}

	static void clearStopped(HandlerDataService service) {
		service.stopped = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound, only started.
		return null;
	}

	@Override
	public void onCreate() {
		appContext = getApplicationContext();
		prefs = getSharedPreferences("dszy_fax", Context.MODE_PRIVATE);
		HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		instance = this;
		// getLooper blocks until the thread has prepared its looper, so the handler built next
		// always gets a live looper.
		looper = thread.getLooper();
		dataHandler = new ServiceHandler(this, looper);
		// ReceiveThread is given dataHandler, whose messages run on the background looper thread
		// rather than the main thread.
		ReceiveThread rt = new ReceiveThread(dataHandler);
		workerThread = new Thread(rt);
		workerThread.start();
		serviceIntent = new Intent(appContext, ContactsService.class);
		startService(serviceIntent);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		looper.quit();
		Log.i("HandlerDataService", "HandlerDataService close");
		super.onDestroy();
	}
}
