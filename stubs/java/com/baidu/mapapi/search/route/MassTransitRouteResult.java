/* Stand-in for the Baidu search SDK's MassTransitRouteResult: an intercity transit route plan (type only). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
