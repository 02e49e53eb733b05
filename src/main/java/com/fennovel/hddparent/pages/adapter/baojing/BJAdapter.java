package com.fennovel.hddparent.pages.adapter.baojing;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnItemClickListener;
import com.fennovel.hddparent.pages.entity.baojing.BJBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one alarm (BJBean) per row into adapter_bj_item: student, time, address, whether it is
 * dealt, and a delete control. Row taps and delete taps go to an IOnBJItemClickListener.
 */
public class BJAdapter extends BaseQuickAdapter<BJBean, BaseViewHolder> {
    public Context mContext;
    public IOnBJItemClickListener onBJItemClickListener;

    public BJAdapter(Context context) {
        super(R.layout.adapter_bj_item);
        mContext = context;
    }

    public void setOnBJItemClickListener(IOnBJItemClickListener onBJItemClickListener) {
        this.onBJItemClickListener = onBJItemClickListener;
    }

    /**
     * Replaces the rows with a copy of list; null gives an empty list.
     */
    public void setNewList(List<BJBean> list) {
        setNewData(list == null ? new ArrayList<BJBean>() : new ArrayList<>(list));
    }

    /**
     * Appends list after the current rows.
     */
    public void addList(List<BJBean> list) {
        addData(list);
    }

    /**
     * The layout shown while there are no rows.
     */
    public void setEmptyLayout(int layoutRes) {
        setEmptyView(layoutRes);
    }

    @Override
    protected void convert(BaseViewHolder holder, BJBean item) {
        Resources resources = mContext.getResources();
        holder.setText(R.id.tv_bj_item_name, item.getStudentName());
        holder.setText(R.id.tv_bj_item_time, item.getOtherPosTime());
        holder.setText(R.id.tv_bj_item_addr, item.getAddr());
        // Status 0 is undealt; any other value is dealt.
        if (item.getStatus() == 0) {
            holder.setBackgroundResource(R.id.tv_bj_item_status, R.drawable.shape_wait);
            holder.setTextColor(R.id.tv_bj_item_status, resources.getColor(R.color.tag_color_wait));
            holder.setText(R.id.tv_bj_item_status, resources.getString(R.string.bj_item_undealt));
        } else {
            holder.setBackgroundResource(R.id.tv_bj_item_status, R.drawable.shape_agree);
            holder.setTextColor(R.id.tv_bj_item_status, resources.getColor(R.color.tag_color_agree));
            holder.setText(R.id.tv_bj_item_status, resources.getString(R.string.bj_item_dealt));
        }
        // Positions are read at tap time, so a moved row reports where it is now.
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onBJItemClickListener != null) {
                    onBJItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
        holder.getView(R.id.tv_bj_item_delete).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onBJItemClickListener != null) {
                    onBJItemClickListener.onDeleteClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * The row callbacks: a tap on the row, and a tap on its delete control.
     */
    public interface IOnBJItemClickListener extends IOnItemClickListener<BJBean> {
        void onItemClick(int position, BJBean bean);

        void onDeleteClick(int position, BJBean bean);
    }
}
