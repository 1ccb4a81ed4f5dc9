/*
 * Callback contract for a goods-scan payment request, typed as BinGuoScanSuperInterface so that
 * BinGuoScanUtil can accept it.
 */
package com.lornetro.owner.ui.binguo;

public interface BinGuoScanGoodsCallBack extends BinGuoScanSuperInterface {
    void scanGoodsSuccess(String data);

    void scanGoodsFail(String error);
}
