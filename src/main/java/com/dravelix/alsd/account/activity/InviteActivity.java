/*
 * Screen where the user enters an invite code and submits it; a reply of the invite type shows a
 * success toast and closes the screen.
 */
package com.dravelix.alsd.account.activity;

import android.widget.EditText;

import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.home.activity.BaseActivity;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.dravelix.alsd.main.widget.ToastUtil;

public class InviteActivity extends BaseActivity {

    EditText loginMobile;

    void inviteJump() {
        finish();
    }

    /**
     * An empty field is rejected with a toast; otherwise, if the click-interval check passes, the
     * code is sent as the params id to the INVITECODE url and type while a dialog is shown.
     */
    void inviteButton(){
        if(StringUtils.isEmpty(loginMobile)) {
            ToastUtil.showShort(this,"邀请码不能为空");
            return;
        }
        if (appContext.checkClickInterval()) {
            BaseParams inviteParams = new BaseParams();
            inviteParams.setId(loginMobile.getText().toString());
            showDialog();
            appContext.postWithDialog(this,dialog,this, HttpBaseBean.class,inviteParams
                    ,HttpUrl4Type.INVITECODE.getUrl(),HttpUrl4Type.INVITECODE.getType());
        }
    }

    @Override
    public void getHttpResult(Object result, int nType) {
        // Only replies of the INVITECODE type are handled; replies of any other type are ignored.
        if (nType == HttpUrl4Type.INVITECODE.getType()){
            ToastUtil.showShort(this,"操作成功");
            finish();
        }
    }
}
