package com.dravelix.alsd.listener;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i;
import com.dravelix.alsd.common.listener.callback.DownloadListener;

/**
 * 下载回调，处理后进行自定义回调
 */

public class DownloadTaskListener extends i {
    private String tag;
    private DownloadListener listener;

    /**
     * The task argument is not kept; only listener and tag are stored, and tag is returned on
     * completion.
     */
    public DownloadTaskListener(DownloadListener listener, a_2 task, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    protected void k(a_2 task) {

    }

    @Override
    protected void g(a_2 task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void h(a_2 task, int soFarBytes, int totalBytes) {
    }

    /**
     * This callback reports through listener.error, the same as d, so both reach callers as
     * failures.
     */
    @Override
    protected void f(a_2 task, int soFarBytes, int totalBytes) {
        if (listener != null) {
            listener.error(task);
        }
    }

    // 下载完成
    @Override
    protected void b(a_2 task) {
        if (listener != null) {
            listener.completed(task, tag);
        }
    }

    // 下载出错
    @Override
    protected void d(a_2 task, Throwable e) {
        // Printed before the null check, so the trace appears even with no listener.
        e.printStackTrace();
        if (listener != null) {
            listener.error(task);
        }
    }
}
