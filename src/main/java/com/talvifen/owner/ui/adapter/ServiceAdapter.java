/*
 * Grid adapter that builds each cell in code as a vertical, centred LinearLayout holding an
 * ImageView over a TextView. Both views are cached in a ViewHolder set as the cell's tag. getView
 * rebinds a new or recycled cell from the Service at that position. It hides the icon when no
 * drawable is set and disables the cell when it counts as a placeholder.
 */
package com.talvifen.owner.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetro.model.Service;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

/**
 * 服务宫格：每格为服务图标（有图标资源时）和服务名称。没有 id 且不是“更多”的格子为占位，不可点。
 */
public class ServiceAdapter extends BaseAdapter {

    protected ArrayList<Service> mData;
    protected Context mContext;

    public ServiceAdapter(ArrayList<Service> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid asks for no views.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // Converts 8 dp to pixels; at density 2.0 each side gets 16 px, truncated by the int
            // cast.
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.imageView = new ImageView(mContext);
            holder.textView = new TextView(mContext);
            holder.textView.setGravity(Gravity.CENTER);
            cell.addView(holder.imageView);
            cell.addView(holder.textView);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Service service = mData.get(position);
        holder.textView.setText(service.getName());
        // A drawable id of 0 means no icon; GONE rather than INVISIBLE frees the icon's space for
        // the text.
        if (service.getDrawable() != 0) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(service.getDrawable());
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // The cell is disabled only when the id is null or empty and getMore is false, so the
        // "more" cell stays enabled without an id.
        convertView.setEnabled(!(PublicFunction.isStringNullOrEmpty(service.getId()) && !service.getMore()));
        return convertView;
    }

    private static class ViewHolder {
        private ImageView imageView;
        private TextView textView;
    }
}
