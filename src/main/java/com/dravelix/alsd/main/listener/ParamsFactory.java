/*
 * Builds request parameter objects from location or scan input, and dialog parameters from a fee;
 * DialogParamsFactory implements it.
 */
package com.dravelix.alsd.main.listener;

import android.app.Activity;

import com.dravelix.alsd.home.bean.result.FeeBean;
import com.dravelix.alsd.main.bean.params.AlertDialogParams;
import com.dravelix.alsd.main.bean.params.BaseParams;

/**
 * 对象工厂
 */
public interface ParamsFactory {
    BaseParams buildLocationParams(String pcId, String longitude, String latitude);
    BaseParams buildQrParams(String qrResult);
    AlertDialogParams buildFeeDialogParams(Activity activity, FeeBean fee);
}
