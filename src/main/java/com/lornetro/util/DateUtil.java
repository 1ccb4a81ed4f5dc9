/*
 * Static date helpers built on SimpleDateFormat with the default locale and time zone.
 * getDateByFormat is the shared parser: it returns null on failure, and the other methods turn
 * that null into false, 0 or the raw input.
 */
package com.lornetro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /** 按格式把字符串转为日期，解析失败返回null */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            // A new formatter is made on each call. parse(String) may stop before the end of the
            // text, so trailing characters can be ignored.
            return new SimpleDateFormat(format).parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 补齐两位：日期"2024-5-3"为"2024-05-03 "(末尾空格用来接时间)，时间"9:5"为"09:05"，
     * 两者相连即"yyyy-MM-dd HH:mm"
     */
    public static String dateTimeFormat(String dateTime) {
        // Any text containing '-' is treated as a date; anything else is treated as a time split
        // on ':'.
        boolean isDate = dateTime.contains("-");
        String[] parts = dateTime.split(isDate ? "-" : ":");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            // Only single-character parts are padded, so "9:5" becomes "09:05".
            if (part.length() == 1) {
                part = "0" + part;
            }
            if (i > 0) {
                sb.append(isDate ? "-" : ":");
            }
            sb.append(part);
        }
        if (isDate) {
            sb.append(" ");
        }
        return sb.toString();
    }

    /** 所选时间不早于当前(精确到分钟)时返回true */
    public static boolean isBefore(String dateTime, String format) {
        Date date = getDateByFormat(dateTime, format);
        if (date == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Zeroing seconds and milliseconds makes a time in the current minute count as not early.
        // At 10:30:45, "10:30" gives true.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return !date.before(now.getTime());
    }

    /** 结束时间减开始时间的毫秒数，为正表示结束晚于开始 */
    public static long dateCompare(String startTime, String endTime, String format) {
        Date start = getDateByFormat(startTime, format);
        Date end = getDateByFormat(endTime, format);
        if (start == null || end == null) {
            // Parse failure returns 0, the same result as equal times.
            return 0;
        }
        return end.getTime() - start.getTime();
    }

    /** 时间显示：今天 HH:mm、昨天 HH:mm、今年 MM-dd HH:mm、更早 yyyy-MM-dd */
    public static String ToDateNameNew(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        // The full date-time pattern is tried first. If it fails, the text is read as epoch
        // milliseconds, and any other text is returned unchanged.
        Date date = getDateByFormat(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            try {
                date = new Date(Long.parseLong(time));
            } catch (NumberFormatException e) {
                return time;
            }
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar today = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm").format(date);
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // Day difference is taken within the same year. A future date this year gives a
            // negative number and the MM-dd HH:mm form. A date from last year, even yesterday
            // across New Year, gets yyyy-MM-dd.
            int days = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return "今天 " + hm;
            } else if (days == 1) {
                return "昨天 " + hm;
            }
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
