/*
 * Wraps a Baidu Polyline; polyline must be set before remove is called.
 */
package com.fennovel.hddparent.baidu.byo;

import com.baidu.mapapi.map.Polyline;

public class MyPolyline {

    public Polyline polyline;

    public void remove() {
        polyline.remove();
    }
}
