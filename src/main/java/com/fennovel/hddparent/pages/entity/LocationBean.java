package com.fennovel.hddparent.pages.entity;

/**
 * The device's last fix. latitude/longitude are the raw WGS-84 values used for navigation, bd the
 * BD-09 values drawn on the map. status is "online", "offline" or anything else for arrears;
 * locType is 1 GPS, 2 WiFi, 3 LBS; time is "yyyy-MM-dd HH:mm:ss".
 */
public class LocationBean {
    public String status;
    public String electricity;
    public double latitude;
    public double longitude;
    public Bd bd;
    public int locType;
    public String address;
    public String address1;
    public String time;

    public static class Bd {
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public String getStatus() {
        return status;
    }

    public String getElectricity() {
        return electricity;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Bd getBd() {
        return bd;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress1() {
        return address1;
    }

    public String getTime() {
        return time;
    }
}
