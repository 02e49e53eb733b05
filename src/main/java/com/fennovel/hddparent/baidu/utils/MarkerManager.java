/*
 * Empty abstract class with no members.
 */
package com.fennovel.hddparent.baidu.utils;

@SuppressWarnings("all")
public abstract class MarkerManager {
}
