/*
 * Each public method starts a new thread that writes one XML request to the socket taken from
 * SocketManager when the service was built, and returns without waiting for it to finish.
 */
package dszy.FenvaVel.service;

import android.util.Log;

import dszy.FenvaVel.network.SocketManager;

import java.io.IOException;
import java.net.Socket;

public final class BindPhoneService {

    Socket socket = null;

    /**
     * Throws if SocketManager cannot supply a socket, so no request method can be called without
     * one.
     */
    public BindPhoneService() throws IOException {
        socket = SocketManager.getSocket();
    }

    public final void requestBindNumber(int cid) {
        new RequestBindNumberThread(this, cid).start();
    }

    public final void requestValidateCode(int cid, String phone) {
        new RequestValidateCodeThread(this, cid, phone).start();
    }

    public final void bindPhone(int cid, String phone, String vc) {
        new BindPhoneThread(this, cid, phone, vc).start();
    }

    public final void updateBindPhone(int cid, String phone, String loginName, int updateType) {
        Log.i("BindPhoneService", "param: >>>>>> " + cid +"," + phone + "," + loginName + "," + updateType);
        new UpdateBindPhoneThread(this, cid , phone, loginName, updateType).start();
    }

}
