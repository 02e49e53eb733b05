/*
 * Follows the same single-choice pattern as the state picker, but with three options: all, sj and
 * bj. type sets the initial check: empty or null checks all, otherwise the option whose resource
 * label equals type. Tapping an unchecked option checks only it and reports its label, or null for
 * all. The dialog stays open until the listener or the cancel row closes it.
 */
package com.fennovel.hddparent.pages.dialog.kaoqin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

public class QJJLTypeDialog {
    public static QJJLTypeDialog instance;

    public BaseDialog dialog;

    public static QJJLTypeDialog get(){
        if (instance == null){
            synchronized (QJJLTypeDialog.class){
                if (instance == null){
                    instance = new QJJLTypeDialog();
                }
            }
        }
        return instance;
    }

    public BaseDialog showQjJlTypeDialog(Context context, String type, IOnQjItemClickListener listener){
        String sj = context.getResources().getString(R.string.qj_sj);
        String bj = context.getResources().getString(R.string.qj_bj);
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_qj_jl_type_choose)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .fromBottom()
                .show();
        LinearLayout llAll = (LinearLayout) dialog.getView(R.id.ll_all);
        AppCompatCheckedTextView tvAll = (AppCompatCheckedTextView) dialog.getView(R.id.tv_all);

        LinearLayout llSJ = (LinearLayout) dialog.getView(R.id.ll_sj);
        AppCompatCheckedTextView tvSJ = (AppCompatCheckedTextView) dialog.getView(R.id.tv_sj);

        LinearLayout llBj = (LinearLayout) dialog.getView(R.id.ll_bj);
        AppCompatCheckedTextView tvBJ = (AppCompatCheckedTextView) dialog.getView(R.id.tv_bj);

        TextView cancel = (TextView) dialog.getView(R.id.tv_qj_cancel);

        tvAll.setChecked(TextUtils.isEmpty(type));
        tvSJ.setChecked(TextUtils.equals(sj, type));
        tvBJ.setChecked(TextUtils.equals(bj, type));
        // The arguments pass tvBJ before tvSJ, matching selectAllItem's parameter order. Both are
        // only cleared there, so their order has no effect on the result.
        llAll.setOnClickListener(v -> selectAllItem(tvAll, tvBJ, tvSJ, listener, v));
        llSJ.setOnClickListener(v -> {
            // The early return stops a second tap on the current option from firing the listener
            // again.
            if (tvSJ.isChecked()){
                return;
            }

            tvAll.setChecked(false);
            tvBJ.setChecked(false);
            tvSJ.setChecked(true);
            if (listener != null){
                listener.onItemClick(dialog, sj);
            }
        });
        llBj.setOnClickListener(v -> {
            if (tvBJ.isChecked()){
                return;
            }
            tvAll.setChecked(false);
            tvSJ.setChecked(false);
            tvBJ.setChecked(true);
            if (listener != null){
                listener.onItemClick(dialog, bj);
            }
        });
        // Closes without notifying the listener, so the previous selection stands.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }
    public void selectAllItem(AppCompatCheckedTextView tvAll, AppCompatCheckedTextView tvBJ, AppCompatCheckedTextView tvSJ, IOnQjItemClickListener listener, View v) {
        // If all is already checked, nothing changes and no callback fires.
        if (tvAll.isChecked()){
            return;
        }

        tvAll.setChecked(true);
        tvBJ.setChecked(false);
        tvSJ.setChecked(false);
        if (listener != null){
            // Reports null as the all value, using the instance's current dialog field.
            listener.onItemClick(dialog, null);
        }
    }

    public interface IOnQjItemClickListener{
        void onItemClick(BaseDialog dialog, String type);
    }
}
