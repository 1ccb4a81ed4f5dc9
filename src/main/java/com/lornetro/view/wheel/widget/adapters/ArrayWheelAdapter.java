/*
 * Wheel adapter over a fixed array that shows each element as a one-line, centered TextView.
 * WheelView reads the count and asks for a view per index. Observers are kept in a list created on
 * first registration.
 */
package com.lornetro.view.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 以数组为数据的滚轮适配器，每项显示为一行居中文字
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private List<DataSetObserver> datasetObservers;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * CharSequence elements are returned as they are, and anything else goes through
     * String.valueOf, so a null element gives "null". An index out of range gives null.
     */
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // A null array counts as empty.
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            // A TextView passed in is reused with only its text replaced. Any other view type is
            // ignored and a new TextView is built.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            return textView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        textView.setText("");
        return textView;
    }

    /**
     * Dark 18 sp text on a transparent background with 8 dp of padding above and below. Together
     * these set the row height that WheelView measures from item 0.
     */
    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(0xFF101010);
        view.setLines(1);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}
