/*
 * Sends energy and environment statistics queries through ApiAction and reports the results
 * asynchronously on the shared MiLinkCallback. Each method returns Error_Code_0 straight away, and
 * the outcome comes later through the callback, which is read when the response arrives. Failures
 * that carry the success code are reported as Error_Code_1, and a null body on success is also
 * Error_Code_1.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.HistoryElecEntity;
import com.kf1.mlinklib.https.entity.StatisticsEntity;

public class MiLinkSuperStatistics {
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperStatistics(MiLinkApiCallback.MiLinkCallback callback) {
        this.mMiLinkCallback = callback;
    }

    void setCallback(MiLinkApiCallback.MiLinkCallback callback) {
        this.mMiLinkCallback = callback;
    }

    /**
     * 历史电能查询
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestQueryHistoryElecSuper(final int type, String iotId, String startTime, String endTime, int ETag, int pageSize) {
        // type is not sent to the server; it is only echoed back to the callback on success. ETag
        // and pageSize are passed through unchanged.
        ApiAction.actionStatisticsQueryHistoryElecSuper(iotId, startTime, endTime, ETag, pageSize, new ApiInterface.IRequestListener<HistoryElecEntity>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        // In the failure branches and for a null body the reported type is 0, not
                        // the caller's type; only a non-null success carries the requested type.
                        mMiLinkCallback.onQueryHistoryElec(ErrorCodeType.Error_Code_1.getId(), 0, null);
                    } else {
                        mMiLinkCallback.onQueryHistoryElec(errorCode, 0, null);
                    }
                }
            }

            @Override
            public void onSuccess(HistoryElecEntity historyElecEntity) {
                if (mMiLinkCallback != null) {
                    if (historyElecEntity != null) {
                        mMiLinkCallback.onQueryHistoryElec(ErrorCodeType.Error_Code_0.getId(), type, historyElecEntity);
                    } else {
                        mMiLinkCallback.onQueryHistoryElec(ErrorCodeType.Error_Code_1.getId(), 0, null);
                    }
                }
            }
        });
        // Always Error_Code_0; onQueryHistoryElec carries the real result.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 当前电能查询
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()
     */
    int requestQueryCurrentElecSuper(String iotId) {
        // The current time in whole seconds since the epoch, as a decimal string; for example
        // 1234567 ms divides to 1234 and is sent as "1234".
        String lastTime = String.valueOf(System.currentTimeMillis() / 1000L);
        ApiAction.actionStatisticsQueryCurrentElecSuper(iotId, lastTime, new ApiInterface.IRequestListener<StatisticsEntity>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryCurrentElec(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryCurrentElec(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(StatisticsEntity statisticsEntity) {
                if (mMiLinkCallback != null) {
                    if (statisticsEntity != null) {
                        // The entity is passed on as received, with no type argument, unlike the
                        // environment and history queries.
                        mMiLinkCallback.onQueryCurrentElec(ErrorCodeType.Error_Code_0.getId(), statisticsEntity);
                    } else {
                        mMiLinkCallback.onQueryCurrentElec(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 当前环境查询
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()
     */
    int requestQueryCurrentEnvirSuper(final int type, String iotId) {
        // Same seconds-based timestamp as the energy query, taken when the request is built.
        String lastTime = String.valueOf(System.currentTimeMillis() / 1000L);
        ApiAction.actionStatisticsQueryCurrentEnvirSuper(iotId, lastTime, new ApiInterface.IRequestListener<StatisticsEntity>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        // Here type is echoed in every branch, including failures, so the receiver
                        // can always match a result to the type it asked for.
                        mMiLinkCallback.onQueryCurrentEnvir(ErrorCodeType.Error_Code_1.getId(), type, null);
                    } else {
                        mMiLinkCallback.onQueryCurrentEnvir(errorCode, type, null);
                    }
                }
            }

            @Override
            public void onSuccess(StatisticsEntity statisticsEntity) {
                if (mMiLinkCallback != null) {
                    if (statisticsEntity != null) {
                        mMiLinkCallback.onQueryCurrentEnvir(ErrorCodeType.Error_Code_0.getId(), type, statisticsEntity);
                    } else {
                        mMiLinkCallback.onQueryCurrentEnvir(ErrorCodeType.Error_Code_1.getId(), type, null);
                    }
                }
            }
        });
        // Always Error_Code_0; the outcome arrives through onQueryCurrentEnvir.
        return ErrorCodeType.Error_Code_0.getId();
    }


}
