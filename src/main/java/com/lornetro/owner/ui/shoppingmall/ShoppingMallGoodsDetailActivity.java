/*
 * Shows the detail page for one mall goods item and lets the user favorite it, add it to the local
 * shopping cart, or start an order. The launching intent supplies the goods id and the limit-buy
 * and seller-hiding flags. A background task downloads the goods detail whenever the page resumes,
 * unless mRefreshCount says to skip it, and fills the banner, prices, evaluations, delivery,
 * coupons, spec chips and a WebView description from the parsed Goods. A second request fetches
 * full-reduction rules and sets mReduction, which later feeds the free-delivery check and the
 * order total. Spec chips, the shared quantity nNum and the selected chip mChosedView drive a
 * bottom popup that ends in addCart or toBuy. A content observer and a broadcast receiver keep the
 * cart badge current and close the page after payment.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.android.widget.BannerViewPager;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.EventConfig;
import com.lornetro.model.Goods;
import com.lornetro.model.OFile;
import com.lornetro.model.Stores;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.homepage.ConfirmOrderActivity;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.owner.ui.neighborhood.CommentListActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.CountDownTimeUtil;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveShoppingCarUtil;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.TextViewTimer;
import com.lornetro.view.BadgeView;
import com.lornetro.view.OScrollView;
import com.lornetro.wheel2.TextUtil;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Activity that is its own click listener: onClick first compares the tapped view against stored
 * widget fields, then separately checks whether it is one of the spec chips in mTexts, so both
 * parts can run for the same tap.
 */
public class ShoppingMallGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

  private LinearLayout bottomLayout;
  private FinishBroadcastReceiver receiver;
  private RelativeLayout mBtnToCard;
  private boolean mIsFirst = true;
  private Button confirmBtn;
  /**
   * Favorite state, starting at 0 (not collected). DownLoadIsCollectTask stores the raw server
   * result here, where 1 means collected and -1 means the request threw. UpLoadIsCollectTask sends
   * type 1 when the value is 0 and type 2 otherwise.
   */
  private int userCollectStas = 0;
  private ImageView imageRight, sellerArrow;
  /**
   * Cut amount of the full-reduction rule chosen in load_activities_config, and 0 while no rule
   * applies. It is subtracted from the price both when deciding free delivery and when building
   * the order total in goToConfirOrderActivity.
   */
  private double mReduction = 0;
  private RelativeLayout mCollection;
  private TextView mTvName, mTvLabel, mTvSalesGoods, mTvNewGoods, mRemainCountTv,
      mTvReduction, mTvTopName, mTvSalesNum;
  private TextViewTimer mTvLimitTime;
  private ImageView mIvBack, mIvShare, mIvTopPic, mImgCollect;
  private TextView mMarketPriceFristName, mPriceFristName;
  /**
   * Goods id read from the "extra_prefix" intent extra; every detail, favorite and share request
   * is built around it.
   */
  private String mGoodsId;
  /**
   * Starts from the "is_limit_buying" extra, and LoadGoodsThread also forces it to true when the
   * goods has a limit end time or module type 3. No code here sets it back to false, so once the
   * page is in limit mode it stays there.
   */
  private boolean mIsLimitBuy;
  private BannerViewPager mBannerView;
  private WebView mWvDetail;
  private Goods mGoods;
  /**
   * When true, LoadGoodsThread skips the network download and only rebuilds the views from the
   * current mGoods. onActivityResult sets it before the following onResume runs.
   */
  private boolean mRefreshCount = false;
  private TextView mTvPrice;
  private TextView limit_count;//限时购的限购数量
  private TextView mTvBrandName;
  private TextView mTvMarketPrice;
  /**
   * Position of the selected chip. It is used as the index into the comma-separated remain-count
   * list, which must line up one-to-one with the model list.
   */
  private int mChosedViewIndex;
  private TextView sellerName;
  private TextView sellerNum;
  /**
   * Currently selected spec chip, or null when the user tapped the selected chip again to deselect
   * it. addCart and toBuy refuse to continue while it is null, and its trimmed text becomes the
   * cart row's standard_model and the goods' choosed model.
   */
  private TextView mChosedView;
  private Button mBtnAdd;
  private Button mBtnRight;
  private LinearLayout mServiceLayout, mSpecialOffer, mSupport_reduction;
  private LinearLayout mDevileryLayout;
  private LinearLayout mStandarLayout;
  private LinearLayout mSupport_favourable, mTop;
  private RelativeLayout image_ll;
  private ArrayList<OFile> mImgsUrl;
  private TextView mTvNum;
  private TextView ev;
  private LinearLayout sellerLayout, mLlSpec, mLlsellerphone;
  private View limited_divider;
  private TextView eva1, eva2;
  private LinearLayout evaLayout;
  private ArrayList<String> evas;
  private ArrayList<String> sers;
  /**
   * Delivery type pieces split from mGoods.getDeliveryType(); the cart insert stores the unsplit
   * string instead.
   */
  private ArrayList<String> devs;
  /**
   * Spec names split by comma from mGoods.getModel(). The page build and addSpec both clear and
   * refill this list, so it always reflects the latest build.
   */
  private ArrayList<String> stans;
  /**
   * Chips from the latest spec build. addSpec replaces this list with the popup's chips, and
   * onClick only treats views in this list as spec chips.
   */
  private ArrayList<TextView> mTexts;
  private Context mContext;
  private FrameLayout fl;
  private Resources resources;
  private TextView mTvCount;
  private ImageView mIvCard;
  private BadgeView mBuyNumView;
  private Bitmap currentBitmap;
  private int[] mSizes;
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private LinearLayout detailDelivery, mLlTop;
  private CountDownTimeUtil countDownTimeUtil = new CountDownTimeUtil();
  /**
   * Delivery fee worked out in toBuy from the goods' delivery template and added to the total in
   * goToConfirOrderActivity. It is 0.0 when the template is empty or the free-shipping threshold
   * is reached.
   */
  Double delivery = 0.0d;
  boolean isCheck = false;
  private ShareUtil shareUtil;
  private PopupWindow popupWindow;
  private TextView count_tv_num;
  /**
   * Store entries from the full-reduction response; only the first store's first goods entry is
   * read.
   */
  private List<EventConfig.DataobjEntity.StoresEntity> mStoresEntityList = new ArrayList<>();
  private EventConfig eventConfig;
  private PopWindowUtilNew popWindowUtil;
  private boolean mIsHideSellerInfo = false;
  private TextView tv_sellerphone;
  private String model = "";
  private View mRemainCountLayout;
  /**
   * Limit-buy status reported by the TextViewTimer callback: 1 not started, 2 running, 3 expired.
   * It stays at -1 until the first callback, so the confirm button starts gray, and in limit mode
   * toBuy only proceeds at 2.
   */
  private int goodLimitedType = -1;
  private ArrayList<TextView> list = new ArrayList<>();
  /**
   * Set when the goods has no model string. toBuy then reports sold out before any other stock
   * check. Nothing here resets it to false, so it holds for the rest of this activity's life.
   */
  private boolean isStansardNull = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.goods_detail_shoppingmall);
    resources = getResources();
    Intent intent = getIntent();
    // The goods id travels under the generic "extra_prefix" key, the same key WebViewActivity
    // receives a URL under elsewhere in this class.
    mGoodsId = intent.getStringExtra("extra_prefix");
    mIsLimitBuy = intent.getBooleanExtra("is_limit_buying", false);
    mIsHideSellerInfo = intent.getBooleanExtra("hide_seller_info", false);
    LogUtils.i("进来时的信息：   mGoodsId=" + mGoodsId + "  mIsLimitBuy=" + mIsLimitBuy + "  mIsHideSellerInfo=" + mIsHideSellerInfo);
    // init must come before initFavorite because the favorite task's onPostExecute writes to
    // mImgCollect, which init looks up. initReceiver comes last so the cart observer can update
    // mTvCount, which already exists.
    init();
    initFavorite();
    initReceiver();
  }

  private MyObserver mObverser;
  private ContentResolver resolver;

  /**
   * Registers two listeners that onDestroy removes in turn. The "pay_successed" broadcast closes
   * this page through FinishBroadcastReceiver. The cart content observer refreshes the badge count
   * whenever cart rows change.
   */
  private void initReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("pay_successed");
    receiver = new FinishBroadcastReceiver();
    registerReceiver(receiver, filter);
    resolver = getContentResolver();
    // 购物车监听
    mObverser = new MyObserver(new Handler());
    // Passing true for notifyForDescendants makes changes on URIs below the cart URI trigger the
    // observer too, not only changes on the exact URI.
    resolver.registerContentObserver(OProvider.SHOPPING_CARD_URI, true, mObverser);
  }

  /**
   * Transparent full-window layer that holds the fly-to-cart image. setAnim removes the previous
   * layer from the decor view before adding a new one, so taps in a row do not stack layers.
   */
  private ViewGroup mAnimMaskLayout;

  /**
   * Binds every widget, wires click listeners to this activity and reads the screen width. It also
   * makes sure mGoods is non-null before any download finishes. It does no network work;
   * LoadGoodsThread fills the views later.
   */
  private void init() {
    evas = new ArrayList<>();
    sers = new ArrayList<>();
    devs = new ArrayList<>();
    stans = new ArrayList<>();
    mContext = this;
    fl = (FrameLayout) findViewById(R.id.fl);
    ev = (TextView) findViewById(R.id.devilery);
    eva1 = (TextView) findViewById(R.id.goodsdetail_devilery1);
    eva2 = (TextView) findViewById(R.id.goodsdetail_devilery2);
    evaLayout = (LinearLayout) findViewById(R.id.eva2_layout);
    sellerLayout = (LinearLayout) findViewById(R.id.goodsdetail_seller);
    mLlsellerphone = (LinearLayout) findViewById(R.id.ll_sellerphone);
    tv_sellerphone = (TextView) findViewById(R.id.tv_sellerphone);
    sellerLayout.setOnClickListener(this);
    mLlsellerphone.setOnClickListener(this);
    sellerArrow = (ImageView) findViewById(R.id.seller_arrow);
    sellerName = (TextView) findViewById(R.id.goodsdetail_sellername);
    sellerNum= (TextView) findViewById(R.id.seller_num);
    // 屏幕宽度
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    mWidth = dm.widthPixels;
    mBtnAdd = (Button) findViewById(R.id.addBtn);
    mBtnAdd.setOnClickListener(this);
    mBtnToCard = (RelativeLayout) findViewById(R.id.toCard);
    bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
    bottomLayout.setOnClickListener(this);
    mBtnToCard.setOnClickListener(this);
    limited_divider = findViewById(R.id.line_limited_divider);
    detailDelivery = (LinearLayout) findViewById(R.id.goodsdetail_devilery);
    detailDelivery.setOnClickListener(this);
    // On first creation mGoods is null. A blank Goods lets click handlers such as the comment-list
    // and phone branches read fields before LoadGoodsThread replaces it.
    if (mGoods == null) {
      mGoods = new Goods();
    }
    image_ll = (RelativeLayout) findViewById(R.id.image_ll);
    mTvName = (TextView) findViewById(R.id.name);
    mPriceFristName = (TextView) findViewById(R.id.price_frist_name);
    mMarketPriceFristName = (TextView) findViewById(R.id.marketPrice_frist_name);
    mTvName.setOnClickListener(this);
    mTvPrice = (TextView) findViewById(R.id.price);
    limit_count = (TextView) findViewById(R.id.limit_count);
    mTvBrandName = (TextView) findViewById(R.id.brand_name);
    mTvCount = (TextView) findViewById(R.id.count);
    mTvMarketPrice = (TextView) findViewById(R.id.marketPrice);
    mServiceLayout = (LinearLayout) findViewById(R.id.service_layout);
    mDevileryLayout = (LinearLayout) findViewById(R.id.devilery_layout);
    mStandarLayout = (LinearLayout) findViewById(R.id.spec_layout);
    mLlSpec = (LinearLayout) findViewById(R.id.ll_spec);
    mLlSpec.setOnClickListener(this);
    mIvCard = (ImageView) findViewById(R.id.iv_cart);
    mTvNewGoods = (TextView) findViewById(R.id.new_goods_tv);
    mTvSalesGoods = (TextView) findViewById(R.id.sales_goods_tv);
    mImgCollect = (ImageView) findViewById(R.id.iv_collection);
    mCollection = (RelativeLayout) findViewById(R.id.detail_collection);
    mCollection.setOnClickListener(this);
    confirmBtn = (Button) findViewById(R.id.confirmBtn);  //立即购买
    confirmBtn.setOnClickListener(this);
    mTvLimitTime = (TextViewTimer) findViewById(R.id.tv_limit_time);
    mTvLabel = (TextView) findViewById(R.id.label);
    mRemainCountTv = (TextView) findViewById(R.id.remainCountTv);
    // The page's spec chips write the stock here until the pop's own label replaces it.
    mTvNum = mRemainCountTv;
    mRemainCountLayout = findViewById(R.id.remainCount_layout);
    mSpecialOffer = (LinearLayout) findViewById(R.id.ll_specialOffer);
    mSupport_favourable = (LinearLayout) findViewById(R.id.ll_support_favourable);
    mSupport_reduction = (LinearLayout) findViewById(R.id.ll_support_reduction);
    mTvReduction = (TextView) findViewById(R.id.tv_support_reduction);
    mSupport_reduction.setOnClickListener(this);
    mBannerView = (BannerViewPager) findViewById(R.id.shopping_mall_banner_goods);
    mWvDetail = (WebView) findViewById(R.id.goods_detail_webview);
    mIvBack = (ImageView) findViewById(R.id.goods_detail_return);
    mIvTopPic = (ImageView) findViewById(R.id.goods_detail_top_pic);
    mTvTopName = (TextView) findViewById(R.id.goods_detail_top_name);
    mIvShare = (ImageView) findViewById(R.id.goods_detail_share);
    mTop = (LinearLayout) findViewById(R.id.goods_detail_top);
    mLlTop = (LinearLayout) findViewById(R.id.goods_detail_top_ll);
    OScrollView mOScrollView = (OScrollView) findViewById(R.id.goods_sv);
    mTvSalesNum = (TextView) findViewById(R.id.goods_sales_num);

    mIvBack.setOnClickListener(this);
    mIvShare.setOnClickListener(this);
    // The compact top bar (small picture plus name) stays hidden while the page is scrolled to the
    // very top.
    mLlTop.setVisibility(View.GONE);

    // Any scroll offset other than (0,0) shows the compact bar; returning exactly to the origin
    // hides it again.
    mOScrollView.setScrollViewListener(new OScrollView.ScrollViewListener() {
      @Override public void onScrollChanged(OScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (x == 0 && y == 0) {
          mLlTop.setVisibility(View.GONE);
        } else {
          mLlTop.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  // personal favorite.
  private void initFavorite() {
    // The favorite state is only queried when a userId is stored in preferences; otherwise the
    // star keeps its default icon.
    if (!PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
      new DownLoadIsCollectTask().execute();
    }
  }

  /**
   * Background GET that asks the server whether this user has favorited mGoodsId. ParseTool turns
   * the response stream into an integer result code. Any exception leaves the result at -1.
   */
  private class DownLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {
    protected Integer doInBackground(Void... arg0) {
      String url = "https://mall.example/yjqapp/"
          + "rest/goodsModuleInfo/getFavoritesByGoodsId?userId=" + PublicFunction.getPrefString("userId", "") + "&goodsId="
          + mGoodsId;
      ParseTool pt = new ParseTool();
      int backInt = -1;
      try {
        InputStream xml = pt.getUrlDataOfGet(url, false);
        backInt = pt.getResult(xml);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return backInt;
    }

    @Override
    protected void onPostExecute(Integer result) {
      super.onPostExecute(result);
      userCollectStas = result;
      // Only a result of 1 switches the star to the collected icon. Every other value, including
      // -1 on failure, leaves the layout's default icon, yet the value is still stored in
      // userCollectStas.
      if (result == 1) {
        mImgCollect.setBackgroundResource(R.drawable.yvanyang_teamgoodsdetail_star_collected);
      }
    }
  }

  /**
   * Runs on first show and after returning from the cart, order or login pages. It re-enables the
   * cart button, recounts the cart badge and reloads the goods so stock and prices are current.
   */
  @Override protected void onResume() {
    super.onResume();
    mBtnToCard.setEnabled(true);
    PublicFunction.getShopCartGoodsCount(mTvCount, this);
    refreshData();
  }

  @Override protected void onPause() {
    super.onPause();
    PublicFunction.getShopCartGoodsCount(mTvCount, this);
  }

  /**
   * Teardown order: the popup is dismissed and store entries are cleared before the superclass
   * call; handler messages, the WebView, the receiver and the observer are released after it.
   */
  @Override protected void onDestroy() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    mStoresEntityList.clear();
    super.onDestroy();
    // Drops the pending what=1 message from updateAnim so it cannot re-enable mBtnAdd after the
    // page is gone.
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    if (mWvDetail != null) {
      mWvDetail.removeAllViews();
      mWvDetail.destroy();
      // Nulling the field matters: LoadGoodsThread.onPostExecute checks mWvDetail != null, so a
      // download that finishes after destruction skips all view updates.
      mWvDetail = null;
    }
    if (receiver != null) {
      unregisterReceiver(receiver);
      receiver = null;
    }
    // resolver is set in initReceiver together with mObverser, so a non-null observer means
    // resolver is usable here.
    if (mObverser != null) {
      resolver.unregisterContentObserver(mObverser);
      mObverser = null;
    }
  }

  private void refreshData() {
    // THREAD_POOL_EXECUTOR lets the download run in parallel with the other AsyncTasks here, such
    // as the favorite tasks, instead of queuing behind them on the serial executor.
    new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Configures the description WebView for zoom, JavaScript, DOM storage and network-only loading,
   * then loads the base address plus mGoods.getGoodsDescription(). The url argument passed by the
   * caller is not part of the loaded address.
   */
  @SuppressLint("SetJavaScriptEnabled") private void loadWebData(String url) {
    WebSettings websettings = mWvDetail.getSettings();
    websettings.setSupportZoom(true);
    websettings.setJavaScriptEnabled(true);
    websettings.setBuiltInZoomControls(true);
    websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    websettings.setUseWideViewPort(true);
    websettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
    websettings.setJavaScriptCanOpenWindowsAutomatically(true);
    websettings.setSavePassword(true);

    websettings.setDatabaseEnabled(true);
    websettings.setTextZoom(100);
    websettings.setGeolocationEnabled(true);
    websettings.setSaveFormData(true);
    // 不使用缓存,只从网络加载数据
    websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // Mixed content mode exists from Lollipop (API 21) on, so older devices keep the default mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 允许混合内容加载
      websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // From KitKat on, TEXT_AUTOSIZING replaces the NARROW_COLUMNS algorithm set above and images
    // load automatically; older devices use NORMAL layout and do not load images automatically.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
      websettings.setLoadsImagesAutomatically(true);
    } else {
      websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
      websettings.setLoadsImagesAutomatically(false);
    }

    /*启用webview缓存数据存储*/
    websettings.setAppCacheMaxSize(8388608L);
    websettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    websettings.setAllowFileAccess(false);
    websettings.setAppCacheEnabled(true);
    websettings.setDomStorageEnabled(true);
    websettings.setBlockNetworkImage(false);
    String cacheDirPath =
        getApplicationContext().getDir("database", 0).getPath();
    websettings.setGeolocationDatabasePath(cacheDirPath);
    // The appended segment carries the stored userId, default project id and package name inside
    // parentheses after a ";yjqandroid" marker, so every page loaded here sees them in the user
    // agent.
    String orignalagent = websettings.getUserAgentString();
    String newAgent = orignalagent + ";yjqandroid(" + PublicFunction.getPrefString("userId", "")
        + "," + PublicFunction.getPrefString("default_project_id", "") + ","
        + this.getPackageName() + ")";
    websettings.setUserAgentString(newAgent);
    mWvDetail.loadUrl("https://mall.example/yjqapp/" + mGoods.getGoodsDescription());
    // Links with an http or https scheme reload inside this same WebView. Any other scheme, and a
    // null URL, is consumed by returning true without loading anything.
    mWvDetail.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
          mWvDetail.loadUrl(url);
        }
        return true;
      }
    });
  }

  private int mWidth;

  /**
   * Turns relative image paths into OFile entries (type 2, base address prefixed) and builds the
   * banner pages. The list gets one extra copy at each end for looping: for paths A,B,C, views
   * becomes C,A,B,C,A, five pages for three images. The first image also goes to the compact top
   * bar. The caller only passes arrays with at least one element, which the get(0) calls need.
   */
  private void setBannerImage(String[] strings) {
    mImgsUrl = new ArrayList<>();
    for (int i = 0; i < strings.length; i++) {
      OFile oFile = new OFile();
      oFile.setType(2);
      oFile.setFilePath("https://mall.example/yjqapp/" + strings[i]);
      mImgsUrl.add(oFile);
    }

    display(mImgsUrl.get(0).getFilePath(), mIvTopPic, false);
    // views is a field reused across reloads, so it is cleared before the wrap-around pages are
    // rebuilt; otherwise each onResume would append another full set.
    views.clear();
    views.add(ViewFactory.getImageViewByUrl(mContext, mImgsUrl.get(mImgsUrl.size() - 1).getFilePath()));
    for (int i = 0; i < mImgsUrl.size(); i++) {
      views.add(ViewFactory.getImageViewByUrl(mContext, mImgsUrl.get(i).getFilePath()));
    }
    views.add(ViewFactory.getImageViewByUrl(mContext, mImgsUrl.get(0).getFilePath()));
    mBannerView.setLoop(true);
    mBannerView.setWheel(true);
    mBannerView.setIndicatorCenter();
    mBannerView.setScrollTime(4500);
    mBannerView.setData(views, mImgsUrl, new BannerViewPager.OnItemClickListener() {
      @Override public void onItemClick(int position) {
      }
    });
  }

  /**
   * Downloads and parses the goods detail off the main thread, then rebuilds every goods-dependent
   * section of the page on the main thread. A loading dialog covers the whole cycle.
   */
  private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      showLoadingDialog(getString(com.chad.library.R.string.loading));
    }

    @Override
    protected Void doInBackground(Void... params) {
      // mRefreshCount true means the last return was not a successful order-page result, so the
      // download is skipped and the existing mGoods is shown again.
      if (!mRefreshCount) {
        ParseTool pt = new ParseTool();
        String prefix = "https://mall.example/yjqapp/rest/goodsModuleInfo/getGoodsDetail?goodsId=";
        String suffix = mGoodsId + "&projectId="
            + PublicFunction.getPrefString("default_project_id", "") + "&userId="
            + PublicFunction.getPrefString("userId", "");
        String url = prefix + suffix;
        try {
          InputStream xml = pt.getUrlDataOfGet(url, false);
          // On an exception mGoods keeps its previous value, so onPostExecute redraws the old or
          // blank goods rather than crashing on null.
          mGoods = pt.getGoodsDetail(xml);
          LogUtils.i("getGoodsDetail时间=" + mGoods.getLimitEndTime());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      dismissLoadingDialog();
      // Both checks are needed: mGoods may be null if parsing produced nothing, and mWvDetail is
      // null once onDestroy has run.
      if (mGoods != null && mWvDetail != null) {
        mGoods.getGoodsDescription();
        mGoods.getSellerName();
        String evaluations = mGoods.getEvaluations();
        mTvTopName.setText(mGoods.getGoodsName());
        if (!TextUtil.isEmpty(mGoods.getCount())) {
          mTvSalesNum.setText("已售" + mGoods.getCount());
        }
        String[] splitData;
        // Evaluations come as one string joined by "@ebei@". For "a@ebei@b@ebei@c" the count shows
        // "(3条)", eva1 shows a and eva2 shows b. With exactly one entry the second row is hidden.
        if (mGoods.getEvaluations() == null || mGoods.getEvaluations().equals("")) {
          ev.setText("(" + evas.size() + "条)");
          eva1.setText("暂无评价");
          evaLayout.setVisibility(View.GONE);
        } else if (evaluations != null) {
          splitData = evaluations.split("@ebei@");
            evas.clear();
            for (String vari : splitData) {
              evas.add(vari);
            }
            ev.setText("(" + evas.size() + "条)");
            if (evas.size() >= 1) {
              eva1.setText(evas.get(0).toString());
              if (evas.size() > 1) {
                eva2.setText(evas.get(1).toString());
              } else {
                evaLayout.setVisibility(View.GONE);
              }
            }
        }
        if (mGoods.getSellerName() != null && !mGoods.getSellerName().equals("")) {
          sellerName.setText(mGoods.getSellerName());
        } else {
          sellerName.setText("未知商家");
        }
        // The seller row only opens the seller page when the shop goods count is a non-empty value
        // other than "0"; otherwise the arrow is hidden and the row stops reacting.
        if (mGoods.getShopGoodsCount() != null && !mGoods.getShopGoodsCount().equals("") && !mGoods.getShopGoodsCount()
            .equals("0")) {

          sellerLayout.setClickable(true);
        } else {
          sellerArrow.setVisibility(View.INVISIBLE);
          sellerLayout.setClickable(false);
        }

        if (!TextUtils.isEmpty(mGoods.getGoodsName())) {
          // Member goods ("1") get a drawable placed over the first two characters of the prefixed
          // name and show the price label prefixes; other goods show the plain name without them.
          if ("1".equals(mGoods.getMemberType())) {
            SpannableString spannableString =
                PublicFunction.formatStringOfAddImage("会员  " + mGoods.getGoodsName(), 0, 2, getResources()
                    .getDrawable(R.drawable.shape_vip_bg_selector));
            mTvName.setText(spannableString);
            mMarketPriceFristName.setVisibility(View.VISIBLE);
            mPriceFristName.setVisibility(View.VISIBLE);
          } else {
            mTvName.setText(mGoods.getGoodsName());
            mMarketPriceFristName.setVisibility(View.GONE);
            mPriceFristName.setVisibility(View.GONE);
          }
        }

        mTvBrandName.setText(mGoods.getBrand());
        String pic = mGoods.getGoodsUrl();
        Log.i("pic", pic + "");
        // getGoodsUrl is a comma-separated list of relative image paths, and its first entry is
        // the main picture used here, in the popup, in sharing and in the cart row.
        if (!PublicFunction.isStringNullOrEmpty(pic)) {
          String[] Strings = pic.split(",");
          if (Strings.length > 0) {
            setBannerImage(Strings);
          }
        }

        String label = mGoods.getLabel();
        if (!PublicFunction.isStringNullOrEmpty(label)) {
          // Set as a hint, not as text, so the label shows the goods label in hint style; the
          // fallback is a generic goods label.
          mTvLabel.setHint(label.trim());
        } else {
          mTvLabel.setHint("商品");
        }
        //有结束时间表示限时购
        if (!PublicFunction.isStringNullOrEmpty(mGoods.getLimitEndTime())) {
          mIsLimitBuy = true;
        }
        //模块类型3为限时购
        if (mGoods.getModuleType() == 3) {
          mIsLimitBuy = true;
        }

        // Limit-buy mode turns off the add-to-cart button, hides the cart entry and stock row, and
        // shows the countdown. The limit count only appears when the sold count is non-empty.
        if (mIsLimitBuy) {
          mBtnAdd.setClickable(false);
          mBtnAdd.setBackgroundColor(Color.WHITE);
          mBtnToCard.setVisibility(View.INVISIBLE);
          limited_divider.setVisibility(View.GONE);
          mRemainCountLayout.setVisibility(View.GONE);
          mTvLimitTime.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(mGoods.getCount())) {
            limit_count.setVisibility(View.VISIBLE);
          }
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          sdf.format(System.currentTimeMillis() + 10000L);
          sdf.format(System.currentTimeMillis() + 5000L);
          String endTime = mGoods.getLimitEndTime();
          Date date = null;
          try {
            // The parsed end date is only logged; the countdown itself receives the raw start and
            // end strings.
            if (endTime != null) {
              date = sdf.parse(endTime);
            }
          } catch (ParseException e) {
            e.printStackTrace();
          }

          LogUtils.i("结束时间" + date + "    getLimitStartTime=" + mGoods.getLimitEndTime());
          // The timer reports status 1, 2 or 3 as time passes, and each report updates
          // goodLimitedType and recolors the confirm button.
          mTvLimitTime.setTimer(0, mGoods.getLimitStartTime(), mGoods.getLimitEndTime(), "#ffffff",
              new TextViewTimer.StatusListner() {
                @Override
                public void status(int status) {//1.尚未开始  2.进行中  3.已过期
                  LogUtils.i("打印状态" + status);
                  goodLimitedType = status;
                  setBtnConfirmBackground(status);
                }
              });
          // Applies the current status at once, so the button is gray (status -1) until the
          // timer's first callback arrives.
          setBtnConfirmBackground(goodLimitedType);

        } else {
          mRemainCountLayout.setVisibility(View.GONE);
        }

        String deliveryType = mGoods.getDeliveryType();
        if (!PublicFunction.isStringNullOrEmpty(deliveryType)) {
          // Delivery types are comma-separated. The list is refilled and the delivery row emptied
          // here, and the row is filled again below from the template.
          String[] strings = deliveryType.split(",");
          devs.clear();
          mDevileryLayout.removeAllViews();
          for (String vari : strings) {
            devs.add(vari);
          }
        }

        View deliveryView =
            LayoutInflater.from(ShoppingMallGoodsDetailActivity.this).inflate(R.layout.support_service, null);
        TextView delivery = (TextView) deliveryView.findViewById(R.id.name);
        delivery.setBackgroundColor(0);
        // The delivery template is a comma-separated record whose field 1 is the fee. A fee of
        // exactly "0.00" shows the free-shipping label, so "x,0.00" gives 全场包邮 while "x,8.00"
        // gives 快递. A non-empty template needs at least two fields for Demo.get(1).
        String free = mGoods.getDeliveryTemplate();
        String addExpress;
        if (!PublicFunction.isStringNullOrEmpty(free)) {
          String[] strings = free.split(",");
          ArrayList<String> Demo = new ArrayList<>();
          for (String vari : strings) {
            Demo.add(vari);
          }
          addExpress = Demo.get(1);
          Demo.clear();
        }else {
          //这里商品没有配运费模板的时候的判断
          addExpress = "0.00";
        }
        delivery.setText("0.00".equals(addExpress) ? "全场包邮" : "快递");
        // Clearing again before adding keeps exactly one delivery label, even when the
        // delivery-type branch above did not run.
        mDevileryLayout.removeAllViews();
        mDevileryLayout.addView(deliveryView);

        // Builds one chip per comma-separated spec and selects the first. For model "S,M,L" with
        // remain count "5,0,-2" the chips are S (selected), M and L, and the stock text is 5. A
        // negative or unparseable first count shows 0.
        String stan = mGoods.getModel();
        if (!PublicFunction.isStringNullOrEmpty(stan)) {
          mTexts = new ArrayList<>();
          View view = null;
          String[] stas = stan.split(",");
          stans.clear();
          mStandarLayout.removeAllViews();
          for (String vari : stas) {
            stans.add(vari);
          }

          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
          params.setMargins(0, 0, 10, 0);
          for (int i = 0; i < stans.size(); i++) {
            view = new TextView(ShoppingMallGoodsDetailActivity.this.mContext);
            ((TextView) view).setText(stans.get(i));
            ((TextView) view).setTextColor(resources.getColor(com.yyzh.unifypay.R.color.black));
            ((TextView) view).setGravity(Gravity.CENTER);
            ((TextView) view).setTextSize(13.0f);
            view.setBackgroundResource(R.drawable.content_list);
            mTexts.add((TextView) view);
            view.setOnClickListener(ShoppingMallGoodsDetailActivity.this);
            if (i == 0) {
              mChosedView = (TextView) view;
              mChosedViewIndex = 0;
              // 显示剩余数量框
              if (!PublicFunction.isStringNullOrEmpty(mGoods.getRemainCount())) {
                int remainCount = 0;
                try {
                  remainCount = Integer.parseInt(mGoods.getRemainCount().split(",")[0]);
                  if (remainCount < 0) {
                    remainCount = 0;
                  }
                } catch (Exception e) {
                  remainCount = 0;
                }
                mRemainCountTv.setText(remainCount + "");
              }
              ((TextView) view).setTextColor(getResources().getColor(R.color.orange_darker));
              view.setBackgroundResource(R.drawable.button_red_normal);
            }
            view.setLayoutParams(params);
            mStandarLayout.addView(view);
          }
          // The length is measured on the raw model string, commas included. Past 20 characters
          // the spec row gets a fixed height of 176 pixels so long chip rows fit.
          if (stan.length() > 20) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 176);
            mLlSpec.setLayoutParams(params2);
          }
        } else {//规格为空或者null的时候
          // With no model, the stock text is forced to "0", which addCart reads as sold out.
          isStansardNull = true;
          mRemainCountTv.setText("0");
        }

        // Only coupon codes "1" and "5" get a label added to the row. Views inflated for any other
        // code are never attached.
        String service = mGoods.getSupportCoupons();
        if (!PublicFunction.isStringNullOrEmpty(service)) {
          String[] service_s = service.split(",");
          sers.clear();
          mServiceLayout.removeAllViews();
          for (String vari : service_s) {
            sers.add(vari);
          }

          for (int i = 0; i < sers.size(); i++) {
            View serviceView = LayoutInflater.from(ShoppingMallGoodsDetailActivity.this).inflate(R.layout.support_service, null);
            TextView textView = (TextView) serviceView.findViewById(R.id.name);
            textView.setTextColor(Color.parseColor("#ec6c00"));

            if (sers.get(i).equals("1")) {
              textView.setText("优惠券");
              mServiceLayout.addView(serviceView);
            }
            if (sers.get(i).equals("5")) {
              textView.setText("代金券");
              mServiceLayout.addView(serviceView);
            }
          }
        } else {
          mSupport_favourable.setVisibility(View.GONE);
        }

        if (mGoods.isSaleGoods()) {
          mTvSalesGoods.setVisibility(View.VISIBLE);
        } else {
          mTvSalesGoods.setVisibility(View.GONE);
        }
        if (mGoods.isNewGoods()) {
          mTvNewGoods.setVisibility(View.VISIBLE);
          // When only the new-goods tag is visible it is re-anchored to the right edge, vertically
          // centered, with a 15 pixel right margin.
          if (!mGoods.isSaleGoods()) {
            RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(0, 0, 15, 0);
            mTvNewGoods.setLayoutParams(params);
          }
        } else {
          mTvNewGoods.setVisibility(View.GONE);
        }

        // Status "1" shows the special price as the main price and the sale price as the
        // struck-through original. Other goods show the sale price against the market price. The
        // strike-through flag is set in both cases.
        if ("1".equals(mGoods.getSpecialOfferStatus())) {
          mSpecialOffer.setVisibility(View.VISIBLE);
          mSpecialOffer.setVisibility(View.GONE);
          mSupport_favourable.setVisibility(View.GONE);

          if (mGoods.getSpecialOfferPrice() != null) {
            String temp_1 = "特价¥" + mGoods.getSpecialOfferPrice();
            mTvPrice.setText(PublicFunction.formatString(temp_1, 32, 2, 3));
            if (mGoods.getSalePrice() > 0) {
              mTvMarketPrice.setVisibility(View.VISIBLE);
              String temp_2 = "原价¥" + mGoods.getSalePrice();
              mTvMarketPrice.setText(PublicFunction.formatString(temp_2, 15, 2, 3));
            } else {
              mTvMarketPrice.setVisibility(View.GONE);
            }
            mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
          }
        } else {
          // 非特价商品
          String temp_1 = "¥" + mGoods.getSalePrice();
          mTvPrice.setText(PublicFunction.formatString(temp_1, 32, 0, 1));
          if (mGoods.getMarketPrice() > 0) {

            String temp_2 = "¥" + mGoods.getMarketPrice();
            mTvMarketPrice.setVisibility(View.VISIBLE);
            mTvMarketPrice.setText(PublicFunction.formatString(temp_2, 15, 0, 1));
          } else {

            mTvMarketPrice.setVisibility(View.GONE);
          }
          mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        if (!PublicFunction.isStringNullOrEmpty(mGoods.getSellerPhone())) {
          tv_sellerphone.setText(mGoods.getSellerPhone());
        } else {
          tv_sellerphone.setText("暂无");
        }
        // 加载满减活动规则
        storesList = new ArrayList<>();
        Stores stores = new Stores();
        stores.storeId = mGoods.getSellerId();
        stores.storeName = mGoods.getSellerName();
        stores.goodsList = new ArrayList<>();
        Stores.GoodsEntity goods = new Stores.GoodsEntity();
        goods.id = mGoods.getGoodsId();
        stores.goodsList.add(goods);
        storesList.add(stores);
        Gson gson = new Gson();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("stores", storesList);
        String data = gson.toJson(dataMap);
        load_activities_config(data);
        // Sent every time the goods is redrawn, so the description page reloads on each resume as
        // well.
        loadWebData(mGoods.getDetails());
      }
    }
  }

  private ArrayList<Stores> storesList;

  public void onRightClicked(View view) {
    showSheetDialog();
  }

  /**
   * Picks the limit-buy or recommendation share page by mIsLimitBuy and shares the goods name with
   * the first banner image. Nothing is shared when the goods has no image URL. Exceptions from the
   * share call are caught and only printed.
   */
  private void showSheetDialog() {
    String url;
    if (mIsLimitBuy) {
      url = "https://mall.example/yjqapp/page/ebei/ownerWeixin/home/limit/detail.html?goodsId=" + mGoodsId;
    } else {
      url = "https://mall.example/yjqapp/page/ebei/ownerWeixin/home/recommendation/detail.html?goodsId=" + mGoodsId;
    }
    if (shareUtil == null) {
      shareUtil = new ShareUtil(getApplication());
    }
    try {
      if (!TextUtils.isEmpty(mGoods.getGoodsUrl())) {
        shareUtil.setTitle(mGoods.getGoodsName()).setContent("我在" + mContext.getString(com.umeng.umzid.R.string.app_name) + "发现一个不错的商品,赶快来看看吧。")
            .setIamgePath(mImgsUrl.get(0).getFilePath()).showShare(url);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("ClickableViewAccessibility") @Override
  public void onClick(final View v) {
    // Returning early consumes taps on the bottom bar itself, so the chip loop below never runs
    // for it.
    if (v == bottomLayout) {
      return;
    } else if (v == mBtnAdd) {
      showParamPop(mBtnAdd);
    } else if (v == mBtnToCard) {
      // The cart entry does nothing in limit-buy mode. Otherwise login is required, and a missing
      // network only shows a warning before the cart still opens with request code 1.
      if (!mIsLimitBuy) {
        if (!loginStatus()) {
          Intent intent = new Intent(this, LoginActivity.class);
          startActivity(intent);
          return;
        }
        if (!PublicFunction.isNetworkAvailable(this)) {
          showCustomToast(R.string.network_is_anavailable);
        }
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        startActivityForResult(intent, 1);
      }
    } else if (v == detailDelivery) {//查看评价
      String goodsId = mGoods.getGoodsId();
      Intent intent = new Intent(this, CommentListActivity.class);
      intent.putExtra("goodsId", goodsId);
      intent.putExtra("type", 2);
      startActivity(intent);
    } else if (v == mCollection) {
      if (!PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
        new UpLoadIsCollectTask().execute();
      } else {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
      }
    } else if (v == sellerLayout) {//点击店铺
      // The seller page is skipped with no network or goods. Module type 3 also passes the
      // limit-buying flag so the seller page can open in that mode.
      if (PublicFunction.netWorkNotAvailabe(mContext) || mGoods == null) {
        return;
      }

      Intent shopIntent = new Intent(this, ShopMallSellerActivity.class);
      shopIntent.putExtra("sellerId", mGoods.getSellerId());
      shopIntent.putExtra("moduleType", mGoods.getModuleType() + "");
      if (mGoods.getModuleType() == 3) {
        shopIntent.putExtra("is_limit_buying", true);
      }
      startActivity(shopIntent);

    } else if (v == mLlsellerphone) {
      if (PublicFunction.netWorkNotAvailabe(mContext)) {
        return;
      }
      if (!PublicFunction.isStringNullOrEmpty(mGoods.getSellerPhone())) {
        PublicFunction.dialTelephone(this, mGoods.getSellerPhone());
      }
    } else if (v == mSupport_reduction) {
      // Opens the full-reduction activity page in WebViewActivity. The activity id and title come
      // from load_activities_config, so before that response they are whatever the parsed goods
      // held.
      String title = mGoods.getTitle();
      String url =
          "https://mall.example/yjqapp/page/ebei/ownerWeixin/fra/index.html?activity_id=" + mGoods.getActivityId();
      Intent intent = new Intent();
      intent.setClass(mContext, WebViewActivity.class);
      intent.putExtra("extra_prefix", url);
      intent.putExtra("isFromHomeFragNew", true);
      intent.putExtra("moduleTitle", title);
      mContext.startActivity(intent);
    } else if (v == mIvBack) {
      finish();
    } else if (v == mIvShare) {
      showSheetDialog();
    } else if (v == confirmBtn) {
      showParamPop(confirmBtn);
    } else if (v == mTvName) {//显示详情
      Intent intent = new Intent(this, WebViewActivity.class);
      intent.putExtra("extra_prefix", mGoods.getGoodsDescription());
      startActivity(intent);
    } else if (v == mLlSpec && mGoods != null) {
      showParamPop(mLlSpec);
    }

    // Runs after the dispatch above for every tap, so it handles chips without their own branch.
    // Tapping the selected chip deselects it and hides the stock row. Tapping another chip selects
    // it and reads its stock at the same index. For model "S,M" and remain count "3,7", tapping M
    // shows "库存7件". If the counts are not one per spec, stock shows 0.
    if (mTexts != null && mTexts.contains(v)) {
      int index = 0;
      for (TextView vari : mTexts) {
        if (vari == v) {
          mChosedViewIndex = index;
          if (mChosedView == v) {
            mChosedView = null;
            mRemainCountLayout.setVisibility(View.GONE);
            vari.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.black));
            vari.setBackgroundResource(R.drawable.content_list);
          } else {
            mChosedView = vari;

            int strCount = mGoods.getModel().split(",").length;
            if (TextUtils.isEmpty(mGoods.getRemainCount())
                || mGoods.getRemainCount().split(",").length != strCount) {
              mTvNum.setText("库存0件");
              mRemainCountTv.setText(0 + "");
            } else {
              int remainCount = 0;
              try {
                remainCount = Integer.parseInt(mGoods.getRemainCount().split(",")[mChosedViewIndex]);
                if (remainCount < 0) {
                  remainCount = 0;
                }
              } catch (Exception e) {
                remainCount = 0;
              }
              mTvNum.setText("库存" + remainCount + "件");
              mRemainCountTv.setText(remainCount + "");
            }
            vari.setTextColor(getResources().getColor(R.color.orange_darker));
            vari.setBackgroundResource(R.drawable.button_red_normal);
          }
          if (mIsLimitBuy) {
            mRemainCountLayout.setVisibility(View.GONE);
          }
        } else {
          vari.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.black));
          vari.setBackgroundResource(R.drawable.content_list);
        }
        index++;
      }
    }
  }

  /**
   * Sends the single goods to ConfirmOrderActivity with a precomputed total. goodsType 1 uses sale
   * price minus reduction plus delivery, 2 uses special price minus reduction plus delivery, and 3
   * uses sale price plus delivery with no reduction. With sale 100, mReduction 10 and delivery 8,
   * type 1 gives 98. count is the stock, and mChosedView must be non-null.
   */
  private void goToConfirOrderActivity(Integer count,int goodsType,int number) {//2.确认订单
    HashMap<String, String> paymentType = new HashMap<>();
    paymentType.put(mGoods.getSellerName(), mGoods.getPaymentType());
    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
    mGoods.setNumber(number);
    // Stamps the quantity, chosen spec and stock onto the shared mGoods before it is converted to
    // the seller-grouped extra, so these values are what the order page receives.
    mGoods.setChoosedModel(mChosedView.getText().toString().trim());
    mGoods.setStoreRemainCount(count + "");
    List<Goods> goodses = new ArrayList<>();
    goodses.add(mGoods);

    intent.putExtra("extra_prefix", PublicFunction.reverseGoodsToSeller(goodses, false, true));
    switch (goodsType) {
      case 1://优惠活动
        intent.putExtra("allAccount", mGoods.getSalePrice() - mReduction + delivery.doubleValue());
        break;
      case 2://特价商品
        intent.putExtra("allAccount", Double.valueOf(mGoods.getSpecialOfferPrice()) - mReduction + delivery.doubleValue());
        break;
      case 3:
        intent.putExtra("allAccount", mGoods.getSalePrice() + delivery.doubleValue());
        break;
    }
    intent.putExtra("allAmount", 1);
    intent.putExtra("types", "detail");
    intent.putExtra("paymentType", paymentType);
    intent.putExtra("is_limit_buying", mIsLimitBuy);
    intent.putExtra("propertyPhone_limited", mGoods.getPropertyPhone());
    if ("1".equals(mGoods.getMemberType())) {
      intent.putExtra("isMemberType", true);
    }
    startActivityForResult(intent, 1);
  }

  /**
   * Runs before the following onResume, so the flag set here decides whether that refresh
   * downloads. A successful result for request 1 (cart or order) downloads again. Any other result
   * only redraws. An OK result for another request code passes RESULT_OK upward and closes this
   * page.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mRefreshCount = true;
    if (resultCode == RESULT_OK) {
      if (requestCode == 1) {
        mRefreshCount = false;
      } else {
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  /**
   * Saves the item on the server through SaveShoppingCarUtil, then mirrors it in the local cart
   * provider inside the result callback. The chosen spec text is captured first, so later chip
   * taps cannot change what is stored.
   */
  private void joinToCard(final int count) {
    final String tempChosedView = mChosedView.getText().toString().trim();
    SaveShoppingCarUtil.saveGoodsCount(mContext, mGoods.getGoodsId(), 1, count, tempChosedView, false);
    SaveShoppingCarUtil.setSaveShoppingCarListener(new SaveShoppingCarUtil.SaveShoppingCarListener() {
      @Override public void onResult(boolean success, boolean hasGoods, String errorInfo) {
        if (success) {
          updateAnim();
          showCustomToast(R.string.add_success);
          // 添加到购物车数据库.
          int goodsCount = -1;
          String projectId = PublicFunction.getPrefString("default_project_id", "");
          ContentValues values = new ContentValues();
          // Cart rows are keyed by goods id, spec text and project id, so the same goods with
          // another spec or in another project is a separate row.
          String where = "goods_id = ? AND standard_model = ? AND project_id = ?";
          String[] whereArgs = new String[] {
              String.valueOf(mGoods.getGoodsId()), String.valueOf(tempChosedView), String.valueOf(projectId)
          };
          Cursor cursor =
              ShoppingMallGoodsDetailActivity.this.getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, where, whereArgs, null);
          if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex("goods_count");
            goodsCount = cursor.getInt(index);
          }
          // An existing row grows by the added count; a new row starts at that count.
          if (goodsCount > 0) {
            values.put("goods_count", goodsCount + count);
            ShoppingMallGoodsDetailActivity.this.getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, where, whereArgs);
          } else {
            String mUserId = PublicFunction.getPrefString("userId", "");
            values.put("project_id", projectId);
            values.put("goods_id", mGoods.getGoodsId());
            values.put("goods_name", mGoods.getGoodsName());
            values.put("user_id", mUserId);
            if (!PublicFunction.isStringNullOrEmpty(mGoods.getSalePrice() + "")) {
              values.put("goods_price", mGoods.getSalePrice() + "");
            } else if (!PublicFunction.isStringNullOrEmpty(mGoods.getMarketPrice() + "")) {
              values.put("goods_price", mGoods.getMarketPrice() + "");
            }
            String url = mGoods.getGoodsUrl();
            String[] temp = null;
            if (url != null) {
              temp = url.split(",");
            }
            String head = "";
            if (temp != null && temp.length > 0) {
              // Only the first image path is stored, without the base address that setBannerImage
              // prepends.
              head = temp[0];
            }
            values.put("goods_url", head);
            values.put("goods_count", count);
            values.put("seller_id", mGoods.getSellerId());
            values.put("support_coupons", mGoods.getSupportCoupons());
            values.put("goods_type", mGoods.getGoodsVritualType());
            values.put("seller_name", mGoods.getSellerName());
            values.put("sg_brand", mGoods.getBrand());
            values.put("standard_model", tempChosedView);
            // 将商家配送类型保存在数据库.
            values.put("delivery_type", mGoods.getDeliveryType());
            ShoppingMallGoodsDetailActivity.this.getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);
          }
          if (cursor != null && !cursor.isClosed()) {
            cursor.close();
          }
        } else {
          // On failure the button is re-enabled at once. On success the delayed handler message
          // from updateAnim re-enables it 500 ms later.
          mBtnAdd.setEnabled(true);
        }
        // 更新购物车商品个数
        PublicFunction.getShopCartGoodsCount(mTvCount, ShoppingMallGoodsDetailActivity.this);
      }
    });
  }

  /**
   * Main-thread handler whose only message, what 1, re-enables the add button. onDestroy removes
   * any pending message.
   */
  @SuppressLint("HandlerLeak") final Handler mHandler = new Handler() {
    @Override
    public void handleMessage(android.os.Message msg) {
      if (msg.what == 1) {
        mBtnAdd.setEnabled(true);
      }
      super.handleMessage(msg);
    }

  };

  /**
   * Receives the "pay_successed" broadcast registered in initReceiver and closes this page
   * whatever the intent carries.
   */
  private class FinishBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      finish();
    }
  }

  /**
   * Schedules the button re-enable, then starts the flying image at the add button's horizontal
   * center and its top edge in window coordinates.
   */
  private void updateAnim() {
    // 延时恢复加入购物车按钮
    Message message = mHandler.obtainMessage(1);
    mHandler.sendMessageDelayed(message, 500);

    int[] start_location = new int[2];
    mBtnAdd.getLocationInWindow(start_location);
    start_location[0] = start_location[0] + mBtnAdd.getWidth() / 2;
    mBuyImg = new ImageView(this);// 动画的图片
    mBuyImg.setImageResource(R.drawable.addtocart_tips);
    setAnim(mBuyImg, start_location);// 开始执行动画
  }

  /**
   * Adds a match-parent transparent LinearLayout straight onto the window's decor view, so the
   * animated image can move anywhere on screen above the page. The layer gets id
   * Integer.MAX_VALUE.
   */
  private ViewGroup createAnimLayout() {
    ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
    LinearLayout animLayout = new LinearLayout(this);
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    animLayout.setLayoutParams(lp);
    animLayout.setId(Integer.MAX_VALUE);
    animLayout.setBackgroundResource(android.R.color.transparent);
    rootView.addView(animLayout);
    return animLayout;
  }

  /**
   * Places the view by using its starting window coordinates as left and top margins inside the
   * full-window layer; the view was already added to the layer by the caller.
   */
  private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
    int x = location[0];
    int y = location[1];
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.leftMargin = x;
    lp.topMargin = y;
    view.setLayoutParams(lp);
    return view;
  }

  /**
   * Combines a linear horizontal move with an accelerating vertical move, which gives a curved
   * path from the add button to the cart icon. For a start of (300,1800) and a cart at (80,1850),
   * endX is -220 and endY is 50, and both run for 500 ms.
   */
  private void setAnim(final View v, int[] start_location) {
    if (mAnimMaskLayout != null) {
      ((ViewGroup) getWindow().getDecorView()).removeView(mAnimMaskLayout);
    }
    mAnimMaskLayout = null;
    mAnimMaskLayout = createAnimLayout();
    mAnimMaskLayout.addView(v);//把动画小球添加到动画层
    View view = addViewToAnimLayout(mAnimMaskLayout, v, start_location);
    int[] end_location = new int[2];// 这是用来存储动画结束位置的XY坐标
    mIvCard.getLocationInWindow(end_location);// 购物车图标的位置

    // 计算位移
    int endX = end_location[0] - start_location[0];// 动画位移的X坐标
    int endY = end_location[1] - start_location[1];// 动画位移的y坐标
    TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
    translateAnimationX.setInterpolator(new LinearInterpolator());
    translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
    translateAnimationX.setFillAfter(true);

    TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
    translateAnimationY.setInterpolator(new AccelerateInterpolator());
    translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
    translateAnimationX.setFillAfter(true);

    AnimationSet set = new AnimationSet(false);

    // With fill-after off for the whole set, the image would snap back when the set ends, so
    // onAnimationEnd hides it instead.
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
        v.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      // 动画的结束
      @Override
      public void onAnimationEnd(Animation animation) {
        v.setVisibility(View.GONE);
        // Recounts the badge when the image reaches the cart, after the provider write in
        // joinToCard.
        PublicFunction.getShopCartGoodsCount(mTvCount, ShoppingMallGoodsDetailActivity.this);
      }
    });
  }

  private ImageView mBuyImg;

  /**
   * Toggles the favorite on the server. The background step first turns userCollectStas into the
   * request type (1 add, 2 remove), and the result step turns it back into a state. Success for 1
   * becomes 0-to-1 collected, and success for 2 becomes 0. On failure, type 1 falls back to 0 and
   * type 2 to 1, which restores the state from before the tap.
   */
  private class UpLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {

    protected Integer doInBackground(Void... arg0) {
      userCollectStas = (userCollectStas == 0 ? 1 : 2);
      String params = "userId=" + PublicFunction.getPrefString("userId", "")
          + "&" + "goodsId=" + mGoodsId
          + "&" + "type=" + userCollectStas;
      String url = "https://mall.example/yjqapp/" + "rest/goodsModuleInfo/saveOrDelFavorites?" + params;
      ParseTool pt = new ParseTool();
      int backInt = -1;
      try {
        InputStream xml = pt.getUrlDataOfGet(url, false);
        backInt = pt.getResult(xml);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return backInt;
    }

    @Override
    protected void onPostExecute(Integer result) {
      super.onPostExecute(result);
      if (result == 1) {
        switch (userCollectStas) {
          case 1:
            showToast("添加收藏成功");
            userCollectStas = 1;
            mImgCollect.setBackgroundResource(R.drawable.yvanyang_teamgoodsdetail_star_collected);
            break;
          case 2:
            showToast("取消收藏成功");
            userCollectStas = 0;
            mImgCollect.setBackgroundResource(R.drawable.yvanyang_goodsdetail_star_nor);
            break;
        }
      } else {
        userCollectStas = (userCollectStas == 1 ? 0 : 1);
        showToast("网络连接失败!");
      }
    }
  }

  /**
   * Quantity shared by every popup and purchase path. It keeps its value between popups and is
   * bounded by DetailNumButtonListener.
   */
  private int nNum = 1;

  /**
   * 弹出加入购物车和立即购买的界面
   */
  private void showParamPop(final View viewclick) {
    final PopupWindow popupWindow = new PopupWindow(this);

    final View popView = View.inflate(this, R.layout.pop_goods_detail, null);
    // 设置PopWindow的View
    popupWindow.setContentView(popView);
    // 设置PopWindow弹出窗体的宽
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // 设置PopWindow弹出窗体的高
    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    // 设置PopWindow可获得焦点
    popupWindow.setFocusable(true);
    // 设置PopWindow可点击
    popupWindow.setOutsideTouchable(true);
    // 显示PopupWindow
    popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    ImageView imageView = (ImageView) popView.findViewById(R.id.pop_goods_iv);
    ImageView mIvClose = (ImageView) popView.findViewById(R.id.pop_goods_close);
    TextView mTvPopPrice = (TextView) popView.findViewById(R.id.pop_goods_price);
    mTvNum = (TextView) popView.findViewById(R.id.pop_goods_num);
    final TextView mTvConfirm = (TextView) popView.findViewById(R.id.pop_goods_confirm);
    LinearLayout mLlBottom = (LinearLayout) popView.findViewById(R.id.pop_goods_bottom_ll);
    final Button mBtnPopAdd = (Button) popView.findViewById(R.id.pop_goods_add);
    Button mBtnBuy = (Button)popView.findViewById(R.id.pop_goods_buy);
    final LinearLayout mLlStandar  = (LinearLayout) popView.findViewById(R.id.spec_layout);
    Button btn_minus = (Button) popView.findViewById(R.id.common_layout_modify_count_btn_minus);
    count_tv_num = (TextView) popView.findViewById(R.id.common_layout_modify_count_tv_num);
    Button btn_plus = (Button) popView.findViewById(R.id.common_layout_modify_count_btn_add);
    LinearLayout mLlPop = (LinearLayout) popView.findViewById(R.id.pop_goods_ll);

    //点击规格时显示底部两个按钮,否则只显示确定按钮
    if (viewclick == mLlSpec) {
      mTvConfirm.setVisibility(View.GONE);
      mLlBottom.setVisibility(View.VISIBLE);
    } else {
      mTvConfirm.setVisibility(View.VISIBLE);
      mLlBottom.setVisibility(View.GONE);
    }

    // In limit-buy mode the popup's add button is removed, leaving only purchase.
    if (mIsLimitBuy) {
      mBtnPopAdd.setVisibility(View.GONE);
    }

    count_tv_num.setText(String.valueOf(nNum));

    // mImgsUrl is only set by setBannerImage, so goods without images show no picture here.
    if (mImgsUrl != null && !mImgsUrl.isEmpty()) {
      display(mImgsUrl.get(0).getFilePath(), imageView, true);
    }
    // Reuses the page's formatted price text, so the special or normal price shown on the page
    // carries over.
    mTvPopPrice.setText(mTvPrice.getText().toString());
    addSpec(mLlStandar);

    btn_minus.setOnClickListener(new DetailNumButtonListener(count_tv_num, 1));
    btn_plus.setOnClickListener(new DetailNumButtonListener(count_tv_num, 2));
    // A confirm started from the add button adds to the cart. A confirm from any other trigger, in
    // practice confirmBtn, goes to toBuy. Either way the popup closes afterwards.
    mTvConfirm.setOnClickListener(new TextView.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (viewclick == mBtnAdd) {
          addCart();
          popupWindow.dismiss();
        }else {
          toBuy();
          popupWindow.dismiss();
        }
      }
    });
    //弹框布局的焦点点击以防外部有点击事件
    mLlPop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    //加入购物车按钮
    mBtnPopAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addCart();
        popupWindow.dismiss();
      }
    });
    //立即购买按钮
    mBtnBuy.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        toBuy();
        popupWindow.dismiss();
      }
    });
    //全部界面点击消失
    popView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (popupWindow != null) {
          popupWindow.dismiss();
        }
      }
    });
    //点击关闭消失
    mIvClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (popupWindow != null) {
          popupWindow.dismiss();
        }
      }
    });
  }

  /**
   * Banner pages including the two wrap-around copies built in setBannerImage.
   */
  private List<ImageView> views = new ArrayList<>();

  /**
   * 规格属性
   */
  private void addSpec(LinearLayout linearLayout) {
    String stan = mGoods.getModel();
    if (!PublicFunction.isStringNullOrEmpty(stan)) {
      mTexts = new ArrayList<>();
      View view = null;
      String[] stas = stan.split(",");
      stans.clear();
      linearLayout.removeAllViews();
      for (String vari : stas) {
        stans.add(vari);
      }

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(12, 0, 12, 0);
      for (int i = 0; i < stans.size(); i++) {
        view = new TextView(ShoppingMallGoodsDetailActivity.this.mContext);
        ((TextView) view).setText(stans.get(i));
        ((TextView) view).setTextColor(resources.getColor(com.yyzh.unifypay.R.color.black));
        ((TextView) view).setGravity(Gravity.CENTER);
        ((TextView) view).setTextSize(13.0f);
        view.setBackgroundResource(R.drawable.content_list);
        mTexts.add((TextView) view);
        view.setOnClickListener(ShoppingMallGoodsDetailActivity.this);
        if (i == 0) {
          mChosedView = (TextView) view;
          mChosedViewIndex = 0;
          // 显示剩余数量框
          if (!PublicFunction.isStringNullOrEmpty(mGoods.getRemainCount())) {
            int remainCount = 0;
            try {
              remainCount = Integer.parseInt(mGoods.getRemainCount().split(",")[0]);
              if (remainCount < 0) {
                remainCount = 0;
              }
            } catch (Exception e) {
              remainCount = 0;
            }
            mTvNum.setText("库存" + remainCount + "件");
            mRemainCountTv.setText(remainCount + "");
          }
          ((TextView) view).setTextColor(getResources().getColor(R.color.orange_darker));
          view.setBackgroundResource(R.drawable.button_red_normal);
        }
        view.setLayoutParams(params);
        linearLayout.addView(view);
      }
      if(stan.length()>20){
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 176);
        mLlSpec.setLayoutParams(params2);
      }

    } else {//规格为空或者null的时候
      isStansardNull = true;
      mTvNum.setText("库存0件");
      mRemainCountTv.setText("0");
    }
  }

  /**
   * 加入购物车
   */
  private void addCart() {
    if (mIsLimitBuy) {
      return;
    }
    if (!PublicFunction.isNetworkAvailable(this)) {
      showCustomToast(R.string.add_failure_unable_to_connect_network);
      return;
    }
    if (!loginStatus()) {
      Intent intent = new Intent(ShoppingMallGoodsDetailActivity.this, LoginActivity.class);
      startActivity(intent);
      return;
    }
    String count =mRemainCountTv.getText().toString().trim();
    if(count.isEmpty()){
      return;
    }
    if (!TextUtils.isEmpty(mGoods.getIsPutGoods()) && "0".equals(mGoods.getIsPutGoods())) {
      showToast("该商品已下架");
      return;
    }
    if ("0".equals(count)) {
      showToast("该商品已售罄");
      return;
    }
    //如果没有选择规格
    if (mChosedView == null) {
      this.showToast("请选择规格");
      return;
    }

    mBtnAdd.setEnabled(false);
    joinToCard(nNum);
  }

  /**
   * Centered short toast used for the popup and purchase messages.
   */
  private void showToast(String str) {
    Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * Only status 2 (running) gets the orange background; not started, expired and the initial -1
   * all show gray.
   */
  private void setBtnConfirmBackground(int status) {
    if (status == 2) {
      confirmBtn.setBackgroundColor(Color.parseColor("#ec6c00"));
    } else {
      confirmBtn.setBackgroundColor(Color.GRAY);
    }
  }

  /**
   * Checks the purchase, works out delivery and routes to the order page. In limit-buy mode only
   * status 2 continues; 1 and 3 show a toast and -1 does nothing. Both modes then repeat the same
   * checks and order routing.
   */
  private void toBuy(){
    int count;
    if (mIsLimitBuy) {//限时购
      if (goodLimitedType == 2) {//只有2表示限购中可以购买.
        if (!loginStatus()) {
          Intent intent = new Intent(this, LoginActivity.class);
          startActivity(intent);
          return;
        }
        if (!PublicFunction.isNetworkAvailable(this)) {
          showCustomToast(R.string.network_is_anavailable);
          return;
        }

              if (isStansardNull) {
                showToast("该商品已售罄");
                return;
              }
              if (mChosedView == null) {
                showToast("请选择规格");
                return;
              }
              // Template fields: 1 is the fee, 2 flags a free-shipping threshold when "1", and 3
              // is that threshold. For "t,10.00,1,99" with sale 100 and mReduction 5, 95 is below
              // 99, so delivery is 10.0; with sale 110 it is 0.0.
              String fee = mGoods.getDeliveryTemplate();
              if (!PublicFunction.isStringNullOrEmpty(fee)) {
                String[] strings = fee.split(",");
                if ("1".equals(strings[2])) {

                  String freeLine = strings[3];
                  if (mGoods.getSalePrice() - mReduction >= Double.parseDouble(freeLine)) {
                    delivery = 0.00;
                  } else {
                    delivery = Double.parseDouble(fee.split(",")[1]);
                  }
                } else {
                  delivery = Double.parseDouble(fee.split(",")[1]);
                }
              } else {
                delivery = 0.00;
              }


              if (PublicFunction.isStringNullOrEmpty(mGoods.getPaymentType())) {
                showToast("该商品既不支持在线支付也不支持货到付款，无法购买");
                return;
              }
              if (!TextUtils.isEmpty(mGoods.getIsPutGoods()) && "0".equals(mGoods.getIsPutGoods())) {
                showToast(mGoods.getGoodsName() + "该商品已下架");
                return;
              }

              // Stock is parsed from the stock text; the literal "null" keeps 0, which is then
              // reported as sold out. An empty text skips the stock check entirely.
              count = 0;
              if (!PublicFunction.isStringNullOrEmpty(mRemainCountTv.getText().toString().trim())) {
                if (!"null".equals(mRemainCountTv.getText().toString().trim())) {
                  count = Integer.valueOf(mRemainCountTv.getText().toString().trim());
                }
                if (count < 1) {
                  showToast(mGoods.getGoodsName() + "该商品已售罄");
                  return;
                }
              }

              // Special-offer buy "1" first shows a popup warning that only one item gets the
              // offer price, and confirming continues as type 3, priced at the sale price. Buy "0"
              // continues as type 2 at the special price, and any other value as type 1.
              if ("1".equals(mGoods.getSpecialOfferStatus())) {
                if ("1".equals(mGoods.getSpecialOfferStatus()) && "1".equals(mGoods.getSpecialOfferBuy())) {

                  LayoutInflater inflater = getLayoutInflater();
                  View backView1 = inflater.inflate(R.layout.dialog_info_specialoffer, null, false);
                  popWindowUtil = new PopWindowUtilNew(mContext, backView1, false);
                  TextView opendoor_info = (TextView) backView1.findViewById(R.id.opendoor_info);
                  Button cancel = (Button) backView1.findViewById(com.yyzh.unifypay.R.id.btn_ok);
                  Button sure = (Button) backView1.findViewById(com.yyzh.unifypay.R.id.btn_cancel);
                  String price = null;
                  if (Double.valueOf(mGoods.getSalePrice()) != null) {
                    price = mGoods.getSalePrice() + "";
                  }else if (Double.valueOf(mGoods.getMarketPrice()) != null) {
                    price = mGoods.getMarketPrice() + "";
                  }
                  opendoor_info.setText("每个用户限购1件特惠商品，超出部分按照" + price + "元进行计算。请仔细核对。");
                  cancel.setText("确定");
                  sure.setText("取消");
                  // The stock is copied into a final local so the popup's button listener can
                  // capture it.
                  int finalCount = count;

                  cancel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      goToConfirOrderActivity(finalCount,3,nNum);
                      popWindowUtil.dismiss();
                    }
                  });
                  sure.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      popWindowUtil.dismiss();
                    }
                  });
                } else if ("1".equals(mGoods.getSpecialOfferStatus()) && "0".equals(mGoods.getSpecialOfferBuy())) {
                  goToConfirOrderActivity(count,2,nNum);
                } else {
                  goToConfirOrderActivity(count,1,nNum);
                }
              } else {
                // 非特价商品
                goToConfirOrderActivity(count,1,nNum);
              }

      } else if (goodLimitedType == 1) {//限购的点击还没有开始的时候
        showToast("该商品尚未开始");
      } else if (goodLimitedType == 3) {//点击限购结束
        showToast("该商品已经过期");
      }
    } else{
      if (!loginStatus()) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        return;
      }
      if (!PublicFunction.isNetworkAvailable(this)) {
        showCustomToast(R.string.network_is_anavailable);
        return;
      }
      if (isStansardNull) {
        showToast("该商品已售罄");
        return;
      }
      if (mChosedView == null) {
        showToast("请选择规格");
        return;
      }
      String fee = mGoods.getDeliveryTemplate();
      if (!PublicFunction.isStringNullOrEmpty(fee)) {
        String[] strings = fee.split(",");
        // Same template rule as in limit-buy mode: field 2 "1" makes delivery free once the sale
        // price minus mReduction reaches field 3, and otherwise field 1 is the fee.
        if ("1".equals(strings[2])) {

          String freeLine = strings[3];
          if (mGoods.getSalePrice() - mReduction >= Double.parseDouble(freeLine)) {
            delivery = 0.00;
          } else {
            delivery = Double.parseDouble(fee.split(",")[1]);
          }
        } else {
          delivery = Double.parseDouble(fee.split(",")[1]);
        }
      } else {
        delivery = 0.00;
      }

      if (PublicFunction.isStringNullOrEmpty(mGoods.getPaymentType())) {
        showToast("该商品既不支持在线支付也不支持货到付款，无法购买");
        return;
      }
      if (!TextUtils.isEmpty(mGoods.getIsPutGoods()) && "0".equals(mGoods.getIsPutGoods())) {
        showToast(mGoods.getGoodsName() + "该商品已下架");
        return;
      }
      count = 0;
      if (!PublicFunction.isStringNullOrEmpty(mRemainCountTv.getText().toString().trim())) {
        if (!"null".equals(mRemainCountTv.getText().toString().trim())) {
          count = Integer.valueOf(mRemainCountTv.getText().toString().trim());
        }
        if (count < 1) {
          showToast(mGoods.getGoodsName() + "该商品已售罄");
          return;
        }
      }

      if ("1".equals(mGoods.getSpecialOfferStatus())) {
        if ("1".equals(mGoods.getSpecialOfferStatus()) && "1".equals(mGoods.getSpecialOfferBuy())) {

          LayoutInflater inflater = getLayoutInflater();
          View backView1 = inflater.inflate(R.layout.dialog_info_specialoffer, null, false);
          popWindowUtil = new PopWindowUtilNew(mContext, backView1, false);
          TextView opendoor_info = (TextView) backView1.findViewById(R.id.opendoor_info);
          Button cancel = (Button) backView1.findViewById(com.yyzh.unifypay.R.id.btn_ok);
          Button sure = (Button) backView1.findViewById(com.yyzh.unifypay.R.id.btn_cancel);
          String price = null;
          if (Double.valueOf(mGoods.getSalePrice()) != null) {
            price = mGoods.getSalePrice() + "";
          }else if (Double.valueOf(mGoods.getMarketPrice()) != null) {
            price = mGoods.getMarketPrice() + "";
          }
          opendoor_info.setText("每个用户限购1件特惠商品，超出部分按照" + price + "元进行计算。请仔细核对。");
          cancel.setText("确定");
          sure.setText("取消");
          int finalCount = count;

          cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              goToConfirOrderActivity(finalCount,3,nNum);
              popWindowUtil.dismiss();
            }
          });
          sure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              popWindowUtil.dismiss();
            }
          });
        } else if ("1".equals(mGoods.getSpecialOfferStatus()) && "0".equals(mGoods.getSpecialOfferBuy())) {

          goToConfirOrderActivity(count,2,nNum);
        } else {
          goToConfirOrderActivity(count,1,nNum);
        }
      } else {
        // 非特价商品
         goToConfirOrderActivity(count,1,nNum);
      }
    }
  }

  private void load_activities_config(String loadDate) {
    String url =
        "https://mall.example/yjqapp/rest/fraActivityInfo/fraRule?code=0&userId="
            + PublicFunction.getPrefString("userId", "")
            + "&description=操作成功&dataobj=" + loadDate.replace("#", "\\u0023").replace("+", "\\u002b");
    AsyncUtils asyncUtils = new AsyncUtils(this);
    asyncUtils.get(url, new AsyncUtils.MyAsyncUtilInterface() {
      @Override
      public void onSuccess(String response) {
        Gson gson = new Gson();
        eventConfig = gson.fromJson(response, EventConfig.class);
        if (eventConfig.code == 0) {
          mStoresEntityList.clear();
          // The list field is replaced by the response's list, so later clear() calls act on the
          // parsed list.
          mStoresEntityList = eventConfig.dataobj.stores;
          if (mStoresEntityList.size() > 0) {
            mGoods.setReduction(true);
            mSupport_reduction.setVisibility(View.VISIBLE);
            List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity> goodsList = mStoresEntityList.get(0).goodsList;
            List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity> activityRules =
                goodsList.get(0).activityRules;
            mGoods.setActivityId(goodsList.get(0).activityId);
            mGoods.setTitle(goodsList.get(0).title);
            double max = 0;
            String fullvalue = "";
            String cutvalue = "";
            // Picks the rule with the largest full value the sale price reaches. With rules (50,
            // cut 5) and (100, cut 15), a sale price of 120 gives mReduction 15 and a price of 80
            // gives 5. The full and cut values are also collected into strings in which every
            // value is followed by a comma.
            for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity rulesEntity : activityRules) {
              cutvalue += rulesEntity.cutvalue + ",";
              fullvalue += rulesEntity.fullvalue + ",";
              if (mGoods.getSalePrice() >= rulesEntity.fullvalue && max <= rulesEntity.fullvalue) {
                mReduction = rulesEntity.cutvalue;
                max = rulesEntity.fullvalue;
              }
            }
            mGoods.setFullvalue(fullvalue);
            mGoods.setCutvalue(cutvalue);

            String reductionText =
                goodsList.get(0).activityTime + "期间, " + goodsList.get(0).activityRule;
            mTvReduction.setText(reductionText);
          } else {
            mSupport_reduction.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable destribe) {
      }
    });
  }

  /**
   * Click handler for the popup's minus (type 1) and plus (type 2) buttons. It changes the shared
   * nNum and shows it in the given label.
   */
  private class DetailNumButtonListener implements View.OnClickListener {
    private TextView num;
    private int modifyType;

    public DetailNumButtonListener(TextView num,
        int modifyType) {// 1 -- 减、2 -- 加
      this.num = num;
      this.modifyType = modifyType;
    }

    @Override
    public void onClick(View v) {
      boolean shouldRefreshAmount = false;
      // Debounce shared through preferences: clicks within 100 ms of the stored time are ignored.
      // The default of 1000 is non-zero, so the first click compares against a very old time and
      // goes through.
      long lastClickTime =
          PublicFunction.getPrefLong("order_num_clicktime", 1000L);
      if (lastClickTime != 0) {
        if (System.currentTimeMillis() - lastClickTime < 100) {
          shouldRefreshAmount = false;
        } else {
          PublicFunction.setPrefLong("order_num_clicktime", System.currentTimeMillis());
          shouldRefreshAmount = true;
        }
      } else {
        PublicFunction.setPrefLong("order_num_clicktime", System.currentTimeMillis());
        shouldRefreshAmount = true;
      }

      if (shouldRefreshAmount) {
        switch (modifyType) {
          case 1:
            nNum--;
            break;
          case 2:
            nNum++;
            break;
        }
        // The quantity never goes below 1. A decrement from 1 shows a toast and puts nNum back to
        // 1 without touching the label, which already reads 1.
        if (nNum <= 0) {
          showToast("数量不能小于1");
          nNum = 1;
          return;
        }

        // The cap only applies when the remain count is one plain number. For "3", a plus from 3
        // reaches 4 and is stepped back to 3. Comma-separated per-spec counts are not capped here.
        if (!TextUtils.isEmpty(mGoods.getRemainCount())) {
          if (!mGoods.getRemainCount().contains(",")) {
            int moduleRemainCount = Integer.parseInt(mGoods.getRemainCount());
            if (nNum > moduleRemainCount) {
              showToast("数量不能大于库存数量");
              nNum--;
              return;
            }
          }
        }
        num.setText(String.valueOf(nNum));
      }
    }
  }

  /**
   * Created with a Handler built on the main thread in initReceiver, so onChange runs there and
   * can update the badge view directly.
   */
  private class MyObserver extends ContentObserver {

    public MyObserver(Handler handler) {
      super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      PublicFunction.getShopCartGoodsCount(mTvCount, ShoppingMallGoodsDetailActivity.this);
    }
  }

}
