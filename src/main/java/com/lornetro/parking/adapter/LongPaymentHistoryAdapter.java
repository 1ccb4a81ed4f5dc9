/*
 * Shows each LongPaymentHisItemBean as four text rows built by PaymentHistoryRows: payment time,
 * lease period, amount paid and discount. A null field shows as empty text.
 */
package com.lornetro.parking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lornetro.parking.bean.LongPaymentHisItemBean;

import java.util.List;

/**
 * 月租车缴费记录
 */
public class LongPaymentHistoryAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Kept by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged; a null list shows as empty.
     */
    private final List<LongPaymentHisItemBean> mList;

    public LongPaymentHistoryAdapter(Context context, List<LongPaymentHisItemBean> list) {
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
            // Four rows pair with the four strings passed to bind below; a recycled view already
            // holds them.
            convertView = PaymentHistoryRows.create(mContext, 4);
        }
        LongPaymentHisItemBean bean = mList.get(position);
        // A lease start of A and a null end display as "租期：A 至 " because value turns null into
        // empty text.
        PaymentHistoryRows.bind(convertView,
                "缴费时间：" + PaymentHistoryRows.value(bean.getPay_time()),
                "租期：" + PaymentHistoryRows.value(bean.getLease_start_time()) + " 至 "
                        + PaymentHistoryRows.value(bean.getLease_end_time()),
                "实付金额：¥" + PaymentHistoryRows.value(bean.getActual_money()),
                "优惠金额：¥" + PaymentHistoryRows.value(bean.getCoupon_money()));
        return convertView;
    }
}
