/*
 * Receives the three clicks that MinePackageClickListener dispatches, each given the
 * MinePackageDetailBean that listener was built with.
 */
package com.dravelix.alsd.home.callback;

import com.dravelix.alsd.home.bean.result.MinePackageDetailBean;

public interface MinePackageListener {
    void onBalanceRechargeClick(MinePackageDetailBean mealDetail);
    void onMealItemNumClick(MinePackageDetailBean mealDetail);
    void onBalanceUseShopClick(MinePackageDetailBean mealDetail);
}
