/* Stand-in for the Baidu map SDK's UiSettings: which gestures the map accepts. */
package com.baidu.mapapi.map;

public class UiSettings {

    boolean rotateGestures = true;
    boolean overlookingGestures = true;
    boolean scrollGestures = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }
}
