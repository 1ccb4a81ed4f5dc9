/*
 * Broadcast receiver that accepts an open-door request carrying account strings, key strings and
 * an integer type, then hands them to a worker thread built from g and f. While the static running
 * flag is set, any further request is answered only with a RUNNING broadcast. Keys are parsed one
 * by one: each failure or warning is reported as its own broadcast carrying the raw key, and only
 * keys that parse and pass c() are kept. Every broadcast goes through sendAction and is limited to
 * the app's own package.
 */
package com.talvelio.api.lling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvelio.api.lling.a.b;
import com.talvelio.api.lling.a.c;
import com.talvelio.api.lling.bluetooth.a.i;
import com.talvelio.api.lling.utils.e;

import java.util.ArrayList;
import java.util.List;

public class LLingOpenDoorReceiver extends BroadcastReceiver {
	/**
	 * Static, so it is shared by every receiver instance; it is set true when a request starts and
	 * read by isRunning to turn away overlapping requests.
	 */
	static boolean running = false;
	public static final String ACTION_LLING_OD_SUCCESS = "com.talvelio.act.LLING_OD_ON_SUCCESS";
	public static final String ACTION_LLING_OD_FOUND = "com.talvelio.act.LLING_OD_ON_FOUND";
	public static final String ACTION_LLING_OD_FAILD = "com.talvelio.act.LLING_OD_ON_FAILD";
	public static final String ACTION_LLING_OD_RUNNING = "com.talvelio.act.LLING_OD_RUNNING";
	public static final String ACTION_LLING_OD_CONNECT = "com.talvelio.act.LLING_OD_ON_CONNECT";
	public static final String ACTION_LLING_OPEN_REQ_PARAMS_ERROR = "com.talvelio.act.LLING_OPEN_REQ_PARAMS_ERROR";
	public static final String ACTION_LLING_KEY_TIME_SOON_VERIFY_WARN = "com.talvelio.act.LLING_KEY_TIME_SOON_VERIFY_WARN";
	public static final String ACTION_LLING_KEYS_NOFOUND_VERIFY_ERROR = "com.talvelio.act.LLING_KEYS_NOFOUND_VERIFY_ERROR";
	public static final String ACTION_LLING_KEY_FORMAT_ERROR = "com.talvelio.act.LLING_KEY_FORMAT_ERROR";
	public static final String ACTION_LLING_KEY_TIME_VERIFY_ERROR = "com.talvelio.act.LLING_KEY_TIME_VERIFY_ERROR";
	public static final String ACTION_LLING_KEY_ACCOUNT_VERIFY_ERROR = "com.talvelio.act.LLING_KEY_ACCOUNT_VERIFY_ERROR";
	public static final String ACTION_LLING_OPEN_NOFOUND_OPERATOR_ERROR = "com.talvelio.act.OPEN_NOFOUND_OPERATOR_ERROR";
	/**
	 * Static reference to the most recently started worker thread.
	 */
	private static Thread thread = null;
	static {
		e.a("LLingOpenDoorReceiver", true);
	}
	public static final String ACTION_LLING_OPEN_DOOR = "com.talvelio.lling.act.LLING_OPEN_DOOR";
	public static final String KEY_OPEN_KEYS = "OPEN_KEYS";
	public static final String KEY_ACCOUNT = "ACCOUNT";
	public static final String KEY_OPEN_KEY = "OPEN_KEY";
	public static final String KEY_OPEN_TYPE = "OPEN_TYPE";
	public static final String KEY_ERROR_CODE = "ERROR_CODE";
	public static final String KEY_ERROR_DESC = "ERROR_DESC";
	/**
	 * Stored by onReceive and used by parseKey to send broadcasts, so parseKey must not run before
	 * onReceive has set it.
	 */
	Context context = null;
	private String[] account = null;
	private String[] openKeys = null;
	private int openType = 0;
	
	/**
	 * 解析秘钥正确性，去除无效秘钥
	 */
	private List<a_2> parseKeys(
			final String[] account, final String[] openKeys) {
		// Keys that fail to parse come back null and are skipped, and a key is kept only when c()
		// returns true, so the list may be empty.
		List<a_2> retls = new ArrayList<a_2>();
		for (String var : openKeys) {
			a_2 key = parseKey(account, var);
			if (key != null && key.c())
				retls.add(key);
		}
		return retls;
	}

	private a_2 parseKey(final String[] account, final String var) {
		
		// At most one action is chosen: a format, time or account exception leaves key null, while
		// d() returning true picks the warning and the key is still returned.
		a_2 key = null;
		String action = null;
		try {
			key = new a_2(account, var);
			if (key.d())
				action = LLingOpenDoorReceiver.ACTION_LLING_KEY_TIME_SOON_VERIFY_WARN;
		} catch (b ex) {
			// 秘钥格式不正确
			action = LLingOpenDoorReceiver.ACTION_LLING_KEY_FORMAT_ERROR;
			e.c("LLingOpenDoorReceiver", "" + ex.getMessage());
		} catch (c ex) {
			// 秘钥有效期没验证成功
			action = LLingOpenDoorReceiver.ACTION_LLING_KEY_TIME_VERIFY_ERROR;
			e.c("LLingOpenDoorReceiver", "" + ex.getMessage());
		} catch (com.talvelio.api.lling.a.a_2 ex) {
			// 秘钥和用户帐号没验证成功
			action = LLingOpenDoorReceiver.ACTION_LLING_KEY_ACCOUNT_VERIFY_ERROR;
			e.c("LLingOpenDoorReceiver", "" + ex.getMessage());
		}
		// Example: a key that triggers the time-soon warning is broadcast with OPEN_KEY set to its
		// raw string and is still handed back to parseKeys.
		if (action != null) {
			e.b("LLingOpenDoorReceiver", "解析异常，开始发送广播");
			Bundle bundle = new Bundle();
			bundle.putString(LLingOpenDoorReceiver.KEY_OPEN_KEY, var);
			sendAction(this.context, action, bundle);
		} else
			e.b("LLingOpenDoorReceiver", "null == action");
		return key;
	}

	// 供开门任务调用 parseKeys
	static List<a_2> access$12300(LLingOpenDoorReceiver receiver,
			String[] account, String[] openKeys) {
		return receiver.parseKeys(account, openKeys);
	}

	public void sendAction(Context context, String action, Bundle date) {
		Intent intent = new Intent(action);
		// Restricting the intent to this app's package keeps the broadcast from reaching receivers
		// in other apps.
		intent.setPackage(context.getPackageName());
		// A null bundle sends the bare action with no extras, as the RUNNING reply does.
		if (date != null)
			intent.putExtras(date);
		context.sendBroadcast(intent);
	}

	/**
	 * 是否支持的开门类型
	 */
	final boolean isSupportedType(final int type) {
		boolean ret = false;
		// Only types 1, 2, 3, 4, 7 and 8 are accepted; for example 5, or the default 0 used when
		// the type extra is missing, returns false.
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 7:
		case 8:
			ret = true;
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		e.b("LLingOpenDoorReceiver", "onReceive");
		this.context = context;
		// A request that arrives while one is in progress is not read at all, and the sender only
		// gets the RUNNING broadcast.
		if (isRunning()) {
			sendAction(context, LLingOpenDoorReceiver.ACTION_LLING_OD_RUNNING,
					null);
		} else {
			i.a().a(context);
			
			String action = intent.getAction();
			e.b("LLingOpenDoorReceiver", "我的ACTION是" + action);
			// Any other action does nothing beyond the call above.
			if (LLingOpenDoorReceiver.ACTION_LLING_OPEN_DOOR.equals(action)) {
				e.b("LLingOpenDoorReceiver",
						"action=" + LLingOpenDoorReceiver.ACTION_LLING_OPEN_DOOR);
				
				// Set before the thread starts, so a second broadcast that arrives meanwhile
				// already sees the flag.
				running = true;
				// Missing array extras come back as null, and a missing type comes back as 0.
				account = intent
						.getStringArrayExtra(LLingOpenDoorReceiver.KEY_ACCOUNT);
				openKeys = intent
						.getStringArrayExtra(LLingOpenDoorReceiver.KEY_OPEN_KEYS);
				openType = intent.getIntExtra(
						LLingOpenDoorReceiver.KEY_OPEN_TYPE, 0);

				thread = new Thread(new g(
						this, account, openKeys, openType, new f(
								this, context)));
				// The work runs on its own thread, so onReceive returns without waiting for it.
				thread.setPriority(Thread.MAX_PRIORITY);
				thread.start();
			}
		}
	}

	 private boolean isRunning() {
		// The fast path reads the flag without taking the lock.
		if (!running)
			return false;
		synchronized (this) {
			return LLingOpenDoorReceiver.running;
		}
	}
}
