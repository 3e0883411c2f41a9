package dszy.FenvaVel.service;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dszy.FenvaVel.util.PasswordValidator;
import app.libs.DowloadResultFlag;
import app.libs.HttpDownloader;

final class ResourceDownloadThread extends Thread {
    private final Handler handler;
    private final String path;
    final ResourceLoader loader;

    ResourceDownloadThread(ResourceLoader loader, Handler h, String url) {
        this.loader = loader;
        this.handler = h;
        this.path = url;
    }

    /**
     * Sends 200 before the download and 201 once the file is there. The filename is cut as in
     * ResourceLoader, so both look up the same Uri.
     */
    public final void run() {
        Log.i("load", "load start");
        Message msg = this.handler.obtainMessage(200, null);

        this.handler.sendMessage(msg);
        String filename = this.path.substring(this.path.lastIndexOf("/") + 1);
        DowloadResultFlag result = HttpDownloader.download(this.path, "/dszyFaxRoot", filename);
        Uri downloadUri = PasswordValidator.getFileUri(filename);

        // A failed download sends no 201, so the listener never hears that the file is available.
        // The Uri travels in msg.obj.
        if (result == DowloadResultFlag.FILE_CREATE_SUCCESSFUL || result == DowloadResultFlag.FILE_EXIST) {
            msg = this.handler.obtainMessage(201, downloadUri);
            this.handler.sendMessage(msg);
        }
    }
}
