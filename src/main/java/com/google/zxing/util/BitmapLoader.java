/*
 * Loads a Bitmap from a content or file Uri in two decode passes that share one
 * BitmapFactory.Options. readBitmapScale does a bounds-only pass that fills outWidth and
 * outHeight; loadBitmap picks a sample size from them and then calls readBitmapData to decode the
 * pixels. Each pass opens its own stream through the ContentResolver. A null Uri, an
 * android.resource Uri or any other scheme yields no size and a null bitmap.
 */
package com.google.zxing.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    /**
     * 通过图片url和指定大小加载bitmap，使用inSampleSize缩放来适配宽高容错
     *
     * @param reqWidth 目标宽度-容错于此宽度上下浮动
     * @param reqHeight 目标高度-容错于此高度上下浮动
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        readBitmapScale(context, uri, options);

        // Scale grows by one until both sides fit within 1.4 times the request; e.g. a 4000-wide
        // image with reqWidth 1000 needs 4000/scale <= 1400, so scale 2 (2000) fails and 3 (1333)
        // passes. If the bounds pass failed, outWidth and outHeight stay 0, so scale stays 1.
        int scale = 1;
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            if (options.outWidth / scale <= reqWidth || options.outWidth / scale <= (reqWidth * 1.4)) {
                if (options.outHeight / scale <= reqHeight || options.outHeight / scale <= (reqHeight * 1.4)) {
                    break;
                }
            }

            scale++;
        }

        // BitmapFactory may round a sample size that is not a power of two down, so the result can
        // be larger than the loop predicted.
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        // RGB_565 takes two bytes per pixel and drops alpha, which halves memory against
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = null;
        // Throwable is caught so that an OutOfMemoryError during the full decode also ends in a
        // null return.
        try {
            bitmap = readBitmapData(context, uri, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private static Bitmap readBitmapData(Context context, Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return null;
        }

        // Only the content and file schemes are decoded; resource Uris return null here, and other
        // schemes fall through to the null bitmap.
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {// android resource
            return null;
        }

        Bitmap bitmap = null;
        InputStream stream = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) // content
                || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) // file
        {
            try {
                stream = context.getContentResolver().openInputStream(uri);
                // Open or decode errors are swallowed, so the caller sees only null.
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            } catch (Exception e) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return bitmap;
    }

    private static void readBitmapScale(Context context, Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return;
        }

        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) // android resource
        {
            return;
        }

        InputStream stream = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) // content
                || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) // file
        {
            try {
                stream = context.getContentResolver().openInputStream(uri);
                // With inJustDecodeBounds set, the decoder only fills the size fields in options,
                // so the returned value is ignored.
                BitmapFactory.decodeStream(stream, null, options);
            } catch (Exception e) {
                Log.w("readBitmapScale", "Unable to open content: " + uri, e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

}
