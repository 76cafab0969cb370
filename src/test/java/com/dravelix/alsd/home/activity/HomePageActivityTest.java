/*
 * Robolectric tests of the home screen. The first opens home with notifications off and walks
 * through its startup dialogs: the upgrade and notification prompts, then the back-key exit
 * prompt. It also checks that raising the installed version code to 2 leaves a new home without
 * either prompt. The second checks tab switching, the bus event that returns to the home tab, and
 * that the nearby-shops tab opens its web page only once a location fix exists.
 */
package com.dravelix.alsd.home.activity;

import static com.dravelix.alsd.home.Ui.dialog;
import static com.dravelix.alsd.home.Ui.page;
import static com.dravelix.alsd.home.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.dravelix.alsd.R;
import com.dravelix.alsd.home.bean.params.RusResultInfo;
import com.dravelix.alsd.home.fragment.HomeFragment_;
import com.dravelix.alsd.home.fragment.MineFragment_;
import com.dravelix.alsd.listener.UpgradeExitClickListener;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.context.RxBus;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void firstOpenAsksForNotificationsUpgradeOnlyWhenHigherBackAsksToExit() {
        shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        HomePageActivity home = (HomePageActivity) Host.home();
        android.app.Dialog upgrade = dialog("发现新版本 1.1.0");
        // The upgrade prompt's confirm button carries an UpgradeExitClickListener, while cancel
        // only closes the prompt.
        assertTrue(shadowOf((android.view.View) upgrade.findViewById(R.id.btnConfirm)).getOnClickListener() instanceof UpgradeExitClickListener);
        upgrade.findViewById(R.id.btnCancel).performClick();
        assertFalse(upgrade.isShowing());
        dialog("检测到您还没有打开通知是否去打开").findViewById(R.id.btnConfirm).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", Host.next().getAction());

        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog("确定要退出APP吗").findViewById(R.id.btnCancel).performClick();
        assertFalse(home.isFinishing());

        shadowOf(Host.app().getPackageManager()).getInternalMutablePackageInfo(Host.app().getPackageName()).versionCode = 2;
        // Dialogs from the first home are forgotten, so the null checks below see only what the
        // new home shows.
        ShadowDialog.reset();
        assertNotSame(home, Host.home());
        assertNull(dialog("发现新版本"));
        assertNull(dialog("通知"));
    }

    @Test
    public void tabsSwitchFragmentsBusEventReturnsHomeNearbyShopsNeedALocation() throws Exception {
        AppContext.getInstance().setToken(StubServer.login("13800000001"));
        HomePageActivity home = (HomePageActivity) Host.home();
        // A tap that returns null means the tab started no screen and switched in place.
        assertNull(tap(home.rbt_mine));
        assertTrue(home.rbt_mine.isChecked());
        assertEquals("[false, true]", shown(home));

        RusResultInfo back = new RusResultInfo();
        back.setTypeCode(2);
        RxBus.getInstance().post(back);
        // The bus event only takes effect once the clock has run, so 500 ms pass before the home
        // tab is checked.
        Host.idleFor(500);
        assertTrue(home.rbt_sur.isChecked());
        assertEquals("[true, false]", shown(home));

        // Without a location fix, the shop tab starts nothing.
        assertNull(tap(home.findViewById(R.id.rbt_shop)));
        Host.fix(39.9087, 116.3975);
        // Coordinates go into the URL longitude first with six decimals, so 116.3975 becomes
        // 116.397500, and the selected tab stays on home.
        assertEquals("周边门店 https://portal.example:8443/circumShop?longitude=116.397500&latitude=39.908700&from=android",
                page(tap(home.findViewById(R.id.rbt_shop))));
        assertTrue(home.rbt_sur.isChecked());
        assertEquals("[true, false]", shown(home));
    }

    /** Whether the home and mine tabs' fragments show. */
    private static String shown(HomePageActivity home) {
        // Each flag is ORed over every attached fragment, so extra fragments of other types leave
        // the result alone; the form is [home, mine].
        boolean homeShown = false, mineShown = false;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            homeShown |= f instanceof HomeFragment_ && f.isVisible();
            mineShown |= f instanceof MineFragment_ && f.isVisible();
        }
        return "[" + homeShown + ", " + mineShown + "]";
    }
}
