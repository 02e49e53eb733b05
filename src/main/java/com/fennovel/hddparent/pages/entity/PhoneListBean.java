package com.fennovel.hddparent.pages.entity;

/**
 * One number the device can be called through; phone may be empty.
 */
public class PhoneListBean {
    public String name;
    public String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
