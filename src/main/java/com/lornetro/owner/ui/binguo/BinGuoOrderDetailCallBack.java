/*
 * Callback contract for an order-detail request, typed as BinGuoScanSuperInterface so that
 * BinGuoScanUtil can accept it.
 */
package com.lornetro.owner.ui.binguo;

public interface BinGuoOrderDetailCallBack extends BinGuoScanSuperInterface {
    void requestSuccess(String data);
    void requestFail(String error);
}
