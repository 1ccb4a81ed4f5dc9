/*
 * Shows service categories in a three-column pull-to-refresh grid and opens a seller list for the
 * tapped category. refreshData shows a loading dialog and requests the categories. The success
 * callback parses the JSON with Gson into tempList and posts LOAD_TYPE_SUCCESS or
 * LOAD_TYPE_FAILURE to mHandler. The handler closes the dialog, ends the pull-down animation, and
 * either copies tempList into typeList or empties it. The adapter wraps the same typeList
 * instance, so typeList is only changed in place.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.lornetro.model.PoiTypeBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshGridView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PoiLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	
	private GridView mGridView;
	
	private TextView mTvTitle;
	
	private PoiTypeNewAdapter adapterItem = null;
	
	/**
	 * Backing list that adapterItem shares; it is cleared and refilled, not replaced.
	 */
	private List<PoiTypeBean.Data> typeList ;
	
	/**
	 * Each successful parse assigns a new list here; typeList copies its elements on success.
	 */
	private List<PoiTypeBean.Data> tempList;
	
	private PullToRefreshGridView mPGridView;
	
	private static final int LOAD_TYPE_SUCCESS = 4130;
	
	private static final int LOAD_TYPE_FAILURE = 4131;
	
	/**
	 * Bound to the UI thread, because the field is set when the activity is constructed there.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// This runs for both outcomes, before the switch, so every response closes the loading
			// dialog and the pull-down state.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			mPGridView.onPullDownRefreshComplete();
			switch (msg.what) {
			case LOAD_TYPE_SUCCESS:
				typeList.clear();
				typeList.addAll(tempList);
				adapterItem.notifyDataSetChanged();
				break;
			case LOAD_TYPE_FAILURE:
				// No toast is shown when offline; a pull-down refresh shows its own connection
				// toast in that case.
				if (PublicFunction.isNetworkAvailable(PoiLocationActivity.this.getApplication())) {
					showCustomToast("暂无数据!");
				}
				// A failure empties the grid instead of leaving the previous categories on screen.
				typeList.clear();
				adapterItem.notifyDataSetChanged();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_location_activity);
		
		init();
		refreshData();
	}


	private void init() {
		mTvTitle = (TextView)findViewById(R.id.tvTitle);
		mTvTitle.setText("亿点通");
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mPGridView = (PullToRefreshGridView) findViewById(R.id.poi_gridView);
		mPGridView.setPullRefreshEnabled(true);
		mPGridView.setPullLoadEnabled(false);
		mPGridView.setScrollLoadEnabled(true);
		mPGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The refresh is still attempted when offline; its failure then empties the grid
				// through the handler.
				if (!PublicFunction.isNetworkAvailable(PoiLocationActivity.this.getApplication())) {
					showCustomToast("网络连接失败!");
				}
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			}
		});
		
		mGridView = mPGridView.getRefreshableView();
		
		// The three-column grid has 3 px gaps between cells in both directions.
		mGridView.setNumColumns(3);
		mGridView.setSelector(R.drawable.frame_white_bg);
		mGridView.setHorizontalSpacing(3);
		mGridView.setVerticalSpacing(3);
		mGridView.setOnItemClickListener(this);
		
		typeList = new ArrayList<PoiTypeBean.Data>();
		tempList = new ArrayList<PoiTypeBean.Data>();
		if (null != mGridView) {
			adapterItem = new PoiTypeNewAdapter(typeList,PoiLocationActivity.this);
			mGridView.setAdapter(adapterItem);
			mGridView.setOnItemClickListener(this);
		}
	}
	
	public void onLeftClicked(View v){
		finish();
	}

	
	private void refreshData(){
		// The dialog is closed by mHandler, whichever result the request posts.
		showLoadingDialog(getString(com.chad.library.R.string.loading));
		load_data_thread();
	}
	/**
	 * 获取类型集合
	 */
	private void load_data_thread(){
		String url = "https://wx.platform.example/yjqapp/rest/serviceSort/getServiceSort";
		AsyncUtils asyncUtil = new AsyncUtils(this);
		asyncUtil.get(url, new AsyncUtils.MyAsyncUtilInterface() {
			
			@Override
			public void onSuccess(String response) {
				try {
					InputStream is = PublicFunction.getStringStream(response); 
					ParseTool parseTool = new ParseTool();
					String content = parseTool.InputStreamTOString(is);
					Gson gson = new Gson();
					PoiTypeBean typeBean = gson.fromJson(content, PoiTypeBean.class);
					// Clearing the old list does not affect typeList, which holds its own copied
					// references from addAll.
					if (tempList != null) {
						tempList.clear();
					}
					tempList = typeBean.data;
					// A null or empty data field is treated as failure, which clears the grid.
					if (tempList != null && tempList.size()>0) {
						mHandler.sendEmptyMessage(LOAD_TYPE_SUCCESS);
					}else {
						mHandler.sendEmptyMessage(LOAD_TYPE_FAILURE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_TYPE_FAILURE);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				mHandler.sendEmptyMessage(LOAD_TYPE_FAILURE);
			}
		});
	}
	
	public class PoiTypeNewAdapter extends BaseAdapter{
		
		private ArrayList<PoiTypeBean.Data> list = null;
		
		private Context context;
		
		public PoiTypeNewAdapter(List<PoiTypeBean.Data> list,Context context) {
			// The cast needs an ArrayList at runtime; init passes one.
			this.list = (ArrayList<PoiTypeBean.Data>) list;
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
			// A fresh holder is filled only for new rows; for recycled rows it is replaced by the
			// one stored in the tag.
			ViewHolder holder = new ViewHolder();
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(R.layout.poi_type_item, null);
				holder.mImageView = (ImageView)convertView.findViewById(R.id.iv_type_icon);
				holder.mTextView = (TextView)convertView.findViewById(R.id.tv_type_str);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			display(list.get(position).imgPath, holder.mImageView,false);
			holder.mTextView.setText(list.get(position).keyWord);
			return convertView;
		}
		
		class ViewHolder{
			public ImageView mImageView = null;
			public TextView mTextView = null;
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Offline taps show a toast and open nothing.
		if (!PublicFunction.isNetworkAvailable(this)) {
			showCustomToast("网络连接失败!");
			return;
		}
		// The tapped category's keyWord is passed to the seller list as "poiLocationType".
		String type = typeList.get(position).keyWord;
		Intent intent = new Intent(this,PoiLocationSellerListActivity.class);
		intent.putExtra("poiLocationType", type);
		startActivity(intent);
	}
}
