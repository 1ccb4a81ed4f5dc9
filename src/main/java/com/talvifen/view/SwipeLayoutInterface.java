/*
 * A contract for a swipeable view that can be opened or closed and reports its current
 * SwipeLayout.Status.
 */
package com.talvifen.view;

public interface SwipeLayoutInterface {
    void open();

    void close();

    com.lornetro.view.SwipeLayout.Status getCurrentStatus();
}
