/*
 * Rows come from setData, which hands a fresh list to setNewData. convert binds the type name and
 * attaches a debounced listener that reports the row's current position and item to the listener
 * set through setOnStudentCardSettingItemClickListener.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnStudentCardSettingItemClickListener;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One card setting per row, showing its type name. A tap goes to an
 * IOnStudentCardSettingItemClickListener.
 */
public class StudentCardSettingRecyclerAdapter extends BaseQuickAdapter<StudentCardSettingListBean, BaseViewHolder> {
    public IOnStudentCardSettingItemClickListener onItemClickListener;

    public StudentCardSettingRecyclerAdapter() {
        super(R.layout.adapter_student_card_setting_item);
    }

    public void setOnStudentCardSettingItemClickListener(IOnStudentCardSettingItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the rows with a copy of list; null gives an empty list.
     */
    public void setData(List<StudentCardSettingListBean> list) {
        // The copy keeps later changes to the caller's list out of the adapter's rows.
        setNewData(list == null ? new ArrayList<StudentCardSettingListBean>() : new ArrayList<>(list));
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentCardSettingListBean item) {
        holder.setText(R.id.tv_card_setting_item_name, item.getTypeName());
        // Rebinding a row sets a new listener, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time and can be -1 (NO_POSITION) while the row
                    // is being removed; a null listener drops the tap.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }
}
