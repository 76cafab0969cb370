package com.dravelix.alsd.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dravelix.alsd.R;
import com.dravelix.alsd.start.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void firstLaunchAsksForAgreementThenGoesHomeAndLaterLaunchesGoStraightHome() {
        assertTrue(Host.launch() instanceof LaunchActivity_);
        Host.idleFor(4000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.btnConfirm).performClick();
        Host.settle();
        assertTrue(Host.follow() instanceof HomePageActivity_);

        ShadowDialog.reset();
        Host.launch();
        Host.idleFor(4000);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || shown.findViewById(R.id.btnConfirm) == null);
        assertEquals(HomePageActivity_.class, Host.follow().getClass());
    }
}
