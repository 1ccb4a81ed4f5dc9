/*
 * Shows a paged, filterable list of goods for the coupon-zone screen, with a cover image and a
 * sideways strip of recommended new goods above it. onCreate builds shared helpers and wires the
 * views, then sends four separate HTTP requests. Their callbacks fill the goods list, the filter
 * bar, the recommendation strip and the cover image. The goods query is built from fields (type,
 * categoryFlag, the category ids, isNewGoods, isPromotion, pageNum); the sort and filter callbacks
 * change these fields and call loadData again. loadRequestId and isLoadMore stop overlapping page
 * requests from mixing. A header pull goes back to page 1 and repeats all four requests.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsInfo;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.util.TextViewTimer;
import com.lornetro.view.rlvmulti.RecyclerMultiTypeNoScrollView;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.sublist.FilterUtils;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;
import com.lornetro.view.rlvmulti.viewholder.GridViewHolder;
import com.lornetro.view.rlvmulti.viewholder.LinearViewHolder;
import com.lornetro.wheel2.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 商城用券专区二级页面
 */
public class ShopMallCouponsActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Pull container: a header pull reloads everything and a footer pull asks for the next page.
     * Both completion methods are called after each current loadData response.
     */
    private PullToRefreshView mPullToRefreshView;
    private TextView mNewGoodsTitle;
    private RecyclerView mNewGoodsTitleGrid;
    /**
     * Multi-layout goods list. Its listener, set in initReacyclerViewList, draws rows from
     * listGoods and reports sort, filter, click and paging events back to this activity.
     */
    private RecyclerMultiTypeNoScrollView recyclerMultiTypeView;
    protected String projectId;
    protected String userId;
    /**
     * Every goods item loaded so far across pages, in server order. Row positions reported by the
     * list index into it, so it must stay in step with the data handed to recyclerMultiTypeView.
     */
    private ArrayList<Goods> listGoods = new ArrayList<>();
    /**
     * Categories from the last successful category request. Filter position 3 and above maps to
     * index position minus 3.
     */
    private ArrayList<GoodsTypeFilter.TypeFilter> listTypeFilterGoods = new ArrayList<>();
    private ArrayList<String> listTitle = new ArrayList<>();
    /**
     * Filter options as FilterUtils builds them; passed together with listTitle to the list's
     * sub-class bar.
     */
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> listFilter = new HashMap<>();
    protected Context mContext;
    /**
     * The pattern "######0.00" always prints two decimals and at least one integer digit, e.g.
     * 12.5 becomes "12.50" and 0.5 becomes "0.50".
     */
    protected DecimalFormat mDecimalFormat;
    protected Gson gson;
    protected LayoutInflater inflater;
    /**
     * Shared by reference with mShopMallNewGoodsAdapter, so it is cleared and refilled in place
     * rather than reassigned.
     */
    protected ArrayList<HomeGoodsRecommend.Response.Goods> mGoodsNewGoodsList = new ArrayList<>();
    /**
     * Sort value sent as "type"; onStatusListner sets it to "", "3" or "4".
     */
    private String type = "";
    /**
     * Sent as "categoryFlag"; set to "1" only while a category filter is picked.
     */
    private String categoryFlag = "";
    private String category_id = "";
    /**
     * Sub-category chosen in the filter bar. When it is not empty it replaces category_id in the
     * request.
     */
    private String category_id_sub = "";
    private String category_name;
    //当前第几页
    private int pageNum = 1;
    private int searchType = 0;
    private String searchField = "";
    private String mModuleType = "0";
    /**
     * "1"/"0" flags sent to the server; onFilterListner sets at most one of them to "1".
     */
    private String isNewGoods = "0";
    private String isPromotion = "0";
    protected int[] mScreenSize;
    /**
     * True while a next-page request is in flight, so repeated footer pulls or scroll events raise
     * pageNum only once.
     */
    private boolean isLoadMore = false;
    /**
     * Raised by every loadData call. Each callback compares its captured id with this field, so
     * only the newest request's response is applied.
     */
    private int loadRequestId = 0;
    private ImageView mShopmallCategoryIcon;
    protected ShareUtil mShareUtil;
    private LinearLayoutManager layoutManagerNewGoods;
    /*新品推荐区域*/
    private LinearLayout mShopMallNewGoods;
    protected MyShopMallNewGoodsAdapter mShopMallNewGoodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initDefaultData must run first because gson, mContext and
        // mDecimalFormat are used by every later step and callback. initTitle finds the cover icon
        // and the pull view. The list and the recommendation strip are set up before the requests
        // whose callbacks write into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_coupons);
        category_name = getIntent().getStringExtra("category_name");
        category_name = "用券专区";
        initDefaultData();
        initTitle();
        initReacyclerViewList();
        loadData();
        loadFilters();
        initShopMallNewRecommed();
        getGoodsNewRecommedData();
        getPicData();

    }

    // 获取分类封面图片
    private void getPicData() {
        // Fetches the header cover image. Only a status "0" reply with a non-empty imageUrl
        // changes the icon; any other reply leaves it as it was.
        AsyncUtils util = new AsyncUtils(mContext);
        HashMap map = new HashMap();
        map.put("service", "info");

        HashMap request = new HashMap();
        request.put("module", "3");
        request.put("type", "3");
        map.put("request", request);
        String url = "https://shop.example/app/rest/" + "mallRecommend/goods";
        util.getJson(url, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                HomeGoodsRecommend goods = gson.fromJson(result, HomeGoodsRecommend.class);
                if (goods != null && "0".equals(goods.status) && goods.response != null && !TextUtil.isEmpty(goods.response.imageUrl)) {
                    display(goods.response.imageUrl, mShopmallCategoryIcon, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void loadData() {
        showLoadingDialog("");
        // Captures this request's id. Example: a footer load takes id 4, then a header pull sends
        // id 5 before 4 answers. When 4's response arrives, 4 != 5 and it is dropped, so an old
        // page-2 result is not appended after the fresh page 1.
        final int requestId = ++loadRequestId;
        AsyncUtils util = new AsyncUtils(mContext);

        HashMap map = new HashMap();
        map.put("service", "getGoodsByCategoryAndSortJson");
        HashMap request = new HashMap();
        request.put("projectId", projectId);
        request.put("type", type);
        request.put("moduleType", "");
        request.put("memberType", "1");
        request.put("categoryFlag", categoryFlag);
        // The sub-category from the filter bar takes precedence over category_id when it is set.
        request.put("categoryId", TextUtils.isEmpty(category_id_sub) ? category_id : category_id_sub);
        request.put("pageNum", "" + pageNum);
        // Fixed page size of 20; together with pageNum it decides which slice the server returns.
        request.put("perSize", "20");
        request.put("isNewGoods", isNewGoods);
        request.put("isPromotion", isPromotion);
        map.put("request", request);
        String url = "https://shop.example/app/rest/" + "goodsModuleInfo/getGoodsByCategoryAndSortJson";
        util.postJson(url, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                if (requestId != loadRequestId) {
                    return;
                }
                // Cleared in both callbacks so the next footer pull or scroll can request
                // another page.
                isLoadMore = false;
                // All refresh indicators and the loading dialog are closed before parsing, so they
                // end even when the body is unusable.
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                dismissLoadingDialog();
                GoodsInfo goodsInfo = gson.fromJson(result, GoodsInfo.class);
                if (goodsInfo != null && "0".equals(goodsInfo.status) && goodsInfo.response != null && goodsInfo.response.size() > 0) {
                    // Page 1 replaces the list and later pages append to it. listGoods.clear and
                    // resetData on the view happen together so positions stay aligned.
                    if (pageNum == 1) {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                    }
                    listGoods.addAll(goodsInfo.response);
                    // Only the new page goes to the view, matching the append to listGoods just
                    // above.
                    recyclerMultiTypeView.setData(goodsInfo.response);
                } else {
                    // An empty or failed page rolls pageNum back so the next load-more asks for
                    // the same page again. Page 1 never goes below 1. An empty page 1 clears the
                    // previous list.
                    if (pageNum > 1) {
                        pageNum--;
                    } else {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (requestId != loadRequestId) {
                    return;
                }
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                dismissLoadingDialog();
                // Same rollback as for an empty page: a failed page 3 sets pageNum back to 2, so
                // the next load-more asks for page 3 again. Data already shown stays on screen.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    private void loadFilters() {
        // Titles and the filter map are cleared before the request and the category list on
        // success, so a header refresh rebuilds the filters from scratch. Titles come from
        // FilterUtils right away; categories arrive only on success.
        listTitle.clear();
        listFilter.clear();
        listTitle.addAll(FilterUtils.getFiltersTitle());

        AsyncUtils util = new AsyncUtils(mContext);

        HashMap map = new HashMap();
        map.put("service", "getGoodsCategorys");
        HashMap request = new HashMap();
        request.put("moduleType", "");
        request.put("memberType", "1");
        request.put("categoryId", "");
        request.put("sellerId", "");
        map.put("request", request);
        String url = "https://shop.example/app/rest/" + "goodsModuleInfo/getGoodsCategorys";
        util.getJson(url, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                GoodsTypeFilter types = gson.fromJson(result, GoodsTypeFilter.class);
                // Cleared on any successful reply, even one with no categories, before the new
                // ones are added.
                listTypeFilterGoods.clear();
                if (types != null && "0".equals(types.status) && types.response != null && types.response.size() > 0) {
                    listTypeFilterGoods.addAll(types.response);
                    listFilter.putAll(FilterUtils.getFilters(types.response));

                } else {
                    // With no usable categories the map is still filled from
                    // FilterUtils.getFilters(null), so the bar gets its non-category entries.
                    listFilter.putAll(FilterUtils.getFilters(null));

                }
                // Called only from this success callback. After a failure the view keeps whatever
                // titles and filters it last received.
                recyclerMultiTypeView.setSubClassData(listTitle, listFilter);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void initShopMallNewRecommed() {
        mNewGoodsTitle = (TextView) findViewById(R.id.shop_mall_new_goods_title);
        mShopMallNewGoods = (LinearLayout) findViewById(R.id.shop_mall_new_goods);
        // Horizontal layout so the recommended goods scroll sideways in one row.
        layoutManagerNewGoods = new LinearLayoutManager(this);
        layoutManagerNewGoods.setOrientation(LinearLayoutManager.HORIZONTAL);
        mNewGoodsTitleGrid = (RecyclerView) findViewById(R.id.shop_mall_new_goods_grid);
        mNewGoodsTitleGrid.setLayoutManager(layoutManagerNewGoods);
        // The adapter gets the same list instance that getGoodsNewRecommedData refills.
        mShopMallNewGoodsAdapter = new MyShopMallNewGoodsAdapter(mGoodsNewGoodsList);
        mNewGoodsTitleGrid.setAdapter(mShopMallNewGoodsAdapter);
    }


    // 获取新品推荐的数据列表
    protected void getGoodsNewRecommedData() {
        // Uses the same endpoint and module value as getPicData with a different type value. The
        // strip is shown only when at least one goods item comes back; it is hidden on an empty
        // reply, an error status or a failed request.
        AsyncUtils util = new AsyncUtils(mContext);
        HashMap map = new HashMap();
        map.put("service", "info");

        HashMap request = new HashMap();
        request.put("module", "3");
        request.put("type", "5");
        map.put("request", request);
        String url = "https://shop.example/app/rest/" + "mallRecommend/goods";
        util.getJson(url, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("=========getGoodsNewRecommedData==" + result);
                HomeGoodsRecommend goods = gson.fromJson(result, HomeGoodsRecommend.class);
                if (goods != null && "0".equals(goods.status) && goods.response != null && goods.response.goods.size() > 0) {
                    // Clearing and refilling the shared list, then calling notifyDataSetChanged,
                    // keeps the adapter reading the same list.
                    mGoodsNewGoodsList.clear();
                    mNewGoodsTitle.setText(goods.response.title + "");
                    mGoodsNewGoodsList.addAll(goods.response.goods);
                    mShopMallNewGoodsAdapter.notifyDataSetChanged();
                    mShopMallNewGoods.setVisibility(View.VISIBLE);
                } else {
                    mShopMallNewGoods.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mShopMallNewGoods.setVisibility(View.GONE);
            }
        });
    }

    // 初始化头部
    private void initTitle() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        TextView tv_title = (TextView) findViewById(R.id.tvTitle);
        Button btnShare = (Button) findViewById(R.id.btnShare);
        mShopmallCategoryIcon = (ImageView) findViewById(R.id.shop_mall_category_icon);
        // The title comes from category_name, which the share text in onClick also uses.
        tv_title.setText(category_name);
        rl_back.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        // The pull view is set up here inside initTitle, before any request callback calls its
        // completion methods.
        initPTR();
    }

    private void initPTR() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setEnablePullTorefresh(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // While a page request is pending, further footer pulls are ignored. loadData's callbacks
        // clear the flag.
        if (!isLoadMore) {
            isLoadMore = true;
            pageNum++;
            loadData();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        PublicFunction.setViewTop(mShopmallCategoryIcon);
        // Page 1 makes loadData's success path replace the list instead of appending. Filters,
        // recommendations and the cover are fetched again at the same time.
        pageNum = 1;
        loadData();
        loadFilters();
        getGoodsNewRecommedData();
        getPicData();
    }

    private void initReacyclerViewList() {
        recyclerMultiTypeView = (RecyclerMultiTypeNoScrollView) findViewById(R.id.rlv_multi);
        OnRecyclerMutilListner recyclerMultiView = new OnRecyclerMutilListner() {
            @Override
            public void onStatusListner(int position) {
                // Sort positions come in pairs: 1–2 send type "", 3–4 send "3", and 5–6 send "4".
                // Any other position keeps the current type but still reloads page 1.
                switch (position) {
                    case 1:
                    case 2:
                        type = "";
                        break;
                    case 3:
                    case 4:
                        type = "3";
                        break;
                    case 5:
                    case 6:
                        type = "4";
                        break;
                }
                pageNum = 1;
                loadData();
            }

            @Override
            public void onFilterListner(int position) {
                // Each filter position picks one mode. Traced: 0 clears both flags and the
                // sub-category; 1 sets isNewGoods to "1"; 2 sets isPromotion to "1"; 5 sets
                // categoryFlag to "1" and takes the gcId at listTypeFilterGoods index 2.
                pageNum = 1;
                isNewGoods = "0";
                isPromotion = "0";

                if (position == 1)
                    isNewGoods = "1";

                if (position == 2)
                    isPromotion = "1";

                // Positions 1 and 2 clear only categoryFlag and leave category_id_sub as it was.
                // Position 0 and the category positions reset both first.
                if (position != 0 && position <= 2) {
                    categoryFlag = "";
                } else {
                    category_id_sub = "";
                    categoryFlag = "";
                    if (position > 2) {
                        categoryFlag = "1";
                        // Needs listTypeFilterGoods to hold at least position - 2 entries, i.e.
                        // the category request must have succeeded.
                        category_id_sub = listTypeFilterGoods.get(position - 3).gcId;
                    }
                }
                loadData();
            }

            @Override
            public void onViewItemListner(int position) {
                // No detail page is opened without a network connection.
                if (PublicFunction.netWorkNotAvailabe(ShopMallCouponsActivity.this))
                    return;

                Intent intent = new Intent(ShopMallCouponsActivity.this, ShoppingMallGoodsDetailActivity.class);
                // The goods id is passed under the "extra_prefix" key, the same key the
                // recommendation strip uses.
                intent.putExtra("extra_prefix", listGoods.get(position).goodsId);
                startActivity(intent);
            }

            @Override
            public void onRefreshListner() {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onLoadMoreListner(int position) {
                // Fires near the end of the list. With 20 items loaded, position 19 gives 20 - 19
                // = 1 < 2 and loads page 2; position 17 gives 3 and does nothing.
                if (!isLoadMore && listGoods.size() - position < 2) {
                    isLoadMore = true;
                    pageNum++;
                    loadData();
                }
            }

            @Override
            public void convertViewLinear(BaseViewHolder holder, int position) {
                // Positions past the loaded list are skipped, e.g. every position while listGoods
                // is empty.
                if (position > listGoods.size() - 1)
                    return;
                LinearViewHolder viewHolder = (LinearViewHolder) holder;
                Goods goods = listGoods.get(position);
                // memberType "1" puts the member label before the name. Its first two characters
                // are passed with the VIP drawable to formatStringOfAddImage.
                if ("1".equals(goods.memberType)) {
                    SpannableString vipName = PublicFunction.formatStringOfAddImage("会员  " + goods.goodsName, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    viewHolder.tvName.setText(vipName);
                } else {
                    viewHolder.tvName.setText(goods.goodsName);
                }

                if (!TextUtils.isEmpty(goods.goodsActualPrice)) {
                    // The price string is parsed as a double and formatted with mDecimalFormat,
                    // e.g. "99.9" shows as "¥99.90".
                    TextViewSpannableUtils.showS4(viewHolder.tvPrice, "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsActualPrice)), new int[]{10, 10, 13, 10});
                    viewHolder.tvPrice.setVisibility(View.GONE);
                    viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    viewHolder.tvPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.goodsPrice)) {
                    showTotal(viewHolder.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsPrice)), new int[]{12, 12, 15, 12});
                }

                // Items with moduleType 3 get a countdown built from their limit start and end
                // times. Other items hide it with GONE, which removes its space from the linear
                // row.
                if (goods.moduleType == 3) {
                    viewHolder.tvTimer.setVisibility(View.VISIBLE);
                    viewHolder.tvTimer.setTimer(position, goods.limitStartTime, goods.limitEndTime, "#ffffff", null);
                } else {
                    viewHolder.tvTimer.setVisibility(View.GONE);
                }

                viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvCount.setText("已售" + goods.count);

                // goodsUrl is relative and is appended to the app base address. A null or empty
                // value shows the bundled default picture instead.
                String url_img = "https://shop.example/app/" + goods.goodsUrl;
                if (goods.goodsUrl == null || "".equals(goods.goodsUrl)) {
                    viewHolder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(url_img, viewHolder.iv, true);
                }
            }

            @Override
            public void convertViewGrid(BaseViewHolder holder, int position) {
                // Same rendering as the linear row, but for grid cells.
                GridViewHolder viewHolder = (GridViewHolder) holder;

                Goods goods = listGoods.get(position);
                if ("1".equals(goods.memberType)) {
                    SpannableString vipName = PublicFunction.formatStringOfAddImage("会员  " + goods.goodsName, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    viewHolder.tvName.setText(vipName);
                } else {
                    viewHolder.tvName.setText(goods.goodsName);
                }

                if (!TextUtils.isEmpty(goods.goodsActualPrice)) {
                    TextViewSpannableUtils.showS4(viewHolder.tvPrice, "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsActualPrice)), new int[]{10, 10, 13, 10});
                    viewHolder.tvPrice.setVisibility(View.GONE);
                    viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    viewHolder.tvPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.goodsPrice)) {
                    showTotal(viewHolder.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsPrice)), new int[]{12, 12, 15, 12});
                }

                if (goods.moduleType == 3) {
                    viewHolder.tvTimer.setVisibility(View.VISIBLE);
                    viewHolder.tvTimer.setTimer(position, goods.limitStartTime, goods.limitEndTime, "#ffffff", null);
                } else {
                    // INVISIBLE here keeps the timer's space, so grid cells line up whether or not
                    // they have a countdown.
                    viewHolder.tvTimer.setVisibility(View.INVISIBLE);
                }

                viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvCount.setText("已售" + goods.count);

                String url_img = "https://shop.example/app/" + goods.goodsUrl;
                if (goods.goodsUrl == null || "".equals(goods.goodsUrl)) {
                    viewHolder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(url_img, viewHolder.iv, true);
                }
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View view) {
                return new LinearViewHolder(view);
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View view) {
                return new GridViewHolder(view);
            }
        };

        recyclerMultiTypeView.setOnRecyclerMutilListner(recyclerMultiView);
    }

    /**
     * Preference lookups default to an empty string, so projectId is "" when none is saved. It is
     * sent as it is in loadData and in the share link.
     */
    private void initDefaultData() {
        mContext = this;
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        mDecimalFormat = new DecimalFormat("######0.00");
        mScreenSize = PublicFunction.getScreenSize(mContext);
        gson = new Gson();
        inflater = LayoutInflater.from(this);
        mShareUtil = new ShareUtil(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btnShare:
                // The share link carries projectId as a query parameter; the share title and text
                // reuse category_name.
                String url = "https://shop.example/app/page/" + "stayhome/mall/yjzq.html?projectId=" + projectId;
                mShareUtil.setTitle(category_name).setContent("刚刚在好物商城看到一个不错的" + category_name + "，好东西要一起分享，快来看看~").showShare(url);
                break;
        }
    }

    /**
     * Shorter overload that passes a null flag array on to TextViewSpannableUtils.showS4.
     */
    protected void showTotal(TextView textView, String amount, int[] startEnd) {
        showTotal(textView, amount, startEnd, null);
    }

    protected void showTotal(TextView textView, String amount, int[] startEnd, String[] flag) {
        TextViewSpannableUtils.showS4(textView, amount, startEnd, flag);
    }

    /**
     * 新品推荐的RecyclerView的适配器
     */
    class MyShopMallNewGoodsAdapter extends RecyclerView.Adapter<MyShopMallNewGoodsAdapter.ViewHolder> {
        /**
         * Same instance as the activity's mGoodsNewGoodsList, so notifyDataSetChanged after the
         * activity refills it is enough.
         */
        private List<HomeGoodsRecommend.Response.Goods> goodsList;

        public MyShopMallNewGoodsAdapter(List<HomeGoodsRecommend.Response.Goods> goodsList) {
            this.goodsList = goodsList;
        }

        @Override
        public MyShopMallNewGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the activity's inflater, created in initDefaultData.
            return new MyShopMallNewGoodsAdapter.ViewHolder(inflater.inflate(R.layout.shop_mall_new_goods_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyShopMallNewGoodsAdapter.ViewHolder holder, int position) {
            final HomeGoodsRecommend.Response.Goods item = goodsList.get(position);
            // Unlike in the main list, goodsUrl here is passed to display without the base-address
            // prefix.
            display(item.goodsUrl, holder.iv, true);
            if ("1".equals(item.memberType)) {
                SpannableString vipName = PublicFunction.formatStringOfAddImage("会员  " + item.goodsName, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                holder.name.setText(vipName);
            } else {
                holder.name.setText(item.goodsName);
            }

            String spPrice;
            // salePrice is always formatted as the shown price. marketPrice, when present, goes to
            // the price view.
            if (!TextUtils.isEmpty(item.marketPrice)) {
                spPrice = "¥" + mDecimalFormat.format(Double.parseDouble(item.salePrice));
                showTotal(holder.price, "¥" + mDecimalFormat.format(Double.parseDouble(item.marketPrice)), new int[]{10, 10, 13, 10});
                holder.price.setVisibility(View.GONE);
                holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                spPrice = "¥" + mDecimalFormat.format(Double.parseDouble(item.salePrice));
                holder.price.setVisibility(View.GONE);
            }
            showTotal(holder.spPrice, spPrice, new int[]{12, 12, 15, 12});
            holder.count.setText("已售" + item.count);

            // moduleType is a string here, so "3" is compared as text. Such items get a countdown
            // and open the detail page flagged as a limited-time purchase.
            if (!TextUtils.isEmpty(item.moduleType) && "3".equals(item.moduleType)) {
                holder.tvTimer.setVisibility(View.VISIBLE);
                holder.tvTimer.setTimer(position, item.limitStartTime, item.limitEndTime, "#ffffff", null);
            } else {
                holder.tvTimer.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                    // The + "" turns the id into a string for the extra. "is_limit_buying" is
                    // added only for moduleType "3".
                    intent.putExtra("extra_prefix", item.goodsId + "");
                    if (!TextUtils.isEmpty(item.moduleType) && "3".equals(item.moduleType)) {
                        intent.putExtra("is_limit_buying", true);
                    }
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return goodsList.size();

        }

        // 内部类
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the same root view as the inherited itemView; the click listener in
             * onBindViewHolder is set on it.
             */
            public View itemView;
            private ImageView iv;
            private TextView name, price, spPrice, count;
            private TextViewTimer tvTimer;

            public ViewHolder(View view) {
                super(view);
                itemView = view;
                // Child views are looked up once per holder, so binding does not repeat
                // findViewById.
                iv = (ImageView) view.findViewById(R.id.shop_mall_limit_item_iv);
                name = (TextView) view.findViewById(R.id.shop_mall_limit_item_name);
                spPrice = (TextView) view.findViewById(R.id.shop_mall_limit_item_sp_price);
                price = (TextView) view.findViewById(R.id.shop_mall_limit_item_price);
                count = (TextView) view.findViewById(R.id.shop_mall_limit_item_count);
                tvTimer = (TextViewTimer) view.findViewById(R.id.shop_mall_limit_item_timer);
            }
        }
    }
}
