/*
 * Builds Baidu MarkerOptions through chained calls and keeps the MyLatLng passed to position so
 * that getLatLng can return it later.
 */
package com.fennovel.hddparent.baidu.byo;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;

public class MyMarkerOptions {

    public MarkerOptions markerOptions;
    public MyLatLng latLng;

    public MyMarkerOptions() {
        markerOptions = new MarkerOptions();
    }

    public MyMarkerOptions position(MyLatLng myLatLng) {
        this.latLng = myLatLng;
        // myLatLng must be non-null; its wrapped mLatLng is the value the options receive.
        markerOptions.position(this.latLng.mLatLng);
        return this;
    }

    public MyMarkerOptions icon(MyBitmapDescriptor myBitmapDescriptor) {
        // A null wrapper, or a wrapper whose bitmapDescriptor is null, is ignored, and any icon
        // set earlier stays in place.
        if (myBitmapDescriptor != null) {
            BitmapDescriptor bitmapDescriptor = myBitmapDescriptor.bitmapDescriptor;
            if (bitmapDescriptor != null) {
                markerOptions.icon(bitmapDescriptor);
            }
        }
        return this;
    }

    public MyLatLng getLatLng() {
        return latLng;
    }
}
