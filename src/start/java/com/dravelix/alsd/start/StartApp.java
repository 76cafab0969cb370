// Starts the app under Robolectric as a phone would: the launcher icon, the launch screen's
// countdown, the first-launch agreement, then the home screen with a location fix. Each screen's
// texts are printed and its picture saved under target/screens.
package com.dravelix.alsd.start;

import android.app.Activity;
import android.app.Dialog;

import com.dravelix.alsd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.setUp();
        Activity launch = Host.launch();
        Host.show("1-launch", launch);
        Host.idleFor(4000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        Host.show("2-agreement", agreement);
        agreement.findViewById(R.id.btnConfirm).performClick();
        Host.settle();
        Activity home = Host.follow();
        Host.fix(39.9087, 116.3975, "天安门");
        Host.show("3-home", home);
    }
}
