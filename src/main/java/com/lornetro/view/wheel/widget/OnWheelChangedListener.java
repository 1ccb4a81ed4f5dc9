package com.lornetro.view.wheel.widget;

/**
 * Receives both the previous and the new index, so listeners need not track the prior selection.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldIndex the old value of current item
     * @param newIndex the new value of current item
     */
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
