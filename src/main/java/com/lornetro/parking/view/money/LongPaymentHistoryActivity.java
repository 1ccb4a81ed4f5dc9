/*
 * Lists the current car's long-term payment records ten per page, with pull-down to reload and
 * pull-up to load the next page. onCreate and onHeaderRefresh fetch page 1, and onFooterRefresh
 * fetches the page after the last one. Each fetch runs biz.getLongPaymentHis on the application
 * thread pool, and every reply goes to handler on the main thread. handler reads the reply by its
 * value and by page: page 1 replaces list and builds a new adapter, while later pages append to
 * list. page is shared by the fetch tasks and handler, and an error or empty reply for a later
 * page steps it back so the next pull-up asks for the same page again.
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
import com.lornetro.parking.adapter.LongPaymentHistoryAdapter;
import com.lornetro.parking.bean.LongPaymentHisItemBean;
import com.lornetro.parking.manager.YjqManger;
import com.lornetro.parking.model.ParkBiz;
import com.lornetro.parking.util.ShareUtil;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class LongPaymentHistoryActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,View.OnClickListener {

    private ListView lv_long;
    private LongPaymentHistoryAdapter adapter;
    private LinearLayout view_navilist;
    private TextView tv_tips_navilist;
    private ImageView btnleftpark;

    private PullToRefreshView mPullToRefreshView;

    private ParkBiz biz;
    private Gson gson;

    /**
     * Created in onCreate and kept for the activity's life; page 1 replies clear and refill it,
     * and later pages append to it.
     */
    private List<LongPaymentHisItemBean> list;

    /**
     * Last page requested. onFooterRefresh raises it before fetching, and handleMessage lowers it
     * again when that page comes back empty or fails. It therefore stays at the last page that had data.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longpaymenthistory);

        gson=new Gson();
        initView();
        initListener();

        // Set after initView registers the refresh listeners but before any fetch is queued, since
        // every fetch task calls biz.
        biz= (ParkBiz) YjqManger.getInstance().get(YjqManger.Type.PARKBIZ);
        list=new ArrayList<LongPaymentHisItemBean>();
        showLoadingDialog("数据加载中...");
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The first load always asks for page 1 with a page size of 10, and page already
                // starts at 1, so handler treats this as a page 1 reply.
                String result=biz.getLongPaymentHis(ShareUtil.get(LongPaymentHistoryActivity.this,"car","number"),1,10);
                Message msg=Message.obtain();
                msg.obj=result;
                handler.sendMessage(msg);
            }
        });
    }

    private void initView(){
        TextView tip = (TextView) findViewById(R.id.tvTitle);
        tip.setText(getResources().getString(R.string.longhistorytitle));

        lv_long= (ListView) findViewById(R.id.lv_long);
        btnleftpark= (ImageView) findViewById(R.id.btnleftpark);
        view_navilist=(LinearLayout) findViewById(R.id.view_navilist);
        tv_tips_navilist=(TextView) findViewById(R.id.tv_tips_navilist);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
        // Turns on pull-up loading so that onFooterRefresh gets called.
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    private void initListener(){
        btnleftpark.setOnClickListener(this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reset before the fetch so handler takes the page 1 branch and replaces the list instead
        // of appending to it.
        page = 1;
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String result=biz.getLongPaymentHis(ShareUtil.get(LongPaymentHistoryActivity.this,"car","number"),1,10);
                Message msg=Message.obtain();
                msg.obj=result;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Raised before the fetch. handleMessage undoes this if the reply is "2", "3" or an empty list.
        page++;
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // page is read when the task runs, after the increment in onFooterRefresh; with
                // page 1 shown, a pull-up makes this request ask for page 2 with size 10.
                String result=biz.getLongPaymentHis(ShareUtil.get(LongPaymentHistoryActivity.this,"car","number"),page,10);
                Message msg=Message.obtain();
                msg.obj=result;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so every click closes the screen.
        finish();
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Called for every reply, though only the first load in onCreate showed the dialog.
            dismissLoadingDialog();
            String data= (String) msg.obj;
            // "2": no data, "3": network error, otherwise a JSON list of records
            if (data.equals("2")){
                // A page above 1 here means a pull-up found nothing more, so page steps back, e.g.
                // from 3 to 2, and only the footer is closed; at page 1 the empty tip is shown and
                // the header is closed.
                if (page!=1){
                    page--;
                    showCustomToast("没有更多数据!");
                    mPullToRefreshView.onFooterRefreshComplete();
                }else {
                    view_navilist.setVisibility(View.VISIBLE);
                    tv_tips_navilist.setText("暂无数据");
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
            }else   if (data.equals("3")){
                // Steps page back the same way as for "2", but the network tip is made visible in
                // both cases, also over a list already shown.
                if (page!=1){
                    page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                }else {
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
                view_navilist.setVisibility(View.VISIBLE);
                tv_tips_navilist.setText("网络不给力");;
            }else {
                // The TypeToken subclass keeps the List element type, which plain List.class would
                // lose to erasure; Gson returns null for a JSON null reply, hence the null check
                // below as well as the size check.
                List<LongPaymentHisItemBean> dataList=gson.fromJson(data,new TypeToken<List<LongPaymentHisItemBean>>(){}.getType());

                // page is 1 after onCreate or onHeaderRefresh, so this branch handles both the
                // first load and a pull-down reload.
                if (page==1){
                    if (dataList==null||dataList.size()==0){
                        view_navilist.setVisibility(View.VISIBLE);
                        tv_tips_navilist.setText("暂无数据");
                        mPullToRefreshView.onHeaderRefreshComplete();
                        return;
                    }
                    view_navilist.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(dataList);
                    // A new adapter is set on every page 1 reply, so a reload starts the list view
                    // over from the refilled list.
                    adapter=new LongPaymentHistoryAdapter(LongPaymentHistoryActivity.this,list);
                    lv_long.setAdapter(adapter);

                    mPullToRefreshView.onHeaderRefreshComplete();
                }else {
                    // An empty later page undoes the increment from onFooterRefresh, e.g. page 4
                    // back to 3, so the next pull-up asks for page 4 again.
                    if (dataList==null||dataList.size()==0){
                        page--;
                        showCustomToast("没有更多数据!");
                        mPullToRefreshView.onFooterRefreshComplete();
                        return;
                    }
                    view_navilist.setVisibility(View.GONE);
                    list.addAll(dataList);
                    // adapter can still be null here if the first load found no records or failed
                    // while a later page did return some, so it is built on demand.
                    if (adapter==null){
                        adapter=new LongPaymentHistoryAdapter(LongPaymentHistoryActivity.this,list);
                        lv_long.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            }
        }
    };
}
