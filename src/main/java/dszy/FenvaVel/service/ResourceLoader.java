/*
 * Looks up a resource by the last path segment of its URL. If that file exists under
 * sdcard/dszyFaxRoot, the listener hears 100 at once and its Uri is returned. Otherwise a
 * background download starts and null is returned.
 */
package dszy.FenvaVel.service;

import android.net.Uri;

import dszy.FenvaVel.util.PasswordValidator;

import java.io.File;

public final class ResourceLoader {

    public final Uri loadResource(String url, ResourceListener l) {
        // For example, a/b/c.png gives c.png, and a URL without a slash is used whole, since
        // lastIndexOf returns -1.
        String filename = url.substring(url.lastIndexOf("/") + 1);
        Uri downloadUri = PasswordValidator.getFileUri(filename);
        try {
            if(new File("sdcard/dszyFaxRoot/", filename).exists()) {
                l.onProgress(100);
                return downloadUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // not cached locally: download it in the background
        ResourceHandler h = new ResourceHandler(this, l, url);
        Thread t = new ResourceDownloadThread(this, h, url);

        t.start();
        return null;
    }
}
