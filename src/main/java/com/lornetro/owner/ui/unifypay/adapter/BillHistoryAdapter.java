/*
 * Lists a user's payment orders in a RecyclerView, choosing each row's layout from the order
 * status: unpaid, paid, or a no-data row. setData appends a synthetic no-data entry after any
 * non-empty list, so that entry renders as a closing row. Unpaid rows report taps on one field
 * through UpdataCalllBack, and paid rows report taps on the whole row through CheckItemCallBack.
 * Both callbacks receive the order number and are optional.
 */
package com.lornetro.owner.ui.unifypay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.owner.ui.unifypay.bean.BillHistoryBean;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryAdapter extends RecyclerView.Adapter<BillHistoryAdapter.ViewHolder> {

    private Context mContext;
    /**
     * NOPAY and PAYED equal the orderStatus values 0 and 10 tested in getItemViewType. NODATA is
     * not tested against a status; every other status, or a null entry, maps to it.
     */
    private static final int NOPAY = 0;
    private static final int PAYED = 10;
    private static final int NODATA = 2;


    private final LayoutInflater inflater;
    private List<BillHistoryBean.ResponseBean> mList = new ArrayList<>();

    public BillHistoryAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);

    }

    /**
     * Both callbacks may stay null; a tap then does nothing.
     */
    private UpdataCalllBack calllBack;
    private CheckItemCallBack itemCallBack;

    public void setCalllBack(UpdataCalllBack calllBack) {
        this.calllBack = calllBack;
    }

    public interface UpdataCalllBack {

        void upData(String orderNo);

    }

    public void setItemCalllBack(CheckItemCallBack callBack) {
        this.itemCallBack = callBack;
    }

    public interface CheckItemCallBack {

        void ItemData(String orderNo);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //分三种类型，一种已经支付，一种是未支付，一种没数据
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // getItemViewType only ever returns these three values, so every created holder gets an
        // inflated view.
        switch (viewType) {
            case NOPAY:
                view = inflater.inflate(R.layout.item_order_nopay, parent, false);
                break;
            case PAYED:
                view = inflater.inflate(R.layout.item_order_payed, parent, false);
                break;
            case NODATA:
                view = inflater.inflate(R.layout.item_order_nodata, parent, false);
                break;
        }

        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BillHistoryBean.ResponseBean responseBean = mList.get(position);
        if (responseBean != null) {
            // No-data rows carry no order fields, so nothing is bound, and their holder's
            // TextViews were never looked up.
            switch (getItemViewType(position)) {
                case NOPAY://未支付
                    setPayData(holder, responseBean, false);
                    break;
                case PAYED:
                    setPayData(holder, responseBean, true);
                    break;
                case NODATA:
                    break;
            }
        }
    }

    private void setPayData(ViewHolder holder, final BillHistoryBean.ResponseBean responseBean, boolean isPayed) {

        holder.ordernoTv.setText("订单号 " + (TextUtil.isEmpty(responseBean.getOrderNo()) ? "- -" : responseBean.getOrderNo()));
        // Paid orders (status 10) show the payment time. Every other status shows the order date.
        if (responseBean.getOrderStatus() == 10) {
            holder.dateTv.setText(TextUtils.isEmpty(responseBean.getPaymentDatetime()) ? "- -" : responseBean.getPaymentDatetime());
        } else {
            holder.dateTv.setText(TextUtils.isEmpty(responseBean.getOrderDate()) ? "- -" : responseBean.getOrderDate());
        }
        holder.addressTv.setText(TextUtils.isEmpty(responseBean.getOrderAddress()) ? "- -" : responseBean.getOrderAddress());
        // The "元" suffix is added only to a real amount; an empty amount shows just "- -".
        holder.totalMoneyTv.setText(TextUtils.isEmpty(responseBean.getPaymentAmount()) ? "- -" : responseBean.getPaymentAmount() + "元");
        if (isPayed) {
            // A month count of 0 shows "缴费数量：全部", meaning all months are paid. A count of 3 shows
            // "缴费数量：3个月".
            String message = responseBean.getPaymentTotalMonth() == 0 ? "缴费数量：全部" : "缴费数量：" + responseBean.getPaymentTotalMonth() + "个月";
            holder.datetoTv.setText(message);

            // The listener is set again on every bind and reads the responseBean captured for this
            // position. Paid and unpaid rows use different view types, so a recycled paid holder
            // always gets a fresh paid-row listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallBack != null) {
                        if (!TextUtils.isEmpty(responseBean.getOrderNo())) {
                            itemCallBack.ItemData(responseBean.getOrderNo());
                        } else {
                            ToastUtil.show(mContext, "此订单有误");
                        }

                    }
                }
            });


        } else {
            // Unpaid rows react only to taps on datetoTv, not on the whole row. An empty order
            // number produces a toast instead of a callback.
            holder.datetoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (calllBack != null) {
                        if (!TextUtils.isEmpty(responseBean.getOrderNo())) {
                            calllBack.upData(responseBean.getOrderNo());
                        } else {
                            ToastUtil.show(mContext, "此订单有误");
                        }

                    }
                }
            });
        }


    }

    @Override
    public int getItemViewType(int position) {
        // For example, statuses 0, 10 and 3 map to NOPAY, PAYED and NODATA. The sentinel added in
        // setData uses status 3, so it lands in NODATA.
        BillHistoryBean.ResponseBean responseBean = mList.get(position);
        if (responseBean != null) {
            if (responseBean.getOrderStatus() == 0) {
                return NOPAY;
            } else if (responseBean.getOrderStatus() == 10) {
                return PAYED;
            } else {
                return NODATA;
            }
        } else {
            return NODATA;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ordernoTv;
        TextView dateTv;
        TextView addressTv;
        TextView datetoTv;
        TextView totalMoneyTv;


        public ViewHolder(View view, int viewType) {
            super(view);
            // Only the order layouts are searched for these ids. A NODATA holder leaves all five
            // fields null, which is safe because onBindViewHolder never touches them.
            if (viewType == PAYED || viewType == NOPAY) {
                ordernoTv = (TextView) view.findViewById(R.id.orderno_tv);
                dateTv = (TextView) view.findViewById(R.id.date_tv);
                addressTv = (TextView) view.findViewById(R.id.address_tv);
                datetoTv = (TextView) view.findViewById(R.id.dateto_tv);
                totalMoneyTv = (TextView) view.findViewById(R.id.total_money_tv);
            }
        }
    }

    /**
     * The sentinel is added to the caller's own list before it is copied in. For example, two
     * orders become three rows, with the last one a no-data row. A null or empty list gives zero
     * rows.
     */
    public void setData(List<BillHistoryBean.ResponseBean> list) {
        if (list != null && list.size() > 0) {
            BillHistoryBean.ResponseBean responseBean = new BillHistoryBean.ResponseBean();
            responseBean.setOrderStatus(3);
            list.add(responseBean);
        }
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


}
