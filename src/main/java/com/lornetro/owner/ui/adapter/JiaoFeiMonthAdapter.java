/*
 * Shows payment-period options, one per BillMonth, and labels a monthUnit of 0 as paying
 * everything and any other value as a number of months. Each bean's isSelected flag, which this
 * adapter only reads, decides how the option is drawn. A tap just forwards the option's position
 * to the JiaoFeiMonthImp given to setJiaoFeiMonthImp, whose owner has to update the flags and
 * refresh the list. That listener must be set before any option can be tapped, because the click
 * handler calls it without a null check.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.bean.PropertyBillMonthList;

import java.util.ArrayList;

public class JiaoFeiMonthAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<PropertyBillMonthList.BillMonth> mList = new ArrayList<>();
    JiaoFeiMonthImp jiaoFeiMonthImp;
    private final LayoutInflater inflater;

    public JiaoFeiMonthAdapter(Context context, ArrayList<PropertyBillMonthList.BillMonth> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jiaofei_month_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PropertyBillMonthList.BillMonth beans = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Example: monthUnit 3 shows "缴3个月", and monthUnit 0 shows "缴全部".
        if (beans.monthUnit == 0) {
            viewHolder.month_item.setText("缴全部");
        } else {
            viewHolder.month_item.setText("缴" + beans.monthUnit + "个月");
        }
        // A new listener is created on every bind, so its stored position always matches the row's
        // latest binding.
        viewHolder.month_item.setOnClickListener(new MyOnclick(position));
        // Selected options get the select_month_10_point background and juhuang text colour; all
        // others get select_month_10 and huise.
        if (beans.isSelected) {
            viewHolder.month_item.setBackground(mContext.getResources().getDrawable(R.drawable.select_month_10_point));
            viewHolder.month_item.setTextColor(mContext.getResources().getColor(R.color.juhuang));
        } else {
            viewHolder.month_item.setBackground(mContext.getResources().getDrawable(R.drawable.select_month_10));
            viewHolder.month_item.setTextColor(mContext.getResources().getColor(R.color.huise));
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
         * Fixed by the constructor when the listener is created during binding.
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
