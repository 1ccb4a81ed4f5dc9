/*
 * Shows a paged list of recommended goods loaded from the mall recommend service. onCreate reads
 * type and title from the intent, builds the views and listeners, and then loads page 1.
 * Pull-to-refresh, footer load-more, the filter tabs and the sort choices all change pageNum and
 * the fields sortType, isNewGoods and isPromotion before they call getData. getData sends these
 * values with a page size of 10. A page-1 reply replaces both newRecommendList and the view's
 * data, and a later page is appended to both, so the tap and binding callbacks can index
 * newRecommendList by list position.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.view.MultiTypeNoScrollView;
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

public class RecommendListActivity extends BaseActivity {

    protected Gson gson = new Gson();
    protected DecimalFormat mDecimalFormat;
    private MultiTypeNoScrollView rlvRecommend;
    private PullToRefreshView prvRecommend;
    private TextView tvTitle;
    private String title;
    /**
     * The default of 2 is replaced in onCreate by the intent extra, which itself falls back to 9
     * when it is missing.
     */
    private int type = 2;
    /**
     * Page most recently requested. It is reset to 1 on refresh, filter or sort change,
     * incremented on load-more, and stepped back when a later page fails or comes back empty.
     */
    private int pageNum;//分页加载数

    /**
     * Holds the same rows that are handed to rlvRecommend, so a position passed to a listener
     * callback points at the same goods item.
     */
    private List<HomeGoodsRecommend.Response.Goods> newRecommendList;//本地数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_list);

        // type must be read before initView, because initView chooses the title text from it.
        type = getIntent().getIntExtra("type", 9);
        title = getIntent().getStringExtra("title");
        initView();
        setListener();

        // The first load passes true, so a loading dialog is shown; pull gestures pass false
        // instead.
        pageNum = 1;
        getData(true, pageNum);
    }


    private void setListener() {
        prvRecommend.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Load-more asks for the next page. For example, pageNum 3 becomes 4, and if page
                // 4 comes back empty or fails, getData returns pageNum to 3 so the next pull asks
                // for page 4 again.
                pageNum += 1;
                getData(false, pageNum);
            }

        });
        prvRecommend.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull starts again from page 1, and the page-1 reply clears the old rows
                // before the new ones are added.
                pageNum = 1;
                getData(false, pageNum);
            }

        });


        rlvRecommend.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {
            @Override
            public void onFilterListner(int position) {
                // Each tab first clears both flags, so only the chosen tab's flag becomes "1".
                // Tabs 0 and 3 set sortType, and tabs 1 and 2 keep its previous value. For
                // example, position 2 sends isNewGoods "0" and isPromotion "1".
                isPromotion = "0";
                isNewGoods = "0";

                pageNum = 1;
                switch (position) {
                    case 0:
                        sortType = "0";
                        break;
                    case 1:
                        isNewGoods = "1";
                        break;
                    case 2:
                        isPromotion = "1";
                        break;
                    case 3:
                        //...筛选更多
                        sortType = "7";
                        break;
                }

                getData(true, pageNum);
            }


            @Override
            public void onViewItemListner(int position) {
                //查看商品详情
                Intent it = new Intent(RecommendListActivity.this, ShoppingMallGoodsDetailActivity.class);
                // goodsId is passed as a string extra. A moduleType of "3" also marks the item as
                // limit-buying for the detail screen.
                it.putExtra("extra_prefix", "" + newRecommendList.get(position).goodsId);
                if (!TextUtils.isEmpty(newRecommendList.get(position).moduleType)) {
                    if ("3".equals(newRecommendList.get(position).moduleType)) {
                        it.putExtra("is_limit_buying", true);
                    }
                }

                startActivity(it);
            }


            @Override
            public void onStatusListner(int position) {
                //1 2:综合排序(默认)；3:销量排序
                //4:价格从低到高排序；5:价格从高到低排序

                switch (position) {
                    // Positions 1 and 2 send "0", position 3 sends "3", and positions 4 and 5 send
                    // their own number. Any other position leaves sortType unchanged.
                    case 1:
                        sortType = "0";
                        break;
                    case 2:
                        sortType = "0";
                        break;
                    case 3:
                        sortType = "3";
                        break;
                    case 4:
                        sortType = "" + position;
                        break;
                    case 5:
                        sortType = "" + position;
                        break;

                }

                pageNum = 1;
                getData(true, pageNum);
            }

            @Override
            public void onLoadMoreListner(int position) {

            }

            @Override
            public void onRefreshListner() {

            }

            @Override
            public void convertViewLinear(BaseViewHolder holder, int position) {
                // Binds one list-mode row from newRecommendList at the same position.
                LinearViewHolder linear = (LinearViewHolder) holder;

                HomeGoodsRecommend.Response.Goods item = newRecommendList.get(position);

                // For memberType "1", the name gets a two-character prefix, and characters 0 to 2
                // are passed to formatStringOfAddImage together with the VIP background drawable.
                if ("1".equals(item.memberType)) {
                    String memberStr = "会员  " + item.goodsName;
                    SpannableString span1 = PublicFunction.formatStringOfAddImage(memberStr, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    linear.tvName.setText(span1);
                } else {
                    linear.tvName.setText(item.goodsName);
                }
                if (!TextUtils.isEmpty(item.marketPrice)) {

                    // Prices arrive as strings and are parsed and then formatted to two decimals,
                    // so "12.5" shows as ¥12.50. A string that is not a number makes parseDouble
                    // throw NumberFormatException.
                    TextViewSpannableUtils.showS4(linear.tvPrice, "¥" + mDecimalFormat.format(Double.parseDouble(item.marketPrice)), new int[]{10, 10, 13, 10});
                    linear.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                } else {
                    linear.tvPrice.setText("");
                }
                if (!TextUtils.isEmpty(item.salePrice)) {

                    TextViewSpannableUtils.showS4(linear.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(item.salePrice)), new int[]{12, 12, 15, 12});

                } else {
                    linear.tvPriceSP.setText("");
                }
                // Only moduleType "3" goods show a countdown based on limitStartTime and
                // limitEndTime. Here the timer is GONE for other goods, while grid cells use
                // INVISIBLE and so keep the space.
                if ("3".equals(item.moduleType)) {
                    linear.tvTimer.setVisibility(View.VISIBLE);
                    linear.tvTimer.setTimer(position, item.limitStartTime, item.limitEndTime, "#4d4d4d", null);
                } else {
                    linear.tvTimer.setVisibility(View.GONE);
                }
                linear.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                linear.tvCount.setText("已售" + item.count);

                // Glide uses the default picture both as placeholder and on error. When there is
                // no URL, any pending load is cleared first, so a recycled view does not later
                // receive an earlier row's image.
                if (item != null && !TextUtil.isEmpty(item.goodsUrl)) {
                    //显示图片
                    Glide.with(RecommendListActivity.this).load(item.goodsUrl)
                            .placeholder(R.drawable.good_default_pic)
                            .error(R.drawable.good_default_pic).into(linear.iv);
                } else {
                    Glide.clear(linear.iv);
                    linear.iv.setImageResource(R.drawable.good_default_pic);
                }

            }

            @Override
            public void convertViewGrid(BaseViewHolder holder, int position) {
                // Grid cells bind the same fields as list rows but use a white timer colour.
                GridViewHolder gridview = (GridViewHolder) holder;
                HomeGoodsRecommend.Response.Goods item = newRecommendList.get(position);
                if ("1".equals(item.memberType)) {
                    String memberStr = "会员  " + item.goodsName;
                    SpannableString span1 = PublicFunction.formatStringOfAddImage(memberStr, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    gridview.tvName.setText(span1);
                } else {
                    gridview.tvName.setText(item.goodsName);
                }
                if (!TextUtils.isEmpty(item.marketPrice)) {

                    TextViewSpannableUtils.showS4(gridview.tvPrice, "¥" + mDecimalFormat.format(Double.parseDouble(item.marketPrice)), new int[]{10, 10, 13, 10});
                    gridview.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                } else {
                    gridview.tvPrice.setText("");
                }
                if (!TextUtils.isEmpty(item.salePrice)) {

                    TextViewSpannableUtils.showS4(gridview.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(item.salePrice)), new int[]{12, 12, 15, 12});
                } else {
                    gridview.tvPriceSP.setText("");
                }
                if ("3".equals(item.moduleType)) {
                    gridview.tvTimer.setVisibility(View.VISIBLE);
                    gridview.tvTimer.setTimer(position, item.limitStartTime, item.limitEndTime, "#ffffff", null);
                }else {
                    gridview.tvTimer.setVisibility(View.INVISIBLE);
                }
                gridview.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                gridview.tvCount.setText("已售" + item.count);

                if (item != null && !TextUtil.isEmpty(item.goodsUrl)) {
                    //显示图片
                    Glide.with(RecommendListActivity.this).load(item.goodsUrl)
                            .placeholder(R.drawable.good_default_pic)
                            .error(R.drawable.good_default_pic).into(gridview.iv);
                } else {
                    Glide.clear(gridview.iv);
                    gridview.iv.setImageResource(R.drawable.good_default_pic);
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

    /**
     * Filter values sent with every request. They stay null until a tab or sort choice sets them.
     */
    private String sortType;
    private String isNewGoods;
    private String isPromotion;

    private void getData(boolean isRequestPost, int newpageNum) {
        // Only explicit loads show the dialog. Pull gestures are ended in the reply callbacks
        // instead.
        if (isRequestPost) {
            showLoadingDialog("正在加载...");
        }
        AsyncUtils asyncUtils = new AsyncUtils(this);
        // The request body holds service "info" and a nested request map with module "2", type,
        // the three filters, perSize "10" and pageNum.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("service", "info");
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("module", "2");


        request.put("type", "" + type);
        request.put("sortType", sortType);
        request.put("isNewGoods", isNewGoods);//是否推荐最新商品
        request.put("isPromotion", isPromotion);//是否推荐优惠商品


        request.put("perSize", "10");
        request.put("pageNum", newpageNum + "");
        map.put("request", request);

        asyncUtils.getJson("https://mall.example/yjqapp/rest/mallRecommend/goods", map, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String responseBody) {
                // The dialog and the refresh state are ended before the reply is parsed, so this
                // also happens for replies that are later ignored.
                dismissLoadingDialog();
                rlvRecommend.setRefreshComplete();

                HomeGoodsRecommend getChannelProduct = gson.fromJson(responseBody, HomeGoodsRecommend.class);

                // For example, the user loads page 2 and then pulls to refresh. pageNum is now 1,
                // so the late page-2 reply has newpageNum 2 and is dropped.
                if (newpageNum != pageNum) {
                    // A reply for a page that is no longer the current one is ignored.
                } else if (getChannelProduct != null && "0".equals(getChannelProduct.status)
                        && getChannelProduct.response != null && getChannelProduct.response.goods.size() > 0) {
                    rlvRecommend.llNoData.setVisibility(View.GONE);

                    // Page 1 replaces the existing rows. Later pages are appended to both the
                    // local list and the view, which keeps their positions in step.
                    if (newpageNum == 1) {
                        newRecommendList.clear();
                        rlvRecommend.resetData();
                    }
                    newRecommendList.addAll(getChannelProduct.response.goods);
                    rlvRecommend.setData(getChannelProduct.response.goods); //刷新适配器

                } else {
                    // A failed status or an empty page after page 1 steps pageNum back and keeps
                    // the current rows. On page 1 the list is emptied and the no-data view is
                    // shown.
                    if (pageNum > 1) {
                        pageNum = pageNum -1;
                        rlvRecommend.llNoData.setVisibility(View.GONE);
                    } else {
                        newRecommendList.clear();
                        rlvRecommend.resetData();
                        rlvRecommend.llNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Pull-started loads end both the header and footer indicators, because this
                // callback does not know which gesture started the load.
                if (!isRequestPost) {
                    if (prvRecommend != null) {          //刷新界面数据结束再刷新列表数据
                        prvRecommend.onFooterRefreshComplete();
                        prvRecommend.onHeaderRefreshComplete();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                // Only a failure for the current page is rolled back, and page 1 is never rolled
                // back, so pageNum cannot drop below 1. A failure for an older page leaves pageNum
                // unchanged.
                if (newpageNum > 1 && newpageNum == pageNum) {
                    pageNum = newpageNum - 1;
                }

                if (!isRequestPost) {
                    if (prvRecommend != null) {
                        prvRecommend.onFooterRefreshComplete();
                        prvRecommend.onHeaderRefreshComplete();
                    }
                }
            }
        });
    }


    private void initView() {

        // The pattern always shows at least one integer digit and exactly two decimals, so 0.5
        // becomes "0.50".
        mDecimalFormat = new DecimalFormat("######0.00");

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlvRecommend = (MultiTypeNoScrollView) findViewById(R.id.rlv_recommend);

        prvRecommend = (PullToRefreshView) findViewById(R.id.prv_recommend);
        prvRecommend.setEnablePullLoadMoreDataStatus(true);
        prvRecommend.setEnablePullTorefresh(true);


        // Types 2 and 9 set the title here, and type 9 uses the intent's title when one is given.
        // Any other type keeps the title from the layout.
        switch (type) {
            case 2:
                tvTitle.setText("上新产品");
                break;
            case 9:
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText("人气精选");
                } else {
                    tvTitle.setText(title);
                }
                break;
        }


        newRecommendList = new ArrayList<>();

        ArrayList<String> recommendList = new ArrayList<>();
        HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> hashfilter = new HashMap<>();
        recommendList.clear();
        hashfilter.clear();
        // The filter tab titles and their sub-option lists come from FilterUtils and are handed to
        // the list view together.
        hashfilter.putAll(FilterUtils.getFilters(null));
        recommendList.addAll(FilterUtils.getFiltersTitle());
        rlvRecommend.setSubClassData(recommendList, hashfilter);

    }

    public void onLeftClicked(View view) {
        finish();
    }
}
