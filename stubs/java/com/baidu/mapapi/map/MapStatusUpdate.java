/* Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom, made by MapStatusUpdateFactory. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    /** New centre, or null to keep it. */
    LatLng target;
    /** New zoom, or NaN to keep it. */
    float zoom = Float.NaN;
    /** Added to the zoom. */
    float zoomBy;
    /** Box to fit into the view, or null. */
    LatLngBounds bounds;
}
