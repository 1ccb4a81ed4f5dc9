/*
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): makes marker icons.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
