/*
 * Binds payment history orders into a RecyclerView. Each row shows the payment time, the order
 * number, the amount, a payment-type badge and an order status text. Payment types 1 to 7 each get
 * their own label drawn in one of two styles, and order status codes map to status labels. A row
 * click reports the bound position to an optional CheckItemCallBack.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class PropertyHistoryAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The constructor replaces this with the caller's list, so the rows follow that list's changes
     * once the adapter is notified.
     */
    private List<PropertyHistoryBean.ResponseEntity> mList =new ArrayList<>();

    /**
     * Optional; clicks are ignored while it is null.
     */
    private CheckItemCallBack itemCallBack;

    public interface CheckItemCallBack{
        void ItemData(int position);
    }
    public void setItemCalllBack(CheckItemCallBack itemCalllBack){
        this.itemCallBack = itemCalllBack;
    }

    public PropertyHistoryAdapter(Context context, List<PropertyHistoryBean.ResponseEntity> list){
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jiaofei_history_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final  PropertyHistoryBean.ResponseEntity data =  mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.item_time.setText(data.getPaymentDatetime());
        viewHolder.item_no.setText(data.getOrderNo());
        viewHolder.item_price.setText("￥"+data.getPaymentAmount());
        // Types 1, 3 and 4 get the green text and the jiaofei_wx_bg background, and types 2, 5, 6
        // and 7 get the blue text and the jiaofei_zfb_bg background. Each branch makes the badge
        // visible again, because a recycled row may have hidden it.
        if(data.getPayType() == 1){
            viewHolder.item_type.setVisibility(View.VISIBLE);
            viewHolder.item_type.setText("微信支付");
            viewHolder.item_type.setBackground(mContext.getResources().getDrawable(R.drawable.jiaofei_wx_bg));
            viewHolder.item_type.setTextColor(Color.parseColor("#55b632"));
        }else if(data.getPayType() == 2){
            viewHolder.item_type.setVisibility(View.VISIBLE);
            viewHolder.item_type.setText("支付宝支付");
            viewHolder.item_type.setBackground(mContext.getResources().getDrawable(R.drawable.jiaofei_zfb_bg));
            viewHolder.item_type.setTextColor(Color.parseColor("#4D94E6"));
        }else if(data.getPayType() == 3){
            viewHolder.item_type.setVisibility(View.VISIBLE);
            viewHolder.item_type.setText("现金支付");
            viewHolder.item_type.setBackground(mContext.getResources().getDrawable(R.drawable.jiaofei_wx_bg));
            viewHolder.item_type.setTextColor(Color.parseColor("#55b632"));
        }else if(data.getPayType() == 4){
            viewHolder.item_type.setVisibility(View.VISIBLE);
            viewHolder.item_type.setText("刷卡支付");
            viewHolder.item_type.setBackground(mContext.getResources().getDrawable(R.drawable.jiaofei_wx_bg));
            viewHolder.item_type.setTextColor(Color.parseColor("#55b632"));
        }else if(data.getPayType() == 5){
            viewHolder.item_type.setVisibility(View.VISIBLE);
            viewHolder.item_type.setText("银联支付");
            viewHolder.item_type.setBackground(mContext.getResources().getDrawable(R.drawable.jiaofei_zfb_bg));
            viewHolder.item_type.setTextColor(Color.parseColor("#4D94E6"));
        }else if(data.getPayType() == 6){
            viewHolder.item_type.setVisibility(View.VISIBLE);
            viewHolder.item_type.setText("汇款支付");
            viewHolder.item_type.setBackground(mContext.getResources().getDrawable(R.drawable.jiaofei_zfb_bg));
            viewHolder.item_type.setTextColor(Color.parseColor("#4D94E6"));
        }else if(data.getPayType() == 7){
            viewHolder.item_type.setVisibility(View.VISIBLE);
            viewHolder.item_type.setText("支票支付");
            viewHolder.item_type.setBackground(mContext.getResources().getDrawable(R.drawable.jiaofei_zfb_bg));
            viewHolder.item_type.setTextColor(Color.parseColor("#4D94E6"));
        }else{
            // Any type outside 1 to 7, such as 0 or a negative value, hides the badge completely.
            viewHolder.item_type.setVisibility(View.GONE);
        }
        // Codes 0, 10 and 40 each have their own label, and 20 and 50 share the cancelled label.
        // Any other code gets empty text, so a recycled row does not keep an old status.
        if(data.getOrderStatus() == 0){
            viewHolder.item_status.setText("待支付");
        }else if(data.getOrderStatus() == 10){
            viewHolder.item_status.setText("已支付");
        }else if(data.getOrderStatus() == 20 || data.getOrderStatus() == 50){
            viewHolder.item_status.setText("已取消");
        }else if(data.getOrderStatus() == 40){
            viewHolder.item_status.setText("退款成功");
        }else{
            viewHolder.item_status.setText("");
        }

        // Passes the position captured at bind time, and only when a callback is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemCallBack != null){
                    itemCallBack.ItemData(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView item_time,item_type,item_no,item_price,item_status;

        public ViewHolder(View itemView) {
            super(itemView);

            item_time = (TextView)itemView.findViewById(R.id.tv_time);
            item_type = (TextView)itemView.findViewById(R.id.tv_type);
            item_no = (TextView)itemView.findViewById(R.id.tv_no);
            item_price = (TextView)itemView.findViewById(R.id.tv_price);
            item_status = (TextView)itemView.findViewById(R.id.tv_status);
        }
    }

}
