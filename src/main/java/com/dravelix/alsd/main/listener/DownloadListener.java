package com.dravelix.alsd.main.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Receives download outcomes; only completed also gets the download key.
 */
public interface DownloadListener {
    void completed(BaseDownloadTask task, String downloadKey);
    void error(BaseDownloadTask task);
}
