package com.fennovel.hddparent.tools.helper;

import com.fennovel.hddparent.baidu.Map;
import com.fennovel.hddparent.baidu.byo.MyLatLng;
import com.fennovel.hddparent.baidu.byo.MyMarker;

/**
 * Puts a marker on the map and moves it from point to point, the map following it when it leaves
 * the view. The listener is told while the marker is being added.
 */
public class MarkerToMapHelper {

    public Map<?> map;
    public IOnAddMarkerListener listener;
    public MyMarker marker;

    public MarkerToMapHelper(Map<?> map, IOnAddMarkerListener listener) {
        this.map = map;
        this.listener = listener;
    }

    /**
     * Adds the marker with the drawable at the point the first time, then only moves it there.
     */
    public void moveMarker(MyLatLng point, int drawableId) {
        if (marker == null) {
            listener.onAddMarkerStarted();
            marker = map.addMarker(point, drawableId);
            listener.onAddMarkerCompleted();
        } else {
            marker.setPosition(point);
        }
        map.centerIfOutside(point);
    }

    public interface IOnAddMarkerListener {
        void onAddMarkerStarted();

        void onAddMarkerCompleted();

        void onRemoveMarkerCompleted();
    }
}
