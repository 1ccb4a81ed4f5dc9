/*
 * Holds the session state of one process in a lazily created singleton: the login token, the SMS
 * transaction, the user info and a device identifier. Token, trade and user info are set and read
 * through plain accessors with no synchronization, while the identifier is filled only by init.
 */
package com.kf1.mlinklib.https.data;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.kf1.mlinklib.https.entity.BasicTradeEntity;
import com.kf1.mlinklib.https.entity.UserInfoEntity;
import com.kf1.mlinklib.https.entity.UserTokenEntity;

/**
 * 进程内的会话数据：登录 token、短信交易号、用户信息、设备标识
 */
public class DataPool {
    private static DataPool INSTANCE;

    private UserTokenEntity userToken;
    private BasicTradeEntity basicTrade;
    private UserInfoEntity userInfo;
    /**
     * Starts empty and is never null, since init stores an empty string in place of a missing id.
     */
    private String imei = "";

    private DataPool() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once still share a single
     * instance.
     */
    public static synchronized DataPool getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DataPool();
        }
        return INSTANCE;
    }

    /**
     * 登录成功后调用：取本机标识（无权限时用 ANDROID_ID）
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        String id = null;
        // getDeviceId can throw a SecurityException when the phone permission is missing; that
        // case falls through to the ANDROID_ID lookup below.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            id = null;
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        imei = id == null ? "" : id;
    }

    public UserTokenEntity getUserToken() {
        return userToken;
    }

    public void setUserToken(UserTokenEntity userToken) {
        this.userToken = userToken;
    }

    public BasicTradeEntity getBasicTrade() {
        return basicTrade;
    }

    public void setBasicTrade(BasicTradeEntity basicTrade) {
        this.basicTrade = basicTrade;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public String getImei() {
        return imei;
    }
}
