/*
 * Keeps one TextViewTimer countdown per instance for a TextView. Each setLimitedTime call cancels
 * the previous timer and starts a new one, forwarding status codes to the optional listener.
 */
package com.lornetro.util;

import android.widget.TextView;

/**
 * 限时抢购倒计时(用于普通 TextView)：与 TextViewTimer 相同的显示，状态 1.尚未开始 2.进行中 3.已过期
 */
public class CountDownTimeUtil {

    private MyCountDownTimer mTimer;

    public interface CountDownTimeListner {
        void getStatus(int status);
    }

    public void setLimitedTime(final int position, final String startTime, final String endTime,
                               final TextView tv, final String color, final CountDownTimeListner listner) {
        // Cancelling first keeps only one timer updating tv.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = TextViewTimer.start(tv, startTime, endTime, color, true, new TextViewTimer.StatusListner() {
            @Override
            public void status(int status) {
                if (listner != null) {
                    listner.getStatus(status);
                }
            }
        }, new Runnable() {
            // Restarts the countdown with identical arguments, which cancels the current timer
            // first.
            @Override
            public void run() {
                setLimitedTime(position, startTime, endTime, tv, color, listner);
            }
        });
    }
}
