package com.baidu.mapapi.search.route;

/**
 * Plain stand-in for the Baidu route search (not the original code; no routing service here): a driving route.
 */
public class DrivingRouteLine {
}
