/*
 * Shows bill entries in a RecyclerView. Each row gets the charge item name, the unpaid amount, a
 * start-to-end period, a checked-of-total count and a check image chosen from the bean's isCheck
 * flag. A missing name or amount is shown as "- -". Taps are reported through CheckItemCallBack:
 * ItemData for the row and RadioButton for the check image, both with the bean's flag and the
 * bound position. The adapter changes no bean itself, and it keeps the constructor's list by
 * reference, so the caller's edits show after a notify call.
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

public class YingShouBillAdapter extends RecyclerView.Adapter {

    private List<PropertyBillBean.ResponseEntity> mList = new ArrayList<>();

    private LayoutInflater inflater;

    private Context mContext;

    private CheckItemCallBack itemCallBack;

    public YingShouBillAdapter(Context mContext, List<PropertyBillBean.ResponseEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    public void setItemCalllBack(CheckItemCallBack itemCallBack){
        this.itemCallBack = itemCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jiaofei_info_item_new2, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PropertyBillBean.ResponseEntity beans = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.item_name.setText(TextUtil.isEmpty(beans.getChargeItemName()) ? "- -" : beans.getChargeItemName());
        viewHolder.item_money.setText("¥"+(TextUtil.isEmpty(beans.getActualUnpayAmount()) ? "- -" : beans.getActualUnpayAmount()));

        String startTime,endTime;
        // Only the first 10 characters of each time are kept, so a value shaped like "yyyy-MM-dd
        // HH:mm:ss" shows as "yyyy-MM-dd". Shorter values are shown whole, and a null start or end
        // time throws.
        if (beans.getStartTime().length() >= 10) {
            startTime = beans.getStartTime().substring(0, 10);
        } else {
            startTime = beans.getStartTime();
        }

        if (beans.getEndTime().length() >= 10) {
            endTime = beans.getEndTime().substring(0, 10);
        } else {
            endTime = beans.getEndTime();
        }

        viewHolder.item_month.setText(startTime + " 至 " + endTime);

        // A check count of 0 is shown as the full count. checkCount 0 with allCount 5 reads
        // "5/5项", while checkCount 2 reads "2/5项".
        if (beans.getCheckCount() == 0){
            viewHolder.tv_count.setText(beans.getAllCount() +"/"+beans.getAllCount()+"项");
        }else {
            viewHolder.tv_count.setText(beans.getCheckCount() +"/"+beans.getAllCount()+"项");
        }

        if(!beans.isCheck()){
            viewHolder.imgCheck.setImageResource(R.drawable.lakala_choosed);
        }else{
            viewHolder.imgCheck.setImageResource(R.drawable.lakala_choose);
        }

        // The image is set visible on every bind, so a reused holder always shows the check image.
        viewHolder.imgCheck.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemCallBack != null){
                    itemCallBack.ItemData(beans.isCheck(), position);
                }
            }
        });

        // A tap on the check image is handled by this listener, not by the row listener above, so
        // the two callbacks never fire for the same tap.
        viewHolder.imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemCallBack != null){
                    itemCallBack.RadioButton(beans.isCheck(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView item_money;
        private TextView item_month;
        private TextView tv_count;
        private ImageView imgCheck;
        private TextView item_yuqi;

        public ViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.tv_name);
            item_money = (TextView) view.findViewById(R.id.tv_price);
            item_month = (TextView) view.findViewById(R.id.tv_time);
            imgCheck = (ImageView) view.findViewById(R.id.img_jiaofei_info);
            item_yuqi = (TextView) view.findViewById(R.id.tv_yuqi);
            tv_count = (TextView)view.findViewById(R.id.tv_count);
        }
    }

    public interface CheckItemCallBack {
        void ItemData(boolean isCheck, int position);
        void RadioButton(boolean isCheck, int position);
    }
}
