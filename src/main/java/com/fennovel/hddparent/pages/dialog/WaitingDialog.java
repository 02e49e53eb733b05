/*
 * Shows one blocking progress dialog at a time through a shared instance. showWaitingDialog first
 * closes any dialog it still holds, then builds a non-cancelable one from the waiting layout.
 * setMessage later updates the text of whichever dialog is current. dismiss clears the held
 * reference, so setMessage after dismiss does nothing.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

public class WaitingDialog {
    public static WaitingDialog instance;

    public BaseDialog dialog;

    public static WaitingDialog getInstance(){
        if (instance == null){
            synchronized (WaitingDialog.class){
                if (instance == null){
                    instance = new WaitingDialog();
                }
            }
        }
        return instance;
    }

    public BaseDialog showWaitingDialog(Context context, String msg){
        // Closing the previous dialog first keeps at most one waiting dialog held by this
        // instance; without it the old one would stay on screen with no reference left to close
        // it.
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
            // The dialog is dismissed only if it is still showing, but the reference is dropped
            // either way, so later setMessage calls are ignored.
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void setMessage(CharSequence msg){
        if (dialog != null){
            // Forces the view visible because showWaitingDialog may have hidden it when the first
            // message was empty.
            dialog.setVisibility(R.id.tv_dialog_waiting_message, View.VISIBLE);
            dialog.setText(R.id.tv_dialog_waiting_message, msg);
        }
    }
}
