/*
 * Validates the login screen and builds its request params. The login request needs both the
 * mobile number and the SMS code, and it adds the device token. The code request needs only the
 * mobile number. Each failed check shows a toast and returns null, so no request is made.
 */
package com.dravelix.alsd.account.presenter;

import com.dravelix.alsd.account.activity.LoginActivity;
import com.dravelix.alsd.account.contract.LoginParamsProvider;
import com.dravelix.alsd.common.util.BasePresenter;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.widget.ToastUtil;

public class LoginPresenter extends BasePresenter implements LoginParamsProvider {
    @Override
    public BaseParams buildLoginParams(LoginActivity loginActivity) {
        BaseParams baseParams = new BaseParams();
        if (StringUtils.isEmpty(loginActivity.getLoginMobile())) {
            ToastUtil.showShort(loginActivity, "手机号码不能为空");
            return null;
        }
        if (StringUtils.isEmpty(loginActivity.getLoginSmsCode())) {
            ToastUtil.showShort(loginActivity, "验证码不能为空");
            return null;
        }
        // The cast requires the application object to be an AppContext; the device token comes
        // from there rather than from an injected field.
        AppContext appContext = (AppContext) loginActivity.getApplicationContext();
        baseParams.setDeviceId(appContext.getDeviceToken());
        baseParams.setSmsCode(loginActivity.getLoginSmsCode().getText().toString());
        baseParams.setMobile(loginActivity.getLoginMobile().getText().toString());
        return baseParams;
    }

    @Override
    public BaseParams buildLoginCodeParams(LoginActivity loginActivity) {
        BaseParams baseParams = new BaseParams();
        // Only the mobile number is checked, since the SMS code does not exist yet at this step.
        if (StringUtils.isEmpty(loginActivity.getLoginMobile())) {
            ToastUtil.showShort(loginActivity, "手机号码不能为空");
            return null;
        }
        baseParams.setMobile(loginActivity.getLoginMobile().getText().toString());

        return baseParams;
    }
}
