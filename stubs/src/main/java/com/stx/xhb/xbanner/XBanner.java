// Stand-in for XBanner: a ViewPager with one page per model, each page inflated from the given layout and handed to the loader.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * setBannerData and loadImage each refresh the pager, and because getItemPosition answers
 * POSITION_NONE, the pager drops and re-inflates its live pages, so the loader runs again on them;
 * pages built while no loader is set stay unbound until then.
 */
public class XBanner extends FrameLayout {
    /** Binds a model to its page view. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager pager;
    private final List<SimpleBannerInfo> models = new ArrayList<>();
    private int layoutId;
    private XBannerAdapter loader;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                return v == o;
            }

            @Override
            public int getItemPosition(Object o) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup c, int i) {
                View v = LayoutInflater.from(getContext()).inflate(layoutId, c, false);
                if (loader != null) loader.loadBanner(XBanner.this, models.get(i), v, i);
                c.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup c, int i, Object o) {
                c.removeView((View) o);
            }
        });
    }

    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> data) {
        layoutId = layoutResId;
        models.clear();
        if (data != null) models.addAll(data);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void loadImage(XBannerAdapter l) {
        loader = l;
        pager.getAdapter().notifyDataSetChanged();
    }
}
