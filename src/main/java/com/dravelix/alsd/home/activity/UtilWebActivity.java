/*
 * Hosts a web page described by webUtilParams. For type 2 it shows an agreement bar with a
 * countdown on the agree button, and for any other type it hides the toolbar. It sets up the
 * WebView with JavaScript enabled, a progress bar laid over the top of the page, and five bridge
 * objects through which the page can close the view, open links, start payments, scan to change
 * machine, go home or ask for an upgrade. Server calls go through appContext.postWithDialog with
 * this activity as the callback, and each reply comes back to getHttpResult, which picks a branch
 * by request type code. The back key and head_back step back through web history unless the page
 * has set goBackFinish.
 */
package com.dravelix.alsd.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.activity.CaptureActivity;
import com.dravelix.alsd.R;
import com.dravelix.alsd.account.activity.LoginActivity_;
import com.dravelix.alsd.home.ui.AgreeCountDownTimer;
import com.dravelix.alsd.main.listener.DialogButtonListener;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.common.util.ToolbarUtils;
import com.dravelix.alsd.home.bean.params.RusResultInfo;
import com.dravelix.alsd.home.bean.result.AlipayReault;
import com.dravelix.alsd.home.bean.result.QrCodeResult;
import com.dravelix.alsd.main.bean.params.AlertDialogParams;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.bean.params.WebUtilParams;
import com.dravelix.alsd.main.bean.result.VersionBean;
import com.dravelix.alsd.main.bean.result.VersionResult;
import com.dravelix.alsd.main.context.DialogHelper;
import com.dravelix.alsd.main.context.RxBus;
import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.dravelix.alsd.main.widget.FloatingWindow;
import com.dravelix.alsd.main.widget.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.HashMap;
import java.util.Map;

public class UtilWebActivity extends BaseActivity implements DialogButtonListener {

    private final static String TAG = "UtilWebActivity";

    WebView mWebView;
    Toolbar mToolbar;
    AppBarLayout toolbar_layout;
    ConstraintLayout head_layout;
    TextView head_title;
    LinearLayout agreementBottomLayout;
    TextView agreementAgree;

    private ProgressBar progressbar;

    /**
     * Must be set before initViews. Its type chooses the layout, with 2 meaning agreement mode,
     * and the host of its url decides which links stay inside the WebView.
     */
    WebUtilParams webUtilParams;

    /**
     * Last same-host URL loaded through the WebViewClient. It starts empty.
     */
    private String currentUrl = "";

    /**
     * Set by the page through dealWithApp.goBackFinish(). Once it is true, back closes the
     * activity even when web history remains.
     */
    private boolean goBackFinish = false;

    void initViews() {
        head_title.setText(webUtilParams.getTitle());
        if (webUtilParams.getType() == 2) {
            toolbar_layout.setBackgroundResource(R.color.white);
            head_layout.setVisibility(View.GONE);
            agreementBottomLayout.setVisibility(View.VISIBLE);
            // Counts down 6000 ms in 1000 ms steps on the agree button, using the given colours
            // and label.
            new AgreeCountDownTimer(6000, 1000, agreementAgree, R.color.agree_text, R.color.agree_text, "同意").start();
        } else {
            toolbar_layout.setVisibility(View.GONE);
        }
        ToolbarUtils.setupToolbar(this, mToolbar);
        initWebViewParams();
    }


    void initWebViewParams() {

        // 添加一个水平的进度条
        progressbar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        // WebView extends AbsoluteLayout, so these params place a 10 px high bar at 0,0 across the
        // full width, on top of the page.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        progressbar.setProgressDrawable(drawable);
        mWebView.addView(progressbar);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");// 设置网页源码的编码格式为 utf-8
        settings.setLoadWithOverviewMode(true);// 设置网页等比例缩放
        settings.setJavaScriptEnabled(true); // 设置支持 javascript
        settings.setUseWideViewPort(true);// 支持 viewport 宽度
        settings.setAllowFileAccess(true);  // 允许访问文件
        settings.setSupportZoom(true);      // 可以缩放网页
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式为默认模式
        // This client decides which URLs stay in the view and which leave it.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) { //加载完毕进度条消失
                    progressbar.setVisibility(View.GONE);
                } else { //更新进度
                    // Any value below 100 shows the bar again, so each new navigation brings it
                    // back after the last one finished.
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Each bridge appears to page scripts under the given name, for example
        // AndroidJs.rechargePackage(...). Bridge methods are called on a WebView thread, not the
        // UI thread.
        mWebView.loadUrl(webUtilParams.getUrl());
        mWebView.addJavascriptInterface(new NavigationJsInterface(), "navigation");
        mWebView.addJavascriptInterface(new PaymentJsInterface(), "AndroidJs");
        mWebView.addJavascriptInterface(new MachineJsInterface(), "dealWithMachine");
        mWebView.addJavascriptInterface(new AppControlJsInterface(), "dealWithApp");
        mWebView.addJavascriptInterface(new AppVersionJsInterface(), "androidVersion");
    }


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 非 http 链接交给系统处理
            if (!url.startsWith("http") && !url.startsWith("https")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
                return true;
            } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webUtilParams.getUrl()).getHost())) {
                currentUrl = url;
                mWebView.loadUrl(url);
                return true;
            } else {
                // 其他站点的链接交给系统浏览器，本页的接口只对打开的站点开放
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
        }
    };

    // 网页调用的导航接口
    private class NavigationJsInterface {
        @JavascriptInterface
        public void closeAppView() {
            finish();
        }

        @JavascriptInterface
        public void moveCar(final String uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            try {
                startActivity(intent);
            } catch (Exception e) {
            }

        }
    }

    private class PaymentJsInterface {
        @JavascriptInterface
        public void disabledToken() {
            // The page reports an invalid token, so the user is sent to login and this page
            // closes.
            startActivity(new Intent(UtilWebActivity.this, LoginActivity_.class));
            finish();
        }

        @JavascriptInterface
        public void rechargePackage(String uuid, String rechargeId, String channel, String payType, String recharge) {
            // Any channel other than "0" or "1" does nothing.
            if (channel.equals("0")) {//微信支付
                WXPay(uuid, rechargeId, payType, recharge);
            } else if (channel.equals("1")) {// 支付宝支付
                aliPay(uuid, rechargeId, payType);
            }
        }
    }

    private void alertWebForText(String message) {
        // Shows a one-button confirm dialog with sortId 2 and type 1. Its callbacks below only
        // dismiss it.
        AlertDialogParams params = new AlertDialogParams(this);
        params.setButtonConfirm("确定");
        params.setDialogContent(message);
        params.setSortId(2);
        params.setTitle("系统提示");
        params.setType(1);
        DialogHelper.getInstance().showConfirmDialog(params, this);
    }

    @Override
    public void cancle(AlertDialog dialog, int sortId) {
        dialog.dismiss();
    }

    @Override
    public void confirm(AlertDialog dialog, int sortId) {
        dialog.dismiss();
    }

    private Map<String, String> setHeader() {
        // Request headers carrying the current token and the platform name.
        Map<String, String> map = new HashMap<>();
        map.put("hb-token", appContext.getToken());
        map.put("hb-from", "android");
        return map;
    }

    //微信支付
    void WXPay(String uuid, String rechargeId, String payType, String recharge) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        // Query values are appended as they are, without encoding, and the user's app token
        // travels in the mini program path.
        req.path = "pages/appRecharge/appRecharge?rechargeId=" + rechargeId + "&appToken=" + appContext.getToken() + "&payType=" + payType + "&uuid=" + uuid + "&recharge=" + recharge;// 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        appContext.getWxApi().sendReq(req);
    }

    //支付宝支付
    void aliPay(String uuid, String rechargeId, String payType) {
        // Requests an Alipay order for the recharge. The reply arrives in the GET_RECHARGECOMMON
        // branch of getHttpResult, which opens the returned intent URI.
        BaseParams params = new BaseParams();
        params.setId(rechargeId);
        params.setAppType("1");
        params.setPayType(payType);
        params.setUuid(uuid);
        showDialog();
        showDialog();
        appContext.postWithDialog(this, dialog, this, AlipayReault.class, params, HttpUrl4Type.GET_RECHARGECOMMON.getUrl(), HttpUrl4Type.GET_RECHARGECOMMON.getType());

    }

    private class AppControlJsInterface {
        @JavascriptInterface
        public void backHome() {
            // Lets the page close this view and signal the home page.
            goBackHome();
        }

        @JavascriptInterface
        public void goBackFinish() {
            goBackFinish = true;
        }
    }

    private class AppVersionJsInterface {
        @JavascriptInterface
        public void appUpgrade() {
            // Lets the page start a server version check.
            updateApp();
        }
    }

    @Override
    public void getHttpResult(Object object, int type) {
        // The branches match on type codes that the request calls in this class pass to
        // postWithDialog.
        if (type == HttpUrl4Type.ACCEPT_DEAL.getType()) {
            ToastUtil.showShort(UtilWebActivity.this, "操作成功");
            // After the agreement is accepted, home opens and this page stays on the back stack.
            appContext.openActivityWithoutExtra(this, new HomePageActivity_());
        } else if (type == HttpUrl4Type.GET_RECHARGECOMMON.getType()) {
            AlipayReault alipayReault = (AlipayReault) object;
            // The returned intent string is opened only when it is non-empty. Any null along the
            // chain skips it quietly.
            if (alipayReault != null && alipayReault.getData() != null && !StringUtils.isEmpty(alipayReault.getData().getIntent())) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(alipayReault.getData().getIntent()));
                startActivity(intent);
            }
        } else if (HttpUrl4Type.GET_QR_CODE_RESULT.getType() + 100 == type) {
            QrCodeResult qrCodeResult = (QrCodeResult) object;
            String id = qrCodeResult.getData();
            if (StringUtils.isEmpty(id)) {
                ToastUtil.showShort(UtilWebActivity.this, "二维码无效");
                return;
            }
            showDialog();
            BaseParams params = new BaseParams();
            params.setId(id);
            appContext.postWithDialog(this, dialog, this, HttpBaseBean.class, params, HttpUrl4Type.CHANGEMACHINE.getUrl(), HttpUrl4Type.CHANGEMACHINE.getType());
        } else if (HttpUrl4Type.CHANGEMACHINE.getType() == type) {
            Toast.makeText(this, "换机成功", Toast.LENGTH_LONG).show();
        } else if (HttpUrl4Type.VSUPGRADE.getType() == type) {
            VersionResult versionResult = (VersionResult) object;
            if (versionResult.getData() != null) {
                VersionBean version = versionResult.getData();
                // For example, upgradeNo 12 against versionCode 11 opens the upgrade dialog, while
                // an equal or lower number shows the up-to-date toast. A null data field shows
                // nothing.
                if (version.getUpgradeNo() > appContext.getVersionCode()) {
                    DialogHelper.getInstance().showUpgradeDialog(this, version);
                } else {
                    Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    void agreementAgree() {
        // checkClickInterval filters rapid repeat taps, so only a tap it allows sends ACCEPT_DEAL.
        if (appContext.checkClickInterval()) {
            BaseParams params = new BaseParams();
            showDialog();
            appContext.postWithDialog(this, dialog, this, HttpBaseBean.class, params, HttpUrl4Type.ACCEPT_DEAL.getUrl(), HttpUrl4Type.ACCEPT_DEAL.getType());
        }
    }

    // 退回登录界面
    void agreementDisagree() {
        // Clears the stored token before opening login, so the declined session is not reused.
        appContext.setToken("");
        appContext.openActivity(this, LoginActivity_.class);
        finish();
    }

    // 返回按钮
    void head_back() {
        try {
            // While there is history, goBackFinish decides between closing and stepping back.
            // Without history, a url containing "useStatus" turns the floating window back on
            // before the page closes. Any exception still closes the page.
            if (mWebView.canGoBack()) {
                if (goBackFinish) {
                    finish();
                } else {
                    mWebView.goBack();
                }
            } else {
                if (webUtilParams != null && !StringUtils.isEmpty(webUtilParams.getUrl())) {
                    if (webUtilParams.getUrl().contains("useStatus")) {
                        FloatingWindow.setEnabled(true);
                    }
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    // 网页调用的换机接口
    private class MachineJsInterface {
        @JavascriptInterface
        public void changeMachine() {
            // On API 23 and above, missing scan permissions are requested with code 4 and this
            // call returns without scanning. Below API 23 the scanner opens directly. 11004 is the
            // code checked in onActivityResult.
            boolean hasPermission = DialogHelper.getInstance().checkPermissions(PermissionConstants.SCAN_PERMISSIONS, UtilWebActivity.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
                requestPermissions(PermissionConstants.SCAN_PERMISSIONS, 4);
            } else {
                Intent intent = new Intent(UtilWebActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 11004);
            }
        }

        @JavascriptInterface
        public void finishMachine() {
            // Lets the page remove the floating window.
            FloatingWindow.dismiss();
        }
    }

    // 关闭当前页并发送返回首页事件
    void goBackHome() {
        finish();
        // After finishing, a RusResultInfo with type code 2 is posted on RxBus for subscribers
        // such as the home screen.
        RusResultInfo rusResultInfo = new RusResultInfo();
        rusResultInfo.setTypeCode(2);
        RxBus.getInstance().post(rusResultInfo);


    }

    void updateApp() {
        BaseParams params = new BaseParams();
        // Asks the server for version data with type 0. The reply goes to the VSUPGRADE branch of
        // getHttpResult.
        params.setType(0);
        showDialog();
        appContext.postWithDialog(this, dialog, this, VersionResult.class, params, HttpUrl4Type.VSUPGRADE.getUrl(), HttpUrl4Type.VSUPGRADE.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11004) {

            // Only successful scans go on. The scanned text from the "qr_scan_result" extra is
            // sent with type code GET_QR_CODE_RESULT + 100.
            if (resultCode == RESULT_OK) {
                String content = data.getExtras().getString("qr_scan_result");
                showDialog();
                BaseParams params = new BaseParams();
                params.setQrCoderesult(content);
                appContext.postWithDialog(this, dialog, this, QrCodeResult.class, params, HttpUrl4Type.GET_QR_CODE_RESULT.getUrl(), HttpUrl4Type.GET_QR_CODE_RESULT.getType() + 100);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press goes to head_back and is consumed, so the default back handling never
        // runs for it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            head_back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
