/*
 * Shows one past trade record on a detail screen, reading it from the launching intent as a
 * Serializable extra under the key taurus_history_trade_model. onCreate sets the layout and reads
 * the extra before init runs, because init both looks up views and reads the record. init sets the
 * title, shows the left header area and copies each record field into its own text view. The
 * fields stay unset when the extra is missing.
 */
package com.lornetro.owner.ui.bhservice.financial.taurus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.TaurusHistoryTradeModel;
import com.lornetro.owner.ui.BaseActivity;

public class TaurusHistoryTradeDetailActivity extends BaseActivity {
    private LinearLayout mLeftLayout;
    private TextView mTvTitle;
    private TaurusHistoryTradeModel.Data.HistoryTradeList mHistoryTradeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taurus_history_trade_detail);

        Intent intent = getIntent();
        mHistoryTradeList = (TaurusHistoryTradeModel.Data.HistoryTradeList) intent.getSerializableExtra("taurus_history_trade_model");
        init();
    }

    private void init() {
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.financial_history_trade_deteil));
        mLeftLayout.setVisibility(View.VISIBLE);
        // Each field is set as given, with no formatting or units added.
        if (mHistoryTradeList != null) {
            ((TextView)findViewById(R.id.tv_fundname)).setText(mHistoryTradeList.fundName);
            ((TextView)findViewById(R.id.tv_fundcode)).setText(mHistoryTradeList.fundCode);
            ((TextView)findViewById(R.id.tv_fundacco)).setText(mHistoryTradeList.fundAcco);
            ((TextView)findViewById(R.id.tv_applyshare)).setText(mHistoryTradeList.applyShare);
            ((TextView)findViewById(R.id.tv_applysum)).setText(mHistoryTradeList.applySum);
            ((TextView)findViewById(R.id.tv_factbala)).setText(mHistoryTradeList.factBala);
            ((TextView)findViewById(R.id.tv_capitalmode)).setText(mHistoryTradeList.capitalMode);
            ((TextView)findViewById(R.id.tv_confirmstat)).setText(mHistoryTradeList.confirmStat);
            ((TextView)findViewById(R.id.tv_tradeacco)).setText(mHistoryTradeList.tradeAcco);
            ((TextView)findViewById(R.id.tv_accepttime)).setText(mHistoryTradeList.acceptTime);
        }
    }

    /**
     * Handler for the left header area; finish closes this screen and returns to the previous one.
     */
    public void onLeftClicked(View v) {
        finish();
    }
}
