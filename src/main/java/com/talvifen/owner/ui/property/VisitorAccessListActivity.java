/*
 * Shows the owner's door-access visitors. On create and again on each resume, so twice at first
 * launch, it posts the stored user id to the visitor-list endpoint and parses the JSON with Gson.
 * On a success code it stores the visitors in the shared mVisitors field and queues a message to
 * the main-thread handler, which sets a fresh adapter that reads that field directly. Tapping a
 * row opens VisitorInfoActivity with that visitor as a serializable extra, and the button opens
 * VisitorAccessActivity to invite someone new; other response codes and failures only show a
 * toast.
 */
package com.talvifen.owner.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.dialog.HandyTextView;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.OpenDoorVisitorList;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.AuthRoadAccessActivity;
import com.talvifen.util.AsyncUtils;
import com.talvifen.util.PublicFunction;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class VisitorAccessListActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Last parsed response; mVisitors holds its visitor list and is replaced only when a success
	 * code arrives, so a failed refresh keeps the previous rows.
	 */
	private OpenDoorVisitorList mVisitorList;
	private List<OpenDoorVisitorList.Visitors> mVisitors;
	private ListView mVisitorListView;
	private Button mNewVisitorButton;
	private TextView title;
	private PopWindowUtil popWindowUtil;
	/**
	 * Request code used when the type-3 confirm in showDialogMsg starts AuthRoadAccessActivity for
	 * a result.
	 */
	private final int CHOOSE_ROADACCESS = 258; // 选择门禁地址列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_list_layout);
		// The request starts before the views are looked up; the list view is only touched when
		// the handler's queued message runs, which happens after onCreate returns.
		initData();
		init();
	}
	
	private void initData(){
		asyncHttpClientOfPost();
	}
	
	private void init(){
		
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getResources().getString(R.string.my_visitors_text));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mVisitorListView = (ListView) findViewById(R.id.visitor_list_lv);
		mNewVisitorButton = (Button) findViewById(R.id.new_visitor_button);
		mNewVisitorButton.setOnClickListener(this);
	}
	
	public void onLeftClicked(View view) { // 返回事件
		finish();
	}
	
	@Override
	public void onBackPressed() { // 返回事件
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to this screen, so a visitor created in VisitorAccessActivity
		// appears without a manual refresh.
		asyncHttpClientOfPost();// 处理网络请求
	}

	@Override
	protected void onDestroy() {
		// Dismisses a popup that is still showing so its window is not left attached to the
		// destroyed activity.
		if (null != popWindowUtil && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Compared by identity because this activity is the click listener only for this button.
		if (mNewVisitorButton == v) { // 创建新的访客邀请
			Intent intent = new Intent(this,VisitorAccessActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 获取访客列表信息网络请求
	 */
	public void asyncHttpClientOfPost(){
		AsyncUtils mAsyncUtils = new AsyncUtils(this);
		RequestParams params = new RequestParams();
		// Falls back to an empty string when no user id was stored, and that empty value is still
		// sent as ownerId.
		String userId = PublicFunction.getPrefString("userId", "");
		params.add("ownerId", userId);
		params.add("version", "1.0");
		mAsyncUtils.post("http://wx.community.example/opendoormidface/visitor/list.do", params, new AsyncUtils.MyAsyncUtilInterface() {
			public void onSuccess(String jsonStr) {
				// An empty body is reported with the same network-failure toast as the failure
				// codes below.
				if (!TextUtils.isEmpty(jsonStr)) {
					Gson gson = new Gson();
					mVisitorList =  gson.fromJson(jsonStr, OpenDoorVisitorList.class);
					System.err.println();
					// Codes are matched with contains, not equals. On success the raw JSON is
					// cached under "opendoor_visitors_list", and a what=1 message is queued;
					// msg.obj carries the list, but the handler reads mVisitors instead.
					if (mVisitorList.code.contains("IOD00000")) { // 返回门禁访客列表信息
						mVisitors = mVisitorList.visitors;
						PublicFunction.setPrefString("opendoor_visitors_list", jsonStr);
						Message msg=Message.obtain();
						msg.obj=mVisitors;
						msg.what=1;
						handler.sendMessage(msg);
					}else if (mVisitorList.code.contains("IOD10000")) {
						Toast.makeText(VisitorAccessListActivity.this, R.string.opendoor_net_failed_info, Toast.LENGTH_SHORT).show();
					} else if (mVisitorList.code.contains("IOD00002")) {
						Toast.makeText(VisitorAccessListActivity.this, R.string.opendoor_net_failed_info, Toast.LENGTH_SHORT).show();
					} else if (mVisitorList.code.contains("IODB0002")) { // 未认证
						Toast.makeText(VisitorAccessListActivity.this, R.string.opendoor_auth_info, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(VisitorAccessListActivity.this, R.string.opendoor_net_failed_info, Toast.LENGTH_SHORT).show();
				}
			}

			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				// The decoded body is not used further, and the network-unavailable toast is shown
				// whether or not a body arrived.
				if (null != responseBody) {
					try {
						String respondStr = new String(responseBody, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				Toast.makeText(VisitorAccessListActivity.this,
						R.string.network_is_anavailable, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Reads the activity's mVisitors live for both count and rows, so it is only created after
	 * mVisitors has been assigned. Row ids are just positions.
	 */
	public class VisitorItemAdapter extends BaseAdapter{

		/**
		 * Scratch holder, valid only within a single getView call; each row keeps its own holder
		 * in the view tag.
		 */
		VisitorViewHolder viewHolder;
		
		@Override
		public int getCount() {
			return mVisitors.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflates and looks up child views only for a new row; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				viewHolder = new VisitorViewHolder();
				convertView = View.inflate(VisitorAccessListActivity.this,R.layout.visitor_list_item, null);
				viewHolder.visitorName = (TextView) convertView.findViewById(R.id.visitor_list_name);
				viewHolder.visitorStartTime = (TextView) convertView.findViewById(R.id.visitor_list_starttime);
				viewHolder.visitorEndTime = (TextView) convertView.findViewById(R.id.visitor_list_endtime);
				viewHolder.isEffitive = (TextView) convertView.findViewById(R.id.visit_effitive);
				viewHolder.isEffitiveIv = (TextView) convertView.findViewById(R.id.visit_effitive_iv);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (VisitorViewHolder) convertView.getTag();
			}
			
			// Captured as final for the click listener. The listener is set again on every bind,
			// so a recycled row opens the visitor now shown in it, not the one it showed before.
			final OpenDoorVisitorList.Visitors visitors = mVisitors.get(position);
			viewHolder.visitorName.setText(visitors.visitorName);
			// Start and end times both go through the shared formatter with a seconds-precision
			// pattern.
			viewHolder.visitorStartTime.setText(PublicFunction.milMillis2StringOpenDoor(visitors.startTime, "yyyy-MM-dd HH:mm:ss"));
			viewHolder.visitorEndTime.setText(PublicFunction.milMillis2StringOpenDoor(visitors.endTime, "yyyy-MM-dd HH:mm:ss"));
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (v != null) {
						Intent intent = new Intent(VisitorAccessListActivity.this, VisitorInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("visitors", visitors);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Caches the child views of one row so that scrolling does not repeat findViewById.
	 */
	private class VisitorViewHolder {
		TextView visitorName;
		TextView visitorStartTime;
		TextView visitorEndTime;
		TextView visitorDivider;
		TextView isEffitive;
		TextView isEffitiveIv;
	}
	
	/**
	 * Created as a field on the main thread, so handleMessage runs there. Each what=1 message sets
	 * a new adapter, which rebuilds the list from the current mVisitors; other values are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				VisitorItemAdapter visitorAdapter = new VisitorItemAdapter();
				mVisitorListView.setAdapter(visitorAdapter);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Type 1 and type 2 take their message from string resources, and type 3 uses a literal
	 * prompt. For any other type the message stays empty.
	 */
	private void showDialogMsg(final int type) {
		String remind = "";
		if (type == 1) {
			remind = getResources().getString(R.string.property_set_auth_address);
		}else if (type == 2) {
			remind = getResources().getString(R.string.set_add_address);
		}else if (type == 3) {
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
			@Override
			public void onClick(View arg0) {
				// Type 3 asks AuthRoadAccessActivity to pick an address (mIsTakePro true) under
				// CHOOSE_ROADACCESS. Types 1 and 2 start it with request code 5 and then close
				// this screen.
				if (type == 3) {
					Intent intent = new Intent(VisitorAccessListActivity.this, AuthRoadAccessActivity.class);
					intent.putExtra("mIsTakePro", true);
					startActivityForResult(intent, CHOOSE_ROADACCESS);
				} else if (type == 2 || type == 1) {
					Intent intent = new Intent(VisitorAccessListActivity.this,AuthRoadAccessActivity.class);
					startActivityForResult(intent, 5);
					finish();
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel closes the whole activity, not just the popup.
				finish();
				popWindowUtil.dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No request code gets its own handling here; results go only to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 返回的日期加上天数
	 * @param time :2016-03-21
	 * @param num : 天数
	 * @return
	 */
	private String addTime(String time,String num){
		final String inputFormat = "yyyy-MM-dd";
		String returnStr = "";
		Date date = PublicFunction.stringToDate(time, inputFormat);
		if (null == date) {
            return "";
        } else {
            long timeline = date.getTime();
            num = PublicFunction.isStringNullOrEmpty(num) ? "1":num;
            double measure = Double.parseDouble(num);
            
            // The product is computed in double and then truncated to long milliseconds.
            long off =(long) (measure*24*60*60*1000);
            long ul =  timeline+off;
            returnStr =milMillis2String(ul,inputFormat);
        }
		return returnStr;
	}
	

	/**
	 * A null format falls back to yyyy-MM-dd. A new SimpleDateFormat is built on each call, using
	 * the default locale and time zone.
	 */
	private String milMillis2String(long milMillis, final String dateFormat) {
        Date date = new Date(milMillis);
        String inputFormat = dateFormat == null ? "yyyy-MM-dd" : dateFormat;
        return new SimpleDateFormat(inputFormat).format(date);
    }
}
