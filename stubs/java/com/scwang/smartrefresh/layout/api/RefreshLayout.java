// Stand-in for SmartRefreshLayout 1.1.x: RefreshLayout, the interface of a refresh layout.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Runs refresh and load-more listeners and is told by the app when they have finished.
 */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Sets both the refresh and the load-more listener; load-more is enabled by this call. */
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Back to None (ends the refresh) and allows load-more again. */
    RefreshLayout finishRefresh();

    /** Ends the refresh, and no load-more starts until the next finishRefresh. */
    RefreshLayout finishRefreshWithNoMoreData();

    /** Ends a running load-more (a refresh keeps running). */
    RefreshLayout finishLoadMore();

    /** Ends a running load-more (a refresh keeps running); no load-more starts until the next finishRefresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Starts a refresh; false, doing nothing, while a refresh or load-more runs. */
    boolean autoRefresh();

    RefreshState getState();
}
