package com.fennovel.hddparent.pages.entity;

/**
 * A server reply type whose fields no screen reads yet.
 */
public class ClassScheduleBean {
}
