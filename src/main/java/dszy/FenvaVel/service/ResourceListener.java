/*
 * Receives download progress: 0 when the download starts, and 100 once the file is available.
 */
package dszy.FenvaVel.service;

public interface ResourceListener {

    void onProgress(int progress);

}
