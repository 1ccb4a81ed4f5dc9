/*
 * Shows the details of one service order whose code, origin and outer-order flag arrive as intent
 * extras. onCreate binds the views, shows a loading dialog and starts LoadThread, which fetches
 * the order JSON with an HTTP GET on a worker thread and stores the parsed order in mOrderVO. The
 * thread then posts one result code to mHandler, which runs on the main thread, dismisses the
 * dialog and either fills the views through initOrder or shows a toast. The outer-order flag
 * decides how the product row and appointment time are shown, and whether tapping the product
 * opens its detail page.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.ServiceOrderNewDetailBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;

public class ServiceOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private String mOrderCode;
    /**
     * Origin tag and outer-order flag: an origin of "appointment" makes back navigation open the
     * order list first, and a flag of "0" selects the branches that always show the product name
     * and allow opening the product detail; any other flag, including null, takes the other
     * branches.
     */
    private String mOrderComeFrom, mIsOuterOrder;
    private TextView mTvTitle, mTvDealerFullName, mTvState, mTvCode, mTvName, mTvPrice,
            mTvAddr, mTvPhone, mTvTime, mTvContact, mTvCount, mTvSpec, mTvNote, mTvdescription;
    private ImageView mIvIcon;
    /**
     * Parsed order, written by LoadThread and read by initOrder and onClick; it stays null until a
     * load succeeds, and both readers check for that.
     */
    private ServiceOrderNewDetailBean.Data.OrderVO mOrderVO;

    private LinearLayout mLlProduct;

    /**
     * Message codes that LoadThread posts to mHandler; each maps to one branch of handleMessage.
     */
    private final static int LOAD_SUCCESS = 0x0102;
    private final static int LOAD_FAIL = 0x0103;
    private final static int NOT_CONNECT_TO_SERVER = 0x0104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_order_new_detail);
        mOrderCode = getIntent().getStringExtra("service_order_code");
        mOrderComeFrom = getIntent().getStringExtra("service_order_come_from");
        mIsOuterOrder = getIntent().getStringExtra("service_is_outer_order");
        // Views must be bound here before initOrder or the handler write to them.
        init();
        showLoadingDialog(getString(com.chad.library.R.string.loading));
        // The network call runs off the main thread; its outcome comes back only through mHandler.
        new Thread(new LoadThread()).start();

        // Returns at once unless mOrderVO is already set; the normal fill happens when mHandler
        // receives LOAD_SUCCESS.
        initOrder();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.order_detail));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mTvState = (TextView) findViewById(R.id.state);
        mTvCode = (TextView) findViewById(R.id.code);
        mTvDealerFullName = (TextView) findViewById(R.id.dealerfullname);
        mTvdescription = (TextView) findViewById(R.id.description);
        mTvPrice = (TextView) findViewById(R.id.price);
        mTvName = (TextView) findViewById(R.id.name);
        mTvPhone = (TextView) findViewById(R.id.phone);
        mTvAddr = (TextView) findViewById(R.id.address);
        mTvTime = (TextView) findViewById(R.id.time);
        mTvNote = (TextView) findViewById(R.id.note);
        mTvContact = (TextView) findViewById(R.id.contact);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvSpec = (TextView) findViewById(R.id.tv_spec);
        mIvIcon = (ImageView) findViewById(R.id.icon);
        mLlProduct = (LinearLayout) findViewById(R.id.ll_product);
        // Only the product row gets a click listener, handled in onClick.
        mLlProduct.setOnClickListener(this);

    }
    /**
     * Copies mOrderVO into the views; it does nothing while mOrderVO is null, so it can be called
     * before the load finishes.
     */
    private void initOrder() {
        if (mOrderVO == null) return;
        mTvCode.setText(mOrderVO.getCode());
        // Appends the piece-count suffix to the amount, e.g. an amount of 2 shows as "2件".
        mTvCount.setText(mOrderVO.getAmount()+"件");
        // Joins the two spec values with " - ", e.g. "L" and "Red" give "L - Red".
        mTvSpec.setText(mOrderVO.getSpecMain() +" - "+ mOrderVO.getSpecSecond());
        mTvdescription.setText(mOrderVO.getDescription());
        mTvDealerFullName.setText(mOrderVO.getDealerFullName());

        // Prefixes the total with a yuan sign before it is formatted.
        mTvPrice.setText(PublicFunction.formatString("¥" + mOrderVO.getTotal(), 13, 0, 1));
        // With flag "0" the product name is always set, and when the date or the hour is missing
        // the time row shows a note that the merchant will confirm by phone.
        if ("0".equals(mIsOuterOrder)) {
            mTvName.setText(mOrderVO.getOrderProductInfo());
            if(!PublicFunction.isStringNullOrEmpty(mOrderVO.getDate()) && !PublicFunction.isStringNullOrEmpty(mOrderVO.getHour())){
                mTvTime.setText(mOrderVO.getDate() + "  " + mOrderVO.getHour());
            }else{
                mTvTime.setText("商家电话确认");
            }
        } else {
            if (!PublicFunction.isStringNullOrEmpty(mOrderVO.getOrderProductInfo())) {
                mTvName.setText(mOrderVO.getOrderProductInfo());
            } else {
                mLlProduct.setVisibility(View.GONE);
            }

            if(!PublicFunction.isStringNullOrEmpty(mOrderVO.getDate()) && !PublicFunction.isStringNullOrEmpty(mOrderVO.getHour())){
                mTvTime.setText(mOrderVO.getDate() + "  " + mOrderVO.getHour());
            }else{
                mTvTime.setText("");
            }

        }


        // Loads the head picture into the icon through BaseActivity's display helper.
        display(mOrderVO.getHeadPic(), mIvIcon, false);

        mTvPhone.setText(mOrderVO.getPhone());
        mTvAddr.setText(mOrderVO.getDetailAddr());
        mTvNote.setText(mOrderVO.getDescription());
        mTvContact.setText(mOrderVO.getContact());

        // A refund status name of "未定义" means no refund applies, so the state shows "已取消" for a
        // cancelled order and the payment status otherwise; any other refund status name is shown
        // as it is.
        if("未定义".equals(mOrderVO.getRefundStatuName())){
            if("已取消".equals(mOrderVO.getStatuName())){
                mTvState.setText(mOrderVO.getStatuName());
            }else{
                mTvState.setText(mOrderVO.getPayStatuName());
                if("待支付".equals(mOrderVO.getPayStatuName())){
                }
            }
        }else{
            mTvState.setText(mOrderVO.getRefundStatuName());

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Title-bar back button; when the screen was opened from an appointment, the order list screen
     * is started before this one finishes.
     */
    public void onLeftClicked(View v) {
        if ("appointment".equals(mOrderComeFrom)) {
            Intent intent = new Intent(ServiceOrderDetailActivity.this,
                    ServiceOrderActivityTabLayout.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("appointment".equals(mOrderComeFrom)) {
                Intent intent = new Intent(ServiceOrderDetailActivity.this,
                        ServiceOrderActivityTabLayout.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the order on a worker thread and reports the outcome as exactly one message to
     * mHandler.
     */
    private class LoadThread implements Runnable {

        @Override
        public void run() {
            ParseTool pt = new ParseTool();

            try {
                // Both query values are appended to the URL as they are, without encoding.
                String url = "https://wx.service.example/wechat/skuOrder/serviceOrderDetail.do" +
                        "?orderCode=" + mOrderCode +
                        "&isOuterOrder=" + mIsOuterOrder;

                InputStream is = pt.getUrlDataOfGet(url, false);

                // A null stream from ParseTool is treated as a failed request.
                if (is == null) {
                    mHandler.sendEmptyMessage(LOAD_FAIL);
                } else {
                    ServiceOrderNewDetailBean bean = new Gson().fromJson(pt.InputStreamTOString(is),
                            ServiceOrderNewDetailBean.class);
                    Log.d("LoadThread", bean.toString());
                    // Success needs a code of "0" and a non-null data object; any other response
                    // posts LOAD_FAIL and leaves mOrderVO unchanged.
                    if (bean != null && "0".equals(bean.getCode()) && bean.getData() != null) {
                        mOrderVO = bean.getData().getOrderVO();
                        mHandler.sendEmptyMessage(LOAD_SUCCESS);

                    } else {
                        mHandler.sendEmptyMessage(LOAD_FAIL);
                    }
                }
            } catch (IOException e) {
                // I/O errors are reported as no connection to the server, while any other
                // exception, such as malformed JSON, counts as a failed request.
                e.printStackTrace();
                mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOAD_FAIL);
            }

        }

    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages are
     * handled there and may update views; the loading dialog is dismissed first whatever the
     * outcome.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            switch (msg.what) {
                case LOAD_FAIL:
                    showCustomToast(getString(R.string.request_fail));
                    break;
                case LOAD_SUCCESS:
                    // mOrderVO was set before LOAD_SUCCESS was posted, so initOrder finds the
                    // data.
                    initOrder();
                    break;
                case NOT_CONNECT_TO_SERVER:
                    showCustomToast(getString(R.string.not_connect_to_server));
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.ll_product:
                // Checks connectivity before leaving for the product page and shows a toast
                // instead when offline.
                if (!PublicFunction.isNetworkAvailable(this)) {
                    showCustomToast(getString(R.string.network_is_anavailable));
                    return;
                }

                // Only flag-"0" orders with loaded data open the product detail; the product ID is
                // passed as a string extra.
                if ("0".equals(mIsOuterOrder) && mOrderVO != null) {
                    intent = new Intent(this, LocalLifeProductDetailActivity.class);
                    intent.putExtra("LocalLifeProductDetailId", "" + mOrderVO.getProductId());
                    startActivity(intent);

                }

                break;
        }
    }
}
