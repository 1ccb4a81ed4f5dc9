/*
 * Lazily created single instance that drives two device-setup tasks: sending Wi-Fi credentials
 * with EasyLink and finding devices over mDNS. init must run first, because it stores the
 * application context and creates the mDNS service. The public startEasyLink overloads convert
 * their arguments to EasyLinkParams and share one private starter. Library results come back
 * through EasyLinkHandler and MdnsHandler, which forward them to the caller's FogCallback and
 * update mIsEasyLinkRunning.
 */
package com.kf1.mlinklib.fog;

import android.content.Context;

import com.kf1.mlinklib.core.entities.MdnsObj;
import com.kf1.mlinklib.interfaces.FogCallback;
import com.kf1.mlinklib.mdns.MdnsCallback;
import com.kf1.mlinklib.mdns.MdnsService;
import com.kf1.mlinklib.utils.LogUtils;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.util.List;

import org.json.JSONArray;

public class FogExecutor {
    private static FogExecutor mFogExecutor = null;

    private Context mContext;
    private EasyLink apiEasyLink;
    private MdnsService apiMDNS;
    /**
     * Set by EasyLinkHandler: true on code 0 and false on code 4000. stopEasyLink calls the
     * library only while it is true.
     */
    private boolean mIsEasyLinkRunning;

    public static FogExecutor getInstance() {
        if (mFogExecutor == null) {
            mFogExecutor = new FogExecutor();
        }

        return mFogExecutor;
    }

    private FogExecutor() {

    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        apiMDNS = new MdnsService(context.getApplicationContext());
    }

    /**
     * The stops run with null callbacks, so their results are not reported.
     */
    public void release() {
        stopEasyLink(null);
        stopSearchDevices(null);
    }

    public String getSSID() {
        // Creates an EasyLink instance on first use so the SSID can be read before any run. It
        // needs the context from init.
        if (apiEasyLink == null) {
            apiEasyLink = new EasyLink(mContext);
        }
        return apiEasyLink.getSSID();
    }

    public int startEasyLink(String ssid, String password, FogCallback callback) {
        EasyLinkParams params = Utils.toEasyLinkParams(ssid, password);
        return startEasyLink(params, callback);
    }

    /*
       @param 连接目标ap的ssid
       @param 连接目标ap的password
       @param 设置easylink的运行时间
     */
    public int startEasyLink(String ssid, String password, int time, FogCallback callback) {
        EasyLinkParams params = Utils.toEasyLinkParams(ssid, password, time);
        return startEasyLink(params, callback);
    }

    /*
       @params 参见MLinkParams
     */
    public int startEasyLink(MLinkParams params, FogCallback callback) {
        EasyLinkParams p = Utils.toEasyLinkParams(params);
        return startEasyLink(p, callback);
    }

    /**
     * An existing instance is stopped without a callback and replaced, so the earlier run's
     * handler gets no stop notice. Always returns 0; the start result arrives later through the
     * callback.
     */
    private int startEasyLink(EasyLinkParams params, FogCallback callback) {
        LogUtils.d("EasyLink start");
        if (apiEasyLink != null) {
            apiEasyLink.stopEasyLink(null);
            apiEasyLink = null;
        }

        apiEasyLink = new EasyLink(mContext);
        apiEasyLink.startEasyLink(params, new EasyLinkHandler(callback));
        return 0;
    }

    public int stopEasyLink(FogCallback callback) {
        LogUtils.d("EasyLink stop");
        // Does nothing until a start has been confirmed with code 0. The new handler receives the
        // stop confirmation, code 4000.
        if (mIsEasyLinkRunning) {
            apiEasyLink.stopEasyLink(new EasyLinkHandler(callback));
        }
        return 0;
    }

    public int startSearchDevices(FogCallback callback) {
        LogUtils.d("mDNS start");
        // Searches one fixed service type; found devices arrive in MdnsHandler.
        apiMDNS.startSearch("_MLinkDev_mlnet._tcp.local.", new MdnsHandler(callback));
        return 0;
    }

    public int stopSearchDevices(FogCallback callback) {
        LogUtils.d("mDNS stop");
        apiMDNS.stopSearch();
        return 0;
    }

    private class EasyLinkHandler implements EasyLinkCallBack {
        private FogCallback mCallback;

        public EasyLinkHandler(FogCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onSuccess(int code, String msg) {
            // With a null callback no branch runs, so the running flag is not updated either.
            if (mCallback != null) {
                if (code == 0) {
                    mIsEasyLinkRunning = true;
                    mCallback.onStartEasyLink();
                } else if (code == 4000) {
                    mIsEasyLinkRunning = false;
                    mCallback.onStopEasyLink();
                } else {
                    mCallback.onError(code, msg);
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (mCallback != null) {
                mCallback.onError(code, msg);
            }
        }

    }

    private class MdnsHandler implements MdnsCallback {
        private FogCallback mCallback;

        public MdnsHandler(FogCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onDeviceFind(JSONArray devices) {
            // Devices are logged even without a callback; they are converted to MdnsObj only when
            // a callback is set.
            LogUtils.mdnsFind(devices);
            if (mCallback != null) {
                List<MdnsObj> devicesList = Utils.devicesFromJson(devices);
                mCallback.onDevicesFind(devicesList);
            }
        }
    }
}
