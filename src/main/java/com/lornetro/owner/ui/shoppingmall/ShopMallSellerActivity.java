/*
 * Shows one seller's storefront: a header with the seller's name and phone, and a pageable,
 * filterable list of that seller's goods inside a pull-to-refresh container. onCreate reads the
 * intent extras and builds the views, then starts the seller-info and filter requests side by
 * side. Only a successful seller-info reply fixes the final seller name and id and requests the
 * first goods page. The list callbacks change shared query fields (sort type, category,
 * new/promotion flags, page number) and then call loadData again, which sends those fields. A
 * separate background detail load hands its result to a Handler that opens order confirmation for
 * one item.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsInfo;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.model.SellerInfoBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.ConfirmOrderActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.util.TextViewTimer;
import com.lornetro.view.rlvmulti.RecyclerMultiTypeNoScrollView;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.sublist.FilterUtils;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;
import com.lornetro.view.rlvmulti.viewholder.GridViewHolder;
import com.lornetro.view.rlvmulti.viewholder.LinearLimitedViewHolder;
import com.lornetro.view.rlvmulti.viewholder.LinearViewHolder;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Acts as the click listener for the title bar and as both refresh listeners of the
 * pull-to-refresh view.
 */
public class ShopMallSellerActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    private PullToRefreshView mPullToRefreshView;
    private RecyclerMultiTypeNoScrollView recyclerMultiTypeView;
    /**
     * Holds every goods row shown, in display order. Positions passed to the list callbacks index
     * into it, so it must grow in step with what is handed to recyclerMultiTypeView.setData.
     */
    private ArrayList<Goods> listGoods = new ArrayList<Goods>();
    /**
     * Holds category entries in server order. Filter group N above 2 maps to entry N - 3 here.
     */
    private ArrayList<GoodsTypeFilter.TypeFilter> listTypeFilterGoods = new ArrayList<GoodsTypeFilter.TypeFilter>();
    private ArrayList<String> listTitle = new ArrayList<String>();
    /**
     * Maps filter group titles to their options. It is rebuilt on each filter load and handed to
     * the list view together with listTitle.
     */
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> listFilter = new HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>>();
    private TextView mSellerName, mSellerNamePhone;
    /**
     * Sort code sent as "type". onStatusListner sets it to "" for statuses 1 and 2, "3" for 3 and
     * 4, and "4" for 5 and 6.
     */
    private String type = "";
    /**
     * Set to "1" only when a category filter group is chosen, together with category_id_sub.
     */
    private String categoryFlag = "";
    private String sellerId = "";

    private String category_id_sub = "";
    /**
     * One-based page index. It is incremented before a load-more request, reset to 1 by refresh,
     * sort and filter, and stepped back when a later page fails or comes back empty.
     */
    private int pageNum = 1;
    private int searchType = 0;
    private String searchField = "";
    /**
     * Message codes that LoadGoodsThread posts to mHandler.
     */
    public static final int SUCCEED = 21;
    public static final int FAILURE = 22;
    /**
     * Replaced in onCreate by the "moduleType" extra, which is null if the extra is missing. It is
     * sent with goods queries and put into the share URL.
     */
    private String mModuleType = "0";
    /**
     * Sent as "0"/"1" flags. onFilterListner resets both to "0" and then sets at most one of them
     * to "1".
     */
    private String isNewGoods = "0";
    private String isPromotion = "0";

    /**
     * Starts as the intent extra and is replaced by the server's name once seller info loads. It
     * is used as the goods search text and as the share title.
     */
    private String sellerName;

    protected Context mContext;
    protected DecimalFormat mDecimalFormat;
    protected LayoutInflater inflater;
    protected String userId;
    protected String projectId;
    protected Gson gson;
    protected int[] mScreenSize;
    protected ShareUtil mShareUtil;
    /**
     * Passed through unchanged from the intent to every goods query.
     */
    private String couponType;

    /**
     * The order of the init calls matters. initDefaultData creates mContext and gson before any
     * request uses them, and initTitle binds the header views before any reply writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_sellor);
        mModuleType = getIntent().getStringExtra("moduleType");
        couponType = getIntent().getStringExtra("couponType");
        // Appending "" turns a missing extra into the literal string "null", which loadSellerInfo
        // checks for.
        sellerId = getIntent().getStringExtra("sellerId") + "";
        sellerName = getIntent().getStringExtra("sellerName");
        // Read before initReacyclerViewList, because it picks the limited item layout and view
        // holders.
        isGoodsLimited = getIntent().getBooleanExtra("is_limit_buying", false);
        initDefaultData();
        initTitle();
        initReacyclerViewList();
        loadSellerInfo();
        loadFilters();

    }
    /**
     * Set before a next-page request and cleared in both callbacks, so only one load-more runs at
     * a time. Header refresh does not check it.
     */
    private boolean isLoadMore = false;
    private boolean isGoodsLimited = false;
    /**
     * Sends the current query fields as a JSON post and, on reply, either replaces the list (page
     * 1) or appends to it.
     */
    private void loadData() {
        // Emptied here and filled again as limited rows bind.
        goodCanAddToCart.clear();
        showLoadingDialog("");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getGoodsByCategoryAndSortJson");
        Map<String, String> limitParams = new HashMap<>();
        limitParams.put("type", type);
        limitParams.put("moduleType", mModuleType);
        limitParams.put("categoryFlag", "" + categoryFlag);
        limitParams.put("categoryId", !TextUtils.isEmpty(category_id_sub) ? category_id_sub : "");
        limitParams.put("pageNum", "" + pageNum);
        // Page size is 20. With pageNum 3 the server is asked for items 41 to 60.
        limitParams.put("perSize", "20");
        limitParams.put("isNewGoods", isNewGoods);
        limitParams.put("isPromotion", isPromotion);
        // Sends the seller name as search text, with searchType fixed at "1", whatever the
        // searchType field holds.
        limitParams.put("searchField", sellerName);
        limitParams.put("searchType", "1");
        limitParams.put("couponType", couponType);
        params.put("request", limitParams);
        asyncUtils.postJson("https://mall.example/app/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String jsonString) {
                // Both callbacks first end every refresh indicator and close the loading dialog,
                // so the spinners stop whatever the outcome.
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                dismissLoadingDialog();
                GoodsInfo info = gson.fromJson(jsonString, GoodsInfo.class);
                // Only a successful, non-empty page changes the list. An empty page leaves the
                // rows already shown in place.
                if (info != null && "0".equals(info.status) && info.response != null && info.response.size() > 0) {
                    // Page 1 clears both the backing list and the view before adding, so refresh,
                    // sort and filter replace the rows instead of appending.
                    if (pageNum == 1) {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                    }
                    // The phone from the first goods item overwrites the header phone that
                    // loadSellerInfo set.
                    if (!TextUtils.isEmpty(info.response.get(0).sellerPhone)) {
                        mSellerNamePhone.setText("电话：" + info.response.get(0).sellerPhone);
                    } else {
                        mSellerNamePhone.setText("电话：");
                    }

                    // The same items go to listGoods and to the view, which keeps positions
                    // aligned for the bind and click callbacks.
                    listGoods.addAll(info.response);
                    recyclerMultiTypeView.setData(info.response);
                } else {
                    // Undoes the increment so the next load-more asks for the same page again. For
                    // example, if page 3 comes back empty, pageNum returns to 2 and the next pull
                    // asks for 3 again. Page 1 never goes below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                dismissLoadingDialog();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Looks up the seller by id, or by name when the id is empty or is the "null" text produced in
     * onCreate. This is the only place that starts the first goods load.
     */
    private void loadSellerInfo() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getGoodsCategorys");
        Map<String, String> limitParams = new HashMap<>();
        if (TextUtils.isEmpty(sellerId) || "null".equals(sellerId)) {
            limitParams.put("sellerName", sellerName);
        } else {
            limitParams.put("sellerId", sellerId);
        }
        params.put("request", limitParams);
        asyncUtils.getJson("https://mall.example/app/rest/goodsModuleInfo/sellerInfo", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String jsonString) {
                // Logs long replies in 3000-character slices. A 7000-character reply is printed as
                // 0–3000, 3000–6000 and 6000–7000.
                if (jsonString.length() > 3000) {
                    int i = 0;
                    while (i < jsonString.length()) {
                        // 当前截取的长度<总长度则继续截取最大的长度来打印
                        if (i + 3000 < jsonString.length()) {
                            LogUtils.d("返回数据:" + jsonString.substring(i, i + 3000));
                        } else {
                            LogUtils.d("返回数据:" + jsonString.substring(i, jsonString.length()));
                        }
                        i += 3000;
                    }
                } else {

                    LogUtils.d("返回数据:" + jsonString);
                }
                SellerInfoBean info = gson.fromJson(jsonString, SellerInfoBean.class);
                // On success the header shows the server's name and phone, and sellerName and
                // sellerId take the server's values before loadData uses them. If this request
                // fails, no goods are requested.
                if (info != null && "0".equals(info.status) && info.response != null) {
                    if (!TextUtils.isEmpty(info.response.sellerPhone)) {
                        mSellerNamePhone.setText("电话：" + info.response.sellerPhone);
                    } else {
                        mSellerNamePhone.setText("电话：");
                    }
                    if (!TextUtils.isEmpty(info.response.sellerName)) {
                        mSellerName.setText(info.response.sellerName);
                    } else {
                        // Shown when the server returns no seller name.
                        mSellerName.setText("商城名称");
                    }
                    sellerName = info.response.sellerName;
                    sellerId = info.response.sellerId;
                    loadData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Rebuilds the filter groups. It runs right after loadSellerInfo starts, so sellerId here is
     * still the intent value, not the one the server returns.
     */
    private void loadFilters() {
        listTypeFilterGoods.clear();
        listTitle.clear();
        listFilter.clear();
        // The fixed group titles come first. The category groups follow them, which is why
        // onFilterListner subtracts 3.
        listTitle.addAll(FilterUtils.getFiltersTitle());
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getGoodsCategorys");
        Map<String, String> limitParams = new HashMap<>();
        // Limited-buy mode asks for module type "3". Otherwise the module type is left empty.
        limitParams.put("moduleType", isGoodsLimited ? "3" : "");
        limitParams.put("memberType", "");
        limitParams.put("categoryId", !TextUtils.isEmpty(category_id_sub) ? category_id_sub : "");
        limitParams.put("sellerId", sellerId);
        params.put("request", limitParams);

        asyncUtils.getJson("https://mall.example/app/rest/goodsModuleInfo/getGoodsCategorys", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String jsonString) {

                GoodsTypeFilter info = gson.fromJson(jsonString, GoodsTypeFilter.class);
                // On a non-empty reply the categories are kept for index lookup in
                // onFilterListner. Otherwise FilterUtils builds the groups from null, with no
                // categories.
                if (info != null && "0".equals(info.status) && info.response != null && info.response.size() > 0) {
                    listTypeFilterGoods.addAll(info.response);
                    listFilter.putAll(FilterUtils.getFilters(info.response));
                } else {
                    listFilter.putAll(FilterUtils.getFilters(null));
                }
                // Reached in both success branches. After a failed request the view is given no
                // filter data.
                recyclerMultiTypeView.setSubClassData(listTitle, listFilter);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Binds the header views that both load callbacks later write to, and wires back and share to
     * onClick.
     */
    private void initTitle() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_backup);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        Button btnShare = (Button) findViewById(R.id.btnShare);
        mSellerName = (TextView) findViewById(R.id.shop_mall_seller_name);
        mSellerNamePhone = (TextView) findViewById(R.id.shop_mall_seller_phone);
        tvTitle.setTextColor(Color.parseColor("#f17100"));
        tvTitle.setText("商家首页");
        rl_back.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        initPTR();
    }

    /**
     * Enables both pull directions and routes them to onHeaderRefresh and onFooterRefresh.
     */
    private void initPTR() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setEnablePullTorefresh(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (!isLoadMore) {
            isLoadMore = true;
            pageNum++;
            loadData();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        PublicFunction.setViewTop(mSellerName);
        pageNum = 1;
        loadData();
    }

    private void initReacyclerViewList() {
        recyclerMultiTypeView = (RecyclerMultiTypeNoScrollView) findViewById(R.id.rlv_multi);
        try {
            // Limited mode uses the limited item layout for both linear and grid. If that call
            // throws, the trace is printed and the view keeps its default layouts.
            if (isGoodsLimited) {
                recyclerMultiTypeView.setAdapterLayout(R.layout.shop_mall_recyvler_limit_item,
                        R.layout.shop_mall_recyvler_limit_item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerMultiTypeView.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {

            @Override
            public void onStatusListner(int status) {
                if (status == 1 || status == 2) {
                    type = "";
                } else if (status == 3 || status == 4) {
                    type = "3";
                } else if (status == 5 || status == 6) {
                    type = "4";
                }
                pageNum = 1;
                loadData();
            }

            @Override
            public void onFilterListner(int groupPosition) {
                pageNum = 1;
                isNewGoods = "0";
                isPromotion = "0";
                if (groupPosition == 1) {
                    isNewGoods = "1";
                }
                if (groupPosition == 2) {
                    isPromotion = "1";
                }
                if (groupPosition == 0 || groupPosition > 2) {
                    category_id_sub = "";
                    categoryFlag = "";
                    if (groupPosition > 2) {
                        categoryFlag = "1";
                        category_id_sub = listTypeFilterGoods.get(groupPosition - 3).gcId;
                    }
                } else {
                    categoryFlag = "";
                }

                loadData();
            }

            @Override
            public void onViewItemListner(int position) {
                if (PublicFunction.netWorkNotAvailabe(ShopMallSellerActivity.this)) return;
                Intent intent = new Intent(ShopMallSellerActivity.this, ShoppingMallGoodsDetailActivity.class);
                intent.putExtra("extra_prefix", listGoods.get(position).goodsId);
                if (isGoodsLimited) {
                    intent.putExtra("limit_end_time",  listGoods.get(position).limitEndTime);
                    intent.putExtra("is_limit_buying", true);
                }
                startActivity(intent);
            }

            @Override
            public void onRefreshListner() {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onLoadMoreListner(int position) {

                if (!isLoadMore && listGoods.size()  - position < 2) {
                    isLoadMore = true;
                    pageNum++;
                    loadData();
                }
            }

            @Override
            public void convertViewLinear(BaseViewHolder baseHolder, int position) {
                if (isGoodsLimited) {
                    // 商品限购
                    final LinearLimitedViewHolder holderLinear = (LinearLimitedViewHolder) baseHolder;

                    final Goods around = listGoods.get(position);
                    String myIV;
                    myIV = "https://mall.example/app/" + around.goodsUrl;
                    display(myIV, holderLinear.iv, true);

                    // Member goods get a badge drawable over the first two characters of the
                    // prefixed text.
                    if ("1".equals(around.memberType)) {// 1 会员
                        SpannableString spannableString = PublicFunction.formatStringOfAddImage("会员  " + around.goodsName, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                        holderLinear.name.setText(spannableString);
                    } else {
                        holderLinear.name.setText(around.goodsName);
                    }
                    String total = "";
                    // With an actual price, goodsPrice becomes the large price and the actual
                    // price is shown struck through. Without one, the struck-through view is
                    // hidden. Double.parseDouble throws if a price is not numeric.
                    if (!TextUtils.isEmpty(around.goodsActualPrice)) {
                        if (!TextUtils.isEmpty(around.goodsPrice)) {
                            total = "¥" + mDecimalFormat.format(Double.parseDouble(around.goodsPrice));
                        }
                        String total1 = "¥" + mDecimalFormat.format(Double.parseDouble(around.goodsActualPrice));
                        showTotal(holderLinear.price, total1, new int[]{16, 16, 16, 16});
                        holderLinear.price.setVisibility(View.VISIBLE);
                        // Paint.setFlags replaces all of the paint's flags with strike-through
                        // alone.
                        holderLinear.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        if (!TextUtils.isEmpty(around.goodsPrice)) {
                            total = "¥" + mDecimalFormat.format(Double.parseDouble(around.goodsPrice));
                        }
                        holderLinear.price.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(total)) {
                        showTotal(holderLinear.spPrice, total, new int[]{32, 32, 32, 32});
                    } else {
                        holderLinear.spPrice.setText("");
                    }

                    holderLinear.count.setText("已售" + around.count);

                    // A goods item counts as addable when it has a price, but an empty
                    // standardModel sets it back to false, and that later write wins.
                    if (!TextUtils.isEmpty(around.goodsPrice)) {
                        goodCanAddToCart.put(around.goodsId, true);
                    }
                    String standardModel = around.standardModel;
                    if (PublicFunction.isStringNullOrEmpty(standardModel)) {
                        goodCanAddToCart.put(around.goodsId, false);
                    }

                    holderLinear.buy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                            intent.putExtra("extra_prefix", around.goodsId + "");
                            intent.putExtra("is_limit_buying", true);
                            startActivity(intent);
                        }
                    });
                    // The timer reports a status. Status 2 turns the buy button orange and
                    // clickable, and any other status turns it grey and not clickable.
                    holderLinear.time.setTimer(position, around.limitStartTime, around.limitEndTime, "#999999", true, new TextViewTimer.StatusListner() {

                        @Override
                        public void status(int status) {
                            if (status == 2) {
                                holderLinear.buy.setBackgroundResource(R.drawable.retangle_shape_bg_ec6c00);
                                holderLinear.buy.setClickable(true);
                            } else {
                                holderLinear.buy.setBackgroundResource(R.drawable.retangle_shape_bg_999999);
                                holderLinear.buy.setClickable(false);
                            }
                        }
                    });

                    // 点击条目不做处理
                    holderLinear.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    return;
                }
                // The plain linear row: member badge, price, an optional timer, sold count and
                // image.
                final LinearViewHolder holder = (LinearViewHolder) baseHolder;
                Goods goods = listGoods.get(position);

                if ("1".equals(goods.memberType)) {// 1 会员
                    SpannableString spannableString = PublicFunction.formatStringOfAddImage("会员  " + goods.goodsName, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    holder.tvName.setText(spannableString);
                } else {
                    holder.tvName.setText(goods.goodsName);
                }

                String total = "";
                // The actual price is formatted, but tvPrice is hidden in both branches.
                if (!TextUtils.isEmpty(goods.goodsActualPrice)) {
                    total = "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsActualPrice));
                    TextViewSpannableUtils.showS4(holder.tvPrice, total, new int[]{10, 10, 13, 10});
                    holder.tvPrice.setVisibility(View.GONE);
                } else {
                    holder.tvPrice.setVisibility(View.GONE);
                }

                // Module type 3 shows the countdown between the limit start and end times. Other
                // module types hide it.
                if (goods.moduleType == 3) {//限时购
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setTimer(position, goods.limitStartTime, goods.limitEndTime, "#4d4d4d", null);
                } else {
                    holder.tvTimer.setVisibility(View.GONE);
                }

                // The main price is goodsPrice, shown as "¥" plus two decimals. For example,
                // "12.5" is shown as "¥12.50".
                if (!TextUtils.isEmpty(goods.goodsPrice)) {
                    total = "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsPrice));
                    showTotal(holder.tvPriceSP, total, new int[]{12, 12, 15, 12});
                } else {
                    holder.tvPriceSP.setText("");
                }
                holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvCount.setText("已售" + goods.count);

                String myIV = "https://mall.example/app/" + goods.goodsUrl;
                // A null or empty goodsUrl shows the bundled default picture instead of loading an
                // image.
                if (goods.goodsUrl == null || "".equals(goods.goodsUrl)) {
                    holder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(myIV, holder.iv, true);
                }
            }

            @Override
            public void convertViewGrid(BaseViewHolder baseHolder, int position) {
                if (isGoodsLimited) return;
                final GridViewHolder holder = (GridViewHolder) baseHolder;
                Goods goods = listGoods.get(position);

                if ("1".equals(goods.memberType)) {// 1 会员
                    SpannableString spannableString = PublicFunction.formatStringOfAddImage("会员  " + goods.goodsName, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    holder.tvName.setText(spannableString);
                } else {
                    holder.tvName.setText(goods.goodsName);
                }
                String total = "";
                if (!TextUtils.isEmpty(goods.goodsActualPrice)) {
                    total = "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsActualPrice));
                    TextViewSpannableUtils.showS4(holder.tvPrice, total, new int[]{10, 10, 13, 10});
                    holder.tvPrice.setVisibility(View.GONE);
                    holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.tvPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.goodsPrice)) {
                    total = "¥" + mDecimalFormat.format(Double.parseDouble(goods.goodsPrice));
                    showTotal(holder.tvPriceSP, total, new int[]{12, 12, 15, 12});
                } else {
                    holder.tvPriceSP.setText("");
                }

                holder.tvCount.setText("已售" + goods.count);


                final String myIV = "https://mall.example/app/" + goods.goodsUrl;
                if (goods.moduleType == 3) {//限时购
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setTimer(position, goods.limitStartTime, goods.limitEndTime, "#4d4d4d", null);
                } else {
                    holder.tvTimer.setVisibility(View.GONE);
                }
                if (goods.goodsUrl == null || "".equals(goods.goodsUrl)) {
                    holder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(myIV, holder.iv, true);
                }
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View itemView) {
                if (isGoodsLimited) {
                    return new LinearLimitedViewHolder(itemView);
                } else {
                    return new LinearViewHolder(itemView);
                }
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View itemView) {
                if (isGoodsLimited) {
                    return new LinearLimitedViewHolder(itemView);
                }
                return new GridViewHolder(itemView);
            }
        });
        // Limited mode hides the multi button.
        if (isGoodsLimited) {

            recyclerMultiTypeView.setButtonMultiVisiable(false);
        }
    }

    /**
     * 从服务器获取商品详情
     */
    private void getGoodsDetailData(String goodsId) {
        // Runs the detail request on the shared thread pool. The result reaches mHandler as a
        // SUCCEED or FAILURE message.
        new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, goodsId);
    }

    /**
     * Written by LoadGoodsThread on a worker thread and read by mHandler when it handles SUCCEED.
     */
    private Goods goods;
    /**
     * Maps a goods id to whether that item can be added to the cart. It is cleared at each goods
     * load and filled in as limited rows bind.
     */
    private Map<String, Boolean> goodCanAddToCart = new HashMap<>();
    /**
     * Fetches one goods item's detail by GET and reports the outcome to mHandler instead of
     * through onPostExecute.
     */
    private class LoadGoodsThread extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            Message msg = Message.obtain();
            ParseTool parser = new ParseTool();
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String userId = PublicFunction.getPrefString("userId", "");
            // Builds the query from the goods id argument plus the project and user ids in
            // preferences.
            String URI = "https://mall.example/app/rest/goodsModuleInfo/getGoodsDetail" + "?goodsId=" + params[0] + "&projectId=" + projectId + "&userId=" + userId;
            Log.i("load goods detail url:" + URI);
            try {
                if (goods == null) {
                    goods = new Goods();
                }
                InputStream is = parser.getUrlDataOfGet(URI, false);
                // The parsed result replaces the placeholder created just above.
                goods = parser.getGoodsDetail(is);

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


    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the activity and handles messages there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCEED:
                    // Maps the seller name to the payment type, as the confirm-order screen
                    // expects.
                    HashMap<String, String> paymentType = new HashMap<String, String>();
                    paymentType.put(goods.getSellerName(), goods.getPaymentType());
                    Intent intent = new Intent(ShopMallSellerActivity.this, ConfirmOrderActivity.class);
                    // Buying from here always means a quantity of one, and allAmount below matches
                    // that.
                    goods.setNumber(1);
                    goods.setStoreRemainCount(goods.getStoreRemainCount() + "");
                    List<Goods> list = new ArrayList<Goods>();
                    list.add(goods);
                    intent.putExtra("extra_prefix", PublicFunction.reverseGoodsToSeller(list, false, false));
                    // The template is comma-separated: field 1 is the fare, field 2 the fare type,
                    // and field 3 the free-shipping threshold. With fields 1–3 set to "8", "1" and
                    // "99", a sale price of 120 pays no fare and 50 pays 8. Any other fare type
                    // always pays 8.
                    String deliveryTemplate = goods.getDeliveryTemplate();
                    double fare = 0;
                    if (!PublicFunction.isStringNullOrEmpty(deliveryTemplate)) {
                        String fareType = deliveryTemplate.split(",")[2];
                        if ("1".equals(fareType)) {
                            String key = deliveryTemplate.split(",")[3];
                            if (goods.getSalePrice() >= Double.parseDouble(key)) {
                                fare = 0;
                            } else {
                                fare = Double.parseDouble(deliveryTemplate.split(",")[1]);
                            }
                        } else {
                            fare = Double.parseDouble(deliveryTemplate.split(",")[1]);
                        }
                    }
                    // The total passed on is the sale price plus the fare. With no template the
                    // fare stays 0.
                    intent.putExtra("allAccount", goods.getSalePrice() + fare);
                    intent.putExtra("allAmount", 1);
                    intent.putExtra("types", "detail");
                    intent.putExtra("paymentType", paymentType);
                    intent.putExtra("is_limit_buying", isGoodsLimited);
                    // Request code 1.
                    startActivityForResult(intent, 1);
                    break;
                case FAILURE:
                    showCustomToast("添加失败");
                    break;
            }
        }
    };
    /*************************************************************************
     * 公共方法
     ****************************************************************************/
    private void initDefaultData() {
        mContext = this;
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        // The pattern gives at least one integer digit and exactly two decimals, so 3 becomes
        // "3.00" and 0.5 becomes "0.50".
        mDecimalFormat = new DecimalFormat("######0.00");
        mScreenSize = PublicFunction.getScreenSize(mContext);
        gson = new Gson();
        inflater = LayoutInflater.from(this);
        mShareUtil = new ShareUtil(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backup:
                finish();
                break;
            case R.id.btnShare:
                String shareUrl =  "https://mall.example/app/page/owner/stayhome/mall/sjsy.html?"
                        + "moduleType=" + mModuleType + "&sellerId=" + sellerId + "&projectId=" + projectId;
                if (!TextUtils.isEmpty(shareUrl)) {
                    mShareUtil.setTitle(sellerName).setContent("刚刚在亿家生活看到一个不错的店铺，好东西要一起分享，快来看看~").showShare(shareUrl);
                }
                break;
        }
    }

    /**
     * Shortcut for the overload below with no color array.
     */
    protected void showTotal(TextView tv, String total, int[] rgb) {
        showTotal(tv, total, rgb, null);
    }

    /**
     * Hands the styling to TextViewSpannableUtils.showS4. The int array holds four numbers per
     * call, such as 12, 12, 15, 12.
     */
    protected void showTotal(TextView tv, String total, int[] rgb, String[] color) {
        TextViewSpannableUtils.showS4(tv, total, rgb, color);
    }
}
