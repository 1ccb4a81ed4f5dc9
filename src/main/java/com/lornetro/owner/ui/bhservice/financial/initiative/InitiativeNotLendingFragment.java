/*
 * Shows a paged list of investment projects for the signed-in member, requested with project state
 * 1. onCreateView inflates and wires the view only once and reuses it afterwards. onResume loads
 * page 1, pull-to-refresh restarts at page 1, and scrolling near the end asks for the next page;
 * all three go through getDataList. Its callback either replaces the shared list (page 1) or
 * appends to it, then tells the adapter, which reads that same list object. mPage is raised before
 * a next-page request and lowered when that page comes back empty or fails, and tapping a row
 * opens the detail screen while a flag suppresses the following reload.
 */
package com.lornetro.owner.ui.bhservice.financial.initiative;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.InvestmentModel;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

import org.apache.http.Header;

public class InitiativeNotLendingFragment extends BaseFrag {

    private RecyclerView mInitiativeNotLendingRecycleView;
    private SwipeRefreshLayout mInitiativeNotLendingSwipwRefresh;
    /**
     * Same list object the adapter was built with; it is only cleared or appended to, never
     * reassigned, so notifyDataSetChanged picks up the changes.
     */
    private ArrayList<InvestmentModel.Data.ProjectList> mInvestmentList;
    private InitiativeRecycleViewAdapter mMyAdapter;
    private LinearLayoutManager layoutManager;
    private RelativeLayout rl_nodata;
    private String mUserId;
    private String mBindingPhone;
    private Gson gson;
    /**
     * 1-based page sent as pageNum; it is only lowered when above 1, so it never drops below 1.
     */
    private int mPage = 1;
    /**
     * Sent as projectState; this list always asks for state 1.
     */
    private int mState = 1;
    private int perSize = 10;
    private View rootView;
    /**
     * Set when a detail screen is started so the next onResume skips its reload once.
     */
    private boolean isToDetail = false;
    private int lastVisibleItem = 0;
    /**
     * Scroll guard: cleared when a next-page request goes out and set again in both callbacks, so
     * scroll events during that request send no further pages.
     */
    private boolean onScrolledStatus = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the view; later calls return the same view with
        // its already loaded rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.financial_item_fragment, null);
            initView(rootView);
        }

        // A reused view can still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        return rootView;
    }

    private void initView(View v) {
        // Must run first: it sets mContext and creates the list that the adapter below is built
        // on.
        initData();
        layoutManager = new LinearLayoutManager(getActivity());
        mInitiativeNotLendingRecycleView = (RecyclerView) v.findViewById(R.id.financial_fragment_recycle_view);
        mInitiativeNotLendingRecycleView.setLayoutManager(layoutManager);
        mMyAdapter = new InitiativeRecycleViewAdapter(mContext, mInvestmentList);
        mInitiativeNotLendingRecycleView.setAdapter(mMyAdapter);
        //条目点击事件
        mMyAdapter.setReOnItemClick(new InitiativeRecycleViewAdapter.ReOnItemClick() {
            @Override
            public void reOnItemClick(View view, int position) {
                toDetailActivity(position);
            }
        });

        rl_nodata = (RelativeLayout) v.findViewById(R.id.financial_fragment_tv_nodata);
        mInitiativeNotLendingSwipwRefresh = (SwipeRefreshLayout) v.findViewById(R.id.financial_fragment_swipw_refresh);
        //刷新转圈颜色
        mInitiativeNotLendingSwipwRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        // Moves the spinner's resting position 48dp down, converted to pixels for the screen
        // density (48dp is 144px at density 3).
        mInitiativeNotLendingSwipwRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources()
                .getDisplayMetrics()));
        //下拉刷新监听
        mInitiativeNotLendingSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1, so the callback clears the list before adding
                // rows.
                mPage = 1;
                mInitiativeNotLendingSwipwRefresh.setRefreshing(false);
                if (!mInitiativeNotLendingSwipwRefresh.isRefreshing()) {
                    getDataList();
                }
            }
        });

        //设置只有在滚到底部时刷新加载
        mInitiativeNotLendingRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible position is two below the item count, e.g. position
                // 8 with 10 items; position 9 triggers too.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //判断是否滚动到底部,自己设置好mMyAdapter滚到到底部有两个条目
                if (lastVisibleItem + 2 >= mMyAdapter.getItemCount()) {
                    //设置正在刷新 转圈图标出现
                    mInitiativeNotLendingSwipwRefresh.setRefreshing(true);
                    //刷新加载
                    if (onScrolledStatus) {
                        onScrolledStatus = false;
                        // The page is raised before the request; the callbacks lower it again if
                        // that page is empty or the request fails.
                        mPage++;
                        getDataList();

                    }
                }
            }


        });
    }

    //获取数据填充界面
    private void getDataList() {
        // Sends member id, bound phone, state, page and page size; the callback reads mPage when
        // it runs to choose between replacing and appending.
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        AsyncUtils utils = new AsyncUtils(mContext);
        RequestParams params = new RequestParams();
        params.add("memberId", mUserId);
        params.add("phone", mBindingPhone);
        params.add("projectState", "" + mState);
        params.add("pageNum", "" + mPage);
        params.add("perSize", "" + perSize);
        utils.post("https://wx.provider.example/wechat/scfinancial/findInvestments.do", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                // Re-arms the scroll trigger whatever the response holds.
                onScrolledStatus = true;
                mInitiativeNotLendingSwipwRefresh.setRefreshing(false);
                if (!TextUtils.isEmpty(content)) {
                    InvestmentModel model = gson.fromJson(content, InvestmentModel.class);
                    // Only code "0" is handled as data; any other code is treated like an empty
                    // page.
                    if ("0".equals(model.code)) {
                        if (model.data.projectList != null && model.data.projectList.size() > 0) {
                            rl_nodata.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append: 10 rows plus a page
                            // 2 of 4 rows gives 14.
                            if (mPage == 1) {
                                mInvestmentList.clear();
                            }
                            mInvestmentList.addAll(model.data.projectList);
                            mMyAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears old rows and shows the empty layout.
                            if (mPage == 1) {
                                mInvestmentList.clear();
                                mMyAdapter.notifyDataSetChanged();
                                rl_nodata.setVisibility(View.VISIBLE);
                                showCustomToast("暂无数据!");
                            } else {
                                // An empty later page lowers mPage, e.g. from 3 to 2, so the next
                                // scroll asks for page 3 again.
                                mPage--;
                                showCustomToast("没有更多数据!");
                            }
                        }
                    } else {
                        if (mPage > 1) {
                            mPage--;
                        }
                        showCustomToast("暂无数据!");
                    }


                } else {
                    // Empty body: a later page is stepped back, while on page 1 the empty layout
                    // is shown and existing rows stay.
                    if (mPage > 1) {
                        mPage--;
                    } else {
                        rl_nodata.setVisibility(View.VISIBLE);
                    }
                    showCustomToast("暂无数据!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                // A failed request re-arms scrolling and undoes the page increase, leaving the
                // list as it was.
                onScrolledStatus = true;
                mInitiativeNotLendingSwipwRefresh.setRefreshing(false);
                ToastUtil.show(getActivity(), "网络连接失败!");
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }

    //item点击事件
    public void toDetailActivity(int position) {
        // Returns before setting isToDetail when offline, so the flag is set only when a detail
        // screen is started.
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, "网络连接失败!");
            return;
        }
        isToDetail = true;
        Intent intent = new Intent();
        intent.setClass(mContext, InitiativeDetailActivity.class);
        // Only the project key is passed; position indexes the same list the adapter displays.
        intent.putExtra("initiative_project_key", mInvestmentList.get(position).key);

        startActivityForResult(intent, 0);
    }

    private void initData() {
        mContext = getActivity();
        // Member id comes from saved preferences and the phone from PublicFunction; both go with
        // every request.
        mUserId = PublicFunction.getPrefString("userId", "");
        mBindingPhone = PublicFunction.getBindingPhoneNumber(mContext);
        gson = new Gson();
        mInvestmentList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in initView; every resume reloads page 1
        // except the one right after opening a detail.
        if (isToDetail) {
            // Clearing the flag means only the single resume after a detail screen is skipped.
            isToDetail = !isToDetail;
        } else {
            mPage = 1;
            getDataList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
