/*
 * Finishes the Activity it is delivered to, so it must be registered with an Activity as its
 * context.
 */
package com.lornetro.owner.ui.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 普通广播接收者
 */
public class UnSortBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 结束当前Activity
		((Activity) context).finish();
	}
}
