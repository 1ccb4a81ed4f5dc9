/*
 * Wraps Android's CountDownTimer with one-second ticks. Each tick splits the remaining time into
 * days, hours, minutes and seconds for the callback. Each instance holds at most one running
 * timer.
 */
package com.lornetro.util;

import android.os.CountDownTimer;

/**
 * 倒计时：每秒回调剩余的天、时、分、秒，结束时回调 onFinish。每次 getInstance 得到一个独立的计时器
 */
public class CountDownTimerUtil {

    private CountDownTimer mTimer;

    public interface TimerCallBack {
        void onTick(long day, long hour, long minute, long second);

        void onFinish();
    }

    public static CountDownTimerUtil getInstance() {
        // A new instance is returned on every call, so separate callers never share a timer.
        return new CountDownTimerUtil();
    }

    public void doTimer(long millisInFuture, final TimerCallBack callBack) {
        // Any running timer is stopped first, so repeated calls never run two countdowns.
        timerStop();
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 90061000 ms gives 90061 seconds, which splits into 1 day, 1 hour, 1 minute and 1
                // second. Partial seconds are truncated.
                long second = millisUntilFinished / 1000;
                callBack.onTick(second / (24 * 60 * 60), second % (24 * 60 * 60) / 3600,
                        second % 3600 / 60, second % 60);
            }

            @Override
            public void onFinish() {
                callBack.onFinish();
            }
        };
        mTimer.start();
    }

    public void timerStop() {
        if (mTimer != null) {
            // A cancelled CountDownTimer does not call onFinish, so stopping gives no finish
            // callback.
            mTimer.cancel();
            mTimer = null;
        }
    }
}
