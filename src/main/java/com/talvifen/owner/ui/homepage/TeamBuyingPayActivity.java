/*
 * Runs the checkout screen for a group-buy item. It reads the item's name, id, unit price and
 * seller id from the launching intent, loads the stored user from the provider in LoadingTask, and
 * keeps the sum and payable total in step with the quantity buttons and with any coupon chosen in
 * a child screen. Submit first checks that a pay method and contact details are filled, then
 * SubmitOrderThread posts the order through submitService. A successful order whose payable total
 * is zero goes on to SubmitTeamBuyingOrderThread, which generates tickets and opens the success
 * screen; any other successful order opens the payment screen. buyCount, cutMoney, conposId and
 * totalprice are the state these steps share, reading and writing it in turn.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.GroupBuyOrderBean;
import com.talvifen.model.MyCoupon;
import com.talvifen.model.User;
import com.talvifen.model.offerOrderBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.NewBindingActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 本类是团购商品订单结算
 */
public class TeamBuyingPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView mteamBuyingName,mTvContactName;
    private TextView mPrice;
    private TextView mNum;
    private TextView mSumPrice;
    private TextView mTotalPrice;
    private TextView mPriceCoupon;
    private Button mBtnminus;
    private Button mBtnAdd;
    private Button mBtnSubmit;
    private TextView mTvPayMethod;
    private LinearLayout mCouponLayout;
    private LinearLayout mPayMethodLayout;
    private TextView mTvTelephone;
    private LinearLayout mUserInfoLayout;
    /**
     * Payable amount after coupons, floored at zero. Besides being shown, it decides the free path
     * in SubmitOrderThread when it is exactly zero.
     */
    private float totalprice;
    private User mUser;
    //商品id
    private String goodsId;
    //商品名
    private String goodsName;
    //商品单价
    private String goodsPrice;
    //发布人，userName
    private String creator;
    //userId
    private String USERID;
    //销售方Id
    private String sellerId;
    //优惠券id
    private String conposId = "";
    //返回订单
    private offerOrderBean result;
    //优惠券金额
    private float cutMoney = 0f;
    /**
     * Request code for the coupon picker. The coupon choices themselves come back under result
     * code 60 or 45 in onActivityResult, not under this request code.
     */
    private static final int REQ_COUPONS = 1;
    private static final int REQ_USERINFO = 2;
    private static final int TO_BINDING_REQ = 3;
    /**
     * Request code for the phone-binding screen; when it returns, the user row is read again from
     * the provider.
     */
    private static final int REQ_BinUSERINFO = 4;
    /**
     * Kept so the AsyncTask inner classes can show toasts.
     */
    private Context mContext = this;
    /**
     * Quantity used in every price calculation and in the goodsIds form field. It starts at 1 and
     * moves with the minus and add buttons, alongside the number shown in mNum.
     */
    private int buyCount = 1;
    private int buySendMinCount = 0;
    private int buySendCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teambuyingpay);
        init();

    }
    /**
     * Reads the goods extras before filling any view, because the name and price text come from
     * them. The price text is later parsed as a float, so it must be a plain number.
     */
    private void init() {
        Intent intent = this.getIntent();
        goodsName = intent.getStringExtra("GoodsName");
        sellerId = intent.getStringExtra("sellerId");
        goodsId = intent.getStringExtra("goodsId");
        goodsPrice = intent.getStringExtra("GoodsPrice");

        mteamBuyingName = (TextView)findViewById(R.id.teamBuyingName);
        mteamBuyingName.setText(goodsName);

        TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.teambuyingpay));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mPrice = (TextView) findViewById(R.id.price);
        mPrice.setText(goodsPrice);
        mNum = (TextView) findViewById(R.id.tv_num);
        mPriceCoupon = (TextView) findViewById(R.id.pricecoupon);
        mBtnminus = (Button) findViewById(R.id.btn_minus);
        mBtnminus.setOnClickListener(this);
        mBtnAdd = (Button) findViewById(R.id.btn_add);
        mBtnAdd.setOnClickListener(this);
        mSumPrice = (TextView) findViewById(R.id.sum);
        mSumPrice.setText(goodsPrice);
        mTotalPrice = (TextView) findViewById(R.id.totalprice);
        mCouponLayout = (LinearLayout) findViewById(R.id.coupon);
        mCouponLayout.setOnClickListener(this);
        mUserInfoLayout = (LinearLayout) findViewById(R.id.userinfo);
        mUserInfoLayout.setOnClickListener(this);
        mPayMethodLayout = (LinearLayout) findViewById(R.id.fastpaymethod);
        mPayMethodLayout.setOnClickListener(this);
        mTvPayMethod = (TextView) findViewById(R.id.payment_way);
        mTvContactName = (TextView) findViewById(R.id.contactname);
        mTvTelephone = (TextView) findViewById(R.id.contacttel);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        // The user lookup runs in the background and finishes later, while calSum runs at once on
        // the UI thread.
        new LoadingTask().execute();
        calSum();

    }

    //提交订单
    private offerOrderBean submitService(String creator, String address, String linkName, String linkTel, String remarks, String goodsIds, String ownerid, String sellerId, String totalMoney, String couponsId, String couponsMoney, String payMoney) {
        // Posts the order form and parses the reply into an offerOrderBean. The network call
        // blocks, so this is only called from SubmitOrderThread's background method. Any client,
        // IO, URI or XML parse failure is printed and null is returned, which the caller reports
        // as a failed submit.
        String url = "https://shop.example/app/rest/goodsModuleInfo/uploadGoodsOrderForGroupBuy";
        ParseTool tool = new ParseTool();
        Map<String, String> valuePair = new HashMap<>();
        valuePair.put("creator", creator);
        valuePair.put("address", address);
        valuePair.put("linkName", linkName);
        valuePair.put("linkTel", linkTel);
        valuePair.put("remarks", remarks);
        // Encodes the single line item as id:unit price:quantity. For example, goodsId g1, price
        // 12.5 and buyCount 3 give g1:12.5:3.
        valuePair.put("goodsIds", goodsIds+":"+goodsPrice+":"+buyCount);
        valuePair.put("ownerid", ownerid);
        valuePair.put("sellerId", sellerId);
        valuePair.put("couponsId", couponsId);
        valuePair.put("totalMoney", totalMoney);
        valuePair.put("couponsMoney", couponsMoney);
        valuePair.put("payMoney", payMoney);
        // Adds the project id saved in preferences, or an empty value if none was saved.
        valuePair.put("projectId", PublicFunction.getPrefString("default_project_id",""));
        Log.e("tttttt", "creator="+creator+"&address="+address+"&linkName="+linkName+"&linkTel="+linkTel+"&remarks="+remarks+"&goodsIds="+goodsIds+":"+goodsPrice+":"+mNum.getText().toString()+"&ownerid="+ownerid+"&sellerId="+sellerId+"&couponsId="+couponsId+
                "&totalMoney="+totalMoney+"&couponsMoney="+couponsMoney+"&payMoney="+payMoney);
        InputStream inputStream = null;
        offerOrderBean result = null;
        try {
            inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
            result = tool.getorderBillResult(inputStream);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            // The reply stream is closed whether parsing succeeded or failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void onLeftClicked(View v) {
        finish();
    }

    public void onRightClicked(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_minus:
                // Acts only when the shown count is all digits. The count never drops below 1,
                // because the decrement is skipped when it reads 1.
                if (mNum.getText().toString().matches("[0-9]+")) {
                    if (Integer.parseInt(mNum.getText().toString()) > 1) {
                        mNum.setText("" + (Integer.parseInt(mNum.getText().toString()) - 1));
                        if(buyCount<=0){
                            buyCount=0;
                        }else {
                            buyCount--;
                        }
                        // Locale.US keeps a dot as the decimal separator, which matters because
                        // the total text is parsed back with Float.valueOf on the payment path.
                        // For example, price 12.5, buyCount 2 and cutMoney 5 show a sum of 25.00
                        // and a total of 20.00.
                        DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
                        mSumPrice.setText(df.format(Float.valueOf(goodsPrice) * buyCount));
                        // Coupon money is subtracted from the new sum and the result floored at
                        // zero, so a coupon worth more than the order makes it free.
                        totalprice = Float.valueOf(goodsPrice) * buyCount - cutMoney;
                        if (totalprice < 0) {
                            totalprice = 0;
                        }
                        mTotalPrice.setText(df.format(totalprice));
                    }
                }
                break;
            case R.id.btn_add:

                // Same recalculation as minus, with no upper limit on the count.
                if (mNum.getText().toString().matches("[0-9]+")) {
                    mNum.setText("" + (Integer.parseInt(mNum.getText().toString()) + 1));
                    buyCount ++;
                    DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
                    mSumPrice.setText(df.format(Float.valueOf(goodsPrice) * buyCount));
                    totalprice = Float.valueOf(goodsPrice) * buyCount - cutMoney;
                    if (totalprice < 0) {
                        totalprice = 0;
                    }
                    mTotalPrice.setText(df.format(totalprice));
                }
                break;
            case R.id.btn_submit:
                // If the pay method view still holds the prompt text, no method was picked;
                // choosing one in the action sheet replaces that text.
                if (mTvPayMethod.getText().toString().equals(getString(R.string.please_select_pay_mode))) {
                    showCustomToast(R.string.please_select_pay_mode);
                } else if (PublicFunction.isStringNullOrEmpty(mTvContactName
                        .getText().toString())) {
                    showCustomToast(R.string.please_input_userinfo);
                } else if (PublicFunction.isStringNullOrEmpty(mTvTelephone.getText().toString())) {
                    showCustomToast(R.string.please_input_usernum);
                } else {
                    // The order form is built in the background from the current views and the
                    // shared fields.
                    SubmitOrderThread task = new SubmitOrderThread();
                    task.execute();
                }
                break;
            case R.id.coupon:
                Intent intent_coupon = new Intent(this, GoodsCouponsActivity.class);
                intent_coupon.putExtra("goodsIds", goodsId);
                //模式2代众拼
                intent_coupon.putExtra("Mode", 2);
                // The picker's choice arrives in onActivityResult under result code 60 for one
                // coupon or 45 for several.
                startActivityForResult(intent_coupon, REQ_COUPONS);
                break;
            case R.id.userinfo:
                // This text is the placeholder LoadingTask shows when the stored user has no name,
                // so the user is sent to bind a phone instead. Otherwise the contact editor opens
                // with the current values. LoadingTask also makes this row unclickable once a name
                // exists.
                if(mTvContactName.getText().toString().equals("请绑定手机")){
                    Intent intent_usermessage = new Intent(this, NewBindingActivity.class);
                    startActivityForResult(intent_usermessage, REQ_BinUSERINFO);
                    break;
                }else{
                    Intent intent_user = new Intent(this, ContactActivity.class);
                    intent_user.putExtra("contactName", mTvContactName.getText().toString());
                    intent_user.putExtra("telephone", mTvTelephone.getText().toString());
                    startActivityForResult(intent_user, REQ_USERINFO);
                }
                break;
            case R.id.fastpaymethod:
                PublicFunction.closeKeyBoard(this,this);
                // Online payment is the only choice offered; picking it replaces the prompt text
                // that the submit check looks for.
                new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.online_payment), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        mTvPayMethod.setText(getString(R.string.online_payment));
                                    }
                                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Computes the opening sum from the shown texts rather than from buyCount and cutMoney, so the
     * count, price and coupon views must hold plain numbers when it runs. It is only called from
     * init.
     */
    private void calSum() {
        DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
        float sum = Integer.parseInt(mNum.getText().toString())
                * Float.parseFloat(mPrice.getText().toString());
        mSumPrice.setText(df.format(sum));
        totalprice = sum - Float.parseFloat(mPriceCoupon.getText().toString());
        if (totalprice < 0) {
            totalprice = 0;
        }
        mTotalPrice.setText(df.format(totalprice));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results keyed by request code apply only with RESULT_OK. Coupon results use their own
        // result codes and are handled below, whatever the requestCode.
        if (RESULT_OK == resultCode) {
            String name = "";
            String telephone = "";
            switch (requestCode) {
                case REQ_COUPONS:
                    // Through this extra the picker reports that no coupon applies to this item.
                    if (data.getStringExtra("IsHaveTickets").equals("该服务没有支持的优惠券")) {
                        Toast.makeText(this, "该物品没有支持的优惠券", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQ_USERINFO:
                    name = data.getStringExtra("name");
                    telephone = data.getStringExtra("telephone");
                    mTvContactName.setText(name);
                    mTvTelephone.setText(telephone);
                    break;
                case REQ_BinUSERINFO:
                    // After binding, the user rows are read again and the first row fills the
                    // contact fields.
                    Cursor c = getContentResolver().query(OProvider.USER_URI, null,
                            null, null, null);
                    if (c != null) {
                        mUser = new User();

                        if (c.moveToFirst()) {
                            mUser.setUserAccount(c.getString(c.getColumnIndex("user_account")));
                            mUser.setIconImage(c.getString(c.getColumnIndex("head_iamge_local_path")));
                            mUser.setConPhone(c.getString(c.getColumnIndex("conPhone")));
                            mUser.setUserName(c.getString(c.getColumnIndex("real_name")));
                            mUser.setUserid(c.getString(c.getColumnIndex("user_id")));
                        }
                    }

                    if (c != null) {
                        c.close();
                    }
                    mTvContactName.setText(mUser.getUserName());
                    mTvTelephone.setText(mUser.getConPhone());
                    break;
                default:
                    break;
            }
        }
        // One coupon was chosen. Only a ticket type of 1 sets the discount and the coupon id; with
        // any other type, the previous total is shown again unchanged.
        if (resultCode == 60) {
            MyCoupon coupon = (MyCoupon) data.getSerializableExtra("coupon");
            if (coupon.getTicketstype().equals("1")) {
                cutMoney = Float.valueOf(coupon.getPreferentialPrice());
                mPriceCoupon.setText("优惠：" + cutMoney + "元");
                totalprice = Float.valueOf(goodsPrice) * buyCount - cutMoney;
                if (totalprice < 0) {
                    totalprice = 0;
                }
                conposId = coupon.getCpId();

            }
            DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
            mTotalPrice.setText(df.format(totalprice));
        }
        // Several coupons were chosen. Their amounts are added into cutMoney, replacing any
        // earlier discount, and their ids are joined with commas. For coupons A worth 3 and B
        // worth 2, with price 10 and buyCount 1, cutMoney is 5, the total shows 5.00, and conposId
        // becomes A,B once the trailing comma is cut.
        if (resultCode == 45) {
            String counponId = "";
            @SuppressWarnings("unchecked")
            ArrayList<MyCoupon> counpons = (ArrayList<MyCoupon>) data.getSerializableExtra("coupons");
            cutMoney = 0;
            for (MyCoupon counpon : counpons) {
                cutMoney += Float.valueOf(counpon.getPreferentialPrice());
                counponId += counpon.getCpId() + ",";
            }
            mPriceCoupon.setText("优惠：" + cutMoney + "元");
            totalprice = Float.valueOf(goodsPrice) * buyCount - cutMoney;
            if (totalprice < 0) {
                totalprice = 0;
            }
            DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
            mTotalPrice.setText(df.format(totalprice));
            conposId = counponId.substring(0, counponId.length() - 1);
        }

    }

    /**
     * Reads the signed-in user from the provider off the UI thread, then fills the contact fields
     * and the creator and USERID values used at submit. Only the first row is used. With a null
     * cursor no User is created, so onPostExecute leaves the fields as they were.
     */
    private class LoadingTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            Cursor c = TeamBuyingPayActivity.this.getContentResolver().query(OProvider.USER_URI, null,
                    null, null, null);
            if (c != null) {
                mUser = new User();

                if (c.moveToFirst()) {
                    mUser.setUserAccount(c.getString(c.getColumnIndex("user_account")));
                    mUser.setIconImage(c.getString(c.getColumnIndex("head_iamge_local_path")));
                    mUser.setConPhone(c.getString(c.getColumnIndex("conPhone")));
                    mUser.setUserName(c.getString(c.getColumnIndex("real_name")));
                    mUser.setUserid(c.getString(c.getColumnIndex("user_id")));
                }
            }

            if (c != null) {
                c.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (mUser != null) {
                // A user without a name gets the placeholder that onClick turns into a binding
                // request; for a named user the contact row is locked.
                if (PublicFunction.isStringNullOrEmpty(mUser.getUserName())) {
                    mTvContactName.setText("请绑定手机");
                } else {
                    mTvContactName.setText(mUser.getUserName());
                    mUserInfoLayout.setClickable(false);
                }
                mTvTelephone.setText(mUser.getConPhone());
                creator = mUser.getUserName();
                USERID = mUser.getUserid();
            }
        }
    }

    /**
     * Submits the order with the shown sum as totalMoney, the shown total as payMoney, the chosen
     * coupon ids and cutMoney, a fixed address of 1 and empty remarks.
     */
    private class SubmitOrderThread extends AsyncTask<Void, Void, offerOrderBean> {
        @Override
        protected offerOrderBean doInBackground(Void... params) {
            result = submitService(creator, "1", mTvContactName.getText().toString(), mTvTelephone.getText().toString(), "", goodsId, USERID, sellerId, mSumPrice.getText().toString(),
                    conposId, String.valueOf(cutMoney), mTotalPrice.getText().toString().trim());
            Log.e("result：", "" + mTotalPrice.getText().toString().trim());
            return result;
        }

        @Override
        protected void onPostExecute(offerOrderBean result) {
            super.onPostExecute(result);
            // a failed request yields no order and is reported like a rejected one
            String isOk = result == null ? "0" : result.getIsSuccess();
            // Only the values 0 and 1 are handled; any other value does nothing.
            if (isOk.equals("0")) {
                Toast.makeText(mContext, "提交失败！请稍后再试！", Toast.LENGTH_SHORT).show();
            } else if (isOk.equals("1")) {
                // A zero payable total needs no payment, so tickets are generated straight away
                // for the new order.
                if (totalprice == 0) {
                    new SubmitTeamBuyingOrderThread(result.getOrderId()).execute();
                } else {
                    Log.e("orderId", result.getOrderId() + result.getOrderNum());
                    Intent intent_fastpay = new Intent();
                    intent_fastpay.setClass(TeamBuyingPayActivity.this, FastPaymentActivity.class);
                    intent_fastpay.putExtra("come_from", 5);
                    // The payment screen receives the shown total parsed as a float, which relies
                    // on the dot-separated format used above.
                    intent_fastpay.putExtra("Price",Float.valueOf(mTotalPrice.getText().toString().trim()));
                    intent_fastpay.putExtra("orderId", result.getOrderId());
                    intent_fastpay.putExtra("orderNum", result.getOrderNum());
                    startActivity(intent_fastpay);
                    // Finishing removes this checkout from the back stack after the handoff to
                    // payment.
                    finish();
                }
            }
        }
    }

    //众拼订单提交
    private class SubmitTeamBuyingOrderThread extends  AsyncTask<String, Void, List<GroupBuyOrderBean>>{
        /**
         * Order id returned by the submit. It is passed in through the constructor, and the
         * execute parameters are not used.
         */
        private String orderID;
        public SubmitTeamBuyingOrderThread(String orderID){
            this.orderID = orderID;
        }
        @Override
        protected List<GroupBuyOrderBean> doInBackground(String... params) {
            // Asks the server to generate group-buy tickets for the given order and parses them
            // into a list. Failures are printed and give null.
            String url = "http://shop.example/app/rest/goodsModuleInfo/generateTicketsForGroupBuy";
            Map<String,String> valuePair = new HashMap<String,String>();
            ParseTool tool = new ParseTool();
            List<GroupBuyOrderBean> result = null;

            valuePair.put("orderId",orderID);

            InputStream inputStream = null;
            try {
                inputStream = tool.getUrlDataOfPost(url, valuePair,-1);
                result = tool.submitTickets(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.request_dealing_with));
        }
        @Override
        protected void onPostExecute(List<GroupBuyOrderBean> result) {
            super.onPostExecute(result);
            dismissLoadingDialog();
            Intent intent = new Intent();
            Log.e("resultSize:", "" + (result == null ? 0 : result.size()));
            GroupBuyOrderBean GroupBuyOrder = null;
            // Only the first returned order is passed on; a null or empty list is reported as a
            // failed submit.
            if (result != null && result.size() > 0) {
                GroupBuyOrder =  result.get(0);
            }
            if (GroupBuyOrder != null) {
                intent.setClass(TeamBuyingPayActivity.this, TeamBuyingPaySuccessActivity.class);
                // The success screen reads this extra back with getSerializableExtra.
                intent.putExtra("GroupBuyOrder", GroupBuyOrder);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(mContext, "提交失败！请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
