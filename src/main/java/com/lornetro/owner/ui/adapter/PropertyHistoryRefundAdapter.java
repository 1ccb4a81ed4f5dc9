/*
 * Binds the refund entries of a payment record into a RecyclerView, with rows showing the refund
 * pay time and the refund amount with a currency sign.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyHistoryDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  缴费详情 退款信息
 */
public class PropertyHistoryRefundAdapter extends RecyclerView.Adapter<PropertyHistoryRefundAdapter.ViewHolder> {

    private Context mContext;
    private List<PropertyHistoryDetailBean.ResponseEntity.RefundListEntity> mList =new ArrayList<>();


    public PropertyHistoryRefundAdapter(Context context, List<PropertyHistoryDetailBean.ResponseEntity.RefundListEntity> list){
        this.mContext = context;
        // Keeps the caller's list, which replaces the empty default, so the caller's later changes
        // appear after the adapter is notified.
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, which lets RecyclerView attach the row
        // itself while the parent's layout parameters still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jiaofei_history_refund_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final PropertyHistoryDetailBean.ResponseEntity.RefundListEntity data =  mList.get(position);

        holder.item_time.setText(data.getRefundPayTime());
        // The amount appears as received with only the currency sign added; the time text is shown
        // exactly as it arrives.
        holder.item_amount.setText("￥"+data.getRefundAmount());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView item_time,item_amount;

        public ViewHolder(View itemView) {
            super(itemView);

            item_time = (TextView)itemView.findViewById(R.id.tv_time);
            item_amount = (TextView)itemView.findViewById(com.yyzh.unifypay.R.id.tv_amount);

        }
    }

}
