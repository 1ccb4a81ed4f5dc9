/*
 * Shows the unpaid property charges for one of the user's certified rooms and lets the user choose
 * which charge items, and how many billing periods of each, to pay before handing the selection to
 * PropertyPayActivity. onCreate loads the certified room list. A single authenticated and upgraded
 * room is used directly; otherwise ChooseRoomActivity picks one and returns it with request code
 * 200. For the chosen houseCode, getShouldPaymentOrder first checks for an order already in
 * payment and builds the month chips; with no pending order it loads the bill list, which
 * setCheckMonthList and calculateMoney turn into per-item sums and a page total. Selection lives
 * in the beans' check flags, where false means selected, and lists, monthList, checkMonth and
 * allchecked are shared by the click handlers, network callbacks and activity results.
 */
package com.lornetro.owner.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.model.CertificationListBean;
import com.lornetro.model.PropertyBillBean;
import com.lornetro.model.ShouldPaymentOrderBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.MonthListAdapter;
import com.lornetro.owner.ui.adapter.YingShouBillAdapter;
import com.lornetro.owner.ui.bean.MonthListBean;
import com.lornetro.owner.ui.me.bean.FeedBackItemDeleteBean;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the click listener for the select-all toggle, the pay button, the address line, the
 * certification link and the history link, and as the refresh listener of the SmartRefreshLayout.
 */
public class PropertyBill2Activity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    private TitleView title;
    private TextView tvAddress;
    private TextView tvHistory;
    private RecyclerView rvBill;
    private RecyclerView rvMonth;
    private TextView tv_price;
    private TextView tvCount;
    private TextView rbNo;
    private Button bt_pay;
    private SmartRefreshLayout refresh = null;
    private String address;//地址
    private String houseCode;
    private LinearLayout mNoAddressData;
    private Context mContext;
    private String mUserId;
    /**
     * Charge items of the current room. This list is handed to yingShouBillAdapter and is cleared
     * and refilled in place, never replaced. An item whose check flag is false counts as selected
     * for payment.
     */
    private List<PropertyBillBean.ResponseEntity> lists = new ArrayList<>();
    private YingShouBillAdapter yingShouBillAdapter;
    /**
     * The room picked automatically in getAdressData when exactly one qualifying room exists; a
     * later room choice updates the separate address, houseCode and contact fields instead.
     */
    private CertificationListBean.Response mYjqLocation;
    private TextView tv_gocertification;
    private static final int REQUEST_CODE_ROAD = 259;
    private Gson gson = new Gson();
    /**
     * Certified rooms from the server. The list is passed to ChooseRoomActivity and the history
     * page, and the entry whose houseCode matches the current room has its check flag set.
     */
    private List<CertificationListBean.Response> certificationList = new ArrayList<>();
    private String projectId;
    /**
     * True when every charge item is selected. It decides whether rbNo shows the lakala_choosed or
     * the lakala_choose icon, and a tap on rbNo flips it.
     */
    private boolean allchecked = true;
    private BigDecimal priceJMAll = new BigDecimal(0.00);
    private String contactName;
    private String contactTel;
    /**
     * Month-count chips shown in rvMonth, shared with monthListAdapter. They are built once per
     * room load from the server's month units, plus a trailing 0 entry.
     */
    private List<MonthListBean> monthList = new ArrayList<>();
    private MonthListAdapter monthListAdapter;
    /**
     * Number of billing periods to select in each charge item. A value of 0, or one larger than an
     * item's bill count, selects all of that item's normal periods.
     */
    private int checkMonth;
    private LinearLayout mPropertyBillListNodata;//列表没有数据时显示的布局
    /**
     * Owner name taken from the first bill of the first charge item; it is passed to the pay and
     * history pages.
     */
    private String owner;//业主名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_bill2);
        // initView must run before the request: it creates both adapters and reads mContext and
        // mUserId, which the request and its callbacks use.
        initView();
        getAdressData();

    }

    /**
     * Binds the views and wires the listeners. It also connects both RecyclerViews to adapters
     * that share lists and monthList, and registers the adapter callbacks that change selection.
     */
    private void initView() {
        title = (TitleView) findViewById(R.id.title);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        rvBill = (RecyclerView) findViewById(R.id.rv_bill);
        rvMonth = (RecyclerView) findViewById(R.id.rv_month);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tvCount = (TextView) findViewById(R.id.tv_count);
        rbNo = (TextView) findViewById(R.id.rb_no);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        tvHistory = (TextView) findViewById(R.id.tv2post);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // The header and footer only give the pull gesture its visuals; onRefresh ends the gesture
        // at once.
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(this);
        rbNo.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        bt_pay.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        title.setTitle("应收详情");
        title.setTitleColor(Color.BLACK);
        title.hideRight();
        title.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        mNoAddressData = (LinearLayout) findViewById(R.id.ll_certification);
        tv_gocertification = (TextView) findViewById(R.id.tv_gocertification);
        mPropertyBillListNodata = (LinearLayout) findViewById(R.id.no_info);
        tv_gocertification.setOnClickListener(this);
        // The adapter reads lists directly, so every change to lists or to its beans is followed
        // by notifyDataSetChanged.
        yingShouBillAdapter = new YingShouBillAdapter(this, lists);
        rvBill.setLayoutManager(new LinearLayoutManager(mContext));
        rvBill.setAdapter(yingShouBillAdapter);
        //缴费月份的列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Month chips scroll horizontally in a single row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvMonth.setLayoutManager(manager);
        // Adds a 12dp left gap before each chip. Offsets are computed at layout time, by which
        // point mContext is set and monthList is usually filled.
        rvMonth.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (monthList!=null && monthList.size()!=0){
                    outRect.left = DensityUtil.dip2px(mContext,12);
                }
            }
        });
        monthListAdapter = new MonthListAdapter(this, monthList);
        //设置缴费月份的接口回调
        monthListAdapter.setJiaoFeiMonthImp(new MonthListAdapter.JiaoFeiMonthImp() {
            @Override
            public void click(int position) {
                for (int i = 0; i < monthList.size(); i++) {
                    if (i == position) {
                        monthList.get(position).setCheck(true);
                    } else {
                        monthList.get(i).setCheck(false);
                    }
                }
                monthListAdapter.notifyDataSetChanged();
                //设置选中的月份
                checkMonth = monthList.get(position).getMonth();
                setCheckMonthList(checkMonth);
            }
        });

        rvMonth.setAdapter(monthListAdapter);

        // Later requests, dialogs and the chip decoration read mContext, which is set here.
        mContext = this;
        // The stored user id is sent with the room request; an empty string is used when none is
        // stored.
        mUserId = PublicFunctionU.getPrefString("userId", "");
        yingShouBillAdapter.setItemCalllBack(new YingShouBillAdapter.CheckItemCallBack() {
            @Override
            public void ItemData(boolean allChecked, int position) {
                // Opens the period picker for one charge item, passing its bills, its current
                // selected count and the month setting. The picker returns with request code 100,
                // and onActivityResult merges the chosen periods back into this item.
                Intent intent = new Intent(PropertyBill2Activity.this, PropertyTimeActivity.class);
                intent.putExtra("houseCode", houseCode);
                intent.putExtra("chargeItemId", lists.get(position).getChargeItemId());
                intent.putExtra("chargeItemName", lists.get(position).getChargeItemName());
                intent.putExtra("billList", (Serializable) lists.get(position).getBillList());
                intent.putExtra("address", address);
                intent.putExtra("checkCount", lists.get(position).getCheckCount());
                intent.putExtra("checkMonth",checkMonth);
                startActivityForResult(intent, 100);
            }

            @Override
            public void RadioButton(boolean check, int position) {
                // The adapter reports the item's current flag. Inverting it toggles the item
                // between selected (false) and unselected (true), and calculateMoney then
                // refreshes the total.
                lists.get(position).setCheck(!check);
                yingShouBillAdapter.notifyDataSetChanged();
                calculateMoney();
                // allchecked ends true only when no item has its flag set, meaning every item is
                // selected. For example, three items with flags false, true, false leave it false,
                // and rbNo switches to the empty icon.
                allchecked = true;
                for (PropertyBillBean.ResponseEntity s : lists) {
                    if (s.isCheck()) {
                        allchecked = false;
                    }
                }
                if (allchecked) {
                    Drawable drawable = getResources().getDrawable(R.drawable.lakala_choosed);
                    // A drawable needs bounds before setCompoundDrawables will draw it; the
                    // intrinsic minimum size is used.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rbNo.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.lakala_choose);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rbNo.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
    }

    //获取认证地址列表
    protected void getAdressData() {
        // Requests the certified rooms with paymentFlag 0 and the stored user id. The reply
        // decides whether the page shows the certification prompt, goes straight to a room, or
        // asks the user to choose one.
        showLoadingDialog("正在加载");
        AsyncUtils async = new AsyncUtils(mContext);
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("service", "info");
        HashMap<String, String> str1 = new HashMap<>();
        str1.put("paymentFlag", "0");
        parms.put("request", str1);
        parms.put("userId", mUserId);
        async.getJson("https://pay.example/app/rest/crmServiceInfo/crmAuthLocationList", parms, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                // A null body leaves the page as it is; the loading dialog has already been closed
                // above.
                if (response == null) {
                    return;
                }
                CertificationListBean responseBean = gson.fromJson(response, CertificationListBean.class);
                // A missing body, a status other than "0" or a null room list hides the bill area
                // and shows the certification prompt. The history link checks that prompt's
                // visibility.
                if (responseBean == null || !"0".equals(responseBean.status) || responseBean.response == null) {
                    refresh.setVisibility(View.GONE);
                    mNoAddressData.setVisibility(View.VISIBLE);
                } else if (responseBean.response.size() == 0) {
                    refresh.setVisibility(View.GONE);
                } else if (responseBean.response.size() == 1 && "1".equals(responseBean.response.get(0).authen) && "1".equals(responseBean.response.get(0).isUpgrade)) {
                    refresh.setVisibility(View.VISIBLE);
                    mNoAddressData.setVisibility(View.GONE);
                    responseBean.response.get(0).setCheck(true);
                    certificationList.addAll(responseBean.response);
                    mYjqLocation = responseBean.response.get(0);
                    address = mYjqLocation.address;
                    contactName = mYjqLocation.contactName;
                    contactTel = mYjqLocation.contactTel;
                    projectId = mYjqLocation.projectId;
                    // certificationList starts empty and gets this one room, so the address is
                    // shown without the " >" hint that marks a tappable room chooser.
                    if (certificationList.size()>1){
                        tvAddress.setText(address + " >");
                    }else {
                        tvAddress.setText("" + address);
                    }
                    // houseCode must be set before getShouldPaymentOrder, because it is the key of
                    // both the order query and the bill query.
                    houseCode = mYjqLocation.houseCode;

                    //查询当前房间是否有未支付的账单
                    getShouldPaymentOrder(false);
                } else {
                    // The whole list is stored so that the chooser, the address line and the
                    // history page can offer every room.
                    certificationList.addAll(responseBean.response);
                    toLocationList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // On a network failure the loading dialog is closed and the page stays empty.
                dismissLoadingDialog();
            }
        });
    }

    private void toLocationList() {
        // The chooser's result comes back as request code 200 with the room's address, houseCode,
        // projectId and contacts.
        Intent intent = new Intent(mContext, ChooseRoomActivity.class);
        intent.putExtra("certificationList", (Serializable) certificationList);
        startActivityForResult(intent, 200);
    }

    //“应收清单”界面的列表数据
    private void getIsneedProertyBill() {
        // Clears the old items before the request, so a reload never appends to the previous
        // room's charges.
        lists.clear();
        showLoadingDialog("正在加载");
        AsyncUtils async = new AsyncUtils(mContext);
        HashMap<String, Object> parms = new HashMap<>();
        HashMap<String, String> str = new HashMap<>();
        str.put("houseCode", houseCode);
        parms.put("request", str);
        async.getJson("https://pay.example/app/rest/propertyPaymentInfo/getShouldPaymentList", parms, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                PropertyBillBean billBean = gson.fromJson(response, PropertyBillBean.class);
                // Status "0" means success; any other status goes to the error branch below.
                if ("0".equals(billBean.getStatus())) {

                    if (billBean.getResponse() == null || billBean.getResponse().size() == 0) {
                        mPropertyBillListNodata.setVisibility(View.VISIBLE);
                    } else {
                        mPropertyBillListNodata.setVisibility(View.GONE);
                        // The owner name is read from the first bill of the first charge item.
                        owner = billBean.getResponse().get(0).getBillList().get(0).getPropertyOwner();
                    }

                    if (billBean.getResponse() != null) {
                        lists.addAll(billBean.getResponse());
                    }
                    // Each fresh item starts selected and gets its amounts converted; this runs
                    // over every item now in lists.
                    for (PropertyBillBean.ResponseEntity response1 : lists) {
                        response1.setCheck(false);
                        // Amounts arrive as whole numbers and are divided by 100, keeping two
                        // decimals and rounding half up. For example, "12345" becomes "123.45" and
                        // "5" becomes "0.05". Each load starts from new server values, so the
                        // division happens once per load.
                        response1.setActualUnpayAmount(new BigDecimal(response1.getActualUnpayAmount()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                        response1.setDeductibleAmount(new BigDecimal(response1.getDeductibleAmount()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                        response1.setTotalAmount(new BigDecimal(response1.getTotalAmount()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                        // allCount keeps the item's total number of periods; checkCount is later
                        // set to the number actually chosen.
                        response1.setAllCount(response1.getBillList().size());
                        for (PropertyBillBean.ResponseEntity.BillListEntity billEntity : response1.getBillList()){
                            // Bill-level amounts are converted here too, because setCheckMonthList
                            // and the period picker sum these bill values, not the item totals.
                            billEntity.setActualUnpayAmount(new BigDecimal(billEntity.getActualUnpayAmount()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                            billEntity.setDeductibleAmount(new BigDecimal(billEntity.getDeductibleAmount()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                            billEntity.setTotalAmount(new BigDecimal(billEntity.getTotalAmount()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                        }
                        //将sign=1的账期单独处理，处理方案：先移出，再移入
                        List<PropertyBillBean.ResponseEntity.BillListEntity> sign1List = new ArrayList<>();
                        List<PropertyBillBean.ResponseEntity.BillListEntity> billList = response1.getBillList();
                        // Removes sign=1 bills with the iterator, which keeps the iteration valid.
                        // It then inserts them at indices 0, 1, and so on, so they lead the list
                        // in their original order. For example, bills A(0), B(1), C(0), D(1)
                        // become B, D, A, C. setCheckMonthList relies on this order when it widens
                        // its period window.
                        Iterator<PropertyBillBean.ResponseEntity.BillListEntity> iterator = billList.listIterator();
                        while (iterator.hasNext()) {
                            PropertyBillBean.ResponseEntity.BillListEntity entity = iterator.next();
                            if (entity.getSign() == 1) {
                                sign1List.add(entity);
                                iterator.remove();
                            }
                        }
                        //再将移出的sign=1的账期添加回列表开头
                        if (sign1List.size() > 0) {
                            for (int i = 0; i < sign1List.size(); i++) {
                                billList.add(i, sign1List.get(i));
                            }
                        }
                    }

                    // Applies the current month chip to the new items. This fills in each item's
                    // dates, sums and id lists before the adapter redraws.
                    setCheckMonthList(checkMonth);
                    yingShouBillAdapter.notifyDataSetChanged();
                    // setCheckMonthList has just selected every item, so rbNo shows the
                    // all-selected icon.
                    Drawable drawable = getResources().getDrawable(R.drawable.lakala_choosed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rbNo.setCompoundDrawables(drawable, null, null, null);
                    calculateMoney();
                } else {
                    // On an error status the empty layout and the server message are shown, and
                    // paying is blocked.
                    mPropertyBillListNodata.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(mContext, billBean.getErrMsg());
                    bt_pay.setBackground(getResources().getDrawable(R.drawable.phone_dialog_call_bg_unseleted));
                    bt_pay.setClickable(false);
                    yingShouBillAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_no:
                // Flips allchecked. When it turns false, every item is deselected (flag true);
                // when it turns true, every item is selected (flag false). The icon follows, and
                // the total is recomputed.
                allchecked = !allchecked;
                if (!allchecked) {
                    for (PropertyBillBean.ResponseEntity s : lists) {
                        s.setCheck(true);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.lakala_choose);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rbNo.setCompoundDrawables(drawable, null, null, null);
                } else {
                    for (PropertyBillBean.ResponseEntity s : lists) {
                        s.setCheck(false);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.lakala_choosed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rbNo.setCompoundDrawables(drawable, null, null, null);
                }
                yingShouBillAdapter.notifyDataSetChanged();
                calculateMoney();
                break;
            case R.id.bt_pay:
                // Checks for an order already in payment before paying. With none, the callback
                // calls getToPayData; otherwise a dialog about the pending order appears. Passing
                // true keeps lists and monthList, so the current selection survives the check.
                getShouldPaymentOrder(true);
                break;
            case R.id.tv_gocertification:
                // After the certification page is opened this page closes, so it reloads from
                // scratch when opened again.
                startActivity(new Intent(mContext, CertificationAddActivity.class));
                finish();
                break;
            case R.id.tv_address:
                //地址选择列表
                if (certificationList.size()>1) {
                    Intent intent = new Intent(mContext, ChooseRoomActivity.class);
                    intent.putExtra("certificationList", (Serializable) certificationList);
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.tv2post:
                //缴费历史
                if (mNoAddressData.getVisibility() == View.VISIBLE){
                    ToastUtils.showToast(mContext,"认证后才可使用该服务");
                    return;
                }
                Intent intent = new Intent(mContext, PropertyHistoryActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("houseCode", houseCode);
                intent.putExtra("contactName", contactName);
                intent.putExtra("contactTel", contactTel);
                intent.putExtra("owner", owner);
                intent.putExtra("certificationList", (Serializable) certificationList);
                startActivity(intent);
                break;
        }
    }

    private void getToPayData() {
        // Collects the selected items (flag false) in list order. If none are selected, a toast is
        // shown and nothing opens.
        List<PropertyBillBean.ResponseEntity> propertyBillBean = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            if (!lists.get(i).isCheck()) {
                propertyBillBean.add(lists.get(i));
            }
        }
        if (propertyBillBean.size() == 0) {
            ToastUtils.showToast(mContext, "请选择收费项");
            return;
        }
        // The pay page is started with request code 998; a result of 1000 from it closes this page
        // in onActivityResult.
        Intent intent = new Intent(mContext, PropertyPayActivity.class);
        intent.putExtra("PropertyBillBean", (Serializable) propertyBillBean);
        intent.putExtra("priceJMAll", priceJMAll);
        intent.putExtra("address", address);
        intent.putExtra("houseCode", houseCode);
        intent.putExtra("contactName", contactName);
        intent.putExtra("contactTel", contactTel);
        intent.putExtra("owner", owner);
        startActivityForResult(intent, 998);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ends the pull gesture immediately; nothing is reloaded here.
        refreshLayout.finishRefresh();
    }

    /**
     * Totals actualUnpayAmount over the selected items and counts them. These amounts are already
     * divided by 100, and after setCheckMonthList or a period pick they hold only the chosen
     * periods. For example, selected items of 120.00 and 35.50 show "¥ 155.50" and "已选2项".
     */
    private void calculateMoney() {
        BigDecimal priceT = new BigDecimal(0.00);
        if (lists == null) {
            return;
        }
        int count = 0;
        for (int i = 0; i < lists.size(); i++) {
            if (!lists.get(i).isCheck()) {
                priceT = add(priceT, new BigDecimal(lists.get(i).getActualUnpayAmount()));
                count++;
            }
        }
        // When every item is selected, the all-selected icon is set. An empty list also matches,
        // because 0 equals its size. Otherwise the icon is left as the caller set it.
        if (count == lists.size()) {
            Drawable drawable = getResources().getDrawable(R.drawable.lakala_choosed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rbNo.setCompoundDrawables(drawable, null, null, null);
        }
        tv_price.setText("¥ " + priceT);
        tvCount.setText("已选" + count + "项");
        // With nothing selected, the pay button gets the grey background and stops taking clicks.
        if (count == 0) {
            bt_pay.setBackground(getResources().getDrawable(R.drawable.phone_dialog_call_bg_unseleted));
            bt_pay.setClickable(false);
        } else {
            bt_pay.setBackground(getResources().getDrawable(R.drawable.phone_dialog_call_bg_seleted));
            bt_pay.setClickable(true);
        }
    }

    /**
     * Plain BigDecimal addition; the result keeps the larger scale of its operands.
     */
    private BigDecimal add(BigDecimal b, BigDecimal b2) {
        return b.add(b2);
    }

    //获取当前房间是否有未支付的账单（有，则弹窗提示；无，则去支付或获取账单列表）
    private void getShouldPaymentOrder(boolean isToPay) {
        // Hides the empty-list layout; getIsneedProertyBill shows it again if the new bill list is
        // empty.
        mPropertyBillListNodata.setVisibility(View.GONE);//列表没有数据时显示的布局;
        // A room load (isToPay false) clears the months and the items, so the chips are rebuilt
        // below and stale bills disappear. The pay path keeps both, so getToPayData reads the
        // user's current selection.
        if (!isToPay){
            monthList.clear();
            lists.clear();
            yingShouBillAdapter.notifyDataSetChanged();
        }
        showLoadingDialog("正在加载");
        AsyncUtils async = new AsyncUtils(mContext);
        HashMap<String, Object> parms = new HashMap<>();
        HashMap<String, Object> str = new HashMap<>();
        str.put("houseCode", houseCode);
        str.put("posPay", 2);
        parms.put("request", str);
        async.getJson("https://pay.example/app/rest/propertyPaymentInfo/getShouldPaymentOrder", parms, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                ShouldPaymentOrderBean responseBean = gson.fromJson(response, ShouldPaymentOrderBean.class);
                if ("0".equals(responseBean.getStatus())) {
                    ShouldPaymentOrderBean.ResponseEntity data = responseBean.getResponse();
                    // Chips are built only when monthList is empty, which means after a room load.
                    // On the pay path the user's chip and checkMonth stay unchanged.
                    if (monthList.size()==0){
                        //设置缴费月份
                        if (data.getMonthList()!=null && data.getMonthList().size()>0){
                            List<ShouldPaymentOrderBean.ResponseEntity.MonthListEntity> monthUnit = data.getMonthList();
                            for (int i = 0; i < monthUnit.size(); i++) {
                                monthList.add(new MonthListBean(monthUnit.get(i).getMonthUnit(),false));
                            }
                        }
                        // The trailing 0 entry stands for all periods. If the server sends no
                        // month units, it is the only chip and checkMonth becomes 0.
                        monthList.add(new MonthListBean(0,false));//添加一个全选的月份
                        //总是默认选中第一个月
                        monthList.get(0).setCheck(true);
                        // The first chip is checked by default, and its value becomes the period
                        // count used by the bill load that follows.
                        checkMonth = monthList.get(0).getMonth();//选中的月份数
                        monthListAdapter.notifyDataSetChanged();
                    }

                    // An empty or missing preTradeId means no order is in payment for this room.
                    if (data.getPreTradeId()==null || data.getPreTradeId().isEmpty()){
                        if (isToPay){
                            //没有待支付的账单
                            getToPayData();
                        }else {
                            getIsneedProertyBill();//获取账单详情
                        }
                    }else {
                        // For a pending order with posPay 3 or 4, paying from this page is
                        // blocked. The order's items are rebuilt as charge beans so
                        // PropertyPayActivity can show that order. Any other posPay value only
                        // offers cancelling.
                        if (data.getPosPay()==3 || data.getPosPay()==4){
                            bt_pay.setBackground(getResources().getDrawable(R.drawable.phone_dialog_call_bg_unseleted));
                            bt_pay.setClickable(false);

                            List<PropertyBillBean.ResponseEntity> propertyBillBean = new ArrayList<>();
                            List<ShouldPaymentOrderBean.ResponseEntity.ItemsEntity> items = data.getItems();
                            for (ShouldPaymentOrderBean.ResponseEntity.ItemsEntity item : items){
                                PropertyBillBean.ResponseEntity bean = new PropertyBillBean.ResponseEntity();
                                bean.setActualUnpayAmount(item.getCostMoney());
                                bean.setChargeItemName(item.getCostName());
                                // After spaces are removed, the first ten characters become the
                                // start and everything from index 11 becomes the end, so one
                                // separator character between them is skipped.
                                String beginEnd = item.getBeginEnd().replace(" ","");
                                bean.setStartTime(beginEnd.substring(0,10));
                                bean.setEndTime(beginEnd.substring(11));
                                propertyBillBean.add(bean);
                            }
                            Intent intent = new Intent(mContext, PropertyPayActivity.class);
                            intent.putExtra("PropertyBillBean", (Serializable) propertyBillBean);
                            intent.putExtra("address", address);
                            intent.putExtra("houseCode", houseCode);
                            intent.putExtra("contactName", contactName);
                            intent.putExtra("contactTel", contactTel);
                            intent.putExtra("qrCodeUrl", data.getBillQRCode());
                            intent.putExtra("orderNo", data.getOrderNo());
                            intent.putExtra("receivableMoney", data.getReceivableMoney());
                            intent.putExtra("favourableMoney", data.getFavourableMoney());
                            intent.putExtra("paymentAmount", data.getPaymentAmount());
                            intent.putExtra("posPay", data.getPosPay());
                            intent.putExtra("projectId", projectId);
                            intent.putExtra("openId", data.getOpenIdMini());
                            intent.putExtra("invoiceName", data.getCustomerName());
                            intent.putExtra("invoicePhone", data.getCustomerPhone());
                            intent.putExtra("invoice", data.getInvoiceType());
                            // These extras describe the existing order (order number, QR code,
                            // amounts, invoice data) rather than a new selection from this page.
                            intent.putExtra("shouldPaymentBill", true);
                            intent.putExtra("owner", owner);
                            // The prepared intent is started only if the user taps 去支付 in the
                            // dialog.
                            showDialog(intent, data.getAppName(), data.getPreTradeId());
                        }else {
                            showOtherBillDialog(data.getAppName(), data.getPreTradeId());
                        }
                    }
                } else {
                    // On an error status the server message is shown as a toast; the lists were
                    // already cleared when isToPay was false.
                    ToastUtils.showToast(mContext, responseBean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the period picker. Only requestCode 100 combined with resultCode 100 and a
        // non-null intent is merged.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");
            int count = data.getIntExtra("count", 0);
            String chargeItemId = data.getStringExtra("chargeItemId");
            String price = data.getStringExtra("price");
            String priceJM = data.getStringExtra("priceJM");
            String priceZD = data.getStringExtra("priceZD");
            String billIdList = data.getStringExtra("billIdList");
            String signList = data.getStringExtra("signList");
            String signBillIds = data.getStringExtra("signBillIds");
            // Finds the charge item by chargeItemId and replaces its dates, count, sums and id
            // lists with the picker's values.
            for (PropertyBillBean.ResponseEntity response : lists) {
                //根据收费项id来查找并赋值，再显示
                if (response.getChargeItemId().equals(chargeItemId)) {
                    response.setStartTime(startTime);
                    response.setEndTime(endTime);
                    response.setCheckCount(count);
                    response.setActualUnpayAmount(price);
                    response.setDeductibleAmount(priceJM);
                    response.setTotalAmount(priceZD);
                    response.setBillIds(billIdList);
                    response.setSignIds(signList);
                    response.setSignBillIds(signBillIds);
                    // Setting the flag to false marks the item selected, because the user has just
                    // chosen periods for it.
                    response.setCheck(false);

                    List<PropertyBillBean.ResponseEntity.BillListEntity> billList = response.getBillList();
                    // Bills whose id appears in the comma-separated billIdList are marked selected
                    // (flag false), and every other bill is marked unselected. For example,
                    // billIdList "7,9" selects ids 7 and 9 only.
                    List<String> chosenIds = Arrays.asList(billIdList.split(","));
                    for (PropertyBillBean.ResponseEntity.BillListEntity billEntity : billList) {
                        if (chosenIds.contains(billEntity.getId())) {
                            billEntity.setCheck(false);
                        } else {
                            billEntity.setCheck(true);
                        }
                    }
                }
            }
            yingShouBillAdapter.notifyDataSetChanged();

            //下面就是计算的逻辑
            calculateMoney();
        } else if (requestCode == 200 && resultCode == 200 && data != null) {
            // Result from the room chooser. It replaces the current room's details and then
            // reloads everything for that room.
            address = data.getStringExtra("address");
            houseCode = data.getStringExtra("houseCode");
            projectId = data.getStringExtra("projectId");
            contactName = data.getStringExtra("contactName");
            contactTel = data.getStringExtra("contactTel");
            // The " >" hint is shown because a room was just picked from several.
            tvAddress.setText(address + " >");
            // Numbers of 11 or more characters keep the first three and everything from index 7,
            // with four stars between. For example, "12345678901" becomes "123****8901". The
            // masked value is what later pages receive.
            if (contactTel.length()>=11){
                contactTel = contactTel.substring(0,3) + "****" + contactTel.substring(7);
            }
            // Only the entry matching the new houseCode keeps its check flag, so the chooser can
            // mark the current room next time it opens.
            for (CertificationListBean.Response response : certificationList) {
                if (houseCode.equals(response.houseCode)) {
                    response.setCheck(true);
                } else {
                    response.setCheck(false);
                }
            }
            // Passing false clears the old months and items before the new room's order check and
            // bill load.
            getShouldPaymentOrder(false);
        } else if (requestCode == 998 && resultCode == 1000) {
            // The pay page reported 1000, so this page closes.
            finish();
        }
    }

    //有支付的账单，并且是本身的时用。
    private void showDialog(final Intent intent, String appName, final String preTradeId) {
        // Shown for a pending order with posPay 3 or 4. Back and outside touches cannot close it.
        // 去支付 opens the prepared pay intent with request 998 and leaves this dialog open; 取消支付
        // closes it and moves to the cancel confirmation.
        final View dialogview = View.inflate(this, R.layout.dialog_bill_result, null);
        final CentreDialog hasBillDialog = new CentreDialog(this, dialogview);
        hasBillDialog.setCancelable(false);
        hasBillDialog.setCanceledOnTouchOutside(false);
        hasBillDialog.show();
        TextView tvResult = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_result);
        ImageView ivCancel = (ImageView) dialogview.findViewById(R.id.img_dialog_result_cancel);
        TextView tvContent = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_content);
        TextView tvCancel = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_cancel);
        ivCancel.setVisibility(View.INVISIBLE);
        tvContent.setText("该房间有未支付的账单，需先进行支付。");
        tvResult.setText("去支付");
        tvCancel.setText("取消支付");
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(intent, 998);
            }
        });
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasBillDialog.dismiss();
                showSureDialog(preTradeId,appName);
            }
        });
    }


    /**
     * Shown for a pending order with any other posPay. The user can either close this page or go
     * on to cancel the order through showSureDialog.
     */
    private void showOtherBillDialog(String appName, String preTradeId){
        final View dialogview = View.inflate(this, R.layout.dialog_bill_result, null);
        final CentreDialog hasBillDialog = new CentreDialog(this, dialogview);
        hasBillDialog.setCancelable(false);
        hasBillDialog.setCanceledOnTouchOutside(false);
        hasBillDialog.show();
        TextView tvResult = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_result);
        ImageView ivCancel = (ImageView) dialogview.findViewById(R.id.img_dialog_result_cancel);
        TextView tvContent = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_content);
        TextView tvCancel = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_cancel);
        ivCancel.setVisibility(View.INVISIBLE);
        tvContent.setText("你请求的房间账单已在其他端进行支付中，请等待支付结果。或立刻发起账单取消，重新生成支付账单。");
        tvResult.setText("返回列表页面");
        tvCancel.setText("取消账单");
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasBillDialog.dismiss();
                finish();
            }
        });
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasBillDialog.dismiss();
                showSureDialog(preTradeId,appName);
            }
        });
    }

    /**
     * Asks the user to confirm cancelling the order in payment. Confirming posts preTradeId and
     * appName to closeOrder; 返回 closes both the dialog and this page.
     */
    private void showSureDialog(final String preTradeId, final String appName) {
        final View dialogview = View.inflate(this, R.layout.dialog_bill_result, null);
        final CentreDialog hasBillDialog = new CentreDialog(this, dialogview);
        hasBillDialog.setCancelable(false);
        hasBillDialog.setCanceledOnTouchOutside(false);
        hasBillDialog.show();
        TextView tvResult = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_result);
        TextView tvContent = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_content);
        TextView tvBack = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_cancel);
        ImageView ivCancel = (ImageView) dialogview.findViewById(R.id.img_dialog_result_cancel);
        ivCancel.setVisibility(View.INVISIBLE);
        tvContent.setText("确定取消" + address + "房间正在支付中的账单？");
        tvResult.setText("确定");
        tvBack.setText("返回");
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasBillDialog.dismiss();
                showLoadingDialog("正在加载");
                AsyncUtils async = new AsyncUtils(mContext);
                HashMap<String, Object> parms = new HashMap<>();
                HashMap<String, Object> str = new HashMap<>();
                str.put("preTradeId",preTradeId);
                str.put("appName",appName);
                parms.put("request", str);
                // This is a POST, unlike the other requests. On status "0" the room is reloaded
                // with clearing, so a new order check and bill list follow.
                async.postJson("https://pay.example/app/rest/propertyPaymentInfo/closeOrder", parms, new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        FeedBackItemDeleteBean feedBackItemDeleteBean = gson.fromJson(response, FeedBackItemDeleteBean.class);
                        if ("0".equals(feedBackItemDeleteBean.getStatus())) {
                            ToastUtils.showToast(PropertyBill2Activity.this,"账单取消成功");
                            getShouldPaymentOrder(false);
                        } else {
                            // A failed cancel shows the server message in a dialog whose only
                            // button closes this page.
                            showMessageDialog(feedBackItemDeleteBean.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        dismissLoadingDialog();
                    }
                });
            }
        });
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing not to cancel leaves the page, because paying is blocked while the
                // order is pending.
                hasBillDialog.dismiss();
                finish();
            }
        });
    }

    private void showMessageDialog(String errMsg) {
        // A one-button, non-cancellable message dialog; confirming also finishes the activity.
        final View dialogview = View.inflate(this, R.layout.dialog_bill_result, null);
        final CentreDialog hasBillDialog = new CentreDialog(this, dialogview);
        hasBillDialog.setCancelable(false);
        hasBillDialog.setCanceledOnTouchOutside(false);
        hasBillDialog.show();
        TextView tvResult = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_result);
        TextView tvContent = (TextView) dialogview.findViewById(R.id.tv_dialog_bill_content);
        ImageView ivCancel = (ImageView) dialogview.findViewById(R.id.img_dialog_result_cancel);

        ivCancel.setVisibility(View.INVISIBLE);
        tvContent.setText(errMsg);
        tvResult.setText("确定");
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasBillDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 设置选中月份列表
     * @param checkMonth
     */
    private void setCheckMonthList(int checkMonth) {
        // Applies one period count to every charge item. It selects the leading normal bills,
        // marks the rest unselected, and writes the sums, date span and id lists back into the
        // item. Each item itself is also selected.
        for (PropertyBillBean.ResponseEntity entity : lists){
            //单个收费项的全选取消掉
            entity.setCheck(false);
            StringBuilder billIds = new StringBuilder();//默认拼接账单的id
            StringBuilder signIds = new StringBuilder();//保存sign=1账单的id
            StringBuilder signBillIds = new StringBuilder();//保存sign=1账单的id
            BigDecimal price = new BigDecimal(0.00);
            BigDecimal priceJM = new BigDecimal(0.00);
            BigDecimal priceZD = new BigDecimal(0.00);

            List<PropertyBillBean.ResponseEntity.BillListEntity> billLists = entity.getBillList();

            int monthCount;
            // For example, with five bills, checkMonth 3 gives monthCount 3, while checkMonth 0 or
            // 7 gives 5.
            if (checkMonth!=0 && checkMonth<=billLists.size()) {
                monthCount = checkMonth;
            } else {
                monthCount = billLists.size();
            }
            //sign=1的账期不计入选中月数
            int limit = monthCount;
            // minBill and maxBill are indices of the first and last selected bill, used for the
            // item's date span.
            int minBill = -1;//最小账单的开始时间
            int maxBill = -1;//最大账单的结束时间

            // sign=1 bills sit at the front, so each one widens the window by one and the normal
            // bills counted stay at monthCount. For example, bills S, S, N, N, N with monthCount
            // 2: limit grows to 4, N at 2 and 3 are selected, and N at 4 is not.
            for (int i = 0; i < billLists.size(); i++) {
                if (billLists.get(i).getSign() == 1) {
                    limit++;
                    signIds.append(billLists.get(i).getId()).append(",");
                }
                //选中的月份选中
                if (billLists.get(i).getSign() != 1 && i < limit) {
                    if (minBill==-1){
                        minBill = i;
                    }
                    billLists.get(i).setCheck(false);
                    price = add(price,new BigDecimal(billLists.get(i).getActualUnpayAmount()));
                    priceJM = add(priceJM,new BigDecimal(billLists.get(i).getDeductibleAmount()));
                    priceZD = add(priceZD,new BigDecimal(billLists.get(i).getTotalAmount()));
                    billIds.append(billLists.get(i).getId()).append(",");
                    maxBill = i;
                } else {
                    billLists.get(i).setCheck(true);
                }

                // signBillIds collects every sign=1 id and is not cleared in the all-sign case,
                // unlike signIds.
                if (billLists.get(i).getSign()==1){
                    signBillIds.append(billLists.get(i).getId()).append(",");
                }
            }

            //所有账期都是sign=1时，选中全部
            if (limit==billLists.size()+monthCount){
                billIds.setLength(0);
                for (int i = 0; i < billLists.size(); i++) {
                    billLists.get(i).setCheck(false);
                    price = add(price,new BigDecimal(billLists.get(i).getActualUnpayAmount()));
                    priceJM = add(priceJM,new BigDecimal(billLists.get(i).getDeductibleAmount()));
                    priceZD = add(priceZD,new BigDecimal(billLists.get(i).getTotalAmount()));
                    billIds.append(billLists.get(i).getId()).append(",");
                }
                maxBill = billLists.size()-1;
                signIds.setLength(0);
                minBill = 0;
            }

            // Drops the trailing comma left by the append loop, for example "7,9," becomes "7,9".
            if (billIds.length()>0){
                billIds.setLength(billIds.length()-1);
            }
            if (signIds.length()>0){
                signIds.setLength(signIds.length()-1);
            }
            if (signBillIds.length()>0){
                signBillIds.setLength(signBillIds.length()-1);
            }

            // Dates keep their first ten characters. The span runs from the first selected bill's
            // start to the last selected bill's end.
            entity.setStartTime(billLists.get(minBill).getStartTime().substring(0,10));
            entity.setEndTime(billLists.get(maxBill).getEndTime().substring(0,10));
            // checkCount is the number of comma-separated ids in billIds.
            entity.setCheckCount(billIds.toString().split(",").length);
            entity.setActualUnpayAmount(price.toString());
            entity.setDeductibleAmount(priceJM.toEngineeringString());
            entity.setTotalAmount(priceZD.toString());
            entity.setBillIds(billIds.toString());
            entity.setSignIds(signIds.toString());
            entity.setSignBillIds(signBillIds.toString());
        }
        // Every item was just set to selected, so allchecked is true. calculateMoney then totals
        // the new per-item sums.
        allchecked = true;
        yingShouBillAdapter.notifyDataSetChanged();
        //计算总金额
        calculateMoney();
    }
}
