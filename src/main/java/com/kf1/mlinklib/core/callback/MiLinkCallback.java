/*
 * Joins the seven callback interfaces into one type that a single listener can implement.
 */
package com.kf1.mlinklib.core.callback;

public interface MiLinkCallback extends MLinkAccountCallback, MLinkSysCallback, MLinkDiscoverCallback,
        MLinkManagerCallback, MLinkCtrlCallback, MLinkEventCallback, SetNetworkCallback {

}
