package com.fennovel.hddparent.tools.utils;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

/**
 * Coordinate system conversions.
 */
public class CoordinateUtil {

    /**
     * Converts a raw GPS (WGS-84) position to GCJ-02.
     */
    public static LatLng convert(Context context, LatLng latLng) {
        return new CoordinateConverter(context)
                .from(CoordinateConverter.CoordType.GPS)
                .coord(latLng)
                .convert();
    }
}
