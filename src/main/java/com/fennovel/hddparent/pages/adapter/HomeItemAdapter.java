package com.fennovel.hddparent.pages.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.HomeMenuItem;
import com.fennovel.hddparent.pages.main.location.LocationActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;

/**
 * The home menu grid: one icon and name per HomeMenuItem. The leave and alarm entries carry a red
 * dot while there is unread leave or an untreated alarm.
 */
public class HomeItemAdapter extends BaseQuickAdapter<HomeMenuItem, BaseViewHolder> {
    public boolean hasUnreadLeave;
    public boolean hasUntreatedAlarm;
    public IOnLocationItemClickListener onLocationItemClickListener;

    public HomeItemAdapter() {
        super(R.layout.adapter_home_menu_item);
    }

    public void setOnLocationItemClickListener(IOnLocationItemClickListener listener) {
        this.onLocationItemClickListener = listener;
    }

    /**
     * Shows or hides the dot on the R.string.qing_jia entry.
     */
    public void setHasUnreadLeave(boolean hasUnreadLeave) {
        this.hasUnreadLeave = hasUnreadLeave;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the dot on the R.string.bao_jing entry.
     */
    public void setHasUntreatedAlarm(boolean hasUntreatedAlarm) {
        this.hasUntreatedAlarm = hasUntreatedAlarm;
        notifyDataSetChanged();
    }

    /**
     * The target is read from the item when the tap happens, so an intent or class changed after
     * binding (the phone book entry) is the one started.
     */
    @Override
    protected void convert(BaseViewHolder holder, HomeMenuItem item) {
        holder.setImageResource(R.id.iv_home_menu_icon, item.getIcon());
        holder.setText(R.id.tv_home_menu_name, holder.itemView.getContext().getString(item.getName()));
        boolean dot = (item.getName() == R.string.qing_jia && hasUnreadLeave)
                || (item.getName() == R.string.bao_jing && hasUntreatedAlarm);
        holder.setVisible(R.id.v_home_menu_dot, dot);
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (item.getAClass() == LocationActivity.class && onLocationItemClickListener != null) {
                    // The owner asks for the location permission before opening the screen.
                    onLocationItemClickListener.onLocationItemClick();
                } else if (item.getIntent() != null) {
                    ActivityUtils.startActivity(item.getIntent());
                } else if (item.getAClass() != null) {
                    ActivityUtils.startActivity(new Intent(v.getContext(), item.getAClass()));
                }
            }
        });
    }

    /**
     * Called instead of starting LocationActivity when the location entry is tapped.
     */
    public interface IOnLocationItemClickListener {
        void onLocationItemClick();
    }
}
