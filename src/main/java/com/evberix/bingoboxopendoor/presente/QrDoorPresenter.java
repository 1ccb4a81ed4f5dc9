/*
 * Validates the arguments of a QR pre-payment request and, when all pass, hands them to
 * BoxApi.prePay, relaying its success or error string to the caller's IResultInfo unchanged.
 * Validation stops at the first failure, which is reported through sendError, and prePay is then
 * not called.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;
import android.text.TextUtils;

import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.network.BaseRequestTask;
import com.evberix.bingoboxopendoor.service.BoxApi;
import com.evberix.bingoboxopendoor.service.BoxApiImpl;
import com.evberix.bingoboxopendoor.service.ResponseParser;

/**
 * 扫描第三方（商品）二维码后发起预支付：扫到的内容作为订单编号，code 为支付方式。
 */
public class QrDoorPresenter {

    private BoxApi api;
    private Context context;
    private boolean isTestOpenDoor;

    public QrDoorPresenter(Context context, boolean isTestOpenDoor) {
        this.context = context;
        this.isTestOpenDoor = isTestOpenDoor;
        // Each presenter builds its own BoxApiImpl, and nothing else in this class replaces it.
        api = new BoxApiImpl();
    }

    /**
     * 返回报错信息
     */
    private void sendError(IResultInfo callBack, String info) {
        // Only the message varies between failures; the code is always 502 and the other slots are
        // null or -1.
        String msg = ResponseParser.buildResponse(502, info, null, -1, null, -1);
        callBack.onError(msg);
    }

    /**
     * Checks run in order: context, phone, userId, QR content, key.
     */
    public void openDoor(String phone, String userId, String qrUrl, String appKey, String code, boolean isTestOpenDoor, final IResultInfo resultInfo) {
        if (context == null) {
            sendError(resultInfo, "context不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            sendError(resultInfo, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            sendError(resultInfo, "userId不能为空");
            return;
        }
        if (TextUtils.isEmpty(qrUrl)) {
            sendError(resultInfo, "二维码链接不能为空");
            return;
        }
        if (!ResponseParser.isValidBoxCode(appKey)) {
            sendError(resultInfo, "请确认您的key值是否正确");
            return;
        }
        // Every earlier check returns early, so only a request with all these fields present and a
        // key accepted by isValidBoxCode reaches the network; the code argument is forwarded
        // without any check.
        api.prePay(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                resultInfo.onSuccess(s);
            }

            @Override
            public void onError(String string) {
                resultInfo.onError(string);
            }
        }, phone, userId, qrUrl, appKey, isTestOpenDoor, code, true);
    }
}
