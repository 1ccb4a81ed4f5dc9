/*
 * Receives door-key verification result broadcasts and reacts per action. Each broadcast first
 * measures how long has passed since the shake start time stored in preferences. Key format
 * errors, expired keys and a missing usable key each send a local result broadcast with flag 3 and
 * show an open-door dialog carrying that time and the key; the other recognised actions only read
 * the key. Every broadcast ends by clearing the "shakeStatus" preference. processAuthing picks
 * dialog type 3 or 8 from a per-user authing flag.
 */
package com.lornetro.owner.ui.opendoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lornetro.util.PublicFunction;

public class LLingResultReceiver extends BroadcastReceiver {
	private long mShakeEndTime = 0;
	private long mShakeStartTime = 0;
	/**
	 * Kept on the instance, so processAuthing uses the time from the last broadcast this receiver
	 * handled, or 0 before any.
	 */
	private long mOpenDoorShakeTime = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();

		// The current time is the default, so with no stored start time the measured duration is
		// about zero.
		mShakeStartTime = PublicFunction.getPrefLong("shakeStartTime",System.currentTimeMillis());
		mShakeEndTime = System.currentTimeMillis();

		mOpenDoorShakeTime = mShakeEndTime  - mShakeStartTime ;

		if(action.equals("com.talvelio.act.LLING_KEY_ACCOUNT_VERIFY_ERROR"))
		{
			String openKey=bundle.getString("OPEN_KEY");

		}else if (action
				.equals("com.talvelio.act.LLING_KEY_FORMAT_ERROR")) {
			sendOpenDoorBroadcast(context, 3) ;
			String openKey=bundle.getString("OPEN_KEY");
			PublicFunction.showOpenDoorDialog(context, 3, mOpenDoorShakeTime, openKey,"","LLING_KEY_FORMAT_ERROR","开门KEY错误");

		}else if(action.equals("com.talvelio.act.LLING_KEY_TIME_SOON_VERIFY_WARN"))
		{
			//Key时间有效但是即将过期 不用处理

			String openKey=bundle.getString("OPEN_KEY");

		}else if(action.equals("com.talvelio.act.LLING_KEY_TIME_VERIFY_ERROR"))
		{
			sendOpenDoorBroadcast(context, 3) ;
			//Key时间过期
			String openKey=bundle.getString("OPEN_KEY");
			PublicFunction.showOpenDoorDialog(context, 3, mOpenDoorShakeTime, openKey,"","LLING_KEY_TIME_VERIFY_ERROR","开门KEY时间过期");

		}else if(action.equals("com.talvelio.act.LLING_KEYS_NOFOUND_VERIFY_ERROR"))
		{
			sendOpenDoorBroadcast(context, 3) ;
			//未找到可用的有效KEY
			String openKey=bundle.getString("OPEN_KEY");
			PublicFunction.showOpenDoorDialog(context, 3, mOpenDoorShakeTime, openKey,"","LLING_KEYS_NOFOUND_VERIFY_ERROR","未找到可用的有效KEY");

		}
		// Runs for every action, including unrecognised ones, so the shake state is always reset
		// once a result arrives.
		PublicFunction.setPrefBoolean("shakeStatus", false);
	}

	private void sendOpenDoorBroadcast(Context context, int result) {
		Intent intent = new Intent();
		// The action name is fixed whatever the result; listeners tell outcomes apart by the
		// "flag" extra.
		intent.setAction("com.lornetro.owner.ui.opendoor.LLingResultReceiver.Success");
		intent.putExtra("flag", result);
		context.sendBroadcast(intent);
	}
	public void processAuthing(Context context,String openKey) {
		// The flag key is built per user by appending the stored userId to "authing_process".
		boolean authflag = PublicFunction.getPrefBoolean("authing_process"
				+ PublicFunction.getPrefString("userId", ""),false);
		if (authflag) {
			PublicFunction.showOpenDoorDialog(context, 3, mOpenDoorShakeTime, openKey,"" ,"","");
		} else {
			PublicFunction.showOpenDoorDialog(context, 8, mOpenDoorShakeTime,"","","","");
		}
	}
}
