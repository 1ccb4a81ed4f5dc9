/*
 * Shows a paged grid of one seller's goods loaded from the server, where pull-down reloads from
 * page 1 and pull-up appends the next page. LoadThread runs on a pool thread and posts a result
 * code to mHandler, which appends each page to mGoodList and refreshes the adapter on the main
 * thread. A cart tap in normal mode goes through addToCart and joinCard, which save the item
 * remotely and, on success, animate an icon to the cart and mirror the item in the local
 * shopping-cart provider. In limit-buy mode the tap instead runs LoadGoodsThread to fetch the
 * goods detail, and the SUCCEED branch opens ConfirmOrderActivity with one unit plus its delivery
 * fee. The fields mBtnAdd and mGoods carry the pending add between calls, and goods and count
 * carry the detail into the order.
 */
package com.lornetro.owner.ui.homepage;

import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsBeans;
import com.lornetro.model.ShopGoodsCountSearch;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.GoodsGridviewAapter;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveShoppingCarUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.util.TextViewTimer;
import com.lornetro.util.ThreadManager;

import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Acts as its own pull-to-refresh header and footer listener, and its onClick does nothing.
 */
public class SellerGoodsActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener{
	private GridView mGvRecommendgoods;
	/**
	 * These are the msg.what codes for mHandler; updateAnim also sends the plain code 1 to
	 * re-enable the cart button.
	 */
	public static final int GET_GOODS_ERROR = 17; // 获取列表失败
	public static final int GET_GOODS_SUCCESS = 18; // 获取列表成功
	public static final int NETWORK_NOT_AVAILABLE = 19;
	public static final int HAVE_NO_DATA = 20;
	public static final int SUCCEED = 21;
	public static final int FAILURE = 22;

	/**
	 * Read from preferences in init and sent with every page request.
	 */
	private String projectId;// 项目ID
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Shared with the adapter as the same list object, so appending to it and calling
	 * notifyDataSetChanged is enough to show new rows; header refresh clears it.
	 */
	private List<GoodsBeans> mGoodList = new ArrayList<GoodsBeans>();
	/**
	 * Page numbers start at 1. The footer raises it before a load, and an empty or failed later
	 * page lowers it again, so it stays on the last page that held data; for example, an empty
	 * page 3 sets it back to 2.
	 */
	private int pageNum = 1;// 页码
	/**
	 * Sent as perSize, and a page shorter than this ends paging: 7 loaded items is less than 12,
	 * so mHaveMoreGood becomes false.
	 */
	private int pageCount = 12;// 每页大小

	// 模块类型
	private String mModuleType;
    private boolean mIsLimitBuy;
	private String mSellerName;
    private String mCouponType;
	private String mGoodsId;
	/**
	 * Gates onFooterRefresh; only a header refresh sets it back to true.
	 */
	private boolean mHaveMoreGood = true;// 判断是否存在更多商品
	/**
	 * Filled per goods id in getView: true when a price is present, then false when the standard
	 * model is empty. It is cleared on each load, and a missing key counts as not addable because
	 * clicks test Boolean.TRUE.
	 */
	private Map<String, Boolean> goodCanAddToCart = new HashMap<String, Boolean>();
	/**
	 * Always two decimals with at least one integer digit, so 0.5 formats as "0.50" and 12 as
	 * "12.00".
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");// 一个对金额操作的格式
	private TextView mTvTitle;
	private LinearLayout mView;
	private TextView mTvTips;
	/**
	 * All list and view updates run here on the main thread. The workers only post messages.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 有数据，但是没有更多
			case HAVE_NO_DATA:
				// An empty result on the first page shows the tips panel; on a later page it stops
				// paging and steps pageNum back.
				if (mGoodList.size() == 0) {
					mTvTips.setHint("暂时没有相关数据");
					mView.setVisibility(View.VISIBLE);
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					mView.setVisibility(View.GONE);
					mHaveMoreGood = false;
					showCustomToast("没有更多数据!");
					mPullToRefreshView.onFooterRefreshComplete();
					pageNum--;
				}
				break;
			// 获取列表成功
			case GET_GOODS_SUCCESS:
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// Always a non-empty list here, because LoadThread sends empty results as
				// HAVE_NO_DATA.
				List<GoodsBeans> loaded = (List<GoodsBeans>) msg.obj;
				mGoodList.addAll(loaded);
				// 加载的数量小于指定的数量，说明没有更多商品可加载
				if (loaded.size() < pageCount) {
					mHaveMoreGood = false;
				}
				// The adapter is created on the first successful page and bound to mGoodList;
				// later pages only notify it.
				if (mGvAdapter == null) {
					mGvAdapter = new MyGridViewAdapter(mGoodList);
					mGvRecommendgoods.setAdapter(mGvAdapter);
				} else {
					mGvAdapter.notifyDataSetChanged();
				}
				mView.setVisibility(View.GONE);
				break;
			// 加载失败
			case GET_GOODS_ERROR:
				// Handled like HAVE_NO_DATA: the tips panel appears when nothing is loaded yet,
				// otherwise paging stops and pageNum goes back one page.
				if (mGoodList.size() == 0) {
					mTvTips.setHint("请求失败");
					mView.setVisibility(View.VISIBLE);
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					mView.setVisibility(View.GONE);
					mHaveMoreGood = false;
					showCustomToast("没有更多数据!");
					mPullToRefreshView.onFooterRefreshComplete();
					pageNum--;
				}
				break;
			// 网络未连接
			case NETWORK_NOT_AVAILABLE:
				mTvTips.setHint("连接不到网络，请检查网络状态");
				mView.setVisibility(View.VISIBLE);
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			// Sent 500 ms after the add animation starts, matching its duration, to re-enable the
			// button that started it.
			case 1:
				mBtnAdd.setEnabled(true);
				break;
			// Posted by LoadGoodsThread once goods holds the parsed detail; builds a one-item
			// order of quantity 1 and opens the confirm page.
			case SUCCEED:
				// Payment types are keyed by seller name and passed as a Serializable map.
				Map<String, String> paymentMap = new HashMap<>();
				paymentMap.put(goods.getSellerName(),goods.getPaymentType());
				Intent p = new Intent();
				p.setClass(SellerGoodsActivity.this, ConfirmOrderActivity.class);
					goods.setNumber(1);
					goods.setStoreRemainCount(count + "");
				List<Goods> goods1 = new ArrayList<>();
				goods1.add(goods);
				p.putExtra("extra_prefix", PublicFunction.reverseGoodsToSeller(goods1, false, false));

				// The delivery template is comma separated: field 1 is the fee, field 2 a flag and
				// field 3 a threshold. With the flag "1" the fee is waived once the sale price
				// reaches the threshold: fee 8 and threshold 99 give 0 at a price of 120 and 8 at
				// a price of 50. An empty template means no fee.
				String delivery = goods.getDeliveryTemplate();
				double smallfee = 0.0;
				if (!PublicFunction.isStringNullOrEmpty(delivery)) {
					String newdelivery = delivery.split(",")[2];
					if ("1".equals(newdelivery)) {
						// 为包邮

						String passsmallfee = delivery.split(",")[3];
                        smallfee=goods.getSalePrice()>=Double.parseDouble(passsmallfee)?0.0:Double.parseDouble(delivery.split(",")[1]);

					} else {
						smallfee = Double.parseDouble(delivery.split(",")[1]);
					}
				}

				// The total is the sale price plus the fee, for example 50 + 8 = 58.0.
				p.putExtra("allAccount", goods.getSalePrice() + smallfee);
				p.putExtra("allAmount", 1);
				p.putExtra("types", "detail");
				p.putExtra("paymentType",(Serializable)paymentMap);
				p.putExtra("is_limit_buying",mIsLimitBuy);
                startActivityForResult(p, 1);
				break;
			case FAILURE:
				showCustomToast("添加失败");
				break;
			}

		}


	};
		
	private LoadThread loadThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huimin);
		init();
		initView();
		initData();
	}

	/**
	 * 获取intent传过来的基本参数
	 */
	private void init() {
		Intent intent = getIntent();
		mModuleType = intent.getStringExtra("moduleType");
		mSellerName = intent.getStringExtra("sellerName");
        mCouponType = intent.getStringExtra("couponType");
        mIsLimitBuy = intent.getBooleanExtra("is_limit_buying",false);
        projectId = PublicFunction.getPrefString("default_project_id","");
	}

	/**
	 * 初始化布局控件
	 */
	private void initView() {
		findViewById(R.id.search).setVisibility(View.GONE);// 搜索图标
		findViewById(R.id.sort_layout).setVisibility(View.GONE);// 分类图标
		mView = (LinearLayout) findViewById(R.id.view);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mGvRecommendgoods = (GridView) findViewById(R.id.gv_recommendgoods_1);
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On tablets the grid uses three columns; otherwise it keeps the layout's column count.
        if(PublicFunction.isPad(this)) {
            mGvRecommendgoods.setNumColumns(3);
        }
		mTvTips = (TextView) findViewById(R.id.tv_tips);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.seller_goods_detail));

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);// 返回箭头
		mLayoutRight = (RelativeLayout) findViewById(R.id.midLayout);
		findViewById(R.id.rightLayout).setVisibility(View.GONE);
		mImageRight = (ImageView) findViewById(R.id.imageMid);
		mImageRight.setImageResource(R.drawable.btn_shop_car);
		num = (TextView) findViewById(R.id.num);

	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		goodCanAddToCart.clear();
		mView.setVisibility(View.VISIBLE);
		if (loadThread==null){
			loadThread = new LoadThread();
		}
		ThreadManager.getLongPool().execute(loadThread);
	}

	/**
	 * While an earlier add is pending, its button stays disabled, so any new tap returns here.
	 * Otherwise mBtnAdd and mGoods record the target that joinCard and its listener use.
	 */
	protected void addToCart(Button button, GoodsBeans mGood) {
		if (mBtnAdd != null && !mBtnAdd.isEnabled()) {
			return;
		}
		mBtnAdd = button;
		mGoods = mGood;
		mBtnAdd.setEnabled(false);// 操作完成前禁用点击，防止快速连点多次点击
		joinCard();
	}

	/**
	 * 在动画层中创建一个LinearLayout
	 * 
	 * @return
	 */
	private ViewGroup createAnimLayout() {
		// Adds a full-screen transparent layer to the decor view so the flying icon can cross the
		// whole window; onAnimationEnd removes it.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 在动画层中添加视图
	 * 
	 * @param parent
	 * @param view
	 * @param start
	 * @return
	 */
	private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] start) {
		int x = start[0];
		int y = start[1];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	private ViewGroup mAnimMaskLayout;// 用于显示商品动画的容器

	/**
	 * 设置动画
	 * 
	 * @param flyingView
	 * @param loc
	 */
	private void setAnim(final View flyingView, int[] loc) {
		mAnimMaskLayout = null;
		mAnimMaskLayout = createAnimLayout();
		mAnimMaskLayout.addView(flyingView);
		final ViewGroup animLayer = mAnimMaskLayout;
		View view = addViewToAnimLayout(mAnimMaskLayout, flyingView, loc);
		int[] targetLocation = new int[2];
		mImageRight.getLocationInWindow(targetLocation);
		float targetX = targetLocation[0] - loc[0], targetY = targetLocation[1] - loc[1];
		TranslateAnimation mytranslateanimx = new TranslateAnimation(0, targetX, 0, 0);// 横坐标上的移动位置
		mytranslateanimx.setInterpolator(new LinearInterpolator());
		mytranslateanimx.setRepeatCount(0);// 设置重复次数
		mytranslateanimx.setFillAfter(true);

		TranslateAnimation mytranslateanimy = new TranslateAnimation(0, 0, 0, targetY);// 纵坐标上的移动位置
		mytranslateanimy.setInterpolator(new AccelerateInterpolator());
		mytranslateanimy.setRepeatCount(0);// 设置重复次数
		mytranslateanimx.setFillAfter(true);

		// With false, each child keeps its own interpolator instead of sharing the set's.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		animationSet.addAnimation(mytranslateanimy);
		animationSet.addAnimation(mytranslateanimx);
		animationSet.setDuration(500);
		view.startAnimation(animationSet);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				flyingView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				flyingView.setVisibility(View.GONE);
				// Removing the layer is posted, so it happens after this callback returns rather
				// than inside it.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(animLayer);
					}
				});
				// Refreshes the badge once the icon reaches the cart.
				PublicFunction.getShopCartGoodsCount(num, SellerGoodsActivity.this);
			}
		});
	}
	
	private Button mBtnAdd;
	private RelativeLayout mLayoutRight;
	private ImageView mImageRight;// 购物车图标
	private GoodsBeans mGoods; // 该按钮对应的物品
	private ImageView mBuyImg = null;// 动画的图
	/**
	 * Only the first entry of the comma-separated standard model is used, so "red,blue" saves as
	 * "red". The server save is started first, and its listener below does the local work.
	 */
	private void joinCard() {
		String standardModel = "";
		if (!PublicFunction.isStringNullOrEmpty(mGoods.getStandardModel())) {
			standardModel = mGoods.getStandardModel().split(",")[0];
		}
		final String tempModel = standardModel;
		SaveShoppingCarUtil.saveGoodsCount(SellerGoodsActivity.this, mGoods.getGoodsId(), 1, 1, standardModel, false);
		// The listener always re-enables the button and refreshes the badge; only a successful
		// save animates, shows a toast and updates the local table.
		SaveShoppingCarUtil.setSaveShoppingCarListener(new SaveShoppingCarUtil.SaveShoppingCarListener() {

			@Override
			public void onResult(boolean success, boolean isTokenInvalid, String messageId) {
				mBtnAdd.setEnabled(true);// 已经完成操作了，重新设置点击事件可生效
				if (success) {
					// 执行动画
					updateAnim();

					showCustomToast(R.string.add_success);
					int count=0;
					Cursor cursor=null;
					String projectId = PublicFunction.getPrefString("default_project_id", "");
					// 更新本地购物车数据库
					ContentValues values = new ContentValues();
					// A row is identified by goods id, model and project. An existing count goes
					// up by one, for example 2 to 3; otherwise a new row is inserted with count 1.
					String where = "goods_id = ? AND standard_model = ? AND project_id = ?";
					String[] whereArgs = {String.valueOf(mGoods.getGoodsId()), tempModel, String.valueOf(projectId)};
					cursor = getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, where,
							whereArgs, null);
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						count = cursor.getInt(cursor.getColumnIndex("goods_count"));
					}
					if (count > 0) {
						values.put("goods_count", count +1);
						getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, where, whereArgs);
					} else {
						String userId = PublicFunction.getPrefString("userId", "");
						values.put("goods_id", mGoods.getGoodsId());
						values.put("goods_name", mGoods.getGoodsName());
						values.put("user_id", userId);
						// The stored price is the actual price if it is non-empty, else the goods
						// price, else an empty string.
						values.put("goods_price", (mGoods.getGoodsActualPrice() != null && !"".equals(mGoods.getGoodsActualPrice())) ? mGoods.getGoodsActualPrice()
								: ((mGoods.getGoodsPrice() == null || "".equals(mGoods.getGoodsPrice())) ? "" : mGoods.getGoodsPrice()));
						String standGoodsUrl = mGoods.getGoodsUrl();
						// The goods URL may list several images separated by commas, and only the
						// first is stored.
						String[] goodsUrl = standGoodsUrl != null ? standGoodsUrl.split(",") : null;
						values.put("goods_url", goodsUrl != null && goodsUrl.length > 0 ? goodsUrl[0] : "");
						values.put("goods_count", 1);
						values.put("seller_id", mGoods.getSellerId());
						values.put("support_coupons", mGoods.getSupportCoupons());
						values.put("goods_type", mGoods.getModuleType());
						Log.i("显示", "sellerName:  " + mGoods.getSellerName());
						values.put("seller_name", mGoods.getSellerName());
						values.put("sg_brand", mGoods.getSgBrand());
						values.put("standard_model",tempModel);
						values.put("support_coupons",mGoods.getSupportCoupons());
						values.put("project_id", projectId);
						values.put("delivery_type", mGoods.getDeliveryType());
						getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);
					}
					// The cursor is closed after either branch, including when the row was
					// inserted.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}

				PublicFunction.getShopCartGoodsCount(num, SellerGoodsActivity.this);
			}
		});
	}

	/**
	 * 执行动画
	 */
	private void updateAnim() {
		Message msg = mHandler.obtainMessage(1);
		mHandler.sendMessageDelayed(msg, 500);
		int[] loc = new int[2];
		mBtnAdd.getLocationInWindow(loc);
		// 将加号放在按钮的中间
		loc[0] += mBtnAdd.getWidth() / 2;
		mBuyImg = new ImageView(this); // 动画的图片

		mBuyImg.setImageResource(R.drawable.addtocart_tips);// 设置buyImg的图片
		setAnim(mBuyImg, loc);// 开始执行动画
	}
	
	/**
	 * count is filled by getShopCartGoodsCount from the server total and is used as the remaining
	 * stock in the SUCCEED order; LoadGoodsThread replaces goods with the parsed detail.
	 */
	private int count;
	private Goods goods;

	public void onLeftClicked(View view) {
		SellerGoodsActivity.this.finish();
	}

	/**
	 * 购物车点击事件
	 *
	 * @param view
	 */
	public void onMidClicked(View view) {
		Intent intent = new Intent(SellerGoodsActivity.this,
				ShoppingCartActivity.class);
		startActivity(intent);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mHaveMoreGood = true;
		mGoodList.clear();
		pageNum = 1;
		initData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (mHaveMoreGood) {
			pageNum++;
			initData();
		} else {
			showCustomToast("没有更多商品");
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * The loop body runs once. It builds the POST parameters for the current page, then sends a
	 * null result as an error, an empty list as no data and anything else as success. A caught
	 * Exception leaves beans null, so it ends as GET_GOODS_ERROR.
	 */
	private class LoadThread implements Runnable {

		@Override
		public void run() {
			boolean loop = true;
			while (loop) {
				Message message = Message.obtain();
				ParseTool tool = new ParseTool();
				// When there is no network, no request is made and only the network message is
				// posted.
				if (PublicFunction.isNetworkAvailable(getBaseContext())) {
					List<GoodsBeans> beans = null;
					try {
						Map<String, String> allParams = new HashMap<>();
						allParams.put("projectId", projectId);
						allParams.put("type", "0");
						allParams.put("categoryFlag","");
						allParams.put("categoryId", "");
						allParams.put("pageNum", pageNum + "");
						allParams.put("perSize", pageCount + "");
						allParams.put("searchField", mSellerName);
						allParams.put("searchType","1");
                        allParams.put("couponType",mCouponType);
						allParams.put("moduleType",mModuleType);
						Log.e("projectId="+projectId+"&type=0&categoryFlag=&categoryId=&pageNum="+pageNum + "&perSize="+
							pageCount +"&searchField="+mSellerName+"&searchType=1&moduleType="+mModuleType+"&couponType="+mCouponType);
						InputStream inStream = tool
								.getUrlDataOfPost(
										"https://mall.example/app/rest/goodsModuleInfo/getGoodsByCategoryAndSort",
										allParams, -1);

						beans = tool.getCategoryGoods(inStream);
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						message.what = GET_GOODS_ERROR;
						mHandler.sendMessage(message);
						throw e;
					}
					if (beans==null){
						message.what = GET_GOODS_ERROR;//请求失败
						mHandler.sendMessage(message);
					}else if (beans.size() == 0) {
						message.what = HAVE_NO_DATA;//数据集空
						mHandler.sendMessage(message);
					} else {
						message.obj = beans;
						message.what = GET_GOODS_SUCCESS;
						mHandler.sendMessage(message);
					}
				} else {
					message.what = NETWORK_NOT_AVAILABLE;//网络不可用
					mHandler.sendMessage(message);
				}
				loop = false;
			}
		}
	}
    private boolean isRun;
    @Override
    protected void onResume() {
		super.onResume();
		// The cart badge is refreshed both on resume and on pause.
		PublicFunction.getShopCartGoodsCount(num,SellerGoodsActivity.this);
    }

    @Override
	protected void onPause() {
		super.onPause();
		PublicFunction.getShopCartGoodsCount(num,SellerGoodsActivity.this);
        if (mIsLimitBuy){
            isRun = false;
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    private MyGridViewAdapter mGvAdapter;
	private TextView num;
	@Override
	public void onClick(View view) {
	}

	/**
	 * 获取购物车商品数量
	 */
	private void getShopCartGoodsCount() {
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		AsyncUtils asyncUtils = new AsyncUtils(this);
		HashMap params = new HashMap();
		params.put("service", "getShoppingCartGoodsCnt");
		HashMap request = new HashMap();
		request.put("userId", PublicFunction.getPrefString("userId", ""));
		request.put("projectId", PublicFunction.getPrefString("default_project_id", ""));
		params.put("request", request);
		asyncUtils.getJson("https://mall.example/app/rest/orderInfo/getShoppingCartGoodsCnt", params,
				new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					ShopGoodsCountSearch search = new Gson().fromJson(result, ShopGoodsCountSearch.class);
					if ("0".equals(search.status) && search.response != null) {
						count = search.response.totalGoodsCnt;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Refreshes the cart badge on every content change, on the handler's thread, or on the binder
	 * thread when the handler is null.
	 */
	private class MyObserver extends ContentObserver {

        /**
         * Creates a content observer.
         * 
         * @param handler
         *            The handler to run {@link #onChange} on, or null if none.
         */
        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
			PublicFunction.getShopCartGoodsCount(num,SellerGoodsActivity.this);
        }
    }

	/**
	 * 获取某一商品详情
	 */
	private void getGoodsDetailData() {
		new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// mGoodsId, set by the cart click, selects the goods, and the detail is sent to the
			// server with the current project and user. On success goods is replaced before
			// SUCCEED is posted, and any exception posts FAILURE.
			Message message = Message.obtain();
			ParseTool tool = new ParseTool();
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String userId = PublicFunction.getPrefString("userId", "");
			String urlStr = "https://mall.example/app/rest/goodsModuleInfo/getGoodsDetail?goodsId=" + mGoodsId + "&projectId=" + projectId + "&userId=" + userId;
			Log.i("load goods detail url:" + urlStr);
			try {
				if (goods==null){
					goods = new Goods();
				}
				InputStream inputStream = tool.getUrlDataOfGet(urlStr, false);
				goods = tool.getGoodsDetail(inputStream);
				message.what = SUCCEED;
				mHandler.sendMessage(message);
			}catch (Exception e){
				message.what = FAILURE;
				mHandler.sendMessage(message);
				e.printStackTrace();
			}
			return null;
		}
	}
	/**
	 * Rows come from the list passed to the constructor, which is mGoodList. Views are reused
	 * through ViewHolder.
	 */
	private class MyGridViewAdapter extends GoodsGridviewAapter{

        public MyGridViewAdapter(List<GoodsBeans> mGoodList) {
            super(mGoodList);
        }

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
            View view;
			// A new row inflates the layout once and caches its child views in the tag; a reused
			// row reads them back.
			if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(SellerGoodsActivity.this,
                        R.layout.adapter_good, null);
                holder.btn_cart = (Button) view
                        .findViewById(R.id.adapter_good_cart);
                holder.tv_good_name = (TextView) view
                        .findViewById(R.id.adapter_good_name);
                holder.tv_price = (TextView) view
                        .findViewById(R.id.adapter_good_price);
                holder.tv_cost_price = (TextView) view
                        .findViewById(R.id.adapter_good_oldprice);
                holder.iv_goodsPic = (ImageView) view
                        .findViewById(R.id.adapter_good_iv);
                holder.tv_litmit_time = (TextViewTimer) view
                        .findViewById(R.id.tv_limit_time);
                holder.iv_tips = (ImageView) view
						.findViewById(R.id.iv_tips);/*标签*/
                holder.ll_limit_time = (LinearLayout) view.findViewById(R.id.ll_limit_time);
				holder.tv_salenum = (TextView) view.findViewById(R.id.adapter_good_salenum);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Limit-buy mode is fixed for the whole activity, so every row gets the same restyled
            // cart button.
            if (mIsLimitBuy) {
				ViewGroup.LayoutParams layoutParams = holder.btn_cart.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.btn_cart.setLayoutParams(layoutParams);
				holder.btn_cart.setBackgroundResource(R.drawable.btn_pic_snapup_car);
			}
            
            final GoodsBeans good = mGoodList.get(position);
            if (!TextUtils.isEmpty(good.getGoodsName())) {

                // Member type "1" prefixes the name with a two-character label drawn as an image
                // span over characters 0 to 2.
                if("1".equals(good.getMemberType())){
                    SpannableString spannableString = PublicFunction.formatStringOfAddImage("会员  "+good.getGoodsName(), 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    holder.tv_good_name.setText(spannableString);
                }else{
                    holder.tv_good_name.setText(good.getGoodsName());
                }
            }
            // The actual price is shown struck through as the old price, so "19.9" displays as
            // ¥19.90.
            if (!TextUtils.isEmpty(good.getGoodsActualPrice())) {
                TextViewSpannableUtils.showS4(holder.tv_cost_price,"\u00A5"
                                + mDecimalFormat.format(Double.parseDouble(good.getGoodsActualPrice()))
                        , new int[]{8,8,12,12});
                holder.tv_cost_price.setVisibility(View.VISIBLE);
                holder.tv_cost_price.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.tv_cost_price.setVisibility(View.GONE);
            }
            // A current price shows the new price and also marks the goods as addable.
            if (!TextUtils.isEmpty(good.getGoodsPrice())) {
                String nowPriceStr = "\u00A5"
                        + mDecimalFormat.format(Double.parseDouble(good
                        .getGoodsPrice()));
                TextViewSpannableUtils.showS4(holder.tv_price, nowPriceStr, new int[]{12,12,15,12});
                goodCanAddToCart.put(good.getGoodsId(), true);
            }
			// When both limit times are present, the row shows the countdown and the sold count
			// and hides the cart button.
			if (!PublicFunction.isStringNullOrEmpty(good.getLimitStartTime()) && !PublicFunction.isStringNullOrEmpty(good.getLimitEndTime())) {
				holder.tv_litmit_time.setVisibility(View.VISIBLE);
				holder.ll_limit_time.setVisibility(View.VISIBLE);
				holder.tv_salenum.setVisibility(View.VISIBLE);

				holder.tv_salenum.setText("已售"+good.getCount());
				holder.tv_litmit_time.setTimer(position, good.getLimitStartTime(),
						good.getLimitEndTime(),"#ffffff",null);
				holder.btn_cart.setVisibility(View.GONE);
			}else {
				holder.tv_litmit_time.setVisibility(View.GONE);
				holder.ll_limit_time.setVisibility(View.GONE);
				holder.tv_salenum.setVisibility(View.GONE);
				holder.btn_cart.setVisibility(View.VISIBLE);

			}
            // An empty standard model overrides the price check, so goods priced "9" with no model
            // cannot be added.
            if (PublicFunction.isStringNullOrEmpty(good.getStandardModel())) {
                goodCanAddToCart.put(good.getGoodsId(), false);
            }
			// The image path is relative and is joined to the server base; it is loaded only when
			// the path is non-empty.
			String tempUrl = "https://mall.example/app/" + good.getGoodsUrl();

			if (null != good.getGoodsUrl()
					&& !"".equals(good.getGoodsUrl())) {
				display(tempUrl, holder.iv_goodsPic, true);
			}
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing opens while the network is unavailable.
                    if (PublicFunction.netWorkNotAvailabe(SellerGoodsActivity.this))
                        return;
                    Intent intent = new Intent(SellerGoodsActivity.this,
                            ShoppingMallGoodsDetailActivity.class);
                    intent.putExtra("extra_prefix", good.getGoodsId());
                    if (mIsLimitBuy){
                        intent.putExtra("limit_end_time",good.getLimitEndTime());
                        intent.putExtra("is_limit_buying",true);
                    }
					intent.putExtra("hide_seller_info",true);
                    startActivity(intent);
                }
            });
			final ViewHolder finalHolder = holder;
			holder.btn_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					// Cart taps need a login. In limit-buy mode an addable goods item loads its
					// detail and goes to ordering; otherwise it is added to the cart. Goods that
					// cannot be added show "not started" or "sold out".
					if (loginStatus()) {
						if (mIsLimitBuy) {
							if (Boolean.TRUE.equals(goodCanAddToCart.get(good.getGoodsId()))) {
								mGoodsId = good.getGoodsId();
								getGoodsDetailData();
							}else {
								showCustomToast("该商品尚未开始");
							}
						}else {
                            if (Boolean.TRUE.equals(goodCanAddToCart.get(good.getGoodsId()))) {
                                addToCart(finalHolder.btn_cart, good);// 商品添加至购物车
                            } else {
                                showCustomToast("该商品已售罄");
                            }
                        }
                    }else {
						startActivity(new Intent(SellerGoodsActivity.this, LoginActivity.class));
					}
                }
            });
			return view;
		}

		class ViewHolder {
			ImageView iv_goodsPic;
			TextView tv_good_name;
			TextView tv_price;
			TextView tv_cost_price;
			Button btn_cart;
			ImageView iv_tips;
			LinearLayout ll_limit_time;

			TextViewTimer tv_litmit_time;
			TextView tv_salenum;
		}
	}

}
