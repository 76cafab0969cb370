/*
 * Exercises app-wide behaviour of AppContext through the running app: the push device token sent
 * at login, location storage, image loading and its disk cache, exiting, when the floating window
 * appears, click debouncing, and the crash handler. Each test starts with Host.setUp and no token,
 * so login() reaches the login screen by tapping the mine tab and following the started activity.
 * tap() resets the shared lastClickTime before each click so the debounce does not drop it.
 */
package com.dravelix.alsd.main.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.dravelix.alsd.R;
import com.dravelix.alsd.common.util.CryptoUtil;
import com.dravelix.alsd.common.util.GsonHelper;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.home.activity.HomePageActivity;
import com.dravelix.alsd.listener.LocationListener;
import com.dravelix.alsd.main.service.StatusServiceTest;
import com.dravelix.alsd.main.widget.FloatingWindow;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    private static final String PHONE = "13800000001";
    private AppContext app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        app = AppContext.getInstance();
    }

    /**
     * With no token, tapping mine starts login; settle runs the pending work and follow returns
     * the started screen.
     */
    private Activity login() {
        home = Host.home();
        home.findViewById(R.id.rbt_mine).performClick();
        Host.settle();
        return Host.follow();
    }

    private void tap(Activity screen, int id) {
        // lastClickTime is static and shared by every click, and zero lets the next click pass the
        // interval check.
        PermissionConstants.lastClickTime = 0;
        screen.findViewById(id).performClick();
    }

    @Test
    public void pushTokenIsSentAsDeviceIdAndAFailedRegistrationStoresNone() throws Exception {
        Activity login = login();
        String token = app.getDeviceToken();
        assertEquals(32, token.length());
        ((EditText) login.findViewById(R.id.loginMobile)).setText(PHONE);
        tap(login, R.id.loginGetCode);
        Host.settle();
        String code = StubServer.lastCode(PHONE);
        // This second click skips tap(), so it falls inside the debounce window and no new code is
        // sent.
        login.findViewById(R.id.loginGetCode).performClick();
        assertEquals(code, StubServer.lastCode(PHONE));
        ((EditText) login.findViewById(R.id.loginSmsCode)).setText(code);
        tap(login, R.id.loginButton);
        // The raw body is encrypted; decrypting it shows deviceId equal to the push token.
        assertTrue(CryptoUtil.decrypt(StubServer.lastBody).contains("\"deviceId\":\"" + token + "\""));

        // An int is seeded under device_token in the push preferences, then the private initPush
        // is run by reflection. Afterwards getDeviceToken returns an empty string.
        app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).edit().putInt("device_token", 1).commit();
        java.lang.reflect.Method initPush = AppContext.class.getDeclaredMethod("initPush");
        initPush.setAccessible(true);
        initPush.invoke(app);
        Host.settle();
        assertEquals("", app.getDeviceToken());
    }

    @Test
    public void fixesAreStoredAsJsonAndShownWhileFailuresAndNullAreDropped() throws Exception {
        home = Host.home();
        Host.fix(39.9087, 116.3975, "天安门广场");
        TextView text = home.findViewById(R.id.locationDescribe);
        assertEquals("在天安门广场附近", text.getText().toString());
        // The location is kept as BDLocation JSON, with its type, coordinates and description
        // intact.
        String json = app.getLocation();
        BDLocation stored = GsonHelper.getInstance().fromJson(json, BDLocation.class);
        assertEquals(61, stored.getLocType());
        assertEquals(39.9087, stored.getLatitude(), 0);
        assertEquals(116.3975, stored.getLongitude(), 0);
        assertEquals("在天安门广场附近", stored.getLocationDescribe());

        LocationListener listener = new LocationListener((HomePageActivity) home);
        // A null result and results of type 167 or 62 leave both the stored JSON and the shown
        // text unchanged.
        listener.onReceiveLocation(null);
        listener.onReceiveLocation(GsonHelper.getInstance().fromJson("{\"locType\":167,\"describe\":\"x\"}", BDLocation.class));
        listener.onReceiveLocation(GsonHelper.getInstance().fromJson("{\"locType\":62,\"describe\":\"x\"}", BDLocation.class));
        assertEquals(json, app.getLocation());
        assertEquals("在天安门广场附近", text.getText().toString());
    }

    @Test
    public void imagesLoadThroughGlideIntoTheAppModulesDiskCacheAndFrescoIsReady() throws Exception {
        home = Host.home();
        assertTrue(Fresco.hasBeenInitialized());
        ImageView capsule = home.findViewById(R.id.homeTopCapsule);
        // Waits until the capsule shows a decoded bitmap whose height matches the view's height.
        assertTrue(Host.await(() -> capsule.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) capsule.getDrawable()).getBitmap().getHeight() == capsule.getHeight()));
        assertTrue(new File(app.getCacheDir(), "image_catch").list().length > 1);
    }

    @Test
    public void exitFinishesEveryTrackedScreenThenEndsTheProcess() {
        Activity login = login();
        // System.exit now throws instead of stopping the test JVM. checkPermission is left empty
        // so every other check passes, including restoring a null manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exception message carries exit status 0; the finally block removes the manager
            // even if the assertion fails.
            assertEquals("exit 0", assertThrows(SecurityException.class, app::exitApp).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Both screens opened by this test are finishing, and ShadowProcess records that this
        // process was killed.
        assertTrue(home.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Asks the status service for the PC state, lets it settle, and reports whether an overlay is
     * present.
     */
    private boolean overlay() {
        Host.statusService.requestPcState();
        Host.settle();
        return StatusServiceTest.overlay() != null;
    }

    @Test
    public void floatingWindowShowsInTheAppButNotOverTheWebScreenOrAnotherApp() throws Exception {
        home = Host.home();
        FloatingWindow.dismiss();
        app.setToken(StubServer.login(PHONE));
        Host.fix(39.9, 116.4);
        home.findViewById(R.id.rbt_shop).performClick();
        Host.settle();
        Activity web = Host.follow();
        StubServer.User user = StubServer.user(PHONE);
        // Giving the user PC-01 since now makes the status request report an active session.
        user.pcId = "PC-01";
        user.pcSince = System.currentTimeMillis();
        // While the web screen opened from rbt_shop is on top there is no overlay; after it
        // finishes, one appears. With another app on top there is none, and bringing home back
        // gives none on this request.
        assertFalse(overlay());
        web.finish();
        Host.settle();
        assertTrue(overlay());
        Host.away(new ComponentName("com.other.app", "com.other.app.Main"));
        assertFalse(overlay());
        Host.top(home.getComponentName());
        assertFalse(overlay());
    }

    @Test
    public void clickIntervalAcceptsOnlyMoreThan500msAfterTheLastAcceptedClick() {
        PermissionConstants.lastClickTime = 0;
        // A zero lastClickTime accepts the click and records the current time, so an immediate
        // second call is refused.
        assertTrue(app.checkClickInterval());
        assertFalse(app.checkClickInterval());
        long now = System.currentTimeMillis();
        PermissionConstants.lastClickTime = now - 450;
        // 450 ms after the last click is refused and leaves lastClickTime as it was. 550 ms is
        // accepted and moves it to now or later.
        assertFalse(app.checkClickInterval());
        assertEquals(now - 450, PermissionConstants.lastClickTime);
        PermissionConstants.lastClickTime = now - 550;
        assertTrue(app.checkClickInterval());
        assertTrue(PermissionConstants.lastClickTime >= now);
    }

    @Test
    public void uncaughtExceptionsAreLoggedBeforeThePreviousHandlerRuns() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // AppExContext is already the default handler once the app has started.
        assertTrue(installed instanceof AppExContext);
        File log = new File(app.getFilesDir(), "crash.log");
        List<Boolean> loggedFirst = new ArrayList<>();
        // This recorder is the default when AppExContext.getAppExceptionHandler is called. It
        // notes whether crash.log exists at the moment it runs.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> loggedFirst.add(log.exists()));
        try {
            Thread.setDefaultUncaughtExceptionHandler(AppExContext.getAppExceptionHandler());
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crash.start();
            crash.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        // Exactly one call, made after the log was written, shows the log comes first and the
        // earlier handler still runs.
        assertEquals(List.of(true), loggedFirst);
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("IllegalStateException: boom"));
        assertFalse(ShadowLog.getLogsForTag("AppExContext").isEmpty());
    }
}
