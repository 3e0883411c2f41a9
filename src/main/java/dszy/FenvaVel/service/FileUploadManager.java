/*
 * Starts image and audio uploads one at a time, guarded by busy, which the handler of each upload
 * clears once it has reported success or failure.
 */
package dszy.FenvaVel.service;

public final class FileUploadManager {

    // set while an upload runs; further requests are ignored until its result has been handled
    volatile boolean busy;

    /**
     * A call made while busy is set starts nothing, and its listener is never called. Both methods
     * build their handler on the calling thread, so that thread needs a Looper.
     */
    public final void sendImage(int cid, int toCid, String filePath, String phone, UploadListener l) {
        String localPath;
        localPath = "sdcard/dszyFaxRoot/" + filePath;
        ImageUploadHandler h = new ImageUploadHandler(this, l, cid, toCid, phone, filePath);
        if (busy == false) {
            busy = true;
           new ImageUploadThread(this, h, localPath, cid, filePath).start();
        }
    }

    public final void sendAudio(int cid, int toCid, String phone, String fileName, UploadListener l) {
        String localPath;
        localPath = "sdcard/dszyFaxRoot/" + fileName;
        AudioUploadHandler h = new AudioUploadHandler(this, l);
        if (busy == false) {
            busy = true;
            new AudioUploadThread(this, localPath, h, cid, fileName, toCid, phone).start();
        }
    }

}
