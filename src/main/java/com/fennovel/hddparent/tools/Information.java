package com.fennovel.hddparent.tools;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.orhanobut.hawk.Hawk;

/**
 * In-memory state of the session: the current device's administrator, device and last position.
 */
public class Information {
    private static final Information INFO = new Information();

    private AdminBean admin;
    private String imei;
    private DeviceBean deviceInfo;
    private LatLng latLng;

    public static Information getInfo() {
        return INFO;
    }

    public AdminBean getAdmin() {
        return admin;
    }

    public void setAdmin(AdminBean admin) {
        this.admin = admin;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceInfo(DeviceBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * True when an administrator is loaded and its phone is the logged-in phone (Hawk "phone").
     */
    public boolean isAdmin() {
        return admin != null && TextUtils.equals(admin.getPhone(), Hawk.<String>get("phone"));
    }
}
