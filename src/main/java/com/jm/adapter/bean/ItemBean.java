/*
 * Carries what RecyclerAdapter needs to build rows: the context, the item list, the row and footer
 * layout ids, and the two ViewHolders it returns from onCreateViewHolder. Most fields are public,
 * so callers may assign them directly instead of using the setters.
 */
package com.jm.adapter.bean;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemBean {

    public Context context;

    public List<RecyclerBaseBean> items;

    public int itemLayoutId;

    private int layoutId;

    /**
     * RecyclerAdapter returns this holder for every non-footer row, so it must be set before
     * onCreateViewHolder returns, for example inside onViewCreated.
     */
    public RecyclerView.ViewHolder headerHolder;

    public RecyclerView.ViewHolder footerHolder;

    public ItemBean(Context context) {

        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public List<RecyclerBaseBean> getItems() {
        return items;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public RecyclerView.ViewHolder getFooterHolder() {
        return footerHolder;
    }

    public RecyclerView.ViewHolder getHeaderHolder() {
        return headerHolder;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * The raw List parameter accepts any list unchecked; the adapter later reads its elements as
     * RecyclerBaseBean.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setHeaderHolder(RecyclerView.ViewHolder headerHolder) {
        this.headerHolder = headerHolder;
    }
}
