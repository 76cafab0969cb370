/*
 * Sends clicks on the recharge, use-shop and item-count views to the matching MinePackageListener
 * method, passing the bean captured at construction. One instance can serve all three views. A
 * null listener or an unmatched id leaves the click unhandled.
 */
package com.dravelix.alsd.home.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.dravelix.alsd.R;
import com.dravelix.alsd.home.bean.result.MinePackageDetailBean;
import com.dravelix.alsd.home.callback.MinePackageListener;

public class MinePackageClickListener implements View.OnClickListener {
    private MinePackageDetailBean bean;
    private MinePackageListener listener;

    public MinePackageClickListener(MinePackageDetailBean bean, MinePackageListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    @SuppressLint({"NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balanceRecharge:
                if (listener != null) {
                    listener.onBalanceRechargeClick(bean);
                }
                break;
            case R.id.balanceUseShop:
                if (listener != null) {
                    listener.onBalanceUseShopClick(bean);
                }
                break;
            case R.id.mealItemNum:
                if (listener != null) {
                    listener.onMealItemNumClick(bean);
                }
                break;
        }
    }
}
