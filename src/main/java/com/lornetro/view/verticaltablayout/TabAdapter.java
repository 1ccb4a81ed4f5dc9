/*
 * Supplies per-position tab data: the tab count, and an icon, title, badge number and background
 * value for each tab.
 */
package com.lornetro.view.verticaltablayout;

/**
 * The adapter used by TabLayout.
 */
public interface TabAdapter {
    int getCount();

    QTabView.TabIcon getIcon(int position);

    QTabView.TabTitle getTitle(int position);

    int getBadge(int position);

    int getBackground(int position);
}
