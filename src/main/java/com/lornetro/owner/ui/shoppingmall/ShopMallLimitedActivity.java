/*
 * Shows a paged list of limited-time group-buy goods inside a pull-to-refresh container, with sort
 * tabs and a filter panel supplied by a multi-type recycler view, plus a banner image and a share
 * button. onCreate sets up shared helpers and views, then starts three independent requests: the
 * first goods page, the filter categories and the banner. Sort, filter and refresh callbacks first
 * change the query fields (type, isNewGoods, isPromotion, categoryFlag, category_id_sub, pageNum)
 * and then call loadData, which reads those fields to build its request and applies only the
 * newest response. listGoods mirrors the rows given to the recycler, and row binding and clicks
 * index into it. A separate path, getGoodsDetailData to LoadGoodsThread to mHandler, fetches one
 * goods detail in the background and opens ConfirmOrderActivity with a computed freight.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsInfo;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.ConfirmOrderActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.ui.customviews.refresh.PullToRefreshView.OnHeaderRefreshListener;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.util.TextViewTimer;
import com.lornetro.view.rlvmulti.RecyclerMultiTypeNoScrollView;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.sublist.FilterUtils;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;
import com.lornetro.view.rlvmulti.viewholder.LinearLimitedViewHolder;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Acts as the click listener for the title buttons and as the header and footer listener of the
 * pull-to-refresh view.
 */
public class ShopMallLimitedActivity extends BaseActivity implements OnClickListener,
        OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    protected LayoutInflater inflater;
    protected Context mContext;
    protected String projectId;
    protected String userId;
    protected DecimalFormat mDecimalFormat;
    protected int[] mScreenSize;
    protected Gson gson;
    protected ShareUtil mShareUtil;
    /**
     * Used both as the screen title and as the share title and text.
     */
    private String category_name = "限时团购";
    private PullToRefreshView mPullToRefreshView;
    private RecyclerMultiTypeNoScrollView recyclerMultiTypeView;
    /**
     * Rows accumulated across pages; a positive result on page 1 replaces them and later pages
     * append, so recycler positions index directly into this list.
     */
    private ArrayList<Goods> listGoods = new ArrayList<>();
    /**
     * Categories returned by the server, in order; a filter index num maps to element num - 3.
     */
    private ArrayList<GoodsTypeFilter.TypeFilter> listTypeFilterGoods = new ArrayList<>();
    private ArrayList<String> listTitle = new ArrayList<>();
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> listFilter = new HashMap<>();
    private String type = "";//0：全部（分类）1：新品2：促销 3：热销 4：人气 : 分类里面选择的
    private String categoryFlag = "";//filer :：0：全部; 1：大于2的 ； 2：新品； 3：活动...
    private String category_id = "";//分类id(推荐)
    private String category_id_sub = "";//分类id(推荐)--分类之后
    /**
     * 1-based page number. It is incremented before a load-more request and decremented again when
     * a later page comes back empty or fails.
     */
    private int pageNum = 1;
    private int searchType = 0;
    private String searchField = "";
    private String mModuleType = "3";
    private String isNewGoods = "0";
    private String isPromotion = "0";
    private ImageView mShopmallCategoryIcon;
    /**
     * Written by LoadGoodsThread on a background thread and read by mHandler on SUCCEED.
     */
    private Goods goods;
    /**
     * Allows only one load-more request at a time; both callbacks of the current request clear it.
     */
    private boolean isLoadMore = false;
    /**
     * Incremented by each loadData call. A callback whose captured serial differs returns at once,
     * so an older response that arrives late cannot overwrite or append to the newer list.
     */
    private int loadSerial = 0;
    /**
     * Keyed by goodsId and filled while rows are bound; entries are overwritten, never removed.
     */
    private Map<String, Boolean> goodCanAddToCart = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_limited);
        // Must run first, because mContext, gson, projectId and mDecimalFormat are used by every
        // later step. initTitle must also precede getTitleAndPicData, which fills
        // mShopmallCategoryIcon, and initReacyclerViewList must precede the load callbacks that
        // touch recyclerMultiTypeView.
        initDefaultData();
        initTitle();
        initReacyclerViewList();
        loadData();
        loadFilters();
        getTitleAndPicData();
    }

    /**
     * Fetches the banner (module 3, type 7) and shows it only for status "0" with a non-empty
     * imageUrl; on failure the icon is left unchanged.
     */
    private void getTitleAndPicData() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "info");
        Map<String, String> request = new HashMap<>();
        request.put("module", "3");
        request.put("type", "7");
        map.put("request", request);
        asyncUtils.getJson("https://mall.example/yjqapp/rest/mallRecommend/goods", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                HomeGoodsRecommend homeGoodsRecommend = gson.fromJson(response, HomeGoodsRecommend.class);
                if (homeGoodsRecommend != null && "0".equals(homeGoodsRecommend.status) && homeGoodsRecommend.response != null && !TextUtils.isEmpty(homeGoodsRecommend.response.imageUrl)) {
                    display(homeGoodsRecommend.response.imageUrl, mShopmallCategoryIcon, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    //获取数据
    private void loadData() {
        showLoadingDialog("");
        // Captured per call so the callbacks below can tell whether a newer loadData has started
        // since.
        final int serial = ++loadSerial;
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "getGoodsByCategoryAndSortJson");
        Map<String, String> request = new HashMap<>();
        request.put("projectId", projectId);
        request.put("type", type);
        request.put("moduleType", mModuleType);
        request.put("categoryFlag", categoryFlag + "");//filer 二级列表
        // The sub-category chosen in the filter takes precedence over category_id; when it is
        // empty, category_id is sent.
        request.put("categoryId", TextUtils.isEmpty(category_id_sub) ? category_id + "" : category_id_sub);//分类二级列表（最后一级）
        request.put("pageNum", pageNum + "");
        // The page size is fixed at 20, which the load-more trigger below relies on only
        // indirectly, through listGoods.size().
        request.put("perSize", "20");
        request.put("isNewGoods", isNewGoods);
        request.put("isPromotion", isPromotion);
        map.put("request", request);
        asyncUtils.postJson("https://mall.example/yjqapp/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                if (serial != loadSerial) {
                    return;
                }
                // Refresh indicators and the loading dialog are reset before parsing, so they stop
                // even when the response carries no goods.
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                dismissLoadingDialog();
                GoodsInfo goodsInfo = gson.fromJson(response, GoodsInfo.class);
                // With goods, page 1 replaces the list and later pages append. If page 3 comes
                // back empty, pageNum drops to 2, so the next load-more asks for page 3 again. An
                // empty page 1 clears the list.
                if (null != goodsInfo && "0".equals(goodsInfo.status) && goodsInfo.response != null && goodsInfo.response.size() > 0) {
                    if (pageNum == 1) {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                    }
                    listGoods.addAll(goodsInfo.response);
                    recyclerMultiTypeView.setData(goodsInfo.response);
                } else if (pageNum > 1) {
                    pageNum--;
                } else {
                    listGoods.clear();
                    recyclerMultiTypeView.resetData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (serial != loadSerial) {
                    return;
                }
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                dismissLoadingDialog();
                // The same page rollback as above, but a failed page-1 load keeps the rows already
                // shown.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    //获取筛选分类数据
    private void loadFilters() {
        // Cleared first so that repeated calls do not duplicate titles or categories; the titles
        // come from FilterUtils, not from the server.
        listTypeFilterGoods.clear();
        listTitle.clear();
        listFilter.clear();
        listTitle.addAll(FilterUtils.getFiltersTitle());
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "getGoodsCategorys");
        Map<String, String> request = new HashMap<>();
        request.put("moduleType", "3");
        request.put("memberType", "");
        request.put("categoryId", "");
        request.put("sellerId", "");
        map.put("request", request);
        asyncUtils.getJson("https://mall.example/yjqapp/rest/goodsModuleInfo/getGoodsCategorys", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                GoodsTypeFilter goodsTypeFilter = gson.fromJson(response, GoodsTypeFilter.class);
                if (null != goodsTypeFilter && "0".equals(goodsTypeFilter.status) && goodsTypeFilter.response != null && goodsTypeFilter.response.size() > 0) {
                    listTypeFilterGoods.addAll(goodsTypeFilter.response);
                    // Category filters are built from the response. A non-"0" or empty response
                    // still yields FilterUtils.getFilters(null), but a network failure never calls
                    // setSubClassData.
                    listFilter.putAll(FilterUtils.getFilters(goodsTypeFilter.response));
                } else {
                    listFilter.putAll(FilterUtils.getFilters(null));
                }
                recyclerMultiTypeView.setSubClassData(listTitle, listFilter);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void initTitle() {
        Button back = (Button) findViewById(R.id.btnBack);
        TextView title = (TextView) findViewById(R.id.tvTitle);
        Button share = (Button) findViewById(R.id.btnShare);
        mShopmallCategoryIcon = (ImageView) findViewById(R.id.shop_mall_category_icon);
        title.setText(category_name);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        initPTR();
    }

    private void initPTR() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
        // Enables both footer load-more and header refresh, which feed onFooterRefresh and
        // onHeaderRefresh.
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setEnablePullTorefresh(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Ignored while a load-more is pending; the flag is cleared in the loadData callbacks, not
        // here.
        if (!isLoadMore) {
            isLoadMore = true;
            pageNum += 1;
            loadData();
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        PublicFunction.setViewTop(mShopmallCategoryIcon);
        // Header refresh always restarts at page 1 and keeps the current sort and filter fields.
        pageNum = 1;
        loadData();


    }

    private void initReacyclerViewList() {
        recyclerMultiTypeView = (RecyclerMultiTypeNoScrollView) findViewById(R.id.rlv_multi);
        recyclerMultiTypeView.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {
            @Override
            public void onStatusListner(int orderStatus) {
                // Status 1 or 2 clears type, 3 or 4 sets "3", and 5 or 6 sets "4". Any other value
                // leaves type as it is but still reloads page 1.
                switch (orderStatus) {
                    case 1://综合
                    case 2://筛选
                        type = "";
                        break;
                    case 3:
                    case 4:
                        type = "3";
                        break;
                    case 5://热卖
                    case 6://人气

                        type = "4";
                        break;
                }
                pageNum = 1;
                loadData();

            }

            @Override
            public void onFilterListner(int num) {
                // Each filter resets both flags. num 1 marks new goods and num 2 marks promotion,
                // and both keep the current sub-category. num 0 clears the sub-category. num 4
                // selects listTypeFilterGoods.get(1) with categoryFlag "1".
                pageNum = 1;
                isNewGoods = "0";
                isPromotion = "0";
                if (num == 1) {
                    isNewGoods = "1";
                }
                if (num == 2) {
                    isPromotion = "1";
                }
                if (num != 0 && num <= 2) {
                    categoryFlag = "";

                } else {
                    category_id_sub = "";
                    categoryFlag = "";
                    if (num > 2) {
                        categoryFlag = "1";
                        category_id_sub = listTypeFilterGoods.get(num - 3).gcId;
                    }
                }
                loadData();
            }


            @Override
            public void onViewItemListner(int position) {
                // Without a network connection the tap does nothing.
                if (PublicFunction.netWorkNotAvailabe(ShopMallLimitedActivity.this)) {
                    return;
                }
                Intent i = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                i.putExtra("extra_prefix", listGoods.get(position).goodsId + "");
                i.putExtra("is_limit_buying", true);
                startActivity(i);
            }

            @Override
            public void onRefreshListner() {//当前列表数据重新加载
                pageNum = 1;
                loadData();
            }

            @Override
            public void onLoadMoreListner(int lastVisibleItemPosition) {
                if (!isLoadMore) {
                    // Triggers when fewer than 2 rows remain after the last visible one. With 20
                    // rows, position 18 gives 2 and does not trigger, while position 19 gives 1
                    // and requests the next page.
                    if (listGoods.size() - lastVisibleItemPosition < 2) {
                        isLoadMore = true;
                        pageNum += 1;
                        loadData();
                    }
                }
            }

            //只有单行列表才会用到
            @Override
            public void convertViewLinear(BaseViewHolder holderlinear, final int position) {
                // The recycler may ask for a position beyond listGoods, for example after a reset;
                // such rows are left unbound.
                if (position > listGoods.size() - 1)
                    return;

                final LinearLimitedViewHolder holder = (LinearLimitedViewHolder) holderlinear;
                final Goods goods = listGoods.get(position);
                // goodsUrl is relative and is joined to the mall base path.
                String imgURL = "https://mall.example/yjqapp/" + goods.goodsUrl;
                display(imgURL, holder.iv, true);

                //是否是vip
                if ("1".equals(goods.memberType)) {
                    // For member goods, a prefix is added to the name, and characters 0 to 2 are
                    // passed with the VIP drawable to the span helper.
                    SpannableString ss = PublicFunction.formatStringOfAddImage("会员  " + goods.goodsName, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    holder.name.setText(ss);
                } else {
                    holder.name.setText(goods.goodsName);
                }

                //计算价格
                String mSalePrice = null;

                // With an actual price, the large label shows goodsPrice and the small
                // struck-through label shows goodsActualPrice. An empty goodsPrice leaves the
                // large label empty.
                if (!TextUtils.isEmpty(goods.goodsActualPrice)) {
                    // Example: goodsPrice "9.9" and goodsActualPrice "19" give a large "¥9.90" and
                    // a struck "¥19.00"; a non-numeric price string makes parseDouble throw.
                    mSalePrice = TextUtils.isEmpty(goods.goodsPrice) ? "" : "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsPrice));
                    showTotal(holder.price, "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsActualPrice)), new int[]{16, 16, 16, 16});
                    holder.price.setVisibility(View.VISIBLE);
                    // setFlags replaces all paint flags with strike-through; in the other branch
                    // the view is hidden, so a reused holder's leftover flag is not visible.
                    holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
                } else {
                    mSalePrice = TextUtils.isEmpty(goods.goodsPrice) ? "" : "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsPrice));
                    holder.price.setVisibility(View.GONE);
                }

                showTotal(holder.spPrice, mSalePrice, new int[]{32, 32, 32, 32});

                //销量
                holder.count.setText("已售" + goods.count);


                //记录商品是否可加入购物车
                if (!TextUtils.isEmpty(goods.goodsPrice)) {
                    goodCanAddToCart.put(goods.goodsId, true);
                }
                if (PublicFunction.isStringNullOrEmpty(goods.standardModel)) {
                    goodCanAddToCart.put(goods.goodsId, false);
                }


                //立即购买
                holder.buy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                        i.putExtra("extra_prefix", goods.goodsId + "");
                        i.putExtra("is_limit_buying", true);
                        startActivity(i);

                    }
                });

                //倒计时
                holder.time.setTimer(position, goods.limitStartTime, goods.limitEndTime, "#999999", true, new TextViewTimer.StatusListner() {
                    @Override
                    public void status(int type) {
                        if (type == 2) {
                            //进行中
                            holder.buy.setBackgroundResource(R.drawable.retangle_shape_bg_ec6c00);
                            holder.buy.setClickable(true);
                        } else {
                            holder.buy.setBackgroundResource(R.drawable.retangle_shape_bg_999999);
                            holder.buy.setClickable(false);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View linear) {
                return new LinearLimitedViewHolder(linear);
            }

            // Grid rows reuse the linear holder type; convertViewGrid binds nothing.
            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View grid) {
                return new LinearLimitedViewHolder(grid);

            }

            //没有Grid布局
            @Override
            public void convertViewGrid(BaseViewHolder holderlinear, final int position) {
            }
        });

    }

    //获取商品详细信息（图片、标题、内容），跳转至立即购买界面
    private void getGoodsDetailData(String goodsId) {
        //网络完成（异步处理）线程
        LoadGoodsThread loadGoodsThread = new LoadGoodsThread();
        // Runs on the thread pool, so it does not queue behind other AsyncTasks on the default
        // serial executor.
        loadGoodsThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, goodsId);
    }

    //初始化参数
    private void initDefaultData() {
        mContext = this;
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        // Always two decimals and at least one integer digit: 5 becomes "5.00" and 0.5 becomes
        // "0.50".
        mDecimalFormat = new DecimalFormat("######0.00");
        mScreenSize = PublicFunction.getScreenSize(mContext);
        gson = new Gson();
        inflater = LayoutInflater.from(this);
        mShareUtil = new ShareUtil(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnShare:
                // The shared page is tied to the current projectId.
                String url = "https://mall.example/yjqapp/page/ebei/ownerYJQ/stayhome/mall/xsg.html?projectId=" + projectId;
                mShareUtil.setTitle(category_name).setContent("刚刚在亿家生活看到一个不错的" + category_name + "，" +
                        "好东西要一起分享，快来看看~").showShare(url);
                break;

        }
    }

    protected void showTotal(TextView view, String totalPrice, int[] colors) {
        // Delegates with a null height array.
        showTotal(view, totalPrice, colors, null);
    }

    protected void showTotal(TextView view, String totalPrice, int[] colors, String[] height) {

        TextViewSpannableUtils.showS4(view, totalPrice, colors, height);

    }

    /**
     * Message codes sent from LoadGoodsThread to mHandler.
     */
    public static final int SUCCEED = 21;
    public static final int FAILURE = 22;
    /**
     * Created during field initialization, so it is bound to the main thread's looper and the UI
     * work below runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SUCCEED:

                    // Maps the seller name to its payment type, for a single seller.
                    HashMap<String, String> paymentType = new HashMap<String, String>();
                    paymentType.put(goods.getSellerName(), goods.getPaymentType());
                    Intent intent = new Intent(ShopMallLimitedActivity.this, ConfirmOrderActivity.class);
                    // The order is fixed at one unit, and the remaining count is set as a string.
                    goods.setNumber(1);
                    goods.setStoreRemainCount(goods.getStoreRemainCount() + "");
                    List<Goods> goodsList = new ArrayList<Goods>();
                    goodsList.add(goods);
                    intent.putExtra("extra_prefix", PublicFunction.reverseGoodsToSeller(goodsList, false, false));
                    // freightTemplate is comma-separated. Field 1 is the fee, field 2 a flag and
                    // field 3 a threshold. With flag "1", fee 8 and threshold 99, a sale price of
                    // 120 costs 0 and 50 costs 8; any other flag always charges the fee. An empty
                    // template means 0.
                    double freight = 0;
                    String freightTemplate = goods.getDeliveryTemplate();
                    if (!PublicFunction.isStringNullOrEmpty(freightTemplate)) {
                        String str = freightTemplate.split(",")[2];
                        if ("1".equals(str)) {
                            String upperLimit = freightTemplate.split(",")[3];
                            freight = goods.getSalePrice() >= Double.parseDouble(upperLimit) ? 0 : Double.parseDouble(freightTemplate.split(",")[1]);
                        } else {
                            freight = Double.parseDouble(freightTemplate.split(",")[1]);
                        }
                    }

                    // The total is one unit's sale price plus freight, matching allAmount 1.
                    intent.putExtra("allAccount", goods.getSalePrice() + freight);
                    intent.putExtra("allAmount", 1);
                    intent.putExtra("types", "detail");
                    intent.putExtra("paymentType", paymentType);
                    intent.putExtra("is_limit_buying", true);
                    // Request code 1; this class has no onActivityResult.
                    startActivityForResult(intent, 1);
                    break;

                case FAILURE:
                    showCustomToast("添加失败");
                    break;
            }
        }
    };

    private class LoadGoodsThread extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            // Message.obtain reuses a pooled message, and the same instance is sent on success or
            // failure.
            Message msg = Message.obtain();
            ParseTool parseTool = new ParseTool();
            String defaultProjectId = PublicFunction.getPrefString("default_project_id", "");

            // Preferences are read again here, not taken from the activity fields.
            String userId = PublicFunction.getPrefString("userId", "");

            String mUrl = "https://mall.example/yjqapp/rest/goodsModuleInfo/getGoodsDetail?goodsId=" + arg0[0] + "&projectId=" + defaultProjectId + "&userId=" + userId;
            Log.i("load goods detail url:" + mUrl);
            try {
                // goods is replaced by the parsed detail. Any exception from fetching or parsing
                // sends FAILURE instead, and mHandler shows a toast.
                if (goods == null) {
                    goods = new Goods();
                }
                InputStream inputStream = parseTool.getUrlDataOfGet(mUrl, false);
                goods = parseTool.getGoodsDetail(inputStream);
                msg.what = SUCCEED;
                mHandler.sendMessage(msg);

            } catch (Exception e) {
                msg.what = FAILURE;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
            return null;
        }
    }

}
