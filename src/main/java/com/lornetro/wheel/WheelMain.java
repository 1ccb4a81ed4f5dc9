/*
 * Builds a horizontal row of number wheels inside the given view: year, month and day, plus
 * optional hour, minute and second. initDateTimePicker() clamps the start date, creates the wheels
 * and wires listeners that write each choice into shared fields. Year and month changes rebuild
 * the day wheel to fit that month's length. getTime() formats those fields, so it reflects the
 * latest selections. screenheight is read only inside initDateTimePicker().
 */
package com.lornetro.wheel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lornetro.view.wheelview.LoopView;
import com.lornetro.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 在给定的视图里放上年、月、日(和时、分)滚轮，getTime() 取选中的时间
 * ("yyyy-MM-dd"，带时间时 "yyyy-MM-dd HH:mm"，带秒时 "yyyy-MM-dd HH:mm:ss")
 */
public class WheelMain {

    /**
     * The year wheel lists 1990 to 2100; a wheel index plus START_YEAR gives the year.
     */
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    /** 屏幕高度，用来定文字大小 */
    public int screenheight;

    private final View view;
    private final boolean hasSelectTime;
    private final boolean hasSelectSecond;
    private LoopView wvYear;
    private LoopView wvMonth;
    private LoopView wvDay;
    private LoopView wvHours;
    private LoopView wvMins;
    private LoopView wvSeconds;
    /**
     * Current selections. month is 1-12 here, unlike the 0-11 parameter of initDateTimePicker().
     */
    private int year, month, day, hour, minute, second;

    public WheelMain(View view, boolean hasSelectTime, boolean hasSelectSecond) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        this.hasSelectSecond = hasSelectSecond;
    }

    /**
     * @param year  年
     * @param month 月(0-11)
     * @param day   日
     */
    public void initDateTimePicker(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        // Hour and minute start from the current time; seconds start at 0.
        initDateTimePicker(year, month, day, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private void initDateTimePicker(int y, int m, int d, int h, int min) {
        // Example: a leap year, month index 1 and day 31 give month 2 and day min(31, 29) = 29. A
        // year of 1980 becomes 1990.
        year = Math.max(START_YEAR, Math.min(y, END_YEAR));
        month = m + 1;
        day = Math.min(d, daysOf(year, month));
        hour = h;
        minute = min;
        second = 0;
        LinearLayout container = new LinearLayout(view.getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The wheels are attached only when the view is a ViewGroup; otherwise they are built but
        // never added.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Example: screenheight 1920 and scaledDensity 3 give 19.2 * 2.2 / 3 ≈ 14.08. When
        // screenheight is 0 or less, 16 is used.
        float textSize = screenheight > 0 ? (screenheight / 100f) * 2.2f
                / view.getResources().getDisplayMetrics().scaledDensity : 16;

        // Year gets weight 2, so with only date wheels it takes 2 of the 4 weight units in the
        // row.
        wvYear = addWheel(container, numbers(START_YEAR, END_YEAR), year - START_YEAR, textSize, 2);
        wvMonth = addWheel(container, numbers(1, 12), month - 1, textSize, 1);
        wvDay = addWheel(container, numbers(1, daysOf(year, month)), day - 1, textSize, 1);
        wvYear.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                year = START_YEAR + index;
                // Both year and month can change the day count, for example February moving out of
                // a leap year.
                resetDays();
            }
        });
        wvMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month = index + 1;
                resetDays();
            }
        });
        wvDay.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = index + 1;
            }
        });
        // The seconds wheel is created only inside this branch, so hasSelectSecond without
        // hasSelectTime adds no extra wheel, and getTime() omits seconds.
        if (hasSelectTime) {
            wvHours = addWheel(container, numbers(0, 23), hour, textSize, 1);
            wvMins = addWheel(container, numbers(0, 59), minute, textSize, 1);
            wvHours.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    hour = index;
                }
            });
            wvMins.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    minute = index;
                }
            });
            if (hasSelectSecond) {
                wvSeconds = addWheel(container, numbers(0, 59), 0, textSize, 1);
                wvSeconds.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        second = index;
                    }
                });
            }
        }
    }

    private void resetDays() {
        int days = daysOf(year, month);
        // Example: day 31, then switching to April, clamps day to 30 before the wheel is refilled.
        if (day > days) {
            day = days;
        }
        // Refills the items and then reselects, so the wheel points at the clamped day.
        wvDay.setItems(numbers(1, days));
        wvDay.setInitPosition(day - 1);
    }

    private LoopView addWheel(LinearLayout container, List<String> items, int position, float textSize, int weight) {
        LoopView wheel = new LoopView(view.getContext());
        wheel.setNotLoop();
        wheel.setItems(items);
        // Clamps the start index to 0..size-1.
        wheel.setInitPosition(Math.max(0, Math.min(position, items.size() - 1)));
        wheel.setTextSize(textSize);
        // Zero width with a weight splits the row's width by weights.
        container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Clearing first sets day-of-month to its default, so choosing a short month can't
        // overflow from today's day number.
        c.clear();
        c.set(Calendar.YEAR, year);
        // Calendar months are 0-based, while this method takes 1-12.
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public String getTime() {
        StringBuilder sb = new StringBuilder();
        // Locale is fixed and fields are zero-padded. For example, month 3, day 5, hour 9 and
        // minute 7 become 03, 05 and 09:07.
        sb.append(year).append("-").append(String.format(Locale.CHINA, "%02d", month)).append("-")
                .append(String.format(Locale.CHINA, "%02d", day));
        if (hasSelectTime) {
            sb.append(" ").append(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
            if (hasSelectSecond) {
                sb.append(String.format(Locale.CHINA, ":%02d", second));
            }
        }
        return sb.toString();
    }
}
