package com.kf1.mlinklib.https.api;
import com.kf1.mlinklib.apis.ErrorCodeType;
import com.kf1.mlinklib.https.api.ApiInterface.IRequestListener;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.data.ServerType;
import com.kf1.mlinklib.https.data.SmsType;
import com.kf1.mlinklib.https.entity.BasicTradeEntity;
import com.kf1.mlinklib.https.entity.PushEntity;
import com.kf1.mlinklib.https.entity.RegisterInfoEntity;
import com.kf1.mlinklib.https.entity.ServerEntity;
import com.kf1.mlinklib.https.entity.ThridUserEntity;
import com.kf1.mlinklib.https.entity.UserInfoEntity;
import com.kf1.mlinklib.https.entity.UserTokenEntity;
import com.kf1.mlinklib.https.entity.VersionEntity;
import com.kf1.mlinklib.https.util.FileUtil;
import com.kf1.mlinklib.https.util.StringUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiAction {

    /**
     * 查询服务节点
     */
    public static void actionBasicQueryServerSuper(ServerType serverType,
            final IRequestListener<List<ServerEntity>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("server_type", serverType.getId());

        ApiImpl.getInstance().getBasicQueryServerSuper(params, new IRequestListener<List<ServerEntity>>() {
            @Override
            public void onSuccess(List<ServerEntity> result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 查询版本信息
     */
    public static void actionBasicQueryVersionSuper(String modelId, String version, int clientType, int vertype,
            final IRequestListener<VersionEntity> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("modelid", modelId);
        params.put("version", version);
        params.put("client_type", clientType);
        params.put("vertype", vertype);

        ApiImpl.getInstance().getBasicQueryVersionSuper(params, new IRequestListener<VersionEntity>() {
            @Override
            public void onSuccess(VersionEntity result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 注册推送信息
     */
    public static void actionBasicRegisterAppPushSuper(PushEntity entity,
            final IRequestListener<Object> listener) {
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }

        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("access_token", accessToken);

        Map<String, Object> params = new HashMap<>();
        params.put("app_id", entity.getApp_id());
        params.put("user_id", entity.getUser_id());
        params.put("channel_id", entity.getChannel_id());
        params.put("request_id", entity.getRequest_id());
        params.put("client_type", 3);
        params.put("imei", DataPool.getInstance().getImei());
        params.put("registration_id", entity.getRegistration_id());
        params.put("client_id", entity.getClient_id());

        ApiImpl.getInstance().getBasicRegisterPushSuper(reqParams, params, listener);
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////////////////////////基础交易请求部分//////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 申请短信验证码
     */
    public static void actionBasicGetSmsCodeSuper(int check, String phone, String clientId, String clientSecret,
            final IRequestListener<BasicTradeEntity> listener) {
        if (check < 1 || check > 4) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_3.getId(), "");
            }
            return;
        }

        if (StringUtils.isEmpty(phone)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);

        if (check == 1) {
            params.put("type", SmsType.REGISTER.getId());
        } else if (check == 2) {
            params.put("type", SmsType.PASSWORD_FORGET.getId());
        } else if (check == 3) {
            params.put("type", SmsType.DELETE_DEVICE.getId());
        } else if (check == 4) {
            params.put("type", SmsType.THRID_BIND.getId());
        }

        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);

        ApiImpl.getInstance().getBasicSmsCodeSuper(params, new IRequestListener<BasicTradeEntity>() {
            @Override
            public void onSuccess(BasicTradeEntity result) {
                DataPool.getInstance().setBasicTrade(result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 判断用户名是否已经存在
     */
    public static void actionBasicUserIsExistSuper(String account, final IRequestListener<Object> listener) {
        if (StringUtils.isEmpty(account)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("account", account);

        ApiImpl.getInstance().queryBasicUserIsExistSuper(params, new IRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////////////////////////用户交易请求部分//////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 用户登录
     */
    public static void actionUserLoginSuper(String account, String password, String lng, String lat,
            String clientId, String clientSecret, int expireFlag, String country,
            int isChild, String uniqueId, final IRequestListener<UserTokenEntity> listener) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", StringUtils.passwordMD5Super(account, password));
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        if (expireFlag == 0) {
            params.put("expire_second", 2592000);
        }
        if (!StringUtils.isEmpty(country)) {
            params.put("country", country);
        }
        if (isChild == 1) {
            params.put("is_child", isChild);
            params.put("unique_id", uniqueId);
        }

        DataPool.getInstance().setUserToken(null);
        ApiImpl.getInstance().getUserLoginSuper(params, new IRequestListener<UserTokenEntity>() {
            @Override
            public void onSuccess(UserTokenEntity result) {
                DataPool.getInstance().setUserToken(result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 用户登出
     */
    public static void actionUserLogoutSuper(final IRequestListener<Object> listener) {
        String token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);

        ApiImpl.getInstance().getUserLogoutSuper(params, new IRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 用户注册
     */
    public static void actionUserRegisterSuper(String account, String verifyCode, String password,
            String nickname, String clientId, String clientSecret, String country,
            final IRequestListener<RegisterInfoEntity> listener) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(verifyCode) || StringUtils.isEmpty(password)
                || StringUtils.isEmpty(clientId) || StringUtils.isEmpty(clientSecret)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", StringUtils.passwordMD5Super(account, password));
        params.put("tran_id",
                DataPool.getInstance().getBasicTrade().getTran_id());
        params.put("verify_code", verifyCode);
        params.put("client_type", 3);
        if (!StringUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        if (!StringUtils.isEmpty(country)) {
            params.put("country", country);
        }

        ApiImpl.getInstance().getUserRegisterSuper(params, new IRequestListener<RegisterInfoEntity>() {
            @Override
            public void onSuccess(RegisterInfoEntity result) {
                DataPool.getInstance().setBasicTrade(null);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 用户注册
     */
    public static void actionUserRegisterNoVerifyCodeSuper(String account, String password,
            String nickname, String clientId, String clientSecret, String country,
            final IRequestListener<RegisterInfoEntity> listener) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)
                || StringUtils.isEmpty(clientId) || StringUtils.isEmpty(clientSecret)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", StringUtils.passwordMD5Super(account, password));
        params.put("client_type", 3);
        if (!StringUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        if (!StringUtils.isEmpty(country)) {
            params.put("country", country);
        }

        ApiImpl.getInstance().getUserRegisterSuper(params, new IRequestListener<RegisterInfoEntity>() {
            @Override
            public void onSuccess(RegisterInfoEntity result) {
                DataPool.getInstance().setBasicTrade(null);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 查询用户资料
     */
    public static void actionUserQuerySuper(final IRequestListener<UserInfoEntity> listener) {
        String token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);

        ApiImpl.getInstance().getUserQuerySuper(params, new IRequestListener<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                DataPool.getInstance().setUserInfo(result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 获取当前用户ID，未登录时为0
     */
    public static long actionUserQueryIdSuper() {
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        return userId;
    }

    /**
     * 修改用户
     */
    public static void actionUserModifySuper(String nickname, String realname, String sex,
            IRequestListener<Object> listener) {
        String token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        UserInfoEntity entity = DataPool.getInstance().getUserInfo();

        if (nickname == null) {
            nickname = "";
        } else {
            nickname = new String(nickname.getBytes(), StandardCharsets.UTF_8);
        }
        if (realname == null) {
            realname = "";
        } else {
            realname = new String(realname.getBytes(), StandardCharsets.UTF_8);
        }

        Map<String, Object> params1 = new HashMap<>();
        if (!StringUtils.isEmpty(nickname)) {
            entity.setNickname(nickname);
            params1.put("nickname", nickname);
        }
        if (!StringUtils.isEmpty(realname)) {
            entity.setRealname(realname);
            params1.put("realname", realname);
        }
        if (!StringUtils.isEmpty(sex)) {
            entity.setSex(sex);
            params1.put("sex", sex);
        }
        params1.put("access_token", token);

        ApiImpl.getInstance().getUserModifySuper(params1, listener);
    }

    /**
     * 上传用户头像到服务器
     */
    public static void actionUserPhotoUploadSuper(String filePath,
            IRequestListener<Object> listener) {
        String token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        if (StringUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);

        String mimeType = FileUtil.getMimeType(filePath);
        File file = new File(filePath);

        if (file.isFile() && file.exists() && mimeType != null) {
            ApiImpl.getInstance().getUserPhotoUploadSuper(file, params, listener);
        }
    }

    /**
     * 找回密码
     */
    public static void actionUserPasswordFoundSuper(String account, String verifyCode, String password,
            String clientId, String clientSecret, final IRequestListener<Object> listener) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password) ||
                StringUtils.isEmpty(verifyCode) || StringUtils.isEmpty(clientId) || StringUtils
                .isEmpty(clientSecret)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", StringUtils.passwordMD5Super(account, password));
        params.put("verify_code", verifyCode);
        params.put("tran_id",
                DataPool.getInstance().getBasicTrade().getTran_id());
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);

        ApiImpl.getInstance().getUserPasswordFoundSuper(params, new IRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                DataPool.getInstance().setBasicTrade(null);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 找回密码
     */
    public static void actionUserPasswordFoundNoVerifyCodeSuper(String account, String password,
            String clientId, String clientSecret, final IRequestListener<Object> listener) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password) ||
                StringUtils.isEmpty(clientId) || StringUtils.isEmpty(clientSecret)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", StringUtils.passwordMD5Super(account, password));
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);

        ApiImpl.getInstance().getUserPasswordFoundSuper(params, new IRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                DataPool.getInstance().setBasicTrade(null);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    public static void actionUserThridLoginSuper(String userKey, String lng, String lat, String clientId,
            String clientSecret, int expireFlag, String userName, String userPlatform,
            String sex, String photo, String country,
            final IRequestListener<ThridUserEntity> listener) {
        if (StringUtils.isEmpty(userKey) || StringUtils.isEmpty(clientId) ||
                StringUtils.isEmpty(clientSecret) || StringUtils.isEmpty(userPlatform)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("user_key", userKey);
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        if (expireFlag == 0) {
            params.put("expire_second", 2592000);
        }
        if (!StringUtils.isEmpty(userName)) {
            params.put("nickname", userName);
        }
        params.put("user_platform", userPlatform);
        if (!StringUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!StringUtils.isEmpty(photo)) {
            params.put("photo", photo);
        }
        if (!StringUtils.isEmpty(country)) {
            params.put("country", country);
        }

        ApiImpl.getInstance().getUserThridLoginSuper(params, new IRequestListener<ThridUserEntity>() {
            @Override
            public void onSuccess(ThridUserEntity result) {
                DataPool.getInstance().getUserToken().setId(result.getId());
                DataPool.getInstance().getUserToken().setPrivate_key(result.getPrivate_key());
                DataPool.getInstance().getUserToken().setAccess_token(result.getAccess_token());
                DataPool.getInstance().getUserToken().setRefresh_token(result.getRefresh_token());
                DataPool.getInstance().getUserToken().setExpire_second(result.getExpire_second());

                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

}
