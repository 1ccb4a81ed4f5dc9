/*
 * Binds hot goods to product tiles that show a picture, the name, the current price with an
 * enlarged currency sign, and the original price struck through. Tapping a tile opens the goods
 * detail screen. setData replaces the list, and onBindViewHolder formats both prices with one
 * shared DecimalFormat.
 */
package com.lornetro.owner.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.lornetro.model.ShoppingMallHotBean;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class YiMallHotAdapter extends RecyclerView.Adapter{


    private final LayoutInflater inflater;

    private List<ShoppingMallHotBean.Response.Goods> mList = new ArrayList<>();

    private Context mContext;

    //价格格式化
    private DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");


    public YiMallHotAdapter(Context context) {
        super();
        mContext=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.yimallshap,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShoppingMallHotBean.Response.Goods items=mList.get(position);
        ViewHolder mHolder= (ViewHolder) holder;

        // PublicFunction.getThumbnailUrl turns the picture path into a thumbnail path, which is
        // joined to a fixed base URL. The default drawable shows while loading and when loading
        // fails; with no goodsUrl, no load starts.
        if(items!=null&&!TextUtil.isEmpty(items.goodsUrl)){
            Glide.with(mContext).load("https://mall.example/app/"+ PublicFunction.getThumbnailUrl(items.goodsUrl,1)).placeholder(R.drawable.normal_display).error(R.drawable.normal_display).into(mHolder.ivYimall);
        }

        if(items!=null&&!TextUtil.isEmpty(items.goodsName)){
            mHolder.tvDes.setText(items.goodsName);
        }

        if(items!=null&&!TextUtil.isEmpty(items.goodsActualPrice)){
            // The price string must parse as a double. The pattern keeps exactly two decimals and
            // at least one integer digit, so "12.5" becomes ¥12.50 and "0.3" becomes ¥0.30.
            String moneyStr = "¥" + mDecimalFormat.format(Double.parseDouble(items.goodsActualPrice));
            SpannableString sps8 = new SpannableString(moneyStr);
            // The span covers index 0 to 1, which is only the currency sign, and enlarges it 1.2
            // times.
            sps8.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mHolder.tvPrice.setText(sps8);
        }

        if(items!=null&&!TextUtil.isEmpty(items.goodsPrice)){
            String moneyOldStr = "¥" + mDecimalFormat.format(Double.parseDouble(items.goodsPrice));
            SpannableString sps9 = new SpannableString(moneyOldStr);
            // The strikethrough covers the whole string, from the currency sign through the last
            // decimal.
            sps9.setSpan(new StrikethroughSpan(), 0, moneyOldStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mHolder.tvOldPrice.setText(sps9);
            mHolder.tvOldPrice.setVisibility(View.VISIBLE);
        }else{
            // The original-price view is hidden when no price is given, so a recycled tile does
            // not show another item's original price.
            mHolder.tvOldPrice.setVisibility(View.GONE);
        }


        mHolder.llYimallHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No detail screen opens without a network connection, and none opens without a
                // non-empty goods id.
                if (PublicFunction.netWorkNotAvailabe(mContext)) {
                    return;
                }

                if (!PublicFunction.isStringNullOrEmpty(items.goodsId)) {
                    Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                    intent.putExtra("extra_prefix", "" + items.goodsId);

                    // Concatenating with "" turns a null moduleType into "null", so the
                    // limit-buying flag is set only when moduleType equals "3".
                    if (!TextUtils.isEmpty("" + items.moduleType) && "3".equals(items.moduleType)) {
                        intent.putExtra("is_limit_buying", true);
                    }
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * Copies the argument into the adapter's own list, so it must be non-null, then redraws all
     * tiles.
     */
    public void setData(List<ShoppingMallHotBean.Response.Goods> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }




    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView ivYimall;
        private TextView tvDes;
        private TextView tvPrice;
        private TextView tvOldPrice;
        private LinearLayout llYimallHot;


        public ViewHolder(View itemView) {
            super(itemView);
            ivYimall=itemView.findViewById(R.id.iv_yimallshap);
            tvDes=itemView.findViewById(R.id.tv_yimallshap_des);
            tvPrice=itemView.findViewById(R.id.tv_yimallshap_price);
            tvOldPrice=itemView.findViewById(R.id.tv_yimallshap_oldprice);
            llYimallHot=itemView.findViewById(R.id.ll_yimallshap);
        }
    }
}
