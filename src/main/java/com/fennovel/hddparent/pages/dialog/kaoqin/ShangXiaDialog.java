/*
 * Shows a bottom-sheet choice between two options whose labels come from the qj_shangwu and
 * qj_xiawu strings. A non-empty type checks the option with the equal label. An empty or null type
 * skips this, leaving the layout's defaults. Tapping the unchecked option unchecks the other,
 * checks it and sends its label to the listener. The dialog stays open until the listener or the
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

public class ShangXiaDialog {
    public static ShangXiaDialog instance;

    public BaseDialog dialog;

    public static ShangXiaDialog get(){
        if (instance == null){
            synchronized (ShangXiaDialog.class){
                if (instance == null){
                    instance = new ShangXiaDialog();
                }
            }
        }
        return instance;
    }

    public BaseDialog showShangXiaDialog(Context context, String type, IOnQjItemClickListener listener){
        // The labels are read on each show and captured by the click handlers, so the listener
        // receives the same localized text the resources hold.
        String shangwu = context.getResources().getString(R.string.qj_shangwu);
        String xiawu = context.getResources().getString(R.string.qj_xiawu);
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_shangxia_choose)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .fromBottom()
                .show();
        LinearLayout llSw = (LinearLayout) dialog.getView(R.id.ll_sw);
        AppCompatCheckedTextView tvSw = (AppCompatCheckedTextView) dialog.getView(R.id.tv_sw);

        LinearLayout llXw = (LinearLayout) dialog.getView(R.id.ll_xw);
        AppCompatCheckedTextView tvXw = (AppCompatCheckedTextView) dialog.getView(R.id.tv_xw);

        TextView cancel = (TextView) dialog.getView(R.id.tv_qj_cancel);

        if (!TextUtils.isEmpty(type)){
            tvSw.setChecked(TextUtils.equals(shangwu, type));
            tvXw.setChecked(TextUtils.equals(xiawu, type));
        }

        llSw.setOnClickListener(v -> {
            // A repeat tap on the selected row returns before any callback.
            if (tvSw.isChecked()){
                return;
            }

            tvXw.setChecked(false);
            tvSw.setChecked(true);
            if (listener != null){
                listener.onItemClick(dialog, shangwu);
            }
        });
        // Mirrors the row above for the other option: it clears tvSw, checks tvXw and reports
        // xiawu.
        llXw.setOnClickListener(v -> {
            if (tvXw.isChecked()){
                return;
            }
            tvSw.setChecked(false);
            tvXw.setChecked(true);
            if (listener != null){
                listener.onItemClick(dialog, xiawu);
            }
        });
        cancel.setOnClickListener(v -> {
            // Closes the dialog directly with no listener call, leaving any earlier choice in
            // place.
            dialog.dismiss();
        });
        return dialog;
    }


    /**
     * Called with the shown dialog and one of the two labels, never null.
     */
    public interface IOnQjItemClickListener{
        void onItemClick(BaseDialog dialog, String type);
    }
}
