/*
 * Shows this user's orders in a RecyclerView, loading them page by page from a remote service with
 * pull-to-refresh and load-more on scroll. A load starts from several places: when the fragment is
 * both prepared and visible, on resume when mParam1 equals mCountFragSelected, on a refresh
 * gesture, on scrolling near the bottom, and on a successful result for request code 0.
 * getOrderList reads a phone value from the content provider, then hands a callback to
 * BinGuoOrderListImpl and BinGuoScanUtil. The callback parses the JSON into OrderListBean and
 * either replaces or extends mOrderList before switching between the list and the no-data view.
 * mPage, onScrolledStatus and the refresh spinner are shared by the listeners and the callback.
 */
package com.lornetro.owner.ui.binguo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.binguo.bean.OrderListBean;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderActivityBG_Fragment extends BaseFrag implements View.OnClickListener {
    // 请求码
    private static final int REQ_TO_PAY = 0x105;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Compared with mCountFragSelected to decide whether onResume reloads and whether the
     * empty-result toasts are shown.
     */
    private int mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /********************
     * 滚动刷新及底部栏
     ********************/
    // 上拉，下拉刷新变量定义
    private int mPage = 0;
    /**
     * Holds every page loaded so far: cleared when a first-page result arrives, appended to for
     * later pages, then copied into the adapter's own list.
     */
    private List<OrderListBean.Data.OrderInfoList> mOrderList;
    //recycleView控件
    private RecyclerView orderFragmentRecycleView;
    private SwipeRefreshLayout orderFragmentSwipwRefresh;
    /**
     * Set once the view is inflated; together with isVisible it keeps onVisible from loading while
     * the views are still null, since setUserVisibleHint can run before onCreateView.
     */
    private boolean isPrepared;
    protected boolean isVisible;
    private String mUserId;
    // 页面控件定义
    private LinearLayout mNoNetView;
    private ImageView mNoNetImageView;
    private TextView mNoNetTextView;
    // Fragment选中标识变量
    private int mCountFragSelected;
    // 滑动响应
    private BinGuoOrderListRecycleViewAdapte mMyAdapter;
    private int lastVisibleItem = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Cleared when a scroll starts a load-more and set again by either callback, so at most one
     * scroll-triggered request is pending at a time.
     */
    private boolean onScrolledStatus = true;
    private Gson gson;
    private String mProjectId;
    private SimpleDateFormat simpleDateFormat;
    private DecimalFormat mDecimalFormat;
    private PopWindowUtilNew popWindowUtil;
    private BinGuoScanUtil binGuoScanUtil;
    private String titleName;
    private TextView tv_nodata;

    /**
     * Stores both parameters in the argument Bundle so they survive fragment re-creation; onCreate
     * copies them into mParam1 and mParam2.
     */
    public static OrderActivityBG_Fragment
    newInstance(int param1, String param2) {
        OrderActivityBG_Fragment fragment = new OrderActivityBG_Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * 方法说明：设置是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load; becoming hidden just clears the flag.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    private void onVisible() {
        // Called from setUserVisibleHint and from the end of initView, so the first load happens
        // in whichever of the two runs last.
        if (isPrepared && isVisible) {
            getOrderList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_activity_tb_, container, false);
        // Must be set before initView, because initView ends by calling onVisible, which checks
        // this flag.
        isPrepared = true;
        initView(view);
        return view;
    }

    // 初始化Fragment 控件
    private void initView(View view) {
        // Runs first so gson and mContext exist before any callback can parse a response or show a
        // toast.
        initData();
        layoutManager = new LinearLayoutManager(getActivity());
        // get view
        orderFragmentRecycleView = (RecyclerView) view.findViewById(R.id.order_fragment_recycle_view);
        orderFragmentRecycleView.setLayoutManager(layoutManager);// 主布局
        mOrderList = new ArrayList<>();
        // The adapter receives mOrderList, yet the callback still clears getOrderLists() and
        // refills it from mOrderList, so both lists are kept in step on every update.
        mMyAdapter = new BinGuoOrderListRecycleViewAdapte(getActivity(), mOrderList);
        orderFragmentRecycleView.setAdapter(mMyAdapter);
        /**
         * 无数据页面展示
         */
        mNoNetView = (LinearLayout) view.findViewById(R.id.no_data_page);
        mNoNetImageView = (ImageView) view.findViewById(R.id.no_data_page_image);
        mNoNetTextView = (TextView) view.findViewById(R.id.no_data_page_text);
        mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_image_about_order);
        mNoNetTextView.setText(PublicFunction.getResourceString(getActivity(), R.string.no_data_page_text_tab_order));
        /**
         * 上拉下拉处理
         */
        //获取swipe view
        orderFragmentSwipwRefresh = (SwipeRefreshLayout) view.findViewById(R.id.order_fragment_swipw_refresh);
        //设置刷新进度颜色
        orderFragmentSwipwRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        //设置刷新view显示位置
        orderFragmentSwipwRefresh.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        //设置监听器
        orderFragmentSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page; the spinner is turned off just before the check,
                // so isRefreshing is false and getOrderList always runs.
                mPage = 0;
                orderFragmentSwipwRefresh.setRefreshing(false);//取消显示
                if (!orderFragmentSwipwRefresh.isRefreshing()) {
                    getOrderList();
                }
            }
        });
        orderFragmentRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 1.得到当前显示的最后一个item的The adapter position
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // 2. 判断是否滚动到底部
                if (lastVisibleItem + 2 >= mMyAdapter.getItemCount()) {
                    //显示加载更多
                    orderFragmentSwipwRefresh.setRefreshing(true);
                    if (onScrolledStatus) {
                        //滚动变量重置
                        onScrolledStatus = false;
                        //加载更多功能的代码
                        mPage++;
                        // Moves to the next page; if that page comes back empty, the callback
                        // steps mPage back so the same page is requested again next time.
                        getOrderList();
                    }
                }
            }
        });
        onVisible();
    }


    /**
     * 方法说明：获取订单列表
     */
    private void getOrderList() {
        // Stays empty when the query returns no row or throws; the request is still sent.
        String phone = "";
        try {
            ContentResolver resolver = getActivity().getContentResolver();
            Cursor cursor = resolver.query(OProvider.USER_URI, null, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    phone = cursor.getString(cursor.getColumnIndex("conPhone"));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        BinGuoOrderListImpl.OrderListInterface orderListInterface = new BinGuoOrderListImpl.OrderListInterface() {
            @Override
            public void orderListCallBackSuccess(String callBackMessage) {
                // Both callbacks stop the spinner and re-enable scroll loading before anything
                // else, so a response that is empty or has no data never leaves them stuck.
                orderFragmentSwipwRefresh.setRefreshing(false);
                onScrolledStatus = true;
                if (!TextUtils.isEmpty(callBackMessage)) {
                    // An empty message, or a response whose data or list is null, returns without
                    // touching the list or the views.
                    OrderListBean orderListBean = gson.fromJson(callBackMessage, OrderListBean.class);
                    //空判断
                    if (orderListBean.data == null) {
                        return;
                    }
                    if (orderListBean.data.list == null) {
                        return;
                    }
                    if (orderListBean.data.list.size() > 0) {
                        //更新数据
                        if (mPage == 0) {
                            mOrderList.clear();
                        }
                        mMyAdapter.getOrderLists().clear();
                        mOrderList.addAll(orderListBean.data.list);
                        orderFragmentRecycleView.setVisibility(View.VISIBLE);
                        mNoNetView.setVisibility(View.GONE);
                        mMyAdapter.getOrderLists().addAll(mOrderList);
                        mMyAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page after the first only means the end was reached; the rows
                        // already shown are kept.
                        if (mPage > 0) {
                            mPage--;
                            if (mCountFragSelected == mParam1) {
                                ToastUtil.show(mContext, "没有更多数据!");
                            }
                        } else {
                            // An empty first page clears both lists and swaps the RecyclerView for
                            // the no-data page.
                            if (mCountFragSelected == mParam1) {
                               showCustomToast("暂无数据!");
                            }
                            mOrderList.clear();
                            mMyAdapter.getOrderLists().clear();
                            mMyAdapter.getOrderLists().addAll(mOrderList);
                            mMyAdapter.notifyDataSetChanged();
                            orderFragmentRecycleView.setVisibility(View.GONE); // 隐藏RecycleView页面
                            mNoNetView.setVisibility(View.VISIBLE); //显示无数据页面
                        }
                    }
                }
            }

            @Override
            public void orderListCallBackFial(String callBackMessage) {
                orderFragmentSwipwRefresh.setRefreshing(false);
                onScrolledStatus = true;
                Log.i("ting", "ffffff=" + callBackMessage);
            }
        };
        BinGuoOrderListImpl binGuoOrderListImpl = new BinGuoOrderListImpl(getActivity(), orderListInterface);
        binGuoScanUtil = new BinGuoScanUtil(getActivity(), binGuoOrderListImpl);
        binGuoScanUtil.setTelPhone(phone);
        // The page number sent is one-based, so mPage 0 requests page 1, with 4 orders per page.
        binGuoScanUtil.setPageSize(4);
        binGuoScanUtil.setPageNum(mPage + 1);
        binGuoScanUtil.scanBinGuo(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page only for request code 0 with RESULT_OK (-1).
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                mPage = 0;
                getOrderList();
            }
        }
    }

    private void initData() {
        mContext = getActivity();
        mUserId = PublicFunctionU.getPrefString("userId", "");
        mProjectId = PublicFunctionU.getPrefString("default_project_id", "");
        mDecimalFormat = new DecimalFormat("######0.00");
        gson = new Gson();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mOrderList = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当前选中的Fragment执行网络加载任务
        if (mParam1 == mCountFragSelected) {
            mPage = 0;
            getOrderList();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the popup, if one was created and is still showing, when the fragment pauses.
        if (popWindowUtil != null && popWindowUtil.isShowing()) {
            popWindowUtil.dismiss();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Forwards the uri only while a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View v) {

    }

}
