/*
 * Builds the params for the SMS login and the login-code request from the login screen; null stops
 * the call.
 */
package com.dravelix.alsd.account.contract;

import com.dravelix.alsd.account.activity.LoginActivity;
import com.dravelix.alsd.main.bean.params.BaseParams;

public interface LoginParamsProvider {
    BaseParams buildLoginParams(LoginActivity loginActivity);

    BaseParams buildLoginCodeParams(LoginActivity loginActivity);
}
