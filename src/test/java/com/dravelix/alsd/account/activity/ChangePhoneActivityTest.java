package com.dravelix.alsd.account.activity;

import static com.dravelix.alsd.account.activity.LoginActivityTest.tap;
import static com.dravelix.alsd.account.activity.LoginActivityTest.text;
import static com.dravelix.alsd.account.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravelix.alsd.R;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void signedInUserChangesToNewNumberWithItsCode() {
        AppContext.getInstance().setToken(StubServer.login("13800000001"));
        ChangePhoneActivity_.intent(Host.home()).start();
        Host.next();
        Activity change = Host.top();
        assertEquals("手机号码不能为空", tap(change, R.id.changeGetCode));
        type(change, R.id.changeMobile, "13900000005");
        assertEquals("验证码不能为空", tap(change, R.id.changeButton));
        tap(change, R.id.changeGetCode);
        // Right after the request the countdown reads 59s, since no device time has been let pass.
        assertEquals("59s", text(change, R.id.loginGetCode));

        type(change, R.id.changeSmsCode, StubServer.lastCode("13900000005"));
        assertEquals("修改成功", tap(change, R.id.changeButton));
        assertTrue(change.isDestroyed());
        assertEquals("13900000005", StubServer.user("13900000005").phone);
        assertNull(StubServer.user("13800000001"));
    }
}
