/*
 * Builds each grid cell in code as a vertical, centered LinearLayout that holds a 48dp icon above
 * a name label, then fills it from a ParkMainGridItemBean's icon resource id and name. A new cell
 * stores a ViewHolder as its layout tag, and a recycled cell reads it back, so each position only
 * resets the icon and the text.
 */
package com.lornetro.parking.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetro.parking.bean.ParkMainGridItemBean;
import com.lornetro.util.DensityUtil;

import java.util.List;

/**
 * 停车首页的功能格子：图标在上，名称在下
 */
public class ParkMainGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Kept by reference; a null list gives zero cells.
     */
    private final List<ParkMainGridItemBean> mList;

    public ParkMainGridViewAdapter(Context context, List<ParkMainGridItemBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        ViewHolder holder;
        // Only cells built in this branch carry a ViewHolder tag, and the else branch relies on
        // the recycled view being one of them.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dip2px(mContext, 12);
            layout.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.icon = new ImageView(mContext);
            int size = DensityUtil.dip2px(mContext, 48);
            layout.addView(holder.icon, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(mContext);
            holder.name.setGravity(Gravity.CENTER);
            // The 6dp top padding separates the label from the icon.
            holder.name.setPadding(0, DensityUtil.dip2px(mContext, 6), 0, 0);
            layout.addView(holder.name, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ParkMainGridItemBean bean = mList.get(position);
        // getIconId must be a drawable resource id, because setImageResource loads it.
        holder.icon.setImageResource(bean.getIconId());
        holder.name.setText(bean.getName());
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
