/*
 * Shows the bill lines of one building for one month, fetched in the background and totalled.
 * onCreate reads a building id and a month string from the launching Intent, builds the list view
 * over a shared ArrayList and starts LoadPropertyDetailTask. The task converts the month to the
 * server's format, downloads and parses the bill list and sums the receivable amounts. Back on the
 * UI thread it refills the shared list and writes the totals. init must run before the task starts
 * because onPostExecute writes into the adapter and text views that init assigns.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyAccount;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PropertyAccountDetailActivity extends BaseActivity {
    private ListView listView;

    private BaseAdapter propertyDetailAdapter;
    private TextView title;

    private TextView moneySum = null;
    private TextView paidMoney = null;
    /**
     * Intent extra "buildingid", inserted unchanged into the request URL.
     */
    private String buildId = null;
    private ArrayList<PropertyAccount> list;
    /**
     * Intent extra "date", expected in "MM/yyyy" form; see parseBillMonth.
     */
    private String date = null;
    private TextView paidType = null;
    /**
     * Set by parseBillMonth and read by the task right after it; holds the last month that parsed
     * successfully.
     */
    private Date dt = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_account_detail_list);
        Intent i = getIntent();
        buildId = i.getStringExtra("buildingid");
        date = i.getStringExtra("date");
        init();
        // Order matters: init creates the list and adapter that the task's onPostExecute uses.
        refreshData();
    }

    private void init() {
        title = (TextView) findViewById(R.id.tvTitle);
        if (title != null) {
            title.setText(getString(R.string.property_account_detail_text));
        }
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        listView = (ListView) this.findViewById(R.id.listView);
        // This same list instance is handed to the adapter, so onPostExecute refills it in place
        // instead of replacing it.
        list = new ArrayList<PropertyAccount>();
        propertyDetailAdapter = new PropertyDetailAdapter(
                this, list);
        listView.setAdapter(propertyDetailAdapter);
        moneySum = (TextView) findViewById(R.id.money_sum);
        paidType = (TextView) findViewById(R.id.paid_type);
        paidMoney = (TextView) findViewById(R.id.paid_money_sum);
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void refreshData() {
        new LoadPropertyDetailTask().execute();
    }

    /**
     * Parses str with the pattern "MM/yyyy", stores the result in dt and returns true. On a
     * ParseException it returns false, and dt keeps its previous value. SimpleDateFormat is
     * lenient by default, so a month value past 12 rolls into the following year instead of
     * failing.
     */
    private boolean parseBillMonth(String str) {
        DateFormat formatter = new SimpleDateFormat("MM/yyyy");
        boolean isBillMonthOK = false;
        try {
            dt = formatter.parse(str);
            isBillMonthOK = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBillMonthOK;
    }

    private class LoadPropertyDetailTask extends AsyncTask<Void, Void, Integer> {
        public ArrayList<PropertyAccount> propertyList;

        /**
         * Totals built up in doInBackground. Each task instance starts them at zero, so a new
         * execute never adds to an older run.
         */
        float paid = 0.0f;
        float unpaid = 0.0f;
        float sum = 0.0f;

        protected Integer doInBackground(Void... params) {
            int resultCode = 0;
            String strTime = null;
            // The month is rewritten from slash-separated month/year to the server's hyphenated
            // year-month form. If parsing fails, strTime stays null and is concatenated into the
            // URL as it is.
            if (parseBillMonth(date)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                strTime = formatter.format(dt);
            }
            ParseTool parseTool = new ParseTool();

            String url = "https://service.example/app/rest/chargeRecordInfo/billList?buildingId="
                    + buildId + "&date=" + strTime;
            Log.i("download bill cate detail url:" + url);
            InputStream in = null;
            try {
                in = parseTool.getUrlDataOfGet(url, false);
                // A null or empty result leads to code 2. Any exception, including one thrown
                // while parsing an amount, leaves code 0.
                propertyList = parseTool.getBillCateDetailListFromServer(in);
                if (null != propertyList && propertyList.size() > 0) {
                    for (PropertyAccount p : propertyList) {
                        // Each receivable string is parsed as a float, and a non-numeric value
                        // throws NumberFormatException, which the outer catch turns into result 0.
                        // Example: receivables "10.5" with status "1" and "20" with status "0"
                        // give sum 30.5, paid 10.5 and unpaid 20.
                        sum += Float.parseFloat(p.getReceivable());
                        // Settlement status "1" counts as paid; every other value, including null,
                        // counts as unpaid.
                        if ("1".equals(p.getSettlementStatus())) {
                            paid += Float.parseFloat(p.getReceivable());
                        } else {
                            unpaid += Float.parseFloat(p.getReceivable());
                        }
                    }
                    // only counts as success once every amount has been parsed
                    resultCode = 1;
                } else {
                    resultCode = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on every path, success or failure.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 0 means the request or parsing failed, 1 means rows were totalled, and 2 means the
            // server returned no rows.
            return resultCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground runs; onPostExecute dismisses it
            // whatever the result.
            showLoadingDialog(getResources().getString(R.string.service_type_request));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            if (result == 1) {
                if (list == null) {
                    list = new ArrayList<PropertyAccount>();
                } else {
                    // Calling removeAll with the list itself empties it but keeps the instance the
                    // adapter holds.
                    list.removeAll(list); // 去掉本条原始信息
                }
                // 加入从服务器端获得的服务信息
                list.addAll(propertyList);
                // Needed so the ListView re-reads getCount and rebinds its rows from the refilled
                // list.
                propertyDetailAdapter.notifyDataSetChanged();
                // Uses float-to-string conversion, so 30.5 shows as "¥30.5" and 30 shows as
                // "¥30.0".
                moneySum.setText("¥" + sum);
                paidMoney.setText("¥" + paid);

            } else if (result == 2) {
                showCustomToast(getString(R.string.no_data));
            } else {
                showCustomToast(getString(R.string.select_fail));
            }
        }
    }

    private class PropertyDetailAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<PropertyAccount> list;

        public PropertyDetailAdapter(Context context,
                                     ArrayList<PropertyAccount> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Both branches give list.size(); the list is the activity's shared list.
            return list.size() == 0 ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the PropertyAccount at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View oldView, ViewGroup parent) {
            View convertView;
            ViewHolder holder;
            // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled
            // row reuses the cached views.
            if (oldView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.property_bill_detail_layout,
                        null);
                holder.costType = (TextView) convertView.findViewById(R.id.cost_type);
                holder.costDate = (TextView) convertView.findViewById(R.id.cost_date);
                holder.currentMoney = (TextView) convertView.findViewById(R.id.current_money);
                holder.stateText = (TextView) convertView.findViewById(R.id.state_text);
                holder.alreadyMoney = (TextView) convertView.findViewById(R.id.already_money);
                convertView.setTag(holder);
            } else {
                convertView = oldView;
                holder = (ViewHolder) convertView.getTag();
            }
            final PropertyAccount info = list.get(position);

            holder.costType.setText(info.getCostType());
            holder.costDate.setText(info.getPropertyDate());
            holder.currentMoney.setText("¥" + info.getReceivable());

            String statue = info.getSettlementStatus();
            // Both status branches show the receivable; only the label differs between paid and
            // unpaid.
            if (!PublicFunction.isStringNullOrEmpty(statue)) {
                if ("1".equals(statue)) {
                    holder.stateText.setText(getResources().getString(R.string.paid_money_text) + ":");
                    holder.alreadyMoney.setText("¥" + info.getReceivable());
                } else {
                    holder.stateText.setText(getResources().getString(R.string.unpaid_money_text) + ":");
                    holder.alreadyMoney.setText("¥" + info.getReceivable());
                }
            } else {
                // Cleared explicitly because a recycled row would otherwise keep the previous
                // row's text.
                holder.stateText.setText("");
                holder.alreadyMoney.setText("");
            }

            return convertView;
        }
    }

    /**
     * Caches the five TextViews of one row so that getView does not repeat the findViewById calls.
     */
    private class ViewHolder {
        public TextView costType;

        public TextView costDate;

        public TextView currentMoney;

        public TextView stateText;

        public TextView alreadyMoney;
    }
}
