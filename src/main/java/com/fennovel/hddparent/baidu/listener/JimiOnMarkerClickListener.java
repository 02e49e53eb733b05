/*
 * Callback given the clicked MyMarker, returning a boolean result to its caller.
 */
package com.fennovel.hddparent.baidu.listener;

import com.fennovel.hddparent.baidu.byo.MyMarker;

public interface JimiOnMarkerClickListener {
    boolean onMarkerClick(MyMarker myMarker);
}
