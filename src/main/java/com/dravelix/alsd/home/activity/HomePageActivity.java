/*
 * Runs the app's main screen: a bottom radio-tab bar over four fragments. Positions 1 and 2 hold
 * blank fragments and act as actions (QR scan, nearby shops), then snap back to the last real tab
 * kept in currentIndex. Most user actions first post a token check and record the requested action
 * in openType. getHttpResult then branches on the response type and chains the next request. The
 * machine-start path runs QR scan, QR lookup, fee lookup, a confirm dialog, an optional liveness
 * image or camera photo, then PC_OPEN, after which startTask messages the bound StatusService.
 */
package com.dravelix.alsd.home.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.activity.CaptureActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.util.SimpleImageStore;
import com.dravelix.alsd.R;
import com.dravelix.alsd.account.activity.LoginActivity_;
import com.dravelix.alsd.main.listener.DialogButtonListener;
import com.dravelix.alsd.main.listener.DownloadListener;
import com.dravelix.alsd.main.listener.ParamsFactory;
import com.dravelix.alsd.main.listener.UserLocationListener;
import com.dravelix.alsd.listener.LocationListener;
import com.dravelix.alsd.common.util.BitmapFileUtils;
import com.dravelix.alsd.common.util.GsonHelper;
import com.dravelix.alsd.common.util.ImageCodec;
import com.dravelix.alsd.common.util.LocationService;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.common.util.ToolbarUtils;
import com.dravelix.alsd.home.bean.params.RusResultInfo;
import com.dravelix.alsd.home.bean.result.FeeBean;
import com.dravelix.alsd.home.bean.result.FeeResult;
import com.dravelix.alsd.home.bean.result.LaunchInfo;
import com.dravelix.alsd.home.bean.result.LaunchResult;
import com.dravelix.alsd.home.bean.result.QrCodeResult;
import com.dravelix.alsd.home.bean.result.TokenValidResult;
import com.dravelix.alsd.home.fragment.HomeFragment;
import com.dravelix.alsd.home.fragment.HomeFragment_;
import com.dravelix.alsd.home.fragment.MineFragment;
import com.dravelix.alsd.home.fragment.MineFragment_;
import com.dravelix.alsd.main.bean.params.AlertDialogParams;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.bean.result.VersionBean;
import com.dravelix.alsd.main.bean.result.VersionResult;
import com.dravelix.alsd.main.context.DialogHelper;
import com.dravelix.alsd.main.context.RxBus;
import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.dravelix.alsd.main.service.StatusService;
import com.dravelix.alsd.main.widget.FloatingWindow;
import com.dravelix.alsd.main.widget.ToastUtil;
import com.dravelix.alsd.home.callback.HomeCallback;
import com.dravelix.alsd.tab.RadioTabSwitcher;
import com.umeng.message.PushAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

@EActivity(R.layout.activity_home_page)
public class HomePageActivity extends BaseActivity implements DialogButtonListener , UserLocationListener , HomeCallback, DownloadListener {

    private static final String TAG = "HomePageActivity";

    @ViewById(R.id.rg_tabs)
    RadioGroup rg_tabs;

    @ViewById(R.id.toolbar)
    Toolbar mToolbar;

    @ViewById(R.id.toolbar_layout)
    AppBarLayout toolbar_layout;

    /**
     * Clicked programmatically by changeHomeTab when currentIndex is 0.
     */
    @ViewById(R.id.rbt_sur)
    RadioButton rbt_sur;

    @ViewById(R.id.rbt_paly)
    RadioButton rbt_paly;

    /**
     * Clicked programmatically by changeHomeTab when currentIndex is 3.
     */
    @ViewById(R.id.rbt_mine)
    RadioButton rbt_mine;

    /**
     * Stays null until location permission is granted; onResume treats null as the cue to register
     * the listener and start the service.
     */
    private LocationService locationService;

    private List<Fragment> fragments;

    private HomeFragment homeFragment;

    private MineFragment mineFragment;

    /**
     * Last real tab shown, 0 for home or 3 for mine. Positions 1 and 2 never stay selected, and
     * changeHomeTab re-clicks the tab this value names.
     */
    private int currentIndex = 0;

    private Subscription mSubscription;

    /**
     * Set only while StatusService is bound; while null, dealWithServiceTask drops every message.
     */
    private Messenger messenger = null;

    /**
     * Camera output file and its FileProvider URI, set by the type-4 confirm; result 100 checks
     * fileUri, and dealWithRemarkImage reads imageFile's path.
     */
    private File imageFile = null;

    private Uri fileUri;

    // 1：扫二维码上机 2：预约上机 3：充值 4：我的
    private int openType = 0;

    /**
     * Fee details from the last GET_FEE_RESULT response. Its type picks the start path in confirm,
     * is sent with each PC_OPEN request and names the image files.
     */
    private FeeBean feeResult;

    /**
     * Machine id from the QR lookup response; an empty id stops the flow, otherwise every PC_OPEN
     * request reuses it.
     */
    private String pcId;

    @Bean
    ParamsFactory paramsFactory;

    /**
     * Latest successful fix; getHttpResult may refill it from the saved JSON when no fix has
     * arrived yet.
     */
    private BDLocation location;

    private LocationListener locationListener;

    /**
     * Number from the last contactService call, dialed when the sortId 2 dialog is confirmed.
     */
    private String phoneNumber;

    /**
     * 服务绑定监听
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        // Binding completes asynchronously, so the first service message is sent here rather than
        // in onStart.
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            messenger = new Messenger(service);
            startTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // After a disconnect, dealWithServiceTask sends nothing until the service connects
            // again.
            messenger = null;
        }
    };

    /**
     * 页面初始化
     */
    @AfterViews
    void initViews() {

        // Reports the app start to the push agent before any UI setup.
        PushAgent.getInstance(this).onAppStart();

        toolbar_layout.setBackgroundResource(R.color.mine_bg);

        ToolbarUtils.setupToolbar(this,mToolbar);

        // The toolbar is configured and then hidden, so the home screen shows no app bar.
        toolbar_layout.setVisibility(View.GONE);

        initDataForViews();

        launchImage();

        updateApp();

        initSubscription();

        // The first-open flag is cleared before the check, so the notification prompt is offered
        // on only the first open, whatever the user answers.
        if (appContext.isFirstOpen()){
            appContext.setFirstOpen(false);
            checkNotification();
        }
    }

    /**
     * 初始化订阅
     */
    void initSubscription() {
        // The subscription lives until onDestroy. A RusResultInfo with type code 2 sends the user
        // back to the home tab; other codes are ignored.
        mSubscription = RxBus.getInstance().toObservable(RusResultInfo.class).subscribe(new Action1<RusResultInfo>() {
            @Override
            public void call(RusResultInfo rusResultInfo) {
                if (rusResultInfo.getTypeCode() == 2) {
                    delayChangeTab();
                }
            }
        });
    }

    void delayChangeTab() {
        currentIndex = 0;
        changeHomeTab();
    }

    void changeHomeTab() {


        // Only indexes 0 and 3 map to a button. Any other value leaves the selection as it is.
        switch (currentIndex) {
            case 0:
                rbt_sur.performClick();
                break;
            case 3:
                rbt_mine.performClick();
                break;
            default:

                break;

        }

    }

    /**
     * 获取开机图片
     */
    void launchImage() {
        // No request body. The LaunchResult returns through getHttpResult under GET_INITIMG and
        // goes on to dealWithLaunchImg.
        appContext.postWithDialog(HomePageActivity.this, dialog  , this, LaunchResult.class, null, HttpUrl4Type.GET_INITIMG.getUrl(), HttpUrl4Type.GET_INITIMG.getType());
    }

    /**
     * 初始化碎片数据
     */
    void initDataForViews() {

        // Index order must match the positions used in onTabSelected: 0 home, 1 and 2 blank
        // placeholders, 3 mine.
        fragments = new ArrayList<>();

        homeFragment = new HomeFragment_();

        // Gives the fragment a reference to this activity so it can reach the activity's methods.
        homeFragment.setHomeModel(this);

        fragments.add(homeFragment);
        fragments.add(new Fragment());
        fragments.add(new Fragment());

        mineFragment = new MineFragment_();

        mineFragment.setHomeModel(this);

        fragments.add(mineFragment);

        RadioTabSwitcher mTabSwitcher = new RadioTabSwitcher(getSupportFragmentManager(), fragments, R.id.fragment_container, rg_tabs);
        mTabSwitcher.setListener(new RadioTabSwitcher.TabSelectListener() {
            @Override
            public void onTabSelected(RadioGroup group, int checkedId, int position) {

                // Each tab change re-sends message 0 to the bound service, or asks again for the
                // overlay permission if it is missing.
                if (messenger != null) {
                    startTask();
                }
                // Position 1 starts the QR-scan path (openType 1). When the current tab is home,
                // it re-clicks home at once so the blank tab is not left showing.
                if (position == 1) {
                    tokenValid(1);
                    if (currentIndex == 0) {
                        changeHomeTab();
                    }
                } else if (position == 2) {
                    // Position 2 first snaps back to the last real tab, then opens the nearby
                    // shops page only when a location is known.
                    changeHomeTab();

                    // 尚未定位时不打开周边门店
                    if (location != null) {
                        // Locale.CHINA fixes a dot as the decimal separator, and %f prints six
                        // decimals, so a longitude of 116.4 becomes 116.400000.
                        String url = String.format(Locale.CHINA, "https://portal.example:8443/circumShop?longitude=%f&latitude=%f&from=android", location.getLongitude(), location.getLatitude());

                        setWebViewParams(url, "周边门店", 1);
                    }

                } else if (position == 3) {
                    // The mine tab shows only after a valid token: getHttpResult then sets
                    // currentIndex to 3; otherwise it returns home and opens login.
                    tokenValid(4);
                } else {
                    // Reached for position 0, which records home as the current tab.
                    currentIndex = position;
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, StatusService.class);
        // BIND_AUTO_CREATE creates the service if needed, and mConnection then sets messenger.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds the binding made in onStart, whether or not the service has connected.
        unbindService(mConnection);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11002 is the QR scanner started for openType 1. The scanned text is posted to
        // resolve a machine id.
        if (requestCode == 11002 && resultCode == RESULT_OK){
            String result = data.getExtras().getString("qr_scan_result");
            showDialog();
            appContext.postWithDialog(this, dialog, this, QrCodeResult.class, paramsFactory.buildQrParams(result), HttpUrl4Type.GET_QR_CODE_RESULT.getUrl(), HttpUrl4Type.GET_QR_CODE_RESULT.getType());
        } else if (100 == requestCode && resultCode == RESULT_OK) {
            if (fileUri != null) {
                showDialog();
                dealWithRemarkImage();
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {

            if (data != null) {
                Bundle bundle = data.getExtras();
                showDialog();
                dealWithAuth(bundle);
            }
        }
    }

    void dealWithAuth(Bundle bundle) {
        String imageKey = bundle.getString("result_image_key");
        // If no image is stored under the key, the flow ends by closing the progress dialog
        // without a request.
        Bitmap image = SimpleImageStore.getInstance().get(imageKey);
        if (image != null) {

            BaseParams baseParams = new BaseParams();

            // Same id and type as the direct start in confirm, plus the face image as Base64.
            baseParams.setId(this.pcId);

            baseParams.setType(feeResult.getType());

            String base64 = ImageCodec.bitmapToBase64(image);

            baseParams.setImage(base64);

            //上传上下机认证图片
            appContext.postWithDialog(this, dialog, this, HttpBaseBean.class, baseParams, HttpUrl4Type.PC_OPEN.getUrl(), HttpUrl4Type.PC_OPEN.getType());

        } else {
            closeDialog();
        }
    }

    void dealWithRemarkImage() {

        // A fresh file named by fee type receives a compressed copy of the captured photo, and the
        // compressed path is what gets uploaded.
        File file = appContext.createImageFile(feeResult.getType());

        String imagePath = BitmapFileUtils.compressToFile(file, imageFile.getPath());

        savePhoto(imagePath);

    }

    /**
     * 上传上机拍照图片
     * @param imagePath
     */
    void savePhoto(String imagePath) {
        BaseParams baseParams = new BaseParams();
        baseParams.setId(this.pcId);
        baseParams.setType(feeResult.getType());

        // The compressed file is decoded back into a bitmap so it can be Base64-encoded into the
        // request.
        String base64 = ImageCodec.bitmapToBase64(ImageCodec.loadBitmap(imagePath));

        baseParams.setImage(base64);

        appContext.postWithDialog(this, dialog, this, HttpBaseBean.class, baseParams, HttpUrl4Type.PC_OPEN.getUrl(), HttpUrl4Type.PC_OPEN.getType());

    }

    void startTask() {
        // From API 23 on, drawing over other apps needs a user grant. Without it, the settings
        // screen opens under request code 2 and no message is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            ToastUtil.showShort(this, "当前无权限，请授权");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2);
        } else {
            dealWithServiceTask(0);
        }
    }

    /**
     * Sends one Message to StatusService, with what set to the given code and the app context in
     * obj. It returns at once while unbound, and a RemoteException is only printed.
     */
    public void dealWithServiceTask(int message) {

        if (messenger == null) {
            return;
        }
        Message msg = new Message();
        msg.obj = appContext;
        msg.what = message;
        Message.obtain(null, message, 0, 0);
        try {
            messenger.send(msg);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the bus subscription so its callback no longer reaches this destroyed activity.
        mSubscription.unsubscribe();

    }

    @Override
    protected void onResume() {
        //开启定位
        super.onResume();
        // On the first resume with permission, it registers the listener, applies the default
        // option and starts the service. Later resumes only restart a stopped service.
        if (locationService == null) {
            // On API 23+ without permission, it returns before locationService is set, so the next
            // onResume repeats the check. Below 23 it goes on as if permission were granted.
            if (!DialogHelper.getInstance().checkPermissions(PermissionConstants.LOCATION_PERMISSIONS, this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(PermissionConstants.LOCATION_PERMISSIONS, 4);
                    return;
                }
            }

            locationService = appContext.locationService;

            locationListener = new LocationListener(this);

            locationService.registerListener(locationListener);

            locationService.setLocationOption(locationService.getDefaultOption());

            locationService.start();

        } else if (!locationService.isStarted()) {
            locationService.start();
        }
    }

    void activityFinish() {
        // The exit confirm uses sortId 0, which confirm maps to exitApp.
        AlertDialogParams dialogParams = new AlertDialogParams(this);
        dialogParams.setButtonConfirm("确定");
        dialogParams.setDialogContent("确定要退出APP吗");
        dialogParams.setSortId(0);
        dialogParams.setTitle("系统提示");
        dialogParams.setType(2);
        DialogHelper.getInstance().showConfirmDialog(dialogParams, this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and replaced by the exit confirm, so the key itself never closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                activityFinish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);

    }


    /**
     * @param sortId 对话框的 sortId：0 退出 1 上机 2 拨打电话 3 充值 4 打开通知
     */
    @Override
    public void confirm(final AlertDialog dialog, final int sortId) {

        dialog.dismiss();

        if (sortId == 0) {
            appContext.exitApp();
        } else if (sortId == 1) {
            // Fee type 1 starts the machine at once with no image. Types 3 and 4 first collect a
            // face image or a photo, and other types do nothing.
            if (feeResult.getType() == 1) {
                showDialog();
                BaseParams baseParams = new BaseParams();
                baseParams.setId(this.pcId);
                baseParams.setType(feeResult.getType());
                // The dialog parameter shadows the field, so this.dialog is named explicitly for
                // the progress indicator.
                appContext.postWithDialog(this, this.dialog, this, HttpBaseBean.class, baseParams, HttpUrl4Type.PC_OPEN.getUrl(), HttpUrl4Type.PC_OPEN.getType());
            } else if (feeResult.getType() == 3) {

                // The liveness screen needs the camera. Without permission only the request is
                // made, and the user must confirm again.
                if (!DialogHelper.getInstance().checkPermissions(PermissionConstants.CAMERA_PERMISSIONS, this)) {
                    requestPermissions(PermissionConstants.CAMERA_PERMISSIONS, 4);
                } else {
                    Intent intent = new Intent(this, SilentLivenessActivity.class);
                    startActivityForResult(intent, 0);//活体检测请求码
                }
            } else if (feeResult.getType() == 4) {
                if (!DialogHelper.getInstance().checkPermissions(PermissionConstants.CAMERA_PERMISSIONS, this)) {
                    requestPermissions(PermissionConstants.CAMERA_PERMISSIONS, 9);
                } else {
                    // The capture path is fixed before launching so onActivityResult can find the
                    // photo under request 100. The authority must match the app's declared
                    // FileProvider, or getUriForFile throws.
                    imageFile = appContext.createImageFile(feeResult.getType());
                    fileUri = FileProvider.getUriForFile(this, "com.dravelix.alsd.FileProvider", imageFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, 100);
                }
            }
        }else if(sortId == 2){
            // ACTION_CALL dials with no confirmation screen, so the call permission must be
            // granted first.
            if(!DialogHelper.getInstance().checkPermissions(PermissionConstants.CALL_PERMISSIONS , this)){
                requestPermissions(PermissionConstants.CALL_PERMISSIONS, 1);
            }else {
                Intent myIntentDial = new Intent();
                myIntentDial.setAction(Intent.ACTION_CALL);
                myIntentDial.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(myIntentDial);
            }

        }else if (sortId == 3){
            // Opens the recharge page in the web view with the token and the current coordinates.
            String url = String.format(Locale.CHINA,"https://portal.example:8443/balanceRecharge?token=%s&longitude=%f&latitude=%f&from=android",appContext.getToken(),location.getLongitude(), location.getLatitude());
            setWebViewParams(url, "充值", 1);
        }else if (sortId == 4){
            openNotification();
        }
    }

    /**
     * Download progress and errors are not acted on; only completion stores a name.
     */
    public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    @Override
    public void error(BaseDownloadTask task) {

    }

    @Override
    public void completed(BaseDownloadTask task, String downloadKey) {
        // DownloadTaskListener hands back the download key, the image's title, so the launch name
        // stays the file name that LaunchActivity looks up in LAUNCH_IMAGE_DIR.
        appContext.setAppLaunchName(downloadKey);
    }

    @Override
    public BDLocation getHomeLocation() {
        // Returns the latest fix, or null before the first one.
        return location;
    }

    @Override
    public void getHttpResult(Object obj, int type) {

        // Runs before every branch so each URL below has coordinates.
        if (location == null) {
            location = GsonHelper.getInstance().fromJson(this.appContext.getLocation(), BDLocation.class);
        }
        // With no fix yet and none saved, they are built from an empty location (0, 0).
        BDLocation at = location != null ? location : new BDLocation();

        // Second step of the scan flow: the QR lookup yields the machine id, and the fee lookup is
        // then posted with that id and the coordinates as strings.
        if (HttpUrl4Type.GET_QR_CODE_RESULT.getType() == type) {
            QrCodeResult qrCodeResult = (QrCodeResult) obj;
            this.pcId = qrCodeResult.getData();

            if(StringUtils.isEmpty(this.pcId)){
                ToastUtil.showShort(HomePageActivity.this, "二维码无效");
                return;
            }

            showDialog();

            appContext.postWithDialog(this, dialog, this, FeeResult.class, paramsFactory.buildLocationParams(this.pcId, at.getLongitude() + "", at.getLatitude() + ""), HttpUrl4Type.GET_FEE_RESULT.getUrl(), HttpUrl4Type.GET_FEE_RESULT.getType());

        } else if (HttpUrl4Type.GET_FEE_RESULT.getType() == type) {
            HttpBaseBean result = (HttpBaseBean) obj;
            // Code 501 on the fee lookup shows the server message and opens the recharge page
            // instead of the fee dialog.
            if (result.getCode() == 501) {
                Toast.makeText(HomePageActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                String url = String.format(Locale.CHINA, "https://portal.example:8443/balanceRecharge?token=%s&longitude=%f&latitude=%f&from=android", appContext.getToken(), at.getLongitude(), at.getLatitude());
                setWebViewParams(url, "充值", 1);
            } else {
                // The fee dialog is answered through confirm, which reads the feeResult stored
                // here.
                this.feeResult = ((FeeResult) obj).getData();
                DialogHelper.getInstance().showConfirmDialog(paramsFactory.buildFeeDialogParams(HomePageActivity.this, this.feeResult), this);
            }
        } else if (HttpUrl4Type.PC_OPEN.getType() == type) {
            HttpBaseBean result = (HttpBaseBean) obj;
            // PC_OPEN handles every start path. Code 501 again routes to recharge; success
            // messages the service, turns off the floating window and opens the usage status page.
            if (result.getCode() == 501) {
                Toast.makeText(HomePageActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                String url = String.format(Locale.CHINA, "https://portal.example:8443/balanceRecharge?token=%s&longitude=%f&latitude=%f&from=android", appContext.getToken(), at.getLongitude(), at.getLatitude());
                setWebViewParams(url, "充值", 1);
            } else {
                startTask();
                String url = String.format(Locale.CHINA,"https://portal.example:8443/useStatus?token=%s&from=android&longitude=%f&latitude=%f",appContext.getToken(),at.getLongitude(),at.getLatitude());
                FloatingWindow.setEnabled(false);
                FloatingWindow.dismiss();
                setWebViewParams(url, "上机状态", 1);
            }
        } else if (HttpUrl4Type.GET_INITIMG.getType() == type) {
            LaunchResult launchResult = (LaunchResult) obj;
            LaunchInfo launchInfo = launchResult.getData();
            dealWithLaunchImg(launchInfo);
        } else if (HttpUrl4Type.TOKENVALID.getType() == type) {
            TokenValidResult tokenValidResult = (TokenValidResult) obj;
            if (tokenValidResult != null && tokenValidResult.getData() != null) {
                // Only an explicit TRUE counts as valid; a null flag takes the invalid branch.
                if (Boolean.TRUE.equals(tokenValidResult.getData().getValid())) {
                    switch (this.openType) {
                        case 1:
                            // On API 23+ without location permission, only the request is made and
                            // the scanner stays closed. Below 23 it falls through to the scanner.
                            if (!DialogHelper.getInstance().checkPermissions(PermissionConstants.LOCATION_PERMISSIONS, this)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(PermissionConstants.LOCATION_PERMISSIONS, 4);
                                    break;
                                }
                            }

                            startActivityForResult(new Intent(HomePageActivity.this, CaptureActivity.class), 11002);

                            // Undoes the tab-1 selection, returning to the last real tab while the
                            // scanner is open.
                            changeHomeTab();

                            break;
                        case 2:
                            String urlSubscribe = String.format(Locale.CHINA, "https://portal.example:8443/subscribeLocation?longitude=%f&latitude=%f&token=%s&from=android",location.getLongitude(),location.getLatitude(), appContext.getToken());
                            setWebViewParams(urlSubscribe, "预约上机", 1);
                            break;
                        case 3:
                            String url = String.format(Locale.CHINA,"https://portal.example:8443/balanceRecharge?longitude=%f&latitude=%f&token=%s&from=android",location.getLongitude(), location.getLatitude() ,appContext.getToken());
                            setWebViewParams(url, "充值", 1);
                            break;
                        case 4:
                            // Index 3 makes changeHomeTab click rbt_mine.
                            currentIndex = 3;
                            changeHomeTab();
                            break;
                    }
                } else {
                    // An invalid token from the mine tab first returns to home; any openType then
                    // opens login.
                    if (this.openType == 4) {
                        currentIndex = 0;
                        changeHomeTab();
                    }

                    startActivity(new Intent(this, LoginActivity_.class));
                }
            } else {
                // A missing result or missing data affects only the mine tab, which returns home
                // and opens login. Other open types do nothing.
                if (this.openType == 4) {
                    currentIndex = 0;
                    changeHomeTab();
                    startActivity(new Intent(this, LoginActivity_.class));
                }
            }
        }

        // Checked outside the else-if chain. The upgrade dialog appears only for a strictly higher
        // number, e.g. upgradeNo 12 against versionCode 11, not 11 against 11.
        if (HttpUrl4Type.VSUPGRADE.getType() == type) {
            VersionResult resultData = (VersionResult) obj;
            if (resultData.getData() != null) {

                VersionBean version = resultData.getData();

                if (version.getUpgradeNo() > appContext.getVersionCode()) {
                    DialogHelper.getInstance().showUpgradeDialog(HomePageActivity.this, version);
                }

            }
        }
    }

    private void dealWithLaunchImg(LaunchInfo launchInfo) {
        // Empty titles are ignored. The title is both the stored launch name and the file name in
        // FILE_IMAGE_DIC. An existing file skips the download, and completed later receives the
        // download key.
        if (!StringUtils.isEmpty(launchInfo.getTitle())) {
            appContext.setAppLaunchName(launchInfo.getTitle());//启动页名称
            File file = new File(PermissionConstants.FILE_IMAGE_DIC, launchInfo.getTitle());//默认启动页文件
            if (!file.exists()) {
                appContext.createDownloadTask(launchInfo.getTitle(), launchInfo.getUrl(), file.getPath(), this).start();
            }
        }
    }

    void updateApp() {
        BaseParams baseParams = new BaseParams();
        baseParams.setType(0);
        // Sent with a null dialog, so the version check shows no progress indicator; type 0 is its
        // only parameter.
        appContext.postWithDialog(this, null  , this, VersionResult.class, baseParams, HttpUrl4Type.VSUPGRADE.getUrl(), HttpUrl4Type.VSUPGRADE.getType());
    }


    @Override
    public void userReceiveLocation(boolean isSucces, BDLocation location) {
        // A null location or a failed fix is ignored. Each fix is saved as JSON for the fallback in
        // getHttpResult.
        if (isSucces && location != null) {
            this.location = location;

            appContext.setLocation(GsonHelper.getInstance().toJson(location));

            if (homeFragment != null) {
                // Asks the home fragment to refresh its location text.
                homeFragment.updateLocationText();
            }
        }
    }

    /**
     * 扫码上机
     */
    @Override
    public void qrCodeOpen() {

        // Same token-check entry as tab position 1.
        tokenValid(1);

    }

    /**
     * 设置首页
     */
    @Override
    public void setHomeTab() {
        currentIndex = 0;
        changeHomeTab();
    }

    /**
     * 预约上机
     */
    @Override
    public void subscribeLocation() {
        // Does nothing until a location is known, since the reservation URL built in getHttpResult
        // needs coordinates.
        if (location != null) {
            tokenValid(2);
        }
    }

    /**
     * 余额充值
     */
    @Override
    public void balanceRecharge() {
        // Also waits for a location, since the recharge URL uses the coordinates.
        if (location != null) {
            tokenValid(3);
        }
    }

    /**
     * Records the pending action before posting so the response branch knows what to open. A
     * second call before the reply overwrites it.
     */
    void tokenValid(int type) {
        openType = type;
        showDialog();
        appContext.postWithDialog(this, dialog, this, TokenValidResult.class, null, HttpUrl4Type.TOKENVALID.getUrl(), HttpUrl4Type.TOKENVALID.getType());
    }

    /**
     * 首页更多方案
     */
    @Override
    public void homeTopMorePlan() {
        //方案列表
        appContext.openActivityWithoutExtra(this, new ActiveListActivity_());
    }

    @Override
    public void cancle(AlertDialog dialog , int sortId) {
        // Cancel only dismisses, for every sortId.
        dialog.dismiss();
    }

    /**
     * 联系客服
     */
    @Override
    public void contactService(String mobile) {

        // An empty number shows a toast instead of the call dialog.
        if (!"".equals(mobile)) {

            phoneNumber = mobile;

            AlertDialogParams params = new AlertDialogParams(this);
            params.setButtonConfirm("确认拨打");
            params.setDialogContent("是否拨打电话:" + mobile);
            params.setType(2);
            // sortId 2 makes confirm place the call to phoneNumber.
            params.setSortId(2);
            params.setTitle("联系客服");
            DialogHelper.getInstance().showConfirmDialog(params, this);

        }else{
            ToastUtil.showShort(this, "拨打号码不能为空");
        }
    }

    //检查通知是否开启，未开启则提示去打开
    private void checkNotification(){
        // When notifications are off, a prompt appears whose confirm (sortId 4) calls
        // openNotification.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AlertDialogParams params = new AlertDialogParams(this);
            params.setButtonConfirm("去打开");
            params.setType(2);
            params.setTitle("系统提示");
            params.setDialogContent("检测到您还没有打开通知是否去打开");
            params.setSortId(4);
            DialogHelper.getInstance().showConfirmDialog(params, this);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private Boolean isNotificationEnabledV26(String channelId) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
        int importance = channel.getImportance();
        return importance != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * 打开通知设置.
     */
    private void openNotification() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 26+ opens the app's notification page. Exactly API 19, and every other level below
        // 26, opens the app details page, the latter with a Uri built by fromParts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, appContext.getPackageName());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + appContext.getPackageName()));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", appContext.getPackageName(), null));
        }

        startActivity(intent);

    }
}
