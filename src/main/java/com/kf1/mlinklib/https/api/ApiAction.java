/*
 * Builds requests for a remote account, device, room, scene and community service, and hands them
 * to the ApiImpl singleton. Most methods read the current session, meaning the user id and access
 * token of the UserTokenEntity held by the DataPool singleton, and reject the call locally through
 * the listener's onFailure with an ErrorCodeType id and an empty message. Otherwise they copy
 * their arguments into one or two fresh HashMaps, usually one holding access_token and one holding
 * body values, and pass these with a listener to ApiImpl. The login, third-party login and bind,
 * token refresh and token validation calls write the session into DataPool. The SMS-code call
 * stores a trade whose tran_id the verify-code calls later read. So one of the session-writing
 * calls has to succeed before any session-guarded method here will send anything. Most methods
 * wrap the caller's listener in an anonymous one that checks for null, and a few use that wrapper
 * to store or reshape the result before passing it on.
 */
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
import com.google.gson.JsonElement;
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
import com.kf1.mlinklib.https.util.JsonUtil;
import com.kf1.mlinklib.https.entity.LinkObjEntity;
import com.kf1.mlinklib.https.entity.MiLinkConrolEntity;
import com.kf1.mlinklib.https.entity.MiLinkConrolNBEntity;
import com.kf1.mlinklib.https.entity.ProductBaseInfoEntity;
import com.kf1.mlinklib.https.entity.ProductOwnerEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoListEntity;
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
import com.kf1.mlinklib.https.entity.ActionCloudEntity;
import com.kf1.mlinklib.https.entity.RoomCurrentEntity;
import com.kf1.mlinklib.https.entity.RoomDataEntity;
import com.kf1.mlinklib.https.entity.RoomEntity;
import com.kf1.mlinklib.https.entity.RoomInfoEntity;
import com.kf1.mlinklib.https.entity.RoomMemberEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.ActionObjEntity;
import com.kf1.mlinklib.https.entity.EventEntity;
import com.kf1.mlinklib.https.entity.RoomAreaEntity;
import com.kf1.mlinklib.https.entity.SceneEpRelationEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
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
import com.kf1.mlinklib.https.entity.CommunityAllUserServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityDouItemEntity;
import com.kf1.mlinklib.https.entity.CommunityLockItemEntity;
import com.kf1.mlinklib.https.entity.CommunityLockItemUserEntity;
import com.kf1.mlinklib.https.entity.CommunityPrivateServiceIdEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityVChipServiceEntity;
import com.kf1.mlinklib.https.entity.DongUserAccountEntity;
import com.kf1.mlinklib.https.entity.CommunityPrivatveItemDataEntity;
import com.kf1.mlinklib.https.entity.CommunityRoomInfoEntity;
import com.kf1.mlinklib.https.entity.CommunityServiceListEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceDataEntity;
import com.kf1.mlinklib.https.entity.EzvizAcountEntity;
import com.kf1.mlinklib.https.entity.EzvizAlarmEventPage;
import com.kf1.mlinklib.https.entity.EzvizAlarmEventQueryMap;
import com.kf1.mlinklib.https.entity.IpcListEntity;
import com.kf1.mlinklib.https.entity.TuyaAcountEntity;
import com.kf1.mlinklib.utils.JsonUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;

/**
 * Static entry points that check arguments and stored session state, build request parameters, and
 * call ApiImpl. On failure the listener gets the error code. Token results are stored in DataPool
 * before the listener is told of success. A null listener is allowed at each step and is simply
 * not called.
 *
 * API action class: static entry points that check the user token,
 * build the request parameters and forward the call to the API implementation,
 * wrapping the listener where a typed response is needed.
 *
 * Static entry points for the user-scoped requests. Every method follows the same order. It reads
 * the user id from DataPool, then the access token. It fails early through the listener if either
 * is missing. Only after that does it hand the request to ApiImpl with the token in a fresh header
 * map. Early failures are reported before the method returns, with an empty message.
 *
 * Static entry points for the room and scene calls. Each one checks the login state first, then
 * its own arguments, and then hands the request to ApiImpl. Every early failure reports through
 * the listener when one is given and sends nothing.
 *
 * Static entry points for scene, area and event calls. Each one reads the session from the
 * DataPool singleton and rejects the call locally when the session is missing. Otherwise it puts
 * the access token into a fresh parameter map and hands the work to the ApiImpl singleton. A local
 * rejection calls onFailure synchronously with an empty message, so callers should branch on the
 * error code, not the text. A null listener is accepted everywhere, and a rejection then just
 * returns.
 *
 * Api 逻辑类/模块化 (主要是组装功能参数)
 *
 * 通过API 请求服务
 *
 * API 功能实现 提供请求命令，参数封装，数据返回或异常
 */
public class ApiAction {

    /**
     * 查询服务节点
     */
    public static void actionBasicQueryServerSuper(ServerType serverType,
            final IRequestListener<List<ServerEntity>> listener) {
        // Needs no session and no token. serverType must be non-null, because its getId() is read
        // here to fill server_type. The wrapper below only relays both outcomes unchanged, so a
        // null listener is allowed and the result is simply dropped.
        Map<String, Object> params = new HashMap<>();
        params.put("server_type", serverType.getId());

        // The wrapper stores nothing in DataPool; the list of ServerEntity goes to the caller
        // exactly as ApiImpl delivers it.
        ApiImpl.getInstance().getBasicQueryServerSuper(params, new IRequestListener<List<ServerEntity>>() {
            @Override
            public void onSuccess(List<ServerEntity> result) {
                // Passing null as the listener is a supported way to fire the query and ignore its
                // result.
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
        // All four values are sent as given, with no validation and no session lookup, so empty or
        // null strings reach ApiImpl unchanged. Note the key spelling: modelId goes out as
        // modelid, and both client_type and vertype are sent as plain ints.
        Map<String, Object> params = new HashMap<>();
        params.put("modelid", modelId);
        params.put("version", version);
        params.put("client_type", clientType);
        params.put("vertype", vertype);

        // The VersionEntity result is not cached anywhere; callers that need it later must keep it
        // themselves.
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
        // The token is optional here. With no stored session, an empty string is sent instead of
        // failing early, so unlike logout or profile calls this method never reports
        // Error_Code_402.
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) {
            accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        }

        // The token travels in its own map, separate from the registration fields, and ApiImpl
        // receives both maps.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("access_token", accessToken);

        // entity must be non-null, since each of its getters is called while this map is filled.
        // Its app, user, channel, request, registration and client ids are copied field by field.
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", entity.getApp_id());
        params.put("user_id", entity.getUser_id());
        params.put("channel_id", entity.getChannel_id());
        params.put("request_id", entity.getRequest_id());
        // client_type is fixed at 3 regardless of the entity, the same constant the two register
        // methods send.
        params.put("client_type", 3);
        // imei is taken from DataPool, not from the entity, so it reflects whatever the library
        // stored there beforehand.
        params.put("imei", DataPool.getInstance().getImei());
        params.put("registration_id", entity.getRegistration_id());
        params.put("client_id", entity.getClient_id());

        // The caller's listener is passed straight to ApiImpl without a null-checking wrapper.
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
        // check picks the SMS purpose, 1 to 4, mapped below onto SmsType ids. Any value outside
        // that range, for example 0 or 5, fails with Error_Code_3 before the phone is even looked
        // at.
        if (check < 1 || check > 4) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_3.getId(), "");
            }
            return;
        }

        // The phone check runs second, so a call with check 7 and an empty phone reports
        // Error_Code_3, not Error_Code_2.
        if (StringUtils.isEmpty(phone)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        // clientId and clientSecret are not validated here; they are copied into the map after the
        // type is chosen.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);

        // Once the range check has passed, exactly one branch matches: 1 register, 2 forgotten
        // password, 3 delete device, 4 third-party bind. So type is always present in the request.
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

        // The wrapper exists to capture the returned trade before the caller hears of success.
        ApiImpl.getInstance().getBasicSmsCodeSuper(params, new IRequestListener<BasicTradeEntity>() {
            @Override
            public void onSuccess(BasicTradeEntity result) {
                // The trade is stored before the listener runs. Its tran_id is read later by
                // actionUserRegisterSuper, actionUserPasswordFoundSuper and the verify-code
                // overload of actionUserThridBindSuper, so one of those must follow a successful
                // call here.
                DataPool.getInstance().setBasicTrade(result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures do not touch the stored trade, so a trade from an earlier successful
                // request stays in DataPool.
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
        // Only an empty account is rejected locally, with Error_Code_2; no session is needed to
        // ask whether an account exists.
        if (StringUtils.isEmpty(account)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        // The account is the single request value; the answer is relayed as an untyped Object, so
        // its shape depends on ApiImpl.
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
        // Account and password are the only required inputs; an empty one fails with Error_Code_2
        // before the stored session is touched. Coordinates, country and the child-account fields
        // are optional and are added only when usable.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        // clientId and clientSecret are copied without checks, so empty values reach the server,
        // unlike in the register calls, which reject them.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        // The plain password is never put into params. The sent value is whatever
        // StringUtils.passwordMD5Super derives from account and password together, and the
        // register and password-reset calls derive it the same way.
        params.put("password", StringUtils.passwordMD5Super(account, password));
        // lng and lat are sent only as a pair: if either is empty, neither goes out, for example
        // lng "120.1" with an empty lat sends no position.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        // expireFlag 0 requests 2592000 seconds, which is 30 days (30 × 24 × 3600). Any other
        // value, such as 1, leaves expire_second out and lets the server pick the lifetime.
        if (expireFlag == 0) {
            params.put("expire_second", 2592000);
        }
        // An empty country is left out rather than sent as an empty string.
        if (!StringUtils.isEmpty(country)) {
            params.put("country", country);
        }
        // is_child and unique_id travel together and only when isChild is exactly 1; 0 or 2 omit
        // both, and uniqueId is then ignored.
        if (isChild == 1) {
            params.put("is_child", isChild);
            params.put("unique_id", uniqueId);
        }

        // The stored token is set to null before the request goes out. While the login is in
        // flight, and after a failed one, every session-guarded method in this class fails early
        // with Error_Code_401 or Error_Code_402.
        DataPool.getInstance().setUserToken(null);
        // The wrapper is what makes login stateful: without it the returned token would never
        // reach DataPool.
        ApiImpl.getInstance().getUserLoginSuper(params, new IRequestListener<UserTokenEntity>() {
            @Override
            public void onSuccess(UserTokenEntity result) {
                // Only a successful response repopulates the session, and it does so with the
                // whole returned object, before the caller's onSuccess runs. A callback that
                // immediately issues another request therefore already sees the new token.
                DataPool.getInstance().setUserToken(result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure nothing is restored, so the session stays empty after a failed login.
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
        // Needs a stored access token; without one, Error_Code_402 is reported and nothing is
        // sent. The user id is not checked here.
        String token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        // isEmpty covers both the empty default and a token object whose access_token was never
        // set.
        if (StringUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        // The token is the only value sent. The DataPool session is left as it is on success; in
        // this class only actionUserLoginSuper sets it to null.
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
        // Five inputs are required: account, verifyCode, password, clientId and clientSecret. Any
        // empty one fails with Error_Code_2 before DataPool is read.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(verifyCode) || StringUtils.isEmpty(password)
                || StringUtils.isEmpty(clientId) || StringUtils.isEmpty(clientSecret)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        // The password is passed through StringUtils.passwordMD5Super with the account, the same
        // derivation login uses, so an account registered here can log in with the same plain
        // password.
        params.put("password", StringUtils.passwordMD5Super(account, password));
        // tran_id comes from the trade stored by a successful actionBasicGetSmsCodeSuper. That
        // call must have succeeded beforehand, and no later verify-code call may have cleared the
        // trade since.
        params.put("tran_id",
                DataPool.getInstance().getBasicTrade().getTran_id());
        params.put("verify_code", verifyCode);
        // client_type is fixed at 3, matching actionBasicRegisterAppPushSuper.
        params.put("client_type", 3);
        // nickname and country are optional and are left out when empty rather than sent blank.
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
                // The stored trade is set to null on success. Another registration or password
                // reset with a verify code therefore needs a fresh actionBasicGetSmsCodeSuper
                // first, so that tran_id can be read again.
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
        // Same request and same ApiImpl method as actionUserRegisterSuper, but without tran_id and
        // verify_code, so no prior SMS request is needed. The other four inputs are still
        // required, and an empty one fails with Error_Code_2.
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
        // client_type 3 and the password derivation match the verify-code variant exactly, so both
        // variants build identical requests apart from the two verification fields.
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
                // The stored trade is set to null on success here as well, even though this
                // variant never read it.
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
        // Requires a stored access token (Error_Code_402 otherwise). The returned profile is
        // cached in DataPool before the caller is told.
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

        // The token is the only value sent; the server identifies the user from it.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);

        ApiImpl.getInstance().getUserQuerySuper(params, new IRequestListener<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                // This cached UserInfoEntity is the object actionUserModifySuper edits in place,
                // so calling this first keeps local edits and the server view aligned.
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
        // Returns the id of the stored session, or 0 when none is stored. Guarded methods below
        // treat 0 or less as logged out.
        long userId = 0;
        // A token object that exists but whose id was never set yields its default id. In this
        // class only actionUserTokenRefreshSuper can create one without setting an id.
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        // The result is a plain value read at call time, so it does not follow later logins or
        // logouts.
        return userId;
    }

    /**
     * 修改用户
     */
    public static void actionUserModifySuper(String nickname, String realname, String sex,
            IRequestListener<Object> listener) {
        // Requires only the access token. The three fields are optional, and any that are null or
        // empty are left out of the request.
        String token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        // Failing here returns before the cached profile is touched.
        if (StringUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        // This is the profile cached by actionUserQuerySuper and may be null. In that case only
        // the request carries the change, and no local copy is updated.
        UserInfoEntity entity = DataPool.getInstance().getUserInfo();

        // Null becomes an empty string, so the isEmpty tests below skip that field instead of
        // dereferencing null.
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

        // params1 gains a key only for each non-empty field. With all three empty, only
        // access_token is sent.
        Map<String, Object> params1 = new HashMap<>();
        // The cached profile is updated here, while the request is still being built, not in a
        // success callback. It changes whatever the server later answers.
        if (!StringUtils.isEmpty(nickname)) {
            if (entity != null) entity.setNickname(nickname);
            params1.put("nickname", nickname);
        }
        if (!StringUtils.isEmpty(realname)) {
            if (entity != null) entity.setRealname(realname);
            params1.put("realname", realname);
        }
        // sex is taken as given, without the conversion applied to the two name fields.
        if (!StringUtils.isEmpty(sex)) {
            if (entity != null) entity.setSex(sex);
            params1.put("sex", sex);
        }
        // The token joins the same map as the profile fields; there is no separate body map in
        // this call.
        params1.put("access_token", token);

        // The caller's listener goes directly to ApiImpl with no wrapper, so nothing here reacts
        // to the outcome.
        ApiImpl.getInstance().getUserModifySuper(params1, listener);
    }

    /**
     * 上传用户头像到服务器
     */
    public static void actionUserPhotoUploadSuper(String filePath,
            IRequestListener<Object> listener) {
        // The token is checked first (Error_Code_402), then the path (Error_Code_2); the user id
        // is not checked.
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

        // Only an empty path is rejected through the listener; problems with the file itself are
        // handled by the test below.
        if (StringUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        // The token is the only value besides the file itself.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);

        // FileUtil.getMimeType works on the path string. A non-null result is required below, so a
        // path it yields null for is not uploaded.
        String mimeType = FileUtil.getMimeType(filePath);
        File file = new File(filePath);

        // The request goes out only when the path names an existing regular file and a MIME type
        // was found. Otherwise the method returns without calling ApiImpl or the listener.
        if (file.isFile() && file.exists() && mimeType != null) {
            ApiImpl.getInstance().getUserPhotoUploadSuper(file, params, listener);
        }
    }

    /**
     * 找回密码
     */
    public static void actionUserPasswordFoundSuper(String account, String verifyCode, String password,
            String clientId, String clientSecret, final IRequestListener<Object> listener) {
        // Five inputs are required, with Error_Code_2 for any empty one. No session is needed,
        // since the user proves ownership with the SMS code instead.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password) ||
                StringUtils.isEmpty(verifyCode) || StringUtils.isEmpty(clientId) || StringUtils
                .isEmpty(clientSecret)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        // The new password is derived through StringUtils.passwordMD5Super with the account, so
        // later logins with the same plain password match.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", StringUtils.passwordMD5Super(account, password));
        params.put("verify_code", verifyCode);
        // tran_id is read from the trade stored by actionBasicGetSmsCodeSuper, normally the one
        // requested with check 2. It must still be stored when this runs.
        params.put("tran_id",
                DataPool.getInstance().getBasicTrade().getTran_id());
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);

        // The wrapper exists so the trade can be set to null on success.
        ApiImpl.getInstance().getUserPasswordFoundSuper(params, new IRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                // After a successful reset the trade is gone, so retrying this verify-code call
                // requires a new SMS request.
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
        // Same reset without verify_code and tran_id. Four inputs are required and no prior SMS
        // request is needed.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password) ||
                StringUtils.isEmpty(clientId) || StringUtils.isEmpty(clientSecret)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        // The map matches the verify-code variant apart from the two verification fields, and both
        // variants go to the same ApiImpl method.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", StringUtils.passwordMD5Super(account, password));
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);

        ApiImpl.getInstance().getUserPasswordFoundSuper(params, new IRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The stored trade is set to null here too, so a later verify-code call still
                // needs a fresh SMS request.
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
     * Logs in with an account from another platform. userKey, clientId, clientSecret and
     * userPlatform are required (Error_Code_2). Optional profile fields are sent only when
     * non-empty, and the returned ids and tokens are merged into the DataPool session on success.
     */
    public static void actionUserThridLoginSuper(String userKey, String lng, String lat, String clientId,
            String clientSecret, int expireFlag, String userName, String userPlatform,
            String sex, String photo, String country,
            final IRequestListener<ThridUserEntity> listener) {
        // userName, sex, photo, country and the coordinates are not required; each is checked
        // again below before it is added.
        if (StringUtils.isEmpty(userKey) || StringUtils.isEmpty(clientId) ||
                StringUtils.isEmpty(clientSecret) || StringUtils.isEmpty(userPlatform)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        // Unlike password login, no password is derived; user_key is the only credential sent.
        Map<String, Object> params = new HashMap<>();
        params.put("user_key", userKey);
        // Coordinates are again sent only as a complete pair.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        // expireFlag 0 requests the same 2592000-second lifetime (30 days) as password login; any
        // other value omits it.
        if (expireFlag == 0) {
            params.put("expire_second", 2592000);
        }
        // The display name is sent under the key nickname, not userName.
        if (!StringUtils.isEmpty(userName)) {
            params.put("nickname", userName);
        }
        // user_platform is always present, since the check above guarantees it is non-empty.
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

        // Unlike actionUserLoginSuper, the stored token is not set to null before this request, so
        // the previous session stays usable while it is in flight.
        ApiImpl.getInstance().getUserThridLoginSuper(params, new IRequestListener<ThridUserEntity>() {
            @Override
            public void onSuccess(ThridUserEntity result) {
                // With no stored token a fresh UserTokenEntity is created. An existing one is
                // updated in place, and only the five fields copied below change.
                if (DataPool.getInstance().getUserToken() == null) {
                    DataPool.getInstance().setUserToken(new UserTokenEntity());
                }
                // id, private key, access and refresh tokens and expiry are copied one by one.
                // Fields of the stored object outside these five keep their earlier values.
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
    /**
     * 用户第三方绑定
     *
     * @param verify_code -- 验证码
     */
    public static void actionUserThridBindSuper(String account, String client_id, String client_secret, String verify_code, String user_key, String user_platform, String country, IRequestListener<ThridUserInfoEntity> listener) {
        //sdk参数判断
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(client_id) || StringUtils.isEmpty(client_secret) || StringUtils.isEmpty(verify_code) || StringUtils.isEmpty(user_key) || StringUtils.isEmpty(user_platform)) {
            // Verify-code overload: all six identifying fields, including verify_code, must be
            // non-empty, and country alone is optional. Any empty one fails with Error_Code_2
            // before DataPool is read.
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        // No session is required to bind. The credentials here are client id and secret plus the
        // SMS code.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("client_id", client_id);
        params.put("client_secret", client_secret);
        // tran_id comes from the trade stored by actionBasicGetSmsCodeSuper, the purpose selected
        // with check 4. This overload never sets that trade to null, unlike register and password
        // reset.
        params.put("tran_id", DataPool.getInstance().getBasicTrade().getTran_id());
        params.put("verify_code", verify_code);
        params.put("user_key", user_key);
        params.put("user_platform", user_platform);
        // country is the only field left out when empty.
        if (!StringUtils.isEmpty(country)) {
            params.put("country", country);
        }
        // The two handlers are declared failure first, but the order of declaration has no effect
        // on which one ApiImpl calls.
        ApiImpl.getInstance().getUserThridBindSuper(params, new IRequestListener<ThridUserInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(ThridUserInfoEntity data) {
                // These calls write into the token object DataPool holds, creating one when none is
                // stored, and only after the server confirms the binding. Fields the response does
                // not carry keep their earlier values.
                if (DataPool.getInstance().getUserToken() == null) {
                    DataPool.getInstance().setUserToken(new UserTokenEntity());
                }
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
            // Overload without verify_code and tran_id. Five fields are required, no prior SMS
            // request is needed, and the same ApiImpl method is used.
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        // The map has the same keys as the verify-code overload minus the two verification fields.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("client_id", client_id);
        params.put("client_secret", client_secret);
        params.put("user_key", user_key);
        params.put("user_platform", user_platform);
        if (!StringUtils.isEmpty(country)) {
            params.put("country", country);
        }
        // On failure the stored session is left untouched.
        ApiImpl.getInstance().getUserThridBindSuper(params, new IRequestListener<ThridUserInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(ThridUserInfoEntity data) {
                // On success the session is created or updated in place exactly as in the
                // verify-code overload, copying the same five fields.
                if (DataPool.getInstance().getUserToken() == null) {
                    DataPool.getInstance().setUserToken(new UserTokenEntity());
                }
                // The id from the bind response replaces the stored user id, so later guarded
                // calls act for the account returned here.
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
        // Neither the argument nor the session is checked; a null or empty refresh_token is sent
        // as given and any rejection comes from the server.
        Map<String, Object> params = new HashMap<>();
        params.put("refresh_token", refresh_token);
        // The wrapper is where the refreshed token reaches DataPool before the caller hears of
        // success.
        ApiImpl.getInstance().getUserTokenRefreshSuper(params, new IRequestListener<TokenRefreshEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(TokenRefreshEntity data) {
                // If no session is stored, an empty UserTokenEntity is created. Only three fields
                // are set on it below, so its id keeps its default and id-guarded calls still fail
                // with Error_Code_401 until a full login.
                if (DataPool.getInstance().getUserToken() == null) {
                    DataPool.getInstance().setUserToken(new UserTokenEntity());
                }
                // Only access token, refresh token and expiry change. The user id and private key
                // of an existing session stay as they were.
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
        // Requires only the stored access token (Error_Code_402 otherwise), which is also the only
        // value sent.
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
        // The caller's listener goes straight to ApiImpl without a wrapper.
        ApiImpl.getInstance().getUserMqttValidSuper(params, listener);
    }

    /**
     * 验证Token
     *
     */
    public static void actionUserValidateTokenSuper(String account, String lng, String lat, String client_id, String access_token, IRequestListener<TokenEntity> listener) {
        // No local checks. The access token validated is the argument, not the stored one, so this
        // can restore a session from a token saved elsewhere.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        // Coordinates follow the same both-or-neither rule as login.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        // client_id is sent even when empty.
        params.put("client_id", client_id);
        params.put("access_token", access_token);
        // The wrapper decides whether the response replaces the stored session.
        ApiImpl.getInstance().getUserValidateTokenSuper(params, new IRequestListener<TokenEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(TokenEntity data) {
                // Only a response whose type is exactly 1 changes DataPool; any other type reaches
                // the listener with the stored session untouched.
                if (data.getType() == 1) {
                    // Unlike the third-party login and bind updates, a new UserTokenEntity is
                    // built and stored. Any field not copied below is reset to its default rather
                    // than kept.
                    UserTokenEntity tokenEntity = new UserTokenEntity();
                    tokenEntity.setId(data.getId());
                    tokenEntity.setPrivate_key(data.getPrivate_key());
                    tokenEntity.setAccess_token(data.getAccess_token());
                    tokenEntity.setRefresh_token(data.getRefresh_token());
                    tokenEntity.setExpire_second(data.getExpire_second());
                    // The five copied fields are the same ones the third-party paths merge.
                    DataPool.getInstance().setUserToken(tokenEntity);
                }
                // The listener receives the raw TokenEntity in both cases, so it can inspect type
                // itself.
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
        // The token is read but not required; with no session, an empty token is sent instead of
        // Error_Code_402.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The argument named tran_id is sent under the key pid, with no range check.
        params.put("pid", tran_id);
        // ApiImpl answers with ProductEntity items, and the wrapper turns them into the
        // ProductJsonEntity list the caller declared.
        ApiImpl.getInstance().getProductQueryEnableAddSuper(params, new IRequestListener<List<ProductEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(List<ProductEntity> data) {
                // Products and their sub types are flattened into one list of model id and
                // attribute URL pairs, parent before children. For example, a product with
                // attr_url "a" whose two sub types carry "b" and "" yields two entries, "a" then
                // "b".
                List<ProductJsonEntity> branchList = new ArrayList<>();
                // data is iterated directly, so a null list from ApiImpl is not guarded against
                // here.
                for (ProductEntity list : data) {
                    // Entries whose attr_url is null or empty are dropped. The result can
                    // therefore be empty even when the server returned products.
                    if (list.getAttr_url() != null && !list.getAttr_url().equals("")) {
                        ProductJsonEntity firstTypeInfo = new ProductJsonEntity();
                        firstTypeInfo.setModelid(list.getModelid());
                        firstTypeInfo.setAttr_url(list.getAttr_url());
                        branchList.add(firstTypeInfo);
                    }
                    // A null sub_type list is skipped; a product without sub types contributes at
                    // most its own entry.
                    if (list.getSub_type() != null) {
                        for (ProductSubEntity sub : list.getSub_type()) {
                            // Sub types follow the same rule as their parent: an empty attr_url
                            // means no entry.
                            if (sub.getAttr_url() != null && !sub.getAttr_url().equals("")) {
                                ProductJsonEntity subTypeInfo = new ProductJsonEntity();
                                subTypeInfo.setModelid(sub.getModelid());
                                subTypeInfo.setAttr_url(sub.getAttr_url());
                                branchList.add(subTypeInfo);
                            }
                        }
                    }
                }
                // The flattened list is delivered, never the original ProductEntity objects.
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
        // The token is optional here as well: an empty one is sent rather than rejected. model_id
        // and uuid are copied without checks.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        Map<String, Object> params = new HashMap<>();
        // model_id goes out under the key modelid, the spelling used by the version query too.
        params.put("access_token", access_token);
        params.put("modelid", model_id);
        params.put("uuid", uuid);
        // The wrapper only relays; the list is not cached.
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
        // Token optional, and commmodid is sent as the given int with no range check, so 0 or
        // negative values reach the server.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The key is spelled commmodid, with three m's, matching the argument name.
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
        // Token optional, and companyid is sent as given, so a caller-side 0 is not rejected
        // locally.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // The CompanyEntity list is relayed untouched.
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
        // Two-stage guard used by most methods from here on. A user id of 0 or less, meaning no
        // stored token or an id never set, fails with Error_Code_401 before the token is even
        // read. Only then does an empty token fail with Error_Code_402.
        long id = 0;
        if(DataPool.getInstance().getUserToken() !=null){
            id=DataPool.getInstance().getUserToken().getId();
        }
        // Because this runs first, a session created by actionUserTokenRefreshSuper alone, with no
        // id, always stops here.
        if (id <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }
        // DataPool is read a second time rather than reusing one token reference. A session
        // replaced between the two reads would mix id and token from different objects.
        String access_token = "";
        if(DataPool.getInstance().getUserToken() !=null){
            access_token=DataPool.getInstance().getUserToken().getAccess_token();
        }
        // An id present but a token empty reports Error_Code_402, so callers can tell the two
        // states apart.
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }
        // Only the token goes into this map; pid and the user id are passed to ApiImpl as separate
        // arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // ApiImpl answers with a raw JsonElement, which the wrapper converts to the entity the
        // caller expects.
        ApiImpl.getInstance().getProductAddUserMainDevSuper(pid, id, params, userMasterDevEntity, new IRequestListener<JsonElement>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(JsonElement data) {
                // JsonUtil.toObjectByJsonElement maps the JSON onto UserMasterDevDataEntity before
                // the listener sees it.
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
        // Same 401-then-402 guard as adding a main device. The entity is passed through unchecked,
        // and the user id goes to ApiImpl as an argument.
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
        // Unlike the main-device call, the JsonElement result is not converted.
        ApiImpl.getInstance().getProductAddUserSubDevSuper(id, params, userMasterDevEntity, new IRequestListener<JsonElement>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(JsonElement data) {
                // The listener receives the raw JsonElement typed as Object, so callers must parse
                // it themselves.
                if (listener != null) {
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
        // Guard order: user id (401), token (402), then name (Error_Code_2). An empty name is
        // rejected even when only accept_push would change.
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
        // This map is built before the name check, so when the check fails it is simply discarded.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // name is required; accept_push alone cannot be sent through this method.
        if (StringUtils.isEmpty(name)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        // newName starts empty and is only replaced below, because the check above has already
        // ruled out a null name.
        String newName = "";
        if (name != null) {
            newName = new String(name.getBytes(), StandardCharsets.UTF_8);
        }
        // The body map is separate from the token map; ApiImpl receives the user id, uuid, both
        // maps and the listener.
        Map<String, Object> entity = new HashMap<>();
        if (!StringUtils.isEmpty(newName)) {
            entity.put("name", newName);
        }
        // accept_push is optional and is left out when empty.
        if (!StringUtils.isEmpty(accept_push)) {
            entity.put("accept_push", accept_push);
        }
        // uuid is not checked locally, so an empty device id reaches ApiImpl.
        ApiImpl.getInstance().getProductModifyUserDeviceSuper(id, uuid, params, entity, listener);
    }

    /**
     * 更新用户设备端点
     *
     */
    public static void actionProductUpdateUserEndPointSuper(String uuid, List<EndPointObjEntity> endpoints, IRequestListener<Object> listener) {
        // Standard 401-then-402 guard. uuid and the endpoint list are forwarded without checks,
        // and the listener is passed through unwrapped.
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
        // The endpoint list is handed over as given; an empty list is not rejected here.
        ApiImpl.getInstance().getProductUpdateUserEndPointSuper(id, uuid, endpoints, params, listener);
    }


    /**
     * 删除用户设备端点
     *
     */
    public static void actionProductDeleteUserEndPointSuper(String uuid, List<EndPointObjEntity> endpoints, IRequestListener<Object> listener) {
        // Same guard and argument shape as the endpoint update, aimed at the delete call instead.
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
        // The listener goes to ApiImpl directly, so success and failure arrive untouched.
        ApiImpl.getInstance().getProductDeleteUserEndPointSuper(id, uuid, endpoints, params, listener);
    }

    /**
     * 重新获取设备秘钥
     *
     */
    public static void actionProductResetUserDevDskSuper(String uuid, String dsk, IRequestListener<Object> listener) {
        // Standard 401-then-402 guard. uuid is not checked, and dsk is optional.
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
        // The body holds at most one key. An empty dsk sends an empty body, which presumably asks
        // the server to choose; that choice happens outside this class.
        Map<String, Object> entity = new HashMap<>();
        if (!StringUtils.isEmpty(dsk)) {
            entity.put("dsk", dsk);
        }
        // Unlike the other device calls in this group, no user id is passed to ApiImpl, even
        // though one was required above.
        ApiImpl.getInstance().getProductResetUserDevDskSuper(uuid, params, entity, listener);
    }

    /**
     *
     * 为用户添加网关设备
     */
    public static void actionProductAddMainDevByProjectSuper(UserMasterDevEntity entity, final ApiInterface.IRequestListener<UserMasterDevDataEntity> listener) {
        // Checks only the access token, with Error_Code_402; the user id is neither required nor
        // sent. The JSON answer is converted to UserMasterDevDataEntity, as in
        // actionProductAddUserMainDevSuper.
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
        // The token is the only map entry; entity goes to ApiImpl as a separate argument without
        // checks.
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

                // The conversion mirrors the one in actionProductAddUserMainDevSuper, so both add
                // paths give the caller the same entity type.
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
        // Token-only guard, like the main-device project call. The entity is forwarded unchecked.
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
                // The raw JsonElement is relayed as Object without conversion.
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }


    //删除厂商库里面设备索引
    public static void actionProductDeleteDevSuper( String deviceId, final ApiInterface.IRequestListener<Object> listener) {
        // Token-only guard; deviceId is not checked, so an empty id is sent.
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
        // The listener is passed straight through to ApiImpl.
        ApiImpl.getInstance().getProductDeleteDevSuper( deviceId, headerMap, listener);
    }


    //删除用户设备索引
    public static void actionProductDeleteUserDevSuper( String deviceId, final ApiInterface.IRequestListener<Object> listener) {
        // Id and token are read under a single null check, so both default to 0 and "" when no
        // session is stored.
        long token_uid = 0;
        String token_access = "";
        if (DataPool.getInstance().getUserToken() != null) {
            token_uid = DataPool.getInstance().getUserToken().getId();
            token_access = DataPool.getInstance().getUserToken().getAccess_token();
        }
        // uid is copied into a final local. The id sent is the one read at this moment, even if
        // DataPool changes later.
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
        ApiImpl.getInstance().getProductDeleteUserDevSuper(uid, deviceId, headerMap, listener);
    }


    /**
     *
     * 根据devId查询单个设备索引
     */
    public static void actionProductQueryUserDevSuper( String devId, final ApiInterface.IRequestListener<UserDevInfoEntity> listener) {
        // Checks run uid (401), token (402), then devId (Error_Code_2). A logged-out call with an
        // empty devId therefore reports 401, not 2.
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
        // devId and uid travel as ApiImpl arguments; the map carries only the token.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);

        //根据devId查询单个设备索引
        ApiImpl.getInstance().getProductQueryUserDevSuper(uid, devId, headerMap, new ApiInterface.IRequestListener<UserDevInfoEntity>() {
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
        // pageIndex and pageSize go into the map as given, with no range check. The session must
        // have both a positive uid and a token.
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
        // This map carries the paging values alongside the token, unlike most methods, where it
        // holds the token alone.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        // Paging keys use camelCase, pageIndex and pageSize, unlike the snake_case keys elsewhere.
        headerMap.put("pageIndex", pageIndex);
        headerMap.put("pageSize", pageSize);
        // room_uid enters the map only when positive: 12 filters on room 12, while 0 or -1 leaves
        // the filter out.
        if (room_uid > 0) {
            headerMap.put("room_uid", room_uid);
        }

        // room_uid is also passed as a plain argument in every case, including 0, so ApiImpl sees
        // it even when the map omits it.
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
        // Same three-step guard as the single-device query: uid (401), token (402), then devId
        // (Error_Code_2).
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
        // devId travels as an argument, not in the map.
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

        // Token-only guard. The link list is neither checked nor copied, so an empty or null list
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

        // The caller's listener goes to ApiImpl directly.
        ApiImpl.getInstance().getProductAddUserDevEndPointLinkSuper(entity, headerMap, listener);
    }

    /**
     *
     *查询某个设备下所有的联动
     */
    public static void actionProductQueryUserDevEndPointLinkSuper( String devId, final ApiInterface.IRequestListener<List<LinkObjEntity>> listener) {

        // Token (402), then devId (Error_Code_2); no user id is needed for this query.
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
        // Here devId is sent in the map under the lowercase key devid rather than as a separate
        // argument.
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
        // Guard order: uid (401), token (402), then endPointId and name, both required
        // (Error_Code_2). room_uid is optional and is encoded as area_id below.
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

        // The token map and the body map are separate; ApiImpl receives uid, both maps and the
        // listener.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        // The null branch cannot run after the check above, so name is always the converted value
        // here.
        if (name != null) {
            name = new String(name.getBytes(), StandardCharsets.UTF_8);//更改编码
        } else {
            name = "";
        }
        // endpoint_id is always present, since the check above guarantees it is non-empty.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("endpoint_id", endPointId);
        // This test only fails if the conversion itself emptied the name.
        if (!StringUtils.isEmpty(name)) {
            bodyMap.put("name", name);
        }
        // room_uid goes out as area_id whenever it is non-zero, including negative values such as
        // -1; only 0 leaves the area unchanged.
        if (room_uid != 0) {
            bodyMap.put("area_id", room_uid);
        }

        // The listener is forwarded unwrapped.
        ApiImpl.getInstance().getProductModifyUserEndPointNameSuper(uid, headerMap, bodyMap, listener);
    }

    /**
     *
     * 查询设备的拥有者的信息
     */
    public static void actionProductQueryDeviceOwnerSuper( String devId, final ApiInterface.IRequestListener<ProductOwnerEntity> listener) {
        // Three-step guard: uid (401), token (402), devId (Error_Code_2). The owner entity is
        // relayed without caching.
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

        // The token is the only map entry; uid and devId go as arguments.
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
        // Same three-step guard. ownerId is not checked, so 0 or a negative id is sent as given.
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

        // The body map holds just ownerId; the token map is kept separate.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        Map<String, Object> bodyMap = new HashMap<>();
        // The key is camelCase ownerId, matching the argument, not owner_id.
        bodyMap.put("ownerId", ownerId);
        ApiImpl.getInstance().getProductDeleteDeviceOwnerSuper(uid, devId, headerMap, bodyMap, listener);
    }

    /**
     *
     * 通过设备devId查询一个设备的基本信息
     */
    public static void actionProductQueryDeviceBaseInfoSuper( String devId, final ApiInterface.IRequestListener<ProductBaseInfoEntity> listener) {
        // Token (402), then devId (Error_Code_2). No user id is required to read a device's base
        // information.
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

        // devId is passed as an argument and the token in the map.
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
        // Token (402), then deviceId (Error_Code_2). Every location field is optional and is added
        // only when usable.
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

        // The token map and the body map are separate; device_id always leads the body.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        Map<String, Object> bodyMap = new HashMap<>();
        // deviceId is guaranteed non-empty here by the check above.
        bodyMap.put("device_id", deviceId);
        // Coordinates are sent only as a pair, the same rule used at login.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            bodyMap.put("lng", lng);
            bodyMap.put("lat", lat);
        }
        // desc, province, city, district and addr are each left out when empty, so an update can
        // change a single field.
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
        // aep_community_id is sent only when positive; 0 or a negative value leaves any stored
        // binding untouched.
        if (aep_community_id > 0) {
            bodyMap.put("aep_community_id", aep_community_id);
        }
        // aep_community_name is independent of the id, so either can be sent without the other.
        if (!StringUtils.isEmpty(aep_community_name)) {
            bodyMap.put("aep_community_name", aep_community_name);
        }
        // The listener is passed through unwrapped.
        ApiImpl.getInstance().getProductModifyDevicePositionSuper(headerMap, bodyMap, listener);
    }


    /**
     *  控制设备的发送
     */
    public static void actionProductNBDeviceControlSuper(MiLinkConrolEntity entity, final ApiInterface.IRequestListener<Object> listener) {
        // Token-only guard (402). The control entity is copied into an MiLinkConrolNBEntity body
        // before sending.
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

        // Only the token is in this map; the body is a typed entity rather than a map.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", token_access);
        // The body object is created unconditionally, so a null entity still sends an empty body
        // instead of failing locally.
        MiLinkConrolNBEntity bodyEntity = new MiLinkConrolNBEntity();
        // Only three fields are copied: encryption type, device id and command.
        if (entity != null) {
            bodyEntity.setEncrypttype(entity.getEncrypttype());
            bodyEntity.setDevice_id(entity.getDevice_id());
            // The command object is turned into JSON through JsonUtil.toJson before being set, so
            // the body carries it in serialized form.
            bodyEntity.setCmd(JsonUtil.toJson(entity.getCmd()));
        }

        // The listener goes to ApiImpl directly.
        ApiImpl.getInstance().getProductNBDeviceControlSuper(headerMap, bodyEntity, listener);
    }

    /**
     * Reads one device's status. It uses the 401-then-402 guard written as ternaries. deviceId is
     * not checked, and uId and deviceId go to ApiImpl as arguments.
     */
    public static void actionProductQueryUserDeviceStatusSuper(String deviceId, final ApiInterface.IRequestListener<StatusEntity> listener) {
        // uId is 0 without a stored session, so the check below reports Error_Code_401 for the
        // logged-out case.
        final long uId = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;

        if (uId <= 0) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            }
            return;
        }

        // The token is read separately from the id, so a session with an id but no token fails
        // with Error_Code_402.
        String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            }
            return;
        }

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);

        // The wrapper only relays; the StatusEntity is not cached.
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
     * Reads the user's configuration. It has the same 401-then-402 guard, and the only values are
     * uId as an argument and the token in the map.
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

        // The UserConfigEntity is delivered unchanged and not stored in DataPool.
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
     * Writes the user's configuration after the 401-then-402 guard. acceptPush is optional.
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

        // The body map starts empty and gains at most accept_push.
        Map<String, Object> bodyMap = new HashMap<>();

        // An empty acceptPush sends an empty body, which changes nothing in the request.
        if (!StringUtils.isEmpty(acceptPush)) {
            bodyMap.put("accept_push", acceptPush);
        }

        // The listener is passed straight through.
        ApiImpl.getInstance().getProductSetUserConfigInfoSuper(uId, headerMap, bodyMap, listener);
    }

    /**
     * Reports device values after the 401-then-402 guard. deviceId and datapoints are forwarded as
     * given, without checks.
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

        // uId, deviceId, the EndPointEntity and the token map go to ApiImpl together, with the
        // listener unwrapped.
        ApiImpl.getInstance().getProductReportUserDeviceValueSuper(uId, deviceId, datapoints, headerMap, listener);
    }

    /**
     * Adds or updates a device user after the 401-then-402 guard. douUserEntity must be non-null,
     * since its getters fill the body. Unlike the similar service call further down, every string
     * field is always present, with an empty string standing in for a missing value.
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

        // This body map is built here field by field, rather than passing the entity through.
        Map<String, Object> bodyMap = new HashMap<>();
        // id and name are copied as given. A null id or name is put into the map as null, not
        // replaced.
        bodyMap.put("id", douUserEntity.getId());
        bodyMap.put("name", douUserEntity.getName());

        // The three credential flags default to an empty string, so the server always receives
        // have_pwd, have_fingerprint and have_card keys.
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

        // accept_push, user_type and device_type are copied without any empty check.
        bodyMap.put("accept_push", douUserEntity.getAccept_push());
        bodyMap.put("user_type", douUserEntity.getUser_type());
        bodyMap.put("device_type", douUserEntity.getDevice_type());

        // The three time fields follow the same rule: the entity's value when non-empty, otherwise
        // "".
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

        // holding_type is copied as given and is the last key in the body.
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
     * Lists the users of a device after the 401-then-402 guard. deviceType travels in the token
     * map, and douId goes as an argument.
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

        // This map carries device_type next to access_token, so it is more than a token holder
        // here.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("access_token", access_token);
        // deviceType is not checked; an empty or null value is put as is.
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
     * Sets the common scene positions after the 401-then-402 guard. The PositionCommonEntity is
     * forwarded unchecked, with the listener unwrapped.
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
     * Same guard and shape as the scene variant, but for devices, through a different ApiImpl
     * method.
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
     * Sets area positions after the 401-then-402 guard. The PositionAreaEntity goes to ApiImpl as
     * given.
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
     * Sets device-type positions after the 401-then-402 guard. The PositionDevTypeEntity is
     * forwarded as given.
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
     * Adds common entries after the 401-then-402 guard. The CommonObjEntity is not checked here.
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
     * Deletes common entries. It is the mirror of actionProductAddCommonSuper, with the same guard
     * and arguments and a different ApiImpl method.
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
     * Clears a device's user data after the 401-then-402 guard. deviceId is not checked.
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

        // The body is always an empty map; ApiImpl receives it anyway, alongside the token map.
        HashMap<String, Object> bodyMap = new HashMap<>();

        ApiImpl.getInstance().getProductClearUserDataSuper(uId, deviceId, headerMap, bodyMap, listener);
    }

    /**
     * Searches communities by region after the 401-then-402 guard. All three region names are
     * optional, and the result list is relayed without caching.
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

        // The body keys are renamed to camelCase: province is sent as provinceName, city as
        // cityName and district as districtName.
        Map<String, Object> bodyMap = new HashMap<>();
        // Each empty name is left out, so calling with all three empty sends an empty body.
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
     * Adds sub-devices under a parent after the 401-then-402 guard, by building a UserSubDevEntity
     * from the arguments.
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

        // The entity is assembled here, so callers pass the room id, parent id and device list
        // separately.
        UserSubDevEntity entity = new UserSubDevEntity();
        entity.setRoom_uid(roomUId);
        // classid is fixed at 2 for every request made through this method.
        entity.setClassid(2);
        entity.setFid(fid);
        entity.setDev(devList);

        // The listener goes straight to ApiImpl.
        ApiImpl.getInstance().getProductAddOneSubdevSuper(uId, headerMap, entity, listener);
    }


    /**
     * 新增房间
     */
    public static void actionRoomAddUserRoomSuper(RoomEntity entity, final ApiInterface.IRequestListener<RoomDataEntity> listener) {
        // Adds a room. Guard order: user id (401), token (402), then entity name (Error_Code_2).
        // entity must be non-null, because its name is read in that third check.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        // The braces-free if means only the onFailure call is conditional, and the return always
        // runs.
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // An empty name is the only entity field rejected; the contact fields below are optional.
        if (StringUtils.isEmpty(entity.getName())) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        // This map carries only the token; the room fields go in the separate map built below.
        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // name stays "" only if getName() is null, which the check above has already excluded.
        String name = "";
        if (entity.getName() != null) {
            byte[] byte_name = entity.getName().getBytes();
            name = new String(byte_name, StandardCharsets.UTF_8);
        }

        // The room body starts empty and is filled in the block below.
        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            // room_uid is included only when non-zero, so 0 leaves it out and lets the server
            // assign one.
            if (entity.getRoom_uid() != 0)
                map.put("room_uid", entity.getRoom_uid());
            // name is always sent, since it was required above.
            map.put("name", name);
            // city, address, username and usertel are always sent, with "" in place of an empty
            // value, so the server sees all four keys.
            if (!StringUtils.isEmpty(entity.getCity())) {
                map.put("city", entity.getCity());
            } else {
                map.put("city", "");
            }
            if (!StringUtils.isEmpty(entity.getAddress())) {
                map.put("address", entity.getAddress());
            } else {
                map.put("address", "");
            }
            if (!StringUtils.isEmpty(entity.getUsername())) {
                map.put("username", entity.getUsername());
            } else {
                map.put("username", "");
            }
            if (!StringUtils.isEmpty(entity.getUsertel())) {
                map.put("usertel", entity.getUsertel());
            } else {
                map.put("usertel", "");
            }
        }

        // The id, both maps and a relaying wrapper go to ApiImpl; the RoomDataEntity is not
        // cached.
        ApiImpl.getInstance().getRoomAddUserRoomSuper(id, apiMap, map, new ApiInterface.IRequestListener<RoomDataEntity>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(RoomDataEntity roomBean) {
                if (listener != null)
                    listener.onSuccess(roomBean);
            }
        });

    }


    /**
     * 上传房间图片
     */
    public static void actionRoomPhotoUploadSuper(long room_uid, String path, final ApiInterface.IRequestListener<Object> listener) {

        // Uploads a room photo. Only the token (402) and the path (Error_Code_2) are checked, and
        // unlike the scene and area uploads, no user id is required.
        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // An empty path is the last local rejection; a missing file is handled by the test below.
        if (StringUtils.isEmpty(path)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // The MIME type is looked up from the path, and a null result prevents the upload.
        String mimeType = FileUtil.getMimeType(path);
        File file = new File(path);
        // The upload is sent only for an existing regular file with a MIME type. Otherwise the
        // method ends without calling ApiImpl or the listener.
        if (file.isFile() && file.exists() && mimeType != null) {
            //send
            ApiImpl.getInstance().getRoomPhotoUploadSuper(room_uid, file, apiMap, listener);
        }

    }


    /**
     * 查询房间
     */
    public static void actionRoomQueryUserRoomSuper(String name, final ApiInterface.IRequestListener<List<RoomInfoEntity>> listener) {

        // Lists rooms after the 401-then-402 guard. An optional name filter is always sent, ""
        // meaning no filter.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // Here the query map carries the name filter next to the token.
        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
            // Null and empty both become "", so the name key is always present.
            if (!StringUtils.isEmpty(name)) {
                apiMap.put("name", name);
            } else {
                apiMap.put("name", "");
            }
        }

        ApiImpl.getInstance().getRoomQueryUserRoomSuper(id, apiMap, new ApiInterface.IRequestListener<List<RoomInfoEntity>>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(List<RoomInfoEntity> roomBeans) {
                if (listener != null)
                    listener.onSuccess(roomBeans);
            }
        });

    }


    /**
     * 添加成员
     */
    public static void actionRoomAddUserRoomMemberSuper(long room_uid, String account, String nickname, final ApiInterface.IRequestListener<Object> listener) {

        // Adds a room member. Guard order: uid (401), token (402), account (Error_Code_2).
        // room_uid goes to ApiImpl as an argument.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // Only the account is required; nickname is taken as given.
        if (StringUtils.isEmpty(account)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }


        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // The member body is a separate map from the token map.
        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            map.put("username", account);
            // nickname is put even when null or empty, under the key userdesc; the account goes
            // under username.
            map.put("userdesc", nickname);
        }

        ApiImpl.getInstance().getRoomAddUserRoomMemberSuper(id, room_uid, apiMap, map, listener);

    }


    /**
     * 查询成员
     */
    public static void actionRoomQueryUserRoomMemberSuper(long room_uid, final ApiInterface.IRequestListener<List<RoomMemberEntity>> listener) {

        // Lists the members of a room after the 401-then-402 guard. room_uid is not checked, and
        // the list is relayed without caching.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        ApiImpl.getInstance().getRoomQueryUserRoomMemberSuper(id, room_uid, apiMap, new ApiInterface.IRequestListener<List<RoomMemberEntity>>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(List<RoomMemberEntity> memberBeans) {
                if (listener != null)
                    listener.onSuccess(memberBeans);
            }
        });

    }


    /**
     * 删除房间
     */
    public static void actionRoomDelUserRoomSuper(long room_uid, final ApiInterface.IRequestListener<Object> listener) {

        // Deletes a room after the 401-then-402 guard. room_uid is not checked, so 0 is sent as
        // given.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }
        //send
        ApiImpl.getInstance().getRoomDelUserRoomSuper(id, room_uid, apiMap, listener);

    }


    /**
     * 设置当前房间
     */
    public static void actionRoomSelectUserRoomSuper(long room_uid, String account, final ApiInterface.IRequestListener<Object> listener) {

        // Selects the current room after the 401-then-402 guard. room_uid and account go into the
        // body map unchecked.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // The body carries both room_uid and account, and an empty account is still sent.
        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            map.put("room_uid", room_uid);
            map.put("account", account);
        }

        ApiImpl.getInstance().getRoomSelectUserRoomSuper(id, apiMap, map, listener);

    }


    /**
     * 查询当前房间
     */
    public static void actionRoomQueryCurrentRoomSuper(String account, final ApiInterface.IRequestListener<RoomCurrentEntity> listener) {

        // Reads the current room for an account after the 401-then-402 guard; the account is not
        // checked.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // The account is the only body value and is sent even when empty.
        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            map.put("account", account);
        }

        ApiImpl.getInstance().getRoomQueryCurrentRoomSuper(id, apiMap, map, new ApiInterface.IRequestListener<RoomCurrentEntity>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(RoomCurrentEntity currentBean) {
                if (listener != null)
                    listener.onSuccess(currentBean);
            }
        });

    }


    /**
     * 新增情景接口
     */
    public static void actionSceneAddUserSceneSuper(long room_uid, int scene_index, String name, String desc, final ApiInterface.IRequestListener<SceneEntity> listener) {

        // Adds a scene. Guard order: uid (401), token (402), then name and desc, which are both
        // required (Error_Code_2). room_uid and scene_index are sent as given.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // Both text fields are required here, while actionSceneModifyUserSceneSuper requires only
        // the name.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(desc)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // scene_name and scene_desc hold the converted texts; their "" defaults only matter for a
        // null input, which the check above has excluded.
        String scene_name = "";
        if (name != null) {
            byte[] byte_name = name.getBytes();
            scene_name = new String(byte_name, StandardCharsets.UTF_8);
        }

        String scene_desc = "";
        if (desc != null) {
            byte[] byte_desc = desc.getBytes();
            scene_desc = new String(byte_desc, StandardCharsets.UTF_8);
        }

        // room_uid and scene_index are always in the body, including 0; the text fields are added
        // only when non-empty.
        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            map.put("room_uid", room_uid);
            // scene_index is the caller's int and has no range check.
            map.put("scene_index", scene_index);
            // This test only fails if the conversion emptied the text.
            if (!StringUtils.isEmpty(scene_name)) {
                map.put("name", scene_name);
            }
            if (!StringUtils.isEmpty(scene_desc)) {
                map.put("desc", scene_desc);
            }
        }

        ApiImpl.getInstance().getSceneAddUserSceneSuper(id, apiMap, map, new ApiInterface.IRequestListener<SceneEntity>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(SceneEntity sceneBean) {
                if (listener != null)
                    listener.onSuccess(sceneBean);
            }
        });

    }


    /**
     * 编辑情景接口
     */
    public static void actionSceneModifyUserSceneSuper(long scene_uid, String name, String desc, final ApiInterface.IRequestListener<Object> listener) {

        // Edits a scene. Guard order: uid (401), token (402), name (Error_Code_2). desc is
        // optional, and scene_uid goes as an argument.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // Only the name is required when editing; desc may be null or empty.
        if (StringUtils.isEmpty(name)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        String scene_name = "";
        if (name != null) {
            byte[] byte_name = name.getBytes();
            scene_name = new String(byte_name, StandardCharsets.UTF_8);
        }

        // A null desc stays "" and is therefore left out of the body below.
        String scene_desc = "";
        if (desc != null) {
            byte[] byte_desc = desc.getBytes();
            scene_desc = new String(byte_desc, StandardCharsets.UTF_8);
        }

        // The body holds only the text fields; the scene id travels as an argument.
        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            if (!StringUtils.isEmpty(scene_name)) {
                map.put("name", scene_name);
            }
            // An empty desc is omitted rather than sent as "", so editing cannot blank out the
            // description through this call.
            if (!StringUtils.isEmpty(scene_desc)) {
                map.put("desc", scene_desc);
            }
        }

        //send
        ApiImpl.getInstance().getSceneModifyUserSceneSuper(id, scene_uid, apiMap, map, listener);

    }


    /**
     * 删除情景接口
     */
    public static void actionSceneDeleteUserSceneSuper(long scene_uid, final ApiInterface.IRequestListener<Object> listener) {

        // Deletes a scene after the 401-then-402 guard. scene_uid is not checked.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        //send
        ApiImpl.getInstance().getSceneDeleteUserSceneSuper(id, scene_uid, apiMap, listener);

    }


    /**
     * 上传情景图接口
     */
    public static void actionScenePhotoUploadSuper(long scene_uid, String path, final ApiInterface.IRequestListener<Object> listener) {

        // Uploads a scene photo. It needs uid (401), token (402) and path (Error_Code_2), unlike
        // actionRoomPhotoUploadSuper, which skips the uid check.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // The path must be non-empty; the file itself is tested below.
        if (StringUtils.isEmpty(path)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // The MIME type comes from the path string, and a null result blocks the upload.
        String mimeType = FileUtil.getMimeType(path);
        File file = new File(path);
        // The request goes out only for an existing regular file with a known MIME type; otherwise
        // nothing further happens.
        if (file.isFile() && file.exists() && mimeType != null) {
            //send
            ApiImpl.getInstance().getScenePhotoUploadSuper(id, scene_uid, file, apiMap, listener);
        }

    }


    /**
     * 查询情景接口
     */
    public static void actionSceneQueryUserSceneSuper(long room_uid, final ApiInterface.IRequestListener<List<SceneEntity>> listener) {

        // Lists scenes after the 401-then-402 guard. room_uid travels in the query map, not as an
        // argument.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // The query map carries the token and the room filter together.
        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
            // room_uid is sent even when 0; there is no positive-only rule here, unlike the device
            // list.
            apiMap.put("room_uid", room_uid);
        }

        ApiImpl.getInstance().getSceneQueryUserSceneSuper(id, apiMap, new ApiInterface.IRequestListener<List<SceneEntity>>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(List<SceneEntity> sceneBeans) {
                if (listener != null)
                    listener.onSuccess(sceneBeans);
            }
        });

    }


    /**
     * 更新情景逻辑接口
     */
    public static void actionSceneUpdateUserSceneActionSuper(long scene_uid, List<ActionCloudEntity> actions, final ApiInterface.IRequestListener<Object> listener) {

        // Replaces a scene's actions after the 401-then-402 guard. The action list is forwarded
        // unchecked.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        //send
        ApiImpl.getInstance().getSceneUpdateUserSceneActionSuper(id, scene_uid, actions, apiMap, listener);

    }

    /**
     * Clears all actions of a scene after the 401-then-402 guard. scene_id is not checked, and the
     * listener is passed through.
     */
    public static void actionSceneCleanUserSceneActionSuper(long scene_id, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneCleanUserSceneActionSuper(uid, scene_id, map, listener);
    }

    /**
     * Removes one device from a scene after the 401-then-402 guard. scene_id and device_id go to
     * ApiImpl as arguments, without checks.
     */
    public static void actionSceneDeleteUserSceneDeviceSuper(long scene_id, String device_id, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneDeleteUserSceneDeviceSuper(uid, scene_id, device_id, map, listener);
    }

    /**
     * Lists a scene's actions after the 401-then-402 guard. The wrapper relays the ActionObjEntity
     * list uncached.
     */
    public static void actionSceneQueryUserSceneActionSuper(long scene_id, final ApiInterface.IRequestListener<List<ActionObjEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneQueryUserSceneActionSuper(uid, scene_id, map, new ApiInterface.IRequestListener<List<ActionObjEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<ActionObjEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * Adds several scenes in one request after the 401-then-402 guard. body is not checked, and
     * the created scenes come back as a list.
     */
    public static void actionSceneBatchAddUserSceneSuper(List<SceneObjEntity> body, final ApiInterface.IRequestListener<List<SceneEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneBatchAddUserSceneSuper(uid, body, map, new ApiInterface.IRequestListener<List<SceneEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<SceneEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * Deletes selected actions of a scene after the 401-then-402 guard. The action list is sent as
     * given.
     */
    public static void actionSceneDeleteUserSceneActionSuper(long scene_id, List<ActionObjEntity> body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneDeleteUserSceneActionSuper(uid, scene_id, body, map, listener);
    }

    /**
     * Lists common scenes after the 401-then-402 guard. room_uid goes in the query map.
     */
    public static void actionSceneQueryCommonSceneSuper(long room_uid, final ApiInterface.IRequestListener<List<SceneEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // room_uid is sent even when 0, as in actionSceneQueryUserSceneSuper.
        map.put("room_uid", room_uid);
        ApiImpl.getInstance().getSceneQueryCommonSceneSuper(uid, map, new ApiInterface.IRequestListener<List<SceneEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<SceneEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * Adds a common scene after the 401-then-402 guard. body is not checked.
     */
    public static void actionSceneAddCommonSceneSuper(CommonObjEntity body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneAddCommonSceneSuper(uid, map, body, listener);
    }

    /**
     * Deletes a common scene. It mirrors actionSceneAddCommonSceneSuper through a different
     * ApiImpl method.
     */
    public static void actionSceneDeleteCommonSceneSuper(CommonObjEntity body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneDeleteCommonSceneSuper(uid, map, body, listener);
    }

    /**
     * Lists the scenes related to one endpoint after the 401-then-402 guard. endpoint_id goes in
     * the query map unchecked.
     */
    public static void actionSceneQueryEndpointRelationSuper(String endpoint_id, final ApiInterface.IRequestListener<List<SceneEpRelationEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // An empty or null endpoint_id is still put, so the server sees the key either way.
        map.put("endpoint_id", endpoint_id);
        ApiImpl.getInstance().getSceneQueryEndpointRelationSuper(uid, map, new ApiInterface.IRequestListener<List<SceneEpRelationEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<SceneEpRelationEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * Adds areas to a room after the 401-then-402 guard. room_uid and the area list go as
     * arguments.
     */
    public static void actionAreaAddUserRoomAreaSuper(long room_uid, List<RoomAreaEntity> body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getAreaAddUserRoomAreaSuper(uid, room_uid, body, map, listener);
    }

    /**
     * Uploads an area photo. Guard order: uid (401), token (402), path (Error_Code_2), then a file
     * test that ends the call without any callback.
     */
    public static void actionAreaPhotoUploadSuper(long area_id, String filePath, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        // An empty path is the last case reported through the listener.
        if (StringUtils.isEmpty(filePath)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // A null MIME type for the path is one of the three conditions that stop the upload below.
        String mimeType = FileUtil.getMimeType(filePath);
        File file = new File(filePath);
        // This single line combines the file tests used by the other uploads: not a regular file,
        // missing, or no MIME type means return before ApiImpl is called.
        if (!file.isFile() || !file.exists() || mimeType == null) return;
        ApiImpl.getInstance().getAreaPhotoUploadSuper(uid, area_id, file, map, listener);
    }

    /**
     * Deletes an area after the 401-then-402 guard. area_id goes in a body map, not as an
     * argument.
     */
    public static void actionAreaDeleteUserRoomAreaSuper(long area_id, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // map2 is the body and holds only area_id, which is sent even when 0.
        Map<String, Object> map2 = new HashMap<>();
        map2.put("area_id", area_id);
        ApiImpl.getInstance().getAreaDeleteUserRoomAreaSuper(uid, map, map2, listener);
    }

    /**
     * Edits an area after the 401-then-402 guard. All three fields are sent as given, including
     * null or empty ones.
     */
    public static void actionAreaModifyUserRoomAreaSuper(long area_id, String area_name, String img_url, String img_index, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // Unlike most edit calls here, nothing is omitted when empty: area_name, img_url and
        // img_index are always in the body.
        Map<String, Object> map2 = new HashMap<>();
        // An empty area_name is sent as "", so this call can set a blank name.
        map2.put("area_name", area_name);
        map2.put("img_url", img_url);
        map2.put("img_index", img_index);
        ApiImpl.getInstance().getAreaModifyUserRoomAreaSuper(uid, area_id, map, map2, listener);
    }

    /**
     * Lists the areas of a room after the 401-then-402 guard. room_uid goes as an argument.
     */
    public static void actionAreaQueryUserRoomAreaSuper(long room_uid, final ApiInterface.IRequestListener<List<RoomAreaEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getAreaQueryUserRoomAreaSuper(uid, room_uid, map, new ApiInterface.IRequestListener<List<RoomAreaEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<RoomAreaEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * Assigns endpoints to an area after the 401-then-402 guard. The list of endpoint ids is sent
     * as given.
     */
    public static void actionAreaUpdateUserRoomAreaEndPointSuper(long area_id, List<String> body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getAreaUpdateUserRoomAreaEndPointSuper(uid, area_id, body, map, listener);
    }

    /**
     * Removes devices from areas after the 401-then-402 guard. body is the id list, and no area id
     * is needed.
     */
    public static void actionAreaDeleteDeviceRoomAreaSuper(List<String> body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getAreaDeleteDeviceRoomAreaSuper(uid, body, map, listener);
    }

    /**
     * Lists the event definitions for a model. Only the token is checked (402), since the user id
     * is not part of this request.
     */
    public static void actionEventQueryEventListSuper(String modelid, final ApiInterface.IRequestListener<List<EventEntity>> listener) {
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // modelid is put even when empty.
        map.put("modelid", modelid);
        ApiImpl.getInstance().getEventQueryEventListSuper(map, new ApiInterface.IRequestListener<List<EventEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<EventEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * Pages through the user's events after the 401-then-402 guard. The five text filters are
     * optional, and limit and page are forced into valid ranges instead of being rejected.
     */
    public static void actionEventQueryUserEventListSuper(String eventType, String deviceId, String endpointId, String star, String end, int limit, int page, final ApiInterface.IRequestListener<EventObjEntity> listener) {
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

        // All filters and paging values share the token map; ApiImpl gets this map and the user
        // id.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        // Each filter is left out when empty, so calling with all five empty lists every event
        // type for every device.
        if (!StringUtils.isEmpty(eventType)) {
            params.put("event_type", eventType);
        }
        if (!StringUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        if (!StringUtils.isEmpty(endpointId)) {
            params.put("endpoint_id", endpointId);
        }
        // The start filter is sent under the key star, matching the argument name.
        if (!StringUtils.isEmpty(star)) {
            params.put("star", star);
        }
        if (!StringUtils.isEmpty(end)) {
            params.put("end", end);
        }
        // limit is kept only in 1..20. Anything else becomes 20, so 0 or 50 become 20 while 7
        // stays 7.
        if (limit > 0 && limit <= 20) {
            params.put("limit", limit);
        } else {
            params.put("limit", 20);
        }
        // page 0 or below becomes 1; for example, -3 asks for the first page.
        if (page <= 0) {
            params.put("page", 1);
        } else {
            params.put("page", page);
        }
        // The EventObjEntity is relayed without caching.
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
     * NB variant of the event query, with the same guard and the same clamping rules. It has only
     * type and device filters.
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
        // limit is again kept in 1..20, defaulting to 20, and page 0 or below becomes 1.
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
     * Lists event types after the 401-then-402 guard. The only values are the user id and the
     * token.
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
     * Lists stored event files after the 401-then-402 guard. fileType, begin, maxKeys and srcId
     * are sent as given, without range checks.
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

        // extras starts empty and nothing is put into it before the call.
        HashMap<String, Object> extras = new HashMap<>();
        // The four query values go into the same map as the token, under fileType, begin, maxkeys
        // and srcid.
        params.put("fileType", fileType);
        params.put("begin", begin);
        params.put("maxkeys", maxKeys);
        params.put("srcid", srcId);
        // ApiImpl receives the user id, the filled map, the empty extras map and a relaying
        // wrapper.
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
     * Creates an automation after the 401-then-402 guard. The Automation1Entity is forwarded
     * unchecked, with the listener passed straight through.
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
     * Deletes an automation after the 401-then-402 guard. automationId travels in the query map.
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
        // automationId is sent even when 0, under the camelCase key automationId.
        params.put("automationId", automationId);

        ApiImpl.getInstance().getAutomationDeleteSuper(userId, params, listener);
    }

    /**
     * Updates an automation after the 401-then-402 guard, with the same argument shape as the add
     * call and a different ApiImpl method.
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
     * Lists automations after the 401-then-402 guard. roomId goes in the query map.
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
        // roomId is sent even when 0, under the camelCase key roomId.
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
     * Lists the automations that involve one endpoint after the 401-then-402 guard. endpoint_id is
     * put unchecked.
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
     * Needs no session: the two type codes are sent as given, and the resource list is relayed.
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
     * Pages through stored consumption history after the 401-then-402 guard. endpointId goes as an
     * argument, and star, end and paging go in the map unchecked.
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
        // star and end are put even when null or empty, and paging is not clamped, unlike the
        // event queries.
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
     * Reads current consumption after the 401-then-402 guard. endpointId goes as an argument and
     * is not checked.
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
        // The time argument named star is sent under the key currenttime.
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
     * Reads current environment values. Guard order: uid (401), token (402), endpointId
     * (Error_Code_2). The values go in a second map rather than as arguments.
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
        // Only this statistics call requires a non-empty endpoint id locally.
        if (StringUtils.isEmpty(endpointId)) {
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);

        // params1 carries endpoint_id and currenttime, while params keeps only the token.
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
     * Lists another user's services. The caller's own session id, myUserId, guards the call and is
     * sent next to the userId argument, which is not checked.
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

        // Both ids go to ApiImpl; the result is relayed uncached.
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

    /**
     * 查询用户Private服务
     */
    public static void actionServicesQueryUserPrivateServiceSuper(
            final ApiInterface.IRequestListener<List<CommunityUserPrivateServiceEntity>> listener) {
        // Lists the user's private services after the 401-then-402 guard, sending only the token.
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
        // paramQuery holds the token alone; the user id is passed as an argument.
        Map<String, Object> paramQuery = new HashMap<>();
        paramQuery.put("access_token", accessToken);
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
        // Adds a resource to a private service. Guard order: uid (401), token (402), serviceId
        // (Error_Code_3), then serialNo, pin and name (Error_Code_2). Three push and access flags
        // are optional.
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
        // The token map is built before the argument checks below, and a failing check discards
        // it. serviceId 0 or less then fails with the range code Error_Code_3, not Error_Code_2.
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
        // Only reached when serialNo, pin and name are all non-empty.
        Map<String, Object> paramBody = new HashMap<>();
        paramBody.put("serial_no", serialNo);
        paramBody.put("pin", pin);
        paramBody.put("item_type_id", itemTypeId);
        paramBody.put("name", name);
        // item_type_id and model_type are always sent, even when 0 or empty; the three flags below
        // are left out when empty.
        paramBody.put("model_type", modelType);

        // send_push, accept_push and device_ac are each optional, so a missing flag leaves the
        // server default in place.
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
        // Edits a private-service resource. Guard order: uid (401), token (402), pin
        // (Error_Code_2). Every other field is optional, and serviceId and itemId are not checked.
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
            // An empty pin stops the edit even when only a flag would change.
            if (listener != null) {
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            }
            return;
        }
        // Each optional field below is added only when non-empty, so an empty name or status
        // leaves the stored value untouched.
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
        // lock_password_share is the one field this edit has that the add call lacks.
        if (!StringUtils.isEmpty(lockPasswordShare)) {
            paramBody.put("lock_password_share", lockPasswordShare);
        }

        // The listener is passed straight to ApiImpl along with both ids and both maps.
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
        // Deletes a private-service resource after the 401-then-402 guard. serviceId and itemId go
        // as arguments, unchecked.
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
        // Lists the licenses of a service after the 401-then-402 guard. serviceId is not checked.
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
        // Deletes a license after the 401-then-402 guard. itemUserId goes in the body map.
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

        // The body holds only item_user_id, which is sent even when 0.
        Map<String, Object> paramBody = new HashMap<>();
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
        // Adds or updates a user bound to a lock service after the 401-then-402 guard. Unlike
        // actionProductAddOrUpdateDouUserSuper, empty string fields are left out rather than sent
        // as "".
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
        // The body is built field by field from the arguments.
        Map<String, Object> paramBody = new HashMap<>();
        // deviceOwnUserId is an Integer and may be null; it is put as given, and null is kept in
        // the map as a null value.
        paramBody.put("device_own_user_id", deviceOwnUserId);
        // name, the three credential flags and the three time fields are each omitted when empty,
        // so an update changes only what is supplied.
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
        // accept_push and user_type are ints and are always sent, with 0 included.
        paramBody.put("accept_push", acceptPush);
        paramBody.put("user_type", userType);
        if (!StringUtils.isEmpty(pushTime)) {
            paramBody.put("push_time", pushTime);
        }
        if (!StringUtils.isEmpty(startTime)) {
            paramBody.put("start_time", startTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            paramBody.put("end_time", endTime);
        }
        // holding_type is always sent too; it closes the body.
        paramBody.put("holding_type", holdingType);

        // The CommunityDouItemEntity result is relayed without caching.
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
        // Lists the users bound to a service after the 401-then-402 guard. serviceId goes as an
        // argument.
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
        // Deletes the bound user of a service after the 401-then-402 guard. No user is named, and
        // the body is empty.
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

        // paramBody is always empty; only serviceId and the token identify the target.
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
        // Clears bound-user data of one kind after the 401-then-402 guard. userType and dataType
        // go in the body as given.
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
        // Both codes are ints with no range check, so 0 is sent as is.
        Map<String, Object> paramBody = new HashMap<>();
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
        // Saves several bound users in one request after the 401-then-402 guard. The item list is
        // forwarded without checks.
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

        // No serviceId is passed here; the items carry whatever they need.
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
        // Lists all of the user's community device services after the 401-then-402 guard, sending
        // only the token.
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
        // Looks up a linked account after the 401-then-402 guard. child_account is optional and
        // goes in the query map.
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
        // child_account is added only when non-null and non-empty, so calling with "" queries the
        // user's own account.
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


	/**
	 * 查询摄像头列表，视频地址后附加 access_token
	 * 
	 * @param listener    返回实现监听器
	 */
	public static void actionServicesQueryIpcList(long communityId,final ApiInterface.IRequestListener<IpcListEntity> listener) {
		// Lists cameras for a community. Id and token are both read up front, the id is checked
		// first (Error_Code_401), then the token in the if/else below (Error_Code_402).
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		// This token is also appended to each video URL on success, so the value read here is
		// reused after the request returns.
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		// The request is built and sent only on this branch, and the else branch reports a missing
		// token.
		if (!StringUtils.isEmpty(access_token)) {
			Map<String, Object> map = new HashMap<>();
			map.put("access_token", access_token);
			ApiImpl.getInstance().requestServicesQueryIpcList(uid,communityId,map, new ApiInterface.IRequestListener<IpcListEntity>() {

				@Override
				public void onSuccess(IpcListEntity data) {
					// Every device's video URL is changed in place before the listener sees it.
					// For example, URL "v" with token "t" becomes "v?access_token=t".
					// data.getDevice() must be non-null for this loop.
					for (IpcListEntity.IpcEntity entity: data.getDevice()) {
						// The token used is the one read when the call started, even if DataPool
						// has changed since.
						entity.setVideoUrl(entity.getVideoUrl() + "?access_token=" + access_token);
					}
					if (listener != null)
						listener.onSuccess(data);
				}

				@Override
				public void onFailure(int statusCode, String error) {
					if (listener != null)
						listener.onFailure(statusCode, error);
				}
			});
		} else  {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
		}
	}

	/**
	 * 查询用户私有服务项目数据
	 * 
	 */
	public static void actionServicesQueryPrivateItemDataSuper(String start_date,String end_date,String page,String record_type,String[] itemIds , final ApiInterface.IRequestListener<List<CommunityPrivatveItemDataEntity>> listener){
		// Queries private-service item data after the 401-then-402 guard. The four text filters
		// and the id array are sent without checks.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		// The filters go in a separate map from the token, and page is a String here.
		Map<String, Object> map = new HashMap<>();
		map.put("start_date",start_date);
		map.put("end_date",end_date);
		map.put("page",page);
		map.put("record_type",record_type);
		// itemIds is serialized with JsonUtils.toJson from the com.kf1.mlinklib.utils package, so
		// it is sent as one JSON value rather than as a repeated key.
		map.put("itemIds",JsonUtils.toJson(itemIds));
		ApiImpl.getInstance().getServicesQueryPrivateItemDataSuper(uid, header, map,new ApiInterface.IRequestListener<List<CommunityPrivatveItemDataEntity>>() {
			@Override
			public void onSuccess(List<CommunityPrivatveItemDataEntity> data) {
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		});
	}

	/**
	 * 上报用户私有服务项目数据
	 *
	 */
	public static void actionServicesReportPrivateItemDataSuper(List<CommunityUserPrivateServiceDataEntity> dataParam, final ApiInterface.IRequestListener<Object> listener){
		// Reports private-service item data after the 401-then-402 guard. The data list is
		// forwarded as given.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		// The list, the token map and the listener go straight to ApiImpl.
		ApiImpl.getInstance().getServicesReportPrivateItemDataSuper(uid, dataParam,header,listener);
	}

	/**
	 * 查询房间用户
	 *
	 */
	public static void actionCommunityQueryRoomPersonSuper(String community_id,String room_id,String proprietor_id, final ApiInterface.IRequestListener<List<CommunityRoomInfoEntity>> listener){
		// Lists the people of a room after the 401-then-402 guard. All three ids are optional
		// filters carried in the token map.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		// Here the map named header also carries the filters.
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		// Each id is added only when non-empty, so all three empty lists without filtering.
		if((!StringUtils.isEmpty(community_id)))
			header.put("community_id", community_id);
		if(!StringUtils.isEmpty(room_id))
			header.put("room_id", room_id);
		if(!StringUtils.isEmpty(proprietor_id))
			header.put("proprietor_id", proprietor_id);
		ApiImpl.getInstance().getCommunityQueryRoomPersonSuper(uid, header,new ApiInterface.IRequestListener<List<CommunityRoomInfoEntity>>() {
			@Override
			public void onSuccess(List<CommunityRoomInfoEntity> data) {
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		});
	}

	/**
	 * 住宅人员信息注册，图片
	 *
	 */
	public static void actionCommunityRegisterRoomPersonSuper(long communityId,long roomId,String proprietorId,int person_role,String name,String phone,String sex,String credential_type,String id_number,String idPhotoSecond,String idPhotoReverse, final ApiInterface.IRequestListener<Object> listener){
		// Registers a person with two ID photos after the 401-then-402 guard. The text fields are
		// optional. Both photo paths must be non-null, because new File throws
		// NullPointerException for a null path.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		// The personal fields share the token map; communityId and roomId go as arguments.
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		if(!StringUtils.isEmpty(proprietorId))
			header.put("proprietor_id", proprietorId);
		// person_role is an int and is always sent, including 0.
		header.put("person_role", person_role);
		if(!StringUtils.isEmpty(name))
			header.put("name", name);
		if(!StringUtils.isEmpty(phone))
			header.put("phone", phone);
		if(!StringUtils.isEmpty(sex))
			header.put("sex", sex);
		if(!StringUtils.isEmpty(credential_type))
			header.put("credential_type", credential_type);
		if(!StringUtils.isEmpty(id_number))
			header.put("id_number", id_number);

		// The MIME type of each photo path is looked up, and a null result for either blocks the
		// request.
		String idPhotoSecondType = FileUtil.getMimeType(idPhotoSecond);
		File idPhotoSecondFile = new File(idPhotoSecond);

		String idPhotoReverseType = FileUtil.getMimeType(idPhotoReverse);
		File idPhotoReverseFile = new File(idPhotoReverse);
		// Both photos must pass all three tests. If either file is missing or untyped, the method
		// ends without calling ApiImpl or the listener.
		if(idPhotoSecondFile.isFile() && idPhotoSecondFile.exists() && idPhotoSecondType != null
			&& idPhotoReverseFile.isFile() && idPhotoReverseFile.exists() && idPhotoReverseType != null)
			ApiImpl.getInstance().getCommunityRegisterRoomPersonSuper(uid, communityId,roomId,idPhotoSecondFile,idPhotoReverseFile,header, listener);
	}


	/**
	 * 录入小区住宅人员人脸照片
	 *
	 */
	public static void actionCommunityRegisterRoomPersonFaceSuper(String community_id,String room_id,String proprietor_id,String idPhotoPerson, final ApiInterface.IRequestListener<Object> listener){
		// Uploads a person's face photo after the 401-then-402 guard. The three ids are put
		// unchecked, and the photo path must be non-null for new File.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		// community_id, room_id and proprietor_id are always put, even when empty, unlike the
		// room-person query, which omits empty ones.
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		header.put("community_id", community_id);
		header.put("room_id", room_id);
		header.put("proprietor_id", proprietor_id);
		String idPhotoPersonType = FileUtil.getMimeType(idPhotoPerson);
		File idPhotoPersonFile = new File(idPhotoPerson);
		// The upload goes out only for an existing regular file with a MIME type; otherwise the
		// call ends silently.
		if(idPhotoPersonFile.isFile() && idPhotoPersonFile.exists() && idPhotoPersonType != null)
			ApiImpl.getInstance().getCommunityRegisterRoomPersonFaceSuper(uid,idPhotoPersonFile,header, listener);
	}


	/**
	 * 获取服务列表信息的列表数据
	 * 需要输入token
	 */
	public static void actionCommunityQuerySeviceListSuper(final ApiInterface.IRequestListener<List<CommunityServiceListEntity>> listener){
		// Lists community services after the 401-then-402 guard, sending only the token.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		ApiImpl.getInstance().getCommunityQuerySeviceListSuper(uid,header,new ApiInterface.IRequestListener<List<CommunityServiceListEntity>>() {
			@Override
			public void onSuccess(List<CommunityServiceListEntity> data) {
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		});
	}

	/**
	 * 删除住宅人员照片
	 *
	 */
	public static void actionCommunityDeleteRoomPersonPhotoSuper(String community_id,String room_id,String identfier,String photo_type, final ApiInterface.IRequestListener<Object> listener){
		// Deletes a person's photo after the 401-then-402 guard. All four values are put
		// unchecked.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		header.put("community_id", community_id);
		header.put("room_id", room_id);
		// The identfier argument is sent under the key proprietor_id.
		header.put("proprietor_id", identfier);
		header.put("photo_type", photo_type);
		ApiImpl.getInstance().getCommunityDeleteRoomPersonPhotoSuper(uid, header, listener);
	}


	/**
	 * 扫码错误上报
	 * @param userPhone 当前用户手机号
	 * @param remoteID  设备的remoteID
	 * @param codeValue 码的value
	 * @param listener 返回情况监听
	 */
	public static void actionBuglyRedCodeErrorUpdataSuper(String userPhone, String remoteID, String codeValue, final ApiInterface.IRequestListener<Object> listener){
		// Needs no session: the phone, device id and code value are sent as given, and the
		// listener is passed through.
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("phone",userPhone);
		paramsMap.put("remoteid", remoteID);
		paramsMap.put("value", codeValue);
		ApiImpl.getInstance().getBuglyRedCodeErrorUpdataSuper(paramsMap, listener);
	}

	/**
	 * 登录萤石账号
	 * @param phone 手机号
	 * @param listener 监听
	 */
	public static void actionEzvizAccountLoginSuper(String phone, final ApiInterface.IRequestListener<EzvizAcountEntity> listener) {
		// Logs into the camera account for a phone number. The id is checked first (401), then the
		// token (402), and phone goes in the body unchecked.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		// The body holds only account, set to the phone argument.
		Map<String, Object> map = new HashMap<>();
		map.put("account", phone);
		ApiImpl.getInstance().getEzvizAccountLoginSuper(header,map, new ApiInterface.IRequestListener<EzvizAcountEntity>() {
			@Override
			public void onSuccess(EzvizAcountEntity data) {
				if (listener != null)
					listener.onSuccess(data);
			}
			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		} );
	}

	/**
	 * 注册萤石账号
	 * @param phone 账号手机号
	 * @param listener 监听
	 */
	public static void actionEzvizAccountRegisterSuper(String phone,final ApiInterface.IRequestListener<EzvizAcountEntity> listener) {
		// Registers the camera account. It is the same shape as the login call above, with a
		// different ApiImpl method.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		Map<String, Object> map = new HashMap<>();
		map.put("account", phone);
		ApiImpl.getInstance().getEzvizAccountRegisterSuper(header,map, new ApiInterface.IRequestListener<EzvizAcountEntity>() {
			@Override
			public void onSuccess(EzvizAcountEntity data) {
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		} );
	}


	/**
	 * 萤石摄像头添加设备
	 */
	public static void actionEzvizAddDeviceSuper(String deviceSerial,String validateCode,String name,long room_id, final ApiInterface.IRequestListener<Object> listener) {
		// Adds a camera device after the 401-then-402 guard. The serial, validation code, name and
		// room are sent unchecked.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		// The body carries the device fields and also the session's user id.
		Map<String, Object> map = new HashMap<>();
		map.put("device_serial", deviceSerial);
		map.put("validate_code", validateCode);
		map.put("name", name);
		map.put("room_id", room_id);
		// user_id is the id read from DataPool at the start, not a caller argument.
		map.put("user_id", uid);
		ApiImpl.getInstance().getEzvizAddDeviceSuper(header,map,listener);
	}


	/**
	 * 萤石摄像头删除设备
	 */
	public static void actionEzvizDelDeviceSuper(String deviceSerial, final ApiInterface.IRequestListener<Object> listener) {
		// Removes a camera device after the 401-then-402 guard. device_serial and user_id form the
		// body.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		Map<String, Object> map = new HashMap<>();
		map.put("device_serial", deviceSerial);
		// As in the add call, the session's id is sent as user_id.
		map.put("user_id", uid);
		ApiImpl.getInstance().getEzvizDelDeviceSuper(header,map,listener);
	}

	/**
	 * 萤石摄像头告警信息查询
	 */
	public static void actionEzvizQueryAlarmEventSuper(EzvizAlarmEventQueryMap queryMap, final ApiInterface.IRequestListener<EzvizAlarmEventPage> listener) {
		// Queries camera alarm events after the 401-then-402 guard. The caller's query object is
		// turned into a map for the request.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		// A null queryMap is replaced by a newly constructed query object of the same class.
		// JsonUtil.toMap then flattens whichever object is used into the body map.
		Map<String,Object> map = JsonUtil.toMap( null == queryMap ? new EzvizAlarmEventQueryMap() : queryMap, EzvizAlarmEventQueryMap.class);
		ApiImpl.getInstance().getEzvizQueryAlarmEventSuper(header,map,listener);
	}

	/**
	 * 涂鸦账号注册
	 */
	public static void actionTuyaAccountRegister(String user,String password, final ApiInterface.IRequestListener<TuyaAcountEntity> listener) {
		// Registers an account with a second service after the 401-then-402 guard. user and
		// password go into the body unchecked, under the keys account and password.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		// The body map holds only these two values; the token stays in its own map.
		Map<String, Object> map = new HashMap<>();
		map.put("account", user);
		map.put("password", password);
		ApiImpl.getInstance().requestTuyaRegister(header,map, new ApiInterface.IRequestListener<TuyaAcountEntity>() {
			@Override
			public void onSuccess(TuyaAcountEntity data) {
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		} );
	}

}
