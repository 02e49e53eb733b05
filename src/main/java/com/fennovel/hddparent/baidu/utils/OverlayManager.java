/*
 * Tracks the overlays one manager has put on a Baidu map, so they can be added, removed and framed
 * together. Subclasses supply the options to draw through getOverlayOptions. addToMap clears any
 * earlier overlays, then adds each option and records the overlay the map returns.
 * zoomToFitOverlays works from that recorded list, so it only has an effect after addToMap.
 */
package com.fennovel.hddparent.baidu.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理覆盖物基类
 * 提供了Overlay添加到地图、从地图中移除的方法，对覆盖物的添加和显示进行管理
 */
public abstract class OverlayManager implements
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnPolylineClickListener {

    /**
     * 通过父类接口可以操作overlay移入、移除地图
     */
    public BaiduMap baiduMap = null;
    /**
     * overlay options集合
     */
    public List<OverlayOptions> overlayOptions = null;
    /**
     * 已经添加到地图的overlay集合
     */
    public List<Overlay> overlays = null;

    public boolean flag = false;

    /**
     * 构造函数
     */
    public OverlayManager(BaiduMap map) { baiduMap = map;
        if (overlayOptions == null) {
            // Both lists start empty here, so the add, remove and zoom methods can iterate them
            // without null checks.
            overlayOptions = new ArrayList<>();
        }
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }

    /**
     * 实现要添加的覆盖物options的接口
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 添加所有的overlay到地图
     */
    public final void addToMap() {
        if (baiduMap == null) {  return; }
        // Clearing first means repeated calls redraw the overlays instead of stacking duplicates.
        removeFromMap();
        List<OverlayOptions> other = getOverlayOptions();
        if (other != null) {
            overlayOptions.addAll(other);
        }
        for (OverlayOptions option : overlayOptions) {
            // The returned overlay is kept so removeFromMap can later take it off the map.
            overlays.add(baiduMap.addOverlay(option));
        }
    }

    /**
     * 将所有的overlay从地图上移除
     */
    public final void removeFromMap() {
        if (baiduMap == null) { return; }
        for (Overlay overlay : overlays) { overlay.remove(); }
        // Options are cleared as well, so the next addToMap starts only from what
        // getOverlayOptions returns then.
        overlayOptions.clear();
        overlays.clear();
    }

    /**
     * 调整地图视野到可以容纳所有overlay
     */
    public void zoomToFitOverlays() {
        if (baiduMap == null) { return; }
        if (overlays.size() > 0) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (int i = 0; i < overlays.size(); i++) {
                Overlay overlay = overlays.get(i);
                // Markers add their position, polylines add every point, and circles add only
                // their center, so a circle's radius can fall outside the view; other overlay
                // types are ignored.
                if (overlay instanceof Marker) {
                    boundsBuilder.include(((Marker) overlay).getPosition());
                } else if (overlay instanceof Polyline) {
                    for (LatLng latLng : ((Polyline) overlay).getPoints()) {
                        boundsBuilder.include(latLng);
                    }
                } else if (overlay instanceof Circle) {
                    boundsBuilder.include(((Circle) overlay).getCenter());
                }
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build()));
        }
    }
}
