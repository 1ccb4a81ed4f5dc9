/*
 * Logs the user into the MiLink SDK with the number from PublicFunction.getBindingPhoneNumber and
 * a fixed password, registering the account first when needed. registerSHForHomeFreg stores the
 * caller's flag and callback and initialises the SDK with the application context. LoginGL then
 * registers myMiLinkImp and sends the login request. The SDK replies through myMiLinkImp, which
 * chains further requests: a registration or set-password result leads to another login, and a
 * successful login notifies the callback and calls ActLauncher.actElecControlActivity.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.kf1.mlinklib.apis.MiLinkSuperApi;
import com.smarthome.InitSDKClass;
import com.lornetro.application.OApplication;
import com.lornetro.guanlin.milink.kuangjia.ActLauncher;
import com.lornetro.guanlin.milink.kuangjia.MyMiLinkProxy;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

public class InitSmartHomeClass implements InitSDKClass {
    private Context mContext;
    private boolean initDongAccount;
    private String pwd = "123456";
    private String tel = "";
    public static final int COMEFROM_MAINACTIVITY = 0;
    public static final int COMEFROM_CLASSIFICATION = 1;
    /**
     * Either 0 or 1, from registerSHForHomeFreg; it selects the value passed to
     * actElecControlActivity after login.
     */
    private int mflag;
    private Fragment fromFragment;
    /**
     * Must be set by registerSHForHomeFreg before the SDK calls back, because set() uses it
     * without a null check.
     */
    private InitSmartHomeCallBack mInitSmartHomeCallBack;

    public InitSmartHomeClass(Context context, Fragment fatherFragment) {
        mContext = context;
        fromFragment = fatherFragment;
    }

    @Override
    public void registerSHForMain(Context context, boolean isMainActivity) {

    }

    @Override
    public void registerSHForHomeFreg(Context context, boolean isMainActivity, int flag, InitSmartHomeCallBack initSmartHomeCallBack) {
        mflag = flag;
        mInitSmartHomeCallBack = initSmartHomeCallBack;
        initGL();
        LoginGL();
    }

    /**
     * Created with the object, before the constructor body runs; the anonymous callback reads
     * mflag, tel and mInitSmartHomeCallBack only when the SDK replies, so it uses their values at
     * that moment.
     */
    MyMiLinkProxy myMiLinkProxy = new MyMiLinkProxy();
    MyMiLinkProxy.MyMiLinkProxyImp myMiLinkImp = myMiLinkProxy.getMyMiLinkProxyImp(new MyMiLinkProxy.BaseInterface() {
        @Override
        public void set(String type, int code) {
            switch (type) {
                case "UserLogin":
                    if (MyMiLinkProxy.isOk(code)) {
                        mInitSmartHomeCallBack.loginSmartSccuss();
                        // On success, an mflag other than the two constants notifies the callback
                        // but opens nothing.
                        switch (mflag) {
                            case COMEFROM_MAINACTIVITY:
                                // mContext must be an AppCompatActivity here, or an Activity for
                                // the other flag, or the cast throws ClassCastException.
                                ActLauncher.actElecControlActivity((AppCompatActivity) mContext, -1, COMEFROM_MAINACTIVITY);
                                break;
                            case COMEFROM_CLASSIFICATION:
                                ActLauncher.actElecControlActivity((android.app.Activity) mContext, -1, COMEFROM_CLASSIFICATION);
                                break;
                        }
                    } else if (code == 2005 || code == 2006 || code == 2007) {
                        startPassword();
                    } else if (code == 2004) {
                        MiLinkSuperApi.requestSetPassword(tel, pwd);
                    } else {
                        mInitSmartHomeCallBack.loginSmartFail("UserLogin");
                    }
                    break;
                case "SetPassword":
                case "RegistUser":
                    // A successful or already-done registration or password set is followed by a
                    // new login with the same tel and pwd.
                    if (MyMiLinkProxy.isOk(code) || MyMiLinkProxy.isAlready(code)) {
                        MiLinkSuperApi.requestUserLogin(tel, pwd, "", "", "CN");

                    } else {
                        mInitSmartHomeCallBack.loginSmartFail("RegistUser");
                    }
                    break;

            }
        }
    });

    @Override
    public void toSmartHome(Context context) {

    }

    private void LoginGL() {
        // The callback is registered before the login request so that it is in place when the
        // reply arrives.
        MiLinkSuperApi.registerMiLinkCallback(myMiLinkImp);
        MiLinkSuperApi.initMiLinkCallback(myMiLinkImp);
        // tel is filled only here, so the later registration and set-password requests reuse this
        // number.
        tel = PublicFunction.getBindingPhoneNumber(mContext);
        MiLinkSuperApi.requestUserLogin(tel, pwd, "", "", "CN");
    }


    private void destroy() {
        MiLinkSuperApi.releaseMiLinkSDK();
    }

    @Override
    public void unRegisterSmartHomeSDK() {
        // Only the callback is removed; the SDK stays initialised.
        pauseGL();
    }

    private void initGL() {
        MiLinkSuperApi.initMiLinkSDK(OApplication.context);
    }

    private void startPassword() {
        MiLinkSuperApi.requestRegistUser(tel, pwd, tel, "CN");
    }

    private void pauseGL() {
        MiLinkSuperApi.unRegisterMiLinkCallback(myMiLinkImp);
    }

}
