package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

/**
 * A blocking progress dialog like WaitingDialog, held separately so both can be open at once.
 */
public class LoadingDialog {
    public static LoadingDialog instance;

    public BaseDialog dialog;

    public static LoadingDialog getInstance(){
        if (instance == null){
            synchronized (LoadingDialog.class){
                if (instance == null){
                    instance = new LoadingDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Closes any dialog this instance still holds before showing a new one. A null or empty msg
     * hides the message view.
     */
    public BaseDialog show(Context context, String msg){
        dismiss();
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_waiting)
                .setVisibility(R.id.tv_dialog_waiting_message, TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE)
                .setText(R.id.tv_dialog_waiting_message, msg)
                .setCancelable(false)
                .show();
        return dialog;
    }

    public synchronized void dismiss(){
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
