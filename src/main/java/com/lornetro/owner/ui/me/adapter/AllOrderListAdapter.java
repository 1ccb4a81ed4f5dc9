/*
 * Renders MeOrderBean entries as icon-and-label rows in a RecyclerView and reports taps to a
 * single listener by the entry's name, not its position. setData replaces the adapter's own list
 * wholesale and redraws every row.
 */
package com.lornetro.owner.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.MeOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单、物业记录入口列表：每行一个图标和名称，点击时把名称交给回调。
 */
public class AllOrderListAdapter extends RecyclerView.Adapter<AllOrderListAdapter.ViewHolder> {
    private Context mContext;
    private List<MeOrderBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public AllOrderListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again. Passing null makes addAll throw.
     */
    public void setData(List<MeOrderBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.all_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MeOrderBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        // getImg must return a drawable resource id, since the value goes straight to
        // setImageResource.
        holder.ivIcon.setImageResource(bean.getImg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives taps. Two entries with the same name cannot be told apart by it.
                if (mListener != null) {
                    mListener.onItemClick(bean.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String moduleTitle);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_order_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_order_name);
        }
    }
}
