/*
 * Wraps the account validation and token refresh requests, reporting through a MiLinkKickCallback
 * that is separate from the general callback. Validation has a side effect before its callback
 * runs: when the returned entity has type 1, it initialises DataPool with the given Context and
 * opens an MQTT connection. Both methods return Error_Code_0 immediately and remap codes the same
 * way as the other wrappers.
 */
package com.kf1.mlinklib.apis;

import android.content.Context;

import com.kf1.mlinklib.https.MLConfig;
import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.TokenEntity;
import com.kf1.mlinklib.https.entity.TokenRefreshEntity;

/**
 * 踢人相关api
 */
public class MiLinkSuperKick {
    /**
     * While this is null, results are dropped, and the validation side effects are skipped too,
     * since they sit inside the non-null check.
     */
    private MiLinkApiCallback.MiLinkKickCallback mMiLinkKickCallback = null;

    MiLinkSuperKick(MiLinkApiCallback.MiLinkKickCallback callback) {
        mMiLinkKickCallback = callback;
    }

    void setCallback(MiLinkApiCallback.MiLinkKickCallback callback) {
        this.mMiLinkKickCallback = callback;
    }


    /**
     * 账号秘钥验证
     *
     * @param username
     * @param appid
     * @param loginType
     * @param imeiOrGuid
     * @return
     */
    int requestUserValidateTokenSuper(Context context, String username, String appid, String loginType, String imeiOrGuid) {
        // The Context is captured by the listener and used only on a type 1 success, so it is held
        // until the response arrives.
        ApiAction.actionUserValidateTokenSuper(username, appid, loginType, "YOUR_APP_SECRET", imeiOrGuid, new ApiInterface.IRequestListener<TokenEntity>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkKickCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkKickCallback.onUserValidateToken(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkKickCallback.onUserValidateToken(code, null);
                    }
                }
            }

            @Override
            public void onSuccess(TokenEntity data) {
                if (mMiLinkKickCallback != null) {
                    if (data != null) {
                        // Only type 1 triggers setup; any other type is still passed on as a
                        // success, but without DataPool init or an MQTT connection. Setup runs
                        // first, so the caller is notified only after mqttConnect has been called.
                        if (data.getType() == 1) {
                            DataPool.getInstance().init(context);
                            // The username serves as both MQTT user name and password
                            MiDeviceCommImpl.getInstance().mqttConnect(MLConfig.mqttHost(), MLConfig.mqttPort(), username, username);
                        }
                        mMiLinkKickCallback.onUserValidateToken(ErrorCodeType.Error_Code_0.getId(), data);
                    } else {
                        mMiLinkKickCallback.onUserValidateToken(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 刷新账号token
     *
     * @param refreshToken
     * @return
     */
    int requestUserTokenRefreshSuper(String refreshToken) {
        // The refresh token is the only input. The result goes to onUserTokenRefresh under the
        // same null-data and success-code rules as validation, with no other side effects.
        ApiAction.actionUserTokenRefreshSuper(refreshToken, new ApiInterface.IRequestListener<TokenRefreshEntity>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkKickCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkKickCallback.onUserTokenRefresh(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkKickCallback.onUserTokenRefresh(code, null);
                    }
                }
            }

            @Override
            public void onSuccess(TokenRefreshEntity data) {
                if (mMiLinkKickCallback != null) {
                    if (data != null) {
                        mMiLinkKickCallback.onUserTokenRefresh(ErrorCodeType.Error_Code_0.getId(), data);
                    } else {
                        mMiLinkKickCallback.onUserTokenRefresh(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

}
