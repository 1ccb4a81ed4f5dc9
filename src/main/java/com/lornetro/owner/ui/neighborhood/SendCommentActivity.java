/*
 * Lets a signed-in user post a review of one seller, whose id arrives in the "extra_prefix" extra.
 * The star bar reports its score into mScore through onStarsClickListener. The submit button's
 * onClick validates the text fields before starting SendCommentThread. That task posts the form
 * and, on result 1, returns RESULT_OK and finishes, which makes the calling list reload its first
 * page; on failure the button is enabled again so the user can retry.
 */
package com.lornetro.owner.ui.neighborhood;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * @desc 发表评论界面
 */
public class SendCommentActivity extends BaseActivity implements StarsLayout.OnStarsClickListener, View.OnClickListener {

    private TextView mTvTitle;
    private EditText mEtComment;
    private EditText mEtPerconsumption;
    private LinearLayout mRightLayout;
    private StarsLayout mStarsLayout;
    private String mBusinessId;
    /**
     * Stays 0 until the user taps a star, and 0 counts as "no rating" in the all-empty check.
     */
    private int mScore = 0;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_comment);
        mBusinessId = getIntent().getStringExtra("extra_prefix");
        init();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.i_want_to_evaluate));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mRightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        mRightLayout.setVisibility(View.GONE);
        mEtComment = (EditText) findViewById(R.id.edit_comment);
        mStarsLayout = (StarsLayout) findViewById(R.id.starLayout);
        mStarsLayout.setOnStarsListener(this);
        mEtPerconsumption = (EditText) findViewById(R.id.perconsumption);
        submitBtn = (Button) findViewById(R.id.seller_evaluate_btn);
        // submitBtn is the only view given this listener, so the v passed to onClick is that
        // button.
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRightLayout.setEnabled(true);
    }

    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        String comment = mEtComment.getText().toString();
        // Rejects a form where text, spend and rating are all empty; a rating or text alone passes
        // this check but is still stopped by the spend rule below.
        if (PublicFunction.isStringNullOrEmpty(comment)
                && PublicFunction.isStringNullOrEmpty(mEtPerconsumption.getText().toString())
                && mScore == 0) {
            showCustomToast(getString(R.string.cannot_all_empty));
            return;
        }
        // Spend is required and must not equal zero. Text that is not a number is rejected with
        // the same prompt as empty spend.
        if (PublicFunction.isStringNullOrEmpty(mEtPerconsumption.getText().toString())) {
            showCustomToast("请输入人均消费价格");
            return;
        }
        double perConsumption;
        try {
            perConsumption = Double.parseDouble(mEtPerconsumption.getText().toString());
        } catch (NumberFormatException e) {
            showCustomToast("请输入人均消费价格");
            return;
        }
        // Parsed values equal to zero, such as "0" or "0.00", are refused; negative amounts are
        // not checked here.
        if (perConsumption == 0) {
            showCustomToast("消费不可为零");
            return;
        }
        // Disabling the button blocks a second submission while the request runs; onPostExecute
        // enables it again.
        v.setEnabled(false);
        new SendCommentThread().execute();

    }

    /**
     * 服务请求线程
     *
     */
    private class SendCommentThread extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... URL) {
            int result;
            int temp;
            ParseTool parseTool = new ParseTool();
            // These are the form fields for the upload; the spend is sent as the raw typed text,
            // so "12.50" goes out unchanged rather than as the parsed double.
            HashMap<String, String> valuePairs = new HashMap<String, String>();
            String userId = PublicFunction.getPrefString("userId","");
            valuePairs.put("sellerId", mBusinessId);
            valuePairs.put("userId", userId);
            valuePairs.put("desc", mEtComment.getText().toString());
            valuePairs.put("score", mScore + "");
            valuePairs.put("perConsumption",mEtPerconsumption.getText().toString());
            String url = "https://api.example/yjqapp/rest/crmManageSellerInfo/uploadSellerReview";
            // Builds a query-style string only for the log; the request passes valuePairs to
            // getUrlDataOfPost separately.
            Log.i("url:" +url + "?sellerId=" + valuePairs.get("sellerId") + "&userId="
                    + valuePairs.get("userId") + "&desc="+ valuePairs.get("desc") +
                    "&score=" + valuePairs.get("score") + "&perConsumption=" + valuePairs.get("perConsumption"));
            try {
                InputStream jsonData = parseTool.getUrlDataOfPost(url, valuePairs, -1);
                // The server result from getResult is returned as it is; onPostExecute treats 1 as
                // success and every other value except -1 as a failed submit.
                result = parseTool.getResult(jsonData);
                temp = result;
                Log.i("submit comment result=" + temp);
            } catch (IOException e) {
                result = -1;
                e.printStackTrace();
            } catch (Exception e) {
                result = 0;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow())
                dismissLoadingDialog();
            submitBtn.setEnabled(true);
            if (result == 1) {
                // RESULT_OK is what CommentListActivity checks before reloading page 1 with the
                // new review.
                setResult(RESULT_OK);
                finish();
            } else if (result == -1) {
                showCustomToast(getString(R.string.not_connect_to_server));
            } else {
                showCustomToast(getString(R.string.submit_fail));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onStarsClickListener(int score) {
        // Called by StarsLayout when a star is tapped; the last score tapped is the one that gets
        // submitted.
        mScore = score;
    }

}
