/*
 * Drives the mine tab of the home screen against StubServer to check how a user's packages are
 * split between the top card and the expandable list of other businesses. Each step seeds packages
 * for a phone, sets a token and reopens the tab through mine(), which reads the top card. Changes
 * to the seeded list or the token show up only after the tab is reopened.
 */
package com.dravelix.alsd.home.adapter;

import static com.dravelix.alsd.home.Ui.tap;
import static com.dravelix.alsd.home.Ui.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dravelix.alsd.R;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MineCenterPresenterTest {
    private Activity home;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void firstPackageOnTopOtherBusinessesAsRowsJoinWhenNoTimeCards() {
        // Of these four packages the first, s1 with zero time cards, fills the top card, so it
        // reads join. The list then holds s2 and s3 once each, and the later s1 entry gets no row
        // of its own.
        StubServer.user("13800000001").packages = Arrays.asList(pkg("s1", 0), pkg("s2", 1), pkg("s1", 3), pkg("s3", 0));
        AppContext.getInstance().setToken(StubServer.login("13800000001"));
        home = Host.home();
        assertEquals("店s1 join", mine());
        tap(home.findViewById(R.id.mineCheckMoreMealLayout));
        assertEquals("店s2 余额： 100.00 充值 可用门店 1小时0分钟 时长卡(1)张 店s3 余额： 100.00 充值 可用门店 0小时0分钟 时长卡(0)张 ",
                Host.texts(home.findViewById(R.id.showMoreMealLayout)).replace('\n', ' '));
        // The list is replaced without logging in again; reopening shows the count of the single
        // s1 package in place of join.
        StubServer.user("13800000001").packages = Arrays.asList(pkg("s1", 2));
        assertEquals("店s1 时长卡(2)张", mine());
        AppContext.getInstance().setToken(StubServer.login("13800000002"));
        assertEquals("电竞小站 join", mine());
    }

    /** Opens the mine tab afresh: the first package's business and time cards, or "join". */
    private String mine() {
        // Selecting rbt_sur first makes the next tap on rbt_mine open the tab again, so the card
        // is rebuilt from the current server data.
        tap(home.findViewById(R.id.rbt_sur));
        tap(home.findViewById(R.id.rbt_mine));
        boolean join = home.findViewById(R.id.mineMealJoin).getVisibility() == View.VISIBLE;
        // Join and the package card exclude each other: the join view is visible exactly when the
        // card layout is gone.
        assertEquals(join, home.findViewById(R.id.mineMealHaveLayout).getVisibility() == View.GONE);
        return text(home, R.id.businessName) + " " + (join ? "join" : text(home, R.id.packageNum));
    }

    private static StubServer.Pkg pkg(String business, int timeCards) {
        StubServer.Pkg p = new StubServer.Pkg();
        p.businessId = business;
        p.businessName = "店" + business;
        p.packageNum = timeCards;
        // One card gives timeLength 60, which the list shows as 1小时0分钟; zero cards gives 0小时0分钟.
        p.timeLength = timeCards * 60;
        return p;
    }
}
