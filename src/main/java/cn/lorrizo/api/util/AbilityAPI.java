/*
 * Signs request parameters and sends them by GET; makeCall adds getSign's result as sign unless
 * one is already present, then calls HttpHelper.doGet.
 */
package cn.lorrizo.api.util;

import android.os.Bundle;

import cn.lorrizo.api.http.Callback;
import cn.lorrizo.api.http.HttpHelper;
import cn.lorrizo.api.http.requestlistener.DefaultRequestListener;

public class AbilityAPI {

    public static String getSign(Bundle params) {
        // Joins app_id, access_token, then timestamp and state only when present, in that order; a
        // missing required key adds the text null, since getString returns null and string
        // concatenation turns it into text.
        String source = params.getString("app_id");
        source += params.getString("access_token");
        if (params.containsKey("timestamp")) {
            source += params.getString("timestamp");
        }
        if (params.containsKey("state")) {
            source += params.getString("state");
        }
        return DigestHelper.md5Hex(source);
    }

    public static void makeCall(String url, Bundle params, Callback listener) {
        if (!params.containsKey("sign")) {
            params.putString("sign", getSign(params));
        }
        HttpHelper.doGet(url, null, params, new DefaultRequestListener(listener));
    }
}
