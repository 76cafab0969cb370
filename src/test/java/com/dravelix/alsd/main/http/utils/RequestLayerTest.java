/*
 * Checks AppContext.postWithDialog end to end against StubServer. The body goes out encrypted,
 * headers carry the token and client details, the parsed bean reaches the callback, and the
 * progress dialog closes. A second test covers the routing of response codes: login without a
 * token, 501 passed to the callback, other error codes shown only as toasts, and a refused
 * connection. post() builds params from one PC id and collects each callback result in results.
 */
package com.dravelix.alsd.main.http.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import com.dravelix.alsd.account.activity.LoginActivity_;
import com.dravelix.alsd.common.util.CryptoUtil;
import com.dravelix.alsd.home.bean.result.FeeResult;
import com.dravelix.alsd.home.bean.result.MineCenterResult;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.context.DialogHelper;
import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    /**
     * Callback results in arrival order; its size shows which responses reached the callback.
     */
    private final List<HttpBaseBean> results = new ArrayList<>();
    private Activity home;
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        home = Host.home();
        app = AppContext.getInstance();
    }

    /**
     * The dialog is shown before posting so the test can check that the request layer closes it;
     * the PC id fills both pcId and id.
     */
    private Dialog post(Class<? extends HttpBaseBean> bean, String pcId, HttpUrl4Type path, int type) {
        Dialog dialog = DialogHelper.getInstance().createProgressDialog(home);
        dialog.show();
        BaseParams params = new BaseParams();
        params.setPcId(pcId);
        params.setId(pcId);
        app.postWithDialog(home, dialog, (r, t) -> results.add((HttpBaseBean) r), bean, params, path.getUrl(), type);
        return dialog;
    }

    @Test
    public void encryptedRequestWithHeadersAndTokenAnswersTheCallbackWithTheBean() {
        String token = StubServer.login("13800000001");
        app.setToken(token);
        Dialog dialog = post(FeeResult.class, "PC-01", HttpUrl4Type.GET_FEE_RESULT, HttpUrl4Type.GET_FEE_RESULT.getType());
        String body = StubServer.lastBody;
        // The plain PC id is absent from the raw body and appears only after decryption.
        assertFalse(body.contains("PC-01"));
        assertTrue(CryptoUtil.decrypt(body).contains("\"pcId\":\"PC-01\""));
        assertEquals(token, StubServer.lastHeaders.get("token").get(0));
        // clientAgent joins android, the device model and the OS release with underscores.
        assertEquals("android_" + Build.MODEL + "_" + Build.VERSION.RELEASE, StubServer.lastHeaders.get("clientAgent").get(0));
        assertEquals("android_1.0.0", StubServer.lastHeaders.get("clientVersion").get(0));
        assertEquals("android", StubServer.lastHeaders.get("from").get(0));
        // The callback runs only after pending work settles, so results is read after settle.
        Host.settle();
        FeeResult fee = (FeeResult) results.get(0);
        assertEquals(200, fee.getCode());
        assertEquals(1, fee.getData().getType().intValue());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void codesAreRoutedAndARefusedConnectionShowsTheNetworkToast() throws Exception {
        // With no token, login is started and the callback never runs.
        post(MineCenterResult.class, null, HttpUrl4Type.MINE_CENTER, HttpUrl4Type.MINE_CENTER.getType());
        Host.settle();
        assertEquals(LoginActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(results.isEmpty());

        app.setToken(StubServer.login("13800000002"));
        // Both 501 answers reach the callback, whatever bean class was asked for.
        post(HttpBaseBean.class, "PC-88", HttpUrl4Type.PC_OPEN, HttpUrl4Type.PC_OPEN.getType());
        post(FeeResult.class, "PC-88", HttpUrl4Type.GET_FEE_RESULT, HttpUrl4Type.GET_FEE_RESULT.getType());
        Host.settle();
        assertEquals(2, results.size());
        assertEquals(501, results.get(0).getCode());
        assertEquals(501, results.get(1).getCode());
        // The next two errors surface only as toasts, one about balance and one about a missing
        // machine, and results stays at two.
        post(HttpBaseBean.class, "PC-88", HttpUrl4Type.GET_FEE_RESULT, HttpUrl4Type.GET_FEE_RESULT.getType());
        Host.settle();
        assertEquals("余额不足（3.00元），请先充值", ShadowToast.getTextOfLatestToast());
        post(HttpBaseBean.class, "PC-00", HttpUrl4Type.GET_FEE_RESULT, HttpUrl4Type.GET_FEE_RESULT.getType());
        Host.settle();
        assertEquals("机器不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(2, results.size());

        // The port is kept so the finally block restarts the server on the same URL for later
        // tests.
        int port = URI.create(StubServer.url()).getPort();
        StubServer.stop();
        try {
            Dialog dialog = post(HttpBaseBean.class, "PC-01", HttpUrl4Type.GET_FEE_RESULT, HttpUrl4Type.GET_FEE_RESULT.getType());
            Host.settle();
            // A refused connection gives the network toast, closes the dialog and skips the
            // callback.
            assertEquals("网络请求异常，请重试", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            assertEquals(2, results.size());
        } finally {
            StubServer.start(port);
        }
    }
}
