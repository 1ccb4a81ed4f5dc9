/*
 * Lists the second-hand items the current user has published, page by page, and lets each row be
 * opened, edited, shared or deleted. DownSecondListTask fetches one page of ten in the background
 * for the current pageNum, and its onPostExecute merges that page into listSecondHandBean. The
 * inner adapter reads that list directly, so every change to it is followed by
 * notifyDataSetChanged. Pull-down resets pageNum to 1 and pull-up advances it; an edit that
 * returns with request code 10 reloads page 1. Deletes post to the server and report back through
 * the handler, which updates the list and the empty-page view.
 */
package com.lornetro.owner.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.loopj.android.http.RequestParams;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.SecondHandBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.PublicSecondHandActivity;
import com.lornetro.owner.ui.homepage.SecondDetaiActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.OConstants;
import com.lornetro.view.SwipeLayout;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.http.Header;

/**
 * 我的二手交易主页
 *
 * @note 我的二手交易中直接管理自己发布的二手商品交易信息
 *
 */
public class MySecondHandActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();
	
    private PullToRefreshListView pullListView = null;  //下拉刷新类
    private ListView listView = null;                   //列表
    private BaseAdapter listAdapter = null;             //二手交易适配器

    /**
     * Shared by the adapter, the row actions and the load task; row positions index straight into
     * it.
     */
    private ArrayList<SecondHandBean> listSecondHandBean = null;      //二手交易列表
    private TextView mTvTitle;
    private Button mNoDataEdit;
    private LinearLayout  mNoNetView;                   //无数据页面
    private ImageView mNoNetImageView;
    private TextView  mNoNetTextView;
    private View mNoNetMarginView;
    /**
	 * 当前页码
	 */
	private int pageNum = 1;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_secondhand_trade);
		
		init();
        initData();
	}
	
	private void init(){
		listSecondHandBean = new ArrayList<SecondHandBean>();
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText("我发布的物品");
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mNoNetMarginView = findViewById(R.id.view_margin_top);
		mNoNetView = (LinearLayout) findViewById(R.id.no_data_page);
		mNoNetImageView = (ImageView) findViewById(R.id.no_data_page_image);
		mNoNetTextView = (TextView) findViewById(R.id.no_data_page_text);
		mNoDataEdit = (Button) findViewById(R.id.nodata_edit);
		mNoDataEdit.setVisibility(View.VISIBLE);
		mNoDataEdit.setText("去发布");
		// The empty-page button opens the publishing screen with toPublic set and closes this
		// list.
		mNoDataEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MySecondHandActivity.this, PublicSecondHandActivity.class);
				intent.putExtra("toPublic", true);
				startActivity(intent);
				finish();
			}
		});
	   mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_text_image_no_message);
	   mNoNetTextView.setText("您还没有发布过物品");
	   pullListView = (PullToRefreshListView) findViewById(R.id.listView);
        listView = pullListView.getRefreshableView();
        listAdapter =new  MySecondHandAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setSelector(com.yyzh.unifypay.R.color.transparent);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        pullListView.setPullLoadEnabled(true);          //允许上拉刷新
        pullListView.setPullRefreshEnabled(true);       //允许下拉刷新
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// pageNum is read when the task's background work runs, so it is set before
				// refreshData; pull-down always asks for page 1 again.
				pageNum = 1;
				refreshData();
				pullListView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page, for example 1 becomes 2; onPostExecute appends
				// that page or, on failure, steps pageNum back.
				pageNum++;
				refreshData();
				pullListView.onPullUpRefreshComplete();
			}
        });
		
	}
	
	private void initData(){
		 refreshData();
	}
	
	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
 		//检查返回值
		if ((resultCode == Activity.RESULT_OK || resultCode == OConstants.RESULT_OK) && 
				requestCode == 10) {
			pageNum = 1;
			refreshData();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * 加载二手商品列表
	 */
	private void refreshData(){
		// A new task is created each time, because an AsyncTask instance can be executed only
		// once.
		DownSecondListTask mDownSecondListTask = new DownSecondListTask();
		mDownSecondListTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	/**
	 * 点击列表信息到第二手详情物品详情界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is used directly as an index into the backing list, and the detail
		// screen is opened with that item's stId.
		SecondHandBean secondHandBean = listSecondHandBean.get(position);
		Intent intent = new Intent();
		intent.putExtra("stId",secondHandBean.getStId());
		intent.setClass(MySecondHandActivity.this, SecondDetaiActivity.class);
		startActivity(intent);
	}
	
	
	/**
	 * 直接调用第三方分享界面
	 */
	private void toSharedSecondGoods(int position){
	    ShareUtil shareUtil=new ShareUtil(this);
		SecondHandBean secondHandBean = listSecondHandBean.get(position);
		String picturePath=secondHandBean.getPicture();
		// The image is attached only when the item has a picture; in both branches the title, the
		// item's title as content, and its share URL are passed.
		if (!TextUtils.isEmpty(picturePath)) {
			picturePath=picturePath.substring(0,secondHandBean.getPicture().length());
			shareUtil.setTitle("这个宝贝不错哦，快来看看吧").setContent(secondHandBean.getTitle()).setIamgePath(picturePath)
			.showShare(secondHandBean.getShreUrl());
		}else {
			shareUtil.setTitle("这个宝贝不错哦，快来看看吧").setContent(secondHandBean.getTitle())
			.showShare(secondHandBean.getShreUrl());
		}
	}
	
	
	/**
	 * 编辑二手商品
	 * 修改后可以再上传
	 */
	private void toEditSecondGoods(int position){
		Intent intent = new Intent();
		// When loginStatus() reports false, the login screen is opened instead of the editor.
		if (!loginStatus()) {
			intent.setClass(MySecondHandActivity.this, LoginActivity.class);
			startActivity(intent);
		} else {
				SecondHandBean secondHandBean = listSecondHandBean.get(position);
				intent.putExtra("stId",secondHandBean.getStId());
				intent.setClass(MySecondHandActivity.this, PublicSecondHandActivity.class);
				// Request code 10 links this call to onActivityResult, which reloads the list when
				// editing succeeds.
				startActivityForResult(intent, 10);
		}
	}
	
	
	/**
	 * 删除二手商品
 	 */
	private void toDeleteSecondGoods(final int position){
		AsyncUtils http = new AsyncUtils(this);
		
		RequestParams params = new RequestParams();
		
		// The bean is captured now so that the success callback removes this object itself rather
		// than whatever sits at the position later.
		final SecondHandBean deletedBean = listSecondHandBean.get(position);
		params.add("stId", deletedBean.getStId());
	
		http.post("https://service.example/yjqapp/rest/secondhandTradingInfo/delTrading", params, new AsyncUtils.MyAsyncUtilInterface(){
			@Override
			public void onSuccess(String response) {
				listSecondHandBean.remove(deletedBean);
				// The list change is made here, and the toast and view updates are done in the
				// handler, which was created with the activity on the main thread.
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				handler.sendEmptyMessage(1);
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// what 0 means a delete succeeded and what 1 means it failed; other codes are ignored.
			switch (msg.what) {
			
			/**
			 * 删除二手商品成功
			 */
			case 0:
				showCustomToast(getResources().getString(
						R.string.delete_success));
				// Once the last item is deleted, the list is hidden and the empty page with its
				// top margin is shown.
				if(listSecondHandBean.size() <= 0){
					mNoNetView.setVisibility(View.VISIBLE);
					pullListView.setVisibility(View.GONE);
					mNoNetView.setVisibility(View.VISIBLE);
					mNoNetMarginView.setVisibility(View.VISIBLE);
				}
				listAdapter.notifyDataSetChanged();
				break;
			case 1:
				showCustomToast(getResources().getString(
						R.string.delete_failure));
				break;
		  }
	   }
	};
	
   /**
    * 二手交易适配器
    */
	public class MySecondHandAdapter extends BaseAdapter{

		private Context mContext;
		private LayoutInflater mInflater;
		
		public MySecondHandAdapter(Context context){
			super();
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Counts come straight from the outer list, so the adapter holds no copy of its own.
			return listSecondHandBean.size();
		}

		@Override
		public Object getItem(int position) {
			return listSecondHandBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is given; otherwise the holder
			// saved in the view's tag is reused.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.second_hand_delete_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.visitedTimes = (TextView) convertView
						.findViewById(R.id.tv_visited_times);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tvBroadcastTime = (TextView) convertView.findViewById(R.id.broadcastTime);
				holder.bt_delete=(LinearLayout) convertView.findViewById(R.id.bt_delete);
				holder.bt_edit=(LinearLayout) convertView.findViewById(R.id.bt_edit);
				holder.bt_shared=(LinearLayout) convertView.findViewById(R.id.bt_shared);
				
				
				holder.pictureImage = (ImageView) convertView
						.findViewById(R.id.iv_picture);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SecondHandBean data = listSecondHandBean.get(position);
			holder.nameText.setText(data.getTitle());
			holder.visitedTimes.setText(data.getViewCount()+"次浏览");
			holder.priceText.setText("¥" + data.getPrice());
			String picturePath = "";
			// An empty picture becomes the non-empty string "error", so it is also passed to
			// display().
			if(PublicFunction.isStringNullOrEmpty(data.getPicture())){
				picturePath = "error";
			}else{
				picturePath=data.getPicture();
				picturePath=picturePath.substring(0,data.getPicture().length());
			}
			// Listeners are set again on every bind so that a recycled row acts on its current
			// position and not on the one it had before.
			holder.bt_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toDeleteSecondGoods(position);
				}
			});
			
			holder.bt_edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toEditSecondGoods(position);
				}
			});
			
			holder.bt_shared.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toSharedSecondGoods(position);
				}
			});
			
			if (!PublicFunction.isStringNullOrEmpty(picturePath)) {
				display(picturePath, holder.pictureImage, true);
			} else {
				holder.pictureImage.setImageBitmap(BitmapFactory
						.decodeResource(mContext.getResources(),
								R.drawable.picture_icon));
			}
			return convertView;
		}

		public class ViewHolder {
			private TextView nameText;
			private TextView tvBroadcastTime;
			private TextView visitedTimes;
			private TextView priceText;
			
			private LinearLayout bt_delete;
			private LinearLayout bt_shared;
			private LinearLayout bt_edit;
			
			private ImageView pictureImage;
		}

	}

    
  
    
	/**
	 * Loads one page and returns a code: 0 when an exception was thrown, 1 when rows came back, 2
	 * when the result was null or empty.
	 */
	private class DownSecondListTask extends AsyncTask<Void, Void, Integer>{
		
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background work finishes.
		 */
		public ArrayList<SecondHandBean> houseList= null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog shown here is dismissed in onPostExecute for every result code.
			showLoadingDialog(getString(R.string.service_type_request));
		}
		@Override
		protected Integer doInBackground(Void... params) {

			LogUtils.i("获取二手商品列表");
			int result = 0;
			try {
				
				ParseTool parseTool = new ParseTool();
				// Project and user come from saved preferences (empty when not saved), and the
				// page is pageNum with ten rows per page.
				String url = "https://service.example/yjqapp/rest/secondhandTradingInfo/myTradingList" + "?projectId=" + PublicFunction.getPrefString("default_project_id", "") + "&userId=" + PublicFunction.getPrefString("userId", "" ) + "&pageNum=" + pageNum + "&perSize=10";
				Log.e("=====", "=="+url);
				houseList = parseTool.SecondHandBeansList(parseTool.getUrlDataOfGet(url, false));
				LogUtils.i("获取二手商品列表   正常");
				if (houseList != null && houseList.size() > 0) {
					result = 1;
				}else{
					result = 2;
				}

			} catch (Exception e) {
				LogUtils.i("获取二手商品列表   异常");
				e.printStackTrace();
			}
			return result;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Log.e("=====", "=="+result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			
			if (result == 1) {
				pullListView.setVisibility(View.VISIBLE);
				mNoNetView.setVisibility(View.GONE);
				mNoNetMarginView.setVisibility(View.GONE);
				// Page 1 replaces the list and later pages append to it; for example, pulling up
				// after page 1 adds up to ten more rows.
				if (pageNum == 1) {
					listSecondHandBean.clear();
				}
				listSecondHandBean.addAll(houseList);
				listAdapter.notifyDataSetChanged();
				
				
			}else if(result == 2){
				// An empty first page shows the empty view; an empty later page only shows a toast
				// and leaves pageNum as it is.
				if (pageNum == 1) {
					listSecondHandBean.clear();
					pullListView.setVisibility(View.GONE);
					mNoNetView.setVisibility(View.VISIBLE);
					mNoNetMarginView.setVisibility(View.VISIBLE);
				}else{
					showCustomToast(getResources().getString(R.string.no_more_data));
				}
				listAdapter.notifyDataSetChanged();
			}else if(pageNum > 1){
				// A later page that fails keeps the rows loaded so far and is asked again on the next pull.
				pageNum--;
				showCustomToast(R.string.select_fail);
			}else{
				// On failure of the first page the list is cleared.
				pullListView.setVisibility(View.GONE);
				mNoNetView.setVisibility(View.VISIBLE);
				mNoNetMarginView.setVisibility(View.VISIBLE);
				showCustomToast(R.string.select_fail);
				listSecondHandBean.clear();
				listAdapter.notifyDataSetChanged();
			}
		}
	}
}
