/*
 * Copies the refresh layout and the list view of fragment_alarm into AlarmFragment's fields on
 * bind and sets them back to null on unbind, so the fragment cannot use them after unbind.
 */
package com.fennovel.hddparent.pages.main.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlarmFragment_ViewBinding implements Unbinder {
  public AlarmFragment target;

  @UiThread
  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    this.target = target;

    // Each id must exist in fragment_alarm.
    target.srlAlarmRefresh = Utils.findRequiredViewAsType(source, R.id.srl_alarm_refresh, "field 'srlAlarmRefresh'", SmartRefreshLayout.class);
    // The view is checked against RecyclerView here; a view of another class with this id fails at
    // bind.
    target.rvAlarmList = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rvAlarmList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // The first unbind clears target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlAlarmRefresh = null;
    target.rvAlarmList = null;
  }
}
