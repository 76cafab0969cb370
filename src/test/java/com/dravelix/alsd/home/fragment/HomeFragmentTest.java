/*
 * Checks the home tab against seeded StubServer data: the location line, the unread badge,
 * banners, marquee, capsule and plan list, and the page each one opens. A second test covers the
 * shortcut buttons, which start nothing until a location is known and send to login when the token
 * is empty, and the service phone dialog. Setup logs one phone in and stores its token, so
 * expected URLs can include it. Opened pages are compared as title and URL strings returned by
 * Ui.page.
 */
package com.dravelix.alsd.home.fragment;

import static com.dravelix.alsd.home.Ui.page;
import static com.dravelix.alsd.home.Ui.tap;
import static com.dravelix.alsd.home.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dravelix.alsd.R;
import com.dravelix.alsd.account.activity.LoginActivity_;
import com.dravelix.alsd.home.Ui;
import com.dravelix.alsd.home.activity.ActiveListActivity_;
import com.dravelix.alsd.home.activity.HomePageActivity;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Token of the logged-in phone, reused to build the expected URLs.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        token = StubServer.login("13800000001");
        AppContext.getInstance().setToken(token);
    }

    @Test
    public void homeTabShowsTheSeedOpensItsLinksAndReloadsOnPull() throws Exception {
        Activity home = Host.home();
        // The location arrives after the screen is open, and its description is shown wrapped as
        // 在…附近.
        Host.fix(39.9087, 116.3975, "天安门");
        String s = StubServer.url() + "static/";
        assertEquals("在天安门附近", text(home, R.id.locationDescribe));
        assertEquals(View.VISIBLE, home.findViewById(R.id.messageUnRead).getVisibility());
        // The banner view's first child holds one child per seeded banner page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewById(R.id.xBanner)).getChildAt(0);
        assertEquals(2, pages.getChildCount());
        assertEquals("春季赛报名 " + s + "pic-b1.html", page(tap(pages.getChildAt(0))));
        assertEquals("新店开业，上机满2小时送1小时", text(home, R.id.homeTopMarquee));
        assertEquals("新店开业，上机满2小时送1小时 " + s + "pic-n1.html", page(tap(home.findViewById(R.id.homeTopMarquee))));
        assertEquals("会员日双倍积分 " + s + "pic-a1.html", page(tap(home.findViewById(R.id.homeTopCapsule))));
        ViewGroup plans = home.findViewById(R.id.homeTopPlanLayout);
        assertEquals(2, plans.getChildCount());
        assertEquals("通宵套餐 " + s + "offer-2.html", page(tap(plans.getChildAt(1).findViewById(R.id.homeBottomItem))));
        // Unlike the static pages, the message list is opened on the app host with the token and
        // from=android in its query.
        assertEquals("消息 https://app.example:8443/messageList?token=" + token + "&from=android",
                page(tap(home.findViewById(R.id.messageList))));

        // Clearing the unread count on the server changes nothing until the list is dragged down
        // to reload and the requests settle; the badge then hides.
        StubServer.user("13800000001").unRead = 0;
        Ui.drag(home.findViewById(R.id.refreshRecyclerView), 50, 400);
        Host.settle();
        assertEquals(View.GONE, home.findViewById(R.id.messageUnRead).getVisibility());
    }

    @Test
    public void shortcutsCheckTheTokenAndNeedALocation() throws Exception {
        HomePageActivity home = (HomePageActivity) Host.home();
        assertEquals(CaptureActivity.class.getName(), tap(home.findViewById(R.id.homeTopQR)).getComponent().getClassName());
        // With no location yet, both tap calls return null because no activity is started.
        assertNull(tap(home.findViewById(R.id.homeTopOrder)));
        assertNull(tap(home.findViewById(R.id.homeTopRecharge)));

        Host.fix(39.9087, 116.3975);
        // Longitude comes before latitude, each with six decimals, so 116.3975 appears as
        // 116.397500.
        String at = "longitude=116.397500&latitude=39.908700";
        assertEquals("预约上机 https://portal.example:8443/subscribeLocation?" + at + "&token=" + token + "&from=android",
                page(tap(home.findViewById(R.id.homeTopOrder))));
        assertEquals("充值 https://portal.example:8443/balanceRecharge?" + at + "&token=" + token + "&from=android",
                page(tap(home.findViewById(R.id.homeTopRecharge))));
        assertEquals(ActiveListActivity_.class.getName(), tap(home.findViewById(R.id.homeTopMorePlan)).getComponent().getClassName());

        tap(home.findViewById(R.id.homeTopService));
        // The service button asks for confirmation with the number shown; confirming yields an
        // ACTION_CALL intent with a tel: URI.
        Intent call = tap(Ui.dialog("是否拨打电话:400-000-0000").findViewById(R.id.btnConfirm));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        // An empty number gives a toast and no call.
        home.contactService("");
        assertEquals("拨打号码不能为空", ShadowToast.getTextOfLatestToast());

        // With the token emptied, recharge goes to login even though a location is now set.
        AppContext.getInstance().setToken("");
        assertEquals(LoginActivity_.class.getName(), tap(home.findViewById(R.id.homeTopRecharge)).getComponent().getClassName());
    }
}
