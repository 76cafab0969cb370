/*
 * Binds each XBanner page by loading the bean's banner URL into a Fresco SimpleDraweeView and
 * making a click open the bean's link and title through WebLinkClickListener.
 */
package com.dravelix.alsd.home.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravelix.alsd.listener.WebLinkClickListener;
import com.dravelix.alsd.home.bean.result.HomePicBean;
import com.stx.xhb.xbanner.XBanner;

/**
 * 首页Banner 轮播加载图
 */
public class BannerImageLoader implements XBanner.XBannerAdapter {

    private Context context;

    public BannerImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadBanner(XBanner xBanner, Object model, View view, int position) {
        // Both casts assume the banner was fed HomePicBean models and SimpleDraweeView pages;
        // anything else throws ClassCastException.
        SimpleDraweeView imageView = (SimpleDraweeView) view;
        HomePicBean homePicBean = (HomePicBean) model;
        imageView.setImageURI(Uri.parse(homePicBean.getXBannerUrl()));
        imageView.setOnClickListener(new WebLinkClickListener(this.context, homePicBean.getPointUrl(), homePicBean.getTitle(), ""));
    }
}
