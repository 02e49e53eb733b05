package com.fennovel.hddparent.pages.entity;

/**
 * One point of a day's track: BD-09 coordinates, locType (1 GPS, 2 WiFi, 3 LBS), the address and
 * the fix time "yyyy-MM-dd HH:mm:ss".
 */
public class FootstepsBean {
    public double bdLat;
    public double bdLng;
    public int locType;
    public String address;
    public String time;

    public double getBdLat() {
        return bdLat;
    }

    public double getBdLng() {
        return bdLng;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }
}
