/*
 * Binds the list in an ItemBean to a RecyclerView, with all view work handed to an
 * ItemViewListener. An item whose view type is 1 is treated as a footer, and every other item as a
 * normal row. Both kinds inflate a layout, pass it to the listener, then return a holder stored in
 * the ItemBean. So the listener has to put the holder there during the Created callback.
 */
package com.jm.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jm.adapter.bean.ItemBean;
import com.jm.adapter.listener.ItemViewListener;

public class RecyclerAdapter extends RecyclerView.Adapter {

    private ItemBean bean;

    private ItemViewListener listener;

    public RecyclerAdapter(ItemBean itemBean, ItemViewListener listener) {
        this.bean = itemBean;
        this.listener = listener;
    }


    /**
     * Assumes a non-null item list; getItemCount is the only method here that checks for null.
     */
    private Object getItem(int position) {
        return bean.getItems().get(position);
    }

    @Override
    public int getItemCount() {

        if (bean.getItems() != null) {
            return bean.getItems().size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (listener != null) {

            // 视图类型1为底部视图
            if (bean.getItems().get(position).getViewType() == 1) {

                listener.onBindFooter(getItem(position), holder, bean.getContext(), position);

            } else {

                listener.onBindItem(getItem(position), holder, bean.getContext(), position);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so onCreateViewHolder can read the item at that
        // position, and holders are never shared between positions.
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is a position here, because of getItemViewType above.
        if (bean.getItems().get(viewType).getViewType() == 1) {

            View view = LayoutInflater.from(parent.getContext()).inflate(bean.getLayoutId(),parent, false);

            if (listener != null) {

                listener.onFooterViewCreated(view, bean);
            }

            return bean.getFooterHolder();
        }

        // Rows inflate through the ItemBean's context, whereas the footer above uses the parent's
        // context.
        View view = LayoutInflater.from(bean.getContext()).inflate(bean.getItemLayoutId(), parent, false);

        if (listener != null) {
            listener.onViewCreated(view, bean);
        }

        return bean.getHeaderHolder();
    }



}
