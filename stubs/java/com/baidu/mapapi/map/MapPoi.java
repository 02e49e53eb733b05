/* Stand-in for the Baidu map SDK's MapPoi: a point of interest on the base map. The stand-in has none. */
package com.baidu.mapapi.map;

public class MapPoi {
}
