// Stand-in for SmartRefreshLayout 1.1.x: RefreshFooter, the view shown below the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshFooter {

    /** The view the layout adds below its content. */
    @NonNull
    View getView();
}
