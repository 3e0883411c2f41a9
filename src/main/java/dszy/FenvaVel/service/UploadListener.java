/*
 * Receives upload results as progress: 100 on success and -1 on failure, and image uploads also
 * report 0 when they start.
 */
package dszy.FenvaVel.service;

public interface UploadListener {
    void onProgress(int progress);
}
