/*
 * Drives the login screen under Robolectric and provides helpers that other account tests import
 * statically. type and text write and read any TextView by id. tap clears the toast record and the
 * shared last-click time, clicks, settles the host and returns the newest toast, so each call sees
 * only its own message. loginScreen reaches login through the mine tab's token check. login builds
 * on it to sign a number in with the code the stub server recorded, and returns the intent of
 * whatever screen the reply opens.
 */
package com.dravelix.alsd.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.home.activity.HomePageActivity_;
import com.dravelix.alsd.home.activity.UtilWebActivity_;
import com.dravelix.alsd.main.bean.params.WebUtilParams;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and returns the latest toast. */
    static String tap(Activity a, int id) {
        ShadowToast.reset();
        // Cleared before every click so the time stored by the previous tap carries into none of
        // the next; UtilWebActivityTest repeats this by hand before its clicks.
        PermissionConstants.lastClickTime = 0;
        a.findViewById(id).performClick();
        Host.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** From the start, the mine tab with no token: the token check opens the login screen. */
    static Activity loginScreen() {
        Host.home().findViewById(R.id.rbt_mine).performClick();
        Host.settle();
        // Host.next returns the queued intent and brings up its screen, as Host.top then shows;
        // checking its target class proves the token check chose login.
        assertEquals(LoginActivity_.class.getName(), Host.next().getComponent().getClassName());
        return Host.top();
    }

    /** Logs the number in with the code the server sent; the intent of the screen it opens. */
    static Intent login(String phone) {
        Activity login = loginScreen();
        type(login, R.id.loginMobile, phone);
        tap(login, R.id.loginGetCode);
        // The stub server keeps the last code it sent for each number, so the test types exactly
        // what an SMS would carry.
        type(login, R.id.loginSmsCode, StubServer.lastCode(phone));
        tap(login, R.id.loginButton);
        // A successful sign-in finishes the login screen, and the returned intent is what the
        // reply opened next.
        assertTrue(login.isDestroyed());
        return Host.next();
    }

    @Test
    public void tokenCheckOpensLoginWhichChecksInputCountsDownAndSignsIn() {
        Activity login = loginScreen();
        assertEquals("手机号码不能为空", tap(login, R.id.loginGetCode));
        assertEquals("手机号码不能为空", tap(login, R.id.loginButton));
        type(login, R.id.loginMobile, "13800000001");
        assertEquals("验证码不能为空", tap(login, R.id.loginButton));
        assertNull(StubServer.lastCode("13800000001"));

        tap(login, R.id.loginGetCode);
        assertNotNull(StubServer.lastCode("13800000001"));
        // The countdown starts at 59s and drops one per second: after 30000 ms idle it shows 29s,
        // and after 60000 ms the button is back to its request label.
        assertEquals("59s", text(login, R.id.loginGetCode));
        Host.idleFor(30000);
        assertEquals("29s", text(login, R.id.loginGetCode));
        Host.idleFor(30000);
        assertEquals("获取验证码", text(login, R.id.loginGetCode));

        // Prefixing x gives a code that cannot match, so the login call fails, the screen stays on
        // top and the token stays the empty string.
        type(login, R.id.loginSmsCode, "x" + StubServer.lastCode("13800000001"));
        assertEquals("验证码错误", tap(login, R.id.loginButton));
        assertEquals(login, Host.top());
        assertEquals("", AppContext.getInstance().getToken());

        type(login, R.id.loginSmsCode, StubServer.lastCode("13800000001"));
        tap(login, R.id.loginButton);
        assertFalse(AppContext.getInstance().getToken().isEmpty());
        assertEquals(HomePageActivity_.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void loginReplyOpensAgreementForNotAcceptedAndIdentityCheckForNewNumber() {
        Intent web = login("13800000002");
        assertEquals(UtilWebActivity_.class.getName(), web.getComponent().getClassName());
        WebUtilParams page = (WebUtilParams) web.getSerializableExtra("activity_normal_param");
        assertEquals(2, page.getType());
        assertTrue(page.getUrl().endsWith("agreement.html"));
        assertFalse(AppContext.getInstance().getToken().isEmpty());

        // Clearing the token makes the mine tab's token check open login again for the second
        // number.
        AppContext.getInstance().setToken("");
        Intent identity = login("13900000001");
        assertEquals(IdentityAuthActivity_.class.getName(), identity.getComponent().getClassName());
        assertEquals("13900000001", identity.getStringExtra(IdentityAuthActivity_.MOBILE_EXTRA));
        assertTrue(identity.getStringExtra(IdentityAuthActivity_.AGREEMENT_URL_EXTRA).endsWith("agreement.html"));
        // Because getIntExtra is given a default of 0, a 1 proves the flag was actually set for
        // this new number.
        assertEquals(1, identity.getIntExtra(IdentityAuthActivity_.NEW_USER_EXTRA, 0));
    }

    @Test
    public void changeNumberModeFromMineTab() {
        // Signing in straight at the stub server puts a token in place before home opens, so the
        // mine tab leads to the change-number entry.
        AppContext.getInstance().setToken(StubServer.login("13800000001"));
        Activity home = Host.home();
        home.findViewById(R.id.rbt_mine).performClick();
        Host.settle();
        tap(home, R.id.changePhone);
        Host.next();
        Activity login = Host.top();
        assertEquals("更换号码", text(login, R.id.loginText));
        assertEquals("立即修改", text(login, R.id.loginButton));
        type(login, R.id.loginMobile, "13900000002");
        tap(login, R.id.loginGetCode);
        type(login, R.id.loginSmsCode, StubServer.lastCode("13900000002"));
        assertEquals("操作成功", tap(login, R.id.loginButton));
        assertTrue(login.isDestroyed());
        assertNotNull(StubServer.user("13900000002"));
        assertNull(StubServer.user("13800000001"));
    }
}
