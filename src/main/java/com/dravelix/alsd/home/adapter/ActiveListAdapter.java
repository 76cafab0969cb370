/*
 * Binds activity-list rows for a RecyclerHelper: each HomeActivityBean fills an ActiveListHolder's
 * title, time, remarks and image, and a row click goes to a HomeActivityClickListener. The owning
 * ActiveListActivity, given through setActivity, supplies both the click target and the paging
 * offset used by createParams.
 */
package com.dravelix.alsd.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jm.adapter.bean.ItemBean;
import com.jm.adapter.listener.ItemViewListener;
import com.dravelix.alsd.home.activity.ActiveListActivity;
import com.dravelix.alsd.home.bean.holdler.ActiveListHolder;
import com.dravelix.alsd.home.bean.result.HomeActivityBean;
import com.dravelix.alsd.home.ui.HomeActivityClickListener;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.recycler.RecyclerHelper;

import java.util.Locale;

public class ActiveListAdapter extends RecyclerHelper implements ItemViewListener {

	private ActiveListActivity activity;
	@Override
	public void onViewCreated(View view, ItemBean itemBean) {
		// The holder built here is stored on the item bean, which is why onBindItem can cast its
		// holder to ActiveListHolder.
		ActiveListHolder holder=new ActiveListHolder(view);
		itemBean.setHeaderHolder(holder);
	}

	@Override
	public void onBindItem(Object obj, RecyclerView.ViewHolder holder, Context context, int position) {
		ActiveListHolder activeListHolder= (ActiveListHolder) holder;
		HomeActivityBean homeActivityBean= (HomeActivityBean) obj;
		// Formatting with %s writes a null title, time or remark as the text "null" instead of
		// failing.
		activeListHolder.getHomeBottomItemTitle().setText(String.format(Locale.CHINA,"%s",homeActivityBean.getTitle()));
		activeListHolder.getHomeBottomItemTime().setText(String.format(Locale.CHINA,"%s",homeActivityBean.getTimeStr()));
		activeListHolder.getHomeBottomItemContent().setText(String.format(Locale.CHINA,"%s",homeActivityBean.getRemarks()));
		((AppContext)context.getApplicationContext()).loadImage(homeActivityBean.getImgUrl(),activeListHolder.getHomeBottomItemImage());
		// setActivity must have run before binding, or the listener is built with a null activity.
		activeListHolder.getHomeBottomItem().setOnClickListener(new HomeActivityClickListener(activity,homeActivityBean));
	}

	@Override
	public void onFooterViewCreated(View view, ItemBean itemBean) {

	}

	@Override
	public void onBindFooter(Object obj, RecyclerView.ViewHolder holder, Context context, int position) {

	}

	public BaseParams createParams() {
		BaseParams params=new BaseParams();
		// Reads the current offset straight from the activity, so activity must be set before this
		// call or it throws NullPointerException.
		params.setOffSet(activity.getOffSet());
		return params;
	}

	public void setActivity(ActiveListActivity activity) {
		this.activity = activity;
	}
}
