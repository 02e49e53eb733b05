package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.entity.PhoneListBean;

import java.util.List;

/**
 * A bottom sheet listing the numbers the device can be called through, each with its name. A tap
 * on one dismisses the sheet and calls back with its phone, which may be empty.
 */
public class PhoneListDialog {
    public static PhoneListDialog instance;

    public BaseDialog dialog;

    public interface OnPick {
        void onPick(String phone);
    }

    public static PhoneListDialog getInstance(){
        if (instance == null){
            synchronized (PhoneListDialog.class){
                if (instance == null){
                    instance = new PhoneListDialog();
                }
            }
        }
        return instance;
    }

    public void show(Context context, List<PhoneListBean> list, OnPick listener){
        dismiss();
        dialog = showPickList(context, context.getString(R.string.core_dialog_phone_list_title));
        if (list == null) {
            return;
        }
        for (PhoneListBean bean : list) {
            String phone = bean.getPhone() == null ? "" : bean.getPhone();
            addRow(dialog, bean.getName(), phone, () -> listener.onPick(phone));
        }
    }

    /**
     * Shows dialog_pick_list as a bottom sheet with the title; rows are added with addRow.
     */
    static BaseDialog showPickList(Context context, String title){
        return new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_pick_list)
                .setText(R.id.tv_pick_list_title, title)
                .setOnClickListener(R.id.tv_pick_list_cancel, (d, which) -> d.cancel())
                .setCanceledOnTouchOutside(true)
                .fromBottom()
                .show();
    }

    /**
     * Adds a row showing name and value; a tap dismisses the sheet and runs onPick.
     */
    static void addRow(BaseDialog sheet, String name, String value, Runnable onPick){
        LinearLayout items = (LinearLayout) sheet.getView(R.id.ll_pick_list_items);
        View item = LayoutInflater.from(sheet.getContext()).inflate(R.layout.item_pick_list, items, false);
        ((TextView) item.findViewById(R.id.tv_pick_list_item_name)).setText(name);
        ((TextView) item.findViewById(R.id.tv_pick_list_item_value)).setText(value);
        item.setOnClickListener(v -> {
            sheet.dismiss();
            onPick.run();
        });
        items.addView(item);
    }

    public synchronized void dismiss(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}
