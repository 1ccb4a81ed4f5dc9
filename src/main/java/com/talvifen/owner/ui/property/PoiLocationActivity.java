/*
 * Loads a list of point-of-interest categories from a REST endpoint and shows them in a
 * three-column pull-to-refresh grid. refreshData shows a loading dialog and runs LoadDataThread on
 * the thread pool. The task parses the JSON with Gson, hands a non-empty list to the main thread
 * through tempList and the handler, and the handler copies it into typeList. Because the adapter
 * holds typeList itself, the list is only ever changed in place. Tapping a cell opens the seller
 * list activity with that category's keyword.
 */
package com.talvifen.owner.ui.property;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.PoiTypeBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshGridView;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SaveUserInfoUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PoiLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private GridView mGridView;
	private PullToRefreshGridView mPGridView;
	/**
	 * typeList is the exact list object the adapter reads; tempList holds the latest successful
	 * download until the handler copies it.
	 */
	private List<PoiTypeBean.Data> typeList;
	private List<PoiTypeBean.Data> tempList;
	private TextView mTvTitle;
	
	/**
	 * Codes for the handler: one means a non-empty list was fetched, the other means no usable
	 * data.
	 */
	private static final int LOAD_TYPE_SUCCESS = 0x1022;
	private static final int LOAD_TYPE_FAILURE = 0x1023;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_location_activity);
		SaveUserInfoUtil u = new SaveUserInfoUtil();
		u.saveUserInfoAction("50");
		init();
		// The first load runs at once instead of waiting for a pull.
		refreshData();
	}
	
	private PoiTypeNewAdapter adapterItem = null;

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText("亿点通");
		View llView = findViewById(R.id.leftLayout);
		llView.setVisibility(View.VISIBLE);
		
		mPGridView = (PullToRefreshGridView) findViewById(R.id.poi_gridView);
		mPGridView.setPullRefreshEnabled(true);
		// Pull-up loading is disabled, which is why onPullUpToRefresh is empty.
		mPGridView.setPullLoadEnabled(false);
		mPGridView.setScrollLoadEnabled(true);

		mPGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The refresh still runs offline; it then fails and the handler clears the grid.
				if (!PublicFunction.isNetworkAvailable(getApplication())) {
					showCustomToast("连接网络失败");
				}
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

			}
		});

		mGridView = mPGridView.getRefreshableView();
		mGridView.setNumColumns(3);
		mGridView.setSelector(R.drawable.frame_white_bg);
		mGridView.setHorizontalSpacing(3);
		mGridView.setVerticalSpacing(3);
		mGridView.setOnItemClickListener(this);

		typeList = new ArrayList<PoiTypeBean.Data>();
		tempList = new ArrayList<PoiTypeBean.Data>();
		if (mGridView != null) {
			// The adapter is given typeList itself, not a copy, so the handler's clear and addAll
			// show up after notifyDataSetChanged.
			adapterItem = new PoiTypeNewAdapter(typeList, this);
			mGridView.setAdapter(adapterItem);
			mGridView.setOnItemClickListener(this);
		}

	}

	public void onLeftClicked(View v) {
		finish();
	}

	@SuppressLint("NewApi")
	private void refreshData() {

		showLoadingDialog(getString(R.string.loading));
		LoadDataThread task = new LoadDataThread();
		// The thread pool executor lets this task run alongside other AsyncTasks, and the NewApi
		// suppression covers executeOnExecutor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); 
	}
	
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// onPostExecute has already dismissed the dialog, so the check avoids a second
			// dismiss.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Every message ends the pull-down animation, whether the load succeeded or failed.
			mPGridView.onPullDownRefreshComplete();
			switch (msg.what) {
			
			case LOAD_TYPE_SUCCESS:
				// Refilling in place keeps the adapter's reference valid; reassigning typeList
				// would leave the grid showing the old list.
				typeList.clear();
				typeList.addAll(tempList);
				adapterItem.notifyDataSetChanged();
				break;
				
			case LOAD_TYPE_FAILURE:
				// The no-data toast appears only with a network; when offline the pull listener
				// has already warned.
				if (PublicFunction.isNetworkAvailable(getApplication())) {
					showCustomToast("暂无数据");
				}
				typeList.clear();
				adapterItem.notifyDataSetChanged();
				break;
				
				default:
					break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
		if (!PublicFunction.isNetworkAvailable(this)) {
			showCustomToast("连接网络失败");
		} else {
			// position indexes typeList directly because the adapter's list is the same object.
			String type = typeList.get(position).keyWord;
			Intent intent = new Intent(this, PoiLocationSellerListActivity.class);
			intent.putExtra("poiLocationType", type);
			startActivity(intent);
		}
	}

	public class PoiTypeNewAdapter extends BaseAdapter {

		class ViewHolder {
			public ImageView mImageView = null;
			public TextView mTextView = null;
		}

		private Context context;
		private ArrayList<PoiTypeBean.Data> list = null;

		public PoiTypeNewAdapter(List<PoiTypeBean.Data> typeList, Context context) {
			// The cast requires an ArrayList; init passes one.
			this.list = (ArrayList<PoiTypeBean.Data>) typeList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			View v = convertView;
			if (convertView == null) {
				v = LayoutInflater.from(context).inflate(R.layout.poi_type_item, null);
				holder.mImageView = (ImageView) v.findViewById(R.id.iv_type_icon);
				holder.mTextView = (TextView) v.findViewById(R.id.tv_type_str);
				v.setTag(holder);
			} else {
				// On a recycled view the fresh holder is replaced by the one stored in the tag, so
				// lookups run only on inflation.
				holder = (ViewHolder) v.getTag();
			}

			display(list.get(position).imgPath, holder.mImageView, false);
			holder.mTextView.setText(list.get(position).keyWord);
			return v;
		}
	}
	
	private class LoadDataThread extends AsyncTask<Void, Void, List<PoiTypeBean.Data>> {

		@Override
		protected List<PoiTypeBean.Data> doInBackground(Void... voids) {
			List<PoiTypeBean.Data> list = null;
			
			ParseTool mParseTool = new ParseTool();
			String POI_LOCATION_FIND_URL = "http://api.community.example/app/rest/serviceSort/getServiceSort";
			InputStream mInputStream = null;
			try {
				mInputStream = mParseTool.getUrlDataOfGet(POI_LOCATION_FIND_URL, false);
				String locationType = mParseTool.InputStreamTOString(mInputStream);
				Gson gson = new Gson();
				PoiTypeBean mDatas = gson.fromJson(locationType, PoiTypeBean.class);
				// The parsed list itself is returned. onPostExecute stores it in tempList on the main
				// thread, and the success handler copies it into typeList.
				list = (ArrayList<PoiTypeBean.Data>) mDatas.data;
				
			} catch (Exception e) {
				// Any failure, including a null parse result, leaves list null, which
				// onPostExecute turns into LOAD_TYPE_FAILURE.
				e.printStackTrace();
			} finally {
				if (mInputStream != null) {
					try {
						mInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			return list;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<PoiTypeBean.Data> result) {
			super.onPostExecute(result);
			
			dismissLoadingDialog();
			
			// An empty list is treated like a failure, so the grid is cleared and the no-data
			// toast is shown.
			if (result != null && result.size() > 0) {
				tempList = result;
				mHandler.sendEmptyMessage(LOAD_TYPE_SUCCESS);
				
			} else {
				mHandler.sendEmptyMessage(LOAD_TYPE_FAILURE);
			} 
		}
		
	}

}
