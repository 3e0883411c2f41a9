/*
 * Receives status codes from the image upload thread on the Looper of the thread that called
 * FileUploadManager.sendImage. It turns them into listener progress and, on success, also starts
 * the contact message for the image.
 */
package dszy.FenvaVel.service;

import android.os.Handler;
import android.os.Message;

import dszy.FenvaVel.task.ContactMessageTask;

/**
 * Maps upload-thread codes to listener progress: 300 gives 0, 301 gives 100 and 302 gives -1.
 * After 301 or 302 the manager takes the next upload.
 */
final class ImageUploadHandler extends Handler {
    private final int cid;
    private final String filePath;
    private final UploadListener listener;
    final FileUploadManager manager;
    private final String phone;
    private final int toCid;

    ImageUploadHandler(FileUploadManager uploadManager, UploadListener l,
                              int cid, int toCid, String phone, String filePath) {
        this.manager = uploadManager;
        this.listener = l;
        this.cid = cid;
        this.toCid = toCid;
        this.phone = phone;
        this.filePath = filePath;
    }

    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 300: {
                this.listener.onProgress(0);
                break;
            }
            // The contact message is started before the listener hears 100. filePath here is the
            // relative name rather than the sdcard path, the same name the upload thread writes
            // into its header.
            case 301: {
                (new ContactMessageTask(cid, toCid, phone, filePath, "image")).start();
                this.listener.onProgress(100);
                manager.busy = false;
                break;
            }
            case 302: {
                this.listener.onProgress(-1);
                manager.busy = false;
                break;
            }
        }
    }

}
