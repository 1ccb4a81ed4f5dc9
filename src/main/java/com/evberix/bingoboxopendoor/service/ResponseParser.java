/*
 * Turns raw server JSON into one uniform reply string built by buildResponse, with keys status and
 * msg and, depending on the call, distance, list or data. Each parser reads message, falling back
 * to msg, and code, falling back to status, so status is -1 when neither is present.
 * parseNearBoxes lets a JSONException escape, while the other parsers print it and return null.
 * getMobileKey and isValidBoxCode are standalone helpers for the SDK key and scanned box codes.
 */
package com.evberix.bingoboxopendoor.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.evberix.bingoboxopendoor.model.BoxInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    // 创建返回的json字符串
    public static String buildResponse(int code, String msg, List<BoxInfo> boxes, int distance, Object data, int centerDistance) {
        // A distance of -1 means "no distance" and leaves that key out. Because org.json's put
        // removes a key for a null value, a null msg yields no msg key. Example: code 200, msg
        // "ok", no boxes and distance 35 give status 200, msg "ok" and distance 35, and any
        // supplied data is dropped. A JSONException from the library makes it return null.
        JSONObject res = new JSONObject();
        try {
            res.put("status", code);
            res.put("msg", msg);
            // data is emitted only when there is neither a distance nor a non-empty box list, so
            // it never appears beside distance or list.
            if (data != null && distance == -1 && (boxes == null || boxes.size() == 0)) {
                res.putOpt("data", data);
            }
            if (distance != -1) {
                // 距离
                res.put("distance", distance);
            }
            if (boxes != null && boxes.size() != 0) {
                JSONArray list = new JSONArray();
                for (BoxInfo box : boxes) {
                    JSONObject jo = new JSONObject();
                    // A missing name or address is replaced by fixed placeholder text, and a
                    // missing apoints by a zero coordinate pair string, so every list entry has
                    // all four keys.
                    jo.put("display_name", box.name == null ? "获取盒子信息失败" : box.name);
                    jo.put("addr", box.address == null ? "获取盒子地址失败" : box.address);
                    jo.put("distance", box.distance);
                    jo.put("apoints", box.apoints == null ? "0.0000,0.0000" : box.apoints);
                    list.put(jo);
                }
                res.put("list", list);
            }
            return res.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 从 manifest 的 meta-data 读取 SDK key
    public static String getMobileKey(Context context) {
        // Returns null when the package has no meta-data, the key is absent, its value is not a
        // string, or the package lookup fails.
        try {
            String key = null;
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                key = appInfo.metaData.getString("com.bingo.sdk");
            }
            return key;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    // 解析附近盒子列表
    public static String parseNearBoxes(String result) throws JSONException {
        // Unlike the other parsers, this one declares JSONException. Malformed JSON, or a list
        // entry missing any of display_name, addr, distance or apoints, aborts the whole call with
        // an exception to the caller.
        Log.e("result", result);
        List<BoxInfo> boxes = new ArrayList<>();
        JSONObject root = new JSONObject(result);
        String msg = null;
        String message =null;
        int status=-1;
        int code=-1;
        int distance =-1;
        Object data = null;
        JSONArray detail =null;
        // 获取服务器反馈中的msg
        if (root.has("msg")) {
            msg = root.getString("msg") == null ? "请求信息失败" : root.getString("msg");
        }
        // 获取服务器反馈中的message
        if (root.has("message")) {
            message = root.getString("message") == null ? "请求信息失败" : root.getString("message");
        }else{
            // With no message key, the msg value, possibly null, is used instead.
            message=msg;
        }
        // 获取服务器反馈中的status
        if (root.has("status")) {
            status = root.getInt("status");
        }
        // 获取服务器反馈中的code
        if (root.has("code")) {
            code = root.getInt("code");
        }else{
            code=status;
        }
        // 获取距离

        if(root.has("distance")){
            distance = root.getInt("distance");
        }

        // 获取服务器反馈中的list
        if (root.has("list")) {
            detail =  (root.getJSONArray("list") !=null)?(root.getJSONArray("list")):null;
            if (detail != null && detail.length() != 0) {
                for (int i = 0; i < detail.length(); i++) {
                    JSONObject jsonObject = (JSONObject) detail.get(i);
                    BoxInfo boxInfo = new BoxInfo();
                    boxInfo.name = jsonObject.getString("display_name");
                    boxInfo.address = jsonObject.getString("addr");
                    // getInt accepts a numeric string such as "120" as well as a number.
                    boxInfo.distance = jsonObject.getInt("distance");
                    boxInfo.apoints = jsonObject.getString("apoints");
                    boxes.add(boxInfo);
                }
            }
        }
        // 获取服务器反馈中的data
        if(root.has("data") && !root.isNull("data")){
            data = root.get("data");
        }


        // Example: an empty list, no distance and a data value return that data in the reply. If
        // the server sent a distance or any boxes, buildResponse drops data.
        return buildResponse(code,
                message,
                boxes,
                distance,
                data,
                -1);
    }
    // 校验盒子编码: 以bg开头且长度为16
    public static boolean isValidBoxCode(String queryResult) {
        // For example, a 16-character string starting with "bg" passes, while one starting with
        // "BG" fails because startsWith is case-sensitive. Null or an empty string fails before
        // the other checks.
        return !TextUtils.isEmpty(queryResult) && (queryResult.startsWith("bg") && queryResult.length() == 16);
    }

    // 解析开门结果
    public static String parseOpenDoorResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String msg = null;
            String message = null;
            int status = -1;
            int code = -1;
            int distance = -1;


            // 获取服务器反馈中的msg
            if (json.has("msg")) {
                msg = json.isNull("msg") ? "获取信息失败" : json.getString("msg");
            }
            // 获取服务器反馈中的message
            if (json.has("message")) {
                message = json.isNull("message") ? "获取信息失败" : json.getString("message");
            } else {
                message = msg;
            }
            // 获取服务器反馈中的status
            if (json.has("status")) {
                status = json.getInt("status");
            }
            // 获取服务器反馈中的code
            if (json.has("code")) {
                code = json.getInt("code");
            } else {
                code = status;
            }

            // 获取距离
            if (json.has("distance")) {
                distance = json.getInt("distance");
            }
            // A 501 from the server is reported as 400, so callers see one failure code and get
            // the same default text.
            if (code == 501) {
                code = 400;
            }

            if (code == 400 || code == 501) {
                // Fills in a message only when none came back or it is the literal text "null"; a
                // message the server supplied is kept.
                if (TextUtils.isEmpty(message) || "null".equals(message)) {
                    message = "开门失败";
                }
            } else if (code == 500) {
                if (TextUtils.isEmpty(message) || "null".equals(message)) {
                    message = "服务器错误,请稍后重试";
                }
            }


            // A distance inside data overrides a top-level distance.
            if (json.has("data") && !json.isNull("data")) {
                JSONObject jsonObject = (JSONObject) json.get("data");
                if (jsonObject.has("distance")) {
                    distance = jsonObject.getInt("distance");
                }
            }

            // Example: {"code":500} with no msg or message leaves message null. The reply then
            // becomes status 500 with msg "服务器错误,请稍后重试" and no distance key.
            return buildResponse(code,
                    message,
                    null,
                    distance,
                    null,
                    -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String parseBoxInfoList(String response) {
        // Reads data.boxInfoList, renaming boxName and address to the display_name and addr keys
        // that parseNearBoxes also produces. A missing field in any entry throws, and the method
        // then returns null rather than a partial list.
        List<BoxInfo> boxes = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            String msg = null;
            String message = null;
            int status = -1;
            int code = -1;

            // 获取服务器反馈中的msg
            if (json.has("msg")) {
                msg = json.isNull("msg") ? "请求信息失败" : json.getString("msg");
            }
            // 获取服务器反馈中的message
            if (json.has("message")) {
                message = json.isNull("message") ? "请求信息失败" : json.getString("message");

            } else {
                message = msg;
            }
            // 获取服务器反馈中的status
            if (json.has("status")) {
                status = json.getInt("status");
            }
            // 获取服务器反馈中的code
            if (json.has("code")) {
                code = json.getInt("code");
            } else {
                code = status;
            }
            if (json.has("data") && !json.isNull("data")) {
                JSONObject jsonObject = (JSONObject) json.get("data");
                if (jsonObject.has("boxInfoList")) {
                    JSONArray detail = (jsonObject.getJSONArray("boxInfoList") != null) ? (jsonObject.getJSONArray("boxInfoList")) : null;
                    if (detail != null && detail.length() != 0) {
                        for (int i = 0; i < detail.length(); i++) {
                            JSONObject obj = (JSONObject) detail.get(i);
                            BoxInfo boxInfo = new BoxInfo();
                            boxInfo.name = obj.getString("boxName");
                            boxInfo.address = obj.getString("address");
                            boxInfo.distance = obj.getInt("distance");
                            boxInfo.apoints = obj.getString("apoints");
                            boxes.add(boxInfo);
                        }
                    }
                }

            }


            return buildResponse(code,
                    message,
                    boxes,
                    -1,
                    null,
                    -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }


    // 解析订单列表
    public static String parseOrderList(String response) {
        // res collects totalCount and the converted order list and is passed to buildResponse as
        // data. With no boxes and distance -1 it is always included, even when empty, so a reply
        // without data still carries an empty data object.
        JSONObject res = new JSONObject();
        try {
            JSONObject json = new JSONObject(response);
            String msg = null;
            String message = null;
            int status = -1;
            int code = -1;

            // 获取服务器反馈中的msg
            if (json.has("msg")) {
                msg = json.isNull("msg") ? "获取订单失败" : json.getString("msg");
            }
            // 获取服务器反馈中的message
            if (json.has("message")) {
                message = json.isNull("message") ? "获取订单失败" : json.getString("message");
            } else {
                message = msg;
            }
            // 获取服务器反馈中的status
            if (json.has("status")) {
                status = json.getInt("status");
            }
            // 获取服务器反馈中的code
            if (json.has("code")) {
                code = json.getInt("code");
            } else {
                code = status;
            }
            if (json.has("data") && !json.isNull("data")) {
                JSONObject jsonObject = (JSONObject) json.get("data");
                // isNull is also true for an absent key, so totalCount is simply omitted when
                // missing.
                if (!jsonObject.isNull("totalCount")) {
                    res.put("totalCount", jsonObject.getInt("totalCount"));
                }
                JSONArray jsonArray = new JSONArray();
                if (jsonObject.has("orderInfoList") && !jsonObject.isNull("orderInfoList")) {
                    JSONArray orderInfoList = jsonObject.getJSONArray("orderInfoList");
                    Log.e("jsonArray", orderInfoList.toString());
                    for (int i = 0; i < orderInfoList.length(); i++) {
                        JSONObject obj = (JSONObject) orderInfoList.get(i);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("createTime", obj.getString("createTime"));
                        jsonObj.put("paidAmount", obj.getDouble("paidAmount"));
                        jsonObj.put("title", obj.getString("title"));
                        jsonObj.put("productCount", obj.getInt("productCount"));
//获取服务器返回的orderInfoId
                        if (!obj.isNull("orderInfoId")) {
                            String orderInfoId = obj.getString("orderInfoId");
                            jsonObj.put("orderInfoId", orderInfoId);
                        } else if (!obj.isNull("orderCode")) {
                            String orderCode = obj.getString("orderCode");
                            jsonObj.put("orderInfoId", orderCode);
                        }
                        jsonArray.put(jsonObj);
                    }
                    res.put("list", jsonArray);
                }
                Log.e("jsonArray", jsonArray.toString());
            }
            return buildResponse(code, message, null, -1, res, -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
