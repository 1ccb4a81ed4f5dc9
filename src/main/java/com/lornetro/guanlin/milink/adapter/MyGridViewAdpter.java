/*
 * Fills one page of a paged grid of scene icons from a shared list of MyIconBean. The page index
 * and page size given to the constructor pick a window of that list, and getCount, getItem and
 * getItemId all add the same offset. getView reuses cached cell views and picks each icon from the
 * item's scene index and state.
 */
package com.lornetro.guanlin.milink.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.lornetro.guanlin.milink.bean.MyIconBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @类描述: mgridview适配器
 *
 */
public class MyGridViewAdpter extends BaseAdapter {
    private List<MyIconBean> mlists = new ArrayList<MyIconBean>();
    private List<SceneEntity> lists = new ArrayList<SceneEntity>();
    private Context context;
    /**
     * Zero-based page number; multiplied by mPargerSize, it gives the first list index this page
     * shows.
     */
    private int mIndex;
    private int mPargerSize;

    public MyGridViewAdpter(Context context, List<MyIconBean> lists, int index, int pargerSize) {
        this.context = context;
        this.mlists = lists;
        mIndex = index;
        mPargerSize = pargerSize;
    }

    @Override
    public int getCount() {
        // Shows a full page unless the list ends inside it. For example, with 10 items and a page
        // size of 8, page 0 shows 8 and page 1 shows 10 - 8 = 2.
        return mlists.size() <= (mIndex + 1) * mPargerSize ? mlists.size() - mIndex * mPargerSize
                : mPargerSize;
    }

    public MyIconBean getItem(int position) {
        // Converts a cell position to a list index, so on page 1 with a page size of 8, cell 0
        // reads item 8.
        return mlists.get(position + mIndex * mPargerSize);
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute list index, so ids stay unique across pages.
        return position + mIndex * mPargerSize;
    }

    public static class ViewHolder {
        public TextView tv_name;
        public ImageView iv_nul;
        public LinearLayout gridview_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and caches the views only when no recycled cell is given; a reused cell gets
        // its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.main_item_view, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.iv_nul = (ImageView) convertView.findViewById(R.id.item_image);
            holder.gridview_item = (LinearLayout) convertView.findViewById(R.id.gridview_item);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.tv_name.setText(getItem(position).getName());
        // Scene indexes 1 to 7 each have their own pair of drawables, and any other index uses the
        // default pair. In each pair, the first drawable is used when state is true.
        switch (getItem(position).getScene_index()) {
            case 1://出门
                showView(holder, getItem(position), getItem(position).state ? R.drawable.waichuy : R.drawable.waichu);
                break;
            case 2://回家
                showView(holder, getItem(position), getItem(position).state ? R.drawable.jiay : R.drawable.jia);
                break;
            case 3:
                showView(holder, getItem(position), getItem(position).state ? R.drawable.dengy : R.drawable.deng);
                break;
            case 4://聚会
                showView(holder, getItem(position), getItem(position).state ? R.drawable.juhuiy : R.drawable.juhui);
                break;
            case 5://吃饭
                showView(holder, getItem(position), getItem(position).state ? R.drawable.chifany : R.drawable.chifan);
                break;
            case 6:
                showView(holder, getItem(position), getItem(position).state ? R.drawable.dianchiy : R.drawable.dianchi);
                break;
            case 7:
                showView(holder, getItem(position), getItem(position).state ? R.drawable.jiazhuangy : R.drawable.jiazhuang);
                break;
            default:
                showView(holder, getItem(position), getItem(position).state ? R.drawable.scenedown : R.drawable.sceneup);
                break;
        }
        return convertView;
    }

    private void sceneModeModule(int scene_index) {
    }

    public List<MyIconBean> getLists() {
        return mlists;
    }

    /**
     * Also sets the name, repeating the text set just before the switch.
     */
    private void showView(MyGridViewAdpter.ViewHolder holder, MyIconBean response, int image) {
        holder.tv_name.setText(response.getName());
        holder.iv_nul.setImageResource(image);
    }
}
