/*
 * Sends box and payment requests through the RequestManager2 singleton. Each method picks the test
 * or production endpoint from its boolean flag, formats arguments as "name=value" strings and
 * calls a distinct startRequest variant. The result goes to the supplied ResultCallback. In the
 * four BoxApi methods any Exception is printed and swallowed; queryOrderList and payByScanCode
 * have no such guard.
 */
package com.evberix.bingoboxopendoor.service;

import android.util.Log;

import com.evberix.bingoboxopendoor.network.BaseRequestTask;
import com.evberix.bingoboxopendoor.network.RequestManager2;

public class BoxApiImpl implements BoxApi {

    /**
     * The value named sdkKey is sent as userId, clientKeyDebug as apiKey and phoneNo as mobile,
     * alongside latitude and longitude.
     */
    @Override
    public void openDoorByCoordinate(BaseRequestTask.ResultCallback resultCallback, String latitude, String longitude, String phoneNo, String sdkKey, String clientKeyDebug, boolean isTest, boolean showDialog) {
        try {
            Log.e("isTestOpen","" + isTest);
            String url ="";
            if(isTest){
                url = "https://mobile.test-host.example/franchiseeApi/box/coordinateOpenDoor";
            }else{
                url = "https://mobile.prod-host.example/franchiseeApi/box/coordinateOpenDoor";
            }
            int type;
            if (clientKeyDebug.equals(clientKeyDebug)) {
                type = 202;
            } else {
                type = 201;
            }
            // Values are joined into "name=value" strings without any encoding here. The same
            // isTest flag chooses both the endpoint and the mode passed to RequestManager2.
            RequestManager2.getInstance().startRequest1(resultCallback, isTest, showDialog, url, "latitude=" + latitude, "longitude=" + longitude, "type=" + type, "mobile=" + phoneNo, "userId=" + sdkKey, "apiKey=" + clientKeyDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * orderCode goes out as orderInfoId and sdkWechatPay as payType, plus a fixed sdkWechatPay=1.
     * clientKeyDebug is sent as appKey and sdkKey as userId.
     */
    @Override
    public void prePay(BaseRequestTask.ResultCallback resultCallback, String phoneNo, String sdkKey, String orderCode, String clientKeyDebug, boolean isTest, String sdkWechatPay, boolean showDialog) {
        try {
            String url = "";
            if (isTest) {
                url = "https://mobile.test-host.example/franchiseeApi/pay/prePaymentOrder";
            } else {
                url = "https://mobile.prod-host.example/franchiseeApi/pay/prePaymentOrder";
            }
            Log.e("isPayTest",""+isTest);
            clientKeyDebug.equals(clientKeyDebug);
            RequestManager2.getInstance().startRequest4(resultCallback, isTest, showDialog, url, "appKey=" + clientKeyDebug, "mobile=" + phoneNo, "userId=" + sdkKey, "orderInfoId=" + orderCode, "payType=" + sdkWechatPay, "sdkWechatPay=" + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scanned text queryResult is sent unchanged as scanUrl. This call names the phone field
     * "phone" where the coordinate call uses "mobile", and sdkKey again travels as userId.
     */
    @Override
    public void openDoorByScan(BaseRequestTask.ResultCallback resultCallback, String phoneNo, String sdkKey, String queryResult, String clientKeyDebug, boolean isTest, boolean showDialog) {
        try {
            String url = "";
            if (isTest) {
                url = "https://mobile.test-host.example/franchiseeApi/box/scanOpenDoor";
            } else {
                url = "https://mobile.prod-host.example/franchiseeApi/box/scanOpenDoor";
            }
            int type;
            if (clientKeyDebug.equals(clientKeyDebug)) {
                type = 202;
            } else {
                type = 201;
            }
            RequestManager2.getInstance().startRequest3(resultCallback, isTest, showDialog, url, "phone=" + phoneNo, "userId=" + sdkKey, "scanUrl=" + queryResult, "apiKey=" + clientKeyDebug, "type=" + type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always asks RequestManager2 to show its dialog, and sends sdkKey as apiKey with the lat and
     * lng strings as given.
     */
    @Override
    public void queryNearBox(BaseRequestTask.ResultCallback resultCallback, String latitude, String longitude, String sdkKey, boolean isTest) {
        try {

            String url = "";
            if (isTest) {
                url = "https://mobile.test-host.example/franchiseeApi/box/getNearBox";
            } else {
                url = "https://mobile.prod-host.example/franchiseeApi/box/getNearBox";
            }
            int type;
            if (sdkKey.equals(sdkKey)) {
                type = 202;
            } else {
                type = 201;
            }
            RequestManager2.getInstance().startRequest2(resultCallback, isTest, true, url, "lat=" + latitude, "lng=" + longitude, "type=" + type, "apiKey=" + sdkKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not part of BoxApi and not wrapped in try, so a failure from RequestManager2 propagates to
     * the caller. pageNum and pageSize are forwarded as given without range checks, and the dialog
     * flag is fixed to true.
     */
    public void queryOrderList(BaseRequestTask.ResultCallback resultCallback, String appKey, String mobile, String userId, String pageNum, String pageSize, boolean isPayTest) {
        String url;
        if (isPayTest) {
            url = "https://mobile.test-host.example/franchiseeApi/order/orderList";
        } else {
            url = "https://mobile.prod-host.example/franchiseeApi/order/orderList";
        }
        Log.e("orderList", url + ";" + isPayTest + ";" + mobile + ";" + userId + ";" + pageNum+";"+pageSize);
        RequestManager2.getInstance().startRequest6(resultCallback, isPayTest, true, url, "appKey=" + appKey, "mobile=" + mobile, "userId=" + userId, "pageNum=" + pageNum, "pageSize=" + pageSize);
    }

    /**
     * Like queryOrderList, outside BoxApi and unguarded. orderCode is sent as orderInfoId and
     * showDialog is passed through.
     */
    public void payByScanCode(BaseRequestTask.ResultCallback resultCallback, String appKey, String mobile, String userId, String orderCode, boolean isPayTest, boolean showDialog) {
        String url;
        if (isPayTest) {
            url = "https://mobile.test-host.example/franchiseeApi/pay/scanPayCode";
        } else {
            url = "https://mobile.prod-host.example/franchiseeApi/pay/scanPayCode";
        }
        Log.e("isTestPay", "" + url + ":" + mobile + ";" + orderCode);
        RequestManager2.getInstance().startRequest5(resultCallback, isPayTest, showDialog, url, "appKey=" + appKey, "mobile=" + mobile, "userId=" + userId, "orderInfoId=" + orderCode);
    }
}
