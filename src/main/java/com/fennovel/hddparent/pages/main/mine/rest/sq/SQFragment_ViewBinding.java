/*
 * Connects SQFragment's six view fields to views found by id in the inflated layout, and
 * disconnects them again on unbind.
 */
package com.fennovel.hddparent.pages.main.mine.rest.sq;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;

public class SQFragment_ViewBinding implements Unbinder {
  public SQFragment target;

  @UiThread
  public SQFragment_ViewBinding(SQFragment target, View source) {
    this.target = target;

    target.edtQjContent = Utils.findRequiredViewAsType(source, R.id.edt_qj_content, "field 'edtQjContent'", AppCompatEditText.class);
    target.tvQjCount = Utils.findRequiredViewAsType(source, R.id.tv_qj_count, "field 'tvQjCount'", AppCompatTextView.class);
    target.bbvQjType = Utils.findRequiredViewAsType(source, R.id.bbv_qj_type, "field 'bbvQjType'", BarButtonView.class);
    target.bbvQjStartTime = Utils.findRequiredViewAsType(source, R.id.bbv_qj_start_time, "field 'bbvQjStartTime'", BarButtonView.class);
    target.bbvQjEndTime = Utils.findRequiredViewAsType(source, R.id.bbv_qj_end_time, "field 'bbvQjEndTime'", BarButtonView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SQFragment target = this.target;
    // Because target is cleared first, a second unbind call fails here instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views so they are not held past
    // unbinding.
    target.edtQjContent = null;
    target.tvQjCount = null;
    target.bbvQjType = null;
    target.bbvQjStartTime = null;
    target.bbvQjEndTime = null;
    target.btnCommit = null;
  }
}
