/*
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): something to draw on the map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
