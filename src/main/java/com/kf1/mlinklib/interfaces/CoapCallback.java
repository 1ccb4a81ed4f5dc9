/*
 * Callback for CoAP observe, unobserve and response events, plus errors.
 */
package com.kf1.mlinklib.interfaces;

public interface CoapCallback extends ErrorCallback {
    void onObserve();
    void onUnobserve();
    void onResponse(String uri, String content);
}
