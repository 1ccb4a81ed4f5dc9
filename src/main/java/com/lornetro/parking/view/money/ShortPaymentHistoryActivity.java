/*
 * Shows a paged list of short-stay parking payment records for the car number stored under the
 * "shortcar" preference, ten records per request. Each load runs getShortPaymentHis on the
 * application thread pool and posts the returned string to the handler, which updates the list,
 * the empty-state panel and the pull-to-refresh widget. The page field is shared by the refresh
 * callbacks, the background tasks and the handler: callbacks set it before a request, and the
 * handler reads it to choose between replacing and appending, rolling it back when a later page
 * yields nothing.
 */
package com.lornetro.parking.view.money;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.application.OApplication;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.parking.adapter.ShortPaymentHistoryAdapter;
import com.lornetro.parking.bean.ShortPaymentHisItemBean;
import com.lornetro.parking.manager.YjqManger;
import com.lornetro.parking.model.ParkBiz;
import com.lornetro.parking.util.ShareUtil;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ShortPaymentHistoryActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,View.OnClickListener{

    private ImageView btnleftpark;
    private PullToRefreshView mPullToRefreshView;
    private LinearLayout view_navilist;
    private TextView tv_tips_navilist;
    private ListView lv_short;

    private Gson gson;
    private ParkBiz biz;
    /**
     * Backing list given to the adapter; it is cleared and refilled on a first-page load and
     * appended to for later pages, so the adapter sees changes through this same object.
     */
    private List<ShortPaymentHisItemBean> list;
    private ShortPaymentHistoryAdapter adapter;
    /**
     * 1-based number of the page last requested; failed or empty later loads decrement it, so it
     * stays on the last page that returned rows.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortpaymenthistory);
        gson = new Gson();

        initView();
        initListener();

        // Must be set before the task below runs, because that task calls biz.
        biz = (ParkBiz) YjqManger.getInstance().get(YjqManger.Type.PARKBIZ);

        list = new ArrayList<>();

        // Only this first load shows the dialog; refreshes rely on the pull-to-refresh indicator,
        // and the handler dismisses the dialog on every message either way.
        showLoadingDialog("数据加载中...");
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
               // Asks for page 1, matching the initial value of page, so the handler treats the
               // response as a first page.
               String result = biz.getShortPaymentHis(ShareUtil.get(ShortPaymentHistoryActivity.this,"shortcar","number"),1,10);
                Message msg = Message.obtain();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });

    }

    private void initView() {
        TextView mtvTitle = (TextView) findViewById(R.id.tvTitle);
        mtvTitle.setText(getResources().getString(R.string.shorthistorytitle));

        lv_short = (ListView) findViewById(R.id.lv_short);
        btnleftpark = (ImageView) findViewById(R.id.btnleftpark);
        view_navilist = (LinearLayout) findViewById(R.id.view_navilist);
        tv_tips_navilist = (TextView) findViewById(R.id.tv_tips_navilist);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    private void initListener() {
        btnleftpark.setOnClickListener(this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting page before the request is what makes the handler replace the list instead of
        // appending; the request itself passes 1 directly.
        page = 1;
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String result = biz.getShortPaymentHis(ShareUtil.get(ShortPaymentHistoryActivity.this,"shortcar","number"),1,10);
                Message msg = Message.obtain();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Incremented before the request so the background task reads the new value; after pages 1
        // and 2 have loaded, this asks for page 3.
        page++;
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String result = biz.getShortPaymentHis(ShareUtil.get(ShortPaymentHistoryActivity.this,"shortcar","number"),page,10);
                Message msg = Message.obtain();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click closes the screen.
        finish();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views; msg.obj carries
     * the raw string from getShortPaymentHis.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            String result = (String) msg.obj;
            // "2" is handled as no rows: on a later page the page number is rolled back so the
            // next pull asks again, e.g. page 4 returning "2" sets page to 3 and the next footer
            // pull requests 4 again; on page 1 the empty panel is shown.
            if(result.equals("2")){
                if(page != 1){
                    page--;
                    showCustomToast("没有更多数据!");
                    mPullToRefreshView.onFooterRefreshComplete();
                }else {
                    view_navilist.setVisibility(View.VISIBLE);
                    tv_tips_navilist.setText("暂无数据");
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
            }else if(result.equals("3")){
                view_navilist.setVisibility(View.VISIBLE);
                tv_tips_navilist.setText("网络不给力");
                if(page != 1){
                    page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                }else {
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
            }else {
                // Any other string is parsed as a JSON array of history items; the null and size
                // checks below cover an absent or empty array.
                List<ShortPaymentHisItemBean> list2 = gson.fromJson(result,new TypeToken<List<ShortPaymentHisItemBean>>(){}.getType());
                if(page == 1){
                    if(list2 == null || list2.size() == 0){
                        view_navilist.setVisibility(View.VISIBLE);
                        tv_tips_navilist.setText("暂无数据");
                        mPullToRefreshView.onHeaderRefreshComplete();
                    }else {
                        view_navilist.setVisibility(View.GONE);
                        list.clear();
                        list.addAll(list2);
                        // The adapter is rebuilt on each first-page load. Appending later pages
                        // creates it if no first page has loaded yet.
                        adapter = new ShortPaymentHistoryAdapter(ShortPaymentHistoryActivity.this,list);
                        lv_short.setAdapter(adapter);
                        mPullToRefreshView.onHeaderRefreshComplete();
                    }
                }else {
                    if(list2 == null || list2.size() == 0){
                        // Rolled back like the "2" case so page keeps pointing at the last page
                        // that had rows.
                        page--;
                        showCustomToast("没有更多数据!");
                        mPullToRefreshView.onFooterRefreshComplete();
                    }else {
                        list.addAll(list2);
                        view_navilist.setVisibility(View.GONE);
                        if(adapter == null){
                            adapter = new ShortPaymentHistoryAdapter(ShortPaymentHistoryActivity.this,list);
                            lv_short.setAdapter(adapter);
                        }
                        // The list was already extended in place, so notifying is enough to show
                        // the new rows.
                        adapter.notifyDataSetChanged();
                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                }
            }
        }
    };
}
