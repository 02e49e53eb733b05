/*
 * Builds a Baidu MapStatusUpdate that either centers on a point or sets a zoom level. Each call
 * replaces the stored update, so chaining centerAt then zoomTo keeps only the zoom.
 */
package com.fennovel.hddparent.baidu.byo;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

public class MyCameraUpdate {

    public MapStatusUpdate mapStatusUpdate;

    public MyCameraUpdate centerAt(MyLatLng latLng) {
        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng.mLatLng);
        return this;
    }

    public MyCameraUpdate zoomTo(float zoom) {
        mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoom);
        return this;
    }
}
