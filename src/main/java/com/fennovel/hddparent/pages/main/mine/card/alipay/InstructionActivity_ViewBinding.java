/*
 * Fills InstructionActivity's fields from the inflated activity_instruction views in the
 * constructor, and sets them back to null in unbind. The binding keeps the activity in target
 * until unbind. unbind may be called only once; a second call throws IllegalStateException.
 */
package com.fennovel.hddparent.pages.main.mine.card.alipay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;

/**
 * Binds the image, tip and button of activity_instruction into InstructionActivity.
 */
public class InstructionActivity_ViewBinding implements Unbinder {
  public InstructionActivity target;

  @UiThread
  public InstructionActivity_ViewBinding(InstructionActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type in activity_instruction fails here.
    target.ivInstructionImg = Utils.findRequiredViewAsType(source, R.id.iv_instruction_img, "field 'ivInstructionImg'", AppCompatImageView.class);
    target.tbInstructionTips = Utils.findRequiredViewAsType(source, R.id.tb_instruction_tips, "field 'tbInstructionTips'", AppCompatTextView.class);
    target.btnInstructionButton = Utils.findRequiredViewAsType(source, R.id.btn_instruction_button, "field 'btnInstructionButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views, so any later unbind stops at the null check.
    InstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's code reads null from these three fields.
    target.ivInstructionImg = null;
    target.tbInstructionTips = null;
    target.btnInstructionButton = null;
  }
}
