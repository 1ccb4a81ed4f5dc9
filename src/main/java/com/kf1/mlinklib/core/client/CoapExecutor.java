/*
 * Sends commands over CoAP through Californium as a process-wide singleton. post either blocks for
 * a MiResponse or hands the result to a listener, and observe and unobserve manage observe
 * relations. Observations are keyed by the command's URI in two maps, one for the relation and one
 * for its handler; observe fills both, and unobserve and release clear them together. All clients
 * share a default endpoint built from one NetworkConfig. When an asynchronous exchange fails, the
 * handler reports a timeout and rebindEndpoint replaces that endpoint, at most once every 3
 * seconds.
 */
package com.kf1.mlinklib.core.client;

import android.os.SystemClock;
import android.text.TextUtils;

import com.kf1.mlinklib.core.MiConst;
import com.kf1.mlinklib.core.entities.MiResponse;
import com.kf1.mlinklib.core.helper.ErrorCode;
import com.kf1.mlinklib.utils.LogUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapHandler;
import org.eclipse.californium.core.CoapObserveRelation;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.Request;
import org.eclipse.californium.core.coap.Token;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.EndpointManager;
import org.eclipse.californium.core.network.config.NetworkConfig;

public class CoapExecutor {
    private static volatile CoapExecutor mCoapExecutor;

    private NetworkConfig mNetworkConfig;
    private Map<String, CoapObserveRelation> mObserveMap = new ConcurrentHashMap<>();
    private Map<String, CoapHandlerImpl> mHandlerMap = new ConcurrentHashMap<>();
    private volatile long rebindTimestamp = 0;

    private CoapExecutor() {
        // The first acknowledgement wait is 3000 to 3600 ms (factor 1.2). A scale of 1.0 keeps
        // each retransmission at that wait instead of doubling it, and two retransmits allow at
        // most three sends.
        mNetworkConfig = new NetworkConfig()
                .setInt("ACK_TIMEOUT", 3000)
                .setFloat("ACK_RANDOM_FACTOR", 1.2f)
                .setFloat("ACK_TIMEOUT_SCALE", 1.0f)
                .setInt("MAX_RETRANSMIT", 2);

        CoapEndpoint endpoint = new CoapEndpoint.CoapEndpointBuilder().setNetworkConfig(mNetworkConfig).build();
        // CoapClient instances built here without an explicit endpoint use this default one.
        EndpointManager.getEndpointManager().setDefaultEndpoint(endpoint);
    }

    public static CoapExecutor getInstance() {
        if(mCoapExecutor == null) {
            synchronized (CoapExecutor.class) {
                if(mCoapExecutor == null) {
                    mCoapExecutor = new CoapExecutor();
                }
            }
        }
        return mCoapExecutor;
    }

    /**
     * Cancels every observation with a message to the server and forgets all handlers. The
     * endpoint and the singleton stay in place.
     */
    public void release() {
        for(CoapObserveRelation relation : mObserveMap.values()) {
            if(relation != null) {
                relation.proactiveCancel();
            }
        }
        mObserveMap.clear();
        mHandlerMap.clear();
    }

    public boolean ping(String ipaddr, long timeout) {
        // Always pings the default CoAP port, whatever port a command may target.
        CoapClient client = new CoapClient(MiConst.COAP_URI_SCHEME, ipaddr, MiConst.COAP_DEFAULT_PORT);
        return client.ping(timeout);
    }

    public MiResponse post(BaseCommand cmd) {
        MiResponse rsp;
        try {
            // A missing destination yields a DESTINATION response without sending anything, and
            // any exception during the exchange yields ERROR instead of propagating.
            if(TextUtils.isEmpty(cmd.getUri())) {
                return MiResponse.create(cmd.getCmd(), ErrorCode.DESTINATION.code());
            }

            Request request = Request.newPost().setURI(cmd.getUri()).setPayload(cmd.getPayload());
            request.setConfirmable(cmd.isCon());
            LogUtils.prettyPrint("send request", request);

            CoapClient client = new CoapClient(request.getURI());
            CoapResponse response = client.advanced(request);
            LogUtils.prettyPrint("receive response", response);

            rsp = MiResponse.fromCoAP(response);
        }
        catch (Exception e) {
            LogUtils.prettyPrint(e);
            rsp = MiResponse.create(cmd.getCmd(), ErrorCode.ERROR.code());
        }

        return rsp;
    }

    /**
     * Returns SUCCESS as soon as the request is handed off; the real outcome arrives later through
     * the handler's onLoad or onError. Unlike the blocking overload, this one does not catch
     * exceptions.
     */
    public int post(BaseCommand cmd, MiRespondListener listener) {
        if(TextUtils.isEmpty(cmd.getUri())) {
            return ErrorCode.DESTINATION.code();
        }

        Request request = Request.newPost().setURI(cmd.getUri()).setPayload(cmd.getPayload());
        request.setConfirmable(cmd.isCon());
        LogUtils.prettyPrint("send request", request);

        CoapHandlerImpl handler = new CoapHandlerImpl(cmd.getCmd(), listener);

        CoapClient client = new CoapClient(request.getURI());
        client.advanced(handler, request);

        return ErrorCode.SUCCESS.code();
    }

    public int observe(BaseCommand cmd, MiRespondListener listener) {
        if(TextUtils.isEmpty(cmd.getUri())) {
            return ErrorCode.DESTINATION.code();
        }

        CoapObserveRelation relation = mObserveMap.get(cmd.getUri());
        // A live relation for the same URI is refreshed with reregister. On success the existing
        // handler is repointed to the new cmd and listener and no new request is sent. If
        // reregister fails, or throws, the relation is dropped and a fresh observe follows.
        if(relation != null && !relation.isCanceled()) {
            try {
                if(relation.reregister()) {
                    CoapHandlerImpl prev = mHandlerMap.get(cmd.getUri());
                    if(prev != null) {
                        prev.mCmd = cmd.getCmd();
                        prev.mListener = listener;
                    }
                    LogUtils.d("reobserve: {}", cmd.getUri());
                    return ErrorCode.SUCCESS.code();
                }

                relation.reactiveCancel();
            }
            catch (Exception e) {
                LogUtils.prettyPrint(e);
            }
        }

        Request request = Request.newGet().setURI(cmd.getUri()).setObserve();
        byte token[] = cmd.getToken();
        if(token != null && token.length > 0) {
            // CoAP tokens hold at most 8 bytes, so a longer token is cut to its first 8: a 12-byte
            // token sends bytes 0 to 7.
            request.setToken(Token.fromProvider(Arrays.copyOfRange(token, 0, Math.min(token.length, 8))));
        }
        request.setConfirmable(cmd.isCon());
        LogUtils.prettyPrint("send observe", request);

        CoapHandlerImpl handler = new CoapHandlerImpl(cmd.getCmd(), listener);
        relation = new CoapClient(request.getURI()).observe(request, handler);
        // Both maps are overwritten for this URI, so the latest observe replaces any earlier
        // relation and handler.
        mHandlerMap.put(cmd.getUri(), handler);

        mObserveMap.put(cmd.getUri(), relation);

        return ErrorCode.SUCCESS.code();
    }

    public int unobserve(BaseCommand cmd) {
        if(TextUtils.isEmpty(cmd.getUri())) {
            return ErrorCode.DESTINATION.code();
        }

        LogUtils.cancelObserve(cmd.getUri());
        CoapObserveRelation relation = mObserveMap.get(cmd.getUri());
        if(relation != null) {
            relation.proactiveCancel();
        }
        mObserveMap.remove(cmd.getUri());
        mHandlerMap.remove(cmd.getUri());

        return ErrorCode.SUCCESS.code();
    }

    private synchronized void rebindEndpoint(){
        // A burst of failing exchanges causes one rebuild: a rebind at uptime 10000 ms blocks any
        // other until 13000 ms.
        if((SystemClock.uptimeMillis() - rebindTimestamp) > 3000) {
            LogUtils.d("rebind coap endpoint!");
            CoapEndpoint endpoint = new CoapEndpoint.CoapEndpointBuilder().setNetworkConfig(mNetworkConfig).build();
            EndpointManager.getEndpointManager().setDefaultEndpoint(endpoint);

            rebindTimestamp = SystemClock.uptimeMillis();
        }
    }

    private class CoapHandlerImpl implements CoapHandler {
        /**
         * These are volatile because observe rewrites them on the caller's thread while
         * Californium calls onLoad and onError on its own threads.
         */
        private volatile String mCmd;
        private volatile MiRespondListener mListener;

        public CoapHandlerImpl(String cmd, MiRespondListener listener) {
            mCmd = cmd;
            mListener = listener;
        }

        @Override
        public void onLoad(CoapResponse response) {
            LogUtils.prettyPrint("receive response", response);
            if(mListener != null) {
                MiResponse rsp = MiResponse.fromCoAP(response);
                // A response without its own cmd takes the one this handler holds. If neither has
                // one, the response is dropped and the listener is not called.
                if(TextUtils.isEmpty(rsp.getCmd())) {
                    if(TextUtils.isEmpty(mCmd)) {
                        return;
                    }
                    rsp.setCmd(mCmd);
                }
                mListener.onRespond(rsp);
            }
        }

        @Override
        public void onError() {
            if(mListener != null) {
                MiResponse rsp = MiResponse.create(mCmd, ErrorCode.TIMEOUT.code());
                mListener.onRespond(rsp);
            }
            // Every error callback is reported as TIMEOUT, and the rebind runs even when no
            // listener is set.
            rebindEndpoint();
        }
    }
}
