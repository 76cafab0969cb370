/*
 * Adapts FileDownloader callbacks to the app's DownloadListener. Completion is passed on with the
 * tag given at construction, so one listener can tell tasks apart, while pause and error both
 * arrive as listener.error. Warn, pending and progress do nothing. With a null listener, only
 * error's stack trace printing remains.
 */
package com.dravelix.alsd.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.dravelix.alsd.main.listener.DownloadListener;

/**
 * 下载回调，处理后进行自定义回调
 */

public class DownloadTaskListener extends FileDownloadListener {
    private String tag;
    private DownloadListener listener;

    public DownloadTaskListener(DownloadListener listener, BaseDownloadTask task, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    /**
     * Byte counts are dropped here, so callers see no progress between start and completion.
     */
    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    /**
     * This callback reports through listener.error, the same as error, so both reach callers as
     * failures.
     */
    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (listener != null) {
            listener.error(task);
        }
    }

    // 下载完成
    @Override
    protected void completed(BaseDownloadTask task) {
        if (listener != null) {
            listener.completed(task, tag);
        }
    }

    // 下载出错
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        e.printStackTrace();
        if (listener != null) {
            listener.error(task);
        }
    }
}
