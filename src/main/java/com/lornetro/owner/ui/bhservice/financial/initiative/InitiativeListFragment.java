/*
 * Hosts three sub-fragments behind a three-tab header and swaps them into R.id.framentLayout
 * through the activity's fragment manager. Tab index 1, 2 and 3 map to the left, middle and right
 * headers and to the not-lent, repaying and completed fragments, which are built once and reused.
 * Clicks and onResume both go through setTab, which recolors the headers and replaces the shown
 * fragment. mPage remembers the current tab, and the root view is inflated once and reused across
 * view recreations.
 */
package com.lornetro.owner.ui.bhservice.financial.initiative;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseFrag;

/**
 * 发起收款列表
 */
public class InitiativeListFragment extends BaseFrag implements View.OnClickListener{

    /**
     * Cached so onCreateView inflates and wires the tabs only once per fragment instance.
     */
    private View rootView;
    private InitiativeNotLendingFragment mInitiativeNotLendingFragment;
    private InitiativePaymentingFragment mInitiativePaymentingFragment;
    private InitiativeCompletedFragment mInitiativeCompletedFragment;
    private LinearLayout mLlRight, mLlMin,mLlLeft;
    private TextView mTvRight,mViewRight,mTvMin,mTvLeft,mViewMin,mViewLeft;
    private int mPage=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.financial_fragment_list, null);
            initView(rootView);
        }

        // A view can have only one parent, so the cached root is removed from its old container
        // before it is returned for re-attachment.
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

        mTvRight.setText("已完成");
        mTvMin.setText("还款中");
        mTvLeft.setText("未放款");
        // Created once, so every tab switch puts the same instance back into the container.
        mInitiativeNotLendingFragment = new InitiativeNotLendingFragment();
        mInitiativePaymentingFragment = new InitiativePaymentingFragment();
        mInitiativeCompletedFragment = new InitiativeCompletedFragment();
        // The initial tab is 1 (left); onResume then applies it a second time.
        setTab(mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_right:
                // Tapping the tab that is already selected returns early and skips a redundant
                // replace.
                if(mPage==3){
                    return;
                }
                mPage = 3;
                setTab(3);
                break;
            case R.id.ll_min:
                if(mPage==2){
                return;
                }
                mPage = 2;
                setTab(2);
                break;
            case R.id.ll_left:
                if(mPage==1){
                    return;
                }
                mPage =1;
                setTab(1);
                break;
        }
    }
    /**
     * fragment管理
     *
     */
    private void setTab(int index){
        // Uses the activity's fragment manager, so R.id.framentLayout is looked up in the
        // activity's view hierarchy. An index outside 1–3 matches no case, and the transaction is
        // left uncommitted.
        FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
       switch (index){
            case 1:
                {
                    // The selected tab gets prepaid_click_color on both its text and its underline
                    // view; the other two get financial_text text and a white underline.
                    mTvRight.setTextColor(getResources().getColor(R.color.financial_text));
                    mViewRight.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                    mTvMin.setTextColor(getResources().getColor(R.color.financial_text));
                    mViewMin.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                    mTvLeft.setTextColor(getResources().getColor(R.color.prepaid_click_color));
                    mViewLeft.setBackgroundColor(getResources().getColor(R.color.prepaid_click_color));
                    transaction.replace(R.id.framentLayout,mInitiativeNotLendingFragment).commit();
                }
            break;
            case 2:{
                mTvRight.setTextColor(getResources().getColor(R.color.financial_text));
                mViewRight.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                mTvMin.setTextColor(getResources().getColor(R.color.prepaid_click_color));
                mViewMin.setBackgroundColor(getResources().getColor(R.color.prepaid_click_color));
                mTvLeft.setTextColor(getResources().getColor(R.color.financial_text));
                mViewLeft.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                transaction.replace(R.id.framentLayout,mInitiativePaymentingFragment).commit();
            }
                break;
            case 3:{
                mTvRight.setTextColor(getResources().getColor(R.color.prepaid_click_color));
                mViewRight.setBackgroundColor(getResources().getColor(R.color.prepaid_click_color));
                mTvMin.setTextColor(getResources().getColor(R.color.financial_text));
                mViewMin.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                mTvLeft.setTextColor(getResources().getColor(R.color.financial_text));
                mViewLeft.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                transaction.replace(R.id.framentLayout,mInitiativeCompletedFragment).commit();
            }
                break;
       }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the remembered tab on each resume, replacing the container with that tab's
        // fragment and restoring the header colors.
        setTab(mPage);
    }
}
