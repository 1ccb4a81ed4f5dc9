/*
 * Maps after-sales state codes 1 to 5 to localized strings from the application's resources; any
 * other code gives an empty string.
 */
package com.lornetro.util;

import android.content.Context;

import com.welrara.community.R;
import com.lornetro.application.OApplication;

public class MatchingUtils {

	/**
	 * 根据售后状态号 返回售后状态
	 * @param state
	 * @return
	 */
	public static String getAfterSalesStateName(int state){
		// Reads the static application context, so OApplication.context must be set before this is
		// called.
		Context c = OApplication.context;

		if(state==0x01){
			return c.getString(R.string.after_sales_state_applying);
		} else if (state==0x05) {
			return c.getString(R.string.after_sales_state_finished);
		} else if (state==0x02) {
			return c.getString(R.string.after_sales_state_refused);
		} else if (state==0x04) {
			return c.getString(R.string.after_sales_state_revoke);
		}else if (state==0x03) {
			return c.getString(R.string.after_sales_state_through);
		}

		return "";
	}
}
