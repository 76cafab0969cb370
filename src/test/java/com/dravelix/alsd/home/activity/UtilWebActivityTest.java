/*
 * Robolectric tests of the web screen used for nearby shops, the agreement and in-app pages. page
 * opens nearby shops through the shop tab, which works because setUp fixes a location.
 * agreementPage signs in a number that has not accepted the agreement to reach its page. js stands
 * in for page script by calling the bridge objects the screen registered on its WebView, and back
 * sends a back key and settles. The tests cover link routing, progress, history, the agreement
 * countdown and each script call.
 */
package com.dravelix.alsd.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.dravelix.alsd.R;
import com.dravelix.alsd.account.activity.LoginActivity_;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.service.StatusServiceTest;
import com.dravelix.alsd.main.widget.FloatingWindow;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class UtilWebActivityTest {
    private Activity home;

    /** Calls a page's script interface the screen registered, as the page's script would. */
    static void js(Activity page, String name, String method, Object... args) throws Exception {
        // The bridge is looked up under the name the screen registered it with; a wrong name gives
        // null, and the loop below then fails.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.mWebView)).getJavascriptInterface(name);
        // Every public method with this name, inherited ones included, is called with the same
        // arguments, so those arguments must fit each overload.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // This is needed when the bridge's class is not public, as reflection would
                // otherwise refuse the call from this package.
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        // Settling after the call lets the work it posted run before the test looks.
        Host.settle();
    }

    private static void back(Activity page) {
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle();
    }

    @Before
    public void setUp() throws Exception {
        FloatingWindow.dismiss();
        Host.setUp();
        home = Host.home();
        // A location fix is in place before any test opens the shop tab, which otherwise starts no
        // page.
        Host.fix(39.9, 116.4);
    }

    /** The nearby-shops page, opened from its tab. */
    private Activity page() {
        home.findViewById(R.id.rbt_shop).performClick();
        Host.settle();
        Host.next();
        return Host.top();
    }

    @Test
    public void normalPageShowsTitleProgressLoadsLinksAndGoesBack() {
        Activity page = page();
        WebView web = page.findViewById(R.id.mWebView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("周边门店", ScanToStartTest.text(page, R.id.head_title));
        assertEquals(View.GONE, page.findViewById(R.id.toolbar_layout).getVisibility());
        assertTrue(shadow.getLastLoadedUrl().contains("circumShop?longitude=116.400000&latitude=39.900000"));
        // The progress bar is the web view's first child: 40 sets its progress, and 100 hides it.
        ProgressBar bar = (ProgressBar) web.getChildAt(0);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        String link = "https://portal.example:8443/shop-1.html";
        // A link on the portal host loads in place. A link to another host is handed out as an
        // intent, and the loaded URL stays unchanged.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        String other = StubServer.url() + "static/shop-1.html";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(link, shadow.getLastLoadedUrl());
        assertEquals(other, Host.next().getDataString());
        shadow.pushEntryToHistory(link);
        shadow.pushEntryToHistory(link + "#2");
        // With two history entries, the back key goes back once in the web view and the screen
        // stays.
        back(page);
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(page, Host.top());

        // A tel: link is handed out as an intent, after which the web screen is no longer on top.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertEquals("tel:4000000000", Host.next().getDataString());
        Host.settle();
        assertEquals(home, Host.top());
    }

    private Activity agreementPage() {
        home.findViewById(R.id.rbt_mine).performClick();
        Host.settle();
        Host.next();
        Activity login = Host.top();
        ((EditText) login.findViewById(R.id.loginMobile)).setText("13800000002");
        PermissionConstants.lastClickTime = 0;
        login.findViewById(R.id.loginGetCode).performClick();
        Host.settle();
        ((EditText) login.findViewById(R.id.loginSmsCode)).setText(StubServer.lastCode("13800000002"));
        PermissionConstants.lastClickTime = 0;
        login.findViewById(R.id.loginButton).performClick();
        Host.settle();
        Host.next();
        return Host.top();
    }

    @Test
    public void agreementCountsDownThenAgreeGoesHome() {
        Activity page = agreementPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.agreementBottomLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.head_layout).getVisibility());
        View agree = page.findViewById(R.id.agreementAgree);
        assertTrue(ScanToStartTest.text(page, R.id.agreementAgree).startsWith("同意("));
        assertFalse(agree.isClickable());
        // After 6000 ms the countdown has ended, the label is plain and the agree button takes
        // clicks.
        Host.idleFor(6000);
        assertEquals("同意", ScanToStartTest.text(page, R.id.agreementAgree));
        assertTrue(agree.isClickable());
        PermissionConstants.lastClickTime = 0;
        agree.performClick();
        Host.settle();
        assertTrue(StubServer.user("13800000002").accepted);
        Host.next();
        assertTrue(Host.top() instanceof HomePageActivity_);
    }

    @Test
    public void disagreeClearsTokenAndOpensLogin() {
        Activity page = agreementPage();
        page.findViewById(R.id.agreementDisagree).performClick();
        Host.settle();
        assertEquals("", AppContext.getInstance().getToken());
        Host.next();
        assertTrue(Host.top() instanceof LoginActivity_);
    }

    @Test
    public void pageCallsCloseMoveCarGoBackFinishAndDisabledToken() throws Exception {
        js(page(), "navigation", "moveCar", "geo:39.9,116.4");
        Intent car = Host.next();
        assertEquals(Intent.ACTION_VIEW + " geo:39.9,116.4", car.getAction() + " " + car.getDataString());
        // With activity checking on, an intent that nothing can handle raises an error, so the
        // second moveCar passing shows the screen copes with an unhandled scheme.
        shadowOf(Host.app()).checkActivities(true);
        js(Host.top(), "navigation", "moveCar", "nothing:here");
        shadowOf(Host.app()).checkActivities(false);
        js(Host.top(), "navigation", "closeAppView");
        assertEquals(home, Host.top());

        Activity page = page();
        ShadowWebView shadow = shadowOf((WebView) page.findViewById(R.id.mWebView));
        shadow.pushEntryToHistory("a");
        shadow.pushEntryToHistory("b");
        // After goBackFinish, back closes the screen outright even with history, so goBack is
        // never called.
        js(page, "dealWithApp", "goBackFinish");
        back(page);
        assertEquals(0, shadow.getGoBackInvocations());
        assertEquals(home, Host.top());

        js(page(), "AndroidJs", "disabledToken");
        Host.next();
        assertTrue(Host.top() instanceof LoginActivity_);
    }

    @Test
    public void pageCallsFinishMachineUpgradeRechargeAndBackHome() throws Exception {
        AppContext.getInstance().setToken(StubServer.login("13800000001"));
        StubServer.user("13800000001").pcId = "PC-01";
        home.findViewById(R.id.rbt_mine).performClick();
        Host.settle();
        Activity page = page();
        // With a machine recorded for the user the overlay is up, and finishMachine takes it down.
        assertNotNull(StatusServiceTest.overlay());
        js(page, "dealWithMachine", "finishMachine");
        assertNull(StatusServiceTest.overlay());

        ShadowDialog.reset();
        js(page, "androidVersion", "appUpgrade");
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1.1.0"));
        // Raising the installed version code to 2 turns the same call into the up-to-date toast
        // instead of the dialog.
        shadowOf(page.getPackageManager()).getInternalMutablePackageInfo(page.getPackageName()).versionCode = 2;
        js(page, "androidVersion", "appUpgrade");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // The third argument decides the outcome: 0 starts nothing, while 1 opens an alipays link
        // and counts one recharge on the stub server.
        js(page, "AndroidJs", "rechargePackage", "u1", "r1", "0", "2", "30");
        assertNull(Host.next());
        js(page, "AndroidJs", "rechargePackage", "u1", "r1", "1", "2", "30");
        assertTrue(Host.next().getDataString().startsWith("alipays://platformapi/startapp"));
        assertEquals(1, StubServer.user("13800000001").recharges);

        RadioButton homeTab = home.findViewById(R.id.rbt_sur);
        assertFalse(homeTab.isChecked());
        js(page, "dealWithApp", "backHome");
        assertEquals(home, Host.top());
        // backHome brings home to the top at once, but the tab switch shows only after 500 ms of
        // idle time.
        Host.idleFor(500);
        assertTrue(homeTab.isChecked());
        FloatingWindow.dismiss();
    }
}
