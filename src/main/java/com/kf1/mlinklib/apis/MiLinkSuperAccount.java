/*
 * Runs account operations against the server for an app: SMS code requests, registration, password
 * reset, login, logout, push registration, user info query and edit, photo upload and version
 * checks. Each request method passes its arguments, and for some operations the fixed app
 * credentials, to ApiAction together with an anonymous listener. It then returns Error_Code_0 at
 * once and reports the real outcome later through whichever MiLinkCallback is stored at that
 * moment. A successful login also initializes DataPool and opens the MQTT link through
 * MiDeviceCommImpl, and a successful logout closes it, so the MQTT connection follows the login
 * state.
 */
package com.kf1.mlinklib.apis;

import android.content.Context;

import com.kf1.mlinklib.https.MLConfig;
import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.BasicTradeEntity;
import com.kf1.mlinklib.https.entity.PushEntity;
import com.kf1.mlinklib.https.entity.RegisterInfoEntity;
import com.kf1.mlinklib.https.entity.UserInfoEntity;
import com.kf1.mlinklib.https.entity.UserTokenEntity;
import com.kf1.mlinklib.https.entity.VersionEntity;

public class MiLinkSuperAccount {
    /**
     * appId and appKey go out only with the SMS, registration, password and login requests; the
     * logout, push, user-info, upload and version requests pass neither.
     */
    private static final String appId = "YOUR_APP_ID";
    private static final String appKey = "YOUR_APP_KEY";
    /**
     * Host and port are read from MLConfig once, when the class is initialized, and reused for
     * every MQTT connect made after a login, so later changes in MLConfig are not picked up.
     */
    private static final String host = MLConfig.mqttHost();
    private static final int port = MLConfig.mqttPort();

    /**
     * Every listener reads this field when its response arrives, not when the request is sent, so
     * a result goes to the callback set at that moment; while it is null, results are silently
     * dropped.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperAccount(MiLinkApiCallback.MiLinkCallback callback) {
        mMiLinkCallback = callback;
    }

    /**
     * Replacing the callback also redirects results of requests that are still pending, since the
     * listeners look the field up only when they fire.
     */
    void setCallback(MiLinkApiCallback.MiLinkCallback callback) {
        mMiLinkCallback = callback;
    }

    /**
     * The outcome arrives through onSmsAuth. Success passes Error_Code_0, and any failure passes
     * the server's code, for example onFailure with code 7 gives onSmsAuth(7).
     */
    int requestSmsAuthSuper(int action, String account) {
        ApiAction.actionBasicGetSmsCodeSuper(action, account,appId,appKey,new ApiInterface.IRequestListener<BasicTradeEntity>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    // A failure that reports the same code onSuccess uses is turned into
                    // Error_Code_1, so the callback never sees Error_Code_0 for a failed request;
                    // every listener in the class applies this rule.
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onSmsAuth(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onSmsAuth(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(BasicTradeEntity entity) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onSmsAuth(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        // This value does not reflect the request outcome; it comes back before any listener
        // method, and callers must wait for onSmsAuth.
        return ErrorCodeType.Error_Code_0.getId();
    }


    /**
     * Registration that includes an SMS code; the overload below skips it, and both report through
     * onRegistUser, so the callback cannot tell which path was taken.
     */
    int requestRegistUserSuper(String account, String password, String name, String smsCode, String invitationCode) {
        ApiAction.actionUserRegisterSuper(account, password, name, smsCode,appId,appKey,invitationCode,new ApiInterface.IRequestListener<RegisterInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onRegistUser(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onRegistUser(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(RegisterInfoEntity entity) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onRegistUser(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }
    /**
     * Uses the no-verify-code registration action but the same success and failure mapping as the
     * SMS-code version above.
     */
    int requestRegistUserSuper(String account, String password, String name, String invitationCode) {
        ApiAction.actionUserRegisterNoVerifyCodeSuper(account, password, name,appId,appKey,invitationCode,new ApiInterface.IRequestListener<RegisterInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onRegistUser(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onRegistUser(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(RegisterInfoEntity entity) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onRegistUser(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Resets the password with an SMS code; success and failure arrive through onSetPassword,
     * where no entity is passed on.
     */
    int requestSetPasswordSuper(String account, String smsCode, String password) {
        ApiAction.actionUserPasswordFoundSuper(account, smsCode, password,appId,appKey,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onSetPassword(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onSetPassword(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object entity) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onSetPassword(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Same as the overload above but without an SMS code, using the no-verify-code action; both
     * overloads report through onSetPassword.
     */
    int requestSetPasswordSuper(String account, String password) {
        ApiAction.actionUserPasswordFoundNoVerifyCodeSuper(account, password,appId, appKey,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onSetPassword(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onSetPassword(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object entity) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onSetPassword(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }


    /**
     * Normal login: the two int arguments are fixed at 0 and extra at an empty string, and the
     * result arrives through onUserLogin with the access token, or an empty string on failure.
     */
    int requestUserLoginSuper(final Context context, final String username, final String password, String deviceId, String deviceType, String verify) {

        ApiAction.actionUserLoginSuper(username, password, deviceId, deviceType,appId, appKey, 0, verify, 0, "", new ApiInterface.IRequestListener<UserTokenEntity>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onUserLogin(ErrorCodeType.Error_Code_1.getId(),"");
                    } else {
                        mMiLinkCallback.onUserLogin(errorCode,"");
                    }
                }
            }

            @Override
            public void onSuccess(UserTokenEntity entity) {
                // DataPool is initialized before the MQTT connect, and both run even when the
                // entity is null or no callback is set; the username is passed for both of
                // mqttConnect's last two arguments.
                DataPool.getInstance().init(context);
                MiDeviceCommImpl.getInstance().mqttConnect(host, port, username, username);
                if (null != mMiLinkCallback) {
                    // A success with a null entity is still reported as Error_Code_1 with an empty
                    // token, even though DataPool and MQTT were already set up above.
                    if (null != entity) {
                        mMiLinkCallback.onUserLogin(ErrorCodeType.Error_Code_0.getId(), entity.getAccess_token());
                    } else {
                        mMiLinkCallback.onUserLogin(ErrorCodeType.Error_Code_1.getId(),"");
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Login that forwards type and extra and reports through onUserChildLogin instead of
     * onUserLogin, adding the child account from the response.
     */
    int requestUserLoginSuper(final Context context, final String username, final String password, String deviceId, String deviceType, String verify, int type, String extra) {

        ApiAction.actionUserLoginSuper(username, password, deviceId, deviceType,appId, appKey, 0, verify, type, extra, new ApiInterface.IRequestListener<UserTokenEntity>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onUserChildLogin(ErrorCodeType.Error_Code_1.getId(), "","");
                    } else {
                        mMiLinkCallback.onUserChildLogin(errorCode, "","");
                    }
                }
            }

            @Override
            public void onSuccess(UserTokenEntity entity) {
                // DataPool is initialized even for a null entity, but MQTT connects only when an
                // entity exists, using the child account rather than the login name for both
                // identity arguments.
                DataPool.getInstance().init(context);
                if (null != entity) {
                    MiDeviceCommImpl.getInstance().mqttConnect(host, port, entity.getChild_account(), entity.getChild_account());
                }
                if (null != mMiLinkCallback) {
                    if (null != entity) {
                        mMiLinkCallback.onUserChildLogin(ErrorCodeType.Error_Code_0.getId(), entity.getAccess_token(), entity.getChild_account());
                    } else {
                        mMiLinkCallback.onUserChildLogin(ErrorCodeType.Error_Code_1.getId(), "","");
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Logout sends no credentials or arguments; the result arrives through onUserLogout.
     */
    int requestUserLogoutSuper() {
        ApiAction.actionUserLogoutSuper(new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onUserLogout(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onUserLogout(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object entity) {
                // MQTT is closed only after a successful logout and before the callback runs; on
                // failure the connection made at login stays open.
                MiDeviceCommImpl.getInstance().mqttDisconnect();
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onUserLogout(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * All six values are bundled into one PushEntity and passed unchanged, with status kept as a
     * string; the result arrives through onPushSet.
     */
    int requestPushSetSuper(String username, String deviceId, String deviceType, String deviceName, String token, String status) {
        ApiAction.actionBasicRegisterAppPushSuper(new PushEntity(username, deviceId, deviceType, deviceName, token, status), new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onPushSet(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onPushSet(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object entity) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onPushSet(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * The user entity reaches onQueryUserInfo only on success with a non-null body; failures and
     * empty bodies both pass null, with Error_Code_1 for the empty body.
     */
    int requestQueryUserInfoSuper() {
        ApiAction.actionUserQuerySuper(new ApiInterface.IRequestListener<UserInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryUserInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryUserInfo(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(UserInfoEntity entity) {
                if (null != mMiLinkCallback) {
                    if (null != entity) {
                        mMiLinkCallback.onQueryUserInfo(ErrorCodeType.Error_Code_0.getId(), entity);
                    } else {
                        mMiLinkCallback.onQueryUserInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Unlike the other methods this call is synchronous: it uses no listener and never touches the
     * callback, and the long comes straight from ApiAction rather than being an ErrorCodeType
     * code.
     */
    long requestQueryUserIdSuper() {
        return ApiAction.actionUserQueryIdSuper();
    }

    /**
     * Sends name, address and identifier together in one request; onModifyUserInfo receives only a
     * code, no updated entity.
     */
    int requestModifyUserInfoSuper(String name, String address, String identifier) {
        ApiAction.actionUserModifySuper(name, address, identifier, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onModifyUserInfo(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onModifyUserInfo(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object entity) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onModifyUserInfo(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * The uri string is handed to the upload action as is; onUploadUserImage receives only a code,
     * whatever the server returns.
     */
    int requestUploadUserImageSuper(String uri) {
        ApiAction.actionUserPhotoUploadSuper(uri, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onUploadUserImage(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onUploadUserImage(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object entity) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onUploadUserImage(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Package name, signature, version code and type are forwarded as given; onQueryVersion
     * receives the VersionEntity on success, or null with a code.
     */
    int requestQueryVersionSuper(String packuageName, String signature, int versionCode, int type) {
        ApiAction.actionBasicQueryVersionSuper(packuageName, signature, versionCode, type, new ApiInterface.IRequestListener<VersionEntity>() {
            @Override
            public void onFailure(int errorCode, String cause) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        // Both failure paths and a null success body hand null to onQueryVersion,
                        // so callers must check the code before using the entity.
                        mMiLinkCallback.onQueryVersion(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryVersion(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(VersionEntity entity) {
                if (null != mMiLinkCallback) {
                    if (null != entity) {
                        mMiLinkCallback.onQueryVersion(ErrorCodeType.Error_Code_0.getId(), entity);
                    } else {
                        mMiLinkCallback.onQueryVersion(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }
}
