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
        BaseDialog shown = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_pick_list)
                .setText(R.id.tv_pick_list_title, context.getString(R.string.core_dialog_phone_list_title))
                .setOnClickListener(R.id.tv_pick_list_cancel, (d, which) -> d.cancel())
                .setCanceledOnTouchOutside(true)
                .fromBottom()
                .show();
        dialog = shown;
        LinearLayout items = (LinearLayout) shown.getView(R.id.ll_pick_list_items);
        if (list == null) {
            return;
        }
        for (PhoneListBean bean : list) {
            String phone = bean.getPhone() == null ? "" : bean.getPhone();
            View item = LayoutInflater.from(context).inflate(R.layout.item_pick_list, items, false);
            ((TextView) item.findViewById(R.id.tv_pick_list_item_name)).setText(bean.getName());
            ((TextView) item.findViewById(R.id.tv_pick_list_item_value)).setText(phone);
            item.setOnClickListener(v -> {
                shown.dismiss();
                listener.onPick(phone);
            });
            items.addView(item);
        }
    }

    public synchronized void dismiss(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}
