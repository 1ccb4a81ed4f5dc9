/*
 * Shows the details of one goods order, identified by the order number and order ID that come in
 * with the launching intent. On each resume it reads the user ID from preferences and requests the
 * order detail as JSON. It parses the reply with Gson into the shared `detail` field and then
 * fills the views, including a goods list adapter and a row of action buttons built from the
 * order's comma-separated operation codes. A button's label is routed through editOrder to pay,
 * cancel, delete, after-sales, re-buy, tracking or confirm-receipt handlers. These either start
 * other activities or run network requests whose results close or reload the screen.
 */
package com.lornetro.owner.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsOrderList;
import com.lornetro.model.OrderListDetail;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.lornetro.owner.ui.homepage.OrderAfterSalesActivity;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveShoppingCarUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GoodsOrderDetailActivity extends com.lornetro.owner.ui.BaseActivity {

    private Context mContext;
    /***订单详情标题***/
    private TextView mTvTitle;
    /***订单号***/
    private String mOrderNum;
    /***订单ID ***/
    private String mOrderId;
    /***用户ID ***/
    private String mUserId;
    /***项目ID***/
    private String mProjectId;
    /**
     * Formats money with exactly two decimals, at least one integer digit and no grouping, e.g.
     * 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
     */
    private DecimalFormat mDecimalFormat;
    private Gson gson;
    /**
     * Replaced with an empty object at the start of init, then with the parsed reply in
     * getOrderList; every action handler and list click reads `response` from it.
     */
    private OrderListDetail detail;
    /**
     * Set in initview but written by the adapter's getView for each row, so the payment label
     * reflects whichever goods row was bound last.
     */
    private TextView goodsOrderPay;
    private SimpleDateFormat simpleDateFormat;
    private String[] orderTablayoutItemStatusDetail;
    /**
     * Kept as a field so onPause can close a confirm-receipt dialog that is still showing.
     */
    private PopWindowUtilNew popWindowUtil;
    /**
     * Copied from the order status description in initview and passed on to the tracking screen.
     */
    private String strStatus;

    /**
     * Message codes for mHandler; only LOAD_FAIL and NOT_CONNECT_TO_SERVER produce a toast, any
     * other code only closes the loading dialog.
     */
    private static final int LOAD_SUCCESS = 0x102;
    private static final int LOAD_FAIL = 0x103;
    private static final int NOT_CONNECT_TO_SERVER = 0x104;
    private static final int REQ_TO_PAY = 0x105;
    /**
     * Number of cart saves still waiting for their callback during re-buy; the cart screen opens
     * only when it falls to zero.
     */
    private int addTocartCount = 0;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message first closes the loading dialog if it is showing, whatever its code.
            if (isLoadingDialogShow())
                dismissLoadingDialog();

            switch (msg.what) {
                case LOAD_FAIL:
                    showCustomToast(getString(R.string.request_fail));
                    break;
                case NOT_CONNECT_TO_SERVER:
                    showCustomToast(getString(R.string.not_connect_to_server));
                    break;
            }
        }
    };


    /**
     * Only reads the intent extras; views are filled from onResume through init, so the detail is
     * fetched again each time the screen comes back to the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_order_detail_new);

        // The order number keys the detail request, deletion and payment, while the order ID keys
        // cancel, confirm receipt, tracking and after-sales.
        mOrderNum = getIntent().getStringExtra("extra_prefix");//订单号
        mOrderId = getIntent().getStringExtra("extra_prefix2");//订单ID
    }

    /**
     * initData must run before getOrderList, because the request uses mUserId and the reply is
     * parsed with the Gson instance it creates.
     */
    private void init() {
        initData();
        detail = new OrderListDetail();
        // title
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.order_detail));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        // The right-hand text gets its label but is hidden, so only the right layout itself stays
        // visible.
        TextView txt = (TextView) findViewById(R.id.textRight);
        txt.setText(getString(R.string.apply_zhongcai));
        txt.setVisibility(View.GONE);

        getOrderList();
    }

    /**
     * Preference reads fall back to an empty string, so with no stored user the detail request is
     * still sent with an empty userId.
     */
    private void initData() {
        mContext = this;
        mUserId = PublicFunction.getPrefString("userId", "");
        mProjectId = PublicFunction.getPrefString("default_project_id", "");
        mDecimalFormat = new DecimalFormat("######0.00");
        gson = new Gson();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        orderTablayoutItemStatusDetail = getResources().getStringArray(R.array.order_tablayout_item_status_detail);
    }

    /**
     * Expects `detail.response` to be filled and oriCouponsAmount, originalAmount, sendAmount and
     * paymentAmount to hold numeric strings, since they go straight to Double.parseDouble.
     */
    private void initview(final OrderListDetail detail) {
        TextView goodsOrderDelNum = (TextView) findViewById(R.id.goods_order_del_new_num);
        goodsOrderPay = (TextView) findViewById(R.id.goods_order_pay);
        TextView goodsOrderDelType = (TextView) findViewById(R.id.goods_order_del_new_type);
        TextView goodsOrderDelName = (TextView) findViewById(R.id.goods_order_del_new_name);
        TextView goodsOrderDelTel = (TextView) findViewById(R.id.goods_order_del_new_tel);
        TextView goodsOrderAddress = (TextView) findViewById(R.id.goods_order_del_new_address);
        TextView goodsOrderWelfare = (TextView) findViewById(R.id.goods_order_del_new_welfare);
        TextView goodsOrderTotalmoney = (TextView) findViewById(R.id.goods_order_del_new_totalmoney);
        TextView goodsOrderFreight = (TextView) findViewById(R.id.goods_order_del_new_freight);
        TextView goodsOrderDiscount = (TextView) findViewById(R.id.goods_order_del_new_discount);
        TextView goodsOrderReduce = (TextView) findViewById(R.id.goods_order_del_new_reduce);
        LinearLayout goodsOrderRlDiscount = (LinearLayout) findViewById(R.id.goods_order_del_new_discount_ll);
        LinearLayout goodsOrderRlReduce = (LinearLayout) findViewById(R.id.goods_order_del_new_reduce_ll);
        LinearLayout goodsOrderWelfareRl = (LinearLayout) findViewById(R.id.goods_order_del_new_welfare_rl);
        TextView goodsOrderDelRealpay = (TextView) findViewById(R.id.goods_order_del_new_realpay);
        TextView goodsOrderDelTime = (TextView) findViewById(R.id.goods_order_del_new_ordertime);
        TextView sellerName = (TextView) findViewById(R.id.goods_order_seller_name);
        ListView mListView = (ListView) findViewById(R.id.goods_order_del_new_lv);
        LinearLayout mOrderVirtualAddressLayout = (LinearLayout) findViewById(R.id.order_virtual_address);
        LinearLayout orderEditLayout = (LinearLayout) findViewById(R.id.order_list_ll_edit);

        //兑换码
        LinearLayout goodsOrderExchCodes = (LinearLayout) findViewById(R.id.goods_order_ll_exchcodes);
        TextView exchCodes1 = (TextView) findViewById(R.id.goods_order_exchcodes_code1);
        TextView exchCodes2 = (TextView) findViewById(R.id.goods_order_exchcodes_code2);
        TextView exchCodes3 = (TextView) findViewById(R.id.goods_order_exchcodes_code3);
        TextView exchCodesMore = (TextView) findViewById(R.id.goods_order_exchcodes_more);

        LinearLayout sellerLL = (LinearLayout) findViewById(R.id.goods_order_seller_ll);
        LinearLayout pickTypeLL = (LinearLayout) findViewById(R.id.order_del_picktype_ll);

        // Opening the seller page needs the seller ID from the loaded order and always passes
        // module type "7".
        sellerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopMallSellerActivity.class);
                intent.putExtra("sellerId", detail.response.sellerId);
                intent.putExtra("moduleType", "7");
                startActivity(intent);
            }
        });
        sellerName.setText(detail.response.sellerName);
        goodsOrderDelNum.setText(detail.response.orderNum);
        goodsOrderDelType.setText(detail.response.orderStatusDesc);
        strStatus = detail.response.orderStatusDesc;
        goodsOrderDelName.setText(detail.response.receiveName);
        goodsOrderDelTel.setText(detail.response.receiveTelphone);
        goodsOrderAddress.setText(detail.response.receiveAddress);
        goodsOrderWelfare.setText(mDecimalFormat.format(Double.parseDouble(detail.response.oriCouponsAmount)));
        goodsOrderTotalmoney.setText(mDecimalFormat.format(Double.parseDouble(detail.response.originalAmount)));
        goodsOrderFreight.setText(mDecimalFormat.format(Double.parseDouble(detail.response.sendAmount)));//运费
        // Because && binds tighter than ||, the row shows when either the coupon amount or the
        // member discount is non-empty and above zero. Otherwise the whole discount row is hidden.
        if (!TextUtils.isEmpty(detail.response.couponsAmount) && Double.parseDouble(detail.response.couponsAmount) > 0 ||//优惠劵使用
                (!TextUtils.isEmpty(detail.response.totalDiscountAmount) && Double.parseDouble(detail.response.totalDiscountAmount) > 0)) {//会员优惠使用 （有）
            // The member discount takes priority: with couponsAmount "5" and totalDiscountAmount
            // "3" the row shows "3.00", and it only falls back to the coupon amount when the
            // discount is empty or zero.
            if (!TextUtils.isEmpty(detail.response.totalDiscountAmount) && Double.parseDouble(detail.response.totalDiscountAmount) > 0) {
                goodsOrderDiscount.setText(mDecimalFormat.format(Double.parseDouble(detail.response.totalDiscountAmount)));//会员优惠
            } else {
                goodsOrderDiscount.setText(mDecimalFormat.format(Double.parseDouble(detail.response.couponsAmount)));//优惠卷使用
            }
        } else {
            goodsOrderRlDiscount.setVisibility(View.GONE);//隐藏
        }
        // The reduction row is hidden when the amount is empty or not positive, e.g. "0" hides it
        // and "2.5" shows "2.50".
        if (!TextUtils.isEmpty(detail.response.reduceAmount) && Double.parseDouble(detail.response.reduceAmount) > 0) {
            goodsOrderReduce.setText(mDecimalFormat.format(Double.parseDouble(detail.response.reduceAmount)));
        } else {
            goodsOrderRlReduce.setVisibility(View.GONE);
        }
        // Compares the raw string, so only exactly "0.0" or "0" hide the welfare row and its line;
        // a value such as "0.00" keeps the row and shows "0.00".
        if (detail.response.oriCouponsAmount.equals("0.0") || detail.response.oriCouponsAmount.equals("0")) {//是否有福利优惠  为0时隐藏该项和线条
            goodsOrderWelfareRl.setVisibility(View.GONE);
            findViewById(R.id.goods_order_del_new_welfare_line).setVisibility(View.GONE);
        }
        goodsOrderDelRealpay.setText(mDecimalFormat.format(Double.parseDouble(detail.response.paymentAmount)));//实付款
        // The creation date is shown as the server sent it, without reformatting.
        goodsOrderDelTime.setText("下单时间：" + detail.response.createDate);
        mListView.setAdapter(new GoodsOrderListAdapter(this, detail.response.goodsAmounts));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click is ignored while there is no network.
                if (PublicFunction.netWorkNotAvailabe(mContext)) {
                    return;
                }
                // Face orders (isFace true) do not open the goods detail; other orders open it by
                // the clicked row's goodsId.
                if (!detail.response.isFace) {
                    Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                    intent.putExtra("extra_prefix", "" + detail.response.goodsAmounts.get(position).goodsId);
                    mContext.startActivity(intent);
                }
            }
        });
        // Exchange codes appear only for status 3 or 7 with order type 2 and a non-empty code
        // list; the virtual address layout is hidden in that case.
        if ((3 == detail.response.orderStatus || 7 == detail.response.orderStatus) && 2 == detail.response.orderType && detail.response.goodsExchCodes != null
                && detail.response.goodsExchCodes.size() > 0) {
            final List<OrderListDetail.Response.GoodsExchCodes> goodsExchCodes = detail.response.goodsExchCodes;
            goodsOrderExchCodes.setVisibility(View.VISIBLE);
            mOrderVirtualAddressLayout.setVisibility(View.GONE);

            // Shows up to three codes inline; e.g. with five codes the first three are shown and
            // the "more" view opens ExchCodeActivity with all five.
            if (goodsExchCodes.size() >= 1) {
                exchCodes1.setVisibility(View.VISIBLE);
                exchCodes1.setText(goodsExchCodes.get(0).exchCode);

                if (goodsExchCodes.size() >= 2) {
                    exchCodes2.setVisibility(View.VISIBLE);
                    exchCodes2.setText(goodsExchCodes.get(1).exchCode);

                    if (goodsExchCodes.size() >= 3) {
                        if (goodsExchCodes.size() > 3) {
                            exchCodesMore.setVisibility(View.VISIBLE);
                            exchCodesMore.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Each code becomes a map with keys "exchNo" and "exchvalue",
                                    // the shape passed to ExchCodeActivity.
                                    ArrayList<HashMap<String, Object>> exchcodes = new ArrayList<>();
                                    for (int i = 0; i < goodsExchCodes.size(); i++) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("exchNo", goodsExchCodes.get(i).exchCode);
                                        map.put("exchvalue", goodsExchCodes.get(i).amount);
                                        exchcodes.add(map);
                                    }
                                    Intent intent = new Intent(mContext, ExchCodeActivity.class);
                                    intent.putExtra("exchcodes", exchcodes);
                                    startActivity(intent);
                                }
                            });
                        }
                        exchCodes3.setVisibility(View.VISIBLE);
                        exchCodes3.setText(goodsExchCodes.get(2).exchCode);
                    }
                }
            }
        }
        // Option codes are 1-based indexes into the status string array, e.g. "1,5" builds two
        // buttons labelled with entries 0 and 4. Clearing the layout first keeps buttons from
        // piling up when the detail reloads on each resume.
        String[] strOptions = detail.response.orderOperateOptions.split(",");
        orderEditLayout.removeAllViews();
        String[] orderTablayoutItemStatus = getResources().getStringArray(R.array.order_tablayout_item_status);
        for (int i = 0; i < strOptions.length; i++) {
            TextView btnTextView = new TextView(mContext);
            btnTextView.setGravity(Gravity.CENTER);
            btnTextView.setTextSize(13);
            boolean hideOption = false;
            try {
                // Hides the "再次购买" (buy again) button for face orders; a non-numeric or
                // out-of-range code throws, is caught, and leaves the button visible.
                hideOption = detail.response.isFace && "再次购买".equals(orderTablayoutItemStatus[Integer.parseInt(strOptions[i]) - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hideOption) {
                btnTextView.setVisibility(View.GONE);
            } else {
                btnTextView.setVisibility(View.VISIBLE);
            }
            // Each button is 28.8dp tall with a 9.6dp left margin and 3dp padding on both sides,
            // converted to pixels for the current screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 28.8f));
            params.setMargins(DensityUtil.dip2px(mContext, 9.6f), 0, 0, 0);
            btnTextView.setPadding(DensityUtil.dip2px(mContext, 3), 0, DensityUtil.dip2px(mContext, 3), 0);
            btnTextView.setLayoutParams(params);
            // On a bad code the exception is caught and the button is still added, but with no
            // label, so its clicks match no case in editOrder.
            try {
                btnTextView.setText(orderTablayoutItemStatus[Integer.parseInt(strOptions[i]) - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Codes 1, 4, 5 and 7 get the highlighted colour and background; all other codes get
            // the grey default style.
            if (strOptions[i].equals("1") || strOptions[i].equals("4") || strOptions[i].equals("5") || strOptions[i].equals("7")) {
                btnTextView.setTextColor(Color.parseColor("#ffac83"));
                btnTextView.setBackgroundResource(R.drawable.order_edit_btn_bg_special);
            } else {
                btnTextView.setTextColor(Color.parseColor("#999999"));
                btnTextView.setBackgroundResource(R.drawable.order_edit_btn_bg_defult);
            }
            // The click is dispatched by the button's visible label, so the case strings in
            // editOrder must match the status array entries exactly.
            btnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strText = ((TextView) v).getText().toString().trim();
                    editOrder(strText);
                }
            });
            orderEditLayout.addView(btnTextView);
        }


        goodsOrderDelNum.setFocusable(true);
        goodsOrderDelNum.setFocusableInTouchMode(true);
        goodsOrderDelNum.requestFocus();

        // Runs after the exchange-code block, so when sinceType is not 1 the address layout ends
        // visible even if codes were shown. sinceType 1 shows the pick-up type row instead.
        if (detail.response.sinceType != 1) {
            pickTypeLL.setVisibility(View.GONE);
            mOrderVirtualAddressLayout.setVisibility(View.VISIBLE);
        } else {
            pickTypeLL.setVisibility(View.VISIBLE);
            mOrderVirtualAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network connection it only shows a toast; a label that matches no case does
     * nothing.
     */
    private void editOrder(String strText) {
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, "无网络");
            return;
        }
        switch (strText) {
            case "去支付":
                orderToPay();
                break;
            case "取消订单":
                orderToCancel();
                break;
            case "删除订单":
                orderToDelete();
                break;
            case "申请详情":
                orderToReturnDetail();
                break;
            case "退货退款":
                orderToReturnGoods();
                break;
            case "再次购买":
                orderToReBuy();
                break;
            case "订单跟踪":
                orderToTraceOrder();
                break;
            case "确认收货":
                orderToTakeDeliveryGoods();
                break;
        }
    }

    /**
     * Builds a two-button confirm dialog; OK starts ConfirmOrderTask and closes the dialog, Cancel
     * only closes it.
     */
    private void orderToTakeDeliveryGoods() {
        View dialogView = getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
        popWindowUtil = new PopWindowUtilNew(mContext, dialogView, false);
        HandyTextView title = (HandyTextView) dialogView.findViewById(R.id.dialog_generic_htv_title);
        HandyTextView message = (HandyTextView) dialogView
                .findViewById(R.id.dialog_generic_htv_message);
        Button okButton = (Button) dialogView.findViewById(R.id.dialog_generic_btn_button2);
        Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_generic_btn_button1);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);

        title.setText(R.string.tips);
        message.setText(R.string.confirm_getgoods_order);
        okButton.setText(com.welrara.util.R.string.text_confirm);
        cancelButton.setText(com.yyzh.unifypay.R.string.cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmOrderTask().execute();
                popWindowUtil.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dismiss();
            }
        });
    }

    /**
     * A single item of module type "3" sends the user to the main screen on tab 0 instead of the
     * cart. Otherwise each item is saved to the cart with count 1, and its spec is kept.
     */
    private void orderToReBuy() {
        List<OrderListDetail.Response.GoodsInfos> goodsAmounts = detail.response.goodsAmounts;
        addTocartCount = goodsAmounts.size();


        if (addTocartCount == 1 && goodsAmounts.get(0).moduleType.equals("3")) {
            PublicFunction.startMainActivity(mContext, 0);
        } else {
            for (int i = 0; i < goodsAmounts.size(); i++) {
                OrderListDetail.Response.GoodsInfos goodsInfos = goodsAmounts.get(i);
                SaveShoppingCarUtil.saveGoodsCount(mContext, goodsInfos.goodsId + "", 1,
                        1, goodsInfos.goodsSpec, true);
                SaveShoppingCarUtil.setSaveShoppingCarListener(new SaveShoppingCarUtil.SaveShoppingCarListener() {

                    @Override
                    public void onResult(boolean isSuccess, boolean isFinished,
                                         String reMsg) {
                        // With three items the counter starts at 3, and the cart opens on the
                        // callback that brings it to 0, provided that callback also reports
                        // isFinished.
                        addTocartCount--;
                        if (addTocartCount == 0 && isFinished) {
                            startActivity(new Intent(mContext,
                                    ShoppingCartActivity.class));
                        }

                    }
                });
            }
        }

    }

    /**
     * Checks the network again, so the toast here can differ from editOrder's.
     */
    private void orderToReturnGoods() {
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            showCustomToast("网络连接失败!");
            return;
        }
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, OrderAfterSalesActivity.class);
        mIntent.putExtra("extra_prefix", mOrderId);
        mIntent.putExtra("type", "physical");
        mIntent.putExtra("extra_prefix2", detail.response.sellerId);//店铺ID
        mIntent.putExtra("extra_prefix3", detail.response.paymentAmount);//实际支付
        mIntent.putExtra("extra_prefix4", detail.response.totalGoodsCnt);//总数
        // After-sales type 3 is used when payStatus is 1, type 2 for any other pay status.
        mIntent.putExtra("mAfterSalesType", 1 == detail.response.payStatus ? 3 : 2);
        startActivity(mIntent);

    }

    /**
     * Started with request code 1; onActivityResult does not act on it, but the screen reloads on
     * return through onResume.
     */
    private void orderToTraceOrder() {
        Intent intent = new Intent(mContext, TraceDetailActivity.class);
        intent.putExtra("orderID", mOrderId);
        intent.putExtra("state", strStatus);
        intent.putExtra("orderNum", mOrderNum);
        intent.putExtra("orderFromTab", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Sends the order ID together with a freshly built, empty Goods object.
     */
    private void orderToReturnDetail() {
        Intent intent = new Intent();
        intent.setClass(mContext, AfterSalesDetailActivity.class);
        intent.putExtra("extra_prefix", mOrderId);
        intent.putExtra("extra_prefix2", new Goods());
        startActivity(intent);
    }

    /**
     * Deletes by order number only, sent as a one-element orderInfos list inside the "request"
     * map.
     */
    private void orderToDelete() {
        AsyncUtils mAsyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("service", "orderDelete");
        //请求的参数
        HashMap<String, Object> parmsMap = new HashMap<>();
        //请求的参数中的请求头:orderInfos
        ArrayList<GoodsOrderList.Response.OrderList> orderInfos = new ArrayList<>();
        GoodsOrderList.Response.OrderList orders = new GoodsOrderList.Response.OrderList();
        orders.orderNum = mOrderNum;
        orderInfos.add(orders);
        parmsMap.put("orderInfos", orderInfos);
        requestMap.put("request", parmsMap);
        mAsyncUtils.postJson("https://shop.example/app/rest/orderInfo/orderDelete",
                requestMap, new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String s) {
                        // Status "0" closes this screen; any other status shows the server's
                        // errMsg, and an empty body does nothing.
                        if (!TextUtils.isEmpty(s)) {
                            GoodsOrderList mList = gson.fromJson(s, GoodsOrderList.class);//订单列表
                            if ("0".equals(mList.status)) {
                                finish();
                            } else {
                                ToastUtil.show(mContext, mList.errMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        showCustomToast(getString(R.string.request_fail));
                    }
                });
    }

    private void orderToCancel() {
        new CancalOrderTask().execute();
    }

    /**
     * Pays the loaded paymentAmount under this order number, sent as a one-item ServiceOrder list
     * with come_from 4.
     */
    private void orderToPay() {
        Intent intent = new Intent(mContext, FastPaymentActivity.class);
        intent.putExtra("come_from", 4);
        ServiceOrder pay = new ServiceOrder();
        List<ServiceOrder> list = new ArrayList<>();
        pay.setOrderNo(mOrderNum);
        pay.setMoney(Double.parseDouble(detail.response.paymentAmount));
        list.add(pay);
        intent.putExtra("extra_prefix", (Serializable) list);
        ((Activity) mContext).startActivityForResult(intent, REQ_TO_PAY);

    }

    //去支付返回来之后
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取订单详情
     */
    private void getOrderList() {
        // Sends userId and orderNum under "request". Status "0" fills the views, and another
        // status shows errMsg. An empty body or a failed request shows a no-data toast.
        AsyncUtils mAsyncUtils = new AsyncUtils(this);
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("service", "getOrderDetail");
        //请求的参数
        HashMap<String, Object> parmsMap = new HashMap<>();
        //请求的参数中的请求头:
        parmsMap.put("userId", mUserId);
        parmsMap.put("orderNum", mOrderNum);
        requestMap.put("request", parmsMap);
        mAsyncUtils.getJson("https://shop.example/app/rest/orderInfo/getOrderDetail", requestMap, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String json) {
                // Every branch below closes the loading dialog opened in onResume before showing a
                // result.
                if (!TextUtils.isEmpty(json)) {
                    Log.i("result", "getOrderList1: " + json);
                    detail = gson.fromJson(json, OrderListDetail.class);

                    Log.i("result", "detail: " + detail);
                    if ("0".equals(detail.status)) {
                        dismissLoadingDialog();
                        initview(detail);
                    } else {
                        dismissLoadingDialog();
                        ToastUtil.show(mContext, detail.errMsg);
                    }
                } else {
                    dismissLoadingDialog();
                    showCustomToast("暂无数据!");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                showCustomToast("暂无数据!");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running init here rather than in onCreate reloads the order after returning from
        // payment, tracking or after-sales screens.
        init();
        // init has already started the request. This dialog is closed in onSuccess and onFailure
        // of the detail request, whatever the status, or by mHandler.
        showLoadingDialog(getString(com.chad.library.R.string.loading));
    }

    /**
     * Closes the screen.
     */
    public void onLeftClicked(View v) {
        finish();
    }

    public void onRightClicked(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes a still-open confirm-receipt dialog when the screen pauses; a new one is built on
        // the next confirm click.
        if (popWindowUtil != null && popWindowUtil.isShowing()) {
            popWindowUtil.dismiss();
        }
    }

    //订单商品列表Adapter
    class GoodsOrderListAdapter extends BaseAdapter {
        private Context context;

        private List<OrderListDetail.Response.GoodsInfos> data;

        public GoodsOrderListAdapter(Context context, List<OrderListDetail.Response.GoodsInfos> data) {
            super();
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null goods list gives zero rows instead of an exception.
            int count;
            if (data == null) {
                count = 0;
            } else {
                count = data.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled row views are reused; only new rows are inflated.
            if (view == null) {
                view = View.inflate(context, R.layout.common_layout_item_goods_order, null);
            }
            HomeHolder holder = HomeHolder.getHolder(view);
            OrderListDetail.Response.GoodsInfos goodsInfos = data.get(position);
            // Exact string check: a specialOfferPrice of "0.0" shows salePrice, any other text,
            // even "0", is shown as the price.
            if (goodsInfos.specialOfferPrice.equals("0.0")) {
                holder.tvGoodPrice.setText(goodsInfos.salePrice);
            } else {
                holder.tvGoodPrice.setText(goodsInfos.specialOfferPrice);
            }
            if (!TextUtils.isEmpty(goodsInfos.goodsName)) {
                // Member goods (memberType "1") get "会员  " prefixed with an image over its first
                // two characters and set the shared payment label to coupon payment; others set
                // online payment. An empty goods name skips both.
                if ("1".equals(goodsInfos.memberType)) {
                    SpannableString mSsImg = PublicFunction.formatStringOfAddImage("会员  " + goodsInfos.goodsName, 0, 2,
                            mContext.getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    holder.tvGoodName.setText(mSsImg);
                    goodsOrderPay.setText("券支付");
                    holder.tvVipText.setVisibility(View.VISIBLE);
                } else {
                    holder.tvGoodName.setText(goodsInfos.goodsName);
                    goodsOrderPay.setText("在线支付");
                    holder.tvVipText.setVisibility(View.GONE);
                }
            }
            int num = goodsInfos.goodsCnt;
            holder.tvGoodColor.setText("规格: " + goodsInfos.goodsSpec);
            // The count is shown with a leading space, e.g. 2 becomes " 2".
            holder.tvGoodNum.setText(" " + num);
            display(goodsInfos.goodsUrl, holder.ivGoodPic, false);
            return view;
        }

    }

    /**
     * Caches a row's child views in the view's tag, so findViewById runs once per inflated row.
     */
    static class HomeHolder {
        TextView tvGoodName,
                tvGoodColor,
                tvGoodPrice,
                tvGoodNum, tvVipText;
        ImageView ivGoodPic;


        public HomeHolder(View view) {
            tvGoodName = (TextView) view.findViewById(R.id.adpter_goodordernew_name);
            tvGoodColor = (TextView) view.findViewById(R.id.adpter_goodordernew_color);
            tvGoodPrice = (TextView) view.findViewById(R.id.adpter_goodordernew_price);
            tvGoodNum = (TextView) view.findViewById(R.id.adpter_goodordernew_num);
            tvVipText = (TextView) view.findViewById(R.id.adapter_member_zi);
            ivGoodPic = (ImageView) view.findViewById(R.id.adpter_goodsordernew_iv);
        }

        /**
         * Returns the cached holder, creating and storing one the first time a view is seen.
         */
        public static HomeHolder getHolder(View view) {
            HomeHolder holder = (HomeHolder) view.getTag();
            if (holder == null) {
                holder = new HomeHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Confirms receipt with a GET on the order ID in the background; a thrown exception leaves the
     * result at 0.
     */
    private class ConfirmOrderTask extends AsyncTask<Void, Void, Integer> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = 0;
            ParseTool mCPUtil = new ParseTool();
            try {
                String urlStr = "https://shop.example/app/rest/goodsModuleInfo/confirmOrder?orderId=" + mOrderId;
                String response = mCPUtil.getUrlStringOfGet(urlStr, false);
                result = mCPUtil.getResult(response);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow())
                dismissLoadingDialog();
            // Only a result of 1 marks success, returning RESULT_OK to the caller and closing the
            // screen; any other value just closes the loading dialog.
            if (result == 1) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Cancels the order by posting its ID in the background; a thrown exception leaves the result
     * at 0.
     */
    private class CancalOrderTask extends AsyncTask<Void, Void, Integer> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = 0;
            ParseTool mCPUtil = new ParseTool();
            String urlStr = "https://shop.example/app/rest/goodsModuleInfo/cancelOrder";
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId", mOrderId);
                String response = mCPUtil.getUrlStringOfPost(urlStr, map, -1);
                result = mCPUtil.getResult(response);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow())
                dismissLoadingDialog();
            // On success it calls onResume directly, which runs init again, reloads the detail and
            // shows the loading dialog; other results leave the screen as it is.
            if (result == 1) {
                onResume();
            }
        }
    }

}
