/*
 * Drives a mall search screen that switches between a home state (hot keywords, coupon entry,
 * local search history) and a results state for goods, shops or services. onCreate calls
 * initDefaultData first, then initView, which builds every panel and either stays on the home
 * state or, when the intent carries a search type, searches at once. Goods and shop searches share
 * one paged list: onClick, the recommend and history adapters, and the RecyclerMultiTypeView
 * listener callbacks reset the paging and filter fields, then call processSearchView, which picks
 * loadGoodsData or getServiceData based on searchType. Search history is read from preferences
 * once, changed in memory, and written back only in onDestroy.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.CouponsResponse;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsInfo;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.model.SearchHotRecommend;
import com.lornetro.model.SearchNativeHistory;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.IconContant;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.view.ClearEditText;
import com.lornetro.view.OGridView;
import com.lornetro.view.rlvmulti.RecyclerMultiTypeView;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.sublist.FilterUtils;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;
import com.lornetro.view.rlvmulti.viewholder.GridViewHolder;
import com.lornetro.view.rlvmulti.viewholder.LinearViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ShopMallOldSearchActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mShoppingSearch;

    private TextView search_top;
    private ClearEditText mEtSearch;
    private TextView mTvType;

    private TextView tv_search;
    private PopupWindow typePopupWindow;

    /**
     * Menu labels for the type popup, kept parallel with mTypesIcon by index; both arrays are
     * filled together in initView and always have the same length.
     */
    private String[] mTypesName;
    private int[] mTypesIcon;

    private PopWindowUtilNew popWindowUtil;
    /**
     * Sort code sent as "type" in loadGoodsData: empty for the default order, "3" for sales order,
     * "4" for price order, as set by onStatusListner.
     */
    private String filterType = "";
    /**
     * Set to "1" when a sub-category filter is picked and cleared by the "all" filter; the
     * new-goods and promotion filters leave it as it was.
     */
    private String categoryFlag = "";
    /**
     * Fallback categoryId for both category and goods requests, used only while category_id_sub is
     * empty.
     */
    private String category_id = "";
    /**
     * Sub-category id chosen from the filter bar; every fresh search resets it to empty so the
     * next request falls back to category_id.
     */
    private String category_id_sub = "";

    //0:商品 1：服务 2：店铺
    private int searchType = 0;
    /**
     * Sent as a "0"/"1" string flag; only filter 1 in onFilterListner sets it to "1", and every
     * filter change resets it first.
     */
    private String isNewGoods = "0";
    private String isPromotion = "0";
    /**
     * One-based page number for loadGoodsData; a load-more raises it before the request and a
     * failed or empty load lowers it again so the same page is requested next time.
     */
    private int mPage = 1;
    /**
     * Goods shown in the result list, kept in the same order as the data handed to
     * recyclerMultiTypeView so that a position from a bind or click callback indexes both.
     */
    private ArrayList<Goods> listGoods = new ArrayList<Goods>();
    /**
     * Set only by getCoupsonData when the user has at least one coupon; getRecommedData reads it
     * to decide whether to put the coupon keyword first.
     */
    private boolean isShowCoupon = false;

    /**
     * Guards load-more so only one next-page request runs at a time; cleared in both loadGoodsData
     * callbacks.
     */
    private boolean isLoadMore = false;


    /**
     * Backing list of mGoodsServiceAdapter; getServiceData clears and refills this same instance,
     * so notifyDataSetChanged alone refreshes the grid.
     */
    public ArrayList<HomeGjDialogIcon.Data.HomeServiceList> getIcon = new ArrayList<HomeGjDialogIcon.Data.HomeServiceList>();

    protected OGridView mGoodsService;
    private LinearLayout mSearhDefaultLl;

    protected RecommendAdapter mRecommendAdapter;
    protected SearchHistoryAdapter mSearchHistoryAdapter;
    private ChildGridAdapter mGoodsServiceAdapter;
    ///供应商-start
    private LinearLayout mSellerLL;
    private LinearLayout mSellerDesLL;
    private TextView mSellerDesTv;
    private RecyclerMultiTypeView recyclerMultiTypeView;
    /**--------------------------------分类筛选部分-----------------------------**/
    private LinearLayout mSearchHotRecommdLL;
    private RecyclerView mNewGoodsTitleGrid;
    private RecyclerView mSearchHistoryGrid;
    private LinearLayout mSearchHistoryLL;
    private LinearLayoutManager layoutManagerSearchHistory;
    /**
     * Stays null until initSearchHistory runs; newest entries are inserted at index 0.
     */
    private ArrayList<SearchNativeHistory> listSearchHistory;//搜索历史记录
    private LinearLayout searh_default_clear;//搜索历史记录

    protected ArrayList<SearchHotRecommend.SearchRecommend> mRecommendList = new ArrayList<>();

    private ArrayList<String> listTitle = new ArrayList<>();
    /**
     * Filter options per title, rebuilt by loadFilters and passed with listTitle to
     * setSubClassData.
     */
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> listFilter = new HashMap<>();
    /**
     * Category list from the last filter request; onFilterListner maps filter flag N (N > 2) to
     * entry N - 3, so its order must match the order the filters were built in.
     */
    private ArrayList<GoodsTypeFilter.TypeFilter> listTypeFilterGoods = new ArrayList<GoodsTypeFilter.TypeFilter>();
    private LinearLayoutManager layoutManagerNewGoods;
    /****-----------------分类筛选部分   over-----------------------***/
    protected Context mContext;
    protected String userId;
    protected String projectId;
    protected LayoutInflater inflater;
    /**
     * Pattern "######0.00" always prints two decimals, e.g. 12.5 becomes "12.50" and 1234.567
     * becomes "1234.57".
     */
    protected DecimalFormat mDecimalFormat;
    protected Gson gson;
    protected int[] mScreenSize;

    /**
     * initDefaultData must come before initView, because the views, adapters and history loader
     * use mContext, inflater and gson.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_search);
        initDefaultData();
        initView();
    }

    /**
     * initResultList and initDefaultView run before any search may start, since processSearchView
     * and its callbacks touch the list, seller and default panels they look up.
     */
    private void initView() {
        initResultList();
        initDefaultView();
        initServiceView();
        String search_type = getIntent().getStringExtra("search_type");
        String search_filed = getIntent().getStringExtra("search_filed");
        String shoppingmall_search_type = getIntent().getStringExtra("shopping_mall_seach_type");
        // Picks the type menu before searchType is read from the intent: the goods/shop menu for a
        // mall search or search_type 0 or 2, the service-only menu for service searches.
        if ("1".equals(shoppingmall_search_type) || "0".equals(search_type) || "2".equals(search_type)) {
            mTypesName = new String[]{"商品", "店铺"};
            searchType = 0;
            mTypesIcon = new int[]{R.drawable.icon_search_goods, R.drawable.icon_search_mall};
        } else if ("2".equals(shoppingmall_search_type) || "1".equals(search_type)) {
            mTypesName = new String[]{"服务"};
            searchType = 1;
            mTypesIcon = new int[]{R.drawable.icon_search_service};
        }
        //首页
        if (TextUtils.isEmpty(search_type) || "null".equals(search_type)) {
            // No search type means the screen opens on the home state, so only the search bar is
            // set up and no request is sent.
            initSearchView();
        } else {
            // The explicit search_type replaces the searchType chosen above, so "2" opens in shop
            // mode even though the goods/shop menu was built for it.
            searchType = Integer.parseInt(search_type);
            initSearchView();
            // A prefilled keyword is copied into the box before any request, because loadFilters
            // and processSearchView both read the text from mEtSearch.
            if (!TextUtils.isEmpty(search_filed) && !"null".equals(search_filed)) {
                mEtSearch.setText(search_filed);
            }
            // Category filters are loaded only for goods or shop searches; service mode has no
            // filter bar.
            if ((searchType == 0) || (searchType == 2)) {
                loadFilters(mEtSearch.getText().toString().trim());
            }
            processSearchView();
        }
    }

    /**
     * Builds the home state: the clear-history button, the hot-keyword row (filled after the
     * coupon check) and the local history list.
     */
    private void initDefaultView() {
        mSearhDefaultLl = (LinearLayout) findViewById(R.id.searh_default);
        searh_default_clear = (LinearLayout) findViewById(R.id.searh_default_clear);
        searh_default_clear.setOnClickListener(this);
        initRecommend();
        // Starts the coupon check, which then fetches the hot keywords, so the coupon entry is
        // decided before the keyword row is built.
        getCoupsonData();
        initSearchHistoryView();
    }

    private void initServiceView() {
        mGoodsService = (OGridView) findViewById(R.id.goods_service);
        // A fully transparent drawable hides the grid's default press highlight.
        mGoodsService.setSelector(new ColorDrawable(0));

        mGoodsServiceAdapter = new ChildGridAdapter(getIcon);
        mGoodsService.setAdapter(mGoodsServiceAdapter);
    }


    /**
     * Fetches services matching the keyword and shows only those whose androidPort is "0" in the
     * service grid.
     */
    protected void getServiceData(String searchField) {

        showLoadingDialog("");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        RequestParams params = new RequestParams();
        params.add("keyword", searchField);
        asyncUtils.post("https://api.community-mall.example/wechat/serviceIndex/qpi/search/serviceList.do", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                HomeGjDialogIcon mPopUpData = gson.fromJson(content, HomeGjDialogIcon.class);
                if (mPopUpData != null && "0".equals(mPopUpData.code)) {
                    if (mPopUpData.data != null && mPopUpData.data.homeServiceList != null && mPopUpData.data.homeServiceList.size() > 0) {
                        // The old entries are cleared only once a non-empty list has arrived, so
                        // an empty or failed reply leaves the previous grid in place.
                        if (getIcon.size() > 0) {
                            getIcon.clear();
                        }
                        for (HomeGjDialogIcon.Data.HomeServiceList serviceList : mPopUpData.data.homeServiceList) {
                            // Entries that are null or have another androidPort are skipped, so a
                            // reply can still empty the grid if none qualify.
                            if (serviceList != null && "0".equals(serviceList.androidPort)) {
                                getIcon.add(serviceList);
                            }
                        }
                        mGoodsServiceAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                // The toast depends on the shared mPage, which only a goods load-more has raised.
                if (mPage > 1) {
                    showCustomToast("没有更多数据!");
                }
            }
        });

    }


    /**
     * Asks for the user's first page of up to ten type-1 coupons; any non-empty list turns on the
     * coupon keyword.
     */
    private void getCoupsonData() {
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> mJsonObject = new HashMap<String, Object>();
        mJsonObject.put("service", "getCouponListForUser");
        Map<String, Object> mMapValue1 = new HashMap<String, Object>();
        mMapValue1.put("type", 1);
        mMapValue1.put("userId", userId);
        mMapValue1.put("perSize", 10);//默认值 10
        mMapValue1.put("pageNum", 1);//默认值 1
        mJsonObject.put("request", mMapValue1);
        String url = "https://api.community-mall.example/yjqapp/rest/goodsModuleInfo/getCouponListForUser";
        asyncUtils.getJson(url, mJsonObject, true, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                CouponsResponse couponsResponse = new Gson().fromJson(content, CouponsResponse.class);
                if (couponsResponse != null && "0".equals(couponsResponse.status)) {
                    //这里判断获取待使用和不为空则显示优惠券
                    if (couponsResponse.response != null && couponsResponse.response.couponList != null && couponsResponse.response.couponList.size() > 0) {
                        isShowCoupon = true;
                    }
                }
                // getRecommedData is chained from both the success and the failure path, so the
                // hot keywords load even when the coupon check fails.
                getRecommedData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                getRecommedData();
            }
        });
    }

    /**
     * Opens a web page for a service icon, logging the click with the given id as event code 110
     * first.
     */
    protected void openConnection(String title, String defaultUrl, String adId) {
        SaveClickInfoUtil.saveClickLog(mContext, 110, adId, getClassName(),"");
        // The click is logged before this check, so it is recorded even when no page is opened for
        // lack of network.
        if (PublicFunction.netWorkNotAvailabe(mContext)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("extra_prefix", defaultUrl);
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("moduleTitle", title);
        mContext.startActivity(intent);
    }


    /**
     * 供应商-start
     */
    private void initResultList() {

        // These views are the result header; processSearchView shows mSellerLL only for goods and
        // shop searches.
        mSellerLL = (LinearLayout) findViewById(R.id.search_top_seller_goods_ll);
        mSellerDesLL = (LinearLayout) findViewById(R.id.search_top_seller_goods_des_ll);
        mSellerDesTv = (TextView) findViewById(R.id.search_top_seller_goods_des);
        recyclerMultiTypeView = (RecyclerMultiTypeView) this.findViewById(R.id.searh_goods);
        // Every list event returns here: sort and filter changes restart at page 1, load-more asks
        // for the next page, and the bind callbacks fill rows from listGoods.
        recyclerMultiTypeView.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {
            @Override
            public void onStatusListner(int flag) {

                // Flags come in pairs that fall through to one code: 1 and 2 give the default
                // order, 3 and 4 sales order ("3"), 5 and 6 price order ("4"); any other flag
                // keeps the current sort but still reloads page 1.
                switch (flag) {
                    case 1://默认

                    case 2://默认
                        filterType = "";
                        break;
                    case 3://销量优先

                    case 4://销量优先
                        filterType = "3";
                        break;
                    case 5://价格高低

                    case 6://价格低高
                        filterType = "4";
                        break;
                }
                // Only the page is reset; loadGoodsData clears the old rows itself once page 1
                // returns data.
                mPage = 1;
                loadGoodsData(mEtSearch.getText().toString().trim());
            }

            @Override
            public void onFilterListner(int flag) {
                // Filters are exclusive: new-goods, promotion and sub-category are all reset
                // before the chosen one is applied.
                mPage = 1;
                isNewGoods = "0";
                isPromotion = "0";
                category_id_sub = "";
                // Flag 1 is new goods and flag 2 is promotion; neither touches categoryFlag.
                if (flag == 1) {
                    isNewGoods = "1";
                }
                if (flag == 2) {
                    isPromotion = "1";
                }
                // Flag 0 clears the category filter; higher flags select a category, e.g. flag 4
                // sends the gcId of listTypeFilterGoods entry 1 as the categoryId.
                if (flag == 0 || flag > 2) {
                    categoryFlag = "";
                    if (flag > 2) {
                        categoryFlag = "1";
                        category_id_sub = listTypeFilterGoods.get(flag - 3).gcId;
                    }
                }

                loadGoodsData(mEtSearch.getText().toString().trim());
            }

            @Override
            public void onViewItemListner(int position) {

                // Without network the detail screen is not opened.
                if (PublicFunction.netWorkNotAvailabe(ShopMallOldSearchActivity.this)) {
                    return;
                }
                Intent intent = new Intent(
                        ShopMallOldSearchActivity.this,
                        ShoppingMallGoodsDetailActivity.class);
                // The goods id goes in extra_prefix; position indexes listGoods, which mirrors the
                // list's data.
                intent.putExtra("extra_prefix", listGoods.get(position).goodsId);
                // moduleType 3 marks a limited-time item, so the detail screen is told to open in
                // limit-buying mode.
                if (listGoods.get(position).moduleType == 3) {
                    intent.putExtra("is_limit_buying", true);
                }
                startActivity(intent);
            }

            @Override
            public void onLoadMoreListner(int position) {
                // While one page request is running, further load-more calls are ignored; the flag
                // is cleared in loadGoodsData's callbacks.
                if (!isLoadMore) {
                    isLoadMore = true;
                    mPage++;
                    processSearchView();
                }
            }

            // Pull-to-refresh does nothing here; page reloads happen through sort, filter and
            // search actions.
            @Override
            public void onRefreshListner() {

            }

            // Binds one linear row; positions past the end of listGoods are skipped so a holder
            // bound during a reset does not read out of range.
            @Override
            public void convertViewLinear(BaseViewHolder baseViewHolder, int pos) {

                if (pos > listGoods.size() - 1) {
                    return;
                }
                LinearViewHolder linearViewHolder = (LinearViewHolder) baseViewHolder;
                Goods getTuan = listGoods.get(pos);
                // Member goods get a prefixed label in which characters 0 to 2 are given the VIP
                // background drawable; other goods show the plain name.
                if ("1".equals(getTuan.memberType)) {
                    String mGoodInfo = "会员  " + getTuan.goodsName;
                    // getResources() here resolves to the activity, as in the grid binder which
                    // names it explicitly.
                    SpannableString ss = PublicFunction.formatStringOfAddImage(mGoodInfo, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    linearViewHolder.tvName.setText(ss);
                } else {
                    linearViewHolder.tvName.setText(getTuan.goodsName);
                }
                // The actual price is formatted through mDecimalFormat and struck through while
                // tvPrice stays GONE in both branches; Double.parseDouble needs a numeric string,
                // e.g. "8" is shown as "¥8.00".
                if (!TextUtils.isEmpty(getTuan.goodsActualPrice)) {
                    TextViewSpannableUtils.showS4(
                            linearViewHolder.tvPrice,
                            "¥"
                                    + mDecimalFormat.format(Double
                                    .parseDouble(getTuan.goodsActualPrice)),
                            new int[]{10, 10, 13, 10});
                    linearViewHolder.tvPrice.setVisibility(View.GONE);
                    linearViewHolder.tvPrice.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    linearViewHolder.tvPrice.setVisibility(View.GONE);
                }

                // The selling price uses larger span sizes than the actual price; with no price
                // the text is emptied so a recycled row does not keep the previous item's price.
                if (!TextUtils.isEmpty(getTuan.goodsPrice)) {
                    showTotal(
                            linearViewHolder.tvPriceSP,
                            "¥"
                                    + mDecimalFormat.format(Double
                                    .parseDouble(getTuan.goodsPrice)),
                            new int[]{12, 12, 15, 12});
                } else {
                    linearViewHolder.tvPriceSP.setText("");
                }
                linearViewHolder.tvPrice.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                // The count is appended as-is after the sold label, so a null count shows as the
                // text "null".
                linearViewHolder.tvCount.setText("已售" + getTuan.count);

                // The image path is relative and gets the server base prepended; an empty or null
                // path shows the default picture instead.
                String url = "https://api.community-mall.example/yjqapp/" + getTuan.goodsUrl;
                if (getTuan.goodsUrl != null && !"".equals(getTuan.goodsUrl)) {
                    display(url, linearViewHolder.iv, true);
                } else {
                    linearViewHolder.iv
                            .setImageResource(R.drawable.good_default_pic);
                }
                // Only limited-time goods start the countdown, using the row position and the
                // item's start and end times; other rows hide it so recycled rows show no stale
                // timer.
                if (getTuan.moduleType == 3) {
                    linearViewHolder.tvTimer.setVisibility(View.VISIBLE);
                    linearViewHolder.tvTimer.setTimer(pos, getTuan.limitStartTime, getTuan.limitEndTime, "#4d4d4d", null);

                } else {
                    linearViewHolder.tvTimer.setVisibility(View.GONE);
                }
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View viewLinear) {

                return new LinearViewHolder(viewLinear);
            }

            // Same binding as the linear row but for grid cells, with white countdown text.
            @Override
            public void convertViewGrid(BaseViewHolder baseViewHolder, int pos) {

                if (pos > listGoods.size() - 1) {
                    return;
                }
                GridViewHolder linearViewHolder = (GridViewHolder) baseViewHolder;
                Goods getTuan = listGoods.get(pos);
                if ("1".equals(getTuan.memberType)) {
                    String mGoodInfo = "会员  " + getTuan.goodsName;
                    SpannableString ss = PublicFunction.formatStringOfAddImage(mGoodInfo, 0, 2, ShopMallOldSearchActivity.this.getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    linearViewHolder.tvName.setText(ss);
                } else {
                    linearViewHolder.tvName.setText(getTuan.goodsName);
                }
                if (!TextUtils.isEmpty(getTuan.goodsActualPrice)) {
                    TextViewSpannableUtils.showS4(
                            linearViewHolder.tvPrice,
                            "¥"
                                    + mDecimalFormat.format(Double
                                    .parseDouble(getTuan.goodsActualPrice)),
                            new int[]{10, 10, 13, 10});
                    linearViewHolder.tvPrice.setVisibility(View.GONE);
                    linearViewHolder.tvPrice.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    linearViewHolder.tvPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(getTuan.goodsPrice)) {
                    showTotal(
                            linearViewHolder.tvPriceSP,
                            "¥"
                                    + mDecimalFormat.format(Double
                                    .parseDouble(getTuan.goodsPrice)),
                            new int[]{12, 12, 15, 12});
                } else {
                    linearViewHolder.tvPriceSP.setText("");
                }
                linearViewHolder.tvPrice.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                linearViewHolder.tvCount.setText("已售" + getTuan.count);

                String url = "https://api.community-mall.example/yjqapp/" + getTuan.goodsUrl;
                if (getTuan.goodsUrl != null && !"".equals(getTuan.goodsUrl)) {
                    display(url, linearViewHolder.iv, true);
                } else {
                    linearViewHolder.iv
                            .setImageResource(R.drawable.good_default_pic);
                }
                if (getTuan.moduleType == 3) {
                    linearViewHolder.tvTimer.setVisibility(View.VISIBLE);
                    linearViewHolder.tvTimer.setTimer(pos, getTuan.limitStartTime, getTuan.limitEndTime, "#ffffff", null);
                } else {
                    // INVISIBLE rather than GONE keeps the timer's space, so grid cells stay the
                    // same height with or without a countdown.
                    linearViewHolder.tvTimer.setVisibility(View.INVISIBLE);
                }
            }

            // Grid cells use GridViewHolder, which convertViewGrid casts back to.
            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View viewGrid) {
                return new GridViewHolder(viewGrid);
            }
        });
    }

    /**************************首页****************************************/
    private void initRecommend() {

        // The hot-keyword row scrolls horizontally and is backed by mRecommendList, which
        // getRecommedData refills in place.
        mSearchHotRecommdLL = (LinearLayout) findViewById(R.id.search_hot_recommend_ll);
        layoutManagerNewGoods = new LinearLayoutManager(this);
        layoutManagerNewGoods.setOrientation(LinearLayoutManager.HORIZONTAL);
        mNewGoodsTitleGrid = (RecyclerView) findViewById(R.id.goods_search_recommend);
        mNewGoodsTitleGrid.setLayoutManager(layoutManagerNewGoods);
        mRecommendAdapter = new RecommendAdapter(mRecommendList);
        mNewGoodsTitleGrid.setAdapter(mRecommendAdapter);

    }

    /**
     * Shows hot keywords; tapping one either opens the coupon search screen or runs a fresh search
     * for that keyword.
     */
    class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
        private List<SearchHotRecommend.SearchRecommend> getGoods;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            public View itemView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                name = (TextView) itemView.findViewById(R.id.shop_mall_search_recommend_item_name);
            }
        }

        public RecommendAdapter(List<SearchHotRecommend.SearchRecommend> getGoods) {
            this.getGoods = getGoods;
        }

        @Override
        public RecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflater comes from initDefaultData, which runs before any adapter is attached.
            View view = inflater.inflate(R.layout.shop_mall_search_recommend_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecommendAdapter.ViewHolder holder, final int position) {

            holder.name.setText(getGoods.get(position).keyName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coupon keyword that getRecommedData may add first opens
                    // ShopMallSearchForCouponsActivity instead of searching.
                    if ("可用券".equals(getGoods.get(position).keyName)) {
                        startActivity(new Intent(ShopMallOldSearchActivity.this, ShopMallSearchForCouponsActivity.class));
                    } else {
                        // Keyword taps are stored as history type 1 with the keyword's spec as the
                        // description and its id, so the history row shows a second line.
                        processSearchHistoryNative(new SearchNativeHistory(getGoods.get(position).keyName, getGoods.get(position).keySpec, getGoods.get(position).id, System.currentTimeMillis(), 1));
                        mEtSearch.setText(getGoods.get(position).keyName);
                        // Paging, sub-category and the current rows are reset before the new
                        // search so page 1 replaces the old results.
                        mPage = 1;
                        category_id_sub = "";
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                        processSearchView();
                        // Filters are reloaded here for every search type, unlike onClick, which
                        // does so only for goods and shop searches.
                        loadFilters(mEtSearch.getText().toString().trim());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return getGoods.size();
        }
    }

    /**
     * Loads the hot keywords; a non-empty list replaces mRecommendList and shows the row, and any
     * other outcome hides it.
     */
    protected void getRecommedData() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        Map<String, Object> mJsonObject = new HashMap<String, Object>();
        mJsonObject.put("service", "goodsKey");
        Map<String, Object> mMapValue1 = new HashMap<String, Object>();
        mJsonObject.put("request", mMapValue1);
        String url = "https://api.community-mall.example/yjqapp/rest/goodsModuleInfo/goodsKey";
        asyncUtils.getJson(url, mJsonObject, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                SearchHotRecommend mMsgData = gson.fromJson(content, SearchHotRecommend.class);
                if (mMsgData != null && "0".equals(mMsgData.status)) {
                    if (mMsgData.response != null && mMsgData.response.size() > 0) {
                        mRecommendList.clear();

                        // The coupon keyword is put first only when the coupon check found coupons
                        // and the screen is not in service mode.
                        if (isShowCoupon && searchType != 1) {
                            SearchHotRecommend searchHotRecommend = new SearchHotRecommend();
                            // SearchRecommend is an inner class, so an enclosing
                            // SearchHotRecommend instance is created just to build it.
                            SearchHotRecommend.SearchRecommend searchRecommend = searchHotRecommend.new SearchRecommend("可用券");
                            mRecommendList.add(searchRecommend);
                        }
                        mRecommendList.addAll(mMsgData.response);
                        mRecommendAdapter.notifyDataSetChanged();
                        mSearchHotRecommdLL.setVisibility(View.VISIBLE);
                    } else {
                        // An empty list hides the row but keeps the old entries; a later non-empty
                        // reply clears them first.
                        mSearchHotRecommdLL.setVisibility(View.GONE);
                    }

                } else {
                    mSearchHotRecommdLL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mSearchHotRecommdLL.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Sets up the history list under the hot keywords; the history is loaded here, so
     * listSearchHistory is non-null from here on.
     */
    private void initSearchHistoryView() {

        mSearchHistoryLL = (LinearLayout) findViewById(R.id.goods_search_history_ll);
        // Vertical scrolling is turned off on this layout manager, so the history list itself
        // never scrolls.
        layoutManagerSearchHistory = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        layoutManagerSearchHistory.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchHistoryGrid = (RecyclerView) findViewById(R.id.goods_search_history);
        mSearchHistoryGrid.setNestedScrollingEnabled(false);
        // Must run before the size check below, which reads the list it creates.
        initSearchHistory();
        // The adapter is only created when there is history; with none, the clear button and the
        // whole section are hidden and mSearchHistoryAdapter stays null.
        if (listSearchHistory.size() > 0) {
            searh_default_clear.setVisibility(View.VISIBLE);
            mSearchHistoryGrid.setLayoutManager(layoutManagerSearchHistory);
            mSearchHistoryAdapter = new SearchHistoryAdapter(listSearchHistory);
            mSearchHistoryGrid.setAdapter(mSearchHistoryAdapter);
        } else {
            searh_default_clear.setVisibility(View.GONE);
            mSearchHistoryLL.setVisibility(View.GONE);

        }
    }


    /**
     * Shows stored searches with a delete button per row; tapping a row repeats that search.
     */
    class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
        private List<SearchNativeHistory> getGoods;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private TextView des;
            private LinearLayout delete;
            private View div;
            public View itemView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                name = (TextView) itemView.findViewById(R.id.search_history_item_name);
                des = (TextView) itemView.findViewById(R.id.search_history_item_des);
                delete = (LinearLayout) itemView.findViewById(R.id.search_history_item_delete);
                div = itemView.findViewById(R.id.search_history_item_div);
            }
        }

        public SearchHistoryAdapter(List<SearchNativeHistory> getGoods) {
            this.getGoods = getGoods;
        }

        @Override
        public SearchHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.search_history_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(SearchHistoryAdapter.ViewHolder holder, final int position) {
            holder.name.setText(getGoods.get(position).getName());
            // Type 0 entries come from typed searches and have no description; type 1 entries come
            // from hot keywords and show theirs.
            if (getGoods.get(position).getType() == 0) {
                holder.des.setVisibility(View.GONE);
            } else {
                holder.des.setVisibility(View.VISIBLE);
                holder.des.setText(getGoods.get(position).getDes());
            }

            // The listener keeps the position from bind time; notifyDataSetChanged rebinds every
            // row so later rows get their shifted positions.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal changes only the in-memory list; preferences are updated in
                    // onDestroy.
                    deleteSearchHistory(position);
                    notifyDataSetChanged();
                }
            });
            // The divider is hidden under the last row; this compares against listSearchHistory,
            // the same list this adapter was built with.
            if (position == listSearchHistory.size() - 1) {
                holder.div.setVisibility(View.INVISIBLE);
            } else {
                holder.div.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stored coupon keyword opens the coupon screen rather than searching.
                    if ("可用券".equals(getGoods.get(position).getName())) {
                        startActivity(new Intent(ShopMallOldSearchActivity.this, ShopMallSearchForCouponsActivity.class));
                    } else {
                        // A history tap does not add a new history entry, so its saved time is not
                        // refreshed.
                        mEtSearch.setText(getGoods.get(position).getName());
                        mPage = 1;
                        category_id_sub = "";
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                        processSearchView();
                        loadFilters(mEtSearch.getText().toString().trim());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return getGoods.size();
        }
    }


    /***************
     * 商品分类筛选
     *********************/
    private void loadFilters(final String searchField) {
        // All three filter collections are emptied first; the titles are refilled at once and the
        // options only when the request succeeds.
        listTypeFilterGoods.clear();
        listTitle.clear();
        listFilter.clear();

        // Titles come from FilterUtils rather than the server, so they are the same for every
        // search.
        listTitle.addAll(FilterUtils.getFiltersTitle());

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        Map<String, Object> mJsonObject = new HashMap<String, Object>();
        mJsonObject.put("service", "getGoodsCategorys");
        Map<String, Object> mMapValue1 = new HashMap<String, Object>();
        mMapValue1.put("moduleType", "");
        mMapValue1.put("memberType", "");
        // The current sub-category wins over category_id; an empty sub-category sends category_id
        // as a string.
        mMapValue1.put("categoryId", !TextUtils.isEmpty(category_id_sub) ? category_id_sub : "" + category_id);
        mMapValue1.put("sellerId", "");
        mMapValue1.put("searchField", searchField);
        mJsonObject.put("request", mMapValue1);
        String url = "https://api.community-mall.example/yjqapp/rest/goodsModuleInfo/getGoodsCategorys";
        asyncUtils.getJson(url, mJsonObject, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                LogUtils.i("loadFilters   "+content);
                GoodsTypeFilter typeFilterGoods = gson.fromJson(content, GoodsTypeFilter.class);
                // Any non-"0" status or a null response still builds the default filters from
                // FilterUtils.getFilters(null), so the filter bar is always refreshed on success.
                if (typeFilterGoods != null && "0".equals(typeFilterGoods.status)) {
                    if (typeFilterGoods.response != null) {
                        if (typeFilterGoods.response.size() > 0) {
                            listTypeFilterGoods.addAll(typeFilterGoods.response);
                        }
                        listFilter.putAll(FilterUtils.getFilters(typeFilterGoods.response));
                    }else{
                        listFilter.putAll(FilterUtils.getFilters(null));
                    }
                }else{
                    listFilter.putAll(FilterUtils.getFilters(null));
                }
                // The bar gets the same listTitle and listFilter objects that this method clears
                // on the next call.
                recyclerMultiTypeView.setSubClassData(listTitle, listFilter);
            }

            // On failure setSubClassData is not called, so the bar keeps its earlier data while
            // listTypeFilterGoods is already empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

    }

    /**
     * Requests one page of up to 20 goods or shops with the current sort, category and flag
     * fields, then adds it to listGoods and the list view.
     */
    private void loadGoodsData(String searchField) {

        showLoadingDialog("正在加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        Map<String, Object> mJsonObject = new HashMap<String, Object>();
        mJsonObject.put("service", "getGoodsByCategoryAndSortJson");
        Map<String, Object> mMapValue1 = new HashMap<String, Object>();
        // An empty type sends the default sort.
        mMapValue1.put("type", filterType);
        mMapValue1.put("moduleType", "0");
        mMapValue1.put("categoryFlag", categoryFlag);
        // As in loadFilters, a non-empty sub-category is sent in place of category_id.
        mMapValue1.put("categoryId", !TextUtils.isEmpty(category_id_sub) ? category_id_sub : "" + category_id);
        // Goods search (0) is sent as "0" and shop search (2) as "1"; any other searchType sends
        // an empty string.
        mMapValue1.put("searchType", searchType == 0 ? "0"
                : searchType == 2 ? "1" : "");
        mMapValue1.put("searchField", "" + searchField);
        // Page and size are sent as strings, e.g. the third load-more after a new search sends
        // pageNum "4".
        mMapValue1.put("pageNum", "" + mPage);
        mMapValue1.put("perSize", "20");
        mMapValue1.put("isNewGoods", isNewGoods);
        mMapValue1.put("isPromotion", isPromotion);

        mJsonObject.put("request", mMapValue1);
        String url = "https://api.community-mall.example/yjqapp/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson";
        asyncUtils.postJson(url, mJsonObject, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                LogUtils.i("getGoodsByCategoryAndSortJson   "+content);
                // The load-more guard and the refresh indicator are reset before parsing, so they
                // clear even if the reply has no data.
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                dismissLoadingDialog();
                GoodsInfo mGoodsInfo = gson.fromJson(content, GoodsInfo.class);
                if (mGoodsInfo != null && "0".equals(mGoodsInfo.status)) {
                    if (mGoodsInfo.response != null && mGoodsInfo.response.size() > 0) {
                        // Only page 1 clears the old rows, and only once it has data, so results
                        // stay on screen until they are replaced.
                        if (mPage == 1) {
                            listGoods.clear();
                            recyclerMultiTypeView.resetData();
                        }
                        listGoods.addAll(mGoodsInfo.response);
                        recyclerMultiTypeView.setData(mGoodsInfo.response);

                    } else {
                        // An empty later page puts mPage back, e.g. a load-more from 3 to 4 that
                        // returns nothing leaves mPage at 3; an empty page 1 clears the list.
                        if (mPage > 1) {
                            mPage--;
                        } else {
                            listGoods.clear();
                            recyclerMultiTypeView.resetData();
                        }
                    }
                } else {
                    // A non-"0" status on a later page also puts mPage back, but leaves the rows
                    // as they are.
                    if (mPage > 1) {
                        mPage--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request clears the loading state the same way, and a failed later page
                // puts mPage back so the next load-more asks for it again.
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                dismissLoadingDialog();
                if (mPage > 1) {
                    mPage--;
                }
            }
        });

    }


    /**
     * Wires the search bar; the hints depend on searchType, so initView calls this after
     * searchType is final.
     */
    private void initSearchView() {

        mShoppingSearch = (LinearLayout) findViewById(R.id.shopping_search);
        search_top = (TextView) findViewById(R.id.search_top);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        mEtSearch = (ClearEditText) findViewById(R.id.etSearch01);
        mTvType = (TextView) findViewById(R.id.tvType);
        mTvType.setOnClickListener(this);
        // Shop mode uses the goods hint text; only service mode has its own.
        if (2 == (searchType)) {
            mTvType.setHint("店铺");
            mEtSearch.setHint(getResources().getString(R.string.seach_goods));
        } else if (1 == searchType) {
            mTvType.setHint("服务");
            mEtSearch.setHint(getResources().getString(R.string.search_service_txt));
        } else {
            mTvType.setHint("商品");
            mEtSearch.setHint(getResources().getString(R.string.seach_goods));
        }
    }

    /**
     * Shows the search-type menu under the search bar; choosing an item only changes searchType
     * and the hints, it does not search.
     */
    private void initSearchTypePopup() {
        // The popup and its list are built once and reused; later calls only show it again.
        if (typePopupWindow == null) {
            typePopupWindow = new PopupWindow(this);
            // Width is three times the type label's measured width, which is non-zero once the
            // label has been laid out.
            typePopupWindow.setWidth(mTvType.getWidth() * 3);
            typePopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout contentView = (LinearLayout) View.inflate(this,
                    R.layout.popup_quick, null);


            ListView listView = (ListView) contentView.findViewById(R.id.lv_topPop);

            MyAdapter adapter = new MyAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The hint is rebuilt from the chosen label, so its text depends on
                    // mTypesName.
                    mEtSearch.setHint("输入" + mTypesName[position] + "名称搜索");
                    typePopupWindow.dismiss();
                    // The label text is mapped back to searchType: goods to 0, service to 1, shop
                    // to 2.
                    if ("商品".equals(mTypesName[position])) {
                        searchType = 0;
                    } else if ("服务".equals(mTypesName[position])) {
                        searchType = 1;
                    } else if ("店铺".equals(mTypesName[position])) {
                        searchType = 2;
                    }
                    mTvType.setHint(mTypesName[position]);

                }
            });

            listView.setVerticalScrollBarEnabled(false);
            typePopupWindow.setContentView(contentView);
        }

        // 3.设置PopupWindow的焦点
        typePopupWindow.setFocusable(true);
        // 4.设置PopupWindow的触摸外部可以取消
        typePopupWindow.setOutsideTouchable(true);

        // A transparent background drawable goes with the outside-touch setting above so a tap
        // outside can close the popup.
        typePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup hangs from the whole search bar, not from the type label that was tapped.
        typePopupWindow.showAsDropDown(mShoppingSearch, 0, 0);
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Feeds the type menu from mTypesName and mTypesIcon, which must have the same length at each
     * index.
     */
    private class MyAdapter extends BaseAdapter {

        public int getCount() {
            return mTypesName.length;
        }

        public Object getItem(int position) {
            return mTypesName[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Row views are reused through a tag holder, so each lookup runs once per view.
            if (convertView == null) {
                convertView = View.inflate(
                        ShopMallOldSearchActivity.this,
                        R.layout.item_shop_mall_search_type, null);
                holder = new Holder();
                holder.tv = (TextView) convertView
                        .findViewById(R.id.sortName);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }


            holder.tv.setText(mTypesName[position]);
            holder.iv.setImageResource(mTypesIcon[position]);


            return convertView;
        }

        class Holder {
            TextView tv;
            ImageView iv;
        }
    }

    /**
     * Handles the type label, the search button and the clear-history button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvType:
                initSearchTypePopup();
                break;
            case R.id.tv_search:
                //搜索
                if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    // A blank or all-space keyword is rejected with a toast and sends no request.
                    showCustomToast("请输入搜索关键字");
                } else {
                    //可用券搜索
                    if ("可用券".equals(mEtSearch.getText().toString().trim()) && searchType != 1) {
                        // The coupon keyword opens the coupon screen in goods and shop mode; in
                        // service mode it is searched like any other word.
                        startActivity(new Intent(ShopMallOldSearchActivity.this, ShopMallSearchForCouponsActivity.class));
                    } else {
                        // A new search resets paging and the sub-category and drops the old rows
                        // before asking for page 1.
                        mPage = 1;
                        category_id_sub = "";
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                        // Typed keywords are stored as type 0 history, except the coupon keyword.
                        if (!"可用券".equals(mEtSearch.getText().toString().trim())) {
                            processSearchHistoryNative(new SearchNativeHistory(mEtSearch.getText().toString().trim(), "", "", System.currentTimeMillis(), 0));
                        }
                        processSearchView();
                        // Only goods and shop searches reload the category filters.
                        if ((searchType == 0) || (searchType == 2)) {
                            loadFilters(mEtSearch.getText().toString().trim());
                        }
                    }
                }
                break;
            case R.id.searh_default_clear:
                searchHistoryClear();
                break;
        }
    }

    /**
     * Asks for confirmation before clearing the history; the confirm button empties the list in
     * memory and refreshes the adapter.
     */
    private void searchHistoryClear() {
        View dialogView = getLayoutInflater().inflate(
                R.layout.common_dialog_generic, null, false);

        TextView hymTvTitle = (TextView) dialogView
                .findViewById(R.id.dialog_generic_htv_title);
        TextView hymTvMessage = (TextView) dialogView
                .findViewById(R.id.dialog_generic_htv_message);
        Button hbtnButton1 = (Button) dialogView
                .findViewById(R.id.dialog_generic_btn_button1);
        Button hbtnButton2 = (Button) dialogView
                .findViewById(R.id.dialog_generic_btn_button2);

        hymTvTitle.setText(R.string.tips);
        hymTvMessage.setText("确认删除全部历史记录");

        // 第一个按钮：确定
        hbtnButton1.setText(com.welrara.util.R.string.text_confirm);
        hbtnButton1.setVisibility(View.VISIBLE);

        // The dialog helper is kept in a field so both button listeners can close it.
        popWindowUtil = new PopWindowUtilNew(this, dialogView, true);
        hbtnButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is shown only when history existed in initSearchHistoryView, which
                // is also when mSearchHistoryAdapter was created; the cleared list is saved as an
                // empty string in onDestroy.
                listSearchHistory.clear();
                mSearchHistoryAdapter.notifyDataSetChanged();
                popWindowUtil.dismiss();
            }
        });

        // 第二个按钮：取消
        hbtnButton2.setText(com.yyzh.unifypay.R.string.cancel);
        hbtnButton2.setVisibility(View.VISIBLE);
        hbtnButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindowUtil.dismiss();
            }
        });
    }


    /**
     * Hides the home state and starts the search for the current keyword, switching between the
     * service grid and the goods/shop list.
     */
    private void processSearchView() {
        // Every searchType other than 0 and 2 is treated as a service search.
        if (searchType != 0 && searchType != 2) {
            mSearhDefaultLl.setVisibility(View.GONE);
            mGoodsService.setVisibility(View.VISIBLE);
            mSellerLL.setVisibility(View.GONE);
            getServiceData(mEtSearch.getText().toString().trim());
        } else {
            mSearhDefaultLl.setVisibility(View.GONE);
            mGoodsService.setVisibility(View.GONE);
            mSellerLL.setVisibility(View.VISIBLE);
            loadGoodsData(mEtSearch.getText().toString().trim());
            // Shop searches show the keyword in quotes in the header; goods searches hide that
            // line and clear its text.
            if (searchType == 0) {
                mSellerDesLL.setVisibility(View.GONE);
                mSellerDesTv.setText("");
            } else {
                mSellerDesLL.setVisibility(View.VISIBLE);
                mSellerDesTv.setText("“" + mEtSearch.getText().toString().trim() + "”");
            }
        }
    }


    /**
     * Draws a price with the given span sizes and no small-text parts.
     */
    protected void showTotal(TextView tv, String str, int[] size) {
        showTotal(tv, str, size, null);
    }

    /**
     * Both overloads end in TextViewSpannableUtils.showS4, which applies the sizes in size to the
     * parts of str.
     */
    protected void showTotal(TextView tv, String str, int[] size,
                             String[] smallText) {
        TextViewSpannableUtils.showS4(tv, str, size, smallText);
    }

    /**
     * 供应商-end
     */

    private void initDefaultData() {
        // mContext, gson and inflater are read by nearly every method below, which is why onCreate
        // calls this first.
        mContext = this;
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        // Two fixed decimals for prices in the result rows.
        mDecimalFormat = new DecimalFormat("######0.00");
        mScreenSize = PublicFunction.getScreenSize(mContext);
        gson = new Gson();
        inflater = LayoutInflater.from(this);
    }


    /**
     * Shows service entries, preferring the server's icon and name and using the built-in tables
     * by iconId otherwise.
     */
    protected class ChildGridAdapter extends BaseAdapter {
        private List<HomeGjDialogIcon.Data.HomeServiceList> lists;

        public ChildGridAdapter(
                List<HomeGjDialogIcon.Data.HomeServiceList> lists) {
            this.lists = lists;

        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Row views are reused through a tag holder, so the views are looked up once per row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.home_dialog_child_item,
                        null);
                holder.picture = (ImageView) convertView
                        .findViewById(R.id.home_dialog_child_gridview_iv);
                holder.name = (TextView) convertView
                        .findViewById(R.id.home_dialog_child_gridview_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HomeGjDialogIcon.Data.HomeServiceList service = lists
                    .get(position);

            // iconId is 1-based; fall back to the built-in icon and name tables
            int iconPosition = service.iconId - 1;

            // An empty icon URL falls back to the built-in picture table at iconId - 1.
            if(!TextUtils.isEmpty(service.icon)) {
                display(service.icon, holder.picture, false);
            }else{
                // iconPosition must lie inside IconContant.arrayImage, e.g. iconId 1 uses entry 0.
                holder.picture.setImageResource(IconContant.arrayImage[iconPosition]);
            }
            if(!TextUtils.isEmpty(service.name)) {
                holder.name.setText(service.name);
            }else{
                holder.name.setText(IconContant.arrayText[iconPosition]);
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An entry with no type does nothing when tapped.
                    if (!TextUtils.isEmpty(service.type)) {
                        if ("1".equals(service.type)) {
                            Intent intent = new Intent();
                            intent.setClass(ShopMallOldSearchActivity.this, ShoppingMallJuJiaListActivity.class);
                            intent.putExtra("LocalLifeId", service.categoryId);
                            intent.putExtra("icon", service.card);
                            intent.putExtra("LocalLifeType", service.name);
                            startActivity(intent);
                        } else {
                            // Other types open the entry's URL in a web view, passing iconId as
                            // the id logged for the click.
                            openConnection(service.name, service.url, service.iconId + "");
                        }
                    }

                }
            });

            return convertView;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }


    }

    /**
     * Records a search in memory: a matching entry (same type and name) only gets a new save time
     * and keeps its place, while a new one goes to the top.
     */
    private void processSearchHistoryNative(SearchNativeHistory mSearchHistoryNative) {
        if (mSearchHistoryNative == null) {
            return;
        }
        boolean isExist = false;
        int i = 0, size = listSearchHistory.size();
        for (; i < size; i++) {
            // Matching needs both fields, so the same word typed (type 0) and picked from hot
            // keywords (type 1) gives two entries.
            if (listSearchHistory.get(i).getType() == mSearchHistoryNative.getType() && mSearchHistoryNative.getName().equals(listSearchHistory.get(i).getName())) {
                listSearchHistory.get(i).setSaveTime(System.currentTimeMillis());
                isExist = true;
                break;
            }
        }
        // The adapter is not notified here; the list shows the entry when it is next drawn.
        if (!isExist) {
            listSearchHistory.add(0, mSearchHistoryNative);
        }
    }

    /**
     * Loads the history from preferences once; later calls return at once because the list already
     * exists.
     */
    private void initSearchHistory() {
        if (listSearchHistory != null) {
            return;
        }
        String historyStr = PublicFunction.getPrefString("process_search_history_native", "");
        if (!TextUtils.isEmpty(historyStr)) {
            // The stored value is the JSON array that onDestroy writes; an empty string gives a
            // new empty list.
            listSearchHistory = gson.fromJson(historyStr, new TypeToken<ArrayList<SearchNativeHistory>>() {
            }.getType());
            //检查时间，去除一个月前的
            long currentTime = System.currentTimeMillis();
            Iterator<SearchNativeHistory> it = listSearchHistory.iterator();
            while (it.hasNext()) {
                SearchNativeHistory searchHistory = it.next();
                long time = currentTime - searchHistory.getSaveTime();
                // Age is counted in whole days with integer division, so an entry 31 days old is
                // dropped while one 30.9 days old counts as 30 and is kept.
                if ((time / (1000 * 60 * 60 * 24)) > 30) {
                    it.remove();
                }
            }
        } else {
            listSearchHistory = new ArrayList<>();
        }
    }

    /**
     * position must still be valid in listSearchHistory; the caller rebinds the list afterwards.
     */
    private void deleteSearchHistory(int position) {
        listSearchHistory.remove(position);
    }

    /**
     * History is saved only here, so changes made during this screen's life reach preferences when
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An empty list is stored as an empty string, which initSearchHistory reads as "no
        // history".
        if (listSearchHistory.size() > 0) {
            PublicFunction.setPrefString("process_search_history_native", gson.toJson(listSearchHistory));
        } else {
            PublicFunction.setPrefString("process_search_history_native", "");
        }
    }


}
