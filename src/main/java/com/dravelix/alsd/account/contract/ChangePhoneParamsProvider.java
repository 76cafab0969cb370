/*
 * Builds the request params for the SMS-code and phone-change calls from the screen's fields; a
 * null result stops the request.
 */
package com.dravelix.alsd.account.contract;

import com.dravelix.alsd.account.activity.ChangePhoneActivity;
import com.dravelix.alsd.main.bean.params.BaseParams;

public interface ChangePhoneParamsProvider {
    BaseParams buildSmsCodeParams(ChangePhoneActivity t);

    BaseParams buildChangeMobileParams(ChangePhoneActivity t);
}
