/*
 * Butter Knife binding for QJDetailActivity. The constructor looks up twelve views by id inside
 * the given root view and stores each one in the matching public field of the activity. unbind
 * clears them all and drops the activity reference. The ids and field names here must stay in step
 * with the @BindView annotations and the layout.
 */
package com.fennovel.hddparent.pages.main.mine.rest.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

public class QJDetailActivity_ViewBinding implements Unbinder {
  public QJDetailActivity target;

  @UiThread
  public QJDetailActivity_ViewBinding(QJDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // requested class; the quoted field name appears in that error message.
    target.ivAttendanceDetailBg = Utils.findRequiredViewAsType(source, R.id.iv_attendance_detail_bg, "field 'ivAttendanceDetailBg'", AppCompatImageView.class);
    target.ivAttendanceDetailBack = Utils.findRequiredViewAsType(source, R.id.iv_attendance_detail_back, "field 'ivAttendanceDetailBack'", AppCompatImageView.class);
    target.tvStudentInfo = Utils.findRequiredViewAsType(source, R.id.tv_student_info, "field 'tvStudentInfo'", AppCompatTextView.class);
    target.tvQjType = Utils.findRequiredViewAsType(source, R.id.tv_qj_type, "field 'tvQjType'", AppCompatTextView.class);
    target.tvQjTime = Utils.findRequiredViewAsType(source, R.id.tv_qj_time, "field 'tvQjTime'", AppCompatTextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", AppCompatTextView.class);
    target.tvBindApplicationTag = Utils.findRequiredViewAsType(source, R.id.tv_bind_application_tag, "field 'tvBindApplicationTag'", AppCompatTextView.class);
    target.tvQjReason = Utils.findRequiredViewAsType(source, R.id.tv_qj_reason, "field 'tvQjReason'", AppCompatTextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", AppCompatTextView.class);
    target.tvApproveTime = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tvApproveTime'", AppCompatTextView.class);
    target.tvApproval = Utils.findRequiredViewAsType(source, R.id.tv_approval, "field 'tvApproval'", AppCompatTextView.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QJDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast with IllegalStateException instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity no longer holds any view, and any later use of these fields throws
    // NullPointerException.
    target.ivAttendanceDetailBg = null;
    target.ivAttendanceDetailBack = null;
    target.tvStudentInfo = null;
    target.tvQjType = null;
    target.tvQjTime = null;
    target.tvCreate = null;
    target.tvBindApplicationTag = null;
    target.tvQjReason = null;
    target.tvState = null;
    target.tvApproveTime = null;
    target.tvApproval = null;
    target.tvRefuseReason = null;
  }
}
