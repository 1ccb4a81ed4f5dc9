/*
 * Callback giving the wheel plus its old and new values.
 */
package com.talvifen.view.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
