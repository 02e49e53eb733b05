package com.fennovel.hddparent.baidu;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.fennovel.hddparent.baidu.byo.MyLatLng;
import com.fennovel.hddparent.baidu.listener.JimiOnLocationListener;

public class Map$8 extends BDAbstractLocationListener {
    public Map map;
    /**
     * A fix at exactly 0,0 is treated as no fix and ignored.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        } else if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return;
        }
        // Location and accuracy are stored first, so later orientation updates reuse them.
        Map.setLocation(map,location);
        Map.setAccuracy(map,location.getRadius());
        //设置定位数据
        MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(Map.getDirection(map)).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        Map.getBaiduMapOf(map).setMyLocationData(data);
        if (Map.getLocationMarker(map) != null) {
            // The first real fix shows the location marker, which was hidden at 0,0.
            if (!Map.getLocationMarker(map).isVisible()){
                Map.getLocationMarker(map).setVisible(true);
            }
            Map.getLocationMarker(map).setPosition(new MyLatLng(Map.getLocation(map).getLatitude(),Map.getLocation(map).getLongitude()));
        }
        // Each listener gets its own MyLatLng along with the address string from the fix.
        if (Map.getLocationListeners(map).size() > 0){
            for (int i=0;i<Map.getLocationListeners(map).size();i++) {
                ((JimiOnLocationListener)Map.getLocationListeners(map).get(i)).onLocation(new MyLatLng(location.getLatitude(), location.getLongitude()), location.getAddrStr());
            }
        }
    }

}
