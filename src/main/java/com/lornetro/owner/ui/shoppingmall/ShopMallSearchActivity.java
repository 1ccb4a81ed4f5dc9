/*
 * Runs a shop search screen with two result modes. Goods and shop searches post a keyword, filter
 * state and page number to a JSON service and fill a RecyclerMultiTypeView. Service-product
 * searches page through a product list shown in a SmartRefreshLayout. A search can start from
 * intent extras in initView, from the search button, or from a tap on a history row or a
 * hot-keyword row; each of these sets the keyword, resets the page counters and calls
 * processSearchView plus loadFilters or loadServiceData. History lives in listSearchHistory, which
 * is read from preferences once, pruned by age and written back in onDestroy, while the coupon
 * request runs before the hot-keyword request so the 可用券 entry can be prepended.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.CouponsResponse;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsInfo;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.model.LocalLifeListBean;
import com.lornetro.model.SearchHotRecommend;
import com.lornetro.model.SearchNativeHistory;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.shoppingmall.adapter.YiServiceSearchAdapter;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.view.ClearEditText;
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

import org.apache.http.Header;

public class ShopMallSearchActivity extends BaseActivity implements
        View.OnClickListener {
    private ClearEditText mEtSearch;
    private TextView mTvType;
    /**
     * mTypesIcon and mTypesName are parallel arrays indexed by popup row: initView fills them in
     * pairs, and MyAdapter reads both at the same position, so they must keep the same length.
     */
    private int[] mTypesIcon;
    private String[] mTypesName;

    private PopupWindow typePopupWindow;
    /**
     * Sort code sent as the type field of the goods request; onStatusListner sets it to empty, "3"
     * or "4".
     */
    private String filterType = "";

    /**
     * Set to "1" when a category tab past the first three is picked; onFilterListner sets it to ""
     * only when tab 0 is picked, so picking tab 1 or 2 keeps its previous value.
     */
    private String categoryFlag = "";
    /**
     * Only read, as the fallback category when category_id_sub is empty, in both the filter
     * request and the goods request.
     */
    private String category_id = "";
    /**
     * Holds the gcId of the picked category tab and takes precedence over category_id; each new
     * search and each filter change clears it first.
     */
    private String category_id_sub = "";

    /**
     * Values in use are 0 for goods, 1 for service products and 2 for shops. Goods and shops share
     * the goods request, and service products use loadServiceData.
     */
    private int searchType = 0;// 默认商品搜索
    /**
     * isNewGoods and isPromotion are "0" or "1" flags; onFilterListner resets both to "0" and then
     * sets at most one of them.
     */
    private String isNewGoods = "0";
    private String isPromotion = "0";

    /**
     * 1-based page of the goods request. Load-more increments it before the request, and the
     * loadGoodsData callbacks step it back when a later page brings nothing.
     */
    private int mPage = 1;

    private LinearLayout mSearchHistoryLL;
    private RecyclerView mSearchHistoryGrid;
    private LinearLayoutManager layoutManagerSearchHistory;
    /**
     * Null until initSearchHistory runs. The same list object goes to SearchHistoryAdapter, so
     * changes made by processSearchHistoryNative, deleteSearchHistory or the clear dialog reach
     * the adapter once it is notified.
     */
    private ArrayList<SearchNativeHistory> listSearchHistory;
    protected SearchHistoryAdapter mSearchHistoryAdapter;

    protected RecommendAdapter mRecommendAdapter;
    private RecyclerView mNewGoodsTitleGrid;
    private LinearLayoutManager layoutManagerNewGoods;
    /**
     * Shared with RecommendAdapter; getRecommedData clears and refills it in place rather than
     * replacing it, so the adapter keeps seeing the current contents.
     */
    protected ArrayList<SearchHotRecommend.SearchRecommend> mRecommendList = new ArrayList<>();
    private LinearLayout mSearchHotRecommdLL;

    private TextView tv_search;
    private TextView search_top;

    protected Gson gson;
    protected LayoutInflater inflater;

    protected Context mContext;
    protected String userId;
    protected String projectId;

    /**
     * Mirrors the goods handed to recyclerMultiTypeView. The bind callbacks and onViewItemListner
     * index into it by adapter position, so it is cleared and appended in the same steps as
     * resetData and setData.
     */
    private ArrayList<Goods> listGoods = new ArrayList<Goods>();
    private LinearLayout mSearhDefaultLl;
    private LinearLayout searh_default_clear;

    protected DecimalFormat mDecimalFormat;

    /**
     * Becomes true only when the coupon request returns a non-empty list; getRecommedData reads it
     * after that request has finished.
     */
    private boolean isShowCoupon = false;
    private PopWindowUtilNew popWindowUtil;
    protected int[] mScreenSize;

    private List<LocalLifeListBean.Data.Products> mTempList = new ArrayList<>();
    private LinearLayout mSellerLL;
    private LinearLayout mSellerDesLL;
    private TextView mSellerDesTv;
    /**
     * Blocks overlapping goods load-more requests. It is set before mPage is incremented and
     * cleared in both callbacks of loadGoodsData.
     */
    private boolean isLoadMore = false;
    private RecyclerView rvYiService;
    private SmartRefreshLayout srlYiService;
    private YiServiceSearchAdapter serviceAdapter;
    /**
     * Page of the service list. onRefresh sets it to 1, onLoadMore increments it before the
     * request, and loadServiceData steps it back when a request fails or returns nothing usable.
     */
    private int servicePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_search);
        // Must run before initView, because the history loading uses gson, the requests use
        // mContext and both adapters inflate rows through inflater.
        initDefaultData();
        initView();
    }

    private void initView() {
        // Both setup calls come before the intent is read, because processSearchView and
        // loadServiceData below touch mSellerLL, srlYiService and serviceAdapter, which these
        // calls create.
        initResultList();
        initDefaultView();
        String search_type = getIntent().getStringExtra("search_type");
        String search_filed = getIntent().getStringExtra("search_filed");
        String shopping_mall_seach_type = getIntent().getStringExtra("shopping_mall_seach_type");
        // The first branch wins when both could match. For example, shopping_mall_seach_type "2"
        // with search_type "0" still offers goods and shops, because "0".equals(search_type) is
        // tested first.
        if ("1".equals(shopping_mall_seach_type) || "0".equals(search_type) || "2".equals(search_type)) {
            mTypesName = new String[]{"商品", "店铺"};
            // Default for the chosen branch only; when search_type is present, it is parsed below
            // and replaces this value.
            searchType = 0;
            mTypesIcon = new int[]{R.drawable.icon_search_goods, R.drawable.icon_search_mall};
        } else if ("2".equals(shopping_mall_seach_type) || "1".equals(search_type)) {
            mTypesName = new String[]{"服务产品"};
            searchType = 1;
            mTypesIcon = new int[]{R.drawable.icon_search_service};
        }

        // The text "null" is handled like a missing extra: only the search bar is set up, the
        // default panel stays visible and no request is sent.
        if (TextUtils.isEmpty(search_type) || "null".equals(search_type)) {
            initSearchView();
        } else {
            // search_type must be a decimal integer here, since any other text makes parseInt
            // throw. A value other than 0 or 2 goes down the service branch below.
            searchType = Integer.parseInt(search_type);
            initSearchView();
            if (!TextUtils.isEmpty(search_filed) && !"null".equals(search_filed)) {
                mEtSearch.setText(search_filed);
            }
            if (searchType == 0 || searchType == 2) {
                // For goods and shops, loadFilters rebuilds the filter bar; processSearchView then
                // hides the default panel and posts page mPage of the goods request.
                loadFilters(mEtSearch.getText().toString().trim());
            } else {
                servicePage = 1;
                loadServiceData(mEtSearch.getText().toString().trim(),servicePage,true);
            }
            processSearchView();
        }
    }

    /**
     * Page 1 replaces the adapter contents and later pages append to them. isShowDialog is false
     * for pull gestures, whose own header or footer shows the progress.
     */
    private void loadServiceData(String productName,int page,boolean isShowDialog) {
        if(isShowDialog){
            showLoadingDialog("正在加载...");
        }
        String serviceProductUrl = "https://shop.example/wechat/product/{num}/productList.do?commId="
                + PublicFunction.getPrefString("default_project_id", "")
                + "&priceSort=&sellout=0&isNew=&productName=" + productName + "&id=&detailsOrCategory=0";
        // The page goes into the path segment: for page 3 the segment reads 3. The keyword and the
        // project id from preferences are appended as query values.
        if(serviceProductUrl.contains("{num}")){
            serviceProductUrl = serviceProductUrl.replace("{num}",page+"");
        }
        new AsyncUtils(mContext).get(serviceProductUrl, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                LocalLifeListBean productData = new Gson().fromJson(result, LocalLifeListBean.class);
                // A response is used only when its code reads "0" and both data and products
                // exist. Otherwise servicePage is stepped back, so when page 1 fails it drops to 0
                // and the next load-more asks for page 1 again.
                if (productData == null || !"0".equals("" + productData.getCode()) || productData.getData() == null || productData.getData().getProducts() == null){
                    if(page>0){
                        servicePage--;
                    }
                }else{
                    // A page-1 result, whether from the search button or a pull-to-refresh,
                    // discards older rows through setData.
                    if(page==1){
                        serviceAdapter.setData(productData.getData().getProducts());
                    }else{
                        serviceAdapter.addData(productData.getData().getProducts());
                    }
                }
                if(srlYiService!=null){
                // Page 1 finishes the refresh header and any later page finishes the load-more
                // footer, matching how onRefresh and onLoadMore set servicePage.
                if(page == 1){
                    srlYiService.finishRefresh();
                }else{
                    srlYiService.finishLoadMore();
                }
                }
            }

            // A failure clears the loading UI and steps servicePage back, as an unusable response does.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                if(page>0){
                    servicePage--;
                }

                if(srlYiService!=null){
                    if(page == 1){
                        srlYiService.finishRefresh();
                    }else{
                        srlYiService.finishLoadMore();
                    }
                }
            }

            @Override
            public void onErr(int status) {
                // Same handling as onFailure, run after the base onErr: the dialog is closed, the
                // page is rolled back and the pull indicator is finished.
                super.onErr(status);
                dismissLoadingDialog();
                if(page>0){
                    servicePage--;
                }

                if(srlYiService!=null){
                    if(page == 1){
                        srlYiService.finishRefresh();
                    }else{
                        srlYiService.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * The coupon request starts here and chains into getRecommedData, so the hot-keyword list
     * loads only after the coupon result is known.
     */
    private void initDefaultView() {
        mSearhDefaultLl = (LinearLayout) findViewById(R.id.searh_default);
        searh_default_clear = (LinearLayout) findViewById(R.id.searh_default_clear);
        searh_default_clear.setOnClickListener(this);
        initRecommend();
        getCoupsonData();
        initSearchHistoryView();
        initViewSreviceView();
    }

    private void initViewSreviceView() {
        rvYiService = (RecyclerView) findViewById(R.id.rv_yi_service);
        srlYiService = (SmartRefreshLayout) findViewById(R.id.srl_yi_service);

        srlYiService.setRefreshHeader(new ClassicsHeader(this));
        srlYiService.setRefreshFooter(new ClassicsFooter(this));
        rvYiService.setLayoutManager(new LinearLayoutManager(this));
        serviceAdapter = new YiServiceSearchAdapter(this);
        rvYiService.setAdapter(serviceAdapter);
        // Both pull gestures read the text of mEtSearch when they fire, so an edited but
        // unsubmitted keyword is the one searched.
        srlYiService.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes the response replace the list.
                servicePage = 1;
                loadServiceData(mEtSearch.getText().toString().trim(),servicePage,false);
            }
        });

        srlYiService.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                servicePage++;
                loadServiceData(mEtSearch.getText().toString().trim(),servicePage,false);
            }
        });

    }

    private void getCoupsonData() {
        // Asks for the first page of up to 10 coupons of type 1 for userId. Success and onFailure
        // both end in getRecommedData.
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("service", "getCouponListForUser");
        HashMap<String, Object> paramsMapChild = new HashMap<>();
        paramsMapChild.put("type", 1);
        paramsMapChild.put("userId", userId);
        paramsMapChild.put("perSize", 10);
        paramsMapChild.put("pageNum", 1);
        paramsMap.put("request", paramsMapChild);
        asyncUtils.getJson(
                "https://shop.example/app/rest/goodsModuleInfo/getCouponListForUser",
                paramsMap, true, new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String result) {
                        CouponsResponse couponsResponse = new Gson().fromJson(result, CouponsResponse.class);
                        // Each link of the response is null-checked in turn; only a status of "0"
                        // with at least one coupon turns isShowCoupon on.
                        if (couponsResponse != null && "0".equals(couponsResponse.status) && couponsResponse.response != null && couponsResponse.response.couponList != null && couponsResponse.response.couponList.size() > 0) {
                            isShowCoupon = true;
                        }
                        getRecommedData();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        getRecommedData();
                    }
                });
    }

    /**
     * 打开页面
     *
     * @param moduleTitle
     * @param url
     * @param modelId
     */
    protected void openConnection(String moduleTitle, String url, String modelId) {
        // The click is logged with code 110 before the network check, so it is recorded even when
        // no page opens.
        SaveClickInfoUtil.saveClickLog(mContext,
                110, modelId,
                getClassName(), "");

        // With no network the method returns before any Intent is built.
        if (PublicFunction.netWorkNotAvailabe(mContext)) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("extra_prefix", url);
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("moduleTitle", moduleTitle);
        mContext.startActivity(intent);
    }

    private void initResultList() {
        mSellerLL = (LinearLayout) findViewById(R.id.search_top_seller_goods_ll);
        mSellerDesLL = (LinearLayout) findViewById(R.id.search_top_seller_goods_des_ll);
        mSellerDesTv = (TextView) findViewById(R.id.search_top_seller_goods_des);
        recyclerMultiTypeView = (RecyclerMultiTypeView) findViewById(R.id.searh_goods);
        // The callbacks below drive paging, filtering, sorting, item taps and row binding for the
        // goods result view.
        recyclerMultiTypeView.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {
            @Override
            public void onLoadMoreListner(int type) {
                // Ignored while a goods request started by load-more is still running, so mPage
                // never moves twice for one page.
                if (!isLoadMore) {
                    isLoadMore = true;
                    mPage++;
                    processSearchView();
                }
            }

            @Override
            public void onRefreshListner() {

            }

            @Override
            public void onFilterListner(int viewPosition) {
                // Tab positions: 0 is all, 1 is new goods, 2 is promotions, and 3 or more are
                // category tabs. Every change restarts at page 1.
                mPage = 1;
                isNewGoods = "0";
                isPromotion = "0";
                category_id_sub = "";
                if (viewPosition == 1) {
                    isNewGoods = "1";
                }
                if (viewPosition == 2) {
                    isPromotion = "1";
                }
                if (viewPosition == 0 || viewPosition > 2) {
                    categoryFlag = "";
                    if (viewPosition > 2) {
                        categoryFlag = "1";
                        // A tab at position p reads listTypeFilterGoods.get(p - 3); for example,
                        // position 5 uses the third category's gcId.
                        category_id_sub = listTypeFilterGoods.get(viewPosition - 3).gcId;
                    }
                }
                // Only the goods list is reloaded; the filter bar itself is not rebuilt.
                loadGoodsData(mEtSearch.getText().toString().trim());
            }

            @Override
            public void onViewItemListner(int position) {
                if (PublicFunction.netWorkNotAvailabe(ShopMallSearchActivity.this)) {
                    return;
                }
                Intent intent = new Intent(ShopMallSearchActivity.this,
                        ShoppingMallGoodsDetailActivity.class);
                // The adapter position indexes listGoods, which is why listGoods must stay in step
                // with the data given to the view.
                intent.putExtra("extra_prefix", listGoods.get(position).goodsId);
                // moduleType is compared through its string form, so this matches the same value 3
                // that the bind callbacks use to show the countdown timer.
                if ("3".equals(String.valueOf(listGoods.get(position).moduleType))) {
                    intent.putExtra("is_limit_buying", true);
                }
                startActivity(intent);
            }

            @Override
            public void onStatusListner(int status) {
                // Statuses come in pairs: 1 and 2 send the default sort, 3 and 4 send "3", and 5
                // and 6 send "4". Any other status keeps the previous filterType but still reloads
                // from page 1.
                if (status == 1 || status == 2) {
                    filterType = "";
                } else if (status == 3 || status == 4) {
                    filterType = "3";
                } else if (status == 5 || status == 6) {
                    filterType = "4";
                }
                mPage = 1;
                loadGoodsData(mEtSearch.getText().toString().trim());
            }

            @Override
            public void convertViewLinear(BaseViewHolder holder, int position) {
                // Returns without binding when the position is past the end of listGoods.
                if (position > listGoods.size() - 1) {
                    return;
                }
                LinearViewHolder viewHolder = (LinearViewHolder) holder;
                Goods getGoods = listGoods.get(position);
                // memberType "1" prefixes the name, and the characters from index 0 to 2 of that
                // prefix are passed to formatStringOfAddImage together with the VIP drawable.
                if ("1".equals(getGoods.memberType)) {
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.shape_vip_bg_selector);
                    SpannableString spannableString = PublicFunction.formatStringOfAddImage("会员  " + getGoods.goodsName, 0, 2, drawable);
                    viewHolder.tvName.setText(spannableString);
                } else {
                    viewHolder.tvName.setText(getGoods.goodsName);
                }
                // Prices are parsed as doubles and formatted with the pattern "######0.00", so
                // "12.5" shows as ¥12.50 and "0.3" as ¥0.30.
                if (!TextUtils.isEmpty(getGoods.goodsActualPrice)) {
                    TextViewSpannableUtils.showS4(
                            viewHolder.tvPrice,
                            "¥" + mDecimalFormat.format(Double.parseDouble(getGoods.goodsActualPrice)), new int[]{10, 10, 13, 10});
                    viewHolder.tvPrice.setVisibility(View.GONE);
                    viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    viewHolder.tvPrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(getGoods.goodsPrice)) {
                    showTotal(viewHolder.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(getGoods.goodsPrice)), new int[]{12, 12, 15, 12});
                } else {
                    viewHolder.tvPriceSP.setText("");
                }
                viewHolder.tvPrice.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                // The sold count is shown after the 已售 prefix, as the server sends it.
                viewHolder.tvCount.setText("已售" + getGoods.count);
                // goodsUrl is a path relative to the shop's app base; a null or empty path shows
                // the bundled default picture instead.
                String imgUrl = "https://shop.example/app/" + getGoods.goodsUrl;
                if (getGoods.goodsUrl == null || "".equals(getGoods.goodsUrl)) {
                    viewHolder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(imgUrl, viewHolder.iv, true);
                }
                // Items with moduleType 3 show a countdown built from limitStartTime and
                // limitEndTime with dark text. Other rows hide the timer with GONE, which frees
                // its space.
                if (getGoods.moduleType == 3) {
                    viewHolder.tvTimer.setVisibility(View.VISIBLE);
                    viewHolder.tvTimer.setTimer(position, getGoods.limitStartTime, getGoods.limitEndTime, "#4d4d4d", null);
                } else {
                    viewHolder.tvTimer.setVisibility(View.GONE);
                }
            }

            @Override
            public void convertViewGrid(BaseViewHolder holder, int position) {
                if (position > listGoods.size() - 1) {
                    return;
                }
                GridViewHolder viewHolder = (GridViewHolder) holder;
                Goods getGoods = listGoods.get(position);
                if ("1".equals(getGoods.memberType)) {
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.shape_vip_bg_selector);
                    SpannableString spannableString = PublicFunction.formatStringOfAddImage("会员  " + getGoods.goodsName, 0, 2, drawable);
                    viewHolder.tvName.setText(spannableString);
                } else {
                    viewHolder.tvName.setText(getGoods.goodsName);
                }
                if (!TextUtils.isEmpty(getGoods.goodsActualPrice)) {
                    TextViewSpannableUtils.showS4(
                            viewHolder.tvPrice,
                            "¥" + mDecimalFormat.format(Double.parseDouble(getGoods.goodsActualPrice)), new int[]{10, 10, 13, 10});
                    viewHolder.tvPrice.setVisibility(View.GONE);
                    viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    viewHolder.tvPrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(getGoods.goodsPrice)) {
                    showTotal(viewHolder.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(getGoods.goodsPrice)), new int[]{12, 12, 15, 12});
                } else {
                    viewHolder.tvPriceSP.setText("");
                }
                viewHolder.tvPrice.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvCount.setText("已售" + getGoods.count);
                String imgUrl = "https://shop.example/app/" + getGoods.goodsUrl;
                if (getGoods.goodsUrl == null || "".equals(getGoods.goodsUrl)) {
                    viewHolder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(imgUrl, viewHolder.iv, true);
                }
                if (getGoods.moduleType == 3) {
                    viewHolder.tvTimer.setVisibility(View.VISIBLE);
                    viewHolder.tvTimer.setTimer(position, getGoods.limitStartTime, getGoods.limitEndTime, "#ffffff", null);
                } else {
                    viewHolder.tvTimer.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View inflate) {
                return new LinearViewHolder(inflate);
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View inflate) {
                return new GridViewHolder(inflate);
            }
        });
    }

    private void initRecommend() {
        // Sets up a horizontal list backed by mRecommendList; the list stays empty until
        // getRecommedData fills it.
        mSearchHotRecommdLL = (LinearLayout) findViewById(R.id.search_hot_recommend_ll);
        layoutManagerNewGoods = new LinearLayoutManager(this);
        layoutManagerNewGoods.setOrientation(LinearLayoutManager.HORIZONTAL);
        mNewGoodsTitleGrid = (RecyclerView) findViewById(R.id.goods_search_recommend);
        mNewGoodsTitleGrid.setLayoutManager(layoutManagerNewGoods);
        mRecommendAdapter = new RecommendAdapter(mRecommendList);
        mNewGoodsTitleGrid.setAdapter(mRecommendAdapter);
    }

    protected void getRecommedData() {
        // Posts the goodsKey service with an empty request body and shows the hot keywords it
        // returns.
        final AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("service", "goodsKey");
        HashMap<String, Object> paramsMapChild = new HashMap<String, Object>();
        paramsMap.put("request", paramsMapChild);
        asyncUtils.getJson(
                "https://shop.example/app/rest/goodsModuleInfo/goodsKey",
                paramsMap, new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String result) {
                        SearchHotRecommend info = gson.fromJson(result,
                                SearchHotRecommend.class);
                        // Needs status "0" and at least one keyword; otherwise the whole
                        // hot-keyword section is hidden.
                        if (info != null && "0".equals(info.status)
                                && info.response != null
                                && info.response.size() > 0) {
                            mRecommendList.clear();
                            // The 可用券 pseudo-keyword goes first only when coupons exist and the
                            // current search type is not service products, checked at the moment
                            // the response arrives.
                            if (isShowCoupon && searchType != 1) {
                                SearchHotRecommend recommend = new SearchHotRecommend();
                                // SearchRecommend is an inner class of SearchHotRecommend, so an
                                // enclosing instance is created just to build this entry.
                                SearchHotRecommend.SearchRecommend searchCoupon = recommend.new SearchRecommend("可用券");
                                mRecommendList.add(searchCoupon);
                            }
                            mRecommendList.addAll(info.response);
                            mRecommendAdapter.notifyDataSetChanged();
                            mSearchHotRecommdLL.setVisibility(View.VISIBLE);
                        } else {
                            mSearchHotRecommdLL.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        mSearchHotRecommdLL.setVisibility(View.GONE);
                    }
                });
    }

    private void initSearchHistoryView() {
        mSearchHistoryLL = (LinearLayout) findViewById(R.id.goods_search_history_ll);
        // Because this layout manager never scrolls vertically and nested scrolling is turned off,
        // the history list does not scroll on its own.
        layoutManagerSearchHistory = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //直接禁止垂直滑动
                return false;
            }
        };
        layoutManagerSearchHistory.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchHistoryGrid = (RecyclerView) findViewById(R.id.goods_search_history);
        mSearchHistoryGrid.setNestedScrollingEnabled(false);
        initSearchHistory();
        // The layout manager and adapter are attached only when history existed at startup;
        // otherwise the clear button and the whole history section are hidden.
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
     * listTitle and listFilter are handed together to setSubClassData to build the filter bar.
     */
    private ArrayList<String> listTitle = new ArrayList<String>();
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> listFilter = new HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>>();
    /**
     * Categories from the last usable filter response, in response order; onFilterListner maps
     * each tab at position 3 or higher to an index in this list.
     */
    private ArrayList<GoodsTypeFilter.TypeFilter> listTypeFilterGoods = new ArrayList<GoodsTypeFilter.TypeFilter>();
    private RecyclerMultiTypeView recyclerMultiTypeView;

    /**
     * The category list is replaced only when a response arrives, so it stays in step with the
     * categories shown while the new ones load.
     */
    private void loadFilters(String searchField) {
        // The titles are reset to FilterUtils' fixed list before the request. The request carries
        // the keyword and the current category, and sends moduleType, memberType and sellerId
        // empty.
        listTitle.clear();
        listFilter.clear();
        listTitle.addAll(FilterUtils.getFiltersTitle());
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("service", "getGoodsCategorys");
        HashMap<String, Object> paramsMapChild = new HashMap<String, Object>();
        paramsMapChild.put("moduleType", "");
        paramsMapChild.put("memberType", "");
        // category_id_sub wins when it is non-empty: a sub value of "12" is sent as "12", and an
        // empty one falls back to category_id.
        paramsMapChild.put("categoryId", "" + (TextUtils.isEmpty(category_id_sub) ? category_id : category_id_sub));
        paramsMapChild.put("sellerId", "");
        paramsMapChild.put("searchField", searchField);
        paramsMap.put("request", paramsMapChild);
        asyncUtils.getJson(
                "https://shop.example/app/rest/goodsModuleInfo/getGoodsCategorys",
                paramsMap, new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("loadFilters   " + result);
                        GoodsTypeFilter info = gson.fromJson(result, GoodsTypeFilter.class);
                        // Cleared before the status is checked, so an unusable response leaves no
                        // categories for tabs at position 3 or higher.
                        listTypeFilterGoods.clear();
                        if (info != null && "0".equals(info.status)
                                && info.response != null) {
                            if (info.response.size() > 0) {
                                listTypeFilterGoods.addAll(info.response);
                            }
                            listFilter.putAll(FilterUtils.getFilters(info.response));
                        } else {
                            // On an unusable response the default filters from FilterUtils are
                            // still pushed, so the filter bar is rebuilt either way. A network
                            // failure leaves the titles and filters cleared, and the categories
                            // and the view untouched.
                            listFilter.putAll(FilterUtils.getFilters(null));
                        }
                        recyclerMultiTypeView.setSubClassData(listTitle, listFilter);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] binaryData, Throwable error) {
                    }
                });
    }

    private void loadGoodsData(String searchField) {
        // Posts the full filter state for one page of 20 goods: sort type, category flag and id,
        // search kind, keyword, page, new-goods flag and promotion flag.
        showLoadingDialog("正在加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("service", "getGoodsByCategoryAndSortJson");
        HashMap<String, Object> paramsMapChild = new HashMap<String, Object>();
        paramsMapChild.put("type", filterType);
        paramsMapChild.put("moduleType", "0");
        paramsMapChild.put("categoryFlag", categoryFlag);
        paramsMapChild.put("categoryId", "" + (TextUtils.isEmpty(category_id_sub) ? category_id : category_id_sub));
        // searchType 0 is sent as "0", 2 as "1", and any other value as an empty string.
        paramsMapChild.put("searchType", searchType == 0 ? "0" : (searchType == 2 ? "1" : ""));
        paramsMapChild.put("searchField", "" + searchField);
        paramsMapChild.put("pageNum", "" + mPage);
        paramsMapChild.put("perSize", "20");
        paramsMapChild.put("isNewGoods", isNewGoods);
        paramsMapChild.put("isPromotion", isPromotion);
        paramsMap.put("request", paramsMapChild);
        asyncUtils.postJson(
                "https://shop.example/app/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson",
                paramsMap, new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("getGoodsByCategoryAndSortJson   " + result);
                        // The load-more guard, the view's refresh state and the dialog are all
                        // cleared before the result is parsed.
                        isLoadMore = false;
                        recyclerMultiTypeView.setRefreshComplete();
                        dismissLoadingDialog();
                        GoodsInfo info = gson.fromJson(result, GoodsInfo.class);
                        if (info != null && "0".equals(info.status)
                                && info.response != null
                                && info.response.size() > 0) {
                            // Page 1 replaces both listGoods and the view's data; later pages
                            // append the same items to each.
                            if (mPage == 1) {
                                listGoods.clear();
                                recyclerMultiTypeView.resetData();
                            }
                            listGoods.addAll(info.response);
                            recyclerMultiTypeView.setData(info.response);
                        } else {
                            // An empty or failed later page rolls mPage back, so the next
                            // load-more requests the same page again. An empty page 1 clears the
                            // shown goods.
                            if (mPage > 1) {
                                mPage--;
                            } else {
                                listGoods.clear();
                                recyclerMultiTypeView.resetData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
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
     * The popup from initSearchTypePopup drops down from this search bar row.
     */
    private LinearLayout mShoppingSearch;

    private void initSearchView() {
        mShoppingSearch = (LinearLayout) findViewById(R.id.shopping_search);
        search_top = (TextView) findViewById(R.id.search_top);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        mEtSearch = (ClearEditText) findViewById(R.id.etSearch01);
        mTvType = (TextView) findViewById(R.id.tvType);
        mTvType.setOnClickListener(this);
        // The label shows the current type as a hint, and the search box hint follows it. Shops
        // reuse the goods hint string.
        if (2 == searchType) {
            mTvType.setHint("店铺");
            mEtSearch.setHint(getResources().getString(R.string.seach_goods));
        } else if (1 == searchType) {
            mTvType.setHint("服务产品");
            mEtSearch.setHint(getResources().getString(R.string.search_service_txt));
        } else {
            mTvType.setHint("商品");
            mEtSearch.setHint(getResources().getString(R.string.seach_goods));
        }
    }

    private void initSearchTypePopup() {
        // The popup is built only once, at first open; its width is three times the type label's
        // width as measured then.
        if (typePopupWindow == null) {
            typePopupWindow = new PopupWindow(this);
            typePopupWindow.setWidth(mTvType.getWidth() * 3);
            typePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = (LinearLayout) View.inflate(this,
                    R.layout.popup_quick, null);
            ListView lv_teamPop = (ListView) linearLayout
                    .findViewById(R.id.lv_topPop);
            lv_teamPop.setAdapter(new MyAdapter());
            lv_teamPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Choosing a row only changes the hint, the label and searchType. The new type
                    // applies to the next search, because nothing is reloaded here.
                    mEtSearch.setHint("输入" + mTypesName[position] + "名称搜索");
                    typePopupWindow.dismiss();
                    // searchType is chosen by matching the row's text, so these labels must stay
                    // the same as the names set in initView.
                    if ("商品".equals(mTypesName[position])) {
                        searchType = 0;
                    } else if ("服务产品".equals(mTypesName[position])) {
                        searchType = 1;
                    } else if ("店铺".equals(mTypesName[position])) {
                        searchType = 2;
                    }
                    mTvType.setHint(mTypesName[position]);
                }
            });
            lv_teamPop.setVerticalScrollBarEnabled(false);
            typePopupWindow.setContentView(linearLayout);
        }

        // Focus, outside touch and the transparent background are set on every open, before
        // showAsDropDown.
        typePopupWindow.setFocusable(true);
        typePopupWindow.setOutsideTouchable(true);
        typePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typePopupWindow.showAsDropDown(mShoppingSearch, 0, 0);
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void initDefaultData() {
        mContext = this;
        // Project and user ids are read from preferences once, here; the requests later use these
        // copies.
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        // The pattern always gives two decimals and at least one integer digit: 5 becomes "5.00"
        // and 0.256 becomes "0.26".
        mDecimalFormat = new DecimalFormat("######0.00");
        mScreenSize = PublicFunction.getScreenSize(mContext);
        gson = new Gson();
        inflater = LayoutInflater.from(ShopMallSearchActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searh_default_clear:
                searchHistoryClear();
                break;
            case R.id.tvType:
                initSearchTypePopup();
                break;
            case R.id.tv_search:
                // A blank or whitespace-only keyword shows a toast and sends nothing.
                if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    showCustomToast("请输入搜索关键字");
                } else {
                    // Typing 可用券 under goods or shops opens the coupon search screen. Under
                    // service products the text is searched as typed but is not saved to history.
                    if ("可用券".equals(mEtSearch.getText().toString().trim()) && searchType != 1) {
                        Intent intent = new Intent(this, ShopMallSearchForCouponsActivity.class);
                        startActivity(intent);
                    } else {
                        // The page and sub-category are reset and the shown goods wiped before
                        // processSearchView posts page 1. For goods and shops, loadFilters then
                        // rebuilds the filter bar.
                        mPage = 1;
                        category_id_sub = "";
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                        if (!"可用券".equals(mEtSearch.getText().toString().trim())) {
                            // Typed searches are saved as type 0 with empty description and id
                            // fields; rows of type 0 hide the description line in the history
                            // list.
                            processSearchHistoryNative(new SearchNativeHistory(mEtSearch.getText().toString().trim(), "", "", System.currentTimeMillis(), 0));
                        }
                        processSearchView();
                        if (searchType == 1){
                            servicePage = 1;
                            loadServiceData(mEtSearch.getText().toString().trim(),servicePage,true);
                        }else{
                            loadFilters(mEtSearch.getText().toString().trim());
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 清除历史记录
     */
    private void searchHistoryClear() {
        View mPopupLayout = this.getLayoutInflater().inflate(
                R.layout.common_dialog_generic, null, false);

        TextView _htvTitle = (TextView) mPopupLayout
                .findViewById(R.id.dialog_generic_htv_title);
        TextView _htvMessage = (TextView) mPopupLayout
                .findViewById(R.id.dialog_generic_htv_message);
        Button _btnButton1 = (Button) mPopupLayout
                .findViewById(R.id.dialog_generic_btn_button1);
        Button _btnButton2 = (Button) mPopupLayout
                .findViewById(R.id.dialog_generic_btn_button2);

        _htvTitle.setText(R.string.tips);
        _htvMessage.setText("确认删除全部历史记录");

        _btnButton1.setText(com.welrara.util.R.string.text_confirm);
        _btnButton1.setVisibility(View.VISIBLE);

        popWindowUtil = new PopWindowUtilNew(this, mPopupLayout, true);
        _btnButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSearchHistory.clear();
                mSearchHistoryAdapter.notifyDataSetChanged();
                popWindowUtil.dismiss();
            }

        });

        // The second button only dismisses the dialog and leaves history unchanged.
        _btnButton2.setText(com.yyzh.unifypay.R.string.cancel);
        _btnButton2.setVisibility(View.VISIBLE);
        _btnButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindowUtil.dismiss();
            }
        });

    }

    private void processSearchView() {
        // Goods and shop modes hide the default and service panels, show the goods area and post
        // the goods request. Shop mode also shows the keyword in quotes in the seller description
        // row.
        if (searchType == 0 || searchType == 2) {
            mSearhDefaultLl.setVisibility(View.GONE);
            srlYiService.setVisibility(View.GONE);
            mSellerLL.setVisibility(View.VISIBLE);
            loadGoodsData(mEtSearch.getText().toString().trim());
            if (searchType == 0) {
                mSellerDesLL.setVisibility(View.GONE);
                mSellerDesTv.setText("");
            } else {
                mSellerDesLL.setVisibility(View.VISIBLE);
                mSellerDesTv.setText("“" + mEtSearch.getText().toString().trim() + "”");
            }
        } else {
            // Service mode only switches which panels are visible; the caller starts
            // loadServiceData itself.
            mSearhDefaultLl.setVisibility(View.GONE);
            srlYiService.setVisibility(View.VISIBLE);
            mSellerLL.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the four-argument form with no colors.
     */
    protected void showTotal(TextView tvPriceSP, String total, int[] sizes) {
        showTotal(tvPriceSP, total, sizes, null);
    }

    protected void showTotal(TextView tvPriceSP, String total, int[] sizes, String[] colors) {
        TextViewSpannableUtils.showS4(tvPriceSP, total, sizes, colors);
    }

    /**
     * Entries match on type plus exact name. A match keeps its place and only gets a new save
     * time; a new entry goes to the front. So "tea" typed twice stays as one row, while "tea"
     * typed and "tea" tapped from hot keywords make two rows.
     */
    private void processSearchHistoryNative(SearchNativeHistory searchNativeHistory) {
        if (searchNativeHistory == null) {
            return;
        }
        int size = listSearchHistory.size();
        boolean isExist = false;
        for (int i = 0; i < size; i++) {
            if (listSearchHistory.get(i).getType() == searchNativeHistory.getType() && searchNativeHistory.getName().equals(listSearchHistory.get(i).getName())) {
                listSearchHistory.get(i).setSaveTime(System.currentTimeMillis());
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            listSearchHistory.add(0, searchNativeHistory);
        }
    }

    private void initSearchHistory() {
        // Runs at most once, because a non-null list means history is already loaded.
        if (listSearchHistory != null) {
            return;
        }
        String historys = PublicFunction.getPrefString(
                "process_search_history_native", "");
        if (!TextUtils.isEmpty(historys)) {
            listSearchHistory = gson.fromJson(historys,
                    new TypeToken<ArrayList<SearchNativeHistory>>() {
                    }.getType());
            Long currentTimeMillis = System.currentTimeMillis();
            Iterator<SearchNativeHistory> iterator = listSearchHistory.iterator();
            // 删除保存超过30天的记录
            while (iterator.hasNext()) {
                SearchNativeHistory searchNativeHistory = iterator.next();
                // Age is counted in whole days by integer division of milliseconds by 86,400,000,
                // so an entry 30.9 days old counts as 30 and is kept, while one 31 days old is
                // removed.
                if ((currentTimeMillis - searchNativeHistory.getSaveTime()) / (1000 * 60 * 60 * 24) > 30) {
                    iterator.remove();
                }
            }
        } else {
            listSearchHistory = new ArrayList<SearchNativeHistory>();
        }
    }

    /**
     * Shows the activity's history list in place and reruns a search when a row is tapped.
     */
    class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
        private List<SearchNativeHistory> getGoods;

        public SearchHistoryAdapter(List<SearchNativeHistory> getGoods) {
            this.getGoods = getGoods;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(
                    R.layout.search_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.name.setText(getGoods.get(position).getName());
            if (getGoods.get(position).getType() == 0) {
                holder.des.setVisibility(View.GONE);
            } else {
                holder.des.setVisibility(View.VISIBLE);
                holder.des.setText(getGoods.get(position).getDes());
            }
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the row was bound, so the whole list is
                    // rebound after a removal; that gives later rows their new positions and moves
                    // the hidden divider to the new last row.
                    deleteSearchHistory(position);
                    notifyDataSetChanged();
                }
            });
            // The last row hides its divider; the test uses the activity's list, which is the same
            // object as getGoods.
            if (position == listSearchHistory.size() - 1) {
                holder.div.setVisibility(View.INVISIBLE);
            } else {
                holder.div.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped history row reruns its name under the current searchType and does
                    // not change its place or save time in history.
                    if ("可用券".equals(getGoods.get(position).getName())) {
                        Intent intent = new Intent(ShopMallSearchActivity.this, ShopMallSearchForCouponsActivity.class);
                        startActivity(intent);
                    } else {
                        mEtSearch.setText(getGoods.get(position).getName());
                        mPage = 1;
                        category_id_sub = "";
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                        processSearchView();
                        if (searchType == 1){
                            servicePage = 1;
                            loadServiceData(mEtSearch.getText().toString().trim(),servicePage,true);
                        }else{
                            loadFilters(mEtSearch.getText().toString().trim());
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return getGoods.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            private TextView name, des;
            private LinearLayout delete;
            private View div;

            public ViewHolder(View view) {
                super(view);
                itemView = view;
                this.name = (TextView) view
                        .findViewById(R.id.search_history_item_name);
                this.des = (TextView) view
                        .findViewById(R.id.search_history_item_des);
                this.delete = (LinearLayout) view.findViewById(R.id.search_history_item_delete);
                this.div = view.findViewById(R.id.search_history_item_div);
            }
        }
    }

    /**
     * Shows the hot keywords from mRecommendList as horizontal chips.
     */
    class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
        private List<SearchHotRecommend.SearchRecommend> getGoods;

        public RecommendAdapter(List<SearchHotRecommend.SearchRecommend> getGoods) {
            this.getGoods = getGoods;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(
                    R.layout.shop_mall_search_recommend_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.name.setText(getGoods.get(position).keyName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 可用券 pseudo-entry opens the coupon search. Any other keyword is saved as
                    // type 1 history, carrying its keySpec as the description and its id, and is
                    // then searched like a typed keyword.
                    if ("可用券".equals(getGoods.get(position).keyName)) {
                        Intent intent = new Intent(ShopMallSearchActivity.this, ShopMallSearchForCouponsActivity.class);
                        startActivity(intent);
                    } else {
                        processSearchHistoryNative(new SearchNativeHistory(getGoods.get(position).keyName, getGoods.get(position).keySpec, getGoods.get(position).id, System.currentTimeMillis(), 1));
                        mEtSearch.setText(getGoods.get(position).keyName);
                        mPage = 1;
                        category_id_sub = "";
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                        processSearchView();
                        if (searchType == 1){
                            servicePage = 1;
                            loadServiceData(mEtSearch.getText().toString().trim(),servicePage,true);
                        }else{
                            loadFilters(mEtSearch.getText().toString().trim());
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return getGoods.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            private TextView name;

            public ViewHolder(View view) {
                super(view);
                itemView = view;
                this.name = (TextView) view
                        .findViewById(R.id.shop_mall_search_recommend_item_name);
            }
        }
    }

    private void deleteSearchHistory(int i) {
        // Removes by index, so the caller must pass a position that is valid for the current list.
        listSearchHistory.remove(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is saved as JSON after super.onDestroy; an empty list is stored as an empty
        // string, which makes initSearchHistory start a new list.
        if (listSearchHistory.size() > 0) {
            PublicFunction.setPrefString(
                    "process_search_history_native", gson.toJson(listSearchHistory));
        } else {
            PublicFunction.setPrefString(
                    "process_search_history_native", "");
        }
    }

    /**
     * Feeds the type popup one row per type name, with the icon at the same index, and reuses rows
     * through the Holder kept in the view's tag.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTypesName.length;
        }

        @Override
        public Object getItem(int position) {
            return mTypesName[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = View.inflate(ShopMallSearchActivity.this,
                        R.layout.item_shop_mall_search_type, null);
                holder = new Holder();
                holder.tv = (TextView) convertView.findViewById(R.id.sortName);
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

}
