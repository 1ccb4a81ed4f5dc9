/*
 * Wraps android.util.Log for verbose, info, debug and warning output, forwarding each call only
 * while the static IsLog flag is true.
 */
package com.kf1.mlinklib.https.util;

import android.util.Log;

/**
 * Log打印
 */

public class LogUtil {
	/**
	 * Public and mutable, and it starts true. Setting it false from anywhere silences all four
	 * methods for the whole process.
	 */
	public static boolean IsLog = true;
	
	public static void v(String tag, String msg) {
		if (IsLog) {
			Log.v(tag, msg);
		}
	}

	public static void i(String tag, String msg){
		if (IsLog) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg){
		if (IsLog) {
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg){
		if (IsLog) {
			Log.w(tag, msg);
		}
	}
}
