/*
 * Validates the identity screen and builds the authentication params. The checks run in this
 * order: name not empty, ID number not empty, ID number passes IdCardValidator, and, only when
 * type is 0, the agreement box is checked. The first check that fails shows a toast and returns
 * null. Otherwise the params get the name, the ID number, the activity's mobile number and the
 * device token. The image is added as Base64 only when the activity holds one: it is absent during
 * the first, validation-only call and present once the liveness capture has finished.
 */
package com.dravelix.alsd.account.presenter;

import com.dravelix.alsd.account.activity.IdentityAuthActivity;
import com.dravelix.alsd.account.contract.IdentityAuthParamsProvider;
import com.dravelix.alsd.common.util.IdCardValidator;
import com.dravelix.alsd.common.util.ImageCodec;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.widget.ToastUtil;

public class IdentityAuthPresenter implements IdentityAuthParamsProvider {
    @Override
    public BaseParams buildIdentityAuthParams(IdentityAuthActivity identityAuthActivity) {
        if (StringUtils.isEmpty(identityAuthActivity.getIdentityName())) {
            ToastUtil.showShort(identityAuthActivity, "姓名不能为空");
            return null;
        }
        if (StringUtils.isEmpty(identityAuthActivity.getIdentityId())) {
            ToastUtil.showShort(identityAuthActivity, "身份证号不能为空");
            return null;
        }
        // The ID text is validated as-is, so it must already be in the exact form IdCardValidator
        // accepts.
        if (!IdCardValidator.isValid(identityAuthActivity.getIdentityId().getText().toString())) {
            ToastUtil.showShort(identityAuthActivity, "身份证格式有误");
            return null;
        }
        if (identityAuthActivity.getType() == 0 && !identityAuthActivity.getLoginRememberPwdCheck().isChecked()) {
            ToastUtil.showShort(identityAuthActivity, "请先阅读并同意使用须知");
            return null;
        }
        BaseParams baseParams = new BaseParams();
        baseParams.setName(identityAuthActivity.getIdentityName().getText().toString());
        baseParams.setIdNum(identityAuthActivity.getIdentityId().getText().toString());
        baseParams.setMobile(identityAuthActivity.getMobile());
        baseParams.setDeviceId(identityAuthActivity.appContext.getDeviceToken());
        // The image is optional here, so the same method serves both the pre-check and the final
        // request.
        if (identityAuthActivity.getImageData() != null) {
            baseParams.setImage(ImageCodec.bitmapToBase64(identityAuthActivity.getImageData()));
        }
        return baseParams;
    }
}
