/*
 * Starts and stops device network provisioning through one of three transports chosen per call:
 * the EasyLink SDK, SinVoice audio transmission, or an ESPTouch async task. startSetNetwork builds
 * the transport on first use, starts it and records the mode only on success. stopSetNetWork then
 * uses that recorded mode to pick which transport to stop. Results reach the single
 * SetNetworkCallback from the EasyLink callback, the SinVoice listener or the ESPTouch task.
 * SinVoice keeps repeating its text until a single-thread scheduler clears mSinVoiceSend after the
 * timeout, so that flag is shared by the caller, the scheduler thread and the SinVoice listener.
 */
package com.kf1.mlinklib.core.client;

import android.content.Context;

import com.kf1.mlinklib.core.callback.SetNetworkCallback;
import com.kf1.mlinklib.core.entities.SetNetParam;
import com.kf1.mlinklib.core.helper.ErrorCode;
import com.kf1.mlinklib.utils.LogUtils;
import com.draroro.sinvoice.SinVoice;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 设置设备的网络
 */
public class SetNetworkClientImpl implements SetNetworkClient {

    private Context mContext;
    /**
     * Mode of the last successful start; stopSetNetWork switches on it, so a failed or rejected
     * start leaves the previous mode in place.
     */
    private int mSetNet;
    private SetNetworkCallback mCallback;

    // EasyLink
    private EasyLink mEasyLink;
    /**
     * Set only from the EasyLink callback (code 0 sets it, 4000 clears it), so it reflects what
     * the SDK reported rather than what was requested.
     */
    private boolean mEasyLinkRunning = false;

    // SinVoice相关
    private SinVoice mSinVoice;
    /**
     * True while the SinVoice repeat loop should keep resending; cleared by the timeout task or by
     * sinvoiceStopSend.
     */
    private boolean mSinVoiceSend;
    private String mSinVoiceText;
    /**
     * Pending task that clears mSinVoiceSend; kept so that a new send or a stop can cancel it.
     */
    private ScheduledFuture mSinVoiceTimeout;
    private ScheduledExecutorService mScheduledExecutor;

    // ESPTouch
    private EsptouchAsyncTask mEsptouchAsyncTask;

    /**
     * 初始化
     */
    public SetNetworkClientImpl(Context ctx) {
        mContext = ctx;
        // One background thread runs every SinVoice timeout task.
        mScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void setCallback(SetNetworkCallback callback) {
        mCallback = callback;
    }

    @Override
    public int startSetNetwork(int type, SetNetParam param) {
        switch (type) {
            case MODE_EASYLINK: { // EasyLink
                // The EasyLink and SinVoice instances are created on first use and reused by later
                // starts.
                if (mEasyLink == null) {
                    mEasyLink = new EasyLink(mContext);
                }
                int ret = startEasyLink(param.getSsid(), param.getKey(), param.getTimeout());
                if (ret != ErrorCode.SUCCESS.code()) {
                    return ret;
                }
                break;
            }
            case MODE_SINVOICE: { // SinVoice
                if (mSinVoice == null) {
                    mSinVoice = new SinVoice(mContext, mSinVoiceListener);
                }
                // sinvoiceSend always returns SUCCESS, so its result is not checked.
                sinvoiceSend(param.getSsid(), param.getKey(), param.getTimeout());
                break;
            }
            case MODE_ESPTOUCH: { // ESPTouch
                int ret = esptouchStart(param);
                if (ret != ErrorCode.SUCCESS.code()) {
                    return ret;
                }
                break;
            }
            // An unknown mode returns DATA_ILLEGAL without touching mSetNet.
            default:
                return ErrorCode.DATA_ILLEGAL.code();
        }
        mSetNet = type;
        return ErrorCode.SUCCESS.code();
    }

    @Override
    public int stopSetNetWork() {
        // Switches on the last successfully started mode; a value that matches no case stops
        // nothing and still returns SUCCESS.
        switch (mSetNet) {
            case MODE_EASYLINK: {
                stopEasyLink();
                break;
            }
            case MODE_SINVOICE: {
                sinvoiceStopSend();
                break;
            }
            case MODE_ESPTOUCH: {
                esptouchStop();
                break;
            }
        }
        return ErrorCode.SUCCESS.code();
    }

    //-----------------------------EasyLink--------------------------------------------

    /**
     * 开启EasyLink配置设备网络
     * EasyLinkCallBack 回调结果
     */
    private EasyLinkCallBack easylinkCallback = new EasyLinkCallBack() {
        @Override
        public void onSuccess(int code, String message) {
            // Code 0 is treated as the SDK having started and 4000 as it having stopped; every
            // other code is forwarded as an error.
            if (code == 0) {
                LogUtils.d("EasyLink start");
                mEasyLinkRunning = true;
                if (mCallback != null) {
                    mCallback.onSetNetworkStart();
                }
            } else if (code == 4000) {
                LogUtils.d("EasyLink stop");
                mEasyLinkRunning = false;
                if (mCallback != null) {
                    mCallback.onSetNetworkStop();
                }
            } else {
                LogUtils.d("EasyLink error: {}", code);
                if (mCallback != null) {
                    mCallback.onSetNetworkError(code, message);
                }
            }
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtils.d("EasyLink error: {}", code);
            if (mCallback != null) {
                mCallback.onSetNetworkError(code, message);
            }
        }
    };

    /**
     * 调用EasyLink SDK开启配置, 参数请查看EasyLinkParams
     */
    public int startEasyLink(String ssid, String psw, int timeout) {
        // Reports busy only once the SDK has confirmed the start through the callback.
        if (mEasyLinkRunning) {
            return ErrorCode.BUSY.code();
        }
        EasyLinkParams ep = new EasyLinkParams();
        ep.ssid = ssid;
        ep.password = psw;
        ep.runSecond = timeout;
        ep.sleeptime = 50;
        // The outcome arrives later through easylinkCallback; SUCCESS here only means the request
        // was handed to the SDK.
        mEasyLink.startEasyLink(ep, easylinkCallback);
        return ErrorCode.SUCCESS.code();
    }

    public int stopEasyLink() {
        // Asks the SDK to stop only after it reported a start; otherwise nothing is sent.
        if (mEasyLinkRunning) {
            mEasyLink.stopEasyLink(easylinkCallback);
        }
        return ErrorCode.SUCCESS.code();
    }

    //-----------------------------声波--------------------------------------------

    /**
     * SinVoice回调
     */
    private SinVoice.Listener mSinVoiceListener = new SinVoice.Listener() {
        @Override
        public void onSinVoiceStartListen() {
        }

        @Override
        public void onSinVoiceReceiveStart() {
        }

        @Override
        public void onSinVoiceReceiveSuccess(String text) {
        }

        @Override
        public void onSinVoiceReceiveFailed() {
        }

        @Override
        public void onSinVoiceSendStart() {
        }

        @Override
        public void onSinVoiceStopListen() {
        }

        @Override
        public void onSinVoiceSendFinish() {
            // After each send finishes, the same text is sent again 1 s later while mSinVoiceSend
            // is true. Once it is false, stop is reported instead. Each finish creates a new
            // Timer, which is cancelled when its task runs.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (mSinVoiceSend) {
                        mSinVoice.send(mSinVoiceText);
                    } else {
                        if (mCallback != null) {
                            mCallback.onSetNetworkStop();
                        }
                    }
                }
            }, 1000);
        }
    };

    /**
     * sinvoice，定时发送
     */
    public int sinvoiceSend(String ssid, String psw, int timeout) {
        // SSID and password are joined with a newline into the one text that is sent and resent,
        // e.g. "home" and "pw" give "home\npw" with length 7.
        String send = ssid + "\n" + psw;
        LogUtils.d("SinVoice send: {}, len={}", send, send.length());
        // Cancel the previous session's timeout so it cannot clear mSinVoiceSend during this new
        // session.
        if (mSinVoiceTimeout != null) {
            mSinVoiceTimeout.cancel(false);
            mSinVoiceTimeout = null;
        }
        // The flag and text are set before the first send so that onSinVoiceSendFinish can resend
        // them.
        mSinVoiceSend = true;
        mSinVoiceText = send;
        mSinVoice.send(send);
        if (mCallback != null) {
            mCallback.onSetNetworkStart();
        }
        // After timeout milliseconds the flag is cleared; the send in progress still finishes, and
        // the next finish callback then reports stop instead of resending.
        mSinVoiceTimeout = mScheduledExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                mSinVoiceSend = false;
            }
        }, timeout, TimeUnit.MILLISECONDS);
        return ErrorCode.SUCCESS.code();
    }

    /**
     * 停止当前正在进行的声波配网操作
     */
    public int sinvoiceStopSend() {
        LogUtils.d("SinVoice stop send");
        // Clearing the flag first means a pending resend timer reports stop instead of sending
        // again.
        mSinVoiceSend = false;
        if (mSinVoiceTimeout != null) {
            mSinVoiceTimeout.cancel(true);
            mSinVoiceTimeout = null;
        }
        // mSinVoice exists here because stopSetNetWork only takes this path after a SinVoice start
        // has created it.
        if (mSinVoice.isSending()) {
            mSinVoice.stopSend();
        }
        return ErrorCode.SUCCESS.code();
    }

    //-----------------------------ESPTouch--------------------------------------------

    public int esptouchStart(SetNetParam param) {
        // A non-null task means ESPTouch is in progress; only esptouchStop clears it, so even a
        // finished task blocks a new start until stop is called.
        if (mEsptouchAsyncTask != null) {
            return ErrorCode.BUSY.code();
        }
        LogUtils.d("EspTouch start");
        // The task receives the callback current at this moment, so setCallback has to be called
        // before starting.
        mEsptouchAsyncTask = new EsptouchAsyncTask(mContext, mCallback);
        mEsptouchAsyncTask.execute(param);
        return ErrorCode.SUCCESS.code();
    }

    public int esptouchStop() {
        if (mEsptouchAsyncTask != null) {
            LogUtils.d("EspTouch stop");
            mEsptouchAsyncTask.cancelEsptouch();
            // Dropping the reference is what allows the next esptouchStart.
            mEsptouchAsyncTask = null;
        }
        return ErrorCode.SUCCESS.code();
    }
}
