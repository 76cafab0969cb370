/*
 * Runs SMS-code login, and when type is 1, a change-mobile flow on the same screen. loginGetCode
 * and loginButton build params through loginIntf and post them with a dialog, passing this
 * activity as the result callback. getHttpResult then branches on the request type. A successful
 * login stores the token and then opens either the home page or the agreement page. For an account
 * without auth, it instead hands the mobile, the agreement URL and the new-user flag to
 * IdentityAuthActivity_.
 */
package com.dravelix.alsd.account.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelix.alsd.R;
import com.dravelix.alsd.account.bean.result.LoginBean;
import com.dravelix.alsd.account.bean.result.LoginResult;
import com.dravelix.alsd.api.HttpResultCallback;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.common.util.ToolbarUtils;
import com.dravelix.alsd.home.activity.BaseActivity;
import com.dravelix.alsd.home.activity.HomePageActivity_;
import com.dravelix.alsd.account.contract.LoginParamsProvider;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.dravelix.alsd.main.widget.CountDownTextTimer;
import com.dravelix.alsd.main.widget.FloatingWindow;
import com.dravelix.alsd.main.widget.ToastUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements HttpResultCallback {

    /**
     * Read from the intent extra. A value of 1 switches the labels and the submit request to
     * changing the mobile number; any other value means login.
     */
    int type;

    Toolbar mToolbar;
    AppBarLayout toolbar_layout;

    public EditText getLoginMobile() {
        return loginMobile;
    }

    public EditText getLoginSmsCode() {
        return loginSmsCode;
    }

    EditText loginMobile;
    EditText loginSmsCode;
    TextView loginGetCode;
    Button loginButton;
    TextView loginText;
    TextView loginHello;

    /**
     * Builds request params from this activity; when it returns null, no request is sent.
     */
    LoginParamsProvider loginIntf;

    void closeViewImage() {
        finish();
    }

    /**
     * Runs at the end of view binding, so the views are already assigned. The toolbar is set up
     * but then hidden, and any floating window is dismissed.
     */
    void initViews() {
        toolbar_layout.setBackgroundResource(R.color.white);
        ToolbarUtils.setupToolbar(this, mToolbar);
        toolbar_layout.setVisibility(View.GONE);
        FloatingWindow.dismiss();
        if (type == 1) {
            loginText.setText("更换号码");
            loginHello.setText("欢迎使用电竞小站");
            loginButton.setText("立即修改");
        }
    }

    void loginGetCode() {
        // checkClickInterval gates repeated taps; when it returns false, the tap does nothing.
        if (appContext.checkClickInterval()) {
            BaseParams codeParams = loginIntf.buildLoginCodeParams(this);
            if (codeParams != null) {
                showDialog();
                appContext.postWithDialog(this, dialog, this, HttpBaseBean.class, codeParams
                        , HttpUrl4Type.SMS_CODE.getUrl(), HttpUrl4Type.SMS_CODE.getType());
            }
        }
    }

    void loginButton() {
        if (appContext.checkClickInterval()) {
            BaseParams loginParams = loginIntf.buildLoginParams(this);
            if (loginParams != null) {
                showDialog();
                // Change-mobile expects only a base result, while login expects LoginResult, which
                // getHttpResult casts once it matches the request type.
                if (type == 1) {
                    appContext.postWithDialog(this, dialog, this, HttpBaseBean.class, loginParams
                            , HttpUrl4Type.CHANGEMOBILE.getUrl(), HttpUrl4Type.CHANGEMOBILE.getType());
                } else {
                    appContext.postWithDialog(this, dialog, this, LoginResult.class, loginParams
                            , HttpUrl4Type.SMS_LOGIN.getUrl(), HttpUrl4Type.SMS_LOGIN.getType());
                }
            }
        }
    }

    @Override
    public void getHttpResult(Object result, int nType) {
        if (nType == HttpUrl4Type.SMS_CODE.getType()) {
            // A successful code request starts a countdown on the get-code text: 60000 ms in 1000
            // ms steps, which is 60 ticks.
            new CountDownTextTimer(60000, 1000, loginGetCode, R.color.white,R.color.white, "获取验证码").start();
        } else if (nType == HttpUrl4Type.SMS_LOGIN.getType()) {
            LoginResult loginResult = (LoginResult) result;
            // Only code 200 proceeds; any other code shows the server message and keeps the screen
            // open.
            if (loginResult.getCode() == 200) {
                LoginBean data = loginResult.getData();
                // An authenticated account stores its token, then goes home if the terms are
                // accepted or there is no agreement URL, and otherwise opens the agreement page in
                // mode 2. An unauthenticated account goes to identity auth.
                if (data.getAuth()) {
                    // save the login token
                    appContext.setToken(loginResult.getData().getToken());

                    // after login,u need agree
                    if (data.getAccept() || StringUtils.isEmpty(data.getAgreementUrl())) {
                        ToastUtil.showShort(this, "操作成功");
                        appContext.openActivityWithoutExtra(this, new HomePageActivity_());
                    } else {
                        setWebViewParams(data.getAgreementUrl(), "用户协议及隐私政策", 2);
                    }
                } else {
                    // TYPE_EXTRA is not put here, so the identity screen's type is left unset by
                    // this intent.
                    Intent intent = new Intent(this, IdentityAuthActivity_.class);
                    intent.putExtra(IdentityAuthActivity_.MOBILE_EXTRA, loginMobile.getText().toString());
                    intent.putExtra(IdentityAuthActivity_.AGREEMENT_URL_EXTRA, data.getAgreementUrl());
                    intent.putExtra(IdentityAuthActivity_.NEW_USER_EXTRA, data.getNewUser());
                    startActivity(intent);
                }
                // Every code-200 path closes this screen after the next screen has been requested.
                finish();
            } else {
                ToastUtil.showShort(this, loginResult.getMsg());
            }
        } else if (nType == HttpUrl4Type.CHANGEMOBILE.getType()) {
            ToastUtil.showShort(this, "操作成功");
            finish();
        }
    }
}
