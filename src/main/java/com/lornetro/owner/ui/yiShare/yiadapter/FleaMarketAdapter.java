/*
 * Lays out a flea-market listing as a RecyclerView of mixed rows chosen by element class. A
 * FleaMarketTypeOneBean becomes the text block. A FleaMarketTypeTwoBean becomes either a
 * full-width image or a one-column image tile, depending on its image type. Any other element gets
 * the last type and is bound as a FleaMarketTypeThreeBean user row. Tapping any row opens
 * TiaoZaoDetailActivity. Under a GridLayoutManager, every row spans the full width except the
 * image tiles.
 */
package com.lornetro.owner.ui.yiShare.yiadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.yiactivity.TiaoZaoDetailActivity;
import com.lornetro.owner.ui.yiShare.yibean.FleaMarketTypeOneBean;
import com.lornetro.owner.ui.yiShare.yibean.FleaMarketTypeThreeBean;
import com.lornetro.owner.ui.yiShare.yibean.FleaMarketTypeTwoBean;
import com.lornetro.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class FleaMarketAdapter extends RecyclerView.Adapter {

    /**
     * There are four view types but only three bean classes: TYPETWO and TYPETHREE both come from
     * FleaMarketTypeTwoBean.
     */
    public static final int TYPEONE = 256;
    public static final int TYPETWO = 257;
    public static final int TYPETHREE = 258;
    public static final int TYPEFOUR = 259;

    private List<Object> mList = new ArrayList<>();

    private Context mContext;
    private final LayoutInflater inflater;

    public FleaMarketAdapter(Context context, List<Object> mList){
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = mList.get(position);
        if (obj instanceof FleaMarketTypeOneBean){
            return TYPEONE;
        } else if (obj instanceof FleaMarketTypeTwoBean){
            // An image type of 1 gives the full-width TYPETWO. Any other value, for example 0 or
            // 2, gives the one-column TYPETHREE tile.
            if(((FleaMarketTypeTwoBean) obj).getImageType()==1){
                return TYPETWO;
            }else {
                return TYPETHREE;
            }
        }else {
            // Every other object, null included, lands here and is later cast to
            // FleaMarketTypeThreeBean in onBindViewHolder.
            return TYPEFOUR;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPEONE:
                view = inflater.inflate(R.layout.fleamarket_item_type1, parent, false);
                break;
            case TYPETWO:
                view = inflater.inflate(R.layout.yiwuhuanwu_item_type2, parent, false);
                break;
            case TYPETHREE:
                view = inflater.inflate(R.layout.image, parent, false);
                break;
            case TYPEFOUR:
                view = inflater.inflate(R.layout.yiwuhuanwu_item_type4, parent, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       Object obj = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        int viewType = getItemViewType(position);
        ((ViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mContext.startActivity(new Intent(mContext, TiaoZaoDetailActivity.class));
            }
        });

        switch (viewType) {
            case TYPEONE:
                setTypeOne(viewHolder, (FleaMarketTypeOneBean) obj);
                break;
            case TYPETWO:
                // Both image types bind from the same FleaMarketTypeTwoBean class and differ only
                // in the ImageView they fill.
                setTypeTwo(viewHolder, (FleaMarketTypeTwoBean) obj);
                break;
            case TYPETHREE:
                setTypeThree(viewHolder, (FleaMarketTypeTwoBean) obj);
                break;
            case TYPEFOUR:
                setTypeFour(viewHolder, (FleaMarketTypeThreeBean) obj);
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are grouped by the row type that uses them. Fields belonging to other types
         * stay null in a given holder.
         */
        private TextView tv_neworold,tv_des,bargin,tv_credibility;//type1, tv_credibility: type4
        private ImageView iv_big_img,iv_image;//type2 type3
        private ImageView iv_head;//type4
        private TextView tv_usename,tv_endtime;//type4

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPEONE:
                    tv_neworold = itemView.findViewById(R.id.tv_neworold);
                    tv_des = itemView.findViewById(R.id.tv_des);
                    bargin = itemView.findViewById(R.id.bargin);
                case TYPETWO:
                    iv_big_img = itemView.findViewById(R.id.iv_big_img);
                    break;
                case TYPETHREE:
                    iv_image = itemView.findViewById(R.id.iv_image);
                    break;
                case TYPEFOUR:
                    iv_head = itemView.findViewById(R.id.iv_head);
                    tv_usename = itemView.findViewById(R.id.tv_usename);
                    tv_credibility = itemView.findViewById(R.id.tv_credibility);
                    tv_endtime = itemView.findViewById(R.id.tv_endtime);
                    break;
            }
        }
    }

    private void setTypeOne(ViewHolder viewHolder, FleaMarketTypeOneBean obj) {
        viewHolder.tv_neworold.setText(obj.getNewOrOld());
        viewHolder.tv_des.setText(obj.getDes());
        // The count is compared with a boxed 0. Zero shows the non-negotiable label; any other
        // value shows the negotiable label.
        if(obj.getCount().equals(0)){
            viewHolder.bargin.setText("不议价");
        }else {
            viewHolder.bargin.setText("议价");
        }
    }

    private void setTypeTwo(ViewHolder viewHolder, FleaMarketTypeTwoBean obj) {
        // Both image rows load the path with a corner radius of 5, into iv_big_img here and
        // iv_image for tiles.
        ImageLoaderUtils.displayRound(mContext,viewHolder.iv_big_img,obj.getImgPath(),5);
    }

    private void setTypeThree(ViewHolder viewHolder, FleaMarketTypeTwoBean obj) {
        ImageLoaderUtils.displayRound(mContext,viewHolder.iv_image,obj.getImgPath(),5);

    }

    private void setTypeFour(ViewHolder viewHolder, FleaMarketTypeThreeBean obj) {
        // The avatar is drawn as a circle, and the name and end time are written as text.
        ImageLoaderUtils.displayCircle(mContext,viewHolder.iv_head,obj.getHeadUrl());
        viewHolder.tv_usename.setText(obj.getName());
        viewHolder.tv_endtime.setText(obj.getEndTime());
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager  gridLayoutManager = (GridLayoutManager) manager;
            // Full-width rows ask the manager for its span count, so they fill a line for any
            // column count. With 3 spans, three TYPETHREE tiles share one line, while each
            // TYPEONE, TYPETWO or TYPEFOUR row takes all 3 spans.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    switch (viewType) {
                        case TYPEONE:
                        case TYPETWO:
                        case TYPEFOUR:
                            return gridLayoutManager.getSpanCount();
                        case TYPETHREE:
                            return 1;
                    }
                    // Reached only for a type outside the four constants, and getItemViewType
                    // never returns one.
                    return 0;
                }
            });
        }
    }
}
