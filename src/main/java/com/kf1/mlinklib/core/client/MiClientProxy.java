/*
 * Exposes the client as static methods around one MiClientImpl, which init creates and release
 * drops. Calls are forwarded only while mInitialized is set. Before init or after release, int
 * methods return UNINITIALIZED, isConnected returns false and publishSync builds an error
 * MiResponse, so callers must call init first.
 */
package com.kf1.mlinklib.core.client;

import android.content.Context;

import com.kf1.mlinklib.core.callback.MiLinkCallback;
import com.kf1.mlinklib.core.entities.MiResponse;
import com.kf1.mlinklib.core.entities.SetNetParam;
import com.kf1.mlinklib.core.helper.ErrorCode;

public final class MiClientProxy {
    /**
     * The single shared client, null whenever mInitialized is false.
     */
    private static MiClient mClient;
    /**
     * Guards every forwarding call and is always set or cleared together with mClient.
     */
    private static boolean mInitialized;

    private MiClientProxy() {

    }

    /**
     * Repeated calls are ignored, so a second context does not replace the first client. The
     * application context is stored rather than the one passed in, so an Activity given here is
     * not held by the client.
     */
    public static void init(Context context) {
        if (!mInitialized) {
            Context appContext = context.getApplicationContext();
            mClient = new MiClientImpl(appContext);
            mInitialized = true;
        }
    }

    /**
     * Only drops the reference and clears the flag; no disconnect or stop call is made here, and a
     * later init builds a fresh MiClientImpl.
     */
    public static void release() {
        if (mInitialized) {
            mClient = null;
            mInitialized = false;
        }
    }

    /***********************
     *  Set client callback
     ***********************/

    /**
     * Register callback
     *
     * @param callback
     */
    public static void registerCallback(MiLinkCallback callback) {
        // Ignored before init, because there is no client to hold the callback.
        if (mInitialized) mClient.registerCallback(callback);
    }

    /**
     * Unregister callback
     *
     * @param callback
     */
    public static void unregisterCallback(MiLinkCallback callback) {
        if (mInitialized) mClient.unregisterCallback(callback);
    }

    /***************************
     *  Manage client connection
     ***************************/
    /**
     * Return connection status
     *
     * @return
     */
    public static boolean isConnected() {
        // The && short-circuit keeps mClient from being dereferenced while uninitialized.
        return mInitialized && mClient.isConnected();
    }

    /**
     * Connect to cloud for data communication
     *
     * @param host
     * @param port
     * @param userName
     * @param passWord
     * @param clientID
     */
    public static int connect(final String host, final int port, final String userName, final String passWord, final String clientID) {
        if (mInitialized) {
            mClient.connect(host, port, userName, passWord, clientID);
            // SUCCESS means only that the request was handed over, even when the client skips it
            // because it is already connected. The outcome arrives later through onConnected,
            // onConnectException or onError on the callback.
            return ErrorCode.SUCCESS.code();
        } else {
            return ErrorCode.UNINITIALIZED.code();
        }
    }

    /**
     * Disconnect from cloud
     */
    public static int disconnect() {
        if (mInitialized) {
            // Also returns SUCCESS when no MQTT session existed; the actual state change is
            // reported through onDisconnected.
            mClient.disconnect();
            return ErrorCode.SUCCESS.code();
        } else {
            return ErrorCode.UNINITIALIZED.code();
        }
    }

    /***************************
     *  Send commands to cloud
     ***************************/
    /**
     * Publish data to cloud
     *
     * @param command
     * @return
     */
    public static int publish(BaseCommand command) {
        if (mInitialized) {
            return mClient.publish(command);
        } else {
            return ErrorCode.UNINITIALIZED.code();
        }
    }

    /**
     * Publish data synchronously
     *
     * @param command
     * @return
     */
    public static MiResponse publishSync(BaseCommand command) {
        if (mInitialized) {
            return mClient.publishSync(command);
        } else {
            // Builds a response carrying the command's cmd name and the UNINITIALIZED code, so
            // synchronous callers still get a non-null result to inspect.
            MiResponse response = new MiResponse();
            response.setCmd(command.getCmd());
            response.setErrorCode(ErrorCode.UNINITIALIZED.code());
            return response;
        }
    }

    /**
     * Subscribe to cloud for more data
     *
     * @param command
     * @return
     */
    public static int subscribe(BaseCommand command) {
        if (mInitialized) {
            return mClient.subscribe(command);
        } else {
            return ErrorCode.UNINITIALIZED.code();
        }
    }

    /**
     * Unsubscribe
     *
     * @param command
     * @return
     */
    public static int unsubscribe(BaseCommand command) {
        if (mInitialized) {
            return mClient.unsubscribe(command);
        } else {
            return ErrorCode.UNINITIALIZED.code();
        }
    }

    /*****************************
     *  Manage device set networks
     *****************************/

    /**
     * Search nearby devices
     * @return
     */
    public static int startSearchDevices() {
        if (mInitialized) {
            return mClient.startSearchDevices();
        } else {
            return ErrorCode.UNINITIALIZED.code();
        }
    }

    /**
     * Stop search devices
     *
     * @return
     */
    public static int stopSearchDevices() {
        if (mInitialized) {
            return mClient.stopSearchDevices();
        } else {
            return ErrorCode.UNINITIALIZED.code();
        }
    }

    /**
     * Start set network
     *
     * @param type
     * @param param
     * @return
     */
    public static int startSetNetwork(int type, SetNetParam param) {
        if (mInitialized) {
            return mClient.startSetNetwork(type, param);
        } else {
            return ErrorCode.UNINITIALIZED.code();
        }
    }

    /**
     * Stop set network
     *
     * @return
     */
    public static int stopSetNetWork() {
        if (mInitialized) {
            return mClient.stopSetNetWork();
        } else {
            return ErrorCode.UNINITIALIZED.code();
        }
    }

    /**
     * Returns a fixed version string built into the class.
     */
    public static String getSdkVersion() {
        return "1.0.4_1605087182";
    }

}
