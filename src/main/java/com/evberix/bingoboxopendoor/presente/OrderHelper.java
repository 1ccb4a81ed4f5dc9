/*
 * Validates order queries and sends them through BoxApiImpl, using the appKey captured at
 * construction rather than one passed per call. getOrderList fills in default paging and reshapes
 * the reply with parseOrderList. getOrderDetail sends the order id through payByScanCode and
 * passes the reply on unparsed. Each failed check is reported as a 502 response through sendError,
 * in the order written in each method, and the first failure stops the call.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;
import android.text.TextUtils;

import com.evberix.bingoboxopendoor.network.BaseRequestTask;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.service.BoxApiImpl;
import com.evberix.bingoboxopendoor.service.ResponseParser;

public class OrderHelper {

    private BoxApiImpl orderApi;
    private Context context;
    private boolean isTestOpenDoor;
    private String appKey;


    /**
     * appsecret is stored as appKey and used for every request this helper makes.
     */
    public OrderHelper(Context context, boolean isTestOpenDoor, String appsecret) {
        this.context = context;
        this.isTestOpenDoor = isTestOpenDoor;
        this.appKey = appsecret;
        orderApi = new BoxApiImpl();
    }


    /**
     * 返回报错信息
     */
    private void sendError(IResultInfo callBack, String info) {
        String msg = ResponseParser.buildResponse(502, info, null, -1, null, -1);
        // If the JSON builder returns null, the caller receives the plain text "Json解析失败" instead.
        callBack.onError(msg == null ? "Json解析失败" : msg);
    }


    /**
     * Used by getOrderDetail when qrUrl is not a shop scan link; it makes the same payByScanCode
     * call as that branch.
     */
    private void queryOrderById(final IResultInfo resultInfo, String phone, String userId, String orderId, boolean isTestOpenDoor) {
        orderApi.payByScanCode(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                resultInfo.onSuccess(s);
            }

            @Override
            public void onError(String string) {
                resultInfo.onError(string);
            }
        }, appKey, phone, userId, orderId, isTestOpenDoor, true);
    }


    public void getOrderList(final IResultInfo resultInfo, String phone, String userId, int page, int pageSize, boolean isTestOpenDoor) {
        if (context == null) {
            sendError(resultInfo, "context不能为空");
            return;
        }

        if (!ResponseParser.isValidBoxCode(appKey)) {
            sendError(resultInfo, "请确保您的appKey是正确的");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            sendError(resultInfo, "请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            sendError(resultInfo, "用户Id不能为空");
            return;
        }
        // Zero means unset: page 0 becomes 1 and pageSize 0 becomes 20; negative values are sent
        // unchanged.
        if (page == 0) {
            page = 1;
        }
        if (pageSize == 0) {
            pageSize = 20;
        }
        // Paging numbers are sent as strings, so page 1 and pageSize 20 become "1" and "20".
        orderApi.queryOrderList(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                String responseJson = ResponseParser.parseOrderList(s);
                resultInfo.onSuccess(responseJson);
            }

            @Override
            public void onError(String string) {
                resultInfo.onError(string);
            }
        }, appKey, phone, userId, String.valueOf(page), String.valueOf(pageSize), isTestOpenDoor);
    }


    public void getOrderDetail(final IResultInfo resultInfo, String phone, String userId, String qrUrl, String orderId, boolean isTestOpenDoor) {

        if (context == null) {
            sendError(resultInfo, "context不能为空");
            return;
        }
        if (!ResponseParser.isValidBoxCode(appKey)) {
            sendError(resultInfo, "请确保您的appKey是正确的");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            sendError(resultInfo, "请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            sendError(resultInfo, "用户Id不能为空");
            return;
        }

        // orderId is required here, so every call that gets past this check carries a non-empty
        // orderId.
        if (TextUtils.isEmpty(orderId)) {
            sendError(resultInfo, "orderId不能为空");
            return;
        }

        if (TextUtils.isEmpty(qrUrl) && TextUtils.isEmpty(orderId)) {
            sendError(resultInfo, "二维码链接或订单Id不能为空");
            return;
        }
        if (!TextUtils.isEmpty(orderId) || TextUtils.isEmpty(qrUrl)
                || qrUrl.contains("shop-one.example/scan") || qrUrl.contains("shop-two.example/scan")) {
            // A qrUrl containing either shop scan path goes straight to payByScanCode. The qrUrl
            // itself is not sent, only appKey, phone, userId and orderId.
            if (!TextUtils.isEmpty(qrUrl)
                    && (qrUrl.contains("shop-one.example/scan") || qrUrl.contains("shop-two.example/scan"))) {
                orderApi.payByScanCode(new BaseRequestTask.ResultCallback() {
                    @Override
                    public void onSuccess(String s) {
                        resultInfo.onSuccess(s);
                    }

                    @Override
                    public void onError(String string) {
                        resultInfo.onError(string);
                    }
                }, appKey, phone, userId, orderId, isTestOpenDoor, true);
            } else if (!TextUtils.isEmpty(orderId)) {
                // Otherwise, for an empty qrUrl or any other link, the order is looked up by id.
                queryOrderById(resultInfo, phone, userId, orderId, isTestOpenDoor);
            }
        } else {
            sendError(resultInfo, "这不是支付二维码");
        }
    }
}
