/*
 * Shows payment-period choices from a list of MonthListBean and labels a month count of 0 as
 * paying everything and any other count as that many months. The adapter only reads each bean's
 * check flag, to pick the highlighted or the plain style. A tap forwards the row position to the
 * JiaoFeiMonthImp registered with setJiaoFeiMonthImp, so the owner of that listener has to change
 * the flags and refresh the list. The listener has to be registered before the first tap, because
 * the click handler calls it without checking for null.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.bean.MonthListBean;

import java.util.ArrayList;
import java.util.List;

public class MonthListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MonthListBean> mList = new ArrayList<>();
    JiaoFeiMonthImp jiaoFeiMonthImp;
    private final LayoutInflater inflater;

    public MonthListAdapter(Context context, List<MonthListBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_month, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthListBean beans = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Example: getMonth 6 shows "缴6个月", and 0 shows "缴全部".
        if (beans.getMonth() == 0) {
            viewHolder.month_item.setText("缴全部");
        } else {
            viewHolder.month_item.setText("缴" + beans.getMonth() + "个月");
        }
        // A new listener is built on each bind, so its stored position follows the row's current
        // binding.
        viewHolder.month_item.setOnClickListener(new MyOnclick(position));
        // Checked rows use the select_month_point background with the ff5300 colour; unchecked
        // rows use select_month with black from the unifypay resources.
        if (beans.isCheck()) {
            viewHolder.month_item.setBackground(mContext.getResources().getDrawable(R.drawable.select_month_point));
            viewHolder.month_item.setTextColor(mContext.getResources().getColor(R.color.ff5300));
        } else {
            viewHolder.month_item.setBackground(mContext.getResources().getDrawable(R.drawable.select_month));
            viewHolder.month_item.setTextColor(mContext.getResources().getColor(com.yyzh.unifypay.R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView month_item;

        public ViewHolder(View view) {
            super(view);
            this.month_item = (TextView) view.findViewById(R.id.month_item);
        }

    }

    class MyOnclick implements View.OnClickListener {
        /**
         * Set once, in the constructor, from the bound position.
         */
        int mPosition = 0;

        public MyOnclick(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            jiaoFeiMonthImp.click(mPosition);
        }
    }


    public void setJiaoFeiMonthImp(JiaoFeiMonthImp jiaoFeiMonthImp) {
        this.jiaoFeiMonthImp = jiaoFeiMonthImp;
    }

    public interface JiaoFeiMonthImp {
       void click(int position);
    }


}
