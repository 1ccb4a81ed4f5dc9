/*
 * Shows a read-only detail screen for one current fund holding. onCreate reads the serialized fund
 * entry from the launching Intent under the key "taurus_current_fund_model", then init sets the
 * title bar and copies the entry's string fields into their matching TextViews. The back layout in
 * the title bar is made visible, and its click handler closes the screen.
 */
package com.lornetro.owner.ui.bhservice.financial.taurus;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.TaurusCurrentFundModel;
import com.lornetro.owner.ui.BaseActivity;

public class TaurusCurrentFundDetailActivity extends BaseActivity
{
    private TextView mTvTitle ;
    private LinearLayout mLeftLayout ;
    /**
     * Entry handed over by the list screen. It is null when the Intent has no such extra, and then
     * the detail views keep whatever the layout gives them.
     */
    private TaurusCurrentFundModel.Data.CurrentFundList mCurrentFundList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taurus_current_fund_detail);
        // This has to be read before init runs, because init checks this field to decide whether
        // to fill the detail views.
        mCurrentFundList = (TaurusCurrentFundModel.Data.CurrentFundList) getIntent().getSerializableExtra("taurus_current_fund_model") ;
        init();
    }

    private void init(){
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.financial_project_deteil));
        mLeftLayout.setVisibility(View.VISIBLE);
        // The null guard leaves only the title bar set up when no entry arrived. Each field is
        // passed to setText unchanged, with no formatting or units added here, unlike the list
        // rows.
        if (mCurrentFundList != null){
            ((TextView)findViewById(R.id.tv_fundname)).setText(mCurrentFundList.fundName);
            ((TextView)findViewById(R.id.tv_fundcode)).setText(mCurrentFundList.fundCode);
            ((TextView)findViewById(R.id.tv_currentremainshare)).setText(mCurrentFundList.currentRemainShare);
            ((TextView)findViewById(R.id.tv_usableremainshare)).setText(mCurrentFundList.usableRemainShare);
            ((TextView)findViewById(R.id.tv_freezeremainshare)).setText(mCurrentFundList.freezeRemainShare);
            ((TextView)findViewById(R.id.tv_navdate)).setText(mCurrentFundList.navDate);
            ((TextView)findViewById(R.id.tv_pernetvalue)).setText(mCurrentFundList.pernetValue);
            ((TextView)findViewById(R.id.tv_marketvalue)).setText(mCurrentFundList.marketValue);
            ((TextView)findViewById(R.id.tv_unpaidincome)).setText(mCurrentFundList.unPaidIncome);
            ((TextView)findViewById(R.id.tv_capitalmode)).setText(mCurrentFundList.capitalMode);
            ((TextView)findViewById(R.id.tv_bankacco)).setText(mCurrentFundList.bankAcco);
            ((TextView)findViewById(R.id.tv_melonmethod)).setText(mCurrentFundList.melonMethod);
            ((TextView)findViewById(R.id.tv_sharetype)).setText(mCurrentFundList.shareType);
            ((TextView)findViewById(R.id.tv_fundstate)).setText(mCurrentFundList.fundstate);
            ((TextView)findViewById(R.id.tv_fundtype)).setText(mCurrentFundList.fundType);
            ((TextView)findViewById(R.id.tv_dayincome)).setText(mCurrentFundList.dayIncome);
            ((TextView)findViewById(R.id.tv_totalincome)).setText(mCurrentFundList.totalIncome);
            ((TextView)findViewById(R.id.tv_fundacco)).setText(mCurrentFundList.fundAcco);
        }

    }

    /**
     * This is public and takes a View so it can act as a click handler. Finishing the activity
     * returns to the screen that started it.
     */
    public void onLeftClicked(View view) {
        finish();
    }

}
