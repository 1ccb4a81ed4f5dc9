/*
 * Hosts three child fragments (current holdings, trade history and dividend records) behind a
 * three-tab header, and swaps them into R.id.framentLayout through the child fragment manager.
 * mPage holds the selected tab: 1 is left, 2 is middle and 3 is right. onClick changes it only
 * when a different tab is tapped, and setTab recolours the labels and underlines and replaces the
 * shown child. The three children are created once and reused on every switch, and onResume
 * reapplies the current tab.
 */
package com.lornetro.owner.ui.bhservice.financial.taurus;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseFrag;

public class TaurusListFragment extends BaseFrag implements View.OnClickListener {

    private LinearLayout mLlRight;
    private LinearLayout mLlMin;
    private LinearLayout mLlLeft;
    private TextView mTvRight;
    private TextView mViewRight;
    private TextView mTvMin;
    private TextView mViewMin;
    private TextView mTvLeft;
    private TextView mViewLeft;

    /**
     * Starts at 1 to match the holdings child committed in initView; it is kept across view reuse
     * because the view is cached.
     */
    private int mPage = 1;

    private View rootView;//缓存Fragment view

    /**
     * Built once in initView and kept, so switching back reuses the same instance and its cached
     * view.
     */
    private TaurusCurrentFundFragment mTaurusCurrentFundFragment;
    private TaurusHistoryTradeFragment mTaurusHistoryTradeFragment;
    private TaurusHistoryBonusFragment mTaurusHistoryBonusFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tabs and children are set up only on the first call; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.financial_fragment_list, null);
            initView(rootView);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {

        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mViewRight = (TextView) view.findViewById(R.id.view_right);
        mLlRight = (LinearLayout) view.findViewById(R.id.ll_right);
        mTvMin = (TextView) view.findViewById(R.id.tv_min);
        mViewMin = (TextView) view.findViewById(R.id.view_min);
        mLlMin = (LinearLayout) view.findViewById(R.id.ll_min);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mViewLeft = (TextView) view.findViewById(R.id.view_left);
        mLlLeft = (LinearLayout) view.findViewById(R.id.ll_left);

        mLlRight.setOnClickListener(this);
        mLlMin.setOnClickListener(this);
        mLlLeft.setOnClickListener(this);
        mTvRight.setText("分红记录");
        mTvMin.setText("历史记录");
        mTvLeft.setText("当前持仓");

        mTaurusCurrentFundFragment = new TaurusCurrentFundFragment();
        mTaurusHistoryTradeFragment = new TaurusHistoryTradeFragment();
        mTaurusHistoryBonusFragment = new TaurusHistoryBonusFragment();
        // This uses the child fragment manager, so R.id.framentLayout must be in this fragment's
        // view hierarchy. The holdings tab is shown first to match mPage
        // = 1.
        getChildFragmentManager().beginTransaction().replace(R.id.framentLayout,
                mTaurusCurrentFundFragment).commit();
    }


    @Override
    public void onClick(View view) {
        // Tapping the tab already selected does nothing, so its child is not replaced again and
        // does not reload.
        switch (view.getId()) {
            case R.id.ll_right://分红记录
                if (mPage != 3) {
                    mPage = 3;
                    setTab(mPage);
                }
                break;
            case R.id.ll_min://历史记录
                if (mPage != 2) {
                    mPage = 2;
                    setTab(mPage);
                }
                break;
            case R.id.ll_left://当前持仓
                if (mPage != 1) {
                    mPage = 1;
                    setTab(mPage);
                }
                break;
        }
    }

    /**
     * A num outside 1 to 3 matches no case, so the transaction is begun but never committed and
     * nothing changes.
     */
    private void setTab(int num) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (num) {
            case 3:
                // The selected tab gets the highlight colour on both its label and its underline;
                // the other two get the plain text colour and a white underline.
                mTvRight.setTextColor(getResources().getColor(R.color.prepaid_click_color));
                mViewRight.setBackgroundColor(getResources().getColor(R.color.prepaid_click_color));
                mTvMin.setTextColor(getResources().getColor(R.color.financial_text));
                mViewMin.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                mTvLeft.setTextColor(getResources().getColor(R.color.financial_text));
                mViewLeft.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                // replace takes out whatever child is in the container, so only one tab's fragment
                // is attached at a time.
                transaction.replace(R.id.framentLayout, mTaurusHistoryBonusFragment).commit();
                break;
            case 2:
                mTvRight.setTextColor(getResources().getColor(R.color.financial_text));
                mViewRight.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                mTvMin.setTextColor(getResources().getColor(R.color.prepaid_click_color));
                mViewMin.setBackgroundColor(getResources().getColor(R.color.prepaid_click_color));
                mTvLeft.setTextColor(getResources().getColor(R.color.financial_text));
                mViewLeft.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                transaction.replace(R.id.framentLayout, mTaurusHistoryTradeFragment).commit();
                break;
            case 1:
                mTvRight.setTextColor(getResources().getColor(R.color.financial_text));
                mViewRight.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                mTvMin.setTextColor(getResources().getColor(R.color.financial_text));
                mViewMin.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                mTvLeft.setTextColor(getResources().getColor(R.color.prepaid_click_color));
                mViewLeft.setBackgroundColor(getResources().getColor(R.color.prepaid_click_color));
                transaction.replace(R.id.framentLayout, mTaurusCurrentFundFragment).commit();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after the first onCreateView, so the tab colours are first set here
        // and setTab(1) repeats the replace for the holdings child.
        setTab(mPage);
    }
}
