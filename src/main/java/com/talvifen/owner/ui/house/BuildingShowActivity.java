/*
 * Loads a paged list of building projects from a REST service and lets the user narrow it by price
 * range, project category and sales status. onCreate runs init to wire views and adapters, then
 * initData, which fills the fixed price ranges, starts LoadSelectorTask for the category and
 * status options and requests the first page. Tapping a filter header toggles the shared option
 * panel and points its adapter at that filter's list. Picking an option or "all" updates the
 * filter fields, resets to page 1, clears the list and calls refreshData. Pulling down reloads
 * page 1 and pulling up asks for the next page; DownBuildingListTask replaces the list on page 1
 * and appends on later pages.
 */
package com.talvifen.owner.ui.house;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HouseInfoSelector;
import com.lornetro.model.HouseLeaseInfo;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.BuildingShowAdapter;
import com.lornetro.owner.ui.adapter.ContentListViewAdapter;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

/**
 * The activity is its own listener for header and "all" clicks, for item clicks on both lists, and
 * for touches on the result list.
 */
public class BuildingShowActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		View.OnTouchListener {

	private TextView mTvTitle;

	/**
	 * Sent as pageSize on every list request, so each page holds up to ten projects.
	 */
	private final static int PAGESIZE = 10;
	private PullToRefreshListView pullListView = null;
	private ListView listView = null;
	private ListView contentListView = null;
	private LinearLayout contentLayout = null;
	private LinearLayout priceLayout = null;
	private LinearLayout categoryLayout = null;
	private LinearLayout statusLayout = null;
	private TextView price = null;
	private TextView category = null;
	private TextView status = null;
	private ImageView priceImage = null;
	private ImageView categoryImage = null;
	private ImageView statusImage = null;
	private LinearLayout allLayout;

	/**
	 * Declared as BaseAdapter because only notifyDataSetChanged is needed after the shared list
	 * changes.
	 */
	private BaseAdapter listAdapter = null;
	/**
	 * One adapter serves all three filters; onClick swaps its data source and tags it with the
	 * selector type.
	 */
	private ContentListViewAdapter contentListAdapter = null;

	/**
	 * Backing list owned by BuildingShowAdapter; it is cleared and refilled in place so the
	 * adapter keeps the same reference.
	 */
	private ArrayList<HouseLeaseInfo> list = null;
	private ArrayList<String> priceFilters = null;
	private HouseInfoSelector info = null;
	/**
	 * One-based page index. The list task reads it when it runs, not when it is created, so pull
	 * handlers must set it before calling refreshData.
	 */
	private int pageNum = 1;

	/**
	 * Null or empty means the bound is left out of the request URL.
	 */
	private String minPriceSelected;
	private String maxPriceSelected;
	private String statusSelected;
	private String categorySelected;
	/** 项目类型过滤 */
	private ArrayList<String> categoryIds;
	private String categoryId;
	private ArrayList<String> categoryNames;
	/** 销售状态过滤 */
	private ArrayList<String> statusIds;
	private String statusId;
	private ArrayList<String> statusNames;
	/** 选择器选择类型：2 价格，3 项目类型，4 销售状态 */
	private int selectorType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.building_show_layout);
		init();
		initData();
	}

	/**
	 * Lists are created before the adapters so each adapter gets a non-null collection.
	 */
	private void init() {
		list = new ArrayList<HouseLeaseInfo>();
		priceFilters = new ArrayList<String>();
		info = new HouseInfoSelector();
		categoryIds = new ArrayList<String>();
		categoryNames = new ArrayList<String>();
		statusIds = new ArrayList<String>();
		statusNames = new ArrayList<String>();

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.building_show_title));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		pullListView = (PullToRefreshListView) findViewById(R.id.listView);
		// The pull wrapper hosts a plain ListView, which receives the adapter and listeners.
		listView = pullListView.getRefreshableView();
		listAdapter = new BuildingShowAdapter(this, list);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		listView.setDivider(null);
		listView.setSelector(R.color.transparent);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		pullListView.setPullLoadEnabled(true);
		pullListView.setPullRefreshEnabled(true);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull down restarts at page 1, so onPostExecute clears the list before adding
				// results.
				pageNum = 1;
				refreshData();
				pullListView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull up moves to the next page; onPostExecute appends without clearing.
				pageNum++;
				refreshData();
				pullListView.onPullUpRefreshComplete();
			}
		});

		// Only the last constructed adapter is attached below; onClick later switches its data to
		// the list for the tapped header.
		contentListAdapter = new ContentListViewAdapter(this, priceFilters);
		contentListAdapter = new ContentListViewAdapter(this, categoryNames);
		contentListAdapter = new ContentListViewAdapter(this, statusNames);

		contentListView = (ListView) findViewById(R.id.contentListView);
		contentListView.setDivider(getResources().getDrawable(R.color.darker_gray));
		contentListView.setDividerHeight(1);
		contentListView.setAdapter(contentListAdapter);
		contentListView.setOnItemClickListener(this);

		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		priceLayout = (LinearLayout) findViewById(R.id.price_layout);
		priceLayout.setOnClickListener(this);

		categoryLayout = (LinearLayout) findViewById(R.id.category_layout);
		categoryLayout.setOnClickListener(this);

		statusLayout = (LinearLayout) findViewById(R.id.status_layout);
		statusLayout.setOnClickListener(this);

		price = (TextView) findViewById(R.id.price);
		category = (TextView) findViewById(R.id.category);
		status = (TextView) findViewById(R.id.status);

		priceImage = (ImageView) findViewById(R.id.priceImage);
		categoryImage = (ImageView) findViewById(R.id.categoryImage);
		statusImage = (ImageView) findViewById(R.id.statusImage);

		allLayout = (LinearLayout) findViewById(R.id.all_layout);
		allLayout.setOnClickListener(this);

	}

	/**
	 * The size check keeps the six price ranges from being added twice if this runs again.
	 */
	private void initData() {
		if (priceFilters.size() == 0) {
			priceFilters.add("0-5000");
			priceFilters.add("5001-10000");
			priceFilters.add("10001-15000");
			priceFilters.add("15001-20000");
			priceFilters.add("20001-30000");
			priceFilters.add("30001及以上");
		}

		// 载入选择器数据
		LoadSelectorTask task = new LoadSelectorTask();
		// Runs at the same time as the first list request, so the category and status options may
		// arrive after page 1 is shown.
		task.execute();
		
		refreshData();

	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Filters are copied into the task when it is built, so later filter changes do not affect a
	 * request already running.
	 */
	private void refreshData() {
		 DownBuildingListTask task = new DownBuildingListTask(statusId,
		 categoryId, minPriceSelected, maxPriceSelected);
		 task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each header records selectorType, which the "all" button uses to decide which filter to
		// reset.
		if (priceLayout == v) {
			changeLayoutStyle(v, price, priceImage);
			selectorType = 2;
			contentListAdapter.switchDataSource(priceFilters, selectorType);
		} else if (categoryLayout == v) {
			changeLayoutStyle(v, category, categoryImage);
			selectorType = 3;
			contentListAdapter.switchDataSource(categoryNames, selectorType);
		} else if (statusLayout == v) {
			changeLayoutStyle(v, status, statusImage);
			selectorType = 4;
			contentListAdapter.switchDataSource(statusNames, selectorType);
		} else if (allLayout == v) {
			// If no header was tapped yet, selectorType is 0, no filter is reset, and the list
			// simply reloads page 1.
			if (selectorType == 2) {
				price.setText(getResources().getString(R.string.all_select_text));
				minPriceSelected = null;
				maxPriceSelected = null;

			} else if (selectorType == 3) {
				categoryId = null;
				category.setText(getResources().getString(R.string.all_select_text));

			} else if (selectorType == 4) {
				status.setText(getResources().getString(R.string.all_select_text));
				statusId = null;
			}
			// Any filter change restarts paging and empties the list before the new request.
			pageNum = 1;
			list.clear();
			hideView(contentLayout);
			refreshData();
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		if (listView == parent) {
			// The item comes from the adapter, so position is already adjusted for any header the
			// pull view adds.
			HouseLeaseInfo infor = (HouseLeaseInfo) parent.getAdapter().getItem(position);
			Intent intent = new Intent();
			intent.putExtra("projectId", infor.getProjectId());
			Log.i("传值进入下一个界面", infor.getProjectId());
			intent.setClass(this, BuildingShowDetailActivity.class);
			startActivity(intent);
		} else if (contentListView == parent){
			// The row's tag is a TextView whose own tag is the Integer selector type (2, 3 or 4)
			// the row was built for.
			TextView tv = (TextView) item.getTag();
			int t = (Integer) tv.getTag();
			if (2 == t) {
				String p = tv.getText().toString();
				// A range such as "5001-10000" gives min "5001" and max "10000".
				if (p.contains("-")) {
					minPriceSelected = p.split("-")[0];
					maxPriceSelected = p.split("-")[1];
				}else {
					// The last range has no hyphen, so all non-digits are removed; "30001" plus
					// the suffix becomes min "30001" with no upper bound.
					minPriceSelected = Pattern.compile("[^0-9]").matcher(p).replaceAll("").trim();
					maxPriceSelected = null;
					Log.i("现在的p", minPriceSelected);
				}
			price.setText(p);
			}else if (3 == t) {
				// categoryIds and categoryNames come from the same server reply, so one position
				// indexes both.
				categoryId = categoryIds.get(position);
				categorySelected = categoryNames.get(position);
				category.setText(categorySelected);
				
			}else if (4 == t) {
				statusId = statusIds.get(position);
				statusSelected = statusNames.get(position);
				status.setText(statusSelected);
				}
			pageNum = 1;
			list.clear();
			hideView(contentLayout);
			refreshData();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Setting visibility again after a rotation keeps an open option panel open.
		if (contentLayout.getVisibility() == View.VISIBLE) {
			showView(contentLayout);
		}
	}

	private void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True marks the key as consumed when only the panel is closed.
		boolean result = true;
		// 筛选选择界面显示时，“后退键”只关闭筛选选择界面
		if (keyCode == KeyEvent.KEYCODE_BACK && contentLayout.getVisibility() == View.VISIBLE) {
			hideView(contentLayout);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * Toggles the option panel. A second tap on any header closes it, even if another header
	 * opened it.
	 */
	private void changeLayoutStyle(View v, TextView tv, ImageView iv) {
		if (contentLayout.getVisibility() == View.VISIBLE) {
			hideView(contentLayout);
		} else {
			showView(contentLayout);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the list still scroll and handle item clicks after the keyboard is
		// closed.
		PublicFunction.closeKeyBoard(this, this);
		return false;
	}

	/** 进入页面，加载选择器数据 */
	private class LoadSelectorTask extends AsyncTask<Void, Void, HouseInfoSelector> {

		@Override
		protected HouseInfoSelector doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			HouseInfoSelector info = null;
			String url = "http://community.example/app/rest/projectInfo/projectSelector";
				try {
					InputStream in = tool.getUrlDataOfGet(url, false);
					if (in != null) {
						info = tool.getProjectInfo(in);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (GeneralSecurityException e) {
					e.printStackTrace();
				}
			// Null when the stream is missing or any listed exception occurs; onPostExecute then
			// keeps the empty option lists.
			return info;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(HouseInfoSelector result) {
			super.onPostExecute(result);
			// The fields are replaced with new lists, so the option adapter only shows them once a
			// header tap passes the new reference to switchDataSource.
			if (result != null) {
				categoryIds = result.getCategoryIdList();
				categoryNames = result.getCategoryNameList();
				
				statusIds = result.getStatusIdList();
				statusNames = result.getStatusNameList();

			}
		}

	}

	/**
	 * Returns 1 when rows arrived, 2 when the reply parsed to null or empty, and 0 when the
	 * request or parse threw.
	 */
	private class DownBuildingListTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Filled in the background and read in onPostExecute only when result is 1.
		 */
		public ArrayList<HouseLeaseInfo> houseList = null;
		public String statusId;
		public String categoryId;
		public String minPrice;
		public String maxPrice;
		

		public DownBuildingListTask(String statusId, String categoryId, String minPrice, String maxPrice) {
			this.statusId = statusId;
			this.categoryId = categoryId;
			this.minPrice = minPrice;
			this.maxPrice = maxPrice;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog stays up until onPostExecute dismisses it, whatever the result.
			showLoadingDialog(getString(R.string.service_type_request));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int result;
			try {
				ParseTool tool = new ParseTool();
				// Filters are appended as query parameters only when non-empty. For example,
				// category "7" on page 2 gives pageSize=10&pageNum=2&projectCategory=7.
				String url = "http://community.example/app/rest/projectInfo/projectShowList?pageSize="
						+ PAGESIZE + "&pageNum="+pageNum;
				if (!PublicFunction.isStringNullOrEmpty(categoryId)) {
    				url += "&projectCategory=" + categoryId;
    			}
				if (!PublicFunction.isStringNullOrEmpty(minPrice)) {
					Log.i("最低价格", minPrice);
    				url += "&minPrice=" + minPrice;
				// maxPrice is nested inside the minPrice check, so it is sent only together with a
				// minimum.
				if (!PublicFunction.isStringNullOrEmpty(maxPrice)) {
    					Log.i("最高价格", maxPrice);
        				url += "&maxPrice=" + maxPrice;
    			}
					Log.i("url", url);
    			}
				if (!PublicFunction.isStringNullOrEmpty(statusId)) {
    				url += "&salesStatus=" + statusId;
    			}
				Log.i("url:" + url);
				// The stream is handed straight to the parser; a null return or an empty result
				// both lead to result 2.
				InputStream input = tool.getUrlDataOfGet(url, false);
				houseList = tool.getBuildingListInfor(input);
				if (houseList != null && houseList.size() > 0) {
					
    				result = 1;

    			} else {
    				result = 2;
    			}
				Log.i("download building list size:" + (houseList == null ? 0 : houseList.size()));
			} catch (ClientProtocolException e) {
				// Every failure path sets 0, so result is always assigned before return.
				result = 0;
				Log.i("download building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (GeneralSecurityException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			
			// On page 1 the new rows replace the old ones; on later pages they are appended.
			if (result == 1) {
				if (pageNum == 1) {
    				list.clear();
    			}
				list.addAll(houseList);
    			listAdapter.notifyDataSetChanged();
			} else if (result == 2) {
				
				showCustomToast(getResources().getString(R.string.visitor_reason_get_fail));
				if (pageNum == 1) {
					list.clear();
				}
				listAdapter.notifyDataSetChanged();
    		} else {
    			// Request or parse failure clears the list only on page 1, so a failed pull-up
    			// keeps the loaded pages.
    			showCustomToast(R.string.select_fail);
    			if (pageNum == 1) {
    				list.clear();
    			}
    			listAdapter.notifyDataSetChanged();
			}
		}

	}
	
}
