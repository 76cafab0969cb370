/*
 * Routes clicks from five home top-bar views to HomeCallback methods, chosen by the clicked view's
 * id. A null callback makes every click a no-op, and views with other ids do nothing. The bean is
 * read only for the service button, where it supplies the number passed to contactService.
 */
package com.dravelix.alsd.home.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.dravelix.alsd.R;
import com.dravelix.alsd.home.bean.result.HomeDataBean;
import com.dravelix.alsd.home.callback.HomeCallback;

public class HomeTopClickListener implements View.OnClickListener {
    private HomeCallback callback;
    private HomeDataBean bean;

    public HomeTopClickListener(HomeCallback callback, HomeDataBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @SuppressLint({"NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        // Switching on R.id values needs them to be compile-time constants, which the
        // NonConstantResourceId suppression acknowledges.
        switch (v.getId()) {
            case R.id.homeTopMorePlan:
                if (callback != null) {
                    callback.homeTopMorePlan();
                }
                break;
            // The order button is wired to subscribeLocation.
            case R.id.homeTopOrder:
                if (callback != null) {
                    callback.subscribeLocation();
                }
                break;
            case R.id.homeTopQR:
                if (callback != null) {
                    callback.qrCodeOpen();
                }
                break;
            case R.id.homeTopRecharge:
                if (callback != null) {
                    callback.balanceRecharge();
                }
                break;
            case R.id.homeTopService:
                if (callback != null) {
                    // bean is not null-checked, so a null bean fails only when the service button
                    // is clicked.
                    callback.contactService(bean.getFourHundred());
                }
                break;
        }
    }
}
