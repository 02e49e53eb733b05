// Stand-in for SmartRefreshLayout 1.1.x: OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** A refresh has started; the listener calls finishRefresh when done. */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
