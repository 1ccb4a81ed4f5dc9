/*
 * Plain stand-in for the Baidu route overlay helpers (not the original code; nothing is drawn): the common base of route overlays.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;

public abstract class OverlayManager {

    protected final BaiduMap mBaiduMap;
    /** Whether the subclass should supply its default start/end icons. */
    protected boolean useDefaultIcon = true;

    protected OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}
