/*
 * Verifies the user's identity from a name and an ID number, backed by a silent liveness capture.
 * On submit, the params provider validates the input first, and the liveness activity opens only
 * if that passes, always with request code 0. The identityLive button first asks for the required
 * permissions under request code 4. After a successful capture, onActivityResult fetches the image
 * from SimpleImageStore, rebuilds the params with that image and posts the AUTHENTICATION request.
 * On code 200, getHttpResult stores the returned token, opens InviteActivity_ when newUser is 1,
 * and finishes. When type is 1, the title changes and the agreement controls are hidden.
 */
package com.dravelix.alsd.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.util.SimpleImageStore;
import com.dravelix.alsd.R;
import com.dravelix.alsd.account.bean.result.LoginResult;
import com.dravelix.alsd.account.contract.IdentityAuthParamsProvider;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.common.util.ToolbarUtils;
import com.dravelix.alsd.home.activity.BaseActivity;
import com.dravelix.alsd.main.bean.params.AlertDialogParams;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.context.DialogHelper;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.dravelix.alsd.main.listener.DialogButtonListener;
import com.dravelix.alsd.main.widget.ToastUtil;

public class IdentityAuthActivity extends BaseActivity implements DialogButtonListener {

    private static final String TAG = "IdentityAuthActivity";

    IdentityAuthParamsProvider identityAuthIntf;

    Toolbar mToolbar;

    AppBarLayout toolbar_layout;

    TextView authTitle;
    EditText identityName;
    EditText identityId;
    ImageView identityNameEdit;
    TextView identityIdStatus;
    CheckBox loginRememberPwdCheck;
    TextView loginForgetPwd;
    TextView loginForgetPwdText;

    /**
     * When this is empty, tapping the agreement text shows a toast instead of opening a page.
     */
    String agreementUrl;

    /**
     * Cleared before every liveness launch and filled in dealWithAuth; the presenter adds it to
     * the params, as Base64, only when it is non-null.
     */
    private Bitmap imageData;
    String mobile;
    int newUser;
    int type;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches both liveness launches. The dialog shown here is either handed to
        // postWithDialog or closed in dealWithAuth when no image is found.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final Bundle extras = data.getExtras();
                showDialog();
                dealWithAuth(extras);
            }
        } else {
            if (data != null) {
                // the liveness error flag is read but not acted on
                data.getBooleanExtra("result_deal_error_inner", false);
            }
        }
    }

    void initViews() {
        toolbar_layout.setBackgroundResource(R.color.white);
        ToolbarUtils.setupToolbar(this, mToolbar);
        toolbar_layout.setVisibility(View.GONE);
        // The agreement checkbox is hidden in this mode; IdentityAuthPresenter only requires it to
        // be checked when type is 0, so the hidden box does not block submission.
        if (type == 1) {
            authTitle.setText("修改认证");
            loginRememberPwdCheck.setVisibility(View.INVISIBLE);
            loginForgetPwd.setVisibility(View.INVISIBLE);
            loginForgetPwdText.setVisibility(View.INVISIBLE);
        }
    }

    void loginForgetPwdText() {
        if (StringUtils.isEmpty(agreementUrl)) {
            ToastUtil.showShort(this, "请联系管理员配置使用须知");

        } else {
            // Opens agreementUrl with a page title through the shared web-view helper.
            setWebViewParams(agreementUrl, "用户协议和隐私政策", 1);
        }
    }

    void checkAgreement() {
    }

    @Override
    public void getHttpResult(Object result, int requestType) {
        if (requestType == HttpUrl4Type.AUTHENTICATION.getType()) {
            LoginResult loginResult = (LoginResult) result;
            if (loginResult.getCode() == 200) {
                ToastUtil.showShort(this, "认证成功");
                appContext.setToken(loginResult.getData().getToken());
                // InviteActivity_ is started before finish, so a new user moves on to it while
                // this screen closes; other users simply return.
                if (newUser == 1) {
                    Intent intent = new Intent(this, InviteActivity_.class);
                    startActivity(intent);
                }
                finish();
            } else {
                // Any code other than 200 shows the server's message and leaves the screen open
                // for another try.
                ToastUtil.showShort(this, loginResult.getMsg());
            }
        }
    }

    void identitySubmit() {
        // The params are used only as a validation gate here and then dropped; imageData is still
        // null at this point, so they hold no image.
        BaseParams baseParams = identityAuthIntf.buildIdentityAuthParams(this);
        if (baseParams != null) {
            imageData = null;
            startActivityForResult(new Intent(this, SilentLivenessActivity.class), 0);
        }
    }

    void dealWithAuth(Bundle bundle) {
        // The liveness result carries only a key; the bitmap itself is taken from
        // SimpleImageStore.
        imageData = SimpleImageStore.getInstance().get(bundle.getString("result_image_key"));
        if (imageData != null) {
            // Built a second time, now that imageData is set, so that the Base64 image goes into
            // the request.
            BaseParams baseParams = identityAuthIntf.buildIdentityAuthParams(this);
            if (baseParams != null) {
                appContext.postWithDialog(this, dialog, this, LoginResult.class, baseParams, HttpUrl4Type.AUTHENTICATION.getUrl(), HttpUrl4Type.AUTHENTICATION.getType());
            }
        } else {
            closeDialog();
        }
    }

    void identityLive() {
        // Any missing permission triggers a request under code 4, and the answer arrives in
        // onRequestPermissionsResult.
        if (!DialogHelper.getInstance().checkPermissions(PermissionConstants.PERMISSIONS, this)) {
            requestPermissions(PermissionConstants.PERMISSIONS, 4);
        } else {
            startDetectionActivity();
        }
    }

    private void startDetectionActivity() {
        imageData = null;
        startActivityForResult(new Intent(this, SilentLivenessActivity.class), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 4) {
            // a single result is taken as granted; otherwise every result must be granted
            boolean isAllGranted = true;
            // With several results the loop stops at the first one not granted; for example,
            // granted, denied, granted stops at index 1 and shows permissionsAlert.
            if (grantResults.length != 1) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
            }
            if (!isAllGranted) {
                permissionsAlert();
            } else {
                startDetectionActivity();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * sortId 2 is echoed back to confirm, which uses it to ask for the permissions again.
     */
    void permissionsAlert() {
        AlertDialogParams alertDialogParams = new AlertDialogParams(this);
        alertDialogParams.setDialogContent("未获取到相关权限，是否重新获取");
        alertDialogParams.setTitle("系统提示");
        alertDialogParams.setType(2);
        alertDialogParams.setSortId(2);
        alertDialogParams.setButtonConfirm("获取");
        DialogHelper.getInstance().showConfirmDialog(alertDialogParams, this);
    }

    @Override
    public void confirm(AlertDialog alertDialog, int sortId) {
        // sortId 2 matches the dialog built in permissionsAlert, so confirming asks for the
        // permissions again.
        if (sortId == 2) {
            alertDialog.dismiss();
            requestPermissions(PermissionConstants.PERMISSIONS, 4);
        }
    }

    @Override
    public void cancle(AlertDialog alertDialog, int sortId) {
        alertDialog.dismiss();
    }

    void closeViewImage() {
        finish();
    }

    /**
     * Each of the getters below is read by IdentityAuthPresenter while it builds the request.
     */
    public EditText getIdentityName() {
        return identityName;
    }

    public EditText getIdentityId() {
        return identityId;
    }

    public TextView getIdentityIdStatus() {
        return identityIdStatus;
    }

    public CheckBox getLoginRememberPwdCheck() {
        return loginRememberPwdCheck;
    }

    public int getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public Bitmap getImageData() {
        return imageData;
    }
}
