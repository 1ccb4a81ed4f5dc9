/*
 * Submits a refund request for one service order, using the order code and price received as
 * intent extras. The price is shown on screen, and a non-empty reason is required before the
 * request is posted along with the code, price and mode 1. The JSON reply is parsed with Gson into
 * RefundResultBean, and the outcome is passed as a message id to mHandler. On success, mHandler
 * shows a toast, sets result code 2 and closes the screen.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.RefundResultBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ContainsEmojiEditText;

import org.apache.http.Header;

public class RefundServiceOrderActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Message ids for mHandler; only the fact that they differ matters to the switch below.
     */
    private static final int LOAD_SUCCESS=258;
    private static final int LOAD_FAIL= 259;

    private TextView mTvTitle;
    private TextView mTvPrice;

    private Button mBtCommit;
    private ContainsEmojiEditText mEtReason;

    private String mPrice = "";
    private String mCode = "";
    private String mReasonStr = "";

    /**
     * Created along with the activity, so its messages are handled on the main thread, where
     * toasts, setResult and finish run. The HTTP callbacks only send message ids to it.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case LOAD_SUCCESS:
                    showCustomToast("提交申请成功");
                    // Result code 2 is what the caller receives on success; onLeftClicked returns
                    // the same code.
                    setResult(2);
                    finish();
                    break;
                case LOAD_FAIL:
                    showCustomToast(getString(R.string.request_fail));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_activity);

        Intent intent = getIntent();
        mCode = intent.getStringExtra("refund_code");
        mPrice = intent.getStringExtra("refund_price");

        init();
    }

    private void init()
    {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText("退款申请");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvPrice.setText("¥" + mPrice);

        mBtCommit = (Button) findViewById(R.id.bt_commit);
        mBtCommit.setOnClickListener(this);

        mEtReason = (ContainsEmojiEditText) findViewById(R.id.et_reason);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bt_commit:
                mReasonStr = mEtReason.getText().toString().trim();
                // The reason is trimmed first, so input of only spaces counts as empty and nothing
                // is sent.
                if (PublicFunction.isStringNullOrEmpty(mReasonStr)) {
                    showCustomToast("原因不能为空");
                } else {
                    refundOrder();
                }
                break;
        }
    }

    private void refundOrder()
    {
        AsyncUtils util = new AsyncUtils(this);
        RequestParams params = new RequestParams();
        params.add("orderCode", mCode);
        params.add("refundReason", mReasonStr);
        params.add("refundAmount", mPrice);
        // The amount is the price string taken from the intent, sent unchanged.
        params.add("mode", "1");

        util.post("https://b.community-service.example/operationcenter/apiw/serverOrderRefundApply.do", params,
                new AsyncUtils.MyAsyncUtilInterface()
        {
            @Override
            public void onSuccess(String result)
            {
                Gson gson = new Gson();

                RefundResultBean mBean = gson.fromJson(result, RefundResultBean.class);

                if (mBean != null) {
                    // Only the code "0" in the parsed JSON counts as success; any other code shows
                    // the request-fail toast.
                    if ("0".equals(mBean.getCode())) {
                        mHandler.sendEmptyMessage(LOAD_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(LOAD_FAIL);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // A network or HTTP failure also shows the fail toast and leaves the screen open
                // so the user can submit again.
                mHandler.sendEmptyMessage(LOAD_FAIL);
            }
        });

    }


    public void onLeftClicked(View v)
    {
        setResult(2);
        finish();
    }
}
