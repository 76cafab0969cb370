/*
 * Stores an ItemBean describing the adapter and wires a pull-to-refresh list to an adapter and
 * listener. createAdapter must run before setupRecyclerView, because the layout manager takes its
 * Context from the stored bean; otherwise that bean is null and setup throws. onAdapterBound is an
 * empty hook that subclasses can override, and it runs after the adapter and listener are
 * attached.
 */
package com.dravelix.alsd.main.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jm.adapter.bean.ItemBean;
import com.jm.adapter.listener.RefreshLoadMoreListener;
import com.jm.adapter.recycler.RecyclerAdapter;
import com.jm.adapter.view.PullToRefreshRecyclerView;

import java.util.List;

public class RecyclerHelper {
    private ItemBean adapterBean;

    public ItemBean getAdapterBean(){return adapterBean;}

    public void setupRecyclerView(PullToRefreshRecyclerView recyclerView, RecyclerAdapter adapter, RefreshLoadMoreListener listener){
        // A vertical list that is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getAdapterBean().getContext(), LinearLayoutManager.VERTICAL, false));

        //设置刷新属性
        recyclerView.setPullRefreshEnabled(true);//开启下拉刷新
        recyclerView.setLoadingMoreEnabled(true);//设置上拉加载

        //控制下拉header动画
        recyclerView.displayLastRefreshTime(true);//显示上次刷新的时间
        recyclerView.setAdapter(adapter);
        recyclerView.setPullToRefreshListener(listener);

        // Runs last, so overrides see the adapter already attached.
        onAdapterBound(adapter);
    }

    public void onAdapterBound(RecyclerAdapter adapter){

    }

    public ItemBean createAdapter(Context context, List list, int itemLayoutId){
        ItemBean itemBean = new ItemBean(context);
        itemBean.setItemLayoutId(itemLayoutId);
        itemBean.setItems(list);
        // Replaces any earlier bean; the latest createAdapter call decides which context the next
        // setup uses.
        setAdapterBean(itemBean);
        return itemBean;
    }

    public void setAdapterBean(ItemBean bean){
        this.adapterBean =  bean;
    }
}
