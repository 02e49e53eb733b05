package com.fennovel.hddparent.tools.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import com.fennovel.hddparent.R;

/**
 * Location service check and navigation through the map apps' URI schemes. When the map app is
 * not installed a toast says so.
 */
public class MapUtil {
    public static final String PACKAGE_GOOGLE = "com.google.android.apps.maps";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_AMAP = "com.autonavi.minimap";
    public static final String PACKAGE_TENCENT = "com.tencent.map";

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Google Maps navigation to a GCJ-02 position.
     */
    public static void navigateByGcj02(Context context, double lng, double lat) {
        start(context, PACKAGE_GOOGLE, "google.navigation:q=" + lat + "," + lng);
    }

    /**
     * Baidu Maps driving directions to a BD-09 position.
     */
    public static void navigateByLngLat(Context context, double lng, double lat) {
        start(context, PACKAGE_BAIDU, "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(context.getString(R.string.core_map_destination))
                + "&coord_type=bd09ll&mode=driving&src=" + Uri.encode(context.getPackageName()));
    }

    /**
     * AMap navigation to a GCJ-02 position, with its own parameter names.
     */
    public static void navigateWithSource(Context context, String sourceApplication, String poiName,
                                          String lat, String lon, String dev, String style) {
        start(context, PACKAGE_AMAP, "androidamap://navi?sourceApplication=" + Uri.encode(sourceApplication)
                + "&poiname=" + Uri.encode(poiName) + "&lat=" + lat + "&lon=" + lon
                + "&dev=" + dev + "&style=" + style);
    }

    /**
     * Tencent Maps driving route from one position to another.
     */
    public static void navigateRoute(Context context, double fromLat, double fromLng, double toLat, double toLng) {
        start(context, PACKAGE_TENCENT, "qqmap://map/routeplan?type=drive&fromcoord=" + fromLat + "," + fromLng
                + "&tocoord=" + toLat + "," + toLng + "&referer=" + Uri.encode(context.getPackageName()));
    }

    private static void start(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context.getString(R.string.core_map_app_not_installed));
        }
    }
}
