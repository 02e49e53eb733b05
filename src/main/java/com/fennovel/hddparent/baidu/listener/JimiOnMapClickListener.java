/*
 * Callback for a map click; it receives no position or any other data.
 */
package com.fennovel.hddparent.baidu.listener;

public interface JimiOnMapClickListener {
    void onMapClick();
}
