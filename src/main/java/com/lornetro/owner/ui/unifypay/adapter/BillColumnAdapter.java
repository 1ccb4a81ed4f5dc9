/*
 * Renders a bill's line items as RecyclerView rows of name, period and amount, all built from one
 * layout. setData replaces the held list and redraws every row.
 */
package com.lornetro.owner.ui.unifypay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.unifypay.bean.BillOrderDetailBean;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class BillColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * The adapter keeps its own list: setData copies the entries in, so later changes to the
     * caller's list do not show until setData runs again.
     */
    private List<BillOrderDetailBean.ResponseBean.ItemsBean> mList = new ArrayList<>();

    public BillColumnAdapter(
            Context mContext
    ) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        v = inflater.inflate(R.layout.item_bill_column, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mholder = (ViewHolder) holder;
        BillOrderDetailBean.ResponseBean.ItemsBean itemsBean = mList.get(position);
        // Each empty field falls back to "- -" rather than leaving the TextView blank.
        mholder.tvDate.setText(TextUtil.isEmpty(itemsBean.getBeginEnd()) ? "- -" : itemsBean.getBeginEnd());
        // The "¥" prefix is added outside the emptiness check, so an empty amount displays as "¥-
        // -".
        mholder.tvMoney.setText("¥" + (TextUtil.isEmpty(itemsBean.getCostMoney()) ? "- -" : itemsBean.getCostMoney()));
        mholder.tvName.setText(TextUtil.isEmpty(itemsBean.getCostName()) ? "- -" : itemsBean.getCostName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMoney;
        private TextView tvName;
        private TextView tvDate;

        public ViewHolder(View view) {
            super(view);
            tvMoney = (TextView) view.findViewById(R.id.tv_bill_column_money);
            tvName = (TextView) view.findViewById(R.id.tv_bill_column_name);
            tvDate = (TextView) view.findViewById(R.id.tv_bill_column_date);
        }
    }

    /**
     * Clearing first means each call replaces the rows rather than appending. notifyDataSetChanged
     * then rebinds all visible rows.
     */
    public void setData(List<BillOrderDetailBean.ResponseBean.ItemsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
