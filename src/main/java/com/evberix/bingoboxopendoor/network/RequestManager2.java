/*
 * Process-wide singleton that starts POST requests in six independent slots, one task field per
 * slot. Each startRequestN builds a fresh HttpRequestTask, executes it with the caller's
 * URL-and-pairs array, and then attaches the callback. Calls on different slots do not affect each
 * other. A new call on the same slot only replaces the stored reference.
 */
package com.evberix.bingoboxopendoor.network;

import android.util.Log;

public class RequestManager2 {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RequestManager2 instance;

    private BaseRequestTask task1;
    private BaseRequestTask task2;
    private BaseRequestTask task3;
    private HttpRequestTask task4;
    private HttpRequestTask task5;
    private HttpRequestTask task6;

    private RequestManager2() {

    }

    public static RequestManager2 getInstance() {
        if (instance == null) {
            synchronized (RequestManager2.class) {
                if (instance == null) {
                    instance = new RequestManager2();
                }
            }
        }
        return instance;
    }

    /**
     * finalRequest[0] is the URL and each later entry is a key=value pair; isTest is stored in the
     * task but not otherwise used here.
     */
    public void startRequest1(BaseRequestTask.ResultCallback resultCallback, boolean isTest, boolean sendtoast, String... finalRequest) {

        Log.e("isTestopendoor", isTest + "");
        // Dropping the old reference does not cancel that task; it keeps running and still calls
        // its own callback.
        if (task1 != null) {
            task1 = null;
        }
        // sendtoast becomes the task's sendEnabled flag, so false means no network call and a null
        // result delivered to onSuccess.
        task1 = new HttpRequestTask(BaseRequestTask.MODE_POST, isTest, sendtoast);
        // The callback is attached after execute. The result arrives through onPostExecute, which
        // is posted to the main thread, so when this method runs on the main thread the callback
        // is in place first.
        task1.execute(finalRequest);
        task1.setCallback(resultCallback);
    }

    public void startRequest2(BaseRequestTask.ResultCallback resultCallback, boolean isTest, boolean sendtoast, String... finalRequest) {
        if (task2 != null) {
            task2 = null;
        }
        // Same pattern as startRequest1, using slot 2.
        task2 = new HttpRequestTask(BaseRequestTask.MODE_POST, isTest, sendtoast);
        task2.execute(finalRequest);
        task2.setCallback(resultCallback);
    }

    public void startRequest3(BaseRequestTask.ResultCallback resultCallback, boolean isTest, boolean sendtoast, String... finalRequest) {
        if (task3 != null) {
            task3 = null;
        }
        // Same pattern as startRequest1, using slot 3.
        task3 = new HttpRequestTask(BaseRequestTask.MODE_POST, isTest, sendtoast);
        task3.execute(finalRequest);
        task3.setCallback(resultCallback);
    }

    public void startRequest4(BaseRequestTask.ResultCallback resultCallback, boolean isTest, boolean sendtoast, String... finalRequest) {
        if (task4 != null) {
            task4 = null;
        }
        task4 = new HttpRequestTask(BaseRequestTask.MODE_POST, isTest, sendtoast);
        task4.execute(finalRequest);
        task4.setCallback(resultCallback);
    }

    public void startRequest5(BaseRequestTask.ResultCallback resultCallback, boolean isTest, boolean sendtoast, String... finalRequest) {
        if (task5 != null) {
            task5 = null;
        }
        task5 = new HttpRequestTask(BaseRequestTask.MODE_POST, isTest, sendtoast);
        task5.execute(finalRequest);
        task5.setCallback(resultCallback);
    }

    public void startRequest6(BaseRequestTask.ResultCallback resultCallback, boolean isTest, boolean sendtoast, String... finalRequest) {
        if (task6 != null) {
            task6 = null;
        }
        task6 = new HttpRequestTask(BaseRequestTask.MODE_POST, isTest, sendtoast);
        task6.execute(finalRequest);
        task6.setCallback(resultCallback);
    }
}
