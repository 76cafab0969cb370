/*
 * Shows the user centre: account, package, balance and invite-code views, plus links that open web
 * pages or activities. Each onResume posts a token check. When getHttpResult sees that answer with
 * a true valid flag, it posts the user-centre request. That answer is stored in mineCenterResult
 * and passed to presenter.refreshMineCenter. The package links read the first package detail of
 * mineCenterResult, and most of them also need homeModel's location, so they depend on both the
 * user-centre answer and setHomeModel. Confirming the logout dialog clears the token and asks
 * homeModel to switch tab.
 */
package com.dravelix.alsd.home.fragment;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.account.activity.IdentityAuthActivity_;
import com.dravelix.alsd.account.activity.LoginActivity_;
import com.dravelix.alsd.main.listener.DialogButtonListener;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.home.bean.result.MineCenterResult;
import com.dravelix.alsd.home.bean.result.MinePackageDetailBean;
import com.dravelix.alsd.home.bean.result.TokenValidResult;
import com.dravelix.alsd.home.callback.HomeCallback;
import com.dravelix.alsd.home.callback.MineFragmentCallback;
import com.dravelix.alsd.home.callback.MinePackageListener;
import com.dravelix.alsd.main.bean.params.AlertDialogParams;
import com.dravelix.alsd.main.context.BaseFragment;
import com.dravelix.alsd.main.context.DialogHelper;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.dravelix.alsd.main.widget.ToastUtil;

import java.util.Locale;

public class MineFragment extends BaseFragment implements MinePackageListener, DialogButtonListener {
    TextView timeLengthText;
    TextView businessNameText;
    LinearLayout mealHaveLayout;
    TextView phoneText;
    LinearLayout mealJoinLayout;
    TextView freeTimeText;
    TextView balanceText;
    TextView packageNumText;
    LinearLayout detailLayout;
    ImageView arrowImage;
    TextView inviteCodeText;

    /**
     * Builds the user-centre request parameters and fills the views from the result; both calls
     * receive this fragment.
     */
    MineFragmentCallback presenter;

    /**
     * refreshMineCenter receives only this fragment, so these getters, along with
     * getMineCenterResult, are how it can reach the views and data.
     */
    public TextView getInviteCodeText() {
        return inviteCodeText;
    }

    public LinearLayout getMealHaveLayout() {
        return mealHaveLayout;
    }

    public LinearLayout getMealJoinLayout() {
        return mealJoinLayout;
    }

    public TextView getPhoneText() {
        return phoneText;
    }

    public TextView getPackageNumText() {
        return packageNumText;
    }

    public LinearLayout getDetailLayout() {
        return detailLayout;
    }

    /**
     * Latest user-centre answer, null until the first MINE_CENTER response arrives.
     */
    private MineCenterResult mineCenterResult;

    public MineCenterResult getMineCenterResult() {
        return mineCenterResult;
    }

    public TextView getFreeTimeText() {
        return freeTimeText;
    }

    public TextView getBalanceText() {
        return balanceText;
    }

    public TextView getBusinessNameText() {
        return businessNameText;
    }

    public TextView getTimeLengthText() {
        return timeLengthText;
    }

    /**
     * Gives the current location to the web-page links and receives setHomeTab on logout; it is
     * set from outside through setHomeModel.
     */
    private HomeCallback homeModel;

    void loadMineCenter() {
        showProgressDialog();
        // Posts with this fragment as receiver and homeModel as an extra callback; getHttpResult
        // matches the answer by the MINE_CENTER type.
        appContext.postWithDialogCallback(getActivity(), progressDialog, this, MineCenterResult.class,
                presenter.buildMineCenterParams(this), HttpUrl4Type.MINE_CENTER.getUrl(),
                HttpUrl4Type.MINE_CENTER.getType(), homeModel);
    }

    void openRechargeRecords() {
        // Each record page carries the token in its query string, and the second argument to
        // openWebPage is the page title.
        String url = String.format(Locale.CHINA, "https://app.example:8443/reChargeList?token=%s&from=android",
                appContext.getToken());
        openWebPage(url, "充值记录", 1);
    }

    void openConsumeRecords() {
        String url = String.format(Locale.CHINA, "https://app.example:8443/consumeList?token=%s&from=android",
                appContext.getToken());
        openWebPage(url, "消费记录", 1);
    }

    void openPrivacyPolicy() {
        // Unlike the other pages, this URL carries no token.
        String url = "https://app.example/h5/protocol";
        openWebPage(url, "用户协议和隐私政策", 1);
    }

    void openFeedback() {
        String url = String.format(Locale.CHINA, "https://app.example:8443/advice?token=%s&from=android",
                appContext.getToken());
        openWebPage(url, "投诉建议", 1);
    }

    void openAbout() {
        String url = String.format(Locale.CHINA, "https://app.example:8443/about?token=%s&from=android",
                appContext.getToken());
        openWebPage(url, "关于我们", 1);
    }

    void openIdentityAuth() {
        Intent intent = new Intent(getActivity(), IdentityAuthActivity_.class);
        // The identity page gets the stored phone number and a type of 1 through extras.
        intent.putExtra(IdentityAuthActivity_.MOBILE_EXTRA, appContext.getUserPhone());
        intent.putExtra(IdentityAuthActivity_.TYPE_EXTRA, 1);
        startActivity(intent);
    }

    void openLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity_.class);
        // No result is awaited, because startActivity is used rather than startActivityForResult.
        intent.putExtra(LoginActivity_.TYPE_EXTRA, 1);
        startActivity(intent);
    }

    void showLogoutDialog() {
        AlertDialogParams alertDialogParams = new AlertDialogParams(getActivity());
        alertDialogParams.setButtonConfirm("确认");
        alertDialogParams.setDialogContent("是否要退出当前账号");
        alertDialogParams.setType(2);
        // The sortId of 1 comes back to confirm and cancle, which here ignore it.
        alertDialogParams.setSortId(1);
        alertDialogParams.setTitle("系统提示");
        DialogHelper.getInstance().showConfirmDialog(alertDialogParams, this);
    }

    void copyInviteCode() {
        // The text is read from the view, not from mineCenterResult, so whatever the view
        // currently shows is copied; an empty view gives the other toast.
        if (!StringUtils.isEmpty(inviteCodeText.getText().toString())) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(inviteCodeText.getText().toString());
            ToastUtil.showShort(getActivity(), "复制成功");
        } else {
            ToastUtil.showShort(getActivity(), "无邀请码可用");
        }
    }

    void openReservation() {
        String url = String.format(Locale.CHINA, "https://app.example:8443/subscribeDetail?token=%s&from=android",
                appContext.getToken());
        openWebPage(url, "我的预约", 1);
    }

    void openMemberCard() {
        // Opens the member card page only when homeModel has a location; otherwise the click does
        // nothing. The business id comes from the first package detail. Longitude and latitude are
        // formatted with %f, giving six decimals, so 116.4 becomes 116.400000.
        if (homeModel.getHomeLocation() != null) {
            MinePackageDetailBean packageDetailBean = mineCenterResult.getData().getPackageDetais().get(0);
            String url = String.format(Locale.CHINA, "https://app.example:8443/memberCard?token=%s&businessId=%s&longitude=%f&latitude=%f&from=android",
                    appContext.getToken(), packageDetailBean.getBusinessId(),
                    homeModel.getHomeLocation().getLongitude(), homeModel.getHomeLocation().getLatitude());
            openWebPage(url, "时长卡", 1);
        }
    }

    void openBalanceRecharge() {
        // Same guard and first-package lookup as openMemberCard, for the recharge page.
        if (homeModel.getHomeLocation() != null) {
            MinePackageDetailBean packageDetailBean = mineCenterResult.getData().getPackageDetais().get(0);
            String url = String.format(Locale.CHINA, "https://app.example:8443/balanceRecharge?token=%s&businessId=%s&longitude=%f&latitude=%f&from=android",
                    appContext.getToken(), packageDetailBean.getBusinessId(),
                    homeModel.getHomeLocation().getLongitude(), homeModel.getHomeLocation().getLatitude());
            openWebPage(url, "充值", 1);
        }
    }

    void openBalanceUseShop() {
        // Unlike the other package links, this one has no location guard and sends no coordinates.
        MinePackageDetailBean packageDetailBean = mineCenterResult.getData().getPackageDetais().get(0);
        String url = String.format(Locale.CHINA, "https://app.example:8443/balanceUseShop?token=%s&businessId=%s&from=android",
                appContext.getToken(), packageDetailBean.getBusinessId());
        openWebPage(url, "可用门店", 1);
    }

    void toggleDetailLayout() {
        // Visibility alternates between GONE and VISIBLE, with the arrow icon following it;
        // INVISIBLE counts as shown and collapses on the next tap.
        if (detailLayout.getVisibility() == View.GONE) {
            detailLayout.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.mipmap.icon_meal_member_up);
        } else {
            detailLayout.setVisibility(View.GONE);
            arrowImage.setImageResource(R.mipmap.icon_meal_member_down);
        }

    }

    void openMealDetail() {
        // Same guard and first-package lookup as openMemberCard, for the package detail page.
        if (homeModel.getHomeLocation() != null) {
            MinePackageDetailBean packageDetailBean = mineCenterResult.getData().getPackageDetais().get(0);
            String url = String.format(Locale.CHINA, "https://app.example:8443/mealDetail?token=%s&businessId=%s&longitude=%f&latitude=%f&from=android",
                    appContext.getToken(), packageDetailBean.getBusinessId(),
                    homeModel.getHomeLocation().getLongitude(), homeModel.getHomeLocation().getLatitude());
            openWebPage(url, "套餐详情", 1);
        }
    }

    void openConvertRecords() {
        String url = String.format(Locale.CHINA, "https://app.example:8443/convertList?token=%s&from=android",
                appContext.getToken());
        openWebPage(url, "兑换记录", 1);
    }

    public void setHomeModel(HomeCallback homeModel) {
        this.homeModel = homeModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every call to onResume re-checks the token before loading the user centre.
        checkTokenValid();
    }

    void checkTokenValid() {
        showProgressDialog();
        // No parameters are sent. The request type is the TOKENVALID type plus 100, and
        // getHttpResult matches the same offset, so both places must use the same offset.
        appContext.postWithDialog(getActivity(), progressDialog, this, TokenValidResult.class,
                null, HttpUrl4Type.TOKENVALID.getUrl(),
                HttpUrl4Type.TOKENVALID.getType() + 100);
    }

    @Override
    public void getHttpResult(Object data, int requestType) {
        // Only these two request types are handled; any other type is ignored.
        if (requestType == HttpUrl4Type.MINE_CENTER.getType()) {
            // The result is stored before refreshMineCenter, which receives only this fragment.
            mineCenterResult = (MineCenterResult) data;
            presenter.refreshMineCenter(this);
        } else if (requestType == HttpUrl4Type.TOKENVALID.getType() + 100) {
            // The cast accepts a null value, which the check below treats like an invalid token.
            TokenValidResult tokenValidResult = (TokenValidResult) data;
            // A null response, null data or a false or missing valid leaves the previous
            // mineCenterResult in place.
            if (tokenValidResult != null && tokenValidResult.getData() != null
                    && Boolean.TRUE.equals(tokenValidResult.getData().getValid())) {
                loadMineCenter();
            }
        }
    }

    /**
     * These listener callbacks act on the package detail they are given, not on the first one in
     * mineCenterResult, behind the same location guard.
     */
    @Override
    public void onBalanceRechargeClick(MinePackageDetailBean packageDetailBean) {
        if (homeModel.getHomeLocation() != null) {
            String url = String.format(Locale.CHINA, "https://app.example:8443/balanceRecharge?token=%s&businessId=%s&longitude=%f&latitude=%f&from=android",
                    appContext.getToken(), packageDetailBean.getBusinessId(),
                    homeModel.getHomeLocation().getLongitude(), homeModel.getHomeLocation().getLatitude());
            openWebPage(url, "充值", 1);
        }
    }

    @Override
    public void onMealItemNumClick(MinePackageDetailBean packageDetailBean) {
        if (homeModel.getHomeLocation() != null) {
            String url = String.format(Locale.CHINA, "https://app.example:8443/memberCard?token=%s&businessId=%s&longitude=%f&latitude=%f&from=android",
                    appContext.getToken(), packageDetailBean.getBusinessId(),
                    homeModel.getHomeLocation().getLongitude(), homeModel.getHomeLocation().getLatitude());
            openWebPage(url, "时长卡", 1);
        }
    }

    /**
     * Unlike openBalanceUseShop, this version sends the coordinates and needs a location.
     */
    @Override
    public void onBalanceUseShopClick(MinePackageDetailBean packageDetailBean) {
        if (homeModel.getHomeLocation() != null) {
            String url = String.format(Locale.CHINA, "https://app.example:8443/balanceUseShop?token=%s&businessId=%s&longitude=%f&latitude=%f&from=android",
                    appContext.getToken(), packageDetailBean.getBusinessId(),
                    homeModel.getHomeLocation().getLongitude(), homeModel.getHomeLocation().getLatitude());
            openWebPage(url, "可用门店", 1);
        }
    }

    /**
     * Both buttons dismiss the dialog; only confirm logs out.
     */
    @Override
    public void cancle(AlertDialog dialog, int sortId) {
        dialog.dismiss();
    }

    @Override
    public void confirm(AlertDialog dialog, int sortId) {
        dialog.dismiss();
        // Logout consists of setting the stored token to empty; homeModel, when set, then switches
        // the tab.
        appContext.setToken("");
        ToastUtil.showShort(getActivity(), "操作成功");
        if(homeModel != null){
            homeModel.setHomeTab();
        }
    }
}
