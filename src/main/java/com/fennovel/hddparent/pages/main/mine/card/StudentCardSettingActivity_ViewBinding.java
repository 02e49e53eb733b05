/*
 * Copies four views from the inflated activity_student_card_setting tree into
 * StudentCardSettingActivity's fields when constructed, and clears them again in unbind. The
 * constructor needs source to already hold that layout. unbind can run once per binding, because a
 * second call finds target null and throws.
 */
package com.fennovel.hddparent.pages.main.mine.card;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;

/**
 * Binds the close and reboot rows and the settings list of activity_student_card_setting into
 * StudentCardSettingActivity.
 */
public class StudentCardSettingActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; a null here is what marks the binding as cleared.
   */
  public StudentCardSettingActivity target;

  @UiThread
  public StudentCardSettingActivity_ViewBinding(StudentCardSettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type in activity_student_card_setting fails here.
    target.llStudentCardInstruction = Utils.findRequiredViewAsType(source, R.id.ll_student_card_instruction, "field 'llStudentCardInstruction'", LinearLayout.class);
    target.bbvStudentCardClose = Utils.findRequiredViewAsType(source, R.id.bbv_student_card_close, "field 'bbvStudentCardClose'", BarButtonView.class);
    target.bbvStudentCardReboot = Utils.findRequiredViewAsType(source, R.id.bbv_student_card_reboot, "field 'bbvStudentCardReboot'", BarButtonView.class);
    target.rvStudentCardSettingList = Utils.findRequiredViewAsType(source, R.id.rv_student_card_setting_list, "field 'rvStudentCardSettingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local and the field is cleared before the views are nulled, so a
    // repeated unbind throws IllegalStateException instead of touching the activity again.
    StudentCardSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references the view tree, and its code reads
    // null from these fields.
    target.llStudentCardInstruction = null;
    target.bbvStudentCardClose = null;
    target.bbvStudentCardReboot = null;
    target.rvStudentCardSettingList = null;
  }
}
