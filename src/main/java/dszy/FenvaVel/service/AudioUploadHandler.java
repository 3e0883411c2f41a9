package dszy.FenvaVel.service;

import android.os.Handler;
import android.os.Message;

/**
 * Maps codes to listener progress: 400 gives 0, 401 gives 100 and 402 gives -1. Other codes are
 * ignored. After 401 or 402 the manager takes the next upload.
 */
final class AudioUploadHandler extends Handler {
    private final UploadListener listener;
    final FileUploadManager manager;

    AudioUploadHandler(FileUploadManager uploadManager, UploadListener l) {
        this.manager = uploadManager;
        this.listener = l;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 400: {
                this.listener.onProgress(0);
                break;
            }
            case 401: {
                this.listener.onProgress(100);
                manager.busy = false;
                break;
            }
            case 402: {
                this.listener.onProgress(-1);
                manager.busy = false;
                break;
            }
        }
    }

}
