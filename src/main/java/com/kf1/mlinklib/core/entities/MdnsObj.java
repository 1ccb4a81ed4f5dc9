/*
 * Maps a device record found through mDNS, whose JSON keys contain spaces and capitals, onto
 * fields by @SerializedName. Several getters normalise what they return: the MAC comes back
 * without colons and in upper case, the SN falls back to that MAC, and the CoAP port is parsed
 * with a default. isFactory counts a missing SN, or an SN equal to the normalised MAC, as the
 * factory state.
 */
package com.kf1.mlinklib.core.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kf1.mlinklib.core.MiConst;

import java.io.Serializable;

public class MdnsObj implements Serializable {
    @SerializedName("Name")
    private String name; //设备名称
    @SerializedName("IP")
    private String ipAddr; //IP
    @SerializedName("Port")
    private int port;
    @SerializedName("MAC")
    private String mac; //Mac地址
    @SerializedName("Firmware Rev")
    private String firmwareRev; //固件版本
    @SerializedName("Soft Ver")
    private String softVer; //应用层软件版本
    @SerializedName("Model Name")
    private String modelName; //型号
    @SerializedName("Model ID")
    private String modelId; //型号ID
    @SerializedName("Manufacturer")
    private String manufacturer; //生产厂商
    @SerializedName("Protocol")
    private String protocol; //通信协议
    @SerializedName("SN")
    private String sn; //SN码
    @SerializedName("CoapPort")
    private String coapPort; //COAP端口

    public String getName() {
        return name;
    }

    public String getIP() {
        return ipAddr;
    }

    public int getPort() {
        return port;
    }

    public String getMAC() {
        if (mac == null || mac.length() == 0) {
            return "";
        } else {
            // For example, "aa:bb:cc:01:02:03" becomes "AABBCC010203"; a null or empty MAC gives
            // "".
            return mac.replace(":", "").toUpperCase();
        }
    }

    public String getFirmwareRev() {
        return firmwareRev;
    }

    public String getSoftVer() {
        return softVer;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelID() {
        return modelId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSN() {
        // With no SN this returns the normalised MAC, so a device with neither returns "".
        return sn == null || sn.length() == 0 ? getMAC() : sn;
    }

    public int getCoapPort() {
        int port = MiConst.COAP_DEFAULT_PORT; //COAP默认端口
        // isDigitsOnly rejects signs, so a negative number never reaches the parse. A digit string
        // too long for int, such as "99999999999", makes Integer.valueOf throw
        // NumberFormatException. A value over 65535, such as "70000", keeps the default.
        if (!TextUtils.isEmpty(coapPort) && TextUtils.isDigitsOnly(coapPort)) {
            int p = Integer.valueOf(coapPort);
            if (p >= 0 && p <= 0xffff) {
                port = p;
            }
        }
        return port;
    }

    /**
     * 是否出厂设置
     */
    public boolean isFactory() {
        // Compares the raw SN with the normalised MAC, so an SN written with colons or in lower
        // case does not count as factory.
        return sn == null || sn.length() == 0 || sn.equals(getMAC());
    }
}
