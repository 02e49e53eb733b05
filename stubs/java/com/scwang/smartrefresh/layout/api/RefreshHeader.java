// Stand-in for SmartRefreshLayout 1.1.x: RefreshHeader, the view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshHeader {

    /** The view the layout adds above its content. */
    @NonNull
    View getView();
}
