/*
 * Lets the user pick a province and then a city from lists fetched from the server, and returns
 * both choices to the caller as the activity result. mLevel tracks the depth: 0 shows provinces,
 * and 1 shows the cities under the province whose id is held in mParentId. A click at level 0
 * raises the level and starts a LoadLocationTask, which reads mLevel and mParentId, fetches over
 * HTTP GET, and refills the shared mDatas list in place. A failed load lowers the level again.
 */
package com.talvifen.owner.ui.me;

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
import com.talvifen.model.City;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Current depth: 0 is the province list and 1 is the city list. onItemClick raises it before a
	 * load, the background task reads it to build the query, and onPostExecute lowers it when the
	 * load fails.
	 */
	private int mLevel = 0;
	/**
	 * The id of the clicked row, sent as parentId for the next level. It is parsed with
	 * Integer.valueOf, so an id that is not a number throws.
	 */
	private int mParentId;

	/**
	 * Shared by reference with the adapter. It is changed in place and never replaced, so
	 * notifyDataSetChanged shows each reload.
	 */
	private List<City> mDatas;
	private ListView mListView;
	private BaseAdapter listAdapter;
	/**
	 * Kept from the level-0 click so it can be returned together with the chosen city.
	 */
	private City province;
	private City city;
	private TextView mTvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		init();
				
	}

	private void init() {
		mTvTitle = (TextView)findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.choose_provinces));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mListView = (ListView) findViewById(R.id.listView);
		mDatas = new ArrayList<City>();
		listAdapter = new LocationAdapter(this, mDatas);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(listAdapter);
		// The first load runs at level 0 with an empty parentId.
		new LoadLocationTask().execute();
	}
	
	
	public void onLeftClicked(View v) {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// At level 1 the row is a city. Both selections go back to the caller, and the activity
		// closes without another load.
		if (mLevel == 1) {
			city = mDatas.get(position);
			Intent intent = new Intent();
			intent.putExtra("province", province);
			intent.putExtra("city", city);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			mParentId = Integer.valueOf(mDatas.get(position).getCityId());
			// The pre-increment makes the first click land in case 1. The province is captured
			// here because mDatas still holds the province list until the load below replaces it.
			switch (++mLevel) {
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
			// Until this task finishes, the list keeps showing the provinces.
			new LoadLocationTask().execute();
		}
	}

	private class LocationAdapter extends BaseAdapter {

		private Context mContext;
		private List<City> datas;

		public LocationAdapter(Context mContext, List<City> datas) {
			super();
			this.mContext = mContext;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A newly inflated row caches its TextView in the view tag, so a recycled row skips
			// findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.property_item, null);
				holder.LocationName = (TextView) convertView
						.findViewById(R.id.propertyName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.LocationName.setText(((City) datas.get(position))
					.getCityName());
			return convertView;
		}

		private class ViewHolder {
			public TextView LocationName;
		}

	}

	private class LoadLocationTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Written on the background thread and read in onPostExecute only when the result is 1.
		 */
		private List<City> mLoaded;

		@Override
		protected Integer doInBackground(Void... arg0) {
			int result = 0;
			try {
				ParseTool parseTool = new ParseTool();
				// Level 0 sends an empty parentId. After clicking a province with id 12, the query
				// becomes level=1&parentId=12.
				String tempParentID = "";
				if (mLevel == 0) {
				} else {
					tempParentID = String.valueOf(mParentId);
				}
				String url = "http://wx.community.example/yjqapp/rest/cityInfo/cityList?level="
						+ mLevel + "&parentId=" + tempParentID;
				Log.i("url:" + url);
				InputStream inputStream = parseTool.getUrlDataOfGet(url, false);
				// A null stream counts as a failed request and returns 0.
				if (null == inputStream) {
					return 0;
				} else {
					List<City> citys = parseTool.getCitysList(inputStream);
					mLoaded = citys;
					result = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = 0;
			}
			return result;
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
			switch (result) {
			case 0:
				// This undoes the level increment made in onItemClick. The province list is still
				// shown, so the next click goes up to level 1 again.
				if (mLevel > 0) {
					mLevel--;
					mTvTitle.setText(getString(R.string.choose_provinces));
				}
				// Connectivity only decides which toast text is shown.
				if (!PublicFunction.isNetworkAvailable(ChooseAreaActivity.this)) {
					showCustomToast(getString(R.string.unable_to_connect_network));
				} else {
					showCustomToast(getString(R.string.request_fail));
				}
				break;
			default:
				// Removing the list from itself empties it while keeping the same instance that
				// the adapter holds.
				mDatas.removeAll(mDatas);
				mDatas.addAll(mLoaded);
				break;
			}
			listAdapter.notifyDataSetChanged();
		}
	}

}
