/*
 * Wraps a Baidu BitmapDescriptor built either from an Android view or from a drawable resource id.
 */
package com.fennovel.hddparent.baidu.byo;

import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

public class MyBitmapDescriptor {

    /**
     * MyMarkerOptions.icon reads this and skips it when null.
     */
    public BitmapDescriptor bitmapDescriptor;

    public MyBitmapDescriptor(View view) {
        bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
    }

    public MyBitmapDescriptor(int id) {
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(id);
    }
}
