/*
 * Horizontal picker with day, hour and minute wheels, starting from the moment 30 minutes ahead.
 * The constructor computes that moment and keeps its midnight as firstDay. It builds 30 day labels
 * from firstDay, plus 24 hour and 60 minute labels. Each wheel listener stores its index into
 * dayIndex, hour or minute and calls notifyPick(). notifyPick() rebuilds the full time from
 * firstDay and hands it to the listener as a DateTime.
 */
package com.lornetro.wheel2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lornetro.view.wheelview.LoopView;
import com.lornetro.view.wheelview.OnItemSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import datetime.DateTime;

/**
 * 预约时间选择：日期(今天起 30 天)、小时、分钟三个滚轮，初始为当前时间加 30 分钟；
 * 每次滚动停下后把选中的时间("yyyy-MM-dd HH:mm:ss")交给 TimePickerListener
 */
public class TimePicker extends LinearLayout {

    private static final int DAY_COUNT = 30;

    private final LoopView dayWheel;
    private final LoopView hourWheel;
    private final LoopView minuteWheel;
    /**
     * Midnight of the day that is 30 minutes after construction; it is index 0 of the day wheel.
     */
    private final Calendar firstDay;
    private int dayIndex;
    private int hour;
    private int minute;
    private TimePickerListener timePickerListener;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar start = Calendar.getInstance();
        // Example: built at 23:45, this gives 00:15 on the next day, so firstDay is the next day,
        // hour is 0 and minute is 15.
        start.add(Calendar.MINUTE, 30);
        hour = start.get(Calendar.HOUR_OF_DAY);
        minute = start.get(Calendar.MINUTE);
        firstDay = (Calendar) start.clone();
        // Zeroing the time fields makes firstDay plus n days land on midnight of each listed date.
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        dayIndex = 0;

        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < DAY_COUNT; i++) {
            Calendar c = (Calendar) firstDay.clone();
            c.add(Calendar.DAY_OF_MONTH, i);
            days.add(dayFormat.format(c.getTime()));
        }
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(Locale.CHINA, "%02d时", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.CHINA, "%02d分", i));
        }

        dayWheel = createWheel(context, days, dayIndex, false);
        // Only the day wheel gets setNotLoop(); hour and minute are created without it.
        hourWheel = createWheel(context, hours, hour, true);
        minuteWheel = createWheel(context, minutes, minute, true);
        dayWheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayIndex = index;
                notifyPick();
            }
        });
        hourWheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hour = index;
                notifyPick();
            }
        });
        minuteWheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minute = index;
                notifyPick();
            }
        });
        // The day wheel gets weight 2, so it takes half of the row's width.
        addView(dayWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        addView(hourWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(minuteWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private static LoopView createWheel(Context context, List<String> items, int position, boolean loop) {
        LoopView wheel = new LoopView(context);
        if (!loop) {
            wheel.setNotLoop();
        }
        wheel.setItems(items);
        wheel.setInitPosition(position);
        wheel.setTextSize(16);
        return wheel;
    }

    private void notifyPick() {
        // With no listener, selections are still stored and only the callback is skipped.
        if (timePickerListener == null) {
            return;
        }
        // Works on a clone so firstDay stays the fixed base for every pick.
        Calendar c = (Calendar) firstDay.clone();
        c.add(Calendar.DAY_OF_MONTH, dayIndex);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Seconds stay 0 from firstDay. Example: dayIndex 1, hour 9 and minute 5 give the day
        // after firstDay at 09:05:00.
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
        timePickerListener.onPick(new DateTime(text));
    }

    /**
     * Setting the listener triggers no call; the first onPick comes from a wheel selection.
     */
    public void setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
    }

    public interface TimePickerListener {
        void onPick(DateTime value);
    }
}
