/*
 * Binds recommended goods to the same tile layout as the hot list: a rounded picture, the name
 * with an optional member badge, the sale price, and the market price struck through. Tapping a
 * tile opens the goods detail screen. YiMallHomeAdapter creates one of these adapters for each
 * goods row and fills it through setData.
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
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class YiMallShapAdapter extends RecyclerView.Adapter{


    private final LayoutInflater inflater;

    private List<HomeGoodsRecommend.Response.Goods> mList = new ArrayList<>();

    private Context mContext;

    //价格格式化
    private DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");


    public YiMallShapAdapter(Context context) {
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
        final HomeGoodsRecommend.Response.Goods items=mList.get(position);
        ViewHolder mHolder= (ViewHolder) holder;

        if(items!=null&&!TextUtil.isEmpty(items.goodsUrl)){
            // The raw goodsUrl is passed to ImageLoaderUtils.displayRound without building a
            // thumbnail path. When there is no URL, nothing is loaded.
            ImageLoaderUtils.displayRound((mContext),mHolder.ivYimall, items.goodsUrl,4);
        }

        // The name is cleared first because it is only set when memberType is present. With an
        // empty memberType, the tile shows no name at all.
        mHolder.tvDes.setText("");
        if(items!=null&&!TextUtil.isEmpty(items.memberType)){
            // A memberType of "1" puts a two-character label plus two spaces before the name. It
            // passes that text, the range 0 to 2 covering just the label, and a badge drawable to
            // PublicFunction.formatStringOfAddImage. Any other non-empty memberType shows the
            // plain name.
            if("1".equals(items.memberType)){
                if(items!=null&&!TextUtil.isEmpty(items.goodsName)){
                    SpannableString spanHtml = PublicFunction
                            .formatStringOfAddImage(
                                    "会员  " + items.goodsName,
                                    0, 2,
                                    mContext.getResources().getDrawable(
                                            R.drawable.shape_vip_bg_selector));
                    mHolder.tvDes.setText(spanHtml);
                }
            }else{
                if(items!=null&&!TextUtil.isEmpty(items.goodsName)){
                    mHolder.tvDes.setText(items.goodsName);
                }
            }
        }

        if(items!=null&&!TextUtil.isEmpty(items.salePrice)){
            // salePrice must parse as a double. It is formatted to two decimals, so "99" becomes
            // ¥99.00, and only the leading currency sign is enlarged 1.2 times.
            String moneyStr = "¥" + mDecimalFormat.format(Double.parseDouble(items.salePrice));
            SpannableString sps8 = new SpannableString(moneyStr);
            sps8.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mHolder.tvPrice.setText(sps8);
        }

        // marketPrice is shown struck through in full, and the view is hidden when the value is
        // empty so the tile shows a single price.
        if(items!=null&&!TextUtil.isEmpty(items.marketPrice)){
            String moneyOldStr = "¥" + mDecimalFormat.format(Double.parseDouble(items.marketPrice));
            SpannableString sps9 = new SpannableString(moneyOldStr);
            sps9.setSpan(new StrikethroughSpan(), 0, moneyOldStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mHolder.tvOldPrice.setText(sps9);
            mHolder.tvOldPrice.setVisibility(View.VISIBLE);
        }else{
            mHolder.tvOldPrice.setVisibility(View.GONE);
        }


        mHolder.llYimall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                // The goods id is sent as a string under extra_prefix, and a moduleType of "3"
                // also sets the limit-buying flag.
                intent.putExtra("extra_prefix", "" + items.goodsId);

                if (!TextUtils.isEmpty(items.moduleType) && "3".equals( items.moduleType)) {
                    intent.putExtra("is_limit_buying", true);
                }
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * Replaces the list with a copy of the argument, which must be non-null, then redraws the row.
     */
    public void setData(List<HomeGoodsRecommend.Response.Goods> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }




    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView ivYimall;
        private TextView tvDes;
        private TextView tvPrice;
        private TextView tvOldPrice;
        private LinearLayout llYimall;


        public ViewHolder(View itemView) {
            super(itemView);
            ivYimall=itemView.findViewById(R.id.iv_yimallshap);
            tvDes=itemView.findViewById(R.id.tv_yimallshap_des);
            tvPrice=itemView.findViewById(R.id.tv_yimallshap_price);
            tvOldPrice=itemView.findViewById(R.id.tv_yimallshap_oldprice);
            llYimall=itemView.findViewById(R.id.ll_yimallshap);
        }
    }
}
