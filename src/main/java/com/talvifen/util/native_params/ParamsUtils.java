/*
 * Fills brace-delimited placeholders in a URL with values from the device, from
 * PublicFunction.getPrefString and from the local user table. repalaceURLParams first calls
 * initData, which reloads the static telPhone and userName from the provider's first user row. It
 * then walks the placeholder array from last entry to first and replaces every occurrence of each
 * one. Names are passed through parseUrlEncode as UTF-8, while the phone, IDs and device ID are
 * inserted as they are. parseUrlDecode is the matching inverse helper.
 */
package com.talvifen.util.native_params;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talvifen.provider.OProvider;
import com.talvifen.util.PublicFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ParamsUtils {
	// 当前用户的手机号和姓名
	private static String telPhone = "";
	/**
	 * Both fields are static; initData resets and reloads them at the start of each
	 * repalaceURLParams call.
	 */
	private static String userName = "";
	
	/**
	 * @describe 替换服务指南中的变量
	 * @param mUrl
	 * @return
	 */
	public static String repalaceURLParams(String mUrl, Context mContext){
		
		initData(mContext);
		
		// {memberId} and {dealerId} appear twice. String.replace swaps all occurrences on the
		// first visit, so the second visit finds nothing to change.
		String[] mParams = {
				"{appType}", 
				"{deviceSN}", 
				"{memberId}", 
				"{memberId}",
				"{userMobile}",
				"{commId}",
				"{userName}",
				"{commName}",
				"{dealerId}",
				"{dealerId}",
				"{dealerName}",
				"{token}"
				};
	

		if (!TextUtils.isEmpty(mUrl)) {
			
			// The loop counts i from length down to 1 and reads mParams[i-1], so {token} is
			// handled first and {appType} last.
			for (int i = mParams.length; i > 0; i--) {
				
				switch (mParams[i-1]) {
				
				case "{appType}":
					mUrl = mUrl.replace("{appType}", "android");					
					break;
					
				case "{deviceSN}":
					String deviceId = null;
					try {
						TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
						if (tm != null) {
							deviceId = tm.getDeviceId();
						}
					} catch (SecurityException e) {
						e.printStackTrace();
					}
					mUrl = mUrl.replace("{deviceSN}", deviceId != null ? deviceId : "");
					break;
					
				case "{memberId}":
					mUrl = mUrl.replace("{memberId}", PublicFunction.getPrefString("userId", ""));					
					break;
					
				case "{commId}":
					mUrl = mUrl.replace("{commId}", PublicFunction.getPrefString("default_project_id", ""));
					break;
					
				case "{commName}":
					// The project name is URL-encoded, so spaces and non-ASCII text become escapes
					// in the URL.
					mUrl = mUrl.replace("{commName}", ParamsUtils.parseUrlEncode(PublicFunction.getPrefString("default_project_name", "")));
					break;
					
				case "{userMobile}":
					// The phone number is inserted without encoding; an empty or null value clears
					// the placeholder.
					if(!TextUtils.isEmpty(telPhone)){
						mUrl = mUrl.replace("{userMobile}", telPhone);
					}else{
						mUrl = mUrl.replace("{userMobile}", "");
					}
					break;
					
				case "{userName}":
					if(!TextUtils.isEmpty(userName)){
						mUrl = mUrl.replace("{userName}", ParamsUtils.parseUrlEncode(userName));
					}else{
						mUrl = mUrl.replace("{userName}", "");
					}					
					break;
					
				case "{dealerId}":
					// dealerId, dealerName and token are empty local strings, so these three
					// placeholders are always replaced with an empty string.
					String dealerId = "";
					if (!TextUtils.isEmpty(dealerId)) {
						mUrl = mUrl.replace("{dealerId}", dealerId);
					} else {
						mUrl = mUrl.replace("{dealerId}", "");
					}
					break;
					
				case "{dealerName}":
					String dealerName = "";
					if (!TextUtils.isEmpty(dealerName)) {
						mUrl = mUrl.replace("{dealerName}", ParamsUtils.parseUrlEncode(dealerName));
					} else {
						mUrl = mUrl.replace("{dealerName}", "");
					}
					break;
					
				case "{token}":
					String token = "";
					if (!TextUtils.isEmpty(token)) {
						mUrl = mUrl.replace("{token}", token);
					} else {
						mUrl = mUrl.replace("{token}", "");
					}
					break;
					
				default:
					
					break;
				}
			}
		}else{
			// An empty or null URL is returned unchanged after this message.
			System.err.println("URL为空");
		}
		
		
		return mUrl;
	}
	
	/**
	 * 从本地用户表读取姓名和手机号
	 * @param mContext
	 */
	private static void initData(Context mContext){
		
		// Only the first row is read. With no cursor or no rows, both values are empty.
		userName = "";
		// Resetting first keeps a previous call's values from surviving when the query gives no
		// row.
		telPhone = "";
		Cursor cursor = mContext.getContentResolver().query(OProvider.USER_URI, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				userName = cursor.getString(cursor.getColumnIndex("real_name"));
				telPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
			}
			cursor.close();
		}
	}
	
	/**
	 * @describe urlEncode编码
	 * @param param
	 * @return
	 */
	public static String parseUrlEncode(String param){
		
		try {
			// The checked exception must still be caught; if it occurs, the input is returned
			// unchanged. A space becomes "+", so "a b" returns "a+b".
			param = URLEncoder.encode(param, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return param;
	}
	
	/**
	 * @describe urlDecode解码
	 * @param param
	 * @return
	 */
	public static String parseUrlDecode(String param){
		
		try {
			// Reverses parseUrlEncode, so "a+b" returns "a b"; a malformed percent escape throws
			// IllegalArgumentException, which is not caught here.
			param = URLDecoder.decode(param, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return param;
	}
	
	
	
	
}
