/*
 * Lists service products from a search. Each row shows an image, a name, a description and a price
 * formatted to two decimals. Two parts of a row respond to taps: the whole row opens the product
 * detail screen, and the order button opens LaKaLaConfirmOrderActivity when the pay type is 4, or
 * LocalLifeAppointmentActivity with the product's data otherwise. Both handlers check the network
 * first and show a toast instead when it is unavailable. setData replaces the list, addData
 * appends to its end, and cleanData empties it; each one redraws the list.
 */
package com.lornetro.owner.ui.shoppingmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.model.LocalLifeListBean;
import com.lornetro.owner.ui.bhservice.LocalLifeAppointmentActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.owner.ui.homepage.LaKaLaConfirmOrderActivity;
import com.lornetro.util.GlideLoadImageUtil;
import com.lornetro.util.PublicFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class YiServiceSearchAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private final LayoutInflater inflater;
    private List<LocalLifeListBean.Data.Products> mList = new ArrayList<>();
    /**
     * Created lazily on the first bind and then reused for every row.
     */
    private DecimalFormat mDecimalFormat;

    public YiServiceSearchAdapter(Context ctx) {
        mContext = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.yi_service_search_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mDecimalFormat == null) {
            // "0.00" at the end forces exactly two decimal places and at least one integer digit,
            // so 12 shows as "12.00" and 0.5 as "0.50".
            mDecimalFormat = new DecimalFormat("######0.00");
        }
        MyViewHolder myHolder = (MyViewHolder) holder;
        LocalLifeListBean.Data.Products products = mList.get(position);
        // Only a selling-price method of "1" shows the bare price. Any other value, including
        // null, goes to the else branch and adds the 起 suffix after the price.
        if ("1".equals(products.getSellingPriceMethod())) {
            myHolder.tvServicePrice.setText("¥" + mDecimalFormat.format(products.getPrice()));
        } else {
            myHolder.tvServicePrice.setText("¥" + mDecimalFormat.format(products.getPrice()) + "起");
        }
        myHolder.tvServiceName.setText(products.getName());
        myHolder.tvServiceDescription.setText(products.getDescription());
        GlideLoadImageUtil.loadImage(mContext, products.getImgPath(), myHolder.ivImag, R.drawable.normal_display);
        // Both listeners capture this row's products object and are re-set on every bind, so a
        // recycled view always acts on the product it currently shows.
        myHolder.btnServiceGoOrfder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the network is unavailable, the handler only shows the toast and returns,
                // and no screen is opened.
                if (!PublicFunction.isNetworkAvailable(mContext)) {
                    ToastUtil.show(mContext, mContext.getString(R.string.network_is_anavailable));
                    return;
                }
                // Pay type 4 passes only the product id. Every other type passes the id, price,
                // price method, dealer id and name. The price goes through string concatenation,
                // not mDecimalFormat, so the extra holds the raw value rather than the two-decimal
                // text shown in the row.
                if (products.getProPayType() == 4) {
                    Intent intent = new Intent(mContext, LaKaLaConfirmOrderActivity.class);
                    intent.putExtra("LaKaLa_ProductId", "" + products.getProductID());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LocalLifeAppointmentActivity.class);
                    intent.putExtra("Local_Life_ProductId", "" + products.getProductID());
                    intent.putExtra("Local_Life_Price", "" + products.getPrice());
                    intent.putExtra("Local_Life_PriceMethod", products.getSellingPriceMethod());
                    intent.putExtra("Local_Life_DealerId", "" + products.getDealerId());
                    intent.putExtra("Local_Life_ProductName", products.getName());
                    mContext.startActivity(intent);
                }

            }
        });
        // A tap anywhere on the row outside the button opens the detail screen and passes only the
        // product id.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PublicFunction.isNetworkAvailable(mContext)) {
                    ToastUtil.show(mContext, mContext.getString(R.string.network_is_anavailable));
                    return;
                }
                Intent intent = new Intent(mContext, LocalLifeProductDetailActivity.class);
                intent.putExtra("LocalLifeProductDetailId", "" + products.getProductID());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImag;
        private TextView tvServiceName;
        private TextView tvServicePrice;
        private TextView tvServiceDescription;
        private Button btnServiceGoOrfder;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImag = itemView.findViewById(R.id.iv_yi_service_search_item_icon);
            tvServiceName = itemView.findViewById(R.id.tv_yi_service_search_item_name);
            tvServicePrice = itemView.findViewById(R.id.tv_yi_service_search_item_price);
            tvServiceDescription = itemView.findViewById(R.id.tv_yi_service_search_item_description);
            btnServiceGoOrfder = itemView.findViewById(R.id.bt_yi_service_search_go_order);
        }
    }

    /**
     * Replaces the contents with the new results.
     */
    public void setData(List<LocalLifeListBean.Data.Products> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows without clearing them, then rebinds the whole list.
     */
    public void addData(List<LocalLifeListBean.Data.Products> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list so the view shows no rows.
     */
    public void cleanData() {
        mList.clear();
        notifyDataSetChanged();
    }
}
