/*
 * Drives the app's floating status window end to end under Robolectric, against the in-process
 * StubServer. Each test logs a seeded user in, gives that user a two-minute PC session and goes
 * home, which puts the window on screen. The tests then change the stub's session state and let a
 * minute pass with Host.idleFor(60000), to see whether the window's polling picks up the change,
 * stops, or removes the window. overlay() finds the window among the views held by the shadowed
 * WindowManager, and touch() feeds it raw motion events for the drag and tap checks.
 */
package com.dravelix.alsd.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.home.activity.UtilWebActivity_;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.widget.FloatingWindow;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class StatusServiceTest {
    private static final String PHONE = "13800000001";

    /** The floating window on screen, or null. */
    public static View overlay() {
        Object wm = Host.app().getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's shadow of the window manager lists the views added to it. The floating
        // window is recognised by its root layout id, so null means it was never shown or has been
        // removed.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.getId() == R.id.overWindowLayout) {
                return v;
            }
        }
        return null;
    }

    /**
     * Edits the live stub user directly, so the app only sees the change on its next poll. The
     * stub reports (now - pcSince) / 60000 as whole minutes, so session(2) sets the start about
     * 125000 ms back, which reads as 2.
     */
    private static void session(int minutes) {
        StubServer.User u = StubServer.user(PHONE);
        u.pcId = "PC-01";
        u.pcSince = System.currentTimeMillis() - minutes * 60000L - 5000;
    }

    /**
     * Sends one synthetic event straight to the view's dispatchTouchEvent, with down time and
     * event time both 0 and no meta state.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Before
    public void setUp() throws Exception {
        // FloatingWindow is dismissed through a static call, so a window left over from an earlier
        // test is cleared before the host is rebuilt.
        FloatingWindow.dismiss();
        Host.setUp();
        // The token is stored first, so status polling runs as this user. With no user, the stub's
        // USE_PC_STATE answer is state 0, which hides the window (see the third test).
        AppContext.getInstance().setToken(StubServer.login(PHONE));
        // The session must exist before Host.home(), because the first test reads "2`" right after
        // setup without letting any time pass.
        session(2);
        Host.home();
    }

    @Test
    public void windowShowsTimePollsDragsAndTapOpensUseStatus() {
        View window = overlay();
        // The label is the whole-minute count followed by a backtick.
        assertEquals("2`", ((TextView) window.findViewById(R.id.timeStr)).getText().toString());
        // Changing the stub alone shows nothing until the window polls again, which a minute of
        // idle time is expected to bring about.
        session(7);
        Host.idleFor(60000);
        assertEquals("7`", ((TextView) window.findViewById(R.id.timeStr)).getText().toString());

        // lp is read once and its fields are checked after the drag, so the drag must update this
        // same LayoutParams object in place.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        int x = lp.x;
        // A drag of 90 by 30 from the origin is expected to move x by exactly 30 and leave y at
        // 10. Being a drag, it must start no activity.
        touch(window, MotionEvent.ACTION_DOWN, 0, 0);
        touch(window, MotionEvent.ACTION_MOVE, 90, 30);
        touch(window, MotionEvent.ACTION_UP, 90, 30);
        assertEquals(x + 30, lp.x);
        assertEquals(10, lp.y);
        assertNull(Host.next());

        // A down and an up at the same point count as a tap: the window is removed and the
        // use-status web page opens, and its title is checked below.
        touch(window, MotionEvent.ACTION_DOWN, 5, 5);
        touch(window, MotionEvent.ACTION_UP, 5, 5);
        assertNull(overlay());
        Host.next();
        UtilWebActivity_ page = (UtilWebActivity_) Host.top();
        assertEquals("上机状态", ((TextView) page.findViewById(R.id.head_title)).getText().toString());
    }

    @Test
    public void destroyedServicePollsNoMore() {
        // Only onDestroy is called here. The window stays on screen, since overlay() is
        // dereferenced below, but its label must keep "2`" even though the stub now reports 7
        // minutes.
        Host.statusService.onDestroy();
        session(7);
        Host.idleFor(60000);
        assertEquals("2`", ((TextView) overlay().findViewById(R.id.timeStr)).getText().toString());
    }

    @Test
    public void stateZeroOtherAppOrStopMessageHideWindowAndStopPolling() throws Exception {
        // With the session ended, the stub answers usePcState 0, and after the next poll the
        // window must be gone.
        StubServer.endSession(PHONE);
        Host.idleFor(60000);
        assertNull(overlay());
        // A new session does not bring the window back, which shows that state 0 also stopped the
        // polling.
        session(3);
        Host.idleFor(60000);
        assertNull(overlay());

        // Switching to the mine tab and letting the UI settle shows the window again. The next
        // check relies on polling running once more after this.
        Host.top().findViewById(R.id.rbt_mine).performClick();
        Host.settle();
        assertNotNull(overlay());
        ComponentName home = Host.top().getComponentName();
        // When another app's component is on top, the next poll removes the window, and going back
        // home does not restore it.
        Host.top(new ComponentName("com.other.app", "com.other.app.Main"));
        Host.idleFor(60000);
        assertNull(overlay());
        Host.top(home);
        Host.idleFor(60000);
        assertNull(overlay());

        // The rbt_sur tab shows the window again. A message with what 1 sent to the service's
        // messenger must then hide it within a minute.
        Host.top().findViewById(R.id.rbt_sur).performClick();
        Host.settle();
        assertNotNull(overlay());
        Host.statusService.messenger.send(Message.obtain(null, 1));
        Host.idleFor(60000);
        assertNull(overlay());
    }
}
