/*
 * Wires five wheels into a date-time picker: each wheel gets a NumericWheelAdapter and a starting
 * index. One listener, shared by the year and month wheels, rebuilds the day wheel whenever either
 * changes. The day count comes from daysOf, so the day wheel holds the days of the selected month.
 */
package com.lornetro.wheel3;

import android.content.Context;
import android.widget.TextView;

import com.lornetro.view.wheelview.OnItemSelectedListener;

import java.util.Calendar;

/**
 * 把年、月、日、时、分五个滚轮配成日期时间选择器
 */
public class WheelUtil {

    /**
     * @param textSize   文字大小(sp)
     * @param lineRes    选中行分割线图片(滚轮自己画分割线)
     * @param iYear      初始年
     * @param iMonth     初始月(1-12)
     * @param iDay       初始日
     * @param iHH        初始小时
     * @param iMM        初始分钟
     * @param startYear  年滚轮的第一年
     * @param yearCount  年滚轮的年数
     * @param cyclic     月、日、时、分滚轮是否首尾相接
     */
    public static void initWheelDateTimePicker(Context context, TextView txtTime, int textSize, int lineRes,
                                               final WheelView wheelYear, final WheelView wheelMonth,
                                               final WheelView wheelDay, WheelView wheelHH, WheelView wheelMM,
                                               int iYear, int iMonth, int iDay, int iHH, int iMM,
                                               final int startYear, int yearCount, boolean cyclic) {
        // The year wheel never wraps, whatever cyclic says; only the month, day, hour and minute
        // wheels follow cyclic.
        wheelYear.setNotLoop();
        if (!cyclic) {
            wheelMonth.setNotLoop();
            wheelDay.setNotLoop();
            wheelHH.setNotLoop();
            wheelMM.setNotLoop();
        }
        wheelYear.setTextSize(textSize);
        wheelMonth.setTextSize(textSize);
        wheelDay.setTextSize(textSize);
        wheelHH.setTextSize(textSize);
        wheelMM.setTextSize(textSize);

        wheelYear.setAdapter(new NumericWheelAdapter(startYear, startYear + yearCount - 1, null));
        // Positions are offsets from startYear, and a year before startYear is clamped to index 0.
        wheelYear.setCurrentItem(Math.max(0, iYear - startYear));
        wheelMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        wheelMonth.setCurrentItem(iMonth - 1);
        // The first day range uses the starting year and month, so a February start gets 28 or 29
        // days.
        wheelDay.setAdapter(new NumericWheelAdapter(1, daysOf(iYear, iMonth), "%02d"));
        wheelDay.setCurrentItem(iDay - 1);
        wheelHH.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        wheelHH.setCurrentItem(iHH);
        wheelMM.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wheelMM.setCurrentItem(iMM);

        // 年、月变了之后重算当月天数
        OnItemSelectedListener dateChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Year and month are rebuilt from the wheel positions, not from the index
                // argument, so both wheels can share this listener.
                int year = startYear + wheelYear.getCurrentItem();
                int month = wheelMonth.getCurrentItem() + 1;
                int days = daysOf(year, month);
                int day = wheelDay.getCurrentItem();
                wheelDay.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
                // Keeps the day position but clamps it to the new month: index 30 (the 31st)
                // becomes 29 (the 30th) in a 30-day month.
                wheelDay.setCurrentItem(Math.min(day, days - 1));
            }
        };
        wheelYear.setListener(dateChanged);
        wheelMonth.setListener(dateChanged);
    }

    private static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time so only year and month decide the result; the month is
        // turned into Calendar's zero-based value, e.g. 2 becomes 1.
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
