/*
 * Holds a Baidu MapStatus handed to the map status and draw-frame listeners.
 */
package com.fennovel.hddparent.baidu.byo;

import com.baidu.mapapi.map.MapStatus;

public class MyChangeMapStatus {

    public MapStatus mapStatus;
}
