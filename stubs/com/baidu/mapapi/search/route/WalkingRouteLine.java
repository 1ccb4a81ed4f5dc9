/*
 * Plain stand-in for the Baidu route search (not the original code; no routing service here): a walking route.
 */
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
}
