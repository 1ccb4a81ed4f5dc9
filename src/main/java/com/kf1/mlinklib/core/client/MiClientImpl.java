/*
 * Implements the client by sending commands over CoAP or MQTT and passing every result back to one
 * registered MiLinkCallback. CoAP replies come in through miRespondListener and MQTT messages
 * through mqttListener. Both post MiResponse objects to mHandler, whose background thread hands
 * them to MiDispatcher with the current callback. MQTT connection state lives in mMqttStat and
 * changes only on status codes that mqttListener receives, so isConnected, connect and every MQTT
 * send depend on those events. Device search is delegated to MdnsService and network setup to
 * SetNetworkClient, and the latter shares the same callback.
 */
package com.kf1.mlinklib.core.client;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.kf1.mlinklib.core.callback.MiLinkCallback;
import com.kf1.mlinklib.core.entities.MdnsObj;
import com.kf1.mlinklib.core.entities.MiResponse;
import com.kf1.mlinklib.core.entities.SetNetParam;
import com.kf1.mlinklib.core.helper.ErrorCode;
import com.kf1.mlinklib.mdns.MdnsCallback;
import com.kf1.mlinklib.mdns.MdnsService;
import com.kf1.mlinklib.utils.JsonUtils;
import com.kf1.mlinklib.utils.LogUtils;

import io.fogcloud.fog_mqtt.api.MQTT;
import io.fogcloud.fog_mqtt.helper.ListenDeviceCallBack;
import io.fogcloud.fog_mqtt.helper.ListenDeviceParams;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiClientImpl implements MiClient {
    private Context mContext;
    private MQTT mqttClient;
    /**
     * Shared executor from getInstance, used for every asynchronous CoAP post, observe and
     * unobserve.
     */
    private CoapExecutor coapClient;
    private MdnsService mdnsService;
    private SetNetworkClient mSetNetClient;
    private Handler mHandler;

    /**
     * Message code for mHandler, and the only what value its handleMessage acts on.
     */
    private final int MSG_RECEIVED = 0x01;
    /**
     * Values held in mMqttStat. Only MQTT_CONNECTED makes isConnected true, and any state other
     * than MQTT_DISCONNECTED still lets disconnect call stopMqtt.
     */
    private final int MQTT_DISCONNECTED = 0x00;
    private final int MQTT_CONNECTED = 0x01;
    private final int MQTT_LOST = 0x02;
    private final int MQTT_EXCEPTION = 0x03;

    /**
     * Starts disconnected and is written only inside mqttListener, so it changes when the MQTT
     * library reports an event, not when connect or disconnect is called.
     */
    private int mMqttStat = MQTT_DISCONNECTED;
    /**
     * Single callback slot read by MQTT handling, response dispatch, mDNS results and subscribe
     * notices. Several readers copy it to a local first, so a concurrent unregister cannot null it
     * between their check and their call.
     */
    private MiLinkCallback miCallback;

    /**
     * Creates the transport helpers and a dedicated HandlerThread whose looper runs all response
     * dispatch away from the caller's thread.
     */
    public MiClientImpl(Context context) {
        mContext = context;
        coapClient = CoapExecutor.getInstance();
        mqttClient = new MQTT(context);
        mdnsService = new MdnsService(context);
        mSetNetClient = new SetNetworkClientImpl(context);

        HandlerThread thread = new HandlerThread("MiHandlerThread");
        thread.start();
        // Runs on MiHandlerThread, so responses are dispatched in the order they were posted, and
        // miCallback is read at dispatch time rather than when the response arrived.
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_RECEIVED) {
                    MiDispatcher.dispatchResponse((MiResponse) msg.obj, miCallback);
                }
            }
        };
    }

    /**
     * Receives CoAP replies for post and observe and reposts them to mHandler, so they reach
     * MiDispatcher on MiHandlerThread the same way MQTT messages do.
     */
    private MiRespondListener miRespondListener = new MiRespondListener() {
        @Override
        public void onRespond(MiResponse miResponse) {
            Message.obtain(mHandler, MSG_RECEIVED, miResponse).sendToTarget();
        }
    };

    /**
     * Replaces any earlier callback rather than adding to a list, and the set-network client gets
     * the same one.
     */
    @Override
    public void registerCallback(MiLinkCallback callback) {
        miCallback = callback;
        mSetNetClient.setCallback(callback);
    }

    /**
     * Clears only when the given object is the registered one, compared by identity, so an old
     * callback cannot remove a newer registration.
     */
    @Override
    public void unregisterCallback(MiLinkCallback callback) {
        if (miCallback == callback) {
            miCallback = null;
            mSetNetClient.setCallback(null);
        }
    }

    @Override
    public boolean isConnected() {
        return mMqttStat == MQTT_CONNECTED;
    }

    @Override
    public void connect(String host, int port, String userName, String passWord, String clientID) {
        // Skips the call only in the connected state; while an attempt is pending, or after a lost
        // or exception state, a new startMqtt is still issued.
        if (!isConnected()) {
            ListenDeviceParams mqttPara = new ListenDeviceParams();
            mqttPara.host = host;
            // The MQTT parameters take the port as text, e.g. 1883 becomes "1883".
            mqttPara.port = Integer.toString(port);
            mqttPara.userName = userName;
            mqttPara.passWord = passWord;
            mqttPara.clientID = clientID;
            LogUtils.d("mqtt connect: host={}, port={}", host, port);
            mqttClient.startMqtt(mqttPara, mqttListener);
        }
    }

    @Override
    public void disconnect() {
        // mMqttStat keeps its value here until mqttListener receives one of the disconnect codes.
        if (mMqttStat != MQTT_DISCONNECTED) {
            LogUtils.d("mqtt disconnect");
            mqttClient.stopMqtt(mqttListener);
        }
    }

    private ListenDeviceCallBack mqttListener = new ListenDeviceCallBack() {
        @Override
        public void onDeviceStatusReceived(int errorCode, String message) {
            LogUtils.d("mqtt received: code={}, msg={}", errorCode, message);
            // Copied once so every branch of this call sees the same callback even if registration
            // changes meanwhile.
            MiLinkCallback callback = miCallback;
            switch (errorCode) {
                // message received on a subscribed topic
                case 4200:
                    // With no callback registered, the message is dropped rather than queued.
                    if (callback == null) break;
                    JSONObject payloadObj;
                    MiResponse response;
                    try {
                        payloadObj = new JSONObject(message);
                        // getString throws when the envelope has no topic field, which sends the
                        // message to the catch block and logs it.
                        payloadObj.getString("topic");
                        // The payload field is itself JSON text, which MiResponse.fromJson turns
                        // into the response object.
                        response = MiResponse.fromJson(payloadObj.getString("payload"));
                        Message.obtain(mHandler, MSG_RECEIVED, response).sendToTarget();
                    } catch (JSONException e) {
                        LogUtils.e("JSON\u683c\u5f0f\u9519\u8bef: " + message);
                    }
                    break;

                // Marks the connection lost and calls onLost; isConnected becomes false, so MQTT
                // sends return DISCONNECTED until a connected code arrives.
                case 4217:
                    mMqttStat = MQTT_LOST;
                    if (callback != null) callback.onLost();
                    break;

                // Either code marks the client fully disconnected, after which disconnect no
                // longer calls stopMqtt.
                case 4212:
                case 4218:
                    mMqttStat = MQTT_DISCONNECTED;
                    if (callback != null) callback.onDisconnected();
                    break;

                // The only code that sets MQTT_CONNECTED, which enables MQTT sends and makes
                // connect skip further attempts.
                case 4210:
                    mMqttStat = MQTT_CONNECTED;
                    if (callback != null) callback.onConnected();
                    break;

                // Passes the raw code to onConnectException; the state is not connected, so
                // connect can be retried.
                case 4216:
                    mMqttStat = MQTT_EXCEPTION;
                    if (callback != null) callback.onConnectException(errorCode);
                    break;

                // action results that need no handling
                case 4213:
                case 4214:
                case 4215:
                case 4219:
                    break;

                // Every code not listed above goes to the callback's onError together with the raw
                // message.
                default:
                    onError(errorCode, message);
            }
        }

        // Library failures take the same onError path as unlisted status codes.
        @Override
        public void onFailure(int code, String message) {
            onError(code, message);
        }
    };

    /**
     * Converts each batch of found services into a List of MdnsObj. The TypeToken supplies the
     * generic element type at runtime, because Gson cannot read it from an erased List.
     */
    private MdnsCallback mdnsCallback = new MdnsCallback() {
        @Override
        public void onDeviceFind(JSONArray array) {
            LogUtils.mdnsFind(array);
            // Found devices are logged but not delivered when no callback is registered.
            if (miCallback == null) return;
            Type listType = new TypeToken<List<MdnsObj>>() {
            }.getType();
            List<MdnsObj> mdnsObjList = (List<MdnsObj>) JsonUtils.fromJson(array.toString(), listType);
            miCallback.onDevicesFind(mdnsObjList);
        }
    };

    /**
     * The CoAP helpers return the executor's status code; replies from post and observe arrive
     * separately through miRespondListener.
     */
    private int coapPost(BaseCommand command) {
        return coapClient.post(command, miRespondListener);
    }

    private int coapObserve(BaseCommand command) {
        return coapClient.observe(command, miRespondListener);
    }

    /**
     * Unobserve takes no listener, so its only result is the returned code.
     */
    private int coapUnObserve(BaseCommand command) {
        return coapClient.unobserve(command);
    }

    /**
     * Checks run in order: a null or empty topic returns DESTINATION before the connection is
     * checked, then a client that is not connected gets DISCONNECTED. Otherwise the message is
     * handed to the library and SUCCESS is returned without waiting for delivery.
     */
    private int mqttPublish(BaseCommand command) {
        String topic = command.getTopic();
        if (TextUtils.isEmpty(topic)) return ErrorCode.DESTINATION.code();
        if (isConnected()) {
            String payload = command.getPayload();
            LogUtils.d("mqtt publish: topic={}, payload={}", topic, payload);
            mqttClient.publish(topic, payload, 0, false, mqttListener);
        } else {
            return ErrorCode.DISCONNECTED.code();
        }
        return ErrorCode.SUCCESS.code();
    }

    private int mqttSubscribe(BaseCommand command) {
        String topic = command.getTopic();
        if (TextUtils.isEmpty(topic)) return ErrorCode.DESTINATION.code();
        if (isConnected()) {
            LogUtils.d("mqtt subscribe: topic={}", topic);
            mqttClient.subscribe(topic, 0, null);
        } else {
            return ErrorCode.DISCONNECTED.code();
        }
        return ErrorCode.SUCCESS.code();
    }

    private int mqttUnSubscribe(BaseCommand command) {
        String topic = command.getTopic();
        if (TextUtils.isEmpty(topic)) return ErrorCode.DESTINATION.code();
        if (isConnected()) {
            LogUtils.d("mqtt unsubscribe: topic={}", topic);
            mqttClient.unsubscribe(topic, null);
        } else {
            return ErrorCode.DISCONNECTED.code();
        }
        return ErrorCode.SUCCESS.code();
    }

    @Override
    public int publish(BaseCommand command) {
        // Starts as ERROR, so a priority outside the four known constants returns ERROR without
        // sending anything.
        int result = ErrorCode.ERROR.code();
        switch (command.getComPriority()) {
            // CoAP only
            case BaseCommand.COAP_ONLY:
                result = coapPost(command);
                break;

            // CoAP first, MQTT as fallback
            case BaseCommand.COAP_FIRST:
                result = coapPost(command);
                // The fallback runs on any non-SUCCESS code. For example, a failed CoAP post falls
                // through to MQTT, which returns DISCONNECTED if no session is up, and that last
                // code is what the caller gets.
                if (result != ErrorCode.SUCCESS.code()) {
                    result = mqttPublish(command);
                }
                break;

            // MQTT only
            case BaseCommand.MQTT_ONLY:
                result = mqttPublish(command);
                break;

            // MQTT first, CoAP as fallback
            case BaseCommand.MQTT_FIRST:
                result = mqttPublish(command);
                if (result != ErrorCode.SUCCESS.code()) {
                    result = coapPost(command);
                }
                break;
        }
        // Only failures are logged; the result is the code of the last transport tried.
        if (result != ErrorCode.SUCCESS.code()) {
            LogUtils.d("MiClientImpl#publish(BaseCommand): result={}", result);
        }
        return result;
    }

    @Override
    public MiResponse publishSync(BaseCommand command) {
        // Ignores the command's priority and uses CoAP only, returning the reply directly instead
        // of dispatching it through mHandler.
        return CoapExecutor.getInstance().post(command);
    }

    @Override
    public int subscribe(BaseCommand command) {
        // Same transport choice and fallback as publish, using CoAP observe and MQTT subscribe.
        int result = ErrorCode.ERROR.code();
        switch (command.getComPriority()) {
            case BaseCommand.COAP_ONLY:
                result = coapObserve(command);
                break;

            case BaseCommand.COAP_FIRST:
                result = coapObserve(command);
                if (result != ErrorCode.SUCCESS.code()) {
                    result = mqttSubscribe(command);
                }
                break;

            case BaseCommand.MQTT_ONLY:
                result = mqttSubscribe(command);
                break;

            case BaseCommand.MQTT_FIRST:
                result = mqttSubscribe(command);
                if (result != ErrorCode.SUCCESS.code()) {
                    result = coapObserve(command);
                }
                break;
        }

        // On success the callback is notified only for DiscoverCommand and EventCommand; other
        // command types get just the return code.
        if (result == ErrorCode.SUCCESS.code()) {
            MiLinkCallback callback = miCallback;
            if (callback != null) {
                if (command instanceof DiscoverCommand) {
                    callback.onSubscribeDiscover();
                } else if (command instanceof EventCommand) {
                    callback.onSubscribeEvent();
                }
            }
        } else
            LogUtils.d("MiClientImpl#subscribe(BaseCommand): result={}", result);
        return result;
    }

    @Override
    public int unsubscribe(BaseCommand command) {
        // Mirrors subscribe, using CoAP unobserve, MQTT unsubscribe and the matching unsubscribe
        // callbacks.
        int result = ErrorCode.ERROR.code();
        switch (command.getComPriority()) {
            case BaseCommand.COAP_ONLY:
                result = coapUnObserve(command);
                break;

            case BaseCommand.COAP_FIRST:
                result = coapUnObserve(command);
                if (result != ErrorCode.SUCCESS.code()) {
                    result = mqttUnSubscribe(command);
                }
                break;

            case BaseCommand.MQTT_ONLY:
                result = mqttUnSubscribe(command);
                break;

            case BaseCommand.MQTT_FIRST:
                result = mqttUnSubscribe(command);
                if (result != ErrorCode.SUCCESS.code()) {
                    result = coapUnObserve(command);
                }
                break;
        }
        if (result == ErrorCode.SUCCESS.code()) {
            MiLinkCallback callback = miCallback;
            if (callback != null) {
                if (command instanceof DiscoverCommand) {
                    callback.onUnsubscribeDiscover();
                } else if (command instanceof EventCommand) {
                    callback.onUnsubscribeEvent();
                }
            }
        } else
            LogUtils.d("MiClientImpl#unsubscribe(BaseCommand): result={}", result);
        return result;
    }

    /**
     * Errors reach the callback only when one is registered; otherwise they are dropped.
     */
    private void onError(int code, String message) {
        MiLinkCallback callback = miCallback;
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public int startSearchDevices() {
        LogUtils.d("mDNS start");
        // Fixed mDNS service type to search for; results arrive in mdnsCallback.
        String serviceType = "_MLinkDev_mlnet._tcp.local.";
        mdnsService.startSearch(serviceType, mdnsCallback);
        // Reports SUCCESS whenever startSearch returns without throwing.
        return ErrorCode.SUCCESS.code();
    }

    @Override
    public int stopSearchDevices() {
        LogUtils.d("mDNS stop");
        mdnsService.stopSearch();
        return ErrorCode.SUCCESS.code();
    }

    @Override
    public int startSetNetwork(int type, SetNetParam param) {
        // Result codes and progress callbacks for network setup come from SetNetworkClient, which
        // already holds the registered callback.
        return mSetNetClient.startSetNetwork(type, param);
    }

    @Override
    public int stopSetNetWork() {
        return mSetNetClient.stopSetNetWork();
    }
}
