/*
 * Counts down and, on every tick, writes the remaining time into a TextView as days, hours,
 * minutes and seconds through a caller-supplied format. The flag can set the text colour, and an
 * optional listener is notified on ticks close to the end.
 */
package com.talvifen.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {
	private TextView tv;
	private String format;
	private String flag;
	public MyCountDownTimerInterFace countDownTimerInterFace;

	public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv, String format, String flag) {
		super(millisInFuture, countDownInterval);
		this.tv = tv;
		this.format = format;
		this.flag = flag;
	}
	
	public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv, String format, String flag,MyCountDownTimerInterFace listner) {
		this(millisInFuture, countDownInterval, tv, format, flag);
		this.countDownTimerInterFace = listner;
	}
	@Override
	public void onFinish() {

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The listener fires on any tick with under 999 ms left, which can happen zero, one or
		// more times depending on the interval.
		if(millisUntilFinished < 999 && countDownTimerInterFace != null){
			countDownTimerInterFace.setStatus();
		}
		// Example: 90061000 ms gives 90061 s, so 1 day with 3661 s left, then 1 hour with 61 s,
		// then 1 minute and 1 second, and format receives 1, 1, 1, 1.
		long tempMillisUntilFinished = millisUntilFinished / 1000;
		int date = (int) (tempMillisUntilFinished / (60 * 60 * 24));
		int tempDate = (int) (tempMillisUntilFinished % (60 * 60 * 24));
		int hour = tempDate / (60 * 60);
		int tempHour = tempDate % (60 * 60);
		int min = tempHour / 60;
		int seconds = tempHour % 60;
		// format must take four integer arguments in day, hour, minute, second order, e.g.
		// "%d天%02d:%02d:%02d".
		tv.setText(String.format(format, date, hour, min, seconds));
		// Any other flag leaves the text colour unchanged.
		if ("detail".equals(flag)) {
			tv.setTextColor(Color.GRAY);
		} else if ("huimin".equals(flag)) {
			tv.setTextColor(Color.WHITE);
		}
	}
	
	public interface MyCountDownTimerInterFace{
		public void setStatus();
	}

}
