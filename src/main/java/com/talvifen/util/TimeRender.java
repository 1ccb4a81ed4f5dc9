/*
 * Formats the current time or a millisecond timestamp into display strings, parses "yyyy-MM-dd
 * HH:mm:ss" strings back into timestamps, and splits durations into day, hour, minute and second
 * parts. The relative-day methods share one approach. They format now as "yyyy-MM-dd" and parse it
 * back to get local midnight. They then compare the gap between that midnight and the timestamp
 * with multiples of 86,400,000 ms, labelling the result with strings from OApplication.context and
 * appending getHourAndMin, or falling back to getTime. Each SimpleDateFormat here uses the
 * device's default time zone. Parse failures are printed and usually give an empty string, but
 * getCompleteOffLineTime gives null and stringTime2long gives 0.
 */
package com.talvifen.util;

import android.annotation.SuppressLint;

import com.welrara.community.R;
import com.talvifen.application.OApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期相关设置
 */
@SuppressLint("SimpleDateFormat")
public class TimeRender {

	/**
	 * Overwritten on every call to getCustomDate or getCompleteDate; the other methods build their
	 * own local formatter instead.
	 */
	private static SimpleDateFormat formatBuilder;

	/**
	 * @see 获取格式化后的日期
	 * @return
	 */
	public static String getCustomDate(String format) {
		// An invalid pattern makes the constructor throw IllegalArgumentException, which is not
		// caught here, unlike in getStringFromLong.
		formatBuilder = new SimpleDateFormat(format);
		return formatBuilder.format(new Date());
	}
	
	/**
	 * @see 获取完整的日期
	 * @return
	 */
	public static String getCompleteDate() {
		String format = "yyyy-MM-dd HH:mm:ss";
		formatBuilder = new SimpleDateFormat(format);
		return formatBuilder.format(new Date());
	}
	
	/**
	 * @see 根据long类型时间，获取完整的日期
	 * @return
	 */
	public static String getCompleteTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(time));
	}

	/**
	 * @see 根据long类型时间，获取长日期
	 * @return
	 */
	public static String getTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
		return format.format(new Date(time));
	}

	/**
	 * @see 根据long类型时间，获取时/分的时间
	 * @return
	 */
	public static String getHourAndMin(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(time));
	}

	/**
	 * @see 根据long类型的时间，获取自定格式的时间
	 * @return
	 */
	public static String getStringFromLong(long time, String formatstr) {
		String result = "";
		try {
			// Any exception, such as IllegalArgumentException from a bad pattern, is caught below
			// and leaves the result as an empty string.
			SimpleDateFormat format = new SimpleDateFormat(formatstr);
			result = format.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * @see 根据long类型时间，显示今天/昨天/前天加时分，更早显示日期
	 * @return
	 */
	public static String getShowTimeOfLong(long timesamp) {
		String result = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date today_temp = new Date(System.currentTimeMillis());
		String todayStr = format.format(today_temp);
		try {
			// Parsing the date-only text back yields midnight at the start of today in local time,
			// so a call at 15:20 gives today at 00:00.
			Date today = format.parse(todayStr);
			// The gap is midnight minus the timestamp. A time 2 hours before midnight gives
			// 7,200,000, which falls in (0, 86,400,000], so it is labelled with the yesterday
			// string plus "22:00".
			if ((today.getTime() - timesamp) > 0 && (today.getTime() - timesamp) <= 86400000) { // 昨天
				result = OApplication.context.getString(R.string.yesterday) + getHourAndMin(timesamp);
			} else if ((today.getTime() - timesamp) <= 0) {											 // 今天
				result = OApplication.context.getString(R.string.today) + getHourAndMin(timesamp);
			} else if ((today.getTime() - timesamp) > 86400000 && (today.getTime() - timesamp) <= 86400000 * 2) { // 前天
				result = OApplication.context.getString(R.string.the_day_after_yesterday) + getHourAndMin(timesamp);
			} else {
				// Anything more than two days before today's midnight shows only the "yy-MM-dd"
				// date, without a time.
				result = getTime(timesamp);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据不同时间显示文字，规则：1)今天： 2)昨天 3）前天-更早时间显示年月日
	 * @param dateStr
	 * @return
	 */
	public static String getShowTime(String dateStr) {
		String result = "";
		// Null input returns the empty string early; an unparseable string reaches the catch below
		// and also returns it.
		if (dateStr == null) {
			return result;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The input must start with text matching "yyyy-MM-dd HH:mm:ss" and is read in the
			// default time zone.
			long timesamp = format.parse(dateStr).getTime();
			
			format = new SimpleDateFormat("yyyy-MM-dd");
			Date today_temp = new Date(System.currentTimeMillis());
			String todayStr = format.format(today_temp);
			Date today = format.parse(todayStr);
			if ((today.getTime() - timesamp) > 0 && (today.getTime() - timesamp) <= 86400000) { // 昨天
				result = OApplication.context.getString(R.string.yesterday) + getHourAndMin(timesamp);
			} else if ((today.getTime() - timesamp) <= 0) {											 // 今天
				// Unlike getShowTimeOfLong, today's times carry no prefix and show only "HH:mm".
				result = getHourAndMin(timesamp);
			} else if ((today.getTime() - timesamp) > 86400000 && (today.getTime() - timesamp) <= 86400000 * 2) { // 前天
				result = OApplication.context.getString(R.string.the_day_after_yesterday) + getHourAndMin(timesamp);
			} else {
				result = getTime(timesamp);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Uses the same midnight comparison as getShowTime but has no day-before-yesterday case, so
	 * anything before yesterday gets the full "yyyy年MM月dd日 HH:mm" form.
	 */
	public static String getMsgShowTime(String dateStr) {
		String result = "";
		if (dateStr == null) {
			return result;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long timesamp = format.parse(dateStr).getTime();

			// 用于检测今天和昨天
			format = new SimpleDateFormat("yyyy-MM-dd");
			Date today_temp = new Date(System.currentTimeMillis());
			String todayStr = format.format(today_temp);
			Date today = format.parse(todayStr);

			if ((today.getTime() - timesamp) > 0 && (today.getTime() - timesamp) <= 86400000) { // 昨天
				result = OApplication.context.getString(R.string.yesterday) + getHourAndMin(timesamp);
			} else if ((today.getTime() - timesamp) <= 0) { // 今天
				result = getHourAndMin(timesamp);
			} else {
				format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
				result = format.format(new Date(timesamp));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 将完整时间字符串转成"MM-dd "格式
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String getRichMediaDate(String dateStr) {
		String result = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Only ParseException is caught, so a failed parse returns the empty string.
			long completeMessageTime = format.parse(dateStr).getTime();
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(completeMessageTime);
			format = new SimpleDateFormat("MM-dd");
			// The trailing space is part of the result, so a message at 09:30 on the fifth of
			// March becomes "03-05 ".
			result = format.format(calendar.getTime()) + " ";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Returns true when the date parts of the two "yyyy-MM-dd HH:mm:ss" strings differ. It returns
	 * false when either string is null or when both fall on the same day less than 90 seconds
	 * apart.
	 */
	public static boolean isShowTime(String currentTime,
			String lastTime) {
		if (currentTime == null || lastTime == null)
			return false;
		// The text before the first space is taken as the date part; a string with no space keeps
		// the whole string in element 0.
		String[] currentYear = currentTime.split(" ");
		String[] lastTimeYear = lastTime.split(" ");
		if (!currentYear[0].equals(lastTimeYear[0])) {
			return true;
		}
		int currentSecond = timeToSecond(currentTime);
		int lastTimeSecond = timeToSecond(lastTime);
		// On the same day, 12:01:29 minus 12:00:00 is 89 seconds, so false; 12:01:30 gives 90 and
		// true. A last time later than the current one gives a negative gap and also returns
		// false.
		if (currentSecond - lastTimeSecond < 90) {
			return false;
		}
		return true;
	}

	/**
	 * Converts the "HH:mm:ss" part after the first space into seconds since midnight: "08:30:15"
	 * gives 8*3600 + 30*60 + 15 = 30615. Without a space or three colon-separated numbers,
	 * indexing or Integer.parseInt throws.
	 */
	public static int timeToSecond(String completeTime) {
		String[] time = completeTime.split(" ");
		String[] timeSection = time[1].split(":");
		int currentSecond = Integer.parseInt(timeSection[0]) * 3600
				+ Integer.parseInt(timeSection[1]) * 60
				+ Integer.parseInt(timeSection[2]);
		return currentSecond;
	}
	
	/**
	 * 转换函数  20140127T17:55:47 ----> 2014-01-28 01:55:47
	 * @param offLineDate 输入日期
	 * @return 返回转换后字符串日期 
	 */
	public static String getCompleteOffLineTime(String offLineDate) {
		String result;
		try {
			// The quoted 'T' matches a literal T between the compact date and the time.
			SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss");
			SimpleDateFormat completeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sf.parse(offLineDate);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date.getTime());
			// Eight hours are added after parsing in the default time zone, so 17:55:47 becomes
			// 01:55:47 and Calendar rolls the date on by one day.
			calendar.add(Calendar.HOUR,8);
			result = completeFormat.format(calendar.getTime());
			Log.i(result);
		} catch (ParseException e) {
			// Unlike the other parsers here, failure returns null rather than an empty string.
			result = null;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 把时长变为00:mm:ss
	 * @param diff  时长
	 * @return
	 */
	public static String getScrollTime(long diff) {
		String strtime = null;
		
		// Hours are split off first so minutes and seconds stay below 60: 3,725,000 ms gives 1
		// hour, 2 minutes and 5 seconds.
		long diffHour = diff / (1000 * 60 * 60);
		long diffMinute = (diff - diffHour * (1000 * 60 * 60)) / (1000 * 60);
		long diffSecond = (diff - diffHour * (1000 * 60 * 60) - diffMinute * (1000 * 60)) / (1000 );
		// The leading field is always the literal "00" and the hour count is not printed, so the
		// example above renders as "00:02:05".
		if (diffMinute < 10) {
			strtime = "00:0" + diffMinute;
		}else {
			strtime = "00:" + diffMinute;
		}
		if(diffSecond < 10){
			strtime = strtime + ":" + "0" + diffSecond;
		}else{
			strtime = strtime + ":" + diffSecond;
		}
		return strtime;
	}
	
	/**
	 * 将字符串转为时间戳
	 * @param dateStr
	 * @return
	 */
	public static long stringTime2long(String dateStr) {
		long l = 0l;
		try {
			Calendar c = Calendar.getInstance();
			// The pattern is chosen from the input's length by getStringFormat.
			c.setTime(new SimpleDateFormat(getStringFormat(dateStr)).parse(dateStr));// 将日期型的dateStr格式成Calendar型
			l = c.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}
	
	/**
	 * 得到与给定时间类型对应的时间格式
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String getStringFormat(String dateStr) {
		String format = "yyyy-MM-dd HH:mm:ss";
		try {
			String format1 = "yyyy-MM-dd HH:mm";
			String format2 = "yyyy-MM-dd HH";
			String format3 = "yyyy-MM-dd";
			// Only lengths are compared. 16 characters select "yyyy-MM-dd HH:mm", 13 select
			// "yyyy-MM-dd HH" and 10 select "yyyy-MM-dd". Any other length, such as 19, keeps the
			// full default.
			if (format1.length() == dateStr.length()) {
				format = format1;
			} else if (format2.length() == dateStr.length()) {
				format = format2;
			} else if (format3.length() == dateStr.length()) {
				format = format3;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return format;
	}
	
	/**
	 * 计算时间间隔的天数
	 * @param interval 时间间隔（毫秒）
	 * @return
	 */
	public static int getDay(long interval){
		// Integer division truncates, so 86,399,999 ms gives 0 days; the divisor 86,400,000 fits
		// in int.
		int day = (int)(interval / (1000 * 60 * 60 * 24));
		return day;
	}
	
	/**
	 * 计算时间间隔的小时数 除开天数的余数
	 * @param interval 时间间隔（毫秒）
	 * @return
	 */
	public static int getHour(long interval){
		int day = (int)(interval / (1000 * 60 * 60 * 24));
		// Each of these methods recomputes the larger units itself. For 90,061,000 ms there are 25
		// whole hours, and subtracting 24 for the one day leaves 1.
		int hour = (int)(interval / (1000 * 60 * 60) - 24 * day);
		return hour;
	}
	
	/**
	 * 计算时间间隔的分钟数 除开天数和小时数后的余数
	 * @param interval 时间间隔（毫秒）
	 * @return
	 */
	public static int getMinute(long interval){
		int day = (int)(interval / (1000 * 60 * 60 * 24));
		int hour = (int)(interval / (1000 * 60 * 60) - 24 * day);
		// Continuing the example, 1501 whole minutes minus 1440 for the day and 60 for the hour
		// leaves 1.
		int min = (int)((interval / (1000 * 60)) - (24 * day * 60) - (hour * 60));
		return min;
	}
	
	/**
	 * 计算时间间隔的秒除以60求余
	 * @param interval 时间间隔（毫秒）
	 * @return
	 */
	public static int getSecond(long interval){
		int day = (int)(interval / (1000 * 60 * 60 * 24));
		int hour = (int)(interval / (1000 * 60 * 60) - 24 * day);
		int min = (int)((interval / (1000 * 60)) - (24 * day * 60) - (hour * 60));
		// Continuing the example, 90,061 whole seconds minus 86,400, 3,600 and 60 leaves 1.
		int second = (int) (interval /1000 - (24 * 60 * 60 * day) - (hour * 3600) - (min * 60));
		return second;
	}
	
	/**
	 * 评论时间：今年显示MM-dd，往年显示yyyy
	 * @param date
	 * @return
	 */
	public static String getCommentShowTime(String date) {
		// The "yyyy" result from PublicFunction.string2String is compared with the current year
		// formatted the same way. A match swaps in the "MM-dd" result; otherwise the year string
		// itself is returned.
		String year = PublicFunction.string2String(date, "yyyy");
		String nowYear = getStringFromLong(System.currentTimeMillis(), "yyyy");
		if (nowYear.equals(year)) {
			year = PublicFunction.string2String(date, "MM-dd");
		}
		return year;
	}
}
