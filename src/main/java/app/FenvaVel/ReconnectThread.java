/*
 * Background thread that retries a server connection until one attempt gets through. Each round,
 * when the network is available, it replaces the socket through SocketManager and starts a
 * ReceiveThread feeding the service's dataHandler on a new thread saved in service.workerThread.
 * It then initialises device info and starts the connection with the saved credentials. Any
 * exception, or no network, leads to a 15-second sleep and another round.
 */
package app.FenvaVel;

import android.util.Log;

import dszy.FenvaVel.device.DeviceInfo;
import dszy.FenvaVel.network.ReceiveThread;
import dszy.FenvaVel.network.SocketManager;
import dszy.FenvaVel.service.ConnectionStarter;
import app.libs.NetworkUtil;

import java.net.Socket;

final class ReconnectThread extends Thread {
	private ReconnectThread(HandlerDataService service) {
		super();
		username = "";
		userpass = "";
		this.service = service;
	}

	ReconnectThread(HandlerDataService service, byte byte0) {
		this(service);
	}

	public final void run() {
		// Credentials are read once per run, so preference changes made during the retries are not
		// seen.
		username = service.prefs.getString("username", "");
		userpass = service.prefs.getString("userpass", "");
		do {
			if (NetworkUtil.isNetworkAvailable(service.appContext)) {
				DeviceInfo deviceinfo = new DeviceInfo(service.appContext);
				try {
					SocketManager.closeSocket();
					Socket socket = SocketManager.getSocket();
					if (socket == null) {
						Log.i("HandlerDataService", "socket equals null when the tye of net is changed.");
					} else {
						StringBuilder stringbuilder = (new StringBuilder())
								.append("the socket is connected when changing the net ");
						boolean flag = socket.isConnected();
						Log.i("HandlerDataService",
								stringbuilder.append(flag).toString());
					}
					ReceiveThread receivethread = new ReceiveThread(
							service.dataHandler);
					service.workerThread = new Thread(receivethread);
					service.workerThread.start();
					deviceinfo.init();
					ConnectionStarter.startConnection(username, userpass);
					Log.i("HandlerDataService", "breaked");
					// This break is the only way out of the loop, reached only when every step
					// above completed without throwing.
					break;
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}

			try {
				Thread.sleep(15000L);
				continue;
			} catch (InterruptedException interruptedexception) {
				Log.i("HandlerDataService",
						"the reconnecting thread is sleeping");
				interruptedexception.printStackTrace();
			}
			continue;
		} while (true);
	}

	String username;
	String userpass;
	final HandlerDataService service;
}
