/*
 * Turns placeholders in a web page URL into local values, and changes the scheme of URLs that
 * start with certain prefixes. repalaceURLParams first calls initData, which fills the static
 * userName and telPhone from the first row of the user content provider. It then swaps each known
 * {placeholder} for a value from that row, from preferences, from the telephony service or from a
 * fixed string. parseUrlEncode is applied to names that may hold non-ASCII text, and
 * parseUrlDecode reverses it. processHTTPSConnect does not depend on the other methods and
 * rewrites only the scheme.
 */
package com.lornetro.util.native_params;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welrara.community.OProvider;
import com.lornetro.util.PublicFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 描述：h5传来的参数，需要转化为对应的值
 */
public class ParamsUtils {

    /**
     * Static and reset by every initData call, so they hold only the user row read by the latest
     * repalaceURLParams call.
     */
    private static String userName;
    private static String telPhone;


    /**
     * 在URL中获取需要被替换的参数，并赋值
     */
    public static String repalaceURLParams(String url, Context mContext) {
        // 初始化相关数据
        initData(mContext);
        final String changeParameter_appType = "{appType}";
        final String changeParameter_deviceSN = "{deviceSN}";
        final String changeParameter_userId = "{memberId}";
        // {memberId} and {dealerId} each appear twice in the list; the second replace of each
        // finds nothing left to change.
        final String changeParameter_userId2 = "{memberId}";  //暂时不用
        final String changeParameter_userMobile = "{userMobile}";
        final String changeParameter_commId = "{commId}";
        final String changeParameter_userName = "{userName}";
        final String changeParameter_commName = "{commName}";
        final String changeParameter_dealerId = "{dealerId}";
        final String changeParameter_dealerId2 = "{dealerId}";   //暂时不用
        final String changeParameter_dealerName = "{dealerName}";
        final String changeParameter_token = "{token}";
        final String changeParameter_encUid = "{encUid}";

        if (!PublicFunction.isStringNullOrEmpty(url)) {
            // The alternatives are joined with "|" only to be split again below; the string is
            // never compiled as a regular expression.
            String regex = changeParameter_appType + "|"
                           + changeParameter_deviceSN + "|"
                           + changeParameter_userId + "|"
                           + changeParameter_userId2 + "|"
                           + changeParameter_userMobile + "|"
                           + changeParameter_commId + "|"
                           + changeParameter_userName + "|"
                           + changeParameter_commName + "|"
                           + changeParameter_dealerId + "|"
                           + changeParameter_dealerId2 + "|"
                           + changeParameter_dealerName + "|"
                           + changeParameter_token + "|"
                           + changeParameter_encUid;

            String[] regexs = regex.split("\\|");
            // Walks the list from last to first. {encUid} matches no case, so what stays -1 and
            // that placeholder is left in the URL unchanged.
            for (int i = regexs.length; i >= 1; i--) {
                String str = regexs[i - 1];
                int what = -1;
                // The first switch maps a placeholder to a number and the second does the
                // replacement. String.replace swaps every occurrence, so a placeholder that
                // appears twice in the URL is filled at both places.
                switch (str) {
                    case changeParameter_appType:
                        what = 0;
                        break;
                    case changeParameter_deviceSN:
                        what = 1;
                        break;
                    case changeParameter_userId:
                        what = 2;
                        break;
                    case changeParameter_commId:
                        what = 3;
                        break;
                    case changeParameter_commName:
                        what = 4;
                        break;
                    case changeParameter_userMobile:
                        what = 5;
                        break;
                    case changeParameter_userName:
                        what = 6;
                        break;
                    case changeParameter_dealerId:
                        what = 7;
                        break;
                    case changeParameter_dealerName:
                        what = 8;
                        break;
                    case changeParameter_token:
                        what = 9;
                        break;
                }

                switch (what) {
                    case 0:
                        url = url.replace(changeParameter_appType, "android");
                        break;
                    case 1:
                        try {
                            // getDeviceId can throw when the app lacks phone-state permission; the
                            // catch then inserts a fixed fallback string, while a null id is
                            // inserted as an empty string.
                            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                            String deviceId = telephonyManager.getDeviceId();
                            if (deviceId == null) {
                                deviceId = "";
                            }
                            url = url.replace(changeParameter_deviceSN, deviceId);
                        } catch (Exception e) {
                            url = url.replace(changeParameter_deviceSN, "yjq");
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        url = url.replace(changeParameter_userId, PublicFunction.getPrefString("userId", ""));
                        break;
                    case 3:
                        url = url.replace(changeParameter_commId, PublicFunction.getPrefString("default_project_id", ""));
                        break;
                    case 4:
                        // The project name is URL-encoded, while ids, the phone number and the
                        // device id are inserted raw.
                        url = url.replace(changeParameter_commName, parseUrlEncode(PublicFunction.getPrefString("default_project_name", "")));
                        break;
                    case 5:
                        // A null or empty phone from initData gives an empty value, so the
                        // placeholder never stays in the URL.
                        if (!TextUtils.isEmpty(telPhone))
                            url = url.replace(changeParameter_userMobile, telPhone);
                        else
                            url = url.replace(changeParameter_userMobile, "");
                        break;
                    case 6:
                        if (!TextUtils.isEmpty(userName))
                            url = url.replace(changeParameter_userName, parseUrlEncode(userName));
                        else
                            url = url.replace(changeParameter_userName, "");
                        break;
                    case 7:
                        // dealerId here, and dealerName and access_token below, are empty
                        // literals, so cases 7 to 9 always take the else branch and only remove
                        // their placeholder.
                        String dealerId = "";   //暂时不用
                        if (!TextUtils.isEmpty(dealerId))
                            url = url.replace(changeParameter_dealerId, dealerId);
                        else
                            url = url.replace(changeParameter_dealerId, "");
                        break;
                    case 8:
                        String dealerName = "";
                        if (!TextUtils.isEmpty(dealerName))
                            url = url.replace(changeParameter_dealerName, parseUrlEncode(dealerName));
                        else
                            url = url.replace(changeParameter_dealerName, "");
                        break;
                    case 9:
                        String access_token = "";
                        if (!TextUtils.isEmpty(access_token))
                            url = url.replace(changeParameter_token, access_token);
                        else
                            url = url.replace(changeParameter_token, "");
                        break;
                }
            }
        } else {
            // A null or empty URL is logged and returned unchanged.
            System.err.println("URL\u4e3a\u7a7a");
        }
        return url;
    }

    /**
     * 白名单内域名的URL由https改为http
     */
    public static String processHTTPSConnect(String url) {

        String httpsUrl;
        String httpUrl = url;

        String whiteList[] = {"https://d.neighborhood.example", "https://wx.neighborhood.example", "https://jfmall.neighborhood.example"};

        for (int i = 0; i < 3; i++) {
            httpsUrl = whiteList[i];
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith(httpsUrl)) {
                    httpUrl = "http://" + url.substring("https://".length());
                }
            }
        }

        return httpUrl;
    }

    /**
     * 从数据库获取用户姓名和电话
     */
    private static void initData(Context mContext) {

        // Cleared first, so a null cursor or an empty table leaves both fields null rather than
        // keeping the previous user's values.
        userName = null;
        telPhone = null;
        Cursor cursor = mContext.getContentResolver().query(OProvider.USER_URI,
                                                            null, null, null, null);
        if (cursor != null) {

            // Only the first row is read, and the cursor is closed whether or not a row exists.
            if (cursor.moveToFirst()) {

                userName = cursor.getString(cursor.getColumnIndex("real_name"));
                telPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
            }
            cursor.close();
        }
    }


    /**
     * url接收的参数进行编码
     */
    public static String parseUrlEncode(String value) {
        String encoderValue;
        try {
            // UTF-8 form encoding turns a space into "+" and each non-ASCII character into its %XX
            // bytes, so "a b" becomes "a+b".
            encoderValue = URLEncoder.encode(value, org.apache.http.protocol.HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the charset is not supported, the raw value is returned unencoded.
            return value;
        }
        return encoderValue;
    }


    /**
     * 对url传过来的编码后的参数进行解码
     */
    public static String parseUrlDecode(String value) {
        String decodeValue;
        try {
            // Reverses parseUrlEncode: "+" decodes to a space and %XX sequences decode as UTF-8.
            decodeValue = URLDecoder.decode(value, org.apache.http.protocol.HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
        return decodeValue;
    }
}
