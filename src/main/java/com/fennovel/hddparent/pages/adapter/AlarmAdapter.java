package com.fennovel.hddparent.pages.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.AlarmBean;

/**
 * One pushed alarm per row: its type and content. The time and day headers are drawn by
 * TimeAxisDecoration.
 */
public class AlarmAdapter extends BaseQuickAdapter<AlarmBean, BaseViewHolder> {

    public AlarmAdapter() {
        super(R.layout.adapter_alarm_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmBean item) {
        holder.setText(R.id.tv_alarm_item_type, item.getAlarmType());
        holder.setText(R.id.tv_alarm_item_content, item.getContent());
    }
}
