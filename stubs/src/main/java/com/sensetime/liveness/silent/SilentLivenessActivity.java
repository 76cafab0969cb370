// Stand-in for the SenseTime silent liveness screen: no camera; the host provides the frame.
// Frame: the image file at SilentLivenessActivity.framePath, or else at system property "liveness.frame".
// It is stored in SimpleImageStore and the result is RESULT_OK with extra "result_image_key"; no readable frame -> RESULT_CANCELED.
package com.sensetime.liveness.silent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sensetime.liveness.silent.util.SimpleImageStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SilentLivenessActivity extends Activity {
    public static String framePath;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        String path = framePath != null ? framePath : System.getProperty("liveness.frame");
        Bitmap frame = null;
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                frame = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
        }
        if (frame == null) {
            setResult(RESULT_CANCELED);
        } else {
            String key = "silent_liveness_" + System.nanoTime();
            SimpleImageStore.getInstance().put(key, frame);
            setResult(RESULT_OK, new Intent().putExtra("result_image_key", key));
        }
        finish();
    }
}
