/*
 * Shows a confirmation screen for a house's property bills and starts payment by Alipay (posPay 3)
 * or WeChat (posPay 4). It works in two modes chosen by shouldPaymentBill. Coming from the bill
 * list, it sums the passed bills and posts a new payment order. Coming from an existing order, it
 * shows the amounts and invoice passed in, locks the pay type, and checks the order's status
 * before paying. Creating an order fills orderNo, posPay, openId or qrCodeUrl and flips
 * shouldPaymentBill to true, so later taps take the existing-order path. Payment itself runs in
 * PayWaitActivity, and its result code 1000 is passed back to this screen's caller.
 */
package com.lornetro.owner.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.BillIdListBean;
import com.lornetro.model.PropertyBillBean;
import com.lornetro.model.PropertyHistoryDetailBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.PayBillAdapter;
import com.lornetro.owner.ui.bean.WXPayBean;
import com.lornetro.owner.ui.bean.ZFBPayBean;
import com.lornetro.owner.ui.me.bean.FeedBackItemDeleteBean;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

//物业账单支付页面
public class PropertyPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Amount actually due, sent as realityMoney. It is set by calculateMoney from the bill sum, or
     * parsed from paymentAmount in existing-order mode.
     */
    private BigDecimal price;
    /**
     * Total discount, sent as discountAmount and shown in tvJM.
     */
    private BigDecimal priceJM;
    /**
     * Total receivable amount, sent as receivableMoney and shown in tvYJ.
     */
    private BigDecimal priceYJ;
    private RecyclerView rvBill;
    private Context mContext;
    private PayBillAdapter payBillAdapter;
    /**
     * Bills passed in under the extra "PropertyBillBean". They feed the adapter, the money sums
     * and both request lists built before a new order.
     */
    private List<PropertyBillBean.ResponseEntity> lists;
    private Button btPay;
    private Button bt_result;
    private TextView tvAddress;
    private TextView tvPrice;
    private TextView tvYJ;
    private TextView tvJM;
    private String address;
    private String houseCode;
    /**
     * Together with the next two strings, read only to fill the amount fields in existing-order
     * mode, where each is parsed with new BigDecimal(String). That throws NumberFormatException on
     * non-numeric text and NullPointerException on null.
     */
    private String receivableMoney;
    private String favourableMoney;
    private String paymentAmount;
    private String contactTel;
    private String contactName;
    private String projectId;
    private RelativeLayout rl_wx;
    private RelativeLayout rl_zfb;
    private RelativeLayout rl_sm;
    private RadioButton rb_wx;
    private RadioButton rb_zfb;
    private RadioButton rb_sm;
    private String owner;
    private RelativeLayout rlInvoice;
    private RelativeLayout rl_pj;
    private TextView tvInvoiceTitle;
    private TextView tvInvoice;
    /**
     * Rebuilt from lists by setBillIdList just before each new-order request. Clearing it first
     * keeps a repeated tap from sending bills twice.
     */
    private List<BillIdListBean> billIdList = new ArrayList<>();
    /**
     * Rebuilt by setSignList alongside billIdList, with the same items but the sign ids in place
     * of the bill ids.
     */
    private List<BillIdListBean> signList = new ArrayList<>();
    private Gson gson = new Gson();
    private boolean shouldPaymentBill;//是否是订单列表过来支付的
    private String qrCodeUrl = ""; //支付宝二维码链接
    private String orderNo = "";//订单id
    /**
     * Starts at 4 so WeChat is the default, matching rb_wx being checked in initView. In
     * existing-order mode it is overwritten from the extra, which defaults to 3 there.
     */
    private int posPay = 4;
    private String openId = "";
    /**
     * Stays 0 when no invoice extra or result arrives. Neither the 3 nor the 5 branch then
     * matches, so the invoice row keeps its layout state.
     */
    private int invoiceType; //发票类型 5 电子收据 3 电子发票
    private String invoiceHeader;
    private String invoicePhone;
    /**
     * Once set by a return from InvoiceActivity, every pay tap in existing-order mode posts
     * updateInvoice before the status check.
     */
    private boolean changeInvoice = false; //是否修改了发票信息
    /**
     * Reads the launch extras. The order-specific ones are read only when shouldPaymentBill is
     * true, because initView and setPayTypeClick branch on them and must see them before they run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_pay);
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        owner = intent.getStringExtra("owner");
        houseCode = intent.getStringExtra("houseCode");
        contactTel = intent.getStringExtra("contactTel");
        contactName = intent.getStringExtra("contactName");
        projectId = intent.getStringExtra("projectId");
        receivableMoney = intent.getStringExtra("receivableMoney");
        favourableMoney = intent.getStringExtra("favourableMoney");
        paymentAmount = intent.getStringExtra("paymentAmount");
        shouldPaymentBill = intent.getBooleanExtra("shouldPaymentBill", false);
        // Unchecked cast of a Serializable extra. A missing extra leaves lists null.
        lists = (List<PropertyBillBean.ResponseEntity>) intent.getSerializableExtra("PropertyBillBean");
        if (shouldPaymentBill) {
            qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
            orderNo = getIntent().getStringExtra("orderNo");
            // When the extra is absent, this mode defaults to 3 (Alipay), unlike the field's own
            // default of 4.
            posPay = getIntent().getIntExtra("posPay", 3);
            openId = getIntent().getStringExtra("openId");
            invoiceHeader = getIntent().getStringExtra("invoiceName");
            invoicePhone = getIntent().getStringExtra("invoicePhone");
            invoiceType = getIntent().getIntExtra("invoice",0);
        }
        // Must come after the extras are read, since layout setup depends on shouldPaymentBill,
        // posPay and the money strings.
        initView();
    }

    /**
     * Binds the views, wires the pay-type rows and buttons, and fills the amounts. In list mode
     * the amounts come from summing the bills; in existing-order mode they are copied from the
     * passed strings along with the invoice data.
     */
    private void initView() {
        TitleView tab_hy = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        tab_hy.setTitle("确认账单");
        tab_hy.setTitleColor(Color.BLACK);
        tab_hy.hideRight();
        tab_hy.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        // Title back sets result 1000 only in existing-order mode. That includes the case where a
        // new order was just created, because the order callbacks set shouldPaymentBill to true.
        tab_hy.setBack(new TitleView.OnBackClickListener() {
            @Override
            public void onClick() {
                if (shouldPaymentBill) {
                    setResult(1000);
                }
                finish();

            }
        });
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        rvBill = (RecyclerView) findViewById(R.id.rv_bill);
        tvYJ = (TextView) findViewById(R.id.tv_yj);
        tvJM = (TextView) findViewById(R.id.tv_jm);
        btPay = (Button) findViewById(R.id.bt_pay);
        bt_result = (Button) findViewById(R.id.bt_result);
        rlInvoice = (RelativeLayout) findViewById(R.id.rl_invoice);
        rl_pj = (RelativeLayout) findViewById(R.id.rl_pj);
        tvInvoiceTitle = (TextView) findViewById(R.id.tv_invoice_title);
        tvInvoice = (TextView) findViewById(R.id.tv_invoice_type);
        rl_sm = (RelativeLayout) findViewById(R.id.rl_sm);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        rl_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        rb_sm = (RadioButton) findViewById(R.id.rb_sm);
        rb_wx = (RadioButton) findViewById(R.id.rb_wx);
        rb_zfb = (RadioButton) findViewById(R.id.rb_zfb);
        // Disables the radio buttons so selection changes only through row taps, then checks
        // WeChat by default.
        setPayTypeClick();
        rb_wx.setChecked(true);
        btPay.setOnClickListener(this);
        bt_result.setOnClickListener(this);
        rlInvoice.setOnClickListener(this);
        rvBill.setHasFixedSize(true);
        rvBill.setNestedScrollingEnabled(false);
        tvAddress.setText(address);
        // mContext must be set before the adapter and any AsyncUtils call, which all take it.
        mContext = this;
        payBillAdapter = new PayBillAdapter(mContext, lists);
        rvBill.setLayoutManager(new LinearLayoutManager(mContext));
        rvBill.setAdapter(payBillAdapter);
        // List mode derives every amount from the bills. Existing-order mode trusts the server
        // amounts handed over in the extras.
        if (!shouldPaymentBill) {
            calculateMoney();
        } else {
            tvPrice.setText("¥ " + paymentAmount);
            tvYJ.setText("¥ " + receivableMoney);
            tvJM.setText("¥ " + favourableMoney);
            // For example, a paymentAmount of "120.50" gives price 120.50, which is later sent
            // back as realityMoney only if a new order is posted.
            price = new BigDecimal(paymentAmount);
            priceYJ = new BigDecimal(receivableMoney);
            priceJM = new BigDecimal(favourableMoney);
            tvInvoiceTitle.setText(invoiceHeader);
            // Only types 3 and 5 reveal the invoice row with its label and header.
            if (invoiceType ==3) { //进入界面显示
                tvInvoice.setText("电子发票 ");
                rl_pj.setVisibility(View.VISIBLE);
                tvInvoiceTitle.setText(invoiceHeader);
            }else if (invoiceType ==5){
                tvInvoice.setText("电子收据 ");
                rl_pj.setVisibility(View.VISIBLE);
                tvInvoiceTitle.setText(invoiceHeader);
            }
            // Hides the other payment row. It also makes the matching radio button clickable
            // again, since setPayTypeClick disabled all three.
            if (posPay == 3) {
                rl_wx.setVisibility(View.GONE);
                rb_zfb.setClickable(true);
            } else if (posPay == 4) {
                rl_zfb.setVisibility(View.GONE);
                rb_wx.setClickable(true);
            }
        }
    }

    /**
     * Adds up, across every bill, the unpaid amount into price, the deductible amount into priceJM
     * and the total amount into priceYJ, then shows all three. Text comes from BigDecimal.toString
     * of each sum. For example, bills with unpaid 100 and 50.5 give a price of 150.5.
     */
    private void calculateMoney() {
        BigDecimal total = new BigDecimal(0.00);
        BigDecimal totalJM = new BigDecimal(0.00);
        BigDecimal totalYJ = new BigDecimal(0.00);
        // With no bills, it returns before the fields are assigned, so price, priceJM and priceYJ
        // stay null.
        if (lists == null) {
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            total = add(total, new BigDecimal(lists.get(i).getActualUnpayAmount()));
            totalJM = add(totalJM, new BigDecimal(lists.get(i).getDeductibleAmount()));
            totalYJ = add(totalYJ, new BigDecimal(lists.get(i).getTotalAmount()));
        }
        price = total;
        priceJM = totalJM;
        priceYJ = totalYJ;
        tvPrice.setText("¥ " + total);
        tvYJ.setText("¥ " + totalYJ);
        tvJM.setText("¥ " + totalJM);
    }

    /**
     * BigDecimal is immutable, so this returns a new sum and leaves both operands unchanged.
     */
    private BigDecimal add(BigDecimal v1, BigDecimal v2) {
        return v1.add(v2);

    }

    /**
     * Routes the three clickable views: pay, refresh the result, and choose an invoice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pay:
                // An existing order is never re-created. Its status is checked first, and only an
                // unpaid order (status 0) goes on to payment.
                if (shouldPaymentBill) { //如果是订单支付页面过来的，先查询订单状态再支付
                    if (changeInvoice){
                        // The invoice update's success callback itself calls getOrderStatus, so
                        // the payment check runs only after the new invoice is saved.
                        updateInvoice();
                    }else {
                        // Only posPay 3 and 4 lead to a request.
                        if (posPay == 3) {
                            getOrderStatus(posPay, orderNo, "", qrCodeUrl);
                        } else if (posPay == 4) {
                            getOrderStatus(posPay, orderNo, openId, "");
                        }
                    }
                } else { //如果是账单列表页面过来，走生成支付订单
                    // Creates a new order through the Alipay or WeChat request. On success, each
                    // sets shouldPaymentBill so the next tap takes the existing-order branch.
                    if (posPay == 3) {
                        toPayBill2();
                    } else if (posPay == 4) {
                        toPayBill3();
                    }
                }
                break;
            case R.id.bt_result:
                // Uses the current orderNo, which is the empty string until an order has been
                // created or passed in.
                refreshPayResultNew();
                break;
            case R.id.rl_invoice:  //选择发票
                // InvoiceActivity is expected to answer request 990 with result 996, which
                // onActivityResult reads.
                Intent intent = new Intent(mContext, InvoiceActivity.class);
                intent.putExtra("houseCode", houseCode);
                intent.putExtra("invoiceHeader",invoiceHeader);
                startActivityForResult(intent, 990);
                break;
        }
    }

    //支付宝生成订单
    private void toPayBill2() {
        // Both lists are rebuilt from lists right before the request, so they match the bills
        // shown on screen.
        showLoadingDialog("正在加载");
        setBillIdList();
        setSignList();
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("houseCode", houseCode);
        map2.put("address", address);
        // The three amounts go as BigDecimal strings computed by calculateMoney or parsed in
        // initView.
        map2.put("realityMoney", price.toString());
        map2.put("discountAmount", priceJM.toString());
        map2.put("receivableMoney", priceYJ.toString());
        map2.put("posPay", 3); //支付宝支付
        map2.put("billIdList", billIdList);
        map2.put("signList", signList);
        map2.put("invoiceType",invoiceType);
        map2.put("name",invoiceHeader);
        map2.put("phone",invoicePhone);
        map2.put("operatorName", contactName);
        map2.put("appName", "亿家生活");
        // Every request in this class wraps its fields in an outer map under the key "request".
        map.put("request", map2);
        asyncUtils.postJson("https://pay.example/api/rest/propertyPaymentInfo/pay2", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String msg) {
                dismissLoadingDialog();
                ZFBPayBean bean = gson.fromJson(msg, ZFBPayBean.class);
                // Success needs both status "0" and an empty errCode. An errCode of "300" means
                // another platform already holds a payment for this room, which opens the dialog
                // that can cancel it.
                if ("0".equals(bean.getStatus()) && bean.getErrCode().isEmpty()) {
                    rl_wx.setVisibility(View.GONE);
                    // Switching to order mode here means a later pay tap checks this order's
                    // status instead of posting a second order. Hiding the WeChat row keeps the
                    // type fixed.
                    posPay = 3;
                    shouldPaymentBill = true;
                    // The QR link is kept in the field so the existing-order branch can pass it
                    // again to PayWaitActivity.
                    qrCodeUrl = bean.getResponse().getUnionQrCode();
                    orderNo = bean.getResponse().getOrderNo();
                    toPayAppAliPay(bean.getResponse().getUnionQrCode());
                } else if ("300".equals(bean.getErrCode())) {//此房间有一个订单正在其他平台支付中
                    showOtherBillDialog(bean.getResponse().getAppName(), bean.getResponse().getPreTradeId()); //显示第三方弹窗
                } else {
                    ToastUtils.showToast(mContext, bean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseByte, Throwable error) {
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
            }
        });
    }

    //微信生成订单
    private void toPayBill3() {
        // Same flow as the Alipay request, but it posts to a different path with posPay 4 and
        // reads a WeChat response that carries openId instead of a QR link.
        showLoadingDialog("正在加载");
        setBillIdList();
        setSignList();
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("houseCode", houseCode);
        map2.put("address", address);
        map2.put("posPay", 4); //微信支付
        map2.put("receivableMoney", priceYJ.toString());
        map2.put("realityMoney", price.toString());
        map2.put("discountAmount", priceJM.toString());
        map2.put("billIdList", billIdList);
        map2.put("signList", signList);
        map2.put("invoiceType",invoiceType);
        map2.put("name",invoiceHeader);
        map2.put("phone",invoicePhone);
        map2.put("operatorName", contactName);
        map2.put("appName", "亿家生活");
        map.put("request", map2);
        asyncUtils.postJson("https://pay.example/api/rest/propertyPaymentInfo/miniPay", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String msg) {
                dismissLoadingDialog();
                WXPayBean bean = gson.fromJson(msg, WXPayBean.class);
                if ("0".equals(bean.getStatus()) && bean.getErrCode().isEmpty()) {
                    // Hides the Alipay row and stores openId and orderNo, so later taps reuse this
                    // order through getOrderStatus.
                    rl_zfb.setVisibility(View.GONE);
                    shouldPaymentBill = true;
                    posPay = 4;
                    openId = bean.getResponse().getOpenId();
                    orderNo = bean.getResponse().getOrderNo();
                    toPayAppWX(bean.getResponse().getOpenId(), bean.getResponse().getOrderNo());
                } else if ("300".equals(bean.getErrCode())) { //此房间有一个订单正在其他平台支付中
                    showOtherBillDialog(bean.getResponse().getAppName(), bean.getResponse().getPreTradeId()); //显示第三方弹窗
                } else {
                    ToastUtils.showToast(mContext, bean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseByte, Throwable error) {
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
            }
        });
    }

    //修改订单发票信息
    private void updateInvoice(){
        // Saves the chosen invoice type, header and phone on the existing order. Only a status of
        // "0" continues to the status check with the stored posPay; otherwise the error message is
        // shown and no payment starts.
        showLoadingDialog("正在加载");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("orderNo",orderNo);
        map2.put("invoiceType",invoiceType);
        map2.put("name",invoiceHeader);
        map2.put("phone",invoicePhone);
        map.put("request", map2);
        asyncUtils.postJson("https://pay.example/api/rest/propertyPaymentInfo/updateOrderInvioce", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String msg) {
                dismissLoadingDialog();
                FeedBackItemDeleteBean bean = gson.fromJson(msg,FeedBackItemDeleteBean.class);
                if ("0".equals(bean.getStatus())){
                    if (posPay == 3) {
                        getOrderStatus(posPay, orderNo, "", qrCodeUrl);
                    } else if (posPay == 4) {
                        getOrderStatus(posPay, orderNo, openId, "");
                    }
                }else {
                    ToastUtils.showToast(mContext, bean.getErrMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseByte, Throwable error) {
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Each bill becomes one BillIdListBean with its amount, charge item, bill ids and a formatted
     * period. This relies on lists being non-null.
     */
    private void setBillIdList() { //billIdList是选取的账单
        billIdList.clear();
        for (PropertyBillBean.ResponseEntity bean : lists) {
            BillIdListBean idBean = new BillIdListBean();
            idBean.setActualUnpayAmount(bean.getActualUnpayAmount());
            idBean.setChargeItemName(bean.getChargeItemName());
            idBean.setChargeItemId(bean.getChargeItemId());
            idBean.setBillIds(bean.getBillIds());
            idBean.setSignBillIds(bean.getSignBillIds());
            // Takes the first ten characters, expecting a "yyyy-MM-dd" prefix. A shorter string
            // throws StringIndexOutOfBoundsException, which the ParseException catch does not
            // handle.
            String beginDate = bean.getStartTime().substring(0, 10);
            String endTime = bean.getEndTime().substring(0, 10);
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date begin = simpleDateFormat.parse(beginDate);
                Date end = simpleDateFormat.parse(endTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                // Turns "yyyy-MM-dd" into "yyyy/MM/dd", joining start and end with "至".
                idBean.setBeginEnd(format.format(begin) + "至" + format.format(end));
            } catch (ParseException e) {
                // On a parse failure, beginEnd is left unset but the bean is still added, so the
                // bill count sent always equals the bills on screen.
                e.printStackTrace();
            }
            billIdList.add(idBean);
        }
    }

    /**
     * Builds one entry per bill, carrying the charge item with getSignIds stored as its bill ids,
     * plus the sign bill ids.
     */
    private void setSignList() {
        signList.clear();
        for (PropertyBillBean.ResponseEntity bean : lists) {
            BillIdListBean signBean = new BillIdListBean();
            signBean.setChargeItemName(bean.getChargeItemName());
            signBean.setChargeItemId(bean.getChargeItemId());
            signBean.setBillIds(bean.getSignIds());
            signBean.setSignBillIds(bean.getSignBillIds());
            signList.add(signBean);
        }
    }

    /**
     * In list mode, each row tap checks exactly one radio button and sets posPay to 2, 4 or 3. In
     * existing-order mode no row listeners are set, and only the radio button matching the passed
     * posPay stays visible.
     */
    private void setPayTypeClick() {
        rb_sm.setClickable(false);
        rb_wx.setClickable(false);
        rb_zfb.setClickable(false);
        if (!shouldPaymentBill) {
            rl_sm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_sm.setChecked(true);
                    rb_wx.setChecked(false);
                    rb_zfb.setChecked(false);
                    posPay = 2;
                }
            });
            rl_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_wx.setChecked(true);
                    rb_sm.setChecked(false);
                    rb_zfb.setChecked(false);
                    posPay = 4;
                }
            });
            rl_zfb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_zfb.setChecked(true);
                    rb_wx.setChecked(false);
                    rb_sm.setChecked(false);
                    posPay = 3;
                }
            });
        } else {  //是从订单跳转过来的不能修改支付类型
            // Here only the other radio buttons are hidden. For posPay 3 and 4, initView also
            // hides the other whole row afterwards.
            if (posPay == 2) {
                rb_sm.setChecked(true);
                rb_wx.setChecked(false);
                rb_zfb.setChecked(false);
                rb_wx.setVisibility(View.GONE);
                rb_zfb.setVisibility(View.GONE);

            } else if (posPay == 3) {
                rb_zfb.setChecked(true);
                rb_wx.setChecked(false);
                rb_sm.setChecked(false);
                rb_wx.setVisibility(View.GONE);
                rb_sm.setVisibility(View.GONE);

            } else if (posPay == 4) {
                rb_wx.setChecked(true);
                rb_sm.setChecked(false);
                rb_zfb.setChecked(false);
                rb_sm.setVisibility(View.GONE);
                rb_zfb.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Opens PayWaitActivity with request code 998, passing the field orderNo, the current posPay
     * and the given QR link. Its result 1000 is handled in onActivityResult.
     */
    private void toPayAppAliPay(String qrCodeUrl) {
        try {
            Intent intent = new Intent(PropertyPayActivity.this, PayWaitActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("contactName", contactName);
            intent.putExtra("contactTel", contactTel);
            intent.putExtra("address", address);
            intent.putExtra("posPay", posPay);
            intent.putExtra("qrCodeUrl", qrCodeUrl);
            intent.putExtra("owner", owner);
            startActivityForResult(intent, 998);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The orderNo parameter hides the field of the same name, so the value passed by the caller is
     * sent. A null openId is sent as an empty string.
     */
    private void toPayAppWX(String openId, String orderNo) {
        Intent intent = new Intent(PropertyPayActivity.this, PayWaitActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("contactName", contactName);
        intent.putExtra("contactTel", contactTel);
        intent.putExtra("address", address);
        intent.putExtra("posPay", posPay);
        intent.putExtra("openId", openId == null ? "" : openId);
        intent.putExtra("owner", owner);
        startActivityForResult(intent, 998);
    }


    /**
     * Handles two results: a finished payment from PayWaitActivity, and a chosen invoice from
     * InvoiceActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1000 from the payment screen is forwarded to this screen's caller, and this
        // screen closes.
        if (requestCode == 998 && resultCode == 1000) {
            setResult(1000);
            finish();
        }else if (requestCode == 990 && resultCode == 996){
            invoiceHeader = data.getStringExtra("invoiceHeader");
            invoicePhone = data.getStringExtra("invoicePhone");
            invoiceType = data.getIntExtra("invoiceType",0);
            if (invoiceType == 3){
                tvInvoice.setText("电子发票 ");
            }else if (invoiceType ==5){
                tvInvoice.setText("电子收据 ");
            }
            changeInvoice = true;
            rl_pj.setVisibility(View.VISIBLE);
            tvInvoiceTitle.setText(invoiceHeader);
        }
    }

    //刷新支付结果
    private void refreshPayResultNew() {
        // Looks up the order's payment state by orderNo. Status 10 opens HistoryDetailActivity
        // with request code 99, which onActivityResult here does not act on. Statuses 20 and 40
        // and any other status only show a toast.
        showLoadingDialog("正在加载");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("orderNo", orderNo);
        map.put("request", map2);
        asyncUtils.postJson("https://pay.example/api/rest/propertyPaymentInfo/selectOrderPayment", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String msg) {
                dismissLoadingDialog();
                gson = new Gson();
                PropertyHistoryDetailBean bean = gson.fromJson(msg, PropertyHistoryDetailBean.class);
                if ("0".equals(bean.getStatus())) {
                    if (bean.getResponse().getOrderStatus() == 10) { //已支付
                        Intent intent = new Intent(PropertyPayActivity.this, HistoryDetailActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        // A null or empty customer name or phone is sent as "", so the next screen
                        // always gets a non-null extra.
                        if (bean.getResponse().getCustomerName() != null && bean.getResponse().getCustomerName().length() > 0) {
                            intent.putExtra("contactName", bean.getResponse().getCustomerName());
                        } else {
                            intent.putExtra("contactName", "");
                        }
                        if (bean.getResponse().getCustomerPhone() != null && bean.getResponse().getCustomerPhone().length() > 0) {
                            intent.putExtra("contactTel", bean.getResponse().getCustomerPhone());
                        } else {
                            intent.putExtra("contactTel", "");
                        }
                        intent.putExtra("address", bean.getResponse().getOrderAddress());
                        startActivityForResult(intent, 99);
                    } else if (bean.getResponse().getOrderStatus() == 20) { //已取消
                        ToastUtils.showToast(PropertyPayActivity.this, "该订单已取消");
                    } else if (bean.getResponse().getOrderStatus() == 40) {
                        ToastUtils.showToast(PropertyPayActivity.this, "该订单已退款成功");
                    } else {
                        ToastUtils.showToast(PropertyPayActivity.this, "该订单还未支付");
                    }
                } else {
                    ToastUtils.showToast(PropertyPayActivity.this, bean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseByte, Throwable error) {
                dismissLoadingDialog();
                ToastUtils.showToast(PropertyPayActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Opens a dialog that cannot be cancelled by back or outside touch, so the user must pick one
     * of two buttons. "Return to list" closes this screen with result 1000. "Cancel bill" opens
     * the confirmation dialog for preTradeId.
     */
    private void showOtherBillDialog(String appName, String preTradeId) {
        View dialog = View.inflate(this, R.layout.dialog_bill_result, null);
        final CentreDialog hasBillDialog = new CentreDialog(this, dialog);
        hasBillDialog.setCancelable(false);
        hasBillDialog.setCanceledOnTouchOutside(false);
        hasBillDialog.show();
        TextView tvResult = (TextView) dialog.findViewById(R.id.tv_dialog_bill_result);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.img_dialog_result_cancel);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_bill_content);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_dialog_bill_cancel);
        // Hides the dialog's close icon, leaving only the two text buttons to dismiss it.
        ivCancel.setVisibility(View.INVISIBLE);
        tvContent.setText("您请求的房间账单已在" + appName + "端进行支付中，请等待支付结果。或立刻发起账单取消，重新生成支付账单。");
        tvResult.setText("返回列表页面");
        tvCancel.setText("取消账单");
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasBillDialog.dismiss();
                setResult(1000);
                finish();
            }
        });
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasBillDialog.dismiss();
                showSureDialog(preTradeId, appName);
            }
        });
    }

    /**
     * Asks for confirmation before cancelling the other platform's pending payment. Confirming
     * posts preTradeId and appName to close that order; "返回" closes this screen without setting a
     * result.
     */
    private void showSureDialog(final String preTradeId, final String appName) {
        View dialog = View.inflate(this, R.layout.dialog_bill_result, null);
        final CentreDialog hasBillDialog = new CentreDialog(this, dialog);
        hasBillDialog.setCancelable(false);
        hasBillDialog.setCanceledOnTouchOutside(false);
        hasBillDialog.show();
        TextView tvResult = (TextView) dialog.findViewById(R.id.tv_dialog_bill_result);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_bill_content);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_dialog_bill_cancel);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.img_dialog_result_cancel);
        ivCancel.setVisibility(View.INVISIBLE);
        tvContent.setText("确定取消" + address + "房间正在支付中的账单？");
        tvResult.setText("确定");
        tvCancel.setText("返回");
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasBillDialog.dismiss();
                showLoadingDialog("正在加载");
                AsyncUtils asyncUtils = new AsyncUtils(mContext);
                HashMap<String, Object> map = new HashMap<>();
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("preTradeId", preTradeId);
                map2.put("appName", appName);
                map.put("request", map2);
                asyncUtils.postJson("https://pay.example/api/rest/propertyPaymentInfo/closeOrder", map, new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String msg) {
                        dismissLoadingDialog();
                        FeedBackItemDeleteBean bean = gson.fromJson(msg, FeedBackItemDeleteBean.class);
                        if ("0".equals(bean.getStatus())) {
                            // After a successful cancel the screen stays open, so the user can tap
                            // pay again to create a new order.
                            ToastUtils.showToast(PropertyPayActivity.this, "账单取消成功");
                        } else {
                            // Passing errCode on lets showMessageDialog close the screen only when
                            // the code is "600".
                            showMessageDialog(bean.getErrMsg(), bean.getErrCode());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseByte, Throwable error) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(PropertyPayActivity.this, "网络异常，请稍后重试");
                    }
                });
            }
        });
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasBillDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Shows a one-button message. When errCode is "600", dismissing it also sets result 1000 and
     * closes the screen; any other code only closes the dialog.
     */
    private void showMessageDialog(final String s, final String errCode) {
        View dialog = View.inflate(this, R.layout.dialog_bill_result, null);
        final CentreDialog hasBillDialog = new CentreDialog(this, dialog);
        hasBillDialog.setCancelable(false);
        hasBillDialog.setCanceledOnTouchOutside(false);
        hasBillDialog.show();
        TextView tvResult = (TextView) dialog.findViewById(R.id.tv_dialog_bill_result);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_bill_content);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.img_dialog_result_cancel);
        ivCancel.setVisibility(View.INVISIBLE);
        tvContent.setText(s);
        tvResult.setText("确定");
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasBillDialog.dismiss();
                if ("600".equals(errCode)) {
                    setResult(1000);
                    finish();
                }
            }
        });
    }

    //支付前查询订单状态
    private void getOrderStatus(final int posPay, final String orderNo, final String openId, final String qrCodeUrl) {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("orderNo", orderNo);
        map.put("request", map2);
        asyncUtils.postJson("https://pay.example/api/rest/propertyPaymentInfo/selectOrderPayment", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String msg) {
                dismissLoadingDialog();
                PropertyHistoryDetailBean bean = gson.fromJson(msg, PropertyHistoryDetailBean.class);
                if ("0".equals(bean.getStatus())) {
                    // Only an unpaid order (status 0) is sent on to PayWaitActivity, so an order
                    // that is already paid, cancelled or refunded is never paid again.
                    if (bean.getResponse().getOrderStatus() == 0) { //未支付
                        if (posPay == 3) {
                            toPayAppAliPay(qrCodeUrl);
                        } else if (posPay == 4) {
                            toPayAppWX(openId, orderNo);
                        }
                    } else if (bean.getResponse().getOrderStatus() == 20) { //已取消
                        showMessageDialog("该订单已取消", "600");
                    } else if (bean.getResponse().getOrderStatus() == 40) {
                        showMessageDialog("该订单已退款成功", "600");
                    } else if (bean.getResponse().getOrderStatus() == 10) {
                        showMessageDialog("该订单已支付", "600");
                    } else if (bean.getResponse().getOrderStatus() == 50) {  //已被取消
                        showMessageDialog("该订单已被取消,请重新下单", "600");
                    }
                } else {
                    ToastUtils.showToast(mContext, bean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseByte, Throwable error) {

            }
        });
    }

    /**
     * Behaves the same as the title back button: result 1000 is set only in existing-order mode,
     * then the screen finishes without calling super.
     */
    @Override
    public void onBackPressed() {
        if (shouldPaymentBill) {
            setResult(1000);
        }
        finish();
    }
}
