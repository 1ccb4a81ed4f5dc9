/*
 * Maps an after-sales status code to its localized label from the application context's string
 * resources.
 */
package com.talvifen.util;

import android.content.Context;

import com.welrara.community.R;
import com.talvifen.application.OApplication;

public class MatchingUtils {

	/**
	 * 获取售后服务的状态
	 * 
	 * @param o_status
	 * @return
	 */
	public static String getAfterSalesStateName(int o_status) {
		// Codes 1 to 5 each pick one label; any other code returns an empty string.
		String temp = "";
		Context c = OApplication.context;
		if (o_status == 1) {  //申请中
			temp = c.getString(R.string.after_sales_state_applying);
		}else if(o_status == 5){ //已完成
			temp = c.getString(R.string.after_sales_state_finished);
		}
		else if (o_status == 2) { //被拒绝
			temp = c.getString(R.string.after_sales_state_refused);
		} else if (o_status == 4) {  
			temp = c.getString(R.string.after_sales_state_revoke);
		} else if (o_status == 3) {
			temp = c.getString(R.string.after_sales_state_through);
		} 
		return temp;
	}

}
