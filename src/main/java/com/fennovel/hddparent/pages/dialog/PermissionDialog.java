package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

/**
 * Explains why a permission is needed, on dialog_general.
 */
public class PermissionDialog {
    public static PermissionDialog instance;

    public BaseDialog dialog;

    public static PermissionDialog getInstance(){
        if (instance == null){
            synchronized (PermissionDialog.class){
                if (instance == null){
                    instance = new PermissionDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Explains with msg why a permission is needed. The confirm listener is expected to ask for it
     * again. Not cancelable; a dialog still held is dismissed first.
     */
    public void show(Context context, String msg
            , DialogInterface.OnClickListener cancel
            , DialogInterface.OnClickListener confirm){
        dismiss();
        dialog = TipsDialog.showGeneral(context, R.drawable.img_dialog_tips
                , context.getString(R.string.core_dialog_permission_title), msg
                , context.getString(R.string.cancel), context.getString(R.string.core_dialog_permission_confirm)
                , cancel, confirm);
    }

    public synchronized void dismiss(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}
