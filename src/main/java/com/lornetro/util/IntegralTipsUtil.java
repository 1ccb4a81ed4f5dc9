/*
 * Reports a finished points task to the server with a GET request and shows the outcome. Most
 * tasks get a centred "+N积分" toast, the user-auth task gets a long text toast, and the first-login
 * task gets a full-screen popup after a second request looks for an advert image. The popup shares
 * static state with its closing logic: popupWindow holds the latest popup, and flag stays true
 * until the handler or a tap closes it. When the server adds no points or the request fails, an
 * optional listener is told instead.
 */
package com.lornetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.AdvertPageBean;
import com.lornetro.model.IntegralResult;
import com.lornetro.owner.ui.shoppingmall.IntegralMallActivity;

import java.util.HashMap;

import org.apache.http.Header;

public class IntegralTipsUtil {
	/**
	 * Each constant is a task key passed to getIntegral and sent as the taskItem query value;
	 * FIRST_LOGIN and LOGIN_USER_AUTH also choose their own result display.
	 */
	public static final String LOGIN_USER_AUTH="key1";


	public static final String MOBILE_BANGDING="key2";
	
	//注册用户
	public static final String REGISTER_USER_INFO="key3";
	//用户支付物业费
	public static final String BILL_PROPERTY_FEE="key4";
	//恭喜您开门成功
	public static final String OPEN_DOOR_SUCCESS = "key6";

	//项目首次登陆
	public static final String LOGIN_NEW_USER="key8";
	public static final String QUESTIONNAIRE_SURVEY="key9";
	//小区群组第一次发言
	public static final String CHAT_PROPERTY_NOTIFY_FIRST="key10";
	//小区群组分享
	public static final String CHAT_PROPERTY_SHARE="key11";
	//工程维修
	public static final String REPAIR_ENGINEERING="key12";
	//工程维修好评后五积分
	public static final String REPAIR_ENGINEERING_COMMENT="key13";
	//意见反馈
	public static final String FEEDBACK="key14";
	//方糖购物消费1元积分
	public static final String GOODS_SHOPPING_MONEY="key15";
	//方糖购物评价商品
	public static final String GOODS_BUY_AFTER_COMMENT="key16";
	//发布二手物品
	public static final String PULISH_SECOND_HAND="key17";
	//二手房预约
	public static final String SECOND_HOUSE_SURVEY="key19";
	//登录
	public static final String FIRST_LOGIN = "key20";
	//阅读驿言堂(每天)
	public static final String YIYANTANG_READ = "key25";
	//分享驿言堂
	public static final String YIYANTANG_SHARE="key27";


	/**
	 * Holds only the most recently shown first-login popup, because each showFirstLoginTip call
	 * replaces it; the handler and the click listeners always act on this latest one.
	 */
	private static PopupWindow popupWindow;
	/**
	 * Set to true when a popup is shown and cleared by whichever closes it first, the timed
	 * message or a tap, so the other path does not call dismiss again.
	 */
	private static boolean flag;
	
	/**
	 * Value of Message.what for the delayed message that closes the popup.
	 */
	private static final int DATA_DISMISS = 273;//定时消失
	/**
	 * Keeps the last toast built by showTip; each call replaces it.
	 */
	private static Toast toast;
	
	
	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread running static
	 * initialisation, so this class must first be used on a thread that has one, normally the main
	 * thread.
	 */
	private static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Closes the popup only if it is still on screen and no tap has already closed it.
			if (msg.what == DATA_DISMISS) {
					if (popupWindow != null && popupWindow.isShowing()) {
						if (flag) {
							flag = false;
							popupWindow.dismiss();
						}
					}
			}
			
		};
		
	};

	/**
	 * Same as the five-argument form with no listener, so a task that earns nothing is ignored
	 * silently.
	 */
	public static void getIntegral(final Context context,@integralParams final String key,String value,String toast){
		getIntegral(context, key, value, toast, null);

	}

	/**
	 * Reports the task to the points server; the points it adds show the "+N积分" tip, the first
	 * login's go to the first-login popup. A task that adds nothing calls lisener.onFailure.
	 */
	public static void getIntegral(final Context context, @integralParams final String key, String value, String toast, final UnAddintegralLisener lisener){
		// The toast argument is sent as consume_money and is never shown; value goes out as
		// notice_id, and pub_type is always 4.
		String url = "https://community.example/app/rest/jfTaskInfo/jfTaskItem?taskItem=" + key + "&userId=" + PublicFunction.getPrefString("userId", "")
				+ "&pub_type=" + 4 + "&notice_id=" + value + "&consume_money=" + toast;
		new AsyncUtils(context).get(url, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String result) {
				IntegralResult integralResult = null;
				try {
					// A parse failure leaves integralResult null, which leads to the no-points
					// branch below.
					integralResult = new Gson().fromJson(result, IntegralResult.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// num is set only when code is "0" and dataobj is present; otherwise it stays
				// null.
				String num = integralResult != null && "0".equals(integralResult.code) && integralResult.dataobj != null ? integralResult.dataobj.IntegralNum : null;
				// For example, "5" shows "+5积分", while "0", "-3" (the minus sign fails
				// isDigitsOnly), an empty string or null all go to the listener.
				if (!TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num) && Integer.parseInt(num) > 0) {
					// First login shows no toast; getAdvertInfo first decides whether the popup
					// shows an advert or the points text.
					if (FIRST_LOGIN.equals(key)) {
						getAdvertInfo(context, "+" + num + "积分");
					} else if (LOGIN_USER_AUTH.equals(key)) {
						Toast.makeText(context, "认证通过后，系统将给你的账号下发" + num + "积分,请注意查看账户的积分", Toast.LENGTH_LONG).show();
					} else {
						showTip(context, "+" + num + "积分");
					}
				} else if (lisener != null) {
					lisener.onFailure();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (lisener != null) {
					lisener.onFailure();
				}
			}
		});
	}

	/**
	 * Called both when the server adds no points and when the request fails, so it cannot tell the
	 * two apart.
	 */
	public interface UnAddintegralLisener{

		void onFailure();
	}

	/**
	 * Has no members and is used only to label the key parameters.
	 */
	public @interface integralParams{};


	/**
	 * 显示taost提示
	 * @param context
	 * @param s
	 */
	public static void showTip(Context context,String s){
		toast=new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView=(LinearLayout) toast.getView();
		// Inflating with a null parent means the XML root's layout parameters are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.toast_tips_root_view, null);
		ImageView imageView= (ImageView) view.findViewById(R.id.toast_integral_iv);

		TextView tv = (TextView) view.findViewById(R.id.toast_integral_des);
		tv.setText(s);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();

	}

	/**
	 * Posts a JSON request for a type "2" advert sized to the screen. Every outcome ends in one
	 * showFirstLoginTip call: with the image URL when the advert has one, otherwise with the
	 * points message.
	 */
	private static void getAdvertInfo(final Context context,final String message){

		final AsyncUtils asyncUtils = new AsyncUtils(context);
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("service", "AdvertInfo");
		HashMap<String,Object> map = new HashMap<>();
		map.put("userId", PublicFunction.getPrefString("userId",""));
		map.put("projectId", PublicFunction.getPrefString("default_project_id", ""));
		// Joins the first two entries of getScreenSizeForWindow with "x", width first.
		map.put("size",DensityUtil.getScreenSizeForWindow()[0]+"x"+DensityUtil.getScreenSizeForWindow()[1]);
		map.put("type", "2");
		hashMap.put("request", map);
				asyncUtils.getJson("https://community.example/app/rest/advertisement/info", hashMap, new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String result) {
						if (!PublicFunction.isStringNullOrEmpty(result)){
							Gson gson = new Gson();
							AdvertPageBean advertPageBean = null;
							try {
								advertPageBean = gson.fromJson(result, AdvertPageBean.class);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (advertPageBean != null && "0".equals(advertPageBean.status)&&advertPageBean.response!=null){
								if (!PublicFunction.isStringNullOrEmpty(advertPageBean.response.getImageUrl())){
									// An empty message makes the popup show the image view in
									// place of the text layout.
									showFirstLoginTip(context, "", advertPageBean.response.getImageUrl());
								}else {
									showFirstLoginTip(context, message, "");
								}
							}else {
								// A parse error, a non-"0" status or a missing response all fall
								// back to the text popup.
								showFirstLoginTip(context, message, "");
							}
						}else {
							showFirstLoginTip(context, message, "");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						showFirstLoginTip(context, message, "");
					}
				});
	}
	/**
	 * 弹出首次登录点击进入商城悬浮窗
	 */
	public static void showFirstLoginTip(final Context mContext,final String message,String imageUrl){
		if (mContext != null) {

			popupWindow = new PopupWindow(mContext);
			View view = View.inflate(mContext, R.layout.pop_firstlogin, null);
			popupWindow.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			// With a background drawable set, outside touches and the back key can also close the
			// popup; those paths leave flag true, but the handler checks isShowing first.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(view);
			View llPopFirstLogin = view.findViewById(R.id.pop_firstlogin_ll);
			TextView tipTv = (TextView) view.findViewById(R.id.firstlogin_tip_tv);
			ImageView toMallIv = (ImageView) view.findViewById(R.id.firstlogin_tomall_iv);
			RelativeLayout rlPopFirstLogin = (RelativeLayout) view.findViewById(R.id.rl_pop_firstlogin);
			ImageView adIv = (ImageView) view.findViewById(R.id.iv_advert);
			if ((!PublicFunction.isStringNullOrEmpty(message))){
				rlPopFirstLogin.setVisibility(View.VISIBLE);
				adIv.setVisibility(View.GONE);
				tipTv.setText(message);
			}else {
				rlPopFirstLogin.setVisibility(View.GONE);
				adIv.setVisibility(View.VISIBLE);
				ImageLoaderUtils.displayImage(imageUrl,adIv,false);
			}
			toMallIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the mall and then closes the popup, using the same guard as the
					// handler.
					mContext.startActivity(new Intent(mContext, IntegralMallActivity.class));
					if (popupWindow != null && popupWindow.isShowing()) {
						if (flag) {
							flag = false;
							popupWindow.dismiss();
						}
					}

				}
			});
			llPopFirstLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (popupWindow != null && popupWindow.isShowing()) {
						if (flag) {
							flag = false;
							popupWindow.dismiss();
						}
					}
				}
			});
			// Clears a pending close left by an earlier popup, so the new one gets the full delay.
			handler.removeMessages(DATA_DISMISS);
			flag = true;
			// An Activity context anchors the popup to its window's decor view; any other context
			// uses the popup's own layout view as the anchor.
			View anchor = mContext instanceof Activity ? ((Activity) mContext).getWindow().getDecorView() : llPopFirstLogin;
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
			// Schedules the automatic close 3000 ms after showing.
			handler.sendEmptyMessageDelayed(DATA_DISMISS, 3 * 1000);
		}
		
	}
	

}
