/*
 * Butter Knife binding for RestActivity. The constructor looks up the tab layout and the pager by
 * id inside the given root view and stores them in the activity's fields, failing if either is
 * missing or has the wrong type. unbind clears both fields.
 */
package com.fennovel.hddparent.pages.main.mine.rest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.hddparent.R;

public class RestActivity_ViewBinding implements Unbinder {
  public RestActivity target;

  @UiThread
  public RestActivity_ViewBinding(RestActivity target, View source) {
    this.target = target;

    target.tlQingJiaTab = Utils.findRequiredViewAsType(source, R.id.tl_qing_jia_tab, "field 'tlQingJiaTab'", TabLayout.class);
    target.vpQingJiaPager = Utils.findRequiredViewAsType(source, R.id.vp_qing_jia_pager, "field 'vpQingJiaPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlQingJiaTab = null;
    target.vpQingJiaPager = null;
  }
}
