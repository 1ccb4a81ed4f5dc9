/*
 * Plain stand-in for the Baidu route overlay helpers (not the original code; nothing is drawn): a transit route on the map.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public class TransitRouteOverlay extends OverlayManager {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
