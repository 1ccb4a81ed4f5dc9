/*
 * Forwards messages to android.util.Log only while isDebug is true. The message-only forms use tag
 * "OWNER", and the other forms use the class's full name or the given tag. In the class and tag
 * overloads, d, e and v all write at info level; only i and w keep their own level.
 */
package com.lornetro.util;

public class Log {
	private static final String TAG = "OWNER";
	/**
	 * Public and not final, so any caller can turn all of these methods off at runtime.
	 */
	public static boolean isDebug = true;
	public static void i(String msg) {
		if (isDebug)
			android.util.Log.i(TAG, msg);
	}
	public static void d(String msg) {
		if (isDebug)
			android.util.Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (isDebug)
			android.util.Log.e(TAG, msg);
	}

	public static void v(String msg) {
		if (isDebug)
			android.util.Log.v(TAG, msg);
	}

	public static void w(String msg) {
		if (isDebug)
			android.util.Log.w(TAG, msg);
	}
	public static void i(Class<?> clazz, String msg) {
		if (isDebug)
			android.util.Log.i(clazz.getName(), msg);
	}
	public static void d(Class<?> clazz, String msg) {
		if (isDebug)
			android.util.Log.i(clazz.getName(), msg);
	}

	public static void e(Class<?> clazz, String msg) {
		if (isDebug)
			android.util.Log.i(clazz.getName(), msg);
	}

	public static void v(Class<?> clazz, String msg) {
		if (isDebug)
			android.util.Log.i(clazz.getName(), msg);
	}

	public static void w(Class<?> clazz, String msg) {
		if (isDebug)
			android.util.Log.w(clazz.getName(), msg);
	}
	public static void i(String tag, String msg) {
		if (isDebug)
			android.util.Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug)
			android.util.Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			android.util.Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (isDebug)
			android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (isDebug)
			android.util.Log.w(tag, msg);
	}


}
