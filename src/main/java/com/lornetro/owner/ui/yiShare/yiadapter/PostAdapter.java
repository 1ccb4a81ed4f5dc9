/*
 * Shows a list of mixed objects in a RecyclerView where only product entries get a real layout:
 * each product row shows a rounded image, its name, its price and a fixed booking label. Tapping a
 * product row opens the local-life product detail screen with the product id as a string extra.
 * setData replaces the whole list, and getItemViewType decides the view type, which then drives
 * holder creation, binding and the grid span size.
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
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.owner.ui.yiShare.yibean.PostSuccessBean;
import com.lornetro.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private final LayoutInflater inflater;

    /**
     * View-type codes; getItemViewType only ever returns TYPEONE or 0, the other three appear only
     * in the span lookup.
     */
    public static final int TYPEONE = 0x100;
    public static final int TYPETWO = 0x101;
    public static final int TYPETHREE = 0x102;
    public static final int TYPEFOUR = 0x103;

    /**
     * Holds whatever objects setData received; an index in this list is the adapter position.
     */
    private List<Object> mList = new ArrayList<>();

    public PostAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        // Product entries map to TYPEONE; anything else, including a null entry, maps to 0, which
        // matches none of the named types.
        Object item = mList.get(position);
        if(item instanceof PostSuccessBean.Data.ProductList){
            return TYPEONE;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPEONE:
                itemView = inflater.inflate(R.layout.post_item_image, parent, false);
                break;
            default:
                // Non-product entries get an empty View, so they take a slot in the list but show
                // nothing.
                itemView = new View(parent.getContext());
                break;
        }
        // The view type is passed so the holder looks up the product views only when the product
        // layout was inflated.
        return new PostAdapter.ViewHolder(itemView,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Object item = mList.get(position);
        final PostAdapter.ViewHolder viewHolder = (PostAdapter.ViewHolder) holder;
        int type = getItemViewType(position);

        // Set on every bind, replacing the listener left by an earlier position on a recycled
        // holder, so a tap uses the item bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entry, or one that is not a product, makes the click do nothing.
                if(!(item instanceof PostSuccessBean.Data.ProductList)){
                    return;
                }
                PostSuccessBean.Data.ProductList productList = (PostSuccessBean.Data.ProductList) item;
                Intent intent = new Intent(mContext, LocalLifeProductDetailActivity.class);
                // The id becomes a string by concatenation, so the detail screen receives "42" for
                // id 42.
                intent.putExtra("LocalLifeProductDetailId",""+productList.getId());
                mContext.startActivity(intent);

            }
        });

        // Only products are bound; the empty View of other entries needs no data.
        switch (type) {
            case TYPEONE:
                setTypeOne(viewHolder, (PostSuccessBean.Data.ProductList) item);
                break;
        }
    }



    private void setTypeOne(ViewHolder holder, PostSuccessBean.Data.ProductList productList) {

        ImageLoaderUtils.displayRound(mContext,holder.iv_image,productList.getImagePath());
        // Every product shows the same booking label.
        holder.yuyue_des.setText("立即预约");
        holder.des_des.setText(productList.getName());
        // The price is turned into text by concatenation, so 9.9 shows as "9.9".
        holder.count_des.setText(""+productList.getPrice());
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until setData runs again; an empty list clears the view.
     */
    public void setData(List<Object> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span sizes are set only if the RecyclerView already has a GridLayoutManager when the
        // adapter is attached; a layout manager set afterwards gets no lookup.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPEONE:
                            return 1;
                        case TYPETWO:
                            return 1;
                        case TYPETHREE:
                            return 1;
                        case TYPEFOUR:
                            return 1;
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * Holds the four product views; for any other view type they stay null and the bind code never
     * reads them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView yuyue_des;
        private TextView des_des;
        private TextView count_des;
        private ImageView iv_image;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {
                case TYPEONE:

                    yuyue_des = itemView.findViewById(R.id.yuyue);
                    des_des = itemView.findViewById(R.id.post_item_dec);
                    count_des = itemView.findViewById(R.id.count);
                    iv_image = itemView.findViewById(R.id.image_item);
                    break;


            }
        }
    }
}
