/*
 * Points-exchange centre screen: it posts the user id to the change-centre endpoint, turns the
 * response into goods categories and banner entries, and shows them inside a pull-to-refresh
 * scroll view as an always-expanded list under a looping banner. onCreate shows a loading dialog,
 * sets up the image loader and binds views. onStart then sends a request each time the screen
 * becomes visible, and a pull-down sends another through GetDataTask. The response callbacks
 * replace mList and infos, call initData to rebuild the list and banner, and close the dialog and
 * the refresh indicator. Tapping a banner opens MarketCampaignActivity with that entry's link.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.Utils.ViewFactory;
import com.meltatra.integralmall.domain.ADInfo;
import com.meltatra.integralmall.domain.ChangeCenterBean;
import com.meltatra.integralmall.domain.GoodsBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshBase;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshScrollView;
import com.meltatra.integralmall.ui.adapter.ChangeGoodShowAdapter;
import com.meltatra.integralmall.ui.view.CycleViewPager;
import com.meltatra.integralmall.ui.view.NoSwipExpandableListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 积分兑换中心
public class ChangeCenterActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private NoSwipExpandableListView lv;

	/**
	 * Filled in initView from the default display; only its densityDpi is used, handed to the list
	 * adapter.
	 */
	private DisplayMetrics displayMetrics;
	private boolean isLoading = false;

	private LinearLayout btnBack;
	private RelativeLayout btnShopCar;
	private TextView tvShopCarGoodNum, tvShopCarGoodMore;

	private LinearLayout llNull;

	/**
	 * Categories from the latest successful response; each load replaces the list rather than
	 * merging into it.
	 */
	private ArrayList<GoodsBean> mList;

	private CycleViewPager cycleViewPager;
	/**
	 * Banner image views, rebuilt from infos on each load with one extra copy at each end.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Banner entries from the latest response; it starts empty, so the banner area stays hidden
	 * until data arrives.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private LinearLayout llImages;
	private PullToRefreshScrollView scView;
	String json = null;
	// 轮播图点击事件处理
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		// Acts only while the pager is in cycle mode; it passes the entry's content link, its
		// title and the link's id query parameter, e.g. a link ending in ?id=7 passes "7", and the
		// extra is null when the link has no id parameter.
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				String urlstr = info.getContent();
				if (urlstr != null && !"".equals(urlstr)) {
					Uri uri = Uri.parse(urlstr); // 这里Uri必须使用android.net.Uri
					Intent intent = new Intent();
					intent.putExtra("url", urlstr);
					intent.putExtra("title", info.getTitle());
					intent.putExtra("id", uri.getQueryParameter("id"));
					intent.setClass(ChangeCenterActivity.this,
							MarketCampaignActivity.class);
					startActivity(intent);
				} else {
					// A null or empty content link opens nothing; only a toast is shown.
					MyToast.showToast(getApplicationContext(), "url无效");
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_center);
		// The dialog is closed once the response has been handled, or by the failure callback.
		DialogUtils.showDialog(this, "");
		configImageLoader();
		initView();

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, including a return from a pushed screen, so the data reloads each
		// time the activity becomes visible, while the loading dialog is shown only once, in
		// onCreate.
		getGoodsData();
	}

	private void initView() {
		llNull = (LinearLayout) findViewById(R.id.ll_null);

		TextView tv_title = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		tv_title.setText(R.string.title_activity_change_center);

		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(this);

		btnShopCar = (RelativeLayout) findViewById(R.id.rl_shopcar_title);
		// The cart button and both of its badges are hidden on this screen.
		btnShopCar.setVisibility(View.GONE);
		btnShopCar.setOnClickListener(this);
		tvShopCarGoodNum = (TextView) findViewById(R.id.tv_shopcar_good_num);
		tvShopCarGoodNum.setVisibility(View.GONE);
		tvShopCarGoodMore = (TextView) findViewById(R.id.tv_shopcar_good_more);
		tvShopCarGoodMore.setVisibility(View.GONE);

		// The banner is a fragment declared in the layout, so it is looked up rather than created.
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		llImages = (LinearLayout) findViewById(R.id.ll_images);

		lv = (NoSwipExpandableListView) findViewById(com.yyzh.unifypay.R.id.lv);
		// Removes the expand/collapse arrow; groups are expanded in code and cannot be collapsed
		// by tapping.
		lv.setGroupIndicator(null);
		lv.setFocusable(false);
		
		scView = (PullToRefreshScrollView) findViewById(R.id.sc_view);

		scView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

				Log.e("TAG", "onPullDownToRefresh");
				// Stamps the header's last-updated label with the current date and time in
				// abbreviated form before reloading.
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				new GetDataTask().execute();
			}
		});
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	/**
	 * Posts pub_type 4 and the saved user id (an empty string when none is stored) to the
	 * change-centre endpoint through the shared HttpUtils.
	 */
	private boolean getGoodsData() {
		HttpUtils http = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		// Sets a 10 000 ms cache expiry on the shared instance, so it holds for any later request
		// through HttpUtilsManager until another caller changes it.
		http.configCurrentHttpCacheExpiry(1000 * 10);
		String urlString = "https://mall.example/jfmall/m/changeCenter_new.htm";
		http.send(HttpRequest.HttpMethod.POST, urlString, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("onFailure", msg + "," + error);

						DialogUtils.closeDialog();
						// With a network present the failure is handed to pingAndToast; otherwise
						// the network-unavailable message is shown.
						boolean b = HttpConnect
								.isNetworkAvailable(getApplicationContext());
						if (b) {
							HttpConnect.pingAndToast(getApplicationContext());
						} else {
							MyToast.showToast(
									getApplicationContext(),
									getResources().getText(
											R.string.network_is_anavailable));
						}
						isLoading = true;
						scView.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(json);
							// getInt throws JSONException when code is absent or not a number, so
							// that case lands in the catch below, the same as malformed JSON.
							int code = jsonObject.getInt("code");
							if (code == 0) {
								JSONObject jsonObject2 = jsonObject
										.getJSONObject("dataobj");
								Gson gson = new Gson();
								// Only the dataobj part is parsed with Gson; its categorys become
								// the goods groups and its banner the carousel entries.
								ChangeCenterBean.dataobj dataobj = gson
										.fromJson(jsonObject2.toString(),
												ChangeCenterBean.dataobj.class);
								mList = dataobj.categorys;
								infos = dataobj.banner;
								// On this path initData closes the dialog itself.
								initData();
								isLoading = true;
							} else {
								// A non-zero code leaves the previous list and banner in place and
								// only reports an interface error.
								DialogUtils.closeDialog();
								MyToast.showToast(
										getApplicationContext(),
										getResources().getText(
												R.string.interface_error_message));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtils.closeDialog();
							MyToast.showToast(
									getApplicationContext(),
									getResources().getText(
											R.string.interface_error_message));
						}
						// Reached after every success outcome, including a non-zero code and bad
						// JSON, so a pull-down always ends its indicator once a response arrives.
						scView.onRefreshComplete();
					}
				});
		// The request is asynchronous; the refresh indicator is stopped by the callbacks above.
		return false;
	}

	// 显示数据
	protected void initData() {
		// A fresh adapter is built on every load and receives the screen density in dpi.
		ChangeGoodShowAdapter adapter = new ChangeGoodShowAdapter(this,
				displayMetrics.densityDpi);
		ArrayList<GoodsBean> cList = new ArrayList<GoodsBean>();
		// Categories without goods are dropped; e.g. three categories holding 2, 0 and 5 goods
		// give two groups.
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getGoodList().size() > 0) {
				cList.add(mList.get(i));
			}
		}
		adapter.setList(cList);
		lv.setAdapter(adapter);
		// Every group is expanded, and the group click listener below returns true, which consumes
		// the click so no group can collapse.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			lv.expandGroup(i);
		}
		lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		// Hides the empty-state view once data is shown, then rebuilds the banner before the
		// dialog is closed.
		llNull.setVisibility(View.GONE);
		initSlideImageView();
		DialogUtils.closeDialog();

	}

	/**
	 * Sets up the process-wide ImageLoader with stub, empty-URI and error placeholders, memory and
	 * disk caching, MD5-named cache files, lowered thread priority and last-in-first-out queueing,
	 * so the most recently requested images load first.
	 */
	private void configImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	protected void initSlideImageView() {

		// With no banner entries the whole banner area is hidden.
		if (infos.size() < 1) {
			llImages.setVisibility(View.GONE);
		} else {
			llImages.setVisibility(View.VISIBLE);
			// Drops the views from an earlier load so copies do not pile up on reloads.
			if (views.size() > 0) {
				views.clear();
			}

			// The list is padded with a copy of the last image in front and a copy of the first at
			// the end so the pager can wrap around: entries A, B, C give views C, A, B, C, A.
			views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1)
					.getUrl()));
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
			}
			views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
			// Cycle mode must be on, or onImageClick ignores taps.
			cycleViewPager.setCycle(true);
			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			cycleViewPager.setWheel(true);

			cycleViewPager.setTime(4500);
			cycleViewPager.setIndicatorCenter();
		}
	}

	@Override
	public void onClick(View v) {
		// Back finishes the screen; the cart layout opens ShopCarActivity.
		if (v.getId() == R.id.left_layout) {
			finish();
		} else if (v.getId() == R.id.rl_shopcar_title) {
			// 进入购物清单界面

			Intent intent = new Intent(this, ShopCarActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen with no extras, whichever item was tapped.
		startActivity(new Intent(this, GoodDetailActivity.class));

	}
	/**
	 * Pull-to-refresh loader. The refresh indicator is stopped by the request callbacks once
	 * the response arrives, since getGoodsData returns before that.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {
		

		@Override
		protected Boolean doInBackground(Void... params) {
			return getGoodsData();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// getGoodsData always returns false, so this branch does not run.
			if(result){
				scView.onRefreshComplete();
				isLoading = false;
			}
		}
	}
}
