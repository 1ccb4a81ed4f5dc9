/*
 * Feeds a grid of surveillance channels with one cell per MonitoringInfo, showing its snapshot
 * image and camera name. The list passed in is kept by reference, not copied, so changes the
 * caller makes to it appear once the grid redraws.
 */
package com.lornetro.owner.ui.publicsurveillance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.util.ImageLoaderUtils;

import java.util.List;

/**
 * 监控列表宫格：每路监控的截图和名称。
 */
public class MonitoringAdapter extends BaseAdapter {
    private Context mContext;
    private List<MonitoringInfo> mList;

    public MonitoringAdapter(Context context, List<MonitoringInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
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
        // The two child views are inflated and looked up only when no recycled cell is offered. A
        // recycled cell reuses the holder stored in its tag, which skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.monitoring_item, parent, false);
            holder = new ViewHolder();
            holder.ivSnapshot = (ImageView) convertView.findViewById(R.id.img_monitoring_snapshot);
            holder.tvName = (TextView) convertView.findViewById(R.id.txt_monitoring_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MonitoringInfo info = mList.get(position);
        holder.tvName.setText(info.getCameraName());
        ImageLoaderUtils.displayImage(info.getSnapshot(), holder.ivSnapshot, false);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivSnapshot;
        TextView tvName;
    }
}
