/*
 * Issues camera-account and device requests through ApiAction and reports each outcome to the
 * shared MiLinkCallback, returning Error_Code_0 as soon as a request is handed off. Failure
 * handling is uniform: it returns early when no callback is set, and rewrites a failure code equal
 * to Error_Code_0 to Error_Code_1. Success handling varies. Login and register turn null data into
 * Error_Code_1, add and delete report only a code and ignore the body, and the alarm-event query
 * forwards whatever page arrives, null included.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.EzvizAcountEntity;
import com.kf1.mlinklib.https.entity.EzvizAlarmEventPage;
import com.kf1.mlinklib.https.entity.EzvizAlarmEventQueryMap;

/**
 * 海康萤石相关api
 */
public class MiLinkSuperEzviz {
    /**
     * Looked up inside each listener when the response comes back, so it may be set or cleared
     * after a request is issued.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback = null;

    MiLinkSuperEzviz(MiLinkApiCallback.MiLinkCallback callback) {
        mMiLinkCallback = callback;
    }

    void setCallback(MiLinkApiCallback.MiLinkCallback callback) {
        this.mMiLinkCallback = callback;
    }

    /**
     * 海康萤石登录
     *
     * @param token
     */
    int requestEzvizAccountLoginSuper(String token) {

        // Login and register take the same token and yield the same entity type, differing only in
        // the ApiAction call and the callback method they report to.
        ApiAction.actionEzvizAccountLoginSuper(token, new ApiInterface.IRequestListener<EzvizAcountEntity>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback == null) {
                    return;
                }
                // Remaps a failure that carries the success code, so onEzvizAccountLogin never
                // receives Error_Code_0 with null data from this path.
                if (code == ErrorCodeType.Error_Code_0.getId()) {
                    mMiLinkCallback.onEzvizAccountLogin(ErrorCodeType.Error_Code_1.getId(), null);
                } else {
                    mMiLinkCallback.onEzvizAccountLogin(code, null);
                }
            }

            @Override
            public void onSuccess(EzvizAcountEntity data) {
                if (mMiLinkCallback != null) {
                    // Null data on success is reported as Error_Code_1 with null, the same shape
                    // as a failure, so the caller needs only one null check.
                    if (data != null) {
                        mMiLinkCallback.onEzvizAccountLogin(ErrorCodeType.Error_Code_0.getId(), data);
                    } else {
                        mMiLinkCallback.onEzvizAccountLogin(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 海康萤石注册
     *
     * @param token
     */
    int requestEzvizAccountRegisterSuper(String token) {

        ApiAction.actionEzvizAccountRegisterSuper(token, new ApiInterface.IRequestListener<EzvizAcountEntity>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback == null) {
                    return;
                }
                if (code == ErrorCodeType.Error_Code_0.getId()) {
                    mMiLinkCallback.onEzvizAccountRegister(ErrorCodeType.Error_Code_1.getId(), null);
                } else {
                    mMiLinkCallback.onEzvizAccountRegister(code, null);
                }
            }

            @Override
            public void onSuccess(EzvizAcountEntity data) {
                if (mMiLinkCallback != null) {
                    if (data != null) {
                        mMiLinkCallback.onEzvizAccountRegister(ErrorCodeType.Error_Code_0.getId(), data);
                    } else {
                        mMiLinkCallback.onEzvizAccountRegister(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 添加萤石摄像头
     *
     * @param token
     * @param serialNumber
     * @param validateCode
     * @param userId
     * @return
     */
    int requestEzvizAddDeviceSuper(String token, String serialNumber, String validateCode, long userId) {

        // The listener is typed Object because the body is never read; only a code reaches
        // onEzvizAddDevice. userId is a long here, unlike the String userId in the event queries.
        ApiAction.actionEzvizAddDeviceSuper(token, serialNumber, validateCode, userId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback == null) {
                    return;
                }
                if (code == ErrorCodeType.Error_Code_0.getId()) {
                    mMiLinkCallback.onEzvizAddDevice(ErrorCodeType.Error_Code_1.getId());
                } else {
                    mMiLinkCallback.onEzvizAddDevice(code);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (mMiLinkCallback != null) {
                    // Any success, even one with a null body, is reported as Error_Code_0, and
                    // callers get no data to inspect.
                    mMiLinkCallback.onEzvizAddDevice(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 删除萤石摄像头
     *
     * @param serialNumber
     * @return
     */
    int requestEzvizDelDeviceSuper(String serialNumber) {

        // Only the serial number identifies the device; no token is passed from this layer.
        ApiAction.actionEzvizDelDeviceSuper(serialNumber, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback == null) {
                    return;
                }
                if (code == ErrorCodeType.Error_Code_0.getId()) {
                    mMiLinkCallback.onEzvizDelDevice(ErrorCodeType.Error_Code_1.getId());
                } else {
                    mMiLinkCallback.onEzvizDelDevice(code);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onEzvizDelDevice(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 查询萤石告警事件
     *
     * @param map
     * @return
     */
    int requestEzvizQueryAlarmEventSuper(EzvizAlarmEventQueryMap map) {

        // The query map is forwarded as given; no checks on its contents happen here.
        ApiAction.actionEzvizQueryAlarmEventSuper(map, new ApiInterface.IRequestListener<EzvizAlarmEventPage>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback == null) {
                    return;
                }
                if (code == ErrorCodeType.Error_Code_0.getId()) {
                    mMiLinkCallback.onEzvizQueryAlarmEvent(ErrorCodeType.Error_Code_1.getId(), null);
                } else {
                    mMiLinkCallback.onEzvizQueryAlarmEvent(code, null);
                }
            }

            @Override
            public void onSuccess(EzvizAlarmEventPage data) {
                if (mMiLinkCallback != null) {
                    // There is no null check on data, so a success without a body reaches
                    // onEzvizQueryAlarmEvent as Error_Code_0 with null; callers must check the
                    // page as well as the code.
                    mMiLinkCallback.onEzvizQueryAlarmEvent(ErrorCodeType.Error_Code_0.getId(), data);
                }
            }
        });

        // Returned before any response, so it cannot reflect the query result.
        return ErrorCodeType.Error_Code_0.getId();
    }


}
