/*
 * All four methods write at error level, whatever their names, under tag "callback" or the given
 * tag. They log only while debug is true, and setDebug changes that flag at runtime.
 */
package com.lornetro.util;

public class LogUtils {

	private static String TAG = "callback";
	private static boolean debug = true;

	public static void i(String msg) {
		if(debug){
			android.util.Log.e(TAG, msg);
		}
	}
	public static void i(String tag,String msg) {
		if(debug){
			android.util.Log.e(tag, msg);
		}
	}
	public static void d(String msg) {
		if(debug){
			android.util.Log.e(TAG, msg);
		}
	}
	public static void d(String tag,String msg) {
		if(debug){
			android.util.Log.e(tag, msg);
		}
	}
	public static void setDebug(boolean debug){
		LogUtils.debug = debug;
	}

}
