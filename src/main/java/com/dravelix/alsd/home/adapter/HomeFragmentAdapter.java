/*
 * Binds the home page header from one HomeDataBean: a banner, a notice marquee, an optional ad
 * capsule, a list of plan views and five shortcut buttons. Every shortcut click goes through a
 * HomeTopClickListener built with the presenter given to setPresenter, so setPresenter must be
 * called before the first bind.
 */
package com.dravelix.alsd.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jm.adapter.bean.ItemBean;
import com.jm.adapter.listener.ItemViewListener;
import com.dravelix.alsd.R;
import com.dravelix.alsd.home.callback.HomeCallback;
import com.dravelix.alsd.home.bean.holdler.HomeFragmentHolder;
import com.dravelix.alsd.home.bean.result.HomeActivityBean;
import com.dravelix.alsd.home.bean.result.HomeDataBean;
import com.dravelix.alsd.home.ui.BannerImageLoader;
import com.dravelix.alsd.home.ui.HomeTopClickListener;
import com.dravelix.alsd.home.widget.HomePlanItem;
import com.dravelix.alsd.listener.WebLinkClickListener;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.recycler.RecyclerHelper;

import java.util.List;

public class HomeFragmentAdapter extends RecyclerHelper implements ItemViewListener {

	private HomeCallback presenter;

	@Override
	public void onViewCreated(View view, ItemBean itemBean) {
		// Storing this holder on the item bean is what lets onBindItem cast its holder to
		// HomeFragmentHolder.
		HomeFragmentHolder holder=new HomeFragmentHolder(view);
		itemBean.setHeaderHolder(holder);
	}

	@Override
	public void onBindItem(Object obj, RecyclerView.ViewHolder holder, Context context, int position) {
		HomeFragmentHolder homeFragmentHolder= (HomeFragmentHolder) holder;
		HomeDataBean homeDataBean= (HomeDataBean) obj;
		homeFragmentHolder.getxBanner().setBannerData(R.layout.layout_fresco_imageview,homeDataBean.getScrollPicList());
		homeFragmentHolder.getxBanner().loadImage(new BannerImageLoader(context));
		// The notice is dereferenced without a null check, so the bean must always carry one; the
		// ad below is optional.
		homeFragmentHolder.getHomeTopMarquee().setText(String.format("%s",homeDataBean.getNotice().getTitle()));
		homeFragmentHolder.getHomeTopMarquee().setOnClickListener(new WebLinkClickListener(context,homeDataBean.getNotice().getPointUrl(),homeDataBean.getNotice().getTitle(),""));
		// With no ad, the capsule keeps whatever image and click listener it already had from an
		// earlier bind.
		if(homeDataBean.getAdsense() != null){
			((AppContext)context.getApplicationContext()).loadImage(homeDataBean.getAdsense().getImgUrl(),homeFragmentHolder.getHomeTopCapsule());
			homeFragmentHolder.getHomeTopCapsule().setOnClickListener(new WebLinkClickListener(context,homeDataBean.getAdsense().getPointUrl(),homeDataBean.getAdsense().getTitle(),""));
		}

		// Clearing the plan layout first keeps a rebind from stacking a second copy of the plan
		// items; a null activity list leaves it empty.
		homeFragmentHolder.getHomeTopPlanLayout().removeAllViews();
		List<HomeActivityBean> homeActivityBeans=homeDataBean.getActivitys();
		if(homeActivityBeans!= null){
			for (HomeActivityBean homeActivityBean:homeActivityBeans){
				HomePlanItem homePlanItem=new HomePlanItem(context,homeActivityBean);
				homeFragmentHolder.getHomeTopPlanLayout().addView(homePlanItem);
			}
		}
		// All five shortcuts get separate listener instances built from the same presenter and the
		// same bean.
		homeFragmentHolder.getHomeTopQR().setOnClickListener(new HomeTopClickListener(getPresenter(),homeDataBean));
		homeFragmentHolder.getHomeTopOrder().setOnClickListener(new HomeTopClickListener(getPresenter(),homeDataBean));
		homeFragmentHolder.getHomeTopRecharge().setOnClickListener(new HomeTopClickListener(getPresenter(),homeDataBean));
		homeFragmentHolder.getHomeTopService().setOnClickListener(new HomeTopClickListener(getPresenter(),homeDataBean));
		homeFragmentHolder.getHomeTopMorePlan().setOnClickListener(new HomeTopClickListener(getPresenter(),homeDataBean));

	}

	public HomeCallback getPresenter() {
		return presenter;
	}

	@Override
	public void onFooterViewCreated(View view, ItemBean itemBean) {

	}

	@Override
	public void onBindFooter(Object obj, RecyclerView.ViewHolder holder, Context context, int position) {

	}

	/**
	 * Presenter handed to every HomeTopClickListener created in onBindItem; set it before the
	 * first bind.
	 */
	public void setPresenter(HomeCallback presenter) {
		this.presenter = presenter;
	}
}
