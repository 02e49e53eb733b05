/* Stand-in for the Baidu search SDK's TransitRouteResult: a transit route plan (type only). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
