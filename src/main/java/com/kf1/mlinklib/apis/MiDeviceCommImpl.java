/*
 * Exposes the library's device operations through one shared object. It covers init and release,
 * the MQTT connection, Wi-Fi provisioning, LAN search for a device named by a QR code or SN,
 * sub-device discovery, endpoint control, scene and link-task management, and restore, factory and
 * upgrade requests. Most request methods resolve the owning network device through MiLinkCache,
 * build a command and hand it to MiClientProxy, either fire-and-forget with replies arriving later
 * or with publishSync for an immediate MiResponse. Replies return through the inner
 * MiDeviceCommCallback, which advances the search state held in mFlag and the mSearch fields and
 * forwards results to the registered listeners. init must run first; most requests return
 * UNINITIALIZED before it and again after release.
 */
package com.kf1.mlinklib.apis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.kf1.mlinklib.core.callback.AbsMLinkCallback;
import com.kf1.mlinklib.core.client.AddCommand;
import com.kf1.mlinklib.core.client.BaseCommand;
import com.kf1.mlinklib.core.client.CoapExecutor;
import com.kf1.mlinklib.core.client.CtrlArgsBuilder;
import com.kf1.mlinklib.core.client.DelCommand;
import com.kf1.mlinklib.core.client.DevSetCommand;
import com.kf1.mlinklib.core.client.DiscoverCommand;
import com.kf1.mlinklib.core.client.EventCommand;
import com.kf1.mlinklib.core.client.GetCommand;
import com.kf1.mlinklib.core.client.MiClientProxy;
import com.kf1.mlinklib.core.client.MiRespondListener;
import com.kf1.mlinklib.core.client.ReadCommand;
import com.kf1.mlinklib.core.client.SetNetworkClient;
import com.kf1.mlinklib.core.client.SysCommand;
import com.kf1.mlinklib.core.client.UpdateCommand;
import com.kf1.mlinklib.core.client.UpgradeCommand;
import com.kf1.mlinklib.core.client.WriteCommand;
import com.kf1.mlinklib.core.entities.ActionArgs;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.BgmCtrlArgs;
import com.kf1.mlinklib.core.entities.CtrlArgs;
import com.kf1.mlinklib.core.entities.CurtainCtrlArgs;
import com.kf1.mlinklib.core.entities.DeviceInfo;
import com.kf1.mlinklib.core.entities.DeviceObj;
import com.kf1.mlinklib.core.entities.DeviceStatus;
import com.kf1.mlinklib.core.entities.EndpointObj;
import com.kf1.mlinklib.core.entities.EndpointStatus;
import com.kf1.mlinklib.core.entities.EventMsg;
import com.kf1.mlinklib.core.entities.FloorHeatingArgs;
import com.kf1.mlinklib.core.entities.FreshAirArgs;
import com.kf1.mlinklib.core.entities.LightCtrlArgs;
import com.kf1.mlinklib.core.entities.LinkTaskObj;
import com.kf1.mlinklib.core.entities.LinkTaskTriggerObj;
import com.kf1.mlinklib.core.entities.MdnsObj;
import com.kf1.mlinklib.core.entities.MiResponse;
import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.core.entities.SceneObj;
import com.kf1.mlinklib.core.entities.SetNetParam;
import com.kf1.mlinklib.core.entities.SocketTimerArgs;
import com.kf1.mlinklib.core.entities.SubDeviceModel;
import com.kf1.mlinklib.core.entities.UniversalIRCode;
import com.kf1.mlinklib.core.entities.UniversalIRParam;
import com.kf1.mlinklib.core.enums.BgmEnums;
import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.enums.DevType;
import com.kf1.mlinklib.core.helper.EndpointHelper;
import com.kf1.mlinklib.core.helper.ErrorCode;
import com.kf1.mlinklib.core.helper.MiQRCode;
import com.kf1.mlinklib.core.helper.PageInfo;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.product.CapacityInfo;
import com.kf1.mlinklib.product.ProductHelper;
import com.kf1.mlinklib.product.ProductInfo;
import com.kf1.mlinklib.utils.JsonUtils;
import com.kf1.mlinklib.utils.MD5Utils;
import com.kf1.mlinklib.utils.NetworkWatcher;
import com.kf1.mlinklib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * MiLink设备端对外接口实现
 */
final class MiDeviceCommImpl {

    /**
     * Created lazily by getInstance on its first call and returned unchanged afterwards, so all
     * callers share the same listeners, flags and executors.
     */
    private static MiDeviceCommImpl mInstance = null;

    /**
     * Bound to the looper of the HandlerThread created in init and only handles
     * MSG_SETNET_TIMEOUT; it stays null until the first init, and release quits its looper.
     */
    private Handler mHandler;
    private final String TAG = "MiLinkLib";
    /**
     * In this class, only requestStartSetNetwork posts this message; onDevicesFind removes it once
     * a matching device turns up, so the timeout cannot overwrite a success that has already been
     * reported.
     */
    private final int MSG_SETNET_TIMEOUT = 1;

    //******************** PARAM ********************
    private final int FLAG_DEFAULT = 0;
    /**
     * The mFlag states: DEFAULT is idle, SEARCH waits for an mDNS result matching the parsed QR
     * code, SETNET waits for an mDNS result carrying mSearchSN, and GET means the Get, Update and
     * Read exchange in MiDeviceCommCallback is collecting the found device's data. Completed
     * searches, error replies and the timeout return the flag to DEFAULT.
     */
    private final int FLAG_DEVICE_SEARCH = 0x10;
    private final int FLAG_DEVICE_GET = 0x11;
    private final int FLAG_DEVICE_SETNET = 0x21;
    private final int FLAG_DEVICE_DISCOVER = 0x22;

    /**
     * Receives search, provisioning, discovery, infrared, factory, device-info, restore and
     * upgrade results. Each call site checks it for null, so leaving it unset simply drops those
     * results.
     */
    private MiLinkApiCallback.MiLinkCallback miLinkCallback;
    /**
     * Receives unsolicited reports: reads arriving outside a search, status batches and events.
     */
    private MiLinkApiCallback.MiLinkSubscribeCallback miLinkSubscribeCallback;
    /**
     * Called only from the MQTT onDisconnected callback.
     */
    private MiLinkApiCallback.MiLinkKickCallback miLinkKickCallback;

    /**
     * Checked by the request methods. init sets it and release clears it, so an init after release
     * rebuilds the handler thread and replaces shut-down executors.
     */
    private boolean mHasInit = false;

    //******************** MQTT ********************
    private int mqttConnEx = 0;
    /**
     * Records that requestSubscribeDevice ran, so MQTT reconnect callbacks know to renew event
     * subscriptions. requestUnSubscribeDevice and onDisconnected clear it.
     */
    private boolean hasSubscribeEvent = false;

    //******************** SETNET AND SEARCH ********************
    private List<DeviceObj> mSearchDevice;
    /**
     * mSearchDevice, mSearchEndpoint and mSearchScene collect paged Get replies during a QR
     * search. They are nulled when a search starts and created on the first page that arrives, so
     * onGet appends across pages instead of replacing.
     */
    private List<EndpointObj> mSearchEndpoint;
    private List<SceneObj> mSearchScene;
    /**
     * Main network device found, or being configured, by the current search; later sub-device,
     * endpoint and scene pages are requested from it.
     */
    private NetDeviceObj mSearchNetDevice;
    /**
     * Set by requestStartDeviceDiscover and cleared by requestStopDeviceDiscover; onIhav ignores
     * discovery replies while it is null.
     */
    private DeviceDiscoverParam mDiscoverParam;
    /**
     * Product description used to name devices and to build endpoints from capacity keys. Each
     * provisioning or search start overwrites it, and when it is null createSocketInfo and
     * createEnvirInfo return null.
     */
    private ProductInfo mProductInfo;

    /**
     * Shared between the request methods and the callbacks; requestSearchLocalDeviceBySN refuses
     * with BUSY while it is not DEFAULT.
     */
    private int mFlag = FLAG_DEFAULT;
    /**
     * Compared with each mDNS result's SN while the state is SETNET.
     */
    private String mSearchSN;
    /**
     * QR code of the current search. Its SN and model ID are matched in onDevicesFind and onGet,
     * and it is set to null when the parsed code has no SN.
     */
    private MiQRCode mQrCode;

    /**
     * Runs the listener-based scene and link-task overloads and is passed to
     * MiProductInfoProxy.get. release shuts it down and init recreates it.
     */
    private ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Used only to deliver the delayed search result scheduled in onUpdate; the pool keeps 16 core
     * threads.
     */
    private ScheduledExecutorService mScheduledExecutor = Executors.newScheduledThreadPool(16);

    /**
     * Private, so the only instance comes from getInstance.
     */
    private MiDeviceCommImpl() {

    }

    public static MiDeviceCommImpl getInstance() {
        if (mInstance == null) {
            mInstance = new MiDeviceCommImpl();
        }
        return mInstance;
    }

    /**
     * The one-argument form also starts device search in the client proxy.
     */
    public void init(Context context) {
        init(context, true);
    }

    /**
     * The body runs only while not initialised, so a repeated init without release changes nothing
     * beyond setting mHasInit again. Executors are recreated first because release shut them down.
     * The callback is registered with the proxy before startSearchDevices, so anything the search
     * reports reaches MiDeviceCommCallback. Pass false to skip starting the search.
     */
    public void init(Context context, boolean isDefaultCallback) {
        if (!mHasInit) {
            if (mExecutor.isShutdown()) mExecutor = Executors.newCachedThreadPool();
            if (mScheduledExecutor.isShutdown()) mScheduledExecutor = Executors.newScheduledThreadPool(16);
            HandlerThread handlerThread = new HandlerThread("MiHandlerThread");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    // The timeout acts only while a QR search or SN wait is still pending. If
                    // onDevicesFind already moved the flag to GET or DEFAULT, the message is
                    // ignored; otherwise the wait ends with ERROR and no data.
                    if (msg.what == MSG_SETNET_TIMEOUT) {
                        if (mFlag == FLAG_DEVICE_SEARCH || mFlag == FLAG_DEVICE_SETNET) {
                            Log.i(TAG, "局域网中未发现匹配的设备！");
                            mFlag = FLAG_DEFAULT;
                            if (null != miLinkCallback)
                                miLinkCallback.onSearchLocalDevice(ErrorCode.ERROR.code(), null, null);
                        }
                    }
                }
            };
            // Connectivity changes reach NetworkWatcherImpl, which asks the cache to clear device
            // IPs when Wi-Fi is not the active connection.
            NetworkWatcher.getInstance().register(context);
            NetworkWatcher.getInstance().addOnNetworkListener(new NetworkWatcherImpl());
            MiDeviceCommCallback miDeviceCommCallback = new MiDeviceCommCallback();
            // The proxy is given the application context, so it does not keep the caller's
            // Activity or Service alive.
            MiClientProxy.init(context.getApplicationContext());
            MiClientProxy.registerCallback(miDeviceCommCallback);
            if (isDefaultCallback) MiClientProxy.startSearchDevices();
        }
        mHasInit = true;
    }

    /**
     * Tears down roughly in reverse order of init: watcher, cache, proxy, handler looper, then
     * both executors. shutdown lets already queued tasks finish, but new listener-based calls are
     * rejected by the stopped pool until init runs again.
     */
    public void release() {
        NetworkWatcher.getInstance().unregister();

        MiLinkCache.getInstance().release();
        MiClientProxy.release();
        if (mHandler != null) mHandler.getLooper().quit();
        mExecutor.shutdown();
        mScheduledExecutor.shutdown();
        mHasInit = false;
    }

    /**
     * Listeners are read when a callback fires, not when a request is made, so a listener set
     * after a request still receives that request's result.
     */
    public void setMiLinkCallback(MiLinkApiCallback.MiLinkCallback miLinkCallback) {
        this.miLinkCallback = miLinkCallback;
    }

    public void setMiLinkSubscribeCallback(MiLinkApiCallback.MiLinkSubscribeCallback miLinkSubscribeCallback) {
        this.miLinkSubscribeCallback = miLinkSubscribeCallback;
    }

    public void setMiLinkKickCallback(MiLinkApiCallback.MiLinkKickCallback miLinkKickCallback) {
        this.miLinkKickCallback = miLinkKickCallback;
    }

    /**
     * The credential is built by concatenating two fixed strings with userId and hashing the
     * result with MD5Utils; the same digest fills both credential arguments. The last argument
     * joins a fixed prefix, "@@@" and userId. The same userId therefore always produces the same
     * digest and the same last argument. Before init the method returns UNINITIALIZED; otherwise
     * it returns the proxy's connect code.
     */
    public int mqttConnect(String cliendId, int hostType, String userId, String mid) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            String keyPair = "111111" + "APP_SECRET_PLACEHOLDER" + userId;
            keyPair = MD5Utils.toMD5String(keyPair);
            code = MiClientProxy.connect(cliendId, hostType, keyPair, keyPair, "GID_1_111111" + "@@@" + userId);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;

    }

    /**
     * Only forwards to the proxy; subscription and counter cleanup happens in
     * MiDeviceCommCallback.onDisconnected.
     */
    public int mqttDisconnect() {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit)
            code = MiClientProxy.disconnect();
        else
            code = ErrorCode.UNINITIALIZED.code();
        return code;
    }

    /**
     * 配网方法
     *
     * @param param 参数。
     * @return 结果
     */
    public int requestStartSetNetwork(SetNetParam param) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            // Looks up product info for the model to choose the provisioning mode: net "4" selects
            // MODE_SINVOICE, "5" selects MODE_ESPTOUCH, and anything else, including a missing
            // product, selects MODE_EASYLINK. The lookup also replaces mProductInfo, which the
            // later search uses.
            mProductInfo = MiProductInfoProxy.get(param.getModelId(), mExecutor);
            String net = mProductInfo != null ? mProductInfo.getNet() : "";
            code = MiClientProxy.startSetNetwork(
                    "4".equals(net) ? SetNetworkClient.MODE_SINVOICE : "5".equals(net) ? SetNetworkClient.MODE_ESPTOUCH : SetNetworkClient.MODE_EASYLINK, param);
            // The timeout is armed only when provisioning actually started. param.getTimeout() is
            // the Handler delay in milliseconds; for example, 60000 posts MSG_SETNET_TIMEOUT one
            // minute later, which then ends a pending SEARCH or SETNET wait with ERROR.
            if (code == ErrorCode.SUCCESS.code()) {
                mHandler.sendEmptyMessageDelayed(MSG_SETNET_TIMEOUT, param.getTimeout());
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * Stops provisioning in the proxy without touching mFlag or the pending timeout; onDevicesFind
     * calls it as soon as a match is found.
     */
    public int requestStopSetNetwork() {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            code = MiClientProxy.stopSetNetWork();
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 通过SN在局域网中查找配网完成的设备，结果通过onSearchLocalDevice回调。
     *
     * @param sn 设备SN
     * @return 结果
     */
    public int requestSearchLocalDeviceBySN(String sn) {
        // Nothing is sent here; the call only registers a wait. Matching happens in onDevicesFind
        // in SETNET state, and either the match or the provisioning timeout reports through
        // onSearchLocalDevice. While any search is pending the call returns BUSY, and 0 means the
        // wait was registered.
        int code = ErrorCode.ERROR.code();
        if (mHasInit) {
            if (this.mFlag != FLAG_DEFAULT) {
                code = ErrorCode.BUSY.code();
            } else {
                this.mFlag = FLAG_DEVICE_SETNET;
                this.mSearchSN = sn;
                code = 0;
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }


    /**
     * 扫描本地局域网设备，通过扫描二维码信息，识别要搜索的本地设备，调用者需要在onSearchLocalDevice中处理回调数据。
     *
     * @param qrCode 二维码信息
     * @return 错误码
     */
    public int requestSearchLocalDevice(String qrCode) {
        int code = 0;
        this.mQrCode = MiQRCode.parse(qrCode);
        // The SN check runs before the init check, so a QR code without an SN yields DATA_ILLEGAL
        // even before init, and mQrCode is cleared.
        if (TextUtils.isEmpty(this.mQrCode.getSN())) {
            this.mQrCode = null;
            code = ErrorCode.DATA_ILLEGAL.code();
        } else {
            if (mHasInit) {
                // Product info is mandatory in this variant: an unknown model returns DATA_ILLEGAL
                // and leaves mFlag as it was.
                this.mProductInfo = MiProductInfoProxy.get(this.mQrCode.getModelId(), mExecutor);
                if (this.mProductInfo == null)
                    code = ErrorCode.DATA_ILLEGAL.code();
                else {
                    // Unlike the SN variant, this overwrites any pending state without returning
                    // BUSY. Clearing the collectors lets the paged Get replies start from empty
                    // lists. No command is sent here; the next mDNS batch that reaches
                    // onDevicesFind starts the exchange.
                    this.mFlag = FLAG_DEVICE_SEARCH;
                    Log.i(TAG, "开始搜索设备...");
                    this.mSearchNetDevice = null;
                    this.mSearchDevice = null;
                    this.mSearchEndpoint = null;
                    this.mSearchScene = null;
                }
            } else {
                code = ErrorCode.UNINITIALIZED.code();
            }
        }
        return code;
    }

    /**
     * 扫描本地局域网设备，通过产品信息和扫描二维码信息，识别要搜索的本地设备，调用者需要在onSearchLocalDevice中处理回调数据。
     *
     * @param qrCode      二维码信息
     * @param productJson 产品信息
     * @return 错误码
     */
    public int requestSearchLocalDevice(String qrCode, String productJson) {
        int code = 0;
        // Same flow as the one-argument search, but the product description is parsed from
        // productJson instead of looked up. Null or empty JSON leaves mProductInfo null and the
        // search still starts, so device names and capacity-built endpoints are then left out.
        if (null == productJson || productJson.length() == 0) {
            this.mProductInfo = null;
        } else {
            this.mProductInfo = (ProductInfo) JsonUtils
                    .fromJson(productJson, new TypeToken<ProductInfo>() {
                    }.getType());
        }
        // mProductInfo has already been replaced at this point, even if the QR or init check below
        // fails.
        this.mQrCode = MiQRCode.parse(qrCode);
        if (TextUtils.isEmpty(this.mQrCode.getSN())) {
            this.mQrCode = null;
            code = ErrorCode.DATA_ILLEGAL.code();
        } else {
            if (mHasInit) {
                this.mFlag = FLAG_DEVICE_SEARCH;
                Log.i(TAG, "开始搜索设备...");
                this.mSearchNetDevice = null;
                this.mSearchDevice = null;
                this.mSearchEndpoint = null;
                this.mSearchScene = null;
            } else {
                code = ErrorCode.UNINITIALIZED.code();
            }
        }

        return code;
    }

    /**
     * Only reports whether init ran; it leaves mFlag and any pending timeout as they are.
     */
    public int requestStopSearchLocalDevice() {
        int code = ErrorCode.SUCCESS.code();

        if (!mHasInit) {
            code = ErrorCode.UNINITIALIZED.code();
        }

        return code;
    }

    public int requestStartDeviceDiscover(DeviceDiscoverParam param) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            // Discovery needs both a known product (else DATA_ILLEGAL) and a cached network device
            // with an IP (else DESTINATION).
            ProductInfo productInfo = MiProductInfoProxy.get(param.getModelId(), mExecutor);
            if (productInfo == null) {
                code = ErrorCode.DATA_ILLEGAL.code();
            } else {
                NetDeviceObj netDevice = MiLinkCache.getInstance().getNetDevice(param.getSN());
                if (netDevice == null || TextUtils.isEmpty(netDevice.getIpAddr()))
                    code = ErrorCode.DESTINATION.code();
                else {
                    // The param is enriched and stored so onIhav can turn each reported sub-device
                    // model into a DeviceObjEntity.
                    param.setProductInfo(productInfo);
                    param.setNetDevice(netDevice);
                    this.mDiscoverParam = param;
                    //订阅发现响应
                    BaseCommand discoverCommand = new DiscoverCommand().setDestination(netDevice).setCon(false);
                    // The discover subscription goes out before the scan starts, with a 300 ms
                    // pause between them, so the subscription is in place before the device begins
                    // replying.
                    MiClientProxy.subscribe(discoverCommand);
                    ThreadUtils.sleep(300);
                    //发起设备发现
                    BaseCommand sysCommand = SysCommand.setmesh(null, 1, param.getTimeout()).setDestination(netDevice);
                    MiClientProxy.publish(sysCommand);
                }
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestStopDeviceDiscover() {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            // Stops in mirror order of start: scan off, 300 ms pause, unsubscribe, then clear
            // mDiscoverParam so onIhav drops late replies. Without a prior successful start the
            // call returns PARAM_MISSING.
            DeviceDiscoverParam param = this.mDiscoverParam;
            if (param == null) {
                code = ErrorCode.PARAM_MISSING.code();
            } else {
                NetDeviceObj netDevice = param.getNetDevice();
                BaseCommand sysCommand = SysCommand.setmesh(null, 0, null).setDestination(netDevice);
                MiClientProxy.publish(sysCommand);
                ThreadUtils.sleep(300);
                BaseCommand discoverCommand = new DiscoverCommand().setDestination(netDevice);
                MiClientProxy.unsubscribe(discoverCommand);
                this.mDiscoverParam = null;
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 此接口用于在全屋互联主设备下，添加子设备和子设备端点。
     *
     * @param subDevice 子设备
     * @return 错误码
     */
    public int requestAddSubDevice(DeviceObj subDevice) {
        int errorCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            // The cache resolves the owning network device from the sub-device ID; unknown IDs
            // return DESTINATION.
            NetDeviceObj netDevice = MiLinkCache.getInstance().getNetDevice(subDevice.getDevId());
            if (netDevice == null) {
                errorCode = ErrorCode.DESTINATION.code();
            } else {
                // Two synchronous steps run in order. The device is added first, and only on
                // success are its endpoints added for subDevice.getChannel(). The returned code
                // comes from the last step run, so a failed first step reports its own error and
                // skips the second.
                MiResponse result = MiClientProxy.publishSync(AddCommand.addDevice(subDevice).setDestination(netDevice));
                if (result.isSuccess()) {
                    AddCommand addCommand = AddCommand.addEndpoint(subDevice.getDevId(), subDevice.getChannel());
                    result = MiClientProxy.publishSync(addCommand.setDestination(netDevice));
                }
                errorCode = result.getErrorCode();
            }
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }

        return errorCode;
    }

    /**
     * 此接口用于在全屋互联主设备下，删除子设备和子设备端点。
     *
     * @param deviceId 子设备ID
     * @return 错误码
     */
    public int requestDelSubDevice(String deviceId) {
        int errorCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(deviceId);
            if (null == netDeviceObj) {
                errorCode = ErrorCode.DESTINATION.code();
            } else {
                // One synchronous delete; the device's reply code is returned directly.
                MiResponse result = MiClientProxy.publishSync(DelCommand.delDevice(deviceId).setDestination(netDeviceObj));
                errorCode = result.getErrorCode();
            }
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * 此接口用于远程恢复出厂设置
     *
     * @param netDeviceId 网络设备ID
     * @return 错误码
     */
    public int requestFactorySync(String netDeviceId) {
        int errorCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDeviceId);
            if (null == netDeviceObj) {
                errorCode = ErrorCode.DESTINATION.code();
            } else {
                String subDevId = null;
                // When netDeviceId is the network device's own ID, the sub-device ID stays null
                // and the reset targets the network device itself; any other ID resolved through
                // it is passed on as the sub-device to reset. This variant waits for the reply,
                // unlike requestFactory, which reports through onFactory.
                if (!netDeviceId.equals(netDeviceObj.getId()))
                    subDevId = netDeviceId;
                MiResponse result = MiClientProxy.publishSync(SysCommand.factory(subDevId).setDestination(netDeviceObj));
                errorCode = result.getErrorCode();
            }
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * 此接口用于在全屋互联主设备下，读取端点的功率数据。
     *
     * @param endpointId 端点ID
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestReadPower(String endpointId) {

        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            if (null == netDeviceObj)
                code = ErrorCode.DESTINATION.code();
            else {
                // An ID equal to the network device's devId or uuid addresses the NetDevice class,
                // and any other ID addresses the Device class. Passing the network device's uuid
                // therefore reads from the network device itself, while a sub-device ID reads from
                // that sub-device.
                int classId = endpointId.equals(netDeviceObj.getDevId())
                        || endpointId.equals(netDeviceObj.getUuid()) ? ClassId.NetDevice.value() : ClassId.Device.value();
                // Reads attribute key 25. publishPriorMQTT returns only the send code; the value
                // itself arrives later through the callbacks.
                BaseCommand readCommand = new ReadCommand()
                        .setClassId(classId)
                        .setDevid(endpointId)
                        .setKey(String.valueOf(25))
                        .setDestination(netDeviceObj);
                code = publishPriorMQTT(readCommand);
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 消除报警
     *
     * @param endpointId 端点ID
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestClearAlarm(String endpointId) {

        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            if (null == netDeviceObj)
                code = ErrorCode.DESTINATION.code();
            else {
                // Same class routing as requestReadPower; only the written attribute differs.
                int classId = endpointId.equals(netDeviceObj.getDevId())
                        || endpointId.equals(netDeviceObj.getUuid()) ? ClassId.NetDevice.value() : ClassId.Device.value();
                CtrlArgs ctrlArgs = CtrlArgsBuilder.clearAlarm();
                BaseCommand writeCommand = new WriteCommand()
                        .setClassId(classId)
                        .setDevid(endpointId)
                        .setAttr(ctrlArgs)
                        .setDestination(netDeviceObj);
                code = publishPriorMQTT(writeCommand);
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 设置警戒状态
     *
     * @param endpointId 端点ID
     * @param value      状态值
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestSetAlertStatus(String endpointId, int value) {

        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            if (null == netDeviceObj) {
                code = ErrorCode.DESTINATION.code();
            } else {
                // Same class routing as requestReadPower; the value is wrapped by
                // CtrlArgsBuilder.setAlertStatus.
                int classId = endpointId.equals(netDeviceObj.getDevId())
                        || endpointId.equals(netDeviceObj.getUuid()) ? ClassId.NetDevice.value() : ClassId.Device.value();
                CtrlArgs ctrlArgs = CtrlArgsBuilder.setAlertStatus(value);
                BaseCommand writeCommand = new WriteCommand()
                        .setClassId(classId)
                        .setDevid(endpointId)
                        .setAttr(ctrlArgs)
                        .setDestination(netDeviceObj);
                code = publishPriorMQTT(writeCommand);
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 设置报警延时
     *
     * @param endpointId 端点ID
     * @param delay      报警延时
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestSetAlarmDelay(String endpointId, int delay) {
        // Starts from 0 rather than SUCCESS.code(); either way the code is overwritten on every
        // branch below.
        int code = 0;
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            if (null == netDeviceObj) {
                code = ErrorCode.DESTINATION.code();
            } else {
                // Same class routing as requestReadPower; the delay is wrapped by
                // CtrlArgsBuilder.setAlarmDelay.
                int classId = endpointId.equals(netDeviceObj.getDevId())
                        || endpointId.equals(netDeviceObj.getUuid()) ? ClassId.NetDevice.value() : ClassId.Device.value();
                CtrlArgs ctrlArgs = CtrlArgsBuilder.setAlarmDelay(delay);
                BaseCommand writeCommand = new WriteCommand()
                        .setClassId(classId)
                        .setDevid(endpointId)
                        .setAttr(ctrlArgs)
                        .setDestination(netDeviceObj);
                code = publishPriorMQTT(writeCommand);
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 控制开关接口
     *
     * @param endpointId 端点ID
     * @param enable     是否使能
     * @return 错误码
     */
    public int requestSwitchControl(String endpointId, boolean enable) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            // setEndpoint takes the full endpoint ID, so no class or device-ID split is done here.
            // The cached network device only supplies the LAN destination, and the write goes MQTT
            // first through publishPriorMQTT.
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            CtrlArgs ctrlArgs = CtrlArgsBuilder.switchCtrl(enable);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, ctrlArgs)
                    .setDestination(netDeviceObj);

            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * The integer overload passes a single value to lightCtrl, and the LightCtrlArgs overload
     * passes a full argument object; otherwise both follow requestSwitchControl.
     */
    public int requestLightControl(String endpointId, int value) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            CtrlArgs ctrlArgs = CtrlArgsBuilder.lightCtrl(value);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestLightControl(String endpointId, LightCtrlArgs ctrlArgs) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            CtrlArgs args = CtrlArgsBuilder.lightCtrl(ctrlArgs);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestCurtainControl(String endpointId, int action) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            // action is narrowed to a byte, so only its low 8 bits reach CurtainCtrlArgs; for
            // example, 257 becomes 1.
            CtrlArgs ctrlArgs = CtrlArgsBuilder.curtainCtrl(new CurtainCtrlArgs((byte) action));
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestAirControl(String endpointId, AirCtrlArgs ctrlArgs) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            // The air-conditioner, fresh-air and floor-heating controls differ only in the
            // CtrlArgsBuilder method that wraps the caller's argument object.
            CtrlArgs args = CtrlArgsBuilder.airCtrl(ctrlArgs);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestFreshAirControl(String endpointId, FreshAirArgs ctrlArgs) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            CtrlArgs args = CtrlArgsBuilder.freshAirCtrl(ctrlArgs);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestFreshAirExtControl(String endpointId, int mode) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            // The extended fresh-air control sends just a mode number instead of an argument
            // object.
            CtrlArgs args = CtrlArgsBuilder.freshAirExtCtrl(mode);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestFloorHeatingControl(String endpointId, FloorHeatingArgs ctrlArgs) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            CtrlArgs args = CtrlArgsBuilder.floorHeatingCtrl(ctrlArgs);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestInfraredControl(String endpointId, int keyId) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            // Infrared endpoint control uses setEndpoint like the switch, unlike the universal
            // infrared commands below, which address the network device.
            CtrlArgs args = CtrlArgsBuilder.infraredCtrl(keyId);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredCtrl(String netDevId, int codeId, int keyId) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            CtrlArgs args = CtrlArgsBuilder.universalInfraredCtrl(codeId, keyId);
            // Universal infrared commands address the network device itself: class NetDevice and
            // devid netDevId, with the code and key carried in the attribute.
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredCtrlTest(String netDevId, String codeId, String keyId) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            // The test variant takes code and key as strings and uses the test builder; routing is
            // unchanged.
            CtrlArgs args = CtrlArgsBuilder.universalInfraredCtrlTest(codeId, keyId);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredRemoteCtrl(String netDevId, int codeId, int keyId) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            CtrlArgs args = CtrlArgsBuilder.universalInfraredRemoteCtrl(codeId, keyId);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredRemoteCtrl(String netDevId, int codeId, int keyId, int mode, String temp) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            // The five-argument overload additionally sends mode and temp to the remote control
            // builder.
            CtrlArgs args = CtrlArgsBuilder.universalInfraredRemoteCtrl(codeId, keyId, mode, temp);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredInsert(String netDevId, int index, List<UniversalIRCode> codes) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            CtrlArgs args = CtrlArgsBuilder.universalInfraredInsert(index, codes);
            BaseCommand command = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            // Posted through CoapExecutor rather than publishPriorMQTT. The anonymous listener
            // routes the reply to onUniversalInfraredInsert, and the returned code is only the
            // result of posting.
            code = CoapExecutor.getInstance().post(command, new MiRespondListener() {
                @Override
                public void onRespond(MiResponse miResponse) {
                    if (null != miLinkCallback)
                        miLinkCallback.onUniversalInfraredInsert(miResponse.getErrorCode());
                }
            });
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredDelete(String netDevId, int index) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            // Deletion goes by index, the same index space used by requestUniversalInfraredInsert.
            CtrlArgs args = CtrlArgsBuilder.universalInfraredDelete(index);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredClear(String netDevId) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            // Clear takes no arguments beyond the target network device.
            CtrlArgs args = CtrlArgsBuilder.universalInfraredClear();
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredStudy(String netDevId, int codeId, int mode) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            // Starts learning for codeId in the given mode; requestUniversalInfraredStopStudy ends
            // it.
            CtrlArgs args = CtrlArgsBuilder.universalInfraredStudy(codeId, mode);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredStopStudy(String netDevId) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            CtrlArgs args = CtrlArgsBuilder.universalInfraredStopStudy();
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUniversalInfraredSetParam(String netDevId, UniversalIRParam param) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(netDevId);
            CtrlArgs args = CtrlArgsBuilder.universalInfraredSetParam(param);
            BaseCommand command = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(netDevId)
                    .setAttr(args)
                    .setDestination(netDeviceObj);
            // Same CoapExecutor path as the insert; the reply goes to onUniversalInfraredSetParam.
            code = CoapExecutor.getInstance().post(command, new MiRespondListener() {
                @Override
                public void onRespond(MiResponse miResponse) {
                    if (null != miLinkCallback)
                        miLinkCallback.onUniversalInfraredSetParam(miResponse.getErrorCode());
                }
            });
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestBgmControl(String endpointId, BgmCtrlArgs ctrlArgs) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            CtrlArgs args = CtrlArgsBuilder.bgmCtrl(ctrlArgs);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * The ExtFunc overload sends a single extended function instead of a full BgmCtrlArgs.
     */
    public int requestBgmControl(String endpointId, BgmEnums.ExtFunc extFunc) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            CtrlArgs args = CtrlArgsBuilder.bgmCtrl(extFunc);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, args)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 触发情景模式
     * 已连接MQTT时通过MQTT发送触发命令，否则发送到局域网内所有已知IP的网络设备。
     *
     * @param id      情景ID
     * @param roomKey 场景key
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestSceneControl(int id, long roomKey) {

        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            WriteCommand writeCommand = new WriteCommand()
                    .setScene(Integer.toString(id));
            // With MQTT connected, the scene command is published once, MQTT only, addressed by
            // the RoomKey property. Otherwise the same command object is re-targeted to each
            // cached network device that has an IP and sent CoAP only. Devices without an IP are
            // skipped, and an empty list sends nothing. The method returns SUCCESS in both cases
            // without checking the publish results.
            if (MiClientProxy.isConnected()) {
                writeCommand.setMqttDest("RoomKey", Long.toString(roomKey)).setComPriority(BaseCommand.MQTT_ONLY);
                MiClientProxy.publish(writeCommand);
            } else {
                List<NetDeviceObj> netDeviceList = MiLinkCache.getInstance().getNetDevList();
                for (NetDeviceObj netDevice : netDeviceList) {
                    if (TextUtils.isEmpty(netDevice.getIpAddr()))
                        continue;
                    writeCommand.setDestination(netDevice).setComPriority(BaseCommand.COAP_ONLY);
                    MiClientProxy.publish(writeCommand);
                }
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 控制智能插座开关接口
     *
     * @param endpointId 端点ID
     * @param enable     是否使能
     * @return 错误码
     */
    public int requestSocketSwitch(String endpointId, boolean enable) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            // Builds the same command as requestSwitchControl.
            CtrlArgs ctrlArgs = CtrlArgsBuilder.switchCtrl(enable);
            BaseCommand writeCommand = new WriteCommand()
                    .setEndpoint(endpointId, ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 开启或者关闭倒计时功能
     *
     * @param endpointId 端点ID
     * @param enable     是否使能
     * @param seconds    倒计时秒数
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestSocketDelay(String endpointId, boolean enable, int seconds) {

        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            CtrlArgs ctrlArgs = CtrlArgsBuilder.socketDelay(enable, seconds);
            // The socket timer, delay, memory and power methods split the endpoint ID into class
            // ID and device ID through EndpointHelper and write at device level, instead of
            // passing the endpoint ID to setEndpoint.
            int classId = EndpointHelper.parseClassId(endpointId);
            String deviceId = EndpointHelper.parseDevId(endpointId);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(classId)
                    .setDevid(deviceId)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 设置定时器列表
     *
     * @param endpointId 端点ID
     * @param args       控制参数
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestSocketSetTimers(String endpointId, SocketTimerArgs[] args) {

        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            // The whole timer array becomes one attribute, so the list is sent in a single write.
            CtrlArgs ctrlArgs = CtrlArgsBuilder.socketSetTimers(args);
            int classId = EndpointHelper.parseClassId(endpointId);
            String deviceId = EndpointHelper.parseDevId(endpointId);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(classId)
                    .setDevid(deviceId)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 添加一个定时器
     *
     * @param endpointId 端点ID
     * @param args       控制参数
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestSocketAddTimer(String endpointId, SocketTimerArgs args) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            // Adds one timer without touching the others, unlike requestSocketSetTimers.
            CtrlArgs ctrlArgs = CtrlArgsBuilder.socketAddTimer(args);
            int classId = EndpointHelper.parseClassId(endpointId);
            String deviceId = EndpointHelper.parseDevId(endpointId);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(classId)
                    .setDevid(deviceId)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 删除一个定时器
     *
     * @param endpointId 端点ID
     * @param id         定时器ID
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestSocketDelTimer(String endpointId, int id) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            // The timer is identified by id alone inside the attribute.
            CtrlArgs ctrlArgs = CtrlArgsBuilder.socketDelTimer(id);
            int classId = EndpointHelper.parseClassId(endpointId);
            String deviceId = EndpointHelper.parseDevId(endpointId);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(classId)
                    .setDevid(deviceId)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 控制开关断电保持接口
     *
     * @param endpointId 端点ID
     * @param enable     是否使能
     * @return 错误码
     */
    public int requestSocketMemory(String endpointId, boolean enable) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            CtrlArgs ctrlArgs = CtrlArgsBuilder.socketMemory(enable);
            int classId = EndpointHelper.parseClassId(endpointId);
            String deviceId = EndpointHelper.parseDevId(endpointId);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(classId)
                    .setDevid(deviceId)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 设置功率记录清零接口
     *
     * @param endpointId 端点ID
     * @param type       清零类型
     * @return 错误码
     */
    public int requestSocketPower(String endpointId, int type) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(endpointId);
            // type selects which power record is cleared and is passed to the builder unchanged.
            CtrlArgs ctrlArgs = CtrlArgsBuilder.socketPower(type);
            int classId = EndpointHelper.parseClassId(endpointId);
            String deviceId = EndpointHelper.parseDevId(endpointId);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(classId)
                    .setDevid(deviceId)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 控制开门
     *
     * @param id  id
     * @param pwd pwd
     * @return 错误码
     */
    public int requestBleOpenDoor(String id, int pwd) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            CtrlArgs ctrlArgs = CtrlArgsBuilder.bluetoothOpenDoor(pwd);
            // These door commands always address id as a Device-class object, never as the network
            // device.
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.Device)
                    .setDevid(id)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 配置开门PIN码
     *
     * @param id   id
     * @param data data
     * @return 错误码
     */
    public int requestBleSetPIN(String id, String data) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            CtrlArgs ctrlArgs = CtrlArgsBuilder.bluetoothSetPIN(data);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.Device)
                    .setDevid(id)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 获取蓝牙sn信息
     *
     * @param id   id
     * @param data data
     * @return 错误码
     */
    public int requestBleGetInfo(String id, String data) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            // Despite being a read-style operation, this is sent as a write; any returned
            // information arrives through the callbacks.
            CtrlArgs ctrlArgs = CtrlArgsBuilder.bluetoothGetInfo(data);
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.Device)
                    .setDevid(id)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            code = publishPriorMQTT(writeCommand);
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 设置多功能环境记录仪的功能
     *
     * @param code  功能码
     * @param id    id
     * @param value 功能值
     * @return 错误码
     */
    public int requestSetEnvirDetector(EnvirFuncCode code, String id, int value) {
        int resultCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            if (null == netDeviceObj) {
                resultCode = ErrorCode.DESTINATION.code();
            } else {
                // Same class routing as requestReadPower.
                int classId = id.equals(netDeviceObj.getDevId())
                        || id.equals(netDeviceObj.getUuid()) ? ClassId.NetDevice.value() : ClassId.Device.value();
                CtrlArgs ctrlArgs = null;
                // Maps each EnvirFuncCode to a builder and a key. Alarm and changed thresholds
                // share a builder but use different keys; for example, PM_ALARM_THRESHOLD with 50
                // writes 50 under key 141, while PM_CHANGED_THRESHOLD writes it under 151. Codes
                // without a case leave ctrlArgs null, so nothing is sent and DATA_ILLEGAL is
                // returned.
                switch (code) {
                    case REPORT_PERIODIC:
                        ctrlArgs = CtrlArgsBuilder.setReportInterval(value).setKey("201");
                        break;
                    case RING_DURATION:
                        ctrlArgs = CtrlArgsBuilder.setRingDuration(value).setKey("202");
                        break;
                    case TEMPERATURE_COMPENSATION:
                        // Temperature compensation is narrowed to short and humidity to byte; a
                        // value of 300 stays 300 as a short but becomes 44 as a byte.
                        ctrlArgs = CtrlArgsBuilder.setTemperatureCompensation((short) value).setKey("124");
                        break;
                    case HUMIDITY_COMPENSATION:
                        ctrlArgs = CtrlArgsBuilder.setHumidityCompensation((byte) value).setKey("125");
                        break;
                    case PM_ALARM_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setPmThreshold(value).setKey("141");
                        break;
                    case VOC_ALARM_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setVocThreshold(value).setKey("142");
                        break;
                    case HCHO_ALARM_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setHchoThreshold(value).setKey("143");
                        break;
                    case CO2_ALARM_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setCo2Threshold(value).setKey("144");
                        break;
                    case PM_CHANGED_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setPmThreshold(value).setKey("151");
                        break;
                    case VOC_CHANGED_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setVocThreshold(value).setKey("152");
                        break;
                    case HCHO_CHANGED_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setHchoThreshold(value).setKey("153");
                        break;
                    case CO2_CHANGED_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setCo2Threshold(value).setKey("154");
                        break;
                    default:
                        resultCode = ErrorCode.DATA_ILLEGAL.code();
                        break;
                }
                if (null != ctrlArgs) {
                    BaseCommand writeCommand = new WriteCommand()
                            .setClassId(classId)
                            .setDevid(id)
                            .setAttr(ctrlArgs)
                            .setDestination(netDeviceObj);
                    resultCode = publishPriorMQTT(writeCommand);
                }
            }
        } else {
            resultCode = ErrorCode.UNINITIALIZED.code();
        }
        return resultCode;
    }

    public int requestSetPmDetector(EnvirFuncCode code, String id, int value) {
        int resultCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            if (null == netDeviceObj) {
                resultCode = ErrorCode.DESTINATION.code();
            } else {
                int classId = id.equals(netDeviceObj.getDevId())
                        || id.equals(netDeviceObj.getUuid()) ? ClassId.NetDevice.value() : ClassId.Device.value();
                CtrlArgs ctrlArgs = null;
                // Accepts only report interval, ring duration, the two compensations and the two
                // PM thresholds; VOC, HCHO or CO2 codes fall to default and return DATA_ILLEGAL.
                switch (code) {
                    case REPORT_PERIODIC:
                        ctrlArgs = CtrlArgsBuilder.setReportInterval(value).setKey("201");
                        break;
                    case RING_DURATION:
                        ctrlArgs = CtrlArgsBuilder.setRingDuration(value).setKey("202");
                        break;
                    case TEMPERATURE_COMPENSATION:
                        ctrlArgs = CtrlArgsBuilder.setTemperatureCompensation((short) value).setKey("124");
                        break;
                    case HUMIDITY_COMPENSATION:
                        ctrlArgs = CtrlArgsBuilder.setHumidityCompensation((byte) value).setKey("125");
                        break;
                    case PM_ALARM_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setPmThreshold(value).setKey("141");
                        break;
                    case PM_CHANGED_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setPmThreshold(value).setKey("151");
                        break;
                    default:
                        resultCode = ErrorCode.DATA_ILLEGAL.code();
                        break;
                }
                if (null != ctrlArgs) {
                    BaseCommand writeCommand = new WriteCommand()
                            .setClassId(classId)
                            .setDevid(id)
                            .setAttr(ctrlArgs)
                            .setDestination(netDeviceObj);
                    resultCode = publishPriorMQTT(writeCommand);
                }
            }
        } else {
            resultCode = ErrorCode.UNINITIALIZED.code();
        }
        return resultCode;
    }

    public int requestSetVocDetector(EnvirFuncCode code, String id, int value) {
        int resultCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            if (null == netDeviceObj) {
                resultCode = ErrorCode.DESTINATION.code();
            } else {
                int classId = id.equals(netDeviceObj.getDevId())
                        || id.equals(netDeviceObj.getUuid()) ? ClassId.NetDevice.value() : ClassId.Device.value();
                CtrlArgs ctrlArgs = null;
                // Accepts report interval, ring duration and the two VOC thresholds; the
                // thresholds are written with setPmThreshold under keys 141 and 151.
                switch (code) {
                    case REPORT_PERIODIC:
                        ctrlArgs = CtrlArgsBuilder.setReportInterval(value).setKey("201");
                        break;
                    case RING_DURATION:
                        ctrlArgs = CtrlArgsBuilder.setRingDuration(value).setKey("202");
                        break;
                    case VOC_ALARM_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setPmThreshold(value).setKey("141");
                        break;
                    case VOC_CHANGED_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setPmThreshold(value).setKey("151");
                        break;
                    default:
                        resultCode = ErrorCode.DATA_ILLEGAL.code();
                        break;
                }
                if (null != ctrlArgs) {
                    BaseCommand writeCommand = new WriteCommand()
                            .setClassId(classId)
                            .setDevid(id)
                            .setAttr(ctrlArgs)
                            .setDestination(netDeviceObj);
                    resultCode = publishPriorMQTT(writeCommand);
                }
            }
        } else {
            resultCode = ErrorCode.UNINITIALIZED.code();
        }
        return resultCode;
    }

    public int requestSetCo2Detector(EnvirFuncCode code, String id, int value) {
        int resultCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            if (null == netDeviceObj) {
                resultCode = ErrorCode.DESTINATION.code();
            } else {
                int classId = id.equals(netDeviceObj.getDevId())
                        || id.equals(netDeviceObj.getUuid()) ? ClassId.NetDevice.value() : ClassId.Device.value();
                CtrlArgs ctrlArgs = null;
                // Accepts report interval, ring duration and the two CO2 thresholds; the
                // thresholds are written with setPmThreshold under keys 141 and 151.
                switch (code) {
                    case REPORT_PERIODIC:
                        ctrlArgs = CtrlArgsBuilder.setReportInterval(value).setKey("201");
                        break;
                    case RING_DURATION:
                        ctrlArgs = CtrlArgsBuilder.setRingDuration(value).setKey("202");
                        break;
                    case CO2_ALARM_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setPmThreshold(value).setKey("141");
                        break;
                    case CO2_CHANGED_THRESHOLD:
                        ctrlArgs = CtrlArgsBuilder.setPmThreshold(value).setKey("151");
                        break;
                    default:
                        resultCode = ErrorCode.DATA_ILLEGAL.code();
                        break;
                }
                if (null != ctrlArgs) {
                    BaseCommand writeCommand = new WriteCommand()
                            .setClassId(classId)
                            .setDevid(id)
                            .setAttr(ctrlArgs)
                            .setDestination(netDeviceObj);
                    resultCode = publishPriorMQTT(writeCommand);
                }
            }
        } else {
            resultCode = ErrorCode.UNINITIALIZED.code();
        }
        return resultCode;
    }

    /**
     * 绑定联动网关
     *
     * @param id   id
     * @param sn   sn
     * @param code code
     * @return 错误码
     */
    public int requestBindSnj(String id, String sn, String code) {
        int resultCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            CtrlArgs ctrlArgs = CtrlArgsBuilder.bindSnj(sn, code);
            // Addressed as the NetDevice class with devid id; sn and code travel in the attribute.
            BaseCommand writeCommand = new WriteCommand()
                    .setClassId(ClassId.NetDevice)
                    .setDevid(id)
                    .setAttr(ctrlArgs)
                    .setDestination(netDeviceObj);
            resultCode = publishPriorMQTT(writeCommand);
        } else {
            resultCode = ErrorCode.UNINITIALIZED.code();
        }
        return resultCode;
    }

    public int requestSubscribeDevice() {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            // One EventCommand is re-targeted to each cached network device in turn and sent MQTT
            // first. Per-device return codes are ignored, and the flag is set even when the list
            // is empty.
            BaseCommand eventCommand = new EventCommand().setCon(false);
            List<NetDeviceObj> netDeviceList = MiLinkCache.getInstance().getNetDevList();
            for (NetDeviceObj netDevice : netDeviceList) {
                subscribePriorMQTT(eventCommand.setDestination(netDevice));
            }
            this.hasSubscribeEvent = true;
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    public int requestUnSubscribeDevice() {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            // Mirror of requestSubscribeDevice over the current cache contents; clearing the flag
            // stops reconnect handling from renewing subscriptions.
            BaseCommand eventCommand = new EventCommand().setCon(false);
            List<NetDeviceObj> netDeviceList = MiLinkCache.getInstance().getNetDevList();
            for (NetDeviceObj netDevice : netDeviceList)
                unsubscribePriorMQTT(eventCommand.setDestination(netDevice));
            this.hasSubscribeEvent = false;
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 修改网络设备配置参数
     *
     * @param netDevice 更新内容
     * @return 错误码
     */
    public int updateNetDevice(NetDeviceObj netDevice) {
        int errorCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            // The network device object is both the payload and the destination; the synchronous
            // reply's code is returned.
            UpdateCommand updateCommand = UpdateCommand.updateNetDevice(netDevice);
            MiResponse result = MiClientProxy.publishSync(updateCommand.setDestination(netDevice));
            errorCode = result.getErrorCode();
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * 在所有支持情景的网络设备上创建一个情景模式，任一设备成功即返回成功。
     *
     * @param id   情景ID
     * @param name 情景名称
     * @return 错误码
     */
    public int sceneAdd(int id, String name) {
        // Scene IDs are sent as decimal strings. Each cached network device whose model supports
        // scenes receives the add synchronously, in list order. The result is SUCCESS if at least
        // one device succeeded, and ERROR if all failed or none supports scenes. For example,
        // replies of fail, ok, fail give SUCCESS.
        int errorCode = ErrorCode.ERROR.code();
        if (mHasInit) {
            SceneObj scene = new SceneObj();
            scene.setId(Integer.toString(id));
            scene.setName(name);
            boolean isSuccess = false;
            AddCommand addCommand = AddCommand.addScene(scene);
            List<NetDeviceObj> netDeviceList = MiLinkCache.getInstance().getNetDevList();
            for (NetDeviceObj netDevice : netDeviceList) {
                if (!ProductHelper.isSupportScene(netDevice.getModelId()))
                    continue;
                MiResponse res = MiClientProxy.publishSync(addCommand.setDestination(netDevice));
                if (res.isSuccess())
                    isSuccess = true;
            }
            if (isSuccess)
                errorCode = ErrorCode.SUCCESS.code();
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * Runs the blocking sceneAdd on mExecutor and reports its code on that pool thread; a null
     * listener discards the result.
     */
    public void sceneAdd(final int id, final String name, final IResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = sceneAdd(id, name);
                if (null != listener)
                    listener.onResult(code);
            }
        });
    }

    /**
     * 修改现有情景模式
     *
     * @param id   情景ID
     * @param name 新的情景名称
     * @return 错误码
     */
    public int sceneUpdate(int id, String name) {
        // Same fan-out and at-least-one-success rule as sceneAdd, with an update command instead.
        int errorCode = ErrorCode.ERROR.code();
        if (mHasInit) {
            SceneObj scene = new SceneObj();
            scene.setId(Integer.toString(id));
            scene.setName(name);
            boolean isSuccess = false;
            UpdateCommand updateCommand = UpdateCommand.updateScene(scene);
            List<NetDeviceObj> netDeviceList = MiLinkCache.getInstance().getNetDevList();
            for (NetDeviceObj netDevice : netDeviceList) {
                if (!ProductHelper.isSupportScene(netDevice.getModelId()))
                    continue;
                MiResponse res = MiClientProxy.publishSync(updateCommand.setDestination(netDevice));
                if (res.isSuccess())
                    isSuccess = true;
            }
            if (isSuccess)
                errorCode = ErrorCode.SUCCESS.code();
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * Asynchronous form of sceneUpdate on mExecutor.
     */
    public void sceneUpdate(final int id, final String name, final IResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = sceneUpdate(id, name);
                if (null != listener)
                    listener.onResult(code);
            }
        });
    }

    /**
     * 删除一个情景模式
     *
     * @param id 情景模式的ID
     * @return 错误码
     */
    public int sceneDel(int id) {
        // Same fan-out and at-least-one-success rule as sceneAdd; only the scene ID is sent.
        int errorCode = ErrorCode.ERROR.code();
        if (mHasInit) {
            boolean isSuccess = false;
            DelCommand delCommand = DelCommand.delScene(Integer.toString(id));
            List<NetDeviceObj> netDeviceList = MiLinkCache.getInstance().getNetDevList();
            for (NetDeviceObj netDevice : netDeviceList) {
                if (!ProductHelper.isSupportScene(netDevice.getModelId()))
                    continue;
                MiResponse res = MiClientProxy.publishSync(delCommand.setDestination(netDevice));
                if (res.isSuccess())
                    isSuccess = true;
            }
            if (isSuccess)
                errorCode = ErrorCode.SUCCESS.code();
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * Asynchronous form of sceneDel on mExecutor.
     */
    public void sceneDel(final int id, final IResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = sceneDel(id);
                if (null != listener)
                    listener.onResult(code);
            }
        });
    }

    /**
     * 设置情景模式中的端点动作
     *
     * @param id         情景ID
     * @param endpointId 端点ID
     * @param args       控制参数
     * @return 错误码
     */
    public int sceneSetDev(int id, String endpointId, ActionArgs args) {
        int errorCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDevice = MiLinkCache.getInstance().getNetDevice(endpointId);
            // Only the network device owning endpointId is written to. The key parsed from the
            // endpoint ID goes into the CtrlArgs, and type, value type and value come from args.
            String key = EndpointHelper.parseKey(endpointId);
            CtrlArgs ctrlArgs = new CtrlArgs()
                    .setType(args.getType())
                    .setKey(key)
                    .setValType(args.getValType())
                    .setValue(args.getValue());
            DevSetCommand command = DevSetCommand.devSetScene(Integer.toString(id), endpointId, ctrlArgs);
            MiResponse result = MiClientProxy.publishSync(command.setDestination(netDevice));
            errorCode = result.getErrorCode();
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;

    }

    /**
     * Asynchronous form of sceneSetDev on mExecutor.
     */
    public void sceneSetDev(final int id, final String endpointId, final ActionArgs args, final IResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = sceneSetDev(id, endpointId, args);
                if (null != listener)
                    listener.onResult(code);
            }
        });
    }

    /**
     * 删除情景模式中的端点动作
     *
     * @param id         情景ID
     * @param endpointId 端点ID
     * @return 错误码
     */
    public int sceneDelDev(int id, String endpointId) {
        int errorCode = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            // Removes the endpoint's action from one scene on the owning network device only,
            // waiting for the reply.
            NetDeviceObj netDevice = MiLinkCache.getInstance().getNetDevice(endpointId);
            DevSetCommand delCommand = DevSetCommand.devDelScene(Integer.toString(id), endpointId);
            MiResponse result = MiClientProxy.publishSync(delCommand.setDestination(netDevice));
            errorCode = result.getErrorCode();
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * Asynchronous form of sceneDelDev on mExecutor.
     */
    public void sceneDelDev(final int id, final String endpointId, final IResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = sceneDelDev(id, endpointId);
                if (null != listener)
                    listener.onResult(code);
            }
        });
    }

    public int linkTaskAdd(LinkTaskObj task, LinkTaskTriggerObj[] triggers) {
        int errorCode = ErrorCode.ERROR.code();
        if (mHasInit) {
            // Both commands are built once and re-targeted to each cached device whose model
            // supports link tasks.
            AddCommand addLinkTask = AddCommand.addLinkTask(task);
            AddCommand addLinkTaskTrigger = AddCommand.addLinkTaskTrigger(task.getId(), triggers);
            boolean isSuccess = false;
            List<NetDeviceObj> netDeviceList = MiLinkCache.getInstance().getNetDevList();
            for (NetDeviceObj netDevice : netDeviceList) {
                if (!ProductHelper.isSupportLinkTask(netDevice.getModelId()))
                    continue;
                // The task is sent first, then, after a 300 ms pause, its triggers, and only if
                // the task step succeeded. A device counts only when both steps succeed, and
                // overall SUCCESS needs at least one such device.
                MiResponse res = MiClientProxy.publishSync(addLinkTask.setDestination(netDevice));
                if (res.isSuccess()) {
                    ThreadUtils.sleep(300);
                    res = MiClientProxy.publishSync(addLinkTaskTrigger.setDestination(netDevice));
                    if (res.isSuccess())
                        isSuccess = true;
                }
            }
            if (isSuccess)
                errorCode = ErrorCode.SUCCESS.code();
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * Asynchronous form of linkTaskAdd on mExecutor.
     */
    public void linkTaskAdd(final LinkTaskObj task, final LinkTaskTriggerObj[] triggers, final IResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = linkTaskAdd(task, triggers);
                if (null != listener)
                    listener.onResult(code);
            }
        });
    }

    public int linkTaskDel(String id) {
        int errorCode = ErrorCode.ERROR.code();
        if (mHasInit) {
            // Deletes the task and then its triggers, with the same 300 ms pause and
            // both-steps-per-device success rule as linkTaskAdd.
            DelCommand delLinkTask = DelCommand.delLinkTask(id);
            DelCommand delLinkTaskTrigger = DelCommand.delLinkTaskTrigger(id);
            boolean isSuccess = false;
            List<NetDeviceObj> netDeviceList = MiLinkCache.getInstance().getNetDevList();
            for (NetDeviceObj netDevice : netDeviceList) {
                if (!ProductHelper.isSupportLinkTask(netDevice.getModelId()))
                    continue;
                MiResponse res = MiClientProxy.publishSync(delLinkTask.setDestination(netDevice));
                if (res.isSuccess()) {
                    ThreadUtils.sleep(300);
                    res = MiClientProxy.publishSync(delLinkTaskTrigger.setDestination(netDevice));
                    if (res.isSuccess())
                        isSuccess = true;
                }
            }
            if (isSuccess)
                errorCode = ErrorCode.SUCCESS.code();
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * Asynchronous form of linkTaskDel on mExecutor.
     */
    public void linkTaskDel(final String id, final IResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = linkTaskDel(id);
                if (null != listener)
                    listener.onResult(code);
            }
        });
    }

    public int linkTaskUpdate(LinkTaskObj task, LinkTaskTriggerObj[] triggers) {
        int errorCode = ErrorCode.ERROR.code();
        if (mHasInit) {
            // Same two-step, per-device sequence as linkTaskAdd, using update commands.
            UpdateCommand updateLinkTask = UpdateCommand.updateLinkTask(task);
            UpdateCommand updateLinkTaskTrigger = UpdateCommand.updateLinkTaskTrigger(task.getId(), triggers);
            boolean isSuccess = false;
            List<NetDeviceObj> netDeviceList = MiLinkCache.getInstance().getNetDevList();
            for (NetDeviceObj netDevice : netDeviceList) {
                if (!ProductHelper.isSupportLinkTask(netDevice.getModelId()))
                    continue;
                MiResponse res = MiClientProxy.publishSync(updateLinkTask.setDestination(netDevice));
                if (res.isSuccess()) {
                    ThreadUtils.sleep(300);
                    res = MiClientProxy.publishSync(updateLinkTaskTrigger.setDestination(netDevice));
                    if (res.isSuccess())
                        isSuccess = true;
                }
            }
            if (isSuccess)
                errorCode = ErrorCode.SUCCESS.code();
        } else {
            errorCode = ErrorCode.UNINITIALIZED.code();
        }
        return errorCode;
    }

    /**
     * Asynchronous form of linkTaskUpdate on mExecutor.
     */
    public void linkTaskUpdate(final LinkTaskObj task, final LinkTaskTriggerObj[] triggers, final IResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = linkTaskUpdate(task, triggers);
                if (null != listener)
                    listener.onResult(code);
            }
        });
    }

    ////////////////////////
    ////////////////////////
    //// OTA/Restore/Factory
    ////////////////////////
    ////////////////////////

    /**
     * 读取网络设备或子设备的设备信息
     *
     * @param id 网络设备ID或子设备ID
     * @return 错误码，执行结果通过回调不同的回调方法获取。
     */
    public int requestGetDevInfo(String id) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            // Requires a cached network device with a known IP, otherwise DESTINATION.
            if (null == netDeviceObj || TextUtils.isEmpty(netDeviceObj.getIpAddr()))
                code = ErrorCode.DESTINATION.code();
            else {
                BaseCommand getDevInfoCommand;
                // When id is the network device's own ID, the command gets null and addresses the
                // network device; otherwise id names a sub-device. The info arrives through
                // onGetDevInfo.
                if (id.equals(netDeviceObj.getId()))
                    getDevInfoCommand = SysCommand.getDevInfo(null).setDestination(netDeviceObj);
                else
                    getDevInfoCommand = SysCommand.getDevInfo(id).setDestination(netDeviceObj);
                code = publishPriorMQTT(getDevInfoCommand);
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 清除设备数据
     *
     * @param id 网络设备ID或子设备ID
     * @return 错误码
     */
    public int requestRestore(String id) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            if (null == netDeviceObj || TextUtils.isEmpty(netDeviceObj.getIpAddr()))
                code = ErrorCode.DESTINATION.code();
            else {
                BaseCommand restoreCommand;
                // Same own-ID versus sub-device choice as requestGetDevInfo; the result comes back
                // through onClearData and is reported as onRestore.
                if (id.equals(netDeviceObj.getId()))
                    restoreCommand = SysCommand.restore(null).setDestination(netDeviceObj);
                else
                    restoreCommand = SysCommand.restore(id).setDestination(netDeviceObj);
                code = publishPriorMQTT(restoreCommand);
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 恢复出厂设置
     *
     * @param id 网络设备ID或子设备ID
     * @return 错误码
     */
    public int requestFactory(String id) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            if (null == netDeviceObj || TextUtils.isEmpty(netDeviceObj.getIpAddr()))
                code = ErrorCode.DESTINATION.code();
            else {
                BaseCommand factoryCommand;
                // Same own-ID versus sub-device choice; the result is reported through onFactory.
                if (id.equals(netDeviceObj.getId()))
                    factoryCommand = SysCommand.factory(null).setDestination(netDeviceObj);
                else
                    factoryCommand = SysCommand.factory(id).setDestination(netDeviceObj);
                code = publishPriorMQTT(factoryCommand);
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 触发设备OTA升级
     *
     * @param id      网络设备ID或子设备ID
     * @param version 版本
     * @param subType subtype字段
     * @param vendor  厂商名
     * @param product 产品类型
     * @param serial  升级序号
     * @param batch   批量
     * @return 错误码
     */
    public int requestUpgrade(String id, String version, int subType, String vendor, String product, String serial, int batch) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            if (null == netDeviceObj || TextUtils.isEmpty(netDeviceObj.getIpAddr()))
                code = ErrorCode.DESTINATION.code();
            else {
                // id only selects the destination; the upgrade command carries version, subType,
                // vendor, product, serial and batch, and the result arrives through onUpgrade.
                BaseCommand upgradeCommand = SysCommand.upgrade(version, subType, vendor, product, serial, batch).setDestination(netDeviceObj);
                code = publishPriorMQTT(upgradeCommand);
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    /**
     * 设备OTA升级
     *
     * @param id             网络设备ID或子设备ID
     * @param upgradeCommand 升级命令
     * @return 错误码
     */
    public int requestUpgrade(String id, UpgradeCommand upgradeCommand) {
        int code = ErrorCode.SUCCESS.code();
        if (mHasInit) {
            NetDeviceObj netDeviceObj = MiLinkCache.getInstance().getNetDevice(id);
            if (null == netDeviceObj || TextUtils.isEmpty(netDeviceObj.getIpAddr()))
                code = ErrorCode.DESTINATION.code();
            else {
                // The caller builds the upgrade command; this method only sets its destination
                // after the IP check and sends it.
                code = publishPriorMQTT(upgradeCommand.setDestination(netDeviceObj));
            }
        } else {
            code = ErrorCode.UNINITIALIZED.code();
        }
        return code;
    }

    ////////////////////////
    ////////////////////////
    //// Utils
    ////////////////////////
    ////////////////////////

    private List<EndpointObj> createSocketInfo(NetDeviceObj netDevice) {
        // Builds the single endpoint used for model 014015: capacity key 101 of mProductInfo,
        // attached to the network device's ID with class NetDevice. Returns null without product
        // info or without that capacity. The list from Collections.singletonList cannot grow.
        if (null == mProductInfo)
            return null;
        CapacityInfo capacityKeyInfo = mProductInfo.getCapacityInfo("101");
        if (null == capacityKeyInfo)
            return null;
        EndpointObj endpoint = createEndpointByCapacity(capacityKeyInfo, netDevice.getId(), ClassId.NetDevice);
        List<EndpointObj> endpointList = Collections.singletonList(endpoint);
        return endpointList;
    }

    /**
     * Turns a bitmask into endpoints, one bit per capacity key: bit 0 gives 102, bit 1 gives 104,
     * bit 2 gives 105, bit 3 gives 106, bit 4 gives 107 and bit 5 gives 108. Info 0x05 (binary
     * 101) adds 102 and 105, while 0xFF tries all six. Capacities missing from the product are
     * skipped, and the device is renamed to the product description as a side effect.
     */
    private List<EndpointObj> createEnvirInfo(DeviceObj device, int info) {
        if (null == mProductInfo)
            return null;
        device.setName(mProductInfo.getDesc());
        List<EndpointObj> endpointList = new ArrayList<>();
        if ((info & 0x01) == 0x01) {
            CapacityInfo capacityTemperature = mProductInfo.getCapacityInfo("102");
            if (null != capacityTemperature) {
                endpointList.add(createEndpointByCapacity(capacityTemperature, device.getDevId(), ClassId.Device));
            }
        }
        if (((info >> 1) & 0x01) == 0x01) {
            CapacityInfo capacityHumidity = mProductInfo.getCapacityInfo("104");
            if (null != capacityHumidity)
                endpointList.add(createEndpointByCapacity(capacityHumidity, device.getDevId(), ClassId.Device));
        }
        if (((info >> 2) & 0x01) == 0x01) {
            CapacityInfo capacityPM25 = mProductInfo.getCapacityInfo("105");
            if (null != capacityPM25)
                endpointList.add(createEndpointByCapacity(capacityPM25, device.getDevId(), ClassId.Device));
        }
        if (((info >> 3) & 0x01) == 0x01) {
            CapacityInfo capacityVOC = mProductInfo.getCapacityInfo("106");
            if (null != capacityVOC)
                endpointList.add(createEndpointByCapacity(capacityVOC, device.getDevId(), ClassId.Device));
        }
        if (((info >> 4) & 0x01) == 0x01) {
            CapacityInfo capacityHCHO = mProductInfo.getCapacityInfo("107");
            if (null != capacityHCHO)
                endpointList.add(createEndpointByCapacity(capacityHCHO, device.getDevId(), ClassId.Device));
        }
        if (((info >> 5) & 0x01) == 0x01) {
            CapacityInfo capacityCO2 = mProductInfo.getCapacityInfo("108");
            if (null != capacityCO2)
                endpointList.add(createEndpointByCapacity(capacityCO2, device.getDevId(), ClassId.Device));
        }
        return endpointList;
    }

    private EndpointObj createEndpointByCapacity(CapacityInfo capacityKeyInfo, String fid, ClassId classId) {
        EndpointObj endpoint = new EndpointObj();
        // The endpoint ID combines class, parent ID and capacity key through
        // EndpointHelper.createId, and the parent ID is also stored as fid.
        endpoint.setId(EndpointHelper.createId(classId, fid, capacityKeyInfo.getKey()));
        endpoint.setFid(fid);
        endpoint.setName(capacityKeyInfo.getDesc());
        endpoint.setKeyType(capacityKeyInfo.getKeyType());
        endpoint.setDevType(capacityKeyInfo.getDefaultDevType());
        endpoint.setKey(capacityKeyInfo.getKey());
        return endpoint;
    }

    private BaseCommand setMqttFirst(BaseCommand command) {
        // Only WriteCommand and EventCommand, including their subclasses, get MQTT_FIRST; every
        // other command class is set to COAP_ONLY. This overrides any priority set earlier, which
        // is why requestSceneControl, with its own priorities, calls MiClientProxy.publish
        // directly.
        if (command instanceof WriteCommand || command instanceof EventCommand)
            command.setComPriority(BaseCommand.MQTT_FIRST);
        else
            command.setComPriority(BaseCommand.COAP_ONLY);
        return command;
    }

    /**
     * Each request path funnels through setMqttFirst before reaching the proxy; these wrappers
     * return the proxy's code unchanged.
     */
    private int publishPriorMQTT(BaseCommand command) {
        setMqttFirst(command);
        return MiClientProxy.publish(command);
    }

    private int subscribePriorMQTT(BaseCommand command) {
        setMqttFirst(command);
        return MiClientProxy.subscribe(command);
    }

    private int unsubscribePriorMQTT(BaseCommand command) {
        setMqttFirst(command);
        return MiClientProxy.unsubscribe(command);
    }

    /**
     * Asks the cache to clear device IPs whenever the active connection is not Wi-Fi or is lost.
     * IP-checked requests such as requestGetDevInfo depend on getIpAddr, and onDevicesFind
     * refreshes addresses through updateIp.
     */
    private class NetworkWatcherImpl implements NetworkWatcher.OnNetworkListener {

        @Override
        public void onConnected(int type) {
            if (type != ConnectivityManager.TYPE_WIFI)
                MiLinkCache.getInstance().clearNetDeviceIp();
        }

        @Override
        public void onDisconnected() {
            MiLinkCache.getInstance().clearNetDeviceIp();
        }
    }

    /**
     * Receives every proxy event and shares the outer fields with the request methods, reading
     * mFlag to decide whether a reply belongs to a running search.
     */
    private class MiDeviceCommCallback extends AbsMLinkCallback {

        @Override
        public void onConnected() {
            // A successful connect resets the failure counter and, if events were subscribed,
            // renews the subscriptions. The order matters: requestUnSubscribeDevice clears
            // hasSubscribeEvent and requestSubscribeDevice sets it again, so reversing the two
            // calls would leave the flag false.
            mqttConnEx = 0;
            if (hasSubscribeEvent) {
                requestUnSubscribeDevice();
                requestSubscribeDevice();
            }
        }

        @Override
        public void onConnectException(int errorCode) {
            // The counter is not reset on exceptions. The first two consecutive exceptions do
            // nothing; the third and every later one renew subscriptions until onConnected or
            // onDisconnected resets the count.
            mqttConnEx++;
            if (mqttConnEx >= 3) {
                if (hasSubscribeEvent) {
                    requestUnSubscribeDevice();
                    requestSubscribeDevice();
                }
            }
        }

        @Override
        public void onLost() {
            // A lost connection is turned into an explicit disconnect through the proxy.
            MiClientProxy.disconnect();
        }

        @Override
        public void onDisconnected() {
            // Clearing the flag means a later reconnect will not renew subscriptions on its own;
            // the app has to call requestSubscribeDevice again.
            hasSubscribeEvent = false;
            mqttConnEx = 0;

            if (null != miLinkKickCallback)
                miLinkKickCallback.onMqttDisconnected();
        }

        @Override
        public void onSetNetworkStart() {
            // Provisioning start and stop are both reported with a fixed 0.
            if (null != miLinkCallback)
                miLinkCallback.onDistributionNetworkIn(0);
        }

        @Override
        public void onSetNetworkStop() {
            if (null != miLinkCallback)
                miLinkCallback.onDistributionNetworkOut(0);
        }

        @Override
        public void onDevicesFind(List<MdnsObj> devices) {
            // Every mDNS batch refreshes cached IPs first, whatever the search state; the rest of
            // the method acts only while a search is pending.
            MiLinkCache.getInstance().updateIp(devices);
            if (FLAG_DEVICE_SEARCH == mFlag) { //检查搜索
                if (devices.size() > 0) {
                    for (MdnsObj device : devices) {
                        // A device matches when its SN equals the QR SN, or when it is in factory
                        // state and has the QR's model ID. The first match cancels the timeout,
                        // stops provisioning, switches to GET and asks that device over CoAP, at
                        // the IP and port from mDNS, for its NetDevice record. Later devices in
                        // the batch are ignored.
                        if (mQrCode.getSN().equals(device.getSN())
                                || (device.isFactory() && device.getModelID().equals(mQrCode.getModelId())))
                            mHandler.removeMessages(MSG_SETNET_TIMEOUT);
                        else
                            continue;

                        requestStopSetNetwork();
                        mFlag = FLAG_DEVICE_GET;

                        publishPriorMQTT(
                                new GetCommand()
                                        .setClassId(ClassId.NetDevice)
                                        .setCoapDest(device.getIP(), device.getCoapPort()));
                        break;
                    }
                }
            } else if (FLAG_DEVICE_SETNET == mFlag) { //检查配网
                if (devices.size() > 0) {
                    for (MdnsObj device : devices) {
                        // In SN mode a matching SN ends the wait with SUCCESS and no data; nothing
                        // is fetched from the device.
                        if (mSearchSN.equals(device.getSN())) {
                            mHandler.removeMessages(MSG_SETNET_TIMEOUT);
                            requestStopSetNetwork();
                            mFlag = FLAG_DEFAULT;
                            if (null != miLinkCallback)
                                miLinkCallback.onSearchLocalDevice(ErrorCode.SUCCESS.code(), null, null);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onIhav(SubDeviceModel model) {
            // Reports discovered sub-devices only while discovery is active and a listener is set;
            // models for which mDiscoverParam.create returns null are dropped.
            if (null != miLinkCallback && null != mDiscoverParam) {
                DeviceObjEntity deviceObj = mDiscoverParam.create(model);
                if (null == deviceObj)
                    return;
                miLinkCallback.onDeviceDiscover(deviceObj);
            }
        }

        @Override
        public void onGet(final int code, PageInfo page, int type, Object result) {
            // Get replies are handled only during the GET phase of a QR search and are ignored at
            // any other time.
            if (mFlag != FLAG_DEVICE_GET)
                return;

            if (code == 0) {
                if (type == ClassId.NetDevice.value()) {
                    List<NetDeviceObj> netDeviceList = (List<NetDeviceObj>) result;
                    for (NetDeviceObj netDevice : netDeviceList) {
                        // A configured main device already has the QR SN as its UUID. Activation
                        // is set to 0x02 when it has no devId, otherwise to 0.
                        if (mQrCode.getSN().equals(netDevice.getUuid())) {
                            //搜索的是主设备
                            Log.i(TAG, "找到主设备！");
                            netDevice.setActivation(TextUtils.isEmpty(netDevice.getDevId()) ? 0x02 : 0);
                            mSearchNetDevice = netDevice;
                            // For model 014015 the endpoints come from product capacity instead of
                            // a fetch; for 022117 and 014006 the search ends with the main device
                            // alone. Every other model continues with paged sub-device fetches of
                            // 5 per page, starting at page 1.
                            if ("014015".equals(netDevice.getModelId())) {
                                //该产品不能找到子设备，需手动提供端点信息。
                                mSearchEndpoint = createSocketInfo(netDevice);
                                UserDevInfoEntity devInfoObj = ConvertUtils.convert(mSearchNetDevice, mSearchDevice, mSearchEndpoint);
                                mFlag = FLAG_DEFAULT;
                                Log.i(TAG, "完成搜索！");
                                if (null != miLinkCallback)
                                    miLinkCallback.onSearchLocalDevice(code, devInfoObj, null);
                            } else if ("022117".equals(netDevice.getModelId()) || "014006".equals(netDevice.getModelId())) {
                                UserDevInfoEntity devInfoObj = ConvertUtils.convert(mSearchNetDevice, mSearchDevice, mSearchEndpoint);
                                mFlag = FLAG_DEFAULT;
                                Log.i(TAG, "完成搜索！");
                                if (null != miLinkCallback)
                                    miLinkCallback.onSearchLocalDevice(code, devInfoObj, null);
                            } else {
                                //获取子设备
                                Log.i(TAG, "获取子设备...");
                                publishPriorMQTT(
                                        new GetCommand()
                                                .setClassId(ClassId.Device)
                                                .setLimit(5)
                                                .setPage(1)
                                                .setDestination(netDevice));
                            }
                        } else if (mQrCode.getModelId().equals(netDevice.getModelId())) { //获取到未配置的主设备
                            // An unconfigured main device has the QR's model and a UUID equal to
                            // its MAC with the colons removed, so the 12 hex digits must match in
                            // order. It receives activation 0x01, the QR SN as UUID, the product
                            // name and, for model 010202, the SN as devId. It is then written
                            // back, and onUpdate continues the search.
                            if (netDevice.getMac().replace(":", "").equals(netDevice.getUuid())) {
                                Log.i(TAG, "找到未配置的主设备！开始配置...");
                                netDevice.setActivation(0x01);
                                netDevice.setUuid(mQrCode.getSN());
                                if (null != mProductInfo)
                                    netDevice.setName(mProductInfo.getDesc());
                                if ("010202".equals(netDevice.getModelId()))
                                    netDevice.setDevId(mQrCode.getSN());
                                mSearchNetDevice = netDevice;
                                //配置结果在onUpdate中处理
                                UpdateCommand updateCommand = UpdateCommand.updateNetDevice(netDevice);
                                publishPriorMQTT(updateCommand.setDestination(netDevice));
                            }
                        }
                    }
                } else if (type == ClassId.Device.value()) {
                    List<DeviceObj> deviceList = (List<DeviceObj>) result;
                    // Sub-devices with an empty devId are dropped before being collected.
                    if (null == mSearchDevice)
                        mSearchDevice = new ArrayList<>();
                    for (DeviceObj od : deviceList) {
                        if (TextUtils.isEmpty(od.getDevId()))
                            continue;
                        mSearchDevice.add(od);
                    }
                    // Model 010202 reads key 203 from the first device of this page instead of
                    // paging further, and onRead builds the endpoints from the value. An empty
                    // page ends the search with ERROR.
                    if ("010202".equals(mSearchNetDevice.getModelId())) {
                        if (null != deviceList && deviceList.size() > 0) {
                            DeviceObj o = deviceList.get(0);
                            BaseCommand readCommand = new ReadCommand()
                                    .setClassId(ClassId.Device)
                                    .setDevid(o.getDevId())
                                    .setKey("203")
                                    .setDestination(mSearchNetDevice);
                            publishPriorMQTT(readCommand);
                        } else {
                            mFlag = FLAG_DEFAULT;
                            Log.i(TAG, "多功能环境探测器不存在子设备！");
                            if (null != miLinkCallback)
                                miLinkCallback.onSearchLocalDevice(ErrorCode.ERROR.code(), null, null);
                        }
                    } else {
                        // Pages continue while max exceeds index, requesting the next page at the
                        // same size; for example, max 3 with index 1 requests page 2. After the
                        // last page, endpoint fetching starts at one endpoint per page.
                        if (page.getMax() > page.getIndex()) {
                            //继续获取子设备
                            int pageSize = page.getPageSize();
                            int pageIndex = page.getIndex();
                            publishPriorMQTT(
                                    new GetCommand()
                                            .setClassId(ClassId.Device)
                                            .setLimit(pageSize)
                                            .setPage(pageIndex + 1)
                                            .setDestination(mSearchNetDevice));
                        } else {
                            //获取端点
                            Log.i(TAG, "获取端点...");
                            publishPriorMQTT(
                                    new GetCommand()
                                            .setClassId(ClassId.Endpoint)
                                            .setLimit(1)
                                            .setPage(1)
                                            .setDestination(mSearchNetDevice));
                        }
                    }
                } else if (type == ClassId.Endpoint.value()) {
                    List<EndpointObj> endpointList = (List<EndpointObj>) result;
                    if (null == mSearchEndpoint)
                        mSearchEndpoint = new ArrayList<>();
                    // Endpoints of the three infrared types get a Device-class ID and key 401, 451
                    // or 501. All other endpoints are kept as received, because continue only
                    // skips the rewrite and addAll adds the whole page.
                    for (EndpointObj o : endpointList) {
                        int devtype = o.getDevType();
                        String key = "";
                        if (devtype == DevType.IR_AIR.value()) {
                            key = "401";
                        } else if (devtype == DevType.IR_FRESH_AIR.value()) {
                            key = "451";
                        } else if (devtype == DevType.IR_FLOOR_HEATING.value()) {
                            key = "501";
                        } else {
                            continue;
                        }
                        o.setId(EndpointHelper.createId(ClassId.Device, o.getFid(), key));
                        o.setKey(key);
                    }
                    mSearchEndpoint.addAll(endpointList);
                    // Same paging rule as for sub-devices; after the last endpoint page, scenes
                    // are fetched 8 per page.
                    if (page.getMax() > page.getIndex()) {
                        //继续获取端点
                        int pageSize = page.getPageSize();
                        int pageIndex = page.getIndex();
                        publishPriorMQTT(
                                new GetCommand()
                                        .setClassId(ClassId.Endpoint)
                                        .setLimit(pageSize)
                                        .setPage(pageIndex + 1)
                                        .setDestination(mSearchNetDevice));
                    } else {
                        //获取情景
                        Log.i(TAG, "获取情景...");
                        publishPriorMQTT(
                                new GetCommand()
                                        .setClassId(ClassId.Scene)
                                        .setLimit(8)
                                        .setPage(1)
                                        .setDestination(mSearchNetDevice));
                    }
                } else if (type == ClassId.Scene.value()) {
                    List<SceneObj> sceneList = (List<SceneObj>) result;
                    if (null == mSearchScene)
                        mSearchScene = new ArrayList<>();
                    mSearchScene.addAll(sceneList);
                    if (page.getMax() > page.getIndex()) {
                        //继续获取情景
                        int pageSize = page.getPageSize();
                        int pageIndex = page.getIndex();
                        publishPriorMQTT(
                                new GetCommand()
                                        .setClassId(ClassId.Scene)
                                        .setLimit(pageSize)
                                        .setPage(pageIndex + 1)
                                        .setDestination(mSearchNetDevice));
                    } else {
                        // On the last scene page, the collected data and each scene are converted,
                        // the flag returns to DEFAULT and the result is reported. This is the only
                        // completion path that passes scenes to the listener.
                        UserDevInfoEntity devInfoObj = ConvertUtils.convert(mSearchNetDevice, mSearchDevice, mSearchEndpoint);
                        List<SceneObjEntity> mSearchSceneObj = new ArrayList<>();
                        for (SceneObj scene : mSearchScene) {
                            mSearchSceneObj.add(ConvertUtils.convert(scene));
                        }
                        mFlag = FLAG_DEFAULT;

                        Log.i(TAG, "完成搜索！");
                        if (null != miLinkCallback)
                            miLinkCallback.onSearchLocalDevice(code, devInfoObj, mSearchSceneObj);
                    }
                }
            } else {
                //搜索失败
                mFlag = FLAG_DEFAULT;
                // Any non-zero Get reply ends the search with that code and no data.
                Log.i(TAG, String.format("搜索失败：code=%d", code));
                if (null != miLinkCallback)
                    miLinkCallback.onSearchLocalDevice(code, null, null);
            }
        }

        @Override
        public void onUpdate(final int code) {
            // Continues a search after onGet wrote back an unconfigured main device. The model
            // branching matches onGet, but completed searches are reported 2000 ms later on
            // mScheduledExecutor. A non-zero update code changes nothing here.
            if (mFlag == FLAG_DEVICE_GET && code == 0) {
                Log.i(TAG, "主设备配置成功！");
                if ("014015".equals(mSearchNetDevice.getModelId())) {
                    //该产品不能找到子设备，需手动提供端点信息。
                    mSearchEndpoint = createSocketInfo(mSearchNetDevice);
                    final UserDevInfoEntity devInfoObj = ConvertUtils.convert(mSearchNetDevice, mSearchDevice, mSearchEndpoint);
                    mFlag = FLAG_DEFAULT;
                    Log.i(TAG, "完成搜索！");
                    if (null != miLinkCallback)
                        mScheduledExecutor.schedule(new Runnable() {
                            @Override
                            public void run() {
                                miLinkCallback.onSearchLocalDevice(code, devInfoObj, null);
                            }
                        }, 2000, TimeUnit.MILLISECONDS);
                } else if ("022117".equals(mSearchNetDevice.getModelId()) || "014006".equals(mSearchNetDevice.getModelId())) {
                    final UserDevInfoEntity devInfoObj = ConvertUtils.convert(mSearchNetDevice, mSearchDevice, mSearchEndpoint);
                    mFlag = FLAG_DEFAULT;
                    Log.i(TAG, "完成搜索！");
                    if (null != miLinkCallback)
                        mScheduledExecutor.schedule(new Runnable() {
                            @Override
                            public void run() {
                                miLinkCallback.onSearchLocalDevice(code, devInfoObj, null);
                            }
                        }, 2000, TimeUnit.MILLISECONDS);
                } else {
                    //获取子设备
                    Log.i(TAG, "获取子设备...");
                    publishPriorMQTT(
                            new GetCommand()
                                    .setClassId(ClassId.Device)
                                    .setLimit(5)
                                    .setPage(1)
                                    .setDestination(mSearchNetDevice));
                }
            }
        }

        @Override
        public void onRead(int code, DeviceStatus deviceStatus) {
            if (mFlag == FLAG_DEVICE_GET) {
                // During a search a read reply belongs to the 010202 path in onGet. envirInfo
                // defaults to 0xFF, so when the read failed or key 203 is absent all six
                // environment capacities are tried. Otherwise the value string is parsed as a
                // decimal bitmask; for example, "5" yields the capacities for bits 0 and 2.
                int envirInfo = 0xFF;
                if (code == 0) {
                    EndpointStatus endpointStatus = deviceStatus.getEndpointStatus("203");
                    if (null != endpointStatus) {
                        String value = endpointStatus.getValue();
                        envirInfo = Integer.valueOf(value);
                    }
                }
                mSearchEndpoint = createEnvirInfo(mSearchDevice.get(0), envirInfo);
                final UserDevInfoEntity devInfoObj = ConvertUtils.convert(mSearchNetDevice, mSearchDevice, mSearchEndpoint);
                mFlag = FLAG_DEFAULT;

                Log.i(TAG, "完成搜索！");
                if (null != miLinkCallback)
                    miLinkCallback.onSearchLocalDevice(code, devInfoObj, null);
            } else {
                // Outside a search, read replies are forwarded as device state reports.
                if (null != miLinkSubscribeCallback) {
                    miLinkSubscribeCallback.onSubscribeDeviceState(deviceStatus);
                }
            }
        }

        @Override
        public void onEvent(EventMsg event) {
            if (null != miLinkSubscribeCallback) {
                String endpointId = event.getEndpointId();
                String deviceId = EndpointHelper.parseDevId(endpointId);
                String key = EndpointHelper.parseKey(endpointId);
                int code = 0;
                // Event keys 20, 21, 22 and 23 map to codes 2, 3, 4 and 5, and any other key is
                // ignored. The value is parsed as a decimal integer, so key 21 with value "1"
                // reports code 3 and 1 for the device parsed from the endpoint ID.
                if ("20".equals(key))
                    code = 2;
                else if ("21".equals(key))
                    code = 3;
                else if ("22".equals(key))
                    code = 4;
                else if ("23".equals(key))
                    code = 5;
                if (code != 0)
                    miLinkSubscribeCallback.onSubscribeDeviceEvent(deviceId, code, Integer.valueOf(event.getValue()));
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Errors are only logged and never reach the listeners.
            Log.i(TAG, String.format("未知异常：code=%d, msg=%s", code, msg));
        }

        @Override
        public void onStatusChanged(List<DeviceStatus> deviceStatusList) {
            // Each status in the batch is forwarded separately, in list order.
            if (null != miLinkSubscribeCallback)
                for (DeviceStatus ds : deviceStatusList)
                    miLinkSubscribeCallback.onSubscribeDeviceState(ds);
        }

        @Override
        public void onFactory(int code) {
            if (null != miLinkCallback)
                miLinkCallback.onFactory(code);
        }

        @Override
        public void onGetDevInfo(int code, DeviceInfo deviceInfo) {
            if (null != miLinkCallback)
                miLinkCallback.onGetDevInfo(code, deviceInfo);
        }

        @Override
        public void onClearData(int code) {
            // Clear-data results are reported as onRestore, matching requestRestore.
            if (null != miLinkCallback)
                miLinkCallback.onRestore(code);
        }

        @Override
        public void onUpgrade(int code) {
            if (null != miLinkCallback)
                miLinkCallback.onUpgrade(code);
        }
    }
}
