/*
 * A shopping screen with a banner carousel on top, a left column of category labels, and a right
 * list whose rows each hold a nested grid of tiles. Each resume and each pull-to-refresh fetches
 * slides and a service list over HTTP. The service callback fills mServiceTempList and posts
 * LOAD_SERVICE_DATA; mHandler then copies it into mServiceList, rebuilds the labels through
 * initView and createView, and refreshes OneListViewAdapter. Right-list row 0 is a fixed block of
 * four mall tiles, and row n shows the children of mCategoryList.get(n - 1). onClick and the
 * scroll listener keep the highlighted label in step with the list's scroll position.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.meltatra.integralmall.ui.activity.HomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lornetro.android.widget.BannerViewPager;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.ShoppingMallServiceListBean;
import com.lornetro.model.ShoppingMallServiceListBean.Data.ServiceList;
import com.lornetro.model.ShoppingMallServiceListBean.Data.ServiceList.ChildList;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.homepage.GoodsRecommendActivity;
import com.lornetro.owner.ui.homepage.SecondHandActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.OListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 居家必备
 */
public class ShoppingMallFragOld extends BaseFrag implements View.OnClickListener {
	/**
	 * Filled in onCreate from the hosting activity when still null, then used for inflating views,
	 * sending requests and starting activities.
	 */
	private Context mContext;

	// 轮播
	private List<HomeimageBean> mImages = new ArrayList<>();
	/**
	 * Banner pages, padded with a copy of the last image at the front and of the first image at
	 * the end; rebuilt on each slide load that yields at least one image.
	 */
	private List<ImageView> ImageViews = new ArrayList<>();

	protected BannerViewPager mBannerView;
	protected FrameLayout framelayout;

	private LinearLayout mLlCategorys;
	private ListView mOneListView;
	private OneListViewAdapter mOneLvAdapter;

	private SwipeRefreshLayout mRefreshLayout;

	private ArrayList<String> mCategoryNameList = new ArrayList<>();
	private ArrayList<ServiceList> mCategoryList = new ArrayList<>();
	private View rootView;
	/**
	 * One view per left label, in the same order as mCategoryNameList, so index i here matches row
	 * i of the right list.
	 */
	private List<View> mViewLists = new ArrayList<>();
	/**
	 * Last tapped label index; the scroll listener applies it once after the scroll that the tap
	 * triggers.
	 */
	private int clickPos = 0;

	private String projectId;
	private String userId;

	private boolean isClickLeft = false;
	/**
	 * Set only by the refresh listener, so the handler stops the spinner only for refreshes the
	 * user started.
	 */
	private boolean isPullToRefresh = false;

	private TextView mTvTitle;

	private float mLastX;
	private static final int LOAD_SERVICE_DATA = 4150;
	private ArrayList<ServiceList> mServiceList;
	/**
	 * Receives each network result; mServiceList is the copy that initView reads.
	 */
	private ArrayList<ServiceList> mServiceTempList;
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, and the list and
	 * views are changed inside handleMessage.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD_SERVICE_DATA:
					if (isPullToRefresh) {
						isPullToRefresh = false;
						mRefreshLayout.setRefreshing(false);
					}
					// After a failed request the temp list is empty, so the categories shrink to
					// the single fixed mall label.
					mServiceList.clear();
					mServiceList.addAll(mServiceTempList);

					// initView refills mCategoryList in place, and the adapter keeps that same
					// list reference, so notifyDataSetChanged is enough once the adapter exists.
					initView();
					if (mOneLvAdapter == null) {
						mOneLvAdapter = new OneListViewAdapter(mContext, mCategoryList);
						mOneListView.setAdapter(mOneLvAdapter);
					} else {
						mOneLvAdapter.notifyDataSetChanged();
					}
					break;
			}
		}
	};

	/**
	 * Shows the same placeholder while loading, for an empty URI and on failure, caches in memory
	 * and on disk, and rounds corners with a 10 px radius.
	 */
	public DisplayImageOptions optionRound = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shopping_mall_def) // resource or
			// drawable
			.showImageForEmptyUri(R.drawable.shopping_mall_def) // resource or
			// drawable
			.showImageOnFail(R.drawable.shopping_mall_def) // resource or drawable
			.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
			.considerExifParams(true).displayer(new RoundedBitmapDisplayer(10)).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls, so init and its listeners run only
		// the first time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.shopping_mall_old_frag, null);
			init(rootView);
		}
		// 将View从父控件中移除，否空会报已有parent的错误
		ViewGroup parentView = (ViewGroup) rootView.getParent();
		if (parentView != null) {
			parentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps an existing context and otherwise takes the activity.
		mContext = mContext == null ? getActivity() : mContext;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 加载轮播图片和服务列表数据
		initData();
		getIconInfo();
	}

	private void init(View rootView) {
		mServiceList = new ArrayList<>();
		mServiceTempList = new ArrayList<>();
		projectId = PublicFunction.getPrefString("default_project_id", "");
		userId = PublicFunction.getPrefString("userId", "");
		
		mTvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
		mTvTitle.setText("居家必备");
		// 下拉刷新
		mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
		framelayout = (FrameLayout) rootView.findViewById(R.id.framelayout);

		// 轮播设置宽高
		LinearLayout ll_banner = (LinearLayout) rootView.findViewById(R.id.ll_banner);
		ViewGroup.LayoutParams parentParams = ll_banner.getLayoutParams();
		int padding = PublicFunction.dip2px(mContext, 12.5f);
		// 获取屏幕密度宽度
		WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int widthPx = manager.getDefaultDisplay().getWidth();
		int heightPx = manager.getDefaultDisplay().getHeight();
		// The banner is the screen width minus 12.5 dp on each side, and its height is taken from
		// the full screen width: on a 1080 px screen it is 1080 * 273 / 698 = 422 px after integer
		// division.
		parentParams.width = widthPx - padding * 2;
		parentParams.height = widthPx * 273 / 698;
		ll_banner.setLayoutParams(parentParams);

		mLlCategorys = (LinearLayout) rootView.findViewById(R.id.ll_left);
		mOneListView = (ListView) rootView.findViewById(R.id.lv_right);
		mBannerView = (BannerViewPager) rootView.findViewById(R.id.banner_view);
		framelayout.setFocusable(true);
		framelayout.setFocusableInTouchMode(true);
		framelayout.requestFocus();

		// Both setups attach listeners to the refresh layout, banner and list found above, so they
		// must run after those lookups.
		initAction();
		// 滑动冲突和下拉刷新的滑动冲突都得处理
		fixSlideConflict();
	}

	private void initData() {
		// 加载轮播图片
		loadImageData();
		// 加载服务列表
		loadServiceData();
	}

	private void initView() {
		// Label 0 is always the fixed mall label, followed by one label per non-null service;
		// mCategoryList skips that label, so label i maps to mCategoryList.get(i - 1). Services
		// [A, null, B] give labels [mall, A, B] and categories [A, B].
		mCategoryNameList.clear();
		mCategoryList.clear();
		mCategoryNameList.add("社区商城");
		if (mServiceList.size() > 0) {
			for (ServiceList bean : mServiceList) {
				if (bean == null) {
					continue;
				}
				mCategoryNameList.add(bean.getName());
				mCategoryList.add(bean);
			}
		}

		createView();
	}

	/**
	 * 加载服务列表
	 */
	private void loadServiceData() {
		// userId and projectId come from preferences read once in init and fall back to empty
		// strings.
		String url = "https://wx.community-app.example/wechat/serviceIndex/qpi/serviceList.do?userId="+ userId +"&projectId="+ projectId;
		AsyncUtils utils = new AsyncUtils(mContext);
		utils.get(url, true, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String content) {
				ShoppingMallServiceListBean parseJSON = new Gson().fromJson(content, ShoppingMallServiceListBean.class);
				// The service counts as successful only when the parsed code equals "0".
				if (parseJSON != null && "0".equals(parseJSON.getCode())) {
					if (parseJSON.getData() != null && parseJSON.getData().getServiceList() != null) {
						// The old list is cleared and then replaced by the parsed list object. If
						// the code is not "0" or the data is missing, the temp list keeps its
						// previous contents and the handler shows them again.
						if (mServiceTempList != null) {
							mServiceTempList.clear();
						}
						List<ServiceList> serviceList = parseJSON.getData().getServiceList();
						mServiceTempList = (ArrayList<ServiceList>) serviceList;

					}
				}

				// Posted whatever the parse outcome, so the handler always runs and a
				// pull-to-refresh spinner always stops.
				mHandler.sendEmptyMessage(LOAD_SERVICE_DATA);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				mServiceTempList.clear();
				mHandler.sendEmptyMessage(LOAD_SERVICE_DATA);
			}

			@Override
			public void onErr(int errorCode) {
				super.onErr(errorCode);
				mServiceTempList.clear();
				mHandler.sendEmptyMessage(LOAD_SERVICE_DATA);
			}

		});
	}

	/**
	 * Parses slide entries with ParseTool and drops those without a picture path. An empty result,
	 * an exception or a failed request leaves the current banner untouched.
	 */
	private void loadImageData() {
		AsyncUtils utils = new AsyncUtils(mContext);
		String hostAdress = "https://wx.community-app.example/yjqapp/rest/goodsSlideInfo/getSlideListByType?projectId="
				+ projectId;
		utils.get(hostAdress, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String content) {
				if (!TextUtils.isEmpty(content)) {
					ParseTool pt = new ParseTool();
					InputStream pInputStream = PublicFunction.getStringStream(content);
					try {
						List<HomeimageBean> list = pt.getHomePageUrlList(pInputStream);
						if (null != list && list.size() > 0) {
							List<HomeimageBean> tempList = new ArrayList<HomeimageBean>();
							tempList.addAll(list);

							// Entries are removed from the copy while the loop walks the original,
							// so the list being iterated never changes.
							for (int i = 0; i < list.size(); i++) {
								if (PublicFunction.isStringNullOrEmpty(list.get(i).getPicPath())) {
									tempList.remove(list.get(i));
								}
							}
							mImages.clear();
							mImages.addAll(tempList);

							if (mImages.size() > 0) {
								ImageViews.clear();
								// 将最后一个ImageView添加进来
								ImageViews.add(ViewFactory.getImageView(mContext, "https://wx.community-app.example/yjqapp/"
										+ mImages.get(mImages.size() - 1).getPicPath()));
								for (int i = 0; i < mImages.size(); i++) {
									ImageViews.add(
											ViewFactory.getImageView(mContext, "https://wx.community-app.example/yjqapp/" + mImages.get(i).getPicPath()));
								}
								// 将第一个ImageView添加进来
								ImageViews.add(ViewFactory.getImageView(mContext, "https://wx.community-app.example/yjqapp/" + mImages.get(0).getPicPath()));

								// 设置循环，在调用setData方法前调用
								mBannerView.setLoop(true);
								// 设置翻页
								mBannerView.setWheel(true);
								mBannerView.setIndicatorCenter();
								mBannerView.setPointBg(R.drawable.shopping_mall_point_select,
										R.drawable.shopping_mall_point_nor);
								mBannerView.setScrollTime(4500);
								// 设置轮播视图
								mBannerView.setData(ImageViews, mImages, new BannerViewPager.OnItemClickListener() {

									@Override
									public void onItemClick(int position) {
										// Without a network the tap is ignored silently.
										if (PublicFunction.netWorkNotAvailabe(mContext)) {
											return;
										} else {
											// The click position is used directly as an index into
											// mImages.
											HomeimageBean homeUrl = mImages.get(position);
											String clickType = homeUrl.getRelatetype();
											PublicFunction.clickOfCarouselfigure(mContext, homeUrl, clickType);
										}
									}
								});

							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			// Failures are ignored and the previous banner stays.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}

		});
	}

	/**
	 * Builds one 100 x 50 dp label per name with the fragment as click listener, then highlights
	 * label 0 and scrolls the right list to its top.
	 */
	private void createView() {
		mViewLists.clear();
		mLlCategorys.removeAllViews();
		for (int i = 0; i < mCategoryNameList.size(); i++) {
			LinearLayout llAll = (LinearLayout) View.inflate(mContext, R.layout.item_category_layout, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PublicFunction.dip2px(mContext, 100),
					PublicFunction.dip2px(mContext, 50));
			TextView tvCategory = (TextView) llAll.findViewById(R.id.tv_category);
			tvCategory.setText(mCategoryNameList.get(i));
			tvCategory.measure(0, 0);
			llAll.setLayoutParams(params);
			mViewLists.add(llAll);
			llAll.setOnClickListener(this);
			mLlCategorys.addView(llAll);
		}
		setLeftChosedView(0, true);
	}

	private void setLeftChosedView(int position, boolean isMove) {
		// Only a position larger than the label count returns early. A position equal to the count
		// still moves the list, but no label matches it in the loop.
		if (position > mViewLists.size()) {
			return;
		}
		// isMove is false when called from onScroll, so following the user's scroll does not force
		// the list back to a row.
		if (isMove)
			mOneListView.setSelection(position);
		for (int j = 0; j < mViewLists.size(); j++) {
			if (j == position) {
				setItemSelected(mViewLists.get(j), true);
			} else {
				setItemSelected(mViewLists.get(j), false);
			}
		}
	}

	/**
	 * The selected label gets the highlight colour on its side line and the second background;
	 * unselected labels use the plain background for both.
	 */
	private void setItemSelected(View view, boolean isSelected) {
		if (isSelected) {
			LinearLayout llAll = (LinearLayout) view.findViewById(R.id.ll_all);
			TextView tvLine = (TextView) view.findViewById(R.id.tv_line);
			tvLine.setBackgroundResource(R.color.prepaid_click_color);
			llAll.setBackgroundResource(R.color.shopping_mall_bg_2);
		} else {
			LinearLayout llAll = (LinearLayout) view.findViewById(R.id.ll_all);
			TextView tvLine = (TextView) view.findViewById(R.id.tv_line);
			tvLine.setBackgroundResource(R.color.shopping_mall_bg);
			llAll.setBackgroundResource(R.color.shopping_mall_bg);
		}
	}

	private void initAction() {
		// 下拉刷新监听
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Only the banner and services reload here; the refresh indicator is cleared later
				// by the handler.
				isPullToRefresh = true;
				initData();
			}
		});
	}

	/**
	 * Loads with optionRound and sets the bitmap again on completion when one was delivered.
	 */
	private void displayImage(String path, ImageView image) {
		mImageLoader.displayImage(path, image, optionRound, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				ImageView mImage = (ImageView) view;

				if (loadedImage != null) {
					mImage.setImageBitmap(loadedImage);
				}

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	/**
	 * Outer list: one row for the fixed mall block plus one row per service, each row hosting its
	 * own TwoListViewAdapter.
	 */
	public class OneListViewAdapter extends BaseAdapter {

		private ArrayList<ServiceList> list;
		private Context context;

		public OneListViewAdapter(Context context, ArrayList<ServiceList> mCategoryList) {
			this.list = mCategoryList;
			this.context = context;
		}

		@Override
		public int getCount() {
			// The extra row is the mall block at position 0, so two services give three rows.
			return list.size() + 1;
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
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_shopping_mall_one_list, null);
				holder.lv_two = (OListView) convertView.findViewById(R.id.lv_two);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A new inner adapter is made on every bind, so a recycled row never keeps the
			// parentPos of its earlier position.
			TwoListViewAdapter adapter = new TwoListViewAdapter(context, position);
			holder.lv_two.setAdapter(adapter);

			return convertView;
		}

		public class ViewHolder {
			OListView lv_two;
		}

	}

	/**
	 * Inner tiles for one outer row; it reads mCategoryList from the fragment at call time rather
	 * than holding its own copy.
	 */
	public class TwoListViewAdapter extends BaseAdapter {

		private Context context;
		private int parentPos;

		TwoListViewAdapter(Context context, int parentPos) {
			this.context = context;
			this.parentPos = parentPos;
		}

		@Override
		public int getCount() {
			if (parentPos == 0) {
				// The mall row always has exactly four tiles, matching the four cases in
				// setShoppingItem.
				return 4;
			}
			// parentPos 2 reads the children of mCategoryList.get(1), the second service.
			return mCategoryList.get(parentPos - 1).getChildList().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_shopping_mall_two_list, null);
				holder.rl_root = (RelativeLayout) convertView.findViewById(R.id.ll_root);
				holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (parentPos == 0) {
				// Mall tiles get only a click handler here; their icon is whatever the layout
				// shows.
				setShoppingItem(position, holder.rl_root, holder.iv_icon);
			} else {
				ChildList childList = mCategoryList.get(parentPos - 1).getChildList().get(position);
				String url = childList.getUrl();
				// The icon loads only when the child has a target URL, and it is taken from
				// getIcon, not from that URL.
				if (!PublicFunction.isStringNullOrEmpty(url)) {
					displayImage(childList.getIcon(), holder.iv_icon);
				}
				// The child is looked up again by parentPos and position when the tile is clicked.
				holder.rl_root.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toBHList(mCategoryList.get(parentPos - 1).getChildList().get(position));
					}
				});
			}
			return convertView;
		}

		public class ViewHolder {
			RelativeLayout rl_root;
			ImageView iv_icon;
		}

	}

	/**
	 * 社区商城固定项的点击跳转
	 */
	private void setShoppingItem(final int position, RelativeLayout rl_root, ImageView iv_icon) {
		rl_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position 0 opens a web page whose URL carries brace placeholders that are passed
				// through unchanged, 1 and 3 open plain activities, and 2 is gated.
				Intent intent = new Intent();
				switch (position) {
					case 0:
						intent.setClass(mContext, WebViewActivity.class);
						intent.putExtra("isFromHomeFragNew", true);
						intent.putExtra("extra_prefix",
								"https://wx.community-app.example/yjqapp/page/ebei/ownerWeixin/actives/sol1603cp/yjq/html/choose_community.html?dealerId={dealerId}&yjqat={appType}&token={token}&userId={memberId}&userMobile={userMobile}&userName={userName}&dealerName={dealerName}&commId={commId}&memberId={memberId}&commName={commName}&yjqdsn={deviceSN}&appKey={dealerId}");
						intent.putExtra("moduleTitle", "会员专区");
						break;
					case 1:
						intent.setClass(mContext, GoodsRecommendActivity.class);
						break;
					case 2:
						// The gate reads a preference keyed by this URL plus the default project
						// id; if the key is absent it defaults to false, shows a toast and returns
						// without starting anything.
						if (!PublicFunction.getPrefBoolean("https://wx.yiyunzhihui.com/yjqapp/rest/funDic/checkFunDic"
								+ PublicFunction.getPrefString("default_project_id", ""), false)) {
							String s = getResources().getString(R.string.function_not_supported);
							ToastUtil.show(mContext, s);
							return;
						}

						intent.setClass(mContext, HomeActivity.class);
						break;
					case 3:
						// 二手市场
						intent.setClass(mContext, SecondHandActivity.class);
						break;
				}
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 打开服务子项页面
	 *
	 * @param childList
	 */
	private void toBHList(ChildList childList) {
		// A child with an empty URL does nothing; without a network only a toast appears.
		String urlString = childList.getUrl();
		if (!PublicFunction.isStringNullOrEmpty(urlString)) {

			if (!PublicFunction.isNetworkAvailable(mContext)) {
				showCustomToast(getString(R.string.network_is_anavailable));
			} else {

				Intent intent = new Intent(mContext, WebViewActivity.class);
				// 由点击“居家必备”进来的
				intent.putExtra("isFromBackHomeNew", true);
				intent.putExtra("extra_prefix", childList.getUrl());
				intent.putExtra("moduleTitle", childList.getName());
				mContext.startActivity(intent);

			}

		}
	}

	@Override
	public void onClick(View v) {
		for(View view : mViewLists){
			if (v == view) {
				isClickLeft = true;
				clickPos = mViewLists.indexOf(view);
				setLeftChosedView(mViewLists.indexOf(view), true);
			}
		}
	}

	/**
	 * 解决滑动冲突和顶部冲突
	 */
	private void fixSlideConflict() {
		// 轮播图横向滑动时禁用下拉刷新
		mBannerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				int action = ev.getAction();
				switch (action) {
					// The down position is the reference point for measuring horizontal drag.
					case MotionEvent.ACTION_DOWN:
						mLastX = ev.getX();
						break;
					case MotionEvent.ACTION_MOVE:
						// A horizontal drag of more than 60 raw pixels from the down point
						// disables pull-to-refresh until ACTION_UP turns it back on.
						float absDeltaX = Math.abs(ev.getX() - mLastX);
						if (absDeltaX > 60)
							mRefreshLayout.setEnabled(false);
						break;
					case MotionEvent.ACTION_UP:
						mRefreshLayout.setEnabled(true);
						break;
				}
				// 不消费事件，交由banner继续处理
				return false;
			}
		});

		// 滑动到顶部ListView触发下拉
		mOneListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滑动ListView，滑动ListView内部条目，适配切换
				boolean enable = false;
				// Row indices match label indices because row 0 and label 0 are both the mall
				// block, so firstVisibleItem can select the label directly.
				if (isClickLeft) {
					isClickLeft = false;
					setLeftChosedView(clickPos, true);
				} else {
					setLeftChosedView(firstVisibleItem, false);//控制了setSelection
				}

				if (mOneListView != null && mOneListView.getChildCount() > 0) {
					// 判断第一条item是否可见
					boolean firstItemVisible = mOneListView.getFirstVisiblePosition() == 0;
					// 判断第一条item的顶部位置
					boolean top = mOneListView.getChildAt(0).getTop() == 0;
					// Refresh is allowed only when row 0 is visible and its top sits exactly at
					// the list's top edge, so a pull inside a scrolled list scrolls the list
					// instead.
					enable = !firstItemVisible || !top ? false : true;
				}
				mRefreshLayout.setEnabled(enable);
			}
		});
	}
}
