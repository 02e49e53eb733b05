/*
 * Builds Baidu PolylineOptions through chained calls, converting each MyLatLng to its wrapped
 * LatLng. Both points and setPointList replace the entire point list instead of adding to it.
 */
package com.fennovel.hddparent.baidu.byo;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPolylineOptions {

    public PolylineOptions polylineOptions;

    public MyPolylineOptions() {
        polylineOptions = new PolylineOptions();
    }

    public MyPolylineOptions setPointList(List<MyLatLng> latLngs) {
        // A new list is built on every call, so earlier points are discarded; a null element
        // throws when its mLatLng is read.
        List<LatLng> pointList = new ArrayList<>();
        for (MyLatLng myLatLng : latLngs) {
            pointList.add(myLatLng.mLatLng);
        }
        polylineOptions.points(pointList);
        return this;
    }

    public MyPolylineOptions color(int color) {
        polylineOptions.color(color);
        return this;
    }


    public MyPolylineOptions width(float width) {
        // The fraction is cut off toward zero, so 5.9 becomes 5.
        polylineOptions.width((int) width);
        return this;
    }

    /**
     * Also forces a dotted line and width 8, overwriting any earlier width(); call width()
     * afterwards to change it.
     */
    public MyPolylineOptions customTexture(BitmapDescriptor bitmapDescriptor) {
        polylineOptions.dottedLine(true)
                .width(8)
                .customTexture(bitmapDescriptor);

        return this;
    }

    public MyPolylineOptions points(MyLatLng... latLngs) {
        // Arrays.asList wraps the varargs array, so calling points() with no arguments sets an
        // empty point list.
        setPointList(Arrays.asList(latLngs));
        return this;
    }
}
