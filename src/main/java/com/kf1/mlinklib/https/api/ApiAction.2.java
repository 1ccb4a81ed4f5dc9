package com.kf1.mlinklib.https.api;

import com.google.gson.JsonElement;
import com.kf1.mlinklib.apis.ErrorCodeType;
import com.kf1.mlinklib.https.api.ApiInterface.IRequestListener;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.CommunicationEntity;
import com.kf1.mlinklib.https.entity.CompanyEntity;
import com.kf1.mlinklib.https.entity.EndPointObjEntity;
import com.kf1.mlinklib.https.entity.ProductEntity;
import com.kf1.mlinklib.https.entity.ProductInfoEntity;
import com.kf1.mlinklib.https.entity.ProductJsonEntity;
import com.kf1.mlinklib.https.entity.ProductSubEntity;
import com.kf1.mlinklib.https.entity.ThridUserInfoEntity;
import com.kf1.mlinklib.https.entity.TokenEntity;
import com.kf1.mlinklib.https.entity.TokenRefreshEntity;
import com.kf1.mlinklib.https.entity.UserMasterDevDataEntity;
import com.kf1.mlinklib.https.entity.UserMasterDevEntity;
import com.kf1.mlinklib.https.entity.UserSubDevEntity;
import com.kf1.mlinklib.https.entity.UserTokenEntity;
import com.kf1.mlinklib.https.util.JsonUtil;
import com.kf1.mlinklib.https.util.StringUtils;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points that check arguments and stored session state, build request parameters, and
 * call ApiImpl. On failure the listener gets the error code. Token results are stored in DataPool
 * before the listener is told of success. A null listener is allowed at each step and is simply
 * not called.
 */
public class ApiAction {
    /**
     * 用户第三方绑定
     *
     * @param verify_code -- 验证码
     */
    public static void actionUserThridBindSuper(String account, String client_id, String client_secret, String verify_code, String user_key, String user_platform, String country, IRequestListener<ThridUserInfoEntity> listener) {
        //sdk参数判断
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(client_id) || StringUtils.isEmpty(client_secret) || StringUtils.isEmpty(verify_code) || StringUtils.isEmpty(user_key) || StringUtils.isEmpty(user_platform)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("client_id", client_id);
        params.put("client_secret", client_secret);
        // Only this variant sends a tran_id, taken from the shared basic trade data.
        params.put("tran_id", DataPool.getInstance().getBasicTrade().getTran_id());
        params.put("verify_code", verify_code);
        params.put("user_key", user_key);
        params.put("user_platform", user_platform);
        // Country is optional and is sent only when non-empty.
        if (!StringUtils.isEmpty(country)) {
            params.put("country", country);
        }
        ApiImpl.getInstance().getUserThridBindSuper(params, new IRequestListener<ThridUserInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(ThridUserInfoEntity data) {
                // These calls write into the token object DataPool already holds, and only after
                // the server confirms the binding. Fields the response does not carry keep their
                // earlier values.
                DataPool.getInstance().getUserToken().setId(data.getId());
                DataPool.getInstance().getUserToken().setPrivate_key(data.getPrivate_key());
                DataPool.getInstance().getUserToken().setAccess_token(data.getAccess_token());
                DataPool.getInstance().getUserToken().setRefresh_token(data.getRefresh_token());
                DataPool.getInstance().getUserToken().setExpire_second(data.getExpire_second());
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 用户第三方绑定
     */
    public static void actionUserThridBindSuper(String account, String client_id, String client_secret, String user_key, String user_platform, String country, IRequestListener<ThridUserInfoEntity> listener) {
        //sdk参数判断
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(client_id) || StringUtils.isEmpty(client_secret) || StringUtils.isEmpty(user_key) || StringUtils.isEmpty(user_platform)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("client_id", client_id);
        params.put("client_secret", client_secret);
        params.put("user_key", user_key);
        params.put("user_platform", user_platform);
        if (!StringUtils.isEmpty(country)) {
            params.put("country", country);
        }
        ApiImpl.getInstance().getUserThridBindSuper(params, new IRequestListener<ThridUserInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(ThridUserInfoEntity data) {
                DataPool.getInstance().getUserToken().setId(data.getId());
                DataPool.getInstance().getUserToken().setPrivate_key(data.getPrivate_key());
                DataPool.getInstance().getUserToken().setAccess_token(data.getAccess_token());
                DataPool.getInstance().getUserToken().setRefresh_token(data.getRefresh_token());
                DataPool.getInstance().getUserToken().setExpire_second(data.getExpire_second());
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 用户刷新Token
     *
     */
    public static void actionUserTokenRefreshSuper(String refresh_token, IRequestListener<TokenRefreshEntity> listener) {
        // The refresh token is not checked here. It is sent exactly as given.
        Map<String, Object> params = new HashMap<>();
        params.put("refresh_token", refresh_token);
        ApiImpl.getInstance().getUserTokenRefreshSuper(params, new IRequestListener<TokenRefreshEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(TokenRefreshEntity data) {
                // Only the access token, refresh token and expiry change here. The stored id and
                // private key are kept from the last login or binding.
                DataPool.getInstance().getUserToken().setAccess_token(data.getAccess_token());
                DataPool.getInstance().getUserToken().setRefresh_token(data.getRefresh_token());
                DataPool.getInstance().getUserToken().setExpire_second(data.getExpire_second());
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * mqtt 验证
     */
    public static void actionUserMqttValidSuper(IRequestListener<Object> listener) {
        // A missing token object is treated the same as an empty access token.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        // Without an access token the call fails with 402 and nothing is sent.
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The caller's listener is handed straight to the request, so the raw response reaches it
        // unchanged.
        ApiImpl.getInstance().getUserMqttValidSuper(params, listener);
    }

    /**
     * 验证Token
     *
     */
    public static void actionUserValidateTokenSuper(String account, String lng, String lat, String client_id, String access_token, IRequestListener<TokenEntity> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        // Coordinates are sent only as a pair. If either one is empty, both are left out.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        params.put("client_id", client_id);
        params.put("access_token", access_token);
        ApiImpl.getInstance().getUserValidateTokenSuper(params, new IRequestListener<TokenEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(TokenEntity data) {
                // Only a response of type 1 replaces the stored token, with a new UserTokenEntity
                // built from the response. For any other type the stored token stays as it was,
                // and the data is still passed to the listener.
                if (data.getType() == 1) {
                    UserTokenEntity tokenEntity = new UserTokenEntity();
                    tokenEntity.setId(data.getId());
                    tokenEntity.setPrivate_key(data.getPrivate_key());
                    tokenEntity.setAccess_token(data.getAccess_token());
                    tokenEntity.setRefresh_token(data.getRefresh_token());
                    tokenEntity.setExpire_second(data.getExpire_second());
                    DataPool.getInstance().setUserToken(tokenEntity);
                }
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 查询用户App可以绑定的列表
     *
     */
    public static void actionProductQueryEnableAddSuper(long tran_id, IRequestListener<List<ProductJsonEntity>> listener) {
        // There is no token check here. An empty access token is sent as it is.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The tran_id argument is sent under the key "pid", not "tran_id".
        params.put("pid", tran_id);
        ApiImpl.getInstance().getProductQueryEnableAddSuper(params, new IRequestListener<List<ProductEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(List<ProductEntity> data) {
                // Flattens the product tree into one list of model id and attribute URL pairs. A
                // product or sub type is added only when its attr_url is non-null and non-empty.
                // Each product comes before its own sub types. For example, a product with a URL
                // and two sub types, one with an empty URL, gives two entries. Empty data gives an
                // empty list.
                List<ProductJsonEntity> branchList = new ArrayList<>();
                for (ProductEntity list : data) {
                    if (list.getAttr_url() != null && !list.getAttr_url().equals("")) {
                        ProductJsonEntity firstTypeInfo = new ProductJsonEntity();
                        firstTypeInfo.setModelid(list.getModelid());
                        firstTypeInfo.setAttr_url(list.getAttr_url());
                        branchList.add(firstTypeInfo);
                    }
                    // Sub types may be absent, so a null list is skipped rather than iterated.
                    if (list.getSub_type() != null) {
                        for (ProductSubEntity sub : list.getSub_type()) {
                            if (sub.getAttr_url() != null && !sub.getAttr_url().equals("")) {
                                ProductJsonEntity subTypeInfo = new ProductJsonEntity();
                                subTypeInfo.setModelid(sub.getModelid());
                                subTypeInfo.setAttr_url(sub.getAttr_url());
                                branchList.add(subTypeInfo);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onSuccess(branchList);
                }
            }
        });
    }

    /**
     * 查询产品详细配置
     *
     */
    public static void actionProductQueryInfoSuper(String model_id, String uuid, IRequestListener<List<ProductInfoEntity>> listener) {
        // There is no token check here. An empty access token is sent as it is.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("modelid", model_id);
        params.put("uuid", uuid);
        ApiImpl.getInstance().getProductQueryInfoSuper(params, new IRequestListener<List<ProductInfoEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(List<ProductInfoEntity> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 查询通讯模块配置
     *
     */
    public static void actionProductQueryCommTypeSuper(int commmodid, IRequestListener<List<CommunicationEntity>> listener) {
        // There is no token check here. An empty access token is sent as it is.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("commmodid", commmodid);
        ApiImpl.getInstance().getProductQueryCommTypeSuper(params, new IRequestListener<List<CommunicationEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(List<CommunicationEntity> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     * 查询设备厂商详细配置
     *
     */
    public static void actionProductQueryCompanyInfoSuper(int companyid, IRequestListener<List<CompanyEntity>> listener) {
        // There is no token check here. An empty access token is sent as it is.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("companyid", companyid);
        ApiImpl.getInstance().getProductQueryCompanyInfoSuper(params, new IRequestListener<List<CompanyEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(List<CompanyEntity> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 添加用户主设备
     *
     * @param userMasterDevEntity       -- 用户主设备信息
     */
    public static void actionProductAddUserMainDevSuper(long pid, UserMasterDevEntity userMasterDevEntity, IRequestListener<UserMasterDevDataEntity> listener) {
        long id = 0;
        if(DataPool.getInstance().getUserToken() !=null){
            id=DataPool.getInstance().getUserToken().getId();
        }
        // A missing token or an id of zero or less means no user is signed in. This 401 check runs
        // before the access token check, so a missing user reports 401 even when the token is also
        // empty.
        if (id <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        // An empty access token fails with 402 before any request is built.
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        // The query parameters carry only the access token. The pid, the user id and the device
        // body are passed to the request separately.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        ApiImpl.getInstance().getProductAddUserMainDevSuper(pid, id, params, userMasterDevEntity, new IRequestListener<JsonElement>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(JsonElement data) {
                // The raw JSON reply is mapped to UserMasterDevDataEntity before it is delivered.
                UserMasterDevDataEntity entity = JsonUtil.toObjectByJsonElement(data, UserMasterDevDataEntity.class);
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }
        });
    }

    /**
     * 添加用户子设备
     *
     */
    public static void actionProductAddUserSubDevSuper(UserSubDevEntity userMasterDevEntity, IRequestListener<Object> listener) {
        long id = 0;
        if(DataPool.getInstance().getUserToken() !=null){
            id=DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The user id and device body go to the request separately from the access token
        // parameter.
        ApiImpl.getInstance().getProductAddUserSubDevSuper(id, params, userMasterDevEntity, new IRequestListener<JsonElement>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(JsonElement data) {
                if (listener != null) {
                    // The raw JSON reply is passed on as it is, with no mapping.
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     * 修改用户设备信息
     *
     */
    public static void actionProductModifyUserDeviceSuper(String uuid, String name, String accept_push, IRequestListener<Object> listener) {
        long id = 0;
        if(DataPool.getInstance().getUserToken() !=null){
            id=DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The name check runs after the user and token checks, so those failures take precedence
        // over Error_Code_2.
        if (StringUtils.isEmpty(name)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        String newName = "";
        if (name != null) {
            // The name is encoded with the platform default charset and then decoded as UTF-8.
            // Where the default is UTF-8, the text comes out unchanged.
            newName = new String(name.getBytes(), StandardCharsets.UTF_8);
        }
        // The body holds only the fields that were supplied. Blank fields are left out rather than
        // sent empty.
        Map<String, Object> entity = new HashMap<>();
        if (!StringUtils.isEmpty(newName)) {
            entity.put("name", newName);
        }
        if (!StringUtils.isEmpty(accept_push)) {
            entity.put("accept_push", accept_push);
        }
        // The user id and uuid identify the device. The body carries only the fields being
        // changed.
        ApiImpl.getInstance().getProductModifyUserDeviceSuper(id, uuid, params, entity, listener);
    }

    /**
     * 更新用户设备端点
     *
     */
    public static void actionProductUpdateUserEndPointSuper(String uuid, List<EndPointObjEntity> endpoints, IRequestListener<Object> listener) {
        long id = 0;
        if(DataPool.getInstance().getUserToken() !=null){
            id=DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The endpoint list goes to the request as given, with only the access token in the
        // parameters.
        ApiImpl.getInstance().getProductUpdateUserEndPointSuper(id, uuid, endpoints, params, listener);
    }


    /**
     * 删除用户设备端点
     *
     */
    public static void actionProductDeleteUserEndPointSuper(String uuid, List<EndPointObjEntity> endpoints, IRequestListener<Object> listener) {
        long id = 0;
        if(DataPool.getInstance().getUserToken() !=null){
            id=DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The endpoint list goes to the request as given, with only the access token in the
        // parameters.
        ApiImpl.getInstance().getProductDeleteUserEndPointSuper(id, uuid, endpoints, params, listener);
    }

    /**
     * 重新获取设备秘钥
     *
     */
    public static void actionProductResetUserDevDskSuper(String uuid, String dsk, IRequestListener<Object> listener) {
        long id = 0;
        if(DataPool.getInstance().getUserToken() !=null){
            id=DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The key is left out when dsk is empty, and the request still goes out with an empty
        // body.
        Map<String, Object> entity = new HashMap<>();
        if (!StringUtils.isEmpty(dsk)) {
            entity.put("dsk", dsk);
        }
        // Only the uuid and the optional dsk body are passed on. The user id is used only to check
        // that a user is signed in.
        ApiImpl.getInstance().getProductResetUserDevDskSuper(uuid, params, entity, listener);
    }
}
