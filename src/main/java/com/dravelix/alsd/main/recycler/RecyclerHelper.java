package com.dravelix.alsd.main.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jm.adapter.view.PullToRefreshRecyclerView;

import java.util.List;

public class RecyclerHelper {
    private com.jm.adapter.bean.a_2 adapterBean;

    public com.jm.adapter.bean.a_2 getAdapter(){return adapterBean;}

    public void setupRecyclerView(PullToRefreshRecyclerView recyclerView, com.jm.adapter.b.a_2 adapter, com.jm.adapter.a.b_2 listener){
        // The adapter bean must already be set through createAdapter or setAdapterBean, or this
        // throws NullPointerException.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getAdapter().a(), LinearLayoutManager.VERTICAL, false));

        //设置刷新属性
        recyclerView.setPullRefreshEnabled(true);//开启下拉刷新
        recyclerView.setLoadingMoreEnabled(true);//设置上拉加载

        //控制下拉header动画
        recyclerView.displayLastRefreshTime(true);//显示上次刷新的时间
        recyclerView.setAdapter(adapter);
        recyclerView.setPullToRefreshListener(listener);

        // Hook called after the adapter and listener are attached; does nothing unless overridden.
        onAdapterBound(adapter);
    }

    public void onAdapterBound(com.jm.adapter.b.a_2 adapter){

    }

    public com.jm.adapter.bean.a_2 createAdapter(Context context, List list, int position){
        com.jm.adapter.bean.a_2 demoItemBean = new com.jm.adapter.bean.a_2(context);
        demoItemBean.g(position);
        demoItemBean.h(list);
        // Replaces any earlier bean, so setupRecyclerView uses the most recently created one.
        setAdapterBean(demoItemBean);
        return demoItemBean;
    }

    public void setAdapterBean(com.jm.adapter.bean.a_2 bean){
        this.adapterBean =  bean;
    }
}
