/*
 * Shows the home screen: a location line, an unread-message marker and a pull-to-refresh list
 * whose single entry is the latest home data. Each onResume posts the home-data request with a
 * progress dialog, and each pull-to-refresh posts the same request with the list view passed
 * instead. Both answers arrive in getHttpResult, matched by request type, which sets the unread
 * marker and refills the list. The location line comes from the HomeCallback model given to
 * setHomeModel, and onResume falls back to a location stored as JSON in appContext. initView needs
 * the views and homeHelper in place, since it hands the model to homeHelper and builds the
 * adapter.
 */
package com.dravelix.alsd.home.fragment;

import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.jm.adapter.bean.ItemBean;
import com.jm.adapter.listener.RefreshLoadMoreListener;
import com.jm.adapter.recycler.RecyclerAdapter;
import com.jm.adapter.view.PullToRefreshRecyclerView;
import com.dravelix.alsd.R;
import com.dravelix.alsd.common.util.GsonHelper;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.home.adapter.HomeFragmentAdapter;
import com.dravelix.alsd.home.bean.result.HomeDataBean;
import com.dravelix.alsd.home.bean.result.HomeResult;
import com.dravelix.alsd.home.callback.HomeCallback;
import com.dravelix.alsd.main.bean.params.BaseParams;
import com.dravelix.alsd.main.context.BaseFragment;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends BaseFragment implements RefreshLoadMoreListener {
    TextView locationText;
    View messageUnreadView;
    PullToRefreshRecyclerView refreshRecyclerView;

    private HomeCallback homeModel;
    private ItemBean headerItem;
    /**
     * setupRecyclerView hands this same list instance to createAdapter, so getHttpResult changes
     * it in place and never replaces it.
     */
    private List<HomeDataBean> homeDataList = new ArrayList<>();

    HomeFragmentAdapter homeHelper;
    private RecyclerAdapter homeAdapter;

    @Override
    public void getHttpResult(Object data, int requestType) {
        if (requestType == HttpUrl4Type.GET_HOME_DATA.getType()) {
            HomeResult homeResult = (HomeResult) data;
            // The marker shows only for a positive unread count; null data or a count of zero or
            // less hides it.
            if (homeResult.getData() != null && homeResult.getData().getUnRead() > 0) {
                messageUnreadView.setVisibility(View.VISIBLE);
            } else {
                messageUnreadView.setVisibility(View.GONE);
            }
            // The list holds at most one entry, the data of the latest response. When that data is
            // null the list is left empty but notifyDataSetChanged() is still called.
            homeDataList.clear();
            if (homeResult.getData() != null) {
                homeDataList.add(homeResult.getData());
            }
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // This passes refreshRecyclerView instead of a progress dialog, unlike the request in onResume.
        appContext.postWithRefresh(getActivity(), this, HomeResult.class, new BaseParams(),
                refreshRecyclerView, HttpUrl4Type.GET_HOME_DATA.getUrl(),
                HttpUrl4Type.GET_HOME_DATA.getType());
    }

    /**
     * Left empty because setupRecyclerView turns loading more off.
     */
    @Override
    public void onLoadMore() {

    }

    public void setupRecyclerView() {
        // homeHelper builds the header item over homeDataList with the home_top_item layout, so
        // the header shows whatever that list holds.
        headerItem = homeHelper.createAdapter(getActivity(), homeDataList, R.layout.home_top_item);
        // homeAdapter must exist before setupRecyclerView receives it.
        homeAdapter = new RecyclerAdapter(headerItem, homeHelper);
        homeHelper.setupRecyclerView(refreshRecyclerView, homeAdapter, this);
        refreshRecyclerView.setLoadingMoreEnabled(false);
        refreshRecyclerView.setPullRefreshEnabled(true);
    }

    void initView() {
        homeHelper.setPresenter(homeModel);
        setupRecyclerView();
    }

    void openMessageList() {
        // The current token goes into the query string of the message list page.
        String url = String.format(Locale.CHINA, "https://app.example:8443/messageList?token=%s&from=android",
                appContext.getToken());
        openWebPage(url, "消息", 1);
    }

    /**
     * The location text is updated at once when the model already has a location, so locationText
     * must be bound before this is called.
     */
    public void setHomeModel(HomeCallback homeModel) {
        this.homeModel = homeModel;
        if (homeModel.getHomeLocation() != null) {
            locationText.setText(String.format("%s", homeModel.getHomeLocation().getLocationDescribe()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgressDialog();
        appContext.postWithDialog(getActivity(), progressDialog, this, HomeResult.class, new BaseParams(),
                HttpUrl4Type.GET_HOME_DATA.getUrl(),
                HttpUrl4Type.GET_HOME_DATA.getType());
        // The model's location wins only if its description is non-empty. setHomeModel checks only
        // for a non-null location.
        if (homeModel != null && homeModel.getHomeLocation() != null
                && !StringUtils.isEmpty(homeModel.getHomeLocation().getLocationDescribe())) {
            locationText.setText(String.format("%s", homeModel.getHomeLocation().getLocationDescribe()));
        } else if (!StringUtils.isEmpty(appContext.getLocation())) {
            // Fall back to the last stored location
            BDLocation location = GsonHelper.getInstance().fromJson(appContext.getLocation(), BDLocation.class);
            locationText.setText(String.format("%s", location.getLocationDescribe()));
        }
    }

    /**
     * Requires homeModel to be set first; a null location leaves the text unchanged.
     */
    public void updateLocationText() {
        if (homeModel.getHomeLocation() != null) {
            locationText.setText(String.format("%s", homeModel.getHomeLocation().getLocationDescribe()));
        }
    }
}
