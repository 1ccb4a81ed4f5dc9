/*
 * Lets the owner create a visitor pass and share its picture to WeChat. Background work reports
 * back to the main thread through the Handler by message code. onResume fetches the owner's roads
 * and posts 4, which picks roadAccess or shows a prompt. Tapping the reason row downloads reasons
 * and posts 3 to open a picker. Create submits the form and posts 1 on success; that loads the
 * saved pass, whose 2 fills the result panel. The field flag tells the single picker listener
 * which list was shown; a submit goes out only once roadAccess is set, and sharing sends the
 * picture only once mBCode is loaded.
 */
package com.talvifen.owner.ui.property;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.talvifen.dialog.HandyTextView;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.VisitPassInfor;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.AuthRoadAccessActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class VisitorTrafficActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request code for picking a road; 0x0102 equals 258, the code showDialogMsg(3) passes to
	 * startActivityForResult, so that result is handled by this branch in onActivityResult.
	 */
	private final int CHOOSE_ROADACCESS = 0x0102;

	private TextView title;
	
	/**
	 * Filled from the first row of the user provider in initData; left null if the cursor is null
	 * or empty. telphone is sent as the "telephone" field of every submit.
	 */
	private String uname;
	private String telphone;
	
	private EditText visitorName;
	private LinearLayout numberLayout;
	private LinearLayout daysLayout;
	private LinearLayout matterLayout;
	private TextView number;
	private TextView days;
	private TextView matter;
	private Button createButton;
	private Button shareButton;
	
	/**
	 * dayList holds "1".."3", numberList holds "1".."5" and shareList holds the two share labels;
	 * matterList stays null until message 3 delivers downloaded reasons.
	 */
	private ArrayList<String> dayList = null;
	private ArrayList<String> numberList = null;
	private ArrayList<String> matterList = null;
	private ArrayList<String> shareList = null;
	private ArrayList<RoadAccess> roads = null;
	
	/**
	 * Picker mode read by the shared sheet listener: 1 use count, 2 valid days, 3 visit reason, 4
	 * share target; it must be set before showDialog so the chosen index is mapped into the
	 * matching list.
	 */
	private int flag = 0;
	/**
	 * Road the pass is issued for; set by message 4 or by a road-picker result, and required by
	 * SubmitVisitorContentTask and by message 2, which shows its address.
	 */
	private RoadAccess roadAccess;
	
	/**
	 * Pass picture kept from the image loader callback; share choices do nothing while it is null.
	 */
	private Bitmap mBCode;
	
	private IWXAPI mIWXAPI;
	private TextView valibTime;
	private ImageView visitQrcode;
	private TextView iVisit;
	private LinearLayout createdInfor;
	private TextView visitAddr;
	private TextView userName;
	private TextView userPhone;
	private TextView visitReason;
	private TextView visitName;
	private TextView wUseNumber;
	
	private RelativeLayout kindlyRemind;
	
	private String picPath;
	
	/**
	 * Set once a road comes back from the picker, so the next message 4 dismisses the prompt
	 * instead of opening it again.
	 */
	private boolean isResultBack = false;
	
	private PopWindowUtil popWindowUtil;
	
	private static final int REQUEST_INVEST_BEGIN_TAG = 2016;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WeChat API object is created before any view exists so share requests can use it
		// later.
		mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		setContentView(R.layout.visitor_traffic_layout);
		// init must run before initData, because initData fills the lists that init allocates.
		init();
		initData();
	}

	private void init() {
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getResources().getString(R.string.visitor_pass_title));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		visitorName = (EditText) findViewById(R.id.visitor_name);
		numberLayout = (LinearLayout) findViewById(R.id.select_number_layout);
		daysLayout = (LinearLayout) findViewById(R.id.valid_days_layout);
		matterLayout = (LinearLayout) findViewById(R.id.visit_matter_layout);
		
		number = (TextView) findViewById(R.id.number_text);
		days = (TextView) findViewById(R.id.valid_days);
		matter = (TextView) findViewById(R.id.visit_matter);
		
		createButton = (Button) findViewById(R.id.new_visitor_button);
		shareButton = (Button) findViewById(R.id.share_button);
		
		numberLayout.setOnClickListener(this);
		daysLayout.setOnClickListener(this);
		matterLayout.setOnClickListener(this);
		createButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		dayList = new ArrayList<String>();
		numberList = new ArrayList<String>();
		shareList = new ArrayList<String>();
		roads = new ArrayList<RoadAccess>();
		
		valibTime = (TextView) findViewById(R.id.valib_time);
		visitQrcode = (ImageView) findViewById(R.id.visit_qrcode);
		iVisit = (TextView) findViewById(R.id.i_will_visit);
		createdInfor = (LinearLayout) findViewById(R.id.created_infor);
		visitAddr = (TextView) findViewById(R.id.visit_addr);
		userName = (TextView) findViewById(R.id.user_name);
		userPhone = (TextView) findViewById(R.id.user_phone_text);
		visitReason = (TextView) findViewById(R.id.visit_reason);
		visitName = (TextView) findViewById(R.id.visit_name);
		wUseNumber = (TextView) findViewById(R.id.will_use_number);
		
		kindlyRemind = (RelativeLayout) findViewById(R.id.kindly_remind);
	}

	private void initData() {
		// The list values double as the text put into the number and days fields; the chosen days
		// value later feeds addTime.
		for (int i=1; i<=3; i++) {
			dayList.add("" + i);
		}
		
		for (int i=1; i<=5; i++) {
			numberList.add("" + i);
		}
		
		shareList.add(getResources().getString(R.string.share_wx));
		shareList.add(getResources().getString(R.string.share_wx_friend));
		
		// Only the first row is read; a null cursor or empty result leaves uname and telphone
		// unset without error.
		Uri uri = OProvider.USER_URI;
		Cursor c = this.getContentResolver().query(uri, null, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				uname = c.getString(c.getColumnIndex("real_name"));
				telphone = c.getString(c.getColumnIndex("conPhone"));
			}
			c.close();
		}
	}

	public void onLeftClicked(View v) {
		finish();
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Any prompt left from before is closed, and the reason row is re-enabled in case a reason
		// download failed while the row was disabled.
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
		matterLayout.setEnabled(true);
		// The road list is fetched again on every resume, including on return from the road
		// picker, so message 4 re-runs its checks each time. On an exception only a log line is
		// written and no message is posted.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ParseTool tool = new ParseTool();
				try {
					String userid = PublicFunction.getPrefString("userId", "");
					String url = "https://community.example/app/rest/crmServiceInfo/getBuildLocation?userId=" + userid;
					InputStream is = tool.getUrlDataOfGet(url, false);
					// The parsed list is stored in the field; message 4 reads the field, not
					// msg.obj.
					roads = (ArrayList<RoadAccess>) tool.getBuildingList(is);
					Message msg = new Message();
					msg.obj = roads;
					msg.what = 4;
					handler.sendMessage(msg);
				} catch (Exception e) {
					Log.i("download building list url exception:" + e.getMessage());
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	protected void onDestroy() {
		// The prompt is dismissed before the activity is torn down so the popup is not left
		// attached to a destroyed window.
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if (numberLayout == v) {
			PublicFunction.closeKeyBoard(this, this);
			flag = 1;
			showDialog(numberList);
		} else if (daysLayout == v) {
			PublicFunction.closeKeyBoard(this, this);
			flag = 2;
			showDialog(dayList);
		} else if (matterLayout == v) {
			// The row stays disabled while reasons download, which stops repeat taps from starting
			// parallel tasks; message 3 or the next onResume enables it again.
			matterLayout.setEnabled(false);
			DownVisitReasonTask task = new DownVisitReasonTask();
			task.execute();
		} else if (shareButton == v) {
			PublicFunction.closeKeyBoard(this, this);
			flag = 4;
			showDialog(shareList);
		} else if (createButton == v) {
			// Checks run in order name, count, days, reason, and only the first empty field is
			// reported; submission starts only when all four have text.
			if (PublicFunction.isStringNullOrEmpty(visitorName.getText().toString())) {
				showCustomToast(getResources().getString(R.string.visitor_name_remind));
			} else if (PublicFunction.isStringNullOrEmpty(number.getText().toString())) {
				showCustomToast(getResources().getString(R.string.use_number_remind));
			} else if (PublicFunction.isStringNullOrEmpty(days.getText().toString())) {
				showCustomToast(getResources().getString(R.string.valib_days_remind));
			} else if (PublicFunction.isStringNullOrEmpty(matter.getText().toString())) {
				showCustomToast(getResources().getString(R.string.visit_reason_remind));
			} else {
				SubmitVisitorContentTask task = new SubmitVisitorContentTask();
				task.execute();
			}
		}
	}

	/**
	 * Every item shares one listener, so the caller sets flag first to say which list the chosen
	 * index refers to.
	 */
	private void showDialog(ArrayList<String> list) {
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		for (String str : list) {
			dialog.addSheetItem(str, ActionSheetDialog.SheetItemColor.Blue, listener);
		}
		
	    dialog.show();
	}
	
	private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
		@Override
		public void onClick(int which) {
			if (flag == 1) {
				// The index is used as 1-based: picking the first item gives which = 1 and reads
				// position 0.
				number.setText(numberList.get(which - 1));
			} else if (flag == 2) {
				days.setText(dayList.get(which - 1));
			} else if (flag == 3) {
				matter.setText(matterList.get(which - 1));
			} else if (flag == 4) {
				// The chosen label is compared with the two share strings to choose the scene:
				// chat session for share_wx, timeline for share_wx_friend.
				String name = shareList.get(which - 1);
				if (!PublicFunction.isStringNullOrEmpty(name)) {
					if (getResources().getString(R.string.share_wx).equals(name)) {
						if (mBCode != null) {
							//初始化 WXImageObject 和 WXMediaMessage 对象
							WXImageObject imgObj = new WXImageObject(mBCode);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = imgObj;
							msg.description = "img";
							//构造一个Req
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img"); //transation字段用于唯一标识一个请求
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneSession;
							//调用api接口发送数据到微信
							mIWXAPI.sendReq(req);
						} 
					} else if (getResources().getString(R.string.share_wx_friend).equals(name)) {
						if (mBCode != null) {
							//初始化 WXImageObject 和 WXMediaMessage 对象
							WXImageObject imgObj = new WXImageObject(mBCode);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = imgObj;
							msg.description = "img";
							//构造一个Req
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img"); //transation字段用于唯一标识一个请求
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							//调用api接口发送数据到微信
							mIWXAPI.sendReq(req);
						} 
					}
				}
				
			} 
		}
	};

	/**
	 * Because of operator precedence, a non-null type yields type followed by the current millis,
	 * for example "img" plus the time; null yields the millis alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	
	private class DownVisitReasonTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Filled in doInBackground and handed to message 3 from onPostExecute on the main thread.
		 */
		public ArrayList<String> reasons = null;
		
		@Override
		protected Integer doInBackground(Void... arg0) {
			// Result codes: 1 a non-empty list was parsed, 2 the list was null or empty, 0 any
			// caught exception.
			int result = 0;
			try {
				ParseTool tool = new ParseTool();
				String url = "https://community.example/app/rest/crmVisitPassInfo/downloadCrmVisitPass";
				Log.i("url:" + url);
				InputStream input = tool.getUrlDataOfGet(url, false);
				reasons = tool.getVisitReasonInfor(input);
				if (reasons != null && reasons.size() > 0) {
					result = 1;
				} else {
					result = 2;
				}
				Log.i("download visit reason list size:" + (reasons == null ? 0 : reasons.size()));
			} catch (ClientProtocolException e) {
				result = 0;
				Log.i("download visit reason exception:" + e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				result = 0;
				Log.i("submit visit reason exception:" + e.getMessage());
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				Log.i("submit visit reason exception:" + e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				Log.i("submit visit reason exception:" + e.getMessage());
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Only code 1 opens the picker; codes 2 and 0 just show a toast, and the reason row
			// remains disabled until the next onResume.
			if (result.intValue() == 1) {
				Message msg = new Message();
				msg.obj = this.reasons;
				msg.what = 3;
				handler.sendMessage(msg);
			} else if (result.intValue() == 2) {
				showCustomToast(getResources().getString(R.string.visitor_reason_get_fail));
			} else {
				showCustomToast(R.string.submit_fail);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.download_visit_reason));
		}
	}
	
	private class SubmitVisitorContentTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... arg0) {
			// Returns what tool.getResult parses from the server reply; only 1 counts as success
			// in onPostExecute, any other value, including the 0 of an exception, shows the
			// failure toast.
			int result = 0;
			String url = "https://community.example/app/rest/crmVisitPassInfo/saveCrmVisitPass";
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			ParseTool tool = new ParseTool();
			Map<String, String> valuePair = new HashMap<String, String>();
			String userid = PublicFunction.getPrefString("userId", "");
			valuePair.put("ownerId", userid);
			valuePair.put("telephone", telphone);
			valuePair.put("projectId", projectId);
			// roadAccess is set by message 4 or by onActivityResult; without it nothing is
			// submitted and the failure toast is shown.
			if (roadAccess == null) {
				return 0;
			}
			valuePair.put("houseInfoId", roadAccess.getBuildingId());
			valuePair.put("availNumber", number.getText().toString());
			valuePair.put("visitor", visitorName.getText().toString());
			// The expiry date is today plus the chosen days: with days "3", addTime adds 3 ×
			// 86,400,000 ms.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String s = formatter.format(new Date());
			String availDate = addTime(s, days.getText().toString());
			valuePair.put("availDate", availDate);
			valuePair.put("visitReason", matter.getText().toString());
			Log.i("url:" + url + "?ownerId=" + valuePair.get("ownerId") + "&availNumber=" + valuePair.get("availNumber") + "&visitor=" + valuePair.get("visitor") + 
					"&availDate=" + valuePair.get("availDate") + "&visitReason=" + valuePair.get("visitReason") + "&telephone=" + valuePair.get("telephone") + 
					"&projectId=" + valuePair.get("projectId") + "&houseInfoId=" + valuePair.get("houseInfoId"));
			try {
				// The field map is sent as a POST; its keys must stay as written, since the log
				// line above prints them in the same form.
				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				result = tool.getResult(inputStream);
				Log.i("submit visitor content result=" + result);
			} catch (ClientProtocolException e) {
				result = 0;
				Log.i("submit visitor content exception:" + e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				result = 0;
				Log.i("submit visitor content exception:" + e.getMessage());
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				Log.i("submit visitor content exception:" + e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				Log.i("submit visitor content exception:" + e.getMessage());
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result.intValue() == 1) {
				// Success does not show the pass directly; message 1 starts LoadVisitPassInforTask
				// to fetch the saved pass from the server.
				handler.sendEmptyMessage(1);
			} else {
				showCustomToast(R.string.submit_fail);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submit_data_text));
		}
	}

	private class LoadVisitPassInforTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Parsed pass details, passed to message 2 when result is 1.
		 */
		private VisitPassInfor passObj;
		
		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			ParseTool tool = new ParseTool();
			String userid = PublicFunction.getPrefString("userId", "");
			String url = "https://community.example/app/rest/crmVisitPassInfo/crmVisitPassDetail?ownerId=" + userid;
			Log.i("url:" + url);
			try {
				InputStream input = tool.getUrlDataOfGet(url, false);
				passObj = tool.getVisitorPassInfor(input);
				// result becomes 1 only when a pass object was parsed; a null parse and every
				// caught exception both leave 0 and lead to the road_fail toast.
				if (passObj != null) {
					result = 1;
				}
			} catch (IOException e) {
				result = 0;
				Log.i("download pass infor url exception", e.getMessage());
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				Log.i("download pass infor url exception", e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				Log.i("analyze xml for service type exception", e.getMessage());
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getResources().getString(R.string.please_road));
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				Message msg = new Message();
				msg.obj = passObj;
				msg.what = 2;
				handler.sendMessage(msg);
			} else {
				showCustomToast(getString(R.string.road_fail));
			}
		}
	}
	
	/**
	 * Shows a two-button prompt; type 1 and 2 pick stock message strings, type 3 a fixed text, and
	 * any other type leaves the message empty.
	 */
	private void showDialogMsg(final int type) {
		String remind = "";
		if (type == 1) {
			remind = getResources().getString(R.string.property_set_auth_address);
		} else if (type == 2) {
			remind = getResources().getString(R.string.set_add_address);
		} else if (type == 3) {
			remind = "未设置默认认证地址，请选择认证地址";
		}
		View popupWindow_view = getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
		popWindowUtil = new PopWindowUtil(this, popupWindow_view, false);
		HandyTextView dialog_title = (HandyTextView) popupWindow_view.findViewById(R.id.dialog_generic_htv_title);
		HandyTextView dialog_des = (HandyTextView) popupWindow_view.findViewById(R.id.dialog_generic_htv_message);

		Button btn_ok = (Button) popupWindow_view.findViewById(R.id.dialog_generic_btn_button2);
		Button btn_cancel = (Button) popupWindow_view.findViewById(R.id.dialog_generic_btn_button1);
		btn_ok.setVisibility(View.VISIBLE);
		btn_cancel.setVisibility(View.VISIBLE);

		dialog_title.setText(R.string.tips);
		dialog_des.setText(remind);
		btn_ok.setText(R.string.text_confirm);
		btn_cancel.setText(R.string.update_err_cancel);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Type 3 opens the road picker with mIsTakePro and code 258 and keeps this screen;
				// its result sets roadAccess and isResultBack. Types 1 and 2 open the picker with
				// code 5 and close this screen.
				if (type == 3) {
					Intent intent = new Intent(VisitorTrafficActivity.this, AuthRoadAccessActivity.class);
					intent.putExtra("mIsTakePro", true);
					startActivityForResult(intent, 258);
				} else if (type == 2 || type == 1) {
					Intent intent = new Intent(VisitorTrafficActivity.this, AuthRoadAccessActivity.class);
					startActivityForResult(intent, 5);
					finish();
					popWindowUtil.dismiss();
				}
			}
		});
		// Cancelling any prompt closes the whole screen, since no pass can be made without a
		// usable road.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				popWindowUtil.dismiss();
			}
		});
	}
	
	/**
	 * Parses s with the fixed pattern, adds d days in milliseconds and formats the sum back. An
	 * empty d counts as one day (86,400,000 ms); an unparsable s returns "". d is parsed as a
	 * double, so a fractional value adds part of a day before the date is truncated by formatting.
	 */
	private String addTime(String s, String d) {
		String str = "yyyy-MM-dd";
		Date date = PublicFunction.stringToDate(s, str);
		long result = 0L;
		if (date == null) {
			return "";
		} else {
			result=date.getTime();
			double day = Double.parseDouble(PublicFunction.isStringNullOrEmpty(d)?"1":d);
			long day1=(long) (day*24*60*60*1000);
			result += day1;
			String endTime = milMillis2String(result,str);
			return endTime;
		}
	}

	/**
	 * A null pattern falls back to yyyy-MM-dd; addTime always passes that same pattern.
	 */
	private String milMillis2String(long milMillis, String dateFormat) {
		Date date = new Date(milMillis);
		String format;
		if (dateFormat == null) {
			format = "yyyy-MM-dd";
		} else {
			format = dateFormat;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	/**
	 * Runs on the thread that created the activity, so the view updates in these cases happen on
	 * the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				showCustomToast(R.string.submit_success_text);
				// After a successful submit the saved pass is fetched back to fill the result
				// panel.
				LoadVisitPassInforTask task = new LoadVisitPassInforTask();
				task.execute();
				break;
			case 2:
				VisitPassInfor passObj = (VisitPassInfor) msg.obj;
				valibTime.setText(getResources().getString(R.string.valib_time_to) + passObj.getAvailDate());
				String path = passObj.getPicPath();
				if (!PublicFunction.isStringNullOrEmpty(path)) {
					picPath = "https://community.example/app/" + path;
					// The loaded picture is kept in mBCode, which the share sends.
					ImageLoaderUtils.setImageListener(new ImageLoaderUtils.ImageListener() {
						public void onLoadingStarted(String imageUri, View view) {
						}

						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						}

						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							mBCode = loadedImage;
						}

						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
					display("https://community.example/app/" + path, visitQrcode, true);
					Log.i("picture path:https://community.example/app/" + path);
				} else {
					// Without a picture path a stock icon is shown and mBCode stays as it was.
					visitQrcode.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.picture_icon));
				}
				visitAddr.setText(roadAccess.getAddress());
				userName.setText(uname);
				userPhone.setText(passObj.getTelephone());
				visitReason.setText(passObj.getVisitReason());
				visitName.setText(passObj.getVisitor());
				// Shows the use count followed by the unit string, for example "3" plus the
				// suffix.
				wUseNumber.setText(passObj.getAvailNumber() + getResources().getString(R.string.secon));
				valibTime.setVisibility(View.VISIBLE);
				kindlyRemind.setVisibility(View.VISIBLE);
				iVisit.setVisibility(View.GONE);
				createdInfor.setVisibility(View.VISIBLE);
				// The form fields are cleared after showing the pass, so a new pass needs all four
				// values chosen again.
				clearInfor();
				break;
			case 3:
				matterLayout.setEnabled(true);
				// flag is set to 3 only after matterList holds the downloaded list, so the
				// listener never reads a null matterList in this mode.
				matterList = (ArrayList<String>) msg.obj;
				PublicFunction.closeKeyBoard(VisitorTrafficActivity.this, VisitorTrafficActivity.this);
				flag = 3;
				showDialog(matterList);
				break;
			case 4:
				boolean auth = false;
				boolean defa = false;
				// The first road that is both authorised and default becomes roadAccess and ends
				// the loop. Otherwise auth records whether any road is authorised, defa stays false
				// once one is, and roadAccess is left as it was. A road that is neither changes
				// nothing.
				if (roads != null && roads.size() > 0) {
					for (RoadAccess road : roads) {
						if (road.isAuthType() && road.isDefault()) {
							roadAccess = road;
							auth = true;
							defa = true;
							break;
						} else if (road.isAuthType() && !road.isDefault()) {
							auth = true;
							defa = false;
						} else if (!auth && !road.isAuthType() && road.isDefault()) {
							defa = true;
							auth = false;
						}
					}
					// Example: roads [authorised non-default] leave auth true and defa false, so
					// prompt 3 asks for a road; roads [unauthorised default] leave auth false and
					// prompt 1 opens; an empty list gives prompt 2.
					if (!auth) {
						showDialogMsg(1);
					} else if (!defa) {
						if (!isResultBack) {
							showDialogMsg(3);
						} else {
							// Reached after a road came back from the picker; the prompt opened
							// earlier by type 3 is closed instead of being shown again.
							if (popWindowUtil.isShowing()) {
								popWindowUtil.dismiss();
							}
						}
					}
				} else {
					showDialogMsg(2);
				}
				break;
			}
		}

	};

	/**
	 * Resets the four inputs that onClick validates, which also forces new picks before the next
	 * submit.
	 */
	private void clearInfor() {
		visitorName.setText("");
		number.setText("");
		days.setText("");
		matter.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled picker leaves roadAccess and isResultBack
		// unchanged.
		if (RESULT_OK == resultCode) {
			if (REQUEST_INVEST_BEGIN_TAG == requestCode) {
				roadAccess = (RoadAccess) data.getSerializableExtra("RoadAccess");
			} else if (CHOOSE_ROADACCESS == requestCode) {
				// Setting isResultBack here makes the next message 4, posted after onResume
				// reloads roads, skip prompt 3.
				roadAccess = (RoadAccess) data.getSerializableExtra("RoadAccess");
				isResultBack = true;
			} else if (5 == requestCode){
				finish();
			}
		}
	}
}
