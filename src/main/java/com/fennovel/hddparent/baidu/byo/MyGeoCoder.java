/*
 * Runs Baidu forward and reverse geocoding through one GeoCoder created in the constructor, with
 * this object registered as its result listener. Each result is converted to a MyLatLng and passed
 * on to geoCodeListener. Results that arrive while geoCodeListener is null are dropped, so it
 * needs to be assigned before a search is started.
 */
package com.fennovel.hddparent.baidu.byo;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fennovel.hddparent.baidu.listener.JimiGetGeoCodeResultListener;

public class MyGeoCoder implements OnGetGeoCoderResultListener {

    public GeoCoder geoCoder;

    /**
     * Must be assigned by the caller; both callbacks return without doing anything while it is
     * null.
     */
    public JimiGetGeoCodeResultListener geoCodeListener;

    public MyGeoCoder() {
        if (geoCoder == null) {
            //创建地理编码模块实例
            geoCoder = GeoCoder.newInstance();
            //设置地理编码模块监听
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (geoCodeListener == null) {
            return;
        }
        // A search that found nothing has no location and reports null.
        MyLatLng latLng = result == null || result.getLocation() == null ? null : new MyLatLng(result.getLocation());
        geoCodeListener.onGeoCodeResult(latLng);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (geoCodeListener == null) {
            return;
        }
        if (result == null || result.getLocation() == null) {
            // A failed search, e.g. on a network error, reports null.
            geoCodeListener.onReverseGeoCodeResult(null);
            return;
        }
        MyLatLng latLng = new MyLatLng(result.getLocation());
        // Only the reverse path copies the address string onto the point.
        latLng.address = result.getAddress();
        geoCodeListener.onReverseGeoCodeResult(latLng);
    }


}
