/*
 * Presents a bottom-sheet single choice among all, wait, agree and refuse, where each option is a
 * row containing a checked text view. The incoming state picks the initial check: empty or null
 * checks all, otherwise the option whose resource text equals it. Tapping an unchecked row clears
 * the others, checks it and reports its resource text, or null for all, to the listener. Tapping
 * the already checked row does nothing. The dialog stays open after a choice, and cancel closes
 * it.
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

public class QJJLStateDialog {
    public static QJJLStateDialog instance;

    public BaseDialog dialog;

    public static QJJLStateDialog get(){
        if (instance == null){
            synchronized (QJJLStateDialog.class){
                if (instance == null){
                    instance = new QJJLStateDialog();
                }
            }
        }
        return instance;
    }

    public BaseDialog showQjJlStateDialog(Context context, String state, IOnQjItemClickListener listener){
        // The option labels come from string resources and double as the values passed to the
        // listener, so state must equal the localized text to be preselected.
        String wait = context.getResources().getString(R.string.qj_tag_wait);
        String agree = context.getResources().getString(R.string.qj_tag_agree);
        String refuse = context.getResources().getString(R.string.qj_tag_refuse);
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_qj_jl_state_choose)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .fromBottom()
                .show();
        LinearLayout llAll = (LinearLayout) dialog.getView(R.id.ll_all);
        AppCompatCheckedTextView tvAll = (AppCompatCheckedTextView) dialog.getView(R.id.tv_all);

        LinearLayout llWait = (LinearLayout) dialog.getView(R.id.ll_wait);
        AppCompatCheckedTextView tvWait = (AppCompatCheckedTextView) dialog.getView(R.id.tv_wait);

        LinearLayout llAgree = (LinearLayout) dialog.getView(R.id.ll_agree);
        AppCompatCheckedTextView tvAgree = (AppCompatCheckedTextView) dialog.getView(R.id.tv_agree);

        LinearLayout llRefuse = (LinearLayout) dialog.getView(R.id.ll_refuse);
        AppCompatCheckedTextView tvRefuse = (AppCompatCheckedTextView) dialog.getView(R.id.tv_refuse);

        TextView cancel = (TextView) dialog.getView(R.id.tv_qj_cancel);

        // Example: a null state checks tvAll only. A non-empty state matching none of the three
        // labels leaves every option unchecked.
        tvAll.setChecked(TextUtils.isEmpty(state));
        tvWait.setChecked(TextUtils.equals(wait, state));
        tvAgree.setChecked(TextUtils.equals(agree, state));
        tvRefuse.setChecked(TextUtils.equals(refuse, state));
        llAll.setOnClickListener(v -> selectAllItem(tvAll, tvWait, tvAgree, tvRefuse, listener, v));
        llWait.setOnClickListener(v -> {
            // Re-tapping the selected option returns early, so the listener never gets a duplicate
            // selection.
            if (tvWait.isChecked()){
                return;
            }

            tvAll.setChecked(false);
            tvWait.setChecked(true);
            tvAgree.setChecked(false);
            tvRefuse.setChecked(false);
            if (listener != null){
                // The dialog remains shown; the listener decides whether to dismiss it.
                listener.onItemClick(dialog, wait);
            }
        });
        llAgree.setOnClickListener(v -> {
            if (tvAgree.isChecked()){
                return;
            }

            tvAll.setChecked(false);
            tvWait.setChecked(false);
            tvAgree.setChecked(true);
            tvRefuse.setChecked(false);
            if (listener != null){
                listener.onItemClick(dialog, agree);
            }
        });
        llRefuse.setOnClickListener(v -> {
            if (tvRefuse.isChecked()){
                return;
            }

            tvAll.setChecked(false);
            tvWait.setChecked(false);
            tvAgree.setChecked(false);
            tvRefuse.setChecked(true);
            if (listener != null){
                listener.onItemClick(dialog, refuse);
            }
        });
        cancel.setOnClickListener(v -> {
            // Dismisses directly without clearing the dialog field and without calling the
            // listener.
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 选中全部按钮 回调状态为null
     * @param tvAll
     * @param tvWait
     * @param tvAgree
     * @param tvRefuse
     * @param listener
     * @param v
     */
    public void selectAllItem(AppCompatCheckedTextView tvAll, AppCompatCheckedTextView tvWait, AppCompatCheckedTextView tvAgree, AppCompatCheckedTextView tvRefuse, IOnQjItemClickListener listener, View v) {
        // If all is already checked, nothing changes and no callback fires.
        if (tvAll.isChecked()){
            return;
        }

        tvAll.setChecked(true);
        tvWait.setChecked(false);
        tvAgree.setChecked(false);
        tvRefuse.setChecked(false);
        if (listener != null){
            // null, not an empty string, signals all. The instance's dialog field is passed, which
            // is the last dialog shown.
            listener.onItemClick(dialog, null);
        }
    }


    /**
     * Receives the dialog, so the caller can close it, along with the chosen label or null.
     */
    public interface IOnQjItemClickListener{
        void onItemClick(BaseDialog dialog, String type);
    }

}
