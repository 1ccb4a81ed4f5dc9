/*
 * Shows a list of option strings as a grid, one centered TextView per cell.
 */
package com.lornetro.owner.ui.yiShare.yiadapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件宫格（新旧程度、价格区间）：每格一个文字选项。
 */
public class MyGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds its own copy of the given list, so later changes to the caller's list are not seen; a
     * null list gives an empty grid.
     */
    private List<String> mList = new ArrayList<>();

    public MyGridViewAdapter(Context context, List<String> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a fresh one is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(mList.get(position));
        return textView;
    }
}
