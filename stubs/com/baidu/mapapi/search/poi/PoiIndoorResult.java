/*
 * Plain stand-in for the Baidu search SDK (not the original code): an indoor search result (never searched here).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
