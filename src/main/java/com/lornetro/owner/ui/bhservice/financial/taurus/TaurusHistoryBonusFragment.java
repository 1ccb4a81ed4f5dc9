/*
 * Shows a paged list of past bonus records for the stored user id, fetched by POST and parsed with
 * Gson into one list that the nested adapter reads directly. Pages start at 1 and go up by one
 * when the list is scrolled near its end. onScrolledStatus blocks a second load-more until the
 * current request answers, and each failed or empty later page steps mPage back down. onResume
 * reloads page 1 unless the user is coming back from the detail screen, which gets the tapped
 * record as a Serializable extra.
 */
package com.lornetro.owner.ui.bhservice.financial.taurus;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.TaurusHistoryBonusModel;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

import org.apache.http.Header;

public class TaurusHistoryBonusFragment extends BaseFrag {

    private RecyclerView mRecycleView;
    private LinearLayoutManager layoutManager;
    private HistoryBonusRecycleViewAdapter mMyAdapter;
    private SwipeRefreshLayout mSwipwRefresh;
    private View rootView;
    /**
     * 1-based page number sent as pageNum. It is reset to 1 on refresh and resume, raised by
     * load-more, and lowered again when that page brings nothing.
     */
    private int mPage = 1;
    private int mPerSize = 10;
    private Gson gson;
    /**
     * The adapter is built with this same list instance, so clearing or adding here changes what
     * it shows once notifyDataSetChanged runs.
     */
    private ArrayList<TaurusHistoryBonusModel.Data.HistoryBonusList> mHistoryBonusList;
    private String mUserId;
    private RelativeLayout rl_nodata;
    /**
     * Set when the detail screen is opened so that the next onResume skips the reload.
     */
    private boolean isToDetail = false;
    private int lastVisibleItem = 0;
    /**
     * True while no load-more request is pending. It is cleared before a scroll-triggered request
     * and set again in both callbacks.
     */
    private boolean onScrolledStatus = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls, so the list, adapter and listeners
        // are built only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.financial_item_fragment, null);
            initView(rootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        // Must run first: it sets mContext and creates the list that the adapter below is built
        // with.
        initData();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.financial_fragment_recycle_view);
        mRecycleView.setLayoutManager(layoutManager);
        mMyAdapter = new HistoryBonusRecycleViewAdapter(mContext,mHistoryBonusList);
        mRecycleView.setAdapter(mMyAdapter);
        mMyAdapter.setReOnItemClick(new HistoryBonusRecycleViewAdapter.ReOnItemClick() {
            @Override
            public void reOnItemClick(View view, int pos) {
                toDetailActivity(pos);
            }
        });
        rl_nodata = (RelativeLayout) rootView.findViewById(R.id.financial_fragment_tv_nodata);
        mSwipwRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.financial_fragment_swipw_refresh);
        // Moves the refresh spinner's end position to 48dp, converted to pixels for the screen
        // density (96 px at density 2).
        mSwipwRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        mSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1; the success handler then clears the list
                // before adding the fresh rows.
                mPage = 1;
                mSwipwRefresh.setRefreshing(false);
                if (!mSwipwRefresh.isRefreshing()) {
                    getDataList();
                }
            }
        });

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when at most one item is left below the last visible row, e.g. 10 items with
                // position 8 visible gives 8 + 2 = 10. The spinner is shown even while a request
                // is already running.
                if (lastVisibleItem + 2 >= mMyAdapter.getItemCount()) {
                        mSwipwRefresh.setRefreshing(true);

                        if (onScrolledStatus){
                            onScrolledStatus = false;
                            // The page is raised before the request so the new number is sent as
                            // pageNum. The callbacks lower it again if that page fails or comes
                            // back empty.
                            mPage += 1;
                            getDataList();
                        }
                }
            }
        });
        
    }

    private void getDataList() {
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        RequestParams params = new RequestParams();
        params.add("userId", mUserId);
        params.add("pageNum", "" + mPage);
        params.add("perSize", "" + mPerSize);
        asyncUtils.post("https://wx.backend.example/wechat/jnfinancial/findHistoryBonusList.do", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                // Scroll loading is re-enabled and the spinner hidden whatever the response holds.
                onScrolledStatus = true;
                mSwipwRefresh.setRefreshing(false);
                if (!TextUtils.isEmpty(s)) {
                    TaurusHistoryBonusModel historyBonusModel = gson.fromJson(s, TaurusHistoryBonusModel.class);
                    // Code "0" marks a good reply; any other code is handled the same way as an
                    // empty body.
                    if ("0".equals(historyBonusModel.code)) {
                        if (historyBonusModel.data.historyBonusList != null && historyBonusModel.data.historyBonusList.size() > 0) {
                            rl_nodata.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append, so pages 1 and 2 of
                            // 10 rows each give 20 rows.
                            if(mPage == 1){
                                mHistoryBonusList.clear();
                            }
                            mHistoryBonusList.addAll(historyBonusModel.data.historyBonusList);
                            mMyAdapter.notifyDataSetChanged();
                        } else {
                            if (mPage == 1) {
                                rl_nodata.setVisibility(View.VISIBLE);
                                showCustomToast("暂无数据!");
                            } else {
                                // An empty later page means the end was reached. Stepping back
                                // keeps mPage at the last page that had rows.
                                mPage -= 1;
                                showCustomToast("没有更多数据!");
                            }
                        }
                    } else {
                        if (mPage > 1) {
                            mPage -=1;
                        }
                        showCustomToast("暂无数据!");
                        // The no-data layout appears only when nothing is listed yet, so rows from
                        // earlier pages stay visible.
                        if (mHistoryBonusList.isEmpty()) {
                            rl_nodata.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    if (mPage > 1) {
                        mPage -=1;
                    }
                    showCustomToast("暂无数据!");
                    if (mHistoryBonusList.isEmpty()) {
                        rl_nodata.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                onScrolledStatus = true;
                mSwipwRefresh.setRefreshing(false);
                ToastUtil.show(getActivity(), "网络连接失败!");
                // Undoes the increment from load-more so the next scroll asks for the same page
                // again. Page 1 is never lowered below 1.
                if (mPage > 1) {
                    mPage -=1;
                }
            }
        });
    }


    /**
     * Binds each record into a row and routes row taps to the ReOnItemClick callback. The adapter
     * itself is the click listener for every row.
     */
    public static class HistoryBonusRecycleViewAdapter extends RecyclerView.Adapter<HistoryBonusRecycleViewAdapter.ViewHolder> implements View.OnClickListener {

        private ArrayList<TaurusHistoryBonusModel.Data.HistoryBonusList> mHistoryBonusList = new ArrayList<TaurusHistoryBonusModel.Data.HistoryBonusList>();
        private LayoutInflater inflater;
        private ReOnItemClick reOnItemClick;

        public HistoryBonusRecycleViewAdapter(Context context, ArrayList<TaurusHistoryBonusModel.Data.HistoryBonusList> mHistoryBonusList) {
            this.mHistoryBonusList = mHistoryBonusList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.financial_recycleview_three_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.mLlAll.setVisibility(View.VISIBLE);
            TaurusHistoryBonusModel.Data.HistoryBonusList bonusList = mHistoryBonusList.get(i);
            // The bound position is stored as the row's tag so the shared onClick can tell which
            // row was tapped.
            viewHolder.itemView.setTag(i);
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.mTvName.setText("基金名称:");
            viewHolder.mTvTitle.setText(bonusList.fundName); //基金名称
            // Amounts are shown as the raw field text with a unit suffix appended.
            viewHolder.mTvNumLeft.setText(bonusList.enrollShare + "份"); //登记份额
            viewHolder.mTvNumLeftText.setText("登记份额");
            viewHolder.mTvNumMin.setText(bonusList.bonusShare + "份"); //再投资份额
            viewHolder.mTvNumMinText.setText("再投资份额");
            viewHolder.mTvNumRight.setText(bonusList.bonusTotalSum + "元"); //红利总金额
            viewHolder.mTvNumRightText.setText("红利总金额");
            viewHolder.mTvDateText.setText("分红日期:");
            viewHolder.mTvDate.setText(bonusList.melonCutting); //分红日期
            viewHolder.mTvBottomRight.setText("查看详情");
        }

        @Override
        public int getItemCount() {
            return mHistoryBonusList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public TextView mTvName;
            public TextView mTvTitle;
            public TextView mTvState;
            public TextView mTvNumLeft;
            public TextView mTvNumLeftText;
            public TextView mTvNumRight;
            public TextView mTvNumRightText;
            public TextView mTvNumMin;
            public TextView mTvNumMinText;
            public TextView mTvDate;
            public TextView mTvDateText;
            public TextView mTvBottomRight;
            public LinearLayout mLlAll;
            public View itemView;

            public ViewHolder(View view) {
                super(view);
                itemView = view;
                mTvName = (TextView) view.findViewById(R.id.tv_name);
                mTvTitle = (TextView) view.findViewById(R.id.tv_financial_title);
                mTvState = (TextView) view.findViewById(R.id.tv_financial_state);
                mTvNumLeft = (TextView) view.findViewById(R.id.tv_financial_num_left);
                mTvNumLeftText = (TextView) view.findViewById(R.id.tv_financial_num_left_text);
                mTvNumRight = (TextView) view.findViewById(R.id.tv_financial_num_right);
                mTvNumRightText = (TextView) view.findViewById(R.id.tv_financial_num_right_text);
                mTvNumMin = (TextView) view.findViewById(R.id.tv_financial_num_min);
                mTvNumMinText = (TextView) view.findViewById(R.id.tv_financial_num_min_text);
                mTvDate = (TextView) view.findViewById(R.id.tv_financial_date);
                mTvDateText = (TextView) view.findViewById(R.id.tv_financial_date_text);
                mTvBottomRight = (TextView) view.findViewById(R.id.tv_financial_bottom_right);
                mLlAll = (LinearLayout) view.findViewById(R.id.ll_all);
            }
        }

        public void setReOnItemClick(ReOnItemClick reOnItemClick) {
            this.reOnItemClick = reOnItemClick;
        }

        @Override
        public void onClick(View view) {
            // Passes the tapped row's position, read back from its tag, to the callback set
            // through setReOnItemClick.
            reOnItemClick.reOnItemClick(view, (Integer) view.getTag());
        }

        public interface ReOnItemClick {
            void reOnItemClick(View view, int pos);
        }
    }

    /**
     * Stops with a toast when there is no network. Otherwise it opens the detail screen with the
     * record at pos under the key taurus_history_bonus_model.
     */
    public void toDetailActivity(int pos) {
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, "网络连接失败!");
            return;
        }
        // Set before startActivity so the onResume that follows the return keeps the current list
        // and page.
        isToDetail = true;
        Intent intent = new Intent();
        intent.setClass(mContext, TaurusHistoryBonusDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("taurus_history_bonus_model", mHistoryBonusList.get(pos));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initData() {
        mContext = getActivity();
        // The user id sent with every page request, read from stored preferences with an empty
        // default.
        mUserId = PublicFunction.getPrefString("userId", "");
        gson = new Gson();
        mHistoryBonusList = new ArrayList<TaurusHistoryBonusModel.Data.HistoryBonusList>();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the detail screen keeps the current list without reloading
        if (isToDetail) {
            // Clears the flag so that any later resume reloads again.
            isToDetail = !isToDetail;
        } else {
            // Any other resume, including the first one, reloads from page 1.
            mPage = 1;
            getDataList();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
