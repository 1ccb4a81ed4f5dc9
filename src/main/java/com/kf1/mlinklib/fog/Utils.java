/*
 * Converts the SDK's own MQTT and EasyLink parameters into the parameter objects of the fog MQTT
 * and EasyLink libraries, and turns a JSONArray of mDNS results into MdnsObj instances. The
 * EasyLink overloads all funnel into the MLinkParams version, and devicesFromJson never returns
 * null.
 */
package com.kf1.mlinklib.fog;

import com.google.gson.reflect.TypeToken;
import com.kf1.mlinklib.core.entities.MdnsObj;
import com.kf1.mlinklib.utils.JsonUtils;

import io.fogcloud.fog_mqtt.helper.ListenDeviceParams;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * fog 包内的参数转换：本 SDK 的参数对象 -> MQTT / EasyLink 接口的参数对象，mDNS 结果 -> MdnsObj
 */
class Utils {

    /**
     * The int port is turned into the string form that ListenDeviceParams stores, so 1883 becomes
     * "1883".
     */
    static ListenDeviceParams toListenDeviceParams(String host, int port, String clientID, String username, String password) {
        ListenDeviceParams p = new ListenDeviceParams();
        p.host = host;
        p.port = Integer.toString(port);
        p.clientID = clientID;
        p.userName = username;
        p.passWord = password;
        return p;
    }

    /**
     * Unlike the other two overloads, this one does not assign clientID.
     */
    static ListenDeviceParams toListenDeviceParams(String host, String port, String username, String password) {
        ListenDeviceParams p = new ListenDeviceParams();
        p.host = host;
        p.port = port;
        p.userName = username;
        p.passWord = password;
        return p;
    }

    static ListenDeviceParams toListenDeviceParams(MqttParams params) {
        ListenDeviceParams p = new ListenDeviceParams();
        p.host = params.host;
        p.port = params.port;
        p.clientID = params.clientID;
        p.userName = params.userName;
        p.passWord = params.passWord;
        return p;
    }

    static EasyLinkParams toEasyLinkParams(String ssid, String password) {
        // Takes the run time from a fresh MLinkParams, so the default defined there applies.
        return toEasyLinkParams(ssid, password, new MLinkParams().runSecond);
    }

    static EasyLinkParams toEasyLinkParams(String ssid, String password, int time) {
        // Starting from a fresh MLinkParams keeps its default sleeptime, which the next call
        // copies over.
        MLinkParams params = new MLinkParams();
        params.ssid = ssid;
        params.password = password;
        params.runSecond = time;
        return toEasyLinkParams(params);
    }

    static EasyLinkParams toEasyLinkParams(MLinkParams params) {
        EasyLinkParams p = new EasyLinkParams();
        p.ssid = params.ssid;
        p.password = params.password;
        p.runSecond = params.runSecond;
        p.sleeptime = params.sleeptime;
        return p;
    }

    static List<MdnsObj> devicesFromJson(JSONArray devices) {
        if (devices == null) {
            return new ArrayList<>();
        }
        // The array is serialized back to text and parsed into a typed list; a null parse result
        // becomes an empty list, the same as a null input.
        List<MdnsObj> list = JsonUtils.fromJson(devices.toString(), new TypeToken<List<MdnsObj>>() {
        }.getType());
        return list == null ? new ArrayList<MdnsObj>() : list;
    }
}
