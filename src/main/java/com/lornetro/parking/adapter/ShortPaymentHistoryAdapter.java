/*
 * Shows each ShortPaymentHisItemBean as five text rows built by PaymentHistoryRows. The heading is
 * plate and park name, followed by entry time, exit time, parking duration and amount paid. A null
 * field shows as empty text.
 */
package com.lornetro.parking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lornetro.parking.bean.ShortPaymentHisItemBean;

import java.util.List;

/**
 * 临时停车缴费记录
 */
public class ShortPaymentHistoryAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ShortPaymentHisItemBean> mList;

    public ShortPaymentHistoryAdapter(Context context, List<ShortPaymentHisItemBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Five rows pair with the five strings passed to bind; a recycled view already holds
            // them.
            convertView = PaymentHistoryRows.create(mContext, 5);
        }
        ShortPaymentHisItemBean bean = mList.get(position);
        PaymentHistoryRows.bind(convertView,
                PaymentHistoryRows.value(bean.getCar_number()) + "  " + PaymentHistoryRows.value(bean.getPark_name()),
                "入场时间：" + PaymentHistoryRows.value(bean.getGate_in_time()),
                "出场时间：" + PaymentHistoryRows.value(bean.getGate_out_time()),
                "停车时长：" + PaymentHistoryRows.value(bean.getActual_time()),
                "实付金额：¥" + PaymentHistoryRows.value(bean.getActual_money()));
        return convertView;
    }
}
