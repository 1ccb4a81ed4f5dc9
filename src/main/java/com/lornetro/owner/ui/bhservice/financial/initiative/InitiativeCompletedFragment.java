/*
 * Shows a paged list of investment projects for the signed-in member, requested with project state
 * 3 and ten rows per page, in a RecyclerView with pull-to-refresh and scroll-to-load.
 * Pull-to-refresh, onResume and scrolling near the end all set mPage and call getDataList. That
 * method posts the member id, bound phone, state and page, then merges the parsed projectList into
 * mInvestmentList and redraws the adapter. Page 1 replaces the list, later pages append, and a
 * failed or empty later page steps mPage back. Tapping a row opens InitiativeDetailActivity with
 * that project's key, and isToDetail makes the next resume skip the reload.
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

/**
 * 代付款完成
 */
public class InitiativeCompletedFragment extends BaseFrag {
    private LinearLayoutManager layoutManager;
    private String mBindingPhone, mUserId;
    private Gson gson;
    private ArrayList<InvestmentModel.Data.ProjectList> mInvestmentList;
    private InitiativeRecycleViewAdapter mMyAdapter;
    private View rootView;
    private RecyclerView mInitiativeRecycleView;
    private RelativeLayout rl_nodata;
    private SwipeRefreshLayout mInitiativeSwipwRefresh;
    /**
     * One-based page counter shared by refresh, load-more and the request callbacks; it is only
     * decremented while above 1, so it never drops below 1.
     */
    private int mPage = 1;
    /**
     * Sent unchanged as projectState on every list request.
     */
    private int mState = 3;
    private int perSize = 10;//默认每页显示10条数据
    private boolean isToDetail = false;//判断是否跳转至详情页
    private int lastVisibleItem = 0;
    /**
     * Cleared when a scroll-triggered request starts and set again in both callbacks, so at most
     * one load-more request is started at a time.
     */
    private boolean onScrolledStatus = true;//判断是否加载完成

    /**
     * The inflated view is cached across view recreation, so the adapter, listeners and list are
     * built only once, on the first inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == rootView) {
            rootView = inflater.inflate(R.layout.financial_item_fragment, null);
            initView(rootView);
        }
        // A cached view can still be attached to the container from the previous pass; detaching
        // it avoids adding a view that already has a parent, which Android rejects with an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {
        // initData must run first: it sets mContext and creates mInvestmentList, and the adapter
        // below is handed that same list, which getDataList later fills before calling
        // notifyDataSetChanged.
        initData();
        layoutManager = new LinearLayoutManager(getActivity());
        mInitiativeRecycleView = (RecyclerView) view.findViewById(R.id.financial_fragment_recycle_view);
        mInitiativeRecycleView.setLayoutManager(layoutManager);
        mMyAdapter = new InitiativeRecycleViewAdapter(mContext, mInvestmentList);
        mInitiativeRecycleView.setAdapter(mMyAdapter);
        //以下为点击事件
        mMyAdapter.setReOnItemClick(new InitiativeRecycleViewAdapter.ReOnItemClick() {
            @Override
            public void reOnItemClick(View view, int position) {
                toDetailActivity(position);
            }
        });
        rl_nodata = (RelativeLayout) view.findViewById(R.id.financial_fragment_tv_nodata);
        //刷新的相关属性
        mInitiativeSwipwRefresh = (SwipeRefreshLayout) view.findViewById(R.id.financial_fragment_swipw_refresh);
        mInitiativeSwipwRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        // Places the spinner's end position 48dp down, converted to pixels for the screen's
        // density.
        mInitiativeSwipwRefresh.setProgressViewOffset(false, 0,
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        mInitiativeSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;//刷新进行第一页显示
                mInitiativeSwipwRefresh.setRefreshing(false);//关闭正在刷新
                if (!mInitiativeSwipwRefresh.isRefreshing()) {
                    getDataList();
                }

            }
        });
        //加载更多
        mInitiativeRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires once the last visible position is two before the end or later; with 10
                // items that is position 8 or 9.
                if (lastVisibleItem + 2 >= mMyAdapter.getItemCount()) {
                    mInitiativeSwipwRefresh.setRefreshing(true);//加载更多操作
                    // Later scroll events near the end only keep the spinner showing until a
                    // callback sets the flag back.
                    if (onScrolledStatus) {
                        onScrolledStatus = false;
                        mPage++;
                        getDataList();//加载更多
                    }
                }
            }
        });
    }

    /***
     * 请求标的列表
     */
    private void getDataList() {
        // The loading dialog is shown for every request and closed in both callbacks, including
        // replies that are dropped as outdated.
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        AsyncUtils mAsysc = new AsyncUtils(mContext);
        RequestParams params = new RequestParams();
        params.add("memberId", mUserId);
        params.add("phone", mBindingPhone);
        params.add("projectState", mState + "");
        params.add("pageNum", mPage + "");
        // Captures the page this request asks for. Both callbacks compare it with mPage and drop
        // replies that a later refresh or load has overtaken. For example, page 3 arriving after a
        // refresh has reset mPage to 1 is ignored.
        final int requestPage = mPage;
        params.add("perSize", perSize + "");
        mAsysc.post("https://api.finance.example/wechat/scfinancial/findInvestments.do", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                if (requestPage != mPage) {
                    return;
                }
                onScrolledStatus = true;//加载操作完成
                mInitiativeSwipwRefresh.setRefreshing(false);//关闭正在刷新操作
                if (!TextUtils.isEmpty(content)) {
                    InvestmentModel investmentModel = gson.fromJson(content, InvestmentModel.class);
                    if ("0".equals(investmentModel.code)) {
                        if (investmentModel.data.projectList != null && investmentModel.data.projectList.size() > 0) {
                            rl_nodata.setVisibility(View.GONE);
                            // Page 1 replaces the rows, so a refresh or resume never duplicates
                            // them; later pages append.
                            if (mPage == 1) {
                                mInvestmentList.clear();
                            }
                            mInvestmentList.addAll(investmentModel.data.projectList);
                            mMyAdapter.notifyDataSetChanged();
                        } else {
                            if (mPage == 1) {
                                rl_nodata.setVisibility(View.VISIBLE);
                                showCustomToast("暂无数据!");
                            } else {
                                // Steps the counter back so the next scroll asks for the same page
                                // again: an empty page 3 leaves mPage at 2, and the next load-more
                                // requests page 3 once more.
                                mPage--;
                                showCustomToast("没有更多数据!");
                            }
                        }
                    } else {
                        // A non-zero code is handled like an empty page. The counter is only
                        // rolled back above page 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        showCustomToast("暂无数据!");
                    }
                } else {
                    if (mPage > 1) {
                        mPage--;
                    }
                    showCustomToast("暂无数据!");
                    // Tested against requestPage because mPage may just have been decremented. A
                    // failed page 2 leaves mPage at 1 but must not cover the rows already loaded
                    // with the empty view.
                    if (requestPage == 1) {
                        rl_nodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                if (requestPage != mPage) {
                    return;
                }
                onScrolledStatus = true;//加载操作完成
                mInitiativeSwipwRefresh.setRefreshing(false);//关闭正在刷新操作
                ToastUtil.show(getActivity(), "网络连接失败!");
                // Same rollback as the success path, so a failed load-more can be retried by
                // scrolling again.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }

    /*
     * 跳转至详情页面
     * */
    public void toDetailActivity(int position) {
        // When offline the list stays put with a toast. Otherwise isToDetail is set, so the resume
        // on return keeps the current rows instead of reloading.
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, "网络连接失败!");
            return;
        }
        isToDetail = true;
        Intent intent = new Intent();
        intent.setClass(mContext, InitiativeDetailActivity.class);
        // InitiativeDetailActivity reads the tapped row's key under this same extra name to
        // request the project.
        intent.putExtra("initiative_project_key", mInvestmentList.get(position).key);
        startActivity(intent);
    }

    private void initData() {
        mContext = getActivity();
        // Falls back to an empty user id when the preference is unset. It is read once here and
        // reused by every request.
        mUserId = PublicFunction.getPrefString("userId", "");
        mBindingPhone = PublicFunction.getBindingPhoneNumber(mContext);
        gson = new Gson();
        mInvestmentList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flipped back so only the first resume after the detail screen is skipped. Other resumes
        // reload from page 1, which clears the list first.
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
