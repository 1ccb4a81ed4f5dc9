/*
 * Lists the goods of one points-mall category, paged from a server and shown in a multi-type list
 * that can switch between linear and grid holders. Sort order, sub-class filter and page number
 * are fields that the list callbacks change before calling loadData again. loadData posts them,
 * and on success either replaces or extends listGoods, which the binders index by position.
 * onCreate must run initDefaultData before loadData, which reads mContext, userId and gson, and
 * must run initTitle (which sets up the pull-to-refresh view) and initReacyclerViewList before any
 * request's callbacks touch those views.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.ui.activity.GoodDetailActivity;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.GoodsIntegralList;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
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

import org.apache.http.Header;

public class ShopMallIntegralListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {



    protected Context    mContext;
    protected String     projectId;
    protected String     userId;
    protected Gson       gson;
    protected LayoutInflater inflater;
    protected int[]      mScreenSize;
    protected ShareUtil     mShareUtil;
    protected DecimalFormat mDecimalFormat;
    /**
     * category_name becomes the title text, and goodsClassId_sub_pic is the image source shown in
     * the header icon; both come from the launching Intent.
     */
    private String category_name,goodsClassId_sub_pic;
    private String goodsClassId;
    /**
     * Holds every loaded page in order, so the binders' pos indexes match the items the list view
     * has been given.
     */
    private ArrayList<GoodsIntegralList.Dataobj.GoodsList> listGoods=new ArrayList<>();
    private RecyclerMultiTypeNoScrollView recyclerMultiTypeView;
    private PullToRefreshView mPullToRefreshView;
    /**
     * onFilterListner reads entry id - 1 from here, because filter id 0 means no sub-class.
     */
    private ArrayList<GoodsTypeFilter.TypeFilter> listTypeFilterGoods=new ArrayList<>();
     private ArrayList<String> listTitle=new ArrayList<>();
    private HashMap<String,ArrayList<GoodsTypeFilter.TypeFilter>> listFilter=new HashMap<>();
    /**
     * An empty string means no sub-class filter, so loadData falls back to goodsClassId.
     */
    private String goodsClassId_sub="";
    private ImageView mShopmallCategoryIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_integral_list);
        goodsClassId=getIntent().getStringExtra("goodsClassId");
        category_name=getIntent().getStringExtra("className");
        goodsClassId_sub_pic=getIntent().getStringExtra("goodsClassId_sub");
        // Runs first because the network and parsing code below reads mContext, userId and gson.
        initDefaultData();
        initTitle();
        initReacyclerViewList();
        loadData();
        loadFilterIntegral();


    }
    /**
     * pageNum is 1-based and sent as "current"; sortItem is 1, 2 or 3; isLoadMore blocks a second
     * next-page request while one is pending.
     */
    private int pageNum=1;
    private int sortItem=1;
    private boolean isLoadMore=false;
    private void loadData(){
        showLoadingDialog("");
        AsyncUtils asyncUtils=new AsyncUtils(mContext);
        RequestParams requestParams=new RequestParams();
        requestParams.add("pub_type","4");
        requestParams.add("uid",userId);
        // The sub-class wins when set: with goodsClassId "12" and goodsClassId_sub "", "12" is
        // sent; with goodsClassId_sub "34", "34" is sent.
        requestParams.add("goodsClassId", ""+(TextUtils.isEmpty(goodsClassId_sub)?goodsClassId:goodsClassId_sub));

        requestParams.add("sortItem","" + sortItem);
        requestParams.add("current","" + pageNum);
        requestParams.add("pageSize","20");
        asyncUtils.post("https://mall.example/jfmall/m/changeCenter_new_more.htm", requestParams, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String data) {
                // Both refresh indicators, the list's refresh state and the dialog are cleared
                // before parsing, so they stop whatever the response holds.
                isLoadMore=false;
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                dismissLoadingDialog();
                GoodsIntegralList integralLists = gson.fromJson(data, GoodsIntegralList.class);
                // Only a response with code 0 and a non-empty goodsList counts as data; anything
                // else, including an empty later page, takes the else branch.
                if(integralLists!=null && integralLists.code==0 && integralLists.dataobj!=null && integralLists.dataobj.goodsList!=null && integralLists.dataobj.goodsList.size()>0){
                    // Page 1 replaces the list, which is how refresh, sort and filter changes
                    // discard old results.
                    if(pageNum==1) {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                    }
                    listGoods.addAll(integralLists.dataobj.goodsList);
                    // Only the new page is passed to the view, while listGoods keeps all pages for
                    // the binders.
                    recyclerMultiTypeView.setData(integralLists.dataobj.goodsList);
                }else{
                    // An empty later page rolls pageNum back, so the next load-more asks for it
                    // again: page 3 empty leaves pageNum 2, and the next footer pull requests 3.
                    // An empty first page empties the list.
                    if(pageNum>1) {
                        pageNum--;
                    } else {
                        listGoods.clear();
                        recyclerMultiTypeView.resetData();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isLoadMore=false;
                recyclerMultiTypeView.setRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                dismissLoadingDialog();
                // Failure rolls back a later page the same way, but on page 1 the previously shown
                // items stay.
                if (pageNum > 1) pageNum--;
            }
        });

    }

    /**
     * Builds the sort and filter bar from FilterUtils without a request; the three collections are
     * cleared first so repeated calls do not add duplicate entries.
     */
    private void loadFilterIntegral() {
        listTypeFilterGoods.clear();
        listTitle.clear();
        listFilter.clear();
        listTitle.addAll(FilterUtils.getFiltersTitle(false));
        listFilter.putAll(FilterUtils.getFilters(null, false));
        recyclerMultiTypeView.setSubClassData(listTitle, listFilter);
    }

    /**
     * Also calls initPTR, so mPullToRefreshView exists once this returns, which loadData's
     * callbacks need.
     */
    private void initTitle(){
        RelativeLayout rlBackup = (RelativeLayout) findViewById(R.id.rl_backup);
        TextView tvTitle= (TextView) findViewById(R.id.tvTitle);
        mShopmallCategoryIcon = (ImageView) findViewById(R.id.shop_mall_category_icon);
        display(goodsClassId_sub_pic,mShopmallCategoryIcon,false);
        Button btnShare= (Button) findViewById(R.id.btnShare);
        btnShare.setVisibility(View.INVISIBLE);

        tvTitle.setText(category_name);
        rlBackup.setOnClickListener(this);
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
        // isLoadMore is cleared only in loadData's callbacks, so at most one next-page request
        // from here is pending at a time.
        if(!isLoadMore) {
            isLoadMore = true;
            pageNum++;
            loadData();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        PublicFunction.setViewTop(mShopmallCategoryIcon);

        //刷新
        pageNum = 1;
        loadData();
    }

    private void initReacyclerViewList() {
        recyclerMultiTypeView = (RecyclerMultiTypeNoScrollView) findViewById(R.id.rlv_multi);
        recyclerMultiTypeView.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {
            @Override
            public void onStatusListner(int type) {
                // status 1-2: comprehensive, 3-4: sales, 5-6: popularity
                switch (type) {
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
            public void onFilterListner(int id) {
                //筛选
                pageNum = 1;
                // id 0 clears the sub-class, and the request then uses goodsClassId again.
                if (id == 0) {
                    goodsClassId_sub = "";
                } else {
                    goodsClassId_sub = "" + listTypeFilterGoods.get(id - 1).goodsClassId;
                }
                loadData();
            }

            @Override
            public void onViewItemListner(int id) {
                if (PublicFunction.netWorkNotAvailabe(ShopMallIntegralListActivity.this)) {
                }
            }

            @Override
            public void onRefreshListner() {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onLoadMoreListner(int whitchLast) {
                //加载
                if(!isLoadMore && (listGoods.size() - whitchLast) < 2) {
                    isLoadMore = true;
                    pageNum++;
                    loadData();
                }
            }

            @Override
            public void convertViewLinear(BaseViewHolder viewHolder, int pos) {
                LinearViewHolder holder = (LinearViewHolder) viewHolder;
                holder.iv_integral.setVisibility(View.VISIBLE);
                final GoodsIntegralList.Dataobj.GoodsList goods = listGoods.get(pos);
                display(goods.goods_img, holder.iv, false);
                holder.tvName.setText(goods.goods_name);
                // The struck-through tvPrice shows store_price with a yuan sign, while tvPriceSP
                // shows goods_price as plain text.
                holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                showTotal(holder.tvPrice, "\u00a5" + goods.store_price, new int[]{10, 10, 13, 10});
                holder.tvPriceSP.setText("" + goods.goods_price);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        // The id is sent as a string under "goods_id" to GoodDetailActivity.
                        intent.putExtra("goods_id",""+goods.goods_id);
                        intent.setClass(mContext,GoodDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void convertViewGrid(BaseViewHolder viewHolder, int pos) {
                // Binds the same fields and click handling as convertViewLinear, but through
                // GridViewHolder for the grid layout.
                GridViewHolder holder = (GridViewHolder) viewHolder;
                holder.iv_integral.setVisibility(View.VISIBLE);
                final GoodsIntegralList.Dataobj.GoodsList goods = listGoods.get(pos);
                display(goods.goods_img, holder.iv, false);
                holder.tvName.setText(goods.goods_name);
                holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                showTotal(holder.tvPrice, "\u00a5" + goods.store_price, new int[]{10, 10, 13, 10});
                holder.tvPriceSP.setText("" + goods.goods_price);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.putExtra("goods_id",""+goods.goods_id);
                        intent.setClass(mContext,GoodDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });

            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View itemView) {
                return new LinearViewHolder(itemView);
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View itemView) {
                return new GridViewHolder(itemView);
            }
        });
    }

    private void initDefaultData() {
        mContext=this;
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        // The pattern always keeps two decimals, so 3.5 formats as "3.50".
        mDecimalFormat = new DecimalFormat("######0.00");
        mScreenSize = PublicFunction.getScreenSize(mContext);
        gson= new Gson();
        inflater = LayoutInflater.from(this);
        mShareUtil = new ShareUtil(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so it closes the screen.
        switch (v.getId()){
            case R.id.rl_backup:
                finish();
                break;

        }
    }
    /**
     * Passes a null color array so that only the sizes are applied when showS4 styles the text.
     */
    protected void showTotal(TextView tv, String total, int[] size) {
        showTotal(tv, total, size, null);
    }
    protected void showTotal(TextView tv, String total, int[] size, String[] color) {
        TextViewSpannableUtils.showS4(tv, total, size, color);

    }

}
