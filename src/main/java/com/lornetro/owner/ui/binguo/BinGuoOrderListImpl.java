/*
 * Relays order-list results from BinGuoScanUtil to a caller's OrderListInterface, unchanged.
 * callbackSuccess forwards to orderListCallBackSuccess and callbackFail to orderListCallBackFial.
 * Passing this class to BinGuoScanUtil is what makes it request the paged order list.
 */
package com.lornetro.owner.ui.binguo;

import android.content.Context;

public class BinGuoOrderListImpl implements BinGuoOrderListCallBack {

    public Context mContext;

    OrderListInterface mOrderListInterface;

    public BinGuoOrderListImpl(Context pContext, OrderListInterface pOrderListInterface) {
        mContext = pContext;
        mOrderListInterface = pOrderListInterface;
    }

    @Override
    public void callbackSuccess(String data) {
        mOrderListInterface.orderListCallBackSuccess(data);
    }

    @Override
    public void callbackFail(String error) {
        mOrderListInterface.orderListCallBackFial(error);
    }


    public interface OrderListInterface {
        void orderListCallBackSuccess(String data);
        void orderListCallBackFial(String error);
    }
}
