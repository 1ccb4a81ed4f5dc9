/*
 * Keeps one shared list of the screens opened during a multi-level category selection, so that
 * when the last level is chosen every screen gets the same result and they all close together.
 * Screens register with addActivity as they open, and finishActivities then sets the result on
 * each one, finishes it and empties the list.
 */
package com.lornetro.owner.ui.property;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录多级分类选择流程中打开的界面，选定最后一级分类时把结果交给它们并一起关闭。
 */
public class SysApplication {
    private static SysApplication instance;
    private List<Activity> mActivities = new ArrayList<Activity>();

    private SysApplication() {
    }

    public static synchronized SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    /**
     * 记录一个界面（已关闭的界面顺带移除）
     */
    public void addActivity(Activity activity) {
        // Walks backward so that removing an entry does not shift the indices still to be checked.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).isFinishing() || mActivities.get(i).isDestroyed()) {
                mActivities.remove(i);
            }
        }
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * 以同一结果关闭记录的全部界面
     */
    public void finishActivities(int resultCode, Intent data) {
        for (Activity activity : mActivities) {
            if (!activity.isFinishing()) {
                activity.setResult(resultCode, data);
                activity.finish();
            }
        }
        // Emptying the list lets the next selection flow start with no leftover screens.
        mActivities.clear();
    }
}
