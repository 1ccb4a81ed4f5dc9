/*
 * Lists system messages, one row each with the title, content and creation time read from
 * MessageBean fields. setData copies the given list, treats null as empty and redraws every row.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表：标题、内容、时间。
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageBean> mList = new ArrayList<>();

    public SystemMessageAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MessageBean> list) {
        mList.clear();
        // A null list clears the rows instead of throwing, as a plain addAll would.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.system_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageBean bean = mList.get(position);
        // Null fields become empty text, so a recycled row never keeps the previous message's
        // text.
        holder.tvTitle.setText(bean.title == null ? "" : bean.title);
        holder.tvContent.setText(bean.content == null ? "" : bean.content);
        holder.tvTime.setText(bean.createTime == null ? "" : bean.createTime);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the three text views once per inflated row, so binding skips the findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_message_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_message_time);
        }
    }
}
