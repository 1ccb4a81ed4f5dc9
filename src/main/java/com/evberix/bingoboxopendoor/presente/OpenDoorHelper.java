/*
 * Validates a request to open a door by coordinates and sends it through
 * BoxApi.openDoorByCoordinate. Checks run in the order context, phone, latitude, longitude, userId
 * and appKey. The first failure sends a 502 response to onError and stops the call. A successful
 * reply is converted by parseOpenDoorResult before onSuccess, while request errors pass through
 * unchanged.
 */
package com.evberix.bingoboxopendoor.presente;

import android.content.Context;
import android.text.TextUtils;

import com.evberix.bingoboxopendoor.network.BaseRequestTask;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.service.BoxApi;
import com.evberix.bingoboxopendoor.service.BoxApiImpl;
import com.evberix.bingoboxopendoor.service.ResponseParser;

public class OpenDoorHelper {

    private BoxApi api;
    private Context context;
    private boolean isTestOpenDoor;


    public OpenDoorHelper(Context context, boolean isTestOpenDoor) {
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



    public void openDoor(String phone, String latitude, String longitude, String userId, String appKey, boolean isTestOpenDoor, final IResultInfo resultInfo) {
        if (context == null) {
            sendError(resultInfo, "context不能为空");
            return;
        }

        // The phone number is only checked for being non-empty; its format is not checked.
        if (TextUtils.isEmpty(phone)) {
            sendError(resultInfo, "请输入正确的手机号");
            return;
        }

        // A zero coordinate written as "0.000000" is rejected the same way as an empty one.
        if (TextUtils.isEmpty(latitude) || "0.000000".equals(latitude)) {
            sendError(resultInfo, "纬度不能为空");
            return;
        }
        if (TextUtils.isEmpty(longitude) || "0.000000".equals(longitude)) {
            sendError(resultInfo, "经度不能为空");
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            sendError(resultInfo, "userId不能为空");
            return;
        }

        if (ResponseParser.isValidBoxCode(appKey)) {
            // The API takes latitude, longitude, phone, userId, appKey, which differs from this
            // method's own order with phone first.
            api.openDoorByCoordinate(new BaseRequestTask.ResultCallback() {
                @Override
                public void onSuccess(String s) {
                    String  r = ResponseParser.parseOpenDoorResult(s);
                    resultInfo.onSuccess(r);
                }


                @Override
                public void onError(String string) {
                    resultInfo.onError(string);
                }
            }, latitude, longitude, phone, userId, appKey, isTestOpenDoor, true);
        } else {
            // Built inline rather than through sendError, but the result is the same 502 JSON.
            String m = ResponseParser.buildResponse(502, "请确认您的key值是否正确", null, -1, null, -1);
            resultInfo.onError(m);
        }

    }
}
