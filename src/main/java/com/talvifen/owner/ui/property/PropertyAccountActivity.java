/*
 * Shows a resident's property-fee account: a header with name, phone and building address,
 * advance-paid and unpaid totals, and a list of monthly bills filtered to all or unpaid. On create
 * it reads the user row from the content provider, then a worker thread downloads the user's
 * building list and hands it to the main-thread handler, which picks an authorized building, fills
 * the header and calls refreshData. refreshData starts two parallel loads for the chosen
 * buildingId: a thread that posts the totals back through the handler, and a PropertyAccountTask
 * that refills the list the adapter draws. The buildingId field and the clickable state of the two
 * tab buttons are the shared state these steps read; tab taps, address changes and results from
 * child screens either reload the data or close the screen.
 */
package com.talvifen.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.dialog.HandyTextView;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.PropertyAccount;
import com.talvifen.model.RoadAccess;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.AuthRoadAccessActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 物业账号 The type Property account activity.
 */
public class PropertyAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Popup built by showDialogMsg; kept in a field so its buttons and onDestroy can dismiss it.
     */
    private PopWindowUtil popWindowUtil;
    private TextView title = null;
    private ImageView btnRight = null;
    /**
     * The same instance is handed to the adapter in initView; PropertyAccountTask clears and
     * refills it in place, so the adapter keeps seeing its contents.
     */
    private ArrayList<PropertyAccount> list = null;
    private TextView name = null;
    private TextView phone = null;
    private TextView address = null;
    private TextView advanceCost = null;
    private TextView unpaid = null;
    private Button allAccount = null;
    private Button unpaidAccount = null;
    private ListView accountView = null;
    private BaseAdapter propertyAccountAdapter = null;
    private Button payButton = null;
    private ScrollView scroll = null;
    /**
     * Contact phone from the first user row read in initData, or null if the provider returned no
     * rows; also sent to the payment history and pay screens.
     */
    private String telphone = null;
    private String userName = null;
    /**
     * Building whose bills and totals are loaded; set from the chosen RoadAccess and read by every
     * request URL and by the screens this activity opens.
     */
    private String buildingId = null;
    private LinearLayout selectAddress = null;
    /**
     * Written by the download thread in getAddressInfo before message 1 is sent, then read on the
     * main thread by the handler and passed to the address chooser.
     */
    private ArrayList<RoadAccess> roads = null;
    /**
     * Created while the activity is built on the main thread, so messages sent from the worker
     * threads are handled there and may update views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 follows a finished building-list download.
                case 1:
                    if (roads != null && roads.size() > 0) {
                        RoadAccess ra = null;
                        boolean flag = false;
                        // Picks the building to show: the last authorized entry, unless an
                        // authorized default entry is met first, which stops the loop. Example:
                        // roads [A auth, B auth and default, C auth] gives B; [A auth, B not auth,
                        // C auth] gives C.
                        for (RoadAccess road : roads) {
                            if (road.isAuthType()) {
                                flag = true;
                                ra = road;
                                if (road.isDefault()) {
                                    break;
                                }
                            }
                        }
                        // ra is only set together with flag, so this early return also keeps a
                        // null ra from reaching the lines below.
                        if (!flag) {
                            dismissLoadingDialog();
                            showDialogMsg(1);
                            return;
                        }
                        name.setText(userName);
                        phone.setText(telphone);
                        address.setText(ra.getAddress());
                        buildingId = ra.getBuildingId();
                        // Must come after buildingId is assigned, because both loads in
                        // refreshData build their URLs from it.
                        refreshData();
                        dismissLoadingDialog();
                    } else {
                        // A missing or empty list prompts the user to add an address (type 2)
                        // rather than authorize one (type 1).
                        dismissLoadingDialog();
                        showDialogMsg(2);
                    }
                    break;
                // Message 2 carries the totals object from refreshData's thread, which sends it
                // only when the object is non-null.
                case 2:
                    PropertyAccount property = (PropertyAccount) msg.obj;
                    String alreadyAmount = property.getAlreadyMoney();
                    // A null or empty amount shows as zero, using the same ￥ sign that the
                    // non-empty branch prefixes.
                    if (PublicFunction.isStringNullOrEmpty(alreadyAmount)) {
                        advanceCost.setText("￥0");
                    } else {
                        advanceCost.setText("\uffe5" + alreadyAmount);
                    }
                    String unAmount = property.getUnpaidAmount();
                    if (PublicFunction.isStringNullOrEmpty(unAmount)) {
                        unpaid.setText("￥0");
                    } else {
                        unpaid.setText("\uffe5" + unAmount);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_account_layout);
        // Views must exist before initData, because its loads end in handler and task code that
        // writes to them.
        initView();
        initData();
    }

    /**
     * Init view.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getString(R.string.property_account_title));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        btnRight = (ImageView) findViewById(R.id.imageRight);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.history_detail_btn);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        advanceCost = (TextView) findViewById(R.id.advance_cost);
        unpaid = (TextView) findViewById(R.id.not_pay);
        title = (TextView) findViewById(R.id.tvTitle);
        allAccount = (Button) findViewById(R.id.all_account);
        allAccount.setOnClickListener(this);
        // A tab that is not clickable is the selected one; refreshData reads this to pick the bill
        // filter, so the all-bills tab starts selected.
        allAccount.setClickable(false);
        allAccount.setTextColor(getResources().getColor(R.color.white));
        unpaidAccount = (Button) findViewById(R.id.unpaid_account);
        unpaidAccount.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);
        list = new ArrayList<PropertyAccount>();
        scroll = (ScrollView) findViewById(R.id.property_scrollview);
        // Keeps the scroll view at its top position when the screen opens.
        scroll.smoothScrollTo(0, 0);
        accountView = (ListView) findViewById(R.id.account_view);
        selectAddress = (LinearLayout) findViewById(R.id.address_select);
        selectAddress.setOnClickListener(this);
        // Adapter and activity share one list object, which onItemClick also indexes.
        propertyAccountAdapter = new PropertyAccountAdapter(this, list);
        accountView.setAdapter(propertyAccountAdapter);
        accountView.setOnItemClickListener(this);
    }

    /**
     * Init data.
     */
    private void initData() {
        // Only the first row is read; the cursor is closed whether or not it had rows.
        Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                userName = cursor.getString(cursor.getColumnIndex("real_name"));
                telphone = cursor.getString(cursor.getColumnIndex("conPhone"));
            }
            cursor.close();
        }
        // Starts the building download; the rest of the first load chains from its result through
        // the handler.
        getAddressInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Call Method for back up Activity.
     *
     * @param view The view.
     */
    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * On right clicked.
     *
     * @param view The view.
     */
    public void onRightClicked(View view) {
        Intent intent = new Intent();
        intent.setClass(this, PaymentHistoryActivity.class);
        // buildingId is still null if the handler has not yet chosen a building.
        intent.putExtra("buildid", buildingId);
        intent.putExtra("phone", telphone);
        startActivity(intent);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Dismissing here keeps a popup that is still open from outliving the activity's window.
        if (popWindowUtil != null && popWindowUtil.isShowing()) {
            popWindowUtil.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Show dialog msg.
     *
     * @param n 消息类型
     */
    private void showDialogMsg(final int n) {
        // n selects the message: 1 when no listed address is authorized, 2 when the list is empty;
        // any other value leaves the text empty.
        String remind = "";
        if (n == 1) {
            remind = getResources().getString(R.string.set_auth_address);
        } else if (n == 2) {
            remind = getResources().getString(R.string.set_add_address);
        }
        View popupWindow_view = getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
        // Overwrites any earlier popup reference, so onDestroy only dismisses the most recent one.
        popWindowUtil = new PopWindowUtil(this, popupWindow_view, false);

        HandyTextView dialog_title = (HandyTextView) popupWindow_view
                .findViewById(R.id.dialog_generic_htv_title);
        HandyTextView dialog_des = (HandyTextView) popupWindow_view
                .findViewById(R.id.dialog_generic_htv_message);
        Button btn_ok = (Button) popupWindow_view.findViewById(R.id.dialog_generic_btn_button2);
        Button btn_cancel = (Button) popupWindow_view.findViewById(R.id.dialog_generic_btn_button1);

        btn_ok.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);
        dialog_title.setText(R.string.tips);

        dialog_des.setText(remind);
        btn_ok.setText(R.string.text_confirm);
        btn_cancel.setText(R.string.update_err_cancel);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropertyAccountActivity.this, AuthRoadAccessActivity.class);
                // Request code 4 makes onActivityResult finish this screen when that activity
                // returns RESULT_OK.
                startActivityForResult(intent, 4);
                popWindowUtil.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the screen, since without an authorized building there is no
                // buildingId to load bills for.
                finish();
                popWindowUtil.dismiss();
            }
        });
    }

    /**
     * Gets address info.
     */
    private void getAddressInfo() {
        // Closed by the handler after message 1, or by the posted runnable when the download
        // throws.
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        new Thread(new Runnable() {

            @Override
            public void run() {
                ParseTool tool = new ParseTool();
                try {
                    // An empty stored preference yields an empty userId query parameter.
                    String userid = PublicFunction.getPrefString("userId", "");
                    String url = "https://api.community.example/app/rest/"
                            + "crmServiceInfo/getBuildLocation?userId=" + userid;
                    // On any exception the loading dialog is closed and the failure toast shows, so
                    // the header is not filled for this load.
                    InputStream is = tool.getUrlDataOfGet(url, false);
                    try {
                        // The finally block closes the stream even when parsing throws.
                        roads = (ArrayList<RoadAccess>) tool.getBuildingList(is);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                    // Sent only after roads has been assigned, so the handler always reads this
                    // download's list.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    Log.i("download building list url exception:" + e.getMessage());
                    e.printStackTrace();
                    // Posting through the handler runs the dialog and toast calls on the main
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showCustomToast(getString(R.string.select_fail));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Refresh data.
     */
    private void refreshData() {
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        // Clears the previous building's totals first, so a failed or null totals request leaves
        // zeros rather than stale amounts.
        advanceCost.setText("￥0");
        unpaid.setText("￥0");
        new Thread(new Runnable() {

            @Override
            public void run() {
                ParseTool tool = new ParseTool();
                try {
                    String url = "https://api.community.example/app/rest/"
                            + "chargeRecordInfo/paymentList?buildingId=" + buildingId;
                    Log.i("download payment list url:" + url);
                    InputStream is = tool.getUrlDataOfGet(url, false);
                    PropertyAccount property;
                    try {
                        property = tool.getPropertyAccountFromServer(is);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                    // A null result sends no message and exceptions are only printed, so in both
                    // cases the zeros set above remain.
                    if (property != null) {
                        Message msg = new Message();
                        msg.obj = property;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Runs alongside the totals thread; the two may finish in either order because they write
        // different views. The task's onPreExecute and onPostExecute also show and close the
        // loading dialog.
        PropertyAccountTask task = new PropertyAccountTask();
        // "1" requests all bills for the "all" tab, "0" the unpaid ones for the unpaid tab,
        // whichever is highlighted.
        task.execute(allAccount.isClickable() ? "0" : "1");
    }

    /**
     * 物业缴费列表适配器
     */
    private class PropertyAccountAdapter extends BaseAdapter {

        private Context mContext;

        /**
         * The activity's list; it is changed only on the main thread, in onPostExecute.
         */
        private List<PropertyAccount> list;

        /**
         * Instantiates a new Property account adapter.
         *
         * @param context Context
         * @param list    物业信息列表
         */
        public PropertyAccountAdapter(Context context, List<PropertyAccount> list) {
            this.mContext = context;
            this.list = list;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            // Same as list.size(); zero rows while nothing has loaded.
            int count = list.size() == 0 ? 0 : list.size();
            return count;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            // Returns the position rather than the PropertyAccount; onItemClick reads the
            // activity's list directly instead.
            return position;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views cached in a ViewHolder stored as the tag;
            // recycled rows reuse the cached views without further lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.property_account_listview_item, null);
                holder.propertyDate = (TextView) convertView.findViewById(R.id.property_date);
                holder.currentCost = (TextView) convertView.findViewById(R.id.current_cost);
                holder.unpaidAmount = (TextView) convertView.findViewById(R.id.unpaid_money);
                holder.unpaidFlag = (TextView) convertView.findViewById(R.id.not_pay_flag);
                holder.top = (RelativeLayout) convertView.findViewById(R.id.line_top);
                holder.bottom = (RelativeLayout) convertView.findViewById(R.id.line_bottom);
                holder.billStatue = (TextView) convertView.findViewById(R.id.bill_statue);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PropertyAccount property = list.get(position);
            // Connector lines between rows: with one row both are hidden; otherwise the first row
            // hides its top line, the last hides its bottom line and middle rows show both.
            // Example with 3 rows: row 0 shows bottom only, row 1 both, row 2 top only.
            if (list.size() == 1) {
                holder.top.setVisibility(View.GONE);
                holder.bottom.setVisibility(View.GONE);
            } else if (position == 0) {
                holder.top.setVisibility(View.GONE);
                holder.bottom.setVisibility(View.VISIBLE);
            } else if (position == (list.size() - 1)) {
                holder.top.setVisibility(View.VISIBLE);
                holder.bottom.setVisibility(View.GONE);
            } else if (position > 0 && position < (list.size() - 1)) {
                holder.top.setVisibility(View.VISIBLE);
                holder.bottom.setVisibility(View.VISIBLE);
            }
            ColorStateList colorState = ColorStateList.valueOf(PropertyAccountActivity.this.getResources().getColor(R.color.buying_first_title_color));
            SpannableStringBuilder ssb = new SpannableStringBuilder(property.getPropertyDate());
            // Colors characters 0 and 1 of the date string; with the MM/yyyy dates the comparator
            // parses, those are the month digits.
            ssb.setSpan(new TextAppearanceSpan(null, 0, -1, colorState, null),
                    0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.propertyDate.setText(ssb);
            holder.currentCost.setText("\uffe5" + property.getReceivable());
            String type = property.getBillType();
            if (!PublicFunction.isStringNullOrEmpty(type)) {
                // Bill type "0" shows as unpaid with the flag visible; any other non-empty type
                // shows as paid with the flag INVISIBLE, so it still takes its layout space.
                if ("0".equals(type)) {
                    holder.billStatue.setText(PropertyAccountActivity.this.getResources().getString(R.string.unpaid_money_text));
                    holder.unpaidFlag.setVisibility(View.VISIBLE);
                } else {
                    holder.billStatue.setText(PropertyAccountActivity.this.getResources().getString(R.string.paid_money_text));
                    holder.unpaidFlag.setVisibility(View.INVISIBLE);
                }
            }
            // The unpaid field shows the same getReceivable value as the cost field.
            holder.unpaidAmount.setText("\uffe5" + property.getReceivable());
            return convertView;
        }

    }

    private static class ViewHolder {
        /**
         * The Property date.
         */
        public TextView propertyDate;
        /**
         * The Current cost.
         */
        public TextView currentCost;
        /**
         * The Unpaid amount.
         */
        public TextView unpaidAmount;
        /**
         * The Unpaid flag.
         */
        public TextView unpaidFlag;
        /**
         * The Top.
         */
        public RelativeLayout top;
        /**
         * The Bottom.
         */
        public RelativeLayout bottom;
        /**
         * The Bill statue.
         */
        public TextView billStatue;
    }

    /**
     * Downloads the bill list for one filter; params[0] is the billType, "1" for all bills and "0"
     * for unpaid, as passed by onClick and refreshData. Result 1 means rows were parsed, 2 a null
     * or empty list, 0 an exception.
     */
    private class PropertyAccountTask extends AsyncTask<String, Void, Integer> {

        /**
         * The Property list.
         */
        public ArrayList<PropertyAccount> propertyList;

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the download begins.
            showLoadingDialog(PropertyAccountActivity.this.getResources().getString(R.string.service_type_request));
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Integer doInBackground(String... params) {
            int rs;
            ParseTool tool = new ParseTool();
            try {
                // A null buildingId is turned into an empty string, so the URL carries an empty
                // buildingId instead of the text null; the field itself is updated too.
                buildingId = PublicFunction.isStringNullOrEmpty(buildingId) ? "" : buildingId;
                String url = "https://api.community.example/app/rest/"
                        + "chargeRecordInfo/billCateLogList?buildingId="
                        + buildingId + "&billType=" + params[0];
                Log.i("download bill cate list url:" + url);
                InputStream is = tool.getUrlDataOfGet(url, false);
                // Read by onPostExecute only when the result is 1.
                propertyList = tool.getBillCateListFromServer(is);
                if (propertyList != null && propertyList.size() > 0) {
                    rs = 1;
                } else {
                    rs = 2;
                }
            } catch (Exception e) {
                Log.i("download bill cate list exception", e.getMessage());
                e.printStackTrace();
                rs = 0;
            }
            return rs;
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(Result)
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Closes the dialog opened in onPreExecute or by refreshData.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            switch (result) {
                case 1:
                    if (list == null) {
                        list = new ArrayList<PropertyAccount>();
                    } else {
                        // Empties the list in place instead of replacing it, so the adapter, which
                        // holds this same object, sees the new rows.
                        list.removeAll(list);
                    }
                    // After adding, propertyCompartor orders the bills newest month first before
                    // the adapter is notified.
                    list.addAll(propertyList);
                    //再次有序排序
                    Collections.sort(list, propertyCompartor);
                    propertyAccountAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // An empty result clears old rows, so bills from the previous filter or
                    // building do not stay on screen.
                    if (list != null) {
                        list.removeAll(list);
                        propertyAccountAdapter.notifyDataSetChanged();
                    }
                    showCustomToast(PropertyAccountActivity.this.getString(R.string.no_data));
                    break;
                // On an exception the list keeps its previous rows and only the failure toast is
                // shown.
                case 0:
                default:
                    showCustomToast(PropertyAccountActivity.this.getString(R.string.select_fail));
                    break;
            }
        }
    }

    /**
     * 账单日期排序
     */
    Comparator<PropertyAccount> propertyCompartor = new Comparator<PropertyAccount>() {

        @Override
        public int compare(PropertyAccount p1, PropertyAccount p2) { //传入参数MM/YYYY转成Date类
            Date d1 = null;
            Date d2 = null;
            try {
                // Each call builds its own formatters; parsing yields the first day of that month
                // and year, so bills from the same month compare equal.
                d1 = new SimpleDateFormat("MM/yyyy").parse(p1.getPropertyDate());
                d2 = new SimpleDateFormat("MM/yyyy").parse(p2.getPropertyDate());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // Later months sort first, so within the same year "11/..." comes ahead of "03/...".
            // Equal months return 0.
            return d2.compareTo(d1);  //倒序
        }
    };

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long itemId) {
        // position indexes the activity's list, the same object the adapter draws from.
        PropertyAccount pa = list.get(position);
        Intent intent = new Intent();
        intent.setClass(this, PropertyAccountDetailActivity.class);
        // The detail screen receives the building and the month string of the tapped bill.
        intent.putExtra("buildingid", buildingId);
        intent.putExtra("date", pa.getPropertyDate());
        startActivity(intent);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Switching tabs: the chosen tab gets the highlighted background and white text and
        // becomes unclickable, the other is re-enabled, then the list reloads with that tab's
        // billType.
        if (allAccount == v) {
            allAccount.setBackgroundResource(R.drawable.all_account_click);
            unpaidAccount.setBackgroundResource(R.drawable.not_pay_bill);
            allAccount.setTextColor(getResources().getColor(R.color.white));
            unpaidAccount.setTextColor(getResources().getColor(R.color.black));
            allAccount.setClickable(false);
            unpaidAccount.setClickable(true);
            PropertyAccountTask task = new PropertyAccountTask();
            task.execute("1");
        } else if (unpaidAccount == v) {
            unpaidAccount.setBackgroundResource(R.drawable.not_pay_bill_click);
            allAccount.setBackgroundResource(R.drawable.all_account_icon);
            unpaidAccount.setTextColor(getResources().getColor(R.color.white));
            allAccount.setTextColor(getResources().getColor(R.color.black));
            unpaidAccount.setClickable(false);
            allAccount.setClickable(true);
            PropertyAccountTask task = new PropertyAccountTask();
            task.execute("0");
        } else if (payButton == v) {
            Intent intent = new Intent();
            intent.setClass(this, PropertyCostPageActivity.class);
            PropertyAccount pa = new PropertyAccount();
            pa.setBuildingId(buildingId);
            // These are the on-screen texts, so they include the ￥ prefix added when the totals
            // were shown.
            pa.setUnpaidAmount(unpaid.getText().toString());
            pa.setAlreadyMoney(advanceCost.getText().toString());
            pa.setPhone(telphone);
            intent.putExtra("accountobj", pa);
            // Request code 2: a RESULT_OK return from the pay screen finishes this one.
            startActivityForResult(intent, 2);
        } else if (selectAddress == v) {
            Intent intent = new Intent();
            // Passes the full road list and current building; the chosen RoadAccess comes back
            // under "roadobj" with request code 3.
            intent.putExtra("roadlist", roads);
            intent.putExtra("buildid", buildingId);
            intent.setClass(this, PropertyAddressChooseActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result code is ignored.
        if (-1 == resultCode) {
            if (1 == requestCode || 2 == requestCode) {
                finish();
            } else if (3 == requestCode) {
                if (data != null) {
                    RoadAccess road = (RoadAccess) data.getSerializableExtra("roadobj");
                    // An address that is not authorized leaves buildingId and the shown data
                    // unchanged and shows the authorize prompt instead.
                    if (road.isAuthType()) {
                        buildingId = road.getBuildingId();
                        address.setText(road.getAddress());
                        refreshData();
                    } else {
                        showDialogMsg(1);
                    }
                }
            } else if (4 == requestCode) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes any loading dialog before the default back handling finishes the activity.
        dismissLoadingDialog();
        super.onBackPressed();
    }
}
