package com.jm.adapter.listener;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jm.adapter.bean.ItemBean;

/**
 * Callbacks for RecyclerAdapter: the two Created methods run right after a row or footer layout is
 * inflated and receive the shared ItemBean, and the two bind methods fill a holder for one
 * position.
 */
public interface ItemViewListener {

    void onBindItem(Object item, RecyclerView.ViewHolder holder, Context context, int position);

    void onBindFooter(Object item, RecyclerView.ViewHolder holder, Context context, int position);

    void onViewCreated(View view, ItemBean itemBean);

    void onFooterViewCreated(View view, ItemBean itemBean);
}
