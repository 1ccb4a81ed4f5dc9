/*
 * Shows a paged list of investment projects for the signed-in member, requested with project state
 * 2. The view is inflated and wired on the first onCreateView and reused afterwards. onResume and
 * pull-to-refresh load page 1, and scrolling near the end loads the next page, all through
 * getDataList. That callback replaces the list shared with the adapter on page 1 or appends on
 * later pages, and lowers the page number again when a later page is empty or the request fails.
 * Tapping a row starts the detail screen and sets a flag that stops the next resume from
 * reloading.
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

public class InitiativePaymentingFragment extends BaseFrag {
    private RecyclerView mInitiativeRecycleView;
    private SwipeRefreshLayout mInitiativeSwipwRefresh;
    /**
     * Shared with the adapter by reference; changed only with clear and addAll, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<InvestmentModel.Data.ProjectList> mInvestmentList;
    private InitiativeRecycleViewAdapter mMyAdapter;
    private LinearLayoutManager layoutManager;
    private RelativeLayout rl_nodata;
    private String mUserId;
    private String mBindingPhone;
    private Gson gson;
    /**
     * 1-based pageNum; every decrement is guarded so it stays at 1 or more.
     */
    private int mPage = 1;
    /**
     * Sent as projectState; this list asks for state 2.
     */
    private int mState = 2;
    private int perSize = 10;
    private View rootView;
    /**
     * True from starting a detail screen until the next onResume, which then skips loading.
     */
    private boolean isToDetail = false;
    private int lastVisibleItem = 0;
    /**
     * False while a next-page request is pending, so further scroll events don't raise the page
     * again.
     */
    private boolean onScrolledStatus = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and wire only once; later calls hand back the same view and list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.financial_item_fragment, null);
            initView(rootView);
        }

        // Detach a reused view from its old parent, since adding a view that already has a parent
        // throws.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        return rootView;
    }

    private void initView(View v) {
        // Sets mContext and creates the list, both needed by the adapter built below.
        initData();
        layoutManager = new LinearLayoutManager(getActivity());
        mInitiativeRecycleView = (RecyclerView) v.findViewById(R.id.financial_fragment_recycle_view);
        mInitiativeRecycleView.setLayoutManager(layoutManager);
        mMyAdapter = new InitiativeRecycleViewAdapter(mContext, mInvestmentList);
        mInitiativeRecycleView.setAdapter(mMyAdapter);
        //条目点击事件
        mMyAdapter.setReOnItemClick(new InitiativeRecycleViewAdapter.ReOnItemClick() {
            @Override
            public void reOnItemClick(View view, int position) {
                toDetailActivity(position);
            }
        });

        rl_nodata = (RelativeLayout) v.findViewById(R.id.financial_fragment_tv_nodata);
        mInitiativeSwipwRefresh = (SwipeRefreshLayout) v.findViewById(R.id.financial_fragment_swipw_refresh);
        //刷新转圈颜色
        mInitiativeSwipwRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        // Spinner rests 48dp lower, converted to pixels (96px at density 2).
        mInitiativeSwipwRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources()
                .getDisplayMetrics()));
        //下拉刷新监听
        mInitiativeSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 so the response replaces the list.
                mPage = 1;
                mInitiativeSwipwRefresh.setRefreshing(false);
                if (!mInitiativeSwipwRefresh.isRefreshing()) {
                    getDataList();
                }
            }
        });
        //设置只有在滚到底部时刷新加载
        mInitiativeRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loading triggers when the second-to-last item or the last becomes the last visible one: with
                // 20 items, at position 18 or 19.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //判断是否滚动到底部,自己设置好mMyAdapter滚到到底部有两个条目
                if (lastVisibleItem + 2 >= mMyAdapter.getItemCount()) {
                    //设置正在刷新 转圈图标出现
                    mInitiativeSwipwRefresh.setRefreshing(true);
                    //刷新加载
                    if (onScrolledStatus) {
                        onScrolledStatus = false;
                        // Raised before the request; lowered again by the callback on an empty
                        // page or failure.
                        mPage++;
                        getDataList();

                    }
                }
            }


        });
    }

    private void getDataList() {
        // Posts member id, phone, state, page and page size; the callback re-reads mPage to decide
        // replace or append.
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
                // Allows the next scroll-triggered page whatever the outcome.
                onScrolledStatus = true;
                mInitiativeSwipwRefresh.setRefreshing(false);
                if (!TextUtils.isEmpty(content)) {
                    InvestmentModel model = gson.fromJson(content, InvestmentModel.class);
                    // Any code other than "0" is handled like an empty page.
                    if ("0".equals(model.code)) {
                        if (model.data.projectList != null && model.data.projectList.size() > 0) {
                            rl_nodata.setVisibility(View.GONE);
                            // Page 1 clears first; later pages append, e.g. 20 rows plus 10 from
                            // page 3 gives 30.
                            if (mPage == 1) {
                                mInvestmentList.clear();
                            }
                            mInvestmentList.addAll(model.data.projectList);
                            mMyAdapter.notifyDataSetChanged();
                        } else {
                            // Nothing on page 1: clear old rows and show the empty layout.
                            if (mPage == 1) {
                                mInvestmentList.clear();
                                mMyAdapter.notifyDataSetChanged();
                                rl_nodata.setVisibility(View.VISIBLE);
                                showCustomToast("暂无数据!");
                            } else {
                                // Nothing on a later page: go back one, e.g. 4 to 3, so the next
                                // scroll retries page 4.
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
                    // Empty body: step back on a later page, or show the empty layout on page 1
                    // without clearing rows.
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
                // Failure re-arms scrolling and undoes the page increase; the list is left
                // unchanged.
                onScrolledStatus = true;
                mInitiativeSwipwRefresh.setRefreshing(false);
                ToastUtil.show(getActivity(), "网络连接失败!");
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }

    public void toDetailActivity(int position) {
        // Offline taps return before the flag is set, so the next resume still reloads.
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, "请连接网络~");
            return;
        }
        isToDetail = true;
        Intent intent = new Intent();
        intent.setClass(mContext, InitiativeDetailActivity.class);
        // The project key is the only extra; position indexes the list the adapter shows.
        intent.putExtra("initiative_project_key", mInvestmentList.get(position).key);
        startActivity(intent);
    }

    private void initData() {
        mContext = getActivity();
        // Member id from saved preferences and phone from PublicFunction, sent with each request.
        mUserId = PublicFunction.getPrefString("userId", "");
        mBindingPhone = PublicFunction.getBindingPhoneNumber(mContext);
        gson = new Gson();
        mInvestmentList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here; each resume reloads page 1 unless the flag marks a return
        // from a detail screen, and clearing it limits the skip to that one resume.
        if (isToDetail) {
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
