/*
 * Connects the twelve @BindView fields of BJDetailActivity to their layout views and clears them
 * again. The constructor looks up each id in source with findRequiredViewAsType, which throws if
 * the view is missing or has another type. unbind clears target first and then each field, so a
 * second call throws.
 */
package com.fennovel.hddparent.pages.main.mine.baojing.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.fennovel.hddparent.R;

public class BJDetailActivity_ViewBinding implements Unbinder {
  public BJDetailActivity target;

  @UiThread
  public BJDetailActivity_ViewBinding(BJDetailActivity target, View source) {
    // Kept so unbind can clear the same activity's fields later.
    this.target = target;

    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", AppCompatTextView.class);
    // Looked up as MapView, so the layout must hold a Baidu MapView under mv_map; the activity
    // forwards its lifecycle calls to this view.
    target.mvMap = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mvMap'", MapView.class);
    target.ivAddDangerZoneImg = Utils.findRequiredViewAsType(source, R.id.iv_add_danger_zone_img, "field 'ivAddDangerZoneImg'", AppCompatImageView.class);
    target.llAddDangerZoneRange = Utils.findRequiredViewAsType(source, R.id.ll_add_danger_zone_range, "field 'llAddDangerZoneRange'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    target.llHadDeal = Utils.findRequiredViewAsType(source, R.id.ll_had_deal, "field 'llHadDeal'", LinearLayoutCompat.class);
    target.llNoDeal = Utils.findRequiredViewAsType(source, R.id.ll_no_deal, "field 'llNoDeal'", LinearLayoutCompat.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tvDeal'", AppCompatTextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", AppCompatTextView.class);
    target.tvRemoveJb = Utils.findRequiredViewAsType(source, R.id.tv_remove_jb, "field 'tvRemoveJb'", AppCompatTextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BJDetailActivity target = this.target;
    // A second unbind fails here because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set to null here in the same order, so the activity no
    // longer holds the views.
    target.tvStudentName = null;
    target.mvMap = null;
    target.ivAddDangerZoneImg = null;
    target.llAddDangerZoneRange = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.llHadDeal = null;
    target.llNoDeal = null;
    target.tvDeal = null;
    target.tvDealTime = null;
    target.tvRemoveJb = null;
    target.tvCall = null;
  }
}
