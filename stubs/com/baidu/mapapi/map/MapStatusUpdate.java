/*
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): a change of the map status.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
