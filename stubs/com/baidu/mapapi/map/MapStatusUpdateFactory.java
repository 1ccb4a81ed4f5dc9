/*
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): makes map status changes.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
