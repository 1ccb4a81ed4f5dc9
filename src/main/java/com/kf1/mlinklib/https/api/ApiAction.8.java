package com.kf1.mlinklib.https.api;

import com.kf1.mlinklib.apis.ErrorCodeType;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.CommunityAllUserServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityDouItemEntity;
import com.kf1.mlinklib.https.entity.CommunityLockItemEntity;
import com.kf1.mlinklib.https.entity.CommunityLockItemUserEntity;
import com.kf1.mlinklib.https.entity.CommunityPrivateServiceIdEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityVChipServiceEntity;
import com.kf1.mlinklib.https.entity.DongUserAccountEntity;
import com.kf1.mlinklib.https.util.StringUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过API 请求服务
 */
public class ApiAction {

    /**
     * 查询用户Private服务
     */
    public static void actionServicesQueryUserPrivateServiceSuper(
            final ApiInterface.IRequestListener<List<CommunityUserPrivateServiceEntity>> listener) {
        // Every method in this class opens with the same gate. It resolves the logged-in user id
        // and access token from DataPool. If either is missing, it reports a failure through the
        // listener and returns without sending anything. Otherwise it hands the token to ApiImpl
        // in the query map. A null token leaves userId at 0, so that case reports Error_Code_401,
        // not 402.
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        // The id check runs before the token check, so a session with neither value reports
        // Error_Code_401. Zero and negative ids are both rejected.
        if (userId <= 0) {
            // Early failures are reported synchronously on the caller's thread. With a null
            // listener the call simply returns, with no request and no signal of any kind.
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        // A null or empty access token reports Error_Code_402. This check is reached only after a
        // positive user id has been read.
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);
        // The wrapper forwards both callbacks unchanged and checks the caller's listener for null.
        // ApiImpl therefore always receives a non-null listener, even when the caller passed none.
        ApiImpl.getInstance().getServicesQueryUserPrivateServiceSuper(
                userId,
                paramQuery,
                new ApiInterface.IRequestListener<List<CommunityUserPrivateServiceEntity>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<CommunityUserPrivateServiceEntity> response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 添加用户Private服务Item资源
     */
    public static void actionServicesAddUserPrivateServiceItemsSuper(long serviceId,  // Private service 的id
                                                                     String serialNo,
                                                                     String pin,
                                                                     long itemTypeId,
                                                                     String name,
                                                                     String modelType,
                                                                     String sendPush,
                                                                     String acceptPush,
                                                                     String deviceAc,
                                                                     final ApiInterface.IRequestListener<CommunityPrivateServiceIdEntity> listener) {
        // Checks run in this order: user id (401), access token (402), serviceId (Error_Code_3),
        // then the required strings (Error_Code_2). A caller with several problems hears only
        // about the first one.
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);

        // serviceId必须大于0
        if (serviceId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_3.getId(), "");
            }
            return;
        }
        // serialNo、pin、name这三个字段都不能为空
        if (StringUtils.isEmpty(serialNo)
                || StringUtils.isEmpty(pin)
                || StringUtils.isEmpty(name)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        Map<String, Object> paramBody = new HashMap<>();
        paramBody.put("serial_no", serialNo);
        paramBody.put("pin", pin);
        // item_type_id is a primitive and is always sent, including 0. model_type is put even when
        // null or empty, unlike the push and device fields below.
        paramBody.put("item_type_id", itemTypeId);
        paramBody.put("name", name);
        paramBody.put("model_type", modelType);

        // send_push, accept_push and device_ac are left out of the body when null or empty, rather
        // than sent as empty values.
        if (!StringUtils.isEmpty(sendPush)) {
            paramBody.put("send_push", sendPush);
        }
        if (!StringUtils.isEmpty(acceptPush)) {
            paramBody.put("accept_push", acceptPush);
        }
        if (!StringUtils.isEmpty(deviceAc)) {
            paramBody.put("device_ac", deviceAc);
        }
        ApiImpl.getInstance().getServicesAddUserPrivateServiceItemsSuper(
                userId,
                serviceId,
                paramQuery,
                paramBody,
                new ApiInterface.IRequestListener<CommunityPrivateServiceIdEntity>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(CommunityPrivateServiceIdEntity response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 更新用户Private服务Item资源
     */
    public static void actionServicesModifyUserPrivateServiceItemsSuper(long serviceId,
                                                                        long itemId,
                                                                        String name,
                                                                        String status,
                                                                        String pin,
                                                                        String sendPush,
                                                                        String acceptPush,
                                                                        String deviceAc,
                                                                        String lockPasswordShare,
                                                                        final ApiInterface.IRequestListener<Object> listener) {
        // Only the session and pin are checked here. serviceId and itemId go to ApiImpl unchecked,
        // so zero or negative ids reach the request layer.
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);

        // pin为空时
        if (StringUtils.isEmpty(pin)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        // Each optional field is added only when non-empty. A null or empty argument leaves its
        // key out of the body, so this call never sends an empty string for name, status, the push
        // fields, device_ac or lock_password_share.
        Map<String, Object> paramBody = new HashMap<>();
        // name可以为空
        if (!StringUtils.isEmpty(name)) {
            paramBody.put("name", name);
        }
        // status可以为空
        if (!StringUtils.isEmpty(status)) {
            paramBody.put("status", status);
        }
        // pin不可以为空
        if (!StringUtils.isEmpty(pin)) {
            paramBody.put("pin", pin);
        }

        if (!StringUtils.isEmpty(sendPush)) {
            paramBody.put("send_push", sendPush);
        }
        if (!StringUtils.isEmpty(acceptPush)) {
            paramBody.put("accept_push", acceptPush);
        }
        if (!StringUtils.isEmpty(deviceAc)) {
            paramBody.put("device_ac", deviceAc);
        }
        if (!StringUtils.isEmpty(lockPasswordShare)) {
            paramBody.put("lock_password_share", lockPasswordShare);
        }

        // The caller's listener is passed straight through without the null-guarding wrapper used
        // elsewhere in this class, so it may reach ApiImpl as null.
        ApiImpl.getInstance().getServicesModifyUserPrivateServiceItemsSuper(
                userId,
                serviceId,
                itemId,
                paramQuery,
                paramBody,
                listener);
    }

    /**
     * 删除用户Private服务Item资源
     */
    public static void actionServicesDeleteUserPrivateServiceItemsSuper(long serviceId, long itemId,
                                                                        final ApiInterface.IRequestListener<Object> listener) {
        // serviceId and itemId are passed through unchecked. The request carries only the access
        // token in the query and has no body map.
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);

        ApiImpl.getInstance().getServicesDeleteUserPrivateServiceItemsSuper(
                userId,
                serviceId,
                itemId,
                paramQuery,
                listener);
    }

    /**
     * 查询VChip服务License
     */
    public static void actionServicesQueryUserLicenseForVChipSuper(
            long serviceId,
            final ApiInterface.IRequestListener<List<CommunityVChipServiceEntity>> listener) {
        // serviceId is not validated here, so 0 or a negative value is passed to ApiImpl as is.
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);
        ApiImpl.getInstance().getServicesQueryUserLicenseForVChipSuper(
                userId,
                serviceId,
                paramQuery,
                new ApiInterface.IRequestListener<List<CommunityVChipServiceEntity>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<CommunityVChipServiceEntity> response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 删除VChip服务License
     */
    public static void actionServicesDeleteUserLicenseForVChipSuper(long serviceId,
                                                                    long itemUserId,
                                                                    final ApiInterface.IRequestListener<Object> listener) {
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);

        Map<String, Object> paramBody = new HashMap<>();
        // item_user_id is always sent, including 0 or negative values, because nothing checks it
        // first.
        paramBody.put("item_user_id", itemUserId);

        ApiImpl.getInstance().getServicesDeleteUserLicenseForVChipSuper(
                userId,
                serviceId,
                paramQuery,
                paramBody,
                listener);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lock service相关API
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 添加或更新绑定设备用户
     */
    public static void actionServicesAddOrUpdateItemOwnUserSuper(long serviceId,
                                                                 Integer deviceOwnUserId,
                                                                 String name,
                                                                 String havePwd,
                                                                 String haveFingerprint,
                                                                 String haveCard,
                                                                 int acceptPush,
                                                                 int userType,
                                                                 String pushTime,
                                                                 String startTime,
                                                                 String endTime,
                                                                 int holdingType,
                                                                 final ApiInterface.IRequestListener<CommunityDouItemEntity> listener) {
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);
        Map<String, Object> paramBody = new HashMap<>();
        // deviceOwnUserId is a boxed Integer and is put even when null, so the body can hold a
        // null value under device_own_user_id.
        paramBody.put("device_own_user_id", deviceOwnUserId);
        // name and the have_* flags are sent only when non-empty, so empty strings never appear
        // for these keys.
        if (!StringUtils.isEmpty(name)) {
            paramBody.put("name", name);
        }
        if (!StringUtils.isEmpty(havePwd)) {
            paramBody.put("have_pwd", havePwd);
        }
        if (!StringUtils.isEmpty(haveFingerprint)) {
            paramBody.put("have_fingerprint", haveFingerprint);
        }
        if (!StringUtils.isEmpty(haveCard)) {
            paramBody.put("have_card", haveCard);
        }
        // accept_push, user_type and holding_type are primitives and are always sent. A value of 0
        // is therefore a real value here, not a sign that the field is absent.
        paramBody.put("accept_push", acceptPush);
        paramBody.put("user_type", userType);
        // push_time, start_time and end_time are omitted when null or empty, unlike the primitive
        // fields around them.
        if (!StringUtils.isEmpty(pushTime)) {
            paramBody.put("push_time", pushTime);
        }
        if (!StringUtils.isEmpty(startTime)) {
            paramBody.put("start_time", startTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            paramBody.put("end_time", endTime);
        }
        paramBody.put("holding_type", holdingType);

        ApiImpl.getInstance().getServicesAddOrUpdateItemOwnUserSuper(
                userId,
                serviceId,
                paramQuery,
                paramBody,
                new ApiInterface.IRequestListener<CommunityDouItemEntity>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(CommunityDouItemEntity response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 查询所有绑定设备用户
     */
    public static void actionServicesQueryItemOwnUserSuper(
            long serviceId,
            final ApiInterface.IRequestListener<List<CommunityLockItemUserEntity>> listener) {
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);
        ApiImpl.getInstance().getServicesQueryItemOwnUserSuper(
                userId,
                serviceId,
                paramQuery,
                new ApiInterface.IRequestListener<List<CommunityLockItemUserEntity>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<CommunityLockItemUserEntity> response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 删除绑定设备用户
     */
    public static void actionServicesDeleteItemOwnUserSuper(long serviceId,
                                                            final ApiInterface.IRequestListener<Object> listener) {
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);

        // The body stays empty but is still created and passed, so ApiImpl receives a non-null
        // map.
        HashMap<String, Object> paramBody = new HashMap<>();

        ApiImpl.getInstance().getServicesDeleteItemOwnUserSuper(
                userId,
                serviceId,
                paramQuery,
                paramBody,
                listener);
    }

    /**
     * 按用户类型和数据类型清空绑定设备用户数据
     */
    public static void actionServicesBatchDeleteItemOwnUserDataSuper(long serviceId,
                                                                     int userType,
                                                                     int dataType,
                                                                     final ApiInterface.IRequestListener<Object> listener) {
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);
        Map<String, Object> paramBody = new HashMap<>();
        // user_type and data_type are primitives and are always sent together, including 0.
        paramBody.put("user_type", userType);
        paramBody.put("data_type", dataType);

        ApiImpl.getInstance().getServicesBatchDeleteItemOwnUserDataSuper(
                userId,
                serviceId,
                paramQuery,
                paramBody,
                listener);
    }

    /**
     * 批量添加托管用户
     */
    public static void actionServicesBatchSaveItemOwnUserSuper(
            List<CommunityLockItemEntity> listItems,
            final ApiInterface.IRequestListener<Object> listener) {
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);

        // listItems is passed through without a null or empty check. No serviceId is involved
        // here: only the user id and token frame the request.
        ApiImpl.getInstance().getServicesBatchSaveItemOwnUserSuper(
                userId,
                listItems,
                paramQuery,
                listener);
    }

    /**
     * 查询用户所有的智能设备服务
     */
    public static void actionServicesQueryAllUserCommunityDevSuper(final ApiInterface.IRequestListener<List<CommunityAllUserServiceEntity>> listener) {
        // Apart from the session gate, this query takes no parameters. The result list arrives
        // only through the wrapped listener.
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);
        ApiImpl.getInstance().getServicesQueryAllUserCommunityDevSuper(
                userId,
                paramQuery,
                new ApiInterface.IRequestListener<List<CommunityAllUserServiceEntity>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<CommunityAllUserServiceEntity> response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 根据客户自己的子账户查询dong账号数据
     */
    public static void actionServicesYunAccountSuper(String child_account,
                                                     final ApiInterface.IRequestListener<DongUserAccountEntity> listener) {
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);
        // child_account is added to the query only when non-null and non-empty; otherwise the
        // query carries just the access token. A string of spaces passes this test and is sent.
        if (child_account != null && !child_account.equals("")) {
            paramQuery.put("child_account", child_account);
        }

        ApiImpl.getInstance().getServicesYunAccountSuper(
                userId,
                paramQuery,
                new ApiInterface.IRequestListener<DongUserAccountEntity>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(DongUserAccountEntity response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                });
    }
}
