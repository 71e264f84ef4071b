package com.easefun.polyvsdk;

/**
 * Replacement written for this project: stands in for the Polyv video SDK's download listener
 * (com.easefun.polyvsdk), which no registry serves. Only the members the app calls. Every call
 * comes on the main thread.
 */
public interface PolyvDownloadProgressListener {

    /**
     * current bytes of total have been saved.
     */
    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(PolyvDownloaderErrorReason errorReason);
}
