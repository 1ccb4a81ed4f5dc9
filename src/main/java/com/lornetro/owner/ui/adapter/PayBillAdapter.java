/*
 * Binds unpaid bill entries into a RecyclerView, one row per entry, showing the charge item name,
 * the unpaid amount and the billing period. Rows only display data and have no click handling.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyBillBean;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class PayBillAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    private Context mContext;
    private List<PropertyBillBean.ResponseEntity> mList =new ArrayList<>();

    public PayBillAdapter(Context context,List<PropertyBillBean.ResponseEntity> list) {
        this.mContext = context;
        // Keeps the caller's list itself, so entries added there appear once the caller notifies
        // the adapter.
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jiaofei_pay_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final PropertyBillBean.ResponseEntity data = mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // An empty name shows "- -", and an empty amount shows the currency sign followed by "-
        // -".
        viewHolder.item_name.setText(TextUtil.isEmpty(data.getChargeItemName())?"- -":data.getChargeItemName());
        viewHolder.item_money.setText("¥" + (TextUtil.isEmpty(data.getActualUnpayAmount())?"- -":data.getActualUnpayAmount()));
        // A time longer than 10 characters is cut to its first 10, so a 19-character timestamp
        // keeps only its date part; shorter or equal values pass through whole. The start and end
        // are then joined with " 至 ".
        String startDate = data.getStartTime().length() > 10 ? data.getStartTime().substring(0, 10) : data.getStartTime();
        String endDate = data.getEndTime().length() > 10 ? data.getEndTime().substring(0, 10) : data.getEndTime();
        viewHolder.item_month.setText(startDate + " 至 " + endDate);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView item_name,item_money,item_month;
        private ImageView imgCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView)itemView.findViewById(R.id.tv_name);
            item_money = (TextView)itemView.findViewById(R.id.tv_price);
            item_month = (TextView)itemView.findViewById(R.id.tv_time);
        }

    }
}
