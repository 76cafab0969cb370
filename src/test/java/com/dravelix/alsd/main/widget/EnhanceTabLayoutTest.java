/*
 * Checks under Robolectric that EnhanceTabLayout takes its indicator colour, its selected and
 * unselected text colours and its tab mode from XML attributes. It also checks that selecting a
 * tab both moves a linked ViewPager and restyles every custom tab item. The tabs are inflated and
 * added by the test itself, and the test reads them back through the control's custom view list.
 */
package com.dravelix.alsd.main.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravelix.alsd.R;
import com.dravelix.alsd.start.Host;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnhanceTabLayoutTest {
    @Test
    public void xmlColoursMarkTheSelectedTabAndTheControlMovesThePager() throws Exception {
        Host.setUp();
        Activity screen = Host.launch();
        // The attributes are built in code rather than inflated from a layout. The tab mode is
        // given as the string "fixed", which must map to TabLayout.MODE_FIXED.
        EnhanceTabLayout control = new EnhanceTabLayout(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.etlIndicatorColor, "#ff0000")
                .addAttribute(R.attr.etlSelectTextColor, "#00ff00")
                .addAttribute(R.attr.etlUnselectTextColor, "#0000ff")
                .addAttribute(R.attr.etlTabMode, "fixed")
                .build());
        TabLayout tabs = control.getTabLayout();
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        ViewPager pager = new ViewPager(screen);
        // Three blank pages are enough. isViewFromObject matches each page to itself because
        // instantiateItem returns the very view it adds.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(screen);
                container.addView(page);
                return page;
            }
        });
        control.setupWithViewPager(pager);
        // The pager is linked before the three custom tabs are added. Each item also goes into
        // getCustomViewList(), which is the list the assertions read.
        for (int i = 0; i < 3; i++) {
            View item = LayoutInflater.from(screen).inflate(R.layout.enhance_tab_item, tabs, false);
            control.getCustomViewList().add(item);
            tabs.addTab(tabs.newTab().setCustomView(item));
        }

        // Selecting tab 2 through the TabLayout must move the pager to page 2 and restyle all
        // three items.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            View item = control.getCustomViewList().get(i);
            View indicator = item.findViewById(R.id.tab_item_indicator);
            // Only item 2 gets green text and a visible indicator. The others get blue text and an
            // indicator that is INVISIBLE, not GONE.
            assertEquals(i == 2 ? Color.GREEN : Color.BLUE, ((TextView) item.findViewById(R.id.tab_item_text)).getCurrentTextColor());
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, indicator.getVisibility());
        }
        // The indicator colour is read from its background as a ColorDrawable, so the control must
        // set a plain colour there.
        assertEquals(Color.RED, ((ColorDrawable) control.getCustomViewList().get(2).findViewById(R.id.tab_item_indicator).getBackground()).getColor());
    }
}
