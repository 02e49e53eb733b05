/*
 * Copies the five views of the inflated layout into the activity's fields when constructed, and
 * clears them again in unbind. The target field links the two steps: unbind reads it, sets it to
 * null, then nulls each view field, so a second unbind finds null and throws.
 */
package com.fennovel.hddparent.pages.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the refused-request banner, the tips line, the refreshable list and the add button of
 * activity_device_list into DeviceListActivity.
 */
public class DeviceListActivity_ViewBinding implements Unbinder {
  public DeviceListActivity target;

  /**
   * Runs on the UI thread once source holds the inflated layout; the activity's view fields stay
   * null until this returns.
   */
  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type in activity_device_list fails here.
    target.tvDeviceListRefuseText = Utils.findRequiredViewAsType(source, R.id.tv_device_list_refuse_text, "field 'tvDeviceListRefuseText'", AppCompatTextView.class);
    // Every lookup searches under the same source view.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.tvDeviceListTips = Utils.findRequiredViewAsType(source, R.id.tv_device_list_tips, "field 'tvDeviceListTips'", AppCompatTextView.class);
    target.btnDeviceListAdd = Utils.findRequiredViewAsType(source, R.id.btn_device_list_add, "field 'btnDeviceListAdd'", AppCompatButton.class);
    target.srlDeviceListLoad = Utils.findRequiredViewAsType(source, R.id.srl_device_list_load, "field 'srlDeviceListLoad'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the activity sees null rather than a view.
    target.tvDeviceListRefuseText = null;
    target.rvDeviceList = null;
    target.tvDeviceListTips = null;
    target.btnDeviceListAdd = null;
    target.srlDeviceListLoad = null;
  }
}
