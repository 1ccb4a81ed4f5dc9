/*
 * Displays a paged list of hot goods, ten per request, under the title set in initView. onCreate
 * binds the views, wires the pull-to-refresh and list callbacks, then loads page 1 behind a
 * loading dialog. Pulling down resets pageNum to 1 and reloads. Pulling up raises pageNum and
 * fetches the next page. getData appends each page's goods to hotList, rebuilds it on page 1, and
 * lowers pageNum again when a later page brings nothing or fails. The list view asks this activity
 * for view holders and to bind each row in linear or grid form, reading hotList by position.
 * Tapping a row opens the goods detail screen.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lornetro.model.ShoppingMallHotBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.view.MultiTypeNoScrollView;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;
import com.lornetro.view.rlvmulti.viewholder.GridViewHolder;
import com.lornetro.view.rlvmulti.viewholder.LinearViewHolder;
import com.lornetro.wheel2.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HotListActivity extends BaseActivity {

    private PullToRefreshView prvHot;
    private TextView tvTitle;
    /**
     * Last page requested: starts at 1, goes up on pull-up, is set back to 1 on pull-down, and is
     * lowered by getData when a later page returns no goods or fails.
     */
    private int pageNum;
    private MultiTypeNoScrollView rlvHot;
    /**
     * Every goods item loaded so far, in row order; the bind and click callbacks index it with the
     * list's position.
     */
    private List<ShoppingMallHotBean.Response.Goods> hotList;
    protected Gson gson = new Gson();
    protected DecimalFormat mDecimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_list);
        // initView must run first: setListener uses prvHot and rlvHot, and getData's callback
        // needs hotList to exist.
        initView();
        setListener();
        pageNum = 1;
        getData(true, pageNum);
    }

    private void setListener() {
        prvHot.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The counter is raised before the request, e.g. from 1 to 2, so getData gets the
                // new page.
                pageNum++;
                getData(false, pageNum);
                // The footer indicator is ended at once, before the response arrives.
                prvHot.onFooterRefreshComplete();
            }
        });

        prvHot.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pull-down restarts at page 1 without the loading dialog.
                pageNum = 1;
                getData(false, pageNum);
                prvHot.onHeaderRefreshComplete();
            }
        });

        rlvHot.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {
            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View rootView) {
                return new LinearViewHolder(rootView);
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View rootView) {
                return new GridViewHolder(rootView);
            }

            @Override
            public void onRefreshListner() {

            }

            @Override
            public void onLoadMoreListner(int page) {

            }

            @Override
            public void onFilterListner(int position) {

            }

            @Override
            public void onViewItemListner(int postion) {
                Intent intent = new Intent(HotListActivity.this, ShoppingMallGoodsDetailActivity.class);

                // The goods id is passed as a string. Limited-time items, moduleType "3", also get
                // the is_limit_buying flag.
                intent.putExtra("extra_prefix", hotList.get(postion).goodsId + "");

                if (!TextUtils.isEmpty(hotList.get(postion).moduleType) && "3".equals(hotList.get(postion).moduleType)) {
                    intent.putExtra("is_limit_buying", true);
                }
                HotListActivity.this.startActivity(intent);
            }

            @Override
            public void onStatusListner(int position) {
                // Each sort position only shows a toast with its number; 1 and 2 share one
                // message, and 4 and 5 share another.
                switch (position) {
                    case 1:
                    case 2:
                        Toast.makeText(HotListActivity.this, "综合" + position, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(HotListActivity.this, "销量" + position, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                    case 5:
                        Toast.makeText(HotListActivity.this, "价格降序" + position, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void convertViewLinear(BaseViewHolder convertView, int position) {
                LinearViewHolder viewHolder = (LinearViewHolder) convertView;
                ShoppingMallHotBean.Response.Goods item = hotList.get(position);
                if (item != null && !TextUtil.isEmpty(item.goodsName)) {
                    viewHolder.tvName.setText(item.goodsName);
                }
                if (!TextUtils.isEmpty(item.goodsPrice)) {
                    // The price is parsed as a double and formatted to two decimals, e.g. "99.9"
                    // becomes "¥99.90", then struck through. goodsActualPrice goes into tvPriceSP
                    // the same way.
                    TextViewSpannableUtils.showS4(viewHolder.tvPrice, "¥" + mDecimalFormat.format(Double.parseDouble(item.goodsPrice)), new int[]{10, 10, 13, 10});
                    viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                }
                if (!TextUtils.isEmpty(item.goodsActualPrice)) {
                    TextViewSpannableUtils.showS4(viewHolder.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(item.goodsActualPrice)), new int[]{12, 12, 15, 12});
                }
                // Limited-time items, moduleType "3", show a countdown from limitStartTime to
                // limitEndTime. Other rows hide the countdown with GONE, so it takes no space.
                if ("3".equals(item.moduleType)) {
                    viewHolder.tvTimer.setVisibility(View.VISIBLE);
                    viewHolder.tvTimer.setTimer(position, item.limitStartTime, item.limitEndTime, "#4d4d4d", null);
                } else {
                    viewHolder.tvTimer.setVisibility(View.GONE);
                }

                viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                if (item != null && !TextUtil.isEmpty(item.goodsUrl)) {

                    // The image URL is the mall base followed by the thumbnail path from
                    // getThumbnailUrl; normal_display is shown while loading and on error.
                    Glide.with(HotListActivity.this).load("https://mall.example/yjqapp/" + PublicFunction.getThumbnailUrl(item.goodsUrl, 1)).placeholder(R.drawable.normal_display).error(R.drawable.normal_display).into(viewHolder.iv);
                }

            }

            @Override
            public void convertViewGrid(BaseViewHolder convertView, int position) {
                // Grid rows bind the same way as linear ones, but use white countdown text and
                // hide the timer with INVISIBLE, so the cell keeps its space.
                GridViewHolder viewHolder = (GridViewHolder) convertView;
                ShoppingMallHotBean.Response.Goods item = hotList.get(position);
                if (item != null && !TextUtil.isEmpty(item.goodsName)) {
                    viewHolder.tvName.setText(item.goodsName);
                } else {
                    viewHolder.tvName.setText(item.goodsName);
                }
                if (!TextUtils.isEmpty(item.goodsPrice)) {
                    TextViewSpannableUtils.showS4(viewHolder.tvPrice, "¥" + mDecimalFormat.format(Double.parseDouble(item.goodsPrice)), new int[]{10, 10, 13, 10});
                    viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                }
                if (!TextUtils.isEmpty(item.goodsActualPrice)) {
                    TextViewSpannableUtils.showS4(viewHolder.tvPriceSP, "¥" + mDecimalFormat.format(Double.parseDouble(item.goodsActualPrice)), new int[]{12, 12, 15, 12});
                }
                if ("3".equals(item.moduleType)) {
                    viewHolder.tvTimer.setVisibility(View.VISIBLE);
                    viewHolder.tvTimer.setTimer(position, item.limitStartTime, item.limitEndTime, "#ffffff", null);
                } else {
                    viewHolder.tvTimer.setVisibility(View.INVISIBLE);
                }

                viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                if (item != null && !TextUtil.isEmpty(item.goodsUrl)) {

                    Glide.with(HotListActivity.this).load("https://mall.example/yjqapp/" + PublicFunction.getThumbnailUrl(item.goodsUrl, 1)).placeholder(R.drawable.normal_display).error(R.drawable.normal_display).into(viewHolder.iv);
                }
            }
        });
    }

    /**
     * page is the page asked for, 10 goods a page, and decides whether the existing rows are
     * cleared before new data is added. The dialog is dismissed on every response, even when it
     * was not shown.
     */
    private void getData(boolean isLoadData, final int page) {
        if (isLoadData) {
            showLoadingDialog("正在加载...");
        }
        final AsyncUtils asyncUtils = new AsyncUtils(HotListActivity.this);
        // Page and size go in the query, so page 3 asks for goods 21 to 30.
        asyncUtils.get("https://mall.example/yjqapp/rest/goodsModuleInfo/getHotGoodsModuleList?pageNum=" + page + "&perSize=10", new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String responseBody) {
                dismissLoadingDialog();
                rlvHot.setRefreshComplete();
                ShoppingMallHotBean bean = gson.fromJson(responseBody, ShoppingMallHotBean.class);
                // Success needs a parsed bean, status "0", a response and at least one goods item;
                // anything else takes the branch below.
                if (bean != null && "0".equals(bean.status) && bean.response != null && bean.response.goods.size() > 0) {
                    // hotList collects the goods of every loaded page, starting over on page 1.
                    if (page == 1) {
                        hotList.clear();
                    }
                    hotList.addAll(bean.response.goods);
                    rlvHot.llNoData.setVisibility(View.GONE);
                    if (page == 1) {
                        // On page 1 the list view is reset before setData receives the page's
                        // goods; later pages are given to setData without a reset.
                        rlvHot.resetData();
                    }
                    rlvHot.setData((ArrayList<ShoppingMallHotBean.Response.Goods>) bean.response.goods);
                    // hotList is non-empty here because a non-empty page was just added, so
                    // pulling up for more is enabled.
                    if (hotList.size() > 0) {
                        prvHot.setEnablePullLoadMoreDataStatus(true);
                    } else {
                        prvHot.setEnablePullLoadMoreDataStatus(false);
                    }
                } else {
                    // A later page that brought nothing steps the counter back, e.g. 4 to 3, so
                    // the next pull-up asks for page 4 again; existing rows stay and load-more is
                    // turned off. On page 1 everything is cleared and the no-data view shown.
                    if (pageNum > 1) {
                        pageNum--;
                        rlvHot.llNoData.setVisibility(View.GONE);
                        prvHot.setEnablePullLoadMoreDataStatus(false);
                    } else {
                        hotList.clear();
                        rlvHot.resetData();
                        prvHot.setEnablePullLoadMoreDataStatus(false);
                        rlvHot.llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the dialog is closed and a later page rolls the counter back. The list
                // is left as it is.
                dismissLoadingDialog();
                rlvHot.setRefreshComplete();
                // The counter is only rolled back when no newer request has moved it. For example,
                // page 3 failing while pageNum is still 3 sets it to 2, but a pull-down in between
                // has already set it to 1 and is left alone.
                if (page > 1 && pageNum == page) {
                    pageNum--;
                }
            }
        });
    }

    private void initView() {
        // The format always gives two decimals and at least one integer digit, e.g. 3 becomes
        // "3.00" and 0.5 becomes "0.50".
        mDecimalFormat = new DecimalFormat("######0.00"); //小数保留两位
        tvTitle = findViewById(R.id.tvTitle);
        rlvHot = findViewById(R.id.rlv_hot);
        prvHot = findViewById(R.id.prv_hot);
        // Load-more stays off until a page with goods arrives; pull-down refresh is on from the
        // start.
        prvHot.setEnablePullLoadMoreDataStatus(false);
        prvHot.setEnablePullTorefresh(true);
        tvTitle.setText("人气精选");
        hotList = new ArrayList<>();
    }


    /**
     * Public with a single View parameter, the form Android requires for a handler named in a
     * layout's onClick attribute; it closes the screen.
     */
    public void onLeftClicked(View view) {
        finish();
    }
}
