/*
 * Plain stand-in for the Baidu route search (not the original code; no routing service here): a driving route.
 */
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}
