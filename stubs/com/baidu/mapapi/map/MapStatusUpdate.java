package com.baidu.mapapi.map;

/**
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): a change of the map status.
 */
public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
