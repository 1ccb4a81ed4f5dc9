/*
 * Counts down and writes the remaining time into a TextView on each tick, as days, hours, minutes
 * and seconds, in a chosen colour. When less than a second remains and a listener is set, it calls
 * setStatus and cancels itself.
 */
package com.lornetro.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer{
	private TextView tv;
	private String format;
	private String color = "#888888";
	public MyCountDownTimerInterFace listner;

	public MyCountDownTimer(long millisInFuture, long countDownInterval ,TextView tv,String format,String color) {
		super(millisInFuture, countDownInterval);
		this.tv=tv;
		this.format=format;
		this.color=color;
	}

	public MyCountDownTimer(long millisInFuture, long countDownInterval ,TextView tv,String format,String color,MyCountDownTimerInterFace listner) {
		this(millisInFuture, countDownInterval, tv, format, color);
		this.listner=listner;

	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Without a listener the timer keeps running; with one, the text is still updated for this
		// final tick after cancelling.
		if (millisUntilFinished < 999) {
			if (listner != null) {
				listner.setStatus();
				this.cancel();
			}
		}

		// For example, 90061000 ms gives 90061 s, which splits into 1 day, 1 hour, 1 minute and 1
		// second.
		long second = millisUntilFinished/1000;
		int day = (int) (second / (24 *60 *60)) ;
		int hour= (int) (second % (24 *60 *60) / 3600);
		int minute= (int) (second % 3600 / 60);
		int sec = (int) (second % 60);
		if ("已结束".equals(format)){
			tv.setText("已结束");
		}else {
			// The values are passed as day, hour, minute, second in that order, so format's four
			// placeholders must follow that order.
			tv.setText(String.format(format, day,hour,minute,sec));
		}
		// Only 7-character "#RRGGBB" strings are parsed; null, empty or other lengths fall back to
		// gray, and non-hex digits make parseColor throw.
		if(!TextUtils.isEmpty(color)&&color.startsWith("#")&&color.length()==7){
			tv.setTextColor(Color.parseColor(color));
		}else{
			tv.setTextColor(Color.GRAY);
		}

	}
	public interface MyCountDownTimerInterFace{
		void setStatus();
	}

}
