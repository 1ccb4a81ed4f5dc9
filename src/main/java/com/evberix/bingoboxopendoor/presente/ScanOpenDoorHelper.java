/*
 * Validates a scanned door-opening link and sends it through BoxApi.openDoorByScan. Checks run in
 * the order context, phone, userId, non-empty qrUrl, link shape and appKey. The first failure
 * sends a 502 response to onError. A successful reply is converted by parseOpenDoorResult, while
 * request errors pass through unchanged.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;
import android.text.TextUtils;

import com.evberix.bingoboxopendoor.network.BaseRequestTask;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.service.BoxApi;
import com.evberix.bingoboxopendoor.service.BoxApiImpl;
import com.evberix.bingoboxopendoor.service.ResponseParser;

public class ScanOpenDoorHelper {

    private BoxApi api;
    private Context context;
    private boolean isTestOpenDoor;


    public ScanOpenDoorHelper(Context context, boolean isTestOpenDoor) {
        this.context = context;
        api = new BoxApiImpl();
        this.isTestOpenDoor = isTestOpenDoor;
    }


    /**
     * 返回报错信息
     */
    private void sendError(IResultInfo callBack, String info) {
        String msg = ResponseParser.buildResponse(502, info, null, -1, null, -1);
        callBack.onError(msg);
    }


    public void scanOpenDoor(String phone, String userId, String qrUrl, String appKey, boolean isTestOpenDoor, final IResultInfo resultInfo) {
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

        // A link passes if it contains "weixin.qq.com/q/", or if it contains both "/scan/box/" and
        // "/door/inside". A link ending "/scan/box/7/door/inside" passes, while one ending
        // "/scan/box/7" is rejected. Unlike judgeScanUrl, the host is not checked here.
        if (!qrUrl.contains("weixin.qq.com/q/") && (!qrUrl.contains("/scan/box/") || !qrUrl.contains("/door/inside"))) {
            sendError(resultInfo, "这不是开门二维码");
            return;
        }

        if (ResponseParser.isValidBoxCode(appKey)) {
            // qrUrl is sent exactly as given, and the last argument is always true here.
            api.openDoorByScan(new BaseRequestTask.ResultCallback() {
                @Override
                public void onSuccess(String s) {
                    String d = ResponseParser.parseOpenDoorResult(s);
                    resultInfo.onSuccess(d);
                }

                @Override
                public void onError(String string) {
                    resultInfo.onError(string);
                }
            }, phone, userId, qrUrl, appKey, isTestOpenDoor, true);
        } else {
            sendError(resultInfo, "请确认您的key值是否正确");
        }
    }
}
