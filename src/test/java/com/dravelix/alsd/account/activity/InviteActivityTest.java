/*
 * Robolectric test of the invite screen a new user reaches after the identity check. Tapping the
 * invite button with no code, an unknown code and a valid code each yields its own toast. Only the
 * valid code closes the screen and stores the code as the user's invitedBy on the stub server.
 */
package com.dravelix.alsd.account.activity;

import static com.dravelix.alsd.account.activity.LoginActivityTest.tap;
import static com.dravelix.alsd.account.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravelix.alsd.R;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void newUserEntersAnotherUsersInviteCode() {
        Activity invite = IdentityAuthActivityTest.verifiedNewUser("13900000004");
        assertTrue(invite instanceof InviteActivity_);
        assertEquals("邀请码不能为空", tap(invite, R.id.inviteButton));
        assertNull(StubServer.user("13900000004").invitedBy);

        type(invite, R.id.loginMobile, "NOPE42");
        assertEquals("邀请码无效", tap(invite, R.id.inviteButton));
        // A rejected code leaves the screen open, so another code can be typed into the same
        // field.
        assertFalse(invite.isDestroyed());

        type(invite, R.id.loginMobile, "ALSD01");
        assertEquals("操作成功", tap(invite, R.id.inviteButton));
        assertTrue(invite.isDestroyed());
        assertEquals("ALSD01", StubServer.user("13900000004").invitedBy);
    }
}
