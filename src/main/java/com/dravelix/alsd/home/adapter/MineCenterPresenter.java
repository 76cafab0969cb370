/*
 * Fills the mine-center screen of a MineFragment from its already loaded mine-center result:
 * phone, free time and invite code, then the first package's balance, name and card count. The
 * phone is also stored on the fragment's app context. Later packages become MineMealItem views,
 * skipping any that repeat the first package's business id.
 */
package com.dravelix.alsd.home.adapter;

import android.view.View;

import com.dravelix.alsd.home.bean.params.MineCenterParams;
import com.dravelix.alsd.home.bean.result.MinePackageDetailBean;
import com.dravelix.alsd.home.callback.MineFragmentCallback;
import com.dravelix.alsd.home.fragment.MineFragment;
import com.dravelix.alsd.home.widget.MineMealItem;

import java.util.List;
import java.util.Locale;

public class MineCenterPresenter implements MineFragmentCallback {

	@Override
	public MineCenterParams buildMineCenterParams(MineFragment fragment) {
		return new MineCenterParams();
	}

	@Override
	public void refreshMineCenter(MineFragment fragment) {
		// getMineCenterResult and its data must be non-null when this runs; nothing here checks
		// them.
		fragment.getPhoneText().setText(String.format("%s",fragment.getMineCenterResult().getData().getPhone()));
		List<MinePackageDetailBean> minePackageDetailBeans=fragment.getMineCenterResult().getData().getPackageDetais();
		fragment.appContext.setUserPhone(String.format(Locale.CHINA,"%s",fragment.getMineCenterResult().getData().getPhone()));
		fragment.getFreeTimeText().setText(String.format("%s",fragment.getMineCenterResult().getData().getFreeTimeStr()));
		fragment.getInviteCodeText().setText(String.format("%s",fragment.getMineCenterResult().getData().getInviteCode()));
		// With exactly one package only the else branch runs; the list must not be empty, since
		// both branches read index 0.
		if(minePackageDetailBeans.size()>1){
			List<MinePackageDetailBean> otherPackages=minePackageDetailBeans.subList(1,minePackageDetailBeans.size());
			MinePackageDetailBean firstMeal=minePackageDetailBeans.get(0);
			fragment.getBalanceText().setText(String.format("%s",firstMeal.getBalance()));
			fragment.getBusinessNameText().setText(String.format("%s",firstMeal.getBusinessName()));
			// A positive card count shows the owned-card layout with its count and time length;
			// zero or less shows the join layout instead.
			if(firstMeal.getPackageNum() > 0){
				fragment.getMealHaveLayout().setVisibility(View.VISIBLE);
				fragment.getMealJoinLayout().setVisibility(View.GONE);
				fragment.getPackageNumText().setText(String.format("时长卡(%s)张",firstMeal.getPackageNum()));
				fragment.getTimeLengthText().setText(String.format("%s",firstMeal.getTimeLengthStr()));
			}else {
				fragment.getMealHaveLayout().setVisibility(View.GONE);
				fragment.getMealJoinLayout().setVisibility(View.VISIBLE);
			}
			// Clearing first stops a repeated refresh from adding the other packages twice.
			fragment.getDetailLayout().removeAllViews();
			for (MinePackageDetailBean mealBean:otherPackages) {
				// Example: business ids A, B, A give a single MineMealItem, for B, because the
				// repeated A matches the first package.
				if(!mealBean.getBusinessId().equals(firstMeal.getBusinessId())){
					MineMealItem mineMealItem=new MineMealItem(fragment.getActivity(),mealBean,fragment);
					fragment.getDetailLayout().addView(mineMealItem);
				}
			}
		}else {
			// The single-package branch fills balance, name and card count, and leaves the
			// time-length text and the detail layout as they were.
			fragment.getBalanceText().setText(String.format("%s",minePackageDetailBeans.get(0).getBalance()));
			fragment.getBusinessNameText().setText(String.format("%s",minePackageDetailBeans.get(0).getBusinessName()));
			if(minePackageDetailBeans.get(0).getPackageNum() > 0){
				fragment.getMealHaveLayout().setVisibility(View.VISIBLE);
				fragment.getMealJoinLayout().setVisibility(View.GONE);
				fragment.getPackageNumText().setText(String.format("时长卡(%s)张",minePackageDetailBeans.get(0).getPackageNum()));
			}else {
				fragment.getMealHaveLayout().setVisibility(View.GONE);
				fragment.getMealJoinLayout().setVisibility(View.VISIBLE);
			}
		}
	}


}
