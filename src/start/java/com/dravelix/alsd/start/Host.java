// The host's side of a run under Robolectric: what Android, the device and its user give the app
// (the server stand-in, permissions, a location fix, camera frames, bound services, running tasks,
// started screens and their results). It holds no app logic.
package com.dravelix.alsd.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.dravelix.alsd.common.util.LocationService;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.service.StatusService;
import com.dravelix.alsd.stubserver.StubServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.activity.CaptureActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sensetime.liveness.silent.SilentLivenessActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

public final class Host {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** A screen the host runs, with the request code its caller started it for (-1: none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private static final Deque<Screen> screens = new ArrayDeque<>();
    public static StatusService statusService;
    /** One external storage for the whole run, as on a device: the app keeps its folders in statics. */
    private static java.nio.file.Path storage;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the server stand-in and gives the device what the app asks Android for. */
    public static void setUp() throws IOException {
        screens.clear();
        if (storage == null) {
            storage = java.nio.file.Files.createTempDirectory("alsd-storage");
        }
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Each test installs the app anew: Glide starts over with it (its module, its cache dir, no loads
        // left in flight by an earlier test), as in a new process.
        clear(Glide.class, null, "glide");
        clear(RequestManagerRetriever.class, RequestManagerRetriever.get(), "applicationManager");
        clear(DiskLruCacheWrapper.class, null, "wrapper");
        System.setProperty("alsd.baseUrl", StubServer.start());
        StubServer.reset();
        // Requests run on the calling thread; their answers still reach the app through the main looper.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        shadowOf(app()).grantPermissions(PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true);
        app().registerActivityLifecycleCallbacks(new TaskTracker());
        ServiceController<StatusService> status = Robolectric.buildService(StatusService.class).create();
        statusService = status.get();
        bind(new Intent(app(), StatusService.class), statusService.onBind(null));
        ServiceController<FileDownloadService.SharedMainProcessService> downloads =
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create();
        // FileDownloader starts (not binds) this service; its onStartCommand connects the downloader.
        downloads.startCommand(0, 0);
        CaptureActivity.framePath = qrFrame("ALSD:PC-01").getPath();
        SilentLivenessActivity.framePath = frame("face", Color.rgb(230, 190, 160)).getPath();
    }

    private static void clear(Class<?> owner, Object instance, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(instance, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void bind(Intent intent, android.os.IBinder binder) {
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    /** Keeps the running-task list on the screen in front, as the system does. */
    private static final class TaskTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreResumed(Activity activity) {
            top(activity.getComponentName());
        }

        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }

    /** Puts a task with this component in front, e.g. another app's screen. */
    public static void top(ComponentName component) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = component;
        task.baseActivity = component;
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        tasks.add(task);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** Another app's screen comes in front: the app's screen in front pauses and stops. */
    public static void away(ComponentName other) {
        top(other);
        screens.peek().controller.pause().stop();
        settle();
    }

    /** Taps the launcher icon. */
    public static Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(launcher, -1);
    }

    /** Taps the launcher icon, waits out the countdown and agrees on a first launch: the home screen. */
    public static Activity home() {
        launch();
        idleFor(4000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(com.dravelix.alsd.R.id.btnConfirm).performClick();
        }
        settle();
        return follow();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent, int requestCode) {
        Screen below = screens.peek();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (below != null && !below.controller.get().isFinishing()) {
                below.controller.pause();
            }
            screens.push(new Screen(controller, requestCode));
            controller.setup();
            if (below != null && !below.controller.get().isFinishing()) {
                below.controller.stop();
            }
            settle();
            return top();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen in front, or null when the app has closed. */
    public static Activity top() {
        Screen screen = screens.peek();
        return screen == null ? null : screen.controller.get();
    }

    /**
     * Runs the next screen the app started. Screens of this app and the camera stand-ins run;
     * the camera app writes a frame into the output file and answers OK; anything else (a web
     * link, the dialler, settings) is another app: its intent is returned and nothing runs.
     */
    public static Intent next() {
        ShadowActivity.IntentForResult started = shadowOf(app()).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        Intent intent = started.intent;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            writeFrame(output);
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent());
            settle();
            return intent;
        }
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app().getPackageName())) {
            return intent;
        }
        start(intent, started.requestCode);
        return intent;
    }

    /** Runs every screen the app started, one after another. */
    public static Activity follow() {
        while (next() != null) {
            settle();
        }
        return top();
    }

    /** Lets queued work run, then closes the screens that finished and hands their results back. */
    public static void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Screen screen = screens.peek();
            if (screen == null || !screen.controller.get().isFinishing()) {
                return;
            }
            screens.pop();
            Activity done = screen.controller.get();
            screen.controller.pause().stop().destroy();
            Screen below = screens.peek();
            if (below != null && !below.controller.get().isFinishing()) {
                if (screen.requestCode >= 0) {
                    ShadowActivity result = shadowOf(done);
                    shadowOf(below.controller.get()).receiveResult(done.getIntent(),
                            result.getResultCode(), result.getResultIntent());
                }
                below.controller.restart().resume();
            }
        }
    }

    /** Lets the given time pass on the device's clock. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Waits for work on other threads (downloads) until done says so, within a few seconds. */
    public static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            settle();
        }
        return done.getAsBoolean();
    }

    /** The user answers the system's permission screen for the front screen's latest request: allow or deny all. */
    public static void answerPermissions(boolean allow) {
        ShadowActivity.IntentForResult asking = shadowOf(app()).peekNextStartedActivityForResult();
        if (asking != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asking.intent.getAction())) {
            shadowOf(app()).getNextStartedActivityForResult();
        }
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app()).denyPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The system's answer ends the request, so the screen may ask again.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** A location fix from the device's GPS. */
    public static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        settle();
    }

    /** A fix at a place that the device's reverse geocoder names (e.g. "天安门"). */
    public static void fix(double latitude, double longitude, String place) throws ReflectiveOperationException {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(place);
        Field client = LocationService.class.getDeclaredField("client");
        Field geocoder = LocationClient.class.getDeclaredField("geocoder");
        client.setAccessible(true);
        geocoder.setAccessible(true);
        Geocoder device = (Geocoder) geocoder.get(client.get(AppContext.getInstance().locationService));
        shadowOf(device).setFromLocation(Collections.singletonList(address));
        fix(latitude, longitude);
    }

    /** A camera frame showing the given QR text, as the scanner's camera would see it. */
    public static File qrFrame(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return save(bitmap, "qr-frame");
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** A plain camera frame of one colour. */
    public static File frame(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(bitmap, name);
    }

    private static File save(Bitmap bitmap, String name) throws IOException {
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void writeFrame(Uri output) {
        try (java.io.OutputStream out = app().getContentResolver().openOutputStream(output)) {
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(90, 140, 200));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on a screen, one per line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints a screen's texts and saves a picture of it under target/screens. */
    public static void show(String name, View root) throws IOException {
        System.out.println("== " + name + " ==\n" + texts(root));
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void show(String name, Activity activity) throws IOException {
        show(name, activity.getWindow().getDecorView());
    }

    public static void show(String name, Dialog dialog) throws IOException {
        show(name, dialog.getWindow().getDecorView());
    }
}
