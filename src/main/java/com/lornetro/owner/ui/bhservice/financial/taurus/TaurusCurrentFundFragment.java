/*
 * Lists the user's current fund holdings in a RecyclerView and opens a detail screen for a tapped
 * row. A single ArrayList is created in initData and shared by the fragment and the adapter.
 * getDataList posts the stored userId, and on success it clears that list, refills it from the
 * parsed response and notifies the adapter. A reload starts on every resume except the one right
 * after returning from the detail screen, and also on pull-to-refresh and when scrolling reaches
 * the end of the list. A row click goes through the adapter's ReOnItemClick callback into
 * toDetailActivity, which sends the chosen entry to TaurusCurrentFundDetailActivity.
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
import com.lornetro.model.TaurusCurrentFundModel;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

import org.apache.http.Header;

public class TaurusCurrentFundFragment extends BaseFrag
{
    private View rootView;
    /**
     * Set by toDetailActivity and consumed by the next onResume, so coming back from the detail
     * screen does not reload the list.
     */
    private boolean isToDetail=false ;
    private int lastVisibleItem = 0;
    /**
     * True while no request from the scroll listener is in flight. Both network callbacks set it
     * back to true, so the end-of-list trigger fires at most one request at a time.
     */
    private boolean onScrolledStatus=true;
    private Gson gson ;
    private SwipeRefreshLayout mSwipwRefresh ;
    private RecyclerView mRecycleView ;
    private CurrentFundRecycleViewAdapter mMyAdapter ;
    private String mUserId ;
    private LinearLayoutManager layoutManager ;
    private RelativeLayout rl_nodata ;
    /**
     * The same instance is passed to the adapter, so getDataList must change it in place (clear
     * and addAll) rather than replace it; otherwise the adapter would keep showing the old list.
     */
    private ArrayList<TaurusCurrentFundModel.Data.CurrentFundList> mCurrentFundList ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across calls, so the views and listeners are set up only once
        // for this fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.financial_item_fragment, null);
            initView(rootView);
        }
        // The cached view may still be attached to the container from an earlier call. A view that
        // already has a parent cannot be added to another, so it is detached before being
        // returned.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View view){
        // Must run first, because the adapter below is built from mCurrentFundList and mContext,
        // which initData creates.
        initData();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView = (RecyclerView) view.findViewById(R.id.financial_fragment_recycle_view);
        mRecycleView.setLayoutManager(layoutManager);
        mMyAdapter = new CurrentFundRecycleViewAdapter(mContext,mCurrentFundList);
        mRecycleView.setAdapter(mMyAdapter);
        mMyAdapter.setReOnItemClick(new CurrentFundRecycleViewAdapter.ReOnItemClick() {
            @Override
            public void reOnItemClick(View view, int position) {
                toDetailActivity(position);
            }
        });

        rl_nodata = (RelativeLayout) view.findViewById(R.id.financial_fragment_tv_nodata);
        mSwipwRefresh = (SwipeRefreshLayout) view.findViewById(R.id.financial_fragment_swipw_refresh);
        mSwipwRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        // Shifts the spinner's end position 48dp down, converted to pixels for the current screen
        // density.
        mSwipwRefresh.setProgressViewOffset(false, 0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,48,getResources().getDisplayMetrics()));
        mSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once, so the check below always passes and the
                // loading dialog shown by getDataList serves as the progress indicator.
                mSwipwRefresh.setRefreshing(false);
                if (!mSwipwRefresh.isRefreshing()){
                    getDataList();
                }
            }
        });

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position is two less than the item count. With 10
                // items, position 8 being the last visible row gives 8 + 2 = 10, which triggers
                // the check. The spinner is turned on each time this matches, even when a request
                // is already running.
                if (lastVisibleItem + 2 == mMyAdapter.getItemCount()){
                    mSwipwRefresh.setRefreshing(true);
                    if (onScrolledStatus){
                        onScrolledStatus = false ;
                        getDataList();
                    }
                }
            }
        });
    }


    /**
     * Each call fetches the full list for mUserId with no paging parameter, so a success replaces
     * the rows instead of appending to them. Every path through both callbacks dismisses the
     * dialog, re-arms the scroll trigger and stops the spinner.
     */
    private void getDataList(){
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        AsyncUtils mAsync = new AsyncUtils(mContext);
        RequestParams params = new RequestParams();
        params.add("userId",mUserId);
        mAsync.post("https://api.example/wechat/jnfinancial/findCurrentFundList.do", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                onScrolledStatus = true ;
                mSwipwRefresh.setRefreshing(false);
                if (!TextUtils.isEmpty(content)){
                    TaurusCurrentFundModel mModelContent = gson.fromJson(content,
                            TaurusCurrentFundModel.class);
                    // A code of "0" is the only response treated as success. Any other code, an
                    // empty list or an empty body shows the no-data view and a toast, and leaves
                    // the rows already in mCurrentFundList in place.
                    if ("0".equals(mModelContent.code)){
                        if (mModelContent.data.currentFundList != null && mModelContent.data.currentFundList.size()>0){
                            rl_nodata.setVisibility(View.GONE);
                            mCurrentFundList.clear();
                            mCurrentFundList.addAll(mModelContent.data.currentFundList);
                            mMyAdapter.notifyDataSetChanged();
                        }else {
                            rl_nodata.setVisibility(View.VISIBLE);
                            showCustomToast("暂无数据!");
                        }

                    }else {
                        rl_nodata.setVisibility(View.VISIBLE);
                        showCustomToast("暂无数据!");
                    }
                }else {
                    showCustomToast("暂无数据!");
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                onScrolledStatus = true ;
                mSwipwRefresh.setRefreshing(false);
                ToastUtil.show(getActivity(),"网络连接失败!");
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset here, so only the first resume after opening a detail skips the
        // reload. Every other resume, including the first display, calls getDataList.
        if (isToDetail){
            isToDetail=!isToDetail ;
        }else {
            getDataList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initData(){
        mContext = getActivity();
        // Falls back to an empty userId when none is stored, and the request is still sent with
        // it.
        mUserId = PublicFunction.getPrefString("userId","");
        gson = new Gson() ;
        mCurrentFundList = new ArrayList<TaurusCurrentFundModel.Data.CurrentFundList>() ;
    }




    //添加RecyclerView的点击的监听Listener
    public static class CurrentFundRecycleViewAdapter extends RecyclerView.Adapter<CurrentFundRecycleViewAdapter.ViewHolder>implements View.OnClickListener{

        private LayoutInflater inflater ;
        private ReOnItemClick reOnItemClick ;
        /**
         * The empty list created here is replaced by the constructor's argument, so the adapter
         * always reads the fragment's list.
         */
        private ArrayList<TaurusCurrentFundModel.Data.CurrentFundList> mCurrentFundList = new ArrayList<TaurusCurrentFundModel.Data.CurrentFundList>();

        public CurrentFundRecycleViewAdapter(Context context,ArrayList<TaurusCurrentFundModel.Data.CurrentFundList> currentFundList){
            this.mCurrentFundList = currentFundList ;
            inflater = LayoutInflater.from(context);
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            public View itemView ;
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
            public TextView mTvBottomRight ;
            public LinearLayout mLlAll ;
            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView ;
                mTvName = (TextView)itemView.findViewById(R.id.tv_name);
                mTvTitle = (TextView)itemView.findViewById(R.id.tv_financial_title);
                mTvState = (TextView)itemView.findViewById(R.id.tv_financial_state);
                mTvNumLeft = (TextView)itemView.findViewById(R.id.tv_financial_num_left);
                mTvNumLeftText = (TextView)itemView.findViewById(R.id.tv_financial_num_left_text);
                mTvNumRight = (TextView)itemView.findViewById(R.id.tv_financial_num_right);
                mTvNumRightText = (TextView)itemView.findViewById(R.id.tv_financial_num_right_text);
                mTvNumMin = (TextView)itemView.findViewById(R.id.tv_financial_num_min);
                mTvNumMinText = (TextView)itemView.findViewById(R.id.tv_financial_num_min_text);
                mTvDate = (TextView)itemView.findViewById(R.id.tv_financial_date);
                mTvDateText = (TextView)itemView.findViewById(R.id.tv_financial_date_text);
                mTvBottomRight = (TextView)itemView.findViewById(R.id.tv_financial_bottom_right);
                mLlAll = (LinearLayout) itemView.findViewById(R.id.ll_all);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.financial_recycleview_three_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mLlAll.setVisibility(View.VISIBLE);
            // Each row stores its position as the view tag, and onClick reads that tag back to
            // report which row was tapped.
            TaurusCurrentFundModel.Data.CurrentFundList mModel = mCurrentFundList.get(position);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
            holder.mTvTitle.setText(mModel.fundName);
            holder.mTvName.setText("基金名称:");
            holder.mTvNumLeft.setText(mModel.pernetValue+"元");
            // The left figure's label depends on the fund type. It is "万份收益" only when fundType is
            // exactly "货币型", and "净值" for any other value, including null.
            if ("货币型".equals(mModel.fundType)){
                holder.mTvNumLeftText.setText("万份收益");
            }else {
                holder.mTvNumLeftText.setText("净值");
            }
            holder.mTvNumMin.setText(mModel.usableRemainShare+"份");
            holder.mTvNumMinText.setText("可用份额");
            holder.mTvNumRight.setText(mModel.marketValue+"元");
            holder.mTvNumRightText.setText("基金资产");
            holder.mTvDateText.setText("净值日期:");
            holder.mTvDate.setText(mModel.navDate);
            holder.mTvBottomRight.setText("查看详情");
        }

        @Override
        public int getItemCount() {
            return mCurrentFundList.size();
        }

        /**
         * This has to be called before any row can be clicked, because onClick calls the listener
         * without checking for null.
         */
        public void setReOnItemClick(ReOnItemClick reOnItemClick){
            this.reOnItemClick = reOnItemClick ;
        }

        @Override
        public void onClick(View v) {
            // The tag is the position set in onBindViewHolder, unboxed from Integer to int.
            reOnItemClick.reOnItemClick(v,(int)v.getTag());
        }

        public interface ReOnItemClick{
            void reOnItemClick(View view,int position);
        }
    }

    /**
     * Does nothing except show a toast when no network is available. Otherwise it sets isToDetail
     * so the next onResume skips the reload, and passes the entry under the same key that
     * TaurusCurrentFundDetailActivity reads.
     */
    public void toDetailActivity(int position){
        if (!PublicFunction.isNetworkAvailable(mContext)){
            ToastUtil.show(mContext,"网络连接失败!");
            return ;
        }
        isToDetail = true ;
        Intent mIntentDetail = new Intent();
        mIntentDetail.setClass(mContext, TaurusCurrentFundDetailActivity.class);
        Bundle mBundle=new Bundle();
        mBundle.putSerializable("taurus_current_fund_model", mCurrentFundList.get(position));
        mIntentDetail.putExtras(mBundle);
        startActivity(mIntentDetail);
    }


}
