/*
 * Small working replacement for the fog MQTT library (not the original code), handing on to the
 * Eclipse Paho MQTT client: connect, subscribe, unsubscribe and publish run on
 * Paho's threads; every callback is posted to the main looper.
 */
package io.fogcloud.fog_mqtt.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.fogcloud.fog_mqtt.helper.ListenDeviceCallBack;
import io.fogcloud.fog_mqtt.helper.ListenDeviceParams;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import java.io.UnsupportedEncodingException;

public class MQTT {

    private static final int CODE_MESSAGE = 4200;
    private static final int CODE_CONNECTED = 4210;
    private static final int CODE_DISCONNECTED = 4212;
    private static final int CODE_SUBSCRIBED = 4213;
    private static final int CODE_UNSUBSCRIBED = 4214;
    private static final int CODE_CONNECT_FAILED = 4216;
    private static final int CODE_LOST = 4217;
    private static final int CODE_PUBLISHED = 4219;
    /** onFailure code when there is no connection, or the call failed. */
    private static final int CODE_FAILED = 4220;

    private static final String TAG = "FogMqtt";

    private final Handler main = new Handler(Looper.getMainLooper());
    private MqttAsyncClient client;

    public MQTT(Context context) {
    }

    public synchronized void startMqtt(ListenDeviceParams params, final ListenDeviceCallBack callback) {
        closeQuietly();
        String uri = "tcp://" + params.host + ":" + params.port;
        String clientId = params.clientID != null && params.clientID.length() > 0
                ? params.clientID : MqttAsyncClient.generateClientId();
        try {
            final MqttAsyncClient c = new MqttAsyncClient(uri, clientId, new MemoryPersistence());
            client = c;
            c.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    status(callback, CODE_LOST, String.valueOf(cause));
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("topic", topic);
                        json.put("payload", new String(message.getPayload(), "UTF-8"));
                    } catch (Exception e) {
                        Log.w(TAG, "bad message on " + topic, e);
                        return;
                    }
                    status(callback, CODE_MESSAGE, json.toString());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            if (params.userName != null && params.userName.length() > 0) {
                options.setUserName(params.userName);
            }
            if (params.passWord != null) {
                options.setPassword(params.passWord.toCharArray());
            }
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    status(callback, CODE_CONNECTED, "connected");
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    status(callback, CODE_CONNECT_FAILED, String.valueOf(e));
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            status(callback, CODE_CONNECT_FAILED, String.valueOf(e));
        }
    }

    public synchronized void stopMqtt(ListenDeviceCallBack callback) {
        boolean wasConnected = client != null && client.isConnected();
        closeQuietly();
        if (wasConnected) {
            status(callback, CODE_DISCONNECTED, "disconnected");
        }
    }

    public synchronized void subscribe(String topic, int qos, final ListenDeviceCallBack callback) {
        if (client == null || !client.isConnected()) {
            failure(callback, "not connected");
            return;
        }
        try {
            client.subscribe(topic, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    success(callback, CODE_SUBSCRIBED, "subscribed");
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    failure(callback, String.valueOf(e));
                }
            });
        } catch (MqttException e) {
            failure(callback, String.valueOf(e));
        }
    }

    public synchronized void unsubscribe(String topic, final ListenDeviceCallBack callback) {
        if (client == null || !client.isConnected()) {
            failure(callback, "not connected");
            return;
        }
        try {
            client.unsubscribe(topic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    success(callback, CODE_UNSUBSCRIBED, "unsubscribed");
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    failure(callback, String.valueOf(e));
                }
            });
        } catch (MqttException e) {
            failure(callback, String.valueOf(e));
        }
    }

    public synchronized void publish(String topic, String command, int qos, boolean retain,
                                     final ListenDeviceCallBack callback) {
        if (client == null || !client.isConnected()) {
            failure(callback, "not connected");
            return;
        }
        try {
            byte[] payload = (command == null ? "" : command).getBytes("UTF-8");
            client.publish(topic, payload, qos, retain, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    status(callback, CODE_PUBLISHED, "published");
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    failure(callback, String.valueOf(e));
                }
            });
        } catch (MqttException | UnsupportedEncodingException e) {
            failure(callback, String.valueOf(e));
        }
    }

    private void closeQuietly() {
        MqttAsyncClient c = client;
        client = null;
        if (c == null) {
            return;
        }
        try {
            c.setCallback(null);
            if (c.isConnected()) {
                c.disconnect().waitForCompletion(3000);
            }
            c.close();
        } catch (MqttException e) {
            Log.w(TAG, "close", e);
        }
    }

    private void status(final ListenDeviceCallBack cb, final int code, final String msg) {
        if (cb == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onDeviceStatusReceived(code, msg);
            }
        });
    }

    private void success(final ListenDeviceCallBack cb, final int code, final String msg) {
        if (cb == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(code, msg);
            }
        });
    }

    private void failure(final ListenDeviceCallBack cb, final String msg) {
        Log.w(TAG, msg);
        if (cb == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onFailure(CODE_FAILED, msg);
            }
        });
    }
}
