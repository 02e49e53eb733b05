/*
 * Empty utility class with no members.
 */
package com.fennovel.hddparent.baidu.utils;

@SuppressWarnings("all")
public class PointUtils {
}
