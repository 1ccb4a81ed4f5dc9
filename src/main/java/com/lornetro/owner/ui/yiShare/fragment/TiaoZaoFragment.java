/*
 * Shows a three-column grid of traded items that can be searched and filtered, and opens a detail
 * screen when an item is tapped. Refresh sets pageNum to 1 and load-more increments it, and both
 * call loadData. loadData posts the search text, category, degree, range, a fixed transaction type
 * and the page, then passes the returned trading list to handleData, which clears on page 1 and
 * appends. Both the success and failure paths stop the refresh indicators, dismiss the loading
 * dialog and switch between the grid and the no-data view. Search text comes from the arguments or
 * the host activity, while the filters come from againFilter and setSearchUpdata, and hiding the
 * fragment clears them all.
 */
package com.lornetro.owner.ui.yiShare.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.yiShare.activity.LinLiChangeActivity;
import com.lornetro.owner.ui.yiShare.adapter.YiwuHuanwuAdapter;
import com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean;
import com.lornetro.owner.ui.yiShare.bean.YiShareHomeChangeBean;
import com.lornetro.owner.ui.yiShare.yiactivity.TiaoZaoDetailActivity;
import com.lornetro.owner.ui.yiShare.yibean.FleaMarketTypeOneBean;
import com.lornetro.owner.ui.yiShare.yibean.FleaMarketTypeTwoBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class TiaoZaoFragment extends BaseFragment {


    private  View view;
    private RecyclerView rvList;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout no_data_page;
    private YiwuHuanwuAdapter huanwuAdapter;
    private Object data;
    /**
     * The same list instance is given to the adapter, the decoration and the click handler. Only
     * handleData changes it, and it adds only ListMapSecondBean rows.
     */
    private List<Object > dataList = new ArrayList<>();
    private String inputValue = "";
    /**
     * Sent on every request as the page size. transactionType is always sent as 0.
     */
    private int perSize = 10;
    private int transactionType = 0;
    private String goodsCategoryId = "";
    private String degree = "";
    private String range = "";
    /**
     * One-based page number. It is raised before a load-more request and lowered by one on any
     * failure, so the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fleamarket_fragment, null);
        initView(view);
        return  view;
    }
    /**
     * getInstance returns this shared instance, or a new one when the shared one is already added
     * to a host. Each call replaces its arguments, but
     * inputValue is read from them only in initView, so a later call takes effect only when the
     * view is created again.
     */
    private static TiaoZaoFragment instance;
    public static TiaoZaoFragment getInstance(String inputValue) {
        if (instance == null || instance.isAdded()) {
            instance = new TiaoZaoFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("inputValue",inputValue);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing on hide means the next load after the fragment is shown again uses no search
        // text or filters, unless they are set again first. The rows already shown stay until that
        // load.
        if (hidden) {
            LogUtils.i("tiaozaoshichang+onHiddenChanged");
            inputValue = "";
            goodsCategoryId = "";
            degree = "";
            range = "";
        }
    }

    private void initView(View view) {

        // getInstance always sets arguments, so inputValue comes from them here unless the host
        // check below replaces it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            inputValue = arguments.getString("inputValue");
        }

        refreshLayout = view.findViewById(R.id.refresh1);
        rvList = view.findViewById(R.id.rv_list);
        no_data_page = view.findViewById(R.id.no_data_page);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        //设置条目类型为网格布局
        GridLayoutManager bannerManager = new GridLayoutManager(mContext, 3,RecyclerView.VERTICAL,false);
        rvList.setLayoutManager(bannerManager);

        //适配器
        huanwuAdapter = new YiwuHuanwuAdapter(mContext, dataList);

        //添加分割线
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        rvList.addItemDecoration(decoration);

        huanwuAdapter.setYiwuhuanwuClick(new YiwuHuanwuAdapter.YiwuhuanwuClick() {
            @Override
            public void itemOnClick(int pos) {
                // pos indexes dataList directly. The cast holds because handleData adds only
                // ListMapSecondBean rows.
                ListMapSecondBean listMapSecondBean = (ListMapSecondBean) dataList.get(pos);
                TiaoZaoDetailActivity.action2(mContext,listMapSecondBean.getStId());
            }
        });
        huanwuAdapter.setType(0);
        rvList.setAdapter(huanwuAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                loadData();
            }
        });
        // When the host is LinLiChangeActivity, its inputValue takes the place of the argument
        // value.
        if (mActivity instanceof LinLiChangeActivity){
            LinLiChangeActivity activity = (LinLiChangeActivity) mActivity;
            inputValue = activity.inputValue;
        }

        // Runs after the search text is settled, so the first load uses it.
        refreshLayout.autoRefresh();
    }


    public RecyclerView.ItemDecoration getItemDecoration() {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            //针对某个条目
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                int childAdapterPosition = parent.getChildAdapterPosition(view); //得到条目索引
                Object mData = dataList.get(childAdapterPosition);
                // Top spacing depends on the row type: 18dp for one type, 13dp or 19dp for the
                // other depending on image type 1, and 17dp for any other row.
                if (mData instanceof FleaMarketTypeOneBean) {

                    outRect.top = DensityUtil.dip2px(mContext, 18);
                } else if (mData instanceof FleaMarketTypeTwoBean) {
                    if (((FleaMarketTypeTwoBean) mData).getImageType() == 1) {
                        outRect.top = DensityUtil.dip2px(mContext, 13);
                    }else {
                        outRect.top = DensityUtil.dip2px(mContext, 19);
                    }
                }else {
                    outRect.top = DensityUtil.dip2px(mContext, 17);
                }
            }
        };
        return decoration;
    }

    //加载数据
    private void loadData() {
        AsyncUtils utils = new AsyncUtils(mContext);
        Map map = new HashMap();
        // The nested request carries the paging and all filter fields. Empty strings are sent for
        // filters that are not set.
        map.put("service","saveDistrictShareInfoReadLog");
        Map map1 = new HashMap();
        map1.put("perSize",""+perSize);
        map1.put("transactionType",""+transactionType);
        map1.put("goodsCategoryId",goodsCategoryId);
        map1.put("degree",degree);
        map1.put("range",range);
        map1.put("inputValue",inputValue);
        map1.put("pageNum",""+pageNum);
        map.put("request",map1);
        utils.getJson("https://service.example/yjqapp/rest/secondTradingInfo/uploadTradingList", map, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String string) {
                LogUtils.i("tiaozaoshichang  = " + string);
                try {
                    YiShareHomeChangeBean yiShareHomeChangeBean = new Gson().fromJson(string, YiShareHomeChangeBean.class);
                    if (yiShareHomeChangeBean != null && "0".equals(yiShareHomeChangeBean.getStatus())) {
                        if ( yiShareHomeChangeBean.getResponse() != null) {
                            YiShareHomeChangeBean.ResponseBean response = yiShareHomeChangeBean.getResponse();
                            // Only the trading list is shown; the second list in the response is
                            // not added.
                            List<ListMapSecondBean> listMapSecond1 = response.getListMapTrading();
                            response.getListMapSecond();
                            // A null list makes addAll throw, and the catch below then rolls back
                            // the page. On page 1 the old rows have already been cleared by then.
                            handleData(listMapSecond1);
                        } else {
                            if (pageNum > 1) {
                                pageNum = pageNum - 1;
                            }
                        }
                    } else {
                        if (pageNum > 1) {
                            pageNum = pageNum - 1;
                        }
                    }
                    // Runs after every parsed response, even one with a non-"0" status.
                    huanwuAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtils.i("加载失败=" + e.getMessage());
                    if (pageNum > 1) {
                        pageNum = pageNum - 1;
                    }
                } finally {
                    // The finally block runs whether parsing succeeded or threw, so the indicators
                    // always stop and the visibility always matches dataList.
                    if (isLoadingDialogShow()){
                        dismissLoadingDialog();
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore();
                    }
                    // The grid and the no-data view are never visible together; which one shows
                    // depends only on whether dataList is empty.
                    if (dataList.size() > 0) {
                        no_data_page.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                    } else {
                        rvList.setVisibility(View.GONE);
                        no_data_page.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Repeats the rollback and the view cleanup from the success path's finally block,
                // so a network failure leaves the same state as a failed parse.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                if (isLoadingDialogShow()){
                    dismissLoadingDialog();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                if (dataList.size() > 0) {
                    no_data_page.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                } else {
                    rvList.setVisibility(View.GONE);
                    no_data_page.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void handleData(List<ListMapSecondBean> listMapSecond1) {
        // Page 1 replaces the rows, while later pages append.
        if (pageNum == 1) {
            dataList.clear();
        }
        dataList.addAll(listMapSecond1);
    }

    /**
     * The search text is kept. autoRefresh reloads from page 1 with the new category, degree and
     * range.
     */
    public void againFilter(String goodsCategory, String degree, String range) {
        goodsCategoryId = goodsCategory;
        this.degree = degree;
        this.range = range;
        refreshLayout.autoRefresh();
    }

    /**
     * refreshLayout is null until initView runs, so before that the value is only stored. initView
     * then replaces it with the argument or host value.
     */
    public void setSearchUpdata(String inputValue) {
        this.inputValue = inputValue;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
