package com.fennovel.hddparent.pages.entity;

/**
 * The current device's administrator, with the counts shown as badges on the main tabs. Counts
 * are numeric strings.
 */
public class AdminBean {
    public String phone;
    public String unauditedTotal;
    public String unreadNoticeCount;

    public String getPhone() {
        return phone;
    }

    public String getUnauditedTotal() {
        return unauditedTotal;
    }

    public String getUnreadNoticeCount() {
        return unreadNoticeCount;
    }
}
