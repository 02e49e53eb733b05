/*
 * Binds the two views of BaoJingActivity by id when constructed and clears them in unbind;
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.fennovel.hddparent.pages.main.mine.baojing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaoJingActivity_ViewBinding implements Unbinder {
  public BaoJingActivity target;

  @UiThread
  public BaoJingActivity_ViewBinding(BaoJingActivity target, View source) {
    this.target = target;

    target.srfJlRefresh = Utils.findRequiredViewAsType(source, R.id.srf_jl_refresh, "field 'srfJlRefresh'", SmartRefreshLayout.class);
    target.rvJlList = Utils.findRequiredViewAsType(source, R.id.rv_jl_list, "field 'rvJlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoJingActivity target = this.target;
    // A second unbind fails here because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srfJlRefresh = null;
    target.rvJlList = null;
  }
}
