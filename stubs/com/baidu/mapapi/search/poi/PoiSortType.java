/*
 * Plain stand-in for the Baidu search SDK (not the original code): the order of POI results.
 */
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
