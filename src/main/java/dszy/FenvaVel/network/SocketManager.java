package dszy.FenvaVel.network;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public final class SocketManager {

    private static Socket clientSocket = null;
    private static final Object lock = new Object();

    public static Socket getSocket() throws IOException {
        if(clientSocket == null) {
            Log.i("BuildsConnection", "clientSocket == null");
            synchronized (lock) {
                if (clientSocket == null) {
                    Log.i("test", "ip: start to get the ip");
                    InetAddress ip = InetAddress.getByName("www.server.example");
                    clientSocket = new Socket(ip, 6260);
                    clientSocket.setKeepAlive(true);
                }
            }
        }
        return clientSocket;
    }

    public static void closeSocket() {
        if (clientSocket != null) {
            synchronized (lock) {
                if (clientSocket != null) {
                    if (!clientSocket.isClosed()) {
                        try {
                            clientSocket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.i("socket", "socket is closed");
                    }
                    clientSocket = null;
                }
            }
        }
    }

}
