/*
 * Converts a MyLatLng to a screen pixel Point through a Baidu Projection, which must be set first.
 */
package com.fennovel.hddparent.baidu.byo;

import android.graphics.Point;

import com.baidu.mapapi.map.Projection;

public class MyProjection {

    public Projection mProjection;

    public Point toScreenLocation(MyLatLng latLng) {
        return mProjection.toScreenLocation(latLng.mLatLng);
    }
}
