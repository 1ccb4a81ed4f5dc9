/*
 * Shows a paged list of second-hand listings fetched from a REST endpoint, with search, category
 * filtering and pull-to-refresh. Both background tasks write into the one list that
 * SecondShowAdapter reads, and each change is followed by notifyDataSetChanged in onPostExecute on
 * the main thread. The shared pageNum decides which page is requested and whether results replace
 * or extend the rows. Pull-down, a returned filter and a search reset it to 1, and pull-up raises
 * it by one. The filter category lives in type and is sent as gcId on each list request, while a
 * search sends the typed title instead.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.SecondHandBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.util.OConstants;

/**
 * Registers itself as the click listener for the search text and the filter button, and as the row
 * click listener.
 */
public class SecondHandActivity extends BaseActivity implements OnClickListener,OnItemClickListener{

	private TextView mTvTitle;
	private EditText mSearchWord;
	private TextView mSearch;
	private Button mFilter;
	private LinearLayout rightlayout;
	private TextView mTvRight;
	/**
	 * Rows per request, sent as perSize; pageNum 3 with this value asks the server for the third
	 * block of 10.
	 */
	private static final int PAGESIZE = 10;
	private PullToRefreshListView pullListView = null;
	private ListView listView = null;
	private SecondShowAdapter listAdapter = null;
	private ArrayList<SecondHandBean> list = null;
	/**
	 * 1-based page of the last list request. Both tasks read it when they build or apply a result,
	 * so it must be set before execute is called.
	 */
	private int pageNum = 1;
	private String statusId;
	private String categoryId;
	private String minPriceSelected;
	private String maxPriceSelected;
	/**
	 * Filter category id sent as gcId. It is empty until FilterSecondHandActivity returns a
	 * filterId, so the first load is unfiltered.
	 */
	private String type = "";
	/**
	 * Tags passed to DownSecondListTask so that onPostExecute knows whether the result replaces
	 * the rows or is appended.
	 */
	private String loadData = "load_data";
	private String loadMore = "load_more";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondhand_show_layout);
		init();
		initData();
    }
    
    
    private void init(){
    	mSearchWord = (EditText) findViewById(R.id.etSearch);
    	mSearch = (TextView) findViewById(R.id.tvSearch);
    	mSearch.setOnClickListener(this);
    	
    	mFilter = (Button) findViewById(R.id.filter_secondhand);
    	mFilter.setOnClickListener(this);
    	
    	// Created before the adapter below, which reads this list for its count and rows.
    	list = new ArrayList<SecondHandBean>();
    	
    	mTvTitle = (TextView) findViewById(R.id.tvTitle);
    	mTvTitle.setText(getString(R.string.secondhand_show_list));
    	findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
    	rightlayout = (LinearLayout) findViewById(R.id.rightLayout);
    	findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		mTvRight = (TextView) findViewById(R.id.textRight);
		mTvRight.setText("发布");
		mTvRight.setTextSize(15);
		mTvRight.setTextColor(getResources().getColor(R.color.home_chat_type));
    	
    	pullListView = (PullToRefreshListView) findViewById(R.id.listView);
		listView = pullListView.getRefreshableView();
		listAdapter = new SecondShowAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(SecondHandActivity.this);
		listView.setDivider(null);
		listView.setSelector(R.color.transparent);
		// Both pull directions are on: pull-down reloads page 1 and pull-up asks for the next
		// page.
		pullListView.setPullLoadEnabled(true);
		pullListView.setPullRefreshEnabled(true);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				refreshData(loadData);
				// execute returns at once, so the pull header closes while the request still runs;
				// the loading dialog from onPreExecute covers the wait.
				pullListView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// If the next page comes back empty, a toast is shown, the list is kept, and
				// pageNum is stepped back.
				pageNum++;
				refreshData(loadMore);
				pullListView.onPullUpRefreshComplete();
			}
		});
    }
    
    private void initData() {
		refreshData(loadData);
	}
    
    public void onLeftClicked(View v){
		finish();
	}
    
    public void onRightClicked(View v){
		Intent intent= new Intent();
		String userId = PublicFunction.getPrefString("userId", "");
		// An empty stored userId counts as not logged in, which sends the user to the login screen
		// instead of the publish screen.
		if(PublicFunction.isStringNullOrEmpty(userId)){//未登陆
			intent.setClass(SecondHandActivity.this, LoginActivity.class);
		}else{
			intent.setClass(SecondHandActivity.this, PublicSecondHandActivity.class);
		}
		SecondHandActivity.this.startActivity(intent);
		
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the filter screen started from onClick, and either OK constant is
		// accepted.
		if((resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK) && requestCode == 1){
			// The new category replaces type and the list restarts from page 1, so the filtered
			// result replaces the rows.
			type = data.getStringExtra("filterId");
			pageNum = 1;
			refreshData(loadData);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * The parameter is a load tag (loadData or loadMore), not the category; inside the task, type
     * refers to the activity's filter field.
     */
    private void refreshData(String type) {
    	DownSecondListTask task = new DownSecondListTask();
    	task.execute(type);
    }
    
	/**
	 * Fetches one page using the current pageNum and type. It returns 1 for a non-empty page, 2
	 * for an empty one and 0 when an exception is thrown.
	 */
	private class DownSecondListTask extends AsyncTask<String, Void, Integer> {

		public ArrayList<SecondHandBean> houseList = null;
		private String dataFrom;

		@Override
		protected Integer doInBackground(String... params) {
			// Kept for onPostExecute, which picks the replace or append path by it.
			dataFrom = params[0];
			int rs = 1;
			try {
				ParseTool parseTool = new ParseTool();
				String projectId = PublicFunction.getPrefString("default_project_id", "");
				// type here is the activity field, so the filter id becomes gcId; with pageNum 2
				// the query ends in pageNum=2&perSize=10.
				String url= "http://shop.example/app/rest/" +
						"secondhandTradingInfo/tradingList?" +
						"projectId="+projectId+
						"&title=&gcId="+type+
						"&userId=&pageNum="+pageNum+"&perSize="+PAGESIZE;
				Log.i("url:" + url);
				InputStream urlDataOfGet = parseTool.getUrlDataOfGet(url, false);
				houseList = parseTool.SecondHandBeansList(urlDataOfGet);
				if(houseList != null && houseList.size() > 0){
					rs = 1;
				}else{
					rs = 2;
				}
				Log.i("download building list size:" + houseList.size());
			}catch (Exception e) {
				rs = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			}
			return rs;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog shown in onPreExecute is closed before any result is handled, on every
			// path.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			//服务请求数据返回结果
			Log.e("====houseList="+houseList);
			if(dataFrom.equals(loadData)){
				if (result == 1) {
					// A pull-down refresh, a filter result or the first load replaces the rows. A
					// loadData while pageNum is above 1 appends.
					if(pageNum==1){
						list.clear();
					}
					list.addAll(houseList);
					listAdapter.notifyDataSetChanged();
				} else if(result == 2){
					// An empty page on a load clears the rows and shows a toast, so a filter with
					// no hits leaves an empty list.
					showCustomToast(getResources().getString(R.string.visitor_reason_get_fail));
					list.clear();
					listAdapter.notifyDataSetChanged();
				}else{
					// A failed request also empties the list.
					showCustomToast(R.string.select_fail);
					list.clear();
					listAdapter.notifyDataSetChanged();
				}
			}else if(dataFrom.equals(loadMore)){
				if (result == 1) {
					list.addAll(houseList);
					listAdapter.notifyDataSetChanged();
				}else{
					// Rolling pageNum back means the next pull-up requests the same page number
					// again.
					pageNum--;
					showCustomToast("没有更多数据!");
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}
	}
    
	/**
	 * Searches by the text in the search box, always asking for page 1 with no category, and
	 * returns the same 1, 2 or 0 codes as DownSecondListTask.
	 */
	private class DownSearchListTask extends AsyncTask<Void, Void, Integer> {

		public ArrayList<SecondHandBean> goodsList = null;

		@Override
		protected Integer doInBackground(Void... params) {

			int rs = 1;

			try {
				ParseTool parseTool = new ParseTool();
				String projectId = PublicFunction.getPrefString("default_project_id", "");
				String url= "http://shop.example/app/rest/" +
						"secondhandTradingInfo/tradingList?" +
						"projectId="+projectId+
						"&title="+URLEncoder.encode(mSearchWord.getText().toString().trim(), "UTF-8")+"&gcId=&pageNum="+1+"&perSize="+PAGESIZE;
				Log.i("url:" + url);
				InputStream urlDataOfGet = parseTool.getUrlDataOfGet(url, false);
				goodsList = parseTool.SecondHandBeansList(urlDataOfGet);
				if(goodsList != null && goodsList.size() > 0){
					rs = 1;
				}else{
					rs = 2;
				}
				Log.i("download building list size:" + (goodsList == null ? 0 : goodsList.size()));
			} catch (ClientProtocolException e) {
				// Only these four checked exception types are caught, each mapping to result 0.
				rs = 0;
				Log.i("download building list exception:" + e.getMessage());
				e.printStackTrace();
			}catch (IOException e) {
				rs = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			}catch (URISyntaxException e) {
				rs = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				rs = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			}

			return rs;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			//服务请求数据返回结果
			if (result == 1) {
				// This reads the shared pageNum, which onClick resets to 1 before a search, so
				// search hits replace the rows already shown.
				if(pageNum==1){
					list.clear();
				}
				list.addAll(goodsList);
				listAdapter.notifyDataSetChanged();
			}else if(result == 2){
				// No hits clear the list and show a toast, as with an empty load.
				showCustomToast(getResources().getString(R.string.visitor_reason_get_fail));
				list.clear();
				listAdapter.notifyDataSetChanged();
			}else{
				showCustomToast(R.string.select_fail);
				list.clear();
				listAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Views are told apart by identity, and only the search text and the filter button
		// register this listener.
		if(v == mSearch){
			pageNum = 1;
			DownSearchListTask task = new DownSearchListTask();
			task.execute();
		}else if(v == mFilter){
			Intent intent = new Intent();
			intent.setClass(SecondHandActivity.this, FilterSecondHandActivity.class);
			// Request code 1 is what onActivityResult checks before reading filterId.
			startActivityForResult(intent, 1);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The row's stId is passed to the detail screen, which is started without waiting for a
		// result.
		SecondHandBean infor = (SecondHandBean) parent.getAdapter().getItem(position);		
		Intent intent = new Intent();
		intent.putExtra("stId", infor.getStId());
		Log.i("传值进入下一个界面",infor.getStId());
		intent.setClass(SecondHandActivity.this, SecondDetaiActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Reads the activity's list directly, so it shows whatever the tasks last put there once
	 * notifyDataSetChanged runs.
	 */
	class SecondShowAdapter extends BaseAdapter	{
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// Inflates the row and looks up its child views only for a new row; recycled rows
			// reuse the holder stored in the tag.
			if (convertView == null){
				convertView= LayoutInflater.from(SecondHandActivity.this).inflate(R.layout.second_hand_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				mViewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
				mViewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
				mViewHolder.tvBroadcastTime = (TextView) convertView.findViewById(R.id.broadcastTime);
				mViewHolder.pictureImage = (ImageView) convertView.findViewById(R.id.iv_picture);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			SecondHandBean info = (SecondHandBean) list.get(position);
			mViewHolder.nameText.setText(info.getTitle());
			mViewHolder.addressText.setText(info.getPositionName());
			// The price is shown after a currency sign, so a price of 25 shows as ￥25.
			mViewHolder.priceText.setText("￥"+info.getPrice());
			mViewHolder.tvBroadcastTime.setText(info.getCreateTime());
			String str = "";
			if(!PublicFunction.isStringNullOrEmpty(info.getPicture())){
				str = info.getPicture().substring(0, info.getPicture().length());
			}
			// A missing or empty picture falls back to the bundled placeholder, so a recycled row
			// does not keep the previous item's image.
			if(!PublicFunction.isStringNullOrEmpty(str)){
				ImageLoaderUtils.displayImage(str, mViewHolder.pictureImage,true);
			}else{
				mViewHolder.pictureImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.picture_icon));
			}
			return convertView;		
		}
		
		public class ViewHolder {
			private TextView nameText;
			private TextView addressText;
			public String status;
			private TextView priceText;
			private TextView tvBroadcastTime;
			private ImageView pictureImage;
		}
		
	}
	
}
