/*
 * Exposes the SDK as one static facade in which most request methods check that the module object
 * they need exists, pass their arguments to it unchanged and return its integer result. The module
 * objects are built in three groups: the fourteen main modules by initMiLinkCallback, the
 * subscribe module by initMiLinkSubscribeCallback and the kick module by initMiLinkKickCallback.
 * Until a method's group exists it returns the Error_Code_100 id, and any exception thrown by a
 * module is logged and returned as the Error_Code_1 id. initMiLinkSDK only prepares the shared
 * MiDeviceCommImpl singleton and keeps the Context that login and token validation pass on, so the
 * working order is initMiLinkSDK, then the init callback methods, then requests. The register and
 * unregister methods swap or clear the callback held by each module of a group and by
 * MiDeviceCommImpl, while a few methods skip the guard and call MiDeviceCommImpl, MiLinkCache or a
 * static builder directly.
 */
package com.kf1.mlinklib.apis;

import android.content.Context;

import com.kf1.mlinklib.core.client.MiClientProxy;
import com.kf1.mlinklib.https.MLConfig;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.BgmCtrlArgs;
import com.kf1.mlinklib.core.entities.FloorHeatingArgs;
import com.kf1.mlinklib.core.entities.FreshAirArgs;
import com.kf1.mlinklib.core.entities.LightCtrlArgs;
import com.kf1.mlinklib.core.entities.SetNetParam;
import com.kf1.mlinklib.core.entities.SocketTimerArgs;
import com.kf1.mlinklib.core.entities.UniversalIRCode;
import com.kf1.mlinklib.core.entities.UniversalIRParam;
import com.kf1.mlinklib.core.enums.BgmEnums;
import com.kf1.mlinklib.https.entity.ActionObjEntity;
import com.kf1.mlinklib.https.entity.AutomationEntity;
import com.kf1.mlinklib.https.entity.CommonObjEntity;
import com.kf1.mlinklib.https.entity.CommunityLockItemEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceDataEntity;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.DouUserEntity;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.kf1.mlinklib.https.entity.EndPointObjEntity;
import com.kf1.mlinklib.https.entity.EzvizAlarmEventQueryMap;
import com.kf1.mlinklib.https.entity.MiLinkConrolEntity;
import com.kf1.mlinklib.https.entity.PositionAreaEntity;
import com.kf1.mlinklib.https.entity.PositionCommonEntity;
import com.kf1.mlinklib.https.entity.PositionDevTypeEntity;
import com.kf1.mlinklib.https.entity.RoomAreaEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.VersionEntity;
import com.kf1.mlinklib.utils.LogUtils;

import java.util.List;

/**
 * 对外SDK API
 */

public class MiLinkSuperApi {

    /**
     * The main modules, from this field down to mMiLinkTuya, are created together by
     * initMiLinkCallback and stay null until then. mMiLinkKick and mMiLinkSubscribe are built by
     * their own init methods, and their unregister methods set them back to null.
     */
    private static MiLinkSuperAccount mMiLinkAccount = null;        //SDK 账号接口类
    private static MiLinkSuperDevice mMiLinkDevice = null;          //SDK 设备接口类
    private static MiLinkSuperRoom mMiLinkRoom = null;              //SDK 房间接口类
    private static MiLinkSuperScene mMiLinkScene = null;            //SDK 情景接口类
    private static MiLinkSuperArea mMiLinkArea = null;              //SDK 区域接口类
    private static MiLinkSuperEvent mMiLinkEvent = null;            //SDK 事件接口类
    private static MiLinkSuperAuto mMiLinkAuto = null;              //SDK 自动化接口类
    private static MiLinkSuperStatistics mMiLinkStatistics = null;  //SDK 统计接口类
    private static MiLinkSuperControl mMiLinkControl = null;        //SDK 控制接口类
    private static MiLinkSuperCommunity mMiLinkCommunity = null;    //SDK 小区运营接口类
    private static MiLinkSuperServices mMiLinkServices = null;      //SDK 小区服务接口类
    private static MiLinkSuperBugly mMiLinkBugly = null;            //SDK Bugly上报接口类
    private static MiLinkSuperEzviz mMiLinkEzviz = null;            //SDK 萤石通接口类
    private static MiLinkSuperTuya mMiLinkTuya = null;            //SDK 涂鸦接口类
    private static MiLinkSuperKick mMiLinkKick = null;                //SDK 被踢接口类
    private static MiLinkSuperSubscribe mMiLinkSubscribe = null;    //SDK 订阅接口类
    /**
     * Holds the callback last passed to initMiLinkCallback or registerMiLinkCallback.
     * unRegisterMiLinkCallback compares against it by reference before clearing anything.
     */
    private static MiLinkApiCallback.MiLinkCallback mMiLinkCallback = null;
    /**
     * Set by either initMiLinkSDK overload and passed on by both login overloads and by token
     * validation. It stays null if those requests run before initMiLinkSDK, and a later
     * initMiLinkSDK call replaces it.
     */
    private static Context mContext = null;
    /**
     * Compared by reference in unRegisterMiLinkSubscribeCallback to decide whether the subscribe
     * module should be torn down.
     */
    private static MiLinkApiCallback.MiLinkSubscribeCallback mMiLinkSubscribeCallback;
    /**
     * Plays the same role for the kick module: unRegisterMiLinkKickCallback acts only when it is
     * handed this exact object.
     */
    private static MiLinkApiCallback.MiLinkKickCallback mMiLinkKickCallback;

    /**
     * Every member is static, so the class is only used through its static methods and is never
     * instantiated.
     */
    private MiLinkSuperApi() {

    }

    /**
     * 初始化SDK
     *
     * @param context
     * @return boolean
     */
    public static boolean initMiLinkSDK(Context context) {
        // Prepares the shared communication singleton only. No request module is created here, so
        // requests keep returning the Error_Code_100 id until initMiLinkCallback runs.
        MiDeviceCommImpl.getInstance().init(context);
        // Stored after init succeeds, so login and token validation can later pass it to their
        // modules; if init throws, the earlier Context is kept.
        mContext = context;
        // The result is fixed: a failure inside init reaches the caller as an exception, not as
        // false.
        return true;
    }

    /**
     * 初始化SDK
     *
     * @param context
     * @param enableMqtt
     * @return boolean
     */
    public static boolean initMiLinkSDK(Context context, boolean enableMqtt) {
        // Same steps as the one-argument overload, but also passes enableMqtt to
        // MiDeviceCommImpl.init.
        MiDeviceCommImpl.getInstance().init(context, enableMqtt);
        mContext = context;
        return true;
    }

    /**
     * 释放SDK
     */
    public static void releaseMiLinkSDK() {
        // Releases only the communication singleton. The module fields and mContext keep their
        // values, so facade guards still pass after a release.
        MiDeviceCommImpl.getInstance().release();
    }

    /**
     * 获取SDK版本
     *
     * @return String
     */
    public static String getMiLinkSDKVersion() {

        try {
            // Read straight from MiClientProxy, so no init call is needed before asking for the
            // version.
            return MiClientProxy.getSdkVersion();
        } catch (Exception e) {

        }
        // Reached only when getSdkVersion throws. The exception is dropped without logging and the
        // caller sees an empty string.
        return "";
    }

    /**
     * 初始化SDK回调接口
     *
     * @param miLinkCallback
     */
    public static void initMiLinkCallback(final MiLinkApiCallback.MiLinkCallback miLinkCallback) {
        // The new callback is saved first, so mMiLinkCallback always names the callback the
        // freshly built modules hold.
        mMiLinkCallback = miLinkCallback;
        // Each main module reference is dropped before being rebuilt below. mMiLinkKick and
        // mMiLinkSubscribe are not touched, so kick and subscribe state survives a re-init.
        if (mMiLinkAccount != null) {
            mMiLinkAccount = null;

        }

        if (mMiLinkDevice != null) {
            mMiLinkDevice = null;
        }

        if (mMiLinkRoom != null) {
            mMiLinkRoom = null;
        }

        if (mMiLinkScene != null) {
            mMiLinkScene = null;
        }

        if (mMiLinkArea != null) {
            mMiLinkArea = null;
        }

        if (mMiLinkEvent != null) {
            mMiLinkEvent = null;
        }

        if (mMiLinkAuto != null) {
            mMiLinkAuto = null;
        }

        if (mMiLinkStatistics != null) {
            mMiLinkStatistics = null;
        }

        if (mMiLinkControl != null) {
            mMiLinkControl = null;
        }

        if (mMiLinkCommunity != null) {
            mMiLinkCommunity = null;
        }

        if (mMiLinkServices != null) {
            mMiLinkServices = null;
        }

        if (mMiLinkBugly != null) {
            mMiLinkBugly = null;
        }

        if (mMiLinkEzviz != null) {
            mMiLinkEzviz = null;
        }

        if (mMiLinkTuya != null) {
            mMiLinkTuya = null;
        }


        // Each module is built around the same callback, so all their results reach one listener.
        // Calling this method again discards the old instances along with the callback they held.
        mMiLinkAccount = new MiLinkSuperAccount(miLinkCallback);
        mMiLinkDevice = new MiLinkSuperDevice(miLinkCallback);
        mMiLinkRoom = new MiLinkSuperRoom(miLinkCallback);
        mMiLinkScene = new MiLinkSuperScene(miLinkCallback);
        mMiLinkArea = new MiLinkSuperArea(miLinkCallback);
        mMiLinkEvent = new MiLinkSuperEvent(miLinkCallback);
        mMiLinkAuto = new MiLinkSuperAuto(miLinkCallback);
        mMiLinkStatistics = new MiLinkSuperStatistics(miLinkCallback);
        mMiLinkControl = new MiLinkSuperControl(miLinkCallback);
        mMiLinkCommunity = new MiLinkSuperCommunity(miLinkCallback);
        mMiLinkServices = new MiLinkSuperServices(miLinkCallback);
        mMiLinkBugly = new MiLinkSuperBugly(miLinkCallback);
        mMiLinkEzviz = new MiLinkSuperEzviz(miLinkCallback);
        mMiLinkTuya = new MiLinkSuperTuya(miLinkCallback);

        // The comm layer gets the same callback, so events raised below the modules reach the
        // caller too.
        MiDeviceCommImpl.getInstance().setMiLinkCallback(miLinkCallback);

    }

    /**
     * 注册SDK回调接口
     *
     * @param miLinkCallback
     */
    public static void registerMiLinkCallback(final MiLinkApiCallback.MiLinkCallback miLinkCallback) {

        // Works only after initMiLinkCallback; otherwise the call is silently ignored and
        // mMiLinkCallback keeps its old value. Checking mMiLinkAccount alone is enough because
        // initMiLinkCallback assigns every main module in one pass.
        if (mMiLinkAccount != null) {
            // Unlike initMiLinkCallback, this swaps the callback on the existing modules instead
            // of rebuilding them, so any state those modules hold is kept.
            mMiLinkCallback = miLinkCallback;
            mMiLinkAccount.setCallback(mMiLinkCallback);
            mMiLinkDevice.setCallback(mMiLinkCallback);
            mMiLinkRoom.setCallback(mMiLinkCallback);
            mMiLinkScene.setCallback(mMiLinkCallback);
            mMiLinkArea.setCallback(mMiLinkCallback);
            mMiLinkEvent.setCallback(mMiLinkCallback);
            mMiLinkAuto.setCallback(mMiLinkCallback);
            mMiLinkStatistics.setCallback(mMiLinkCallback);
            mMiLinkControl.setCallback(mMiLinkCallback);
            mMiLinkCommunity.setCallback(mMiLinkCallback);
            mMiLinkServices.setCallback(mMiLinkCallback);
            mMiLinkBugly.setCallback(mMiLinkCallback);
            mMiLinkEzviz.setCallback(mMiLinkCallback);
            mMiLinkTuya.setCallback(mMiLinkCallback);
            MiDeviceCommImpl.getInstance().setMiLinkCallback(mMiLinkCallback);
            // Logged only when the swap happened, since it sits inside the guard.
            LogUtils.d("registerMiLinkCallback---->>>Handler={}", miLinkCallback);
        }
    }

    /**
     * 取消注册SDK回调接口
     *
     * @param miLinkCallback
     */
    public static void unRegisterMiLinkCallback(final MiLinkApiCallback.MiLinkCallback miLinkCallback) {

        // This is a reference comparison. For example, with callback A registered,
        // unRegisterMiLinkCallback(B) changes nothing, and only passing A clears the modules.
        if (mMiLinkCallback == miLinkCallback) {
            // The modules stay allocated with a null callback. Requests still pass the null-module
            // guard after unregistering; only their notifications stop.
            if (mMiLinkAccount != null) {
                mMiLinkAccount.setCallback(null);
            }

            if (mMiLinkDevice != null) {
                mMiLinkDevice.setCallback(null);
            }

            if (mMiLinkRoom != null) {
                mMiLinkRoom.setCallback(null);
            }

            if (mMiLinkScene != null) {
                mMiLinkScene.setCallback(null);
            }

            if (mMiLinkArea != null) {
                mMiLinkArea.setCallback(null);
            }

            if (mMiLinkEvent != null) {
                mMiLinkEvent.setCallback(null);
            }

            if (mMiLinkAuto != null) {
                mMiLinkAuto.setCallback(null);
            }

            if (mMiLinkStatistics != null) {
                mMiLinkStatistics.setCallback(null);
            }

            if (mMiLinkControl != null) {
                mMiLinkControl.setCallback(null);
            }

            if (mMiLinkCommunity != null) {
                mMiLinkCommunity.setCallback(null);
            }

            if (mMiLinkServices != null) {
                mMiLinkServices.setCallback(null);
            }

            if (mMiLinkBugly != null) {
                mMiLinkBugly.setCallback(null);
            }

            if (mMiLinkEzviz != null) {
                mMiLinkEzviz.setCallback(null);
            }

            if (mMiLinkTuya != null) {
                mMiLinkTuya.setCallback(null);
            }

            // The comm layer is cleared too, so no path holds the old callback after a matching
            // unregister.
            MiDeviceCommImpl.getInstance().setMiLinkCallback(null);
            // Cleared last, so a later registerMiLinkCallback can install a new callback on the
            // retained modules.
            mMiLinkCallback = null;
        }
    }

    /**
     * 初始化SDK订阅设备回调接口
     *
     * @param miLinkSubscribeCallback
     */
    public static void initMiLinkSubscribeCallback(final MiLinkApiCallback.MiLinkSubscribeCallback miLinkSubscribeCallback) {
        // Unlike initMiLinkCallback, this creates only the subscribe module, independent of the
        // main set.
        mMiLinkSubscribeCallback = miLinkSubscribeCallback;
        if (mMiLinkSubscribe != null) {
            mMiLinkSubscribe = null;
        }

        // Any previous subscribe module is replaced, so requestSubscribeDevice afterwards goes
        // through the new instance and its callback.
        mMiLinkSubscribe = new MiLinkSuperSubscribe(miLinkSubscribeCallback);

        // The comm layer receives the same subscribe callback that the new module holds.
        MiDeviceCommImpl.getInstance().setMiLinkSubscribeCallback(miLinkSubscribeCallback);
    }

    /**
     * 注册SDK订阅设备回调接口
     *
     * @param miLinkSubscribeCallback
     */
    public static void registerMiLinkSubscribeCallback(final MiLinkApiCallback.MiLinkSubscribeCallback miLinkSubscribeCallback) {

        // Only swaps the module's callback when a module exists. After
        // unRegisterMiLinkSubscribeCallback has nulled it, initMiLinkSubscribeCallback is needed
        // to rebuild it.
        if (mMiLinkSubscribe != null) {
            mMiLinkSubscribeCallback = miLinkSubscribeCallback;
            mMiLinkSubscribe.setCallback(mMiLinkSubscribeCallback);
        }

        // Sits outside the check, so the comm layer gets the callback even when no subscribe
        // module exists. registerMiLinkCallback, by contrast, does nothing at all before init.
        MiDeviceCommImpl.getInstance().setMiLinkSubscribeCallback(miLinkSubscribeCallback);
        LogUtils.d("registerMiLinkSubscribeCallback---->>>Handler={}", miLinkSubscribeCallback);
    }

    /**
     * 取消注册SDK订阅设备回调接口
     *
     * @param miLinkSubscribeCallback
     */
    public static void unRegisterMiLinkSubscribeCallback(final MiLinkApiCallback.MiLinkSubscribeCallback miLinkSubscribeCallback) {

        // Uses the same reference check as unRegisterMiLinkCallback, so a different callback
        // object leaves everything unchanged.
        if (mMiLinkSubscribeCallback == miLinkSubscribeCallback) {
            if (mMiLinkSubscribe != null) {
                mMiLinkSubscribe.setCallback(null);
            }

            MiDeviceCommImpl.getInstance().setMiLinkSubscribeCallback(null);
            // Unlike the main modules, the subscribe module is discarded. requestSubscribeDevice
            // and requestUnSubscribeDevice then return the Error_Code_100 id until
            // initMiLinkSubscribeCallback runs again, and mMiLinkSubscribeCallback keeps its old
            // value.
            mMiLinkSubscribe = null;
        }
    }

    /**
     * 初始化SDK设备被踢回调接口
     *
     * @param miLinkKickCallback
     */
    public static void initMiLinkKickCallback(final MiLinkApiCallback.MiLinkKickCallback miLinkKickCallback) {
        // Builds only the kick module, which requestUserValidateToken and requestUserTokenRefresh
        // depend on.
        mMiLinkKickCallback = miLinkKickCallback;
        if (mMiLinkKick != null) {
            mMiLinkKick = null;
        }

        // Replaces any earlier kick module, so token calls after this use the new instance.
        mMiLinkKick = new MiLinkSuperKick(miLinkKickCallback);

        MiDeviceCommImpl.getInstance().setMiLinkKickCallback(miLinkKickCallback);
    }

    /**
     * 注册SDK设备被踢回调接口
     *
     * @param miLinkKickCallback
     */
    public static void registerMiLinkKickCallback(final MiLinkApiCallback.MiLinkKickCallback miLinkKickCallback) {

        // Same shape as registerMiLinkSubscribeCallback: the module is updated only if present,
        // and the comm layer always is.
        if (mMiLinkKick != null) {
            mMiLinkKickCallback = miLinkKickCallback;
            mMiLinkKick.setCallback(mMiLinkKickCallback);
        }

        MiDeviceCommImpl.getInstance().setMiLinkKickCallback(miLinkKickCallback);
        LogUtils.d("registerMiLinkKickCallback---->>>Handler={}", miLinkKickCallback);
    }

    /**
     * 取消注册SDK设备被踢回调接口
     *
     * @param miLinkKickCallback
     */
    public static void unRegisterMiLinkKickCallback(final MiLinkApiCallback.MiLinkKickCallback miLinkKickCallback) {

        // Reference check; on a match the kick module is discarded. Token validation and refresh
        // then return the Error_Code_100 id until initMiLinkKickCallback is called again.
        if (mMiLinkKickCallback == miLinkKickCallback) {
            if (mMiLinkKick != null) {
                mMiLinkKick.setCallback(null);
            }

            MiDeviceCommImpl.getInstance().setMiLinkKickCallback(null);
            mMiLinkKick = null;
        }
    }

    /**
     * 发送推送设置
     *
     * @param pushValue
     * @param pushToken
     * @param pushType
     * @param phoneType
     * @param pushDate
     * @param version
     * @return
     */
    public static int requestPushSet(String pushValue, String pushToken, String pushType, String phoneType, String pushDate, String version) {
        try {
            // Most request methods share this shape. A missing module returns the Error_Code_100
            // id without calling anything, and an exception thrown by the module is logged and
            // returned as the Error_Code_1 id, so callers always get an int.
            if (mMiLinkAccount == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The six push strings go to the account module in the same order, and its result is
            // returned as is.
            return mMiLinkAccount.requestPushSetSuper(pushValue, pushToken, pushType, phoneType, pushDate, version);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 发送短信验证码
     *
     * @param smsType
     * @param phoneNum
     * @return
     */
    public static int requestSmsAuth(int smsType, String phoneNum) {
        try {
            // Needs the account module, which exists only after initMiLinkCallback.
            if (mMiLinkAccount == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // smsType is an int here, while both registration overloads below take it as a String.
            return mMiLinkAccount.requestSmsAuthSuper(smsType, phoneNum);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 注册新用户
     *
     * @param smsType
     * @param phoneNum
     * @param password
     * @param authCode
     * @param nickName
     * @return
     */
    public static int requestRegistUser(String smsType, String phoneNum, String password, String authCode, String nickName) {
        int errorCode;
        try {
            // The same guard, written through a local. The early return inside try yields the same
            // value the final return would.
            if (mMiLinkAccount == null) {
                errorCode = ErrorCodeType.Error_Code_100.getId();
                return errorCode;
            }

            // The five-argument form passes nickName on; the four-argument overload below leaves
            // it out and calls the matching four-argument module method.
            errorCode = mMiLinkAccount.requestRegistUserSuper(smsType, phoneNum, password, authCode, nickName);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            errorCode = ErrorCodeType.Error_Code_1.getId();
        }

        return errorCode;
    }

    /**
     * 注册新用户
     *
     * @param smsType
     * @param phoneNum
     * @param password
     * @param authCode
     * @return
     */
    public static int requestRegistUser(String smsType, String phoneNum, String password, String authCode) {
        int errorCode;
        try {
            if (mMiLinkAccount == null) {
                errorCode = ErrorCodeType.Error_Code_100.getId();
                return errorCode;
            }

            // Same path as above without a nickname; an exception still becomes the Error_Code_1
            // id through errorCode.
            errorCode = mMiLinkAccount.requestRegistUserSuper(smsType, phoneNum, password, authCode);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            errorCode = ErrorCodeType.Error_Code_1.getId();
        }

        return errorCode;
    }

    /**
     * 设置密码
     *
     * @param smsType
     * @param oldPassword
     * @param newPassword
     * @return
     */
    public static int requestSetPassword(String smsType, String oldPassword, String newPassword) {
        int errorCode;
        try {
            if (mMiLinkAccount == null) {
                errorCode = ErrorCodeType.Error_Code_100.getId();
                return errorCode;
            }

            // The three-argument form passes the old and new password. The two-argument overload
            // below takes an SMS auth code instead.
            errorCode = mMiLinkAccount.requestSetPasswordSuper(smsType, oldPassword, newPassword);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            errorCode = ErrorCodeType.Error_Code_1.getId();
        }

        return errorCode;
    }

    /**
     * 设置密码
     *
     * @param smsAuthcode
     * @param password
     * @return
     */
    public static int requestSetPassword(String smsAuthcode, String password) {
        int errorCode;
        try {
            if (mMiLinkAccount == null) {
                errorCode = ErrorCodeType.Error_Code_100.getId();
                return errorCode;
            }

            // The overload is picked by argument count: two Strings select this SMS-code path to
            // the module.
            errorCode = mMiLinkAccount.requestSetPasswordSuper(smsAuthcode, password);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            errorCode = ErrorCodeType.Error_Code_1.getId();
        }

        return errorCode;
    }

    /**
     * 登录操作
     *
     * @param appId
     * @param version
     * @param phoneId
     * @param userName
     * @param phoneToken
     * @return
     */
    public static int requestUserLogin(String appId, String version, String phoneId, String userName, String phoneToken) {
        int errorCode;
        try {
            if (mMiLinkAccount == null) {
                errorCode = ErrorCodeType.Error_Code_100.getId();
                return errorCode;
            }

            // mContext from initMiLinkSDK is put in front of the caller's arguments. If
            // initMiLinkSDK was never called, it is passed as null.
            errorCode = mMiLinkAccount.requestUserLoginSuper(mContext, appId, version, phoneId, userName, phoneToken);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            errorCode = ErrorCodeType.Error_Code_1.getId();
        }

        return errorCode;
    }

    /**
     * 登录操作
     *
     * @param appId
     * @param version
     * @param phoneId
     * @param userName
     * @param phoneToken
     * @param appsvr
     * @param platsvr
     * @return
     */
    public static int requestUserLogin(String appId, String version, String phoneId, String userName, String phoneToken, int appsvr, String platsvr) {
        int errorCode;

        try {
            if (mMiLinkAccount == null) {
                errorCode = ErrorCodeType.Error_Code_100.getId();
                return errorCode;
            }

            // Same as the five-argument login, plus appsvr and platsvr passed after the phone
            // token. mContext is again put first.
            errorCode = mMiLinkAccount.requestUserLoginSuper(mContext, appId, version, phoneId, userName, phoneToken, appsvr, platsvr);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            errorCode = ErrorCodeType.Error_Code_1.getId();
        }

        return errorCode;
    }

    /**
     * 登出操作
     *
     * @return
     */
    public static int requestUserLogout() {
        try {
            if (mMiLinkAccount == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Logout goes through the account module and does not reset any facade field, so later
            // requests still pass the guard.
            return mMiLinkAccount.requestUserLogoutSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static int requestQueryUserInfo() {
        try {
            if (mMiLinkAccount == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The int is the module's result for starting the query; the user data itself is not
            // returned through this value.
            return mMiLinkAccount.requestQueryUserInfoSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public static long requestQueryUserId() {
        try {
            if (mMiLinkAccount == null) {
                // Returns long. Both the missing-module path and the exception path return the
                // Error_Code_0 id widened to long, so those two cases give the same value.
                return ErrorCodeType.Error_Code_0.getId();
            }

            // Only this path returns a value produced by the account module.
            return mMiLinkAccount.requestQueryUserIdSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_0.getId();
        }
    }

    /**
     * 修改用户信息
     *
     * @param nickName
     * @param sex
     * @param birthday
     * @return
     */
    public static int requestModifyUserInfo(String nickName, String sex, String birthday) {
        try {
            if (mMiLinkAccount == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The three profile strings are passed through unchanged; this facade does not check
            // the sex or birthday format.
            return mMiLinkAccount.requestModifyUserInfoSuper(nickName, sex, birthday);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 修改头像
     *
     * @param filePath
     * @return
     */
    public static int requestUploadUserImage(String filePath) {
        try {
            if (mMiLinkAccount == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // filePath is passed as given. Nothing here checks that the file exists; any failure
            // is the module's to report or throw.
            return mMiLinkAccount.requestUploadUserImageSuper(filePath);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 用户被踢校验
     *
     * @param appId
     * @param userId
     * @param oldToken
     * @param phoneToken
     * @return
     */
    public static int requestUserValidateToken(String appId, String userId, String oldToken, String phoneToken) {
        int errorCode;
        try {
            // Guarded by the kick module, not the account module. This works only after
            // initMiLinkKickCallback and returns the Error_Code_100 id after
            // unRegisterMiLinkKickCallback.
            if (mMiLinkKick == null) {
                errorCode = ErrorCodeType.Error_Code_100.getId();
                return errorCode;
            }

            // mContext is put in front of the arguments, as in login, and the four strings follow
            // in order.
            errorCode = mMiLinkKick.requestUserValidateTokenSuper(mContext, appId, userId, oldToken, phoneToken);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            errorCode = ErrorCodeType.Error_Code_1.getId();
        }

        return errorCode;
    }

    /**
     * 刷新Token
     *
     * @param userToken
     * @return
     */
    public static int requestUserTokenRefresh(String userToken) {
        int errorCode;

        try {
            // Token refresh also depends on the kick module, so it shares the kick lifecycle
            // described at requestUserValidateToken.
            if (mMiLinkKick == null) {
                errorCode = ErrorCodeType.Error_Code_100.getId();
                return errorCode;
            }

            // The userToken string is passed through unchanged, and the kick module's result is
            // returned.
            errorCode = mMiLinkKick.requestUserTokenRefreshSuper(userToken);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            errorCode = ErrorCodeType.Error_Code_1.getId();
        }

        return errorCode;
    }

    /**
     * 连接MQTT服务器
     *
     * @param clientId
     * @return
     */
    public static int requestMqttConnect(String clientId) {
        int errorCode;
        // The connection target comes from MLConfig (a run setting), and only the client id comes from the
        // caller. clientId is passed in both of the last two positions. There is no facade guard
        // and no try/catch, so this works right after initMiLinkSDK, and anything thrown by the
        // comm layer propagates.
        errorCode = MiDeviceCommImpl.getInstance().mqttConnect(MLConfig.mqttHost(), MLConfig.mqttPort(), clientId, clientId);
        return errorCode;
    }

    /**
     * 断开MQTT服务器
     *
     * @return
     */
    public static int requestMqttDisconnect() {
        int errorCode;

        // Like requestMqttConnect, this has no guard and no catch. The comm layer's result is
        // returned directly and its exceptions reach the caller.
        errorCode = MiDeviceCommImpl.getInstance().mqttDisconnect();
        return errorCode;
    }


    /**
     * 检查版本信息
     *
     * @param appId
     * @param phoneToken
     * @param version
     * @param model      1、家庭版 2、小区版 3、物业版 4、物业维修端 5、物业运营端
     * @return
     */
    public static int requestQueryVersion(String appId, String phoneToken, int version, int model) {
        int errorCode;
        try {
            // Version checking sits in the account module, so it also needs initMiLinkCallback
            // first.
            if (mMiLinkAccount == null) {
                errorCode = ErrorCodeType.Error_Code_100.getId();
                return errorCode;
            }

            // version and model are ints passed unchanged; the allowed model values are listed in
            // the Javadoc.
            errorCode = mMiLinkAccount.requestQueryVersionSuper(appId, phoneToken, version, model);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            errorCode = ErrorCodeType.Error_Code_1.getId();
        }

        return errorCode;
    }

    /**
     * 添加用户房间
     *
     * @param userId
     * @param deviceSn
     * @param roomName
     * @param parentRoomId
     * @param parentRoomName
     * @return
     */
    public static int requestAddUserRoom(String userId, String deviceSn, String roomName, String parentRoomId, String parentRoomName) {
        try {
            // All room operations depend on the room module created by initMiLinkCallback.
            if (mMiLinkRoom == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Every identifier is a String here, while the modify, photo, member, delete and
            // select calls below take roomId as a long.
            return mMiLinkRoom.requestAddUserRoomSuper(userId, deviceSn, roomName, parentRoomId, parentRoomName);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 修改用户房间
     *
     * @param roomId
     * @param userId
     * @param roomName
     * @param floor
     * @param roomType
     * @param layer
     * @return
     */
    public static int requestModfiyUserRoom(long roomId, String userId, String roomName, String floor, String roomType, String layer) {
        try {
            if (mMiLinkRoom == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // roomId plus five descriptive strings go straight through; floor and layer are
            // Strings, not numbers.
            return mMiLinkRoom.requestModfiyUserRoomSuper(roomId, userId, roomName, floor, roomType, layer);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 房间照片上传
     *
     * @param roomId
     * @param image
     * @return
     */
    public static int requestUploadRoomPhoto(long roomId, String image) {
        try {
            if (mMiLinkRoom == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The image string is passed untouched; any encoding is left to the room module.
            return mMiLinkRoom.requestUploadRoomPhotoSuper(roomId, image);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询用户房间
     *
     * @param userId
     * @return
     */
    public static int requestQueryUserRoom(String userId) {
        try {
            if (mMiLinkRoom == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The query result is the module's return code; the rooms themselves arrive through
            // the registered callback path the module was built with.
            return mMiLinkRoom.requestQueryUserRoomSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加房间成员
     *
     * @param roomId
     * @param tel
     * @param userRole
     * @return
     */
    public static int requestAddUserRoomMember(long roomId, String tel, String userRole) {
        try {
            if (mMiLinkRoom == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // tel and userRole are plain strings; no role value is checked here.
            return mMiLinkRoom.requestAddUserRoomMemberSuper(roomId, tel, userRole);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查找房间成员
     *
     * @param roomId
     * @return
     */
    public static int requestQueryUserRoomMember(long roomId) {
        try {
            if (mMiLinkRoom == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Member lookup keyed by the long room id.
            return mMiLinkRoom.requestQueryUserRoomMemberSuper(roomId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除用户房间
     *
     * @param roomId
     * @return
     */
    public static int requestDelUserRoom(long roomId) {
        try {
            if (mMiLinkRoom == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Deletion is forwarded unchanged; the facade keeps no room state to update.
            return mMiLinkRoom.requestDelUserRoomSuper(roomId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 用户选择房间
     *
     * @param roomId
     * @param userId
     * @return
     */
    public static int requestSelectUserRoom(long roomId, String userId) {
        try {
            if (mMiLinkRoom == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes both the room id and the user id, unlike requestQueryCurrentRoom, which needs
            // only the user.
            return mMiLinkRoom.requestSelectUserRoomSuper(roomId, userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }


    /**
     * 查询当前房间
     *
     * @param userId
     * @return
     */
    public static int requestQueryCurrentRoom(String userId) {
        try {
            if (mMiLinkRoom == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Reads the current room for userId through the same room module.
            return mMiLinkRoom.requestQueryCurrentRoomSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 进入配网操作
     *
     * @param setNetParamEntity
     * @return
     */
    public static int requestDistributionNetworkIn(SetNetParam setNetParamEntity) {
        try {
            // Device operations depend on the device module created by initMiLinkCallback.
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The parameter object is passed as given, including null; any null handling happens
            // in the module or surfaces as the Error_Code_1 id.
            return mMiLinkDevice.requestDistributionNetworkInSuper(setNetParamEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 退出配网操作
     *
     * @return
     */
    public static int requestDistributionNetworkOut() {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes no arguments, so the module works from whatever state
            // requestDistributionNetworkIn left.
            return mMiLinkDevice.requestDistributionNetworkOutSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 开始配网操作
     *
     * @param ssid
     * @param password
     * @param bindKey
     * @param securityMode
     * @return
     */
    public static int requestStartSetNetwork(String ssid, String password, String bindKey, int securityMode) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // securityMode is an int passed unchanged; this facade does not check its range.
            return mMiLinkDevice.requestStartSetNetworkSuper(ssid, password, bindKey, securityMode);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 停止配网操作
     *
     * @return
     */
    public static int requestStopSetNetwork() {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Stops network setup through the same device module that started it.
            return mMiLinkDevice.requestStopSetNetworkSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取局域网指定设备信息
     *
     * @param serialNumber
     * @return
     */
    public static int requestSearchLocalDeviceBySN(String serialNumber) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The module method name puts BySN after Super, unlike the facade method name.
            return mMiLinkDevice.requestSearchLocalDeviceSuperBySN(serialNumber);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取局域网子模块设备信息
     *
     * @param productId
     * @return
     */
    public static int requestSearchLocalDevice(String productId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The one-argument overload searches by productId only.
            return mMiLinkDevice.requestSearchLocalDeviceSuper(productId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取局域网双子模块设备信息
     *
     * @param productId
     * @param userId
     * @return
     */
    public static int requestSearchLocalDevice(String productId, String userId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The two-argument overload also passes userId and maps to the two-argument module
            // method.
            return mMiLinkDevice.requestSearchLocalDeviceSuper(productId, userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 停止搜索局域网设备信息
     */
    public static int requestStopSearchLocalDevice() {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Ends the search started by either requestSearchLocalDevice overload.
            return mMiLinkDevice.requestStopSearchLocalDeviceSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取是否可添加设备
     *
     * @return
     */
    public static int QueryEnableAdd() {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The facade name starts with an upper-case letter and maps to
            // requestQueryEnableAddSuper.
            return mMiLinkDevice.requestQueryEnableAddSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 用户添加设备
     *
     * @param userId
     * @param deviceEntity
     * @param endPointEntityList
     * @return
     */
    public static int requestAddDevice(long userId, UserDevInfoEntity deviceEntity, List<SceneObjEntity> endPointEntityList) {

        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // userId is a long here; the entity and the list reference go to the module as is.
            return mMiLinkDevice.requestAddDeviceSuper(userId, deviceEntity, endPointEntityList);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * NB设备添加(用于信息上报-外部终端)
     *
     * @param userId
     * @param deviceEntity
     * @param endPointEntityList
     * @return
     */
    public static int requestAddDevice4NB(long userId, UserDevInfoEntity deviceEntity, List<SceneObjEntity> endPointEntityList) {

        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Same arguments as requestAddDevice, routed to the NB-specific module method.
            return mMiLinkDevice.requestAddDevice4NBSuper(userId, deviceEntity, endPointEntityList);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 用户更改设备
     *
     * @param deviceSN
     * @param userId
     * @param name
     * @return
     */
    public static int requestModifyDevice(String deviceSN, String userId, String name) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The three strings go through in order: serial number, user id, new name.
            return mMiLinkDevice.requestModifyDeviceSuper(deviceSN, userId, name);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 用户更新端点名称和Type
     *
     * @param deviceSN 设备序列号
     * @param name     端点列表
     * @return
     */
    public static int requestUpdateUserEndPoint(String deviceSN, List<EndPointObjEntity> name) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The parameter called name is a list of endpoint entities, passed on as that list.
            return mMiLinkDevice.requestUpdateUserEndPointSuper(deviceSN, name);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 用户单个设备删除端点
     *
     * @param deviceSn
     * @param endpoint
     * @return
     */
    public static int requestDeleteUserEndPoint(String deviceSn, List<EndPointObjEntity> endpoint) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes a list of endpoints to remove from the one device identified by deviceSn.
            return mMiLinkDevice.requestDeleteUserEndPointSuper(deviceSn, endpoint);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除设备
     *
     * @param deviceSN
     * @return
     */
    public static int requestDeleteDevice(String deviceSN) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // requestDeleteDevice and requestDeleteUserDevice below call separate module methods
            // with the same serial argument.
            return mMiLinkDevice.requestDeleteDeviceSuper(deviceSN);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 用户移除设备
     *
     * @param deviceSN
     * @return
     */
    public static int requestDeleteUserDevice(String deviceSN) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Separate from requestDeleteDevice; only the module method differs.
            return mMiLinkDevice.requestDeleteUserDeviceSuper(deviceSN);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询用户设备
     *
     * @param userId
     * @return
     */
    public static int requestQueryUserDevInfo(String userId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // userId is a String here, while the platform list calls below take a long.
            return mMiLinkDevice.requestQueryUserDevInfoSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取拥有多个子设备端点设备列表
     *
     * @param userId
     * @return
     */
    public static int requestGetDeviceListFromPlatform(long userId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Platform list lookup keyed by a numeric user id.
            return mMiLinkDevice.requestGetDeviceListFromPlatformSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取拥有多个子设备端点NB设备列表
     *
     * @param userId
     * @return
     */
    public static int requestGetDevice4NBListFromPlatform(long userId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // NB counterpart of requestGetDeviceListFromPlatform, with the same long user id.
            return mMiLinkDevice.requestGetDevice4NBListFromPlatformSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }

    }

    /**
     * 更新端点名称
     *
     * @param sn 设备ID
     * @param name 端点名
     * @param endPointId 端点ID
     * @return
     */
    public static int requestModifyEndPointName(String sn, String name, long endPointId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Passes serial, name and endpoint id to the general rename method that
            // requestModifyElecName also uses.
            return mMiLinkDevice.requestModifyEndPointNameSuper(sn, name, endPointId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 更新电表端点名称
     *
     * @param sn 设备ID
     * @param name 端点名
     * @return
     */
    public static int requestModifyElecName(String sn, String name) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Reuses the general endpoint rename with endPointId fixed at 0. For example,
            // requestModifyElecName("S1", "Meter") becomes requestModifyEndPointNameSuper("S1",
            // "Meter", 0).
            return mMiLinkDevice.requestModifyEndPointNameSuper(sn, name, 0);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取设备拥有者
     *
     * @param deviceId
     * @return
     */
    public static int requestQueryDeviceOwner(String deviceId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Owner lookup keyed by the deviceId string.
            return mMiLinkDevice.requestQueryDeviceOwnerSuper(deviceId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设备移交处理
     *
     * @param deviceSN
     * @param newOwner
     * @return
     */
    public static int requestDeleteDeviceOwner(String deviceSN, long newOwner) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // newOwner is a long id passed unchanged together with the serial.
            return mMiLinkDevice.requestDeleteDeviceOwnerSuper(deviceSN, newOwner);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取设备基本信息
     *
     * @param deviceSN
     * @return
     */
    public static int requestQueryDeviceBaseInfo(String deviceSN) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Returns the module's result code for the base-info query.
            return mMiLinkDevice.requestQueryDeviceBaseInfoSuper(deviceSN);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询设备被哪些场景使用
     *
     * @param deviceSN
     * @return
     */
    public static int requestQueryDeviceAlreadyUse(String deviceSN) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Looks up which scenes use the device, through the device module rather than the
            // scene module.
            return mMiLinkDevice.requestQueryDeviceAlreadyUseSuper(deviceSN);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 修改设备信息及地址信息
     *
     * @param userId
     * @param deviceId
     * @param deviceName
     * @param userRoomId
     * @param propertyArea
     * @param positionsName
     * @param lat 纬度
     * @param lng 经度
     * @return
     */
    public static int requestModifyDevicePosition(String userId, String deviceId, String deviceName, String userRoomId, String propertyArea, String positionsName,
                                                  String lat, String lng) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The eight-string overload; lat and lng stay Strings and are not parsed here.
            return mMiLinkDevice.requestModifyDevicePositionSuper(userId, deviceId, deviceName, userRoomId, propertyArea, positionsName, lat, lng);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 修改设备信息及地址信息
     *
     * @param userId
     * @param deviceId
     * @param deviceName
     * @param userRoomId
     * @param propertyArea
     * @param positionsName
     * @param lat 纬度
     * @param lng 经度
     * @param areaId
     * @param areaName
     * @return
     */
    public static int requestModifyDevicePosition(String userId, String deviceId, String deviceName, String userRoomId, String propertyArea, String positionsName,
                                                  String lat, String lng, long areaId, String areaName) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The ten-argument overload adds a long areaId and an areaName after the coordinates
            // and calls the matching module overload.
            return mMiLinkDevice.requestModifyDevicePositionSuper(userId, deviceId, deviceName, userRoomId, propertyArea, positionsName, lat, lng, areaId, areaName);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * NB设备控制
     *
     * @param conrolEntity
     * @return
     */
    public static int requestNBDeviceControl(MiLinkConrolEntity conrolEntity) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The control entity is passed through the device module, not the control module used
            // by the other control calls.
            return mMiLinkDevice.requestNBDeviceControlSuper(conrolEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询设备状态
     *
     * @param deviceId
     * @return
     */
    public static int requestQueryUserDeviceStatus(String deviceId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Status query keyed by deviceId.
            return mMiLinkDevice.requestQueryUserDeviceStatusSuper(deviceId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询设备配置信息
     *
     * @return
     */
    public static int requestQueryUserConfigInfo() {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes no arguments; the module decides which configuration to read.
            return mMiLinkDevice.requestQueryUserConfigInfoSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置设备配置信息 子设备双key
     *
     * @param entity
     * @return
     */
    public static int requestSetUserConfigInfo(String entity) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The configuration is passed as a raw String; no parsing or validation happens in the
            // facade.
            return mMiLinkDevice.requestSetUserConfigInfoSuper(entity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设备信息上报 子设备双key
     *
     * @param deviceId
     * @param endPointInfo
     * @return
     */
    public static int requestReportUserDeviceValue(String deviceId, EndPointEntity endPointInfo) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Passes the device id and the endpoint entity as given.
            return mMiLinkDevice.requestReportUserDeviceValueSuper(deviceId, endPointInfo);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加或更新设备与用户绑定关系 子设备双key
     *
     * @param capId
     * @param userInfo
     * @return
     */
    public static int requestReportAddOrUpdateDouUser(String capId, DouUserEntity userInfo) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The facade name says Report, but the call goes to
            // requestProductAddOrUpdateDouUserSuper.
            return mMiLinkDevice.requestProductAddOrUpdateDouUserSuper(capId, userInfo);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询用户在指定应用下用了绑定关系信息 子设备双key
     *
     * @param capId
     * @param userId
     * @return
     */
    public static int requestProductQueryDouUserInfo(String capId, String userId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes capId and userId and returns the module's result code.
            return mMiLinkDevice.requestProductQueryDouUserInfoSuper(capId, userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 上传当前地址 子设备双key
     *
     * @param position
     * @return
     */
    public static int requestProductSetScenePositionCommon(PositionCommonEntity position) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // This call and requestProductSetDevPositionCommon below take the same entity type but
            // reach different module methods.
            return mMiLinkDevice.requestProductSetScenePositionCommonSuper(position);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 上传当前设备地址信息 子设备双key
     *
     * @param position
     * @return
     */
    public static int requestProductSetDevPositionCommon(PositionCommonEntity position) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Same entity type as the scene-position call, routed to the device-position module
            // method.
            return mMiLinkDevice.requestProductSetDevPositionCommonSuper(position);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置当前地址的区域信息 子设备双key
     *
     * @param position
     * @return
     */
    public static int requestProductSetPositionArea(PositionAreaEntity position) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Area information goes through as a PositionAreaEntity.
            return mMiLinkDevice.requestProductSetPositionAreaSuper(position);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置当前地址的设备类型 子设备双key
     *
     * @param position
     * @return
     */
    public static int requestProductSetPositionDevType(PositionDevTypeEntity position) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Device-type information goes through as a PositionDevTypeEntity.
            return mMiLinkDevice.requestProductSetPositionDevTypeSuper(position);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加常用信息 子设备双key
     *
     * @param commonInfo
     * @return
     */
    public static int requestProductAddCommon(CommonObjEntity commonInfo) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The add and delete calls below take the same CommonObjEntity type and differ only in
            // the module method.
            return mMiLinkDevice.requestProductAddCommonSuper(commonInfo);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除常用信息
     *
     * @param commonInfo
     * @return
     */
    public static int requestProductDelCommon(CommonObjEntity commonInfo) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Counterpart of requestProductAddCommon with the same entity type.
            return mMiLinkDevice.requestProductDelCommonSuper(commonInfo);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 清除指定应用下的用户用户数据
     *
     * @param capId
     * @return
     */
    public static int requestProductClearUserData(String capId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Only capId is passed; nothing in the facade is cleared.
            return mMiLinkDevice.requestProductClearUserDataSuper(capId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 从aep平台查询是否已添加社区或房间
     *
     * @param capId
     * @param userId
     * @param deviceId
     * @return
     */
    public static int requestProductQueryAepCommunity(String capId, String userId, String deviceId) {
        try {
            if (mMiLinkDevice == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Three identifiers are passed in order: capId, userId, deviceId.
            return mMiLinkDevice.requestProductQueryAepCommunitySuper(capId, userId, deviceId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 用户添加情景
     *
     * @param roomId
     * @param type      是否一键执行
     * @param sceneName
     * @return
     */
    public static int requestAddUserScene(long roomId, int type, String sceneName) {
        try {
            // Scene operations depend on the scene module created by initMiLinkCallback.
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // roomId, type and sceneName go through unchanged; type is an int.
            return mMiLinkScene.requestAddUserSceneSuper(roomId, type, sceneName);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 更新用户情景
     *
     * @param sceneEntity
     * @return
     */
    public static int requestModfiyUserScene(SceneEntity sceneEntity) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The whole scene entity is passed; the facade does not read its fields.
            return mMiLinkScene.requestModfiyUserSceneSuper(sceneEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除用户情景
     *
     * @param sceneEntity
     * @return
     */
    public static int requestDelUserScene(SceneEntity sceneEntity) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Deletion takes the same entity type as modification.
            return mMiLinkScene.requestDelUserSceneSuper(sceneEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 上传情景照片
     *
     * @param sceneEntity
     * @param filePath
     * @return
     */
    public static int requestScenePhotoUpload(SceneEntity sceneEntity, String filePath) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Passes both the scene entity and the file path unchanged.
            return mMiLinkScene.requestScenePhotoUploadSuper(sceneEntity, filePath);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询用户情景
     *
     * @param userId
     * @return
     */
    public static int requestQueryUserScene(long userId) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Scene query keyed by a long user id.
            return mMiLinkScene.requestQueryUserSceneSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加情景执行逻辑
     *
     * @param sceneEntity
     * @param actionEntityList
     * @return
     */

    @Deprecated
    public static int requestAddUserSceneAction(SceneEntity sceneEntity, List<ActionObjEntity> actionEntityList) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The deprecated list form. The non-deprecated overload below takes a single
            // ActionObjEntity and calls the matching single-entity module method.
            return mMiLinkScene.requestAddUserSceneActionSuper(sceneEntity, actionEntityList);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加情景执行逻辑
     *
     * @param sceneEntity
     * @param actionEntity
     * @return
     */

    public static int requestAddUserSceneAction(SceneEntity sceneEntity, ActionObjEntity actionEntity) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The single-entity form; overload resolution picks it when an ActionObjEntity rather
            // than a List is passed.
            return mMiLinkScene.requestAddUserSceneActionSuper(sceneEntity, actionEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 清除情景执行逻辑
     *
     * @param sceneEntity
     * @param entityList
     * @return
     */

    public static int requestClearUserSceneAction(SceneEntity sceneEntity, List<ActionObjEntity> entityList) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes the scene plus a list of actions to clear.
            return mMiLinkScene.requestClearUserSceneActionSuper(sceneEntity, entityList);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询情景执行逻辑
     *
     * @param sceneEntity
     * @return
     */
    public static int requestQueryUserSceneAciton(SceneEntity sceneEntity) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The facade and module names both keep the Aciton spelling, so a rename must change
            // both.
            return mMiLinkScene.requestQueryUserSceneAcitonSuper(sceneEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除情景执行逻辑
     *
     * @param sceneEntity
     * @param actionEntityList
     * @return
     */
    @Deprecated
    public static int requestDelUserSceneAction(SceneEntity sceneEntity, List<ActionObjEntity> actionEntityList) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The deprecated list form of deletion; the single-entity overload follows.
            return mMiLinkScene.requestDelUserSceneActionSuper(sceneEntity, actionEntityList);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除情景执行逻辑
     *
     * @param sceneEntity
     * @param actionEntity
     * @return
     */
    public static int requestDelUserSceneAction(SceneEntity sceneEntity, ActionObjEntity actionEntity) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The single-entity deletion, chosen by argument type.
            return mMiLinkScene.requestDelUserSceneActionSuper(sceneEntity, actionEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }

    }

    /**
     * 查询大眼睛情景
     *
     * @param userId
     * @return
     */
    public static int requestQueryCommonScene(long userId) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Common-scene query keyed by a long user id through the scene module.
            return mMiLinkScene.requestQueryCommonSceneSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加大眼睛情景
     *
     * @param commonSceneEntity
     * @return
     */
    public static int requestAddCommonScene(CommonObjEntity commonSceneEntity) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Adds a common scene from a CommonObjEntity, the same type used by the device
            // module's common-info calls.
            return mMiLinkScene.requestAddCommonSceneSuper(commonSceneEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除大眼睛情景
     *
     * @param commonSceneEntity
     * @return
     */
    public static int requestDeleteCommonScene(CommonObjEntity commonSceneEntity) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Removes a common scene; same entity type as the add call.
            return mMiLinkScene.requestDeleteCommonSceneSuper(commonSceneEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询端点关联情景
     *
     * @param deviceId
     * @return
     */
    public static int requestQueryEndpointRelationScene(String deviceId) {
        try {
            if (mMiLinkScene == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Calls requestSceneQueryEndpointRelationSuper, whose word order differs from the
            // facade name.
            return mMiLinkScene.requestSceneQueryEndpointRelationSuper(deviceId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加房间地址
     *
     * @param userId
     * @param areaEntityList
     * @return
     */
    public static int requestAddUserRoomArea(long userId, List<RoomAreaEntity> areaEntityList) {
        try {
            // Area operations depend on the area module created by initMiLinkCallback.
            if (mMiLinkArea == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The list of area entities is passed with the long user id.
            return mMiLinkArea.requestAddUserRoomAreaSuper(userId, areaEntityList);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 上传区域照片
     *
     * @param photoId
     * @param photoValue
     * @return
     */
    public static int requestUploadAreaPhoto(long photoId, String photoValue) {
        try {
            if (mMiLinkArea == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // photoId is a long and photoValue a String, both passed as given.
            return mMiLinkArea.requestUploadAreaPhotoSuper(photoId, photoValue);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除用户房间地址
     *
     * @param areaId
     * @return
     */
    public static int requestDeleteUserRoomArea(long areaId) {
        try {
            if (mMiLinkArea == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Deletion keyed by the long area id.
            return mMiLinkArea.requestDeleteUserRoomAreaSuper(areaId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 修改用户房间地址
     *
     * @param areaId
     * @param name
     * @param icon
     * @param desc
     * @return
     */
    public static int requestModifyUserRoomArea(long areaId, String name, String icon, String desc) {
        try {
            if (mMiLinkArea == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // areaId plus three strings go through in order.
            return mMiLinkArea.requestModifyUserRoomAreaSuper(areaId, name, icon, desc);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询用户房间地址
     *
     * @param roomId
     * @return
     */
    public static int requestQueryUserRoomArea(long roomId) {
        try {
            if (mMiLinkArea == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The area query is keyed by roomId, not by area id.
            return mMiLinkArea.requestQueryUserRoomAreaSuper(roomId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 更新用户房间地址关联端点
     *
     * @param roomId
     * @param endPointSN
     * @return
     */
    public static int requestUpdateUserRoomAreaEndPoint(long roomId, List<String> endPointSN) {
        try {
            if (mMiLinkArea == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The list of endpoint serial strings goes through together with the room id.
            return mMiLinkArea.requestUpdateUserRoomAreaEndPointSuper(roomId, endPointSN);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 批量删除设备关联端点
     *
     * @param endPointSN
     * @return
     */
    public static int requestDeleteDeviceRoomArea(List<String> endPointSN) {
        try {
            if (mMiLinkArea == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Calls actionAreaDeleteDeviceRoomAreaSuper, which begins with action rather than
            // request.
            return mMiLinkArea.actionAreaDeleteDeviceRoomAreaSuper(endPointSN);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * SDK 查询设备用户端事件
     *
     * @param deviceId
     * @return
     */
    public static int requestQueryEventList(String deviceId) {
        try {
            // Event queries depend on the event module created by initMiLinkCallback.
            if (mMiLinkEvent == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Event list keyed by deviceId only.
            return mMiLinkEvent.requestQueryEventListSuper(deviceId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * SDK 查询用户事件
     * @param userId
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param type
     * @param page
     * @param pageSize
     * @return
     */
    public static int requestQueryUserEventList(String userId, String deviceId, String startTime, String endTime, String type, int page, int pageSize) {
        try {
            if (mMiLinkEvent == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The times and type are Strings, while page and pageSize are ints passed unchanged;
            // no paging limits are checked here.
            return mMiLinkEvent.requestQueryUserEventListSuper(userId, deviceId, startTime, endTime, type, page, pageSize);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * SDK 查询事件类型集合
     * @return
     */
    public static int requestQueryEventTypeList() {
        try {
            if (mMiLinkEvent == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes no arguments and returns the module's result code.
            return mMiLinkEvent.requestQueryEventTypeListSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * SDK 查询OSS事件文件列表
     *
     * @param offset
     * @param size
     * @param type
     * @param deviceId
     * @return
     */
    public static int requestQueryOssEventFileList(int offset, int size, int type, String deviceId) {
        try {
            if (mMiLinkEvent == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Paging values are offset and size here rather than page and pageSize, and type is an
            // int.
            return mMiLinkEvent.requestQueryOssEventFileListSuper(offset, size, type, deviceId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加自动化
     *
     * @param autoEntity
     * @return
     */
    public static int requestAddAutoMation(AutomationEntity autoEntity) {
        try {
            // Automation calls depend on the auto module created by initMiLinkCallback.
            if (mMiLinkAuto == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The automation entity is passed whole; add, delete and modify all take this same
            // type.
            return mMiLinkAuto.requestAddAutoMationSuper(autoEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除自动化
     *
     * @param autoEntity
     * @return
     */
    public static int requestDelAutoMation(AutomationEntity autoEntity) {
        try {
            if (mMiLinkAuto == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Deletion takes the full entity, not an id.
            return mMiLinkAuto.requestDelAutoMationSuper(autoEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 修改自动化
     *
     * @param autoEntity
     * @return
     */
    public static int requestModfiyAutoMation(AutomationEntity autoEntity) {
        try {
            if (mMiLinkAuto == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Modification takes the full entity, passed through unchanged.
            return mMiLinkAuto.requestModfiyAutoMationSuper(autoEntity);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询自动化逻辑
     *
     * @param userId
     * @return
     */
    public static int requestQueryAutoMation(long userId) {
        try {
            if (mMiLinkAuto == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Query keyed by a long user id.
            return mMiLinkAuto.requestQueryAutoMationSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询端点关联自动化逻辑
     *
     * @param deviceId
     * @return
     */
    public static int requestQueryEndpointRelationAuto(String deviceId) {
        try {
            if (mMiLinkAuto == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Calls requestAutomationQueryEndpointRelationSuper, whose word order differs from the
            // facade name.
            return mMiLinkAuto.requestAutomationQueryEndpointRelationSuper(deviceId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 电量统计接口
     *
     * @param type
     * @param userId
     * @param startTime
     * @param endTime
     * @param countType
     * @param frequency
     * @return
     */
    public static int requestQueryHistoryElec(int type, String userId, String startTime, String endTime, int countType, int frequency) {
        try {
            // Statistics calls depend on the statistics module created by initMiLinkCallback.
            if (mMiLinkStatistics == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // type, countType and frequency are ints and the user and time fields are Strings, all
            // passed in the same order.
            return mMiLinkStatistics.requestQueryHistoryElecSuper(type, userId, startTime, endTime, countType, frequency);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获得当前电量
     *
     * @param userId
     * @return
     */
    public static int requestQueryCurrentElec(String userId) {
        try {
            if (mMiLinkStatistics == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Current value keyed by the userId string.
            return mMiLinkStatistics.requestQueryCurrentElecSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询当前环境质量
     *
     * @param type
     * @param sn
     * @return
     */
    public static int requestQueryCurrentEnvir(int type, String sn) {
        try {
            if (mMiLinkStatistics == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // type is an int and sn a String, passed unchanged.
            return mMiLinkStatistics.requestQueryCurrentEnvirSuper(type, sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取用户社区开通的在线服务
     *
     * @param communityId
     */
    public static int requestServicesUserSevice(long communityId) {
        try {
            // Services calls depend on the services module created by initMiLinkCallback.
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // communityId is a long passed unchanged.
            return mMiLinkServices.requestServicesUserSeviceSuper(communityId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 修改更新项目的信息（如果项目已经存在，那么更新，否则插入数据)
     *
     * @param itemId
     * @param userId
     * @param item_name
     * @param templateType        1 数字 2 字符
     * @param templateValue
     * @param itemPicture         base64图片（单次一张）
     * @param uniquekey_community 户内服务唯一标识 {itemId}-{userId}
     */
    public static int requestServicesModifyUserPrivateServiceItems(long itemId, String userId, String item_name, String templateType,
                                                                   String templateValue, String itemPicture, String uniquekey_community) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Two values are fixed here rather than taken from the caller: 2L as the first
            // argument and an empty string as the fourth. For example, itemId 5 goes on as (2L, 5,
            // userId, "", item_name, templateType, templateValue, itemPicture,
            // uniquekey_community).
            return mMiLinkServices.requestServicesModifyUserPrivateServiceItemsSuper(2L, itemId, userId, "", item_name, templateType, templateValue, itemPicture, uniquekey_community);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除用户私有服务项目
     *
     * @param uid
     * @param userId
     */
    public static int requestServicesDeleteUserPrivateServiceItems(long uid, long userId) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Both ids are longs here, unlike the String userId used by
            // requestServicesModifyUserPrivateServiceItems.
            return mMiLinkServices.requestServicesDeleteUserPrivateServiceItemsSuper(uid, userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询用户在租赁房中的权限
     * @param userId
     */
    public static int requestServicesQueryUserLicenseForVChip(long userId) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Licence query keyed by a long user id.
            return mMiLinkServices.requestServicesQueryUserLicenseForVChipSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除授权信息
     * @param userId
     * @param vchipRenterId
     */
    public static int requestServicesDeleteUserLicenseForVChip(String userId, long vchipRenterId) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // userId is a String here and vchipRenterId a long.
            return mMiLinkServices.requestServicesDeleteUserLicenseForVChipSuper(userId, vchipRenterId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 保存或更新 1 储物柜 2 门禁卡 3 车 4 IPC
     *
     * @param id
     * @param propertyId 物业id
     * @param userId     用户id
     * @param itemId     记录id
     * @param item_value 储物柜对应格子id 门禁卡对应mac地址 车对应车牌 4 对应IPC序列号
     * @param item_name  储物柜对应商品名 门禁卡对应名字 车对应号牌名称 4 对应IPC名称
     * @param item_type  1 储物柜 2 门禁卡 3 车 4 IPC
     * @param temp_type  1 数字 2字符
     * @param picture    图片地址
     * @param name       访客名
     * @param idcard     访客证件
     * @param ownType    1 人 2门
     */
    public static int requestServicesAddOrUpdateItemOwnUser(long id, Integer propertyId, String userId, String itemId, String item_value,
                                                            String item_name, int item_type, int temp_type, String picture, String name,
                                                            String idcard, int ownType) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // All twelve arguments go through in order. propertyId is an Integer, so a null value
            // is passed on as null rather than unboxed here.
            return mMiLinkServices.requestServicesAddOrUpdateItemOwnUserSuper(id, propertyId, userId, itemId, item_value,
                    item_name, item_type, temp_type, picture, name,
                    idcard, ownType);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询 1 储物柜 2 门禁卡 3 车 4 IPC
     */
    public static int requestServicesQueryItemOwnUser(long targetId) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Query keyed by a long targetId.
            return mMiLinkServices.requestServicesQueryItemOwnUserSuper(targetId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除 1 储物柜 2 门禁卡 3 车 4 IPC
     *
     * @param uid
     */
    public static int requestServicesDeleteItemOwnUser(long uid) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Single deletion keyed by the long uid.
            return mMiLinkServices.requestServicesDeleteItemOwnUserSuper(uid);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 批量删除 1 储物柜 2 门禁卡 3 车 4 IPC
     */
    public static int requestServicesBatchDeleteItemOwnUserData(long id, int companyId, int buildingId) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Batch deletion takes a long id and two int ids, passed unchanged.
            return mMiLinkServices.requestServicesBatchDeleteItemOwnUserDataSuper(id, companyId, buildingId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 批量保存或更新 1 储物柜 2 门禁卡 3 车 4 IPC
     */
    public static int requestServicesBatchSaveItemOwnUser(List<CommunityLockItemEntity> items) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The item list is passed whole to the batch save.
            return mMiLinkServices.requestServicesBatchSaveItemOwnUserSuper(items);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询用户小区在语音中控/机房的权限
     */
    public static int requestServicesQueryAllUserCommunityDev() {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes no arguments and returns the module's result code.
            return mMiLinkServices.requestServicesQueryAllUserCommunityDevSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询私有云ID
     *
     * @param yunAccount
     */
    public static int requestServicesYunAccount(String yunAccount) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The account string is passed unchanged.
            return mMiLinkServices.requestServicesYunAccountSuper(yunAccount);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取摄像头列表
     *
     * @param targetId
     */
    public static int requestServicesGetIpcList(long targetId) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Calls requestServicesGetIpcList, the one services method here without the Super
            // suffix.
            return mMiLinkServices.requestServicesGetIpcList(targetId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询用户私有服务项目字段信息
     *
     * @param userId
     * @param searchUserId
     * @param itemValue    项目值 判断一个人 是否拥有某种权限
     * @param item_name    项目名 判断某个人是否有这个权限
     * @param searchField  查询字段
     */
    public static int requestServicesQueryPrivateItemData(String userId, String searchUserId, String itemValue, String item_name, String[] searchField) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The searchField array reference is passed as given.
            return mMiLinkServices.requestServicesQueryPrivateItemDataSuper(userId, searchUserId, itemValue, item_name, searchField);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 上报用户私有服务项目字段信息
     *
     * @param entityList
     */
    public static int requestServicesQueryPrivateItemData(List<CommunityUserPrivateServiceDataEntity> entityList) {
        try {
            if (mMiLinkServices == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Although it shares the query name, this overload forwards to
            // requestServicesReportPrivateItemDataSuper; passing a List selects it over the
            // five-argument query.
            return mMiLinkServices.requestServicesReportPrivateItemDataSuper(entityList);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }


    /**
     * 获取房间下的人员
     *
     * @param userId
     * @param communityId 社区id
     * @param roomId      房间id
     */
    public static int requestCommunityQueryRoomPerson(String userId, String communityId, String roomId) {
        try {
            // Community calls depend on the community module created by initMiLinkCallback.
            if (mMiLinkCommunity == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The three identifiers are Strings here, while the register call below takes
            // communityId as a long.
            return mMiLinkCommunity.requestCommunityQueryRoomPersonSuper(userId, communityId, roomId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加或更新房间人员
     *
     * @param id          数据库id
     * @param communityId 社区id
     * @param userId      手机号
     * @param circle      所在区域
     * @param roomId      房间id
     * @param name        姓名
     * @param idCode      证件
     * @param icCode      门禁卡号
     * @param sex         性别
     * @param attach      其他
     * @param linkman     紧急联系人
     */
    public static int requestCommunityRegisterRoomPerson(long id, long communityId, String userId, int circle, String roomId, String name, String idCode, String icCode, String sex, String attach, String linkman) {
        try {
            if (mMiLinkCommunity == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Eleven arguments go through in order; communityId is a long and circle an int.
            return mMiLinkCommunity.requestCommunityRegisterRoomPersonSuper(id, communityId, userId, circle, roomId, name, idCode, icCode, sex, attach, linkman);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * @param userId      手机号
     * @param communityId 社区id
     * @param roomId      房间id
     * @param base64Str   base64的人脸
     */
    public static int requestCommunityRegisterRoomPersonFace(String userId, String communityId, String roomId, String base64Str) {
        try {
            if (mMiLinkCommunity == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The base64 face string is passed unchanged with the three identifiers.
            return mMiLinkCommunity.requestCommunityRegisterRoomPersonFaceSuper(userId, communityId, roomId, base64Str);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询通用列表
     */
    public static int requestCommunityQuerySevice() {
        try {
            if (mMiLinkCommunity == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The facade name ends in Sevice, but the call goes to
            // requestCommunityQuerySeviceListSuper.
            return mMiLinkCommunity.requestCommunityQuerySeviceListSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * @param userId      手机号
     * @param communityId 社区id
     * @param roomId      房间id
     * @param faceId      要删除的人脸id
     */
    public static int requestCommunityDeleteRoomPersonPhoto(String userId, String communityId, String roomId, String faceId) {
        try {
            if (mMiLinkCommunity == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Removes the face with the given faceId for the person identified by the other three
            // strings.
            return mMiLinkCommunity.requestCommunityDeleteRoomPersonPhotoSuper(userId, communityId, roomId, faceId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * Bugly上报错误码
     *
     * @param bindCode
     * @param errorCode
     * @param value
     * @return
     */
    public static int requestBuglyRedCodeErrorUpdata(String bindCode, String errorCode, String value) {
        try {
            if (mMiLinkBugly == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // All three values are Strings, so errorCode here is a string passed to the Bugly
            // module, not one of the facade's ErrorCodeType ids.
            return mMiLinkBugly.requestBuglyRedCodeErrorUpdataSuper(bindCode, errorCode, value);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 萤石通AppKey登录
     *
     * @param userId
     * @return
     */
    public static int requestEzvizAccountLogin(String userId) {
        try {
            // Ezviz calls depend on the Ezviz module created by initMiLinkCallback.
            if (mMiLinkEzviz == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Login and registration below both take only the userId string.
            return mMiLinkEzviz.requestEzvizAccountLoginSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 萤石通AppKey注册
     *
     * @param userId
     * @return
     */
    public static int requestEzvizAccountRegister(String userId) {
        try {
            if (mMiLinkEzviz == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Same argument as login, routed to the registration method.
            return mMiLinkEzviz.requestEzvizAccountRegisterSuper(userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加萤石通设备
     *
     * @param sn
     * @param vcode
     * @param name
     * @param userId
     * @return
     */
    public static int requestEzvizAddDevice(String sn, String vcode, String name, long userId) {
        try {
            if (mMiLinkEzviz == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // userId is a long here, unlike the String used by the Ezviz login and registration.
            return mMiLinkEzviz.requestEzvizAddDeviceSuper(sn, vcode, name, userId);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除萤石通设备
     *
     * @param sn
     * @return
     */
    public static int requestEzvizDelDevice(String sn) {
        try {
            if (mMiLinkEzviz == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Removal keyed by the serial string only.
            return mMiLinkEzviz.requestEzvizDelDeviceSuper(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 查询萤石通告警事件
     *
     * @param map
     * @return
     */
    public static int requestEzvizQueryAlarmEvent(EzvizAlarmEventQueryMap map) {
        try {
            if (mMiLinkEzviz == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The query map object is passed through whole.
            return mMiLinkEzviz.requestEzvizQueryAlarmEventSuper(map);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 涂鸦账号注册
     *
     * @param phonePrefix
     * @param phone
     * @return
     */
    public static int requestTuyaAccountRegister(String phonePrefix, String phone) {
        try {
            // Depends on the Tuya module created by initMiLinkCallback.
            if (mMiLinkTuya == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Calls requestTuyaAccountRegister on the module, without the Super suffix, passing
            // the prefix and the number separately.
            return mMiLinkTuya.requestTuyaAccountRegister(phonePrefix, phone);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 云云对接 远程云平台版本号，当前固定返回空串
     */
    public static String requestCloudPlatformVer() {
        String value = "";

        return value;
    }

    /**
     * 设置环控网关传感器参数
     *
     * @param function SET_TEMP（设置温度） or SET_HUM（设置湿度） or SET_CO2（设置CO2） or SET_VOC（设置VOC） or SET_PM（设置PM2.5） only in
     * @param sn
     * @param value
     */
    public static int requestSetEnvirDetector(EnvirFuncCode function, String sn, final int value) {
        try {
            // Control calls depend on the control module created by initMiLinkCallback.
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The function code is passed on as is. The allowed codes listed in the Javadoc are
            // not enforced in this facade.
            return mMiLinkControl.requestSetEnvirDetector(function, sn, value);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置环控网关边界值
     *
     * @param function UP or DOWN only in
     * @param sn
     * @param value
     * @return
     */
    public static int requestSetPmDetector(EnvirFuncCode function, String sn, final int value) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Same argument shape as requestSetEnvirDetector, routed to the PM module method.
            return mMiLinkControl.requestSetPmDetector(function, sn, value);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置环控网关边界值
     *
     * @param function UP or DOWN only in
     * @param sn
     * @param value
     * @return
     */
    public static int requestSetVocDetector(EnvirFuncCode function, String sn, final int value) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Same shape, routed to the VOC method.
            return mMiLinkControl.requestSetVocDetector(function, sn, value);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置环控网关边界值
     *
     * @param function UP or DOWN only in
     * @param sn
     * @param value
     * @return
     */
    public static int requestSetCo2Detector(EnvirFuncCode function, String sn, final int value) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Same shape, routed to the CO2 method.
            return mMiLinkControl.requestSetCo2Detector(function, sn, value);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 绑定Snj传感器
     *
     * @param sn
     * @param sn_bind
     * @param id
     * @return
     */
    public static int requestBindSnj(String sn, String sn_bind, String id) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The three strings go through in order: sn, sn_bind, id.
            return mMiLinkControl.requestBindSnj(sn, sn_bind, id);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 批量订阅设备
     *
     * @return
     */
    public static int requestSubscribeDevice() {
        try {
            // Guarded by the subscribe module, so this needs initMiLinkSubscribeCallback and fails
            // with the Error_Code_100 id after unRegisterMiLinkSubscribeCallback.
            if (mMiLinkSubscribe == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes no arguments; the subscribe module decides which devices to subscribe.
            return mMiLinkSubscribe.requestSubscribeDeviceSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 取消批量订阅设备
     *
     * @return
     */
    public static int requestUnSubscribeDevice() {
        try {
            if (mMiLinkSubscribe == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Counterpart of requestSubscribeDevice through the same subscribe module.
            return mMiLinkSubscribe.requestUnSubscribeDeviceSuper();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 开关控制
     * @param sn
     * @param on true(ON) or false(OFF) only in
     * @return
     */
    public static int  requestSwitchControl(String sn, final boolean on) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The boolean goes through unchanged.
            return mMiLinkControl.requestSwitchControl(sn, on);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 灯控制
     * @param sn
     * @param brightness 0-100
     * @return
     */
    public static int  requestLightControl(String sn, final int brightness) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The int overload; the 0 to 100 range in the Javadoc is not checked here.
            return mMiLinkControl.requestLightControl(sn, brightness);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 灯控制
     * @param sn
     * @param args
     * @return
     */
    public static int  requestLightControl(String sn, final LightCtrlArgs args) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The LightCtrlArgs overload, picked by argument type; the args object goes through
            // whole.
            return mMiLinkControl.requestLightControl(sn, args);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 窗帘控制
     * @param sn
     * @param percent 0-100
     * @return
     */
    public static int  requestCurtainControl(String sn, final int percent) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // percent is passed unchanged; nothing here clamps it to 0 to 100.
            return mMiLinkControl.requestCurtainControl(sn, percent);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 空调控制
     * @param sn
     * @param args
     * @return
     */
    public static int  requestAirControl(String sn, final AirCtrlArgs args) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The air-conditioner argument object goes through whole.
            return mMiLinkControl.requestAirControl(sn, args);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 新风控制
     * @param sn
     * @param args
     * @return
     */
    public static int  requestFreshAirControl(String sn, final FreshAirArgs args) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The fresh-air argument object goes through whole.
            return mMiLinkControl.requestFreshAirControl(sn, args);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设备风速
     * @param sn
     * @param speed
     * @return
     */
    public static int  requestFreshAirExtControl(String sn, final int speed) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // speed is an int passed unchanged.
            return mMiLinkControl.requestFreshAirExtControl(sn, speed);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 地暖控制
     * @param sn
     * @param args
     * @return
     */
    public static int  requestFloorHeatingControl(String sn, final FloorHeatingArgs args) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The floor-heating argument object goes through whole.
            return mMiLinkControl.requestFloorHeatingControl(sn, args);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 万能设备控制
     * @param sn
     * @param data Infrared device control, which may include infrared decoding and
     *             infrared encoding
     *             only in
     * @return
     */
    public static int  requestInfraredControl(String sn, final int data) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // data is a single int passed unchanged.
            return mMiLinkControl.requestInfraredControl(sn, data);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 构建大眼睛端点
     * @param sn
     * @param deviceType 设备类型
     * @param typeName 设备类型名称
     * @param bindPids 子设备关联的子模块产品
     * @return
     */
    public static EndPointEntity  createInfraredEndpoint(String sn, final int deviceType, final String typeName, final List<EndPointEntity> bindPids) {
        // No guard and no catch. The static builder on MiLinkSuperDevice works before any init,
        // and its exceptions reach the caller.
        return MiLinkSuperDevice.createInfraredEndpoint(sn, deviceType, typeName, bindPids);
    }

    /**
     * 万能遥控器控制
     * @param sn
     * @param ircid
     * @param irseq
     * @return
     */
    public static int  requestUniversalInfraredCtrl(String sn, final int ircid, final int irseq) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // ircid and irseq are ints passed in that order.
            return mMiLinkControl.requestUniversalInfraredCtrl(sn, ircid, irseq);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * Passes a name and an argument string to the control module, with the same guard and catch as
     * the other control calls.
     */
    public static int  requestUniversalInfraredCtrlTest(String sn, final String name, final String args) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            return mMiLinkControl.requestUniversalInfraredCtrlTest(sn, name, args);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 电视机顶盒遥控控制
     * @param sn
     * @param ircid
     * @param seq
     * @return
     */
    public static int  requestUniversalInfraredRemoteCtrl(String sn, final int ircid, final int seq) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The three-argument overload; the five-argument form below also passes mode and func.
            return mMiLinkControl.requestUniversalInfraredRemoteCtrl(sn, ircid, seq);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 电视机顶盒遥控控制
     * @param sn
     * @param ircid
     * @param seq
     * @param mode
     * @param func
     * @return
     */
    public static int  requestUniversalInfraredRemoteCtrl(String sn, final int ircid, final int seq, final int mode, final String func) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Adds mode and func after seq and calls the matching five-argument module method.
            return mMiLinkControl.requestUniversalInfraredRemoteCtrl(sn, ircid, seq, mode, func);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 万能设备遥控数据插入
     * @param sn
     * @param ircid
     * @param data
     * @return
     */
    public static int  requestUniversalInfraredInsert(String sn, final int ircid, final List<UniversalIRCode> data) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The code list is passed by reference together with the ircid.
            return mMiLinkControl.requestUniversalInfraredInsert(sn, ircid, data);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 万能设备遥控数据删除
     * @param sn
     * @param ircid
     * @return
     */
    public static int  requestUniversalInfraredDelete(String sn, final int ircid) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Deletes the data for one ircid, while requestUniversalInfraredClear below takes only
            // the serial.
            return mMiLinkControl.requestUniversalInfraredDelete(sn, ircid);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 万能设备遥控数据清空
     * @param sn
     * @return
     */
    public static int  requestUniversalInfraredClear(final String sn) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes only the serial, unlike the per-ircid delete above.
            return mMiLinkControl.requestUniversalInfraredClear(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 万能设备学习
     * @param sn
     * @param ircid
     * @param timeoutSec
     * @return
     */
    public static int  requestUniversalInfraredStudy(String sn, final int ircid, final int timeoutSec) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // timeoutSec is an int passed unchanged; no limit is applied here.
            return mMiLinkControl.requestUniversalInfraredStudy(sn, ircid, timeoutSec);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 终止万能设备学习
     * @param sn
     * @return
     */
    public static int  requestUniversalInfraredStopStudy(String sn) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Stops a learning run started by requestUniversalInfraredStudy for the same serial.
            return mMiLinkControl.requestUniversalInfraredStopStudy(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置万能设备测试参数
     * @param sn
     * @param args
     * @return
     */
    public static int  requestUniversalInfraredSetParam(String sn, UniversalIRParam args) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The parameter object is passed whole.
            return mMiLinkControl.requestUniversalInfraredSetParam(sn, args);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 背景音乐控制
     * @param sn
     * @param args
     * @return
     */
    public static int  requestBgmControl(String sn, final BgmCtrlArgs args) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The BgmCtrlArgs overload; the one below takes a BgmEnums.ExtFunc, and the argument
            // type picks between them.
            return mMiLinkControl.requestBgmControl(sn, args);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 背景音乐控制
     * @param sn
     * @param func
     * @return
     */
    public static int  requestBgmControl(String sn, final BgmEnums.ExtFunc func) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The ExtFunc overload, routed to the matching module method.
            return mMiLinkControl.requestBgmControl(sn, func);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 情景联控
     * @param mode
     * @param value
     * @return
     */
    public static int  requestSceneControl(int mode, final long value) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // mode is an int and value a long, both passed unchanged.
            return mMiLinkControl.requestSceneControl(mode, value);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 插座开关
     * @param sn
     * @param on true：开 false：关
     * @return
     */
    public static int  requestSocketSwitch(String sn, final boolean on) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The boolean goes through unchanged to the socket switch method.
            return mMiLinkControl.requestSocketSwitch(sn, on);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 插座延时
     * @param sn
     * @param on
     * @param delay 延时时间（sec）
     * @return
     */
    public static int  requestSocketDelay(String sn, final boolean on, final int delay) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // delay is passed as given, in seconds per the Javadoc; no range is checked here.
            return mMiLinkControl.requestSocketDelay(sn, on, delay);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 插座设置定时计划列表
     * @param sn
     * @param arrs
     * @return
     */
    public static int  requestSocketSetTimers(String sn, final SocketTimerArgs[] arrs) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The timer array reference is passed as given.
            return mMiLinkControl.requestSocketSetTimers(sn, arrs);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 插座添加定时计划
     * @param sn
     * @param args
     * @return
     */
    public static int  requestSocketAddTimer(String sn, final SocketTimerArgs args) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Adds one timer object; requestSocketSetTimers takes the whole array instead.
            return mMiLinkControl.requestSocketAddTimer(sn, args);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 插座删除定时计划
     * @param sn
     * @param id
     * @return
     */
    public static int  requestSocketDelTimer(String sn, final int id) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The timer id is an int passed unchanged.
            return mMiLinkControl.requestSocketDelTimer(sn, id);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * Passes the serial and a boolean to the control module's socket memory method, with the same
     * guard and catch as the other control calls.
     */
    public static int  requestSocketMemory(String sn, final boolean on) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            return mMiLinkControl.requestSocketMemory(sn, on);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 订阅插座功率变化
     * @param sn
     * @param ttl (min)
     * @return
     */
    public static int  requestSubscribeSocketPower(String sn, final int ttl) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // ttl is passed unchanged, in minutes per the Javadoc.
            return mMiLinkControl.requestSubscribeSocketPower(sn, ttl);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 取消订阅插座功率变化
     * @param sn
     * @return
     */
    public static int  requestUnsubscribeSocketPower(String sn) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Cancels the power subscription for the serial; takes no ttl.
            return mMiLinkControl.requestUnsubscribeSocketPower(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 读取插座（当前电量，动态功率，定时器，用电量统计）
     * @param sn
     * @return
     */
    public static int  requestReadPower(String sn) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes only the serial and returns the module's result code.
            return mMiLinkControl.requestReadPower(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 清除报警
     * @param sn
     * @return
     */
    public static int  requestClearAlarm(String sn) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes only the serial.
            return mMiLinkControl.requestClearAlarm(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置设备报警状态
     * @param sn
     * @param status 0：正常 1：报警
     * @return
     */
    public static int  requestSetAlertStatus(String sn, final int status) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // status is an int passed unchanged; the 0 and 1 values in the Javadoc are not checked
            // here.
            return mMiLinkControl.requestSetAlertStatus(sn, status);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置报警时长
     * @param sn
     * @param delay 报警时长
     * @return
     */
    public static int  requestSetAlarmDelay(String sn, final int delay) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // delay is an int passed unchanged.
            return mMiLinkControl.requestSetAlarmDelay(sn, delay);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取设备详细信息
     * @param sn
     * @return
     */
    public static int  requestGetDevInfo(String sn) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Takes only the serial and returns the module's result code.
            return mMiLinkControl.requestGetDevInfo(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置还原
     * @param sn
     * @return
     */
    public static int  requestRestore(String sn) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // requestRestore and requestFactory below take the same argument but call different
            // module methods.
            return mMiLinkControl.requestRestore(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 还原出厂设置
     * @param sn
     * @return
     */
    public static int  requestFactory(String sn) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Separate from requestRestore; only the module method differs.
            return mMiLinkControl.requestFactory(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 升级
     * @param sn
     * @param args
     * @return
     */
    public static int  requestUpgrade(String sn, final VersionEntity args) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The VersionEntity overload; the seven-argument overload below passes the same kind
            // of data as separate values.
            return mMiLinkControl.requestUpgrade(sn, args);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * Passes the upgrade data as separate values (site, secure, revision, file, md5, ver) to the
     * matching module overload, with the same guard and catch.
     */
    public static int  requestUpgrade(String sn, String site, int secure, String revision, String file, String md5, int ver) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            return mMiLinkControl.requestUpgrade(sn, site, secure, revision, file, md5, ver);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }


    /**
     * 设置设备信息缓存
     * @param args
     * @return
     */
    public static int setUserDevInfoCache(List<UserDevInfoEntity> args) {
        // No guard: the list goes straight into MiLinkCache and the Error_Code_0 id is always
        // returned. An exception from the cache is not caught.
        MiLinkCache.getInstance().setUserDevInfoList(args);
        return ErrorCodeType.Error_Code_0.getId();
    }



    /**
     * Clears the cached device IPs in MiLinkCache with no guard. It always returns the
     * Error_Code_0 id, and exceptions reach the caller.
     */
    public static int requestClearNetDeviceIp() {
        MiLinkCache.getInstance().clearNetDeviceIp();
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 设备发现
     * @param req
     * @return
     */
    public static int requestStartDeviceDiscover(DeviceDiscoverParam req) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The discovery request object is passed whole to the control module.
            return mMiLinkControl.requestStartDeviceDiscover(req);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 添加子设备
     * @param id
     * @param bindPid 子设备接入的子模块产品Id
     * @param args 子设备信息
     * @param ports
     * @return
     */
    public static int  requestAddSubDevice(long id, final String bindPid, final DeviceObjEntity args, final List<DeviceObjEntity> ports) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The long id, bindPid, device object and port list go through in order.
            return mMiLinkControl.requestAddSubDevice(id, bindPid, args, ports);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 删除子设备
     * @param sn
     * @return
     */
    public static int  requestDelSubDevice(String sn) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Removes the sub-device by serial through the control module.
            return mMiLinkControl.requestDelSubDevice(sn);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 停止设备发现
     * @return
     */
    public static int  requestStopDeviceDiscover() {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // Ends the discovery started by requestStartDeviceDiscover.
            return mMiLinkControl.requestStopDeviceDiscover();
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 蓝牙开门
     * @param sn
     * @param unlock
     * @return
     */
    public static int  requestBleOpenDoor(String sn, final int unlock) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // unlock is an int passed unchanged with the serial.
            return mMiLinkControl.requestBleOpenDoor(sn, unlock);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 设置超级PIN，仅供智能门锁操作
     * @param sn
     * @param pin
     * @return
     */
    public static int  requestBleSetPIN(String sn, final String pin) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The PIN string is passed unchanged; no format check happens here.
            return mMiLinkControl.requestBleSetPIN(sn, pin);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

    /**
     * 获取设备信息
     * @param sn
     * @param type 获取类型
     * @return
     */
    public static int  requestBleGetInfo(String sn, final String type) {
        try {
            if (mMiLinkControl == null) {
                return ErrorCodeType.Error_Code_100.getId();
            }

            // The type string is passed unchanged, and the module's result code is returned.
            return mMiLinkControl.requestBleGetInfo(sn, type);
        } catch (Exception ex) {
            LogUtils.prettyPrint(ex);
            return ErrorCodeType.Error_Code_1.getId();
        }
    }

}
