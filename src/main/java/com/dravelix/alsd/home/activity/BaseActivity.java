/*
 * Shared base for these screens. It gives subclasses a no-op HTTP callback to override and a
 * lazily created progress dialog. It also runs a permission check that stops at the first missing
 * permission and shows a settings dialog, whose confirm button opens the app settings. Push and
 * analytics calls are tied to onCreate, onPause and onResume, and setWebViewParams opens a web
 * screen with a URL and a title.
 */
package com.dravelix.alsd.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dravelix.alsd.main.listener.DialogButtonListener;
import com.dravelix.alsd.api.HttpResultCallback;
import com.dravelix.alsd.main.bean.params.AlertDialogParams;
import com.dravelix.alsd.main.bean.params.WebUtilParams;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.context.DialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends AppCompatActivity implements HttpResultCallback,DialogButtonListener {
    // activity的基础类
    private static final String TAG = "BaseActivity";
    // 剪切板服务
    private ClipboardManager clipboardManager;
    /**
     * Assigned by the subclass's init_ before onCreate runs; the permission checks and the
     * subclasses' requests depend on it.
     */
    public AppContext appContext;
    /**
     * Created on the first showDialog call and reused afterwards; subclasses pass it to requests
     * that show a dialog.
     */
    public Dialog dialog;//提示框


    /**
     * dialog按钮监听
     */
    @Override
    public void confirm(AlertDialog dialog, int id) {
        // Handles the confirm button of the dialog built in getPermissions, which passes this
        // activity as the listener.
        dialog.dismiss();
        DialogHelper.getInstance().openAppSettings(this);
    }

    @Override
    public void cancle(AlertDialog dialog, int id) {
        dialog.dismiss();
    }

    /**
     * HttpResultCallback Http回调接口
     */
    @Override
    public void getHttpResult(Object object, int type) {

    }

    /**
     *  读取进度条
     */
    public void showDialog() {

        // Keeps one dialog per activity: the first call creates it, and later calls only show it
        // again if it was dismissed.
        if (dialog == null) {

            dialog = DialogHelper.getInstance().createProgressDialog(this);
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     *  关闭读取进度条
     */
    public void closeDialog() {

        // Does nothing if the dialog was never created or is already hidden.
        if(dialog != null  && dialog.isShowing()){
            dialog.dismiss();
        }

    }

    /**
     * 弹出权限设置dialog
     */
    public void getPermissions(String msg) {
        AlertDialogParams params = new AlertDialogParams(this);
        params.setButtonConfirm("权限设置");
        params.setDialogContent(msg);
        params.setType(1);
        params.setSortId(88);
        params.setTitle("系统提示");

        // The activity is passed as DialogButtonListener, so its confirm and cancle methods handle
        // the buttons.
        DialogHelper.getInstance().showConfirmDialog(params, this);
    }

    /**
     * 校验用户是否可以操作权限
     */
     boolean isHaveAllPer() {
        // Checks storage, then camera, then audio, and prompts only for the first one missing.
        // Example: storage is granted and camera is denied, so the camera message is shown, audio
        // is never checked, and the method returns false.
        if (appContext.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//文件读写权限
            if (appContext.hasPermission(Manifest.permission.CAMERA)) {
                if (appContext.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    return true;
                } else {
                    getPermissions("获取录音权限失败，烦请在设置中进行权限设置后在操作");
                }
            } else {
                getPermissions("获取拍照权限失败，烦请在设置中进行权限设置后在操作");
            }
        } else {
            getPermissions("获取文件读取权限失败，烦请在设置中进行权限设置后在操作");
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of any subclass.
        PushAgent.getInstance(this).onAppStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //剪贴板服务
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
     }

    /**
     * 传递URL的跳转带参数的Activity
     */
    public void setWebViewParams(String webUrl, String webTitle, int status) {
        // The target reads a WebUtilParams stored under WEB_UTIL_PARAMS_EXTRA, so both sides
        // must use the same key. status is stored as the type.
        Intent intent = new Intent(this, UtilWebActivity_.class);
        Bundle bundle = new Bundle();
        WebUtilParams params = new WebUtilParams();
        params.setUrl(webUrl);
        params.setTitle(webTitle);
        params.setType(status);
        bundle.putSerializable(UtilWebActivity_.WEB_UTIL_PARAMS_EXTRA, params);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
