/*
 * Shows one investment project's terms and its repayment schedule, looked up by the key passed in
 * the launching intent. onCreate reads the key, builds the views and calls loadData, which posts
 * the key and fills the text fields and the shared repaymentList. RepaymentDetailAdapter renders
 * that same list in an OListView. isFirst makes the resume that directly follows onCreate skip
 * loading, so later resumes reload without repeating the first load.
 */
package com.lornetro.owner.ui.bhservice.financial.initiative;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.InvestmentDetailModel;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.view.OListView;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 主动付款详情页
 */
public class InitiativeDetailActivity extends BaseActivity {

    private TextView mTvTitle;
    private LinearLayout mLeftLayout;
    private ImageView mBtnLeft;//标题栏左侧按钮图像

    private TextView mTvDetailTitle, mTvDetailFinancingAmount, mTvDetailAnnualisedRate, mTvDetailInterestDays, mTvDetailValueDate, mTvDetailEndDate, mTvDetailRepaymentMode;
    private LinearLayout mLlDetailRepayment;
    private Boolean isFirst = true;//判断是不是第一次进入
    private OListView mLvDetailRepayment;
    private Gson gson;
    private RepaymentDetailAdapter mRepaymentDetailAdapter;
    /**
     * Owned by the activity and handed to RepaymentDetailAdapter by reference. loadData changes it
     * in place and then notifies the adapter.
     */
    private ArrayList<InvestmentDetailModel.Data.RepaymentList> repaymentList;//还款计划
    private String mKey;//项目详情的key

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_detail_activity);
        Intent intent = getIntent();
        mKey = intent.getStringExtra("initiative_project_key");
        initView();
        loadData();
    }

    private void initView() {
        gson = new Gson();
        // Created before the adapter below, which keeps this exact list object.
        repaymentList = new ArrayList<>();
        mBtnLeft = (ImageView) findViewById(R.id.btnLeft);
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        //标题
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.financial_project_deteil));
        mLeftLayout.setVisibility(View.VISIBLE);
        mTvDetailTitle = (TextView) findViewById(R.id.tv_detail_title);
        mTvDetailFinancingAmount = (TextView) findViewById(R.id.tv_detail_financingamount);
        mTvDetailAnnualisedRate = (TextView) findViewById(R.id.tv_detail_annualisedrate);
        mTvDetailInterestDays = (TextView) findViewById(R.id.tv_detail_interestdays);
        mTvDetailValueDate = (TextView) findViewById(R.id.tv_detail_valuedate);
        mTvDetailEndDate = (TextView) findViewById(R.id.tv_detail_enddate);
        mTvDetailRepaymentMode = (TextView) findViewById(R.id.tv_detail_repaymentmode);

        mLvDetailRepayment = (OListView) findViewById(R.id.lv_detail_repayment);
        mRepaymentDetailAdapter = new RepaymentDetailAdapter(repaymentList);
        mLvDetailRepayment.setAdapter(mRepaymentDetailAdapter);
        mLlDetailRepayment = (LinearLayout) findViewById(R.id.ll_detail_repayment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRepaymentDetailAdapter == null) {
            mRepaymentDetailAdapter = new RepaymentDetailAdapter(repaymentList);
        }
        if (!isFirst) {
            loadData();
        } else {
            isFirst = false;
        }
    }

    private void loadData() {
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        AsyncUtils mAsysc = new AsyncUtils(this);
        RequestParams params = new RequestParams();
        params.add("key", mKey);
        mAsysc.post("https://api.finance.example/wechat/scfinancial/findProjectInfo.do", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(content)) {
                    InvestmentDetailModel investmentDetailModel = gson.fromJson(content, InvestmentDetailModel.class);
                    // Only code "0" counts as success. Any other code, like an empty body, shows
                    // the network-failure toast and leaves the fields as they were.
                    if ("0".equals(investmentDetailModel.code)) {
                        if (investmentDetailModel.data != null) {
                            // The amount gets a 元 suffix, the rate a % and the day count 天. The
                            // dates and repayment mode are shown as the server sent them.
                            if (investmentDetailModel.data.projectInfo != null) {
                                mTvDetailTitle.setText(investmentDetailModel.data.projectInfo.title);
                                mTvDetailFinancingAmount.setText(investmentDetailModel.data.projectInfo.financingAmount + "元");
                                mTvDetailAnnualisedRate.setText(investmentDetailModel.data.projectInfo.annualisedRate + "%");
                                mTvDetailInterestDays.setText(investmentDetailModel.data.projectInfo.interestDays + "天");
                                mTvDetailValueDate.setText(investmentDetailModel.data.projectInfo.valueDate);
                                mTvDetailEndDate.setText(investmentDetailModel.data.projectInfo.endDate);
                                mTvDetailRepaymentMode.setText(investmentDetailModel.data.projectInfo.repaymentMode);
                            }
                            // Cleared on every successful reply, so a reload on resume replaces
                            // the schedule instead of appending a second copy.
                            repaymentList.clear();
                            // The schedule section is hidden when the list is missing or empty.
                            // notifyDataSetChanged runs in both cases, so rows from an earlier
                            // load disappear.
                            if (investmentDetailModel.data.repaymentList != null && investmentDetailModel.data.repaymentList.size() > 0) {
                                mLlDetailRepayment.setVisibility(View.VISIBLE);
                                repaymentList.addAll(investmentDetailModel.data.repaymentList);
                            } else {
                                mLlDetailRepayment.setVisibility(View.GONE);
                            }
                            mRepaymentDetailAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(InitiativeDetailActivity.this, "暂无相关数据!");
                        }
                    } else {
                        showCustomToast("网络连接失败!");
                    }
                } else {
                    showCustomToast("网络连接失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only closes the dialog. The fields keep whatever an earlier
                // load showed, or their layout defaults on the first load.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Adapter over the activity's repayment schedule. getCount and getView read the list passed to
     * the constructor and getItem reads repaymentList; initView passes repaymentList itself, so
     * both name one list.
     */
    class RepaymentDetailAdapter extends BaseAdapter {

        private ArrayList<InvestmentDetailModel.Data.RepaymentList> mRepaymentAdapterList;

        RepaymentDetailAdapter(ArrayList<InvestmentDetailModel.Data.RepaymentList> mRepaymentList) {
            mRepaymentAdapterList = mRepaymentList;
        }

        @Override
        public int getCount() {
            return mRepaymentAdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return repaymentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            ViewHolder mViewHolder;
            final InvestmentDetailModel.Data.RepaymentList currentData = mRepaymentAdapterList.get(position);
            // A row is inflated once and its four text views are cached in a ViewHolder tag, so
            // recycled rows skip the findViewById lookups.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = View.inflate(InitiativeDetailActivity.this, R.layout.financial_detail_item, null);
                mViewHolder.mTvPlanrepaydate = (TextView) convertView.findViewById(R.id.tv_detail_planrepaydate);
                mViewHolder.mTvPayableamount = (TextView) convertView.findViewById(R.id.tv_detail_payableamount);
                mViewHolder.mTvPayableprincipal = (TextView) convertView.findViewById(R.id.tv_detail_payableprincipal);
                mViewHolder.mTvPayableinterest = (TextView) convertView.findViewById(R.id.tv_detail_payableinterest);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Text is set only for a non-null entry. The three amounts get a 元 suffix, and the
            // date is shown as received.
            if (currentData != null) {
                mViewHolder.mTvPlanrepaydate.setText(currentData.planRepayDate);
                mViewHolder.mTvPayableamount.setText(currentData.payableAmount + "元");
                mViewHolder.mTvPayableprincipal.setText(currentData.payablePrincipal + "元");
                mViewHolder.mTvPayableinterest.setText(currentData.payableInterest + "元");
            }

            return convertView;
        }

        class ViewHolder {
            TextView mTvPlanrepaydate, mTvPayableamount, mTvPayableprincipal, mTvPayableinterest;
        }
    }

    /**
     * Closes the detail screen. When it was opened from InitiativeCompletedFragment, that
     * fragment's isToDetail flag makes it skip the reload on return.
     */
    public void onLeftClicked(View view) {
        finish();
    }
}
