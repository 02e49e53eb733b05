/*
 * Builds a two-button alert from a general layout and keeps the last one in a shared instance
 * field. showWarningDialog fills that layout with the warning title and button texts from
 * resources, and wires the confirm button to open this app's system settings page.
 * showGeneralDialog does the building for any title, message, labels and listeners, then sets the
 * warning image. dismiss closes and forgets only the most recently built dialog.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

public class WarningDialog {
    public static WarningDialog instance;

    public BaseDialog dialog;

    public static WarningDialog getInstance(){
        if (instance == null){
            synchronized (WarningDialog.class){
                if (instance == null){
                    instance = new WarningDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Cancel just cancels the dialog; confirm opens the settings screen for the current package
     * and then dismisses.
     */
    public void showWarningDialog(Context context, String message){
        showGeneralDialog(context
                , context.getResources().getString(R.string.dialog_warning_title)
                , message
                , context.getResources().getString(R.string.cancel)
                , context.getResources().getString(R.string.dialog_warning_go_to)
                , (dialog, which) -> dialog.cancel()
                , (dialog, which) -> {
                    Intent intent = new Intent();
                    // NEW_TASK lets startActivity succeed when the context passed in is not an
                    // activity, such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a "package:<name>" URI so the app details screen opens for this
                    // package specifically.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                    dialog.dismiss();
                });
    }

    public void showGeneralDialog(Context context
            , String title, String message
            , String cancel, String confirm
            , DialogInterface.OnClickListener cancelListener
            , DialogInterface.OnClickListener confirmListener){
        // Back press cannot close it because setCancelable is false, so one of the two buttons
        // must be used. Each call points the field at the new dialog, so dismiss reaches only the
        // latest one.
        dialog = new BaseDialog.Builder(context)
                .setCancelable(false)
                .setContentView(R.layout.dialog_general)
                .setText(R.id.tv_dialog_general_title, title)
                .setText(R.id.tv_dialog_general_content, message)
                .setText(R.id.tv_dialog_general_cancel, cancel)
                .setText(R.id.tv_dialog_general_confirm, confirm)
                .setOnClickListener(R.id.tv_dialog_general_cancel, cancelListener)
                .setOnClickListener(R.id.tv_dialog_general_confirm, confirmListener)
                .show();
        // The image is set on the shown dialog, so every caller of showGeneralDialog gets the
        // warning icon. The cast requires the layout to declare this id as an AppCompatImageView.
        AppCompatImageView imageView = (AppCompatImageView) dialog.getView(R.id.iv_dialog_general_img);
        imageView.setImageResource(R.drawable.img_dialog_warining);
    }

    public synchronized void dismiss(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}
