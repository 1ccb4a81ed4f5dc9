/*
 * Lists one seller's trading posts page by page for the user id passed in the arguments, grouping
 * entries under a date heading. getData sends a JSON request with the page number, a page size of
 * 10, a time filter and the user id. A successful response goes through processData, which
 * rebuilds or extends mList, and then through broadcastUserInfo, which hands the seller's name,
 * follow state and avatar to the host. Refresh resets page to 1 and load-more raises it, and every
 * failure path lowers it again so the same page can be retried. The host activity has to implement
 * CallBackValue because onAttach casts it.
 */
package com.lornetro.owner.ui.yiShare.yifragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lornetro.owner.ui.yiShare.yiadapter.SellerInfoAdapter;
import com.lornetro.owner.ui.yiShare.yibean.ListMapSecond;
import com.lornetro.owner.ui.yiShare.yibean.SellerInfoBottomBean;
import com.lornetro.owner.ui.yiShare.yibean.SellerInfoTopBean;
import com.lornetro.owner.ui.yiShare.yibean.SellerListInfo;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class SellerInfoFragment extends BaseFragment {

    /**
     * Set in onAttach; the cast throws ClassCastException if the host activity does not implement
     * CallBackValue.
     */
    CallBackValue callBackValue;
    private View view;
    private RecyclerView rvList;
    /**
     * Shared by the adapter and the item decoration, which reads it by adapter position.
     */
    private List<Object> mList = new ArrayList<>();
    private SellerInfoAdapter sellerAdapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout no_data_page;
    private List<String> imgs;
    private String createUserId = "";
    /**
     * One-based page number; it is raised before a load-more request and lowered again when that
     * request brings nothing.
     */
    private int page = 1;
    /**
     * An empty string means no time filter; againFilter is the only thing that sets it.
     */
    private String limitTime = "";

    /**
     * Passes createUserId through the arguments so it is still there when Android recreates the
     * fragment.
     */
    public static SellerInfoFragment instance(String createUserId){
        SellerInfoFragment fragment = new SellerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("createUserId",createUserId);
        fragment.setArguments(bundle);
        return fragment;
    }


    public SellerInfoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_mysharepost, null);
        initView(view);
        getData();
        return view;
    }
    private void initView(View view) {
        Bundle arguments = getArguments();
        if(arguments != null){
            createUserId = arguments.getString("createUserId");
        }
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refresh);
        no_data_page =  (LinearLayout) view.findViewById(R.id.no_data_page);
        rvList = view.findViewById(R.id.rv_list);
        // The empty-state page stays visible until processData finds at least one entry.
        no_data_page.setVisibility(View.VISIBLE);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);
        sellerAdapter = new SellerInfoAdapter(mContext);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(sellerAdapter);
        // 刷新的点击事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes processData clear mList instead of appending to it.
                page  = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; getData or processData steps it back if the page
                // fails or comes back empty.
                page ++;
                getData();
            }
        });
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Top beans get 7dp above and below and 19dp on each side, and bottom beans get
                // 52dp on the left so they sit indented under the top item; items of other types
                // get no offsets.
                Object o = mList.get(position);
                if(o instanceof SellerInfoTopBean){
                    outRect.top = DensityUtil.dip2px(mContext,7);
                    outRect.bottom = DensityUtil.dip2px(mContext,7);
                    outRect.left = DensityUtil.dip2px(mContext,19);
                    outRect.right = DensityUtil.dip2px(mContext,19);
                }else if(o instanceof SellerInfoBottomBean){
                    outRect.bottom = DensityUtil.dip2px(mContext,7);
                    outRect.left = DensityUtil.dip2px(mContext,52);
                    outRect.right = DensityUtil.dip2px(mContext,19);
                }
            }
        };

    }

    public void againFilter(int limitTime) {
        // Zero clears the filter, so 0 becomes "" and 30 becomes "30"; autoRefresh then runs the
        // refresh listener, which resets page to 1 and reloads.
        this.limitTime = limitTime == 0 ? "":limitTime+"";
        refreshLayout.autoRefresh();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The dialog is shown for every request and dismissed in both the success and the failure
        // callback.
        showLoadingDialog("正在加载数据");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        Map<String,Object> map = new HashMap<>();
        map.put("service","getGoodsByCategoryAndSortJson");
        Map<String,Object> request = new HashMap<>();
        // perSize goes out as a number, while pageNum is sent as a string.
        request.put("perSize",10);
        request.put("limitTime",limitTime);
        request.put("pageNum",page+"");
        request.put("createUserId",createUserId);
        map.put("request",request);
        asyncUtils.getJson("https://wx.portal.example/yjqapp/rest/secondTradingInfo/myTradingList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                LogUtils.i("SellerInfoFragment  = "+content+",createUserId="+createUserId);
                // Set only after processData has run, so a parse error or a non-"0" status rolls
                // page back in finally; for example, a failed load of page 3 returns page to 2 and
                // the next load-more asks for 3 again.
                boolean loaded = false;
                try {
                    Gson gson = new Gson();
                    SellerListInfo sellerListInfo = gson.fromJson(content, SellerListInfo.class);
                    if(sellerListInfo!=null){
                        String status = sellerListInfo.getStatus();
                        if("0".equals(status)){
                            if(sellerListInfo.getResponse()!=null){
                                SellerListInfo.Response response = sellerListInfo.getResponse();
                                processData(response);
                                loaded = true;
                                // Called after the list is updated, so an exception from the host
                                // callback is caught without undoing the entries already shown.
                                broadcastUserInfo(response);

                            }
                        }
                    }
                }catch (Exception e){
                    LogUtils.i("加载失败="+e.getMessage());
                }finally {
                    if(!loaded && page>1){
                        page--;
                    }
                    if(isLoadingDialogShow()){
                        dismissLoadingDialog();
                    }
                    if(refreshLayout.isRefreshing()){
                        refreshLayout.finishRefresh();
                    }
                    if(refreshLayout.isLoading()){
                        refreshLayout.finishLoadMore();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if(page>1){
                    page--;
                }
                if(isLoadingDialogShow()){
                    dismissLoadingDialog();
                }
                if (refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
                if(refreshLayout.isLoading()){
                    refreshLayout.finishLoadMore();
                }
            }
        });


    }

    public interface CallBackValue {
        void SendMessageValue(String strValue, String progress, String isAttention,String attentionNum,String headImgUrl);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callBackValue = (CallBackValue) getActivity();
    }

    /**
     * 把用户信息回传给宿主Activity
     */
    private void broadcastUserInfo(SellerListInfo.Response response) {
        // Progress is always reported as "100%"; the remaining values come straight from the
        // response.
        callBackValue.SendMessageValue(response.getUserName(), "100%", response.getIsAttention(),response.getAttentionNum(),response.getHeadimgUrl());
    }


    private void processData(SellerListInfo.Response response) {
        // Page 1 replaces the list and later pages append, and the matching indicator is closed
        // here as well as in getData's finally block.
        if(page == 1){
            mList.clear();
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
        // A later page that comes back empty steps page back, so the next load-more asks for the
        // same page again.
        if(response!=null && response.getListMapSecond().size()>0){
        List<ListMapSecond> listMapSPr = response.getListMapSecond();
        for(int i=0;i<listMapSPr.size();i++){
            // An entry is marked first when its month and day differ from the previous entry, so
            // days (5,1), (5,1), (5,2) give true, false, true; the comparison runs only within
            // this response, so each page's first entry is always marked.
            if(i!=0){
                ListMapSecond map2 = listMapSPr.get(i);
                ListMapSecond map1 = listMapSPr.get(i - 1);
                String month2 = map2.getMonth();
                String day2 = map2.getDay();

                String month1 = map1.getMonth();
                String day1 = map1.getDay();
                if(month2.equals(month1) && day2.equals(day1)){
                    ListMapSecond listMapSecondb = listMapSPr.get(i);
                    listMapSecondb.setFirst(false);
                    mList.add(listMapSecondb);
                }else{
                    ListMapSecond listMapSecondb = listMapSPr.get(i);
                    listMapSecondb.setFirst(true);
                    mList.add(listMapSecondb);
                }

            }else{
                //first等于true表示同一天的第一条
                ListMapSecond listMapSpr = listMapSPr.get(i);
                listMapSpr.setFirst(true);
                mList.add(listMapSpr);
            }

        }
        }else{
            if(page>1){
                page--;
            }
        }
        // The list and the empty-state page swap visibility depending on whether anything has
        // accumulated across pages.
        if(mList.size()>0){
            rvList.setVisibility(View.VISIBLE);
            no_data_page.setVisibility(View.GONE);
        }else{
            rvList.setVisibility(View.GONE);
            no_data_page.setVisibility(View.VISIBLE);
        }
        // The adapter is handed the same mList object each time, which keeps it in step with what
        // the decoration reads.
        sellerAdapter.setData(mList);
    }
}
