/*
 * Lists the users who showed interest, each row with a round avatar, nickname, time, an optional
 * message and an optional phone number that opens the dialer when tapped. setData copies the given
 * list into the adapter's own list and redraws every row. Rows are built from that copy, so the
 * caller's list can change afterwards without affecting the screen.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.IntentUserBean;
import com.lornetro.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对我的发布有意向的用户：头像、昵称、时间、留言和联系电话，点击电话拨号。
 */
public class IntentUserAdapter extends RecyclerView.Adapter<IntentUserAdapter.ViewHolder> {
    private Context mContext;
    private List<IntentUserBean.ResponseBean.ListBean> mList = new ArrayList<>();

    public IntentUserAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces all rows at once. A null list is not accepted, because addAll throws on it.
     */
    public void setData(List<IntentUserBean.ResponseBean.ListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.intent_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IntentUserBean.ResponseBean.ListBean bean = mList.get(position);
        ImageLoaderUtils.displayCircle(mContext, holder.ivHead, bean.getHeadimgUrl());
        holder.tvName.setText(bean.getIntentNickName());
        String time = bean.getIntentCreateTime();
        // A missing time shows as empty text, which also clears whatever a recycled row displayed
        // before.
        holder.tvTime.setText(time == null ? "" : time);
        String message = bean.getIntentMessage();
        // A row without a message hides that line entirely rather than showing a bare label, so
        // the layout closes up.
        if (TextUtils.isEmpty(message)) {
            holder.tvLiuyan.setVisibility(View.GONE);
        } else {
            holder.tvLiuyan.setVisibility(View.VISIBLE);
            holder.tvLiuyan.setText("留言：" + message);
        }
        final String phone = bean.getIntentPhone();
        // Rows are recycled, so visibility is set in both branches. Otherwise a row reused from
        // one that had a phone number could keep showing that number.
        if (TextUtils.isEmpty(phone)) {
            holder.tvPhone.setVisibility(View.GONE);
        } else {
            holder.tvPhone.setVisibility(View.VISIBLE);
            holder.tvPhone.setText("联系方式：" + phone);
            holder.tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvLiuyan;
        TextView tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvLiuyan = (TextView) itemView.findViewById(R.id.tv_liuyan);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }
}
