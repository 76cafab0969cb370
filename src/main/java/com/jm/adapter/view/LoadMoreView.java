/*
 * A load-more footer holding a spinning icon and a tip text that starts hidden, inflated from
 * layout_load_more_view. startRotateAnimation spins the icon; finishLoadMore hides the footer at
 * once, while showLoadCompleteDelayed first shows the tip and does the same after 800 ms. Both
 * stop the spin and scroll the PullToRefreshRecyclerView back by the footer's height.
 */
package com.jm.adapter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.adapter.R;

public class LoadMoreView extends LinearLayout {

    private ValueAnimator rotateAnimator;

    private ImageView loadIcon;
    private TextView tipView;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null root drops the layout_ attributes of the layout's root element
        // before it is added to this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_more_view, null);
        loadIcon = view.findViewById(R.id.imageLoadMore);
        tipView = view.findViewById(R.id.textTip);
        tipView.setVisibility(GONE);
        addView(view);
    }

    public void finishLoadMore(final PullToRefreshRecyclerView view) {
        setVisibility(GONE);
        stopRotateAnimation();
        // getHeight still gives the last laid-out height, because GONE only takes effect at the
        // next layout pass, so the list scrolls back by exactly the footer's height.
        view.scrollBy(0, -getHeight());
    }

    /**
     * 显示提示文字，800毫秒后收起加载视图
     */
    public void showLoadCompleteDelayed(final PullToRefreshRecyclerView view) {
        tipView.setVisibility(VISIBLE);
        // INVISIBLE keeps the icon's space, so the footer does not change size while the tip
        // shows.
        loadIcon.setVisibility(INVISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                stopRotateAnimation();
                view.scrollBy(0, -getHeight());
                // The tip and icon are restored so the footer is ready for its next load.
                tipView.setVisibility(GONE);
                loadIcon.setVisibility(VISIBLE);
            }

        }, 800);
    }

    public void startRotateAnimation() {
        // The animation runs from the current angle to 359 degrees past it, so each repeat does
        // not show the same frame twice at 0 and 360.
        rotateAnimator = ValueAnimator.ofFloat(loadIcon.getRotation(), loadIcon.getRotation() + 359f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(1000);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loadIcon.setRotation((float) animation.getAnimatedValue());
            }
        });
        rotateAnimator.start();
    }

    public void stopRotateAnimation() {
        // Needs startRotateAnimation to have run first, since rotateAnimator is null until then.
        rotateAnimator.end();
    }

    public void setLoadMoreResource(int resourceId) {
        loadIcon.setImageResource(resourceId);
    }

}
