/*
 * RecyclerView adapter that shows one row per item in its own list. Rows are inflated from
 * people_info_list_item and nothing is bound to them, so the items only set the row count.
 */
package com.lornetro.owner.ui.ManyPeopleSpellGroup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrara.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团团员列表。与拼团列表一样，行数由 mList 的条数决定，行内容来自布局。
 */
public class PeopleInfoListAdapter extends RecyclerView.Adapter<PeopleInfoListAdapter.ViewHolder> {

    /**
     * The adapter owns this list; setData copies into it rather than keeping the caller's list.
     */
    private List<Object> mList = new ArrayList<>();
    private final LayoutInflater inflater;

    public PeopleInfoListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.people_info_list_item, parent, false));
    }

    /**
     * Binds nothing, so every row shows the layout exactly as inflated.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //数据
    public void setData(List<Object> list) {
        // Clearing and then copying means later edits to the caller's list do not show until
        // setData runs again; a null list throws in addAll.
        mList.clear();
        mList.addAll(list);
        // A full refresh, with no item animations, because the contents are replaced wholesale.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
