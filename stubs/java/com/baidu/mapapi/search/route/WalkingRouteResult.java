/* Stand-in for the Baidu search SDK's WalkingRouteResult: a walking route plan (type only). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
