/*
 * Caches the views of one RecyclerView item: a banner carousel, a marquee text, four TextViews, an
 * image and two LinearLayout containers. The constructor finds each view once in the inflated
 * view. The getters expose them so adapter code can bind data and listeners without searching the
 * view hierarchy again.
 */
package com.dravelix.alsd.home.bean.holdler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.home.widget.MarqueeTextView;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragmentHolder extends RecyclerView.ViewHolder {
    private XBanner xBanner;
    private MarqueeTextView homeTopMarquee;
    private TextView homeTopQR;
    private TextView homeTopRecharge;
    private TextView homeTopOrder;
    private TextView homeTopService;
    private ImageView homeTopCapsule;
    private LinearLayout homeTopMorePlan;
    private LinearLayout homeTopPlanLayout;

    public HomeFragmentHolder(View view) {
        super(view);
        // A missing id leaves the matching field null, and callers of its getter must handle that.
        xBanner = view.findViewById(R.id.xBanner);
        homeTopMarquee = view.findViewById(R.id.homeTopMarquee);
        homeTopQR = view.findViewById(R.id.homeTopQR);
        homeTopRecharge = view.findViewById(R.id.homeTopRecharge);
        homeTopOrder = view.findViewById(R.id.homeTopOrder);
        homeTopService = view.findViewById(R.id.homeTopService);
        homeTopCapsule = view.findViewById(R.id.homeTopCapsule);
        homeTopMorePlan = view.findViewById(R.id.homeTopMorePlan);
        homeTopPlanLayout = view.findViewById(R.id.homeTopPlanLayout);
    }

    public ImageView getHomeTopCapsule() {
        return homeTopCapsule;
    }

    public MarqueeTextView getHomeTopMarquee() {
        return homeTopMarquee;
    }

    public LinearLayout getHomeTopMorePlan() {
        return homeTopMorePlan;
    }

    public TextView getHomeTopOrder() {
        return homeTopOrder;
    }

    public LinearLayout getHomeTopPlanLayout() {
        return homeTopPlanLayout;
    }

    public TextView getHomeTopQR() {
        return homeTopQR;
    }

    public TextView getHomeTopRecharge() {
        return homeTopRecharge;
    }

    public TextView getHomeTopService() {
        return homeTopService;
    }

    /**
     * The getter keeps the field's lower-case x, so it is getxBanner, not getXBanner.
     */
    public XBanner getxBanner() {
        return xBanner;
    }
}
