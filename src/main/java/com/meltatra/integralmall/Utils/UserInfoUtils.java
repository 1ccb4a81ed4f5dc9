/*
 * Reads the first row of the user table through a content provider and returns it as a seven-slot
 * string array. It adds the current time and an MD5 auth code over the id, account, image path,
 * that time and a fixed suffix. Null columns become empty strings.
 */
package com.meltatra.integralmall.Utils;

import android.content.Context;
import android.database.Cursor;

import com.welrara.community.OProvider;

public class UserInfoUtils {
    
    public static String[] getUserInfo(Context context){
    	// All slots stay null when the query returns no cursor or no rows, so slot 0 is null
    	// rather than empty in that case.
    	String[] userInfo = new String[7];//0:user_id,1:user_account,2:head_iamge_local_path,3:timestamp,4:authcode,5:real_name,6:nick_name
    	String user_id = "",user_account="",head_iamge_local_path="",real_name="",nick_name="";
		Cursor cursor = context.getContentResolver().query(OProvider.USER_URI, null, null,
				null, null);
		if(cursor != null){
			if (cursor.moveToNext()) {
				user_id = isNull(cursor.getString(cursor
						.getColumnIndex("user_id")));
				user_account = isNull(cursor.getString(cursor
						.getColumnIndex("user_account")));
				head_iamge_local_path = isNull(cursor.getString(cursor
						.getColumnIndex("head_iamge_local_path")));
				real_name = isNull(cursor.getString(cursor
						.getColumnIndex("real_name")));
				nick_name = isNull(cursor.getString(cursor
						.getColumnIndex("user_nick")));
				long timestamp = System.currentTimeMillis();
				// Slot 3 stores the same timestamp value that went into this hash.
				String authcode = MD5Utils.GetMD5Code(user_id+user_account+head_iamge_local_path+timestamp+"AUTH_SALT_PLACEHOLDER");
				userInfo [0] = user_id;
				userInfo [1] = user_account;
				userInfo [2] = head_iamge_local_path;
				userInfo [3] = timestamp+"";
				userInfo [4] = authcode;
				userInfo [5] = real_name;
				userInfo [6] = nick_name;
			}
			cursor.close();
		}
		return userInfo;
    }
    
    /**
     * Turns a null column into an empty string, so the hash input never holds the text null.
     */
    private static String isNull(String str) {
		String retStr = str == null ? "" : str;
		return retStr;
	}
}
