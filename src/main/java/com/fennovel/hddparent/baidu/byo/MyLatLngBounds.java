/*
 * Empty class with no fields or methods, holding no state.
 */
package com.fennovel.hddparent.baidu.byo;

public class MyLatLngBounds {
}
