package com.fennovel.hddparent.baidu;

import com.baidu.mapapi.map.MyLocationData;
import com.fennovel.hddparent.baidu.byo.MyOrientation;

public class Map$7 implements MyOrientation.OnOrientationListener {

    public Map map;

    /**
     * The heading is stored even when there is no location yet, so the next location fix uses it.
     * The float is cut to an int, for example 359.8 becomes 359.
     */
    @Override
    public void onOrientationChanged(float x) {
        Map.setDirection(map,(int) x);
        // Location data is pushed to the map only once a fix exists.
        if (Map.getLocation(map) == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder().accuracy(Map.getAccuracy(map))
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(Map.getDirection(map)).latitude(Map.getLocation(map).getLatitude())
                .longitude(Map.getLocation(map).getLongitude()).build();
        Map.getBaiduMapOf(map).setMyLocationData(locData);
    }
}
