/*
 * Turns the identity screen's fields and captured image into authentication params, or null to
 * stop.
 */
package com.dravelix.alsd.account.contract;

import com.dravelix.alsd.account.activity.IdentityAuthActivity;
import com.dravelix.alsd.main.bean.params.BaseParams;

public interface IdentityAuthParamsProvider {
    BaseParams buildIdentityAuthParams(IdentityAuthActivity identityAuthActivity);
}
