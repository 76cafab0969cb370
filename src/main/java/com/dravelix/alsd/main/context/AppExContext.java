package com.dravelix.alsd.main.context;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

/**
 * 全局异常处理：记录崩溃日志（logcat 与 files/crash.log），再交给之前的默认处理器。
 */
public class AppExContext implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppExContext";

    private final Thread.UncaughtExceptionHandler previous;

    private AppExContext(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /**
     * Wraps the handler installed now; an already installed AppExContext is returned as is, so
     * repeated installs do not chain.
     */
    public static Thread.UncaughtExceptionHandler getAppExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        return current instanceof AppExContext ? current : new AppExContext(current);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        String trace = Log.getStackTraceString(e);
        Log.e(TAG, "Uncaught exception in thread " + thread.getName() + "\n" + trace);
        Context context = AppContext.getInstance();
        if (context != null) {
            try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "crash.log"), true)) {
                writer.write(new Date() + " [" + thread.getName() + "]\n" + trace + "\n");
            } catch (Throwable ignored) {
                // Logging must never hide the original crash.
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
