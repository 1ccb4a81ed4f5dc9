package com.kf1.mlinklib.https.api;
import com.kf1.mlinklib.apis.ErrorCodeType;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.Automation1Entity;
import com.kf1.mlinklib.https.entity.AutomationEntity;
import com.kf1.mlinklib.https.entity.CommunityUserServiceEntity;
import com.kf1.mlinklib.https.entity.EventObjEntity;
import com.kf1.mlinklib.https.entity.EventOssFileListEntity;
import com.kf1.mlinklib.https.entity.EventTypeEntity;
import com.kf1.mlinklib.https.entity.HistoryElecEntity;
import com.kf1.mlinklib.https.entity.NBEventDetailEntity;
import com.kf1.mlinklib.https.entity.ResourceEntity;
import com.kf1.mlinklib.https.entity.StatisticsEntity;
import com.kf1.mlinklib.https.util.StringUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Api 逻辑类/模块化 (主要是组装功能参数)
 *
 */
public class ApiAction {

    /**
     * Every action here follows one pattern. It reads the cached user token from DataPool and
     * fails fast, without a request, if the token is unusable. It then builds a parameter map that
     * always starts with access_token and hands off to ApiImpl. Failures before the request are
     * reported synchronously on the caller's thread, and a null listener is allowed throughout.
     */
    public static void actionEventQueryUserEventListSuper(String eventType, String deviceId, String endpointId, String star, String end, int limit, int page, final ApiInterface.IRequestListener<EventObjEntity> listener) {
        // A missing token gives id 0, so a caller with no token at all gets the 401 code here and
        // never the 402 code below. Keep this check first or that mapping changes.
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        // Reached only with a token whose id is positive. The 402 code means the token exists but
        // its access token is null or empty.
        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // Filters are sent only when non-empty, so null and "" both mean no filter rather than an
        // empty value.
        if (!StringUtils.isEmpty(eventType)) {
            params.put("event_type", eventType);
        }
        if (!StringUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        if (!StringUtils.isEmpty(endpointId)) {
            params.put("endpoint_id", endpointId);
        }
        if (!StringUtils.isEmpty(star)) {
            params.put("star", star);
        }
        if (!StringUtils.isEmpty(end)) {
            params.put("end", end);
        }
        // limit is kept in 1..20: 5 stays 5, while 0, -3 or 50 all become 20. The same cap is
        // repeated in the NB event list, so change both together.
        if (limit > 0 && limit <= 20) {
            params.put("limit", limit);
        } else {
            params.put("limit", 20);
        }
        // Pages count from 1, so 0 or any negative page becomes 1.
        if (page <= 0) {
            params.put("page", 1);
        } else {
            params.put("page", page);
        }
        // The inner listener only forwards results. It guards against a null caller listener, so
        // ApiImpl always receives a non-null one.
        ApiImpl.getInstance().getEventQueryUserEventListSuper(userId, params, new ApiInterface.IRequestListener<EventObjEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(EventObjEntity entity) {
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }
        });
    }

    /**
     * Same token checks, clamping and paging as the user event list, but only event type and
     * device id are accepted as filters.
     */
    public static void actionEventQueryUserNBEventListSuper(String eventType, String deviceId, int limit, int page,final ApiInterface.IRequestListener<List<NBEventDetailEntity>> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        if (!StringUtils.isEmpty(eventType)) {
            params.put("event_type", eventType);
        }
        if (!StringUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        // Same 1..20 clamp as the user event list; keep the two in step.
        if (limit > 0 && limit <= 20) {
            params.put("limit", limit);
        } else {
            params.put("limit", 20);
        }
        if (page <= 0) {
            params.put("page", 1);
        } else {
            params.put("page", page);
        }
        ApiImpl.getInstance().getEventQueryUserNBEventListSuper(userId, params, new ApiInterface.IRequestListener<List<NBEventDetailEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<NBEventDetailEntity> datas) {
                if (listener != null) {
                    listener.onSuccess(datas);
                }
            }
        });
    }

    /**
     * No filters here: only access_token is sent, with the user id passed alongside.
     */
    public static void actionEventQueryEventTypeListSuper(final ApiInterface.IRequestListener<List<EventTypeEntity>> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        ApiImpl.getInstance().getEventQueryEventTypeListSuper(userId, params, new ApiInterface.IRequestListener<List<EventTypeEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<EventTypeEntity> datas) {
                if (listener != null) {
                    listener.onSuccess(datas);
                }
            }
        });
    }

    /**
     * Unlike the event lists, these values are sent as given, with no range check or default.
     * srcId is stored even when null or empty.
     */
    public static void actionEventQueryOssEventFileListSuper(int fileType,int begin,int maxKeys,String srcId, final ApiInterface.IRequestListener<List<EventOssFileListEntity>> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);

        HashMap<String, Object> extras = new HashMap<>();
        params.put("fileType", fileType);
        params.put("begin", begin);
        params.put("maxkeys", maxKeys);
        params.put("srcid", srcId);
        ApiImpl.getInstance().getEventQueryOssEventFileListSuper(userId, params, extras,new ApiInterface.IRequestListener<List<EventOssFileListEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<EventOssFileListEntity> datas) {
                if (listener != null) {
                    listener.onSuccess(datas);
                }
            }
        });
    }

    /**
     * The caller's listener is handed to ApiImpl as is rather than wrapped, so the null guard used
     * elsewhere does not cover the result. Only access_token goes in params, and the entity is
     * passed separately.
     */
    public static void actionAutomationAddSuper(Automation1Entity data,final ApiInterface.IRequestListener<Object> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        ApiImpl.getInstance().getAutomationAddSuper(userId, params, data,listener);
    }

    /**
     * automationId is sent without a range check, so 0 or negative values reach the request.
     */
    public static void actionAutomationDeleteSuper(long automationId,final ApiInterface.IRequestListener<Object> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("automationId", automationId);

        ApiImpl.getInstance().getAutomationDeleteSuper(userId, params, listener);
    }

    /**
     * Same shape as the add action: the listener is not wrapped, and the entity is passed
     * separately from params.
     */
    public static void actionAutomationUpdateSuper(Automation1Entity data,final ApiInterface.IRequestListener<Object> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);

        ApiImpl.getInstance().getAutomationUpdateSuper(userId, params, data,listener);
    }

    /**
     * roomId is sent as given, with no check for 0 or negative values.
     */
    public static void actionAutomationQuerySuper(long roomId,final ApiInterface.IRequestListener<List<AutomationEntity>> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("roomId", roomId);

        ApiImpl.getInstance().getAutomationQuerySuper(userId, params,new ApiInterface.IRequestListener<List<AutomationEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<AutomationEntity> datas) {
                if (listener != null) {
                    listener.onSuccess(datas);
                }
            }
        });
    }

    /**
     * endpoint_id is stored even when null or empty, unlike the optional filters in the event
     * lists.
     */
    public static void actionAutomationQueryEndpointRelationSuper(String endpoint_id,final ApiInterface.IRequestListener<List<AutomationEntity>> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("endpoint_id", endpoint_id);

        ApiImpl.getInstance().getAutomationQueryEndpointRelationSuper(userId, params,new ApiInterface.IRequestListener<List<AutomationEntity>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onFailure(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(List<AutomationEntity> datas) {
                        if (listener != null) {
                            listener.onSuccess(datas);
                        }
                    }
                });
    }

    /**
     * There is no token check and no access_token parameter, so nothing here depends on a
     * signed-in user.
     */
    public static void actionPublicQueryResourcesListSuper(int application_type, int resource_type, final ApiInterface.IRequestListener<List<ResourceEntity>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("application_type", application_type);
        params.put("resource_type", resource_type);

        ApiImpl.getInstance().getPublicQueryResourcesListSuper(params, new ApiInterface.IRequestListener<List<ResourceEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<ResourceEntity> datas) {
                if (listener != null) {
                    listener.onSuccess(datas);
                }
            }
        });
    }

    /**
     * endpointId goes to ApiImpl as its own argument rather than in params. The time range and
     * paging values are sent unchecked, without the 1..20 limit or page-from-1 defaults used by
     * the event lists.
     */
    public static void actionStatisticsQueryHistoryElecSuper(String endpointId, String star, String end, int pageIndex, int pageSize, final ApiInterface.IRequestListener<HistoryElecEntity> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("star", star);
        params.put("end", end);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        ApiImpl.getInstance().getStatisticsQueryHistoryElecSuper(userId,endpointId, params,new ApiInterface.IRequestListener<HistoryElecEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(HistoryElecEntity data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * Only the token is checked here; an empty endpointId still reaches ApiImpl.
     */
    public static void actionStatisticsQueryCurrentElecSuper(String endpointId, String star,final ApiInterface.IRequestListener<StatisticsEntity> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The star argument is sent under the key currenttime, not star.
        params.put("currenttime", star);
        ApiImpl.getInstance().getStatisticsQueryCurrentElecSuper(userId, endpointId, params, new ApiInterface.IRequestListener<StatisticsEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(StatisticsEntity data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * Unlike the electricity query, an empty endpointId is refused here with Error_Code_2 before
     * any map is built.
     */
    public static void actionStatisticsQueryCurrentEnvirSuper(String endpointId, String star,final ApiInterface.IRequestListener<StatisticsEntity> listener) {
        long userId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        // This check runs after the two token checks, so a signed-out caller sees 401 or 402 even
        // when endpointId is also empty.
        if (StringUtils.isEmpty(endpointId)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        // params holds only the token, while endpoint_id and currenttime travel in the separate
        // params1 map. Keep that split when changing this call.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);

        Map<String, Object> params1 = new HashMap<>();
        params1.put("endpoint_id", endpointId);
        params1.put("currenttime", star);

        ApiImpl.getInstance().getStatisticsQueryCurrentEnvirSuper(userId, params,params1, new ApiInterface.IRequestListener<StatisticsEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(StatisticsEntity data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * userId is the user whose services are queried, and it is passed unchecked. The signed-in
     * user's own id is read separately as myUserId, and only that one must be positive.
     */
    public static void actionServicesUserSeviceSuper(long userId,final ApiInterface.IRequestListener<List<CommunityUserServiceEntity>> listener) {
        long myUserId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
        if (myUserId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);

        ApiImpl.getInstance().getServicesUserSeviceSuper(myUserId, userId, params, new ApiInterface.IRequestListener<List<CommunityUserServiceEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<CommunityUserServiceEntity> datas) {
                if (listener != null) {
                    listener.onSuccess(datas);
                }
            }
        });
    }

}
