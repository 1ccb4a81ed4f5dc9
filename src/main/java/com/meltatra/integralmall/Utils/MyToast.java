/*
 * Keeps one static Toast and reuses it, so rapid messages replace the text instead of queueing.
 */
package com.meltatra.integralmall.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 积分商城的提示：同一时间只保留一个 Toast，新的提示替换旧的文字
 */
public class MyToast {

	private static Toast toast;

	public static void showToast(Context context, CharSequence text) {
		if (toast == null) {
			// The static Toast is built from the application context, not from the calling screen.
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
