/*
 * Shows share categories by section name and reports taps by position to an OnItemCallBack.
 * setData copies the data into the adapter's own list and redraws everything. The reported
 * position is an index into the list last passed to setData.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.YiShareFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区分享的分类筛选：每格显示分类名，点击时把位置交给回调。
 */
public class LinliShareFilterAdapter extends RecyclerView.Adapter<LinliShareFilterAdapter.ViewHolder> {
    private List<YiShareFilterBean.ResponseBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemCallBack callBack;

    public LinliShareFilterAdapter(Context context) {
        // The inflater is created once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.sequ_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        YiShareFilterBean.ResponseBean bean = mList.get(position);
        // A null entry shows as blank text instead of throwing.
        holder.tvItem.setText(bean == null ? "" : bean.getSectionName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // Only the index is reported, so the receiver looks up the entry in its own
                    // list.
                    callBack.ItemReturn(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<YiShareFilterBean.ResponseBean> list) {
        // Replaces all rows. null is not accepted, because addAll throws on it.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickCallBack(OnItemCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnItemCallBack {
        void ItemReturn(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        ViewHolder(View view) {
            super(view);
            tvItem = (TextView) view.findViewById(R.id.tv_item);
        }
    }
}
