/*
 * Lists up to six neighbourhood trade posts in one of two modes chosen through setData. Type 1
 * renders a priced second-hand item with an interest line and opens TiaoZaoDetailActivity. Any
 * other type renders an exchange item that shows only the interest count and opens
 * YiwuhuanwuDetailActivity. Both modes use one row layout and differ only in which text views are
 * visible and which detail screen the row launches.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean;
import com.lornetro.owner.ui.yiShare.yiactivity.TiaoZaoDetailActivity;
import com.lornetro.owner.ui.yiShare.yiactivity.YiwuhuanwuDetailActivity;
import com.lornetro.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class LinliChangeItemAdapter extends RecyclerView.Adapter {
    private List<ListMapSecondBean> mList = new ArrayList<>();
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * A single mode applies to every row. Only setData sets it, and its default of 0 selects the
     * exchange branch.
     */
    private int mType;

    public LinliChangeItemAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.linli_nomal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final ListMapSecondBean tradingBean = mList.get(position);
        // The mode is adapter-wide, so all rows switch branch together when setData passes a new
        // type.
        if (mType == 1) { //跳蚤
            // Only the first entry of listFile is shown, appended to the fixed base path. A null
            // or empty list loads no image and clears the view.
            if (tradingBean.getListFile() != null && tradingBean.getListFile().size() > 0) {
                ImageLoaderUtils.displayRound(mContext, vh.iv_nomal_pic, "https://wx.example/yjqapp/" + tradingBean.getListFile().get(0), 5);
            } else {
                vh.iv_nomal_pic.setImageDrawable(null);
            }

            vh.tv_neworold.setText(tradingBean.getDegree());
            vh.tv_nomal_des.setText(tradingBean.getTitle());

            TextView tv_price = vh.tv_price;
            TextView tv_apply = vh.tv_apply;
            // Both branches set the visibility of the price, apply and intent views, so a recycled
            // row never keeps the other mode's layout.
            tv_price.setVisibility(View.VISIBLE);
            tv_apply.setVisibility(View.GONE);

            // The price is appended after the currency sign as returned, e.g. a price of 35 shows
            // as ￥35.
            tv_price.setText("￥" + tradingBean.getPrice());

            //人有意向
            vh.tv_intent.setVisibility(View.VISIBLE);
            vh.tv_intent.setText(tradingBean.getIntent_num() + "人有意向");

            // The listener is replaced on each bind and captures this row's bean, passing its StId
            // to the flea-market detail screen.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TiaoZaoDetailActivity.action2(mContext, tradingBean.getStId());

                }
            });

        } else { //以物换物
            // Uses the same first-file image rule as the type-1 branch.
            if (tradingBean.getListFile() != null && tradingBean.getListFile().size() > 0) {
                ImageLoaderUtils.displayRound(mContext, vh.iv_nomal_pic, "https://wx.example/yjqapp/" + tradingBean.getListFile().get(0), 5);
            } else {
                vh.iv_nomal_pic.setImageDrawable(null);
            }
            vh.tv_neworold.setText(tradingBean.getDegree());
            vh.tv_nomal_des.setText(tradingBean.getTitle());

            TextView tv_price = vh.tv_price;
            TextView tv_apply = vh.tv_apply;
            tv_price.setVisibility(View.GONE);
            tv_apply.setVisibility(View.VISIBLE);
            // Here the interest count goes into the apply view, e.g. 3 shows as 有意向:3人, and the
            // separate intent line is hidden.
            tv_apply.setText("有意向:" + tradingBean.getIntent_num() + "人");
            vh.tv_intent.setVisibility(View.GONE);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YiwuhuanwuDetailActivity.action2(mContext, tradingBean.getStId());

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Caps the rows at six. Longer lists are cut after the sixth item, keeping list order.
        if (mList.size() <= 6) {
            return mList.size();

        }
        return 6;
    }

    /**
     * The type is stored before notifyDataSetChanged so that every rebound row reads the new mode.
     * The list must not be null.
     */
    public void setData(int type, List<ListMapSecondBean> list) {
        mList.clear();
        mList.addAll(list);
        mType = type;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView iv_nomal_pic, iv_change_head;
        private TextView tv_neworold, tv_nomal_des, tv_price, tv_apply, tv_intent, tv_usename, tv_credibility;

        public ViewHolder(View view) {
            super(view);
            iv_nomal_pic = (ImageView) view.findViewById(R.id.iv_nomal_pic);
            iv_change_head = (ImageView) view.findViewById(R.id.iv_change_head);

            tv_neworold = (TextView) view.findViewById(R.id.tv_neworold);
            tv_nomal_des = (TextView) view.findViewById(R.id.tv_nomal_des);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_apply = (TextView) view.findViewById(R.id.tv_apply);

            tv_intent = (TextView) view.findViewById(R.id.tv_intent);
            tv_usename = (TextView) view.findViewById(R.id.tv_usename);
            tv_credibility = (TextView) view.findViewById(R.id.tv_credibility);

        }
    }
}
