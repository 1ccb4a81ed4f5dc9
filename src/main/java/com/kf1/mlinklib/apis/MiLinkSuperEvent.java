/*
 * Wraps five event queries in a fire-and-forget style. Each request method hands its arguments to
 * ApiAction with an anonymous listener, returns Error_Code_0 at once, and later reports the
 * outcome through the one shared MiLinkCallback. Every listener applies the same mapping: a
 * failure whose code equals Error_Code_0 is reported as Error_Code_1, and a success with null data
 * is also Error_Code_1. As a result, the callback sees Error_Code_0 only together with non-null
 * data. Listeners read the callback field when the response arrives, so setCallback also affects
 * requests already in flight.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.EventEntity;
import com.kf1.mlinklib.https.entity.EventObjEntity;
import com.kf1.mlinklib.https.entity.EventOssFileListEntity;
import com.kf1.mlinklib.https.entity.EventTypeEntity;
import com.kf1.mlinklib.https.entity.NBEventDetailEntity;

import java.util.List;

/**
 * 事件相关api
 */
public class MiLinkSuperEvent {
    /**
     * Read by every listener at response time; while it is null, results are dropped rather than
     * queued.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback = null;

    /**
     * Package-private, so instances are built inside this package; a null callback is accepted and
     * suppresses all results until setCallback supplies one.
     */
    MiLinkSuperEvent(MiLinkApiCallback.MiLinkCallback callback) {
        mMiLinkCallback = callback;
    }

    /**
     * Swapping the callback redirects results of requests that have not answered yet, because the
     * listeners reach the callback through this object rather than holding the old one.
     */
    void setCallback(MiLinkApiCallback.MiLinkCallback callback) {
        this.mMiLinkCallback = callback;
    }

    /**
     * 查询事件列表
     *
     * @param token
     * @return
     */
    int requestQueryEventListSuper(String token) {
        // The token is passed through unchanged, with no validation or null check here, so any
        // rejection comes back through onFailure.
        ApiAction.actionEventQueryEventListSuper(token, new ApiInterface.IRequestListener<List<EventEntity>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback != null) {
                    // A failure carrying the success code would look like a success to the caller,
                    // so it is rewritten to Error_Code_1. Any other code is forwarded as is, with
                    // a null list.
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryEventList(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryEventList(code, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<EventEntity> data) {
                if (mMiLinkCallback != null) {
                    // A response with no body counts as a failure: the caller gets Error_Code_1
                    // and null, and can rely on the list being non-null whenever the code is
                    // Error_Code_0. An empty list still counts as success.
                    if (data != null) {
                        mMiLinkCallback.onQueryEventList(ErrorCodeType.Error_Code_0.getId(), data);
                    } else {
                        mMiLinkCallback.onQueryEventList(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        // The return value only says the request was handed to ApiAction; it is Error_Code_0 on
        // every path, and the real outcome arrives later through onQueryEventList.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 查询用户事件列表
     *
     * @param token
     * @param userId
     * @param type
     * @param startTs
     * @param endTs
     * @param start
     * @param size
     * @return
     */
    int requestQueryUserEventListSuper(String token, String userId, String type, String startTs, String endTs, int start, int size) {
        // All seven arguments, including the paging pair start and size, are forwarded untouched.
        // No range check happens here, so a negative start or a zero size reaches the request as
        // given.
        ApiAction.actionEventQueryUserEventListSuper(token, userId, type, startTs, endTs, start, size, new ApiInterface.IRequestListener<EventObjEntity>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryUserEventList(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryUserEventList(code, null);
                    }
                }
            }

            @Override
            public void onSuccess(EventObjEntity data) {
                if (mMiLinkCallback != null) {
                    if (data != null) {
                        // EventObjEntity is delivered as one object rather than a list; the same
                        // null-means-failure rule applies.
                        mMiLinkCallback.onQueryUserEventList(ErrorCodeType.Error_Code_0.getId(), data);
                    } else {
                        mMiLinkCallback.onQueryUserEventList(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }


    /**
     * 查询用户NB事件列表
     *
     * @param token
     * @param userId
     * @param start
     * @param size
     * @return
     */
    int requestQueryUserNBEventListSuper(String token, String userId, int start, int size) {
        // Same pattern as the user event query but without type or time filters; results reach
        // onQueryUserNBEventList.
        ApiAction.actionEventQueryUserNBEventListSuper(token, userId, start, size, new ApiInterface.IRequestListener<List<NBEventDetailEntity>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryUserNBEventList(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryUserNBEventList(code, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<NBEventDetailEntity> data) {
                if (mMiLinkCallback != null) {
                    if (data != null) {
                        mMiLinkCallback.onQueryUserNBEventList(ErrorCodeType.Error_Code_0.getId(), data);
                    } else {
                        mMiLinkCallback.onQueryUserNBEventList(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }


    /**
     * 查询事件类型列表
     *
     * @return
     */
    int requestQueryEventTypeListSuper() {
        // Takes no token or filter, so this layer adds no arguments to the request; results arrive
        // through onQueryEventTypeList.
        ApiAction.actionEventQueryEventTypeListSuper(new ApiInterface.IRequestListener<List<EventTypeEntity>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryEventTypeList(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryEventTypeList(code, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<EventTypeEntity> data) {
                if (mMiLinkCallback != null) {
                    if (data != null) {
                        mMiLinkCallback.onQueryEventTypeList(ErrorCodeType.Error_Code_0.getId(), data);
                    } else {
                        mMiLinkCallback.onQueryEventTypeList(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }


    /**
     * 查询事件file列表
     *
     * @return
     */
    int requestQueryOssEventFileListSuper(int startTs, int endTs, int limit, String serialNumber) {
        // Unlike the other queries here, startTs, endTs and limit are int rather than String, and
        // no token is passed; serialNumber goes through unchanged with them.
        ApiAction.actionEventQueryOssEventFileListSuper(startTs, endTs, limit, serialNumber, new ApiInterface.IRequestListener<List<EventOssFileListEntity>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (mMiLinkCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryOssEventFileList(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryOssEventFileList(code, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<EventOssFileListEntity> data) {
                if (mMiLinkCallback != null) {
                    if (data != null) {
                        mMiLinkCallback.onQueryOssEventFileList(ErrorCodeType.Error_Code_0.getId(), data);
                    } else {
                        mMiLinkCallback.onQueryOssEventFileList(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }


}
