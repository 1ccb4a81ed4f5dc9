/*
 * Runs the points-mall home screen: onCreate shows a progress dialog, binds the views and sets the
 * user's display name, and every onStart posts the user id to the index endpoint. A successful
 * reply replaces the category and banner lists, then data() fills the avatar, the banner carousel
 * and a grouped goods list that stays expanded. A UI-thread runnable then shows the points
 * balance, the sign-in streak, the sign button state and the cart count. Pull-to-refresh reruns
 * the same request through GetDataTask, and the sign button posts to a second endpoint that
 * updates the same views.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.Utils.UserInfoUtils;
import com.meltatra.integralmall.Utils.ViewFactory;
import com.meltatra.integralmall.domain.ADInfo;
import com.meltatra.integralmall.domain.GoodsBean;
import com.meltatra.integralmall.domain.HomeBean;
import com.meltatra.integralmall.domain.User;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshBase;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshScrollView;
import com.meltatra.integralmall.ui.adapter.HomeGoodShowAdapter;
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
import com.yyzh.unifypay.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks in onClick by comparing view ids, so any new clickable view registered
 * with this listener also needs a branch there.
 */
public class HomeActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener{

	private Button btnTaskCenter, btnChangeCenter, btnSign, btnIntegralDesc;

	private TextView tvIntegral, tvName, tvSignInfo;
	private TextView tvShopCarCount;
	private RelativeLayout btnShopCar;
	private LinearLayout btnBack;

	private ImageView ivHeadIcon;// 用户头像
	private NoSwipExpandableListView lv;// 用来显示的商品列表
	private ArrayList<GoodsBean> mList = new ArrayList<GoodsBean>();// 商品数据

	private LinearLayout llNull, llImages;// 异常时展示的视图

	private String[] userInfos;// 用户详细信息

	/**
	 * Reset to false when a request is sent and set to true by the index callback; getGoodsData
	 * returns it, and GetDataTask's onPostExecute reads it.
	 */
	private boolean isLoading = false;// 数据加载是否已结束

	private PullToRefreshScrollView scView;
	private CycleViewPager cycleViewPager;
	/**
	 * Rebuilt on each banner load as the banner images plus one extra copy at each end, so it
	 * holds infos.size() + 2 views.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Replaced wholesale by the banner list of every successful index reply; initSlideImageView
	 * hides the carousel while it is empty.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * Filled once in initView; only its densityDpi is used, passed to the goods adapter.
	 */
	private DisplayMetrics displayMetrics;
	/**
	 * Static handle to the latest created instance, set in onCreate so other classes can reach the
	 * running screen.
	 */
	public static HomeActivity homeActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before initView, because every findViewById there resolves
		// against this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		homeActivity=this;
		// The image loader is configured before any banner or goods image is requested through it.
		configImageLoader();
		// The dialog stays open until data() finishes or an index-request failure path closes it.
		DialogUtils.showDialog(HomeActivity.this, "");
		initView();
		// initData reads the stored user info that data() later uses for the avatar path, so it
		// must run before the first network reply.
		initData();
	}

	private void initView() {
		llNull = (LinearLayout) findViewById(com.welrara.community.R.id.ll_null);
		((TextView) findViewById(R.id.tv_title))
				.setText(com.welrara.community.R.string.title_activity_home);
		btnBack = (LinearLayout) findViewById(com.welrara.community.R.id.left_layout);
		btnBack.setOnClickListener(this);
		tvName = (TextView) findViewById(com.welrara.community.R.id.tv_name);
		tvIntegral = (TextView) findViewById(com.welrara.community.R.id.tv_score);

		btnSign = (Button) findViewById(com.welrara.community.R.id.btn_sign);
		tvSignInfo = (TextView) findViewById(com.welrara.community.R.id.tv_sign_info);
		btnSign.setOnClickListener(this);

		ivHeadIcon = (ImageView) findViewById(com.welrara.community.R.id.iv_head_icon);

		lv = (NoSwipExpandableListView) findViewById(R.id.lv);
		// Clearing the indicator removes the expand arrow, and the list is made unfocusable so it
		// does not take focus from the surrounding scroll view.
		lv.setGroupIndicator(null);
		lv.setFocusable(false);
		// The footer is added before any adapter is set, and it stays below every category group.
		lv.addFooterView(getFooterView());

		btnChangeCenter = (Button) findViewById(com.welrara.community.R.id.btn_change_center);
		btnChangeCenter.setOnClickListener(this);
		btnTaskCenter = (Button) findViewById(com.welrara.community.R.id.btn_task_center);
		btnTaskCenter.setOnClickListener(this);
		btnIntegralDesc = (Button) findViewById(com.welrara.community.R.id.btn_integral_desc);
		btnIntegralDesc.setOnClickListener(this);

		// The carousel is a fragment declared in the layout, so it is fetched from the fragment
		// manager rather than with findViewById.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(
				com.welrara.community.R.id.fragment_cycle_viewpager_content);

		llImages = (LinearLayout) findViewById(com.welrara.community.R.id.ll_images);
		scView = (PullToRefreshScrollView) findViewById(com.welrara.community.R.id.sc_view);
		scView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				Log.e("TAG", "onPullDownToRefresh");

				// Stamps the pull header with the time of this pull before the reload starts.
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);

				// Each pull starts a new task. The spinner is stopped by the request callbacks, or
				// by onPostExecute when the task returns true.
				new GetDataTask().execute();
			}
		});

		btnShopCar = (RelativeLayout) findViewById(com.welrara.community.R.id.midLayout_new);
		btnShopCar.setOnClickListener(this);
		tvShopCarCount = (TextView) findViewById(com.welrara.community.R.id.num_new);
		// The screen metrics are read once here and used later when data() builds the adapter.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	/**
	 * Inflates the row that sits under the goods list; tapping anywhere on it opens the exchange
	 * center.
	 */
	private View getFooterView() {
		View v = View.inflate(this, com.welrara.community.R.layout.item_home_more_jf, null);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this,
						ChangeCenterActivity.class));
			}
		});
		return v;
	}

	/**
	 * Fills userInfos from UserInfoUtils. The name shows entry 6 unless entry 5 holds a non-empty
	 * value, which then replaces it.
	 */
	private void initData() {
		userInfos = UserInfoUtils.getUserInfo(this);
		tvName.setText(userInfos[6]);
		if (userInfos[5] != "" && !"".equals(userInfos[5])) {
			tvName.setText(userInfos[5]);
		}
	}

	/**
	 * Runs on first show and again each time the screen returns to the foreground, so the points,
	 * sign state and cart count are reloaded after visiting another screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		getGoodsData();
	}

	/**
	 * Sends the index request asynchronously and returns isLoading as it stands when send()
	 * returns. Only the callbacks below set it to true and update the views.
	 */
	private boolean getGoodsData() {

		isLoading = false;
		HttpUtils mHttpUtils = HttpUtilsManager.getInstance();
		// Ten-second timeout set on the shared client from the manager, so the setting also
		// applies to later requests through the same instance.
		mHttpUtils.configTimeout(10 * 1000);

		String url = "https://integral-mall.example/jfmall/m/index.htm";

		RequestParams params = new RequestParams();
		// An empty string is sent as uid when no user id is stored.
		params.addBodyParameter("uid", PublicFunction.getPrefString(
				"userId", ""));
		params.addBodyParameter("pub_type", "4");

		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						// With a network connection the failure is passed to HttpConnect's ping
						// helper; without one, the network-unavailable message is shown.
						if (HttpConnect
								.isNetworkAvailable(getApplicationContext())) {
							HttpConnect.pingAndToast(getApplicationContext());
						} else {
							MyToast.showToast(
									getApplicationContext(),
									getResources().getText(
											com.welrara.community.R.string.network_is_anavailable));
						}

						// Ends the load, closes the initial dialog and stops a pull in progress,
						// so the screen is not left spinning.
						isLoading = true;
						DialogUtils.closeDialog();
						scView.onRefreshComplete();
						Log.i("onFailure", msg + "," + error);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;

						try {
							JSONObject jsonObject = new JSONObject(result);
							int code = jsonObject.getInt("code");

							// Any code other than 0 is treated as an interface error. The lists
							// keep their previous contents, and the dialog is closed with a toast.
							if (code == 0) {
								JSONObject dataobj = jsonObject
										.getJSONObject("dataobj");

								JSONObject jsonUser = dataobj
										.getJSONObject("user");

								Gson gson = new Gson();

								// The user object is read from the nested "user" member, while the
								// home data below is mapped from the whole dataobj.
								final User user = gson.fromJson(
										jsonUser.toString(), User.class);

								final HomeBean.dataobj data = gson.fromJson(
										dataobj.toString(),
										HomeBean.dataobj.class);

								// Both lists are replaced, not merged, so a refresh shows only the
								// latest reply.
								mList = data.categorys;
								infos = data.banner;
								// data() runs before goods_count is read; if that key is missing,
								// the lists are already shown and the catch block still adds the
								// error toast.
								data();

								final int count = dataobj
										.getInt("goods_count");
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// flag true means the sign button is enabled and shows
										// today's reward, signintegral. Otherwise it is disabled
										// and shows the next reward, nextIntegral. The streak text
										// is the same in both branches.
										if (data.flag) {
											tvIntegral.setText(user.integral);
											tvSignInfo.setText("您已经连续签到"
													+ data.signdays + "天");
											btnSign.setText("今日签到+"
													+ data.signintegral);
											btnSign.setClickable(true);

										} else {
											tvIntegral.setText(user.integral);
											tvSignInfo.setText("您已经连续签到"
													+ data.signdays + "天");
											btnSign.setText("明日签到+"
													+ data.nextIntegral);
											btnSign.setClickable(false);
										}
										// The cart badge is shown even when the count is 0.
										tvShopCarCount.setVisibility(View.VISIBLE);
										tvShopCarCount.setText("" + count);
									}
								});

								isLoading = true;
							} else {
								DialogUtils.closeDialog();
								MyToast.showToast(
										getApplicationContext(),
										getResources()
												.getText(
														com.welrara.community.R.string.interface_error_message));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtils.closeDialog();
							MyToast.showToast(
									getApplicationContext(),
									getResources()
											.getText(
													com.welrara.community.R.string.interface_error_message));
						}
						// Reached after success, an error code or a parse failure alike, so the
						// pull spinner always stops once a reply arrives.
						scView.onRefreshComplete();
					}
				});
		return isLoading;

	}

	/**
	 * 数据层显示：头像、轮播图和商品列表
	 */
	private void data() {
		// The avatar and carousel updates are posted to the UI thread, but the list adapter below
		// is set directly on the calling thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Uses entry 2 of the user info as a local image path. A missing entry or a
				// missing file falls back to the default icon.
				if (userInfos[2] != null && !"".equals(userInfos[2])) {
					File file = new File(userInfos[2]);
					if (file.exists()) {
						Bitmap bitmap = toRoundCorner(
								BitmapFactory.decodeFile(userInfos[2]), 360);
						ivHeadIcon.setImageBitmap(bitmap);
					} else {
						ivHeadIcon.setImageResource(com.welrara.community.R.drawable.me_icon);
					}
				} else {
					ivHeadIcon.setImageResource(com.welrara.community.R.drawable.me_icon);
				}
				initSlideImageView();
			}
		});

		HomeGoodShowAdapter adapter = new HomeGoodShowAdapter(this,
				displayMetrics.densityDpi);
		// Categories with no goods are dropped. For example, three categories holding 4, 0 and 2
		// goods yield two groups.
		ArrayList<GoodsBean> list3 = new ArrayList<GoodsBean>();
		for (int i = 0; i < mList.size(); i++) {
			GoodsBean goodsBean = mList.get(i);
			if (goodsBean.getGoodList().size() > 0) {
				list3.add(mList.get(i));
			}
		}
		adapter.setList(list3);
		// A fresh adapter is set on every load, so groups from the previous reply are discarded
		// and expanded anew.
		lv.setAdapter(adapter);
		// Expands every group, so all goods show without tapping a header.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			lv.expandGroup(i);
		}
		lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Consuming the group click stops the list from collapsing groups, keeping them
				// expanded as above.
				return true;
			}
		});
		// The empty-state view is hidden only here, after a successful load.
		llNull.setVisibility(View.GONE);
		DialogUtils.closeDialog();
	}

	/**
	 * 刷新数据
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on a worker thread, but only sends the request. The real update happens in the
			// request callbacks, not in onPostExecute.
			return getGoodsData();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// The spinner is stopped here only when the returned flag is true. Otherwise the
			// request callbacks stop it.
			if (result) {
				scView.onRefreshComplete();
				isLoading = false;
			}
		}
	}

	protected void initSlideImageView() {
		// With no banners the whole carousel block is hidden and the pager is left as it was.
		if (infos.size() < 1) {
			llImages.setVisibility(View.GONE);
		} else {

			llImages.setVisibility(View.VISIBLE);

			// 清空ImageView实例缓存
			if (views.size() > 0) {
				// Clears image views from an earlier load so a refresh does not append onto them.
				views.clear();
			}
			// 将最后一个ImageView添加进来
			views.add(ViewFactory.getImageView(this, infos
					.get(infos.size() - 1).getUrl()));

			// The real banners sit between the two copies. For banners A, B and C the list becomes
			// C, A, B, C, A, which the pager receives with cycling turned on.
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
			}
			// 将第一个ImageView添加进来
			views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

			cycleViewPager.setCycle(true);
			// The listener is passed with the data, so banner taps reach mAdCycleViewListener.
			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			cycleViewPager.setWheel(true);
			// With wheel on, the carousel advances every 4500 ms.
			cycleViewPager.setTime(4500);
			cycleViewPager.setIndicatorCenter();
		}
	}

	/**
	 * Handles a banner tap only while the pager is in cycle mode, and opens the campaign screen
	 * with the banner's content url.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				// The banner's content field is used as the target url, not its image url.
				String url = info.getContent();
				if (null != url && !"".equals(url)) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent();
					intent.putExtra("url", url);
					intent.putExtra("title", info.getTitle());
					// The id passed on is the url's "id" query value. For example, "…?id=12" gives
					// "12", and a url without it gives null.
					intent.putExtra("id", uri.getQueryParameter("id"));
					intent.setClass(HomeActivity.this,
							MarketCampaignActivity.class);
					startActivity(intent);
				} else {
					// Empty or null content shows an invalid-url toast instead of navigating.
					MyToast.showToast(getApplicationContext(), "url无效");
				}
			}
		}
	};

	/**
	 * 初始化ImageLoader
	 */
	private void configImageLoader() {
		// UNIVERSAL IMAGE LOADER SETUP
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(com.welrara.community.R.drawable.icon_stub)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(com.welrara.community.R.drawable.icon_empty)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(com.welrara.community.R.drawable.icon_error)
				// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 保存到本地
				.build(); // 创建配置过得DisplayImageOption对象

		// Create global configuration and initialize ImageLoader with this
		// configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(
				defaultOptions).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Sets up the app-wide image loader singleton with the options above. It runs from each
		// onCreate of this screen.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onClick(View v) {
		// Each branch matches one view registered in initView or data(); ids with no branch are
		// ignored.
		if (v.getId() == com.welrara.community.R.id.left_layout) {
			finish();
		} else if (v.getId() == com.welrara.community.R.id.btn_task_center) {
			startActivity(new Intent(this, TaskCenterActivity.class));
		} else if (v.getId() == com.welrara.community.R.id.btn_change_center) {
			startActivity(new Intent(this, ChangeCenterActivity.class));
		} else if (v.getId() == com.welrara.community.R.id.btn_integral_desc) {
			startActivity(new Intent(this, IntegralDescActivity.class));
		} else if (v.getId() == com.welrara.community.R.id.btn_sign) {// 签到
			signIn();
		} else if (v.getId() == com.welrara.community.R.id.midLayout_new) {// 购物车
			Intent intent = new Intent(this, ShopCarActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Posts the same uid and pub_type as the index request to the sign-in endpoint. The screen is
	 * updated only for code 0 with a full set of keys.
	 */
	private void signIn() {

		HttpUtils mHttpUtils = HttpUtilsManager.getInstance();

		String url = "https://integral-mall.example/jfmall/m/signIn.htm";

		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", PublicFunction.getPrefString(
				"userId", ""));
		params.addBodyParameter("pub_type", "4");

		// Unlike the index request, neither callback here closes the dialog or touches the pull
		// spinner.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("onFailure", msg + "," + error);
						// Same network handling as the index request, but isLoading and the dialog
						// are left untouched.
						if (HttpConnect
								.isNetworkAvailable(getApplicationContext())) {
							HttpConnect.pingAndToast(getApplicationContext());
						} else {
							 MyToast.showToast(getApplicationContext(),
							 getResources()
							 .getText(com.welrara.community.R.string.network_is_anavailable));
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							int code = jsonObject.getInt("code");
							// Non-zero codes are ignored without feedback to the user.
							if (code == 0) {

								JSONObject jsonobject2 = jsonObject
										.getJSONObject("dataobj");
								final String integral = jsonobject2
										.getString("integral");
								// The reward toast appears only when the awarded points are above
								// zero. For example, "5" shows "+5" with the points label, while
								// "0" shows nothing.
								if (Integer.parseInt(jsonobject2
										.getString("signintegral")) > 0) {
									showTip(getApplicationContext(),
											jsonobject2
													.getString("signintegral"));
								}
								final String signdays = jsonobject2
										.getString("signdays");
								final String nextIntegral = jsonobject2
										.getString("nextIntegral");

								// The balance, streak and button text come from the sign-in reply
								// itself, not from a new index request.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										tvIntegral.setText(integral);
										tvSignInfo
												.setText("您已经连续签到"
														+ signdays
														+ "天");
										btnSign.setText("明日签到"
												+ (char) 43
												+ nextIntegral);
										// Disabled after signing, matching the state the index
										// reply gives when flag is false.
										btnSign.setClickable(false);
									}
								});
							}
						} catch (JSONException e) {
							// A parse failure here only logs the stack trace, so the views keep
							// their previous values.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Static and built from the given context, so it can run from a network callback with the
	 * application context. It shows a centered, long toast with a custom layout.
	 */
	private static void showTip(Context context, String jf) {
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		View toastRoot;

		LayoutInflater inflater = LayoutInflater.from(context);
		toastRoot = inflater.inflate(com.welrara.community.R.layout.toast_tips_root_view, null);

		ImageView ivSuccess = (ImageView) toastRoot
				.findViewById(com.welrara.community.R.id.toast_integral_iv);
		TextView tvContent = (TextView) toastRoot
				.findViewById(com.welrara.community.R.id.toast_integral_des);
		// Formats the award as "+" followed by the points and the points label. For example, jf
		// "10" gives "+10" with that label.
		tvContent.setText("+" + jf + "积分");
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * Opens the goods detail screen without any extras, so the tapped row's position and id are
	 * not passed on.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, GoodDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * 切圆角
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float pixels) {
		// Draws into a new ARGB_8888 bitmap of the same size, so the area outside the rounded
		// shape stays transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Draws the rounded-rectangle mask. Its colour only has to be opaque, since SRC_IN below
		// keeps the source pixels and not this colour.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the source only where the mask was drawn, so the source bitmap is cut to
		// the rounded shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// The source rect and the destination rect are the same full-size rect, so the image is
		// copied one to one without scaling.
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
}
