/*
 * Robolectric tests of the launch screen. A first launch skipped after one second shows the
 * agreement dialog exactly once; its first link opens the protocol page, and confirming leads
 * home. A later launch goes home without any confirm dialog. Opening home downloads the launch
 * image into LAUNCH_IMAGE_DIR, which the next launch shows scaled to its view height while a skip
 * countdown runs from 3.
 */
package com.dravelix.alsd.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.home.Ui;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.start.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void firstLaunchSkippedAsksForAgreementOnceThenGoesHomeAndLaterLaunchesGoStraightHome() {
        LaunchActivity launch = (LaunchActivity) Host.launch();
        assertTrue(launch instanceof LaunchActivity_);
        Host.idleFor(1000);
        launch.launch_time.performClick();
        Host.idleFor(4000);
        assertEquals(1, agreementDialogsShowing());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        TextView text = agreement.findViewById(R.id.dialogContent);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals("使用协议和隐私政策 https://protocol.example/h5/protocol", Ui.page(Host.next()));
        agreement.findViewById(R.id.btnConfirm).performClick();
        Host.settle();
        assertTrue(Host.follow() instanceof HomePageActivity_);
        assertEquals(0, agreementDialogsShowing());

        ShadowDialog.reset();
        Host.launch();
        Host.idleFor(4000);
        Dialog shown = ShadowDialog.getLatestDialog();
        // A later launch may show a dialog, but none with a confirm button, so no agreement prompt
        // appears.
        assertTrue(shown == null || shown.findViewById(R.id.btnConfirm) == null);
        assertEquals(HomePageActivity_.class, Host.follow().getClass());
    }

    @Test
    public void homeDownloadsTheLaunchImageThatTheNextLaunchShowsUntilSkipped() throws Exception {
        Host.home();
        File image = new File(PermissionConstants.LAUNCH_IMAGE_DIR, AppContext.getInstance().getAppLaunchName());
        // The file's appearance is polled with Host.await rather than expected at once.
        assertTrue(Host.await(image::exists));

        LaunchActivity launch = (LaunchActivity) Host.launch();
        assertEquals("跳过(3)s", launch.launch_time.getText().toString());
        assertTrue(Host.await(() -> launch.launch_image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) launch.launch_image.getDrawable()).getBitmap().getHeight() == launch.launch_image.getHeight()));
        Host.idleFor(1000);
        // One second of idle time moves the skip label from 3 to 2.
        assertEquals("跳过(2)s", launch.launch_time.getText().toString());
        launch.launch_time.performClick();
        Host.settle();
        assertEquals(HomePageActivity_.class, Host.follow().getClass());
    }

    private static long agreementDialogsShowing() {
        // Counts showing dialogs by title, so a second agreement dialog stacked on the first would
        // give 2.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && "用户协议和隐私政策".equals(((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString())).count();
    }
}
