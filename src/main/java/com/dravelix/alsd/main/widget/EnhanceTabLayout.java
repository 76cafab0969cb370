/*
 * Wraps a TabLayout inflated from a layout resource, and recolors the text and indicator views
 * inside each tab's custom view when a tab is selected. Every constructor runs initView, which
 * reads the styled attributes first so the colors and tab mode are set before the tab layout and
 * its listener use them. setupWithViewPager adds a second listener that moves the pager to the
 * chosen tab and recolors the views kept in customViewList, reading the colors straight from the
 * layout's fields.
 */
package com.dravelix.alsd.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dravelix.alsd.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EnhanceTabLayout extends FrameLayout {
    private TabLayout tabLayout;  // 标签盛装控件
    private int indicatorColor;   // 指示器颜色
    private int unselectedTextColor; //未选中状态字体颜色
    private int selectedTextColor; // 选中状态字体颜色
    private int tabMode;  //标签模式
    private List<View> customViewList;   //自定义的tab项View集合
    /**
     * The inflated layout is attached to this view, so getTabLayout returns null until this has
     * run; every constructor runs it.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        //获取自定义属性
        readAttributes(context, attributeSet);

        List<String> tabList = new ArrayList<>();  //tab标题集合
        customViewList = new ArrayList<>();
        // 加载布局
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true);
        // 找到tabLayout
        tabLayout = view.findViewById(R.id.enhance_tab_view);

        // tabMode 1 gives fixed tabs; any other value, including the default 2, gives scrollable
        // tabs.
        tabLayout.setTabMode(tabMode==1?TabLayout.MODE_FIXED:TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's custom view must hold views with ids tab_item_text and
                // tab_item_indicator. The selected tab gets the selected text color and the
                // colored indicator; the other tabs get the unselected color and a hidden
                // indicator.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View customView = tabLayout.getTabAt(i).getCustomView();
                    // The loop stops at the first tab that has no custom view, leaving that tab
                    // and all later tabs as they were.
                    if (customView == null) {return;}
                    TextView tabText = customView.findViewById(R.id.tab_item_text);

                    View tabIndicator = customView.findViewById(R.id.tab_item_indicator);

                    if (i == tab.getPosition()) {
                        tabText.setTextColor(selectedTextColor);
                        tabIndicator.setBackgroundColor(indicatorColor);
                        tabIndicator.setVisibility(VISIBLE);
                    } else {
                        tabText.setTextColor(unselectedTextColor);
                        tabIndicator.setVisibility(INVISIBLE);
                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //获取自定义属性（按 R.styleable.EnhanceTabLayout 中的下标读取）
    private void readAttributes(Context context, AttributeSet attrs) {
        // Defaults are colorAccent for the indicator and selected text, and #666666 for unselected
        // text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        indicatorColor = typedArray.getColor(R.styleable.EnhanceTabLayout_etlIndicatorColor, context.getResources().getColor(R.color.colorAccent));
        unselectedTextColor = typedArray.getColor(R.styleable.EnhanceTabLayout_etlUnselectTextColor, Color.parseColor("#666666"));
        selectedTextColor = typedArray.getColor(R.styleable.EnhanceTabLayout_etlSelectTextColor, context.getResources().getColor(R.color.colorAccent));
        typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_etlIndicatorHeight, 1);
        typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_etlIndicatorWidth, 0);
        typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_etlTextSize, 13);
        tabMode = typedArray.getInt(R.styleable.EnhanceTabLayout_etlTabMode, 2);
        typedArray.recycle();
    }

    /**
     * Returns the live list, not a copy; ViewPagerTabListener walks this same list, matching each
     * index to a tab position.
     */
    public List<View> getCustomViewList(){
        return customViewList;
    }
    public TabLayout getTabLayout(){
        return this.tabLayout;
    }

    /**
     * Ties tab selection to a ViewPager. The pager moves to the selected tab's position, and each
     * view in the layout's customViewList is recolored, with its index i compared against that
     * position.
     */
    public static class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager viewPager; //绑定viewPager 对象
        /**
         * The layout is held weakly, so this listener, once added to the tab layout, does not keep
         * the EnhanceTabLayout strongly reachable.
         */
        private final WeakReference<EnhanceTabLayout> layoutRef; // 该EnhanceTabLayout弱引用

        public ViewPagerTabListener(ViewPager vp, EnhanceTabLayout layout) {
            viewPager = vp;
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager moves before any recoloring, so it still follows the tab even when the
            // view list is empty.
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout layout = layoutRef.get();

            if(layoutRef == null) return;
            List<View> viewList =  layout.getCustomViewList();
            if(viewList == null || viewList.size() == 0) return;
            for (int i = 0; i < viewList.size(); i++) {
                View customView = viewList.get(i);
                // As in initView's listener, a null entry ends the loop and leaves the later views
                // unchanged.
                if (customView == null) {
                    return;
                }
                TextView tabText = customView.findViewById(R.id.tab_item_text);
                //选中标签的指示器
                View tabIndicator = customView.findViewById(R.id.tab_item_indicator);

                if (i == tab.getPosition()) {
                    tabText.setTextColor(layout.selectedTextColor);
                    tabIndicator.setBackgroundColor(layout.indicatorColor);
                    tabIndicator.setVisibility(VISIBLE);
                } else {
                    tabText.setTextColor(layout.unselectedTextColor);
                    // 透明
                    tabIndicator.setVisibility(INVISIBLE);
                }

            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    public EnhanceTabLayout(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Each call adds another listener. Only tab selection drives the pager; pager swipes do not
     * update the tabs.
     */
    public void setupWithViewPager(ViewPager vp) {
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(vp, this));
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
