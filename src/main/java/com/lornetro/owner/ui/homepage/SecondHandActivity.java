/*
 * Shows a paged list of second-hand items fetched over HTTP, with pull-down refresh, pull-up
 * paging, keyword search, a category filter, publishing and a detail screen. DownSecondListTask
 * loads browse pages from type and listPageNum, and DownSearchListTask loads search pages from
 * mSearchStr and searchPageNum. Both tasks write their results into the one list that
 * SecondShowAdapter reads. Once the search button sets isClickSearch, pulls run the search task
 * instead of the browse task. Activity results link the screens: request 1 returns a filter id
 * from the filter screen, and request 2 returns from publishing and triggers the integral check.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.SecondHandBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.MySecondHandActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.OConstants;
import com.lornetro.view.ContainsEmojiEditText;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The activity is itself the listener for the search and filter buttons and for row taps; onClick
 * tells the buttons apart by view identity.
 */
public class SecondHandActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView pullListView = null;
	private ListView listView = null;
	private SecondShowAdapter listAdapter = null;// 二手信息适配器
	/**
	 * Holds both browse and search results; the tasks clear or append to it on the UI thread, and
	 * the adapter reads it directly.
	 */
	private ArrayList<SecondHandBean> list = null;
	/**
	 * Sent as perSize in both request URLs.
	 */
	private static final int PAGESIZE = 10;
	/**
	 * One-based browse page; pull-up advances it before the request, and a failed load-more moves
	 * it back.
	 */
	private int listPageNum = 1;
    /**
     * One-based search page, counted separately from listPageNum.
     */
    private int searchPageNum=1;
	private TextView mSearch;
	/**
	 * Sent as gcId in browse requests; starts empty and is replaced by the filter screen's
	 * filterId result.
	 */
	private String type = "";
	/**
	 * This and loadMore are passed to DownSecondListTask and compared with equals, to tell a
	 * first-page load from an append.
	 */
	private String loadData = "load_data";
	private String loadMore = "load_more";
	private LinearLayout rightlayout;
	/**
	*控件
	**/
	private TextView mTvTitle;
	private TextView mTvRight;
	private ImageView mNoNetImageView;
	private TextView mNoNetTextView;
	private View mNoNetMarginView;// 上边距
	private LinearLayout mNoNetView;
	private ContainsEmojiEditText mEtSearch;
	private Button mFilter;
	/**
	 * Set only by the search button; while true, both pull directions run DownSearchListTask.
	 */
	private boolean isClickSearch = false;
	/**
	 * Trimmed query captured when search is tapped, so later pages reuse it even if the box is
	 * edited.
	 */
	private String mSearchStr = "";
	private PopWindowUtilNew popWindowUtilNew;
	/**
	 * When true, back returns to MySecondHandActivity and the integral check runs on create.
	 */
	private boolean isFormMySecondHand=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondhand_show_layout);
		isFormMySecondHand=getIntent().getBooleanExtra("formMySecondHandActivity",false);
		// init must run before initData, because it creates list and listAdapter, which the task's
		// onPostExecute writes to.
		init();
		initData();
		if(isFormMySecondHand){
			getIntegrData();
		}
	}

	private void init() {
		mNoNetMarginView=findViewById(R.id.view_margin_top);
		mNoNetView=(LinearLayout) findViewById(R.id.no_data_page);
		mNoNetImageView = (ImageView) findViewById(R.id.no_data_page_image);//无数据提示图片
		mNoNetTextView=(TextView) findViewById(R.id.no_data_page_text);
		// The empty-state view is set up once with the no-message image and text, and is reused
		// for both the no-data and the failure cases.
		mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_text_image_no_message);
		mNoNetTextView.setText(PublicFunction.getResourceString(this,R.string.no_data_page_text_no_message));
		mEtSearch=(ContainsEmojiEditText) findViewById(R.id.etSearch);
		mSearch = (TextView) findViewById(R.id.tvSearch);
		mFilter=(Button) findViewById(R.id.filter_secondhand);
		mSearch.setOnClickListener(this);
		mFilter.setOnClickListener(this);


		list = new ArrayList<>();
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
		listView=pullListView.getRefreshableView();
		listAdapter = new SecondShowAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
        listView.setSelector(com.yyzh.unifypay.R.color.transparent);
		pullListView.setPullLoadEnabled(true);//设置上拉刷新
		pullListView.setPullRefreshEnabled(true);//设置下拉刷新
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts the active mode from page 1.
				if(!isClickSearch) {
					listPageNum = 1;
					refreshData(loadData);
				}else{
				    searchPageNum=1;
					new DownSearchListTask().execute();
				}
				// Completion is signalled right after the task starts, so the pull header closes
				// while the request still runs; the task's loading dialog covers the wait.
				pullListView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!isClickSearch) {
					// The page is advanced before the request; DownSecondListTask rolls it back if
					// the request fails.
					listPageNum = listPageNum + 1;
					refreshData(loadMore);
				}else{
                    searchPageNum=searchPageNum+1;
					new DownSearchListTask().execute();
				}
				pullListView.onPullUpRefreshComplete();
			}
		});
		
	}

	private void initData() {
		refreshData(loadData);
	}
	
	public void onLeftClicked(View v){
		// When this screen was opened from MySecondHandActivity, that screen is started again
		// before this one finishes.
		if(isFormMySecondHand){
			Intent intent=new Intent(SecondHandActivity.this,MySecondHandActivity.class);
			startActivity(intent);
		}
		finish();
	}
	
	public void onRightClicked(View v){
		Intent intent = new Intent();
		boolean loginstatus = loginStatus();
		// Publishing needs a login: without one, LoginActivity opens and no result is expected;
		// with one, PublicSecondHandActivity opens with request code 2.
		if (!loginstatus) {
			intent.setClass(SecondHandActivity.this, LoginActivity.class);
			startActivity(intent);
		}else{
			intent.setClass(SecondHandActivity.this,PublicSecondHandActivity.class);
			startActivityForResult(intent,2);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either the platform RESULT_OK or OConstants.RESULT_OK counts as success. Request 1 puts
		// filterId into type and reloads from page 1; request 2 runs the integral check.
		if(resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK){
			if(requestCode == 1){
				type = data.getStringExtra("filterId");
				listPageNum = 1;
				refreshData(loadData);
            }else if(requestCode ==2){
				getIntegrData();
			}
		}
	}

	/**
	 * Calls IntegralTipsUtil with key17 and an empty mobile and customer id. Only the failure
	 * callback is handled: it shows the publish-notice popup, whose OK button dismisses it. The
	 * popup is stored so onDestroy can close it.
	 */
	private void getIntegrData(){
		final String key="key17";//需要操作key
		final String mobile="";
		String customerId="";
		IntegralTipsUtil.getIntegral(this, key, mobile, customerId, new IntegralTipsUtil.UnAddintegralLisener() {
			@Override
			public void onFailure() {
				View popView = LayoutInflater.from(SecondHandActivity.this).inflate(R.layout.dialog_publish_second, null);
				popWindowUtilNew = new PopWindowUtilNew(SecondHandActivity.this, popView, false);
				Button btn_ok = (Button) popView.findViewById(com.yyzh.unifypay.R.id.btn_ok);
				btn_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popWindowUtilNew.dismiss();
					}
				});
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	private void refreshData(String manu) {
		// manu is loadData or loadMore and decides how onPostExecute merges the result.
		new DownSecondListTask().execute(manu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the popup from getIntegrData, if one was created, when the activity is destroyed.
		if (popWindowUtilNew!=null){
			popWindowUtilNew.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		if (v == mSearch) {
			// Search captures the query and resets both page counters to 1 before loading.
			isClickSearch = true;
            mSearchStr=mEtSearch.getText().toString().trim();
			searchPageNum=1;
			listPageNum=1;
			new DownSearchListTask().execute();
        } else if (v == mFilter) {
			// The filter screen is started with request code 1; onActivityResult reads its
			// filterId.
			Intent intent = new Intent();
			intent.setClass(SecondHandActivity.this, FilterSecondHandActivity.class);
			startActivityForResult(intent,1);
		}
	}

	/**
	 * Reads the activity's list directly, so the count is always list.size(); the tasks call
	 * notifyDataSetChanged after each change.
	 */
	class SecondShowAdapter extends BaseAdapter{
        public class ViewHolder {
            private TextView nameText;
            private TextView addressText;
            private TextView priceText;
            private TextView tvBroadcastTime;
            private ImageView pictureImage;
            public String status;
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
            // The position doubles as the id, since the items have no numeric key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when none is recycled; the ViewHolder in its tag
            // saves repeated findViewById lookups.
            if (null == convertView) {
                convertView = LayoutInflater.from(SecondHandActivity.this).inflate(R.layout.second_hand_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
                holder.priceText=(TextView) convertView.findViewById(R.id.tv_price);
                holder.tvBroadcastTime=(TextView) convertView.findViewById(R.id.broadcastTime);
                holder.pictureImage=(ImageView) convertView.findViewById(R.id.iv_picture);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SecondHandBean bean = list.get(position);
            holder.nameText.setText(bean.getTitle());
            holder.addressText.setText(bean.getPositionName());
            holder.priceText.setText("¥"+bean.getPrice());
            holder.tvBroadcastTime.setText(bean.getCreateTime());
            String imageUrl;
            if(PublicFunction.isStringNullOrEmpty(bean.getPicture())){
                imageUrl = "";
            }else{
                // A substring over the full length is the whole string, so imageUrl is either the
                // picture value or empty.
                imageUrl = bean.getPicture().substring(0, bean.getPicture().length());
            }
            // Rows without a picture URL show the local picture_icon, which also replaces a stale
            // image left on a recycled row.
            if (!PublicFunction.isStringNullOrEmpty(imageUrl)) {
                ImageLoaderUtils.displayImage(imageUrl, holder.pictureImage, true);
            } else {
                holder.pictureImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.picture_icon));
            }
            return convertView;
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is looked up through the clicked view's adapter at the given position.
		SecondHandBean bean = (SecondHandBean) parent.getAdapter().getItem(position);

        // Logs the click with event code 160 and the item's stId, then opens SecondDetaiActivity
        // with stId as an extra.
        SaveClickInfoUtil.saveClickLog(this, 160, bean.getStId(), this.getClassName());

		Intent intent=new Intent();
		intent.putExtra("stId", bean.getStId());
		Log.i("传值进入下一个界面", bean.getStId());
		intent.setClass(this, SecondDetaiActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Loads one browse page; the result code from doInBackground decides the UI update in
	 * onPostExecute.
	 */
	private class DownSecondListTask extends AsyncTask<String, Void, Integer>{
		public ArrayList<SecondHandBean> houseList = null;
		private String dataFrom;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}
		@Override
		protected Integer doInBackground(String... params) {
			// Kept so onPostExecute knows whether this run was a first-page load or an append.
			dataFrom = params[0];
			// Stays 0 if the request or the parse throws, which onPostExecute treats as failure; 1
			// means rows arrived, and 2 means a null or empty list.
			int returnFlag = 0;
			try {
				ParseTool parseTool = new ParseTool();

				// Uses the project id from preferences, gcId from type, an empty title and userId,
				// and the current page; for page 3 the query ends with pageNum=3&perSize=10.
				String url = "https://api.community.example/yjqapp/rest/secondhandTradingInfo/tradingList?projectId=" + PublicFunction.getPrefString("default_project_id","") + "&title=&gcId=" + type + "&userId=&pageNum=" + listPageNum + "&perSize=" + PAGESIZE;
				Log.i("url:" + url);
				String info = parseTool.getUrlStringOfGet(url, false);
				houseList = parseTool.SecondHandBeansList(info);
				int resultFlag;
				if (houseList != null && houseList.size() > 0) {
					resultFlag = 1;//表示有下拉数据
				} else {
					resultFlag = 2;//表示没数据了
				}
				Log.i("download building list size:" + (houseList == null ? 0 : houseList.size()));
				returnFlag = resultFlag;
			} catch (Exception e) {
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			}
			return returnFlag;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// A first-page load replaces the list when page 1 is current. An empty result shows
			// the empty view on page 1 and a toast on later pages. A failure clears the list and
			// shows the empty view.
			if(dataFrom.equals(loadData)){
					if (result == 1) {//数据获取成功
						mNoNetView.setVisibility(View.GONE);
						mNoNetMarginView.setVisibility(View.GONE);
						pullListView.setVisibility(View.VISIBLE);
						if (listPageNum == 1)
							list.clear();
						list.addAll(houseList);
						listAdapter.notifyDataSetChanged();
					} else if (result == 2) {//没有数据了
						if (listPageNum == 1) {
							showCustomToast("暂无数据!");
							mNoNetView.setVisibility(View.VISIBLE);
							mNoNetMarginView.setVisibility(View.VISIBLE);
							pullListView.setVisibility(View.GONE);
						} else {
							showCustomToast("没有更多数据!");
							mNoNetView.setVisibility(View.GONE);
							mNoNetMarginView.setVisibility(View.GONE);
							pullListView.setVisibility(View.VISIBLE);
						}
					} else {//数据获取失败
						mNoNetView.setVisibility(View.VISIBLE);
						mNoNetMarginView.setVisibility(View.VISIBLE);
						pullListView.setVisibility(View.GONE);
						showCustomToast(R.string.select_fail);
						list.clear();
						listAdapter.notifyDataSetChanged();
					}
				}else if(dataFrom.equals(loadMore)){
					if (result == 1) {//数据获取成功
					mNoNetView.setVisibility(View.GONE);
					mNoNetMarginView.setVisibility(View.GONE);
					pullListView.setVisibility(View.VISIBLE);
					list.addAll(houseList);
					listAdapter.notifyDataSetChanged();
				} else if (result == 0) {//数据获取失败
					showCustomToast(R.string.select_fail);
					listPageNum = listPageNum - 1;
				} else {//没有数据了
					showCustomToast("没有更多数据!");
					mNoNetView.setVisibility(View.GONE);
					mNoNetMarginView.setVisibility(View.GONE);
					pullListView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Loads one search page by title, with gcId sent empty, so the category in type does not
	 * narrow the search.
	 */
	private class DownSearchListTask extends AsyncTask<Void, Void, Integer> {
		public ArrayList<SecondHandBean> goodsList = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int returnFlag = 0;
			try {
				ParseTool parseTool = new ParseTool();
				// URLEncoder encodes the query as UTF-8, for example turning "old sofa" into
				// "old+sofa".
				String url ="https://api.community.example/yjqapp/rest/secondhandTradingInfo/tradingList?projectId=" + PublicFunction.getPrefString("default_project_id","")+"&title="+URLEncoder.encode(mSearchStr, "UTF-8") + "&gcId=&pageNum=" + searchPageNum + "&perSize=" + PAGESIZE;
				String info = parseTool.getUrlStringOfGet(url, false);
				goodsList = parseTool.SecondHandBeansList(info);
				if (goodsList != null && goodsList.size() > 0) {
					returnFlag = 1;//表示有下拉数据
				} else {
					returnFlag = 2;//表示没数据了
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return returnFlag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
				if (result == 1) {//数据获取成功
					// The first search page replaces the rows; later pages append.
					if (searchPageNum == 1)
						list.clear();
					list.addAll(goodsList);
					listAdapter.notifyDataSetChanged();
			} else if (result == 2) {//没有数据了
					if (searchPageNum == 1) {
						// An empty first page clears the rows only when the query has text; with
						// an empty query, the rows already shown stay.
						if(!TextUtils.isEmpty(mSearchStr.trim())){
							list.clear();
							listAdapter.notifyDataSetChanged();
						}
						showCustomToast("暂无数据!");
				} else {
						showCustomToast("没有更多数据!");
				}
			} else if (searchPageNum > 1) {//数据获取失败
					// A later search page that fails keeps the rows and is asked again on the next pull.
					showCustomToast(R.string.select_fail);
					searchPageNum--;
			} else {//数据获取失败
					// A failed first search page clears the list, so the failure is not shown
					// beside rows from an earlier load.
					showCustomToast(R.string.select_fail);
					list.clear();
					listAdapter.notifyDataSetChanged();
			}
		}
	}

}
