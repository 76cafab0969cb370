/*
 * TextView that reports itself as always focused, letting marquee-style ellipsizing keep scrolling
 * even when the view never actually gets input focus.
 */
package com.dravelix.alsd.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView runs marquee scrolling only while focused or selected, so returning true keeps it
     * running.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
