/*
 * Builds parameter objects by copying arguments into fresh beans: location and QR input into
 * BaseParams, and fee details into an AlertDialogParams for a system prompt dialog. Each call
 * returns a new object and keeps no state between calls.
 */
package com.dravelix.alsd.main.recycler;

import android.app.Activity;

import com.dravelix.alsd.main.listener.ParamsFactory;
import com.dravelix.alsd.home.bean.result.FeeBean;
import com.dravelix.alsd.main.bean.params.AlertDialogParams;
import com.dravelix.alsd.main.bean.params.BaseParams;

/**
 * 生成 BaseParams 与 AlertDialog Params 参数
 */
public class DialogParamsFactory implements ParamsFactory {

    /**
     * 加載位置
     */
    @Override
    public BaseParams buildLocationParams(String pcId, String longitude, String latitude) {
        BaseParams params = new BaseParams();
        params.setPcId(pcId);
        params.setLongitude(longitude);
        params.setLatitude(latitude);
        return params;
    }

    /**
     * 扫码结果
     */
    @Override
    public BaseParams buildQrParams(String qrResult) {
        BaseParams params = new BaseParams();
        params.setQrCoderesult(qrResult);
        return params;
    }

    /**
     * 建立提示框参数
     */
    @Override
    public AlertDialogParams buildFeeDialogParams(Activity activity, FeeBean fee) {
        // This default is always overwritten by the if chain below.
        String buttonLabel = "立即比对";

        AlertDialogParams params = new AlertDialogParams(activity);
        // fee must be non-null. Only type 2 and types 3, 21 and 4 differ from the fallback: type
        // 21 gives 立即比对, type 2 gives 立即认证, while type 1 and any other value such as 5 give 马上开机.
        if (fee.getType() == 1) {
            buttonLabel = "马上开机";
        } else if (fee.getType() == 2) {
            buttonLabel = "立即认证";
        } else if (fee.getType() == 3 || fee.getType() == 21 || fee.getType() == 4) {
            buttonLabel = "立即比对";
        } else {
            buttonLabel = "马上开机";
        }
        params.setButtonConfirm(buttonLabel);
        // The dialog body is the fee's price text, while type, sort id and title are the same
        // fixed values for every fee.
        params.setDialogContent(fee.getPrice());
        params.setType(2);
        params.setSortId(1);
        params.setTitle("系统提示");
        return params;
    }
}
