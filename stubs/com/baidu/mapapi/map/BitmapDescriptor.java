/*
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): an icon for a marker.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
