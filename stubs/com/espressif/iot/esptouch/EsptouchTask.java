/*
 * Plain stand-in for the ESPTouch Wi-Fi provisioning library (not the original code): no device can be reached from here, so
 * executeForResults() returns at once with no results.
 */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask {

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
    }

    public void setPackageBroadcast(boolean broadcast) {
    }

    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        Log.i("EsptouchStandIn", "no device reachable: provisioning ends without results");
        return new ArrayList<IEsptouchResult>();
    }

    public void interrupt() {
    }
}
