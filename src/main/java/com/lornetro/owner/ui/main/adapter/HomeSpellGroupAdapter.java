/*
 * RecyclerView adapter for group-buy items on the home page. Each row shows the goods name, the
 * group price, the struck-through sale price, a join-count line and a rounded image. Tapping a row
 * opens AssembleDetailsActivity with the group and goods ids. setData replaces the list, and at
 * most ten rows are shown.
 */
package com.lornetro.owner.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.assemble.AssembleDetailsActivity;
import com.lornetro.owner.ui.main.bean.HomeSpellGroupNetBean;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.weight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeSpellGroupAdapter extends RecyclerView.Adapter {

    private List<HomeSpellGroupNetBean.ResponseBean.ListBean> mList = new ArrayList<>();

    private Context mContext;
    private final LayoutInflater inflater;

    public HomeSpellGroupAdapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is passed to the holder but not read there.
        View view = inflater.inflate(R.layout.home_spell_group_item , parent , false);
        return new ViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final HomeSpellGroupNetBean.ResponseBean.ListBean bean = mList.get(position);

        // A null element leaves a recycled row with its earlier content and its earlier click
        // listener.
        if (null == bean){
            return;
        }

        viewHolder.tvDes.setText(bean.getGmName());
        viewHolder.tvPrice.setText("¥" + bean.getGbPrice());

        // For example, a sale price of 99 becomes "¥99", and the strikethrough covers all three
        // characters.
        String resultoldPrice = "¥" + bean.getSalePrice();
        SpannableString sp = new SpannableString(resultoldPrice);
        //中划线
        sp.setSpan(new StrikethroughSpan(), 0,resultoldPrice.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.tvOldPrice.setText(sp);


        // Number and group count are joined by a slash, and the state text follows with no
        // separator: 3, 5 and state text S give "3/5S".
        viewHolder.tv_spell_num.setText(bean.getNumber() + "/" + bean.getGroupCount() + bean.getGroupState());

        ImageLoaderUtils.displayRound(mContext,viewHolder.iv , bean.getImgUrl() , 0);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssembleDetailsActivity.class);
                // Both ids are sent as strings built by concatenation.
                intent.putExtra("assembleGbId", "" + bean.getGbId());
                intent.putExtra("goodsId", "" + bean.getGmId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at ten, so 12 entries show only the first 10.
        if (mList.size() <= 10){
            return mList.size();
        }

        return 10;
    }

    /**
     * Clears and refills the owned list; a null argument throws from addAll after the clear.
     */
    public void setData(List<HomeSpellGroupNetBean.ResponseBean.ListBean> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView iv;
        private TextView tvDes;
        private TextView tvPrice;
        private TextView tvOldPrice;
        private TextView tv_spell_num;

        public ViewHolder(View itemView , int viewtype) {
            super(itemView);

            iv  = (RoundImageView) itemView.findViewById(R.id.iv);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tv_spell_num = (TextView) itemView.findViewById(R.id.tv_spell_num);
        }
    }
}
