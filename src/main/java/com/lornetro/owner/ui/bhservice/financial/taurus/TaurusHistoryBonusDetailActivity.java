/*
 * Shows a read-only detail screen for one historical bonus record. onCreate reads the serialized
 * record from the launching Intent under the key "taurus_history_bonus_model", then init sets the
 * title bar and copies the record's string fields into their matching TextViews. The back layout
 * is made visible, and its click handler finishes the activity.
 */
package com.lornetro.owner.ui.bhservice.financial.taurus;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.TaurusHistoryBonusModel;
import com.lornetro.owner.ui.BaseActivity;

public class TaurusHistoryBonusDetailActivity extends BaseActivity
{
    private TextView mTvTitle ;
    private LinearLayout mLeftLayout ;
    /**
     * This is null when the Intent carries no such extra, and then only the title bar is set up.
     */
    private TaurusHistoryBonusModel.Data.HistoryBonusList mHistoryBonusList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taurus_history_bonus_detail);
        // The record is read before init because init checks this field to decide whether to fill
        // the views.
        mHistoryBonusList = (TaurusHistoryBonusModel.Data.HistoryBonusList) getIntent().getSerializableExtra("taurus_history_bonus_model") ;
        init();
    }

    private void init(){
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.financial_history_bonus_deteil));
        mLeftLayout.setVisibility(View.VISIBLE);
        // Each field is shown exactly as received, with no units or formatting added.
        if (mHistoryBonusList != null){
            ((TextView)findViewById(R.id.tv_fundname)).setText(mHistoryBonusList.fundName);
            ((TextView)findViewById(R.id.tv_fundcode)).setText(mHistoryBonusList.fundCode);
            ((TextView)findViewById(R.id.tv_enrollshare)).setText(mHistoryBonusList.enrollShare);
            ((TextView)findViewById(R.id.tv_bonustotalsum)).setText(mHistoryBonusList.bonusTotalSum);
            ((TextView)findViewById(R.id.tv_bonusShare)).setText(mHistoryBonusList.bonusShare);
            ((TextView)findViewById(R.id.tv_freezeshare)).setText(mHistoryBonusList.freezeShare);
            ((TextView)findViewById(R.id.tv_freezesum)).setText(mHistoryBonusList.freezeSum);
            ((TextView)findViewById(R.id.tv_incometax)).setText(mHistoryBonusList.incometax);
            ((TextView)findViewById(R.id.tv_meloncutting)).setText(mHistoryBonusList.melonCutting);
            ((TextView)findViewById(R.id.tv_melonmethod)).setText(mHistoryBonusList.melonMethod);
            ((TextView)findViewById(R.id.tv_netvalue)).setText(mHistoryBonusList.netvalue);
            ((TextView)findViewById(R.id.tv_tradeacco)).setText(mHistoryBonusList.tradeAcco);
        }

    }

    /**
     * This is public and takes a View so it can serve as a click handler. It just finishes the
     * activity.
     */
    public void onLeftClicked(View view) {
        finish();
    }

}
