package com.baidu.mapapi.map;

/**
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): something to draw on the map.
 */
public abstract class OverlayOptions {
}
