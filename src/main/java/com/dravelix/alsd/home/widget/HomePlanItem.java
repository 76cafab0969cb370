/*
 * Row widget for one HomeActivityBean: it inflates home_bottom_item, shows title, time and
 * remarks, loads the image through the app context and opens the activity on click. Only the
 * constructor taking a bean builds content; the XML constructors leave the row empty and
 * appContext and activityBean null.
 */
package com.dravelix.alsd.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.home.bean.result.HomeActivityBean;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.home.ui.HomeActivityClickListener;

import java.util.Locale;

/**
 * 首页栏目
 */
public class HomePlanItem extends LinearLayout {

    /**
     * Set only by the bean constructor; the cast needs the application context to be an
     * AppContext, otherwise a ClassCastException is thrown.
     */
    private AppContext appContext;
    private HomeActivityBean activityBean;

    public HomePlanItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePlanItem(Context context, HomeActivityBean activityBean) {
        super(context);
        appContext = (AppContext) context.getApplicationContext();
        this.activityBean = activityBean;
        buildView(context);
    }

    public HomePlanItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void buildView(Context context) {
        // Inflated without a parent, so the layout's root params are ignored; the params given to
        // addView below are used instead.
        View view = LayoutInflater.from(context).inflate(R.layout.home_bottom_item, null);

        LinearLayout homeBottomItem = view.findViewById(R.id.homeBottomItem);
        ImageView homeBottomItemImage = view.findViewById(R.id.homeBottomItemImage);
        TextView homeBottomItemTitle = view.findViewById(R.id.homeBottomItemTitle);
        TextView homeBottomItemTime = view.findViewById(R.id.homeBottomItemTime);
        TextView homeBottomItemContent = view.findViewById(R.id.homeBottomItemContent);

        // Formatting with "%s" turns a null title into the text "null" rather than throwing.
        homeBottomItemTitle.setText(String.format(Locale.CHINA, "%s", activityBean.getTitle()));
        homeBottomItemTime.setText(String.format(Locale.CHINA, "%s", activityBean.getTimeStr()));
        homeBottomItemContent.setText(String.format(Locale.CHINA, "%s", activityBean.getRemarks()));
        appContext.loadImage(activityBean.getImgUrl(), homeBottomItemImage);

        // The whole item is the click target, with the listener holding the context and bean.
        homeBottomItem.setOnClickListener(new HomeActivityClickListener(context, activityBean));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        addView(view, layoutParams);
    }
}
