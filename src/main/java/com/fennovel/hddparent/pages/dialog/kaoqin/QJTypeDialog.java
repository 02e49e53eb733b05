/*
 * Shows a bottom-sheet choice between exactly two options, sj and bj, with no all entry. A
 * non-empty type preselects the option whose resource label matches it. An empty type skips
 * preselection, leaving the layout's own check state. Tapping the unchecked option swaps the
 * checks and passes its label to the listener. The dialog stays shown until the listener or the
 * cancel row dismisses it.
 */
package com.fennovel.hddparent.pages.dialog.kaoqin;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

public class QJTypeDialog {
    public static QJTypeDialog instance;

    public BaseDialog dialog;

    public static QJTypeDialog get(){
        if (instance == null){
            synchronized (QJTypeDialog.class){
                if (instance == null){
                    instance = new QJTypeDialog();
                }
            }
        }
        return instance;
    }

    public BaseDialog showQjTypeDialog(Context context, String type, IOnQjItemClickListener listener){
        String sj = context.getResources().getString(R.string.qj_sj);
        String bj = context.getResources().getString(R.string.qj_bj);
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_qj_type_choose)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .fromBottom()
                .show();
        LinearLayout llSJ = (LinearLayout) dialog.getView(R.id.ll_sj);
        AppCompatCheckedTextView tvSJ = (AppCompatCheckedTextView) dialog.getView(R.id.tv_sj);

        LinearLayout llBj = (LinearLayout) dialog.getView(R.id.ll_bj);
        AppCompatCheckedTextView tvBJ = (AppCompatCheckedTextView) dialog.getView(R.id.tv_bj);

        TextView cancel = (TextView) dialog.getView(R.id.tv_qj_cancel);

        // Only a non-empty type touches the checks; a type matching neither label unchecks both.
        if (!TextUtils.isEmpty(type)){
            tvSJ.setChecked(TextUtils.equals(sj, type));
            tvBJ.setChecked(TextUtils.equals(bj, type));
        }

        llSJ.setOnClickListener(v -> {
            // Tapping the option that is already checked is ignored, with no callback.
            if (tvSJ.isChecked()){
                return;
            }

            tvBJ.setChecked(false);
            tvSJ.setChecked(true);
            if (listener != null){
                // Only the two option labels are ever reported here; unlike the pickers with an
                // all entry, the listener never gets null.
                listener.onItemClick(dialog, sj);
            }
        });
        llBj.setOnClickListener(v -> {
            if (tvBJ.isChecked()){
                return;
            }
            tvSJ.setChecked(false);
            tvBJ.setChecked(true);
            if (listener != null){
                listener.onItemClick(dialog, bj);
            }
        });
        cancel.setOnClickListener(v -> {
            // Cancel dismisses without any callback.
            dialog.dismiss();
        });
        return dialog;
    }
    /**
     * type is always one of the two resource labels.
     */
    public interface IOnQjItemClickListener{
        void onItemClick(BaseDialog dialog, String type);
    }
}
