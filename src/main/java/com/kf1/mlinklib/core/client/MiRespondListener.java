/*
 * Callback with a single method that receives one MiResponse.
 */
package com.kf1.mlinklib.core.client;

import com.kf1.mlinklib.core.entities.MiResponse;

public interface MiRespondListener {
    void onRespond(MiResponse respond);
}
