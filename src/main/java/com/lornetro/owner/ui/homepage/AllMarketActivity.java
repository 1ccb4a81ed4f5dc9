/*
 * Shows a pull-to-refresh list of shops fetched from the server for a goods id passed in the
 * launching intent. onCreate saves that id to preferences, builds the list and its adapter, then
 * starts a background load. The load reads the id back from preferences, builds a GET request and
 * parses the reply. onPostExecute then refills the shared mMarkets list and notifies the adapter.
 * Each row shows a shop's name, address and phone, and its button opens the dialer with that
 * number.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AroundBusiness;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

public class AllMarketActivity extends BaseActivity {

    private Context mContext = this;
    private PullToRefreshListView mPListView;
    private ListView mListView;
    private List<AroundBusiness> mMarkets;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.around_choice_layout);
        Intent intent = getIntent();
        Log.e("mGoodsId", "==" + intent.getStringExtra("goodsId"));
        // The id goes to preferences rather than a field because LoadMarketsThread reads it back
        // from there, so it must be saved before refreshData starts the first load; a missing
        // extra makes getStringExtra return null.
        PublicFunction.setPrefString("user_goods_id", intent.getStringExtra("goodsId"));
        initView();
        refreshData();
    }

    private void refreshData() {
        // The blocking dialog appears only for this first load; pull-to-refresh loads do not show
        // it, which is why onPostExecute checks isLoadingDialogShow before dismissing.
        showLoadingDialog(getString(com.chad.library.R.string.loading));
        new LoadMarketsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onLeftClicked(View view) {
        finish();
    }

    private void initView() {
        // This list object is shared with the adapter, so results reach the screen by clearing and
        // refilling it in place and calling notifyDataSetChanged, not by assigning a new list.
        mMarkets = new ArrayList<AroundBusiness>();
        mPListView = (PullToRefreshListView) findViewById(R.id.list_category);
        mListView = mPListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mAdapter = new MarketAdater(mMarkets, this);
        mListView.setAdapter(mAdapter);
        // Pull-down and pull-up both start the same full reload with the same URL; there is no
        // page number, so either gesture refetches the whole shop list.
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                                            @Override
                                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                                new LoadMarketsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            }

                                            @Override
                                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                                new LoadMarketsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            }
                                        }
        );
    }

    private class MarketAdater extends BaseAdapter {
        private List<AroundBusiness> mData;
        private Context mContext;

        public MarketAdater(List<AroundBusiness> data, Context context) {
            mData = data;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when none is recycled; its child views are looked up
            // once and kept in a ViewHolder stored as the view's tag, so later binds skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_market_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.descriptionText = (TextView) convertView.findViewById(R.id.tv_address);
                holder.btnBuy = (Button) convertView.findViewById(R.id.phone);
                holder.telnumText = (TextView) convertView.findViewById(R.id.telNum);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // market is final so the click listener captures this row's shop, and the listener is
            // set again on every bind, so a recycled view always dials the number of the row it
            // now shows.
            final AroundBusiness market = mData.get(position);

            holder.nameText.setText(market.getBusinessName());
            holder.descriptionText.setText(market.getAddress());
            holder.telnumText.setText(market.getPhone());

            holder.btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentTel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + market.getPhone()));
                    // The dial intent only fills in the number in the dialer app; NEW_TASK starts
                    // that app in its own task.
                    intentTel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentTel);
                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView nameText;
            private TextView descriptionText; // 地址
            private TextView telnumText; // 电话
            private Button btnBuy;
        }
    }

    private class LoadMarketsThread extends AsyncTask<Void, Void, List<AroundBusiness>> {
        /**
         * Kept as a field and stays null when the fetch or parse throws, which doInBackground then
         * returns as null.
         */
        private List<AroundBusiness> serviceList;

        @Override
        protected List<AroundBusiness> doInBackground(Void... params) {
            ParseTool pt = new ParseTool();
            String url = "https://server.example/yjqapp/rest/goodsModuleInfo/getGbShops?goodsId=" + PublicFunction.getPrefString("user_goods_id", "");
            Log.e("url:", "地址" + url);
            try {
                // Any exception is printed and swallowed, so a failed request reaches
                // onPostExecute as a null result instead of crashing the task.
                serviceList = pt.getAdapterSellerList(pt.getUrlDataOfGet(url, false));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return serviceList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<AroundBusiness> result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            // Both pull indicators are reset whichever gesture started the load, and also on
            // failure, so the header and footer never stay spinning.
            mPListView.onPullDownRefreshComplete();
            mPListView.onPullUpRefreshComplete();
            // A null result shows the no-data toast and keeps the old rows; a non-null but empty
            // result also keeps them; only a non-empty result replaces them, for example three
            // returned shops replace the list with exactly those three.
            if (result != null) {
                if (serviceList != null && serviceList.size() > 0) {
                    mMarkets.clear();
                    mMarkets.addAll(serviceList);
                }
            } else {
                showCustomToast(getString(R.string.no_data));
            }

            mAdapter.notifyDataSetChanged();
        }
    }

}
