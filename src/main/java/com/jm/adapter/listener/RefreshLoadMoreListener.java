package com.jm.adapter.listener;

/**
 * Callbacks for pull-to-refresh and load-more requests.
 */
public interface RefreshLoadMoreListener {

    void onRefresh();

    void onLoadMore();
}
