package com.dravelix.alsd.account.activity;

import static com.dravelix.alsd.account.activity.LoginActivityTest.tap;
import static com.dravelix.alsd.account.activity.LoginActivityTest.text;
import static com.dravelix.alsd.account.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dravelix.alsd.R;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;
import com.sensetime.liveness.silent.SilentLivenessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdentityAuthActivityTest {
    /**
     * An ID number the form accepts; the one that differs from it only in its last character is
     * rejected as malformed.
     */
    static final String ID = "11010519491231002X";

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    /** Submits the form and lets the liveness screen answer; the toast of the server's reply. */
    static String submit(Activity identity) {
        tap(identity, R.id.identitySubmit);
        // Runs the liveness screen the tap started, which reads the face frame written by
        // Host.setUp, then lets a second pass so the server's reply can come back.
        Host.next();
        Host.idleFor(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new number logs in and passes the identity check: the invite screen. */
    static Activity verifiedNewUser(String phone) {
        LoginActivityTest.login(phone);
        Activity identity = Host.top();
        type(identity, R.id.identityName, "王五");
        type(identity, R.id.identityId, ID);
        // The form submits only with this box checked.
        identity.findViewById(R.id.loginRememberPwdCheck).performClick();
        assertEquals("认证成功", submit(identity));
        assertTrue(identity.isDestroyed());
        // Once the identity screen has closed, the screen it started is run and returned from the
        // front.
        Host.next();
        return Host.top();
    }

    @Test
    public void newUserIsCheckedCapturedVerifiedAndInvited() {
        LoginActivityTest.login("13900000003");
        Activity identity = Host.top();
        assertEquals("姓名不能为空", tap(identity, R.id.identitySubmit));
        type(identity, R.id.identityName, "王五");
        assertEquals("身份证号不能为空", tap(identity, R.id.identitySubmit));
        type(identity, R.id.identityId, "110105194912310021");
        assertEquals("身份证格式有误", tap(identity, R.id.identitySubmit));
        type(identity, R.id.identityId, ID);
        assertEquals("请先阅读并同意使用须知", tap(identity, R.id.identitySubmit));
        // With the box unchecked no screen was started, so liveness never ran.
        assertNull(Host.next());

        identity.findViewById(R.id.loginRememberPwdCheck).performClick();
        assertEquals("认证成功", submit(identity));
        assertTrue(identity.isDestroyed());
        assertTrue(StubServer.user("13900000003").verified);
        assertFalse(AppContext.getInstance().getToken().isEmpty());
        // Once verified, a new user is sent on to the invite screen.
        assertEquals(InviteActivity_.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void mineTabChangesIdentityReasksDeniedCameraAndStartsLivenessOnceGranted() {
        AppContext.getInstance().setToken(StubServer.login("13800000001"));
        Activity home = Host.home();
        home.findViewById(R.id.rbt_mine).performClick();
        Host.settle();
        tap(home, R.id.changeAuth);
        Host.next();
        Activity identity = Host.top();
        assertEquals("修改认证", text(identity, R.id.authTitle));
        // When changing an existing identity, the agreement box is hidden.
        assertEquals(View.INVISIBLE, identity.findViewById(R.id.loginRememberPwdCheck).getVisibility());

        // With every permission the screen needs denied, the liveness tap has to request them.
        shadowOf(Host.app()).denyPermissions(PermissionConstants.PERMISSIONS);
        tap(identity, R.id.identityLive);
        ShadowActivity.PermissionsRequest asked = shadowOf(identity).getLastRequestedPermission();
        Host.answerPermissions(false);
        Dialog reask = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(reask.getWindow().getDecorView()).contains("未获取到相关权限，是否重新获取"));
        reask.findViewById(R.id.btnConfirm).performClick();
        assertFalse(reask.isShowing());
        // answerPermissions clears the screen's pending-request flag, so confirming the dialog can
        // make a fresh request.
        assertNotSame(asked, shadowOf(identity).getLastRequestedPermission());
        Host.answerPermissions(true);
        // Taking the liveness intent off the queue here leaves only what the submit tap starts for
        // the Host.next inside submit.
        assertEquals(SilentLivenessActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivityForResult().intent.getComponent().getClassName());

        type(identity, R.id.identityName, "张三");
        type(identity, R.id.identityId, ID);
        assertEquals("认证成功", submit(identity));
        assertTrue(identity.isDestroyed());
        // Unlike a new user, a change starts no further screen after it succeeds.
        assertNull(Host.next());
    }
}
