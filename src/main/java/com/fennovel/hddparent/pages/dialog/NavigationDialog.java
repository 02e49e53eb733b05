/*
 * Builds its sheet from PhoneListDialog's package helpers. show dismisses any held sheet, creates
 * the pick list with the choose title, then adds one row per MapApp whose tap dismisses the sheet
 * and passes that app to the listener.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;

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
        // Rows appear in this array's order, ids 1 to 4.
        MapApp[] apps = {
                new MapApp(1, context.getString(R.string.core_map_app_google)),
                new MapApp(2, context.getString(R.string.core_map_app_baidu)),
                new MapApp(3, context.getString(R.string.core_map_app_amap)),
                new MapApp(4, context.getString(R.string.core_map_app_tencent))};
        // The sheet can also be cancelled by a touch outside or by its cancel control, which
        // leaves this field set until the next dismiss or show.
        dialog = PhoneListDialog.showPickList(context, context.getString(R.string.core_dialog_navigation_choose));
        for (MapApp app : apps) {
            // A null value leaves the row's value text empty, so only the app name shows.
            PhoneListDialog.addRow(dialog, app.name, null, () -> listener.onSelect(app));
        }
    }

    public synchronized void dismiss(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}
