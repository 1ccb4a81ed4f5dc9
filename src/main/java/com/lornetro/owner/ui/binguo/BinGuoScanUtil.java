/*
 * Runs one BingoBoxController request, chosen by the type of callback it was built with: open
 * door, scan-to-pay, paged order list or order detail. Callers must set the public fields a
 * request needs before calling scanBinGuo: telPhone for every request, plus payType, pageNum and
 * pageSize, or orderId. scanBinGuo initialises the controller, uses the stored userId preference
 * as the device id and dispatches through checkScanMode. The controller's IResultInfo result is
 * cast back to the matching Impl class and forwarded as a raw string.
 */
package com.lornetro.owner.ui.binguo;

import android.content.Context;

import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.presente.BingoBoxController;
import com.lornetro.util.PublicFunctionU;

public class BinGuoScanUtil {

    private Context mContext;

    /**
     * Mode codes returned by checkScanMode. A result of -1 means no request is sent and no
     * callback fires.
     */
    private final int SCANGOODS = 0;

    private final int SCANDOOR = 1;

    private final int ORDERLIST = 2;

    private final int ORDERDETAIL = 3;

    /**
     * Read only by the order-list request; both stay 0 unless set.
     */
    public int pageNum;

    public int pageSize;

    private final String PayType_WX = "1";

    private final String PayType_ALI = "2";

    public String payType = "";

    /**
     * Sent with every request kind.
     */
    public String telPhone = "";

    /**
     * Read only by the order-detail request; null unless set.
     */
    public String orderId;

    private BinGuoScanSuperInterface mBinGuoScanCallBack;

    /**
     * Leaves the callback null, so scanBinGuo throws NullPointerException when checkScanMode calls
     * getClass on it.
     */
    public BinGuoScanUtil(Context pContext) {
        mContext = pContext;
    }

    public BinGuoScanUtil(Context pContext, BinGuoScanSuperInterface pBinGuoScanCallBack) {
        mContext = pContext;
        mBinGuoScanCallBack = pBinGuoScanCallBack;
    }

    public void scanBinGuo(String scanData) {
        // The controller is initialised on every call, before any request is made.
        BingoBoxController.getInstance().init(mContext);

        // The stored userId preference is passed to the controller as the device id.
        String deviceId = PublicFunctionU.getPrefString("userId", "");

        int mMode = checkScanMode(mBinGuoScanCallBack);
        switch (mMode) {
            case SCANGOODS:
                buyGoods(scanData, deviceId);
                break;
            case SCANDOOR:
                openDoor(scanData, deviceId);
                break;
            case ORDERLIST:
                orderList(scanData, deviceId);
                break;
            case ORDERDETAIL:
                orderDetail(scanData, deviceId);
                break;
            default:
                break;
        }
    }

    /**
     * getClass().isAssignableFrom(X.class) is true when X is the callback's runtime class or a
     * subtype of it. BinGuoScanGoodsImpl, BinGuoOrderListImpl and BinGuoOrderDetailImpl extend
     * only Object, so for them this matches just the exact class, and a subclass of one yields -1.
     * The checks run in order and the first match wins.
     */
    private int checkScanMode(BinGuoScanSuperInterface pBinGuoScanCallBack) {
        if (pBinGuoScanCallBack.getClass().isAssignableFrom(BinGuoOpenScanImpl.class)) {
            return SCANDOOR;
        } else if (pBinGuoScanCallBack.getClass().isAssignableFrom(BinGuoScanGoodsImpl.class)) {
            return SCANGOODS;
        } else if (pBinGuoScanCallBack.getClass().isAssignableFrom(BinGuoOrderListImpl.class)) {
            return ORDERLIST;
        } else if (pBinGuoScanCallBack.getClass().isAssignableFrom(BinGuoOrderDetailImpl.class)) {
            return ORDERDETAIL;
        } else {
            return -1;
        }
    }

    private void openDoor(String scanData, String deviceId) {
        // The boolean argument is false in all four requests. Both results are cast to
        // BinGuoOpenScanImpl, the class that led checkScanMode to this path.
        BingoBoxController.getInstance().scanOpenDoor(telPhone, deviceId, scanData, false, new IResultInfo() {
            @Override
            public void onSuccess(String result) {
                ((BinGuoOpenScanImpl) mBinGuoScanCallBack).openSuccess(result);
            }

            @Override
            public void onError(String result) {
                ((BinGuoOpenScanImpl) mBinGuoScanCallBack).openFail(result);
            }
        });
    }

    /**
     * The scanned data becomes the payment barcode. Note the argument order flips from (scanData,
     * deviceId) to startPay's (deviceId, barCode).
     */
    private void buyGoods(String scanData, String deviceId) {
        startPay(deviceId, scanData);
    }

    /**
     * Public, so it can be called directly, but it still casts the stored callback to
     * BinGuoScanGoodsImpl, so the instance must have been built with one. payType is read from the
     * field at call time.
     */
    public void startPay(String deviceId, String barCode) {
        BingoBoxController.getInstance().scanThirdPrePayment(telPhone, deviceId, barCode, false, payType, new IResultInfo() {
            @Override
            public void onSuccess(String result) {
                ((BinGuoScanGoodsImpl) mBinGuoScanCallBack).scanGoodsSuccess(result);
            }

            @Override
            public void onError(String result) {
                ((BinGuoScanGoodsImpl) mBinGuoScanCallBack).scanGoodsFail(result);
            }
        });
    }

    /**
     * scanData is not sent; the page comes from the pageNum and pageSize fields.
     */
    private void orderList(String scanData, String deviceId) {
        BingoBoxController.getInstance().getOrderList(telPhone, deviceId, pageNum, pageSize, false, new IResultInfo() {
            @Override
            public void onSuccess(String result) {
                ((BinGuoOrderListImpl) mBinGuoScanCallBack).callbackSuccess(result);
            }

            @Override
            public void onError(String result) {
                ((BinGuoOrderListImpl) mBinGuoScanCallBack).callbackFail(result);
            }
        });
    }

    /**
     * scanData is not sent. The order comes from the orderId field, so setOrderId must be called
     * before scanBinGuo.
     */
    private void orderDetail(String scanData, String deviceId) {
        BingoBoxController.getInstance().getOrderDetail(telPhone, deviceId, "", orderId, false, new IResultInfo() {
            @Override
            public void onSuccess(String result) {
                ((BinGuoOrderDetailImpl) mBinGuoScanCallBack).requestSuccess(result);
            }

            @Override
            public void onError(String result) {
                ((BinGuoOrderDetailImpl) mBinGuoScanCallBack).requestFail(result);
            }
        });
    }


    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
