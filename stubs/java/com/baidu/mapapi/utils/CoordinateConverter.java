/*
 * Stand-in for the Baidu map SDK's CoordinateConverter: GPS (WGS-84) or COMMON (GCJ-02) to BD-09.
 * The WGS-84 to GCJ-02 step is the AMap stand-in's.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    /** Source coordinate systems. */
    public enum CoordType { GPS, COMMON }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from = CoordType.COMMON;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** Returns the BD-09 coordinate, or null when no coordinate was given. */
    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        double lat = coord.latitude;
        double lng = coord.longitude;
        if (from == CoordType.GPS) {
            com.amap.api.maps.model.LatLng gcj = new com.amap.api.maps.CoordinateConverter(null)
                    .from(com.amap.api.maps.CoordinateConverter.CoordType.GPS)
                    .coord(new com.amap.api.maps.model.LatLng(lat, lng)).convert();
            lat = gcj.latitude;
            lng = gcj.longitude;
        }
        // GCJ-02 to BD-09.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
