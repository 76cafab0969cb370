package com.dravelix.alsd.main.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Receives download outcomes; only completed also gets the file path.
 */
public interface DownloadListener {
    void completed(BaseDownloadTask task, String path);
    void error(BaseDownloadTask task);
}
