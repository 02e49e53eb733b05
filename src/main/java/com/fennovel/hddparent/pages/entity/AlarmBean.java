package com.fennovel.hddparent.pages.entity;

/**
 * One alarm pushed by the device. pushTime is "yyyy-MM-dd HH:mm:ss".
 */
public class AlarmBean {
    public String id;
    public String alarmType;
    public String content;
    public String pushTime;

    public String getAlarmType() {
        return alarmType;
    }

    public String getContent() {
        return content;
    }

    public String getPushTime() {
        return pushTime;
    }
}
