// Stand-in for the QR scanner screen: no camera; decodes a host-provided frame image with zxing core.
// Frame: the image file at CaptureActivity.framePath, or else at system property "qr.frame".
// Decoded text -> RESULT_OK with extra "qr_scan_result"; no frame or no code found -> RESULT_CANCELED.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.util.BitmapLoader;

import java.io.File;
import java.util.Collections;

public class CaptureActivity extends Activity {
    public static String framePath;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        String path = framePath != null ? framePath : System.getProperty("qr.frame");
        String text = null;
        try {
            Bitmap b = path == null ? null : BitmapLoader.loadBitmap(this, Uri.fromFile(new File(path)), 1024, 1024);
            if (b != null) {
                int w = b.getWidth(), h = b.getHeight();
                int[] px = new int[w * h];
                b.getPixels(px, 0, w, 0, 0, w, h);
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            }
        } catch (Exception ignored) {
        }
        if (text == null) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", text));
        finish();
    }
}
