/*
 * Turns download thread codes into listener progress on the Looper of the thread that built it:
 * 200 gives 0, 201 gives 100, and any other code is ignored.
 */
package dszy.FenvaVel.service;

import android.os.Handler;
import android.os.Message;

final class ResourceHandler extends Handler {
    private final ResourceListener listener;
    private final String path;
    final ResourceLoader loader;

    ResourceHandler(ResourceLoader loader, ResourceListener listener, String path) {
        this.loader = loader;
        this.listener = listener;
        this.path = path;
    }

    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 200: {
                this.listener.onProgress(0);
                break;
            }
            case 201: {
                this.listener.onProgress(100);
                break;
            }
        }
    }
}
