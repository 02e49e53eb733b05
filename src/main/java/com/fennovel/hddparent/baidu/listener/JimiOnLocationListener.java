/*
 * Callback that receives a located point together with its address text.
 */
package com.fennovel.hddparent.baidu.listener;

import com.fennovel.hddparent.baidu.byo.MyLatLng;

public interface JimiOnLocationListener {
    void onLocation(MyLatLng latLng, String address);
}
