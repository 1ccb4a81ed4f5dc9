/*
 * Runs a goods search screen: it reads the query from the launching intent, fetches one page of
 * goods at a time on a background pool, and shows the results in a grid. LoadThread posts one
 * message per fetch to mHandler, which appends the page to mGoodList and binds or refreshes the
 * adapter on the main thread. Sort tabs, the two option popups, the search-type popup and
 * pull-down refresh each change the query fields, clear the list, reset pageNum to 1 and fetch
 * again; pulling up fetches the next page. A cart tap either saves the item to the cart, mirrors
 * it into the local cart provider and plays a flying-icon animation, or, in limit-buy mode, loads
 * the goods detail and opens order confirmation. A broadcast receiver and a content observer are
 * registered in onCreate and released in onDestroy.
 */
package com.lornetro.owner.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsBeans;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.GoodsGridviewAapter;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveShoppingCarUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.util.TextViewTimer;
import com.lornetro.util.ThreadManager;
import com.lornetro.view.ClearEditText;
import com.lornetro.wheel2.TextUtil;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private GridView mGvView;
	/**
	 * Sent by LoadGoodsThread when the detail request throws. All codes handled by mHandler (1 and
	 * 17 to 22) share one switch, so they must stay distinct.
	 */
	public static final int FAILURE = 22; //添加失败

	private TextView mTvTitle;
	private TextView mTvFilter;
	private TextView mTvComplex;
	private TextView mTvSales;
	private TextView mTvPrice;
	private PullToRefreshView mPullToRefreshView;
	private ScrollView mSvGoodsList;
	private String projectId;
	/**
	 * Every background result passes through this handler, so list, adapter and view changes run
	 * on the main thread. The field is built with the activity, which binds it to the main looper.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GET_GOODS_SUCCESS:  //获取数据成功
					// msg.obj is the non-empty page list that LoadThread sent with
					// GET_GOODS_SUCCESS.
					mGoodList.addAll((List<GoodsBeans>) msg.obj);
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
					// Compares the whole accumulated list, not the page just received, with the
					// page size. If the first page returns 7 items, 7 < 10 clears the more-pages
					// flag. After a later page the list already holds 10 or more, so this test
					// does not clear the flag.
					if(mGoodList.size()<pageCount){
						mHaveMoreGood = false;
					}
					// The first success creates the adapter over the mGoodList instance itself, so
					// later appends only need a notify.
					if(mGvAdapter==null){
						mGvAdapter = new MyGridViewAdapter(mGoodList);
						mGvView.setAdapter(mGvAdapter);
					}else {
						// In limit-buy mode a new adapter is set on every page instead, so every
						// visible cell is bound again.
						if(!mIsLimitBuy){
							mGvAdapter.notifyDataSetChanged();
						}else{
							mGvAdapter = new MyGridViewAdapter(mGoodList);
							mGvView.setAdapter(mGvAdapter);
						}
					}
					// mView is the tip panel used for the empty, failure and offline states.
					mView.setVisibility(View.GONE);
					break;

				// With nothing shown yet, this displays the failure tip. With items already
				// listed, the failure ends paging: the more flag is cleared and pageNum steps
				// back, so a failed page 3 leaves pageNum at 2.
				case GET_GOODS_ERROR:
					mPullToRefreshView.onHeaderRefreshComplete();
					if (mGoodList.size() == 0) {
						mTvTips.setHint("请求失败");
						mView.setVisibility(View.VISIBLE);
					}else{
						mView.setVisibility(View.GONE);
						mHaveMoreGood = false;
						showCustomToast("没有更多数据!");
						mPullToRefreshView.onFooterRefreshComplete();
						pageNum -= 1;
					}
					break;

				// The offline tip is shown even when items are already listed, and pageNum is not
				// rolled back.
				case NETWORK_NOT_AVAILABLE:
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
					mTvTips.setHint("连接不到网络，请检查网络状态");
					mView.setVisibility(View.VISIBLE);
					break;
				// Handled like GET_GOODS_ERROR. An empty first page shows the no-data tip, and an
				// empty later page ends paging and rolls pageNum back.
				case HAVE_NO_DATA:
					mPullToRefreshView.onHeaderRefreshComplete();
					if (mGoodList.size() == 0) {
						mTvTips.setHint("暂时没有相关数据");
						mView.setVisibility(View.VISIBLE);
					}else{
						mView.setVisibility(View.GONE);
						mHaveMoreGood = false;
						showCustomToast("没有更多数据!");
						mPullToRefreshView.onFooterRefreshComplete();
						pageNum -= 1;
					}
					break;
				// LoadGoodsThread posts this after replacing goods with the fetched detail. It
				// builds a one-item order and opens ConfirmOrderActivity with request code 1.
				case SUCCEED:
					// The payment type is keyed by seller name for the confirmation screen.
					HashMap<String, String> paymentType =new HashMap<String, String>();
					paymentType.put(goods.getSellerName(), goods.getPaymentType());
					Intent intent =new Intent(SearchActivity.this,ConfirmOrderActivity.class);
                    // remainCount and model are parallel comma lists, and the first index with
                    // positive stock picks both values. For "0,5" and "A,B" the stock becomes "5"
                    // and the model "B". If no entry is positive, the model is left as it was.
                    if(!TextUtils.isEmpty(goods.getRemainCount())){
                        String[] remarcount=goods.getRemainCount().split(","); 
                        for(int i=0;i<remarcount.length;i++){
                        	if(Double.parseDouble(remarcount[i])>0){
                        		 goods.setStoreRemainCount(remarcount[i]+"");
                        		 String[] models =goods.getModel().split(",");
                        		 goods.setModel(models[i]);
                        		 break;
                        	}
                        }
                    }
					goods.setNumber(1);
					List<Goods> list =new ArrayList<Goods>();
					list.add(goods);
					// The single-item list is passed through PublicFunction.reverseGoodsToSeller,
					// and the result travels as "extra_prefix".
					java.io.Serializable reverseGoodsToSeller = PublicFunction.reverseGoodsToSeller(list,false, false);
					intent.putExtra("extra_prefix", reverseGoodsToSeller);
					// The freight template is a comma list: field 1 is the fee, field 2 a flag and
					// field 3 a threshold. With flag "1", a template "x,8,1,99" and a price of 50
					// gives freight 8, while a price of 120 gives 0. Any other flag always charges
					// the fee, and an empty template means no freight.
					double yunfei=0;
					String deliveryTemplate = goods.getDeliveryTemplate();
					if(!PublicFunction.isStringNullOrEmpty(deliveryTemplate)){
						if ("1".equals(deliveryTemplate.split(",")[2])) {
							String yunfeiprices = deliveryTemplate.split(",")[3];
							if (!(goods.getSalePrice() >= Double
									.parseDouble(yunfeiprices))) {
								yunfei = Double.parseDouble(deliveryTemplate
										.split(",")[1]);
							}
						} else {
							yunfei = Double.parseDouble(deliveryTemplate
									.split(",")[1]);
						}
					}
					
					// The total is the sale price plus freight, sent with a fixed quantity of 1 to
					// match setNumber(1).
					double goodtotal =goods.getSalePrice()+yunfei;
					intent.putExtra("allAccount", goodtotal);
					intent.putExtra("allAmount", 1);
					intent.putExtra("types", "detail");
					intent.putExtra("paymentType", paymentType);
					intent.putExtra("is_limit_buying", mIsLimitBuy);
					startActivityForResult(intent, 1);
					break;
				case FAILURE:
					showCustomToast("添加失败");
					break;
				// updateAnim sends this 500 ms after an add starts, re-enabling the button that
				// addToCart disabled.
				case 1:
					mBtnAdd.setEnabled(true);
					break;
			}
		}
	};
	/**
	 * Sent as "type": "0" is the default or filter "all", "1" and "2" come from the filter popup,
	 * "3" from the sales tab, and "4" and "5" from the price popup.
	 */
	private String type = "0"; //排序类型，默认无
	/**
	 * A 1-based page number for the next request. Every new query resets it to 1, and footer loads
	 * increment it.
	 */
	private int pageNum = 1;    //起始页数
	/**
	 * The page size sent as perSize, also used by the more-pages test in mHandler.
	 */
	private int pageCount = 10; //当前页数
	private String categoryId = "";// 类目id,全部为空
	private String categoryFlag = ""; // 根据类目排序0，单品离你最近1
	private String searchField = ""; // 搜索项
	private String searchType = "0"; // 搜索类型，默认为0 商品名搜索
	private String mModuleType = ""; // type 0 普通 1福袋
	private List<GoodsBeans> mGoodList = new ArrayList<GoodsBeans>();
	/**
	 * Gates footer loads. It is set true by each fresh query and cleared by short, empty or failed
	 * pages.
	 */
	private boolean mHaveMoreGood = true;
	private List<TextView> mTvList = null;
	/**
	 * Row index maps to type "0", "1" and "2" in PopOnItemClickListener.
	 */
	private String [] mFilterStrs = {"全部","新品","促销"};
	/**
	 * Row 0 maps to type "4" and row 1 to "5".
	 */
	private String [] mPriceStrs = {"价格从高到低","价格从低到高"};
	/**
	 * Points at whichever option array the shared popup currently shows. showPopup sets it before
	 * the adapter reads it.
	 */
	private String [] mChosedStrs;
	/**
	 * Remembered selections, so each popup highlights the row last picked from it.
	 */
	private int defaultFilterTag = 0;
	private int defaultPriceTag = 0;
	private TextView num;
	/**
	 * Static, so it is shared by every instance of this screen. It is set to 100 by the filter tab
	 * and 200 by the price tab, then stamped on each popup row so the click listener can tell
	 * which list was tapped.
	 */
	private static int witchNum = 0;
	private static final int GET_GOODS_ERROR = 17;   //获取商品详情失败
	private static final int GET_GOODS_SUCCESS = 18; //获取商品详情成功
	public static final int NETWORK_NOT_AVAILABLE = 19;// 网络不给力
	public static final int HAVE_NO_DATA = 20;//没有相关数据
	public static final int SUCCEED = 21; //获取详情成功
	
	private LinearLayout mView;
	private TextView mTvTips;
	private boolean mIsLimitBuy =false;
	private ImageView mBuyImg = null; 
	/**
	 * The goods id read by LoadGoodsThread when it builds the detail request.
	 */
	private String mGoodsId; // 添加购物车数据
	/**
	 * The row index chosen here becomes searchType: "0" goods, "1" seller, "2" category.
	 */
	private String [] mTypes={"商品","商家","分类"};
	private Button mBtnAdd;
	private RelativeLayout mLayoutRight;
	private ImageView mImageRight;
	private LinearLayout mSearch;
	private ClearEditText mEtSearch;
	private TextView mTvSearch;
	private TextView mTvType;
	private LinearLayout mLlType;
	private PopupWindow typePopupWindow;
	private PopOnItemClickListener listener;
	private GoodsBeans mGoods;
	/**
	 * Filled while cells are bound: true when a price is present, then false when the standard
	 * model is empty. A missing entry counts as not allowed, because lookups use
	 * Boolean.TRUE.equals.
	 */
	private Map<String, Boolean> goodCanAddToCart = new HashMap<String, Boolean>();
	private MyObserver mObverser;
	private ContentResolver resolver;
	/**
	 * Replaced by each detail fetch and read by the SUCCEED branch of mHandler.
	 */
	private Goods goods;
	/**
	 * One Runnable reused for every fetch. It reads the query fields when it runs, so each
	 * execution sends the values current at that moment.
	 */
	private LoadThread loadThread;
	private String mTitle = null; // 标题
	private View line1, line2, line3, line4;

	private ViewGroup mAnimMaskLayout;
	private int animId = Integer.MAX_VALUE;
	private View mIvTranslate;
	
	/**
	 * Always two decimals with at least one integer digit, so 12.5 shows as "12.50" and 0.5 as
	 * "0.50".
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");
	private PopupQuickAdapter mQuickAdapter;
	private PopupWindow popupWindow;
	private MyGridViewAdapter mGvAdapter;
	private FinishBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init must read the intent before initView uses the title, search
        // type, limit-buy flag and search text, and initDate needs the badge view and grid that
        // initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huimin);
        init();
        initView();
        initDate();
        initReceier();
    }
    
    /**
     * A "pay_successed" broadcast closes this screen. The observer watches the cart URI and its
     * descendants and refreshes the badge on each change; both are released in onDestroy.
     */
    private void initReceier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_successed");
        receiver = new FinishBroadcastReceiver();
        registerReceiver(receiver, filter);
       // 购物车刷新
        mObverser = new MyObserver(new Handler());

        resolver = getContentResolver();  
        resolver.registerContentObserver(OProvider.SHOPPING_CARD_URI, true, mObverser);  
    }

	private void init() {
		// Each extra below may be null when absent. LoadThread replaces null category id, category
		// flag and module type with "", while searchField and searchType are sent as read.
		projectId = PublicFunction.getPrefString("default_project_id", "");

		Intent intent = getIntent();
		categoryId = intent.getStringExtra("category_id");
		searchField = intent.getStringExtra("search_filed");
		searchType = intent.getStringExtra("search_type");
		categoryFlag = intent.getStringExtra("category_flag");
		mModuleType =intent.getStringExtra("moduleType");
		mIsLimitBuy =intent.getBooleanExtra("is_limit_buying",false);
		mTitle =intent.getStringExtra("title");
	}

	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		if(mTitle!=null){
			mTvTitle.setText(mTitle);
		}else{
			mTvTitle.setText(getString(R.string.goods_search));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mLayoutRight =(RelativeLayout) findViewById(R.id.midLayout);
		mLayoutRight.setPadding(0, 0, 15, 0);
		// INVISIBLE hides the cart icon area in limit-buy mode but keeps its space in the title
		// bar.
		if(mIsLimitBuy){
			mLayoutRight.setVisibility(View.INVISIBLE);
		}else{
			mLayoutRight.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.rightLayout).setVisibility(View.GONE);
		mImageRight =(ImageView)findViewById(R.id.imageMid);
		num =(TextView)findViewById(R.id.num);
		num.setTextColor(Color.parseColor("#ffffff"));
		mImageRight.setImageResource(R.drawable.good_cart_title);
		mImageRight.setOnClickListener(this);
		mView = (LinearLayout)findViewById(R.id.view);
		mTvTips = (TextView) findViewById(R.id.tv_tips);
		
		mIvTranslate = findViewById(R.id.iv_translate);
		findViewById(R.id.search).setVisibility(View.GONE);
		mSearch =(LinearLayout)findViewById(R.id.search1);
		mSearch.setVisibility(View.VISIBLE);
		mTvType = (TextView) findViewById(R.id.tvType);
		mTvType.setOnClickListener(this);
		// A null or unknown searchType falls through to the goods hint.
		if ("2".equals(searchType)) {
			mTvType.setHint("分类");
		} else if ("1".equals(searchType)) {
			mTvType.setHint("商家");
		} else {
			mTvType.setHint("商品");
		}
		mEtSearch = (ClearEditText) findViewById(R.id.etSearch01);
		if(!TextUtils.isEmpty(searchField)){
			mEtSearch.setText(""+searchField );
		}
		mTvSearch = (TextView) findViewById(R.id.tvSearch01);
		mTvSearch.setOnClickListener(this);
		mEtSearch.setOnClickListener(this);
		mEtSearch.setFocusable(true);
		mLlType = (LinearLayout) findViewById(R.id.ll_type);
		mTvFilter = (TextView) findViewById(R.id.huimin_tab_filter);
		mTvComplex = (TextView) findViewById(R.id.huimin_tab_complex);
		mTvSales = (TextView) findViewById(R.id.huimin_tab_sales);
		mTvPrice = (TextView) findViewById(R.id.huimin_tab_price);
		mTvFilter.setTextColor( getResources().getColor(R.color.orange_darker));
		mTvComplex.setTextColor( getResources().getColor(R.color.font_color_gray));
		mTvSales.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvPrice.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvList = new ArrayList<TextView>();
		mTvList.add(mTvFilter);
		mTvList.add(mTvComplex);
		mTvList.add(mTvSales);
		mTvList.add(mTvPrice);
		mTvFilter.setOnClickListener(this);
		mTvPrice.setOnClickListener(this);
		mTvComplex.setOnClickListener(this);
		mTvSales.setOnClickListener(this);
		mGvView = (GridView)findViewById(R.id.gv_recommendgoods_1);
		mSvGoodsList = (ScrollView) findViewById(R.id.sv_goods_list);
		mSvGoodsList.setHorizontalScrollBarEnabled(false);
		mSvGoodsList.setVerticalScrollBarEnabled(false);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mGvView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Tablets get three columns; other devices keep the column count from the layout.
		if(PublicFunction.isPad(this)) // pad适用三列显示
			mGvView.setNumColumns(3);
		line1 = findViewById(R.id.huimin_tab_line1);
		line2 = findViewById(R.id.huimin_tab_line2);
		line3 = findViewById(R.id.huimin_tab_line3);
		line4 = findViewById(R.id.huimin_tab_line4);
		// The first tab starts underlined and, as initView set it, coloured orange.
		initLine(line1);
	}
	
	/**
	 * Refreshes the cart badge, then submits loadThread to the long pool. Callers that want a
	 * fresh first page clear mGoodList and reset pageNum before calling.
	 */
	private void initDate(){
	    PublicFunction.getShopCartGoodsCount(num, this);
		if (loadThread==null) {
			loadThread=new LoadThread();
		}
		ThreadManager.getLongPool().execute(loadThread);
	}

	/**
	 * 初始化类型选择条
	 * @param view
	 */
	private void initLine(View view) {
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		line3.setVisibility(View.GONE);
		line4.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		TextView selectTextview = null;
		switch (v.getId()) {
		case  R.id.huimin_tab_filter://分类
			selectTextview = mTvFilter;
			witchNum=100;
			showPopup(mTvFilter);
			initLine(line1);
			break;
		case  R.id.huimin_tab_complex://综合
			selectTextview = mTvComplex;
			type = "0";
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initDate();
			initLine(line2);
			break;
		case  R.id.huimin_tab_sales://销量
			selectTextview = mTvSales;
			type = "3";
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initDate();
			initLine(line3);
			break;
		case  R.id.huimin_tab_price://价格
			selectTextview = mTvPrice;
			witchNum=200;
			showPopup(mTvPrice);
			initLine(line4);
			break;
		// Opening the cart requires login; otherwise the login screen opens instead.
		case  R.id.imageMid:
	       if (!loginStatus()) {
	            startActivity(new Intent(this, LoginActivity.class)); 
	            return;
	        }
	        startActivity(new Intent(this,ShoppingCartActivity.class));
			break;
		case R.id.tvSearch01:
			//隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
			// Trimmed input replaces searchField, and blank input becomes "", which sends an
			// unfiltered search.
			String search = mEtSearch.getText().toString().trim();
			if (search != null && !"".equals(search)) {
				searchField = search;
			} else {
				searchField = "";
			}
			pageNum = 1;
			mGvView.setVisibility(View.VISIBLE);
			mGoodList.clear();
			showLoadingDialog("正在搜索");
			initDate();
			break;
		case R.id.tvType:
			initPopup();
			break;
		}
		if(selectTextview!=null)
			setSelectedButton(selectTextview);
	}
	
	/**
	 * 初始化切换类型选择框
	 */
	private void initPopup() {
		if (null == typePopupWindow) {
			typePopupWindow = new PopupWindow(this);
			typePopupWindow.setWidth(mTvType.getWidth() * 2);
			typePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout localView = (LinearLayout) View.inflate(this,R.layout.popup_quick, null);
			final ListView listView = (ListView) localView.findViewById(R.id.lv_topPop);
			listView.setAdapter(new MyAdapter());
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					mEtSearch.setHint("输入"+mTypes[position]+"名称搜索");
					typePopupWindow.dismiss();
					searchType = String.valueOf(position);
					mTvType.setHint(mTypes[position]);
					mHaveMoreGood = true;
					mGoodList.clear();
					pageNum = 1;
					initDate();
				}
			});
			listView.setVerticalScrollBarEnabled(false);
			typePopupWindow.setContentView(localView);
		}
		mIvTranslate.setVisibility(View.VISIBLE);
		typePopupWindow.setFocusable(true);
		typePopupWindow.setOutsideTouchable(true);
		typePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		typePopupWindow.showAsDropDown(mLlType, 0, 0);
		typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mIvTranslate.setVisibility(View.INVISIBLE);
			}
		});
		
	}
	
	/**
	 * Resets every tab to gray first, so only the given tab ends up orange.
	 */
	private void setSelectedButton(TextView btn) {
		revertTextView();
		if (btn==mTvFilter) {
			mTvFilter.setTextColor(getResources().getColor(R.color.orange_darker));
		}else if(btn ==mTvComplex){
			mTvComplex.setTextColor(getResources().getColor(R.color.orange_darker));
		}else if(btn ==mTvSales){
			mTvSales.setTextColor(getResources().getColor(R.color.orange_darker));
		}else if(btn==mTvPrice){
			mTvPrice.setTextColor(getResources().getColor(R.color.orange_darker));
		}
	}

	/**
	 * 设置类型选择条字体颜色为灰色
	 */
	private void revertTextView() {
		mTvFilter.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvFilter.setBackgroundResource(com.yyzh.unifypay.R.color.white);
		mTvComplex.setTextColor( getResources().getColor(R.color.font_color_gray));
		mTvSales.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvPrice.setTextColor(getResources().getColor(R.color.font_color_gray));
	}
	
	/**
	 * One PopupWindow serves both the filter and price tabs, and its width comes from whichever
	 * tab opens it first. On every show, the adapter and listener are pointed at the current tab,
	 * and mChosedStrs selects the rows.
	 */
	private void showPopup(TextView Tv){
		if(Tv==mTvFilter){
			mChosedStrs = mFilterStrs;
		}else if(Tv ==mTvPrice){
			mChosedStrs = mPriceStrs;
		}
		if(popupWindow==null){
			popupWindow = new PopupWindow(this);
			popupWindow.setWidth(Tv.getWidth());
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout localView = (LinearLayout) View.inflate(this,R.layout.popup_quick, null);
			lv = (ListView) localView.findViewById(R.id.lv_topPop);
			mQuickAdapter = new PopupQuickAdapter(Tv);
			lv.setAdapter(mQuickAdapter);
			listener = new PopOnItemClickListener(Tv);
			lv.setOnItemClickListener(listener);
			lv.setVerticalScrollBarEnabled(false);
			popupWindow.setContentView(localView);
		}
		// Retargets the adapter and listener each time because they were built for the first tab
		// only.
		mQuickAdapter.changeView(Tv);
		listener.changeView(Tv);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(Tv, 0, 0);
		mIvTranslate.setVisibility(View.VISIBLE);
		// Dismissal hides the mask again and makes sure the search bar is visible.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mSearch.setVisibility(View.VISIBLE);
				mIvTranslate.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	private ListView lv;
	/**
	 * 切换类型选择框适配器
	 */
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mTypes.length;
		}

		@Override
		public Object getItem(int position) {
			return mTypes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder =null;
			if (convertView==null) {
				convertView =View.inflate(SearchActivity.this, R.layout.item_sort_mode, null);
				holder =new Holder();
				holder.tv =(TextView)convertView.findViewById(R.id.sortName);
				convertView.setTag(holder);
			}else{
				holder =(Holder)convertView.getTag();
			}
			holder.tv.setText(mTypes[position]);
			return convertView;
		}
		class Holder{
			public TextView tv;
		}
	}

	/**
	 * Uses the 100 or 200 tag stamped on the row by PopupQuickAdapter to tell the lists apart, not
	 * its stored view. After mapping the row to type, it resets paging, fetches, invalidates the
	 * adapter so the highlight is redrawn next time, and closes the popup.
	 */
	private class PopOnItemClickListener implements AdapterView.OnItemClickListener {
		private TextView v;
		public PopOnItemClickListener(TextView v) {
			this.v = v;
		}
		public void changeView(TextView v){
			this.v = v;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tag holds the witchNum value at bind time, so a row bound for the filter list
			// reports 100.
			int tag = (Integer) view.getTag(R.id.sortName);
			if(tag==100){
				defaultFilterTag =position;
				if(position==0){//0 全部，1 新品，2 促销
					type ="0";
				}else if(position==1){
					type ="1";
				}else if(position==2){
					type ="2";
				}
			}else if(tag==200){
				defaultPriceTag =position;
				if(position==0){
					type ="4";
				}else if(position==1){
					type ="5";
				}
			}
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initDate();
			mQuickAdapter.notifyDataSetInvalidated();
			popupWindow.dismiss();
		}
	}

	/**
	 * Each row is first reset to gray text on white because recycled views keep an earlier
	 * highlight. Then the row matching the remembered selection for the current tab is
	 * highlighted.
	 */
	private class PopupQuickAdapter extends BaseAdapter {
        private TextView tv;
        private int priceTag;
        private int filterTag;
        public PopupQuickAdapter(TextView v) {
            this.tv = v;
        }
        
        public void changeView(TextView v){
            this.tv = v;
        }

        @Override
        public int getCount() {
            return mChosedStrs.length;
        }

        @Override
        public Object getItem(int position) {
            return mChosedStrs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(tv ==mTvFilter){
                filterTag =defaultFilterTag;
            }else if(tv==mTvPrice){
                priceTag =defaultPriceTag;
            }
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(SearchActivity.this, R.layout.item_sort_mode, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.sortName);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(mChosedStrs[position]);
            holder.tv.setTextColor(getResources().getColor(R.color.darker_gray));
            convertView.setBackgroundResource(com.yyzh.unifypay.R.color.white);
            holder.iv.setVisibility(View.INVISIBLE);
            
            if(tv ==mTvFilter){
                if(position ==filterTag){
                    holder.tv.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                    convertView.setBackgroundResource(R.color.light_gray);
                }
            }else if(tv ==mTvPrice){
                if(position ==priceTag){
                    holder.tv.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                    convertView.setBackgroundResource(R.color.light_gray);
                }
            }
            
            // Stamps the static witchNum on the row under the sortName key; PopOnItemClickListener
            // reads it back.
            convertView.setTag(R.id.sortName, witchNum);
            return convertView;
        }

        class ViewHolder {
            public TextView tv;
            public ImageView iv;
        }
    }

	/**
	 * Both registrations made in initReceier are released here, and the fields are nulled so a
	 * repeat call skips them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			unregisterReceiver(receiver);
			receiver = null;
		}
		if(mObverser!=null){
			resolver.unregisterContentObserver(mObverser);
			mObverser = null;
		}
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Refreshes the badge whenever the screen returns, for example after the cart or login
	    // screen.
	    PublicFunction.getShopCartGoodsCount(num, SearchActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}

	/**
	 * 添加商品到购物车,必须要确认用户登录后点击添加购物车
	 */
	protected  void addToCart(Button btn, GoodsBeans good) {
	    this.mBtnAdd = btn;
	    this.mGoods = good;
	    btn.setEnabled(false);
		joinToCard();
	}
	
	/**
	 * 更新动画
	 */
	private void updateAnim(){
		Message msg = mHandler.obtainMessage(1);
		mHandler.sendMessageDelayed(msg, 500);
		
		int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
		mBtnAdd.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
		start_location[0] += mBtnAdd.getWidth() / 2; 
		mBuyImg = new ImageView(this);
		mBuyImg.setImageResource(R.drawable.addtocart_tips);
		setAnim(mBuyImg,start_location);// 开始执行动画
	}
	
	/**
	 * 
	 * 实现抛物线动画
	 * @param v 加入购物车图片执行动画视图
	 * @param start 动画起点坐标
	 */
	private void setAnim(final View v, int[] start) {
		mAnimMaskLayout = null;
		mAnimMaskLayout = createAnimLayout();
		mAnimMaskLayout.addView(v);// 把动画小球添加到动画层
		final ViewGroup animLayer = mAnimMaskLayout;
		final View view = addViewToAnimLayout(mAnimMaskLayout, v, start);
		
		int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
		mImageRight.getLocationInWindow(end_location);// mImageRight是那个购物车
		// 计算位移
		int endX =  end_location[0] - start[0];// 动画位移的X坐标
		int endY =  end_location[1] - start[1];// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0,0,0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				// The icon becomes visible only when the motion begins.
				v.setVisibility(View.VISIBLE);
			}
			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
			    // Overlay removal is posted, so it runs after this animation callback returns. The
			    // cart badge is then refreshed from the saved data.
			    v.setVisibility(View.GONE);
			    mHandler.post(new Runnable() {
			        @Override
			        public void run() {
			            ((ViewGroup) getWindow().getDecorView()).removeView(animLayer);
			        }
			    });
			    num.setVisibility(View.VISIBLE);
			    PublicFunction.getShopCartGoodsCount(num, SearchActivity.this);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}
	
	/**
	 * 
	 * @MethodName：createAnimLayout
	 * @Description：添加目标动画视图
	 * @return
	 */
	private ViewGroup createAnimLayout() {
		// The overlay fills the decor view, so window coordinates can be used directly as margins.
		// A new overlay is added on every animation and removed when it ends.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		// Every overlay gets the same id, Integer.MAX_VALUE.
		animLayout.setId(animId);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 
	 * @MethodName：addViewToAnimLayout
	 * @Description：添加目标视图
	 * @param vg
	 * @param view
	 * @param location
	 * @return
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}
	
	/**
	 * 
	 * @MethodName：joinToCard
	 * @Description：{提交加入购物车}
	 */
	private void joinToCard(){
		String standmodel = "";
		if(!PublicFunction.isStringNullOrEmpty(mGoods.getStandardModel())){
			standmodel =mGoods.getStandardModel().split(",")[0];   
		}
		SaveShoppingCarUtil.saveGoodsCount(this, mGoods.getGoodsId(), 1, 1, standmodel, false);
		final String tempModel = standmodel;
		// The failure path re-enables the add button, and the cart badge is refreshed after either
		// outcome.
		SaveShoppingCarUtil.setSaveShoppingCarListener(new SaveShoppingCarUtil.SaveShoppingCarListener() {
			
			@Override
			public void onResult(boolean successed, boolean judge, String info) {
				if (successed) {
					updateAnim();
					showCustomToast(R.string.add_success);
					String projetcId=PublicFunction.getPrefString("default_project_id", "");
					String where ="goods_id = ? AND standard_model = ? AND project_id = ?";
					String[] whereArgs = {String.valueOf(mGoods.getGoodsId()), tempModel, String.valueOf(projetcId)};
					int goodcount = 0;
					ContentValues valuesCard = new ContentValues();
					// 先查询数据库商品数量 ，若已经存在则更新，反之插入
					Cursor cursor = getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, where, whereArgs, null);
					// An existing row with a positive count is incremented by one; otherwise a
					// full row with count 1 is inserted. Both changes trigger MyObserver.
					if(cursor!=null&&cursor.getCount()>0){
						cursor.moveToFirst();
						goodcount = cursor.getInt(cursor.getColumnIndex("goods_count"));
					}
					if(goodcount>0){
						valuesCard.put("goods_count", (goodcount+1));
						getContentResolver().update(OProvider.SHOPPING_CARD_URI, valuesCard, where, whereArgs);
					}else{
						String userId=PublicFunction.getPrefString("userId", "");
						valuesCard.put("goods_id", mGoods.getGoodsId());
						valuesCard.put("goods_name", mGoods.getGoodsName());
						valuesCard.put("user_id", userId);
						// Uses the actual price when it is non-empty, falls back to the listed
						// price, and stores "" when both are empty.
						valuesCard.put("goods_price", ((mGoods.getGoodsActualPrice()!=null&&!("").equals(mGoods.getGoodsActualPrice())) ? mGoods.getGoodsActualPrice() : (mGoods.getGoodsPrice()==null ||("").equals(mGoods.getGoodsPrice()))?"":mGoods.getGoodsPrice()));
						String goodsUrl = mGoods.getGoodsUrl();
						String[] split=null;
						if (goodsUrl != null) {
							 split = goodsUrl.split(",");
						}
						// Only the first image of a comma-separated URL list is stored, or "" when
						// there is none.
						String url="";
						if (split != null &&split.length > 0) {
							url=split[0];
						} 
						valuesCard.put("goods_url",url);
						valuesCard.put("goods_count", 1);
						valuesCard.put("seller_id", mGoods.getSellerId());
						valuesCard.put("goods_type","");
						
						Log.i("显示", "sellerName:  "+mGoods.getSellerName());
						valuesCard.put("seller_name", mGoods.getSellerName());
						valuesCard.put("sg_brand", mGoods.getSgBrand());
						valuesCard.put("standard_model",tempModel);
						valuesCard.put("support_coupons", mGoods.getSupportCoupons());
						valuesCard.put("project_id", projetcId);
						valuesCard.put("delivery_type", mGoods.getDeliveryType());
						getContentResolver().insert(OProvider.SHOPPING_CARD_URI, valuesCard);
					}
	                // The cursor is closed only on the success path, because it is queried only
	                // there.
	                if(cursor != null && !cursor.isClosed()){
	                    cursor.close();
	                }
				} else {
					mBtnAdd.setEnabled(true);
				}
				PublicFunction.getShopCartGoodsCount(num, SearchActivity.this);
			}
		});
	}
	
    public void onLeftClicked(View view) {
       finish();
    }
    
    /**
     * Shows the offline toast when needed but opens the cart either way.
     */
    public void onMidClicked(View view) {
        if (!PublicFunction.isNetworkAvailable(SearchActivity.this)) {
            showCustomToast(R.string.network_is_anavailable);
        }
        startActivity(new Intent(this,ShoppingCartActivity.class));
    }

	/**
	 * A full restart: clears the list, returns to page 1 and shows the tip panel until a result
	 * arrives.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mHaveMoreGood = true;
		mGoodList.clear();
		pageNum = 1;
		mView.setVisibility(View.VISIBLE);
		initDate();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (mHaveMoreGood) {
			pageNum++;
			initDate();
		} else {
			showCustomToast("没有更多数据!");
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	
	/**
	 * Each call creates a new task on the shared thread-pool executor, so it does not wait behind
	 * other AsyncTasks.
	 */
	private void getGoodsDetailData() {
		LoadGoodsThread loadGoodsThread = new LoadGoodsThread();
		loadGoodsThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR );
	}
	
	/**
	 * The loop body always ends in a break, so each run makes at most one request and sends
	 * exactly one message. That message is success with data, failure, no data, or offline.
	 */
	private class LoadThread implements Runnable {
		@Override
		public void run() {
			boolean flag=true;
			while (flag) {
				Message msg=Message.obtain();
				ParseTool tool=new ParseTool();
				if (PublicFunction.isNetworkAvailable(getBaseContext())) {
					try {
						// Nulls from the intent become "" before they go into the request map.
						if(categoryId==null){
							categoryId = "";
						}
						if(categoryFlag==null){
							categoryFlag = "";
						}
						if(mModuleType==null){
							mModuleType = "";
						}
						HashMap<String,String> valuePairs=new HashMap<String, String>();
						valuePairs.put("projectId", projectId);
						valuePairs.put("type", type);
						valuePairs.put("categoryFlag", categoryFlag);
						valuePairs.put("categoryId", categoryId);
						valuePairs.put("pageNum",pageNum+"");
						valuePairs.put("perSize",pageCount+"");
						valuePairs.put("searchField",searchField);
						valuePairs.put("searchType",searchType);
						// moduleType is always sent as "0", whatever the intent supplied.
						mModuleType="0";
						valuePairs.put("moduleType", mModuleType);
						System.out.println("projectId="+projectId+"&type="+type
								+"&categoryFlag="+categoryFlag+"&categoryId="+categoryId
								+"&pageNum="+pageNum+"&perSize="+pageCount+"&searchField="+searchField+"&searchType="+searchType+"&moduleType="+mModuleType);
						List<GoodsBeans> datas = tool.getCategoryGoods(tool.getUrlDataOfPost("https://shop.example/app/rest/goodsModuleInfo/getGoodsByCategoryAndSort", valuePairs, -1));
						dismissLoadingDialog();
						// A null result counts as failure and an empty list as no data, so
						// mHandler can show different tips.
						if (datas==null) {
							msg.what=GET_GOODS_ERROR;
							mHandler.sendMessage(msg);
							break;
						}
						if(datas.size() ==0){
							msg.what=HAVE_NO_DATA;
							mHandler.sendMessage(msg);
							break;
						}
						msg.obj = datas;
						msg.what = GET_GOODS_SUCCESS;
						mHandler.sendMessage(msg);
						break;
					} catch (Exception e) {
						SearchActivity.this.dismissLoadingDialog();
						e.printStackTrace();
						msg.what = GET_GOODS_ERROR;
						mHandler.sendMessage(msg);
						break;
					}
				} else {
					msg.what = NETWORK_NOT_AVAILABLE;
					mHandler.sendMessage(msg);
					break;
				}
			}
		
		}
	}
	
	/**
	 * Builds a GET request from mGoodsId plus the saved project and user ids, replaces goods with
	 * the parsed detail, and reports SUCCEED or FAILURE through mHandler instead of onPostExecute.
	 */
	private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			Message msg = Message.obtain();

			ParseTool tool = new ParseTool();
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String userId = PublicFunction.getPrefString("userId", "");
			String url = "https://shop.example/app/rest/goodsModuleInfo/getGoodsDetail" + "?goodsId=" + mGoodsId + "&projectId=" + projectId + "&userId=" + userId;

			Log.i("load goods detail url:" + url);
			try {
				if (goods == null) {
					goods = new Goods();
				}
				InputStream urlDataOfGet = tool.getUrlDataOfGet(url, false);
				goods = tool.getGoodsDetail(urlDataOfGet);

				msg.what = SUCCEED;
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				msg.what = SearchActivity.FAILURE;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * 商品列表适配器
	 */
	private class MyGridViewAdapter extends GoodsGridviewAapter {

		public MyGridViewAdapter(List<GoodsBeans> goodList) {
			super(goodList);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SearchActivity.this,R.layout.adapter_good, null);
				holder.btn_cart = (Button) convertView.findViewById(R.id.adapter_good_cart);
				holder.tv_good_name = (TextView) convertView.findViewById(R.id.adapter_good_name);
				holder.tv_price = (TextView) convertView.findViewById(R.id.adapter_good_price);
				holder.tv_cost_price = (TextView) convertView.findViewById(R.id.adapter_good_oldprice);
				holder.iv_goodsPic = (ImageView) convertView.findViewById(R.id.adapter_good_iv);
				holder.tv_litmit_time = (TextViewTimer)convertView.findViewById(R.id.tv_limit_time);
				holder.iv_tips =(ImageView)convertView.findViewById(R.id.iv_tips);
				holder.ll_limit_time=(LinearLayout)convertView.findViewById(R.id.ll_limit_time);
				holder.tv_salenum =(TextView)convertView.findViewById(R.id.adapter_good_salenum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final GoodsBeans good = mGoodList.get(position);
			String goodsName = good.getGoodsName();
			if (!TextUtils.isEmpty(goodsName)) {
				String memberName = good.getMemberType();
				// Member goods get a prefix, and the range 0 to 2, which covers its two
				// characters, is passed with a badge drawable for an image span.
				if ("1".equals(memberName)) {
					String remark = "会员  "+good.getGoodsName();
					Drawable draw = getResources().getDrawable(R.drawable.shape_vip_bg_selector);
					SpannableString span = PublicFunction.formatStringOfAddImage(remark, 0, 2, draw);
					holder.tv_good_name.setText(span);
				} else {
					holder.tv_good_name.setText(good.getGoodsName());
				}
			}
			//商品实际价
			if (!TextUtils.isEmpty(good.getGoodsActualPrice())) {
				double actualPrice =Double.parseDouble(good.getGoodsActualPrice());
				String actual ="¥"+ mDecimalFormat.format(actualPrice);
				TextViewSpannableUtils.showS4(holder.tv_cost_price,actual,new int []{8,8,12,12});
				holder.tv_cost_price.setVisibility(View.VISIBLE);
				holder.tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.tv_cost_price.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(good.getGoodsPrice())) {
				double price = Double.parseDouble(good.getGoodsPrice());
				String pdouble ="¥" + mDecimalFormat.format(price);
				TextViewSpannableUtils.showS4(holder.tv_price,pdouble,new int []{12,12,15,12});
				// Only items with a price are marked addable. The check at the next empty-model
				// test can override this, so the final value is true only when both price and
				// model are present.
				goodCanAddToCart.put(good.getGoodsId(), true);
			}
			// Items with both limit times show a countdown and sold count instead of the cart
			// button; items missing either time show the button.
			if(PublicFunction.isStringNullOrEmpty(good.getLimitStartTime())||PublicFunction.isStringNullOrEmpty(good.getLimitEndTime())){
				holder.tv_litmit_time.setVisibility(View.GONE);
				holder.ll_limit_time.setVisibility(View.GONE);
				holder.tv_salenum.setVisibility(View.GONE);
				holder.btn_cart.setVisibility(View.VISIBLE);
			}else{
				holder.tv_litmit_time.setVisibility(View.VISIBLE);
				holder.ll_limit_time.setVisibility(View.VISIBLE);
				holder.tv_salenum.setVisibility(View.VISIBLE);
				holder.tv_salenum.setText("已售"+good.getCount());
				holder.tv_litmit_time.setTimer(position,good.getLimitStartTime(),good.getLimitEndTime(),"#ffffff",null);
				holder.btn_cart.setVisibility(View.GONE);
			}
	         if (PublicFunction.isStringNullOrEmpty(good.getStandardModel())) {
	                goodCanAddToCart.put(good.getGoodsId(), false);
	            }
			String mPictureUrl = "https://shop.example/app/" + good.getGoodsUrl();
			if (good.getGoodsUrl() != null && !"".equals(good.getGoodsUrl())) {
				display(mPictureUrl, holder.iv_goodsPic, true);
			} else {
				holder.iv_goodsPic.setImageResource(R.drawable.good_default_pic);
			}
			// Tapping the cell opens the detail screen for this goods id, unless the network check
			// returns early.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    if (PublicFunction.netWorkNotAvailabe(SearchActivity.this)) {
                        return;
                    }
					Intent intent =new Intent(SearchActivity.this,ShoppingMallGoodsDetailActivity.class);
					intent.putExtra("extra_prefix", good.getGoodsId());
					startActivity(intent);
				}
			});
			// 购物车
			final ViewHolder holderCart = holder;
			holder.btn_cart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
	                if (!PublicFunction.isNetworkAvailable(SearchActivity.this)) {
	                    showCustomToast(R.string.add_failure_unable_to_connect_network);
	                    return;
	                }
	               if(!loginStatus()){
	                   startActivity(new Intent(SearchActivity.this,LoginActivity.class));
	                   return;
	               }
	               // In limit-buy mode an addable item fetches its detail, and mHandler's SUCCEED
	               // branch opens order confirmation. Otherwise the limit times decide the
	               // message: start in the future means not started, end still in the future means
	               // sold out, else expired. Unparseable times show nothing.
	               if(mIsLimitBuy){
	            	   if(Boolean.TRUE.equals(goodCanAddToCart.get(good.getGoodsId()))){
	            		   mGoodsId = good.getGoodsId();
	            		   getGoodsDetailData();
	            	   }else{
	            		   try {
	            			    String format = "yyyy-MM-dd HH:mm:ss";
	            			    SimpleDateFormat df = new SimpleDateFormat(format);
	            			    long start = df.parse(good.getLimitStartTime()).getTime();
	            			    long end = df.parse(good.getLimitEndTime()).getTime();
	            			    if((start-System.currentTimeMillis())>0){
	            			    	showCustomToast("该商品尚未开始");
	            			    }else if((end-System.currentTimeMillis())>0){
	            			    	showCustomToast("该商品已售罄");
	            			    }else{
	            			    	showCustomToast("该商品已过期");
	            			    }
	            		    } catch (Exception e) {
	            		    }
	            	   }
	               }else{
		               // Outside limit-buy, an item needs a standard model and an addable flag
		               // before addToCart runs. An empty model shows the low-stock message
		               // instead.
		               if (!TextUtil.isEmpty(good.getStandardModel())) {
		                   if(Boolean.TRUE.equals(goodCanAddToCart.get(good.getGoodsId()))) {
		                      addToCart(holderCart.btn_cart,good);
		                   } else {
		                       showCustomToast(getResources().getString(R.string.not_allowed_add_cart));
		                   }
		               } else {
		                   //没有库存(添加商品不足库存提示)
		                   String string = getResources().getString(R.string.goods_insufficient_inventory);
		                   showCustomToast(string);
		               } 
				    }
				}
			});
			return convertView;
		}

		class ViewHolder {
			Button btn_cart; // 加入到购物车
			TextView tv_good_name; // 商品名称
			TextView tv_price; // 商品价格
			TextView tv_cost_price; // 商品成本价
			ImageView iv_goodsPic; // 商品图片
			ImageView iv_tips; // 商品过期
			TextViewTimer tv_litmit_time; // 限时抢购
			LinearLayout ll_limit_time;
			TextView tv_salenum; // 商品已售
		}

	}
	
	/**
	 * Finishes this screen when the "pay_successed" broadcast registered in initReceier arrives.
	 */
	private class FinishBroadcastReceiver extends BroadcastReceiver{

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        finish();
	    }
	}
	
	/**
	 * Built with a main-thread handler in initReceier, so onChange runs on the main thread and can
	 * update the badge directly.
	 */
	private class MyObserver extends ContentObserver {  
		  
	    public MyObserver(Handler handler) {  
	        super(handler);  
	    }  
	  
	    @Override  
	    public void onChange(boolean selfChange) {  
	        super.onChange(selfChange);  
	        PublicFunction.getShopCartGoodsCount(num, SearchActivity.this);
	    }  
	  
	}
}
