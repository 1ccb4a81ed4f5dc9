/*
 * Adapts the order-detail callback from BinGuoScanUtil to a caller-supplied OrderDetaiInterface,
 * passing each success or failure string through unchanged. BinGuoScanUtil chooses its
 * order-detail request from this class, so a caller that wants order details must pass exactly
 * this type.
 */
package com.lornetro.owner.ui.binguo;

import android.content.Context;

public class BinGuoOrderDetailImpl implements BinGuoOrderDetailCallBack {

    public Context mContext;

    OrderDetaiInterface mOrderDetaiInterface;

    public BinGuoOrderDetailImpl(Context pContext, OrderDetaiInterface pOrderDetaiInterface) {
        mContext = pContext;
        mOrderDetaiInterface = pOrderDetaiInterface;
    }

    @Override
    public void requestSuccess(String data) {
        mOrderDetaiInterface.requestSuccess(data);
    }

    @Override
    public void requestFail(String error) {
        mOrderDetaiInterface.requestFial(error);
    }

    public interface OrderDetaiInterface {
        void requestSuccess(String data);

        void requestFial(String error);
    }
}
