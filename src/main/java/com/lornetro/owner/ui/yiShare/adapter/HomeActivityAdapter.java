/*
 * Shows up to four community activities as cards in a RecyclerView. setData copies a list into the
 * adapter and triggers a full rebind. onBindViewHolder picks the cover image by file type, fills
 * in the sign-up count, remaining places and title, and derives the action label and end marker
 * from the activity state. Tapping a card opens the detail screen through
 * ShequActivityDetailActivity.lunch. The action label opens a showcase screen for state "4" and
 * the same detail screen otherwise.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.activity.ActivityFengcaiActivity;
import com.lornetro.owner.ui.yiShare.activity.ShequActivityDetailActivity;
import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;
import com.lornetro.owner.ui.yiShare.weight.YuanJiaoImageView;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list of items. setData replaces its contents rather than the
     * reference, so the caller's list can change afterwards without changing what is shown.
     */
    private List<ActivityItemsBean> mList = new ArrayList();
    private Context mContext;
    private LayoutInflater inflater;

    public HomeActivityAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take the parent's layout params,
        // while RecyclerView does the attaching itself.
        View view = inflater.inflate(R.layout.activity_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final ActivityItemsBean itemsBean = mList.get(position);
        int fileType = itemsBean.getFileType();
        vh.ivBig.setRids(DensityUtil.dip2px(mContext, 5));
        // File type 1 loads the cover URL and type 2 loads the dynamic URL, both rounded with 5.
        // Type 4 loads the dynamic URL as a GIF. Any other value leaves the image from the
        // previously bound row in place.
        if (fileType == 1) {
            ImageLoaderUtils.displayRound(mContext, vh.ivBig, itemsBean.getCoverUrl(), 5);
        } else if (fileType == 2) {
            ImageLoaderUtils.displayRound(mContext, vh.ivBig, itemsBean.getDynamicUrl(), 5);
        } else if (fileType == 4) {
            ImageLoaderUtils.loadGif(mContext, itemsBean.getDynamicUrl(), vh.ivBig);
        }

        vh.tvYibaoming.setText("已报名：" + itemsBean.getDummyNumber() + "人");

        // Remainder is either the literal unlimited marker, which is shown as is, or a count
        // wrapped into the remaining-places label, e.g. "12" becomes 剩余名额：12人.
        if ("不限人".equals(itemsBean.getRemainder())) {
            vh.tvShengyu.setText("不限人");
        } else {
            vh.tvShengyu.setText("剩余名额：" + itemsBean.getRemainder() + "人");

        }
        vh.tvActTitle.setText(itemsBean.getActivityName());

        String isRegistration = itemsBean.getIsRegistration();//1已报名
        final String activityId = itemsBean.getActivityId();
        final String activityState = itemsBean.getActivityState(); //活动状态

        // In state "1", an unregistered user ("0") sees the remaining-places line and the join
        // label, and a registered user ("1") gets the watch label with that line hidden. States 2,
        // 3, 4 and 5 hide the line and show the watch label, and only state 4 shows the end
        // marker. Rows are recycled, so a state outside 1 to 5, or a registration flag other than
        // "0" or "1", keeps whatever this row last showed.
        if ("1".equals(activityState)) {

            if ("0".equals(isRegistration)) { //去参加
                vh.tvShengyu.setVisibility(View.VISIBLE);

                vh.tv2join.setText("去参加");

            } else if ("1".equals(isRegistration)) { //去围观
                vh.tvShengyu.setVisibility(View.GONE);

                vh.tv2join.setText("去围观");

            }
            vh.ivJieshu.setVisibility(View.GONE); //是否结束

        } else if ("4".equals(activityState)) { //封存

            vh.tvShengyu.setVisibility(View.GONE);
            vh.tv2join.setText("去围观");

            vh.ivJieshu.setVisibility(View.VISIBLE); //是否结束

        } else if ("2".equals(activityState)) { //进行中

            vh.tvShengyu.setVisibility(View.GONE);
            vh.tv2join.setText("去围观");

            vh.ivJieshu.setVisibility(View.GONE); //是否结束

        } else if ("3".equals(activityState)) { //未开始

            vh.tvShengyu.setVisibility(View.GONE);
            vh.tv2join.setText("去围观");

            vh.ivJieshu.setVisibility(View.GONE); //是否结束
        }else if ("5".equals(activityState)) {//已结束

            vh.tvShengyu.setVisibility(View.GONE);
            vh.tv2join.setText("去围观");

            vh.ivJieshu.setVisibility(View.GONE); //是否结束
        }


        // Listeners are set again on every bind so that they capture this row's item. A tap on the
        // whole card always goes to the detail screen.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //活动详情
                ShequActivityDetailActivity.lunch(mContext, itemsBean.getActivityId());
            }
        });
        vh.tv2join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activityState and activityId are captured as finals at bind time, so this branch
                // uses the state the row was bound with, not any later change.
                if ("4".equals(activityState)) { //跳活动风采页面
                    Intent intent = new Intent(mContext, ActivityFengcaiActivity.class);
                    // The extra key is the string acitivityId exactly as written, and the
                    // receiving screen has to read that same key.
                    intent.putExtra("acitivityId", activityId);
                    mContext.startActivity(intent);
                } else { //跳活动详情页面
                    ShequActivityDetailActivity.lunch(mContext, itemsBean.getActivityId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at four: 7 items give 4, 3 items give 3, and an empty list gives
        // 0.
        if (mList.size() <= 4) {
            return mList.size();

        }
        return 4;
    }

    /**
     * The list must not be null, since addAll on null throws. The items are copied in and every
     * row is rebound.
     */
    public void setData(List<ActivityItemsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Looks up each view once, when the holder is created, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private YuanJiaoImageView ivBig;
        private ImageView ivBofang, ivJieshu;
        private TextView tvYibaoming, tvShengyu, tv2join, tvActTitle;

        public ViewHolder(View view) {
            super(view);
            ivBig = view.findViewById(R.id.iv_bottom);
            ivJieshu = view.findViewById(R.id.iv_jieshu);
            ivBofang = view.findViewById(R.id.iv_bofang);
            tvYibaoming = view.findViewById(R.id.tv_yibao);
            tvShengyu = view.findViewById(R.id.tv_shengyu);
            tv2join = view.findViewById(R.id.tv2join);
            tvActTitle = view.findViewById(R.id.tv_activity_title);
        }
    }
}
