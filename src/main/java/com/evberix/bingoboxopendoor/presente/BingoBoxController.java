/*
 * Single entry point that checks nothing itself and forwards each operation to a helper object,
 * creating that helper the first time it is needed. init must run first: it stores the Context and
 * derives the appKey from it, and helpers read these when they are built. Helpers live as long as
 * the singleton. A helper keeps the Context it was built with, and ScanUrlHelper and OrderHelper
 * also keep that appKey, so calling init again later does not reach helpers that already exist.
 * Results and errors reach the caller only through the IResultInfo passed to each call.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;

import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.service.ResponseParser;

public class BingoBoxController {

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile BingoBoxController instance;
    private Context context;
    private String appKey;
    private NearBoxHelper nearBoxHelper;
    private OpenDoorHelper openDoorHelper;
    private OrderHelper orderHelper;
    private ScanOpenDoorHelper scanOpenDoorHelper;
    private ScanUrlHelper scanUrlHelper;
    private QrDoorPresenter thirdPrePaymentHelper;


    public static BingoBoxController getInstance() {
        if (instance == null) {
            synchronized (BingoBoxController.class) {
                if (instance == null) {
                    instance = new BingoBoxController();
                }
            }
        }
        return instance;
    }


    /**
     * Must be called before any other method; without it context stays null, and every helper that
     * checks context rejects each call with a context error.
     */
    public void init(Context c) {
        this.context = c;
        // The key is computed once here and reused by every later call.
        appKey = ResponseParser.getMobileKey(context);
    }


    /**
     * 扫描链接判断处理
     *
     * @param url 二维码链接
     * @return 1是开门二维码, 2是支付二维码, 3其他
     */
    public int judgeScanURL(String url) {
        // judgeScanURL and baiduMapChangeGaodeMapWithLocation share one ScanUrlHelper, which keeps
        // the appKey that was current when it was created.
        if (scanUrlHelper == null) {
            scanUrlHelper = new ScanUrlHelper(appKey);
        }
        // Code 3 is also returned when the appKey is invalid or url is empty.
        return scanUrlHelper.judgeScanUrl(url);
    }


    /**
     * @param longitude 百度经度
     * @param Latitude  百度纬度
     */
    public String baiduMapChangeGaodeMapWithLocation(double longitude, double Latitude) {
        if (scanUrlHelper == null) {
            scanUrlHelper = new ScanUrlHelper(appKey);
        }
        // Arguments keep the longitude-first order that the helper expects.
        return scanUrlHelper.gaodeToBaidu(longitude, Latitude);
    }



    /**
     * 查询附近格子铺列表
     *
     * @param latitude      纬度
     * @param longitude     经度
     * @param isTestOpenDor 是否是测试模式
     * @param resultInfo    回调接口
     */
    public void nearBox(String latitude, String longitude, boolean isTestOpenDor, final IResultInfo resultInfo) {
        // The helper stores the test flag from the first call, but each call also passes its own
        // flag on, and that one reaches the request.
        if (nearBoxHelper == null) {
            nearBoxHelper = new NearBoxHelper(context, isTestOpenDor);
        }
        // Exceptions thrown synchronously during the call are only printed and are not passed to
        // resultInfo.
        try {
            nearBoxHelper.queryNearBox(latitude, longitude, appKey, isTestOpenDor, resultInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格子铺开门
     *
     * @param phone         手机号
     * @param latitude      纬度
     * @param longitude     经度
     * @param userId        用户id
     * @param isTestOpenDor 是否是测试模式
     * @param resultInfo    回调接口
     */
    public void openDoor(String phone, String latitude, String longitude, String userId, boolean isTestOpenDor, final IResultInfo resultInfo) {
        if (openDoorHelper == null) {
            openDoorHelper = new OpenDoorHelper(context, isTestOpenDor);
        }
        // As in nearBox, a synchronous exception is printed and not reported to resultInfo.
        try {
            openDoorHelper.openDoor(phone, latitude, longitude, userId, appKey, isTestOpenDor, resultInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询订单信息
     *
     * @param phone         手机号
     * @param userId        用户id
     * @param qrUrl         二维码链接
     * @param orderId       订单id
     * @param isTestOpenDor 是否是测试模式
     * @param resultInfo    回调接口
     */
    public void getOrderDetail(String phone, String userId, String qrUrl, String orderId, boolean isTestOpenDor, final IResultInfo resultInfo) {
        // getOrderDetail, getJOrderList and getOrderList share one OrderHelper, built with the
        // appKey current at the first of these calls.
        if (orderHelper == null) {
            orderHelper = new OrderHelper(context, isTestOpenDor, appKey);
        }
        // No try/catch here, unlike nearBox and openDoor, so exceptions propagate to the caller.
        orderHelper.getOrderDetail(resultInfo, phone, userId, qrUrl, orderId, isTestOpenDor);
    }



    /**
     * 获取用户订单列表
     */
    public void getJOrderList(String phone, String userId, int lastOrderId, int page_size, boolean isTestOpenDor, final IResultInfo resultInfo){
        if (orderHelper == null) {
            orderHelper = new OrderHelper(context, isTestOpenDor, appKey);
        }
        // lastOrderId is passed as the helper's page number; 0 there becomes page 1, and page_size
        // 0 becomes 20.
        orderHelper.getOrderList(resultInfo, phone, userId, lastOrderId, page_size, isTestOpenDor);
    }


    /**
     * 获取用户订单列表
     */
    public void getOrderList(String phone, String userId,int lastOrderId, int page_size, boolean isTestOpenDor, final IResultInfo resultInfo){
        if (orderHelper == null) {
            orderHelper = new OrderHelper(context, isTestOpenDor, appKey);
        }
        // Makes exactly the same helper call as getJOrderList.
        orderHelper.getOrderList(resultInfo,phone,userId,lastOrderId,page_size,isTestOpenDor);
    }

    /**
     * 扫码开门
     *
     * @param phone,        手机号
     * @param qrUrl         二维码链接
     * @param isTestOpenDor 是否是测试模式
     * @param resultInfo    回调接口
     * @param userId        用户id
     */
    public void scanOpenDoor(String phone, String userId, String qrUrl, boolean isTestOpenDor, final IResultInfo resultInfo) {
        // The helper rejects a qrUrl that is not a door link before any request is sent.
        if (scanOpenDoorHelper == null) {
            scanOpenDoorHelper = new ScanOpenDoorHelper(context, isTestOpenDor);
        }
        scanOpenDoorHelper.scanOpenDoor(phone, userId, qrUrl, appKey, isTestOpenDor, resultInfo);
    }


    /**
     * 扫描第三方二维码
     *
     * @param phone,        手机号
     * @param qrUrl         二维码链接
     * @param isTestOpenDor 是否是测试模式
     * @param resultInfo    回调接口
     * @param userId        用户id
     */
    public void scanThirdPrePayment(String phone, String userId, String qrUrl, boolean isTestOpenDor, String code, final IResultInfo resultInfo) {
        // This helper is a QrDoorPresenter, built from the context and the first call's test flag.
        if (thirdPrePaymentHelper == null) {
            thirdPrePaymentHelper = new QrDoorPresenter(context, isTestOpenDor);
        }
        // Unlike the other forwarding calls, this one also passes code; exceptions are not caught
        // here.
        thirdPrePaymentHelper.openDoor(phone, userId, qrUrl, appKey, code, isTestOpenDor, resultInfo);
    }


}
