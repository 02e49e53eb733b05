/*
 * Shows an update download's progress in a dialog the user cannot close; the caller sets the bar's
 * maximum, then pushes the bar value and the percent label separately, because setProgress leaves
 * the text as it was.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.fennovel.hddparent.R;

/**
 * Download progress of an app update: a horizontal bar and its percent. Not cancelable.
 */
public class UpdateProgressDialog extends AppCompatDialog {
    private final ProgressBar progressBar;
    private final TextView progressText;

    public UpdateProgressDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.dialog_update_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.pb_update_progress);
        progressText = findViewById(R.id.tv_update_progress_text);
        setProgressText(0);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Shows percent as "N%".
     */
    public void setProgressText(int percent) {
        // The number is printed as given, so 42 reads "42%" whatever the bar's maximum is.
        progressText.setText(percent + "%");
    }
}
