/*
 * Runs a list of SyncTaskItem commands one after another on the calling thread, publishing each
 * through MiClientProxy.publishSync and retrying every 3 seconds until it succeeds. Between items
 * it sleeps for the previous item's rest time and reports progress before each item. One final
 * result goes out through the Callback. mRunning is shared between the running thread and cancel,
 * which stops the loop at its next check.
 */
package com.kf1.mlinklib.core.client;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步任务
 */
public class SyncTask implements Runnable {

    public interface Callback {
        void onProgress(SyncTask task, int total, int finish);

        void onResult(SyncTask task, Result result, String msg);
    }

    private List<SyncTaskItem> mTaskList;
    private Callback mCallback;
    private volatile boolean mRunning;

    public SyncTask() {
        mTaskList = new ArrayList<>();
        mRunning = false;
    }

    public SyncTask setCallback(Callback cb) {
        mCallback = cb;
        return this;
    }

    public SyncTask addTask(SyncTaskItem item) {
        mTaskList.add(item);
        return this;
    }

    /**
     * Adds rest to the most recently added item, so it is meant to follow addTask; on an empty
     * list it does nothing.
     */
    public SyncTask addRest(long rest) {
        if (mTaskList != null && mTaskList.size() > 0) {
            int position = mTaskList.size() - 1;
            SyncTaskItem item = mTaskList.get(position);
            item.addRest(rest);
        }
        return this;
    }

    public int getCount() {
        return mTaskList.size();
    }

    public SyncTaskItem getTask(int position) {
        return mTaskList.get(position);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void cancel() {
        // Locked together with the final success check in run, so a cancel cannot be followed by a
        // SUCCESS report.
        synchronized (this) {
            if (mRunning) {
                mRunning = false;
                onResult(Result.CANCEL, "cancel!");
            }
        }
    }

    @Override
    public void run() {
        mRunning = true;
        if (mTaskList == null) {
            onResult(Result.ERROR, "cmd list is null!");
            return;
        }

        // 依次发送指令
        try {
            int count = mTaskList.size();
            // Each item's rest is slept just before the next item, so the last item's rest is
            // never slept; e.g. items with rest 500 and 200 give a single 500 ms pause between
            // them.
            long rest = 0;
            for (int i = 0; mRunning && i < count; i++) {
                if (rest > 0) {
                    Thread.sleep(rest);
                }
                // Progress is the index about to be sent, so for 3 items it reports 0, 1 and 2,
                // never 3.
                onProgressChanged(i);
                SyncTaskItem item = mTaskList.get(i);
                BaseCommand cmd = item.getCmd();
                rest = item.getRest();

                // 发送指令
                if (TextUtils.isEmpty(cmd.getUri())) {
                    onResult(Result.ERROR, "ip address is invalid!");
                    return;
                }
                // Retries the same command every 3 seconds until it succeeds or the task is
                // cancelled; a cancel during the sleep is only seen once the sleep ends.
                while (mRunning && !MiClientProxy.publishSync(cmd).isSuccess()) { // 阻塞调用
                    Thread.sleep(3000);
                }
            }
        } catch (InterruptedException e) {
            onResult(Result.CANCEL, "thread interrupted!");
            return;
        }
        synchronized (this) {
            if (mRunning) {
                onResult(Result.SUCCESS, "success!");
            }
        }
    }

    private void onResult(Result result, String msg) {
        // Cleared before the callback, so isRunning is already false inside onResult.
        mRunning = false;
        if (mCallback != null) {
            mCallback.onResult(this, result, msg);
        }
    }

    private void onProgressChanged(int position) {
        if (mCallback != null) {
            mCallback.onProgress(this, mTaskList.size(), position);
        }
    }

    public enum Result {
        SUCCESS,
        CANCEL,
        ERROR
    }
}
