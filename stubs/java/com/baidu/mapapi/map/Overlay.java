/* Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap, kept in its overlay list. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    /** The map holding this overlay, or null once removed. */
    BaiduMap map;
    boolean visible = true;
    int zIndex;
    Bundle extraInfo;

    /** Takes the overlay off its map. */
    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
