/*
 * Wraps a Baidu Marker together with the MyLatLng it was last given. The marker field must be set
 * before any method is called.
 */
package com.fennovel.hddparent.baidu.byo;

import android.os.Bundle;

import com.baidu.mapapi.map.Marker;

public class MyMarker {

    public Marker marker;
    public MyLatLng latLng;

    public void remove() {
        marker.remove();
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    public boolean isVisible() {
        return marker.isVisible();
    }

    public void setPosition(MyLatLng myLatLng) {
        // The marker only moves when its icon has a bitmap, but latLng is updated in either case,
        // so the two positions can differ.
        if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
            marker.setPosition(myLatLng.mLatLng);
        }
        this.latLng = myLatLng;
    }

    public void setExtraInfo(Bundle bundle) {
        marker.setExtraInfo(bundle);
    }

    public void bringToFront() {
        // Uses a fixed z-index of 1, so this marker does not rise above others that also have 1 or
        // more.
        marker.setZIndex(1);
    }

}
