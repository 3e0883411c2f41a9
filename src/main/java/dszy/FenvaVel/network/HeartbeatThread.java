/*
 * Sends a heartbeat on the socket from SocketManager every 15 seconds, each one the fixed text
 * followed by a NUL terminator. The constructor takes the socket once, and run stops when the
 * socket is null.
 */
package dszy.FenvaVel.network;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

//发送心跳
public final class HeartbeatThread implements Runnable {
	
	private Socket socket;


	public HeartbeatThread() {
			try {
				this.socket = SocketManager.getSocket();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	@Override
	public final void run() {
		while (socket != null) {
			try {
				if (socket != null) {
					OutputStream outputStream = socket.getOutputStream();
					String heartbeatStr = "<m/>\0";//心跳内容
					byte[] buf = heartbeatStr.getBytes();
					outputStream.write(buf, 0, buf.length);
					outputStream.flush();
				}
				Log.i("SendHearbeat", "beat");
				Thread.sleep(15000);// 15秒
			} catch (Exception e) {
				Log.i("SendHearbeat", "pause to send heart beat");
				// If close throws, the socket stays set and the loop goes on sending.
				if (socket != null) {
					try {
						// Once closed and nulled, the loop ends.
						socket.close();
						socket=null;
					} catch (IOException e1) {
						Log.i("SendHearbeat", "to close socket failure");
						e1.printStackTrace();
					}
				}
			}
		}
	}

}
