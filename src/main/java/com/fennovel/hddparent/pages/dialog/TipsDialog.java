package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

/**
 * A two-button dialog on dialog_general with an image, title and message.
 */
public class TipsDialog {
    public static TipsDialog instance;

    public BaseDialog dialog;

    public static TipsDialog getInstance(){
        if (instance == null){
            synchronized (TipsDialog.class){
                if (instance == null){
                    instance = new TipsDialog();
                }
            }
        }
        return instance;
    }

    /**
     * A two-button dialog on dialog_general with the given image. It is not cancelable, so only
     * the buttons, through the given listeners, close it. A dialog still held is dismissed first.
     */
    public void show(Context context, @DrawableRes int img, String title, String msg
            , DialogInterface.OnClickListener cancel
            , DialogInterface.OnClickListener confirm){
        dismiss();
        dialog = showGeneral(context, img, title, msg
                , context.getString(R.string.cancel), context.getString(R.string.core_dialog_confirm)
                , cancel, confirm);
    }

    /**
     * Same as show with the tips image.
     */
    public void showDialog(Context context, String title, String msg
            , DialogInterface.OnClickListener cancel
            , DialogInterface.OnClickListener confirm){
        show(context, R.drawable.img_dialog_tips, title, msg, cancel, confirm);
    }

    public synchronized void dismiss(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows a not cancelable dialog_general with image, texts and the two button listeners.
     */
    static BaseDialog showGeneral(Context context, @DrawableRes int img
            , String title, String message
            , String cancel, String confirm
            , DialogInterface.OnClickListener cancelListener
            , DialogInterface.OnClickListener confirmListener){
        WarningDialog general = new WarningDialog();
        general.showGeneralDialog(context, title, message, cancel, confirm, cancelListener, confirmListener);
        ((AppCompatImageView) general.dialog.getView(R.id.iv_dialog_general_img)).setImageResource(img);
        return general.dialog;
    }
}
