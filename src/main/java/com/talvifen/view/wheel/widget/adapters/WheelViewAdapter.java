/*
 * Adapter that supplies wheel item views by index, taking a convertView and a parent, and also an
 * empty-item view and registration of data set observers.
 */
package com.talvifen.view.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {

    View getItem(int index, View convertView, ViewGroup parent);

    int getItemsCount();

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
