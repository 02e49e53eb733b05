package com.fennovel.hddparent.baidu.listener;

import com.fennovel.hddparent.baidu.byo.MyLatLng;

/**
 * Receives MyGeoCoder results; only the reverse callback's argument has address set.
 */
public interface JimiGetGeoCodeResultListener {
    void onGeoCodeResult(MyLatLng myLatLng);

    void onReverseGeoCodeResult(MyLatLng myLatLng);
}
