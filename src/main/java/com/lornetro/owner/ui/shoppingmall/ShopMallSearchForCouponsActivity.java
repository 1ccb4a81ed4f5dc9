/*
 * Shows a paged list of goods fetched from the mall goods-list service, and lets the user change
 * filters and sort status, pull down to reload and scroll up to load more. onCreate sets up the
 * views, sends the first page request and installs the filter titles, then registers the refresh
 * and load listeners. Each path that changes the query (filter or status callbacks,
 * pull-to-refresh, load-more) edits the shared query fields and pageNum before calling loadData.
 * loadData posts them and either replaces listGoods (page 1) or appends to it. The row-binding
 * callbacks and the item click read listGoods by position, so it must stay in step with the data
 * handed to recyclerMultiTypeView.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.model.VolumeGoodsInfo;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.view.OScrollView;
import com.lornetro.view.RefreshScrollviewLayout;
import com.lornetro.view.rlvmulti.RecyclerMultiTypeNoScrollView;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.sublist.FilterUtils;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;
import com.lornetro.view.rlvmulti.viewholder.GridViewHolder;
import com.lornetro.view.rlvmulti.viewholder.LinearViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Acts as its own click, pull-to-refresh and load-more listener; setListener registers the last
 * two on the refresh layout.
 */
public class ShopMallSearchForCouponsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshScrollviewLayout.OnLoadListener {

    protected LayoutInflater inflater;

    protected Context mContext;
    protected TextView tvTitle;

    protected String projectId, userId;
    /**
     * Goods shown so far, across all loaded pages; binding and item clicks index it by adapter
     * position, so page 1 must clear it and later pages must only append.
     */
    private ArrayList<VolumeGoodsInfo.Goods> listGoods = new ArrayList<VolumeGoodsInfo.Goods>();
    /**
     * Sent as "type"; onStatusListner maps status 1–2 to "0", 3–4 to "3" and 5–6 to "4", and
     * leaves it unchanged for any other status.
     */
    private String type = "0";
    private RecyclerMultiTypeNoScrollView recyclerMultiTypeView;

    /**
     * Sent as categoryFlag; the filter callback resets it to "1" for filter 0 or any filter above
     * 2.
     */
    private String categoryFlag = "1";
    private String category_id = "";
    private String category_id_sub = "";

    /**
     * 1-based page sent with each request; every query change sets it to 1, onLoad increments it,
     * and a failed or null later page decrements it so the next load-more asks for the same page
     * again.
     */
    private int pageNum = 1;

    private String mModuleType = "0";
    /**
     * Sent as "0"/"1" flags; the filter callback clears both first and then sets at most one of
     * them to "1".
     */
    private String isNewGoods = "0";
    private String isPromotion = "0";

    protected DecimalFormat mDecimalFormat;

    protected int[] mScreenSize;
    protected ShareUtil mShareUtil;

    private RefreshScrollviewLayout mRefreshLayout;
    private OScrollView mScrollView;
    private LinearLayout mLlView;
    /**
     * Record which gesture started the running request, so refreshOver and loadOver stop only that
     * indicator; isLoadRefresh also blocks a second load-more while one is in flight.
     */
    private boolean isPullToRefresh = false;
    private boolean isLoadRefresh = false;

    protected Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_mall_search_for_coupons_activity);
        initDefaultData();
        initTitle();
        initReacyclerViewList();
        loadData();
        loadFilters();
        setListener();
    }

    /**
     * Reads the stored project and user ids, or empty strings if absent; every request sends both.
     */
    private void initDefaultData() {
        mContext = this;
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");


        // Always two decimals and at least one integer digit, e.g. 12.5 → "12.50" and 0.5 →
        // "0.50".
        mDecimalFormat = new DecimalFormat("######0.00");
        mScreenSize = PublicFunction.getScreenSize(mContext);

        gson = new Gson();
        inflater = LayoutInflater.from(this);
        mShareUtil = new ShareUtil(this);

    }

    /**
     * Copies the filter titles and their option lists from FilterUtils into new collections and
     * hands them to the list view.
     */
    private void loadFilters() {
        ArrayList<String> listTitle = new ArrayList<String>();
        listTitle.addAll(FilterUtils.getFiltersTitle());
        HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> mapFilters = new HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>>();

        mapFilters.putAll(FilterUtils.getFilters(null));

        recyclerMultiTypeView.setSubClassData(listTitle, mapFilters);

    }

    private void initTitle() {
        Button btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("可用券商品");
        Button btnShare = (Button) findViewById(R.id.btnShare);

        btnBack.setOnClickListener(this);

        btnShare.setOnClickListener(this);
        initPTR();
    }
    /**
     * Pull-to-refresh is enabled only while the scroll view sits at its top (scrollY 0), so a
     * downward drag in the middle of the list scrolls the content instead of firing onRefresh.
     */
    private void initPTR() {
        mLlView = ((LinearLayout) this.findViewById(R.id.ll_view));
        mRefreshLayout = ((RefreshScrollviewLayout) this.findViewById(R.id.refresh_layout));
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_text_color));

        mScrollView = (OScrollView) findViewById(R.id.scrollview);
        if (mScrollView != null) {
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mRefreshLayout != null)
                        mRefreshLayout.setEnabled(mScrollView.getScrollY() == 0);
                }
            });
        }

        mRefreshLayout.setLoadingLayout(mLlView);
    }

    private void initReacyclerViewList() {

        recyclerMultiTypeView = (RecyclerMultiTypeNoScrollView) findViewById(R.id.rlv_multi);

        // Filter and status changes restart at page 1 and reload; the linear and grid binders both
        // read listGoods by position.
        recyclerMultiTypeView.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {
            @Override
            public void onFilterListner(int filterType) {
                Log.e("----------onFilterListner--------" + filterType);
                // Example: filterType 1 → isNewGoods "1", isPromotion "0"; 2 → the reverse; 0 or
                // 3+ → both "0" and the category fields reset. Clearing first means switching from
                // 1 to 2 never sends both flags.
                pageNum = 1;

                isNewGoods = "0";
                isPromotion = "0";

                if (filterType == 1) {
                    isNewGoods = "1";
                }
                if (filterType == 2) {
                    isPromotion = "1";
                }

                if (filterType == 0 || filterType > 2) {
                    category_id_sub = "";
                    categoryFlag = "1";
                }

                loadData();
            }

            @Override
            public void onStatusListner(int status) {
                Log.e("----------onStatusListner--------" + status);
                if (status == 1 || status == 2) {
                    type = "0";
                } else if (status == 3 || status == 4) {
                    type = "3";
                } else if (status == 5 || status == 6) {
                    type = "4";
                }
                // Any status change goes back to page 1, including statuses outside 1–6 that keep
                // the previous type.
                pageNum = 1;

                loadData();
            }

            @Override
            public void onViewItemListner(int position) {
                // Does nothing when offline; otherwise opens the detail screen with the goods id
                // of the tapped row.
                if (PublicFunction.netWorkNotAvailabe(ShopMallSearchForCouponsActivity.this))
                    return;
                Intent intent = new Intent(ShopMallSearchForCouponsActivity.this, ShoppingMallGoodsDetailActivity.class);
                intent.putExtra(
                        "extra_prefix",
                        listGoods.get(position).getGoodsId());
                startActivity(intent);
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View view) {
                return new LinearViewHolder(view);
            }

            @Override
            public void convertViewLinear(BaseViewHolder holder, int position) {

                LinearViewHolder myViewHolder = (LinearViewHolder) holder;
                final VolumeGoodsInfo.Goods goods = listGoods.get(position);

                // Members-only goods (memberType "1") get a prefixed name, passed with the VIP
                // badge drawable and span 0–2 to formatStringOfAddImage.
                if ("1".equals(goods.getMemberType())) {
                    SpannableString string = PublicFunction.formatStringOfAddImage("会员  " + goods.getGoodsName(), 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    myViewHolder.tvName.setText(string);

                } else {
                    myViewHolder.tvName.setText(goods.getGoodsName());
                }

                // Prices arrive as strings; only the empty check guards Double.parseDouble, which
                // throws on non-numeric text.
                if (!TextUtils.isEmpty(goods.getGoodsActualPrice())) {
                    TextViewSpannableUtils.showS4(myViewHolder.tvPrice,
                            "¥" + mDecimalFormat.format(Double.parseDouble(goods.getGoodsActualPrice())),
                            new int[]{10, 10, 13, 10});
                    myViewHolder.tvPrice.setVisibility(View.GONE);
                    myViewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    myViewHolder.tvPrice.setVisibility(View.GONE);
                }
                // Shows the selling price through showTotal with four span sizes, e.g. "12.5" →
                // "¥12.50".
                if (!TextUtils.isEmpty(goods.getGoodsPrice())) {
                    showTotal(myViewHolder.tvPriceSP,
                            "¥" + mDecimalFormat.format
                                    (Double.parseDouble(goods.getGoodsPrice())),
                            new int[]{12, 12, 15, 12});
                }

                // Only moduleType "3" goods show a countdown from their limit start and end times.
                // Holders are reused, so other rows must hide the timer explicitly or a recycled
                // row could keep an old one.
                if ("3".equals(goods.getModuleType())) {
                    myViewHolder.tvTimer.setVisibility(View.VISIBLE);
                    myViewHolder.tvTimer.setTimer(position, goods.getLimitStartTime(), goods.getLimitEndTime(), "#4d4d4d", null);
                } else {
                    myViewHolder.tvTimer.setVisibility(View.GONE);
                }

                myViewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                myViewHolder.tvCount.setText("已售" + goods.getCount());

                // Image paths are relative to the mall host; a null or empty path shows the
                // default picture instead of loading.
                String address = "https://wx.mall-host.example/yjqapp/" + goods.getGoodsUrl();
                if (goods.getGoodsUrl() == null || "".equals(goods.getGoodsUrl())) {
                    myViewHolder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(address, myViewHolder.iv, true);
                }
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View view) {
                return new GridViewHolder(view);
            }

            @Override
            public void convertViewGrid(BaseViewHolder holder, int position) {
                // Same binding as the linear row, except for the timer text colour and that a row
                // without a timer gets INVISIBLE, which keeps the timer's layout space in the grid
                // cell.
                final GridViewHolder myViewHolder = (GridViewHolder) holder;
                final VolumeGoodsInfo.Goods goods = listGoods.get(position);

                if ("1".equals(goods.getMemberType())) {
                    SpannableString string = PublicFunction.formatStringOfAddImage("会员  " + goods.getGoodsName(), 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    myViewHolder.tvName.setText(string);

                } else {
                    myViewHolder.tvName.setText(goods.getGoodsName());
                }
                if (!TextUtils.isEmpty(goods.getGoodsActualPrice())) {
                    TextViewSpannableUtils.showS4(myViewHolder.tvPrice,
                            "¥" + mDecimalFormat.format(Double.parseDouble(goods.getGoodsActualPrice())),
                            new int[]{10, 10, 13, 10});
                    myViewHolder.tvPrice.setVisibility(View.GONE);
                    myViewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    myViewHolder.tvPrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(goods.getGoodsPrice())) {
                    showTotal(myViewHolder.tvPriceSP,
                            "¥" + mDecimalFormat.format
                                    (Double.parseDouble(goods.getGoodsPrice())),
                            new int[]{12, 12, 15, 12});
                }

                if ("3".equals(goods.getModuleType())) {
                    myViewHolder.tvTimer.setVisibility(View.VISIBLE);
                    myViewHolder.tvTimer.setTimer(position, goods.getLimitStartTime(), goods.getLimitEndTime(), "#ffffff", null);
                } else {
                    myViewHolder.tvTimer.setVisibility(View.INVISIBLE);
                }

                myViewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                myViewHolder.tvCount.setText("已售" + goods.getCount());

                String address = "https://wx.mall-host.example/yjqapp/" + goods.getGoodsUrl();
                if (goods.getGoodsUrl() == null || "".equals(goods.getGoodsUrl())) {
                    myViewHolder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(address, myViewHolder.iv, true);
                }
            }

            @Override
            public void onLoadMoreListner(int isRefresh) {
            }

            @Override
            public void onRefreshListner() {
            }
        });

    }

    /**
     * 分页加载可用券商品列表
     */
    private void loadData() {
        // Each call shows the loading dialog and posts one request; both response handlers dismiss
        // it.
        showLoadingDialog("正在加载中...");

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("service", "getGoodsByCategoryAndSortJson");
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("userId", userId);
        // Page size is fixed at 20, and moduleType always asks for modules 3 and 7.
        requestMap.put("perSize", 20 + "");
        requestMap.put("pageNum", "" + pageNum);
        requestMap.put("projectId", projectId);
        requestMap.put("type", type);
        requestMap.put("categoryFlag", "" + categoryFlag);
        requestMap.put("isNewGoods", "" + isNewGoods);
        requestMap.put("isPromotion", "" + isPromotion);
        requestMap.put("moduleType", "3,7");

        map.put("request", requestMap);
        asyncUtils.postJson("https://wx.mall-host.example/yjqapp/rest/goodsModuleInfo/getGoodsList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                // 返回内容过长时分段输出，每段3000字符
                if (response.length() > 3000) {
                    // For example, a 7000-character response logs [0,3000), [3000,6000) and
                    // [6000,7000).
                    for (int i = 0; i < response.length(); i = i + 3000) {
                        if (i + 3000 < response.length()) {
                            LogUtils.d("返回数据:" + response.substring(i, i + 3000));
                        } else {
                            LogUtils.d("返回数据:" + response.substring(i, response.length()));
                        }
                    }
                } else {
                    LogUtils.d("返回数据:" + response);
                }

                // All indicators stop before parsing, so an exception thrown by fromJson below
                // still leaves the dialog and spinners cleared.
                recyclerMultiTypeView.setRefreshComplete();
                dismissLoadingDialog();
                refreshOver();
                loadOver();

                VolumeGoodsInfo volume = gson.fromJson(response, VolumeGoodsInfo.class);
                if (volume != null) {
                    // Page 1 replaces both listGoods and the view's data; later pages append to
                    // both, keeping positions aligned. A null result rolls pageNum back for pages
                    // above 1.
                    if (pageNum == 1) {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                    }
                    listGoods.addAll(volume.getGoods());
                    recyclerMultiTypeView.setData(volume.getGoods());
                } else {
                    if (pageNum > 1)
                        pageNum--;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Same cleanup as on success; a failed later page rolls pageNum back so the next
                // onLoad requests it again.
                LogUtils.i(error.getMessage() + "--statusCode==" + statusCode);
                recyclerMultiTypeView.setRefreshComplete();
                dismissLoadingDialog();
                refreshOver();
                loadOver();
                if (pageNum > 1)
                    pageNum--;
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnShare:
                String content = "刚刚在邻里商城看到一个不错的商品，好东西要一起分享，快来看看~";
                // Shares the current title with a fixed message and a list-page link carrying
                // projectId and category_id.
                String url = "https://wx.mall-host.example/yjqapp/page/ebei/ownerYJQ/stayhome/mall/pllb.html?projectId=" + projectId + "&skuCategoryId=" + category_id;
                mShareUtil.setTitle(tvTitle.getText().toString().trim()).setContent(content).showShare(url);
                break;

        }
    }

    /**
     * Shortcut for showTotal with no trailing hint text.
     */
    protected void showTotal(TextView tv, String content, int[] spanSize) {
        showTotal(tv, content, spanSize, null);
    }

    protected void showTotal(TextView tv, String content, int[] spanSize, String[] hintAfter) {
        TextViewSpannableUtils.showS4(tv, content, spanSize, hintAfter);
    }

    @Override
    public void onRefresh() {
        if (!PublicFunction.isNetworkAvailable(this)) {
            mRefreshLayout.setRefreshing(false);
            showCustomToast(R.string.network_is_anavailable);
            return;
        }
        isPullToRefresh = true;
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoad() {
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast(R.string.network_is_anavailable);
            return;
        }
        if (isLoadRefresh) {
            return;
        }
        isLoadRefresh = true;
        pageNum++;
        loadData();
    }

    /**
     * Runs after every response, but stops the pull spinner only if onRefresh started the request;
     * filter and status reloads leave the flag false, so this does nothing for them.
     */
    private void refreshOver() {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void loadOver() {
        if (isLoadRefresh) {
            mRefreshLayout.setLoading(false);
            isLoadRefresh = false;
        }
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
    }

}
