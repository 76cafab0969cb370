/*
 * Validates the phone-change screen's fields and copies them into BaseParams. Each failed check
 * shows a toast on the activity and returns null, which the activity takes as a signal to send
 * nothing. The code request needs only the mobile number, while the change request needs both the
 * mobile number and the SMS code.
 */
package com.dravelix.alsd.account.presenter;

import com.dravelix.alsd.account.activity.ChangePhoneActivity;
import com.dravelix.alsd.account.contract.ChangePhoneParamsProvider;
import com.dravelix.alsd.common.util.BasePresenter;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.widget.ToastUtil;

public class ChangePhonePresenter extends BasePresenter implements ChangePhoneParamsProvider {

    @Override
    public BaseParams buildSmsCodeParams(ChangePhoneActivity activity) {
        BaseParams baseParams = new BaseParams();
        if (StringUtils.isEmpty(activity.getChangeMobile())) {
            ToastUtil.showShort(activity, "手机号码不能为空");
            return null;
        }
        baseParams.setMobile(activity.getChangeMobile().getText().toString());
        return baseParams;
    }

    @Override
    public BaseParams buildChangeMobileParams(ChangePhoneActivity activity) {
        BaseParams baseParams = new BaseParams();
        // The mobile number is checked before the code, so when both are empty only the
        // phone-number toast appears.
        if (StringUtils.isEmpty(activity.getChangeMobile())) {
            ToastUtil.showShort(activity, "手机号码不能为空");
            return null;
        }
        if (StringUtils.isEmpty(activity.getChangeSmsCode())) {
            ToastUtil.showShort(activity, "验证码不能为空");
            return null;
        }
        baseParams.setSmsCode(activity.getChangeSmsCode().getText().toString());
        baseParams.setMobile(activity.getChangeMobile().getText().toString());
        return baseParams;
    }
}
