/*
 * Shows the signed-in user's team-buying coupons in a pull-to-refresh list. init wires the list
 * view to a TeamTicketsShowAdapter that reads the shared `list` field, and refreshData starts a
 * DownSecondListTask that fetches the coupons by GET for the stored userId. The task parses the
 * coupons and, in onPostExecute, clears or extends `list` and notifies the adapter. Pull-down,
 * pull-up and a filter result with request code 1 all rerun the same request. onDestroy cancels
 * the most recently started task.
 */
package com.lornetro.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.model.SecondHandBean;
import com.lornetro.model.teamBuyinggoods;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.SecondDetaiActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;

import java.util.ArrayList;
import java.util.List;

public class MyTeamBuyingTicketsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView mTvTitle;
    private PullToRefreshListView pullListView = null;
    private ListView listView = null;
    private BaseAdapter listAdapter = null;
    /**
     * The adapter holds this same instance, so rows change only through clear/addAll on it
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private ArrayList<teamBuyinggoods> list = null;
    /**
     * Page 1 means a successful load replaces the list, and any higher value appends to it.
     * The request carries no page, so pull-down and pull-up both reset it to 1 and reload the list.
     */
    private int pageNum = 1;
    /**
     * Filter id taken from the result of request code 1; it stays empty until such a result
     * arrives.
     */
    private String type = "";
    /**
     * Only the most recently started task is kept, so any earlier task still running is not
     * reachable from here.
     */
    private DownSecondListTask downTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_secondhand_trade);

        init();
        initData();
    }

    private void init() {
        list = new ArrayList<teamBuyinggoods>();

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.myteambuying_tickets));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        pullListView = (PullToRefreshListView) findViewById(R.id.listView);
        listView = pullListView.getRefreshableView();
        // The adapter gets the field's list by reference, not a copy.
        listAdapter = new TeamTicketsShowAdapter(this, list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setSelector(com.yyzh.unifypay.R.color.transparent);
        // With normal transcript mode the list scrolls to the newest row on a data change only if
        // the last row was already visible.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        pullListView.setPullLoadEnabled(true);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
//                下拉刷新数据
                pageNum = 1;
                refreshData();
                // Completion is signalled right after the task starts rather than when data
                // arrives, so the pull header closes at once and the loading dialog from
                // onPreExecute shows progress instead.
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
//                上拉加载数据
                pageNum = 1;
                refreshData();
                pullListView.onPullUpRefreshComplete();
            }
        });
    }

    private void initData() {
        refreshData();
    }


    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts either the platform RESULT_OK or the app's OConstants.RESULT_OK, but only for
        // request code 1.
        if ((resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK) && requestCode == 1) {
            type = data.getStringExtra("filterId");
            Toast.makeText(this, "type = " + type, Toast.LENGTH_SHORT).show();
            refreshData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call starts a new task; the latest one is cancelled in onDestroy. onPostExecute reads
     * pageNum when the task finishes, not when it started.
     */
    private void refreshData() {
        downTask = new DownSecondListTask();
        downTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (downTask != null) {
            // After a cancel, AsyncTask skips onPostExecute, so a finished request cannot touch
            // the list or the dialogs of a destroyed activity.
            downTask.cancel(true);
            downTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A ticket row has no detail screen; only a second-hand item opens SecondDetaiActivity.
        if (!(parent.getAdapter().getItem(position) instanceof SecondHandBean)) {
            return;
        }
        SecondHandBean shb = (SecondHandBean) parent.getAdapter().getItem(position);
        Intent dintent = new Intent();
        dintent.putExtra("stId", shb.getStId());
        Log.i("传值进入下一个界面", shb.getStId());
        dintent.setClass(MyTeamBuyingTicketsActivity.this, SecondDetaiActivity.class);
        startActivity(dintent);
    }

    /**
     * Reads the activity's list by reference; getItemId returns the row position, so ids are not
     * stable across reloads.
     */
    public class TeamTicketsShowAdapter extends BaseAdapter {
        private Context mContext;
        private List<teamBuyinggoods> mHouseLeaseInfos;


        public TeamTicketsShowAdapter(Context mContext,
                                      List<teamBuyinggoods> mHouseLeaseInfos) {
            this.mContext = mContext;
            this.mHouseLeaseInfos = mHouseLeaseInfos;
        }

        @Override
        public int getCount() {
            return mHouseLeaseInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mHouseLeaseInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row only when there is no recycled view, and caches its two TextViews
            // in the tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.myteambuyingtickets_item, null);
                holder = new ViewHolder();
                holder.ticketsText = (TextView) convertView
                        .findViewById(R.id.tickets);
                holder.stateText = (TextView) convertView
                        .findViewById(R.id.state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final teamBuyinggoods houseLeaseInfo = mHouseLeaseInfos.get(position);

            holder.ticketsText.setText(houseLeaseInfo.getTeamBuyingTickets());
            // State code "1" shows unused, "2" used and "3" expired; for any other code the label
            // is not set, so a recycled row keeps the text of the row it last showed.
            if(houseLeaseInfo.getTeamBuyingTicketsState().equals("1")){
                holder.stateText.setText("未使用");
            }else if(houseLeaseInfo.getTeamBuyingTicketsState().equals("2")){
                holder.stateText.setText("已使用");
            }else if(houseLeaseInfo.getTeamBuyingTicketsState().equals("3")){
                holder.stateText.setText("已过期");
            }
            return convertView;
        }

        class ViewHolder {
            private TextView ticketsText, stateText;

        }

    }

    /**
     * Result codes: 1 means a non-empty coupon list, 2 means null or empty, and 0 means an
     * exception was thrown.
     */
    private class DownSecondListTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the UI thread.
         */
        public ArrayList<teamBuyinggoods> ticketsList = null;

        @Override
        protected Integer doInBackground(Void... params) {
            int result = 0;
            try {
                ParseTool pTool = new ParseTool();

                // Falls back to an empty string when no user is stored, and the request is still
                // sent.
                String userId = PublicFunction.getPrefString("userId", ""); //用户登录后的唯一标识

                String url = "https://app.example/app/rest/goodsModuleInfo/getCouponsInfo?userId="
                        + userId;
                Log.i("url:" + url);
                String strResult = pTool.getUrlStringOfGet(url, false);
                ticketsList = pTool.getTeambuyingTicketsList(strResult);

                // A null parse result and an empty list both map to 2, so the UI cannot tell them
                // apart.
                if (ticketsList != null && ticketsList.size() > 0) {
                    result = 1;
                } else {
                    result = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.service_type_request));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            // With pageNum 1, three old rows and five fetched coupons give five rows; with a
            // higher pageNum the same fetch would give eight.
            if (result == 1) {
                if (pageNum == 1) {
                    list.clear();//每次刷新都先清空，初始化
                }
                list.addAll(ticketsList);
                listAdapter.notifyDataSetChanged();
            } else if (result == 2) {
                showCustomToast(getResources().getString(R.string.visitor_reason_get_fail));
                if (pageNum == 1) {
                    list.clear();
                }
                listAdapter.notifyDataSetChanged();
            } else {
                showCustomToast(R.string.select_fail);
                list.clear();
                listAdapter.notifyDataSetChanged();
            }
        }
    }

}
