/*
 * Runs one HTTP request off the main thread and reports its string result to a ResultCallback. The
 * task is executed with a string array whose first entry is the URL and whose other entries are
 * key=value pairs. runRequest turns those pairs into a map and hands it to the subclass's request.
 * A subclass clears the success flag on failure, and notifyResult reads that flag on the main
 * thread to choose onSuccess or onError.
 */
package com.evberix.bingoboxopendoor.network;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 耗时任务
 */
public abstract class BaseRequestTask extends AsyncTask {
    public static String MODE_GET = "GET";
    public static String MODE_POST = "POST";

    /**
     * Starts true and is only ever cleared, never reset; an AsyncTask can run only once, so one
     * task object makes one request.
     */
    protected boolean success = true;
    private String mode;
    public ResultCallback callback;

    public BaseRequestTask(String m) {
        this.mode = m;
    }

    /**
     * Receives the URL and the parsed pairs; an implementation signals failure by setting success
     * to false before it returns.
     */
    public abstract String request(String url, Map<String, String> params);

    protected String runRequest(String... strs) {
        String url = strs[0];
        String result = null;
        // Only POST reaches request; any other mode, MODE_GET included, throws before anything is
        // sent.
        if (MODE_POST.equals(mode)) {
            Map<String, String> params = new HashMap<String, String>();
            for (int i = 1; i < strs.length; i++) {
                String[] p = new String[2];
                // A pair with no '=' such as "page" becomes key "page" with value "". "a=b=c"
                // splits into three parts, and only "a" and "b" are kept. A repeated key keeps its
                // last value.
                if (strs[i].split("=").length == 1) {
                    p[0] = strs[i].split("=")[0];
                    p[1] = "";
                } else {
                    p = strs[i].split("=");
                }
                params.put(p[0], p[1]);
            }
            result = request(url, params);
        } else {
            throw new RuntimeException("Request mode can only be GET or POST!");
        }
        return result;
    }

    public interface ResultCallback {
        void onSuccess(String s);

        void onError(String s);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * callback must be set before the task finishes, because it is called here without a null
     * check.
     */
    protected void notifyResult(String result) {
        super.onPostExecute(result);
        if (success) {
            callback.onSuccess(result);
        } else {
            callback.onError(result);
        }
    }

    /**
     * The cast needs execute to be called with String arguments only.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return runRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyResult((String) o);
    }
}
