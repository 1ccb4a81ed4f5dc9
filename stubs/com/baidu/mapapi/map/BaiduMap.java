/*
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): the map controller of a MapView. It draws no tiles;
 * the MapView lists the centre and the markers as text.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private MapStatus status;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null) {
            status = update.status;
            show();
        }
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
            show();
        }
    }

    private void show() {
        StringBuilder sb = new StringBuilder("地图不可用");
        if (status != null && status.target != null) {
            sb.append("\n中心: ").append(status.target.latitude).append(", ").append(status.target.longitude);
        }
        for (MarkerOptions m : markers) {
            if (m.position != null) {
                sb.append("\n标记: ").append(m.position.latitude).append(", ").append(m.position.longitude);
            }
        }
        view.showText(sb.toString());
    }
}
