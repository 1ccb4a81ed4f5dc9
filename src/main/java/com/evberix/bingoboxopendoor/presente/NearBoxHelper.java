/*
 * Validates a nearby-box query and forwards it to BoxApi. Every validation failure reaches the
 * caller as a 502 JSON response built by ResponseParser. Checks run in the order context,
 * latitude, longitude, appKey, and the first failure stops the call. On success, the raw reply is
 * reshaped by parseBoxInfoList before onSuccess; request errors pass through unchanged.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;
import android.text.TextUtils;

import com.evberix.bingoboxopendoor.network.BaseRequestTask;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.service.BoxApi;
import com.evberix.bingoboxopendoor.service.BoxApiImpl;
import com.evberix.bingoboxopendoor.service.ResponseParser;

public class NearBoxHelper {

    private BoxApi api;
    private Context context;
    private boolean isTestOpenDoor;


    public NearBoxHelper(Context context, boolean isTestOpenDoor) {
        api = new BoxApiImpl();
        this.context = context;
        this.isTestOpenDoor = isTestOpenDoor;
    }


    /**
     * 返回报错信息
     */
    private void sendError(IResultInfo callBack, String info) {
        String msg = ResponseParser.buildResponse(502, info, null, -1, null, -1);
        callBack.onError(msg);
    }


    public void queryNearBox(String latitude, String longitude, String appKey, boolean isTestOpenDoor, final IResultInfo resultInfo) {
        if (context == null) {
            sendError(resultInfo, "Context对象不能为空");
            return;
        }
        // "0.000000" counts as missing, which catches a zero coordinate formatted to six decimals;
        // "0" or "0.0" would still pass.
        if (TextUtils.isEmpty(latitude) || "0.000000".equals(latitude)) {
            sendError(resultInfo, "纬度不能为空");
            return;
        }
        if (TextUtils.isEmpty(longitude) || "0.000000".equals(longitude)) {
            sendError(resultInfo, "经度不能为空");
            return;
        }

        if (ResponseParser.isValidBoxCode(appKey)) {

            // The isTestOpenDoor passed here is the method parameter, which shadows the field set
            // in the constructor.
            api.queryNearBox(new BaseRequestTask.ResultCallback() {
                @Override
                public void onSuccess(String s) {
                    String responseJson = ResponseParser.parseBoxInfoList(s);
                    resultInfo.onSuccess(responseJson);
                }

                @Override
                public void onError(String s) {
                    resultInfo.onError(s);
                }
            }, latitude, longitude, appKey, isTestOpenDoor);
        } else {
            String m = ResponseParser.buildResponse(502, "请确认您的key值是否正确", null, -1, null, -1);

            resultInfo.onError(m);
        }
    }
}
