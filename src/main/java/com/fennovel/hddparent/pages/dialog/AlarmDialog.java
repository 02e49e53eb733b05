/*
 * Keeps one shared AlarmDialog whose single field holds the current confirm dialog.
 * showAlarmDialog builds it through TipsDialog.showGeneral and stores it, and dismiss closes and
 * forgets it.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

/**
 * Confirms dealing with (clearing) an alarm, on dialog_general.
 */
public class AlarmDialog {
    public static AlarmDialog instance;

    public BaseDialog dialog;

    public static AlarmDialog getInstance(){
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner one stops two threads that both saw null from each creating one.
        if (instance == null){
            synchronized (AlarmDialog.class){
                if (instance == null){
                    instance = new AlarmDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Asks whether to deal with (clear) the alarm. Not cancelable; a dialog still held is
     * dismissed first.
     */
    public void showAlarmDialog(Context context
            , DialogInterface.OnClickListener cancel
            , DialogInterface.OnClickListener confirm){
        dismiss();
        dialog = TipsDialog.showGeneral(context, R.drawable.img_dialog_warining
                , context.getString(R.string.core_dialog_alarm_title)
                , context.getString(R.string.core_dialog_alarm_content)
                , context.getString(R.string.cancel), context.getString(R.string.core_dialog_alarm_confirm)
                , cancel, confirm);
    }

    public synchronized void dismiss(){
        if (dialog != null){
            dialog.dismiss();
            // Clearing the field keeps a later dismiss from closing the same dialog again.
            dialog = null;
        }
    }
}
