/*
 * Binds the cost items of one payment record into a RecyclerView, with rows showing the cost name,
 * the period text from getBeginEnd and the cost amount with a currency sign. Rows have no click
 * handling.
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

public class PropertyHistoryDetailAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context mContext;

    private List<PropertyHistoryDetailBean.ResponseEntity.ItemsEntity> mList =new ArrayList<>();

    public PropertyHistoryDetailAdapter(Context context, List<PropertyHistoryDetailBean.ResponseEntity.ItemsEntity> list){
        this.mContext = context;
        // Keeps the caller's list, which replaces the empty default, so changes the caller makes
        // appear after the adapter is notified.
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jiaofei_history_deatil_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final PropertyHistoryDetailBean.ResponseEntity.ItemsEntity data =  mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.item_name.setText(data.getCostName());
        viewHolder.item_time.setText(data.getBeginEnd());
        // The amount appears as received with only the currency sign added, and is not formatted
        // or rounded.
        viewHolder.item_price.setText("￥"+data.getCostMoney());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView item_time,item_price,item_name;

        public ViewHolder(View itemView) {
            super(itemView);

            item_time = (TextView)itemView.findViewById(R.id.tv_time);
            item_price = (TextView)itemView.findViewById(R.id.tv_price);
            item_name = (TextView)itemView.findViewById(R.id.tv_name);

        }
    }

}
