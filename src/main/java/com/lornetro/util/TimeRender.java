/*
 * Parses and formats dates with a new SimpleDateFormat on each call, using the device's default
 * locale and time zone, and splits millisecond durations into days, hours, minutes and seconds by
 * integer division. The relative labels in getShowTimeOfLong, getShowTime and getMsgShowTime all
 * measure a timestamp against today's local midnight. That midnight is found by formatting now as
 * yyyy-MM-dd and parsing the text back, and the day words come from context string resources.
 * stringTime2long and string2String choose their input pattern from the string's length through
 * getStringFormat. Parse failures are printed, then turned into null, an empty string, zero or the
 * unchanged input, depending on the method.
 */
package com.lornetro.util;

import com.welrara.util.ContextUtil;
import com.welrara.util.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeRender{
	/**
	 * Null or empty input returns null, and so does a ParseException. A null or empty pattern
	 * falls back to minute precision. parse(String) reads from the start and may ignore trailing
	 * text, so a time part of 03:04:59 under the default pattern yields 03:04.
	 */
	public static Date stringToDate(String sDate, String pattern) {
		if (PublicFunctionU.isStringNullOrEmpty(sDate)) {
			return null;
		}
		if (PublicFunctionU.isStringNullOrEmpty(pattern)) {
			pattern = "yyyy-MM-dd HH:mm";
		}
		SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			date = simpledateformat.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();

		}
		return date;
	}

	/**
	 * 获取自定义的日期
	 * 
	 * @param pattern
	 * @return
	 */
	public static String getCustomDate(String pattern) {
		// The pattern is used as given. A null or malformed pattern makes the SimpleDateFormat
		// constructor throw, and nothing here catches it.
		SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
		Date date = new Date();
		return simpledateformat.format(date);
	}

	public static String getCompleteDate() {
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentTime = new Date();
		String str = time.format(currentTime);
		return str;
	}
		
	/**
	 * 将时间格式化为yyyyMMddHHmmss
	 * 
	 * @return 日期和时间
	 */
	public static String getCurrentTime(long currentTime) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
		// The long is boxed to a Long, which DateFormat.format(Object) treats as epoch
		// milliseconds.
		return simpledateformat.format(currentTime);
	}
	
	/**
	 * 将时间格式化为yy-MM-dd
	 * 
	 * @return 日期
	 */
	public static String getTime(long currentTime) {
		// yy keeps only the last two digits of the year.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yy-MM-dd");
		return simpledateformat.format(new Date(currentTime));
	}
	
	/**
	 * 将时间格式化为HH:mm
	 * 
	 * @return 时间
	 */
	public static String getHourAndMin(long currentTime) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
		return simpledateformat.format(new Date(currentTime));
	}
	
	/**
	 * 按指定格式格式化时间
	 * 
	 * @return 日期和时间，出错时返回空串
	 */
	public static String getStringFromLong(long currentTime, String pattern){
		// The catch also covers a null or malformed pattern, because the constructor is inside the
		// try, so any such error gives "".
		try{
			SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
			return simpledateformat.format(new Date(currentTime));
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 时间转换
	 * @param time
	 * @return
	 */
	public static String getShowTimeOfLong(long time){
		// Formatting now to a date-only string and parsing it back gives 00:00 of today, local
		// time.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpledateformat.format(new Date(System.currentTimeMillis()));
		String showTime = "";
		try {
			Date date2 = simpledateformat.parse(date);
			// With d = midnight minus time, 0 < d <= 86,400,000 means yesterday; for example,
			// 23:30 yesterday gives d = 1,800,000. d <= 0 covers today and also any future time.
			// 86,400,000 < d <= 172,800,000 is the day before yesterday, and anything older falls
			// back to yy-MM-dd.
			if (date2.getTime() - time > 0 && date2.getTime() - time <= 24*3600*1000) {
				// The resource text is joined straight to HH:mm with no separator, so any spacing
				// must come from the string resource.
				showTime = ContextUtil.getContext().getString(R.string.yesterday)+getHourAndMin(time);	//昨天
			}else if (date2.getTime()-time <= 0) {
				showTime = ContextUtil.getContext().getString(R.string.today)+getHourAndMin(time);	//今天
			}else if (date2.getTime() - time > 24*3600*1000 && date2.getTime() - time <= 2 * 24*3600*1000) {
				showTime = ContextUtil.getContext().getString(R.string.the_day_after_yesterday)+getHourAndMin(time);	//前天
			}else {
				showTime =getTime(time);	//一般日期
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return showTime;
	}
	
	/**
	 * 两个时间中间间隔分钟数
	 *
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static long minuteBetweenTimes(long time1, long time2){
		long newTime = Math.abs(time1-time2);
		return newTime/(60*1000);
	}
	
	/**
	 * 关于时间的转换
	 * 
	 * @param time
	 * @return
	 */
	public static String getShowTime(String time) {		
		// Input must match yyyy-MM-dd HH:mm:ss. It uses the same day buckets as getShowTimeOfLong,
		// except that today shows only HH:mm with no label. Null input or a parse failure returns
		// "".
		if (time == null) {
			return "";
		}
		SimpleDateFormat simpledateformatLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dateMid = simpledateformatLong.parse(time);
			long newTime = dateMid.getTime();
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
			String date = simpledateformat.format(new Date(System.currentTimeMillis()));
			Date date2 = simpledateformat.parse(date);
			if(date2.getTime() - newTime > 0 && date2.getTime() - newTime <= 24*3600*1000) {
				return ContextUtil.getContext().getString(R.string.yesterday)+getHourAndMin(newTime);	//昨天
			} else if(date2.getTime()-newTime <= 0) {
				return getHourAndMin(newTime);	//今天
			}else if (date2.getTime() - newTime > 24*3600*1000 && date2.getTime() - newTime <= 2 * 24*3600*1000) {
				return ContextUtil.getContext().getString(R.string.the_day_after_yesterday)+getHourAndMin(newTime);	//前天
			}else {
				return getTime(newTime);	//一般日期
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Only yesterday and today get short forms. Anything more than a day before midnight gets the
	 * full date and time in a pattern with literal year, month and day characters.
	 */
	public static String getMsgShowTime(String time) {		
		if (time == null) {
			return "";
		}
		SimpleDateFormat simpledateformatLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dateMid = simpledateformatLong.parse(time);
			long newTime = dateMid.getTime();
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
			String date = simpledateformat.format(new Date(System.currentTimeMillis()));
			Date date2 = simpledateformat.parse(date);
			if(date2.getTime() - newTime > 0 && date2.getTime() - newTime <= 24*3600*1000) {
				return ContextUtil.getContext().getString(R.string.yesterday)+getHourAndMin(newTime);	//昨天
			} else if(date2.getTime()-newTime <= 0) {
				return getHourAndMin(newTime);	//今天
			}else {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
				return sdf.format(new Date(newTime));	//一般日期
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 获取通知发表时间
	 * 
	 * @param noticeTime
	 */
	public static String getRichMediaDate(String noticeTime) {
		// Returns month-day followed by one space. Only ParseException is caught, so a null
		// argument is not turned into "".
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(noticeTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date.getTime());
			SimpleDateFormat simpledateformat = new SimpleDateFormat("MM-dd");
			String time = simpledateformat.format(calendar.getTime());
			return time + " ";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * @param last
	 *            上次显 示的时间
	 * @param next
	 *            下一条消息的时间
	 * @return true显示时间，否则不显示
	 */
	public static boolean isShowTime(String last, String next) {
		// The date parts before the first space are compared as text, so differently padded forms
		// of the same day count as different and show the time. On the same day the rule is 90
		// seconds or more apart: 10:00:00 against 10:01:29 gives 89 and returns false, while
		// 10:01:30 returns true. Both strings need a time part.
		if (last == null || next == null) {
			return false;
		}
		String[] la = last.split(" ");
		String[] ne = next.split(" ");

		if (!la[0].equals(ne[0])) {
			return true;
		} else {
			long l = Math.abs(timeToSecond(last) - timeToSecond(next));
			if (l >= 90) {
				return true;
			}
			return false;
		}
	}

	/**
	 * @param dateTime
	 *            时间格式："2101-5-6 1:23:20"
	 * @return 一天中的第几秒
	 */
	public static int timeToSecond(String dateTime) {
		// Uses the part after the first space and needs exactly hour, minute and second fields. In
		// the example above, 1*3600 + 23*60 + 20 = 5000. A missing part or a non-numeric field
		// throws.
		String[] de = dateTime.split(" ");
		String[] t = de[1].split(":");
		int hour = Integer.parseInt(t[0]);
		int minute = Integer.parseInt(t[1]);
		int second = Integer.parseInt(t[2]);
		return (hour * 3600) + (minute * 60) + second;
	}

	/**
	 * 返回收到离线消息的完整时间
	 * 
	 * @param offLineTime
	 * @return
	 */
	public static String getCompleteOffLineTime(String offLineTime) {
		// Parses a compact form with a literal T, adds eight hours and reformats the result, so
		// T03:04:05 becomes 11:04:05. T20:00:00 rolls over to 04:00:00 on the next day. A parse
		// failure returns null.
		try {
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss");
			SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = simpledateformat.parse(offLineTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date.getTime());
			calendar.add(Calendar.HOUR, 8);
			String time = sdformat.format(calendar.getTime());
			
			Log.i(time);
			
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	 /**
	   * 将不足一小时的部分转换为"00:分:秒"
	 * @param num  毫秒
	 */
	public static String getScrollTime(long num) {
		// Whole hours are worked out only to be subtracted, and the output always starts with
		// "00:". For example, 3,725,000 ms is 1 h 2 min 5 s and gives "00:02:05".
		long hours = num / (1000 * 60 * 60);		
		long minutes = (num-hours*1000*60*60)/(1000*60);
		long seconds = (num - hours*1000*60*60-minutes*1000*60)/1000;
		return "00:"+(minutes<10?"0"+minutes:minutes)+":"+(seconds<10?"0"+seconds:seconds);
	}
	
	/**
	*
	* @param strDate
	* @return
	* @desc:将字符串转换成时间戳
	*/
	public static long stringTime2long(String strDate){
		// Any failure returns 0, which looks the same as the epoch itself. A 10-character input
		// parses to local midnight of that day.
		long DateTime=0;
		try {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat inputFormat2=new SimpleDateFormat(getStringFormat(strDate));
			calendar.setTime(inputFormat2.parse(strDate));
			DateTime=calendar.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DateTime;
	}
	
	/**
	 *
	 * @param strTime
	 * @return
	 * @desc:判断时间的格式
	 */
	public static String getStringFormat(String strTime){
		// Only lengths 16, 13 and 10 pick a shorter pattern; any other length, including a null
		// input whose exception is caught, keeps the full seconds pattern.
		String StringFormat="yyyy-MM-dd HH:mm:ss";
		try {
			if(16==strTime.length()){
				StringFormat="yyyy-MM-dd HH:mm";
			}else if(13==strTime.length()){
				StringFormat="yyyy-MM-dd HH";
			}else if(10==strTime.length()){
				StringFormat="yyyy-MM-dd";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return StringFormat;
	}
	
	  /**
	   * 获得多少天
	   * @param num  毫秒
	   */
	  public static int getDay(long num) {
	    // Truncates toward zero: 90,000,000 ms is 1.04 days and returns 1.
	    return (int)(num / (1000 * 60 * 60 * 24));
	  }

	  /**
	   * 获得多少小时
	   * @param num  毫秒
	   */
	  public static int getHour(long num) {
	    // Gives the hours left after whole days: 90,000,000 ms is 25 hours, minus 24, which
	    // returns 1.
	    int days = (int)(num / (1000 * 60 * 60 * 24));
	    int hours = (int)(num/ (1000 * 60 * 60) - days * 24);
	    return hours;
	  }
	

  /**
   * 获得多少分钟
   * @param num  毫秒
   */
  public static int getMinute(long num) {
    int days = (int)(num / (1000 * 60 * 60 * 24));
    int hours = (int)(num/ (1000 * 60 * 60) - days * 24);
    // Minutes left after whole days and hours are taken out; 90,061,000 ms gives 1.
    int minutes = (int)(num/ (1000 * 60) - days * 24 * 60 - hours * 60);
    return minutes;
  }

  /**
   * 获得多少秒
   * @param num  毫秒
   */
  public static int getSecond(long num) {
    int days = (int)(num / (1000 * 60 * 60 * 24));
    int hours = (int)(num/ (1000 * 60 * 60) - days * 24);
    int minutes = (int)(num / (1000 * 60 ) - days * 24 * 60 - hours * 60);
    // Seconds left after days, hours and minutes are removed; 90,061,000 ms is 1 d 1 h 1 min 1 s
    // and gives 1.
    int seconds = (int)(num/ 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
    return seconds;
  }  
  
  public static String getCommentShowTime(String createTime){
	  // When createTime cannot be parsed, string2String returns it unchanged, so strY does not
	  // match the current year and the raw input comes back. Empty input returns "".
	  String strY=string2String(createTime,"yyyy");
	  String curTimeY=getStringFromLong(System.currentTimeMillis(), "yyyy");
	  if(curTimeY.equals(strY)){
		  return string2String(createTime,"MM-dd");
	  }else{
		  return strY;
	  }
  }

  /**
   * 时间转化，没有对星期的进行处理
   * @param time
   * @return
   */
  public static String string2String(String time, String format) {
      if (PublicFunctionU.isStringNullOrEmpty(time)) {
          return "";
      }

      // A parse failure leaves dateMid null, which makes the method return the input text as it
      // is. A null format means minute precision.
      SimpleDateFormat simpledateformatLong = new SimpleDateFormat(getStringFormat(time));
      Date dateMid = null;
      try {
          dateMid = new Date(simpledateformatLong.parse(time).getTime());
      } catch (ParseException e) {
          e.printStackTrace();
      }
      if (format == null) {
          format = "yyyy-MM-dd HH:mm";
      }
      if (dateMid != null) {
          SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
          return simpledateformat.format(dateMid);
      }
      return time;
  }
}
