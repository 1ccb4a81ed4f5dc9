/*
 * Binds one group-buying member per row: the avatar, the user name and the join time, each set
 * only when its value is not empty.
 */
package com.lornetro.owner.ui.assemble.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.welrara.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornetro.owner.ui.assemble.bean.AssemblePersonBean;
import com.lornetro.util.ImageLoaderUtils;

import java.util.List;

public class AssemblePersonAdapter extends BaseQuickAdapter<AssemblePersonBean.ResponseBean.BuyerListBean, BaseViewHolder> {

    public AssemblePersonAdapter(List<AssemblePersonBean.ResponseBean.BuyerListBean> data) {
        super(R.layout.item_assemble_person, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AssemblePersonBean.ResponseBean.BuyerListBean item) {

        if (!TextUtils.isEmpty(item.getHeadimgUrl()))
            ImageLoaderUtils.displayHeadRound(mContext, (ImageView) holder.getView(R.id.civ_item_assemble_person), item.getHeadimgUrl());
        if (!TextUtils.isEmpty(item.getUserName()))
            holder.setText(R.id.tv_item_assemble_person, item.getUserName());
        // Strings of 18 or more characters are cut to characters 5 to 15, so the first five
        // characters are dropped and 11 are shown.
        if (!TextUtils.isEmpty(item.getOrderTime()) && item.getOrderTime().length() > 17)
            holder.setText(R.id.tv_item_assemble_person_time, "参团时间\n" + item.getOrderTime().substring(5, 16));
    }
}
