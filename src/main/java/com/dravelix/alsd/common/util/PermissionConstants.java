package com.dravelix.alsd.common.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.dravelix.alsd.main.context.AppContext;

import java.io.File;

/**
 * Runtime permission groups and the app's folders. The folders live in the app's external files
 * dir, which needs no storage permission.
 */
public class PermissionConstants {
    private static final String BASE_DIR = baseDir();

    /** 拍照图片目录 */
    public static final String imageDir = BASE_DIR + File.separator + "image";
    /** 启动页图片目录：HomePageActivity 下载写入，LaunchActivity 读取 */
    public static final String LAUNCH_IMAGE_DIR = BASE_DIR + File.separator + "launch";
    public static final String FILE_IMAGE_DIC = LAUNCH_IMAGE_DIR;

    /** 上次有效点击时间，见 AppContext.checkClickInterval */
    public static long lastClickTime;

    /** 活体检测 */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] SCAN_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    static {
        new File(LAUNCH_IMAGE_DIR).mkdirs();
    }

    private static String baseDir() {
        Context context = AppContext.getInstance();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.dravelix.alsd/files");
        }
        return dir.getPath();
    }
}
