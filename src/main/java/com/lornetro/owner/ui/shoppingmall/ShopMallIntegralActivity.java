/*
 * Shows a points-mall screen with a banner carousel, a horizontal recommended-goods strip, a
 * horizontal category strip and a paged, sortable, filterable goods list inside a pull-to-refresh
 * container. onCreate binds the views and then starts four separate network requests. Each request
 * callback fills a shared list or field and then refreshes the view that reads it. The goods list
 * depends on three fields, pageNum, sortItem and goodsClassId_sub, which loadData reads on every
 * call, so callers set them first and then call loadData. The first goods id of each list page
 * starts a detail request, and its goods_count fills the cart badge.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.google.gson.reflect.TypeToken;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.ADInfo;
import com.meltatra.integralmall.domain.GoodDetailBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.ui.activity.GoodDetailActivity;
import com.meltatra.integralmall.ui.activity.ShopCarActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.RequestParams;
import com.lornetro.android.widget.BannerViewPager;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.model.GoodsIntegralList;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.model.ShopmallIntegralBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.view.rlvmulti.RecyclerMultiTypeNoScrollView;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is its own click listener for the back button and both refresh listeners of the
 * PullToRefreshView, so header and footer pulls arrive in onHeaderRefresh and onFooterRefresh.
 */
public class ShopMallIntegralActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
    private RecyclerMultiTypeNoScrollView recyclerMultiTypeView;
    /**
     * Goods already given to the multi-type list, in display order. convertViewLinear and
     * convertViewGrid index it by adapter position, so it must change in step with each setData
     * call: page 1 replaces it and later pages append.
     */
    private ArrayList<GoodsIntegralList.Dataobj.GoodsList> listGoods = new ArrayList<GoodsIntegralList.Dataobj.GoodsList>();
    /**
     * Category entries from the filter request. The same list object backs mMyTypeFilterAdapter,
     * and onFilterListner maps filter position p (p of 1 or more) to index p - 1 here.
     */
    private ArrayList<GoodsTypeFilter.TypeFilter> listTypeFilterGoods = new ArrayList<GoodsTypeFilter.TypeFilter>();
    /**
     * listTitle and listFilter are rebuilt through FilterUtils on each filter response and then
     * handed together to recyclerMultiTypeView.setSubClassData.
     */
    private ArrayList<String> listTitle = new ArrayList<String>();
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> listFilter = new HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>>();

    protected Context mContext;

    protected LayoutInflater inflater;
    protected Gson gson;
    protected DecimalFormat mDecimalFormat;
    protected String projectId;
    protected String userId;
    protected int[] mScreenSize;
    protected ShareUtil mShareUtil;

    private LinearLayout mShopMallIntegral;
    private TextView mIntegralTitle;
    /**
     * Backs mShopMallIntegralAdapter directly, so getGoodsIntagralData edits it in place and then
     * notifies the adapter.
     */
    protected ArrayList<ShopmallIntegralBean.Data.GoodsList> mGoodsIntegralList = new ArrayList<ShopmallIntegralBean.Data.GoodsList>();
    protected MyShopMallIntegralAdapter mShopMallIntegralAdapter;
    private LinearLayoutManager layoutManagerIntegral;
    private RecyclerView mIntegralTitleGrid;
    private PullToRefreshView mPullToRefreshView;
    private LinearLayout categorySublistLl;
    private TextView mShopcartCnt;
    private String goodsClassId = "";
    /**
     * Sent as goodsClassId when non-empty. onFilterListner sets it, and an empty string means no
     * sub filter.
     */
    private String goodsClassId_sub = "";
    private MyTypeFilterAdapter mMyTypeFilterAdapter;
    /**
     * 1-based page for loadData. It is raised before a load-more request and lowered again when
     * that page fails or comes back empty, so a later retry asks for the same page.
     */
    private int pageNum = 1;
    private String category_name;
    /**
     * Blocks overlapping load-more requests. It is set just before pageNum is raised and cleared
     * in both loadData callbacks.
     */
    private boolean isLoadMore = false;
    /**
     * Sort key sent with each list request. onStatusListner sets it to 1, 2 or 3.
     */
    private int sortItem = 1;
    private View topView;
    /**
     * Most recent parsed goods detail. The getGoodsData callback writes it and data() reads it.
     */
    private GoodDetailBean.dataobj dataobj;
    private List<ADInfo> mSlideList = new ArrayList<>();
    private List<ImageView> views = new ArrayList<>();
    private BannerViewPager mBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_integral);

        // Must run first, because every request and response handler below reads mContext and
        // gson.
        initDefaultData();

        // Binds mPullToRefreshView through initPTR. loadData's callbacks call it, so it must exist
        // before loadData runs.
        initTitle();

        // The list view must exist before loadData, whose callbacks call setData and
        // setRefreshComplete on it.
        initReacyclerViewList();

        getSlide();

        loadData();

        // Creates mMyTypeFilterAdapter, which the success handler of loadFilterIntegral notifies.
        initFilterIntegral();

        loadFilterIntegral();

        // Creates the adapter over mGoodsIntegralList, which getGoodsIntagralData then fills.
        initShopMallIntegral();

        getGoodsIntagralData();
    }

    private void initShopMallIntegral()
    {
        mIntegralTitle = (TextView) findViewById(R.id.shop_mall_integral_title);
        mShopMallIntegral = (LinearLayout) findViewById(R.id.shop_mall_integral);
        // The adapter wraps mGoodsIntegralList itself, so later edits to that list show up after
        // notifyDataSetChanged.
        layoutManagerIntegral = new LinearLayoutManager(this);
        layoutManagerIntegral.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIntegralTitleGrid = (RecyclerView) findViewById(R.id.shop_mall_integral_grid);
        mIntegralTitleGrid.setLayoutManager(layoutManagerIntegral);
        mIntegralTitleGrid.setAdapter(mShopMallIntegralAdapter = new MyShopMallIntegralAdapter(mGoodsIntegralList));
        mBannerView = (BannerViewPager) findViewById(R.id.banner_view);
    }

    /**
     * Loads the recommended-goods strip. A response counts only when code is 0 and goodsList has
     * at least one entry; then the title and list are replaced and the section is shown. Any other
     * response, or a failure, hides the whole section, so an empty result does not leave an empty
     * strip on screen.
     */
    protected void getGoodsIntagralData() {
        AsyncUtils au = new AsyncUtils(mContext);

        au.get("https://points.example/jfmall/out/getRecommendGoods.htm?type=2",new AsyncUtils.MyAsyncUtilInterface(){

            @Override
            public void onSuccess(String response)
            {
                ShopmallIntegralBean s = gson.fromJson(response,ShopmallIntegralBean.class);
                if (s != null && s.code == 0 && s.data != null && s.data.goodsList != null && s.data.goodsList.size() > 0){
                    mGoodsIntegralList.clear();
                    // Appending "" means a null title is shown as the text "null" instead of being
                    // passed as null.
                    mIntegralTitle.setText(s.data.title+"");
                    mGoodsIntegralList.addAll(s.data.goodsList);
                    mShopMallIntegralAdapter.notifyDataSetChanged();
                    mShopMallIntegral.setVisibility(View.VISIBLE);
                }else {
                    mShopMallIntegral.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                mShopMallIntegral.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Requests one page of 20 goods using the current pageNum, sortItem and class id, and adds the
     * page to the list. Both callbacks end the header and footer refresh indicators, the list's
     * refresh state, the loading dialog started here and the isLoadMore guard.
     */
    private void loadData()
    {
        showLoadingDialog("");

        AsyncUtils au = new AsyncUtils(mContext);
        RequestParams params = new RequestParams();
        params.add("pub_type", "4");
        params.add("uid", userId);
        // the sub class id, when set, takes the place of the class id
        params.add("goodsClassId", !TextUtils.isEmpty(goodsClassId_sub) ? goodsClassId_sub : goodsClassId + "");
        params.add("sortItem", sortItem + "");
        // For example, after two footer pulls starting from page 1, current is sent as "3".
        params.add("current", pageNum + "");
        params.add("pageSize", "20");

        au.post("https://points.example/jfmall/m/changeCenter_new_more.htm", params, new AsyncUtils.MyAsyncUtilInterface()
        {

            @Override
            public void onSuccess(String response)
            {
                // These resets happen before the response is parsed, so a rejected response does
                // not leave load-more locked or the dialog open.
                isLoadMore = false;
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                dismissLoadingDialog();
                GoodsIntegralList goodsList = gson.fromJson(response, GoodsIntegralList.class);
                if (goodsList != null && goodsList.code == 0 && goodsList.dataobj != null && goodsList.dataobj.goodsList != null && goodsList.dataobj.goodsList.size() > 0)
                {
                    // Page 1 means a new query (refresh, new sort or new filter), so old rows are
                    // dropped from both listGoods and the view before the new rows are added.
                    if (pageNum == 1) {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                    }
                    listGoods.addAll(goodsList.dataobj.goodsList);
                    recyclerMultiTypeView.setData(goodsList.dataobj.goodsList);
                    // The first goods of this page is used only to fetch a detail whose
                    // goods_count updates the cart badge; see getGoodsData.
                    getGoodsData(""+goodsList.dataobj.goodsList.get(0).goods_id);

                }
                else
                {
                    // An empty or rejected page undoes the increment made by load-more, so pageNum
                    // 4 goes back to 3. At page 1 nothing changes and the earlier rows stay on
                    // screen.
                    if (pageNum > 1){
                        pageNum--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                dismissLoadingDialog();
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                isLoadMore = false;
                if (pageNum > 1){
                    pageNum--;
                }
            }
        });
    }

    /**
     * Fetches the goods categories and rebuilds both the category strip and the filter panel of
     * the list view from the same response.
     */
    private void loadFilterIntegral()
    {
        // The lists are emptied only once a response arrives. If the request fails, the current
        // ones stay in place.


        AsyncUtils au = new AsyncUtils(mContext);


        au.get("https://points.example/jfmall/out/getGoodsPinleiList.htm", new AsyncUtils.MyAsyncUtilInterface()
        {

            @Override
            public void onSuccess(String response)
            {
                GoodsTypeFilter mGoodsTypeFilterList = gson.fromJson(response, GoodsTypeFilter.class);
                listTypeFilterGoods.clear();
                listTitle.clear();
                listFilter.clear();
                // Titles are added back on every response, even a rejected one, so the filter
                // panel gets its headings whenever a response arrives.
                listTitle.addAll(FilterUtils.getFiltersTitle(false));
                if (mGoodsTypeFilterList != null && mGoodsTypeFilterList.code == 0 && mGoodsTypeFilterList.data != null && mGoodsTypeFilterList.data.size() > 0)
                {
                    listTypeFilterGoods.addAll(mGoodsTypeFilterList.data);
                    listFilter.putAll(FilterUtils.getFilters(mGoodsTypeFilterList.data, false));
                }
                else
                {
                    // A rejected or empty response still fills listFilter, through FilterUtils
                    // with a null source, while listTypeFilterGoods stays empty.
                    listFilter.putAll(FilterUtils.getFilters(null, false));
                }

                recyclerMultiTypeView.setSubClassData(listTitle, listFilter);    //加载具体内容

                // listTypeFilterGoods is the same list object the adapter holds, so a notify is
                // enough to redraw the strip.
                mMyTypeFilterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {

            }
        });
    }

    /**
     * Sets up the horizontal category strip over listTypeFilterGoods. The list starts empty and is
     * filled by loadFilterIntegral.
     */
    private void initFilterIntegral()
    {
        categorySublistLl = (LinearLayout) findViewById(R.id.category_sublist_ll);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView seckillGrid = (RecyclerView) findViewById(R.id.category_sublist);
        seckillGrid.setLayoutManager(layoutManager);
        seckillGrid.setAdapter(mMyTypeFilterAdapter = new MyTypeFilterAdapter(listTypeFilterGoods));
    }

    private void initTitle()
    {
        Button btnBack = (Button) findViewById(R.id.btnBack);
        TextView tvTitile = (TextView) findViewById(R.id.tvTitle);
        Button btnShare = (Button) findViewById(R.id.btnShare);
        topView = findViewById(R.id.topView);

        // INVISIBLE hides the share button but keeps the space it takes in the layout.
        btnShare.setVisibility(View.INVISIBLE);

        tvTitile.setText("花积分");

        // Only the back button goes to onClick; the cart row gets its own listener below.
        btnBack.setOnClickListener(this);

        initPTR();

        RelativeLayout rl_shopcart = (RelativeLayout) findViewById(R.id.shop_mall_recommend_shopcart);

        mShopcartCnt = (TextView) findViewById(R.id.shop_mall_recommend_shopcart_cnt);

        rl_shopcart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent in = new Intent(mContext, ShopCarActivity.class);
                startActivity(in);
            }
        });
    }

    /**
     * Posts the goods id to the detail endpoint, with the user id read again from preferences. A
     * response is used only when code is 0: dataobj is parsed with Gson and passed on to data(). A
     * non-zero code, a JSONException or a request failure leaves the cart badge as it was.
     */
    private void getGoodsData(String id) {
        //拿到一个异步的client
        final HttpUtils httpUtils = HttpUtilsManager.getInstance();
        com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("pub_type","4");
        requestParams.addBodyParameter("id",id);
        requestParams.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://points.example/jfmall/m/detail.htm", requestParams,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                //成功
                String result = response.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    if (code == 0){
                        JSONObject dataobj_json = obj.getJSONObject("dataobj");
                        Gson gson = new Gson();
                        dataobj = gson.fromJson(dataobj_json.toString(), GoodDetailBean.dataobj.class);
                        data();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //失败
            }
        });
    }
    /**
     * Writes goods_count to the cart badge through runOnUiThread, so the view is changed on the
     * main thread. A count of 0 or less leaves the earlier text: for example, 3 followed by 0
     * still shows 3.
     */
    private void data() {
        //ui线程 数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示

                if (dataobj.goods_count > 0){
                    mShopcartCnt.setText(dataobj.goods_count +"");
                }
            }

        });
        // Closes any dialog opened through DialogUtils. This runs straight away and does not wait
        // for the posted badge update.
        DialogUtils.closeDialog();
    }

    /**
     * Turns on both pull directions and sends them to this activity. Header pulls reload
     * everything except the banner, and footer pulls load the next page.
     */
    private void initPTR()
    {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);

        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setEnablePullTorefresh(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        // A load-more already in progress absorbs repeated footer pulls, so pageNum cannot move
        // ahead twice for one page.
        if (isLoadMore){
            return;
        }
        isLoadMore = true;
        pageNum++;
        loadData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        PublicFunction.setViewTop(topView);
        // Resets paging, then reloads the list, the categories and the recommended strip; the
        // banner is fetched only in onCreate.
        pageNum = 1;
        loadData();
        loadFilterIntegral();
        getGoodsIntagralData();
    }

    /**
     * 初始化OnRecyclerMutilListner  interface
     */
    private void initReacyclerViewList()
    {
        recyclerMultiTypeView = (RecyclerMultiTypeNoScrollView) findViewById(R.id.rlv_multi);

        // All list behaviour comes through this listener: sort and filter changes, paging, and
        // binding rows in both linear and grid layouts.
        recyclerMultiTypeView.setOnRecyclerMutilListner(new OnRecyclerMutilListner()
        {

            @Override
            public void onStatusListner(int status)
            {
                // Status values come in pairs: 1 and 2 select sort 1, 3 and 4 select sort 2, and 5
                // and 6 select sort 3, with 1 and 3 falling through. Any other status keeps the
                // current sort but still reloads page 1.
                switch (status)
                {
                    case 1:

                    case 2:
                        sortItem = 1;
                        break;
                    case 3:

                    case 4:
                        sortItem = 2;
                        break;
                    case 5:
                    case 6:
                        sortItem = 3;
                        break;
                }

                pageNum = 1;
                loadData();
            }

            @Override
            public void onFilterListner(int position)
            {
                pageNum = 1;
                // Position 0 clears the sub filter. Position p picks entry p - 1 of
                // listTypeFilterGoods, so position 3 uses index 2.
                if (position == 0){
                    goodsClassId_sub = "";
                }else {
                    goodsClassId_sub = listTypeFilterGoods.get(position-1).goodsClassId+"";
                }
                loadData();
            }

            @Override
            public void onViewItemListner(int position)
            {
                if (PublicFunction.netWorkNotAvailabe(ShopMallIntegralActivity.this)){
                    return;
                }

            }

            @Override
            public void onRefreshListner()
            {
                // Reloads only the list. Unlike onHeaderRefresh, it does not fetch the categories
                // or the recommended strip again.
                pageNum = 1;
                loadData();
            }

            @Override
            public void onLoadMoreListner(int position)
            {
                if (isLoadMore){
                    return;
                }
                // Loads the next page once the bound position is within the last two rows. With 20
                // rows, position 19 gives 20 - 19 = 1 and starts a load, while position 18 gives 2
                // and does not.
                if (listGoods.size() - position < 2){
                    isLoadMore = true;
                    pageNum++;
                    loadData();
                }
            }

            @Override
            public void convertViewLinear(BaseViewHolder holder, int position)
            {
                LinearViewHolder h = (LinearViewHolder) holder;

                h.iv_integral.setVisibility(View.VISIBLE);

                // position indexes listGoods, so listGoods must hold the same rows, in the same
                // order, as the data given to the view.
                final GoodsIntegralList.Dataobj.GoodsList goods = listGoods.get(position);

                display(goods.goods_img, h.iv, false);

                h.tvName.setText(goods.goods_name);

                //价格
                h.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                // store_price is shown struck through, and goods_price is shown plainly in
                // tvPriceSP.
                showTotal(h.tvPrice, "¥" + goods.store_price, new int[]{10, 10, 13, 10});
                h.tvPriceSP.setText(goods.goods_price + "");

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent();
                        // goods_id is turned into a String before it is put as the extra.
                        intent.putExtra("goods_id",goods.goods_id + "");
                        intent.setClass(mContext, GoodDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void convertViewGrid(BaseViewHolder holder, int position)
            {
                // Same binding as convertViewLinear but for the grid holder. Keep the two in step
                // when changing either one.
                GridViewHolder h = (GridViewHolder) holder;

                h.iv_integral.setVisibility(View.VISIBLE);

                final GoodsIntegralList.Dataobj.GoodsList goods = listGoods.get(position);

                display(goods.goods_img, h.iv, false);

                h.tvName.setText(goods.goods_name);

                //价格
                h.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                showTotal(h.tvPrice, "¥" + goods.store_price, new int[]{10, 10, 13, 10});
                h.tvPriceSP.setText(goods.goods_price + "");

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id",goods.goods_id + "");
                        intent.setClass(mContext, GoodDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View v)
            {
                // The holder types returned here must match the casts in convertViewLinear and
                // convertViewGrid.
                return new LinearViewHolder(v);
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View v)
            {
                return new GridViewHolder(v);
            }

        });

    }

    private void initDefaultData()
    {
        // Kept as a field because inner classes and callbacks use it to build requests and start
        // activities.
        mContext = ShopMallIntegralActivity.this;

        projectId = PublicFunction.getPrefString("default_project_id", "");
        // Read once here for loadData, while getGoodsData and getSlide read the same preference
        // again on each call.
        userId = PublicFunction.getPrefString("userId", "");

        mDecimalFormat = new DecimalFormat("######0.00");

        mScreenSize = PublicFunction.getScreenSize(mContext);

        gson = new Gson();

        inflater = LayoutInflater.from(ShopMallIntegralActivity.this);

        mShareUtil = new ShareUtil(ShopMallIntegralActivity.this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shorthand that passes no unSetColor array.
     */
    protected void showTotal(TextView tv, String str, int[] param)
    {
        showTotal(tv, str, param, null);
    }

    protected void showTotal(TextView tv, String str, int[] param, String[] unSetColor)
    {
        // All styling is left to TextViewSpannableUtils.showS4, and param is passed through
        // unchanged.
        TextViewSpannableUtils.showS4(tv, str, param, unSetColor);
    }

    /**
     * Adapter for the category strip. getGoods is the same list as listTypeFilterGoods, which the
     * click handler reads by position.
     */
    class MyTypeFilterAdapter extends RecyclerView.Adapter<MyTypeFilterAdapter.ViewHolder>
    {

        private List<GoodsTypeFilter.TypeFilter> getGoods;

        public MyTypeFilterAdapter(List<GoodsTypeFilter.TypeFilter> getGoods)
        {
            this.getGoods = getGoods;
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public View itemView;
            private ImageView iv;
            private TextView name;
            private ImageView div;

            public ViewHolder(View view)
            {
                super(view);
                itemView = view;
                iv = (ImageView) view.findViewById(R.id.shop_mall_limit_item_iv);
                name = (TextView) view.findViewById(R.id.shop_mall_limit_item_name);
                div = (ImageView) view.findViewById(R.id.shop_mall_limit_item_div);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.shop_mall_sublist_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            final GoodsTypeFilter.TypeFilter item = getGoods.get(position);

            holder.name.setText(item.className);
            display(item.iconPath, holder.iv, false);
            // Hides the divider after the last category only: with 4 categories, position 3 is
            // INVISIBLE and positions 0 to 2 are VISIBLE. Both branches are needed because holders
            // are reused and may still carry the other state.
            if (position == getGoods.size() - 1)
            {
                holder.div.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.div.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // When netWorkNotAvailabe returns true, the click ends here and no screen
                    // opens.
                    if (PublicFunction.netWorkNotAvailabe(ShopMallIntegralActivity.this))
                    {
                        return;
                    }
                    // Opens the list screen for this category, passing each value as a String
                    // extra.
                    Intent in = new Intent(ShopMallIntegralActivity.this, ShopMallIntegralListActivity.class);
                    in.putExtra("goodsClassId", listTypeFilterGoods.get(position).goodsClassId + "");
                    in.putExtra("goodsClassId_sub", listTypeFilterGoods.get(position).posterPath + "");
                    in.putExtra("className", listTypeFilterGoods.get(position).className + "");
                    startActivity(in);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return getGoods.size();
        }
    }

    /**
     * Adapter for the recommended-goods strip over mGoodsIntegralList. Tapping an item opens
     * GoodDetailActivity with that item's goods_id.
     */
    class MyShopMallIntegralAdapter extends RecyclerView.Adapter<MyShopMallIntegralAdapter.ViewHolder>
    {

        private List<ShopmallIntegralBean.Data.GoodsList> getGoods;

        public MyShopMallIntegralAdapter(List<ShopmallIntegralBean.Data.GoodsList> getGoods)
        {
            this.getGoods = getGoods;
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public View itemView;
            private ImageView iv;
            private TextView name;
            private TextView spPrice;
            private TextView price;

            public ViewHolder(View view)
            {
                super(view);
                itemView = view;
                iv = (ImageView) view.findViewById(R.id.shop_mall_limit_item_iv);
                name = (TextView) view.findViewById(R.id.shop_mall_limit_item_name);
                spPrice = (TextView) view.findViewById(R.id.shop_mall_limit_item_sp_price);
                price = (TextView) view.findViewById(R.id.shop_mall_limit_item_price);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.shop_mall_integral_goods, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            final ShopmallIntegralBean.Data.GoodsList item = getGoods.get(position);

            display(item.goods_img, holder.iv, false);
            holder.name.setText(item.goods_name);
            holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            // Uses the same price format as the rows of the main list.
            showTotal(holder.price, "¥" + item.store_price, new int[]{10, 10, 13, 10});
            holder.spPrice.setText(item.goods_price + "");
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent();
                    intent.putExtra("goods_id",item.goods_id + "");
                    intent.setClass(mContext, GoodDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return getGoods.size();
        }
    }

    /**
     * Fetches banner entries for whereUse 1, sending the app version name, then replaces
     * mSlideList and rebuilds the carousel on the UI thread. A non-zero code leaves the current
     * banner. A failure closes the DialogUtils dialog and either shows a network toast or pings
     * when the network is up.
     */
    private void getSlide() {
        //拿到一个异步的client
        final HttpUtils httpUtils = HttpUtilsManager.getInstance();
        com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("pub_type","4");
        requestParams.addBodyParameter("whereUse","1");
        requestParams.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        requestParams.addBodyParameter("version",PublicFunctionU.getPrefString("app_version_name", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://points.example/jfmall/out/getBannerList.htm", requestParams,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                //成功
                String result = response.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    if (code == 0){
                        JSONObject data = obj.getJSONObject("data");
                        // bannerList is read as text and parsed into a List of ADInfo through a
                        // Gson TypeToken.
                        String bannerList_json = data.getString("bannerList").toString();
                        List<ADInfo> ls = JsonUtil.parseJsonToList(bannerList_json,     new TypeToken<List<ADInfo>>() {}.getType());
                        // Clearing first means each response replaces mSlideList instead of
                        // extending it.
                        mSlideList.clear();
                        mSlideList.addAll(ls);
                        PublicFunction.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                setSlide();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //失败
                DialogUtils.closeDialog();

                if (!HttpConnect.isNetworkAvailable(getApplicationContext())) {
                    MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
                }else{
                    HttpConnect.pingAndToast(getApplicationContext());

                }
                Log.i("onFailure",s+","+e);
            }
        });
    }
    /**
     * Builds views with one extra image at each end: slides A, B, C give C, A, B, C, A, so
     * views.size() is mSlideList.size() + 2, while mSlideList itself is passed without padding. An
     * empty list leaves the banner untouched.
     */
    private void setSlide() {
        if (mSlideList.size() > 0) {
            views.clear();
            views.add(ViewFactory.getImageViewByUrl(this, mSlideList.get(mSlideList.size() - 1).pic_path));
            for (int i = 0; i < mSlideList.size(); i++) {
                views.add(ViewFactory.getImageViewByUrl(this, mSlideList.get(i).pic_path));
            }
            views.add(ViewFactory.getImageViewByUrl(this, mSlideList.get(0).pic_path));
            mBannerView.setLoop(true);
            mBannerView.setWheel(true);//设置轮播
            mBannerView.setIndicatorCenter();
            mBannerView.setScrollTime(4500);
            mBannerView.setData(views, mSlideList, new BannerViewPager.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // When netWorkNotAvailabe returns true, the click ends here and no screen
                    // opens.
                    if (PublicFunction.netWorkNotAvailabe(ShopMallIntegralActivity.this)){
                        return;
                    }
                    // The click opens WebViewActivity with the entry's jump_url and title.
                    ADInfo item = mSlideList.get(position);
                    Intent in = new Intent(ShopMallIntegralActivity.this, WebViewActivity.class);
                    in.putExtra("isFromHomeFragNew",true);
                    in.putExtra("extra_prefix", item.jump_url);
                    in.putExtra("moduleTitle", item.title);
                    startActivity(in);
                }
            });
        }
    }
}
