/*
 * Covers the user centre tab: the fields filled from seeded data, the collapsible list of other
 * packages, copying the invite code, and the page and URL behind each link. A second test checks
 * the signed-out case, logging out through a confirm dialog, and that a token check result lacking
 * its valid field ends at the login screen. Both tests work on the activity from Host.home and the
 * seeded StubServer user. Opened pages are read as title and URL strings.
 */
package com.dravelix.alsd.home.fragment;

import static com.dravelix.alsd.home.Ui.dialog;
import static com.dravelix.alsd.home.Ui.page;
import static com.dravelix.alsd.home.Ui.tap;
import static com.dravelix.alsd.home.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dravelix.alsd.R;
import com.dravelix.alsd.account.activity.IdentityAuthActivity_;
import com.dravelix.alsd.account.activity.LoginActivity_;
import com.dravelix.alsd.common.util.GsonHelper;
import com.dravelix.alsd.home.activity.HomePageActivity;
import com.dravelix.alsd.home.bean.result.TokenValidResult;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.dravelix.alsd.start.Host;
import com.dravelix.alsd.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void userCentreShowsTheSeedAndOpensItsLinks() throws Exception {
        // The token is set before the home screen opens, so the tab loads the seeded data
        // directly.
        String t = StubServer.login("13800000001");
        AppContext.getInstance().setToken(t);
        HomePageActivity home = (HomePageActivity) Host.home();
        // A location is needed for the per-business links, whose URLs end with longitude, latitude
        // and from=android.
        Host.fix(39.9087, 116.3975);
        tap(home.findViewById(R.id.rbt_mine));
        // All seeded fields are joined into one string, so a failure shows every value at once.
        assertEquals("13800000001 1小时30分钟 ALSD01 电竞小站一店 100.00 5小时0分钟 时长卡(2)张", text(home, R.id.minePhone)
                + " " + text(home, R.id.mineClockNumText) + " " + text(home, R.id.mineInvite) + " " + text(home, R.id.businessName)
                + " " + text(home, R.id.balance) + " " + text(home, R.id.mealItemTimeLengthStr) + " " + text(home, R.id.packageNum));
        ViewGroup more = home.findViewById(R.id.showMoreMealLayout);
        // The list starts collapsed; one tap shows it and swaps the arrow to the up icon.
        assertEquals(View.GONE, more.getVisibility());
        tap(home.findViewById(R.id.mineCheckMoreMealLayout));
        assertEquals(View.VISIBLE, more.getVisibility());
        ImageView arrow = home.findViewById(R.id.mineCheckMoreMeal);
        assertEquals(R.mipmap.icon_meal_member_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        tap(home.findViewById(R.id.mineInviteCopy));
        assertEquals("ALSD01", ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        String a = "https://app.example:8443/", at = "&longitude=116.397500&latitude=39.908700&from=android";
        // links and pages are parallel arrays matched by index; convertListLayout and
        // mineClockLayout both open the convert list.
        int[] links = {R.id.reChargeListLayout, R.id.consumeListLayout, R.id.convertListLayout, R.id.mineClockLayout,
                R.id.adviceLayout, R.id.aboutOurs, R.id.mineOrderDetail, R.id.privacyPolicy, R.id.balanceUseShop};
        String[] pages = {"充值记录 " + a + "reChargeList", "消费记录 " + a + "consumeList", "兑换记录 " + a + "convertList",
                "兑换记录 " + a + "convertList", "投诉建议 " + a + "advice", "关于我们 " + a + "about", "我的预约 " + a + "subscribeDetail",
                "用户协议和隐私政策 https://app.example/h5/protocol", "可用门店 " + a + "balanceUseShop"};
        for (int i = 0; i < links.length; i++) {
            String p = page(tap(home.findViewById(links[i])));
            // Only the start of each URL and the token are checked. Index 7, the privacy policy,
            // is a fixed address without a token, so its token check is skipped.
            assertTrue(p, p.startsWith(pages[i]) && (i == 7 || p.contains("token=" + t)));
        }
        // Buttons on the top card carry businessId s1, the first package. The token comes before
        // businessId, and the location comes last.
        assertEquals("充值 " + a + "balanceRecharge?token=" + t + "&businessId=s1" + at, page(tap(home.findViewById(R.id.balanceRecharge))));
        assertEquals("时长卡 " + a + "memberCard?token=" + t + "&businessId=s1" + at, page(tap(home.findViewById(R.id.packageNum))));
        assertEquals("套餐详情 " + a + "mealDetail?token=" + t + "&businessId=s1" + at, page(tap(home.findViewById(R.id.mealAddNew))));
        // Searching inside more finds the first matching view in that list, which belongs to the
        // s2 row.
        assertEquals("充值 " + a + "balanceRecharge?token=" + t + "&businessId=s2" + at, page(tap(more.findViewById(R.id.balanceRecharge))));
        assertEquals("可用门店 " + a + "balanceUseShop?token=" + t + "&businessId=s2" + at, page(tap(more.findViewById(R.id.balanceUseShop))));
        assertEquals("时长卡 " + a + "memberCard?token=" + t + "&businessId=s2" + at, page(tap(more.findViewById(R.id.mealItemNum))));

        // Changing phone opens login with next param 1. Changing identity opens the identity
        // screen with the phone number and the same next param.
        Intent login = tap(home.findViewById(R.id.changePhone));
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("activity_next_param", 0));
        Intent identity = tap(home.findViewById(R.id.changeAuth));
        assertEquals(IdentityAuthActivity_.class.getName(), identity.getComponent().getClassName());
        assertEquals("13800000001 1", identity.getStringExtra("activity_normal_param") + " " + identity.getIntExtra("activity_next_param", 0));
    }

    @Test
    public void signedOutMineTabSendsToLoginAndLogOutAsksClearsTheTokenAndGoesHome() throws Exception {
        HomePageActivity home = (HomePageActivity) Host.home();
        // With no token, the mine tab starts login and the selection stays on rbt_sur.
        assertEquals(LoginActivity_.class.getName(), tap(home.findViewById(R.id.rbt_mine)).getComponent().getClassName());
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.rbt_sur)).isChecked());
        // With no invite code loaded, copying only shows a toast.
        tap(home.findViewById(R.id.mineInviteCopy));
        assertEquals("无邀请码可用", ShadowToast.getTextOfLatestToast());

        AppContext.getInstance().setToken(StubServer.login("13800000001"));
        tap(home.findViewById(R.id.rbt_mine));
        assertEquals("13800000001", text(home, R.id.minePhone));
        // Logging out asks for confirmation first. Confirming empties the token, shows a toast and
        // selects rbt_sur again.
        tap(home.findViewById(R.id.mineExitUser));
        tap(dialog("是否要退出当前账号").findViewById(R.id.btnConfirm));
        assertEquals("", AppContext.getInstance().getToken());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.rbt_sur)).isChecked());

        // A token check answered without its valid field counts as not valid.
        TokenValidResult noValid = GsonHelper.getInstance().fromJson("{\"code\":200,\"data\":{}}", TokenValidResult.class);
        // The fragment receives the result under a type other than TOKENVALID's. The activity then
        // gets it under TOKENVALID's own type, and the next started activity is login.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                ((MineFragment) f).getHttpResult(noValid, HttpUrl4Type.TOKENVALID.getType() + 100);
            }
        }
        home.getHttpResult(noValid, HttpUrl4Type.TOKENVALID.getType());
        assertEquals(LoginActivity_.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
