package com.fennovel.hddparent.tools.helper;

/**
 * Holder of the listener told when footprint markers are being added to or removed from the map.
 */
public class MarkerToMapHelper {

    public interface IOnAddMarkerListener {
        void onAddMarkerStarted();

        void onAddMarkerCompleted();

        void onRemoveMarkerCompleted();
    }
}
