/*
 * Sends CoAP requests and manages observe relations through one lazily created instance. Its
 * private constructor installs a Californium default endpoint with custom retransmission settings,
 * so each CoapClient created afterwards sends through that endpoint. post builds a POST and passes
 * it to the private request method, which sends it asynchronously and turns the reply into
 * CoapCallback calls. observe does the same for an observe GET and keeps the returned relation in
 * a map keyed by URI; unobserve and release cancel relations from that map.
 */
package com.kf1.mlinklib.coap;

import android.text.TextUtils;

import com.kf1.mlinklib.core.MiConst;
import com.kf1.mlinklib.interfaces.CoapCallback;
import com.kf1.mlinklib.interfaces.IExecutor;
import com.kf1.mlinklib.utils.LogUtils;

import java.util.HashMap;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapHandler;
import org.eclipse.californium.core.CoapObserveRelation;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.CoAP;
import org.eclipse.californium.core.coap.Request;
import org.eclipse.californium.core.coap.Response;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.EndpointManager;
import org.eclipse.californium.core.network.config.NetworkConfig;

public class CoapExecutor implements IExecutor{

    /**
     * Created on the first getInstance call; creating it also replaces the process-wide default
     * endpoint.
     */
    private static CoapExecutor mCoapExecutor;
    /**
     * Active observe relations keyed by the exact URI string given to observe; observe cancels any
     * existing entry first, so each URI holds at most one relation.
     */
    private HashMap<String, CoapObserveRelation> mObserveMap = new HashMap<>();

    public static CoapExecutor getInstance(){
        if(mCoapExecutor == null){
            mCoapExecutor = new CoapExecutor();
        }
        return mCoapExecutor;
    }

    private CoapExecutor(){
        NetworkConfig config = new NetworkConfig();
        // With scale 1.0 the wait does not double between retransmissions: each of up to 9 sends
        // (1 + 8 retransmits) waits 3100 to 3410 ms (3100 × 1.1), so a confirmable message can
        // take about 28 to 31 s before failing.
        config.setInt(NetworkConfig.Keys.ACK_TIMEOUT, 3100)
                .setFloat(NetworkConfig.Keys.ACK_RANDOM_FACTOR, 1.1f)
                .setFloat(NetworkConfig.Keys.ACK_TIMEOUT_SCALE, 1.0f)
                .setInt(NetworkConfig.Keys.MAX_RETRANSMIT, 8);

        CoapEndpoint endpoint = new CoapEndpoint.CoapEndpointBuilder().setNetworkConfig(config).build();
        // CoapClient instances built without an explicit endpoint, as in every method below, send
        // through this endpoint.
        EndpointManager.getEndpointManager().setDefaultEndpoint(endpoint);
    }

    /**
     * Proactively cancels every stored relation, then empties the map; the default endpoint stays
     * installed.
     */
    public void release(){
        for (CoapObserveRelation observe : mObserveMap.values()){
            if(observe != null){observe.proactiveCancel();}
        }
        mObserveMap.clear();
    }

    /**
     * Blocks the calling thread until the peer on port 5683 answers the CoAP ping or timeout
     * milliseconds pass, returning false in the latter case.
     */
    public boolean ping(String ip, long timeout){

        CoapClient client = new CoapClient(MiConst.COAP_URI_SCHEME, ip, MiConst.COAP_DEFAULT_PORT);

        boolean result = client.ping(timeout);

        return result;
    }

    /**
     * confirmable selects CON or NON. The return value is always 0 because sending is
     * asynchronous; the outcome arrives only through callback.
     */
    public int post(boolean confirmable, String uri, String msg, final CoapCallback callback){

        Request request = Request.newPost();
        request.setConfirmable(confirmable);
        request.setURI(uri);
        request.setPayload(msg);
        return request(request, callback);
    }

    private int request(Request request, final CoapCallback callback){

        LogUtils.prettyPrint("send request", request);

        // A new client is built per request, aimed at the request's own URI.
        CoapClient client = new CoapClient(request.getURI());

        CoapHandler coapHandler = new CoapHandler() {
            @Override
            public void onLoad(CoapResponse response) {
                LogUtils.prettyPrint("receive response", response);
                Response res = response.advanced();

                if(callback != null){

                    final CoAP.ResponseCode code = res.getCode();

                    final String msg = res.getPayloadString();

                    // A success code with an empty payload triggers no callback at all.
                    if(CoAP.ResponseCode.isSuccess(code)){

                        if(!TextUtils.isEmpty(msg)){
                            // The responding peer's address, which tells callers which device
                            // answered.
                            String ip = res.getSourceContext().getPeerAddress().getAddress().getHostAddress();
                            callback.onResponse(ip, msg);
                        }
                    }else{
                        // value packs class and detail as class × 32 + detail, so 4.04 Not Found
                        // gives 132.
                        int errCode = code.value;
                        String errMsg = code.toString();
                        callback.onError(errCode, errMsg);
                    }
                }
            }

            @Override
            public void onError() {
                if(callback != null){
                    // -1 marks a transport failure such as a timeout or rejection, distinct from
                    // the positive CoAP codes passed above.
                    callback.onError(-1, "request failed!");
                }
            }
        };
        // Returns at once; the handler runs later on a Californium thread.
        client.advanced(coapHandler, request);
        return 0;
    }

    /**
     * Sends a NON GET with the observe option and registers the relation under uri, replacing any
     * earlier relation for the same uri.
     */
    public int observe(String uri, final CoapCallback callback){

        Request request = Request.newGet();

        request.setURI(uri);

        request.setObserve();

        request.setConfirmable(false);

        // Without this, the put below would overwrite the old relation while it kept receiving
        // notifications.
        if(mObserveMap.containsKey(uri)){
            unobserve(uri);
        }

        LogUtils.prettyPrint("send observe", request);

        CoapClient client = new CoapClient(uri);

        CoapObserveRelation observeRelation = client.observe(request, new CoapHandler() {
            @Override
            public void onLoad(CoapResponse response) {

                LogUtils.prettyPrint("receive response", response);

                Response res = response.advanced();

                if(callback != null){

                    final CoAP.ResponseCode code = res.getCode();

                    final String msg = res.getPayloadString();

                    if(CoAP.ResponseCode.isSuccess(code)){

                        // Carries the notification sequence number; null means the server replied
                        // without establishing observation.
                        Integer option = res.getOptions().getObserve();

                        if(option != null){

                            int observe = option;

                            // sequence number 0 marks the first notification of the relation
                            if(observe == 0){
                                // Runs before onResponse for the same message.
                                callback.onObserve();
                            }
                        }

                        if(!TextUtils.isEmpty(msg)){

                            String ip = res.getSourceContext().getPeerAddress().getAddress().getHostAddress();
                            callback.onResponse(ip, msg);
                        }
                    }else{
                        int errCode = code.value;
                        String errMsg = code.toString();
                        callback.onError(errCode, errMsg);
                    }
                }
            }

            @Override
            public void onError() {
                if(callback != null){
                    callback.onError(-1, "observe failed!");
                }
            }
        });

        // Stored only after client.observe returns, so a notification arriving before this line
        // finds no map entry yet.
        mObserveMap.put(uri, observeRelation);

        return 0;
    }

    /**
     * For an unknown uri it only logs and removes nothing; it always returns 0.
     */
    public int unobserve(String uri){

        LogUtils.cancelObserve(uri);

        CoapObserveRelation observeRelation = mObserveMap.get(uri);
        if(observeRelation != null){observeRelation.proactiveCancel();}
        mObserveMap.remove(uri);

        return 0;
    }
}
