package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;

/**
 * A bottom sheet listing the map apps to navigate with. A tap on one dismisses the sheet and
 * calls back with it.
 */
public class NavigationDialog {
    public static NavigationDialog instance;

    public BaseDialog dialog;

    /**
     * A map app: id 1 Google Maps, 2 Baidu Maps, 3 AMap, 4 Tencent Maps.
     */
    public static class MapApp {
        public final int id;
        public final String name;

        public MapApp(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public interface OnSelect {
        void onSelect(MapApp mapApp);
    }

    public static NavigationDialog getInstance(){
        if (instance == null){
            synchronized (NavigationDialog.class){
                if (instance == null){
                    instance = new NavigationDialog();
                }
            }
        }
        return instance;
    }

    public void show(Context context, OnSelect listener){
        dismiss();
        MapApp[] apps = {
                new MapApp(1, context.getString(R.string.core_map_app_google)),
                new MapApp(2, context.getString(R.string.core_map_app_baidu)),
                new MapApp(3, context.getString(R.string.core_map_app_amap)),
                new MapApp(4, context.getString(R.string.core_map_app_tencent))};
        BaseDialog shown = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_pick_list)
                .setText(R.id.tv_pick_list_title, context.getString(R.string.core_dialog_navigation_choose))
                .setOnClickListener(R.id.tv_pick_list_cancel, (d, which) -> d.cancel())
                .setCanceledOnTouchOutside(true)
                .fromBottom()
                .show();
        dialog = shown;
        LinearLayout items = (LinearLayout) shown.getView(R.id.ll_pick_list_items);
        for (MapApp app : apps) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_pick_list, items, false);
            ((TextView) item.findViewById(R.id.tv_pick_list_item_name)).setText(app.name);
            item.setOnClickListener(v -> {
                shown.dismiss();
                listener.onSelect(app);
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
