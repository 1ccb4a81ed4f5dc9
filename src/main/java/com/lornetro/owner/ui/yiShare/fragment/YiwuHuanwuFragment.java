/*
 * Shows a paged, three-column grid of listings fetched from a remote JSON service, with
 * pull-to-refresh and load-more sharing one page counter. Both gestures call loadData, which posts
 * the filter fields, search text, pageNum and perSize. On success, handleData replaces the list
 * for page one or appends to it for later pages, and the adapter is notified. On failure or a
 * non-"0" status, the counter steps back so the next load-more asks for the same page again. Host
 * code changes filters through againFilter or setSearchUpdata, each of which triggers a refresh,
 * and hiding the fragment clears them.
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
import com.lornetro.owner.ui.yiShare.bean.YiwuHuanwuTypeOneBean;
import com.lornetro.owner.ui.yiShare.bean.YiwuHuanwuTypeTwoBean;
import com.lornetro.owner.ui.yiShare.yiactivity.YiwuhuanwuDetailActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class YiwuHuanwuFragment extends BaseFragment {
    private View view;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvList;
    private YiwuHuanwuAdapter huanwuAdapter;
    private LinearLayout no_data_page;

    /**
     * Backing list shared by reference with the adapter and read by the item decoration. It is
     * only cleared or appended in place, never reassigned, so the adapter keeps seeing the same
     * list.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * 每页大小, 默认10
     **/
    private int perSize = 10;
    /**
     * 易物类型, 默认 1
     **/
    private int transactionType = 1;
    /**
     * Filter values sent as-is in each request. They start empty and are set back to empty when
     * the fragment is hidden.
     */
    private String goodsCategoryId = "";
    private String degree = "";
    private String range = "";
    /**
     * One-based page index: set to 1 on refresh, raised before a load-more request, and lowered
     * again when that request fails, but never below 1.
     */
    private int pageNum = 1;
    /**
     * Search text sent as inputValue. It comes from the arguments, is replaced by the host's field
     * when the host is LinLiChangeActivity, and is also set by setSearchUpdata.
     */
    private String inputValue;
    private Object data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yiwuhuanwu_fragment, null);
        initView(view);
        return view;
    }

    /**
     * Single cached instance that getInstace reuses while it is not added to a host.
     */
    private static YiwuHuanwuFragment instance;

    /**
     * Returns the shared fragment, or a new one when the shared one is already added to a host.
     * It gets a fresh argument Bundle holding only
     * inputValue, which is read back only when the view is created.
     */
    public static YiwuHuanwuFragment getInstace(String inputValue){
        if (instance ==null || instance.isAdded()) {
            instance =new YiwuHuanwuFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("inputValue",inputValue);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment is hidden. It clears the filters and search text so the next
        // refresh requests without them, but it does not reload anything itself.
        if (hidden){
            LogUtils.i("yiwuhuanwu+onHiddenChanged");
            goodsCategoryId = "";
            degree = "";
            range = "";
            inputValue = "";
        }
    }

    private void initView(View view) {
        // Arguments are read first, but the host-activity check near the end of this method runs
        // later and overwrites inputValue when it applies.
        Bundle arguments = getArguments();
        if (arguments != null){
            inputValue = arguments.getString("inputValue");
        }
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        no_data_page = (LinearLayout) view.findViewById(R.id.no_data_page);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        GridLayoutManager layoutManager = new GridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false);
        rvList.setLayoutManager(layoutManager);


        huanwuAdapter = new YiwuHuanwuAdapter(mContext, dataList);


        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        rvList.addItemDecoration(itemDecoration);

        // The cast by position relies on dataList holding only ListMapSecondBean items, which
        // handleData is the only code to add.
        huanwuAdapter.setYiwuhuanwuClick(new YiwuHuanwuAdapter.YiwuhuanwuClick() {
            @Override
            public void itemOnClick(int position) {
                ListMapSecondBean listMapSecondBean = (ListMapSecondBean) dataList.get(position);
                YiwuhuanwuDetailActivity.action2(mContext,listMapSecondBean.getStId());
            }
        });
        huanwuAdapter.setType(1);
        rvList.setAdapter(huanwuAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page one so that handleData clears the list before adding.
                pageNum = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves before the request is sent, and the response handlers undo
                // this step on failure.
                pageNum++;
                loadData();
            }
        });
        if (mActivity instanceof LinLiChangeActivity){
            LinLiChangeActivity activity = (LinLiChangeActivity) mActivity;
            inputValue = activity.inputValue;
        }
        // Fires the refresh listener, which performs the first page load.
        refreshLayout.autoRefresh();
    }

    /**
     * Sets only the top spacing of each item, chosen by its bean type: 18dp for type-one beans,
     * 13dp for type-two beans with imageType 1 and 19dp for other type-two beans, else 17dp. Items
     * added by handleData are ListMapSecondBean, so they take the 17dp branch.
     */
    public RecyclerView.ItemDecoration getItemDecoration(){
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Returns early on an empty list so the position lookup below is never reached
                // without data.
                if (dataList ==null || dataList.size() ==0) {
                    return;
                }
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                Object o = dataList.get(childAdapterPosition);
                if (o instanceof YiwuHuanwuTypeOneBean){
                    outRect.top = DensityUtil.dip2px(mContext, 18);
                }else if (o instanceof YiwuHuanwuTypeTwoBean) {
                    YiwuHuanwuTypeTwoBean tempBean = (YiwuHuanwuTypeTwoBean) o;
                    if (tempBean.getImageType() ==1){
                        outRect.top = DensityUtil.dip2px(mContext, 13);
                    } else {
                        outRect.top = DensityUtil.dip2px(mContext, 19);
                    }
                }else {
                    outRect.top = DensityUtil.dip2px(mContext, 17);
                }
            }
        };
    }

    /**
     * Builds a two-level map: the outer level names the service, and the paging and filter fields
     * are nested under "request". Numbers are sent as strings, so perSize 10 becomes "10". A new
     * AsyncUtils is created for each call.
     */
    private void loadData() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap map = new HashMap<>();
        map.put("service","saveDistrictShareInfoReadLog");
        HashMap map2 = new HashMap<>();
        map2.put("perSize",""+perSize);
        map2.put("transactionType",""+transactionType);
        map2.put("goodsCategoryId",goodsCategoryId);
        map2.put("degree",degree);
        map2.put("inputValue",inputValue);
        map2.put("range",range);
        map2.put("pageNum",""+pageNum);
        map.put("request",map2);
        asyncUtils.getJson("https://app.example/yjqapp/rest/secondTradingInfo/uploadTradingList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String responseStr) {
                LogUtils.i("yiwuhuanwu  = "+responseStr);
                try {
                    Gson gson = new Gson();
                    YiShareHomeChangeBean changeBean = gson.fromJson(responseStr, YiShareHomeChangeBean.class);
                    // Only status "0" with a non-null response counts as success. Anything else
                    // falls through to the page step-back.
                    if (changeBean !=null && "0".equals(changeBean.getStatus()) && changeBean.getResponse() !=null ) {
                        YiShareHomeChangeBean.ResponseBean response = changeBean.getResponse();
                        response.getListMapTrading();
                        List<ListMapSecondBean> listMapSecond = response.getListMapSecond();
                        handleData(listMapSecond);
                    } else {
                        // Steps back one page only when the counter is above 1. A failed load-more
                        // of page 3 returns pageNum to 2, while a failed refresh stays at 1.
                        if (pageNum - 1 >0){
                            pageNum -- ;
                        }
                    }
                    huanwuAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtils.i("加载失败="+e.getMessage());
                    if (pageNum - 1 >0){
                        pageNum -- ;
                    }
                    huanwuAdapter.notifyDataSetChanged();
                } finally {
                    if (isLoadingDialogShow()) {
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
                    }else {
                        rvList.setVisibility(View.GONE);
                        no_data_page.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (pageNum - 1 >0){
                    pageNum -- ;
                }
                if (isLoadingDialogShow()) {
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
                }else {
                    rvList.setVisibility(View.GONE);
                    no_data_page.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Page one replaces the list and any later page appends, so items from page 2 follow those of
     * page 1 in order.
     */
    private void handleData(List<ListMapSecondBean> data) {
        if (pageNum ==1){
            dataList.clear();
        }
        dataList.addAll(data);
    }

    /**
     * Stores the new filters and refreshes, which resets pageNum to 1 through the refresh
     * listener. It uses refreshLayout without a null check, so initView must have run first.
     */
    public void againFilter(String goodsCategoryId,String degree,String range) {
        this.goodsCategoryId = goodsCategoryId;
        this.degree = degree;
        this.range = range;
        refreshLayout.autoRefresh();
    }

    /**
     * Stores the search text and refreshes only if the view has been built. Before that, the value
     * is just stored.
     */
    public void setSearchUpdata(String inputValue){
       this.inputValue = inputValue;
        if (refreshLayout !=null){
            refreshLayout.autoRefresh();
        }
    }
}
