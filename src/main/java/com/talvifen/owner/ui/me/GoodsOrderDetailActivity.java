/*
 * Shows the details of one goods or service order. onCreate reads the order id and order kind from
 * the launching intent, binds the views and runs LoadThread on a background pool to fetch and
 * parse the order. The worker stores the parsed ServiceOrder in mOrder and posts a status code to
 * mHandler. On success the handler splits any exchange codes and calls initOrder on the main
 * thread, which fills prices, contact data, coupon text, the photo list and the goods list.
 * GoodsAdapter draws each item with an after-sales button, and an OK result from the after-sales
 * apply screen starts a fresh load.
 */
package com.talvifen.owner.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.talvifen.model.Goods;
import com.talvifen.model.OFile;
import com.talvifen.model.ServiceOrder;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.homepage.GoodsDetailActivity;
import com.talvifen.owner.ui.homepage.ServiceDetailActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class GoodsOrderDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private LinearLayout mLayoutRemark;
    private LinearLayout mPhotoLayout;
    private LinearLayout mPriceLayout;
    private LinearLayout mLlreduction;
    private ListView mListView;
    private TextView mTvTitle;
    private TextView mTvState;
    private TextView mTvCode;
    private TextView mTvTotalPrice;
    private TextView mTvServicePrice;
    private TextView mTvElsePrice;
    private TextView mTvNumber;
    private TextView mTvOwnerName;
    private TextView mTvOwnerPhone;
    private TextView mTvOwnerAddr;
    private TextView mTvTime;
    private TextView mTvRemarks;
    private TextView mTvPicture;
    private TextView mProjectName;
    private TextView mSellerName;
    private TextView mTvpayment;
    private TextView mServicePriceLb;
    private TextView mCouponsPriceLb;
    private TextView mTvCoupons;
    /**
     * Order id from the intent; used in the request URL and passed on to the after-sales screens.
     */
    private String mOrderId;
    /**
     * Order kind from the intent. "service" changes the payment text and price labels. "physical"
     * or "service" picks the detail screen a list tap opens; any other value starts an intent with
     * no target class.
     */
    private String type;
    /**
     * Status codes the worker posts to mHandler; each must stay distinct so the switch can tell
     * the outcomes apart.
     */
    private static final int LOAD_SUCCESS = 0x102;
    private static final int LOAD_FAIL = 0x103;
    private static final int NOT_CONNECT_TO_SERVER = 0x104;

    /**
     * Written on the worker thread only to log how long the request took.
     */
    private long mRequestTime;
    private BaseAdapter mAdapter;

    /**
     * Starts as an empty ServiceOrder and is replaced on the worker thread before LOAD_SUCCESS is
     * posted, so the main thread reads the loaded order only after that message arrives.
     */
    private ServiceOrder mOrder;
    /**
     * Built in initOrder from the order's comma-separated file paths and handed to the image
     * browser.
     */
    private List<OFile> mPhotoUrls;
    /**
     * The same list instance the adapter wraps, so initOrder refills it in place instead of
     * assigning a new list.
     */
    private List<Goods> mGoods;
    /**
     * Request code that ties the after-sales apply screen's result back to a reload in
     * onActivityResult.
     */
    private final int REQ_AFTER_SALES_APPLY = 0x105;

    /**
     * Three fixed rows show the first three exchange codes; any beyond that are reached through
     * the "more" link.
     */
    private LinearLayout mExchCodesLl1;
    private LinearLayout mExchCodesLl2;
    private LinearLayout mExchCodesLl3;
    private TextView mExchCodesCode1;
    private TextView mExchCodesCode2;
    private TextView mExchCodesCode3;
    private TextView mExchCodesPrice1;
    private TextView mExchCodesPrice2;
    private TextView mExchCodesPrice3;
    private TextView mExchCodesMore;
    private TextView mReductionPrice;

    /**
     * Raw "code:value" entries split from the order's exchange-code string by the handler before
     * initOrder runs; stays null when the order is not virtual or has no codes.
     */
    private String[] mExchCodes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_order_detail);
        mOrderId = getIntent().getStringExtra("extra_prefix");
        type = getIntent().getStringExtra("extra_prefix2");
        init();
        // The dialog is shown before the worker starts, and mHandler dismisses it for every
        // outcome.
        showLoadingDialog(getString(R.string.loading));
        ThreadManager.getLongPool().execute(new LoadThread());
    }

    /**
     * Binds views, creates the empty order and goods list, and attaches the adapter before any
     * data exists so the list starts empty. The right-title text is set but hidden. When there is
     * no network, the remark and photo sections are hidden at once because no data can fill them.
     */
    private void init() {
        mPhotoUrls = new ArrayList<OFile>();
        mTvTitle = ((TextView) findViewById(R.id.tvTitle));
        mTvTitle.setText(getString(R.string.order_detail));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        TextView textview = (TextView) findViewById(R.id.textRight);
        textview.setText(getString(R.string.apply_zhongcai));
        textview.setVisibility(View.GONE);
        mOrder = new ServiceOrder();
        mGoods = new ArrayList<Goods>();
        mTvState = (TextView) findViewById(R.id.state);
        mTvCode = (TextView) findViewById(R.id.code);
        mTvTotalPrice = (TextView) findViewById(R.id.totalPrice);
        mTvServicePrice = (TextView) findViewById(R.id.servicePrice);
        mTvElsePrice = (TextView) findViewById(R.id.elsePrice);
        mTvNumber = (TextView) findViewById(R.id.number);
        mTvOwnerName = (TextView) findViewById(R.id.ownerName);
        mTvOwnerPhone = (TextView) findViewById(R.id.phone);
        mTvOwnerAddr = (TextView) findViewById(R.id.address);
        mTvTime = (TextView) findViewById(R.id.time);
        mTvRemarks = (TextView) findViewById(R.id.remarks);
        mLayoutRemark = (LinearLayout) findViewById(R.id.remarksLayout);
        mPhotoLayout = (LinearLayout) findViewById(R.id.photoLayout);
        mPhotoLayout.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.goodsListView);
        // The adapter keeps a reference to mGoods, so later changes to that list show after
        // notifyDataSetChanged.
        mListView.setAdapter(mAdapter = new GoodsAdapter(mGoods, this));
        mListView.setOnItemClickListener(this);
        mProjectName = (TextView) findViewById(R.id.projectName);
        mSellerName = (TextView) findViewById(R.id.sellerName);
        mTvpayment = (TextView) findViewById(R.id.payment);
        mServicePriceLb = (TextView) findViewById(R.id.ServicePriceLabel);
        mCouponsPriceLb = (TextView) findViewById(R.id.CouponsPriceLabel);
        mTvCoupons = (TextView) findViewById(R.id.coupons);
        mLlreduction = (LinearLayout) findViewById(R.id.ll_reduction);
        mReductionPrice = (TextView) findViewById(R.id.reductionPrice);

        if (!PublicFunction.isNetworkAvailable(this)) {
            mLayoutRemark.setVisibility(View.GONE);
            mPhotoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the feedback screen for this order, passing the id under the key "orderId".
     */
    public void onRightClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra("orderId", mOrderId);
        intent.setClass(this, OrderFeedBackActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on the main thread after a successful load and copies the order into the views. Photo
     * paths are split on commas, e.g. "a.jpg,b.jpg" gives two OFile entries of type 2. When the
     * order has no file path, the photo section is hidden.
     */
    private void initOrder() {
        if (mOrder == null || PublicFunction.isStringNullOrEmpty(mOrder.getFilePath())) {
            mPhotoLayout.setVisibility(View.GONE);
        }
        if (!PublicFunction.isStringNullOrEmpty(mOrder.getFilePath())) {
            mPhotoUrls.clear();
            String[] filePaths = mOrder.getFilePath().split(",");
            for (int i = 0; i < filePaths.length; i++) {
                String filePath = filePaths[i];
                OFile ofile = new OFile();
                ofile.setType(2);
                ofile.setFilePath(filePath);
                mPhotoUrls.add(ofile);
            }
        }
        // Virtual orders (type "2") have no delivery address, so that row is hidden.
        if ("2".equals(mOrder.getOrderVirtualType())) {
            findViewById(R.id.ll_address).setVisibility(View.GONE);
        }
        // The exchange-code views are bound here, not in init, and are rebound on every reload.
        mExchCodesLl1 = (LinearLayout) findViewById(R.id.exchcodes_ll1);
        mExchCodesLl2 = (LinearLayout) findViewById(R.id.exchcodes_ll2);
        mExchCodesLl3 = (LinearLayout) findViewById(R.id.exchcodes_ll3);
        mExchCodesCode1 = (TextView) findViewById(R.id.exchcodes_code1);
        mExchCodesCode2 = (TextView) findViewById(R.id.exchcodes_code2);
        mExchCodesCode3 = (TextView) findViewById(R.id.exchcodes_code3);
        mExchCodesPrice1 = (TextView) findViewById(R.id.exchcodes_price1);
        mExchCodesPrice2 = (TextView) findViewById(R.id.exchcodes_price2);
        mExchCodesPrice3 = (TextView) findViewById(R.id.exchcodes_price3);
        mExchCodesMore = (TextView) findViewById(R.id.exchcodes_more);

        if (mOrder != null) {
            // The pattern always prints two decimals and at least one integer digit, e.g. 5
            // becomes "5.00" and 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            mTvState.setText(mOrder.getStateText());
            // The exchange-code block appears only for a virtual order whose status text is
            // completed or awaiting receipt and that has at least one code.
            if (("已完成".equals(mOrder.getStateText()) || "待收货".equals(mOrder.getStateText())) 
                    && "2".equals(mOrder.getOrderVirtualType())
                    && mExchCodes != null
                    && mExchCodes.length > 0) {
                findViewById(R.id.exchcodes).setVisibility(View.VISIBLE);
                // Each entry is split on ':', with the code before it and the price after. For
                // example "AB12:30,CD34:50" fills two rows, AB12 ￥30 and CD34 ￥50. A fourth entry
                // would reveal the "more" link.
                if (mExchCodes.length >= 1) {
                    mExchCodesLl1.setVisibility(View.VISIBLE);
                    mExchCodesCode1.setText(mExchCodes[0].split(":")[0]);
                    mExchCodesPrice1.setText("￥" + mExchCodes[0].split(":")[1]);
                    if (mExchCodes.length >= 2) {
                        mExchCodesLl2.setVisibility(View.VISIBLE);
                        mExchCodesCode2.setText(mExchCodes[1].split(":")[0]);
                        mExchCodesPrice2.setText("￥" + mExchCodes[1].split(":")[1]);
                        if (mExchCodes.length >= 3) {
                            if (mExchCodes.length > 3) {
                                mExchCodesMore.setVisibility(View.VISIBLE);
                            }
                            mExchCodesLl3.setVisibility(View.VISIBLE);
                            mExchCodesCode3.setText(mExchCodes[2].split(":")[0]);
                            mExchCodesPrice3.setText("￥" + mExchCodes[2].split(":")[1]);
                            // The link gets its listener only when there are at least three codes,
                            // and it is visible only when there are more than three.
                            mExchCodesMore.setOnClickListener(this);
                        }
                    }
                }
            }

            mTvCode.setText(mOrder.getCode());
            mTvTotalPrice.setText("￥" + df.format(mOrder.getMoney()));
            // The service price is rebuilt as money plus coupon savings minus delivery fee. For
            // example, money 95, coupons 10 and fee 5 give "￥100.00". Without a fee, the raw money
            // value is shown unformatted.
            if (!PublicFunction.isStringNullOrEmpty(mOrder.getSendMoney())) {
                double temp = Double.valueOf(mOrder.getSendMoney());
                double price = mOrder.getMoney() + mOrder.getCouponsMoney()
                        - temp;
                mTvServicePrice.setText("￥" + df.format(price));
            } else {
                mTvServicePrice.setText("￥" + mOrder.getMoney());
            }

            // The reduction row appears only for a positive amount. A value that cannot be parsed
            // is logged, and the row is left as it was.
            double reductionPrice = 0;
            try {
                String ReduceMoney = mOrder.getReduceMoney();
                if (ReduceMoney != null) {
                    reductionPrice = Double.parseDouble(ReduceMoney);
                }
                if (reductionPrice > 0) {
                    mLlreduction.setVisibility(View.VISIBLE);
                    mReductionPrice.setText("￥" + df.format(reductionPrice));
                }
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }

            // The delivery fee is shown only when the order carries one; otherwise the field keeps
            // its layout text.
            if (!PublicFunction.isStringNullOrEmpty(mOrder.getSendMoney())) {
                mTvElsePrice.setText("￥"
                        + df.format(Double.parseDouble(mOrder.getSendMoney())));
            }

            mTvOwnerName.setText(mOrder.getOwnerName());
            mTvOwnerPhone.setText(mOrder.getOwnerPhone());
            mTvOwnerAddr.setText(mOrder.getOwnerAddr());
            mTvTime.setText(mOrder.getCreateDate());
            // An empty remark hides the whole remark section rather than showing a blank line.
            if (!PublicFunction.isStringNullOrEmpty(mOrder.getRemarks())) {
                mTvRemarks.setText(mOrder.getRemarks());
            } else {
                mLayoutRemark.setVisibility(View.GONE);
            }

            mProjectName.setText(mOrder.getProjectName());
            mSellerName.setText(mOrder.getSellerName());
            Log.i("mOrder.getPayment()=" + mOrder.getPayment());
            Log.i("mOrder.getPayment()=" + (mOrder.getPayment() == 0));
            // Payment 0 means pay first and any other value means pay later. Service orders also
            // relabel the price and coupon rows.
            if ("service".equals(type)) {
                if (mOrder.getPayment() == 0) {
                    mTvpayment.setText("先付费服务");
                } else {
                    mTvpayment.setText("后付费服务");
                }
                mCouponsPriceLb.setText("优惠券");
                mServicePriceLb.setText("服务金额");
            } else {
                if (mOrder.getPayment() == 0) {
                    mTvpayment.setText("在线支付");
                } else {
                    mTvpayment.setText("货到付款");
                }
            }

            // A coupon type may be a comma-separated list, and only its first number chooses the
            // label. For example "3,1" gives 3, the threshold-reduction coupon. A number outside 1
            // to 5 leaves the label empty.
            if (!PublicFunction.isStringNullOrEmpty(mOrder.getCouponsId())) {
                // 使用优惠卷
                String cpType = "";
                int typeInt;
                if (mOrder.getCpType().length() > 1) {
                    typeInt = Integer.valueOf(mOrder.getCpType().split(",")[0]);
                } else {
                    typeInt = Integer.valueOf(mOrder.getCpType());
                }

                switch (typeInt) {
                    case 1:
                        cpType = "现金券";
                        break;
                    case 2:
                        cpType = "折扣券";
                        break;
                    case 3:
                        cpType = "满减券";
                        break;
                    case 4:
                        cpType = "买赠券";
                        break;
                    case 5:
                        cpType = "福利券";
                        break;
                }
                mTvCoupons
                        .setText("使用 " + cpType + " 节省:" + mOrder.getCouponsMoney()
                                + "元");
            } else {
                mTvCoupons.setText("未使用优惠券");
            }

            // Each JSON element must have goodsId, goodsName and goodsUrl. If one is missing, the
            // loop stops, and only the items parsed before it are shown. The quantity, unit price
            // and after-sales state are optional and keep the Goods defaults when absent.
            if (!PublicFunction.isStringNullOrEmpty(mOrder.getGoods())) {
                List<Goods> gds = new ArrayList<Goods>();
                try {
                    JSONArray array = new JSONArray(mOrder.getGoods());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Goods gs = new Goods();
                        gs.setGoodsId(object.getString("goodsId"));
                        gs.setGoodsName(object.getString("goodsName"));
                        gs.setPicUrl(object.getString("goodsUrl"));
                        try {
                            gs.setNumber(object.getInt("numbers"));
                        } catch (JSONException e) {
                        }
                        try {
                            gs.setSalePrice(object.getDouble("unitPrice"));
                        } catch (JSONException e) {
                        }
                        try {
                            gs.setCpState(object.getInt("asState"));
                        } catch (JSONException e) {
                        }
                        gds.add(gs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The shared list is replaced in place and the adapter is told, so the ListView
                // redraws with the new items.
                mGoods.clear();
                mGoods.addAll(gds);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only an OK result from the after-sales apply screen triggers a reload, so the item states
     * shown pick up the new application. Other request codes, including the image browser's 0, are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQ_AFTER_SALES_APPLY:
                    showLoadingDialog(getString(R.string.loading));
                    new Thread(new LoadThread()).start();
                    break;
            }
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * Created while the activity is built on the main thread, so messages from the worker are
     * handled on the UI thread where views can be touched. The loading dialog is dismissed before
     * every case.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            switch (msg.what) {
                case LOAD_SUCCESS:
                    // mExchCodes must be set before initOrder, which reads it. getExchcodes also
                    // builds the map list the "more" screen receives.
                    if ("2".equals(mOrder.getOrderVirtualType())
                            && !TextUtils.isEmpty(mOrder.getGoodsExchCodes())) {
                        mExchCodes = null;
                        mExchCodes = mOrder.getGoodsExchCodes().split(",");
                        getExchcodes(mOrder.getGoodsExchCodes());
                    }
                    initOrder();
                    break;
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
     * Fetches the order with a GET request and parses the response through ParseTool. A null
     * stream is reported as a failed request, an IOException as a failed connection, and URI or
     * parse errors as a failed request.
     */
    private class LoadThread implements Runnable {
        @Override
        public void run() {
            ParseTool tool = new ParseTool();
            InputStream is = null;
            try {
                String url = "http://community.example/app/"
                        + "rest/goodsModuleInfo/getOrderDetail?orderId="
                + mOrderId;
                Log.i("load order detail url:" + url);
                // Kept in a field only so the log line below can show the elapsed time.
                mRequestTime = System.currentTimeMillis();
                is = tool.getUrlDataOfGet(url, false);
                // Integer division, so a reply taking 2.9 seconds logs as "2s".
                Log.i("response time:"
                        + (System.currentTimeMillis() - mRequestTime) / 1000
                        + "s");
                if (is == null) {
                    mHandler.sendEmptyMessage(LOAD_FAIL);
                } else {
                    // mOrder is assigned before the message is sent, so the handler sees the new
                    // order.
                    mOrder = tool.getOrderDetail(is);
                    mHandler.sendEmptyMessage(LOAD_SUCCESS);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // 连接服务器失败，和服务器不能连接
                mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOAD_FAIL);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOAD_FAIL);
            }

        }

    }

    /**
     * A photo tap needs a network and at least one path. The list goes to the browser as a
     * Serializable with deletion turned off. The "more" link passes the full code list to
     * ExchCodeActivity.
     */
    @Override
    public void onClick(View view) {
        if (view == mPhotoLayout) {
            if (!PublicFunction.isNetworkAvailable(this)) {
                showCustomToast(R.string.unable_to_connect_network);
                return;
            }
            if (mPhotoUrls.size() == 0) {
                showCustomToast("请求失败");
                return;
            }
            Intent intent = new Intent(this, ImageBrowserActivity.class);
            intent.putExtra("mCanDelete", false);
            intent.putExtra("photos", (Serializable) mPhotoUrls);
            startActivityForResult(intent, 0);
        } else if (view == mExchCodesMore) {
            Intent intent = new Intent(this, ExchCodeActivity.class);
            intent.putExtra("exchcodes", mExchCodesList);
            startActivity(intent);
        }
    }

    /**
     * Opens the detail screen for the tapped item, using a different extra key for goods and for
     * services.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Goods goods = (Goods) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        if ("physical".equals(type)) {
            intent.setClass(this, GoodsDetailActivity.class);
            intent.putExtra("extra_prefix", goods.getGoodsId());
        } else if ("service".equals(type)) {
            intent.setClass(this, ServiceDetailActivity.class);
            intent.putExtra("service", goods.getGoodsId());
        }
        startActivity(intent);
    }

    /**
     * Each map holds one code under "exchNo" and its price, with the yuan sign, under "exchvalue";
     * it is an ArrayList so it can go into an intent as a Serializable.
     */
    private ArrayList<Map<String, String>> mExchCodesList = new ArrayList<Map<String, String>>();

    /**
     * The local array hides the field of the same name. For example "AB12:30" becomes
     * {exchNo=AB12, exchvalue=￥30}. Empty input leaves the previous list untouched.
     */
    private void getExchcodes(String args) {
        if (!TextUtils.isEmpty(args)) {
            mExchCodesList.clear();
            String[] mExchCodes = args.split(",");
            for (int i = 0; i < mExchCodes.length; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("exchNo", mExchCodes[i].split(":")[0]);
                map.put("exchvalue", "￥" + mExchCodes[i].split(":")[1]);
                mExchCodesList.add(map);
            }
        }
    }

    /**
     * Binds each ordered item to a row with its name, quantity, thumbnail and after-sales button.
     */
    class GoodsAdapter extends BaseAdapter {

        private List<Goods> mData;
        private Context mContext;

        public GoodsAdapter(List<Goods> data, Context context) {
            mData = data;
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return null == mData ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows have no stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is created on every call, but for a recycled row it is replaced by the one
            // saved in the view's tag, so findViewById runs only once per row view.
            ViewHolder holder = new ViewHolder();
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.order_goods_list_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.number = (TextView) convertView.findViewById(R.id.number);
                holder.afterSales = (Button) convertView.findViewById(R.id.after_sales);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Goods goods = mData.get(position);
            holder.name.setText(goods.getGoodsName());
            // The quantity is shown with an "X" prefix, e.g. 2 gives "X2".
            holder.number.setText("X" + goods.getNumber());
            // An item without a picture shows the default drawable; otherwise a thumbnail URL,
            // built with size argument 1, is loaded into the row.
            if (PublicFunction.isStringNullOrEmpty(goods.getPicUrl())) {
                holder.imageView.setImageResource(R.drawable.normal_display);
            } else {
                display("http://community.example/app/" + PublicFunction.getThumbnailUrl(goods.getPicUrl(), 1), holder.imageView, true);
            }
            // The listener is set on every bind so a recycled row's button acts on the item now
            // shown, not the one it held before.
            holder.afterSales.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // State 0 means no after-sales request yet, so the apply form opens and its
                    // result can trigger a reload. Any other state opens the existing request's
                    // detail.
                    if (goods.getCpState() == 0) {
                        Intent intent = new Intent(mContext, AfterSalesApplyActivity.class);
                        intent.putExtra("extra_prefix", mOrderId);
                        intent.putExtra("extra_prefix2", goods);
                        startActivityForResult(intent, REQ_AFTER_SALES_APPLY);
                    } else {
                        Intent intent = new Intent(mContext, AfterSalesDetailActivity.class);
                        intent.putExtra("extra_prefix", mOrderId);
                        intent.putExtra("extra_prefix2", goods);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Caches a row's child views so recycled rows skip repeated lookups.
         */
        private class ViewHolder {
            private TextView name;
            private ImageView imageView;
            private TextView number;
            private Button afterSales;
        }

    }
}
