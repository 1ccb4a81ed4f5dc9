package com.kf1.mlinklib.https.api;

import com.google.gson.JsonElement;
import com.kf1.mlinklib.apis.ErrorCodeType;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.EndPointObjEntity;
import com.kf1.mlinklib.https.entity.LinkObjEntity;
import com.kf1.mlinklib.https.entity.MiLinkConrolEntity;
import com.kf1.mlinklib.https.entity.MiLinkConrolNBEntity;
import com.kf1.mlinklib.https.entity.ProductBaseInfoEntity;
import com.kf1.mlinklib.https.entity.ProductOwnerEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoListEntity;
import com.kf1.mlinklib.https.entity.UserMasterDevDataEntity;
import com.kf1.mlinklib.https.entity.UserMasterDevEntity;
import com.kf1.mlinklib.https.entity.UserSubDevEntity;
import com.kf1.mlinklib.https.util.JsonUtil;
import com.kf1.mlinklib.https.util.StringUtils;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API action class: static entry points that check the user token,
 * build the request parameters and forward the call to the API implementation,
 * wrapping the listener where a typed response is needed.
 */
public class ApiAction {

    /**
     *
     * 为用户添加网关设备
     */
    public static void actionProductAddMainDevByProjectSuper(UserMasterDevEntity entity, final ApiInterface.IRequestListener<UserMasterDevDataEntity> listener) {
        // Stays empty when DataPool holds no user token, so that case fails with 402, the same as
        // an empty access token. This method sends no uid, so there is no 401 check.
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        // Every failure returns before any request is built. The listener is null-checked on every
        // path because callers may pass none.
        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);

        //添加网关设备
        ApiImpl.getInstance().getProductAddMainDevByProjectSuper(headerMap, entity, new ApiInterface.IRequestListener<JsonElement>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(JsonElement data) {

                // The typed entity is built from the raw JSON here, and the listener receives
                // whatever JsonUtil returns for it.
                UserMasterDevDataEntity respEntity = JsonUtil.toObjectByJsonElement(data, UserMasterDevDataEntity.class);

                if (listener != null) {
                    listener.onSuccess(respEntity);
                }
            }
        });
    }

    /**
     *
     * 为用户添加编程设备
     */
    public static void actionProductAddSubDevByProjectSuper(UserSubDevEntity entity, final ApiInterface.IRequestListener<Object> listener) {
        // Same token-only check as for the gateway device, and the entity is passed on without
        // validation.
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);

        //添加编程设备
        ApiImpl.getInstance().getProductAddSubDevByProjectSuper(headerMap, entity, new ApiInterface.IRequestListener<JsonElement>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(JsonElement data) {
                // The raw JsonElement is handed on unchanged as the Object result.
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }


    //删除厂商库里面设备索引
    public static void actionProductDeleteDevSuper( String deviceId, final ApiInterface.IRequestListener<Object> listener) {
        // Only the token is checked, not the uid.
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        // The caller's listener goes straight to ApiImpl with no wrapper. deviceId is not checked
        // here, so an empty id is passed on.
        ApiImpl.getInstance().getProductDeleteDevSuper( deviceId, headerMap, listener);
    }


    //删除用户设备索引
    public static void actionProductDeleteUserDevSuper( String deviceId, final ApiInterface.IRequestListener<Object> listener) {
        // These defaults stand when DataPool holds no user token: uid 0 and an empty token, which
        // the checks below turn into 401.
        long token_uid = 0;
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_uid = DataPool.getInstance().getUserToken().getId();
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        // uid is checked before the token, so with no user token at all the caller gets 401, not
        // 402. A bad devId (code 2) is reported only once both of these pass.
        final long uid = token_uid;
        //检查uid和token
        if (uid <= 0) {//uid为0，说明未登录，提示登录
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        // The listener is passed through the same way. deviceId is not checked for empty here,
        // unlike in the query methods.
        ApiImpl.getInstance().getProductDeleteUserDevSuper(uid, deviceId, headerMap, listener);
    }


    /**
     *
     * 根据devId查询单个设备索引
     */
    public static void actionProductQueryUserDevSuper( String devId, final ApiInterface.IRequestListener<UserDevInfoEntity> listener) {
        long token_uid = 0;
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_uid = DataPool.getInstance().getUserToken().getId();
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        final long uid = token_uid;
        //检查uid和token
        if (uid <= 0) {//uid为0，说明未登录，提示登录
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        //检查devId
        if (StringUtils.isEmpty(devId)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);

        //根据devId查询单个设备索引
        ApiImpl.getInstance().getProductQueryUserDevSuper(uid, devId, headerMap, new ApiInterface.IRequestListener<UserDevInfoEntity>() {
            // This wrapper only forwards both callbacks and absorbs a null listener. The data type
            // is the same on both sides.
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(UserDevInfoEntity data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     *
     * 根据条件查询用户设备索引列表
     * @param pageIndex 第几页
     * @param pageSize 每页显示的条目数
     * @param room_uid 分组id，大于0时才作为查询条件
     */
    public static void actionProductQueryUserDevListSuper( int pageIndex, int pageSize, long room_uid, final ApiInterface.IRequestListener<UserDevInfoListEntity> listener) {
        long token_uid = 0;
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_uid = DataPool.getInstance().getUserToken().getId();
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        final long uid = token_uid;
        //检查uid和token
        if (uid <= 0) {//uid为0，说明未登录，提示登录
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        // Paging values travel in the header map, not in a body, and are passed as given with no
        // range check.
        headerMap.put("pageIndex", pageIndex);
        headerMap.put("pageSize", pageSize);
        // room_uid goes into the header map only when positive, but it is passed to ApiImpl as its
        // own argument whatever its value.
        if (room_uid > 0) {
            headerMap.put("room_uid", room_uid);
        }

        // uid comes from the user token, not from the caller, so a listing only ever covers the
        // logged-in user.
        ApiImpl.getInstance().getProductQueryUserDevListSuper(room_uid, uid, headerMap, new ApiInterface.IRequestListener<UserDevInfoListEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(UserDevInfoListEntity data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }



    /**
     *
     * 根据devId查询用户设备endpoint列表
     */
    public static void actionProductQueryUserDevEndPointSuper( String devId, final ApiInterface.IRequestListener<List<EndPointObjEntity>> listener) {
        long token_uid = 0;
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_uid = DataPool.getInstance().getUserToken().getId();
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        final long uid = token_uid;
        //检查uid和token
        if (uid <= 0) {//uid为0，说明未登录，提示登录
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        //检查devId
        if (StringUtils.isEmpty(devId)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);

        //根据devId查询用户设备endpoint列表
        ApiImpl.getInstance().getProductQueryUserDevEndPointSuper(uid, devId, headerMap, new ApiInterface.IRequestListener<List<EndPointObjEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(List<EndPointObjEntity> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     *
     *为用户批量添加endpoint联动
     */
    public static void actionProductAddUserDevEndPointLinkSuper(List<LinkObjEntity> entity, final ApiInterface.IRequestListener<Object> listener) {

        // Only the token is checked here, not the uid, so a token without a positive uid still
        // reaches ApiImpl.
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);

        // The list is forwarded as given, and null or empty lists are not rejected here. Only the
        // token is required, with no uid.
        ApiImpl.getInstance().getProductAddUserDevEndPointLinkSuper(entity, headerMap, listener);
    }

    /**
     *
     *查询某个设备下所有的联动
     */
    public static void actionProductQueryUserDevEndPointLinkSuper( String devId, final ApiInterface.IRequestListener<List<LinkObjEntity>> listener) {

        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        //检查devId
        if (StringUtils.isEmpty(devId)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        // devId goes in the header map under "devid". This call takes no uid, so the token is the
        // only login requirement.
        headerMap.put("devid", devId);

        ApiImpl.getInstance().getProductQueryUserDevEndPointLinkSuper(headerMap, new ApiInterface.IRequestListener<List<LinkObjEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(List<LinkObjEntity> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     *
     * 修改用户设备的索引
     * @param endPointId end point id
     * @param name 名称
     */
    public static void actionProductModifyUserEndPointNameSuper( String endPointId, String name, long room_uid, final ApiInterface.IRequestListener<Object> listener) {
        long token_uid = 0;
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_uid = DataPool.getInstance().getUserToken().getId();
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        final long uid = token_uid;
        //检查uid和token
        if (uid <= 0) {//uid为0，说明未登录，提示登录
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        //检查endPoint和name
        if (StringUtils.isEmpty(endPointId) || StringUtils.isEmpty(name)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        // By this point endPointId and name are both non-empty, so the body always carries
        // endpoint_id and a name.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        if (name != null) {
            // Encodes name with the platform default charset and decodes those bytes as UTF-8. The
            // result equals the input for ASCII text, or when the default charset is UTF-8.
            name = new String(name.getBytes(), StandardCharsets.UTF_8);//更改编码
        } else {
            name = "";
        }
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("endpoint_id", endPointId);
        if (!StringUtils.isEmpty(name)) {
            bodyMap.put("name", name);
        }
        // Any nonzero room_uid, negative values included, goes in the body as area_id, and zero
        // leaves it out. The list query differs: it uses room_uid only when it is above zero.
        if (room_uid != 0) {
            bodyMap.put("area_id", room_uid);
        }

        ApiImpl.getInstance().getProductModifyUserEndPointNameSuper(uid, headerMap, bodyMap, listener);
    }

    /**
     *
     * 查询设备的拥有者的信息
     */
    public static void actionProductQueryDeviceOwnerSuper( String devId, final ApiInterface.IRequestListener<ProductOwnerEntity> listener) {
        long token_uid = 0;
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_uid = DataPool.getInstance().getUserToken().getId();
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        final long uid = token_uid;
        //检查uid和token
        if (uid <= 0) {//uid为0，说明未登录，提示登录
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        //检查devId
        if (StringUtils.isEmpty(devId)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);

        ApiImpl.getInstance().getProductQueryDeviceOwnerSuper(uid, devId, headerMap, new ApiInterface.IRequestListener<ProductOwnerEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(ProductOwnerEntity data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     *
     * 删除设备的拥有者
     * @param ownerId  拥有者uid
     */
    public static void actionProductDeleteDeviceOwnerSuper(String devId, long ownerId, final ApiInterface.IRequestListener<Object> listener) {
        long token_uid = 0;
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_uid = DataPool.getInstance().getUserToken().getId();
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        final long uid = token_uid;
        //检查uid和token
        if (uid <= 0) {//uid为0，说明未登录，提示登录
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        //检查devId
        if (StringUtils.isEmpty(devId)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        Map<String, Object> bodyMap = new HashMap<>();
        // ownerId is sent as given with no range check, so zero or negative ids are passed on.
        bodyMap.put("ownerId", ownerId);
        ApiImpl.getInstance().getProductDeleteDeviceOwnerSuper(uid, devId, headerMap, bodyMap, listener);
    }

    /**
     *
     * 通过设备devId查询一个设备的基本信息
     */
    public static void actionProductQueryDeviceBaseInfoSuper( String devId, final ApiInterface.IRequestListener<ProductBaseInfoEntity> listener) {
        // Only the token is checked. The base info query sends no uid, so a missing uid does not
        // block it.
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        //检查devId
        if (StringUtils.isEmpty(devId)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);

        ApiImpl.getInstance().getProductQueryDeviceBaseInfoSuper(devId, headerMap, new ApiInterface.IRequestListener<ProductBaseInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(ProductBaseInfoEntity data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     *
     * 修改用户设备的定位信息
     * @param deviceId          设备id
     * @param lng               经度
     * @param lat               纬度
     * @param desc              描述
     * @param province          省
     * @param city              市
     * @param district          区,县
     * @param addr              具体地址
     * @param aep_community_id  设备绑定的小区编号(非必填)
     * @param aep_community_name 设备绑定的小区名字(非必填)
     */
    public static void actionProductModifyDevicePositionSuper( String deviceId, String lng, String lat, String desc, String province, String city, String district, String addr, long aep_community_id, String aep_community_name, final ApiInterface.IRequestListener<Object> listener) {
        // deviceId is the only required input, and every other field is optional and added only
        // when set.
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        //检查deviceId
        if (StringUtils.isEmpty(deviceId)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("device_id", deviceId);
        // Coordinates are sent only as a pair. If either lng or lat is empty, neither goes in the
        // body.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            bodyMap.put("lng", lng);
            bodyMap.put("lat", lat);
        }
        if (!StringUtils.isEmpty(desc)) {
            bodyMap.put("desc", desc);
        }
        if (!StringUtils.isEmpty(province)) {
            bodyMap.put("province", province);
        }
        if (!StringUtils.isEmpty(city)) {
            bodyMap.put("city", city);
        }
        if (!StringUtils.isEmpty(district)) {
            bodyMap.put("district", district);
        }
        if (!StringUtils.isEmpty(addr)) {
            bodyMap.put("addr", addr);
        }
        // A zero or negative community id counts as not given and is left out, just as empty
        // strings are for the other optional fields.
        if (aep_community_id > 0) {
            bodyMap.put("aep_community_id", aep_community_id);
        }
        if (!StringUtils.isEmpty(aep_community_name)) {
            bodyMap.put("aep_community_name", aep_community_name);
        }
        ApiImpl.getInstance().getProductModifyDevicePositionSuper(headerMap, bodyMap, listener);
    }


    /**
     *  控制设备的发送
     */
    public static void actionProductNBDeviceControlSuper(MiLinkConrolEntity entity, final ApiInterface.IRequestListener<Object> listener) {
        // Only the token is checked, and entity may be null.
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }

        if (StringUtils.isEmpty(token_access)) {//没有token
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        MiLinkConrolNBEntity bodyEntity = new MiLinkConrolNBEntity();
        // With a null entity the request is still made, using a MiLinkConrolNBEntity whose fields
        // were never set.
        if (entity != null) {
            bodyEntity.setEncrypttype(entity.getEncrypttype());
            bodyEntity.setDevice_id(entity.getDevice_id());
            // cmd is turned into a String with JsonUtil.toJson, so the body carries the command as
            // text rather than as a nested object.
            bodyEntity.setCmd(JsonUtil.toJson(entity.getCmd()));
        }

        ApiImpl.getInstance().getProductNBDeviceControlSuper(headerMap, bodyEntity, listener);
    }
}
