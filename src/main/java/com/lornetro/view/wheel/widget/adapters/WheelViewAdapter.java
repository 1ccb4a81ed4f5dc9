/*
 * View-based wheel data source that builds item views with optional reuse of convertView, supplies
 * a view for empty slots and lets observers subscribe to data changes.
 */
package com.lornetro.view.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    View getItem(int index, View convertView, ViewGroup parent);

    int getItemsCount();
    
    View getEmptyItem(View convertView, ViewGroup parent);
    
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
