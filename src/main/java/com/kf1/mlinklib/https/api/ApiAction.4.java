package com.kf1.mlinklib.https.api;
import com.kf1.mlinklib.apis.ErrorCodeType;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.CommonObjEntity;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.DouIdEntity;
import com.kf1.mlinklib.https.entity.DouUserEntity;
import com.kf1.mlinklib.https.entity.DouUserInfoEntity;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.kf1.mlinklib.https.entity.PositionAreaEntity;
import com.kf1.mlinklib.https.entity.PositionCommonEntity;
import com.kf1.mlinklib.https.entity.PositionDevTypeEntity;
import com.kf1.mlinklib.https.entity.ProductAepCommunityEntity;
import com.kf1.mlinklib.https.entity.StatusEntity;
import com.kf1.mlinklib.https.entity.UserConfigEntity;
import com.kf1.mlinklib.https.entity.UserMasterDevDataEntity;
import com.kf1.mlinklib.https.entity.UserSubDevEntity;
import com.kf1.mlinklib.https.util.StringUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points for the user-scoped requests. Every method follows the same order. It reads
 * the user id from DataPool, then the access token. It fails early through the listener if either
 * is missing. Only after that does it hand the request to ApiImpl with the token in a fresh header
 * map. Early failures are reported before the method returns, with an empty message.
 */
public class ApiAction {

    /**
     * Queries the status of one device for the current user. Success and failure both arrive
     * through the listener.
     */
    public static void actionProductQueryUserDeviceStatusSuper(String deviceId, final ApiInterface.IRequestListener<StatusEntity> listener) {
        // A missing user token yields 0 here, so a logged-out state is reported as 401 and never
        // reaches the access token check.
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        // The id is checked before the token, so a token object with id 0 or below gives 401 even
        // when it carries an access token.
        if (uId <= 0) {
            if (listener != null) {
                // A null listener is allowed, and the failure is then silently dropped. The same
                // guard is repeated in every method and wrapper below.
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        // A null token object or a null or empty access token all end in 402. A request is never
        // sent without the header.
        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        // A new map is built per call, so no header state is shared between requests.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        // The wrapper only forwards the result and adds the null check on the caller's listener.
        // The entity is passed on unchanged.
        ApiImpl.getInstance().getProductQueryUserDeviceStatusSuper(uId, deviceId, headerMap, new ApiInterface.IRequestListener<StatusEntity>() {

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(StatusEntity entity) {
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }
        });
    }

    /**
     * Reads the current user's configuration. It has no arguments beyond the listener, because the
     * user id comes from the stored token.
     */
    public static void actionProductQueryUserConfigInfoSuper(final ApiInterface.IRequestListener<UserConfigEntity> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        ApiImpl.getInstance().getProductQueryUserConfigInfoSuper(uId, headerMap, new ApiInterface.IRequestListener<UserConfigEntity>() {

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(UserConfigEntity entity) {
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }
        });
    }

    /**
     * Updates the user's push setting. Unlike the query methods, the listener goes to ApiImpl as
     * is, without a wrapper. A null listener is therefore passed on rather than checked here.
     */
    public static void actionProductSetUserConfigInfoSuper(String acceptPush, final ApiInterface.IRequestListener<Object> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        Map<String, Object> bodyMap = new HashMap<>();

        // A null or empty acceptPush leaves the body empty, so the request is still sent with no
        // fields at all.
        if (!StringUtils.isEmpty(acceptPush)) {
            bodyMap.put("accept_push", acceptPush);
        }

        ApiImpl.getInstance().getProductSetUserConfigInfoSuper(uId, headerMap, bodyMap, listener);
    }

    /**
     * Reports datapoint values for a device. The datapoints entity and the listener are passed
     * through unchanged, and no field of either is checked here.
     */
    public static void actionProductReportUserDeviceValueSuper(String deviceId, EndPointEntity datapoints,
                                                               ApiInterface.IRequestListener<Object> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        ApiImpl.getInstance().getProductReportUserDeviceValueSuper(uId, deviceId, datapoints, headerMap, listener);
    }

    /**
     * Adds or updates one door user on a device. douUserEntity must not be null, because its
     * getters are called without a check.
     */
    public static void actionProductAddOrUpdateDouUserSuper(String deviceId, DouUserEntity douUserEntity, final ApiInterface.IRequestListener<DouIdEntity> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        Map<String, Object> bodyMap = new HashMap<>();
        // id and name are put as returned, so a null value still produces the key.
        bodyMap.put("id", douUserEntity.getId());
        bodyMap.put("name", douUserEntity.getName());

        // For each optional string field, null or empty becomes "". The key is then always present
        // in the body and never carries null.
        if (!StringUtils.isEmpty(douUserEntity.getHave_pwd())) {
            bodyMap.put("have_pwd", douUserEntity.getHave_pwd());
        } else {
            bodyMap.put("have_pwd", "");
        }

        if (!StringUtils.isEmpty(douUserEntity.getHave_fingerprint())) {
            bodyMap.put("have_fingerprint", douUserEntity.getHave_fingerprint());
        } else {
            bodyMap.put("have_fingerprint", "");
        }

        if (!StringUtils.isEmpty(douUserEntity.getHave_card())) {
            bodyMap.put("have_card", douUserEntity.getHave_card());
        } else {
            bodyMap.put("have_card", "");
        }

        // These four values are copied without the empty check used for the string fields above.
        bodyMap.put("accept_push", douUserEntity.getAccept_push());
        bodyMap.put("user_type", douUserEntity.getUser_type());
        bodyMap.put("device_type", douUserEntity.getDevice_type());

        if (!StringUtils.isEmpty(douUserEntity.getPush_time())) {
            bodyMap.put("push_time", douUserEntity.getPush_time());
        } else {
            bodyMap.put("push_time", "");
        }

        if (!StringUtils.isEmpty(douUserEntity.getStart_time())) {
            bodyMap.put("start_time", douUserEntity.getStart_time());
        } else {
            bodyMap.put("start_time", "");
        }

        if (!StringUtils.isEmpty(douUserEntity.getEnd_time())) {
            bodyMap.put("end_time", douUserEntity.getEnd_time());
        } else {
            bodyMap.put("end_time", "");
        }

        // holding_type is likewise copied as is. With it, all twelve keys are always set whatever
        // the entity holds.
        bodyMap.put("holding_type", douUserEntity.getHolding_type());

        ApiImpl.getInstance().getProductAddOrUpdateDouUserSuper(uId, deviceId, headerMap, bodyMap, new ApiInterface.IRequestListener<DouIdEntity>() {
            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(DouIdEntity entity) {
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }
        });
    }

    /**
     * Queries door user info by douId. deviceType travels as a request header, not as a body field
     * or path argument.
     */
    public static void actionProductQueryDouUserInfoSuper(String douId, String deviceType,
                                                          final ApiInterface.IRequestListener<List<DouUserInfoEntity>> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);
        // The value is put even when null or empty, unlike the optional body fields elsewhere in
        // this class.
        headerMap.put("device_type", deviceType);

        ApiImpl.getInstance().getProductQueryDouUserInfoSuper(uId, douId, headerMap, new ApiInterface.IRequestListener<List<DouUserInfoEntity>>() {
            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(List<DouUserInfoEntity> entities) {
                if (listener != null) {
                    listener.onSuccess(entities);
                }
            }
        });
    }

    /**
     * Sets a scene position entry. The entity and the listener are handed to ApiImpl unchanged.
     */
    public static void actionProductSetScenePositionCommonSuper(PositionCommonEntity entity,
                                                                ApiInterface.IRequestListener<Object> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        ApiImpl.getInstance().getProductSetScenePositionCommonSuper(uId, headerMap, entity, listener);
    }

    /**
     * Same credential checks as the scene variant, but routed to the device position call.
     */
    public static void actionProductSetDevPositionCommonSuper(PositionCommonEntity entity,
                                                              ApiInterface.IRequestListener<Object> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        ApiImpl.getInstance().getProductSetDevPositionCommonSuper(uId, headerMap, entity, listener);
    }

    /**
     * Sets a position area. The entity is passed through without any check here.
     */
    public static void actionProductSetPositionAreaSuper(PositionAreaEntity entity,
                                                                ApiInterface.IRequestListener<Object> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        ApiImpl.getInstance().getProductSetPositionAreaSuper(uId, headerMap, entity, listener);
    }

    /**
     * Sets a position device type. The entity is passed through without any check here.
     */
    public static void actionProductSetPositionDevTypeSuper(PositionDevTypeEntity entity,
                                                         ApiInterface.IRequestListener<Object> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        ApiImpl.getInstance().getProductSetPositionDevTypeSuper(uId, headerMap, entity, listener);
    }

    /**
     * Adds a common entry. It uses the same CommonObjEntity type as the delete call below, and the
     * choice of ApiImpl method alone decides the operation.
     */
    public static void actionProductAddCommonSuper(CommonObjEntity entity,
                                                            ApiInterface.IRequestListener<Object> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        ApiImpl.getInstance().getProductAddCommonSuper(uId, headerMap, entity, listener);
    }

    /**
     * Deletes a common entry described by the given entity.
     */
    public static void actionProductDelCommonSuper(CommonObjEntity entity,
                                                       ApiInterface.IRequestListener<Object> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        ApiImpl.getInstance().getProductDelCommonSuper(uId, headerMap, entity, listener);
    }

    /**
     * Clears the user's data for one device.
     */
    public static void actionProductClearUserDataSuper(String deviceId,
                                                   ApiInterface.IRequestListener<Object> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        // The body is always empty. Only the user id, deviceId and header identify what is
        // cleared.
        HashMap<String, Object> bodyMap = new HashMap<>();

        ApiImpl.getInstance().getProductClearUserDataSuper(uId, deviceId, headerMap, bodyMap, listener);
    }

    /**
     * Queries communities by region names.
     */
    public static void actionProductQueryAepCommunitySuper(String province, String city, String district,
                                            final ApiInterface.IRequestListener<List<ProductAepCommunityEntity>> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        Map<String, Object> bodyMap = new HashMap<>();
        // Each region name is sent only when non-empty. With all three empty the body is empty,
        // and the request is still made.
        if (!StringUtils.isEmpty(province)) {
            bodyMap.put("provinceName", province);
        }
        if (!StringUtils.isEmpty(city)) {
            bodyMap.put("cityName", city);
        }
        if (!StringUtils.isEmpty(district)) {
            bodyMap.put("districtName", district);
        }

        ApiImpl.getInstance().getProductQueryAepCommunitySuper(uId, headerMap, bodyMap,
                new ApiInterface.IRequestListener<List<ProductAepCommunityEntity>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(List<ProductAepCommunityEntity> list) {
                        if (listener != null) {
                            listener.onSuccess(list);
                        }
                    }
                });
    }

    /**
     * Adds sub-devices under a room. The request entity is assembled here from roomUId, fid and
     * devList.
     */
    public static void actionProductAddOneSubdevSuper(long roomUId, String fid, List<DeviceObjEntity> devList,
                                                      final ApiInterface.IRequestListener<UserMasterDevDataEntity> listener) {
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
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

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        // A new entity is built on every call. The caller's devList is set on it as given, and its
        // size or contents are not checked here.
        UserSubDevEntity entity = new UserSubDevEntity();
        entity.setRoom_uid(roomUId);
        // classid is always 2 for this call and cannot be chosen by the caller.
        entity.setClassid(2);
        entity.setFid(fid);
        entity.setDev(devList);

        ApiImpl.getInstance().getProductAddOneSubdevSuper(uId, headerMap, entity, listener);
    }

}
