/*
 * Runs a booking form for a local-service product: it loads booking data, product attributes and
 * the user's saved door number in parallel, lets the user pick a service time slot and a spec,
 * checks the contact fields, and posts an order before moving on to a payment or a result screen.
 * onCreate reads the product extras, binds the views, and then starts three AsyncTasks on the
 * thread pool. Each task's result, and the confirm dialog's submit, reach the UI thread as
 * messages to mHandler, which first dismisses any loading dialog that is showing. Shared fields
 * carry state between the tasks, popups and handler: mData, mList, spBeans, the form snapshot
 * strings, mWeekData/mTimeData, amountCount and nowPrice. Text watchers re-check every required
 * input on each edit and flip the pay button between two backgrounds, and a broadcast receiver
 * closes the screen when the payment flow sends its action.
 */
package com.lornetro.owner.ui.bhservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.BackHomeAppointmentBean;
import com.lornetro.model.ProductAttrBean;
import com.lornetro.model.ServiceOrder;
import com.lornetro.model.ServiceOrderCodeBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.bean.SelectedProjectBean;
import com.lornetro.owner.ui.bean.YuyueDoorNumbBean;
import com.lornetro.owner.ui.popwindow.ProjectPopWin;
import com.lornetro.owner.ui.yiShare.weight.ConfirmInfoDialog;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PinyinUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ContainsEmojiEditText;
import com.lornetro.view.OListView;
import com.lornetro.wheel2.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the time, spec, community and pay views wired in init, and as the
 * pull-to-refresh header listener, whose callback stays empty because pulling is switched off in
 * init.
 */
public class LocalLifeAppointmentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener {

    // Veri yükleme başarılı
    private final static int LOAD_DATA_SUCCESS = 4130;
    // Veri yükleme başarısız
    private final static int LOAD_DATA_FAILURE = 4131;
    // Başarılı öznitelik sonuçları
    private final static int LOAD_ATTR_SUCCESS = 4134;
    // Öznitelik yükleme başarısız
    private final static int LOAD_ATTR_FAILURE = 4135;
    //gönder
    private static final int SUBMIT = 4136;
    //Sipariş oluştu
    private static final int GENERATE_ORDERS_SUCCESS = 4132;
    // Sipariş Oluşturulamadı
    private static final int GENERATE_ORDERS_FAILURE = 4133;
    //Kapı numarası alındı
    private static final int GENERATE_ORDER_DoorNumb_SUCCESS = 4145;
    // Kapı numarası alınamadı
    private static final int GENERATE_ORDER_DoorNumb_FAILURE = 4146;


    /**
     * Never refreshes here; the handler only ends its header-refresh state on every message so the
     * view cannot stay in a refreshing state.
     */
    private PullToRefreshView mPullToRefreshView;

    /**
     * Written by LoadDataThread on the worker thread and read by mHandler only after onPostExecute
     * has sent LOAD_DATA_SUCCESS, so the handler always sees the finished value.
     */
    private BackHomeAppointmentBean.Data mData;
    /**
     * Starts as an empty list from init and is replaced by the server's date list on a successful
     * load; until then the time row shows a toast instead of opening the popup.
     */
    private ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> mList;

    private TextView title;
    private RelativeLayout mRlAppointmentTime;
    private RelativeLayout mRlAppointmentPhone;
    private RelativeLayout mRlGuige;
    private ContainsEmojiEditText mEtContact;
    private ContainsEmojiEditText mEtPhone;
    private ContainsEmojiEditText mEtNote;
    private TextView mTvCommunity;
    private RelativeLayout mRlCommunity;
    private ContainsEmojiEditText mEtAddress;
    private TextView mTvCost;
    private Button mBtGoPay;
    private SelectAttrsDialog attrsDialog;
    private ProductAttrBean.DataBean attrData;
    private TextView mTvAppointmentPhone;
    private TextView mTvTime;
    private TextView tvGuige;

    /**
     * Built in GenerateOrdersThread.onPostExecute from the server's order code and total, then
     * read by the GENERATE_ORDERS_SUCCESS branch to fill the next screen's extras.
     */
    private ServiceOrder mServiceOrder;
    /**
     * Source for the contact name, phone and address that initData writes into the form.
     */
    private BackHomeAppointmentBean.Data.UserAuthInfo mInfo;
    /**
     * Non-null once the server returns a phone. This puts the form into phone mode: the time row
     * is hidden, the pay tap no longer asks for a time, and serviceTimeWay becomes "2".
     */
    private String mPhone;

    // Yakın zamanda seçilen geçici tarih
    private String tempTimeStr = "";
    /**
     * Set only by the time buttons in TimePopWin or SelectTimeAdapter, e.g. weekString Fri and
     * dateString 8/15 on the morning button give Fri(8/15) and 9:00-14:00; sent as date and hour
     * with the order.
     */
    private String mWeekData, mTimeData;   // 日期  格式: 周一(7/7)
    /**
     * Snapshot taken in showPopFormBottom so showOldTime can roll the pair back when the popup
     * closes without OK.
     */
    private String mTempWeekData, mTempTimeData;

    /**
     * Overwritten in init from the Local_Life_PriceMethod extra. "1" shows a plain price and leads
     * to payment after ordering; "2" shows a price with a suffix and leads to the result screen.
     * If the extra is absent the field becomes null and neither the price text nor the post-order
     * navigation runs.
     */
    private String sellingPriceMethod = "1";
    private String mProductId;
    private String mDealerId;
    private String mProductName;
    /**
     * Unit price from the intent; it is displayed until a spec is chosen and is always sent as
     * total, while totalPrice carries nowPrice.
     */
    private String mPrice;

    /**
     * "1" unless the loaded data has a phone, in which case the handler sets "2"; sent as
     * serviceTimeWay.
     */
    private String serviceTimeWay = "1";
    /**
     * These strings and mNote are captured when pay is tapped, and GenerateOrdersThread reads them
     * later, so edits made while the confirm dialog is open are not sent.
     */
    private String mContactStr = "";
    private String mPhoneStr = "";
    private String mAddressStr = "";
    private String mNote = "";
    private String mTvCommunityStr = "";
    /**
     * Set from the attrs dialog's int property id, e.g. 42 becomes "42"; null until a spec is
     * chosen.
     */
    private String mPropertyId; // propertyId
    /**
     * Count string from the attrs dialog; empty or null until a spec is picked, which the pay tap
     * checks before building the confirm dialog.
     */
    private String amountCount;
    /**
     * Count times the dialog's unit price, formatted to two decimals; also shown as the cost label
     * and sent as totalPrice.
     */
    private String nowPrice;
    // popwindow
    private boolean isPopShow = false;
    //FinishBackHomeBroadcastReceiver
    private FinishBackHomeBroadcastReceiver receiver;

    /**
     * Created anew on every valid pay tap and hidden by the SUBMIT message just before the order
     * task starts.
     */
    ConfirmInfoDialog ci = null;


    /**
     * Built with the no-argument constructor during activity construction on the main thread, so
     * it uses the main Looper and every task or dialog result is handled on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Applies to every message, including SUBMIT, so any loading dialog is closed before a
            // branch runs; the next task's onPreExecute opens a new one if needed.
            if (isLoadingDialogShow())
                dismissLoadingDialog();

            // Ends the header state on every message even though pulling is disabled, keeping the
            // view out of a refreshing state.
            mPullToRefreshView.onHeaderRefreshComplete();

            switch (msg.what) {

                case LOAD_ATTR_SUCCESS:
                    break;

                case LOAD_ATTR_FAILURE:
                    showCustomToast("暂无数据!");
                    break;

                // Copies what the form needs out of mData before initData fills the views. The
                // project list is taken only inside the auth-info check, so without auth info
                // spBeans stays empty and the community row shows a toast instead of a picker.
                case LOAD_DATA_SUCCESS:
                    if (mData.getUserAuthInfo() != null) {
                        mInfo = mData.getUserAuthInfo();
                        spBeans = mData.getProjectList();
                    }

                    // A phone in the response switches to phone mode; initData then hides the time
                    // row based on the same mPhone value.
                    if (mData.getPhone() != null) {
                        mPhone = mData.getPhone();
                        serviceTimeWay = "2";
                    }

                    // The server list replaces mList outright, and that same object is later
                    // handed to TimePopWin, which reads it on every button click.
                    if (mData.getOutDateSelectList() != null) {
                        mList.clear();
                        mList = (ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList>) mData.getOutDateSelectList();
                    }

                    initData();
                    break;

                case LOAD_DATA_FAILURE:
                    showCustomToast("暂无数据!");
                    break;

                // The address comes in the message bundle under the key "addr"; setting it also
                // runs the address watcher, so the pay button state is re-checked.
                case GENERATE_ORDER_DoorNumb_SUCCESS:
                    mEtAddress.setText(msg.getData().getString("addr"));
                    break;
                case GENERATE_ORDER_DoorNumb_FAILURE:
                    showCustomToast("获取门牌号失败，请重新选择服务地点");
                    break;

                // Branches on sellingPriceMethod: "1" passes the whole ServiceOrder to the fast
                // payment screen with come_from 8, "2" passes only the order code to the result
                // screen. Both branches finish this activity; any other value leaves the user on
                // the form.
                case GENERATE_ORDERS_SUCCESS:
                    if ("1".equals(sellingPriceMethod)) {
                        Intent intent = new Intent();
                        intent.setClass(LocalLifeAppointmentActivity.this, LocalLifeFastPaymentActivity.class);
                        intent.putExtra("come_from", 8);
                        intent.putExtra("extra_prefix2", "1");
                        intent.putExtra("extra_prefix", mServiceOrder);
                        startActivity(intent);
                        LocalLifeAppointmentActivity.this.finish();
                    } else if ("2".equals(sellingPriceMethod)) {
                        Intent intent = new Intent();
                        intent.setClass(LocalLifeAppointmentActivity.this, LocalLifeAppointmentSuccessActivity.class);
                        intent.putExtra("pay_service_order_code", mServiceOrder.getmOrderNum());
                        intent.putExtra("selling_price_method", "2");
                        startActivity(intent);
                        LocalLifeAppointmentActivity.this.finish();
                    }
                    break;

                case GENERATE_ORDERS_FAILURE:
                    showCustomToast("生成订单失败");
                    break;
                // Sent from the confirm dialog's positive button; the dialog is hidden and the
                // order task starts, its onPreExecute showing a loading dialog again.
                case SUBMIT:
                    ci.hide();
                    GenerateOrdersThread generateOrdersThread = new GenerateOrdersThread();
                    generateOrdersThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;

                default:
                    break;
            }
        }

        // Runs only after a successful load. Contact fields come from auth info, with a null
        // address turned into an empty string. The community label and its tag are seeded from the
        // default project prefs; the tag is the projectId later read by DoorNumbThread and
        // GenerateOrdersThread.
        private void initData() {

            if (mInfo != null) {
                mEtContact.setText(mInfo.getReg_name());
                mEtPhone.setText(mInfo.getReg_number());
                mEtAddress.setText(mInfo.getAddress() == null ? "" : mInfo.getAddress());
            }

            // Setting the tag here means door number requests made after this point use this id;
            // the first request, started in refreshData, runs before it and falls back to the pref
            // itself.
            mTvCommunity.setText(PublicFunction.getPrefString("default_project_name", ""));
            mTvCommunity.setTag(PublicFunction.getPrefString("default_project_id", ""));


            // The visibility chosen here is what every text watcher tests to decide whether the
            // time label is required.
            if (mPhone != null) {
                mRlAppointmentTime.setVisibility(View.GONE);
                mRlAppointmentPhone.setVisibility(View.VISIBLE);
            } else {
                mRlAppointmentTime.setVisibility(View.VISIBLE);
                mRlAppointmentPhone.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Replaced on each showPopFormBottom call; the OK listener dismisses whichever instance is
     * current.
     */
    private TimePopWin timePopWin;

    SelectedProjectBean spBean = null;

    /**
     * Project choices for the community picker, filled in the LOAD_DATA_SUCCESS branch; the picker
     * matches a chosen name against this list to find the project id.
     */
    List<BackHomeAppointmentBean.Data.ProjectList> spBeans = new ArrayList<>();

    /**
     * init must run before refreshData because the tasks read mProductId and the handler writes
     * into the views that init binds; the receiver is registered last and removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_life_appointment_activity);

        init();

        refreshData();

        initReceiver();

    }

    // Verileri yenile
    private void refreshData() {
        // All three requests run concurrently on the thread pool, so their messages can arrive in
        // any order; because the handler dismisses the loading dialog on each message, the first
        // result to arrive closes it.
        LoadDataThread loadDataThread = new LoadDataThread();
        loadDataThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        LoadProperty loadProperty = new LoadProperty();
        loadProperty.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // This first call runs before initData has set the community tag, so DoorNumbThread sees
        // an empty tag and uses the default_project_id pref.
        requestDoorNumb();
    }

    /**
     * Reads the product extras; any that are missing become null and are sent as such in the later
     * requests.
     */
    private void init() {
        Intent intent = getIntent();
        mProductId = intent.getStringExtra("Local_Life_ProductId");
        mPrice = intent.getStringExtra("Local_Life_Price");
        sellingPriceMethod = intent.getStringExtra("Local_Life_PriceMethod");
        mDealerId = intent.getStringExtra("Local_Life_DealerId");
        mProductName = intent.getStringExtra("Local_Life_ProductName");

        title = (TextView) findViewById(R.id.tvTitle);
        title.setText("预约下单");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mList = new ArrayList<>();
        mRlAppointmentTime = (RelativeLayout) findViewById(R.id.rl_appointment_time);
        mRlAppointmentTime.setOnClickListener(this);

        mRlAppointmentPhone = (RelativeLayout) findViewById(R.id.rl_appointment_phone);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
        // Üstbilgi yenileme işlevini devre dışı bırakın
        mPullToRefreshView.setEnablePullTorefresh(false);
        // Altbilgi daha fazla yüklemeyi devre dışı bırakın
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        // The listener is set, but header pulling and load-more were both disabled just above.
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        mRlGuige = (RelativeLayout) findViewById(R.id.rl_guige);
        mRlGuige.setOnClickListener(this);

        mEtContact = (ContainsEmojiEditText) findViewById(R.id.et_contact);
        mEtPhone = (ContainsEmojiEditText) findViewById(R.id.et_phone);
        mEtNote = (ContainsEmojiEditText) findViewById(R.id.et_note);
        mTvCommunity = (TextView) findViewById(R.id.tv_community);
        mRlCommunity = (RelativeLayout) findViewById(R.id.rl_community);
        mRlCommunity.setOnClickListener(this);

        mTvCost = (TextView) findViewById(R.id.tv_cost);
        mEtAddress = (ContainsEmojiEditText) findViewById(R.id.et_address);
        mBtGoPay = (Button) findViewById(R.id.bt_go_pay);
        mBtGoPay.setOnClickListener(this);

        mTvAppointmentPhone = (TextView) findViewById(R.id.tv_appointment_phone);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        tvGuige = (TextView) findViewById(R.id.tv_guige);
        // The display depends on sellingPriceMethod; "2" appends a suffix character to the same
        // price, and any other value leaves the cost label unset until a spec is chosen.
        if ("1".equals(sellingPriceMethod)) {
            mTvCost.setText("¥" + mPrice);
        } else if ("2".equals(sellingPriceMethod)) {
            mTvCost.setText("¥" + mPrice +"起");
        }
        // The callback sets the spec label, count, price and property id together; the pay tap and
        // the watchers depend on all of them.
        attrsDialog = new SelectAttrsDialog();
        // Gets property id, count, unit price, description and size from the dialog. The label
        // built here always ends with the 件 count suffix, which is the marker every watcher checks
        // to decide a spec has been picked.
        attrsDialog.setCallBack(new SelectAttrsDialog.OnConfromCallBack() {
            @Override
            public void onConfromCallBack(int _property_id, String count_t, double price_math, String _property_desc, String size) {
                tvGuige.setText(_property_desc + " - " + size + " , " + count_t + "件");
                amountCount = count_t;
                // Example: count_t "3" and price_math 12.5 give 37.5, which the #####0.00 pattern
                // formats as 37.50 and shows as ¥37.50; 0.5 would give 0.50 because the pattern
                // keeps one integer digit.
                int intCont = Integer.valueOf(count_t);
                double price = intCont * price_math;
                try {
                    DecimalFormat df = new DecimalFormat("#####0.00");
                    nowPrice = df.format(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mPropertyId = String.valueOf(_property_id);// propertyId 属性id
                mTvCost.setText("¥" + nowPrice);
            }
        });
        //mTvTime
        mTvTime.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watched field recomputes the whole pay-button condition on every change,
                // using the edited Editable in place of its own field; the time label is watched
                // too because setText fires afterTextChanged.
                mTvTimelisteningContent(s);
            }
        });
        //mEtContact
        mEtContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtContactlisteningContent(s);
            }
        });
        //mEtPhone
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtPhonelisteningContent(s);
            }
        });
        //mEtAddress
        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtAddresslisteningContent(s);
            }
        });
        // Watching the spec label lets the button turn red right after the attrs dialog callback
        // writes a label containing 件.
        tvGuige.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvGuigelisteningContent(s);
            }
        });
    }

    /**
     * Closes the form without ordering; nothing is saved.
     */
    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * Handles the pay button and the three selector rows; each branch returns early on the first
     * failed check, showing one toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_go_pay: // Öde
                // The network check comes before any field is read, so nothing is captured when
                // offline.
                if (!PublicFunction.isNetworkAvailable(LocalLifeAppointmentActivity.this)) {
                    showCustomToast(getString(R.string.network_is_anavailable));
                    return;
                }

                // Snapshot of the trimmed inputs that GenerateOrdersThread reads later.
                mContactStr = mEtContact.getText().toString().trim();
                mPhoneStr = mEtPhone.getText().toString().trim();
                mAddressStr = mEtAddress.getText().toString().trim();
                mNote = mEtNote.getText().toString().trim();

                // A time is required only in time mode; in phone mode mPhone is set and the row is
                // hidden.
                if (mPhone == null) {
                    if (PublicFunction.isStringNullOrEmpty(mTvTime.getText().toString())) {
                        toastContent("请选择服务时间");
                        return;
                    }
                }

                // The name must be non-empty and also pass PinyinUtils.checkNameChese with bounds
                // 1 and 10, the same test the watchers apply.
                if (PublicFunction.isStringNullOrEmpty(mContactStr)) {
                    toastContent("联系人不能为空");
                    return;
                } else {
                    if (!PinyinUtils.checkNameChese(mContactStr, 1, 10)) {
                        toastContent(getString(R.string.road_name_error));
                        return;
                    }
                }

                // Only length is tested: exactly 11 characters after trimming.
                if (TextUtil.isEmpty(mPhoneStr) || mPhoneStr.length() != 11) {
                    toastContent("请输入正确的手机号");
                    return;
                }

                if (PublicFunction.isStringNullOrEmpty(mAddressStr)) {
                    toastContent("门牌号不能为空");
                    return;
                }
                // amountCount is set only by the attrs dialog callback, so this stops an order
                // without a chosen spec.
                if (TextUtils.isEmpty(amountCount)) {
                    toastContent("请选择规格");
                    return;
                }
                // The confirm dialog is built per tap; it shows the address the order will use.
                ci = new ConfirmInfoDialog(LocalLifeAppointmentActivity.this);
                ci.builder();
                String tv = mTvCommunity.getText().toString().trim();
                String et = mEtAddress.getText().toString().trim();
                // If the address already contains the community name it is kept, otherwise the
                // name is prefixed, e.g. community A and address 12-3 give A12-3.
                // GenerateOrdersThread applies the same rule to detailAddr.
                et = (et.contains(tv) ? et : tv + et);
                String str1 = "\t亲爱的用户您好，您的订单地址为\r\n";
                // The combined address is wrapped in a red font tag between the two fixed text
                // pieces.
                String str2 = "<font color='#FF0000'>" + et + "</font>";
                String str3 = ",\r\n商户无法提供本小区以外的服务,请您确认地址信息无误后去支付。谢谢!";
                ci.setContent(str1 + str2 + str3);
                // The positive button goes through the handler with SUBMIT instead of starting the
                // task here, so hiding the dialog and starting the order happen in one place.
                ci.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHandler.sendEmptyMessage(SUBMIT);
                    }
                });
                ci.show();
                break;

            case R.id.rl_appointment_time:
                // The popup opens only when the date list has loaded.
                if (mList != null && mList.size() > 0) {
                    showPopFormBottom(mRlAppointmentTime, mList);
                } else {
                    toastContent("暂无数据!");
                }
                break;
            case R.id.rl_community:
                // spBeans is non-empty only after a load that had auth info and a project list.
                if (spBeans.size() > 0) {
                    showSelectProjectWheel();
                } else {
                    Toast.makeText(LocalLifeAppointmentActivity.this, "该商铺没有服务地点", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_guige:
                // Does nothing until LoadProperty has stored attrData; the dialog then shows that
                // product's specs.
                if (attrsDialog != null && attrData != null) {
                    attrsDialog.show(getFragmentManager(), "selectAttrs", attrData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Short toast centred on screen, used for the form's validation messages.
     */
    private void toastContent(String str) {
        Toast toast = Toast.makeText(LocalLifeAppointmentActivity.this, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Left empty; header pulling is disabled in init.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    /**
     * Zaman seçim popup'ını göster
     */
    public void showPopFormBottom(View parent, ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> list) {
        // Popup'ı Başlat
        timePopWin = new TimePopWin(this, list, onClickListener);

        // Snapshots the label, date and slot before showing, so cancel, an outside touch or a
        // dismiss without OK can restore them through showOldTime; isPopShow marks the popup as
        // open and not yet confirmed.
        isPopShow = true;
        tempTimeStr = mTvTime.getText().toString().trim();
        mTempWeekData = mWeekData;
        mTempTimeData = mTimeData;

        // Shown centred over the time row's window.
        timePopWin.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Full-width popup with one row per date, each holding a morning and an afternoon button. A
     * button click writes mWeekData, mTimeData and the time label at once; OK, cancel, an outside
     * touch and dismiss only decide whether that pick stays or is rolled back. A new instance is
     * built on every open, so no button starts highlighted.
     */
    public class TimePopWin extends PopupWindow {
        private View view;
        private TextView tv_cancel;
        private Button bt_ok;
        private LinearLayout ll_pop_layout;
        //PopWin item
        private ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> list;
        private LinearLayout mLLSelectTime;
        private Context mContext;
        private OListView mOListView;

        /**
         * Builds all rows eagerly into mLLSelectTime; mOListView is looked up but the rows are
         * added to the LinearLayout.
         */
        public TimePopWin(Context context, final ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> mlist,
                          View.OnClickListener itemListener) {
            view = LayoutInflater.from(context).inflate(R.layout.local_life_select_time_popwind, null);
            bt_ok = (Button) view.findViewById(R.id.bt_ok);
            tv_cancel = (TextView) view.findViewById(R.id.local_life_pop_cancel);
            ll_pop_layout = (LinearLayout) view.findViewById(R.id.ll_pop_layout);
            mOListView = (OListView) view.findViewById(R.id.lv_select_time); //listview
            mLLSelectTime = (LinearLayout) view.findViewById(R.id.ll_select_time);
            //item popwindow
            for (int i = 0; i < mlist.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_local_life_selext_time, null);
                TextView tv = (TextView) linearLayout.findViewById(R.id.tv_item_week);
                Button bt_up = (Button) linearLayout.findViewById(R.id.bt_upperHalf);
                Button bt_down = (Button) linearLayout.findViewById(R.id.bt_lowerHalf);
                // Row label example: weekString Fri and dateString 8/15 give Fri (8月15日), the
                // slash replaced by 月 and 日 appended.
                tv.setText(mlist.get(i).getWeekString() + " (" + mlist.get(i).getDateString().replace("/", "月") + "日)");

                // A flag of "0" disables that half and greys its text. The first branch covers
                // both halves and also greys the date label; the else-if chain means at most one
                // branch runs per row.
                if ("0".equals(mlist.get(i).getIsEnable_upperHalf()) && "0".equals(mlist.get(i).getIsEnable_lowerHalf())) {
                    tv.setTextColor(getResources().getColor(R.color.light_s_gray));
                    bt_up.setEnabled(false);
                    bt_up.setTextColor(getResources().getColor(R.color.light_s_gray));
                    bt_down.setEnabled(false);
                    bt_down.setTextColor(getResources().getColor(R.color.light_s_gray));
                } else if ("0".equals(mlist.get(i).getIsEnable_upperHalf())) {
                    bt_up.setEnabled(false);
                    bt_up.setTextColor(getResources().getColor(R.color.light_s_gray));
                } else if ("0".equals(mlist.get(i).getIsEnable_lowerHalf())) {
                    bt_down.setEnabled(false);
                    bt_down.setTextColor(getResources().getColor(R.color.light_s_gray));
                }

                // Copies of the loop index and list size for the click listeners, which run after
                // the loop has ended.
                final int finali = i;
                final int listSize = mlist.size();
                // Morning pick: it writes the date as weekString(dateString), sets the 9:00-14:00
                // slot, and sets the label with wider spacing around the date.
                bt_up.setOnClickListener(new View.OnClickListener() {// 上午 Buton
                    @Override
                    public void onClick(View v) {
                        mWeekData = mlist.get(finali).getWeekString() + "(" + mlist.get(finali).getDateString() + ")";
                        mTimeData = "9:00-14:00";
                        mTvTime.setText(mlist.get(finali).getWeekString() + "  (" + mlist.get(finali).getDateString() + ")  9:00-14:00");
                        // Resets every row before highlighting, so at most one slot looks
                        // selected. This depends on row i being child i of mLLSelectTime, which
                        // addView at index i keeps.
                        for (int i = 0; i < listSize; i++) {
                            LinearLayout linearLayout = (LinearLayout) mLLSelectTime.getChildAt(i);
                            boolean b = true;
                            // In each row the first Button child is taken as the morning button
                            // and the next one as the afternoon button; each is cleared to a
                            // transparent background and given grey or normal text according to
                            // its own flag.
                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                if (linearLayout.getChildAt(j) instanceof Button) {
                                    if (b) {
                                        if ("0".equals(mlist.get(i).getIsEnable_upperHalf())) {
                                            ((Button) linearLayout.getChildAt(j)).setBackgroundColor(0);
                                            ((Button) linearLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.light_s_gray));
                                        } else {
                                            ((Button) linearLayout.getChildAt(j)).setBackgroundColor(0);
                                            ((Button) linearLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.me_frag_text_gray));
                                        }
                                        b = false;
                                    } else {
                                        if ("0".equals(mlist.get(i).getIsEnable_lowerHalf())) {
                                            ((Button) linearLayout.getChildAt(j)).setBackgroundColor(0);
                                            ((Button) linearLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.light_s_gray));
                                        } else {
                                            ((Button) linearLayout.getChildAt(j)).setBackgroundColor(0);
                                            ((Button) linearLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.me_frag_text_gray));
                                        }
                                    }
                                }
                            }
                        }
                        // Highlighted only after the reset, otherwise the loop would clear it
                        // again.
                        bt_up.setBackgroundResource(R.drawable.btn_cancle_order_nor);
                        bt_up.setTextColor(getResources().getColor(R.color.lunbo_orange));
                    }
                });
                // Afternoon pick: it does the same reset and highlight as the morning button, with
                // the 14:00-19:00 slot.
                bt_down.setOnClickListener(new View.OnClickListener() {// 下午 buton
                    @Override
                    public void onClick(View v) {
                        mWeekData = mlist.get(finali).getWeekString() + "(" + mlist.get(finali).getDateString() + ")";
                        mTimeData = "14:00-19:00";
                        mTvTime.setText(mlist.get(finali).getWeekString() + "  (" + mlist.get(finali).getDateString() + ")  14:00-19:00");
                        for (int i = 0; i < listSize; i++) {
                            LinearLayout linearLayout = (LinearLayout) mLLSelectTime.getChildAt(i);
                            boolean b = true;
                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                if (linearLayout.getChildAt(j) instanceof Button) {
                                    if (b) {
                                        if ("0".equals(mlist.get(i).getIsEnable_upperHalf())) {
                                            ((Button) linearLayout.getChildAt(j)).setBackgroundColor(0);
                                            ((Button) linearLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.light_s_gray));
                                        } else {
                                            ((Button) linearLayout.getChildAt(j)).setBackgroundColor(0);
                                            ((Button) linearLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.me_frag_text_gray));
                                        }
                                        b = false;
                                    } else {
                                        if ("0".equals(mlist.get(i).getIsEnable_lowerHalf())) {
                                            ((Button) linearLayout.getChildAt(j)).setBackgroundColor(0);
                                            ((Button) linearLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.light_s_gray));
                                        } else {
                                            ((Button) linearLayout.getChildAt(j)).setBackgroundColor(0);
                                            ((Button) linearLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.me_frag_text_gray));
                                        }
                                    }
                                }
                            }
                        }
                        bt_down.setBackgroundResource(R.drawable.btn_cancle_order_nor);
                        bt_down.setTextColor(getResources().getColor(R.color.lunbo_orange));
                    }
                });
                // Inserting at index i keeps child order equal to list order, which the reset
                // loops rely on.
                mLLSelectTime.addView(linearLayout, i);
            }
            // ok düğmesi
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPopShow = false;
                    dismiss();
                }
            });

            // The listener passed in from the activity takes the OK click; it clears isPopShow
            // before dismissing, so onDismiss keeps the new pick.
            bt_ok.setOnClickListener(itemListener);

            // İptal
            tv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Restores first, then clears isPopShow so onDismiss does not restore a second
                    // time.
                    showOldTime();
                    isPopShow = false;
                    dismiss();
                }
            });

            // Pencere dışına dokunmaya izin ver
            setOutsideTouchable(true);

            // Popup dışına dokunulduğunda eski zamanı geri yükle ve kapat
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Treats a finger lift above the top of ll_pop_layout as a touch outside the
                    // panel, which restores the old time and dismisses. Returning true consumes
                    // every touch on the root view, including ones inside the panel.
                    int height = view.findViewById(R.id.ll_pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            showOldTime();
                            isPopShow = false;
                            dismiss();
                        }
                    }
                    return true;
                }
            });

            // Pop up içerik görünümü
            this.setContentView(view);
            // Üst pencere yüksekliğini ayarlayın

            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Üst pencerenin genişliğini ayarlayın

            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Üst pencerenin odak durumunu ayarlayın

            this.setFocusable(true);
            // Üst pencere animasyonunu ayarlayın

            this.setAnimationStyle(R.style.select_time_anim);

            // Kapatılınca, onaylanmamışsa eski zamanı geri yükle

            this.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Covers dismissals by other means, such as back: if OK was not pressed,
                    // isPopShow is still true and the previous time is put back.
                    if (isPopShow) {
                        isPopShow = false;
                        showOldTime();
                    }
                }
            });
        }
    }

    /**
     * Zaman popup'ı tamam düğmesi
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Shared OK handler passed into TimePopWin; only the bt_ok id is acted on.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_ok: // tamama bas

                    isPopShow = false;
                    timePopWin.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Eski zamanı geri yükle*/
    private void showOldTime() {
        // Puts back the values captured in showPopFormBottom; setting the label also re-runs the
        // time watcher, so the button state follows the restored time.
        mTvTime.setText(tempTimeStr);
        mWeekData = mTempWeekData;
        mTimeData = mTempTimeData;
    }

    /**
     * Any broadcast with this action finishes the form, so it does not stay on the back stack
     * after that action is sent.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_back_home_successed");
        receiver = new FinishBackHomeBroadcastReceiver();
        // Registered once in onCreate; onDestroy removes it.
        this.registerReceiver(receiver, filter);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the field after unregistering stops a second unregister call for the same
        // receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Finishes the activity on every matching broadcast; the intent content is not read.
     */
    private class FinishBackHomeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LocalLifeAppointmentActivity.this.finish();
        }
    }


    /**
     * Results from launched activities are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Loads the product's selectable specs. doInBackground returns null on any exception or when
     * the response has no data; onPostExecute only stores attrData or logs, and sends no handler
     * message.
     */
    private class LoadProperty extends AsyncTask<Void, Void, ProductAttrBean.DataBean> {

        @Override
        protected ProductAttrBean.DataBean doInBackground(Void... params) {

            // The only parameter is mProductId, which is null if the intent lacked it.
            HashMap<String, String> map = new HashMap<>();
            map.put("productId", mProductId);

            ParseTool mParseTool = new ParseTool();
            ProductAttrBean productAttrBean;
            String generateOrders = "https://wx.community.example/wechat/skuOrder/getProductProperty" + ".do";
            String inputStreamString = null;
            try {
                // The response body is read whole into a string and parsed with Gson into
                // ProductAttrBean.
                inputStreamString = mParseTool.InputStreamTOString(mParseTool.getUrlDataOfPost(generateOrders, map, -1));
                LogUtils.i("inputStreamString   " + inputStreamString);
                Gson gson = new Gson();
                productAttrBean = gson.fromJson(inputStreamString, ProductAttrBean.class);
                // Json Geri Döndür
                if (productAttrBean != null && productAttrBean.getData() != null) {
                    return productAttrBean.getData();
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(com.chad.library.R.string.loading));
        }

        @Override
        protected void onPostExecute(ProductAttrBean.DataBean dataBean) {
            super.onPostExecute(dataBean);

            // Until this runs with data, the spec row click does nothing.
            if (dataBean != null) {
                attrData = dataBean;
            } else {
                LogUtils.i("加载数据失败了");
            }
        }

    }

    /**
     * Verileri Yükle
     */
    private class LoadDataThread extends AsyncTask<Void, Void, BackHomeAppointmentBean.Data> {

        /**
         * Sends productId, the stored userId and the default project id, and parses the booking
         * data with Gson.
         */
        @Override
        protected BackHomeAppointmentBean.Data doInBackground(Void... params) {

            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String userId = PublicFunction.getPrefString("userId", "");

            HashMap<String, String> map = new HashMap<>();
            map.put("productId", mProductId);
            map.put("userId", userId);
            map.put("projectId", projectId);

            ParseTool mParseTool = new ParseTool();
            BackHomeAppointmentBean backHomeAppointmentBean;
            String generateOrders = "https://wx.community.example/wechat/skuOrder/bookingOrder" + ".do";
            String inputStreamString = null;
            try {
                inputStreamString = mParseTool.InputStreamTOString(mParseTool.getUrlDataOfPost(generateOrders, map, -1));
                Gson gson = new Gson();
                backHomeAppointmentBean = gson.fromJson(inputStreamString, BackHomeAppointmentBean.class);
                // Json Geri Döndür
                if (backHomeAppointmentBean != null && backHomeAppointmentBean.getData() != null) {
                    // mData is assigned only when data is present, and the field is returned
                    // rather than a local; on this first load an empty response therefore returns
                    // null and the failure message follows.
                    mData = backHomeAppointmentBean.getData();
                }
                return mData;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(com.chad.library.R.string.loading));
        }

        @Override
        protected void onPostExecute(BackHomeAppointmentBean.Data dataBeen) {
            super.onPostExecute(dataBeen);

            // The result itself is not passed on; the handler reads mData directly.
            if (dataBeen != null) {
                mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(LOAD_DATA_FAILURE);
            }
        }
    }

    /**
     * Siparişi Oluştur
     */
    private class GenerateOrdersThread extends AsyncTask<Void, Void, ServiceOrderCodeBean> {

        /**
         * Assembles the order from the form snapshot, the spec fields and prefs, posts it, and
         * treats only code "0" as success.
         */
        @Override
        protected ServiceOrderCodeBean doInBackground(Void... params) {

            // Reads the community tag and label set by initData or the project picker.
            String projectId = (String) mTvCommunity.getTag();
            String projectName = mTvCommunity.getText().toString().trim();
            String userId = PublicFunction.getPrefString("userId", "");
            String openId = PublicFunction.getPrefString("WXOpenId", "");

            HashMap<String, String> map = new HashMap<>();
            map.put("sellingPriceMethod", sellingPriceMethod);
            map.put("dealerId", mDealerId);
            map.put("productId", mProductId);
            map.put("productName", mProductName);
            // total gets the unit price from the intent, while totalPrice below carries nowPrice.
            map.put("total", mPrice);
            map.put("username", mContactStr);
            map.put("openId", openId);
            map.put("userId", userId);
            map.put("userMobile", mPhoneStr);
            map.put("projectId", projectId);
            map.put("projectName", projectName);
            map.put("serviceTimeWay", serviceTimeWay);
            // In phone mode no slot is picked, so these carry mWeekData and mTimeData as last set,
            // null if never set.
            map.put("date", mWeekData);
            map.put("hour", mTimeData);
            // Same prefixing rule as the confirm dialog, so the saved address matches what the
            // user confirmed.
            map.put("detailAddr", mAddressStr.contains(projectName) ? mAddressStr : projectName + mAddressStr);
            map.put("description", mNote);

            // Extra value read from prefs and sent under rst.
            String api_params_getmanufacturerst = PublicFunction.getPrefString("api_params_getmanufacturerst", "");
            map.put("rst", api_params_getmanufacturerst);
            map.put("propertyId", mPropertyId);
            map.put("amount", amountCount);
            map.put("totalPrice", nowPrice);


            ParseTool mParseTool = new ParseTool();
            ServiceOrderCodeBean serviceOrderCodeBean;
            String generateOrders = "https://wx.community.example/wechat/skuOrder/saveSkuOrderNew" + ".do";
            String inputStreamString = null;
            try {
                inputStreamString = mParseTool.InputStreamTOString(mParseTool.getUrlDataOfPost(generateOrders, map, -1));

                Gson gson = new Gson();
                serviceOrderCodeBean = gson.fromJson(inputStreamString, ServiceOrderCodeBean.class);

                // A parse failure, an exception or any other code returns null and leads to
                // GENERATE_ORDERS_FAILURE.
                if (serviceOrderCodeBean != null && "0".equals(serviceOrderCodeBean.getCode())) {
                    return serviceOrderCodeBean;
                }

                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(com.chad.library.R.string.loading));
        }

        @Override
        protected void onPostExecute(ServiceOrderCodeBean serviceOrderCodeBean) {
            super.onPostExecute(serviceOrderCodeBean);

            // On success the order code and total go into a new ServiceOrder before the handler
            // navigates.
            if (serviceOrderCodeBean != null) {
                mServiceOrder = new ServiceOrder();
                if ("1".equals(serviceOrderCodeBean.getData().getSellingPriceMethod())) {
                    mServiceOrder.setmOrderNum(serviceOrderCodeBean.getData().getOrderCode());
                    mServiceOrder.setMoney(serviceOrderCodeBean.getData().getTotal());
                } else {
                    mServiceOrder.setmOrderNum(serviceOrderCodeBean.getData().getOrderCode());
                    mServiceOrder.setMoney(serviceOrderCodeBean.getData().getTotal());
                }
                mHandler.sendEmptyMessage(GENERATE_ORDERS_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(GENERATE_ORDERS_FAILURE);
            }
        }

    }

    /**
     * Builds a ProjectPopWin over spBeans with an empty click listener and installs the name
     * callback that updates the community and address.
     */
    private void showSelectProjectWheel() {
        ProjectPopWin projectPopWin;
        projectPopWin = new ProjectPopWin(LocalLifeAppointmentActivity.this, spBeans, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // On a pick the community label is set and the address is cleared so the old project's
        // door number is not kept.
        projectPopWin.setSelectProjectName(new ProjectPopWin.SelectProjectName() {
            @Override
            public void selectedProjectName(String name) {
                mTvCommunity.setText(name);
                mEtAddress.setText("");

                // Every project whose name matches sets the tag and starts a door number request,
                // so duplicate names start several requests and the last match's id stays in the
                // tag; a name with no match leaves the previous tag.
                for (BackHomeAppointmentBean.Data.ProjectList spBean : spBeans) {
                    if (spBean.getProjectName().equals(name)) {
                        mTvCommunity.setTag(spBean.getProjectId());
                        requestDoorNumb();
                    }
                }
            }
        });

    }

    /**
     * Fetches the user's saved address for the current project with a GET request and hands it to
     * the handler.
     */
    private class DoorNumbThread extends AsyncTask<Void, Void, YuyueDoorNumbBean> {

        @Override
        protected YuyueDoorNumbBean doInBackground(Void... voids) {

            // The tag is null until initData or the picker sets it; TextUtils.isEmpty treats null
            // as empty, so the default_project_id pref is used then.
            String projectId = (String) mTvCommunity.getTag();
            String userId =  PublicFunction.getPrefString("userId", "");
            String doorNumbUrl = "https://wx.community.example/wechat/skuOrder/getUserAddress" + ".do?" + "projectId=" + (TextUtils.isEmpty(projectId) ?  PublicFunction.getPrefString("default_project_id", "") :  projectId) + "&userId=" + userId;
            String inputStreamString = null;
            ParseTool mParseTool = new ParseTool();
            try {
                inputStreamString = mParseTool.InputStreamTOString(mParseTool.getUrlDataOfGet(doorNumbUrl, false));
                Gson gson = new Gson();
                YuyueDoorNumbBean bean = gson.fromJson(inputStreamString, YuyueDoorNumbBean.class);
                // Only code "0" counts; anything else gives the failure toast.
                if (bean != null && "0".equals(bean.code)) {
                    return bean;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses its own loading text; the handler's next message dismisses it like the others.
            showLoadingDialog("正在加载门牌号");
        }

        @Override
        protected void onPostExecute(YuyueDoorNumbBean yuyueDoorNumbBean) {
            super.onPostExecute(yuyueDoorNumbBean);

            // The address goes in a bundle under "addr", which the handler reads back.
            if (yuyueDoorNumbBean != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = GENERATE_ORDER_DoorNumb_SUCCESS;
                Bundle b = new Bundle();
                b.putString("addr", yuyueDoorNumbBean.data.address);
                msg.setData(b);
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(GENERATE_ORDER_DoorNumb_FAILURE);
            }
        }

    }

    /**
     * Creates a new task each time, because an AsyncTask instance can run only once; calls from
     * refreshData and the picker may overlap.
     */
    private void  requestDoorNumb() {
        DoorNumbThread doorNumbThread = new DoorNumbThread();
        doorNumbThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    // Metin dinleyicileri: tüm alanlar geçerliyse buton kırmızı olur
    private void mTvTimelisteningContent(Editable s) {
        // The pay button turns red only when the inputs pass the same checks the pay tap makes: a
        // non-empty name passing checkNameChese(1, 10), an 11-character phone, a non-empty address
        // and a spec label containing 件.
        boolean b = false;
        // GONE means phone mode, so the time label is not required; otherwise the edited time text
        // s must be non-empty too.
        if (mRlAppointmentTime.getVisibility() == View.GONE) {
            b = !PublicFunction.isStringNullOrEmpty(mEtContact.getText().toString().trim())
                    && PinyinUtils.checkNameChese(mEtContact.getText().toString().trim(), 1, 10)
                    && !TextUtil.isEmpty(mEtPhone.getText().toString().trim())
                    && mEtPhone.getText().toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(mEtAddress.getText().toString().trim())
                    && tvGuige.getText().toString().trim().contains("件");

        } else {
            b = !PublicFunction.isStringNullOrEmpty(s.toString())
                    && !PublicFunction.isStringNullOrEmpty(mEtContact.getText().toString().trim())
                    && PinyinUtils.checkNameChese(mEtContact.getText().toString().trim(), 1, 10)
                    && !TextUtil.isEmpty(mEtPhone.getText().toString().trim())
                    && mEtPhone.getText().toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(mEtAddress.getText().toString().trim())
                    && tvGuige.getText().toString().trim().contains("件");
        }
        // The stored flag and the background always come from the same result.
        isButtonColorChange = b;
        changeButtonColor(b);
    }

    //mEtContact
    private void mEtContactlisteningContent(Editable s) {
        // Same condition as the time watcher, with the edited contact text s in place of
        // mEtContact.
        boolean b = false;
        if (mRlAppointmentTime.getVisibility() == View.GONE) {
            b = !PublicFunction.isStringNullOrEmpty(s.toString())
                    && PinyinUtils.checkNameChese(s.toString(), 1, 10)
                    && !TextUtil.isEmpty(mEtPhone.getText().toString().trim())
                    && mEtPhone.getText().toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(mEtAddress.getText().toString().trim())
                    && tvGuige.getText().toString().trim().contains("件");
        } else {
            b = !PublicFunction.isStringNullOrEmpty(mTvTime.getText().toString())
                    && !PublicFunction.isStringNullOrEmpty(s.toString())
                    && PinyinUtils.checkNameChese(s.toString(), 1, 10)
                    && !TextUtil.isEmpty(mEtPhone.getText().toString().trim())
                    && mEtPhone.getText().toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(mEtAddress.getText().toString().trim())
                    && tvGuige.getText().toString().trim().contains("件");
        }
        isButtonColorChange = b;
        changeButtonColor(b);
    }

    //mEtPhone
    private void mEtPhonelisteningContent(Editable s) {
        // Same condition, with the trimmed phone text s tested for emptiness and an 11-character
        // length.
        boolean b = false;
        if (mRlAppointmentTime.getVisibility() == View.GONE) {
            b = !PublicFunction.isStringNullOrEmpty(mEtContact.getText().toString().trim())
                    && PinyinUtils.checkNameChese(mEtContact.getText().toString().trim(), 1, 10)
                    && !TextUtil.isEmpty(s.toString().trim())
                    && s.toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(mEtAddress.getText().toString().trim())
                    && tvGuige.getText().toString().trim().contains("件");
        } else {
            b = !PublicFunction.isStringNullOrEmpty(mTvTime.getText().toString())
                    && !PublicFunction.isStringNullOrEmpty(mEtContact.getText().toString().trim())
                    && PinyinUtils.checkNameChese(mEtContact.getText().toString().trim(), 1, 10)
                    && !TextUtil.isEmpty(s.toString().trim())
                    && s.toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(mEtAddress.getText().toString().trim())
                    && tvGuige.getText().toString().trim().contains("件");
        }
        isButtonColorChange = b;
        changeButtonColor(b);
    }

    //mEtAddress
    private void mEtAddresslisteningContent(Editable s) {
        // Same condition, with the trimmed address text s in place of mEtAddress.
        boolean b = false;
        if (mRlAppointmentTime.getVisibility() == View.GONE) {
            b = !PublicFunction.isStringNullOrEmpty(mEtContact.getText().toString().trim())
                    && PinyinUtils.checkNameChese(mEtContact.getText().toString().trim(), 1, 10)
                    && !TextUtil.isEmpty(mEtPhone.getText().toString().trim())
                    && mEtPhone.getText().toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(s.toString().trim())
                    && tvGuige.getText().toString().trim().contains("件");
        } else {
            b = !PublicFunction.isStringNullOrEmpty(mTvTime.getText().toString())
                    && !PublicFunction.isStringNullOrEmpty(mEtContact.getText().toString().trim())
                    && PinyinUtils.checkNameChese(mEtContact.getText().toString().trim(), 1, 10)
                    && !TextUtil.isEmpty(mEtPhone.getText().toString().trim())
                    && mEtPhone.getText().toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(s.toString().trim())
                    && tvGuige.getText().toString().trim().contains("件");
        }
        isButtonColorChange = b;
        changeButtonColor(b);
    }

    //tvGuige
    private void tvGuigelisteningContent(Editable s){
        // Same condition, with the spec label s required to contain 件, which the attrs callback
        // always writes.
        boolean b = false;
        if (mRlAppointmentTime.getVisibility() == View.GONE) {
            b = !PublicFunction.isStringNullOrEmpty(mEtContact.getText().toString().trim())
                    && PinyinUtils.checkNameChese(mEtContact.getText().toString().trim(), 1, 10)
                    && !TextUtil.isEmpty(mEtPhone.getText().toString().trim())
                    && mEtPhone.getText().toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(mEtAddress.getText().toString().trim())
                    && s.toString().trim().contains("件");
        } else {
            b = !PublicFunction.isStringNullOrEmpty(mTvTime.getText().toString())
                    && !PublicFunction.isStringNullOrEmpty(mEtContact.getText().toString().trim())
                    && PinyinUtils.checkNameChese(mEtContact.getText().toString().trim(), 1, 10)
                    && !TextUtil.isEmpty(mEtPhone.getText().toString().trim())
                    && mEtPhone.getText().toString().trim().length() == 11
                    && !PublicFunction.isStringNullOrEmpty(mEtAddress.getText().toString().trim())
                    && s.toString().trim().contains("件");
        }
        isButtonColorChange = b;
        changeButtonColor(b);
    }

    //buton rəng dəyişir
    private boolean isButtonColorChange = false;

    /**
     * Swaps only the background drawable; the button stays clickable either way, and onClick does
     * its own checks.
     */
    private void changeButtonColor(boolean b) {
        if (b) {// red
            mBtGoPay.setBackgroundResource(R.drawable.btn_red_bg);
        } else {// gray
            mBtGoPay.setBackgroundResource(R.drawable.login_btn_by_phone_shape);
        }
    }


    /**
     * BaseAdapter over the same date items, caching row views in a ViewHolder. Unlike TimePopWin
     * rows it shows the raw dateString, uses a gray from a different R class, and its clicks only
     * set mWeekData and mTimeData and highlight the tapped button, without touching mTvTime or
     * other rows.
     */
    class SelectTimeAdapter extends BaseAdapter {

        private Context context;

        private ArrayList<BackHomeAppointmentBean.Data.OutDateSelectList> list;

        /**
         * Keeps the list reference passed in; count and items are read from it on each call.
         */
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
            // Row ids are the positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is given, then stores the holder in the
            // view's tag for reuse.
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

            // Label example: weekString Fri and dateString 8/15 give Fri (8/15).
            holder.tv_item_week.setText(list.get(position).getWeekString() + " (" + list.get(position).getDateString() + ")");

            if ("0".equals(list.get(position).getIsEnable_upperHalf()) && "0".equals(list.get(position).getIsEnable_lowerHalf())) {
                holder.tv_item_week.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.gray));
                holder.bt_upperHalf.setEnabled(false);
                holder.bt_upperHalf.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.gray));
                holder.bt_lowerHalf.setEnabled(false);
                holder.bt_lowerHalf.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.gray));
            } else if ("0".equals(list.get(position).getIsEnable_upperHalf())) {
                holder.bt_upperHalf.setEnabled(false);
                holder.bt_upperHalf.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.gray));
            } else if ("0".equals(list.get(position).getIsEnable_lowerHalf())) {
                holder.bt_lowerHalf.setEnabled(false);
                holder.bt_lowerHalf.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.gray));
            }

            // A final copy so the listeners can reach this row's buttons.
            final ViewHolder finalHolder = holder;
            holder.bt_upperHalf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWeekData = list.get(position).getWeekString() + "(" + list.get(position).getDateString() + ")";
                    mTimeData = "9:00-14:00";
                    finalHolder.bt_upperHalf.setBackgroundResource(R.drawable.btn_cancle_order_nor);
                }
            });

            holder.bt_lowerHalf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWeekData = list.get(position).getWeekString() + "(" + list.get(position).getDateString() + ")";
                    mTimeData = "14:00-19:00";
                    finalHolder.bt_lowerHalf.setBackgroundResource(R.drawable.btn_cancle_order_nor);
                }
            });

            return convertView;
        }

        /**
         * Holds the two slot buttons and the date label of one row.
         */
        class ViewHolder {
            Button bt_upperHalf;
            Button bt_lowerHalf;
            TextView tv_item_week;
        }
    }
}
