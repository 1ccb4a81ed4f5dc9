/*
 * Plain stand-in for the Baidu route search (not the original code; no routing service here): routes found.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
