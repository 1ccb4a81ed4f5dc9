/*
 * Shows the signed-in user's addresses, fetched from a server and listed with the default address
 * first. A tap either returns the chosen address to the caller (take-order mode) or opens an
 * editor. A long press can delete an address, and a row button can make it the default. LoadTask
 * downloads the list on a worker thread into mRoadAccessTemp, then on the UI thread copies it into
 * mRoadAccess, which the adapter shares by reference. BackgroudTask sends a set-default or delete
 * request and, on success, runs LoadTask again; editors are started for a result, and RESULT_OK
 * also triggers a reload.
 */
package com.talvifen.owner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.dialog.HandyTextView;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.RoadAccess;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 收货地址列表
 * */
public class ShippingAddressListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener,OnItemLongClickListener {
	private ListView mListView;
	/**
	 * Start time of the latest request, set by both background tasks just before the network call
	 * and used only to log elapsed whole seconds.
	 */
	private long mRequestTime;
	/**
	 * Footer row inflated in init; tapping it opens NewShippingAddressActivity to add an address.
	 */
	private View mView;
	/**
	 * Backing list shared by reference with mAdapter; it is only cleared and refilled in
	 * LoadTask.onPostExecute, and list positions index straight into it.
	 */
	private List<RoadAccess> mRoadAccess;
	/**
	 * Filled on the worker thread by LoadTask and copied into mRoadAccess on the UI thread; may be
	 * null if the parser returns null.
	 */
	private List<RoadAccess> mRoadAccessTemp;// 地址信息临时队列
	private TextView mTvTitle;
	private BaseAdapter mAdapter;
	/**
	 * Read from the launching Intent; when true, no row shows the edit button.
	 */
	private boolean mIsFromMeFrag;
	/**
	 * Kept in a field so onDestroy can dismiss the delete popup if it is still showing.
	 */
	private PopWindowUtil popWindowUtil;

	// 接取工单流程中该页面是否为选择收货地址
	private boolean mIsTakePro = false;
	
	/**
	 * Request-type codes for BackgroudTask; only SET_DEFAULT_ROAD_ACCESS is tested, so any other
	 * value, including DELETE_ROAD_ACCESS, takes the delete branch.
	 */
	private static final int SET_DEFAULT_ROAD_ACCESS = 0x0102;
	private static final int DELETE_ROAD_ACCESS = 0x0103;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_shipping_listview);
		Intent intent = getIntent();
		// Both flags default to false when the caller omits them.
		mIsTakePro = intent.getBooleanExtra("mIsTakePro", false);
		mIsFromMeFrag = intent.getBooleanExtra("mIsFromMeFrag", false);
		// init must run before the load so mRoadAccess, mAdapter and the footer exist when
		// onPostExecute uses them.
		init();
		LoadTask task = new LoadTask();
		task.execute();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.road_access_management));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mRoadAccess = new ArrayList<RoadAccess>();
		mListView = (ListView) findViewById(R.id.listView);
		// The adapter gets the same list object and is attached to the list view only after the
		// first successful load.
		mAdapter = new RoadAccessAdapter(ShippingAddressListActivity.this,
				mRoadAccess);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Inflated without a parent so it can later be added as a list footer.
		mView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_footer, null, false);
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShippingAddressListActivity.this,
						NewShippingAddressActivity.class);
				// Request code 0; onActivityResult ignores the code and reloads on any RESULT_OK.
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the add screen (code 0) and the edit screens (code 1) lead here; a cancelled screen
		// leaves the list unchanged.
		if (resultCode == Activity.RESULT_OK) {
			LoadTask task = new LoadTask();
			task.execute();
		}
	}

	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RoadAccess ra = mRoadAccess.get(position);
		// In take-order mode the tapped address goes back to the caller as the "RoadAccess" extra
		// instead of being edited.
		if (mIsTakePro) {
			Intent intent = new Intent();
			intent.putExtra("RoadAccess", ra);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			// A null or empty project id marks a shared address, edited in
			// NewShippingAddressActivity; otherwise NewRoadAccessActivity opens. Both use request
			// code 1.
			if (PublicFunction.isStringNullOrEmpty(ra.getProjectId()))// 公用地址
			{
				Intent intent = new Intent(ShippingAddressListActivity.this,
						NewShippingAddressActivity.class);
				intent.putExtra("RoadAccess", ra);
				startActivityForResult(intent, 1);
			} else {// 处理地址
				Intent intent = new Intent(ShippingAddressListActivity.this,
						NewRoadAccessActivity.class);
				intent.putExtra("RoadAccess", ra);
				startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		RoadAccess ra = mRoadAccess.get(position);
		boolean isAuthType = ra.isAuthType();
		// Only addresses whose isAuthType is false get the delete popup; for the others the long
		// press is still consumed by the true return below.
		if(!isAuthType){
			View popupWindow_view = getLayoutInflater().inflate(
					R.layout.common_dialog_generic, null, false);
			// A new popup is built on every long press and replaces the previous one in the field.
			popWindowUtil = new PopWindowUtil(ShippingAddressListActivity.this,
					popupWindow_view, false);
			HandyTextView dialog_title = (HandyTextView) popupWindow_view
					.findViewById(R.id.dialog_generic_htv_title);
			HandyTextView dialog_des = (HandyTextView) popupWindow_view
					.findViewById(R.id.dialog_generic_htv_message);
			// In this layout button2 acts as confirm and button1 as cancel.
			Button btn_ok = (Button) popupWindow_view
					.findViewById(R.id.dialog_generic_btn_button2);
			Button btn_cancel = (Button) popupWindow_view
					.findViewById(R.id.dialog_generic_btn_button1);
			btn_ok.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
			dialog_title.setText(R.string.tips);
			dialog_des.setText(R.string.confirm_delete_building);
			btn_ok.setText(R.string.text_confirm);
			btn_cancel.setText(R.string.update_err_cancel);
			btn_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured from the long press; the task looks up mRoadAccess at
					// that index when it runs.
					BackgroudTask task = new BackgroudTask(position, DELETE_ROAD_ACCESS);
					task.execute();
					popWindowUtil.dismiss();
				}
			});
			btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindowUtil.dismiss();
				}
			});
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Dismissing first keeps the popup window from staying attached to a destroyed activity.
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Caches row views. default_tv_colors and default_tv_bg keep the label's original look from
	 * the layout, so a recycled row can restore it when it again shows the default address.
	 */
	private static class ViewHolder {
		public TextView default_tv;
		public ColorStateList default_tv_colors;
		public Drawable default_tv_bg;
		public TextView edit;
		public TextView contactName;
		public TextView contactTel;
		public TextView project;
		public TextView address;
		public TextView is_auth;
	}

	/**
	 * Binds each RoadAccess to a road_access_list_item row, reusing recycled rows through
	 * ViewHolder; it reads the activity's mIsFromMeFrag and mIsTakePro each time a row is bound.
	 */
	private class RoadAccessAdapter extends BaseAdapter {
		private Context mContext;
		private List<RoadAccess> mDatas;

		public RoadAccessAdapter(Context context, List<RoadAccess> datas) {
			mContext = context;
			mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.road_access_list_item, null);
				holder.contactName = (TextView) convertView
						.findViewById(R.id.contactName);
				holder.contactTel = (TextView) convertView
						.findViewById(R.id.contactPhone);
				holder.project = (TextView) convertView
						.findViewById(R.id.projectName);
				// Hidden when the row is created and not made visible again by this adapter.
				holder.project.setVisibility(View.GONE);
				holder.address = (TextView) convertView
						.findViewById(R.id.roadAccess);
				holder.default_tv = (TextView) convertView
						.findViewById(R.id.default_tv);
				// Captured right after inflation, before any colour or background change, so they
				// hold the layout defaults.
				holder.default_tv_colors = holder.default_tv.getTextColors();
				holder.default_tv_bg = holder.default_tv.getBackground();
				holder.is_auth = (TextView) convertView
						.findViewById(R.id.isAuth);
				holder.edit = (TextView) convertView.findViewById(R.id.edit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RoadAccess road = mDatas.get(position);
			// The edit button appears only for shared addresses (no project id) and only when the
			// screen was not opened from the me screen; the click handler checks the project id
			// again at click time.
			if (!mIsFromMeFrag && PublicFunction.isStringNullOrEmpty(road.getProjectId())) {
				holder.edit.setVisibility(View.VISIBLE);
				holder.edit.setBackgroundResource(R.drawable.btn_cancle_order_bg);
				holder.edit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 判断地址类型
						if (PublicFunction.isStringNullOrEmpty(road
								.getProjectId()))// 公用地址
						{
							Intent intent = new Intent(
									ShippingAddressListActivity.this,
									NewShippingAddressActivity.class);
							intent.putExtra("RoadAccess", road);
							startActivityForResult(intent, 1);
						}
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the space the button takes in the row layout.
				holder.edit.setVisibility(View.INVISIBLE);
			}
			holder.contactName.setText(road.getContactName());
			holder.contactTel.setText(road.getContactTel());
			if (!PublicFunction.isStringNullOrEmpty(road.getProjectName())) {
				holder.project.setText(road.getProjectName());
			} else {
				holder.project.setText("（无项目）");
			}
			// Lets long addresses wrap onto several lines instead of scrolling sideways.
			holder.address.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			holder.address.setGravity(Gravity.TOP);
			holder.address.setSingleLine(false);
			holder.address.setHorizontallyScrolling(false);
			holder.address.setText(road.getAddress());
			// Captured as final so the click listener below sees the state at bind time.
			final boolean isDefault = road.isDefault();
			// Default rows restore the cached layout style, and other rows get the set-as-default
			// button style. Both branches set text, colour and background, so a recycled row keeps
			// no stale look.
			if (isDefault) {
				holder.default_tv.setText(getString(R.string.default_text));
				holder.default_tv.setTextColor(holder.default_tv_colors);
				holder.default_tv.setBackgroundDrawable(holder.default_tv_bg);
				holder.default_tv.setClickable(true);
			} else {
				holder.default_tv.setText(getString(R.string.set_as_default));
				holder.default_tv.setTextColor(getResources().getColorStateList(
						R.color.btn_cancle_order_color));
				holder.default_tv.setClickable(true);
				holder.default_tv
						.setBackgroundResource(R.drawable.btn_cancle_order_bg);
			}
			holder.default_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the label on the default row does nothing; on any other row a
					// set-default request runs for this position.
					if (!isDefault) {
						BackgroudTask task = new BackgroudTask(position, SET_DEFAULT_ROAD_ACCESS);
						task.execute();
					}
				}
			});
			// 从进单页面取地址时候，不显示设为默认地址button
			if (mIsTakePro) {
				holder.default_tv.setVisibility(View.INVISIBLE);
			} else {
				holder.default_tv.setVisibility(View.VISIBLE);
			}
			// Authorised rows show is_authed, project rows show deal_with_authed and shared rows
			// show nothing; every branch enables the row.
			if (road.isAuthType()) {
				holder.is_auth
						.setText("(" + getString(R.string.is_authed) + ")");
				convertView.setEnabled(true);
			} else if (!PublicFunction.isStringNullOrEmpty(road.getProjectId())) {
				holder.is_auth.setText("("
						+ getString(R.string.deal_with_authed) + ")");
				convertView.setEnabled(true);
			} else {
				holder.is_auth.setText("");
				convertView.setEnabled(true);
			}
			return convertView;
		}
	}

	// 默认地址排在前面
	private  class BuildingComparator implements Comparator<RoadAccess> {

		@Override
		public int compare(RoadAccess lhs, RoadAccess rhs) {
			// Equal flags compare as 0 and Collections.sort is stable, so order within each group
			// follows the server. For example, [A, B(default), C] becomes [B, A, C].
			if (lhs.isDefault() == rhs.isDefault()) {
				return 0;
			}
			return lhs.isDefault() ? -1 : 1;
		}
	}

	/**
	 * Fetches the address list by GET with the saved userId. It returns 1 when the response is
	 * parsed, -1 on an IO failure (network toast) and 0 for a null stream, a bad URI or an XML
	 * parse error (request-failed toast).
	 */
	private class LoadTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool  tool = new ParseTool();
			int result = 0;
			try {
				// Falls back to an empty string when no userId is stored.
				String userId = PublicFunction.getPrefString("userId",
						"");
				String url = "http://wx.example/yjqapp/rest/crmServiceInfo/crmBuildLocation?userId=" + userId;
				Log.i("url:" + url);
				mRequestTime = System.currentTimeMillis();
				InputStream is = tool.getUrlDataOfGet(url, false);
				// Integer division floors to whole seconds, so a 1,800 ms request logs as 1s.
				Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
				if (is == null) {
					result = 0;
				} else {
					mRoadAccessTemp = tool.getBuildingList(is);
					result = 1;
				}
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (URISyntaxException e) {
				result = 0;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				// Removing and then adding means repeated loads never stack a second footer. The
				// footer is added before setAdapter, which older Android versions require.
				mListView.removeFooterView(mView);
				mListView.addFooterView(mView);
				mListView.setAdapter(mAdapter);
				// Clearing and refilling in place keeps the adapter's reference to this same list
				// valid.
				mRoadAccess.clear();
				if (mRoadAccessTemp != null) {
					mRoadAccess.addAll(mRoadAccessTemp);
				}
				Collections.sort(mRoadAccess, new BuildingComparator());
				mAdapter.notifyDataSetChanged();
			} else if (result == -1) {
				showCustomToast(getString(R.string.unable_to_connect_network));
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
		}
	}
	
	/**
	 * Posts a set-default or delete request for the address at mPosition. On result 1 it runs
	 * LoadTask again so the list matches the server; any other result, including one from an
	 * exception, shows the request-failed toast.
	 */
	private class BackgroudTask extends AsyncTask<Void, Void, Integer>{
		private int mPosition;
		private int mType;
		public BackgroudTask(int position ,int type){
			mPosition = position;
			mType = type;
		}
		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			ParseTool tool = new ParseTool();
			try {
				Map<String, String> valuePair = new HashMap<String, String>();
				String url;
				if(SET_DEFAULT_ROAD_ACCESS ==mType){
					String userid = PublicFunction.getPrefString("userId", "");
					url = "http://wx.example/yjqapp/rest/crmServiceInfo/setDefaultLocation";
					valuePair.put("userId", userid);
					// roadId is read from mRoadAccess by the stored position when the task runs;
					// the delete branch sends only this relateId, without a userId.
					valuePair.put("relateId", mRoadAccess.get(mPosition).getRoadId());
					
					Log.i("url:" + url + "?relateId=" + valuePair.get("relateId") + "&userId=" + valuePair.get("userId"));
				}else{
					url = "http://wx.example/yjqapp/rest/crmServiceInfo/deleteCrmLocation";
					valuePair.put("relateId", mRoadAccess.get(mPosition).getRoadId());
					Log.i("url:" + url + "?relateId=" + valuePair.get("relateId"));
				}
				mRequestTime = System.currentTimeMillis();

				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");

				// getResult turns the response stream into a status code; onPostExecute treats 1
				// as success.
				result = tool.getResult(inputStream); 
				Log.i("result=" + result);
			}catch(Exception e){
				// Every exception, parse failures included, collapses to 0.
				e.printStackTrace();
				result = 0;
			}
			return result;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				LoadTask task = new LoadTask();
				task.execute();
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
		}
	}
}
