/*
 * Shows the user's road-access entries fetched from the server and lets one be picked or deleted.
 * onResume starts LoadTask, which fetches the list on a background thread into mRoadAccessTemp; on
 * success it copies the entries into mRoadAccess, the list the adapter holds by reference, and
 * refreshes the ListView. With the mIsTakePro extra set, tapping an authenticated entry returns it
 * to the caller. Otherwise, a long press on an unauthenticated entry offers deletion through
 * BackgroudTask, which posts to the server and reloads on success. Row rendering and successful
 * posts keep the "authingopendoor" preference, a run of project ids each followed by ";", and the
 * "authing1" flag in step with entries still pending.
 */
package com.talvifen.owner.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtil;
import com.lornetro.model.RoadAccess;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.talvifen.util.SaveUserInfoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

public class AuthRoadAccessActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Operation codes for BackgroudTask; any value other than SET_DEFAULT_ROAD_ACCESS is sent as a
	 * delete.
	 */
	private static final int SET_DEFAULT_ROAD_ACCESS = 1;
	private static final int DELETE_ROAD_ACCESS = 2;

	private TextView mTvTitle;
	private ListView mListView;
	private BaseAdapter mAdapter;
	/**
	 * Shared by reference with mAdapter and refilled in place by LoadTask, so the adapter sees new
	 * data after notifyDataSetChanged.
	 */
	private List<RoadAccess> mRoadAccess;

	/**
	 * Pick mode: taps return an authenticated entry, and long-press deletion is turned off.
	 */
	private boolean mIsTakePro;
	private long mRequestTime;
	/**
	 * Written on LoadTask's background thread and read in onPostExecute; null is tolerated there.
	 */
	private List<RoadAccess> mRoadAccessTemp;
	/**
	 * Footer with the add-address action, created once in init and reattached after each
	 * successful load.
	 */
	private View mView;
	private PopWindowUtil popWindowUtil;

	/**
	 * Closes this screen on the "finish_auth_road_access" broadcast, which
	 * AuthRoadAccessResultActivivty sends.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		
		SaveUserInfoUtil saveUserInfoUtil = new SaveUserInfoUtil();
		// Records a user action through SaveUserInfoUtil with the code "70".
		saveUserInfoUtil.saveUserInfoAction("70");
		
		init();
		// A missing extra defaults to false, which puts the screen in manage mode.
		mIsTakePro = getIntent().getBooleanExtra("mIsTakePro", false);
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish_auth_road_access");
		// Paired with unregisterReceiver in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// Closes a delete-confirmation popup still on screen before the activity's window goes
		// away.
		if(popWindowUtil !=null && popWindowUtil.isShowing()){
			popWindowUtil.dismiss();
		}
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void init() {
		PublicFunction.setPrefBoolean("opendoor_auth_location", true);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.address_select_auth_text));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mRoadAccess = new ArrayList<RoadAccess>();

		mListView = (ListView) findViewById(R.id.listView);
		// The adapter is not attached yet; LoadTask sets it after the footer is added.
		mAdapter = new RoadAccessAdapter(this, mRoadAccess);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Inflated without a parent; a click on it opens AuthOwenerLocationActivity to add an
		// address.
		mView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_footer, null, false);
		((TextView) mView.findViewById(R.id.queryorsubmit)).setText("新增认证地址");
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AuthRoadAccessActivity.this,
						AuthOwenerLocationActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载住宅地址
		LoadTask task = new LoadTask();
		// Runs on every resume, so the list is fetched again after the user returns from the
		// add-address screen.
		task.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result returned here closes this activity, whatever the request or result code.
		finish();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Selection needs both pick mode and an authenticated entry; every other tap does nothing.
		if (mIsTakePro) {
			if (mRoadAccess.get(position).isAuthType()) {
				RoadAccess ra = mRoadAccess.get(position);
				Intent intent = new Intent();
				// The caller receives the chosen RoadAccess under the "RoadAccess" key with
				// RESULT_OK.
				intent.putExtra("RoadAccess", ra);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Every path returns false, so the long press is never consumed; in pick mode nothing else
		// happens.
		if (!mIsTakePro) {
			// Only addresses that are not yet authenticated can be deleted
			if (mRoadAccess.get(position).isAuthType()) {
				return false;
			}
			View popupWindow_view = getLayoutInflater().inflate(
					R.layout.common_dialog_generic, null, false);
			// Kept in a field so onDestroy and both button handlers can dismiss it.
			popWindowUtil = new PopWindowUtil(this, popupWindow_view, false);
			HandyTextView dialog_title = (HandyTextView) popupWindow_view
					.findViewById(R.id.dialog_generic_htv_title);
			HandyTextView dialog_des = (HandyTextView) popupWindow_view
					.findViewById(R.id.dialog_generic_htv_message);
			Button btn_ok = (Button) popupWindow_view
					.findViewById(R.id.dialog_generic_btn_button2);
			Button btn_cancel = (Button) popupWindow_view
					.findViewById(R.id.dialog_generic_btn_button1);
			btn_ok.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
			dialog_title.setText(R.string.tips);
			dialog_des.setText(R.string.confirm_delete_building);
			btn_ok.setText(R.string.text_confirm);
			btn_cancel.setText(R.string.cancel);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// BackgroudTask looks the entry up in mRoadAccess by this captured position,
					// both when it runs and after the server replies.
					BackgroudTask task = new BackgroudTask(position,
							DELETE_ROAD_ACCESS);
					task.execute();
					popWindowUtil.dismiss();
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindowUtil.dismiss();
				}
			});
		}
		return false;
	}

	/**
	 * Binds mRoadAccess rows to road_choose_item and recycles views through ViewHolder tags.
	 * Binding a row also updates the pending-authentication preferences.
	 */
	private class RoadAccessAdapter extends BaseAdapter {
		private List<RoadAccess> mDatas;
		private Context mContext;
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
			// Returns the index, not the RoadAccess; the click handlers in this file read
			// mRoadAccess directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up only for a freshly inflated row; a recycled row reuses the
			// holder kept in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.road_choose_item,null);
				holder.project = (TextView) convertView.findViewById(R.id.projectName);
				holder.address = (TextView) convertView.findViewById(R.id.roadAccess);
				holder.contactName = (TextView) convertView.findViewById(R.id.contactName);
				holder.contactTel = (TextView) convertView.findViewById(R.id.contactPhone);
				holder.default_tv = (TextView) convertView.findViewById(R.id.default_tv);
				holder.is_auth = (TextView) convertView.findViewById(R.id.isAuth);
				holder.layoutDesc = convertView.findViewById(R.id.layoutDesc);
				holder.desc = (TextView) convertView.findViewById(R.id.tvdesc);
				
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Hidden first and shown again only for cancelled or rejected entries, so a recycled
			// row does not keep the previous entry's reason.
			holder.layoutDesc.setVisibility(View.GONE);
			// A null or empty project name shows a fixed placeholder.
			if(PublicFunction.isStringNullOrEmpty(mDatas.get(position).getProjectName())){
				holder.project.setText("(无项目)");
			}else{
				holder.project.setText(mDatas.get(position).getProjectName());
			}
			holder.address.setText(mDatas.get(position).getAddress());
			holder.contactName.setText(mDatas.get(position).getContactName());
			holder.contactTel.setText(mDatas.get(position).getContactTel());
			
			holder.default_tv.setVisibility(View.INVISIBLE);

			// The three flags select pending (none set), cancelled, rejected or authenticated;
			// only the pending state leaves is_auth visibility untouched.
			boolean auth = mDatas.get(position).isAuthType();
			if(!auth && !mDatas.get(position).isCancel() && !mDatas.get(position).isReject()){
				holder.is_auth.setText("(待认证)");
				// A pending entry sets "authing1" and appends "<projectId>;" once. For example,
				// "12;" plus pending project 34 becomes "12;34;".
				PublicFunction.setPrefBoolean("authing1", true);
				String myProject = PublicFunction.getPrefString("authingopendoor", "");
				if(!myProject.contains(mDatas.get(position).getProjectId() + ";")){
					PublicFunction.setPrefString("authingopendoor", myProject.trim() + mDatas.get(position).getProjectId() + ";");
				}
			}else if(!auth && mDatas.get(position).isCancel() && !mDatas.get(position).isReject()){
				holder.is_auth.setVisibility(View.VISIBLE);
				holder.is_auth.setText("已取消");
				holder.layoutDesc.setVisibility(View.VISIBLE);
				holder.desc.setText("取消原因：" + mDatas.get(position).getCancelDesc());
			}else if(!auth && !mDatas.get(position).isCancel() && mDatas.get(position).isReject()){
				// The id is removed by replacing "<projectId>;" with a space and then trimming.
				// For example, rejecting 12 in "12;34;" gives " 34;", stored as "34;". When
				// nothing remains, "authing1" is cleared.
				String myProject = PublicFunction.getPrefString("authingopendoor", "");
				if(myProject.contains(mDatas.get(position).getProjectId() + ";")){
					myProject = myProject.replace(mDatas.get(position).getProjectId() + ";", " ");
					if(TextUtils.isEmpty(myProject.trim())){
						PublicFunction.setPrefBoolean("authing1", false);
						PublicFunction.setPrefString("authingopendoor", "");
					}
					PublicFunction.setPrefString("authingopendoor", myProject.trim());
				}
				holder.is_auth.setVisibility(View.VISIBLE);
				holder.is_auth.setText("已拒绝");
				holder.layoutDesc.setVisibility(View.VISIBLE);
				holder.desc.setText("拒绝原因：" + mDatas.get(position).getRejectDesc());
			}else if(auth){
				// Same removal as the rejected branch: an authenticated project no longer counts
				// as pending.
				String myProject = PublicFunction.getPrefString("authingopendoor", "");
				if(myProject.contains(mDatas.get(position).getProjectId() + ";")){
					myProject = myProject.replace(mDatas.get(position).getProjectId() + ";", " ");
					if(TextUtils.isEmpty(myProject.trim())){
						PublicFunction.setPrefBoolean("authing1", false);
						PublicFunction.setPrefString("authingopendoor", "");
					}
					PublicFunction.setPrefString("authingopendoor", myProject.trim());
				}
				holder.is_auth.setVisibility(View.VISIBLE);
				holder.is_auth.setText("(" + getString(R.string.is_authed) + ")");
			}
			return convertView;
		}
	}

	
	
	/**
	 * Holds one row's child views so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		public TextView project;
		public TextView address;
		public TextView contactName;
		public TextView contactTel;
		public TextView default_tv;
		public TextView is_auth;
		public View layoutDesc;
		public TextView desc;
	}

	/**
	 * Fetches the list for the stored "userId" with a GET. The result is 1 when the response was
	 * parsed, -1 on IOException, and 0 for a null stream or a URL, XML or security exception.
	 */
	private class LoadTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			ParseTool tool = new ParseTool();
			try {
				String userid = PublicFunction.getPrefString("userId", "");
				String url = "https://app.example/app/rest/crmServiceInfo/getBuildLocation?userId=" + userid;
				Log.i("url:" + url);
				// Shared with BackgroudTask and used only for the logged response time, which
				// integer division rounds down to whole seconds.
				mRequestTime = System.currentTimeMillis();
				InputStream is = tool.getUrlDataOfGet(url, false);
				Log.i("response time:"
						+ (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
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
				e.printStackTrace();
				result = 0;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = 0;
			} catch (GeneralSecurityException e) {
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
				// Removing before adding keeps exactly one footer across repeated loads, and it is
				// attached before setAdapter.
				mListView.removeFooterView(mView);
				mListView.addFooterView(mView);
				mListView.setAdapter(mAdapter);
				mRoadAccess.clear();
				if (mRoadAccessTemp != null)
					mRoadAccess.addAll(mRoadAccessTemp);
				
				mAdapter.notifyDataSetChanged();
				
				// The tip view shows only when the server returned no entries.
				if(mRoadAccess.size() == 0){
					findViewById(R.id.tip).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.tip).setVisibility(View.GONE);
				}
			} else if (result == -1) {
				// -1 comes only from an IOException; every other failure shows the generic
				// request-failed toast.
				showCustomToast(getString(R.string.unable_to_connect_network));
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
		}
	}

	/**
	 * Posts either set-default or delete for the entry at mPosition, reading mRoadAccess from the
	 * background thread. The result is whatever tool.getResult returns, with any exception mapped
	 * to 0; only 1 counts as success.
	 */
	private class BackgroudTask extends AsyncTask<Void, Void, Integer> {
		private int mPosition;
		private int mType;

		public BackgroudTask(int position, int type) {
			mPosition = position;
			mType = type;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			ParseTool tool = new ParseTool();
			InputStream inputStream;
			try {
				String url = "";
				Map<String, String> valuePair = new HashMap<String, String>();
				// Set-default sends userId and relateId; delete sends only relateId. Both take
				// relateId from the entry's road id.
				if (SET_DEFAULT_ROAD_ACCESS == mType) {
					String userid = PublicFunction.getPrefString("userId", "");
					url = "http://app.example/app/rest/crmServiceInfo/setDefaultLocation";
					valuePair.put("userId", userid);
					valuePair.put("relateId", mRoadAccess.get(mPosition).getRoadId());
					
					Log.i("url:" + url + "?relateId=" + valuePair.get("relateId") + "&userId=" + valuePair.get("userId"));
				} else {
					url = "http://app.example/app/rest/crmServiceInfo/deleteCrmLocation";
					valuePair.put("relateId", mRoadAccess.get(mPosition).getRoadId());
					Log.i("url:" + url + "?relateId=" + valuePair.get("relateId"));
				}
				
				mRequestTime = System.currentTimeMillis();
				inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
				result = tool.getResult(inputStream);
				Log.i("result="+result);

			} catch (Exception e) {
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

			// On success of either operation, the entry's project id is removed from
			// "authingopendoor" the same way getView removes it. This happens before LoadTask
			// starts, because the reload refills mRoadAccess.
			if (result == 1) {
				String myProject = PublicFunction.getPrefString("authingopendoor", "");
				if(myProject.contains(mRoadAccess.get(mPosition).getProjectId() + ";")){
					myProject = myProject.replace(mRoadAccess.get(mPosition).getProjectId() + ";", " ");
					if(TextUtils.isEmpty(myProject.trim())){
						PublicFunction.setPrefBoolean("authing1", false);
						PublicFunction.setPrefString("authingopendoor", "");
					}
					PublicFunction.setPrefString("authingopendoor", myProject.trim());
				}
				LoadTask task = new LoadTask();
				task.execute();
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
		}
	}
}
