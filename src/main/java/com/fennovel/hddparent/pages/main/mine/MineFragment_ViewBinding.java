/*
 * Fills MineFragment's two text rows from the inflated fragment_mine view and nulls them again on
 * unbind, which may run only once.
 */
package com.fennovel.hddparent.pages.main.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value marks the binding as spent.
   */
  public MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each id must exist in fragment_mine.
    target.tvMineCardSetting = Utils.findRequiredViewAsType(source, R.id.tv_mine_card_setting, "field 'tvMineCardSetting'", AppCompatTextView.class);
    target.tvMineLogout = Utils.findRequiredViewAsType(source, R.id.tv_mine_logout, "field 'tvMineLogout'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A repeat call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields go back to null, so the fragment keeps no views after unbind.
    target.tvMineCardSetting = null;
    target.tvMineLogout = null;
  }
}
