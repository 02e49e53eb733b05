package com.fennovel.hddparent.pages.entity;

/**
 * The time-axis label of one alarm row: the day title, the time HH:mm and the alarm type.
 */
public class TimeAxisBean {
    public String title;
    public String time;
    public String type;

    public TimeAxisBean(String title, String time, String type) {
        this.title = title;
        this.time = time;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
