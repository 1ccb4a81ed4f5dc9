/*
 * Lists the handling history of either a ticket (Mode 1) or an after-sales case (Mode 0), chosen
 * by an intent extra that defaults to 2. onCreate reads the mode and id, binds a list adapter for
 * that mode, then starts the matching background load. A pull-down refresh repeats the same load.
 * Each AsyncTask fetches and parses a list in the background, then replaces the shared mAfterSales
 * list on the UI thread. Both adapters hold that same list, so notifyDataSetChanged redraws from
 * the new contents. The two adapters differ only in how they format the content text.
 */
package com.lornetro.owner.ui.homepage;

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
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.model.AfterSalesHistory;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class detailHistory extends BaseActivity {

    private String ticketId,afterSalesId;
    private List<AfterSalesHistory> mAfterSales;
    private PullToRefreshListView mPListView;
    private ListView mListView;
    private BaseAdapter mAdapter;
    /**
     * Reset to 1 on pull-down and increased by one after each non-empty load; the requests built
     * here do not read it.
     */
    private int mCurrPage = 1;

    /**
     * 1 selects the ticket flow and 0 the after-sales flow; any other value leads to no adapter
     * and no load.
     */
    private int Mode = 2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detaihistory);
        initView();
        refreshData();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.teamhistorydetail ));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        Intent intent = getIntent( );
        // Only the id matching the mode is read, so the other id field stays null.
        Mode = intent.getIntExtra("Mode",2);
        if(Mode == 1){
            ticketId = intent.getStringExtra("ticketId");
        }else if(Mode == 0){
            afterSalesId = intent.getStringExtra("afterSalesId");
        }else {
            Toast.makeText(this, "mode为2", Toast.LENGTH_SHORT).show();
        }


        mAfterSales = new ArrayList<AfterSalesHistory>();

        mPListView = (PullToRefreshListView) findViewById(R.id.historylistView);
        // A pull-down repeats the initial load for the current mode. The task's onPostExecute ends
        // the refresh indicator.
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrPage = 1;
                if (Mode == 1){
                new LoadTicketsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if (Mode ==0){
                    new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            // Pull-up does nothing, so only the first result set is ever shown.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

        });
        mListView = mPListView.getRefreshableView();

        // 分割线高度0
        mListView.setDividerHeight(0);
        // The adapter keeps a reference to mAfterSales itself, not a copy, so the tasks' clear and
        // addAll calls are what the list displays.
        if(Mode == 0){
            mAdapter = new GoodsAdater(mAfterSales, this);
            mListView.setAdapter(mAdapter);
        }else if(Mode == 1){
            mAdapter = new ticketsAdater(mAfterSales,this);
            mListView.setAdapter(mAdapter);
        }
    }

    public void onLeftClicked(View view){
        this.finish();
    }

    /**
     * Shows the loading dialog that each task's onPostExecute dismisses, then starts the task for
     * the current mode on the thread pool.
     */
    private void refreshData() {
        showLoadingDialog(getString(com.chad.library.R.string.loading));
            if (Mode == 1){
                new detailHistory.LoadTicketsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else if(Mode == 0){
                new detailHistory.LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

    }

    /**
     * Loads the record list for ticketId. On any exception during fetch or parse it returns null,
     * which onPostExecute treats as an empty result.
     */
    private class LoadTicketsThread extends AsyncTask<Void, Void, List<AfterSalesHistory>> {

        @Override
        protected List<AfterSalesHistory> doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();
            String url = "https://api.example/app/rest/goodsModuleInfo/getTbgAfterSaleDealRecordDetailByTicketId?ticketId=" + ticketId;
            Log.i("load buying goods url:" + url);
            String urlData;
            try {
                urlData = parseTool.getUrlStringOfGet(url, false);
                return parseTool.getTeamBuyingTicketsHistoryList(urlData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<AfterSalesHistory> orders) {
            super.onPostExecute(orders);
            dismissLoadingDialog();
            // A first record with no afterSalesId is taken as "no records": a toast is shown and
            // the current list is left unchanged, with only the refresh indicator stopped.
            if (orders != null && orders.size() > 0 && orders.get(0).getAfterSalesId() == null){
                showCustomToast("没有记录");
                mPListView.onPullDownRefreshComplete();
            }else{
            // Clearing first means each load replaces the list instead of appending. A null or
            // empty result leaves it empty.
            mAfterSales.clear();
            if(orders!=null&&orders.size()>0){
                mCurrPage++;
                mAfterSales.addAll(orders);
            }
            mPListView.onPullDownRefreshComplete();
            Log.i("mGoods.size():" + mAfterSales.size());
            mAdapter.notifyDataSetChanged();
        }}
    }

    /**
     * Same flow as LoadTicketsThread but keyed by afterSalesId and parsed with the after-sales
     * parser. It has no "no records" check, so any result replaces the list.
     */
    private class LoadGoodsThread extends AsyncTask<Void, Void, List<AfterSalesHistory>> {

        @Override
        protected List<AfterSalesHistory> doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();
            String url = "https://api.example/app/rest/goodsModuleInfo/getTbgAfterSaleDealRecordDetail?afterSalesId=" + afterSalesId;
            Log.i("load buying goods url:" + url);
            String urlData;
            try {
                urlData = parseTool.getUrlStringOfGet(url, false);
                return parseTool.getAfterSalesHistoryList(urlData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<AfterSalesHistory> orders) {
            super.onPostExecute(orders);
            dismissLoadingDialog();
            mAfterSales.clear();
            if(orders!=null&&orders.size()>0){
                mCurrPage++;
                mAfterSales.addAll(orders);
            }
            mPListView.onPullDownRefreshComplete();
            Log.i("mGoods.size():" + mAfterSales.size());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row adapter for the after-sales flow. Each row shows operator, time, content and up to two
     * attachment thumbnails.
     */
    private class GoodsAdater extends BaseAdapter{

        private List<AfterSalesHistory> mData;

        private Context mContext;

        public GoodsAdater(List<AfterSalesHistory> data, Context context){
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

            ViewHolder holder = null;

            // Standard holder pattern: views are looked up once per inflated row and then reused
            // through the tag on recycled rows.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.detailhistory_item, null);

                holder = new ViewHolder();
                holder.buyer_or_seller =(TextView)convertView.findViewById(R.id.buyer_or_seller);
                holder.time = (TextView)convertView.findViewById(com.lb.czmplayer.R.id.time);
                holder.applywords = (TextView)convertView.findViewById(R.id.applywords);
                holder.pictureImage1 = (SquareImageView)convertView.findViewById(R.id.iv_picture1);
                holder.pictureImage2 = (SquareImageView)convertView.findViewById(R.id.iv_picture2);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            final AfterSalesHistory history = mData.get(position);

            holder.buyer_or_seller.setText(history.getOperationName() );
            holder.time.setText(history.getOperationTime() );
            holder.applywords.setText(history.getContent() );
            String tempurl = history.getAttachments();
            // Recycled rows may still show the previous item's pictures, so both images are
            // cleared before any new ones load.
            holder.pictureImage1.setImageDrawable(null);
            holder.pictureImage2.setImageDrawable(null);
            if (!PublicFunction.isStringNullOrEmpty(tempurl)){
                // Attachments are a comma-separated list. For example, "a.jpg,b.jpg,c.jpg" shows
                // the first two and ignores the third, and a single entry fills only the first
                // image.
                final String temppictureUrl[] = tempurl.split(",");
                if(temppictureUrl[0] != null&&!temppictureUrl[0].equals("")){
                    display("https://api.example/app/" + PublicFunction.getThumbnailUrl(temppictureUrl[0], 2), holder.pictureImage1, true);
                }
                if(temppictureUrl.length > 1&&temppictureUrl[1] != null&&!temppictureUrl[1].equals("")){
                    display("https://api.example/app/" + PublicFunction.getThumbnailUrl(temppictureUrl[1], 2), holder.pictureImage2, true);
                }
            }
            return convertView;
        }

        class ViewHolder{
            private TextView buyer_or_seller,time,applywords;
            private SquareImageView pictureImage1,pictureImage2;
        }

    }
    /**
     * Row adapter for the ticket flow. It is the same as GoodsAdater except that the content text
     * is reformatted.
     */
    private class ticketsAdater extends BaseAdapter {

        private List<AfterSalesHistory> mData;

        private Context mContext;

        public ticketsAdater(List<AfterSalesHistory> data, Context context){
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

            ViewHolder holder = null;

            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.detailhistory_item, null);

                holder = new ViewHolder();
                holder.buyer_or_seller =(TextView)convertView.findViewById(R.id.buyer_or_seller);
                holder.time = (TextView)convertView.findViewById(com.lb.czmplayer.R.id.time);
                holder.applywords = (TextView)convertView.findViewById(R.id.applywords);
                holder.pictureImage1 = (SquareImageView)convertView.findViewById(R.id.iv_picture1);
                holder.pictureImage2 = (SquareImageView)convertView.findViewById(R.id.iv_picture2);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            final AfterSalesHistory history = mData.get(position);

            holder.buyer_or_seller.setText(history.getOperationName() );
            holder.time.setText(history.getOperationTime() );
            // The stored content marks line breaks with this marker, which is turned into real
            // newlines for display.
            holder.applywords.setText(history.getContent().replaceAll("@ebei@","\n") );
            String tempurl = history.getAttachments();
            holder.pictureImage1.setImageDrawable(null);
            holder.pictureImage2.setImageDrawable(null);
            if (!PublicFunction.isStringNullOrEmpty(tempurl)) {
                final String temppictureUrl[] = tempurl.split(",");
                if (temppictureUrl[0] != null && !temppictureUrl[0].equals("")) {
                    display("https://api.example/app/" + PublicFunction.getThumbnailUrl(temppictureUrl[0], 2), holder.pictureImage1, true);
                }
                if (temppictureUrl.length > 1 && temppictureUrl[1] != null && !temppictureUrl[1].equals("")) {
                    display("https://api.example/app/" + PublicFunction.getThumbnailUrl(temppictureUrl[1], 2), holder.pictureImage2, true);
                }
            }
                return convertView;
            }

            class ViewHolder {
                private TextView buyer_or_seller, time, applywords;
                private SquareImageView pictureImage1, pictureImage2;
            }

        }
    }
