package com.lornetro.view.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * The part of the tab to be displayed.
 */

public abstract class TabView extends FrameLayout implements Checkable {
    public TabView(Context context) {
        super(context);
    }

    /**
     * Returns a TabView so badge setting can be chained with other calls.
     */
    public abstract TabView setBadge(int num);
}
