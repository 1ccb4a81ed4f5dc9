/*
 * Shows the confirmation screen for one property bill and starts its payment. onCreate reads the
 * order and payment data from the intent extras and opens the Alipay or WeChat mini program. It
 * then posts the order number to selectOrderPayment to fill the amounts, invoice state and
 * customer line. The pay and result buttons post to the same endpoint and branch on the order
 * status. Depending on the status they launch payment again, show a dialog, or open
 * HistoryDetailActivity for request 99. Exits return result code 100 from the title arrow and 1000
 * from every other path.
 */
package com.lornetro.owner.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.model.PropertyHistoryDetailBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.PropertyHistoryDetailAdapter;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayWaitActivity extends BaseActivity implements View.OnClickListener {

    private String orderNo;
    private String contactName;
    private String contactTel;
    private String address;
    private String qrCodeUrl;
    /**
     * Payment channel from the "posPay" extra, defaulting to 4. The value 3 takes the Alipay
     * branch and 4 the WeChat branch. Any other value launches nothing from onCreate or from the
     * pay button.
     */
    private int posPay=4;
    private String openId;
    private String owner;
    private Context mContext;
    private Gson gson = new Gson();
    /**
     * Backing list handed to historyDetailAdapter. getData appends the response items here and
     * then notifies the adapter.
     */
    private List<PropertyHistoryDetailBean.ResponseEntity.ItemsEntity> lists = new ArrayList<>();
    private TextView tv_address;
    private TextView tv_yj;
    private TextView tv_jm;
    private TextView tv_sj;
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_no;
    private TextView tv_status;
    private TextView tv_invoice;
    private TextView tv_message;
    private Button btPay;
    private Button bt_result;
    private PropertyHistoryDetailAdapter historyDetailAdapter;
    private RecyclerView rv_bill;
    private RelativeLayout rl_invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_wait);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        contactName = intent.getStringExtra("contactName");
        contactTel = intent.getStringExtra("contactTel");
        address = intent.getStringExtra("address");
        posPay = intent.getIntExtra("posPay",4);
        openId = intent.getStringExtra("openId");
        qrCodeUrl = intent.getStringExtra("qrCodeUrl");
        owner = intent.getStringExtra("owner");
        initView();
        // Payment is launched before getData, so the details request starts while the payment app
        // is opening.
        if(posPay == 3){  //支付宝
            toPayAppAliPay(qrCodeUrl);
        }else  if(posPay == 4){ //微信
            toPayAppWX(openId,orderNo);
        }
        getData();
    }


    private void initView() {
        TitleView title = findViewById(com.lb.czmplayer.R.id.title);
        title.setTitle("账单确认");
        title.setTitleColor(Color.BLACK);
        title.hideRight();
        title.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        title.setBack(new TitleView.OnBackClickListener() {
            @Override
            public void onClick() {
                // The title arrow returns result code 100. The system back key, the "600" dialogs
                // and a finished detail screen all return 1000 instead.
                setResult(100);
                finish();
            }
        });

        tv_address = findViewById(R.id.tv_address);
        tv_yj = findViewById(R.id.tv_yj);
        tv_jm = findViewById(R.id.tv_jm);
        tv_sj = findViewById(R.id.tv_sj);
        tv_type = findViewById(R.id.tv_type);
        tv_time = findViewById(R.id.tv_time);
        tv_no = findViewById(R.id.tv_no);
        tv_status = findViewById(R.id.tv_status);
        tv_invoice = findViewById(R.id.tv_invoice);
        tv_message = findViewById(R.id.tv_message);
        rv_bill = findViewById(R.id.rv_bill);
        rl_invoice = findViewById(R.id.rl_invoice);
        btPay = findViewById(R.id.bt_pay);
        bt_result = findViewById(R.id.bt_result);
        mContext = this;
        btPay.setOnClickListener(this);
        bt_result.setOnClickListener(this);
        tv_address.setText(address);
        // The adapter holds this same lists instance, so addAll followed by notifyDataSetChanged
        // is enough to show new rows.
        historyDetailAdapter = new PropertyHistoryDetailAdapter(this, lists);
        rv_bill.setLayoutManager(new LinearLayoutManager(mContext));
        rv_bill.setAdapter(historyDetailAdapter);
        rv_bill.setHasFixedSize(true);
        rv_bill.setNestedScrollingEnabled(false);
    }

    /**
     * 支付完成后数据
     */
    private void getData() {
        showLoadingDialog("正在加载");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> request = new HashMap<>();
        // The body is {"request":{"orderNo":...}}, the same shape that refreshPayResultNew posts
        // to the same endpoint.
        request.put("orderNo", orderNo);
        map.put("request", request);
        asyncUtils.postJson("https://api.example/app/rest/propertyPaymentInfo/selectOrderPayment", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                PropertyHistoryDetailBean detailBean = gson.fromJson(result, PropertyHistoryDetailBean.class);
                // Status "0" means success. Any other status only toasts the server's errMsg and
                // leaves the fields unfilled.
                if ("0".equals(detailBean.getStatus())) {
                    PropertyHistoryDetailBean.ResponseEntity response = detailBean.getResponse();
                    // Items are appended rather than replaced. This relies on getData running
                    // once, from onCreate.
                    lists.addAll(response.getItems());
                    historyDetailAdapter.notifyDataSetChanged();
                    tv_yj.setText("￥" + response.getReceivableMoney());
                    tv_jm.setText("￥" + response.getFavourableMoney());
                    tv_sj.setText("￥" + response.getPaymentAmount());
                    // Pay type codes 1 to 7 map to WeChat, Alipay, cash, card, other UnionPay,
                    // remittance and cheque. Any other value leaves tv_type with its layout text.
                    if (response.getPayType() == 1) {
                        tv_type.setText("微信支付");
                    } else if (response.getPayType() == 2) {
                        tv_type.setText("支付宝支付");
                    } else if (response.getPayType() == 3) {
                        tv_type.setText("现金支付");
                    }else if (response.getPayType() == 4) {
                        tv_type.setText("刷卡支付");
                    }else if (response.getPayType() == 5) {
                        tv_type.setText("银联其他支付");
                    }else if (response.getPayType() == 6) {
                        tv_type.setText("汇款支付");
                    }else if (response.getPayType() == 7) {
                        tv_type.setText("支票支付");
                    }
                    tv_time.setText(response.getPaymentDatetime());
                    tv_no.setText(response.getOrderCode());
                    // Invoice state 1 is issued and 2 is issuing. State 3 also reads issuing but
                    // hides the invoice type and customer lines. Any other value hides the whole
                    // invoice row.
                    if (response.getInvoice() == 1) {
                        tv_status.setText("已开");
                    } else if (response.getInvoice() == 2) {
                        tv_status.setText("开票中");
                    } else if (response.getInvoice() == 3) {
                        tv_status.setText("开票中");
                        tv_invoice.setVisibility(View.GONE);
                        tv_message.setVisibility(View.GONE);
                    } else {
                        rl_invoice.setVisibility(View.GONE);
                    }
                    // The type text is set in every case, but it is only visible for invoice
                    // states 1 and 2, because the branches above hide it otherwise.
                    if (response.getInvoiceType() == 1) {
                        tv_invoice.setText("增值税普通发票");
                    } else if (response.getInvoiceType() == 2) {
                        tv_invoice.setText("增值税专用发票");
                    } else if (response.getInvoiceType() == 3) {
                        tv_invoice.setText("增值税电子发票");
                    }else if (response.getInvoiceType() == 4) {
                        tv_invoice.setText("增值税电子专票");
                    }else if (response.getInvoiceType() == 5) {
                        tv_invoice.setText("收据");
                    }else if (response.getInvoiceType() == 6) {
                        tv_invoice.setText("电子收据");
                    }else if (response.getInvoiceType() == 7) {
                        tv_invoice.setText("纸质收据");
                    }
                    // The phone is masked by keeping the first three characters and everything
                    // from index 7, so "12345678901" becomes "123" + "****" + "8901". A null or
                    // empty phone shows only the name and a space.
                    if (response.getCustomerPhone() != null && !response.getCustomerPhone().isEmpty()){
                        String phone = response.getCustomerPhone();
                        String phone1 = phone.substring(0, 3) + "****" + phone.substring(7);
                        tv_message.setText(response.getCustomerName() + " " + phone1);
                    }else {
                        tv_message.setText(response.getCustomerName() + " ");
                    }
                } else {
                    ToastUtils.showToast(mContext, detailBean.getErrMsg());
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "加载失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The pay button re-checks the status first and passes only what its channel needs:
            // qrCodeUrl for Alipay, openId for WeChat.
            case R.id.bt_pay:
                if(posPay == 3){
                    refreshPayResultNew(true,posPay,orderNo,"",qrCodeUrl);
                }else  if(posPay == 4){
                    refreshPayResultNew(true,posPay,orderNo,openId,"");
                }
                break;
            case R.id.bt_result:
                // With isToPay false the status check never launches payment, so blank openId and
                // qrCodeUrl are never read.
                refreshPayResultNew(false,posPay,orderNo,"","");
                break;
            default:
                break;
        }
    }

    /**
     * 刷新请求
     */
    private void refreshPayResultNew(boolean isToPay,int posPay,String orderNo,String openId,String qrCodeUrl) {
        // Fetches the order's current status and acts on it. isToPay decides whether payment may
        // be relaunched and whether a paid order first shows a confirmation dialog.
        showLoadingDialog("正在加载");
        AsyncUtils au = new AsyncUtils(this);
        HashMap<String, Object> obj = new HashMap<>();
        HashMap<String,String> rquest = new HashMap<>();
        rquest.put("orderNo",orderNo);
        obj.put("request",rquest);

        au.postJson("https://api.example/app/rest/propertyPaymentInfo/selectOrderPayment", obj, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dismissLoadingDialog();
                ToastUtils.showToast(PayWaitActivity.this, "加载失败");
            }

            @Override
            public void onSuccess(String arg0) {
                dismissLoadingDialog();
                // The shared gson field is replaced with a fresh instance before parsing.
                gson = new Gson();
                PropertyHistoryDetailBean propertyHistoryDetailBean = gson.fromJson(arg0, PropertyHistoryDetailBean.class);
                if ("0".equals(propertyHistoryDetailBean.getStatus())) {

                    // Status 10 (paid) builds the detail intent. A null or empty customer name or
                    // phone is put into the extras as "".
                    if (propertyHistoryDetailBean.getResponse().getOrderStatus() == 10){
                        Intent intent = new Intent(PayWaitActivity.this,HistoryDetailActivity.class);
                        intent.putExtra("orderNo",orderNo);
                        if (propertyHistoryDetailBean.getResponse().getCustomerName() != null && propertyHistoryDetailBean.getResponse().getCustomerName().length()>0){
                            intent.putExtra("contactName",propertyHistoryDetailBean.getResponse().getCustomerName());
                        }else{
                            intent.putExtra("contactName","");
                        }

                        if (propertyHistoryDetailBean.getResponse().getCustomerPhone() != null && propertyHistoryDetailBean.getResponse().getCustomerPhone().length()>0){
                            intent.putExtra("contactTel",propertyHistoryDetailBean.getResponse().getCustomerPhone());
                        }else{
                            intent.putExtra("contactTel","");
                        }

                        intent.putExtra("address",propertyHistoryDetailBean.getResponse().getOrderAddress());
                        // From the pay button, the user first sees an already-paid dialog. Its
                        // code "500" makes the confirm button start this same intent for request
                        // 99.
                        if (isToPay){
                            showMessageDialog( "该订单已完成支付","500",intent);
                        }else{
                            startActivityForResult(intent,99);
                        }
                    }else if(propertyHistoryDetailBean.getResponse().getOrderStatus() == 20){
                        showMessageDialog("该订单已取消","600",null);
                    }else if(propertyHistoryDetailBean.getResponse().getOrderStatus() == 40){
                        showMessageDialog( "该订单已退款成功","600",null);
                    }else if(propertyHistoryDetailBean.getResponse().getOrderStatus() == 0){
                        if (isToPay){
                            if (posPay == 3){
                                toPayAppAliPay(qrCodeUrl);//跳转支付宝小程序
                            }else if (posPay == 4){
                                toPayAppWX(openId,orderNo);//跳转微信小程序
                            }
                        }else{
                            showMessageDialog( "该订单还未支付","0",null);
                        }
                    }else if(propertyHistoryDetailBean.getResponse().getOrderStatus() == 50){
                        showMessageDialog( "该订单已被取消,请重新下单","600",null);
                    }
                }else{
                    ToastUtils.showToast(PayWaitActivity.this, propertyHistoryDetailBean.getErrMsg());
                }
            }
        });
    }
    /**
     * 跳转支付宝小程序方法
     * **/
    private void  toPayAppAliPay(String qrCodeUrl){
        //跳转支付宝小程序
        try  {
            // Builds an alipays scheme URI whose qrcode parameter is qrCodeUrl URL-encoded as
            // UTF-8.
            Intent intent = new  Intent("android.intent.action.VIEW");
            Uri content_url = null;
            try {
                content_url = Uri.parse("alipays://platformapi/startapp?saId=" +"10000007"+"&qrcode="+ URLEncoder.encode(qrCodeUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // FLAG_ACTIVITY_NEW_TASK lets the Alipay app start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(content_url);
            startActivity(intent);
        }  catch  (Exception e)  {
            e.printStackTrace();
        }
    }
    /**
     * 跳转微信小程序方法
     * **/
    private void toPayAppWX(String openId,String orderNo){


        // The mini program receives openId (null becomes ""), orderNo, applicationType "1", and
        // ownerId read from the "userId" preference with a default of "".
        HashMap<String, String> request1 = new HashMap<String, String>();
        request1.put("openId", openId == null ? "" : openId);
        request1.put("orderNo", orderNo);
        request1.put("applicationType", "1");
        request1.put("ownerId", PublicFunctionU.getPrefString("userId", ""));

        JSONObject json = new JSONObject(request1);

        IWXAPI api;

        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        String parame = "pages/orderPayment/orderPayment?parameter=";
        // The JSON text is appended to the page path as it is, after "parameter=", with no URL
        // encoding.
        req.path = parame + json.toString();
        // Always targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        api.sendReq(req);
    }

    /**
     * Shows a dialog that cannot be cancelled, with one confirm button whose action depends on
     * msgCode. "600" returns 1000 and finishes, and "500" starts the given intent for request 99,
     * so a "500" caller must pass a non-null intent. Any other code only dismisses the dialog.
     */
    private void showMessageDialog(String msg,String msgCode,Intent intent) {
        View view = View.inflate(this, R.layout.dialog_bill_result, null);
        //1.创建dialog
        final CentreDialog dialog = new CentreDialog(this, view);
        //2.设置属性
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //3.显示出来
        dialog.show();
        final TextView tvDialogBillResult = (TextView) view.findViewById(R.id.tv_dialog_bill_result);
        final TextView tvDialogBillContent = (TextView) view.findViewById(R.id.tv_dialog_bill_content);
        ImageView imgDialogResultCancel = (ImageView) view.findViewById(R.id.img_dialog_result_cancel);
       // The close icon is made INVISIBLE, which keeps its space. Together with
       // setCancelable(false), this leaves confirm as the only way out.
       imgDialogResultCancel.setVisibility(View.INVISIBLE);
        tvDialogBillContent.setText(msg);
        tvDialogBillResult.setText("确定");
        tvDialogBillResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if("600".equals(msgCode)){
                    setResult(1000);
                    finish();
                }else if ("500".equals(msgCode)){
                    startActivityForResult(intent,99);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back returns 1000, the same code the terminal-status dialogs use.
        setResult(1000);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen started for request 99 returns 100, this screen also finishes
        // with 1000, passing the exit up to its caller.
        if (requestCode == 99 && resultCode == 100){
            setResult(1000);
            finish();
        }
    }
}
