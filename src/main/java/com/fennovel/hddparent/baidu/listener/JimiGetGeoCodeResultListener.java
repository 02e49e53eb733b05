package com.fennovel.hddparent.baidu.listener;

import com.fennovel.hddparent.baidu.byo.MyLatLng;

/**
 * Receives MyGeoCoder results; only the reverse callback's argument has address set. A search
 * that found nothing passes null.
 */
public interface JimiGetGeoCodeResultListener {
    void onGeoCodeResult(MyLatLng myLatLng);

    void onReverseGeoCodeResult(MyLatLng myLatLng);
}
