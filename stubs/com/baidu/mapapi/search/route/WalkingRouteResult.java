/*
 * Plain stand-in for the Baidu route search (not the original code; no routing service here): walking routes found.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {

    final List<WalkingRouteLine> routeLines = new ArrayList<WalkingRouteLine>();

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
