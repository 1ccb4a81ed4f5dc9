/*
 * Registers an account with the Tuya service (涂鸦): it hashes the password, sends it through
 * ApiAction and reports the result on MiLinkCallback. The method returns Error_Code_0 at once; on
 * success the response entity is filled with the account and hashed password before it is handed
 * to the callback.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.TuyaAcountEntity;
import com.kf1.mlinklib.utils.MD5Utils;

/**
 * 涂鸦账号注册
 */
public class MiLinkSuperTuya {
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperTuya(MiLinkApiCallback.MiLinkCallback callback) {
        this.mMiLinkCallback = callback;
    }

    void setCallback(MiLinkApiCallback.MiLinkCallback callback) {
        this.mMiLinkCallback = callback;
    }

    /**
     * 注册涂鸦账号
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestTuyaAccountRegister(final String account, String pwdStr) {
        // The password is sent as a lowercase MD5 digest, never in plain form; toLowerCase fixes
        // the hex case whatever MD5Utils produces.
        final String passowrd = MD5Utils.toMD5String(pwdStr).toLowerCase();

        ApiAction.actionTuyaAccountRegister(account, passowrd, new ApiInterface.IRequestListener<TuyaAcountEntity>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onTuyaAccountRegister(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onTuyaAccountRegister(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(TuyaAcountEntity tuyaAcountEntity) {
                if (mMiLinkCallback != null) {
                    if (tuyaAcountEntity != null) {
                        // The entity returned to the caller carries the account and the hashed
                        // password exactly as sent, not the raw pwdStr.
                        tuyaAcountEntity.setAccount(account);
                        tuyaAcountEntity.setPassword(passowrd);
                        mMiLinkCallback.onTuyaAccountRegister(ErrorCodeType.Error_Code_0.getId(), tuyaAcountEntity);
                    } else {
                        // A success with a null body is reported as Error_Code_1 with no entity.
                        mMiLinkCallback.onTuyaAccountRegister(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }
}
