/*
 * Binds JLFragment's four view fields to the views with matching ids under the given source view,
 * and nulls them again on unbind.
 */
package com.fennovel.hddparent.pages.main.mine.rest.jl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JLFragment_ViewBinding implements Unbinder {
  public JLFragment target;

  @UiThread
  public JLFragment_ViewBinding(JLFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name goes into
    // the error message.
    target.srfJlRefresh = Utils.findRequiredViewAsType(source, R.id.srf_jl_refresh, "field 'srfJlRefresh'", SmartRefreshLayout.class);
    target.rvJlList = Utils.findRequiredViewAsType(source, R.id.rv_jl_list, "field 'rvJlList'", RecyclerView.class);
    target.tvQjType = Utils.findRequiredViewAsType(source, R.id.tv_qj_type, "field 'tvQjType'", TextView.class);
    target.tvQjState = Utils.findRequiredViewAsType(source, R.id.tv_qj_state, "field 'tvQjState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JLFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srfJlRefresh = null;
    target.rvJlList = null;
    target.tvQjType = null;
    target.tvQjState = null;
  }
}
