/*
 * Relays goods-scan payment results from BinGuoScanUtil to a caller's ScanInterface, unchanged:
 * success goes to scanSuccess and failure to scanFial. Passing this class to BinGuoScanUtil
 * selects its payment request.
 */
package com.lornetro.owner.ui.binguo;

import android.content.Context;

public class BinGuoScanGoodsImpl implements BinGuoScanGoodsCallBack {

    public Context mContext;

    public ScanInterface mScanInterface;

    public BinGuoScanGoodsImpl(Context pContext, ScanInterface pScanInterface) {
        mContext = pContext;
        mScanInterface = pScanInterface;
    }

    @Override
    public void scanGoodsSuccess(String data) {
        mScanInterface.scanSuccess(data);
    }

    @Override
    public void scanGoodsFail(String error) {
        mScanInterface.scanFial(error);
    }

    public interface ScanInterface {
        void scanSuccess(String data);

        void scanFial(String error);
    }
}
