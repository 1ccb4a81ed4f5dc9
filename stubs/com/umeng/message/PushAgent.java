/*
 * Plain stand-in for the Umeng push SDK (not the original code; no push service here): registers nothing; an alias call reports
 * failure to its callback (on the main looper) and the old form returns false.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.umeng.message.proguard.k;
import org.json.JSONException;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable(IUmengRegisterCallback callback) {
        Log.i("UmengPushStandIn", "push service not available: not registered");
    }

    public void setMergeNotificaiton(boolean merge) {
    }

    public void setLocalNotificationIntervalLimit(boolean limit) {
    }

    public void addAlias(String alias, String type, final UTrack.ICallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onMessage(false, "push service not available");
                }
            }
        });
    }

    public boolean addAlias(String alias, String type) throws k.e, JSONException {
        return false;
    }
}
