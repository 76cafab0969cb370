package com.dravelix.alsd.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.main.bean.params.WebUtilParams;
import com.dravelix.alsd.start.Host;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What a person does on the home screens in tests: taps, drags, reading texts, pages and dialogs. */
public final class Ui {
    private Ui() {
    }

    /** Taps a view and returns the screen it started (not run), or null. */
    public static Intent tap(View view) {
        PermissionConstants.lastClickTime = 0;
        view.performClick();
        Host.settle();
        ShadowActivity.IntentForResult started = shadowOf(Host.app()).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /** "title url" of the web screen an intent opens. */
    public static String page(Intent intent) {
        WebUtilParams params = (WebUtilParams) intent.getSerializableExtra("activity_normal_param");
        return params.getTitle() + " " + params.getUrl();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The showing dialog with this text, or null. */
    public static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** A finger drag from one height to another; answers are left queued. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, fromY + (toY - fromY) / 10, toY, toY};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
        }
    }
}
