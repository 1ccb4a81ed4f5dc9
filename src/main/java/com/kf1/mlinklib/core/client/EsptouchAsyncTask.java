/*
 * Runs ESPTouch Wi-Fi provisioning on an AsyncTask background thread, using the SSID, BSSID and
 * password from a SetNetParam. It tells the callback when provisioning starts and when it ends.
 * Only the first parameter is used, and the result list is not passed on.
 */
package com.kf1.mlinklib.core.client;

import android.content.Context;
import android.os.AsyncTask;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.EspNetUtil;
import com.kf1.mlinklib.core.callback.SetNetworkCallback;
import com.kf1.mlinklib.core.entities.SetNetParam;

import java.lang.ref.WeakReference;
import java.util.List;

final class EsptouchAsyncTask extends AsyncTask<SetNetParam, Void, List<IEsptouchResult>> {
    private WeakReference<Context> mContext;
    private SetNetworkCallback mCallback;
    private EsptouchTask mEsptouchTask;

    public EsptouchAsyncTask(Context context, SetNetworkCallback callback) {
        // Only the application context is kept, and weakly, so the task does not keep an Activity
        // alive.
        mContext = new WeakReference<Context>(context.getApplicationContext());
        mCallback = callback;
    }

    void cancelEsptouch() {
        // Reads the field once into a local so the null check and the interrupt act on the same
        // task even if doInBackground replaces it.
        EsptouchTask task = mEsptouchTask;
        if(task != null) {
            task.interrupt();
            mEsptouchTask = null;
        }
    }

    @Override
    protected List<IEsptouchResult> doInBackground(SetNetParam... params) {
        SetNetParam setNetParam = params[0];

        byte[] ssid = ByteUtil.getBytesByString(setNetParam.getSsid());
        byte[] bssid = EspNetUtil.parseBssid2bytes(setNetParam.getBssid());
        byte[] pwd = ByteUtil.getBytesByString(setNetParam.getKey());

        mEsptouchTask = new EsptouchTask(ssid, bssid, pwd, mContext.get());
        mEsptouchTask.setPackageBroadcast(true);

        // Asks for one result, so the search ends at the first device that answers.
        return mEsptouchTask.executeForResults(1);
    }

    @Override
    protected void onPreExecute() {
        if(mCallback != null) {
            mCallback.onSetNetworkStart();
        }
    }

    @Override
    protected void onPostExecute(List<IEsptouchResult> result) {
        mEsptouchTask = null;
        if(mCallback != null) {
            mCallback.onSetNetworkStop();
        }
    }
}
