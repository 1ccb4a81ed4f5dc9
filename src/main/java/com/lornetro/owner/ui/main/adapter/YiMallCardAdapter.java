/*
 * Shows up to four rounded card images from a slide list. Tapping a card records it as recently
 * used and opens the mall category list for that card's category id. setData replaces the backing
 * list and refreshes the view, and onBindViewHolder reads the item at a position and sets its
 * image and click handler.
 */
package com.lornetro.owner.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrara.community.R;
import com.lornetro.model.HomeListSlide;
import com.lornetro.owner.ui.homepage.classificationInfo.RecentlyUsedUtil;
import com.lornetro.owner.ui.shoppingmall.ShopMallCategoryListActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class YiMallCardAdapter extends RecyclerView.Adapter{

    private final LayoutInflater inflater;

    private List<HomeListSlide.Response.Items> mList = new ArrayList<>();

    private Context mContext;
    public YiMallCardAdapter(Context context) {
        super();
        mContext=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=inflater.inflate(R.layout.yimallcard,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeListSlide.Response.Items items=mList.get(position);
        ViewHolder mHolder= (ViewHolder) holder;

        // When there is no image URL the picture is cleared, so a recycled holder does not keep
        // the previous card's image.
        if(items!=null&&!TextUtil.isEmpty(items.imgUrl2)){
            ImageLoaderUtils.displayRound(mContext,mHolder.ivCard,items.imgUrl2,4);
        }else{
            mHolder.ivCard.setImageDrawable(null);
        }

        mHolder.ivCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener captures the item, so each tap reports the card that was bound at
                // that moment. skuCategoryIds becomes a string by concatenation, and the same
                // value is sent as category_id below.
                RecentlyUsedUtil.saveRecentlyUsedInfo(items.slideName,"3",items.imgUrl,null,items.skuCategoryIds+"","40");

                Intent intent = new Intent(mContext, ShopMallCategoryListActivity.class);
                intent.putExtra("module_type","40");
                intent.putExtra("category_id", items.skuCategoryIds+"");
                intent.putExtra("slidename", items.slideName);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is capped at four: a list of 6 shows 4 cards, a list of 3 shows 3, and an
        // empty list shows nothing.
        return mList.size()<=4?mList.size():4;
    }



    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not appear until setData is called again. The argument must be non-null, because addAll
     * rejects null.
     */
    public void setData(List<HomeListSlide.Response.Items> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }




    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView ivCard;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCard=itemView.findViewById(R.id.iv_yimallcard);
        }
    }
}
