package com.dravelix.alsd.main.listener;

import com.liulishuo.filedownloader.a_2;

/**
 * Receives download outcomes; only completed also gets the file path.
 */
public interface DownloadListener {
    void completed(a_2 task, String path);
    void error(a_2 task);
}
