/*
 * Callback contract for an order-list request, typed as BinGuoScanSuperInterface so that
 * BinGuoScanUtil can accept it.
 */
package com.lornetro.owner.ui.binguo;

public interface BinGuoOrderListCallBack extends BinGuoScanSuperInterface {
    void callbackSuccess(String data);
    void callbackFail(String error);
}
