/*
 * Runs the screen for changing the account's phone number: one button requests an SMS code and
 * another submits the new number with that code. Both click handlers follow the same path. They
 * are throttled by appContext.checkClickInterval, they get request params from iChangePhoneIntf,
 * and they stop quietly when that returns null. Otherwise they show the dialog and post through
 * appContext. Replies come back through getHttpResult, which tells the two requests apart by their
 * HttpUrl4Type type. The view fields, appContext and the provider are all assigned by
 * ChangePhoneActivity_ before any of this runs.
 */
package com.dravelix.alsd.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelix.alsd.R;
import com.dravelix.alsd.account.bean.result.LoginResult;
import com.dravelix.alsd.account.contract.ChangePhoneParamsProvider;
import com.dravelix.alsd.api.HttpResultCallback;
import com.dravelix.alsd.common.util.ToolbarUtils;
import com.dravelix.alsd.home.activity.BaseActivity;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.dravelix.alsd.main.widget.CountDownTextTimer;
import com.dravelix.alsd.main.widget.ToastUtil;

public class ChangePhoneActivity extends BaseActivity implements HttpResultCallback {

    /**
     * Builds and validates request params from this screen's fields; it is set in
     * ChangePhoneActivity_.init_ before super.onCreate.
     */
    ChangePhoneParamsProvider iChangePhoneIntf;
    Toolbar mToolbar;
    AppBarLayout toolbar_layout;
    TextView loginGetCode;
    EditText changeMobile;
    EditText changeSmsCode;

    /**
     * Runs from ChangePhoneActivity_.onViewChanged after the views are bound, so toolbar_layout
     * and mToolbar are non-null here; the bar is set up and then hidden.
     */
    void initViews() {
        toolbar_layout.setBackgroundResource(R.color.white);
        ToolbarUtils.setupToolbar(this, mToolbar);
        toolbar_layout.setVisibility(View.GONE);
    }

    void changeGetCode() {
        if (appContext.checkClickInterval()) {
            // A null result means the provider rejected the input and has already shown a toast,
            // so no dialog or request follows.
            BaseParams baseParams = iChangePhoneIntf.buildSmsCodeParams(this);
            if (baseParams != null) {
                showDialog();
                // The SMS_CODE type passed here is what getHttpResult later compares against to
                // pick the countdown branch.
                appContext.postWithDialog(this, dialog, this, HttpBaseBean.class, baseParams, HttpUrl4Type.SMS_CODE.getUrl(), HttpUrl4Type.SMS_CODE.getType());
            }
        }
    }

    void changeButton() {
        if (appContext.checkClickInterval()) {
            BaseParams baseParams = iChangePhoneIntf.buildChangeMobileParams(this);
            if (baseParams != null) {
                showDialog();
                // The reply is parsed as LoginResult, unlike the code request, which uses
                // HttpBaseBean.
                appContext.postWithDialog(this, dialog, this, LoginResult.class, baseParams, HttpUrl4Type.CHANGE_MOBILE.getUrl(), HttpUrl4Type.CHANGE_MOBILE.getType());
            }
        }
    }

    @Override
    public void getHttpResult(Object result, int type) {
        if (type == HttpUrl4Type.SMS_CODE.getType()) {
            // Runs the countdown on loginGetCode for 60000 ms in 1000 ms ticks, that is 60 steps,
            // and then restores the given label.
            new CountDownTextTimer(60000, 1000, loginGetCode, R.color.white, R.color.white, "获取验证码").start();
        } else if (type == HttpUrl4Type.CHANGE_MOBILE.getType()) {
            // The screen closes as soon as the change request reports a result.
            ToastUtil.showShort(this, "修改成功");
            finish();
        }
    }

    void closeViewImage() {
        finish();
    }

    /**
     * Read by ChangePhonePresenter when it builds both requests.
     */
    public EditText getChangeMobile() {
        return changeMobile;
    }

    public EditText getChangeSmsCode() {
        return changeSmsCode;
    }
}
