/*
 * Contract for starting and stopping network setup of a device in one of three modes, reporting
 * through a SetNetworkCallback.
 */
package com.kf1.mlinklib.core.client;

import com.kf1.mlinklib.core.callback.SetNetworkCallback;
import com.kf1.mlinklib.core.entities.SetNetParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SetNetworkClient {

    int MODE_EASYLINK = 1; //easy link
    int MODE_SINVOICE = 4; //声波
    int MODE_ESPTOUCH = 5; //Smart config

    /**
     * Source-only marker for mode arguments; it is kept in the source but not at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SetNetMode {}

    int startSetNetwork(@SetNetMode int mode, SetNetParam param);

    int stopSetNetWork();

    void setCallback(SetNetworkCallback callback);

}
