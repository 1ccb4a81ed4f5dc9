/*
 * Checks a coupon code against the server and, if the coupon fits one of the caller's orders,
 * attaches it to that order and returns both. The orders arrive in the "extra_prefix" extra.
 * Tapping verify with a non-blank code runs VerifyTask, which fetches and parses the coupon off
 * the UI thread and passes a result code and the coupon to onPostExecute in a Bundle.
 * onPostExecute matches the coupon to the first order of the same seller and caps the discount. On
 * success the screen finishes with RESULT_OK, the coupon in "extra_prefix" and the updated list in
 * "extra_prefix2"; failures show a toast and keep the screen open.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.Coupons;
import com.talvifen.model.ServiceOrder;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class CouponsVeriActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTvTitle;
    /**
     * Orders from the caller; the matched order is changed in place and the same list is returned.
     * If the extra is absent this is null, and a verified coupon then produces no toast and no
     * result.
     */
    private List<ServiceOrder> mOrders;

    private Button mBtnVerify;
    private EditText mEtCode;
    
    /**
     * Codes passed in the task Bundle. VerifyTask starts at LOGIN_SUCCESS and switches to
     * LOGIN_FAILED on protocol, URI or XML parse errors, while I/O errors use -1 instead.
     */
    private static final int LOGIN_SUCCESS = 276;
    private static final int LOGIN_FAILED = 277;
    private static final int AUTHORIZED_ERROR = 278;
    private static final int LOGIN_USER_NOT_FOUND = 279;
    private static final int LOGIN_PASSWORD_ERROR = 280;
    private static final int ACCOUNT_OR_PASSWORD_IS_NULL = 281;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupons_veri);
        mOrders = (List<ServiceOrder>)getIntent().getSerializableExtra("extra_prefix");
        init();
    }
    
    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.use_the_coupons));

        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        
        mBtnVerify = (Button) findViewById(R.id.verify);
        mBtnVerify.setOnClickListener(this);
        mEtCode = (EditText) findViewById(R.id.couponsCode);
        
    }

    @Override
    public void onClick(View v) {
        if(v == mBtnVerify) {
            // A blank or whitespace-only code is rejected before any network call; VerifyTask
            // sends the same trimmed text.
            if(PublicFunction.isStringNullOrEmpty(mEtCode.getText().toString().trim())) {
                showCustomToast(getString(R.string.coupons_code_not_null));
            } else {
                verify();
            }
        }
        
    }

    private void verify() {
        VerifyTask task = new VerifyTask();
        task.execute();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * Encoding keeps spaces or '&' in the code inside the couponsCode parameter; if UTF-8 is not
     * supported, the raw value is used.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private class VerifyTask extends AsyncTask<String, Void, Bundle> {

        @Override
        protected Bundle doInBackground(String... params) {
            // The bundle carries the result code and the coupon, which stays null on any
            // exception, to onPostExecute on the UI thread.
            Bundle bundle = new Bundle();
            ParseTool tool = new ParseTool();
            String url = "http://wx.community.example/app/rest/goodsModuleInfo/verifiCouponsDetail?couponsCode=" + encodeParam(mEtCode.getText().toString().trim());
            Log.i("verify coupons url:" + url);
            Coupons coupons = null;
            int result = LOGIN_SUCCESS;
            try {
                InputStream is = tool.getUrlDataOfGet(url, false);
                coupons = tool.getCoupons(is);
            } catch (ClientProtocolException e) {
                result = LOGIN_FAILED;
                e.printStackTrace();
            } catch (IOException e) {
                result = -1;
                e.printStackTrace();
            } catch (URISyntaxException e) {
                result = LOGIN_FAILED;
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                result = LOGIN_FAILED;
                e.printStackTrace();
            }
            bundle.putInt("result", result);
            bundle.putSerializable("coupons", coupons);
            return bundle;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog opened here is closed at the end of onPostExecute in every
            // branch.
            showLoadingDialog(getString(R.string.is_verifying_coupons));
        }

        @Override
        protected void onPostExecute(Bundle bundle) {
            super.onPostExecute(bundle);
            int result = bundle.getInt("result");
            Coupons coupons = (Coupons) bundle.getSerializable("coupons");
            if(result == LOGIN_SUCCESS) {
                // A coupon parsed without a cpId is treated the same as a missing coupon.
                if(coupons != null && !PublicFunction.isStringNullOrEmpty(coupons.getCpId())) {
                    if(mOrders != null) {// add new coupons info to orders
                        boolean valid = false;
                        
                        int idx = -1;
                        for(int i = 0;i<mOrders.size();i++) {
                            ServiceOrder order = mOrders.get(i);
                            String sellerId = order.getSellerId();
                            String couponsNames = order.getSupportCoupons();
                            // Seller match: an order with an empty seller only matches a coupon
                            // with an empty seller; otherwise the ids must be equal. Orders that
                            // don't match are skipped.
                            if(PublicFunction.isStringNullOrEmpty(sellerId)) {
                                if(!PublicFunction.isStringNullOrEmpty(coupons.getSellerId())) {
                                    valid = false;
                                    continue;
                                }
                            }else{
                                if(!sellerId.equals(coupons.getSellerId())) {
                                    valid = false;
                                    continue;
                                }
                            }
                            if(PublicFunction.isStringNullOrEmpty(couponsNames)) {
                                valid = false;
                            }else {
                                // The coupon's type, as a string, must be in the order's
                                // comma-separated list; for example, type 2 against "1,2,3" is
                                // valid.
                                valid = PublicFunction.isIn(coupons.getCpType()+"", couponsNames.split(","));
                            }
                            if(valid) {
                                if(order.getMoney() >= coupons.getValidAmount()) {
                                    idx = i;
                                    coupons.setValidAmount(order.getMoney());
                                }
                            }
                            // only the first order of the coupon's seller is checked
                            break;
                        }
                        // Both checks are needed: valid can be true while idx is still -1 when the
                        // order total is below the minimum.
                        if(valid && idx != -1) {
                            coupons.setValidAmount(Math.min(coupons.getAmount(), coupons.getValidAmount()));
                            if(idx != -1) {
                                ServiceOrder order = mOrders.get(idx);
                                order.setCouponsId(coupons.getCpId());
                                order.setCouponsMoney(coupons.getValidAmount());
                                mOrders.set(idx, order);
                            }
                            // A coupon whose amount is zero or less gets a toast and is not
                            // returned.
                            if(coupons.getAmount() > 0) {
                                Intent intent = new Intent();
                                intent.putExtra("extra_prefix", coupons);
                                intent.putExtra("extra_prefix2", (Serializable)mOrders);
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                showCustomToast(getString(R.string.coupons_amount_is_zero));
                            }
                        }else {
                            showCustomToast(getString(R.string.coupons_is_not_valid_for_the_order));
                        }
                    }
                }else {
                    showCustomToast(getString(R.string.coupons_is_not_exist));
                }
            }else if(result == -1){
                showCustomToast(getString(R.string.not_connect_to_server));
            }else {
                showCustomToast(getString(R.string.verify_fail));
            }
            dismissLoadingDialog();
        }
        
    }
}
