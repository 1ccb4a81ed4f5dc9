/*
 * Reports set network start, stop and errors. Unlike its sibling interfaces, it does not extend
 * ErrorCallback.
 */
package com.kf1.mlinklib.core.callback;

public interface SetNetworkCallback {

    void onSetNetworkError(int reqId, String msg);

    void onSetNetworkStart();

    void onSetNetworkStop();
}
