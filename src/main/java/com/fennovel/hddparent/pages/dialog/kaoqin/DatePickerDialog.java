/*
 * Shows a bottom-sheet date picker and reports the chosen date through a callback. The picker's
 * change listener copies every change into the shared year, month and day fields. The confirm
 * button hands those fields, not the method arguments, to the listener and then dismisses. Because
 * the fields live on the shared instance, they persist between calls.
 */
package com.fennovel.hddparent.pages.dialog.kaoqin;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.view.DatePicker;

public class DatePickerDialog {
    public static DatePickerDialog instance;

    /**
     * These hold the last date the picker reported and are what confirm passes on. If the picker
     * never fires a change, they keep whatever an earlier dialog left, or 0 on first use.
     */
    public int year;
    public int month;
    public int day;

    public interface IDateConfirmClickListener{
        void onDateConfirm(BaseDialog dialog, int year, int month, int day);
    }

    public BaseDialog dialog;

    public static DatePickerDialog get(){
        if (instance == null){
            synchronized (DatePickerDialog.class){
                if (instance == null){
                    instance = new DatePickerDialog();
                }
            }
        }
        return instance;
    }

    public BaseDialog showDatePicker(Context context, int year, int month, int day, IDateConfirmClickListener listener){
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_date_picker)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .fromBottom()
                .show();
        AppCompatTextView confirm = (AppCompatTextView) dialog.getView(R.id.date_confirm);
        DatePicker datePicker = (DatePicker) dialog.getView(R.id.data_picker);
        datePicker.setOnDatePickerListener(new DatePicker.IOnDatePickerListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                DatePickerDialog.this.year = year;
                DatePickerDialog.this.month = month;
                DatePickerDialog.this.day = day;
            }
        });
        // A year of 0 or less means no initial date, leaving the picker at its own default; month
        // and day are passed on unchecked.
        if (year > 0){
            datePicker.setDate(year, month, day);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the instance's current dialog field and the last picker date. listener is
                // called without a null check, so callers must supply one.
                listener.onDateConfirm(dialog, DatePickerDialog.this.year, DatePickerDialog.this.month, DatePickerDialog.this.day);
                // Dismissing after the callback means the listener still receives a showing
                // dialog, and the field is cleared afterwards.
                dismiss();
            }
        });
        return dialog;
    }

    public synchronized void dismiss(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}
