/*
 * Shows the completion screen for a phone top-up: it sets the shared title and shows a right-side
 * "finish" label in the highlight color used by the top-up screen. onRightClicked closes it.
 */
package com.lornetro.owner.ui.bhservice.prepaidphonecall;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

public class PrepaidPhoneCallsSucceceActivity extends BaseActivity{
    private TextView mTvTitle;
    private LinearLayout mLlRight;
    private TextView mTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepaid_phone_calls_succece);
        init();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(com.welrara.util.R.string.prepaid_phone_calls));
        mLlRight = (LinearLayout) findViewById(R.id.rightLayout);
        mLlRight.setVisibility(View.VISIBLE);
        mTvRight = (TextView) findViewById(R.id.textRight);
        mTvRight.setText(getResources().getText(R.string.finish));
        mTvRight.setTextColor(getResources().getColor(R.color.prepaid_click_color));
    }

    /**
     * Takes the clicked view as its parameter and closes this screen.
     */
    public void onRightClicked(View v) {
        finish();
    }
}
