/*
 * Two-step picker for a province and then a city, returned to the caller as the "province" and
 * "city" City extras. mLevel and mParentId select which list LoadLocationTask fetches: level 0
 * with an empty parentId gives provinces, and level 1 with a province's cityId gives its cities.
 * Each fetch replaces the contents of mDatas, the same list the adapter reads. A failed fetch
 * steps mLevel back so the screen stays on the province list.
 */
package com.lornetro.owner.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.City;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;

	private List<City> mDatas;

	private BaseAdapter listAdapter;

	private TextView mTvTitle;

	/**
	 * Current step: 0 while provinces are listed, 1 while cities are listed. It is sent as "level"
	 * in the request.
	 */
	private int mLevel = 0;

	/**
	 * Numeric id of the chosen province, sent as "parentId" once mLevel is above 0.
	 */
	private int mParentId;

	/**
	 * Set when a province is tapped. It is returned together with city when a city is tapped.
	 */
	private City province;

	private City city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listview);
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.choose_provinces));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.listView);
		mDatas = new ArrayList<City>();
		listAdapter = new LocationAdapter(this, mDatas);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(listAdapter);

		// The first load runs at level 0 and lists provinces.
		new LoadLocationTask().execute();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// At level 1 a tap finishes the pick. Nothing is fetched.
		if (mLevel==1) {
			city= mDatas.get(position);
			Intent data = new Intent();
			data.putExtra("province", province);
			data.putExtra("city", city);
			setResult(Activity.RESULT_OK, data);
			finish();
			return;
		}
		// getCityId must hold a plain integer, or valueOf throws. For example, tapping a province
		// with id "5" moves mLevel to 1, and the next request asks for level=1&parentId=5.
		mParentId = Integer.valueOf(mDatas.get(position).getCityId());
		mLevel += 1;
		// mLevel has already been incremented here, so the case matches the level about to be
		// loaded.
		switch (mLevel) {
		case 0:
			mTvTitle.setText(getString(R.string.choose_provinces));
			break;
		case 1:
			mTvTitle.setText(getString(R.string.choose_city));
			province = mDatas.get(position);
			break;
		case 2:
			mTvTitle.setText(getString(R.string.choose_district));
			break;
		case 3:
			mTvTitle.setText(getString(R.string.choose_street));
			break;
		default:
			break;
		}
		new LoadLocationTask().execute();
	}

	private class LoadLocationTask extends AsyncTask<Void, Void, Integer> {

		private List<City> mResult;

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool parseTool = new ParseTool();
			int property = 0;
			try {
				String url;
				String parentId;
				// Provinces have no parent, so level 0 sends an empty parentId.
				if (mLevel==0) {
					parentId = "";
				} else {
					parentId = String.valueOf(mParentId);
				}
				url = "https://wx.server.example/yjqapp/rest/cityInfo/cityList?level="
						+ mLevel + "&parentId=" + parentId;
				Log.i("url:" + url);
				// A null stream leaves property at 0, as does any exception, and mResult stays
				// unset.
				InputStream is = parseTool.getUrlDataOfGet(url, false);
				if (is != null) {
					List<City> list = parseTool.getCitysList(is);
					mResult = new ArrayList<City>(list);
					property = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return property;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// On failure the list is left as it was. Stepping back from level 1 to 0 matches the
			// province list still on screen, and the toast tells a missing network apart from
			// other failures.
			if (result == 0) {
				if (mLevel > 0) {
					mLevel--;
					mTvTitle.setText(getString(R.string.choose_provinces));
				}
				if (!PublicFunction.isNetworkAvailable(ChooseAreaActivity.this)) {
					showCustomToast(getString(R.string.network_is_anavailable));
				} else {
					showCustomToast(getString(R.string.request_fail));
				}
			} else {
				// Clears the shared list and refills it in place, since the adapter holds this
				// same list object.
				mDatas.removeAll(mDatas);
				mDatas.addAll(mResult);
			}
			// Called on both outcomes so the title change and list state are redrawn together.
			listAdapter.notifyDataSetChanged();
		}
	}

	private class LocationAdapter extends BaseAdapter {
		private Context mContext;

		private List<City> datas;

		/**
		 * Keeps a reference to the caller's list, so changes to mDatas show up after
		 * notifyDataSetChanged.
		 */
		public LocationAdapter(Context context, List<City> data) {
			mContext = context;
			datas = data;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the City. Callers read mDatas directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			View view;

			// A new row is inflated only when there is no recycled view. Recycled rows reuse the
			// TextView cached in their tag.
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.property_item, null);
				holder = new ViewHolder();
				holder.LocationName = (TextView) view
						.findViewById(R.id.propertyName);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			holder.LocationName.setText(datas.get(position).getCityName());
			return view;
		}

		private class ViewHolder {
			public TextView LocationName;
		}
	}
}
