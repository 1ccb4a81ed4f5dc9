/*
 * Runs a booking form for a local-life product. It reads the product, price, price method and
 * dealer from the launching Intent, loads the user's contact details and bookable dates from the
 * server, and then posts a new order. Two AsyncTasks do the network work and report back only
 * through mHandler, which updates the form on the main thread. The loaded date list sets the
 * default time slot and feeds TimePopWin, whose buttons write the chosen date and half-day into
 * mWeekData and mTimeData, the values later sent with the order. After an order succeeds, the
 * screen opens a payment or a confirmation screen depending on the price method, and it closes
 * itself when a "pay_back_home_successed" broadcast arrives.
 */
package com.talvifen.owner.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.BackHomeAppointmentBean;
import com.talvifen.model.ServiceOrder;
import com.talvifen.model.ServiceOrderCodeBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshView;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.OListView;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is the click listener for the time row and the pay button, and the pull-to-refresh
 * header listener, which reloads the booking data.
 */
public class LocalLifeAppointmentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * These are message codes for mHandler. Each background task sends exactly one of its
     * success/failure pair from onPostExecute.
     */
    private static final int LOAD_DATA_SUCCESS = 0x1022;
    private static final int LOAD_DATA_FAILURE = 0x1023;
    private static final int GENERATE_ORDERS_SUCCESS = 0x1024;
    private static final int GENERATE_ORDERS_FAILURE = 0x1025;

    private TextView title;
    private PullToRefreshView mPullToRefreshView;
    private RelativeLayout mRlAppointmentTime;
    private RelativeLayout mRlAppointmentPhone;
    /**
     * Holds the last payload parsed by LoadDataThread. It is written on the background thread and
     * read by mHandler after LOAD_DATA_SUCCESS arrives.
     */
    private BackHomeAppointmentBean.Data mData;
    private BackHomeAppointmentBean.Data.UserAuthInfo mInfo;
    /**
     * Holds the bookable dates. Each entry flags its morning (9:00-14:00) and afternoon
     * (14:00-19:00) half; initData treats "1" as open, and TimePopWin and SelectTimeAdapter
     * disable a half flagged "0".
     */
    private ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> mList;
    /**
     * Becomes non-null once the server returns a phone number. From then on initData hides the
     * time row and shows this number instead.
     */
    private String mPhone;
    private TextView mTvCost;
    private TextView mTvCommunity;
    private EditText mEtPhone;
    private EditText mEtContact;
    private EditText mEtAddress;
    private Button mBtGoPay;
    private TextView mTvAppointmentPhone;
    private EditText mEtNote;
    private String mProductId;
    private String mPrice;
    /**
     * Overwritten in init from the Intent. "1" selects pay-now handling and "2" selects book-first
     * handling with a starting price.
     */
    private String sellingPriceMethod = "1";
    private String mDealerId;
    private String mProductName;
    /**
     * Sent as serviceTimeWay. It starts as "1" and is set to "2" by mHandler when the load
     * response carries a phone number.
     */
    private String serviceTimeWay = "1";
    /**
     * Form values are copied here on the pay click, on the main thread, and read later by
     * GenerateOrdersThread, so the background thread never reads the EditTexts.
     */
    private String mContactStr = "";
    private String mPhoneStr = "";
    private String mAddressStr = "";
    private String mNote = "";
    /**
     * Holds the chosen date as "week(date)" and the half-day range, sent as date and hour. Both
     * stay null until initData or a popup button sets them.
     */
    private String mWeekData;
    private String mTimeData;
    private TextView mTvTime;
    /**
     * A new popup is created on every time-row click, and the activity's onClickListener dismisses
     * the latest instance.
     */
    private TimePopWin timePopWin;
    /**
     * Registered in onCreate and unregistered in onDestroy. The null check in onDestroy guards the
     * unregister call.
     */
    private FinishBackHomeBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_life_appointment_activity);
        // init must run before refreshData, because it reads the Intent extras and binds the views
        // that the load task's dialog and mHandler use.
        init();
        refreshData();
        initReceiver();
    }

    private void refreshData() {
        // Each call starts a new load on the thread pool executor. A pull-to-refresh during a
        // running load therefore starts a second load in parallel.
        LoadDataThread task = new LoadDataThread();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void init() {
        // Reads the launching Intent's extras. mPrice goes unchanged into the cost label and into
        // the order's total field.
        mProductId = getIntent().getStringExtra("Local_Life_ProductId");
        mPrice = getIntent().getStringExtra("Local_Life_Price");
        // getStringExtra returns null when this extra is absent, which replaces the "1" default.
        // In that case neither branch at the end of init runs, and the cost and button keep their
        // layout text.
        sellingPriceMethod = getIntent().getStringExtra("Local_Life_PriceMethod");
        mDealerId = getIntent().getStringExtra("Local_Life_DealerId");
        mProductName = getIntent().getStringExtra("Local_Life_ProductName");
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText("预约下单");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mList = new ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList>();
        mRlAppointmentTime = (RelativeLayout) findViewById(R.id.rl_appointment_time);
        mRlAppointmentTime.setOnClickListener(this);
        mRlAppointmentPhone = (RelativeLayout) findViewById(R.id.rl_appointment_phone);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mEtContact = (EditText) findViewById(R.id.et_contact);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtNote = (EditText) findViewById(R.id.et_note);
        mTvCommunity = (TextView) findViewById(R.id.tv_community);
        mTvCost = (TextView) findViewById(R.id.tv_cost);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mBtGoPay = (Button) findViewById(R.id.bt_go_pay);
        mBtGoPay.setOnClickListener(this);
        mTvAppointmentPhone = (TextView) findViewById(R.id.tv_appointment_phone);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        //设置按钮内容
        if ("1".equals(sellingPriceMethod)) {
            // Price method "1" shows the fixed price with a pay-now label. Method "2" appends 起 to
            // mark a starting price and uses a book-now label.
            mBtGoPay.setText("立即支付");
            mTvCost.setText("￥" + mPrice);
        } else if ("2".equals(sellingPriceMethod)) {
            mTvCost.setText("￥" + mPrice + "起");
            mBtGoPay.setText("立即预约");
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_appointment_time:
                // mList is filled only by a successful load, so before that a tap on the time row
                // just shows the no-data toast.
                if (mList != null && mList.size() > 0) {
                    showPopFormBottom(mRlAppointmentTime, mList);
                } else {
                    showCustomToast("暂无数据");
                }
                break;

            case R.id.bt_go_pay:
                // Connectivity is checked before the fields, so an offline user sees the network
                // toast even if the form is incomplete.
                if (!PublicFunction.isNetworkAvailable(this)) {
                    showCustomToast(getString(R.string.toast_message));
                    return;
                }
                // The fields are read into members here because GenerateOrdersThread uses these
                // members from its background thread.
                mContactStr = mEtContact.getText().toString();
                mPhoneStr = mEtPhone.getText().toString();
                mAddressStr = mEtAddress.getText().toString();
                mNote = mEtNote.getText().toString();
                // Contact, phone and address are required, checked in that order, and the first
                // empty one stops the submit. The note may be empty.
                if (PublicFunction.isStringNullOrEmpty(mContactStr)) {
                    showCustomToast("联系人不能为空");
                    return;
                }
                if (PublicFunction.isStringNullOrEmpty(mPhoneStr)) {
                    showCustomToast("电话不能为空");
                    return;
                }
                if (PublicFunction.isStringNullOrEmpty(mAddressStr)) {
                    showCustomToast("详细地址不能为空");
                    return;
                }
                // Only the three text fields are checked here. Date and hour are sent as mWeekData
                // and mTimeData currently hold them.
                GenerateOrdersThread gTask = new GenerateOrdersThread();
                gTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    /**
     * 显示时间选择弹出框
     */
    public void showPopFormBottom(View view, ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> list) {
        // Builds a fresh popup from the given list each time, so its rows reflect the latest
        // loaded dates. Its ok button gets onClickListener.
        timePopWin = new TimePopWin(this, list, onClickListener);
        timePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * TimePopWin receives this as its ok-button listener. Pressing ok only closes the popup,
     * because each half-day button has already stored its choice in the activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_ok:
                    timePopWin.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {

        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling the header reloads the booking data, and mHandler ends the refresh animation
        // when the load reports back.
        refreshData();
    }

    /**
     * Sets up a receiver that finishes this screen whenever an Intent with the
     * "pay_back_home_successed" action is broadcast.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_back_home_successed");
        receiver = new FinishBackHomeBroadcastReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Runs on the main thread and serves both tasks. Every message first hides the loading dialog
     * and ends any header refresh, then acts on its code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            mPullToRefreshView.onHeaderRefreshComplete();
            switch (msg.what) {
                case LOAD_DATA_SUCCESS:
                    // Each part of the payload is optional. Absent auth info or an absent phone
                    // leaves the previous value of mInfo or mPhone in place.
                    if (mData.getUserAuthInfo() != null) {
                        mInfo = mData.getUserAuthInfo();
                    }
                    if (mData.getPhone() != null) {
                        mPhone = mData.getPhone();
                        // A returned phone switches the booking to phone mode, which is sent with
                        // the order as serviceTimeWay "2".
                        serviceTimeWay = "2";
                    }
                    if (mData.getOutDateSelectList() != null) {
                        // After this line the field points at the list from the response, which
                        // initData and later popups read.
                        mList.clear();
                        mList = (ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList>) mData.getOutDateSelectList();
                    }
                    initData();
                    break;
                case LOAD_DATA_FAILURE:
                    showCustomToast("暂无数据");
                    break;
                // mServiceOrder is assigned in onPostExecute right after this message is queued.
                // Because the message is handled later on the same main thread, the order object
                // is already in place when it is read here.
                case GENERATE_ORDERS_SUCCESS:
                    showCustomToast("生成订单成功");
                    if ("1".equals(sellingPriceMethod)) {
                        Intent intent = new Intent();
                        intent.setClass(LocalLifeAppointmentActivity.this, FastPaymentActivity.class);
                        // FastPaymentActivity receives the whole ServiceOrder as an extra, so
                        // ServiceOrder must be Serializable or Parcelable for putExtra to accept
                        // it.
                        intent.putExtra("come_from", 8);
                        intent.putExtra("extra_prefix", mServiceOrder);
                        startActivity(intent);
                    } else if ("2".equals(sellingPriceMethod)) {
                        Intent intent = new Intent();
                        intent.setClass(LocalLifeAppointmentActivity.this, LocalLifeAppointmentSuccessActivity.class);
                        // The confirmation screen is given only the order code.
                        intent.putExtra("pay_service_order_code", mServiceOrder.getmOrderNum());
                        startActivity(intent);
                    }

                    break;
                case GENERATE_ORDERS_FAILURE:
                    showCustomToast("生成订单失败");
                    break;
            }
        }

        /**
         * 初始化信息
         */
        private void initData() {
            // Prefills the form with the registered name, number, address and community from the
            // user's auth info.
            if (mInfo != null) {
                mEtContact.setText(mInfo.getReg_name());
                mEtPhone.setText(mInfo.getReg_number());
                mEtAddress.setText(mInfo.getAddress());
                mTvCommunity.setText(mInfo.getProject_name());
            }
            // Phone mode hides the time row and shows the number. Otherwise the first date with an
            // open half is preselected, preferring the morning. Example: with Mon (upper "0",
            // lower "0") and Tue (upper "0", lower "1"), the loop skips Mon and picks Tue
            // 14:00-19:00.
            if (mPhone != null) {
                mRlAppointmentTime.setVisibility(View.GONE);
                mRlAppointmentPhone.setVisibility(View.VISIBLE);
                mTvAppointmentPhone.setText(mPhone);
            } else {
                mRlAppointmentTime.setVisibility(View.VISIBLE);
                mRlAppointmentPhone.setVisibility(View.GONE);
                if (mList.size() > 0) {
                    for (BackHomeAppointmentBean.Data.OutDateSelectList d : mList) {
                        if ("1".equals(d.getIsEnable_upperHalf()) || "1".equals(d.getIsEnable_lowerHalf())) {
                            if ("1".equals(d.getIsEnable_upperHalf())) {
                                mTvTime.setText(d.getWeekString() + "  (" + d.getDateString() + ")  " + "9:00-14:00");
                                // The stored value has no display spacing: it is "week(date)",
                                // while the label reads "week  (date)  range".
                                mWeekData = d.getWeekString() + "(" + d.getDateString() + ")";
                                mTimeData = "9:00-14:00";
                            } else {
                                mTvTime.setText(d.getWeekString() + "  (" + d.getDateString() + ")  " + "14:00-19:00");
                                mWeekData = d.getWeekString() + "(" + d.getDateString() + ")";
                                mTimeData = "14:00-19:00";
                            }
                            // Stops at the first match. If no date has an open half, mTvTime and
                            // the stored selection stay unchanged.
                            return;
                        }
                    }
                }

            }
        }
    };

    /**
     * Fetches the booking form data for mProductId, using the user and default project ids from
     * preferences. Any exception, or a response without data, yields null.
     */
    private class LoadDataThread extends AsyncTask<Void, Void, BackHomeAppointmentBean.Data> {

        @Override
        protected BackHomeAppointmentBean.Data doInBackground(Void... params) {
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String userId = PublicFunction.getPrefString("userId", "");
            String url = "http://wx.service.example/app/wechat/skuOrder/bookingOrder.do";
            Map<String, String> values = new HashMap<String, String>();
            values.put("productId", mProductId);
            values.put("userId", userId);
            values.put("projectId", projectId);
            ParseTool tool = new ParseTool();
            BackHomeAppointmentBean.Data data;
            try {
                InputStream in = tool.getUrlDataOfPost(url, values, -1);
                String inputStreamString = tool.InputStreamTOString(in);
                Gson gson = new Gson();
                BackHomeAppointmentBean bean = gson.fromJson(inputStreamString, BackHomeAppointmentBean.class);
                if (bean != null && bean.getData() != null) {
                    // mData is set on the background thread. mHandler reads it only after
                    // onPostExecute posts LOAD_DATA_SUCCESS.
                    mData = bean.getData();
                    data = mData;
                } else {
                    data = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is dismissed by mHandler when the result message arrives.
            showLoadingDialog(getString(R.string.loading));
        }

        @Override
        protected void onPostExecute(BackHomeAppointmentBean.Data data) {
            super.onPostExecute(data);
            if (data != null) {
                // The result goes through mHandler, which shares the dialog and refresh cleanup
                // with the order task.
                mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(LOAD_DATA_FAILURE);
            }
        }
    }

    /**
     * Built from the order response in GenerateOrdersThread.onPostExecute and handed to the next
     * screen by mHandler.
     */
    private ServiceOrder mServiceOrder;

    /**
     * Posts the order with the form values, the Intent's product data, the preference ids and the
     * chosen slot. Only a response whose code is "0" counts as success.
     */
    private class GenerateOrdersThread extends AsyncTask<Void, Void, ServiceOrderCodeBean> {

        @Override
        protected ServiceOrderCodeBean doInBackground(Void... params) {
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String projectName = PublicFunction.getPrefString("default_project_name", "");
            String userId = PublicFunction.getPrefString("userId", "");
            String openId = PublicFunction.getPrefString("WXOpenId", "");
            // rst comes from PublicFunction.getManufactureRST and is sent as an ordinary form
            // field.
            String rst = PublicFunction.getManufactureRST(LocalLifeAppointmentActivity.this);
            String url = "https://wx.service.example/app/wechat/skuOrder/saveSkuOrder.do";
            Map<String, String> values = new HashMap<String, String>();
            values.put("sellingPriceMethod", sellingPriceMethod);
            values.put("dealerId", mDealerId);
            values.put("productId", mProductId);
            values.put("productName", mProductName);
            values.put("total", mPrice);
            values.put("username", mContactStr);
            values.put("openId", openId);
            values.put("userId", userId);
            values.put("userMobile", mPhoneStr);
            values.put("projectId", projectId);
            values.put("projectName", projectName);
            values.put("serviceTimeWay", serviceTimeWay);
            values.put("date", mWeekData);
            values.put("hour", mTimeData);
            values.put("detailAddr", mAddressStr);
            values.put("description", mNote);
            values.put("rst", rst);
            ParseTool tool = new ParseTool();
            ServiceOrderCodeBean bean = null;
            try {
                InputStream in = tool.getUrlDataOfPost(url, values, -1);
                String inputStreamString = tool.InputStreamTOString(in);
                Gson gson = new Gson();
                bean = gson.fromJson(inputStreamString, ServiceOrderCodeBean.class);
                // A null parse result, or any code other than "0", is turned into null so that
                // onPostExecute reports failure.
                if (bean == null || !"0".equals(bean.getCode())) {
                    bean = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
            return bean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.loading));
        }

        @Override
        protected void onPostExecute(ServiceOrderCodeBean bean) {
            super.onPostExecute(bean);
            if (bean != null) {
                mHandler.sendEmptyMessage(GENERATE_ORDERS_SUCCESS);
                // The order code and total are copied from the response data in the same way for
                // either price method.
                mServiceOrder = new ServiceOrder();
                if ("1".equals(bean.getData().getSellingPriceMethod())) {
                    mServiceOrder.setmOrderNum(bean.getData().getOrderCode());
                    mServiceOrder.setMoney(bean.getData().getTotal());
                } else {
                    mServiceOrder.setmOrderNum(bean.getData().getOrderCode());
                    mServiceOrder.setMoney(bean.getData().getTotal());
                }
            } else {
                mHandler.sendEmptyMessage(GENERATE_ORDERS_FAILURE);
            }
        }
    }


    /**
     * 创建自定义选择时间PopWindow
     */
    public class TimePopWin extends PopupWindow {

        private Context mContext;
        private View view;
        private LinearLayout ll_pop_layout;
        private Button bt_ok;
        private OListView mOListView;
        private LinearLayout mLLSelectTime;
        private ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> list;

        /**
         * Builds one row per date into mLLSelectTime at index i. Child w of that layout therefore
         * matches list entry w, which the click handlers rely on when they restyle rows.
         */
        public TimePopWin(Context mContext, final ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> list, View.OnClickListener itemsOnClick) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            this.view = inflater.inflate(R.layout.local_life_select_time_popwind, null);
            bt_ok = (Button) view.findViewById(R.id.bt_ok);
            ll_pop_layout = (LinearLayout) view.findViewById(R.id.ll_pop_layout);
            mOListView = (OListView) view.findViewById(R.id.lv_select_time);
            mLLSelectTime = (LinearLayout) view.findViewById(R.id.ll_select_time);

            for (int i = 0; i < list.size(); i++) {
                final int position = i;
                // Inflates the row from item_local_life_selext_time. Inside the loop this local
                // view shadows the popup's root view field.
                LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_local_life_selext_time, null);
                TextView tv_item_week = (TextView) view.findViewById(R.id.tv_item_week);
                final Button bt_upperHalf = (Button) view.findViewById(R.id.bt_upperHalf);
                final Button bt_lowerHalf = (Button) view.findViewById(R.id.bt_lowerHalf);
                tv_item_week.setText(list.get(i).getWeekString() + " (" + list.get(i).getDateString() + ")");
                // A "0" flag disables and grays its button, and when both flags are "0" the date
                // label is grayed too. Example: upper "0" with lower "1" disables only the morning
                // button.
                if ("0".equals(list.get(i).getIsEnable_upperHalf()) && "0".equals(list.get(i).getIsEnable_lowerHalf())) {
                    tv_item_week.setTextColor(getResources().getColor(R.color.gray));
                    bt_upperHalf.setEnabled(false);
                    bt_upperHalf.setTextColor(getResources().getColor(R.color.gray));
                    bt_lowerHalf.setEnabled(false);
                    bt_lowerHalf.setTextColor(getResources().getColor(R.color.gray));
                } else if ("0".equals(list.get(i).getIsEnable_upperHalf())) {
                    bt_upperHalf.setEnabled(false);
                    bt_upperHalf.setTextColor(getResources().getColor(R.color.gray));
                } else if ("0".equals(list.get(i).getIsEnable_lowerHalf())) {
                    bt_lowerHalf.setEnabled(false);
                    bt_lowerHalf.setTextColor(getResources().getColor(R.color.gray));
                }

                // The click handlers below capture this size to walk every row.
                final int size = list.size();
                bt_upperHalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the choice directly in the activity's fields and time label, so
                        // ok only has to close the popup.
                        mWeekData = list.get(position).getWeekString() + "(" + list.get(position).getDateString() + ")";
                        mTimeData = "9:00-14:00";
                        mTvTime.setText(list.get(position).getWeekString() + "  (" + list.get(position).getDateString() + ")  " + "9:00-14:00");
                        // Resets every row to its idle look before highlighting the clicked
                        // button. The first Button child of a row is taken as the morning button
                        // and the second as the afternoon one, and each turns gray or white
                        // according to its flag. This depends on the row layout placing the
                        // morning button before the afternoon one.
                        for (int w = 0; w < size; w++) {
                            LinearLayout ll = (LinearLayout) mLLSelectTime.getChildAt(w);
                            boolean isFirst = true;
                            for (int p = 0; p < ll.getChildCount(); p++) {
                                //判断是属于哪个时间段
                                if (ll.getChildAt(p) instanceof Button) {
                                    if (isFirst) {
                                        isFirst = false;
                                        if ("0".equals(list.get(w).getIsEnable_upperHalf())) {
                                            Button button = (Button) ll.getChildAt(p);
                                            button.setBackgroundColor(Color.TRANSPARENT);
                                            button.setTextColor(getResources().getColor(R.color.gray));
                                        } else {
                                            Button button = (Button) ll.getChildAt(p);
                                            button.setBackgroundColor(Color.TRANSPARENT);
                                            button.setTextColor(getResources().getColor(R.color.white));
                                        }
                                    } else {
                                        if ("0".equals(list.get(w).getIsEnable_lowerHalf())) {
                                            Button button = (Button) ll.getChildAt(p);
                                            button.setBackgroundColor(Color.TRANSPARENT);
                                            button.setTextColor(getResources().getColor(R.color.gray));
                                        } else {
                                            Button button = (Button) ll.getChildAt(p);
                                            button.setBackgroundColor(Color.TRANSPARENT);
                                            button.setTextColor(getResources().getColor(R.color.white));
                                        }
                                    }
                                }
                            }
                        }
                        // The chosen half is highlighted last so that the reset loop above does
                        // not undo it.
                        bt_upperHalf.setBackgroundResource(R.drawable.btn_cancle_order_nor);
                        bt_upperHalf.setTextColor(getResources().getColor(R.color.lunbo_orange));
                    }
                });
                bt_lowerHalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the morning handler, but for the 14:00-19:00 half.
                        mWeekData = list.get(position).getWeekString() + "(" + list.get(position).getDateString() + ")";
                        mTimeData = "14:00-19:00";
                        mTvTime.setText(list.get(position).getWeekString() + "  (" + list.get(position).getDateString() + ")  " + "14:00-19:00");
                        for (int e = 0; e < size; e++) {
                            LinearLayout ll = (LinearLayout) mLLSelectTime.getChildAt(e);
                            boolean isFirst = true;
                            for (int f = 0; f < ll.getChildCount(); f++) {
                                //判断是属于哪个时间段
                                if (ll.getChildAt(f) instanceof Button) {
                                    if (isFirst) {
                                        isFirst = false;
                                        if ("0".equals(list.get(e).getIsEnable_upperHalf())) {
                                            Button button = (Button) ll.getChildAt(f);
                                            button.setBackgroundColor(Color.TRANSPARENT);
                                            button.setTextColor(getResources().getColor(R.color.gray));
                                        } else {
                                            Button button = (Button) ll.getChildAt(f);
                                            button.setBackgroundColor(Color.TRANSPARENT);
                                            button.setTextColor(getResources().getColor(R.color.white));
                                        }
                                    } else {
                                        if ("0".equals(list.get(e).getIsEnable_lowerHalf())) {
                                            Button button = (Button) ll.getChildAt(f);
                                            button.setBackgroundColor(Color.TRANSPARENT);
                                            button.setTextColor(getResources().getColor(R.color.gray));
                                        } else {
                                            Button button = (Button) ll.getChildAt(f);
                                            button.setBackgroundColor(Color.TRANSPARENT);
                                            button.setTextColor(getResources().getColor(R.color.white));
                                        }
                                    }
                                }
                            }
                        }
                        bt_lowerHalf.setBackgroundResource(R.drawable.btn_cancle_order_nor);
                        bt_lowerHalf.setTextColor(getResources().getColor(R.color.lunbo_orange));
                    }
                });

                mLLSelectTime.addView(view, i);
            }
            //设置按钮监听
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
            // 设置按钮监听
            bt_ok.setOnClickListener(itemsOnClick);
            // 设置外部可点击
            this.setOutsideTouchable(true);
            // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            this.view.setOnTouchListener(new View.OnTouchListener() {

                // Consumes every touch on the root. Here view is the root view field, because the
                // loop's local view is out of scope.
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // A release above the top of ll_pop_layout dismisses the popup. Example: if
                    // ll_pop_layout starts at 600 px, a release at y 300 dismisses and a release
                    // at y 700 does not.
                    int height = view.findViewById(R.id.ll_pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
            this.setContentView(view);// 设置视图
            this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
            this.setFocusable(true);// 设置弹出窗口可获得焦点
            ColorDrawable dw = new ColorDrawable(0xb0000000);// 实例化一个ColorDrawable颜色为半透明
            this.setBackgroundDrawable(dw);// 设置弹出窗体的背景
            this.setAnimationStyle(R.style.select_time_anim);// 设置弹出窗体动画效果
        }
    }

    /**
     * A list adapter over the same date entries. It recycles row views through ViewHolder and,
     * like TimePopWin, writes the chosen half-day into mWeekData and mTimeData, but it leaves
     * mTvTime unchanged.
     */
    class SelectTimeAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> list;

        SelectTimeAdapter(Context context, ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A row is inflated only when no recycled view is offered. Otherwise the holder stored
            // in the view's tag supplies the child views.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(LocalLifeAppointmentActivity.this, R.layout.item_local_life_selext_time, null);
                holder.bt_upperHalf = (Button) convertView.findViewById(R.id.bt_upperHalf);
                holder.bt_lowerHalf = (Button) convertView.findViewById(R.id.bt_lowerHalf);
                holder.tv_item_week = (TextView) convertView.findViewById(R.id.tv_item_week);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_item_week.setText(list.get(position).getWeekString() + " (" + list.get(position).getDateString() + ")");
            if ("0".equals(list.get(position).getIsEnable_upperHalf()) && "0".equals(list.get(position).getIsEnable_lowerHalf())) {
                holder.tv_item_week.setTextColor(getResources().getColor(R.color.gray));
                holder.bt_upperHalf.setEnabled(false);
                holder.bt_upperHalf.setTextColor(getResources().getColor(R.color.gray));
                holder.bt_lowerHalf.setEnabled(false);
                holder.bt_lowerHalf.setTextColor(getResources().getColor(R.color.gray));
            } else if ("0".equals(list.get(position).getIsEnable_upperHalf())) {
                holder.bt_upperHalf.setEnabled(false);
                holder.bt_upperHalf.setTextColor(getResources().getColor(R.color.gray));
            } else if ("0".equals(list.get(position).getIsEnable_lowerHalf())) {
                holder.bt_lowerHalf.setEnabled(false);
                holder.bt_lowerHalf.setTextColor(getResources().getColor(R.color.gray));
            }
            // The listeners are set again on every bind, so they capture the current position
            // rather than one from an earlier bind.
            holder.bt_upperHalf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWeekData = list.get(position).getWeekString() + "(" + list.get(position).getDateString() + ")";
                    mTimeData = "9:00-14:00";
                    holder.bt_upperHalf.setBackgroundResource(R.drawable.btn_cancle_order_nor);
                }
            });
            holder.bt_lowerHalf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWeekData = list.get(position).getWeekString() + "(" + list.get(position).getDateString() + ")";
                    mTimeData = "14:00-19:00";
                    holder.bt_lowerHalf.setBackgroundResource(R.drawable.btn_cancle_order_nor);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_item_week;
            Button bt_upperHalf;
            Button bt_lowerHalf;
        }
    }

    /**
     * Finishes the activity on any matching broadcast, whatever extras the Intent carries.
     */
    private class FinishBackHomeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
