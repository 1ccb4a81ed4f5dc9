/*
 * Shows one mall category as a paged list of goods, with sort tabs, a filter menu and a horizontal
 * strip of sub-categories that narrow the query. onCreate reads the category, parent id and title
 * from the intent, builds the views, then starts the filter request and the first goods request
 * side by side. Listeners share state fields (pageNum, type, categoryFlag, category_id_sub,
 * isNewGoods, isPromotion); each listener changes them and calls loadData, which puts them all
 * into one request. An answer for page 1 replaces listGoods and a later page appends to it. List
 * and grid rows are bound from listGoods by position.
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsInfo;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.view.MultiTypeNoScrollView;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.sublist.FilterUtils;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;
import com.lornetro.view.rlvmulti.viewholder.GridViewHolder;
import com.lornetro.view.rlvmulti.viewholder.LinearViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is its own title-bar click listener and its own header and footer refresh listener,
 * so the same instance is registered in initTitle and initPTR.
 */
public class ShopMallCategoryListActivity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
    protected int[] mScreenSize;
    protected DecimalFormat mDecimalFormat;

    protected ShareUtil mShareUtil;

    protected Context mContext;

    protected Gson gson;
    protected String projectId;
    protected String userId;

    // 标题
    protected TextView tvTitle;
    protected LayoutInflater inflater;
    /**
     * Sort or filter code sent as "type". Empty means none; status tabs set "3", "4" or "5", and
     * filter position 3 sets "7".
     */
    private String type = "";
    /**
     * Sent as categoryFlag with every request. It is "1" by default, "2" after a sub-category is
     * picked or when from is "1", and empty for category "-20" with filter 0.
     */
    private String categoryFlag = "1";
    private String category_id = "";
    /**
     * When non-empty, this replaces category_id as the categoryId of the request.
     */
    private String category_id_sub = "";//二级分类
    /**
     * One-based page of 20 goods. It is incremented before a load-more and rolled back when that
     * page fails or comes back empty.
     */
    private int pageNum = 1;
    private String moduleType = "";
    private List<String> ids;
    private String skuCategoryId;
    private String slidename;

    private MultiTypeNoScrollView recyclerMultiTypeView;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Mirrors the rows handed to recyclerMultiTypeView. Binders and item clicks index into it by
     * position, so it must change together with setData and resetData.
     */
    private ArrayList<Goods> listGoods = new ArrayList<>();
    /**
     * The strip adapter holds this same list instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<GoodsTypeFilter.TypeFilter> listTypeFilterGoods = new ArrayList<>();//二级分类
    private ArrayList<String> listTitle = new ArrayList<>();
    /**
     * Maps each filter title to its options and is handed to setSubClassData along with listTitle.
     */
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> listFilter = new HashMap<>();
    private String searchField = "";
    private String mModuleType = "0";
    private LinearLayout categorySublistLl;
    private String parentId;
    private String isNewGoods = "0";
    private String isPromotion = "0";
    private MyTypeFilterAdapter mMyTypeFilterAdapter;
    private ImageView mShopmallCategoryIcon;
    /**
     * Stops a second load-more from starting before the current one answers; both request
     * callbacks clear it.
     */
    private boolean isLoadMore = false;
    /**
     * Counts goods requests so that only the answer to the latest one updates the screen.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_category);
        // Concatenating with "" turns a missing extra into the text "null" rather than null, so
        // the later equals checks never get null.
        moduleType = "" + getIntent().getStringExtra("module_type");
        category_id = "" + getIntent().getStringExtra("category_id");
        parentId = "" + getIntent().getStringExtra("parentId");
        slidename = getIntent().getStringExtra("slidename");
        String categoryFlag1 = getIntent().getStringExtra("categoryFlag");
        // from must be read before loadFilters, which asks for parentId's categories instead of
        // category_id's when from is "1".
        from = getIntent().getStringExtra("from");
        // A missing or empty categoryFlag extra falls back to "1".
        if (TextUtils.isEmpty(categoryFlag1)) {
            categoryFlag = "1";
        } else {
            categoryFlag = categoryFlag1;
        }
        ids = new ArrayList<>();


        LogUtils.i("进来时moduleType==" + moduleType + "   category_id== " + category_id);

        // Order matters: initDefaultData sets mContext, gson, inflater and projectId, which later
        // steps use. initTitle also sets up the refresh view, and initFilterLL creates the adapter
        // that the filter callback notifies.
        initDefaultData();
        initTitle();
        initReacyclerViewList();
        initFilterLL();

        // Both requests run at the same time and answer independently, so filters may arrive
        // before or after the first page of goods.
        loadFilters();
        loadData();

        // The sub-category strip is hidden when opened with from "1" or for category "-20", and
        // shown otherwise.
        if ("1".equals(from)) {
            categorySublistLl.setVisibility(View.GONE);
        } else {
            categorySublistLl.setVisibility("-20".equals(category_id) ? View.GONE : View.VISIBLE);
        }
    }

    private void loadData() {
        showLoadingDialog("正在加载中...");
        // Each call takes a new sequence number. The callbacks compare it with requestSeq and drop
        // the answer if a newer request has started since.
        final int seq = ++requestSeq;

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "getGoodsByCategoryAndSortJson");
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("projectId", projectId);
        map2.put("type", type);
        map2.put("moduleType", mModuleType);
        map2.put("categoryFlag", "" + categoryFlag);
        // A picked sub-category wins over the category from the intent.
        map2.put("categoryId", TextUtils.isEmpty(category_id_sub) ? category_id : category_id_sub);
        map2.put("pageNum", pageNum + "");
        map2.put("perSize", "20");
        map2.put("isNewGoods", isNewGoods);
        map2.put("isPromotion", isPromotion);
        map.put("request", map2);

        asyncUtils.postJson("https://mall.example/app/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String s) {
                if (seq != requestSeq) {
                    return;
                }
                // Long responses are logged in 3000-character pieces. For example, 7000 characters
                // are logged as 0–3000, 3000–6000 and 6000–7000.
                if (s.length() > 3000) {
                    for (int i = 0; i < s.length(); ) {
                        if (i + 3000 < s.length()) {
                            LogUtils.d("加载的商品列表==" + s.substring(i, i + 3000));
                        } else {
                            LogUtils.d("加载的商品列表==" + s.substring(i, s.length()));
                        }
                        i = i + 3000;
                    }
                } else {
                    LogUtils.d("加载的商品列表==" + s);
                }
                // The loading dialog and both refresh indicators are finished before parsing,
                // whatever the result.
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                dismissLoadingDialog();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                GoodsInfo response = gson.fromJson(s, GoodsInfo.class);
                // A page counts as loaded only with status "0" and at least one goods entry.
                if (response != null && "0".equals(response.status) && response.response != null && response.response.size() > 0) {
                    recyclerMultiTypeView.llNoData.setVisibility(View.GONE);
                    // The first page replaces the list and the view data; later pages are appended
                    // to both.
                    if (pageNum == 1) {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                    }
                    listGoods.addAll(response.response);
                    recyclerMultiTypeView.setData(response.response);
                } else {
                    // An empty later page undoes the increment, so pageNum 3 goes back to 2 and
                    // the next load-more asks for 3 again. The goods already shown stay.
                    if (pageNum > 1) {
                        pageNum--;
                        recyclerMultiTypeView.llNoData.setVisibility(View.GONE);
                    } else {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                        recyclerMultiTypeView.llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (seq != requestSeq) {
                    return;
                }
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                dismissLoadingDialog();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();

                // A failed later page rolls pageNum back the same way. A failed first page keeps
                // the old list on screen.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    private void loadFilters() {
        // The filter lists are emptied before the request and refilled when it answers; a failure
        // gets the default filters.
        // listTypeFilterGoods is the same instance the strip adapter holds, so
        // notifyDataSetChanged shows the change.
        listTypeFilterGoods.clear();

        // Titles come from FilterUtils; the options for each title are added only when the request
        // answers.
        listTitle.clear();
        listFilter.clear();
        listTitle.addAll(FilterUtils.getFiltersTitle());

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "getGoodsCategorys");
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("moduleType", "");
        map2.put("memberType", "");

        // With from "1", the sub-categories are those of the parent category.
        if (!TextUtils.isEmpty(from) && "1".equals(from)) {
            map2.put("categoryId", parentId);
        } else {
            map2.put("categoryId", category_id);
        }

        map2.put("sellerId", "");
        map.put("request", map2);

        asyncUtils.getJson("https://mall.example/app/rest/goodsModuleInfo/getGoodsCategorys", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("筛选的数据===" + s);
                GoodsTypeFilter response = gson.fromJson(s, GoodsTypeFilter.class);
                if (response != null && "0".equals(response.status) && response.response != null) {
                    if (response.response.size() > 0) {
                        listTypeFilterGoods.addAll(response.response);
                    }

                    // Only category "-20" builds its filter options from the returned categories;
                    // every other category gets the default options from getFilters(null).
                    if (!"-20".equals(category_id)) {
                        listFilter.putAll(FilterUtils.getFilters(null));
                    } else {
                        listFilter.putAll(FilterUtils.getFilters(response.response));
                    }
                } else {
                    listFilter.putAll(FilterUtils.getFilters(null));
                }

                // Called after listFilter is filled, so the view gets the complete map.
                recyclerMultiTypeView.setSubClassData(listTitle, listFilter);
                //二级筛选数据
                mMyTypeFilterAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listFilter.putAll(FilterUtils.getFilters(null));
                recyclerMultiTypeView.setSubClassData(listTitle, listFilter);
                mMyTypeFilterAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initFilterLL() {
        categorySublistLl = (LinearLayout) findViewById(R.id.category_sublist_ll);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView categorySublist = (RecyclerView) findViewById(R.id.category_sublist);

        categorySublist.setLayoutManager(linearLayoutManager);
        // The adapter is given listTypeFilterGoods itself, which is why loadFilters clears and
        // fills that list rather than assigning a new one.
        mMyTypeFilterAdapter = new MyTypeFilterAdapter(listTypeFilterGoods);
        categorySublist.setAdapter(mMyTypeFilterAdapter);
    }

    private void initTitle() {
        RelativeLayout rl_backup = (RelativeLayout) findViewById(R.id.rl_backup);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        Button btnShare = (Button) findViewById(R.id.btnShare);
        // The share button is hidden, but its click listener is still registered below.
        btnShare.setVisibility(View.INVISIBLE);

        rl_backup.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        // The refresh view is set up here so that it exists before loadData's callbacks call it.
        initPTR();

        tvTitle.setText(slidename);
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
        // A pull-up while a load-more is still pending is ignored, so a page cannot be requested
        // twice.
        if(!isLoadMore){
            isLoadMore = true;
            pageNum++;
            loadData();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down always restarts from page 1. The page-1 answer then replaces the list.
        pageNum = 1;
        loadData();
    }

    private void initReacyclerViewList() {
        recyclerMultiTypeView = (MultiTypeNoScrollView) findViewById(R.id.rlv_multi);
        recyclerMultiTypeView.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {
            @Override
            public void onStatusListner(int position) {
                // Tabs 1 and 2 clear the sub-category and sort type and restore categoryFlag ("2"
                // when from is "1", otherwise "1"). Tab 3 sets type "3", and tabs 4 and 5 send
                // their own position as type.
                if (position == 1 || position == 2) {
                    if (!TextUtils.isEmpty(from) && "1".equals(from)) {
                        categoryFlag = "2";
                    } else {
                        categoryFlag = "1";
                    }
                    category_id_sub = "";
                    type = "";
                } else if (position == 3) {
                    type = "3";
                } else if (position == 4 || position == 5) {
                    type = position + "";
                }
                // Every tab change restarts paging at page 1.
                pageNum = 1;
                loadData();
            }

            @Override
            public void onFilterListner(int position) {
//                isNewGoods是否是新品，1代表是
//                isPromotion是否是促销，1代表是
                pageNum = 1;
                // Both flags are cleared first, so at most one of them is "1": position 1 marks
                // new goods and position 2 marks promotions.
                isNewGoods = "0";
                isPromotion = "0";
                if (position == 1) {
                    isNewGoods = "1";
                }
                if (position == 2) {
                    isPromotion = "1";
                }

                // Filter positions 1 and 2 keep the current category; position 0 and positions
                // above 2 reset the sub-category.
                if (position == 0 || position > 2) {
                    category_id_sub = "";
                    if ("-20".equals(category_id)) {
                        categoryFlag = "";
                        if (position > 2) {
                            categoryFlag = "1";
                            // For category "-20", positions from 3 on map to the sub-category
                            // list. Position 3 picks index 0, and position 5 picks index 2.
                            category_id_sub = listTypeFilterGoods.get(position - 3).gcId;
                        }
                    } else {
                        if (!TextUtils.isEmpty(from) && "1".equals(from)) {
                            categoryFlag = "2";
                        } else {
                            categoryFlag = "1";
                        }
                        category_id_sub = "";
                        type = "";
                    }

                    // Position 3 also sets sort type "7", on both the "-20" path and the other
                    // path.
                    if (position == 3) {
                        type = "7";
                    }
                }
                loadData();
            }


            @Override
            public void onViewItemListner(int position) {
                // 非联网状态下点击无效
                if (PublicFunction.netWorkNotAvailabe(ShopMallCategoryListActivity.this)) {
                    return;
                }
                Intent intent = new
                        Intent(ShopMallCategoryListActivity.this, ShoppingMallGoodsDetailActivity.class);
                // The goods id is passed to the detail screen under the "extra_prefix" key.
                intent.putExtra("extra_prefix", listGoods.get(position).goodsId);//goodsid
                startActivity(intent);
            }

            @Override
            public void onRefreshListner() {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onLoadMoreListner(int moreSize) {
                // Loads the next page only when moreSize is within one of the number of goods
                // loaded. For example, with 20 goods a moreSize of 19 or more triggers it, and 18
                // does not.
                if (!isLoadMore && (listGoods.size() - moreSize < 2)) {
                    isLoadMore = true;
                    pageNum++;
                    loadData();
                }
            }

            @Override
            public void convertViewLinear(BaseViewHolder holder, int position) {
                LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
                Goods bean = listGoods.get(position);

                // 会员图标
                if ("1".equals(bean.memberType)) {
                    SpannableString spannable = PublicFunction.formatStringOfAddImage("会员  " + bean.goodsName, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    linearViewHolder.tvName.setText(spannable);
                } else {
                    linearViewHolder.tvName.setText(bean.goodsName);
                }
                if (!TextUtils.isEmpty(bean.goodsActualPrice)) {
                    // Prices are parsed as doubles and shown with two decimals, so "12.5" becomes
                    // "¥12.50". Non-numeric price text makes parseDouble throw.
                    TextViewSpannableUtils.showS4(linearViewHolder.tvPrice, "¥" + mDecimalFormat.format(Double.parseDouble(bean.goodsActualPrice)), new int[]{10, 10, 13, 10});
                    linearViewHolder.tvPrice.setVisibility(View.GONE);
                    linearViewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    linearViewHolder.tvPrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.goodsPrice)) {
                    showTotal(linearViewHolder.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(bean.goodsPrice)), new int[]{12, 12, 15, 12});
                }
                // 设置倒计时
                if (bean.moduleType == 3) {
                    linearViewHolder.tvTimer.setVisibility(View.VISIBLE);
                    linearViewHolder.tvTimer.setTimer(position, bean.limitStartTime, bean.limitEndTime, "#4d4d4d", null);
                } else {
                    linearViewHolder.tvTimer.setVisibility(View.GONE);
                }

                linearViewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                linearViewHolder.tvCount.setText("已售" + bean.count);

                // The image path is relative to the mall base URL. A null or empty goodsUrl gets
                // the default picture, and no request is made.
                String mallImg = "https://mall.example/app/" + bean.goodsUrl;
                if (bean.goodsUrl == null || "".equals(bean.goodsUrl)) {
                    linearViewHolder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(mallImg, linearViewHolder.iv, true);
                }
            }

            @Override
            public void convertViewGrid(BaseViewHolder holder, int position) {
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                Goods bean = listGoods.get(position);

                if ("1".equals(bean.memberType)) {
                    SpannableString spannable = PublicFunction.formatStringOfAddImage("会员  " + bean.goodsName, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    gridViewHolder.tvName.setText(spannable);
                } else {
                    gridViewHolder.tvName.setText(bean.goodsName);
                }
                if (!TextUtils.isEmpty(bean.goodsActualPrice)) {
                    TextViewSpannableUtils.showS4(gridViewHolder.tvPrice, "¥" + mDecimalFormat.format(Double.parseDouble(bean.goodsActualPrice)), new int[]{10, 10, 13, 10});
                    gridViewHolder.tvPrice.setVisibility(View.GONE);
                    gridViewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    gridViewHolder.tvPrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.goodsPrice)) {
                    showTotal(gridViewHolder.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(bean.goodsPrice)), new int[]{12, 12, 15, 12});
                }
                // 设置倒计时
                if (bean.moduleType == 3) {
                    gridViewHolder.tvTimer.setVisibility(View.VISIBLE);
                    gridViewHolder.tvTimer.setTimer(position, bean.limitStartTime, bean.limitEndTime, "#ffffff", null);
                } else {
                    // The grid hides the timer with INVISIBLE, which keeps its space, while the
                    // linear row uses GONE.
                    gridViewHolder.tvTimer.setVisibility(View.INVISIBLE);
                }

                gridViewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                gridViewHolder.tvCount.setText("已售" + bean.count);

                String mallImg = "https://mall.example/app/" + bean.goodsUrl;

                if (bean.goodsUrl == null || "".equals(bean.goodsUrl)) {
                    gridViewHolder.iv.setImageResource(R.drawable.good_default_pic);
                } else {
                    display(mallImg, gridViewHolder.iv, true);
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
        });
    }

    private String from;


    /**
     * 初始化默认数据
     */
    private void initDefaultData() {
        // The activity itself is the context for AsyncUtils and Glide.
        mContext = this;
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        // Always two decimals and at least one integer digit, so 3 formats as "3.00" and 0.5 as
        // "0.50".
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
                // The share link carries the project and the intent's category, not a picked
                // sub-category. The title text is the share title.
                String share = "https://mall.example/app/page/owner/stayhome/mall/pllb.html?projectId=" + projectId + "&skuCategoryId=" + category_id;

                mShareUtil
                        .setTitle(tvTitle.getText().toString().trim())
                        .setContent("刚刚在社区商城看到一个不错的商品，好东西要一起分享，快来看看~")
                        .showShare(share);
                break;
        }
    }

    /**
     * 显示总计栏目
     */
    protected void showTotal(TextView tv, String total, int[] totalInt) {
        // Same display with no belongs array.
        showTotal(tv, total, totalInt, null);
    }

    /**
     * 显示总计栏目
     */
    protected void showTotal(TextView tv, String total, int[] totalInt, String[] belongs) {
        TextViewSpannableUtils.showS4(tv, total, totalInt, belongs);
    }

    /**
     * 分类列表适配器
     */
    class MyTypeFilterAdapter extends RecyclerView.Adapter<MyTypeFilterAdapter.ViewHolder> {
        /**
         * This is the listTypeFilterGoods instance, so changes to that list show after
         * notifyDataSetChanged.
         */
        private List<GoodsTypeFilter.TypeFilter> getGoods;

        public MyTypeFilterAdapter(List<GoodsTypeFilter.TypeFilter> goods) {
            this.getGoods = goods;
        }

        @Override
        public MyTypeFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.shop_mall_sublist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyTypeFilterAdapter.ViewHolder holder, final int position) {
            GoodsTypeFilter.TypeFilter goodsCase = getGoods.get(position);

            holder.name.setText(goodsCase.gcName);
            LogUtils.i("图片的url===" + goodsCase.goodsUrl);
            // Glide loads the category image, with the default picture used while loading and on
            // error.
            Glide.with(mContext)
                    .load(goodsCase.goodsUrl)
                    .placeholder(R.drawable.good_default_pic)
                    .error(R.drawable.good_default_pic)
                    .into(holder.iv);
            // The divider after the last sub-category is hidden so that the strip ends without
            // one.
            if (position == getGoods.size() - 1) {
                holder.div.setVisibility(View.INVISIBLE);
            } else {
                holder.div.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a sub-category restarts at page 1, clears the new-goods and
                    // promotion flags, and sets categoryFlag "2".
                    pageNum = 1;
                    isNewGoods = "0";
                    isPromotion = "0";
                    categoryFlag = "2";
                    // This reads the same list the adapter binds from, using the position captured
                    // when the row was bound.
                    category_id_sub = listTypeFilterGoods.get(position).gcId;
                    LogUtils.i("点击的类别id==" + category_id_sub);

                    loadData();
                }
            });
        }

        @Override
        public int getItemCount() {
            return getGoods.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            private ImageView iv;
            private TextView name;
            private ImageView div;

            public ViewHolder(View v) {
                super(v);
                itemView = v;
                iv = (ImageView) v.findViewById(R.id.shop_mall_limit_item_iv);
                name = (TextView) v.findViewById(R.id.shop_mall_limit_item_name);
                div = (ImageView) v.findViewById(R.id.shop_mall_limit_item_div);
            }
        }
    }
}
