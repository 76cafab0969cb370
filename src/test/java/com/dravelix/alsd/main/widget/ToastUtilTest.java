/*
 * Checks that ToastUtil.showShort, called from a plain thread with no Looper, returns at once and
 * the toast still appears once the main looper runs.
 */
package com.dravelix.alsd.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravelix.alsd.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    @Test
    public void shortToastFromAThreadWithoutLooperShowsOnTheMainThreadAndTheThreadGoesOn() throws Exception {
        Thread worker = new Thread(() -> ToastUtil.showShort(Host.app(), "后台"));
        worker.start();
        // join waits at most 3 s, so a worker still alive afterwards would mean showShort blocked
        // or looped on that thread.
        worker.join(3000);
        assertFalse(worker.isAlive());
        // Runs the main looper's pending work, which is where the toast is expected to have been
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("后台", ShadowToast.getTextOfLatestToast());
    }
}
