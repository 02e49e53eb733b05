/*
 * Callback with no arguments, raised when the map has loaded.
 */
package com.fennovel.hddparent.baidu.listener;

public interface JimiOnMapLoadedListener {
    void onMapLoaded();
}
