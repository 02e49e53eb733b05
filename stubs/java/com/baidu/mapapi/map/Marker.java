/* Stand-in for the Baidu map SDK's Marker: an icon at a coordinate. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorX;
    private final float anchorY;
    private final int yOffset;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
        yOffset = options.yOffset;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Whether the icon, placed by its anchor and y offset, covers a screen pixel. */
    boolean contains(Projection projection, float x, float y) {
        if (icon == null || position == null) {
            return false;
        }
        Point p = projection.toScreenLocation(position);
        int width = icon.getBitmap().getWidth();
        int height = icon.getBitmap().getHeight();
        float left = p.x - anchorX * width;
        float top = p.y - anchorY * height + yOffset;
        return x >= left && x < left + width && y >= top && y < top + height;
    }
}
