/*
 * Shows a paged list of authentication messages with pull-to-refresh and load-more, and lets the
 * user approve or reject each entry. Refresh resets pageNum to 1 and load-more raises it; both
 * then call requestData, whose network callbacks change mlist and pageNum and post a message code
 * to the handler. The handler ends the refresh or load-more animation, then either refreshes the
 * adapter or swaps in the empty view. Approve and reject arrive from the adapter through
 * AuthInterface and call agreeLoad and dissagreeLoad; a "0" status posts WORK_DATA_SUCCESE, which
 * runs autoRefresh again so the list reloads from page 1.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.adapter.MyAuthenticationAdapter;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.MyAuthenticationBean;
import com.lornetro.owner.ui.ownercertification.mycertification.myinterface.AuthInterface;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAuthenticationActivity extends BaseActivity {

    private TitleView titleView;

    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    RelativeLayout myauthentication_act_nodata_rl;

    /**
     * Page index sent to the server, starting at 1. Load-more raises it before the request, and
     * every empty or failed result above page 1 lowers it again, so the next load-more asks for
     * the same page and the value never drops below 1.
     */
    private int pageNum = 1;

    /**
     * Page size, sent to the server as a string in each list request.
     */
    private int perSize = 15;

    MyAuthenticationAdapter myAuthenticationAdapter = null;

    /**
     * Backing list for the adapter. It is cleared and appended in place and never reassigned, and
     * this same instance is handed to the adapter in assetRV.
     */
    List<Object> mlist = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myauthentication_act);
        loadTitleView();
        // findView must run before assetSM and assetRV, because both use the layout and list views
        // it looks up.
        findView();
        assetSM();
        assetRV();
        // Runs last so the refresh listener from assetSM is already set; with SmartRefreshLayout,
        // autoRefresh enters the refreshing state, which fires that listener and loads page 1.
        autoRefresh();
    }

    private void loadTitleView() {
        titleView = findViewById(R.id.titleview);
        titleView.setTitle("我的认证消息");
    }

    private void assetSM(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes onSuccess clear mlist before adding the new rows.
                pageNum = 1;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                      @Override
                      public void onLoadMore(RefreshLayout refreshLayout) {
                          // Example: on page 2, load-more asks for page 3; if it comes back empty
                          // or fails, requestData sets pageNum back to 2.
                          pageNum ++;
                          requestData();
                      }
        });
    }

    private void autoRefresh(){
        refreshLayout.autoRefresh();
    }

    private void findView() {
        refreshLayout = findViewById(R.id.sm);
        recyclerView = findViewById(R.id.recycle);
        myauthentication_act_nodata_rl = findViewById(R.id.myauthentication_act_nodata_rl);
    }

    private void assetRV(){
        myAuthenticationAdapter = new MyAuthenticationAdapter(this,mlist,null);
        myAuthenticationAdapter.setAuthInterface(new AuthInterface() {
            @Override
            public void agree(String path) {
                // The adapter's path value is sent to the server as relateId.
                agreeLoad(path);
            }

            @Override
            public void refuse(String path) {
                dissagreeLoad(path);
            }

            @Override
            public void popToUpdata(String path, int requestType, int workOrderType) {}

            @Override
            public void popToDeleteOrCancel(int requestType, String path, int type, int workOrderId) {
            }

        });
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Adds 10dp spacing around the items; see LinearDecoration.
        recyclerView.addItemDecoration(new LinearDecoration());
        recyclerView.setAdapter(myAuthenticationAdapter);
    }

    /**
     * Sends pageNum and perSize as strings inside a nested "request" map, beside a service name.
     * The callbacks change only mlist and pageNum and post a message code; all view changes happen
     * in MyHandle.
     */
    protected void requestData() {
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "crmAuthNewsList");

        HashMap<String, String> request = new HashMap<>();
        request.put("pageNum", pageNum + "");
        request.put("perSize", perSize + "");

        map.put("request", request);
        String URL = "https://api.community.example/app/rest/crmServiceInfo/crmAuthNewsList";
        asyncUtils.getJson(URL, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("onSuccess");
                // A response counts only when status is "0" and response is non-null; anything
                // else, including a null parse, takes the else branch that posts code 5.
                MyAuthenticationBean responseBean = new Gson().fromJson(result, MyAuthenticationBean.class);
                if (responseBean != null && "0".equals(responseBean.status)
                        && responseBean.response != null)
                {
                    // Page 1 replaces the list, even when it comes back empty.
                    if(pageNum == 1){
                        mlist.clear();
                    }
                    // Example: a page 1 reply with 15 items clears mlist, adds them and posts
                    // success. A page 2 reply with 0 items keeps mlist, sets pageNum back to 1 and
                    // posts LOAD_DATA_NO_DATA.
                    if(responseBean.response.size() > 0 ){
                        mlist.addAll(responseBean.response);
                        handler.sendEmptyMessage(LOAD_DATA_SUCCESE);
                    }else {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        handler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                    }
                }else {
                    // A rejected or malformed reply also undoes the load-more increment.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    handler.sendEmptyMessage(LOAD_DATA_NO_DATA20001);
                }
            }

            @Override
            public void onFailure(int errorNo, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure undoes the increment too, and the handler shows the empty view
                // only if mlist is still empty.
                if (pageNum > 1) {
                    pageNum--;
                }
                handler.sendEmptyMessage(LOAD_DATA_FAILURE);
            }
        });
    }

    /**
     * Rejects one entry by relateId. The loading dialog shown here is dismissed in both callbacks.
     * A "0" status reloads the list through WORK_DATA_SUCCESE; any other status, or an unparseable
     * body, posts LOAD_DATA_FAILURE without a message to the user.
     */
    private void dissagreeLoad(String path){
        showLoadingDialog("拒绝中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("service", "crmAuthNewsList");

        HashMap<String, String> request = new HashMap<String , String>();
        request.put("relateId", path);
        map.put("request", request);
        String URL = "https://api.community.example/app/rest/crmServiceInfo/authReject";
        asyncUtils.getJson(URL, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                LogUtils.i("dissagreeLoad");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "status" is missing; the catch below
                    // turns that into a failure message.
                    if("0".equals(jsonObject.getString("status"))){
                        handler.sendEmptyMessage(WORK_DATA_SUCCESE);
                    }else{
                        handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                }
            }

            @Override
            public void onFailure(int errorNo, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                handler.sendEmptyMessage(LOAD_DATA_FAILURE);
            }
        });
    }

    /**
     * Approves one entry by relateId and follows the same dialog and reload pattern as
     * dissagreeLoad. It also shows the server's errMsg in a toast when the status is not "0".
     */
    private void agreeLoad(String path) {
        showLoadingDialog("同意中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "crmAuthNewsList");

        HashMap<String, String> request = new HashMap<>();
        request.put("relateId", path);
        map.put("request", request);
        String URL = "https://api.community.example/app/rest/crmServiceInfo/authUser";
        asyncUtils.getJson(URL, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                LogUtils.i(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("0".equals(jsonObject.getString("status"))) {
                        handler.sendEmptyMessage(WORK_DATA_SUCCESE);
                    } else {
                        // If errMsg is absent, getString throws before the toast, and the catch
                        // block posts the failure instead.
                        Toast.makeText(MyAuthenticationActivity.this, "操作结果:" + jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                }

            }

            @Override
            public void onFailure(int errorNo, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                handler.sendEmptyMessage(LOAD_DATA_FAILURE);
            }
        });
    }

    /**
     * Puts 10dp above the first item only and 10dp below every item, so each gap between items is
     * 10dp rather than 20dp and the list also has 10dp at the top.
     */
    class LinearDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtil.dip2px(MyAuthenticationActivity.this, 10);
            }
            outRect.bottom = DensityUtil.dip2px(MyAuthenticationActivity.this, 10);
        }
    }

    /**
     * Message codes posted from the network callbacks and read in MyHandle.handleMessage.
     */
    protected static final int LOAD_DATA_SUCCESE = 1;
    protected static final int LOAD_DATA_NO_DATA = 2;
    protected static final int LOAD_DATA_FAILURE = 3;
    protected static final int WORK_DATA_SUCCESE = 4;
    protected static final int LOAD_DATA_NO_DATA20001 = 5;

    /**
     * Runs on the thread that created the handler, so the views can be changed here. Each message
     * first stops any running refresh or load-more animation, then branches on the code.
     */
    protected class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            switch (msg.what){
                case LOAD_DATA_SUCCESE:
                    // New rows arrived, so the list replaces any empty view shown before.
                    recyclerView.setVisibility(View.VISIBLE);
                    myauthentication_act_nodata_rl.setVisibility(View.GONE);
                    notifyApp();
                    break;
                case LOAD_DATA_NO_DATA:
                    // An empty later page keeps the rows already shown; the empty view appears
                    // only when nothing has loaded at all.
                    if (mlist.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        myauthentication_act_nodata_rl.setVisibility(View.VISIBLE);
                    }
                    notifyApp();
                    break;
                case LOAD_DATA_NO_DATA20001:
                    // Like the other cases, the list is hidden only when mlist holds no entries.
                    if (mlist.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        myauthentication_act_nodata_rl.setVisibility(View.VISIBLE);
                    }
                    break;
                case LOAD_DATA_FAILURE:
                    if (mlist.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        myauthentication_act_nodata_rl.setVisibility(View.VISIBLE);
                    }
                    break;
                // After an approval or rejection succeeds, this reloads from page 1 so the list
                // shows the entry's new state.
                case WORK_DATA_SUCCESE:
                    autoRefresh();
                    break;
            }
        }
    }

    private void notifyApp(){
        myAuthenticationAdapter.notifyDataSetChanged();
    }

    /**
     * Created as the activity is built, so it is tied to the looper of the thread that constructs
     * the activity.
     */
    protected Handler handler = new MyHandle();

    /**
     * Opens this screen with no extras; any Context can start it.
     */
    public static void action(Context context){
        Intent intent = new Intent(context,MyAuthenticationActivity.class);
        context.startActivity(intent);
    }
}
