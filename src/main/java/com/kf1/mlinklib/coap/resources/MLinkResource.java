/*
 * Base resource for the service endpoints: handlePOST logs the request, parses its text as an
 * MLPayload and replies with that payload's cmd, code 0 and "received!". Other methods fall back
 * to CoapResource, which answers 4.05 Method Not Allowed.
 */
package com.kf1.mlinklib.coap.resources;

import com.kf1.mlinklib.core.helper.MLPayload;
import com.kf1.mlinklib.utils.LogUtils;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.coap.Request;
import org.eclipse.californium.core.server.resources.CoapExchange;

public class MLinkResource extends CoapResource{

    public MLinkResource(String name) {
        super(name);
    }

    @Override
    public void handlePOST(CoapExchange exchange) {
        Request request = exchange.advanced().getRequest();
        LogUtils.prettyPrint("received request: ", request);

        String req = exchange.getRequestText();

        MLPayload mlPayload = MLPayload.fromJson(req);
        String payload = MLPayload.toJson(mlPayload.getCmd(), 0, "received!", null);

        exchange.respond(payload);
    }
}
