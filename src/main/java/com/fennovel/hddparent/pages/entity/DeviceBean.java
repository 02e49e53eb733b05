package com.fennovel.hddparent.pages.entity;

/**
 * A device bound to the account. It is also stored whole in Hawk under "imei_userinfo".
 */
public class DeviceBean {
    public String imei;
    public String headimg;
    public String babyname;
    public String schoolName;

    public String getImei() {
        return imei;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getBabyname() {
        return babyname;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
