/*
 * Keeps one app-wide Context and the private SharedPreferences file "owner". init must run before
 * getContext or sharedPreferences is used, or both stay null.
 */
package com.welrara.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ContextUtil {
	private static Context context;
	private final static String sharedPreferencesName = "owner";
	public static SharedPreferences sharedPreferences;

	public static void init(Context context) {
		ContextUtil.context = context;
		sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
	}

	public static Context getContext() {
		return context;
	}
}
