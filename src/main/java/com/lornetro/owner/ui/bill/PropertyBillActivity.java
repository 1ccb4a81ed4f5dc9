/*
 * Shows a household's property-fee bills month by month, lets the user choose which fee items to
 * pay, and sends payment down one of several flows. On start it takes a location from the
 * launching intent or fetches the user's certified locations, and falls back to a picker screen
 * when no single location fits. Once a location is set it asks the server whether fees are due,
 * then loads the monthly list. The chosen month is held in mBillMonth, and its item objects are
 * also placed in lists, the list the item adapter shows, so checkbox changes and the total from
 * calculateMoney act on the same objects. An item whose check flag is true is left out of the
 * total and of the order; the buy button reads unionORaccPay and creates an order, checks for a
 * pending order first, or opens a payment page in a web view.
 */
package com.lornetro.owner.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.model.CertificationListBean;
import com.lornetro.model.HasOrderBean;
import com.lornetro.model.NeedPropertyBill;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.adapter.JiaoFeiInfosItemAdapterNew;
import com.lornetro.owner.ui.adapter.JiaoFeiMonthAdapter;
import com.lornetro.owner.ui.bean.PropertyBillMonthList;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.ownercertification.CertificationListActivity;
import com.lornetro.owner.ui.unifypay.activity.BillHistoryActivity;
import com.lornetro.owner.ui.unifypay.activity.BillShowQrcodeActivity;
import com.lornetro.owner.ui.unifypay.bean.CreateOrderBean;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.weight.BindedPhoneAlertDialog;
import com.lornetro.weight.PropertyBillNoticeDialog;
import com.lornetro.wheel2.TextUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Handles clicks for its own views and pull-to-refresh, where a refresh reloads the location list
 * from the start.
 */
public class PropertyBillActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    private LinearLayout mUserAddressList;
    private TextView mUserAddress;
    private TextView mBillPrice1;
    private TextView mBillPrice2;
    private TextView mBillPrice3;
    private TextView mBillPrice4;

    private LinearLayout mNoAddressData;
    private LinearLayout mPropertyBillListNodata, mPropertyBillListNodataTel;
    private LinearLayout mQyf;
    /**
     * Month whose items are on screen; set to the first month after a load and to the tapped month
     * afterwards, and read by calculateMoney, the select-all toggle and createOrder.
     */
    private PropertyBillMonthList.BillMonth mBillMonth;
    /**
     * Copied from whichever location is applied and sent with getPaymentOrder and createOrder.
     */
    private String houseCode;
    /**
     * Static, so there is one value for the class, overwritten each time a location is applied.
     * "1" turns each month into a single fee row, routes buying through getPaymentOrder, and sends
     * an empty item list in pay.
     */
    public static String crmProjectType = "";
    private String mUserId, mProjectId, mProjectName;
    private SimpleDateFormat simpleDateFormat;
    private DecimalFormat mDecimalFormat;
    private Context mContext;
    private Gson gson;
    private TextView tv_gocertification;
    private static final int REQUEST_CODE_CONTACT = 257;
    private static final int REQUEST_CODE_ROAD = 259;
    /**
     * Message code that createOrder(true) posts to the handler to open the returned url.
     */
    private static final int GO_GUANGDA_WEB = 291;
    /**
     * Last parsed month-list response. Its status gates the buy button, and its unionORaccPay is
     * overwritten with the selected month's value before buying.
     */
    private PropertyBillMonthList billMonthList;
    /**
     * Set to true only when the location response is missing or its status is not "0"; passed to
     * the history screen as "anutState".
     */
    private boolean noAuth;
    private LayoutInflater inflater;
    private View topView;
    private LinearLayout select_project;
    /**
     * Location in use. While it is null the two bill loaders return at once and an empty picker
     * result closes the screen.
     */
    private CertificationListBean.Response mYjqLocation;
    private ImageView ivNoticeDissmiss;
    private String address;
    /**
     * Set to false while the delayed web-page message is pending, so the location picker cannot be
     * opened during that second.
     */
    private boolean isSelect = true;
    /**
     * The order matters: initView must find the views before getDefaultInfo toggles them, and
     * getDefaultInfo must read userId and create gson before getAdressData sends the request and
     * parses the reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_bill_layout);
        initView();
        getDefaultInfo();
        getAdressData();
    }

    /**
     * The picker's result comes back to onActivityResult under REQUEST_CODE_ROAD.
     */
    private void toLocationList() {
        Intent intent = new Intent(this, CertificationListActivity.class);
        intent.putExtra("mIsTakePro", true);
        intent.putExtra("isFromBill" , true);
        startActivityForResult(intent, REQUEST_CODE_ROAD);
    }

    /**
     * Runs on the main thread. Before opening the web page it re-enables the picker and closes
     * this screen, so the user lands on the bill page rather than back here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GO_GUANGDA_WEB) {
                isSelect = true;
                String url = (String) msg.obj;
                Intent intent = new Intent();
                intent.setClass(PropertyBillActivity.this , WebViewActivity.class);
                intent.putExtra("extra_prefix", url);
                intent.putExtra("isFromropertyBill", true);
                intent.putExtra("isGuangDaBill" , true);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * Binds views and wires both adapters. Both adapters hold the list instances created at field
     * initialisation; later code clears and refills those same lists and never replaces them, so
     * the adapters see every update.
     */
    private void initView() {
        TitleView mTitle = findViewById(com.lb.czmplayer.R.id.title);
        wuye_title = findViewById(R.id.wuye_title);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        TextView mTv2post = findViewById(R.id.tv2post);
        mUserAddress = findViewById(R.id.project_addr_tv);
        select_project = findViewById(R.id.select_project);
        total_money = findViewById(R.id.total_money);
        mToBuyBtn = findViewById(R.id.buyBtn);
        llBtnBill = findViewById(R.id.ll_bill_btn);
        rv_act = findViewById(R.id.rv_act);
        rv_month = findViewById(R.id.rv_month);
        imgAllSelect = findViewById(R.id.img_bill_all_select);
        // Starts in the "all selected" state, matching freshly loaded items whose flags are all
        // false.
        imgAllSelect.setSelected(true);
        mTitle.setTitle("物业缴费");
        mTitle.setTitleColor(Color.WHITE);
        mTitle.hideRight();
        mTitle.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui2));
        mTv2post.setOnClickListener(this);
        select_project.setOnClickListener(this);
        wuye_title.setOnClickListener(this);
        // The selected state of the buy button also serves as its enabled flag: onClick refuses to
        // buy while it is not selected.
        mToBuyBtn.setSelected(true);
        mToBuyBtn.setOnClickListener(this);
        refresh.setOnRefreshListener(this);
        mNoAddressData = findViewById(R.id.ll_certification);
        tv_gocertification = findViewById(R.id.tv_gocertification);
        mPropertyBillListNodata = findViewById(R.id.no_info);
        tv_gocertification.setOnClickListener(this);

        jiaoFeiInfosAdapter = new JiaoFeiInfosItemAdapterNew(this, lists);
        rv_act.setLayoutManager(new LinearLayoutManager(mContext));
        rv_act.setAdapter(jiaoFeiInfosAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置排列方式：分别有水平，竖直方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_month.setLayoutManager(layoutManager);
        // Adds a 12 dp left gap to each month cell, but only while the month list has entries.
        rv_month.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (mBillMonthList != null && mBillMonthList.size() != 0) {
                    outRect.left = DensityUtil.dip2px(mContext, 12);
                }
            }
        });
        rv_month.setAdapter(jiaoFeiMonthAdapter = new JiaoFeiMonthAdapter(this, mBillMonthList));
        // On a tap, marks only the tapped month as selected, copies its items into lists, and
        // makes it the current month. Because the month's unionORaccPay is copied into
        // billMonthList, the buy dispatch follows the month on screen. Example: tapping index 2 of
        // 4 sets isSelected true only for index 2.
        jiaoFeiMonthAdapter.setJiaoFeiMonthImp(new JiaoFeiMonthAdapter.JiaoFeiMonthImp() {
            @Override
            public void click(int pos) {
                for (int k = 0; k < mBillMonthList.size(); k++) {
                    if (k == pos) {
                        mBillMonthList.get(pos).isSelected = true;
                        PropertyBillMonthList.BillMonth billMonth = mBillMonthList.get(k);
                        // Clearing first keeps items of the previous month from staying on screen
                        // when the new month has no items.
                        lists.clear();
                        if (billMonth.getItemBeans() != null && billMonth.getItemBeans().size() > 0) {
                            lists.addAll(billMonth.getItemBeans());
                        }
                        jiaoFeiInfosAdapter.notifyDataSetChanged();
                    } else {
                        mBillMonthList.get(k).isSelected = false;
                    }
                }
                itemClickSelected = pos;
                jiaoFeiMonthAdapter.notifyDataSetChanged();
                mBillMonth = mBillMonthList.get(pos);
                billMonthList.unionORaccPay = mBillMonth.unionORaccPay;
                calculateMoney();
            }
        });
        // pos indexes lists, which holds the current month's item objects in the same order, so
        // the same object is changed in both. The flag becomes the opposite of the isCheck value
        // the adapter reports, and the total is recomputed.
        jiaoFeiInfosAdapter.setItemCalllBack(new JiaoFeiInfosItemAdapterNew.CheckItemCallBack() {
            @Override
            public void ItemData(boolean isCheck, int pos) {
                mBillMonth.getItemBeans().get(pos).setCheck(!isCheck);
                jiaoFeiInfosAdapter.notifyDataSetChanged();
                calculateMoney();
            }
        });
    }

    /**
     * Sums the cost of every item whose check flag is false, subtracts the month's discount, and
     * updates the total label, the buy button and the select-all icon. Example: unflagged items of
     * 100 and 50, a flagged discount row and favourableMoney 20 give b 150 and reality 130; with 3
     * items, m is 2 = 3 - 1, so select-all shows selected.
     */
    private void calculateMoney() {
        BigDecimal b = new BigDecimal(0f);
        if (mBillMonth.getItemBeans() == null) {
            return;
        }
        boolean hasYouhui = false;
        int m = 0;
        for (int i = 0; i < mBillMonth.getItemBeans().size(); i++) {
            // Items with costId -1 are discount rows, added in getMonthListData.
            if (mBillMonth.getItemBeans().get(i).getCostId() == -1) {
                hasYouhui = true;
            }
            // A false flag means the item is being paid, so m counts paid items and b sums their
            // cost.
            if (!mBillMonth.getItemBeans().get(i).isCheck()) {
                m++;
                b = add(b, new BigDecimal(mBillMonth.getItemBeans().get(i).getCostMoney()));
            }
        }

        // 应付金额减去优惠后的实付金额
        BigDecimal reality = b;
        // The discount is subtracted only when the subtotal covers it. Example: a subtotal of 10
        // with a discount of 20 leaves reality at 10.
        if (b.compareTo(new BigDecimal(mBillMonth.favourableMoney)) >= 0) {
            reality = b.subtract(new BigDecimal(mBillMonth.favourableMoney));
        }


        total_money.setText("¥ " + reality);
        mToBuyBtn.setSelected(m != 0);

        // A discount row does not count toward "all selected", so the target count is one less
        // when one is present.
        if (hasYouhui) {
            imgAllSelect.setSelected(m == mBillMonth.getItemBeans().size() - 1);
        } else {
            imgAllSelect.setSelected(m == mBillMonth.getItemBeans().size());
        }

        // A total of zero or less disables buying even when items are selected.
        if (reality.compareTo(new BigDecimal(0f)) <= 0) {
            mToBuyBtn.setSelected(false);
        }
        // Stored on the month itself; createOrder and pay copy the month, so these strings become
        // the order's amounts.
        mBillMonth.receivableMoney = b.toString();
        mBillMonth.realityMoney = reality.toString();
    }


    private BigDecimal add(BigDecimal f1, BigDecimal f2) {
        return f1.add(f2);//返回相加后的结果
    }

    /**
     * Fetches the user's certified locations. It uses one directly only when exactly one comes
     * back and both authen and isUpgrade are "1"; otherwise it shows the certification prompt
     * (empty list or error) or opens the picker.
     */
    protected void getAdressData() {
        showLoadingDialog("正在加载");
        AsyncUtils au = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Object> request = new HashMap<>();
        request.put("paymentFlag", "0");
        params.put("request", request);
        params.put("userId", this.mUserId);
        au.getJson("https://pay.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String jsonValue) {
                dismissLoadingDialog();
                if (jsonValue == null) {
                    return;
                }
                CertificationListBean result = gson.fromJson(jsonValue, CertificationListBean.class);
                // A missing body, a status other than "0" or a null list counts as not certified
                // and shows the certification prompt.
                if (result == null || !"0".equals(result.status) || result.response == null) {
                    refresh.setVisibility(View.GONE);
                    mNoAddressData.setVisibility(View.VISIBLE);
                    noAuth = true;
                } else {
                    // An empty but valid list still shows the certification prompt, yet leaves
                    // noAuth false.
                    if (result.response.size() == 0) {
                        refresh.setVisibility(View.GONE);
                        mNoAddressData.setVisibility(View.VISIBLE);
                    } else if (result.response.size() == 1 && "1".equals(result.response.get(0).authen) && "1".equals(result.response.get(0).isUpgrade)) {
                        refresh.setVisibility(View.VISIBLE);
                        mNoAddressData.setVisibility(View.GONE);
                        mYjqLocation = result.response.get(0);
                        address = mYjqLocation.address;
                        mUserAddress.setText(address);
                        crmProjectType = mYjqLocation.crmProjectType;
                        houseCode = mYjqLocation.houseCode;
                        getIsneedProertyBill();
                    } else {
                        // Several locations, or one that is not authenticated or upgraded, go to
                        // the picker so the user can choose.
                        toLocationList();
                    }
                    noAuth = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure also opens the picker rather than leaving the screen empty.
                toLocationList();
                dismissLoadingDialog();
            }
        });
    }

    private void showNotice() {
        new PropertyBillNoticeDialog(this).builder().show();
    }

    /**
     * Used when crmProjectType is "1": asks the server about an existing order before paying.
     * Status "0" continues to pay(); status "-1" with errCode "23333" shows the server's message
     * in a dialog; any other reply only closes the loading dialog.
     */
    public void getPaymentOrder() {
        showLoadingDialog("数据加载中...");
        AsyncUtils au = new AsyncUtils(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Object> request = new HashMap<>();
        request.put("crmProjectType", crmProjectType);
        request.put("houseCode", houseCode);
        request.put("address", address);
        params.put("request", request);
        au.getJson("https://pay.example/yjqapp/rest/propertyPaymentInfo/getPaymentOrder", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String jsonValue) {
                dismissLoadingDialog();
                if (jsonValue == null) {
                    return;
                }
                LogUtils.i("打印缴费记录为=" + jsonValue);
                HasOrderBean hasOrderBean = new Gson().fromJson(jsonValue, HasOrderBean.class);
                if (hasOrderBean != null && "0".equals(hasOrderBean.getStatus())) {
                    pay();
                } else if (hasOrderBean != null && !TextUtils.isEmpty(hasOrderBean.getErrCode()) && "23333".equals(hasOrderBean.getErrCode()) && "-1".equals(hasOrderBean.getStatus())) {
                    showNoticeDialog(hasOrderBean);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                LogUtils.i("打印缴费记录为=" + throwable.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The positive button opens the payment history, passing the address and noAuth only when an
     * address is shown. The negative button has empty text and a listener that does nothing, so it
     * only closes the dialog.
     */
    private void showNoticeDialog(HasOrderBean hasOrderBean) {
        new BindedPhoneAlertDialog(this).builder()
                .setTitle("提醒")
                .setContent(hasOrderBean.getErrMsg())
                .setPositiveButton("查看订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PropertyBillActivity.this, PerpertyBillHistoryActivity.class);
                        if (!TextUtil.isEmpty(mUserAddress.getText().toString())) {
                            intent.putExtra("mUserAddress", mUserAddress.getText().toString());
                            intent.putExtra("anutState", noAuth);
                        }
                        startActivity(intent);
                    }
                })
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })

                .show();
    }

    /**
     * Asks the server whether the current location has fees due. Status "0" goes on to load the
     * month list; any other status shows the notice dialog and the empty state, and a failure
     * shows the same empty state without the notice.
     */
    protected void getIsneedProertyBill() {
        if (mYjqLocation == null) {
            return;
        }
        showLoadingDialog("正在加载...");
        AsyncUtils au = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Object> request = new HashMap<>();
        request.put("crmProjectType", mYjqLocation.crmProjectType);
        request.put("houseCode", mYjqLocation.houseCode);
        request.put("address", mYjqLocation.address);
        request.put("relateId", mYjqLocation.relateId);
        params.put("request", request);
        au.getJson("https://pay.example/yjqapp/rest/propertyPaymentInfo/judgeShouldPaymentAmount", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String jsonValue) {
                dismissLoadingDialog();
                if (jsonValue == null) {
                    return;
                }
                LogUtils.i("是否需要物业缴费" + jsonValue);
                NeedPropertyBill needPropertyBill = new Gson().fromJson(jsonValue, NeedPropertyBill.class);
                if (needPropertyBill != null && "0".equals(needPropertyBill.getStatus())) {
                    mNoAddressData.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    getMonthListData();
                } else {
                    showNotice();
                    mNoAddressData.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    wuye_title.setVisibility(View.GONE);
                    rv_act.setVisibility(View.GONE);
                    mPropertyBillListNodata.setVisibility(View.VISIBLE);
                    // The month list is emptied so the month strip and its spacing clear along
                    // with the items.
                    mBillMonthList.clear();
                    jiaoFeiMonthAdapter.notifyDataSetChanged();
                    total_money.setText("¥ 0.0");
                    llBtnBill.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                dismissLoadingDialog();
                LogUtils.i("是否需要物业缴费" + throwable.getMessage());
                mNoAddressData.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
                wuye_title.setVisibility(View.GONE);
                rv_act.setVisibility(View.GONE);
                mPropertyBillListNodata.setVisibility(View.VISIBLE);
                mBillMonthList.clear();
                jiaoFeiMonthAdapter.notifyDataSetChanged();
                total_money.setText("¥ 0.0");
                llBtnBill.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the month list for the current location and prepares each month's items before showing
     * the first month. With status "0" and no months, or with any other status, the list area is
     * replaced by the empty view; a non-"0" status also shows the server's errMsg.
     */
    protected void getMonthListData() {
        if (mYjqLocation == null) {
            return;
        }
        showLoadingDialog("正在加载...");
        AsyncUtils au = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Object> request = new HashMap<>();
        request.put("crmProjectType", mYjqLocation.crmProjectType);
        request.put("houseCode", mYjqLocation.houseCode);
        request.put("address", mYjqLocation.address);
        params.put("request", request);
        au.getJson("https://pay.example/yjqapp/rest/propertyPaymentInfo/getShouldPaymentAmountList", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String jsonValue) {
                dismissLoadingDialog();
                if (jsonValue == null) {
                    return;
                }
                LogUtils.i("getMonthListData   =" + jsonValue);
                // Replaces the previous response even when this one fails, which the buy button
                // then rejects through its status check.
                billMonthList = gson.fromJson(jsonValue, PropertyBillMonthList.class);
                if (billMonthList != null) {
                    if ("0".equals(billMonthList.status)) {
                        if (billMonthList.response != null && billMonthList.response.size() > 0) {
                            showNotice();
                            rv_act.setVisibility(View.VISIBLE);
                            wuye_title.setVisibility(View.VISIBLE);
                            mPropertyBillListNodata.setVisibility(View.GONE);
                            llBtnBill.setVisibility(View.VISIBLE);
                            mBillMonthList.clear();
                            mBillMonthList.addAll(billMonthList.response);
                            // The first month starts selected, so pay() can find a selected month
                            // before any tap.
                            mBillMonthList.get(0).isSelected = true;
                            billMonthList.unionORaccPay = mBillMonthList.get(0).unionORaccPay;
                            lists.clear();

                            // Runs before items are copied into lists, so the rows added here are
                            // on screen from the start.
                            for (int i = 0; i < mBillMonthList.size(); i++) {
                                // For crmProjectType "1", the server's items are replaced by one
                                // fee row for the month's receivableMoney, plus a discount row
                                // when favWay is set and not "0".
                                if (mYjqLocation.crmProjectType.equals("1")) {
                                    List<PropertyBillMonthList.BillMonth.ItemBeans> clearItems = new ArrayList<>();
                                    PropertyBillMonthList.BillMonth.ItemBeans itemBeans = new PropertyBillMonthList.BillMonth.ItemBeans(100, mBillMonthList.get(i).receivableMoney, "物业管理费", "- -", mBillMonthList.get(i).feeIds, false);
                                    clearItems.add(itemBeans);
                                    if (!TextUtil.isEmpty(mBillMonthList.get(i).favWay) && !mBillMonthList.get(i).favWay.equals("0")) {
                                        itemBeans = new PropertyBillMonthList.BillMonth.ItemBeans(-1, mBillMonthList.get(i).favourableMoney, "优惠金额", "- -", mBillMonthList.get(i).feeIds, true);
                                        clearItems.add(itemBeans);
                                    }
                                    mBillMonthList.get(i).setItemBeans(clearItems);
                                } else {
                                    // Other projects keep the server's items and append a discount
                                    // row that reuses the first item's beginEnd, or "--" when it
                                    // is empty. This reads item 0, so it relies on such a month
                                    // having at least one item.
                                    if (!TextUtil.isEmpty(mBillMonthList.get(i).favWay) && !mBillMonthList.get(i).favWay.equals("0")) {
                                        PropertyBillMonthList.BillMonth.ItemBeans itemBeans = new PropertyBillMonthList.BillMonth.ItemBeans(-1, mBillMonthList.get(i).favourableMoney, "优惠金额", TextUtil.isEmpty(mBillMonthList.get(i).getItemBeans().get(0).getBeginEnd()) ? "--" : mBillMonthList.get(i).getItemBeans().get(0).getBeginEnd(), "", true);
                                        mBillMonthList.get(i).getItemBeans().add(itemBeans);
                                    }
                                }
                            }
                            mBillMonth = mBillMonthList.get(0);
                            if (mBillMonth.getItemBeans() != null) {
                                lists.addAll(mBillMonth.getItemBeans());
                            }
                            // Shows the server's realityMoney instead of calling calculateMoney,
                            // so the button and select-all keep their initial state until the user
                            // taps something.
                            total_money.setText("¥ " + mBillMonthList.get(0).realityMoney);

                            jiaoFeiMonthAdapter.notifyDataSetChanged();
                            jiaoFeiInfosAdapter.notifyDataSetChanged();

                        } else {
                            rv_act.setVisibility(View.GONE);
                            wuye_title.setVisibility(View.GONE);
                            llBtnBill.setVisibility(View.GONE);
                            mPropertyBillListNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showCustomToast(billMonthList.errMsg);
                        rv_act.setVisibility(View.GONE);
                        wuye_title.setVisibility(View.GONE);
                        llBtnBill.setVisibility(View.GONE);
                        mPropertyBillListNodata.setVisibility(View.VISIBLE);
                    }

                }
            }

            // On failure the month list and lists are left as they were; only the views are
            // hidden.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                dismissLoadingDialog();
                rv_act.setVisibility(View.GONE);
                wuye_title.setVisibility(View.GONE);
                llBtnBill.setVisibility(View.GONE);
                total_money.setText("¥  0.00");
                mPropertyBillListNodata.setVisibility(View.VISIBLE);
            }
        });
    }


    JiaoFeiInfosItemAdapterNew jiaoFeiInfosAdapter;
    JiaoFeiMonthAdapter jiaoFeiMonthAdapter;
    /**
     * The exact list instance the item adapter was built with; its entries are the current month's
     * item objects.
     */
    List<PropertyBillMonthList.BillMonth.ItemBeans> lists = new ArrayList<>();
    TextView total_money;
    RecyclerView rv_act, rv_month;
    private ImageView imgAllSelect;
    private int itemClickSelected = 0;
    SmartRefreshLayout refresh = null;
    TextView mToBuyBtn;
    private LinearLayout llBtnBill;
    LinearLayout wuye_title;
    /**
     * The exact list instance the month adapter was built with; it is cleared and refilled, never
     * replaced.
     */
    private ArrayList<PropertyBillMonthList.BillMonth> mBillMonthList = new ArrayList<>();

    /**
     * Dispatches the screen's clicks. For buyBtn, unionORaccPay "3" with a url creates a web-page
     * order; "4" checks for a pending order for project type "1" and otherwise creates a QR order;
     * "1" or "2" checks for a pending order for project type "1" and otherwise goes straight to
     * pay(); any other value is rejected with a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv2post:
                // Project type "1" uses the history screen that takes the displayed address; other
                // types need a houseCode and use the unified bill history.
                if ("1".equals(crmProjectType)) {
                    Intent billHistory = new Intent(PropertyBillActivity.this, PerpertyBillHistoryActivity.class);
                    if (!TextUtil.isEmpty(mUserAddress.getText().toString())) {
                        billHistory.putExtra("mUserAddress", mUserAddress.getText().toString());
                        billHistory.putExtra("anutState", noAuth);
                    }
                    startActivity(billHistory);
                } else {
                    if (mYjqLocation == null || TextUtils.isEmpty(mYjqLocation.houseCode)) {
                        showCustomToast("认证后才能使用该项服务");
                        return;
                    }
                    BillHistoryActivity.launch(this, mYjqLocation.houseCode);
                }
                break;
            case R.id.select_project:
                if (isSelect) {
                    toLocationList();
                }
                break;
            case R.id.tv_gocertification:
                // Closing this screen means a fresh load when the user returns after certifying.
                startActivity(new Intent(PropertyBillActivity.this, CertificationAddActivity.class));
                finish();
                break;
            case R.id.wuye_title:
                // Toggles select-all, then gives every non-discount item the opposite flag, since
                // a false flag means "pay this". Example: selecting all sets each fee item's flag
                // to false; discount rows keep their own flag.
                imgAllSelect.setSelected(!imgAllSelect.isSelected());
                for (int j = 0; j < mBillMonth.getItemBeans().size(); j++) {
                    if (mBillMonth.getItemBeans().get(j).getCostId() != -1) {
                        mBillMonth.getItemBeans().get(j).setCheck(!imgAllSelect.isSelected());
                    }
                }
                if (jiaoFeiInfosAdapter == null) {
                    return;
                }
                jiaoFeiInfosAdapter.notifyDataSetChanged();
                calculateMoney();
                break;
            case R.id.buyBtn:
                // The button is deselected when no item is selected or the total is zero or less,
                // per calculateMoney.
                if (!mToBuyBtn.isSelected()) {
                    showCustomToast("请勾选物业费详情");
                    return;
                }
                // A missing month response or a status other than "0" means no payment channel is
                // known.
                if (billMonthList == null || !"0".equals(billMonthList.status)) {
                    showCustomToast("未知渠道，请更新最新版亿家生活APP。");
                    return;
                }
                // Channel "3" counts only when the response also carries a url, because that url
                // is the page opened after the order is created.
                if (("3".equals(billMonthList.unionORaccPay)) && !PublicFunctionU.isStringNullOrEmpty(billMonthList.url)) {
                    createOrder(true);
                } else if ("4".equals(billMonthList.unionORaccPay)) {
                    if ("1".equals(crmProjectType)) {
                        LogUtils.i("为外拓项目");
                        getPaymentOrder();
                    } else {
                        LogUtils.i("非外拓项目");
                        createOrder(false);
                    }
                } else if ("2".equals(billMonthList.unionORaccPay) || ("1".equals(billMonthList.unionORaccPay))) {
                    if ("1".equals(crmProjectType)) {
                        LogUtils.i("为外拓项目");
                        getPaymentOrder();
                    } else {
                        LogUtils.i("非外拓项目");
                        pay();
                    }
                } else {
                    showCustomToast("未知渠道，请更新最新版亿家生活APP。");
                }
                break;

        }
    }

    /**
     * Fills the current month with location data and posPay 2, copies it through a Gson round
     * trip, keeps only the items whose flag is false, and posts the copy as a new order. Filtering
     * the copy leaves the on-screen items and their flags untouched.
     */
    private void createOrder(boolean isGuangDa) {
        // These fields are written to mBillMonth itself, so they stay on the month after this
        // call.
        mBillMonth.address = address;
        mBillMonth.crmProjectType = crmProjectType;
        mBillMonth.houseCode = houseCode;
        mBillMonth.posPay = 2;
        PropertyBillMonthList.BillMonth clearOrder = gson.fromJson(gson.toJson(mBillMonth), PropertyBillMonthList.BillMonth.class);
        List<PropertyBillMonthList.BillMonth.ItemBeans> clearItems = new ArrayList<>();

        for (int i = 0; i < clearOrder.getItemBeans().size(); i++) {
            if (!clearOrder.getItemBeans().get(i).isCheck()) {
                clearItems.add(clearOrder.getItemBeans().get(i));
            }

        }
        clearOrder.setItemBeans(clearItems);
        Log.d("LCH-->>", gson.toJson(clearOrder));
        showLoadingDialog("数据加载中");
        AsyncUtils au = new AsyncUtils(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("request", clearOrder);
        au.postJson("https://pay.example/yjqapp/rest/propertyPaymentInfo/createNewOrder", params, true, new AsyncUtils.MyAsyncUtilInterface() {


            @Override
            public void onSuccess(String jsonValue) {
                dismissLoadingDialog();
                if (jsonValue == null) {
                    return;
                }
                Log.d("LCH-->>", jsonValue);
                CreateOrderBean createOrderBean = gson.fromJson(jsonValue, CreateOrderBean.class);
                if (createOrderBean == null) {
                    return;
                }
                // On this path a status other than "0" shows the error message. isSelect blocks the
                // location picker for the one second before the handler opens the web page and
                // closes this screen.
                if (isGuangDa) {
                    if (!"0".equals(createOrderBean.getStatus())) {
                        showCustomToast(TextUtil.isEmpty(createOrderBean.getErrMsg()) ? "订单生成失败，请重新生成" : createOrderBean.getErrMsg());
                        return;
                    }
                    isSelect = false;
                    mPropertyBillListNodata.setVisibility(View.GONE);
                    Message message = Message.obtain();
                    message.what = GO_GUANGDA_WEB;
                    message.obj = billMonthList.url;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    if (!TextUtil.isEmpty(createOrderBean.getStatus()) && createOrderBean.getStatus().equals("0") && createOrderBean.getResponse() != null && !TextUtil.isEmpty(createOrderBean.getResponse().getOrderNo()) && !TextUtil.isEmpty(createOrderBean.getResponse().getBillQRCode())) {
                        // Request code 999 lets onActivityResult close this screen when the QR
                        // screen returns result 1000.
                        BillShowQrcodeActivity.launch(PropertyBillActivity.this, 999, createOrderBean.getResponse().getBillQRCode(), createOrderBean.getResponse().getOrderNo());
                    } else {
                        showCustomToast(TextUtil.isEmpty(createOrderBean.getErrMsg()) ? "订单生成失败，请重新生成" : createOrderBean.getErrMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                dismissLoadingDialog();
                showCustomToast("订单生成失败，请重新生成");
            }
        });
    }

    /**
     * Pays the first month marked isSelected, which the click handler and the loader keep in step
     * with mBillMonth. It copies that month through Gson, keeps only items whose flag is false,
     * and opens a web view with a payment URL built from the copy and the current location.
     */
    private void pay() {
        PropertyBillMonthList.BillMonth billMonth1 = null;

        for (PropertyBillMonthList.BillMonth billMonth : mBillMonthList) {
            if (billMonth.isSelected) {
                billMonth1 = billMonth;
                break;
            }
        }

        if (billMonth1 == null) {
            Toast.makeText(this, "请选择缴费条目", Toast.LENGTH_SHORT).show();
            return;
        }

        PropertyBillMonthList.BillMonth clearOrder = gson.fromJson(gson.toJson(billMonth1), PropertyBillMonthList.BillMonth.class);
        List<PropertyBillMonthList.BillMonth.ItemBeans> clearItems = new ArrayList<>();
        for (int i = 0; i < clearOrder.getItemBeans().size(); i++) {
            if (!clearOrder.getItemBeans().get(i).isCheck()) {
                clearItems.add(clearOrder.getItemBeans().get(i));
            }
        }
        clearOrder.setItemBeans(clearItems);

        String itemBeans = gson.toJson(clearOrder.getItemBeans());
        Log.d("LCH-->>", gson.toJson(clearOrder));
        // Project type "1" sends an empty item list; the other amounts and feeIds still come from
        // the copy.
        String payItemBeans = crmProjectType.equals("1") ? "" : itemBeans;
        String pkName = PublicFunction.getPrefString("api_params_getpackagename", "");
        PublicFunction.getPrefString("default_project_name", "");
        // Only the free-text values (item JSON, project name, contact name, address) pass through
        // Uri.encode; ids, phone and amounts are added as they are. payProjectSplit and
        // payPropertyPaymentInfoId are sent empty.
        String targetUrl = "https://pay.example/yjqapp/propertyPayment_Payment_orderPayClientPage.do" +
                "?payAppPackname=" + pkName +
                "&unionORaccPay=" + clearOrder.unionORaccPay +
                "&houseCode=" + mYjqLocation.houseCode +
                "&feeIds=" + clearOrder.feeIds +
                "&itemBeans=" + Uri.encode(payItemBeans) +
                "&payProjectId=" + mYjqLocation.projectId +
                "&payProjectSplit=" +
                "&payProjectName=" + Uri.encode(mYjqLocation.projectName) +
                "&payOwnerId=" + mUserId +
                "&payOwnerName=" + Uri.encode(mYjqLocation.contactName) +
                "&payOwnerPhone=" + mYjqLocation.contactTel +
                "&payTotalMonth=" + clearOrder.monthUnit +
                "&receivableMoney=" + clearOrder.receivableMoney +
                "&favourableMoney=" + clearOrder.favourableMoney +
                "&payTotalMoney=" + clearOrder.realityMoney +
                "&payAddress=" + Uri.encode(mYjqLocation.address) +
                "&qyfMoney=" + clearOrder.qyfMoney +
                "&wyfMoney=" + clearOrder.wyfMoney +
                "&payPropertyPaymentInfoId=";
        LogUtils.i("物业缴费targetUrl" + targetUrl);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("extra_prefix", targetUrl);
        intent.putExtra("moduleTitle", "物业缴费");
        // The screen stays open under the web view, unlike the order path in handler.
        startActivity(intent);
    }

    /**
     * Handles the QR screen's result and the location picker's result. A picker result with a
     * location applies it and reloads the bills; with no location, or with no data at all, the
     * screen closes only if it has no location yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == 1000) {
            finish();
        }
        switch (requestCode) {
            case REQUEST_CODE_ROAD:
                if (data != null) {
                    // A missing extra or one equal to the empty string means the user picked
                    // nothing.
                    if (data.getSerializableExtra("certification_list_loc") == null || data.getSerializableExtra("certification_list_loc").equals("")) { // 未选择地址且尚无住址时退出当前页面
                        if (mYjqLocation == null)
                            finish();
                        Toast.makeText(PropertyBillActivity.this, "您尚未选择联系人与地址", Toast.LENGTH_SHORT).show();
                    } else {
                        CertificationListBean.Response AuthenLocation = (CertificationListBean.Response) data.getSerializableExtra("certification_list_loc");
                        if (AuthenLocation != null) {
                            mYjqLocation = AuthenLocation;
                            mUserAddress.setText(mYjqLocation.address);
                            crmProjectType = mYjqLocation.crmProjectType;
                            houseCode = mYjqLocation.houseCode;
                            address = mYjqLocation.address;
                            getIsneedProertyBill();
                        } else if (mYjqLocation == null) {
                            finish();
                        }
                    }
                } else {
                    if (mYjqLocation == null)
                        finish();
                }
                break;
        }

    }

    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the user and project ids from preferences and applies a location passed in the intent,
     * if any. mContext must be set before getIsneedProertyBill, which builds its AsyncUtils with
     * it; without a location the certification prompt shows until getAdressData answers.
     */
    private void getDefaultInfo() {
        mUserId = PublicFunctionU.getPrefString("userId", "");
        mProjectId = PublicFunctionU.getPrefString("default_project_id", "");
        mProjectName = PublicFunctionU.getPrefString("default_project_name", "");

        mDecimalFormat = new DecimalFormat("######0.00");
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mContext = this;
        // 是否从选择住户进来的
        Serializable s = getIntent().getSerializableExtra("certification_list_loc");

        if (s == null) {
            refresh.setVisibility(View.GONE);
            mNoAddressData.setVisibility(View.VISIBLE);
        } else {
            mYjqLocation = (CertificationListBean.Response) s;
            mUserAddress.setText(mYjqLocation.address);
            crmProjectType = mYjqLocation.crmProjectType;
            houseCode = mYjqLocation.houseCode;
            address = mYjqLocation.address;
            getIsneedProertyBill();
        }
        mContext = this;
        // getAdressData, called next in onCreate, parses its reply with this instance.
        gson = new Gson();
        inflater = LayoutInflater.from(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Ends the refresh animation right after starting the request, without waiting for the reply;
     * the loading dialog shows progress instead.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getAdressData();
        refreshLayout.finishRefresh();
    }
}
