/*
 * Shows a list of nearby sellers for the current project, optionally narrowed to one service
 * passed in the launching intent. onCreate reads the "service" extra, binds views, creates an
 * empty list and wraps that same list in the adapter, then starts a background task that fetches
 * and parses the seller list over HTTP. On a non-empty result the task clears and refills the
 * shared list and attaches the adapter to the ListView. Tapping a row opens the detail screen with
 * that seller's id in the "extra_prefix" extra.
 */
package com.talvifen.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AroundBusiness;
import com.talvifen.model.Service;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * @ClassName: AroundBusinessActivity
 * @Description: 周边商家
 * 
 */
public class AroundBusinessActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	private TextView title;
	private BaseAdapter businessAdapter;
	/**
	 * Shared with BusinessAdapter, which holds this same list object, so the task refills it in
	 * place instead of assigning a new list.
	 */
	private List<AroundBusiness> list;
	/**
	 * Service from the launching intent; when non-null it supplies the title and switches the
	 * request to the per-service seller endpoint.
	 */
	private Service mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_business_index_layout);

		mService = (Service) getIntent().getSerializableExtra("service");
		// init must run before the adapter is built because it creates the list the adapter keeps;
		// a null list there would make getCount throw.
		init();
		businessAdapter = new BusinessAdapter(this, list);
		listView.setOnItemClickListener(this);
		// The adapter is not attached yet; onPostExecute sets it on the ListView only after a
		// non-empty load.
		refreshData();
	}

	private void init() {
		title = (TextView) findViewById(R.id.tvTitle);
		if (mService != null) {
			title.setText(mService.getName());
		} else {
			title.setText(getString(R.string.around_business_title));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
		list = new ArrayList<AroundBusiness>();
	}

	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void refreshData() {
		LoadAroundBusinessTask task = new LoadAroundBusinessTask();
		task.execute();
	}

	private class ViewHolder {

		public TextView distance;
		public ImageView picture;
		public TextView name;
		public TextView phone;
	}

	private class BusinessAdapter extends BaseAdapter {

		private Context context;
		private List<AroundBusiness> list;

		public BusinessAdapter(Context context, List<AroundBusiness> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// Both branches give list.size(), for example 0 for an empty list and 3 for three
			// sellers.
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id; onItemClick looks the item up by position, not
			// by id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag
			// only when no old view is offered, otherwise the cached holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.around_business_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.picture = (ImageView) convertView
						.findViewById(R.id.picture);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.distance = (TextView) convertView
						.findViewById(R.id.distance);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AroundBusiness around = list.get(position);
			holder.name.setText(around.getBusinessName());
			holder.phone.setText(around.getPhone());
			// Appending an empty string hands setText a String, so the distance is shown as text.
			holder.distance.setText(around.getDistance() + "");
			String url = around.getImageUrl();
			// A non-empty relative image path is prefixed with the app host and passed to display;
			// a null or empty one sets the bundled placeholder, so a recycled row does not keep a
			// previous seller's picture.
			if (!PublicFunction.isStringNullOrEmpty(url)) {
				display("http://wx.community.example/app/" + url, holder.picture, true);
			} else {
				holder.picture.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.picture_icon));
			}
			return convertView;
		}

	}

	/**
	 * Loads the seller list off the UI thread and returns 1 for a non-empty list, 2 for an empty
	 * or null parse result, and 0 for any IO, URL or XML error.
	 */
	private class LoadAroundBusinessTask extends
			AsyncTask<Void, Void, Integer> {

		/**
		 * Written in doInBackground and read in onPostExecute only when the result code is 1.
		 */
		private List<AroundBusiness> serviceList;

		@Override
		protected Integer doInBackground(Void... params) {
			int rs = 0;
			ParseTool tool = new ParseTool();
			// Project id comes from preferences, with an empty string if none is stored.
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String url;
			url = "http://wx.community.example/app/rest/crmManageSellerInfo/manageSellerList?projectId=" + projectId;
			// With a service, the per-service endpoint replaces the general list URL and adds the
			// service id as serverId.
			if (mService != null) {
				url = "http://wx.community.example/app/rest/crmServiceInfo/serviceManageSeller?projectId=" + projectId
						+ "&serverId=" + mService.getId();
			}

			Log.i("url:" + url);

			try {
				InputStream mInputStream = tool.getUrlDataOfGet(url, false);
				serviceList = tool.getManageSellerList(mInputStream);
				if (serviceList != null && serviceList.size() > 0) {
					rs = 1;
				} else {
					rs = 2;
				}

			} catch (IOException e) {
				Log.i("download business infor url exception", e.getMessage());
				rs = 0;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				Log.i("download business infor url exception", e.getMessage());
				rs = 0;

				e.printStackTrace();
			} catch (XmlPullParserException e) {
				Log.i("analyze xml for service type exception", e.getMessage());
				rs = 0;

				e.printStackTrace();
			}
			return rs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog("正在查询");
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}

			// On success the shared list is emptied (removeAll with itself clears it) and refilled
			// from serviceList, then the adapter is set and told to redraw.
			if (result == 1) {
				if (list != null)
					list.removeAll(list);
				list.addAll(serviceList);
				listView.setAdapter(businessAdapter);
				businessAdapter.notifyDataSetChanged();
			} else if (result == 2) {
				showCustomToast(getString(R.string.no_data));
			} else {
				showCustomToast(getString(R.string.select_fail));
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter returns the element at the same index of the shared list, so position maps
		// straight to a seller.
		AroundBusiness ab = (AroundBusiness) parent.getAdapter().getItem(
				position);

		Intent intent = new Intent(this, AroundBusinessDetailActivity.class);
		// The detail screen reads the seller id from this extra key.
		intent.putExtra("extra_prefix", ab.getBusinessId());
		startActivity(intent);
	}
}
