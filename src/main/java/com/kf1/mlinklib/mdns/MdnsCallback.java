/*
 * Single-method callback that hands over found devices as a JSON array.
 */
package com.kf1.mlinklib.mdns;

import org.json.JSONArray;

public interface MdnsCallback {
    void onDeviceFind(JSONArray devices);
}
