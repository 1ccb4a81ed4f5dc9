/*
 * Shows a paged list of the user's past fund trades, fetched from a remote endpoint and drawn by
 * the nested adapter. initView builds the RecyclerView, pull-to-refresh and a scroll listener.
 * Both of these set mPage and call getDataList. Its callbacks replace or append rows in
 * mHistoryTradeList, which the adapter reads directly, and step mPage back when a page adds
 * nothing. onResume reloads from page 1 unless the user is coming back from the detail screen,
 * which toDetailActivity flags through isToDetail; tapping a row hands its position, kept as the
 * view tag, to toDetailActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.TaurusHistoryTradeModel;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

import org.apache.http.Header;

public class TaurusHistoryTradeFragment extends BaseFrag {

    private RecyclerView mRecycleView;
    private LinearLayoutManager layoutManager;
    /**
     * Read once from preferences in initData; if nothing was stored, the empty default is sent as
     * the userId parameter.
     */
    private String mUserId;
    private SwipeRefreshLayout mSwipwRefresh;
    private HistoryTradeRecycleViewAdapter mMyAdapter;
    private RelativeLayout rl_nodata;
    private Gson gson;
    /**
     * The same list object is held by the adapter, so changes here show after
     * notifyDataSetChanged; it is cleared only when page 1 returns rows, and appended to
     * otherwise.
     */
    private ArrayList<TaurusHistoryTradeModel.Data.HistoryTradeList> mHistoryTradeList;
    /**
     * The 1-based page number sent as pageNum. A load-more raises it before the request, and the
     * callbacks lower it again when that page adds no rows, so it points back at the last page
     * shown.
     */
    private int mPage = 1;
    private int mPerSize = 10;
    private View rootView;//缓存Fragment view
    /**
     * Cleared by the first onResume after the detail screen is opened, so only that one resume
     * skips the reload.
     */
    private boolean isToDetail = false;//选中列表是否跳转到详情页

    /**
     * Written and read only inside onScrolled.
     */
    private int lastVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its listeners are built once. Later calls, such as when the parent tab
        // container puts this fragment back, reuse the same view together with the rows already
        // loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.financial_item_fragment, null);
            initView(rootView);
        }
        //缓存的rootView需要判断是否已经【被】加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {
        // Must run first: it sets mContext and creates mHistoryTradeList, and the adapter
        // constructor below takes both.
        initData();
        //刷新控件
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView = (RecyclerView) view.findViewById(R.id.financial_fragment_recycle_view);
        mRecycleView.setLayoutManager(layoutManager);
        mMyAdapter = new HistoryTradeRecycleViewAdapter(mContext, mHistoryTradeList);
        mRecycleView.setAdapter(mMyAdapter);

        mMyAdapter.setReOnItemClick(new HistoryTradeRecycleViewAdapter.ReOnItemClick() {
            @Override
            public void reOnItemClick(View v, int position) {
                toDetailActivity(position);
            }
        });

        //无数据显示
        rl_nodata = (RelativeLayout) view.findViewById(R.id.financial_fragment_tv_nodata);

        mSwipwRefresh = (SwipeRefreshLayout) view.findViewById(R.id.financial_fragment_swipw_refresh);
        // Converts 48dp to pixels for the screen density, for example 96px at density 2.0; this is
        // where the refresh spinner settles below the top.
        int mDistance = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources()
                        .getDisplayMetrics());
        mSwipwRefresh.setProgressViewOffset(false, 0, mDistance);

        mSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1. The old rows are dropped only when that page
                // comes back with rows.
                mPage = 1;
                // Refreshing is cleared first, so the check below passes and the request is sent;
                // the loading dialog from getDataList is the progress shown instead.
                mSwipwRefresh.setRefreshing(false);
                if (!mSwipwRefresh.isRefreshing()) {//当没有刷新时
                    getDataList();
                }
            }
        });

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position is two short of the item count or closer. With 10
                // rows that is position 8 or 9. setRefreshing(true) runs on every match, but
                // onScrolledStatus lets only one request through until its callback resets the
                // flag.
                if (lastVisibleItem + 2 >= mMyAdapter.getItemCount()) {
                    mSwipwRefresh.setRefreshing(true);
                    if (onScrolledStatus) {
                        onScrolledStatus = false;
                        // The page is raised before the request, and getDataList's callbacks lower
                        // it again if the page turns out empty or fails.
                        mPage++;
                        getDataList();
                    }
                }
            }
        });
    }

    /**
     * Gates load-more requests: false while one is in flight, and set back to true at the start of
     * both callbacks. Pull-to-refresh and onResume send requests without checking it.
     */
    private boolean onScrolledStatus = true;

    //获取网络数据
    private void getDataList() {
        // 显示进度框
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        RequestParams params = new RequestParams();
        params.add("userId", mUserId);
        params.add("pageNum", mPage + "");
        params.add("perSize", mPerSize + "");
        asyncUtils.post("https://wx.example/wechat/jnfinancial/findHistoryTradeList.do", params,
                new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String json) {
                        dismissLoadingDialog();
                        // Reopened before the body is examined, so a later scroll can ask again
                        // even after an empty or error response.
                        onScrolledStatus = true;
                        mSwipwRefresh.setRefreshing(false);
                        if (!TextUtils.isEmpty(json)) {
                            TaurusHistoryTradeModel model = gson.fromJson(json, TaurusHistoryTradeModel.class);
                            // Only code "0" counts as success; any other code takes the same
                            // roll-back or no-data path as an empty body.
                            if ("0".equals(model.code)) {
                                if (model.data.historyTradeList != null && model.data.historyTradeList.size() > 0) {
                                    rl_nodata.setVisibility(View.GONE);
                                    // Clearing waits until page 1 actually has rows, so a refresh
                                    // that returns nothing leaves the earlier rows in place under
                                    // the no-data view.
                                    if (mPage == 1) {
                                        mHistoryTradeList.clear();
                                    }
                                    mHistoryTradeList.addAll(model.data.historyTradeList);
                                    mMyAdapter.notifyDataSetChanged();
                                } else {
                                    if (mPage == 1) {
                                        rl_nodata.setVisibility(View.VISIBLE);
                                        showCustomToast("暂无数据!");
                                    } else {
                                        // Example: a scroll that asks for page 3 and gets no rows
                                        // sets mPage back to 2, so the next near-bottom scroll
                                        // asks for page 3 again.
                                        mPage--;
                                        showCustomToast("没有更多数据!");
                                    }
                                }
                            } else {
                                // On a load-more page an error code only rolls the page back; on
                                // page 1 it shows the no-data view instead.
                                if (mPage > 1) {
                                    mPage--;
                                } else {
                                    rl_nodata.setVisibility(View.VISIBLE);
                                }
                                showCustomToast("暂无数据!");
                            }
                        } else {
                            // An empty body is handled like an error code: a load-more page is
                            // rolled back, and page 1 shows the no-data view.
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
                        onScrolledStatus = true;
                        mSwipwRefresh.setRefreshing(false);
                        ToastUtil.show(getActivity(), "网络连接失败!");
                        // Only load-more pages are rolled back; a failed page-1 load leaves the
                        // rows and the no-data view as they were.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }
                }
        );
    }

    /**
     * 跳转详情页
     */
    public void toDetailActivity(int index) {
        // 检查网络连接
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, "网络连接失败!");
            return;
        }
        // Set before startActivity so the onResume on return keeps the loaded pages and does not
        // reload page 1.
        isToDetail = true;
        Intent intent = new Intent();
        intent.setClass(mContext, TaurusHistoryTradeDetailActivity.class);
        Bundle send = new Bundle();
        // index is the adapter position read from the row tag, so it indexes this same shared
        // list; the detail screen reads the row back under this key.
        send.putSerializable("taurus_history_trade_model", mHistoryTradeList.get(index));
        intent.putExtras(send);
        startActivity(intent);
    }

    /**
     * RecycleView Adapter
     */
    public static class HistoryTradeRecycleViewAdapter extends RecyclerView.Adapter<HistoryTradeRecycleViewAdapter.ViewHolder> implements View.OnClickListener {

        /**
         * This initial list is replaced in the constructor by the list passed in.
         */
        private ArrayList<TaurusHistoryTradeModel.Data.HistoryTradeList> mHistoryTradeList = new
                ArrayList<>();
        private LayoutInflater inflater;
        private ReOnItemClick reOnItemClick;

        public HistoryTradeRecycleViewAdapter(Context context, ArrayList<TaurusHistoryTradeModel.Data.HistoryTradeList> mHistoryTradeList) {
            this.mHistoryTradeList = mHistoryTradeList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public HistoryTradeRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.financial_recycleview_three_item, parent, false);
            ViewHolder mViewHolder = new ViewHolder(convertView);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(HistoryTradeRecycleViewAdapter.ViewHolder holder, int position) {
            // Holders are recycled, so views that any row might change are reset on every bind.
            holder.mLlAll.setVisibility(View.VISIBLE);
            TaurusHistoryTradeModel.Data.HistoryTradeList historyTradeList = mHistoryTradeList.get(position);
            // The position is refreshed on each bind because a recycled holder can move to another
            // row; onClick reads it back as an Integer.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
            holder.mTvName.setText("基金名称:");
            holder.mTvTitle.setText(historyTradeList.fundName);
            holder.mTvState.setText(historyTradeList.confirmStat);
            // The left slot shows only the type icon and the trade-type text; the numeric view
            // there is hidden for every row.
            holder.mTvNumLeft.setVisibility(View.GONE);
            holder.mTvNumLeftText.setText(historyTradeList.businFlagStr);
            holder.mLlFinancialLeft.setVisibility(View.VISIBLE);

            // Only these six businFlagStr values set an icon. Holders are recycled, so any other
            // value clears the image left from the row bound before.
            if ("认购".equals(historyTradeList.businFlagStr)) {
                holder.mIvFinancialLeft.setImageResource(R.drawable.financial_taurus_subscribe);
            } else if ("申购".equals(historyTradeList.businFlagStr)) {
                holder.mIvFinancialLeft.setImageResource(R.drawable.financial_taurus_purchase);
            } else if ("赎回".equals(historyTradeList.businFlagStr)) {
                holder.mIvFinancialLeft.setImageResource(R.drawable.financial_taurus_redemption);
            } else if ("转托管".equals(historyTradeList.businFlagStr)) {
                holder.mIvFinancialLeft.setImageResource(R.drawable.financial_taurus_turn_to_host);
            } else if ("修改分红方式".equals(historyTradeList.businFlagStr)) {
                holder.mIvFinancialLeft.setImageResource(R.drawable.financial_taurus_share_out_bonus);
            } else if ("基金转换".equals(historyTradeList.businFlagStr)) {
                holder.mIvFinancialLeft.setImageResource(R.drawable.financial_taurus_fund);
            } else {
                holder.mIvFinancialLeft.setImageDrawable(null);
            }

            // The amount's unit depends on the trade type: a money suffix for the first pair, a
            // share-count suffix for conversion and redemption, a fixed zero money amount for the
            // last two, and empty text for any other type so a recycled row does not keep an old
            // amount. For example, applySum "1000" on a redemption shows "1000份".
            if ("认购".equals(historyTradeList.businFlagStr)
                    || "申购".equals(historyTradeList.businFlagStr)) {
                holder.mTvNumMin.setText(historyTradeList.applySum + "元");
            } else if ("基金转换".equals(historyTradeList.businFlagStr)
                    || "赎回".equals(historyTradeList.businFlagStr)) {
                holder.mTvNumMin.setText(historyTradeList.applySum + "份");
            } else if ("修改分红方式".equals(historyTradeList.businFlagStr)
                    || "转托管".equals(historyTradeList.businFlagStr)) {
                holder.mTvNumMin.setText("0.00元");
            } else {
                holder.mTvNumMin.setText("");
            }
            holder.mTvNumMinText.setText("交易金额/份额");
            // factBala, acceptTime, fundName and confirmStat are shown as the server sent them.
            holder.mTvNumRight.setText(historyTradeList.factBala);
            holder.mTvNumRightText.setText("到账金额(元)");
            holder.mTvDateText.setText("交易日期:");
            holder.mTvDate.setText(historyTradeList.acceptTime);
            holder.mTvBottomRight.setText("查看详情");
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so after the fragment's addAll and notifyDataSetChanged
            // every loaded page shows.
            return mHistoryTradeList.size();
        }

        /**
         * Looks up each view once per inflated row, so binding does no findViewById calls.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public LinearLayout mLlAll;
            public TextView mTvName;
            public TextView mTvTitle;
            public TextView mTvState;
            public LinearLayout mLlFinancialLeft;
            public ImageView mIvFinancialLeft;
            public TextView mTvNumLeft;
            public TextView mTvNumLeftText;
            public TextView mTvNumMin;
            public TextView mTvNumMinText;
            public TextView mTvNumRight;
            public TextView mTvNumRightText;
            public TextView mTvDate;
            public TextView mTvDateText;
            public TextView mTvBottomRight;

            public ViewHolder(View convertView) {
                super(convertView);
                itemView = convertView;
                mTvName = (TextView) convertView.findViewById(R.id.tv_name);
                mTvTitle = (TextView) convertView.findViewById(R.id.tv_financial_title);
                mTvState = (TextView) convertView.findViewById(R.id.tv_financial_state);
                mTvNumLeft = (TextView) convertView.findViewById(R.id.tv_financial_num_left);
                mTvNumLeftText = (TextView) convertView.findViewById(R.id.tv_financial_num_left_text);
                mTvNumMin = (TextView) convertView.findViewById(R.id.tv_financial_num_min);
                mTvNumMinText = (TextView) convertView.findViewById(R.id.tv_financial_num_min_text);
                mTvNumRight = (TextView) convertView.findViewById(R.id.tv_financial_num_right);
                mTvNumRightText = (TextView) convertView.findViewById(R.id.tv_financial_num_right_text);
                mTvDate = (TextView) convertView.findViewById(R.id.tv_financial_date);
                mTvDateText = (TextView) convertView.findViewById(R.id.tv_financial_date_text);
                mTvBottomRight = (TextView) convertView.findViewById(R.id.tv_financial_bottom_right);
                mLlAll = (LinearLayout) convertView.findViewById(R.id.ll_all);
                mLlFinancialLeft = (LinearLayout) convertView.findViewById(R.id.ll_financial_left);
                mIvFinancialLeft = (ImageView) convertView.findViewById(R.id.iv_financial_left);
            }
        }

        /**
         * position is the adapter position taken from the row's tag.
         */
        public interface ReOnItemClick {
            public void reOnItemClick(View v, int position);
        }

        public void setReOnItemClick(ReOnItemClick reOnItemClick) {
            this.reOnItemClick = reOnItemClick;
        }

        @Override
        public void onClick(View v) {
            // The tag is always the Integer set in onBindViewHolder; setReOnItemClick must have
            // been called before any row is tapped.
            reOnItemClick.reOnItemClick(v, (Integer) v.getTag());
        }
    }

    private void initData() {
        // Runs once, from initView on the first view creation, so a stored userId that changes
        // later is not picked up while this view is cached.
        mContext = getActivity();
        mUserId = PublicFunction.getPrefString("userId", "");
        gson = new Gson();
        mHistoryTradeList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the detail screen uses up the flag and keeps the rows and page already
        // loaded; any other resume, such as switching back to this tab, reloads from page 1.
        if (isToDetail) {
            isToDetail = !isToDetail;
        } else {
            // Every resume that is not a return from the detail screen reloads from page 1.
            mPage = 1;
            getDataList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
