/*
 * Application object that sets the app up at startup and gives the rest of the code one shared
 * entry point through getInstance. onCreate stores the instance first, then installs the crash
 * handler and sets up the image, database, analytics, push and download libraries, the activity
 * list with its lifecycle callbacks, location and WeChat. Preferences are read and written by key
 * through SharedPrefsHelper, so each getter returns its default until the matching setter has run.
 * The lifecycle callbacks keep activityStack current for exitApp and turn FloatingWindow on or off
 * from the class name of the top task's activity. The post methods turn an object into encrypted
 * JSON, send it through HttpService and hand the reply to HttpSubscriber.
 */
package com.dravelix.alsd.main.context;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jm.adapter.view.PullToRefreshRecyclerView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.dravelix.alsd.R;
import com.dravelix.alsd.home.callback.HomeCallback;
import com.dravelix.alsd.listener.DownloadTaskListener;
import com.dravelix.alsd.main.listener.DownloadListener;
import com.dravelix.alsd.api.HttpResultCallback;
import com.dravelix.alsd.api.HttpService;
import com.dravelix.alsd.common.util.BasePresenter;
import com.dravelix.alsd.common.util.LocationService;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.main.http.utils.HttpSubscriber;
import com.dravelix.alsd.main.http.utils.RetrofitFactory;
import com.dravelix.alsd.main.widget.FloatingWindow;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePalApplication;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppContext extends LitePalApplication implements Application.ActivityLifecycleCallbacks {


    /**
     * Set in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static AppContext instance;

    public LocationService locationService;
    private IWXAPI wxApi;

    /**
     * Activities that are currently alive: added in onActivityCreated, removed in
     * onActivityDestroyed and walked by exitApp. It is null until onCreate builds it.
     */
    private List<Activity> activityStack = null;


    /**
     * Registers the app ID with WeChat now, and registers it again whenever an
     * ACTION_REFRESH_WXAPP broadcast arrives.
     */
    private void registerWeChat() {

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        registerReceiver(broadcastReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    public static AppContext getInstance() {
        return instance;
    }

    private void initPush() {

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationPlaySound(1);

        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setNotificationPlaySound(0);

        mPushAgent.setNotificationPlayLights(2);

        mPushAgent.setNotificationPlayVibrate(2);


        mPushAgent.setMuteDurationSeconds(30000);
        //设置最多显示的通知数为10条
        mPushAgent.setDisplayNotificationNumber(10);


        // Stores the token on success and an empty string on failure, so getDeviceToken returns ""
        // both before registration finishes and after it fails.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.i("AppContext", "device token: " + deviceToken);
                setDeviceToken(deviceToken);
            }

            // 注册失败客户端收到failure返回错误
            @Override
            public void onFailure(String code, String info) {
                Log.i("AppContext", "register failed: " + code + " " + info);
                setDeviceToken("");

            }

        });
    }


    /**
     * Defaults to true when the key has never been written, so a fresh install counts as a first
     * open until setFirstOpen(false) is called.
     */
    public boolean isFirstOpen() {

        return SharedPrefsHelper.getInstance().getBoolean(AppContext.this, "isFirstOpen", true);
    }

    /**
     * Checks the permission against this app's own package, so the answer is about the app itself,
     * not about any caller.
     */
    public boolean hasPermission(String permission) {
        return this.getPackageManager().checkPermission(permission, this.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public void setAppLaunchName(String name) {
        SharedPrefsHelper.getInstance().putString(AppContext.this, "app_launch_name", name);
    }

    public void setDeviceToken(String token) {
        SharedPrefsHelper.getInstance().putString(AppContext.this, "deviceToken", token);
    }

    public void setFirstLaunch(boolean first) {
        SharedPrefsHelper.getInstance().putBoolean(AppContext.this, "isFirstLaunch", first);
    }

    public void setFirstOpen(boolean first) {
        SharedPrefsHelper.getInstance().putBoolean(AppContext.this, "isFirstOpen", first);
    }

    public void setLocation(String location) {
        SharedPrefsHelper.getInstance().putString(AppContext.this, "location", location);
    }

    public void setToken(String token) {
        SharedPrefsHelper.getInstance().putString(AppContext.this, "token", token);
    }

    public void setLogin(boolean login) {
        SharedPrefsHelper.getInstance().putBoolean(AppContext.this, "isLogin", login);
    }

    public void setUserPhone(String userPhone) {
        SharedPrefsHelper.getInstance().putString(AppContext.this, "user_Phone", userPhone);
    }


    /**
     * Plain start with no extras and no result request, unlike openActivityWithExtra.
     */
    public void openActivity(Activity mContext, Class mClass) {
        Intent intent = new Intent();
        intent.setClass(mContext, mClass);
        mContext.startActivity(intent);
    }


    /**
     * Works only when exactly two activities are passed, and any other count does nothing. The
     * first activity starts the new one; the second only supplies the target class through
     * getClass. A non-null obj is put into the intent under key, and the start asks for a result
     * with request code 200, which the first activity receives in onActivityResult.
     */
    public void openActivityWithExtra(Object obj, String key, Activity... activities) {

        if (activities.length == 2) {
            Intent intent = new Intent();
            intent.setClass(activities[0], activities[1].getClass());
            if (obj != null) {
                if (obj instanceof Serializable) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(key, (Serializable) obj);
                    intent.putExtras(bundle);
                } else if (obj instanceof String) {
                    intent.putExtra(key, obj.toString());
                } else if (obj instanceof Integer) {
                    intent.putExtra(key, Integer.parseInt(obj.toString()));
                }
            }
            activities[0].startActivityForResult(intent, 200);
        }
    }

    /**
     * Example: openActivityWithoutExtra(a, b) starts b's class from a for result 200 with no
     * extras, because obj is null and the key is never used.
     */
    public void openActivityWithoutExtra(Activity... activities) {
        openActivityWithExtra(null, null, activities);
    }


    /**
     * Builds the task but does not start it; the caller must call start on the returned task.
     * Progress and completion reach a DownloadTaskListener that is given the caller's
     * DownloadListener, the task and downloadKey.
     */
    public BaseDownloadTask createDownloadTask(String downloadKey, String downloadUrl, String filePath, DownloadListener callback) {

        BaseDownloadTask mDownloadTask = FileDownloader.getImpl().create(downloadUrl);
        // false marks filePath as the target file itself rather than a directory to save into.
        mDownloadTask.setPath(filePath, false);
        // Allows at most 1000 progress callbacks over the whole download, and the speed figure is
        // refreshed at most every 400 ms.
        mDownloadTask.setCallbackProgressTimes(1000);
        mDownloadTask.setMinIntervalUpdateSpeed(400);


        mDownloadTask.setListener(new DownloadTaskListener(callback, mDownloadTask, downloadKey));

        return mDownloadTask;
    }


    /**
     * Finishes every tracked activity, removing each one through the iterator so the list can
     * change safely during the loop, and then ends the process, so nothing after this call runs.
     */
    public void exitApp() {

        for (Iterator<Activity> it = activityStack.iterator();
             it.hasNext(); ) {
            Activity activity = it.next();
            activity.finish();
            it.remove();
        }
        activityStack.clear();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public String getAppLaunchName() {
        return SharedPrefsHelper.getInstance().getString(AppContext.this, "app_launch_name", "");
    }

    /**
     * Returns 0 when the package lookup throws; otherwise it returns the installed versionCode.
     */
    public int getVersionCode() {
        int verCode = 0;
        //包管理器
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
                    0);
            verCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);

        }
        return verCode;
    }

    /**
     * Falls back to "1.0.0" only when the lookup throws; otherwise it returns the installed
     * versionName as it is.
     */
    public String getVersionName() {
        String verName = "1.0.0";
        //包管理器
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
                    0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return verName;
    }

    public String getDeviceToken() {
        return SharedPrefsHelper.getInstance().getString(AppContext.this, "deviceToken", "");
    }

    public String getLocation() {
        return SharedPrefsHelper.getInstance().getString(AppContext.this, "location", "");
    }

    public String getModel() {
        return android.os.Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns null when the image directory cannot be created. The prefix is put before the
     * timestamp, so prefix 3 gives "3<timestamp>.jpg" and keeps files made in the same second apart.
     */
    public File createImageFile(int prefix) {
        File imageDir = new File(getImageDir());
        if (!imageDir.exists()) {
            if (!imageDir.mkdirs()) {

                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmsss", Locale.CHINA).format(new Date());

        String imageFileName = timeStamp + ".jpg";

        return new File(imageDir.getPath() + File.separator + prefix + imageFileName);
    }


    /**
     * Returns null when the lookup throws, so callers must check the result before reading its
     * fields.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        //包管理器
        PackageManager pm = getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);

        }
        return packageInfo;
    }

    /**
     * Ends in a separator so that a file name can be appended directly.
     */
    public String getImageDir() {
        return PermissionConstants.imageDir + File.separator;
    }


    public String getToken() {
        return SharedPrefsHelper.getInstance().getString(AppContext.this, "token", "");
    }

    /**
     * Takes the first entry of getRunningTasks(1), which is the most recent task, and returns the
     * full class name of its top activity; the package-name checks in the pause, stop and resume
     * callbacks compare against this full name.
     */
    public String getTopActivityName() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getClassName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Checks the top task, not the paused activity. If the top class name does not contain the app
     * package, the floating window is hidden and disabled.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        String cmpName = getTopActivityName();
        if (!cmpName.contains("com.dravelix.alsd")) {
            FloatingWindow.dismiss();
            FloatingWindow.setEnabled(false);
        }
    }

    /**
     * When an app activity is on top, the floating window is enabled, except for UtilWebActivity_,
     * where it stays disabled. When the top activity belongs to another package, nothing changes
     * here.
     */
    @Override
    public void onActivityResumed(Activity activity) {

        String topActivity = getTopActivityName();
        if (topActivity.contains("com.dravelix.alsd")) {
            if (topActivity.equals("com.dravelix.alsd.home.activity.UtilWebActivity_")) {

                FloatingWindow.setEnabled(false);
            } else {
                FloatingWindow.setEnabled(true);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Repeats the onActivityPaused check when the activity stops, so the floating window is hidden
     * and disabled if the top task's activity is outside the app package.
     */
    @Override
    public void onActivityStopped(Activity activity) {

        String cmpName = getTopActivityName();
        if (!cmpName.contains("com.dravelix.alsd")) {
            FloatingWindow.dismiss();
            FloatingWindow.setEnabled(false);
        }
    }

    /**
     * instance is set right after super.onCreate, so anything called during the rest of this setup
     * can already reach getInstance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //全局捕获异常记录日志
        Thread.setDefaultUncaughtExceptionHandler(AppExContext.getAppExceptionHandler());

        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        LitePalApplication.initialize(this);


        // Umeng is set up before initPush runs, because the push agent belongs to the same SDK.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.setLogEnabled(false);

        initPush();

        // The custom connection settings take effect only once commit is called below.
        DownloadMgrInitialParams.InitCustomMaker builder = FileDownloader.setupOnApplicationOnCreate(this);
        // 连接超时与读取超时均为15秒
        FileDownloadUrlConnection.Configuration connectionConfig = new FileDownloadUrlConnection.Configuration();
        connectionConfig.connectTimeout(15000);
        connectionConfig.readTimeout(15000);

        builder.connectionCreator(new FileDownloadUrlConnection.Creator(connectionConfig));
        builder.commit();


        // Created before the lifecycle callbacks are registered, because onActivityCreated adds to
        // this list and would fail if it were still null.
        activityStack = Collections.synchronizedList(new ArrayList<Activity>());
        AppContext.this.registerActivityLifecycleCallbacks(this);

        Context mContext = getApplicationContext();
        // -----------location config ------------
        locationService = new LocationService(mContext);

        registerWeChat();


    }

    public String getUserPhone() {
        return SharedPrefsHelper.getInstance().getString(AppContext.this, "user_Phone", "");
    }

    public boolean isFirstLaunch() {
        return SharedPrefsHelper.getInstance().getBoolean(AppContext.this, "isFirstLaunch", true);
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Loads a URL as a bitmap and shows a loading drawable in the meantime. The memory cache is
     * skipped while the disk cache keeps all data, so each load decodes again from disk or the
     * network. The listener returns false in both cases, so Glide still sets the image or shows
     * the error as usual.
     */
    public void loadImage(String imageUrl, ImageView imageView) {

        BitmapRequestBuilder<String, Bitmap> drawableTypeRequest= Glide.with(this)
                .load(imageUrl)
                .asBitmap();
        drawableTypeRequest.placeholder(R.drawable.image_loading);
        drawableTypeRequest.skipMemoryCache(true);
        drawableTypeRequest.dontAnimate();
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        drawableTypeRequest.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        drawableTypeRequest.into(imageView);
    }

    /**
     * Same as loadImage, but for a local file and with the error drawable shown as the placeholder
     * while loading.
     */
    public void loadImageFile(File image, ImageView imageView) {

        BitmapRequestBuilder<File, Bitmap> drawableTypeRequest = Glide.with(this)
                .load(image)
                .asBitmap();
        drawableTypeRequest.placeholder(R.drawable.image_error);
        drawableTypeRequest.skipMemoryCache(true);
        drawableTypeRequest.dontAnimate();
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        drawableTypeRequest.listener(new RequestListener<File, Bitmap>() {
            @Override
            public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        drawableTypeRequest.into(imageView);
    }


    /**
     * Sends obj as JSON, encrypted by BasePresenter, to HttpService.postData under the given
     * method name. The request runs on an io thread, and the HttpSubscriber, which holds the
     * dialog, callback, result class and type, is called on the main thread. An exception thrown
     * while the request is being built is only printed, so the callback never hears of it.
     */
    public void postWithDialog(Context mContext, Dialog dialog, HttpResultCallback callback
            , Class mClass, Object obj, String method, final int type) {
        try {

            HttpService service = RetrofitFactory.create(this, HttpService.class);
            service.postData(BasePresenter.getInstance().encrypt(
                            BasePresenter.getInstance().toJson(obj)), method)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    //订阅，传入订阅对象
                    .subscribe(new HttpSubscriber(dialog, callback, mClass, mContext, type));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same request as postWithDialog, with homeCallback also passed on to HttpSubscriber.
     */
    public void postWithDialogCallback(Context mContext, Dialog dialog, HttpResultCallback callback
            , Class mClass, Object obj, String method, final int type, HomeCallback homeCallback) {
        try {

            HttpService service = RetrofitFactory.create(this, HttpService.class);
            service.postData(BasePresenter.getInstance().encrypt(
                            BasePresenter.getInstance().toJson(obj)), method)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    //订阅，传入订阅对象
                    .subscribe(new HttpSubscriber(dialog, callback, mClass, mContext, type, homeCallback));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same request as postWithDialog but with no dialog; HttpSubscriber gets the pull-to-refresh
     * list instead, through a constructor that takes its arguments in a different order.
     */
    public void postWithRefresh(Context mContext,HttpResultCallback callback
            , Class mClass, Object obj,PullToRefreshRecyclerView lv, String method, final int type) {
        try {
            HttpService service = RetrofitFactory.create(this, HttpService.class);
            service.postData(BasePresenter.getInstance().encrypt(
                            BasePresenter.getInstance().toJson(obj)), method)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    //订阅，传入订阅对象
                    .subscribe(new HttpSubscriber( callback, mContext, mClass, lv,type));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets a click through only if more than 500 ms have passed since the last accepted one; the
     * time is kept in the static PermissionConstants.lastClickTime, which all callers share. The
     * first call ever passes and records its time. Example: after a click accepted at 1000, a
     * click at 1400 gives a gap of 400, so it returns false and 1000 is kept; a click at 1600
     * gives 600, so it returns true and records 1600. A gap of exactly 500 is rejected, and
     * rejected clicks never move the stored time.
     */
    public boolean checkClickInterval() {
        if (PermissionConstants.lastClickTime == 0) {
            PermissionConstants.lastClickTime = new Date().getTime();
            return true;
        }
        long now = new Date().getTime();
        System.out.println("两次单击间隔时间：" + (now - PermissionConstants.lastClickTime));
        if (now - PermissionConstants.lastClickTime > 500) {
            PermissionConstants.lastClickTime = now;
            return true;
        }
        return false;
    }
}
