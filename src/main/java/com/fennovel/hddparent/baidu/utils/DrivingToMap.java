/*
 * Shows a planned driving route on a Baidu map and reports its distance and duration to a
 * listener. The route-plan base class calls onRouteLoaded only after it has checked the result.
 * That method first passes the straight-line distance between startPoint and endPoint, with the
 * first route's duration, to routePlanNumListener if one is set. It then draws the first route
 * through a new overlay and fits the map view to it. The startIcon and endIcon fields feed the
 * overlay's start and end markers, so set them before the result arrives.
 */
package com.fennovel.hddparent.baidu.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.fennovel.hddparent.baidu.Map;
import com.fennovel.hddparent.baidu.byo.MyBitmapDescriptor;
import com.fennovel.hddparent.baidu.listener.JimiOnRoutePlanNumListener;

import java.math.BigDecimal;

/**
 * 驾车百度路径展示
 */
public class DrivingToMap extends RoutePlanManager {

    public Map mMap;

    /** 起点标识图标 */
    public MyBitmapDescriptor startIcon;
    /** 终点标识图标 */
    public MyBitmapDescriptor endIcon;

    /** 路线展示 */
    public DrivingRouteOverlay overlay;

    public JimiOnRoutePlanNumListener routePlanNumListener;

    /**
     * 获取距离
     */
    public final double getDistance() {
        // Measures between the two stored points, not along the route, so startPoint and endPoint
        // must be set before the call.
        double v = getDistance(startPoint.mLatLng, endPoint.mLatLng);
        // Rounds half up to one decimal place, for example 3.46 km becomes 3.5 km.
        v = new BigDecimal(v).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return v;
    }

    /**
     * 设置距离,时间回调
     * @param listener 接口
     */
    public void setOnRoutePlanNumListener(JimiOnRoutePlanNumListener listener) {
        this.routePlanNumListener = listener;
    }

    @Override
    public void onRouteLoaded(DrivingRouteResult result) {
        if (routePlanNumListener != null) {
            // 路线计算: the straight-line distance in km and the route's duration in seconds
            DrivingRouteLine line;
            double duration = 0.0;
            if (result.getRouteLines() != null) {
                // Only the first route line is used, both for the duration here and for the
                // overlay drawn below.
                line = result.getRouteLines().get(0);
                duration = line.getDuration();
            }
            // The distance is computed even when there are no route lines; in that case the
            // duration stays 0.0.
            double distance = getDistance();

            routePlanNumListener.onRoutePlanNum(distance, duration);
        }
        // 路径展示
        overlay = new MyDrivingRouteOverlay(mMap.getBaiduMap());
        overlay.setData(result.getRouteLines().get(0));
        overlay.addToMap();
        overlay.zoomToFitOverlays();
    }

    /**
     * 计算两点之间距离
     * @param start 起点
     * @param end   终点
     * @return 距离 单位：千米
     */
    public final double getDistance(LatLng start, LatLng end) {
        // The factor converts degrees to radians.
        double x1 = start.longitude * 0.01745329252;
        double y1 = start.latitude * 0.01745329252;
        double x2 = end.longitude * 0.01745329252;
        double y2 = end.latitude * 0.01745329252;
        // Applies the spherical law of cosines to get the cosine of the central angle between the
        // two points.
        double x = Math.sin(y1) * Math.sin(y2) + Math.cos(y1) * Math.cos(y2) * Math.cos(x1 - x2);
        // Floating-point rounding can push x slightly past ±1, and acos would then return NaN. For
        // identical points, for example, x is about 1.0000000002, is clamped to 1, and gives a
        // distance of 0.
        if (x > 1 ){
            x = 1d;
        } else if(x < -1) {
            x = -1d;
        }
        // Multiplying the angle by the sphere radius in metres gives metres, and dividing by 1000
        // gives kilometres.
        return Math.acos(x) * 6370693.5 / 1000;
    }

    /**
    * 自定义驾车路线图
    */
    @SuppressWarnings("all")
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // Returns null when no start icon has been set.
            if (startIcon != null) {
                return startIcon.bitmapDescriptor;
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (endIcon != null) {
                return endIcon.bitmapDescriptor;
            }
            return null;
        }
    }

}
