/*
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): a real FrameLayout so layouts inflate it. Child 0 is
 * the map area (a text listing what the map would show), child 1 a logo label, as callers
 * expect to remove it by index.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final TextView mapArea;
    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapArea = new TextView(context);
        mapArea.setGravity(Gravity.CENTER);
        mapArea.setBackgroundColor(0xffe8e8e8);
        mapArea.setText("地图不可用");
        addView(mapArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("map");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    void showText(String text) {
        mapArea.setText(text);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
