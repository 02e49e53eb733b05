package com.fennovel.hddparent.pages.dialog;

import android.content.Context;

import com.fennovel.hddparent.base.dialog.BaseDialog;

/**
 * A blocking progress dialog like WaitingDialog, held separately so both can be open at once.
 */
public class LoadingDialog extends WaitingDialog {
    public static LoadingDialog instance;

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
        return showWaitingDialog(context, msg);
    }
}
