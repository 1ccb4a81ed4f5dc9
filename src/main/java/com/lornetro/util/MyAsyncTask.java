/*
 * Adapts AsyncTask to a callback interface: the first parameter goes to the background hook and is
 * handed on, as the result, to the main-thread hook.
 */
package com.lornetro.util;

import android.os.AsyncTask;

/**
 * 通用异步任务：后台调用 doTaskInBackground(index)，完成后在主线程调用 doTaskInMainThread(index)
 */
public class MyAsyncTask extends AsyncTask<Integer, Void, Integer> {

    private final MyAsyncTaskInterface mInterface;

    public MyAsyncTask(MyAsyncTaskInterface taskInterface) {
        mInterface = taskInterface;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // With no parameters, both hooks receive null.
        Integer index = params.length > 0 ? params[0] : null;
        mInterface.doTaskInBackground(index);
        return index;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        mInterface.doTaskInMainThread(result);
    }
}
