package com.lornetro.util;

import android.content.Context;
import android.widget.TextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 限时抢购倒计时文本：未开始显示距开始时间，进行中显示距结束时间，结束后显示"已结束"。
 * 状态通过 StatusListner 回调：1.尚未开始 2.进行中 3.已过期
 */
public class TextViewTimer extends TextView {

    public static final int STATUS_NOT_START = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_END = 3;

    static final String FORMAT_START = "距开始 %d天%02d:%02d:%02d";
    static final String FORMAT_END = "距结束 %d天%02d:%02d:%02d";
    static final String TEXT_END = "已结束";

    private MyCountDownTimer mTimer;

    public interface StatusListner {
        void status(int status);
    }

    public TextViewTimer(Context context) {
        super(context);
    }

    public TextViewTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimer(int position, String startTime, String endTime, String color, StatusListner listner) {
        setTimer(position, startTime, endTime, color, true, listner);
    }

    /**
     * @param position 列表中的位置，复用的视图据此重新计时
     * @param showText 是否显示"距开始/距结束"等文字，为false时只显示时间
     */
    public void setTimer(int position, final String startTime, final String endTime, final String color,
                         final boolean showText, final StatusListner listner) {
        setTag(position);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = start(this, startTime, endTime, color, showText, new StatusListner() {
            @Override
            public void status(int status) {
                if (listner != null) {
                    listner.status(status);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // 一个阶段结束(开始或结束时刻已到)，按新状态重新计时
                setTimer((Integer) getTag(), startTime, endTime, color, showText, listner);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /** 按当前时间判断状态并开始计时，返回计时器(已结束时为null) */
    static MyCountDownTimer start(android.widget.TextView tv, String startTime, String endTime, String color,
                                  boolean showText, StatusListner listner, final Runnable onStageEnd) {
        long now = System.currentTimeMillis();
        long start = parseTime(startTime);
        long end = parseTime(endTime);
        String format;
        long millis;
        int status;
        if (start > 0 && now < start) {
            status = STATUS_NOT_START;
            format = showText ? FORMAT_START : FORMAT_START.substring(4);
            millis = start - now;
        } else if (end > 0 && now < end) {
            status = STATUS_RUNNING;
            format = showText ? FORMAT_END : FORMAT_END.substring(4);
            millis = end - now;
        } else {
            status = STATUS_END;
            format = TEXT_END;
            millis = 0;
        }
        if (listner != null) {
            listner.status(status);
        }
        if (status == STATUS_END) {
            // 只显示"已结束"和颜色，不再计时
            new MyCountDownTimer(0, 1000, tv, format, color).onTick(0);
            return null;
        }
        MyCountDownTimer timer = new MyCountDownTimer(millis, 1000, tv, format, color,
                new MyCountDownTimer.MyCountDownTimerInterFace() {
                    @Override
                    public void setStatus() {
                        onStageEnd.run();
                    }
                });
        timer.start();
        return timer;
    }

    /** "yyyy-MM-dd HH:mm:ss" 或毫秒数，无法解析时为0 */
    static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            try {
                return Long.parseLong(time);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }
}
