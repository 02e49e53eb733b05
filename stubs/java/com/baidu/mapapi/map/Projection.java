/*
 * Stand-in for the Baidu map SDK's Projection: a linear projection around the map's centre, at
 * 256 * 2^zoom pixels per 360 degrees on both axes.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    /** Pixels per degree at a zoom level. */
    static double scale(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    /** Screen pixel of a coordinate; north is up. */
    public Point toScreenLocation(LatLng latLng) {
        double scale = scale(status.zoom);
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - status.target.longitude) * scale),
                (int) Math.round(height / 2.0 - (latLng.latitude - status.target.latitude) * scale));
    }

    /** Coordinate under a screen pixel. */
    LatLng fromScreenLocation(float x, float y) {
        double scale = scale(status.zoom);
        return new LatLng(status.target.latitude - (y - height / 2.0) / scale,
                status.target.longitude + (x - width / 2.0) / scale);
    }
}
