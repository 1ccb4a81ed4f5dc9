/*
 * Feeds a RecyclerView of orders built from OrderListBean entries. The constructor copies the
 * given entries into the adapter's own list, so later changes must go through getOrderLists
 * followed by a notify call. Each row shows fixed seller and status labels, the product count, the
 * paid amount to two decimals and one cart image. Tapping a row opens BinGuoOrderDetailActivity
 * with that order's orderInfoId as the "binguo_order_id" extra, which is the key that activity
 * reads in onCreate.
 */
package com.lornetro.owner.ui.binguo;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.binguo.bean.OrderListBean;
import com.lornetro.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BinGuoOrderListRecycleViewAdapte extends RecyclerView.Adapter<BinGuoOrderListRecycleViewAdapte.ViewHolder> {

    /**
     * The adapter owns this list. getItemCount and onBindViewHolder both read it, so any change
     * must be followed by a notify call to keep the rows in step.
     */
    private List<OrderListBean.Data.OrderInfoList> orderLists = new ArrayList<OrderListBean.Data.OrderInfoList>();

    private DecimalFormat mDecimalFormat;

    FragmentActivity mActivity;

    private LayoutInflater inflater;


    /**
     * mActivity is kept for three jobs: starting the detail screen, creating the row image and
     * converting dp to pixels.
     */
    public BinGuoOrderListRecycleViewAdapte(FragmentActivity pActivity, List<OrderListBean.Data.OrderInfoList> orderList) {
        mDecimalFormat = new DecimalFormat("######0.00");
        // orderList must not be null, because addAll throws NullPointerException on null.
        orderLists.addAll(orderList);
        mActivity = pActivity;
        inflater = LayoutInflater.from(pActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from the XML apply.
        View inflater = this.inflater.inflate(R.layout.order_activity_item, viewGroup, false);
        return new ViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // orderListItem is final so the click listener can capture it. Each bind replaces the
        // listener, so a recycled row opens the order it currently shows.
        final OrderListBean.Data.OrderInfoList orderListItem = orderLists.get(position);
        if (orderLists.size() > 0) {
            holder.item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderTrace(orderListItem);
                }
            });
            //  加载 订单状态
            holder.orderListLlSellerName.setText("无人超市");
            holder.orderListLlSellerStatus.setText("已完成");
            holder.orderListLlCountTv.setText(orderListItem.productCount + "");
            // paidAmount is a string, e.g. "9.9" shows as "9.90". Non-numeric text throws
            // NumberFormatException during binding.
            holder.orderListLlPriceTv.setText(mDecimalFormat.format(Double.parseDouble(orderListItem.paidAmount)) + "");

            // Rows are recycled, so the old image is removed first. Without this, every rebind
            // would add one more image to the row.
            holder.orderListLl.removeAllViews();
            ImageView mImageView = new ImageView(mActivity);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is a 57.6dp square converted to pixels. The right margin is one eighth of
            // that, rounded down by integer division, e.g. 173 px gives 21 px.
            int unit = DensityUtil.dip2px(mActivity, 57.6f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(unit, unit);
            lp.setMargins(0, 0, unit / 8, 0);
            mImageView.setLayoutParams(lp);
            mImageView.setImageResource(R.drawable.gouwucar);
            holder.orderListLl.addView(mImageView);
        }
    }

    @Override
    public int getItemCount() {
        return orderLists.size();
    }


    /**
     * Public, so callers can open an order's detail without a tap. The extra key must match the
     * one BinGuoOrderDetailActivity reads.
     */
    public void orderTrace(OrderListBean.Data.OrderInfoList orderInfo) {
        Intent intent = new Intent();
        intent.setClass(mActivity, BinGuoOrderDetailActivity.class);
        intent.putExtra("binguo_order_id", orderInfo.orderInfoId);
        mActivity.startActivity(intent);
    }

    private void extractingImg() {
    }

    /**
     * Looks up every row view once per holder. The edit area and divider are hidden here rather
     * than in onBindViewHolder, since no bind makes them visible again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView field.
         */
        public View itemView;

        public TextView orderListLlSellerName;

        public TextView orderListLlSellerStatus;

        public LinearLayout orderListLlSeller;

        public LinearLayout orderListLlGoods;

        public LinearLayout orderListLlPrice;

        public LinearLayout orderListLlEdit;

        public LinearLayout orderListLlGoodsDes;

        public LinearLayout orderListLl;

        public TextView orderListLlGoodsDesName;

        public TextView orderListLlGoodsDesSpc;

        public TextView orderListLlCountTv;

        public TextView orderListLlPriceTv;

        public TextView divider;

        public LinearLayout item_ll;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            orderListLlSellerName = (TextView) itemView.findViewById(R.id.order_list_ll_seller_name);
            orderListLlSellerStatus = (TextView) itemView.findViewById(R.id.order_list_ll_seller_status);
            orderListLlSeller = (LinearLayout) itemView.findViewById(R.id.order_list_ll_seller);
            orderListLlGoods = (LinearLayout) itemView.findViewById(R.id.order_list_ll_goods);
            orderListLlPrice = (LinearLayout) itemView.findViewById(R.id.order_list_ll_price);
            orderListLlEdit = (LinearLayout) itemView.findViewById(R.id.order_list_ll_edit);
            orderListLlGoodsDes = (LinearLayout) itemView.findViewById(R.id.order_list_ll_goods_des);
            orderListLl = (LinearLayout) itemView.findViewById(R.id.order_list_ll);
            orderListLlGoodsDesName = (TextView) itemView.findViewById(R.id.order_list_ll_goods_des_name);
            orderListLlGoodsDesSpc = (TextView) itemView.findViewById(R.id.order_list_ll_goods_des_spc);
            orderListLlCountTv = (TextView) itemView.findViewById(R.id.order_list_ll_count_tv);
            orderListLlPriceTv = (TextView) itemView.findViewById(R.id.order_list_ll_price_tv);
            divider = (TextView) itemView.findViewById(R.id.divider);
            item_ll = (LinearLayout) itemView.findViewById(R.id.item_ll);
            orderListLlEdit.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

        }
    }

    /**
     * Returns the live list, not a copy. Changes show up in getItemCount at once, but the
     * RecyclerView redraws only after a notify call.
     */
    public List<OrderListBean.Data.OrderInfoList> getOrderLists() {
        return orderLists;
    }
}
