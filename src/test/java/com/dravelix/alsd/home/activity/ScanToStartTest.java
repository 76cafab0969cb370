/*
 * Robolectric tests, with native graphics, of starting a machine by scanning its QR code. Most
 * tests set the frame the scanner will read, tap a scan entry, and follow the fee dialog, the
 * check screen its type calls for and the use-status web page. They use the stub server's user
 * record to see which machine was started. setUp drops any floating window left over, opens home
 * and then signs the number in at the stub server; tests that start a machine dismiss the window
 * again at the end.
 */
package com.dravelix.alsd.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.home.bean.result.FeeBean;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.recycler.DefaultParamsFactory;
import com.dravelix.alsd.main.service.StatusServiceTest;
import com.dravelix.alsd.main.widget.FloatingWindow;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;
import com.google.zxing.activity.CaptureActivity;
import com.sensetime.liveness.silent.SilentLivenessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanToStartTest {
    private static final String PHONE = "13800000001";
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // The floating window is dismissed before Host.setUp, so one left by an earlier test does
        // not count as this test's overlay.
        FloatingWindow.dismiss();
        Host.setUp();
        home = Host.home();
        AppContext.getInstance().setToken(StubServer.login(PHONE));
    }

    /** Taps a scan entry with the camera on the given frame; the dialog shown last. */
    private Dialog scan(int entry, String frame) throws Exception {
        // The scanner screen reads its camera frame from this static path, so it must be set
        // before the tap.
        CaptureActivity.framePath = frame;
        ShadowDialog.reset();
        home.findViewById(entry).performClick();
        Host.settle();
        // peek leaves the intent queued so Host.next can still open it; only the request code is
        // checked here.
        assertEquals(11002, shadowOf(Host.app()).peekNextStartedActivityForResult().requestCode);
        Host.next();
        Host.settle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog feeDialog(int entry, String qr, String label) throws Exception {
        // A location fix is set before scanning; the short-balance test shows the flow without
        // one.
        Host.fix(39.9, 116.4);
        Dialog fee = scan(entry, Host.qrFrame(qr).getPath());
        assertEquals(label, ((TextView) fee.findViewById(R.id.btnConfirm)).getText().toString());
        return fee;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** After a start: the use-status page is in front with the session's token. */
    private UtilWebActivity_ useStatus(String pc) {
        assertEquals(pc, StubServer.user(PHONE).pcId);
        UtilWebActivity_ page = (UtilWebActivity_) Host.top();
        assertEquals("上机状态", text(page, R.id.head_title));
        String url = shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl();
        // The token in the loaded URL must be the current session's, so the page acts for the
        // signed-in number.
        assertTrue(url, url.contains("useStatus?token=" + AppContext.getInstance().getToken()));
        return page;
    }

    @Test
    public void typeOneStartsAtOnceThenUseStatusAndWindowAfterIt() throws Exception {
        Dialog fee = feeDialog(R.id.rbt_paly, "ALSD:PC-01", "马上开机");
        assertEquals("5.00元/小时，当前余额100.00元", ((TextView) fee.findViewById(R.id.dialogContent)).getText().toString());
        fee.findViewById(R.id.btnConfirm).performClick();
        Host.settle();
        Host.next();
        UtilWebActivity_ page = useStatus("PC-01");
        // While the use-status page is in front, no overlay shows; going back home brings it up.
        assertNull(StatusServiceTest.overlay());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle();
        assertEquals(home, Host.top());
        assertNotNull(StatusServiceTest.overlay());
        FloatingWindow.dismiss();
    }

    @Test
    public void typeThreeSendsTheLivenessImage() throws Exception {
        feeDialog(R.id.homeTopQR, "ALSD:PC-03", "立即比对").findViewById(R.id.btnConfirm).performClick();
        Host.settle();
        assertEquals(SilentLivenessActivity.class.getName(), Host.next().getComponent().getClassName());
        // One second of idle time passes before the next started screen, the use-status page, is
        // taken.
        Host.idleFor(1000);
        Host.next();
        useStatus("PC-03");
    }

    @Test
    public void typeFourSendsTheCompressedCameraPhoto() throws Exception {
        feeDialog(R.id.rbt_paly, "ALSD:PC-04", "立即比对").findViewById(R.id.btnConfirm).performClick();
        Host.settle();
        Intent camera = Host.next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.dravelix.alsd.FileProvider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The machine is not recorded at once, so the test polls until the stub server has one for
        // the user.
        assertTrue(Host.await(() -> StubServer.user(PHONE).pcId != null));
        Host.next();
        useStatus("PC-04");
    }

    /** Before any location fix, as on a first launch. */
    @Test
    public void shortBalanceAtFeeOrStartOpensRecharge() throws Exception {
        // With no location fix yet, PC-88 leads straight to the recharge page instead of a fee
        // dialog.
        assertNull(feeOrRecharge("ALSD:PC-88"));
        Dialog fee = feeOrRecharge("ALSD:PC-01");
        // The balance is cut to 1 after the fee dialog shows, so the shortfall is caught at the
        // start call instead.
        StubServer.user(PHONE).balance = 1;
        fee.findViewById(R.id.btnConfirm).performClick();
        Host.settle();
        // A null code skips scanning and only checks the recharge page that confirming queued.
        assertNull(feeOrRecharge(null));
        assertNull(StubServer.user(PHONE).pcId);
    }

    /** Scans qr (null: none); on a 501 checks the toast and the recharge page, closes it and returns null. */
    private Dialog feeOrRecharge(String qr) throws Exception {
        Dialog fee = qr == null ? null : scan(R.id.rbt_paly, Host.qrFrame(qr).getPath());
        Intent next = Host.next();
        // No started screen means no shortfall, and the fee dialog, possibly null, is handed back.
        if (next == null) {
            return fee;
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("余额不足"));
        Activity page = Host.top();
        assertEquals("充值", text(page, R.id.head_title));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl().contains("balanceRecharge?token="));
        // The recharge page is closed so the next scan starts from home again.
        page.finish();
        Host.settle();
        return null;
    }

    @Test
    public void changeMachineFromUseStatusPage() throws Exception {
        feeDialog(R.id.rbt_paly, "ALSD:PC-01", "马上开机").findViewById(R.id.btnConfirm).performClick();
        Host.settle();
        Host.next();
        CaptureActivity.framePath = Host.qrFrame("ALSD:PC-04").getPath();
        // The next frame is set before the page's script asks to change machine, since that call
        // opens the scanner.
        UtilWebActivityTest.js(useStatus("PC-01"), "dealWithMachine", "changeMachine");
        assertEquals(11004, shadowOf(Host.app()).peekNextStartedActivityForResult().requestCode);
        Host.next();
        Host.settle();
        assertEquals("换机成功", ShadowToast.getTextOfLatestToast());
        assertEquals("PC-04", StubServer.user(PHONE).pcId);
    }

    @Test
    public void feeLabelByTypeAndUnreadableOrUnknownCodesStopBeforeFee() throws Exception {
        String[] labels = {"立即认证", "立即比对", "马上开机"};
        int[] types = {2, 21, 7};
        for (int i = 0; i < 3; i++) {
            FeeBean fee = new FeeBean();
            fee.setType(types[i]);
            // Labels are built straight from DefaultParamsFactory for three fee types, with no
            // scan needed.
            assertEquals(labels[i], DefaultParamsFactory.create(home).buildFeeDialogParams(home, fee).getButtonConfirm());
        }
        Dialog shown = scan(R.id.rbt_paly, Host.frame("blank", Color.GRAY).getPath());
        // A frame without a code gives neither a fee dialog nor a toast. Text that is not a
        // machine code gives the invalid-code toast and no fee dialog.
        assertTrue(shown == null || shown.findViewById(R.id.btnConfirm) == null);
        assertNull(ShadowToast.getTextOfLatestToast());
        shown = scan(R.id.rbt_paly, Host.qrFrame("HELLO").getPath());
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(shown == null || shown.findViewById(R.id.btnConfirm) == null);
    }
}
