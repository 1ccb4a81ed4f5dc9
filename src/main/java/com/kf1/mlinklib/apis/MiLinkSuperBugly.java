/*
 * Sends the appid, appVersion and eid to the server through ApiAction and reports the outcome
 * through onBuglyRedCodeErrorUpdata. The method returns Error_Code_0 at once, whatever the server
 * later answers. A failure whose code equals Error_Code_0 is reported as Error_Code_1, and other
 * codes are passed on unchanged. If the callback is null when the response arrives, the result is
 * dropped; setCallback can replace it, and the change also reaches requests already in flight.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;

/**
 * @Description 超级bugly
 */
public class MiLinkSuperBugly {

    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperBugly(MiLinkApiCallback.MiLinkCallback mMiLinkCallback) {
        this.mMiLinkCallback = mMiLinkCallback;
    }

    void setCallback(MiLinkApiCallback.MiLinkCallback mMiLinkCallback) {
        this.mMiLinkCallback = mMiLinkCallback;
    }

    int requestBuglyRedCodeErrorUpdataSuper(String appid, String appVersion, String eid) {
        ApiAction.actionBuglyRedCodeErrorUpdataSuper(appid, appVersion, eid, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback == null)
                    return;
                if (errCode == ErrorCodeType.Error_Code_0.getId())
                    mMiLinkCallback.onBuglyRedCodeErrorUpdata(ErrorCodeType.Error_Code_1.getId());
                else
                    mMiLinkCallback.onBuglyRedCodeErrorUpdata(errCode);
            }

            @Override
            public void onSuccess(Object result) {
                if (mMiLinkCallback != null)
                    mMiLinkCallback.onBuglyRedCodeErrorUpdata(ErrorCodeType.Error_Code_0.getId());
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }
}
