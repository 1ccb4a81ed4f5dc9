/*
 * Requests reward points for a finished task from the community REST service and, when the reply
 * reports a positive point count, shows the user a message. getIntegral builds a GET URL from the
 * task key, the stored user id, a fixed pub_type of 4, the notice id and the spent amount, then
 * passes it to an AsyncUtils client. Its success callback parses the reply with Gson into
 * IntegralResult. The login-authentication key gets a plain long Toast saying the points arrive
 * after approval, and every other key goes through showTip.
 */
package com.talvifen.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;

import org.apache.http.Header;

public class IntegralTipsUtil {

	/**
	 * These keys are sent as the taskItem query value; only LOGIN_USER_AUTH also changes how the
	 * reward is announced.
	 */
	public static final String LOGIN_USER_AUTH = "key1";
	public static final String MOBILE_BANGDING = "key2";
	public static final String REGISTER_USER_INFO = "key3";
	public static final String BILL_PROPERTY_FEE = "key4";
	public static final String OPEN_DOOR_SUCCESS = "key6";
	public static final String LOGIN_NEW_USER = "key8";
	public static final String QUESTIONNAIRE_SURVEY = "key9";
	public static final String CHAT_PROPERTY_NOTIFY_FIRST = "key10";
	public static final String CHAT_PROPERTY_SHARE = "key11";
	public static final String REPAIR_ENGINEERING = "key12";
	public static final String REPAIR_ENGINEERING_COMMENT = "key13";
	public static final String FEEDBACK = "key14";
	public static final String GOODS_SHOPPING_MONEY = "key15";
	public static final String GOODS_BUY_AFTER_COMMENT = "key16";

	/**
	 * Holds the toast most recently built by showTip; each call replaces it.
	 */
	private static Toast toast;


	/**
	 * @param mContext
	 * @param integralFrom 积分所在模块
	 * @param noticeId
	 * @param consumeMoney 消费金额
	 */
	public static void getIntegral(final Context mContext,String integralFrom,String noticeId,String consumeMoney){
		// With no stored user id the request carries an empty userId value.
		String userID = PublicFunction.getPrefString("userId", "");
		// Example: integralFrom "key15", noticeId "7" and consumeMoney "20" give
		// ...taskItem=key15&userId=<id>&pub_type=4&notice_id=7&consume_money=20.
		String url = "http://community.example/app/rest/jfTaskInfo/jfTaskItem?taskItem=" + integralFrom + "&userId=" + userID
				+ "&pub_type=" + 4 + "&notice_id=" + noticeId+"&consume_money="+consumeMoney;
		AsyncUtils client = new AsyncUtils(mContext);
		client.get(url, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						Gson gson = new Gson();
						IntegralResult fromJson = gson.fromJson(result, IntegralResult.class);
						// Only a reply with code "0" and a non-null IntegralNum goes on; any other
						// reply shows nothing.
						if (fromJson != null && "0".equals(fromJson.code) && fromJson.dataobj != null && fromJson.dataobj.IntegralNum != null) {
							// isDigitsOnly stops signed or decimal values such as "-5" or "2.5"; a
							// digit string too large for int makes parseInt throw, which the catch
							// below absorbs.
							if (TextUtils.isDigitsOnly(fromJson.dataobj.IntegralNum)) {
								if (Integer.parseInt(fromJson.dataobj.IntegralNum) > 0) {
									// Example: IntegralNum "10" for key15 shows "+10积分" through
									// showTip.
									if(!LOGIN_USER_AUTH.equals(integralFrom)){
										showTip(mContext, "+" + fromJson.dataobj.IntegralNum + "积分");
									}else{
										Toast.makeText(mContext, "认证通过后，系统将给你的账号下发" + fromJson.dataobj.IntegralNum + "积分,请注意查看账户的积分", Toast.LENGTH_LONG).show();
									}
								}
							}
						}
					} catch (Exception e) {
						// Parse and number errors are only printed, so the user sees no message.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * Shows the text in the toast_tips_root_view layout as a long toast centred on screen; setView
	 * replaces the toast's default view with that layout.
	 */
	private static void showTip(final Context mContext, String showTips) {
		toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout view = (LinearLayout) toast.getView();
		View view1 = LayoutInflater.from(mContext).inflate(R.layout.toast_tips_root_view, null);
		ImageView view2 = (ImageView) view1.findViewById(R.id.toast_integral_iv);
		TextView toast_integral_des = (TextView) view1.findViewById(R.id.toast_integral_des);
		toast_integral_des.setText(showTips);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view1);
		toast.show();
	}

}
