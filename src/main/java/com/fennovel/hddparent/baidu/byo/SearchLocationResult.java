/*
 * Plain holder for one search entry: address text, uid and coordinates.
 */
package com.fennovel.hddparent.baidu.byo;

public class SearchLocationResult {

    public String address;
    public String uid;
    public MyLatLng latLng;
}
