/*
 * Shows a paged list of activities loaded over HTTP, with pull-to-refresh and load-more. initViews
 * sets up the toolbar, builds the adapter through activeListImpl and sends the first request
 * behind a progress dialog. onRefresh and onLoadMore send the same request again. Each result
 * arrives in getHttpResult, which either replaces or extends beanList and then redraws through
 * mAdapter. offSet is the shared state that decides between replacing and appending.
 */
package com.dravelix.alsd.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.jm.adapter.bean.ItemBean;
import com.jm.adapter.listener.RefreshLoadMoreListener;
import com.jm.adapter.recycler.RecyclerAdapter;
import com.jm.adapter.view.PullToRefreshRecyclerView;
import com.dravelix.alsd.R;
import com.dravelix.alsd.common.util.ToolbarUtils;
import com.dravelix.alsd.home.bean.result.ActivesResult;
import com.dravelix.alsd.home.bean.result.HomeActivityBean;
import com.dravelix.alsd.home.adapter.ActiveListAdapter;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;

import java.util.ArrayList;
import java.util.List;

public class ActiveListActivity extends BaseActivity implements RefreshLoadMoreListener {

    private static final String TAG = "ActiveListActivity";

    /**
     * Builds the item bean, the request parameters and the recycler setup; the subclass assigns it
     * in init_ before onCreate runs.
     */
    ActiveListAdapter activeListImpl;

    private ItemBean mResIdBean; //回调的itembean
    private RecyclerAdapter mAdapter; //回调的adapter
    /**
     * Handed to createAdapter; getHttpResult changes this list in place and never replaces it, so
     * any holder of this reference sees the new rows.
     */
    private List<HomeActivityBean> beanList = new ArrayList<>();
    private int offSet = 0;


    /**
     * Public read of the running item count; it stays 0 until the first result arrives.
     */
    public int getOffSet(){
        return offSet;
    }

    @Override
    public void getHttpResult(Object result, int requestType) {
        //返回活动结果
        if(requestType == HttpUrl4Type.ACTIVE_LIST.getType()){
            // The cast relies on ACTIVE_LIST responses being parsed as ActivesResult, the class
            // passed with every ACTIVE_LIST request here.
            ActivesResult activesResult = (ActivesResult) result;
            // The first load and a refresh (offSet 0) replace the list; a load-more appends its
            // page. A null list adds nothing.
            if(offSet == 0){
                // Example: after two pages of 10, offSet is 20; onRefresh sets it to 0, so the
                // next result clears the 20 rows and leaves only its own 10.
                beanList.clear();
            }
            if(activesResult.getList() != null){
                beanList.addAll(activesResult.getList());
            }
            // offSet is the running total of items shown, where the next page starts.
            offSet = beanList.size();
            mAdapter.notifyDataSetChanged();
        }
    }






    // 加载itembean，和adapter

    public void initData() {
        // The bean ties the list to the home_bottom_item layout, and setupRecyclerView receives
        // this activity, which implements RefreshLoadMoreListener.
        mResIdBean = activeListImpl.createAdapter(this, beanList, R.layout.home_bottom_item);
        mAdapter = new RecyclerAdapter(mResIdBean, activeListImpl);
        activeListImpl.setupRecyclerView(refreshRecyclerView, mAdapter, this);
        refreshRecyclerView.setLoadingMoreEnabled(true); // 设置可以加载更多
        refreshRecyclerView.setPullRefreshEnabled(true);//设置可以下拉刷新
    }

    // 头部信息  Toolbar
    Toolbar mToolbar;
    AppBarLayout toolbar_layout;
    TextView head_title;


    /**
     * Called from the subclass's onViewChanged, so the toolbar, title and recycler fields are
     * already looked up by then.
     */
    void initViews(){
        head_title.setText("活动");
        toolbar_layout.setBackgroundResource(R.color.white);
        toolbar_layout.setBackgroundResource(R.color.mine_bg);
        ToolbarUtils.setupToolbar(this, mToolbar);
        toolbar_layout.setVisibility(View.GONE);

        // initData must run before the request, because getHttpResult calls
        // mAdapter.notifyDataSetChanged() and mAdapter is created there.
        activeListImpl.setActivity(this);
        initData();//初始化数据
        // showDialog creates or reshows the dialog field, which is then passed to postWithDialog.
        showDialog(); //调用dialog
        appContext.postWithDialog(this, dialog, this, ActivesResult.class, activeListImpl.createParams(),HttpUrl4Type.ACTIVE_LIST.getUrl(), HttpUrl4Type.ACTIVE_LIST.getType());
    }



    @Override
    public void onLoadMore() {
        //加载更多
        appContext.postWithRefresh(this, this, ActivesResult.class, activeListImpl.createParams(), refreshRecyclerView, HttpUrl4Type.ACTIVE_LIST.getUrl(), HttpUrl4Type.ACTIVE_LIST.getType());
    }

    @Override
    public void onRefresh() {
        //刷新
        offSet = 0;
        appContext.postWithRefresh(this, this, ActivesResult.class, activeListImpl.createParams(), refreshRecyclerView, HttpUrl4Type.ACTIVE_LIST.getUrl(), HttpUrl4Type.ACTIVE_LIST.getType());
    }

    PullToRefreshRecyclerView refreshRecyclerView;

    /**
     * Wired by the subclass as the click handler of the head_back view.
     */
    void head_back(){
        finish();
    }
}
