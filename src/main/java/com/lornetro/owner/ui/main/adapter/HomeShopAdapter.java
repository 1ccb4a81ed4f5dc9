/*
 * RecyclerView adapter for a home-page row that holds either recommended goods or local-life
 * service products in one Object list. getItemViewType picks the layout from each entry's runtime
 * class, and onCreateViewHolder inflates the matching layout. onBindViewHolder sends each row to
 * one of two binders, which prefix prices with a currency sign, strike through the original price
 * and open the matching detail screen on tap. setData and setProduct each replace the whole list,
 * so it holds one kind at a time, and at most the first ten entries are shown.
 */
package com.lornetro.owner.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.model.LocalLifeListBean;
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeShopAdapter extends RecyclerView.Adapter {

    /**
     * View-type constants returned by getItemViewType for the two element classes; the switches in
     * this file rely on them being different.
     */
    public static final int SERVICETYPE = 0x101;
    public static final int GOODSTYPE = 0x100;
    


    /**
     * Holds elements of either bean class; each position's type is recovered with instanceof.
     */
    private List<Object> mList = new ArrayList<>();

    private Context mContext;
    private final LayoutInflater inflater;


    public HomeShopAdapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.get(position) instanceof HomeGoodsRecommend.Response.Goods){
            return GOODSTYPE;
        }else if (mList.get(position) instanceof LocalLifeListBean.Data.Products){
            return SERVICETYPE;
        }
        // Only the two bean classes are expected; for any other class the default type is returned
        // and onCreateViewHolder inflates no layout for it.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case HomeShopAdapter.SERVICETYPE:
                view = inflater.inflate(R.layout.home_service_shop_item , parent , false);
                break;
            case HomeShopAdapter.GOODSTYPE:
                view = inflater.inflate(R.layout.home_shop_item , parent , false);
                break;
        }
        // viewType goes to the holder, whose field lookup accepts either layout because both share
        // the same view ids.
        return new ViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Object o = mList.get(position);
        // Computed again from the element rather than read from the holder; both values come from
        // getItemViewType, so they agree.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case HomeShopAdapter.SERVICETYPE:
                setServiceTypeData(viewHolder,o);
                break;
            case HomeShopAdapter.GOODSTYPE:
                setGoodsTypeData(viewHolder,o);
                break;
        }


    }

    private void setServiceTypeData(ViewHolder viewHolder,Object o) {
        final LocalLifeListBean.Data.Products product = (LocalLifeListBean.Data.Products) o;
        ImageLoaderUtils.displayRound(mContext,viewHolder.iv , product.getImgPath() , 0);
        // Concatenating with an empty string turns both prices into text, so these strings are
        // never empty when they reach the checks below.
        String oldPrice = product.getOrgPrice() + "";
        String price = product.getPrice() + "";
        String descri = product.getName();

        if (!TextUtils.isEmpty(oldPrice)){
            String resultoldPrice = "￥" + oldPrice;
            // The strikethrough spans the whole string including the currency sign; for example
            // "￥59.9" is struck over all five characters.
            SpannableString sp = new SpannableString(resultoldPrice);
            //中划线
            sp.setSpan(new StrikethroughSpan(), 0,resultoldPrice.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.tvOldPrice.setText(sp);
        }else {
            viewHolder.tvOldPrice.setText("");
        }
        if (!TextUtils.isEmpty(price)){
            price = "￥" + price;
            viewHolder.tvPrice.setText(price);
        }else {
            viewHolder.tvPrice.setText("");
        }
        // With an empty name the description view is left untouched and keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(descri)) {
            viewHolder.tvDes.setText(descri);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LocalLifeProductDetailActivity.class);
                // The product id is passed as a string extra.
                intent.putExtra("LocalLifeProductDetailId", "" + product.getProductID());
                mContext.startActivity(intent);
            }
        });
    }

    private void setGoodsTypeData(ViewHolder viewHolder,Object o) {
        final HomeGoodsRecommend.Response.Goods goods = (HomeGoodsRecommend.Response.Goods) o;
        ImageLoaderUtils.displayRound(mContext,viewHolder.iv , goods.goodsUrl , 0);
        // Goods prices arrive as strings, so a null or empty marketPrice leaves the old-price view
        // blank.
        String oldPrice = goods.marketPrice;
        String price = goods.salePrice;
        String descri = goods.goodsName;

        if (!TextUtils.isEmpty(oldPrice)){
            String resultoldPrice = "￥" + oldPrice;
            SpannableString sp = new SpannableString(resultoldPrice);
            //中划线
            sp.setSpan(new StrikethroughSpan(), 0,resultoldPrice.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.tvOldPrice.setText(sp);
        }else {
            viewHolder.tvOldPrice.setText("");
        }
        if (!TextUtils.isEmpty(price)){
            price = "￥" + price;
            viewHolder.tvPrice.setText(price);
        }else {
            viewHolder.tvPrice.setText("");
        }
        if (!TextUtils.isEmpty(descri)) {
            viewHolder.tvDes.setText(descri);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens the goods page only when goodsId turned into text is non-empty.
                if (!PublicFunction.isStringNullOrEmpty("" + goods.goodsId)) {
                    Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                    intent.putExtra("extra_prefix", "" + goods.goodsId);
                    // A moduleType of "3" adds the is_limit_buying flag; any other value leaves
                    // that extra unset.
                    if (!TextUtils.isEmpty("" + goods.moduleType) && "3".equals(goods.moduleType)){
                        intent.putExtra("is_limit_buying",true);
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at ten: 4 entries show 4 rows, 15 show only the first 10.
        if (mList.size() <= 10){
            return mList.size();
        }

        return 10;
    }

    /**
     * After this call every element is a goods bean and binds as GOODSTYPE.
     */
    public void setData(List<HomeGoodsRecommend.Response.Goods> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * After this call every element is a service product and binds as SERVICETYPE.
     */
    public void setProduct(List<LocalLifeListBean.Data.Products> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView iv;
        private TextView tvDes;
        private TextView tvPrice;
        private TextView tvOldPrice;

        public ViewHolder(View itemView , int viewtype) {
            super(itemView);

            // Both view types look up the same ids, so any other viewType leaves every field null.
            switch (viewtype) {
                case HomeShopAdapter.SERVICETYPE:
                case HomeShopAdapter.GOODSTYPE:
                    iv  = (RoundImageView) itemView.findViewById(R.id.iv);
                    tvDes = (TextView) itemView.findViewById(R.id.tv_des);
                    tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                    tvOldPrice = (TextView) itemView.findViewById(R.id.tv_oldprice);
                    break;
            }
        }
    }
}
