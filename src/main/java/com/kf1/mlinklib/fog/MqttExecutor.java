/*
 * Lazily created single instance wrapping the fog MQTT client. init creates the client, connect
 * starts a session, and subscribe, unsubscribe and publish run on that session. Connection events,
 * incoming messages and publish confirmations all arrive as status codes through the MqttListener.
 * The listener updates isConnected and passes each event to the stored connect callback, the
 * callback registered for the topic, or the last publish callback. Every public call returns 0 at
 * once, and results come only through callbacks.
 */
package com.kf1.mlinklib.fog;

import android.content.Context;

import com.kf1.mlinklib.interfaces.IExecutor;
import com.kf1.mlinklib.interfaces.MqttCallback;
import com.kf1.mlinklib.utils.LogUtils;

import io.fogcloud.fog_mqtt.api.MQTT;
import io.fogcloud.fog_mqtt.helper.ListenDeviceCallBack;
import io.fogcloud.fog_mqtt.helper.ListenDeviceParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MqttExecutor implements IExecutor {
    private static MqttExecutor mMqttExecutor = null;

    /**
     * Static and set only by init. Every other call dereferences it, so init must run first.
     */
    private static MQTT apiMQTT;

    private boolean isConnected = false;
    /**
     * The same listener instance goes to both startMqtt and stopMqtt, so events from starting and
     * stopping reach one handler.
     */
    private MqttListener mInnerHandler = new MqttListener();
    /**
     * Replaced on each connect. Status events and listener failures go to whichever callback was
     * stored last.
     */
    private MqttCallback mConnetCallback;
    /**
     * Holds only the most recent publish callback, so when publishes overlap the 4219 confirmation
     * reaches the latest caller.
     */
    private MqttCallback mPublishCallback;

    /**
     * Maps each topic to its callback. An entry is added only after the library confirms a
     * subscription and removed after an unsubscribe is confirmed. Data for a topic not in the map
     * is dropped, and subscribing to the same topic again replaces the earlier callback.
     */
    private Map<String, MqttCallback> mapSubscribeCallback = new HashMap<>();

    private MqttExecutor() {
    }

    public static MqttExecutor getInstance() {
        if (mMqttExecutor == null) {
            mMqttExecutor = new MqttExecutor();
        }
        return mMqttExecutor;
    }

    public void init(Context context) {
        apiMQTT = new MQTT(context);
    }

    public void release() {
        // Subscriptions are cleared locally before the session is stopped.
        mapSubscribeCallback.clear();
        disconnect();
    }

    public boolean isConnected() {
        return isConnected;
    }

    /*
      @param mqtt连接的host
      @param mqtt连接的端口
      @param mqtt连接的clientid
      @param mqtt连接的用户名
      @param mqtt连接的密码
     */
    public int connect(String host, int port, String clientID, String username,
                       String password, MqttCallback callback) {
        ListenDeviceParams params = Utils.toListenDeviceParams(host, port, clientID, username, password);
        return connect(params, callback);
    }

    /*
      @param mqtt连接的host
      @param mqtt连接的端口
      @param mqtt连接的用户名
      @param mqtt连接的密码
     */
    public int connect(String host, String port, String username,
                       String password, MqttCallback callback) {
        ListenDeviceParams params = Utils.toListenDeviceParams(host, port, username, password);
        return connect(params, callback);
    }

    /*
       @params 参见MqttParams
     */
    public int connect(MqttParams params, MqttCallback callback) {
        ListenDeviceParams p = Utils.toListenDeviceParams(params);
        return connect(p, callback);
    }

    /**
     * Any existing session is stopped before the new start. The callback is stored before
     * startMqtt so that early events find it. isConnected becomes true only when code 4210
     * arrives.
     */
    private int connect(ListenDeviceParams params, MqttCallback callback) {
        if (isConnected) {
            disconnect();
        }
        LogUtils.d("mqtt connect");

        mConnetCallback = callback;
        apiMQTT.startMqtt(params, mInnerHandler);
        return 0;
    }

    public int disconnect() {
        LogUtils.d("mqtt disconnect");

        // isConnected is not changed here; only listener status codes change it.
        apiMQTT.stopMqtt(mInnerHandler);
        return 0;
    }

    /*
       @params mqtt服务器端的地址标识,如："fog/device/123456789"
       @params 订阅的Qos等级：0、1、2
       @param  回调实例
     */
    public int subscribe(final String topic, int qos, final MqttCallback callback) {
        LogUtils.d("mqtt subscribe: topic={}", topic);
        // callback must not be null, because both outcomes call it directly. The map entry is
        // added only after onSubscribe returns.
        apiMQTT.subscribe(topic, qos, new ListenDeviceCallBack() {
            @Override
            public void onSuccess(int code, String msg) {
                callback.onSubscribe();
                mapSubscribeCallback.put(topic, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onError(code, msg);
            }
        });
        return 0;
    }

    /*
       @params mqtt服务器端的地址标识,如："fog/device/123456789"
       @param  回调实例
     */
    public int unsubscribe(final String topic, final MqttCallback callback) {
        LogUtils.d("mqtt unsubscribe: topic={}", topic);
        apiMQTT.unsubscribe(topic, new ListenDeviceCallBack() {
            @Override
            public void onSuccess(int code, String msg) {
                callback.onUnsubscribe();
                mapSubscribeCallback.remove(topic);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onError(code, msg);
            }
        });
        return 0;
    }

    /*
       @param 推送的目的地地址标识,如："fog/device/123456789"
       @param 向服务器推送的json字符串
       @params 订阅的Qos等级：0、1、2
       @params retain：保持
       @param  回调实例
     */
    public int publish(String topic, String command, int qos, boolean retain, final MqttCallback callback) {
        LogUtils.d("mqtt publish: topic={}, command={}", topic, command);
        mPublishCallback = callback;
        // Each publish gets its own MqttListener subclass that overrides only failure. A failure
        // goes to this callback, or to the connect callback through the inherited handler when
        // this one is null. Status codes reaching this listener go through the shared switch.
        apiMQTT.publish(topic, command, qos, retain, new MqttListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                } else {
                    super.onFailure(code, msg);
                }
            }
        });
        return 0;
    }

    private class MqttListener extends ListenDeviceCallBack {

        /**
         * Ignored; connection state changes arrive through onDeviceStatusReceived.
         */
        @Override
        public void onSuccess(int code, String msg) {

        }

        @Override
        public void onFailure(int code, String msg) {
            if (mConnetCallback != null) {
                mConnetCallback.onError(code, msg);
            }
        }

        @Override
        public void onDeviceStatusReceived(int code, String msg) {
            LogUtils.d("mqtt received: code={}, msg={}", code, msg);

            // Any code not listed here goes to the connect callback as an error.
            switch (code) {
                case 4210: // 连接成功时
                    isConnected = true;
                    if (mConnetCallback != null) {
                        mConnetCallback.onConnected();
                    }
                    break;
                case 4212: // 连接断开
                case 4218:
                    isConnected = false;
                    if (mConnetCallback != null) {
                        mConnetCallback.onDisconnected();
                    }
                    break;
                case 4213: // 忽略
                case 4214:
                case 4215:
                    break;
                case 4216: // 连接异常
                    isConnected = false;
                    if (mConnetCallback != null) {
                        mConnetCallback.onConnectException(code);
                    }
                    break;
                case 4217: // 连接丢失
                    isConnected = false;
                    if (mConnetCallback != null) {
                        mConnetCallback.onLost();
                    }
                    break;
                case 4200: // 收到订阅主题的数据
                    // msg must be JSON with string fields topic and payload. The payload goes to
                    // the callback registered for that exact topic, so
                    // {"topic":"fog/device/1","payload":"{}"} reaches the subscriber of
                    // fog/device/1. Malformed JSON is only logged.
                    try {
                        JSONObject json = new JSONObject(msg);
                        String topic = json.getString("topic");
                        String data = json.getString("payload");
                        MqttCallback cb = mapSubscribeCallback.get(topic);
                        if(cb != null) {
                            cb.onReceived(topic, data);
                        }
                    } catch (JSONException e) {
                        LogUtils.e("JSON格式错误: " + msg);
                    }
                    break;
                case 4219:    // 信息发布成功
                    if (mPublishCallback != null) {
                        mPublishCallback.onPublish();
                    }
                    break;
                default:
                    if (mConnetCallback != null) {
                        mConnetCallback.onError(code, msg);
                    }
                    break;
            }
        }
    }
}
