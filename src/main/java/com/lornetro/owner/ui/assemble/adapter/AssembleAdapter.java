/*
 * Binds one group-buying offer per row of a list. convert copies the name, the two prices, the end
 * time and a rounded image into the row, skipping any field that is empty. It then shows the group
 * size and, based on the group state text, sets the status view's selected state, the joined-count
 * text and the progress bar.
 */
package com.lornetro.owner.ui.assemble.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrara.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornetro.owner.ui.assemble.bean.AssembleBean;
import com.lornetro.util.ImageLoaderUtils;

import java.util.List;

public class AssembleAdapter extends BaseQuickAdapter<AssembleBean.ResponseBean.ListBean, BaseViewHolder> {

    public AssembleAdapter(List<AssembleBean.ResponseBean.ListBean> data) {
        super(R.layout.item_assemble, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AssembleBean.ResponseBean.ListBean item) {

        TextView tvOldPrice = holder.getView(R.id.tv_item_assemble_oldprice);
        ProgressBar pbAssemble = holder.getView(R.id.pb_item_assemble);
        // The flag is set on every bind, so a recycled row always shows the old price struck
        // through.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        if (!TextUtils.isEmpty(item.getGmName())) {
            holder.setText(R.id.tv_item_assemble_title, item.getGmName());
        }
        if (!TextUtils.isEmpty(item.getGbPrice())) {
            holder.setText(R.id.tv_item_assemble_price, "¥" + item.getGbPrice());
        }
        if (!TextUtils.isEmpty(item.getSalePrice())) {
            holder.setText(R.id.tv_item_assemble_oldprice, "¥" + item.getSalePrice());
        }
        // Only strings longer than 17 characters are shown, cut to their first 16 characters; a
        // 19-character time string loses its last three.
        if (!TextUtils.isEmpty(item.getEndDate()) && item.getEndDate().length() > 17) {
            holder.setText(R.id.tv_item_assemble_time, "有效时至：\n" + item.getEndDate().substring(0, 16));
        }
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            ImageLoaderUtils.displayRound(mContext, (ImageView) holder.getView(R.id.img_item_assemble), item.getImgUrl(), 5);
        }
        //+人团
        holder.setText(R.id.tv_item_assemble_all, item.getGroupCount() + "人团");
        //状态
        if (!TextUtils.isEmpty(item.getGroupState())) {
            switch (item.getGroupState()) {
                case "组团中":
                    holder.getView(R.id.tv_item_assemble).setSelected(true);
                    holder.setText(R.id.tv_item_assemble_count, item.getNumber() + "人已参团");
                    //进度条
                    pbAssemble.setMax(item.getGroupCount());
                    pbAssemble.setProgress(item.getNumber());
                    break;
                // A completed group keeps the selected look but shows a fixed text in place of the
                // joined count.
                case "已成团":
                    holder.getView(R.id.tv_item_assemble).setSelected(true);
                    holder.setText(R.id.tv_item_assemble_count, "已成团");
                    pbAssemble.setMax(item.getGroupCount());
                    pbAssemble.setProgress(item.getNumber());
                    break;
                case "已结束":
                    // An ended group is drawn unselected, with the bar still showing how many
                    // joined.
                    holder.getView(R.id.tv_item_assemble).setSelected(false);
                    holder.setText(R.id.tv_item_assemble_count, "已结束");
                    pbAssemble.setMax(item.getGroupCount());
                    pbAssemble.setProgress(item.getNumber());
                    break;
                default:
                    // For any other state only the selected flag changes; the count text and the
                    // bar keep whatever was set on them before.
                    holder.getView(R.id.tv_item_assemble).setSelected(false);//未选中
                    break;
            }
        }
    }
}
