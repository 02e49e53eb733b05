/*
 * Binds each DeviceBean to a row. Glide loads the avatar with the shared options, and the imei is
 * formatted through R.string.home_imei. A debounced click listener forwards the tap with the
 * current position to whatever listener is set at tap time.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnDeviceItemClickListener;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

/**
 * One bound device per row: avatar, child name, school and imei. A tap goes to an
 * IOnDeviceItemClickListener.
 */
public class DeviceListRecyclerAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public IOnDeviceItemClickListener onDeviceItemClickListener;
    /**
     * Shared by every row: the list avatar drawable shows while loading and also when the load
     * fails.
     */
    public RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.icon_profile_picture_list)
            .error(R.drawable.icon_profile_picture_list);

    public DeviceListRecyclerAdapter() {
        super(R.layout.adapter_device_list_item);
    }

    public void setOnDeviceItemClickListener(IOnDeviceItemClickListener listener) {
        this.onDeviceItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBean item) {
        ImageView avatar = holder.getView(R.id.iv_device_item_avatar);
        Glide.with(avatar).load(item.getHeadimg()).apply(options).into(avatar);
        holder.setText(R.id.tv_device_item_name, item.getBabyname());
        holder.setText(R.id.tv_device_item_school, item.getSchoolName());
        holder.setText(R.id.tv_device_item_imei, holder.itemView.getContext().getString(R.string.home_imei, item.getImei()));
        // Each rebind sets a new listener, so a recycled row forwards the item it was bound to
        // last.
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The field is read at tap time, so a listener set after binding still gets taps;
                // with none set the tap is dropped.
                if (onDeviceItemClickListener != null) {
                    // getAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION
                    // (-1) while the row is being removed.
                    onDeviceItemClickListener.onDeviceItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }
}
