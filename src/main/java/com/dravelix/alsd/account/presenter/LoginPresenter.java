package com.dravelix.alsd.account.presenter;

import com.dravelix.alsd.account.activity.LoginActivity;
import com.dravelix.alsd.account.contract.LoginParamsProvider;
import com.dravelix.alsd.common.util.BasePresenter;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.widget.ToastUtil;

/**
 * buildLoginParams needs both mobile and SMS code; buildLoginCodeParams needs only the mobile.
 * Both return null after a toast when input is missing.
 */
public class LoginPresenter extends BasePresenter implements LoginParamsProvider {
    @Override
    public BaseParams buildLoginParams(LoginActivity t) {
        BaseParams baseParams = new BaseParams();
        if (StringUtils.isEmpty(t.getLoginMobile())) {
            ToastUtil.showShort(t, "手机号码不能为空");
            return null;
        }
        if (StringUtils.isEmpty(t.getLoginSmsCode())) {
            ToastUtil.showShort(t, "验证码不能为空");
            return null;
        }
        // The cast assumes the application object is an AppContext. Any other Application type
        // throws ClassCastException here.
        AppContext appContext = (AppContext) t.getApplicationContext();
        baseParams.setDeviceId(appContext.getDeviceToken());
        baseParams.setSmsCode(t.getLoginSmsCode().getText().toString());
        baseParams.setMobile(t.getLoginMobile().getText().toString());
        return baseParams;
    }

    @Override
    public BaseParams buildLoginCodeParams(LoginActivity t) {
        BaseParams baseParams = new BaseParams();
        if (StringUtils.isEmpty(t.getLoginMobile())) {
            ToastUtil.showShort(t, "手机号码不能为空");
            return null;
        }
        baseParams.setMobile(t.getLoginMobile().getText().toString());

        return baseParams;
    }
}
