/*
 * Opens the offer list from the home screen's more button and follows it through a load-more drag,
 * a pull-to-refresh drag and a tap on an offer row, checking the row texts from the stub server
 * after each step.
 */
package com.dravelix.alsd.home.activity;

import static com.dravelix.alsd.home.Ui.drag;
import static com.dravelix.alsd.home.Ui.page;
import static com.dravelix.alsd.home.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;
import com.jm.adapter.view.LoadMoreView;
import com.jm.adapter.view.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActiveListActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void offersLoadMoreRefreshAndOpenTheirPages() {
        Host.home().findViewById(R.id.homeTopMorePlan).performClick();
        Host.next();
        ActiveListActivity list = (ActiveListActivity) Host.top();
        PullToRefreshRecyclerView rows = list.refreshRecyclerView;
        assertEquals("充100送20\n2024-01-01 至 2030-12-31\n到店充值即享\n通宵套餐\n2024-01-01 至 2030-12-31\n22点至次日8点\n",
                Host.texts(rows));

        // An upward finger drag reaches the end of the list. The footer shows until Host.settle,
        // then hides with a third offer appended.
        drag(rows, 300, 100);
        LoadMoreView footer = (LoadMoreView) ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        Host.settle();
        assertEquals(View.GONE, footer.getVisibility());
        // The item count also includes the header and footer rows, hence the minus 2: 5 items
        // leave 3 offers.
        assertEquals(3, rows.getAdapter().getItemCount() - 2);
        assertTrue(Host.texts(rows).endsWith("22点至次日8点\n开黑五人行\n2024-06-01 至 2030-12-31\n五人同行一人免单\n"));

        // A downward drag from the top pulls the header out to its refreshing text. Once settled,
        // it shrinks back to a height of 1 and the list reloads to its first 2 offers.
        drag(rows, 50, 400);
        TextView header = (TextView) rows.getChildAt(0);
        assertEquals("正在刷新...", header.getText().toString());
        Host.settle();
        assertEquals(1, header.getLayoutParams().height);
        assertEquals(2, rows.getAdapter().getItemCount() - 2);

        assertEquals("充100送20 " + StubServer.url() + "static/offer-1.html",
                page(tap(rows.getChildAt(1).findViewById(R.id.homeBottomItem))));
    }
}
