package com.fennovel.hddparent.interfaces;

import java.io.File;

/**
 * Progress and outcome of an app update download, reported on the main thread.
 */
public interface IOnUpdatingListener {
    /**
     * @param progress percent, 0 to 100
     */
    void onDownloadProgress(long bytesWritten, long totalSize, int progress);

    void onUpdateFailed(String why);

    void onDownloadComplete(File downloadFile);
}
