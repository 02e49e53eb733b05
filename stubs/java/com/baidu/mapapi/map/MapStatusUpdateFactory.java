/* Stand-in for the Baidu map SDK's MapStatusUpdateFactory: builds status updates. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate zoomIn() {
        MapStatusUpdate update = new MapStatusUpdate();
        update.zoomBy = 1;
        return update;
    }

    public static MapStatusUpdate zoomOut() {
        MapStatusUpdate update = new MapStatusUpdate();
        update.zoomBy = -1;
        return update;
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return newLatLngZoom(null, zoom);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return newLatLngZoom(target, Float.NaN);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        MapStatusUpdate update = new MapStatusUpdate();
        update.target = target;
        update.zoom = zoom;
        return update;
    }

    /** Centres on the box at the largest zoom that shows all of it. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        MapStatusUpdate update = new MapStatusUpdate();
        update.bounds = bounds;
        return update;
    }
}
