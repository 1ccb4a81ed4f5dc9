/*
 * RecyclerView adapter for a list of feedback entries, each row showing phone, submit time,
 * project, category and description. setData replaces the whole list, and removeList deletes one
 * entry and reports it. A single OnClickListener, set through setOnClickListener, receives row
 * taps, removal notices and the empty-list notice. Every call to it checks for null, so the
 * adapter works without one.
 */
package com.lornetro.owner.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.me.bean.FeedBackListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈Adapter
 */
public class FeedBackAdapter extends RecyclerView.Adapter{
    private LayoutInflater inflater;
    private Context context;
    /**
     * Adapter-owned list: setData copies the caller's elements in, so later changes to the
     * caller's list do not reach the rows until setData is called again.
     */
    private List<FeedBackListBean.ResponseBean> datas = new ArrayList<>();

    public FeedBackAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.feedback_new, parent, false);
        ViewHolder viewHolder=new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FeedBackListBean.ResponseBean temp = datas.get(position);
        // A null entry skips text binding, but the click handler below is still attached.
        if (temp!=null){
            viewHolder.tvPhone.setText(temp.getPhone());
            String accuracyTime = temp.getStartTime();
            // A time longer than 16 characters keeps its first 16; for example, a 19-character
            // value loses its last 3. Shorter values show only the label.
            if (accuracyTime.length()>16) {
                accuracyTime = accuracyTime.substring(0, 16);
                viewHolder.tvTime.setText("反馈时间：" + accuracyTime);
            }else{
                viewHolder.tvTime.setText("反馈时间：");
            }
            viewHolder.tvAddress.setText(temp.getProjectName());
            viewHolder.tvCategory.setText("【" + temp.getType() + "】");
            viewHolder.tvDes.setText("意见描述：" + temp.getContent());
        }
        // The position is captured at bind time. This stays correct after removals because
        // removeList rebinds every row from the removed index onward.
        viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTime;
        private TextView tvCategory;
        private TextView tvDes;
        private LinearLayout llContent;
        private TextView tvPhone;
        private TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Clears before adding, so the list holds exactly the given entries and never accumulates
     * them.
     */
    public void setData(List<FeedBackListBean.ResponseBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Removing index 2 of 5 calls notifyItemRemoved(2), then rebinds rows from 2 so their captured
     * positions shift down. The listener hears notifyRemoveItem, and when the last entry goes it
     * also hears showNoData.
     */
    public void removeList(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        // getItemCount is already the size after removal, so the range covers every row that
        // moved.
        notifyItemRangeChanged(position, getItemCount());
        if (listener!=null){
            listener.notifyRemoveItem(position);
        }
        if (datas.size()==0){
            if (listener!=null){
                listener.showNoData();
            }
        }
    }
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the host screen implements to react to taps, removals and an empty list.
     */
    public interface OnClickListener{
        void onItemClick(int position);
        void onItemDelete(int position);
        void notifyRemoveItem(int position);
        void  showNoData();
    }
}
