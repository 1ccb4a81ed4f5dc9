/*
 * Shows a paged list of group-buy goods from a REST endpoint: pulling down reloads page one, and
 * pulling up appends the next page. An AsyncTask builds the request from a stored project id and
 * the page counter, parses the reply off the UI thread, and merges the result into mGoods, which
 * the adapter reads directly. For goods in state "1", the adapter registers the row's countdown
 * TextView with a MyThread runnable. After the first load, that runnable reposts itself through
 * mHandler every second while isRun is true, and the lifecycle callbacks toggle isRun.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.GoodsBeans;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamBuyingGoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The same list instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<GoodsBeans> mGoods;
    private BaseAdapter mAdapter;
    /**
     * This is a 1-based page number sent as pageNum. A pull-up that returns nothing rolls it back
     * by one.
     */
    private int mCurrPage = 1;
    private PullToRefreshListView mPListView;
    private ListView mListView;
    private Context mContext = this;
    /**
     * getView dereferences this for state "1" rows. Rows exist only after onPostExecute adds
     * items, and that same call assigns it.
     */
    private MyThread thread;
    /**
     * This gates the countdown tick. Once run sees false it stops reposting, so onResume has to
     * post it again.
     */
    private boolean isRun = false;
    /**
     * This marks the running load as a pull-up, so only an empty pull-up shows the toast and
     * undoes the page increment.
     */
    private boolean isUpRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buying_goods_list);
        initView();
        refreshData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.teambuying));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mGoods = new ArrayList<>();
        mPListView = (PullToRefreshListView) findViewById(R.id.listView);
        mPListView.setScrollLoadEnabled(true);
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes onPostExecute clear the old items before adding the
                // fresh ones.
                mCurrPage = 1;
                isUpRefresh = false;
                new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The increment must come before the task starts, because doInBackground reads
                // mCurrPage when it builds the URL.
                mCurrPage++;
                isUpRefresh = true;
                new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        mListView = mPListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(this);
        mAdapter = new GoodsAdater(mGoods, this);
        mListView.setAdapter(mAdapter);
    }

    private void refreshData() {
        // onPostExecute dismisses this dialog whether or not the load succeeded.
        showLoadingDialog(getString(com.chad.library.R.string.loading));
        new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 此处的handler是在这个线程中创建，
    private Handler mHandler = new Handler() {
        // handleMessage does nothing; the handler only schedules and cancels the countdown
        // runnable.
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private class LoadGoodsThread extends AsyncTask<Void, Void, List<GoodsBeans>> {

        @Override
        protected List<GoodsBeans> doInBackground(Void... params) {
            // null is returned when the request or parsing throws. onPostExecute then keeps the
            // items already shown.
            List<GoodsBeans> goodsBeans = null;
            ParseTool tool = new ParseTool();
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            Log.e("ids", projectId);
            // pageNum is the current mCurrPage, so after one pull-up it is 2, while perSize stays
            // 10.
            String url = "https://app.example/yjqapp/rest/goodsModuleInfo/getGoodsModuleListForGroupBuy?projectId="
                    + projectId + "&goodsName=&pageNum=" + mCurrPage + "&perSize=10";
            try {
                goodsBeans = tool.getTeamBuyingGoodsList(tool.getUrlDataOfGet(url, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return goodsBeans;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(List<GoodsBeans> goodsBeanses) {
            super.onPostExecute(goodsBeanses);
            dismissLoadingDialog();
            // Clearing happens only for page 1 with a non-null result, so a failed reload keeps
            // the items already on screen.
            if (mCurrPage == 1 && null != goodsBeanses) {
                mGoods.clear();
            }
            if (null != goodsBeanses && goodsBeanses.size() > 0) {
                mGoods.addAll(goodsBeanses);
            }
            // If a pull-up brings no items, the page goes back by one so the next pull-up retries
            // it. For example, if page 3 is empty, mCurrPage returns to 2 and the next pull-up
            // asks for 3 again.
            if (null == goodsBeanses || goodsBeanses.size() == 0) {
                if (isUpRefresh) {
                    showCustomToast("没有数据");
                    isUpRefresh = false;
                    mCurrPage--;
                }
            }
            mAdapter.notifyDataSetChanged();
            // Both completion calls are made, so whichever indicator started the load is reset.
            mPListView.onPullDownRefreshComplete();
            mPListView.onPullUpRefreshComplete();
            //开启线程定时更新
            com.lornetro.util.Log.i("mGoods.size():" + mGoods.size());
            // Every load sets isRun, but the runnable is created only once, and later loads reuse
            // it and its map.
            isRun = true;
            if (thread == null) {
                thread = new MyThread();
                PublicFunction.runOnUiThread(thread);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isRun = true;
        if (thread != null) {
            // Removing before posting keeps a single chain of ticks, so resuming twice cannot
            // double the update rate.
            mHandler.removeCallbacks(thread);
            mHandler.postDelayed(thread, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRun = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRun = false;
        try {
            // thread stays null until the first load finishes; the try lets onDestroy carry on in
            // that case.
            thread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This cancels any pending one-second tick so it does not run after the activity is gone.
        mHandler.removeCallbacks(thread);
    }

    public void onLeftClicked(View v) {
        finish();
    }

    public void onRightClicked(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TeamBuyingGoodDetailActivity.class);
        intent.putExtra("goodsId", mGoods.get(position).getGoodsId());
        startActivity(intent);
    }

    /**
     * GoodsAdater reads the activity's mGoods list itself, so it has no copy to keep in sync.
     */
    private class GoodsAdater extends BaseAdapter {
        private Context mContext;
        private List<GoodsBeans> mData;

        public GoodsAdater(List<GoodsBeans> data, Context context) {
            mData = data;
            mContext = context;
        }


        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A recycled row keeps its ViewHolder in the tag, so the child lookups happen only
            // once per inflated view.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.teambuying_goods_list_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.descriptionText = (TextView) view.findViewById(R.id.tv_content);
                holder.priceText = (TextView) view.findViewById(R.id.tv_price);
                holder.pictureImage = (ImageView) view.findViewById(R.id.iv_picture);
                holder.leftIconImage = (ImageView) view.findViewById(R.id.leftIcon);
                holder.limitTime = (TextView) view.findViewById(R.id.limit_time);
                holder.btnBuy = (Button) view.findViewById(R.id.btn_buy);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The countdown view is tagged with the row it now shows, and MyThread compares this
            // tag with the stored position to skip stale entries.
            holder.limitTime.setTag(i);
            final GoodsBeans good = mData.get(i);
            holder.nameText.setText(good.getGoodsName());
            holder.descriptionText.setText(good.getGoodsDescription());
            holder.priceText.setText(getString(R.string.money_unit, good.getGoodsActualPrice()));
            holder.btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TeamBuyingPayActivity.class);
                    intent.putExtra("GoodsName", good.getGoodsName());
                    intent.putExtra("sellerId", good.getSellerId());
                    intent.putExtra("goodsId", good.getGoodsId());
                    intent.putExtra("GoodsPrice", good.getGoodsActualPrice());
                    startActivity(intent);
                }
            });
            // Rows in states "2" and "3" clear the countdown text and hide the buy button, so a
            // recycled view stops showing the previous row's timer.
            if (good.getGroupBuyState().equals("1")) {//进行中
                holder.leftIconImage.setBackgroundResource(R.drawable.teambuying_on);
                holder.btnBuy.setVisibility(View.VISIBLE);
                holder.limitTime.setVisibility(View.VISIBLE);
                // Entries are keyed by the TextView, so a recycled view replaces its old entry
                // instead of adding another.
                thread.addToMap(i, holder.limitTime, good.getGroupBuyEndTime(), good.getGoodsId());
            } else if (good.getGroupBuyState().equals("2")) {//结束
                holder.leftIconImage.setBackgroundResource(R.drawable.teambuying_over);
                holder.limitTime.setText("");
                holder.btnBuy.setVisibility(View.INVISIBLE);
                holder.limitTime.setHint("");
            } else if (good.getGroupBuyState().equals("3")) {//等待
                holder.leftIconImage.setBackgroundResource(R.drawable.teambuying_wait);
                holder.limitTime.setText("");
                holder.btnBuy.setVisibility(View.INVISIBLE);
                holder.limitTime.setHint("");
            }
            // The text color is set on every bind, whatever the state.
            holder.limitTime.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.black));

            Log.e("pic:", "teamurl==" + good.getGoodsUrl());
            // The goods URL from the bean is appended to the fixed base path to form the full
            // image address.
            String imgUrl = "https://app.example/yjqapp/" + good.getGoodsUrl();

            display(imgUrl, holder.pictureImage, true);
            return view;
        }

        class ViewHolder {
            private TextView nameText;
            private TextView descriptionText;
            private TextView priceText;
            private ImageView pictureImage;
            private ImageView leftIconImage;
            private TextView limitTime;
            private Button btnBuy;
        }
    }

    /**
     * Instances act as a Runnable posted through mHandler, so run executes on the handler's thread
     * once a second.
     */
    private class MyThread extends Thread {
        private Map<TextView, String> maps = new HashMap<>();

        public void addToMap(int position, TextView tv, String time, String goodsId) {
            // Packs the values as "time&goodsId&position"; for example, time T, id g7 and position
            // 3 give "T&g7&3". Splitting only works if time and goodsId contain no "&".
            String s = time + "&" + goodsId + "&" + position;
            maps.put(tv, s);
        }

        @Override
        public void run() {
            // When isRun is false nothing is reposted, and the chain ends until onResume posts it
            // again.
            if (isRun) {

                for (TextView key : maps.keySet()) {
                    String s = maps.get(key);
                    String[] split = s.split("&");
                    String time = split[0];
                    String goodsId = split[1];
                    int position = Integer.valueOf(split[2]);
                    int tag = (int) key.getTag();
                    // If a recycled view now shows row 5 but its entry was stored for row 0, the
                    // tag and position differ and that view is not updated.
                    if (position == tag) {
                        PublicFunction.TeamcheckLimitTime(key, time);
                    }

                }
                // The repost sits inside the isRun check, which is what lets onPause stop the
                // ticking.
                mHandler.postDelayed(this, 1000);
            }
        }
    }
}
