/*
 * Shows one order's details. The order id arrives as the "binguo_order_id" intent extra. Each
 * onResume reads the user's phone from OProvider.USER_URI and asks BinGuoScanUtil for that order
 * through a BinGuoOrderDetailImpl, whose anonymous OrderDetaiInterface reports back here. On
 * success the JSON is parsed with Gson into OrderDetailBean, initview looks up the views, and
 * loadData fills them and passes the product list to BinGuoDetailItemAdapter. On failure a fixed
 * toast is shown. initData must run before any reply arrives, because the success path uses gson
 * and mDecimalFormat.
 */
package com.lornetro.owner.ui.binguo;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.binguo.bean.OrderDetailBean;
import com.lornetro.util.PublicFunctionU;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class BinGuoOrderDetailActivity extends BaseActivity {

    private TextView mTvTitle;

    private Context mContext;

    private String mOrderId;

    private String mProjectId;

    private String mUserId;

    private DecimalFormat mDecimalFormat;

    private TextView orderTime;

    private TextView orderNum;

    private TextView goodsOrderPay;

    private PopWindowUtilNew popWindowUtil;

    private TextView orderTotalMoney;

    private LinearLayout orderDiscountLL;

    private TextView orderDiscount;

    private TextView orderRealPay;

    private ListView goodsLv;

    private TextView orderName;

    private static final int LOAD_SUCCESS = 0X102;

    private static final int LOAD_FAIL = 0X103;

    private static final int NOT_CONNECT_TO_SERVER = 0X104;

    private static final int REQ_TO_PAY = 0x105;

    private Gson gson;

    private String mOrderNum;

    private BinGuoDetailItemAdapter binGuoDetailItemAdapter;

    private SimpleDateFormat simpleDateFormat;

    private int addTocartCount = 0;

    private LinearLayout llGoodSeller;

    private TextView sellerName;

    /**
     * Every message closes the loading dialog if it is open. Only LOAD_FAIL and
     * NOT_CONNECT_TO_SERVER also show a toast; any other code does nothing more.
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
                case NOT_CONNECT_TO_SERVER:
                    showCustomToast(getString(R.string.not_connect_to_server));
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binguo_order_detail);
        // This only stores the id, which is null if the extra is absent. The request itself starts
        // from onResume.
        mOrderId = getIntent().getStringExtra("binguo_order_id");
    }

    /**
     * Runs on every onResume, so the helper fields are rebuilt and the order is requested again
     * each time the screen comes back to the front.
     */
    private void init() {
        // Must come before binguo_loadNetWork, because the reply handlers use gson and
        // mDecimalFormat, which are set here.
        initData();
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.order_detail));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        binguo_loadNetWork();
    }

    /**
     * Builds the request from the provider's phone and the id saved in onCreate. The result
     * travels BinGuoScanUtil → BinGuoOrderDetailImpl → the anonymous OrderDetaiInterface below.
     */
    private void binguo_loadNetWork() {
        String strPhone = "";
        try {
            // Only the first row's conPhone is used. If the cursor is null or empty, or any step
            // throws, strPhone keeps its starting value and the request still goes ahead.
            Cursor c = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    strPhone = c.getString(c.getColumnIndex("conPhone"));
                }
                c.close();
            }
        } catch (Exception ex) {
        }

        BinGuoOrderDetailImpl.OrderDetaiInterface mOrderDetaiInterface = new BinGuoOrderDetailImpl.OrderDetaiInterface() {
            @Override
            public void requestSuccess(String result) {
                if (isLoadingDialogShow()) {
                    dismissLoadingDialog();
                }
                // A reply that is not valid JSON for OrderDetailBean makes Gson throw here, before
                // any view is touched.
                OrderDetailBean orderDetailBean = gson.fromJson(result, OrderDetailBean.class);
                // Views are looked up only in initview, so it must run before loadData; otherwise
                // loadData's TextView fields are still null.
                initview();
                loadData(orderDetailBean);
            }

            @Override
            public void requestFial(String error) {
                if (isLoadingDialogShow()) {
                    dismissLoadingDialog();
                }
                showCustomToast("暂无数据!");
            }
        };

        BinGuoScanUtil mBinGuoScanUtil = new BinGuoScanUtil(this, new BinGuoOrderDetailImpl(this, mOrderDetaiInterface));
        mBinGuoScanUtil.setOrderId(mOrderId);
        mBinGuoScanUtil.setTelPhone(strPhone);
        // The order detail path does not use scanData, so null is passed. BinGuoScanUtil chooses
        // getOrderDetail because the callback is a BinGuoOrderDetailImpl.
        mBinGuoScanUtil.scanBinGuo(null);
    }

    private void initData() {
        mUserId = PublicFunctionU.getPrefString("userId", "");
        mProjectId = PublicFunctionU.getPrefString("default_project_id", "");
        // Keeps two decimals, at least one integer digit and no grouping, e.g. 12.5 → "12.50" and
        // 0.3 → "0.30".
        mDecimalFormat = new DecimalFormat("######0.00");
        gson = new Gson();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private void initview() {
        orderNum = (TextView) findViewById(R.id.goods_order_del_new_num);
        goodsOrderPay = (TextView) findViewById(R.id.goods_order_pay);
        orderTotalMoney = (TextView) findViewById(R.id.goods_order_del_new_totalmoney);
        orderDiscount = (TextView) findViewById(R.id.goods_order_del_new_discount);
        orderDiscountLL = (LinearLayout) findViewById(R.id.goods_order_del_new_discount_ll);
        orderRealPay = (TextView) findViewById(R.id.goods_order_del_new_realpay);
        orderTime = (TextView) findViewById(R.id.goods_order_del_new_ordertime);
        sellerName = (TextView) findViewById(R.id.goods_order_seller_name);
        goodsLv = (ListView) findViewById(R.id.goods_order_del_new_lv);
        llGoodSeller = (LinearLayout) findViewById(R.id.goods_order_seller_ll);

        // The seller name is a fixed label, not a value taken from the reply.
        sellerName.setText("无人超市");
    }

    /**
     * paidAmount fills the total field and orderAmount fills the real-pay field. All three amounts
     * are strings in the bean: parseDouble throws NumberFormatException on non-numeric text and
     * NullPointerException on null, so a bad amount stops the fill partway.
     */
    private void loadData(OrderDetailBean pDataOrderDetailClass) {
        orderNum.setText(pDataOrderDetailClass.data.orderInfoId);
        goodsOrderPay.setText(checkPayType(pDataOrderDetailClass.data.payType));
        orderTotalMoney.setText(mDecimalFormat.format(Double.parseDouble(pDataOrderDetailClass.data.paidAmount)) + "");
        orderDiscount.setText(mDecimalFormat.format(Double.parseDouble(pDataOrderDetailClass.data.discountPrice)) + "");
        orderRealPay.setText(mDecimalFormat.format((Double.parseDouble(pDataOrderDetailClass.data.orderAmount))) + "");
        orderTime.setText("下单时间：" + pDataOrderDetailClass.data.payTime);
        loadItemListData(pDataOrderDetailClass.data.productList);
    }

    /**
     * The first call wraps listData in a new adapter. Later calls, such as after another resume,
     * keep the same adapter: they replace the contents of its getData() list and then notify.
     */
    private void loadItemListData(List<OrderDetailBean.Data.ProductList> listData) {
        if (binGuoDetailItemAdapter == null) {
            binGuoDetailItemAdapter = new BinGuoDetailItemAdapter(this, listData);
            goodsLv.setAdapter(binGuoDetailItemAdapter);
        } else {
            binGuoDetailItemAdapter.getData().clear();
            binGuoDetailItemAdapter.getData().addAll(listData);
            binGuoDetailItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init starts the request before the loading dialog is shown. The reply handlers dismiss
        // the dialog only if isLoadingDialogShow reports it open.
        init();
        showLoadingDialog(getString(com.chad.library.R.string.loading));
    }

    public void onLeftClicked(View v) {
        finish();
    }

    public void onRightClicked(View v) {
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns the same online-payment label for every payType value.
     */
    private String checkPayType(int payType) {
        String strPayType = "在线支付";

        return strPayType;
    }

}
