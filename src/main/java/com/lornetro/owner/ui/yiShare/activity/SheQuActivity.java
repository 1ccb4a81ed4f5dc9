/*
 * Shows a paged, searchable list of community activities inside a SmartRefreshLayout, fetched ten
 * at a time from a remote JSON service. Pull-to-refresh resets pageNum to 1 and replaces mList;
 * load-more raises pageNum and appends to mList, and the whole list is then handed to
 * ShequActivityAdapter. The fields pageNum, inputValue and mList are shared between the refresh
 * listeners, the network callbacks and onActivityResult. Adapter callbacks lead to a sign-up
 * request, gated on a certification preference, or to a detail screen. Results from the search and
 * detail screens either reload the list with a new filter or mark one activity as signed up.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.yiShare.adapter.ShequActivityAdapter;
import com.lornetro.owner.ui.yiShare.bean.ActivityDataBean;
import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the search row, which is the only view registered with it.
 */
public class SheQuActivity extends BaseAppComptActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell the search screen's result from the detail
     * screen's result.
     */
    private static final int SEARCHREQUEST = 0X100;

    private TextView tvSearch;
    private TitleView titleView;
    private RecyclerView rvAct;
    private SmartRefreshLayout refresh;
    private RelativeLayout rlSearch;
    private LinearLayout llNoData;

    private static final int DETAIL = 0X101;
    private ShequActivityAdapter activityAdapter;
    /**
     * 1-based page index sent with each request; the value 1 means the response replaces the list
     * instead of extending it.
     */
    private int pageNum = 1;
    /**
     * Accumulates every loaded page, and the same list object is passed to the adapter on each
     * update.
     */
    List<ActivityItemsBean> mList = new ArrayList<>();
    /**
     * Search filter sent as inputValue; initView replaces it with the launching intent's "text"
     * extra, which is null when that extra is absent.
     */
    private String inputValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequ);
        // The order matters: views must be looked up before initView configures them, and initData
        // runs last because autoRefresh fires the refresh listener that initView installs.
        findView();
        initView();
        initData();
    }

    private void initData() {
        // Starts the header refresh, whose listener resets pageNum to 1 and requests the first
        // page.
        refresh.autoRefresh();
    }

    private void initView() {
        inputValue = getIntent().getStringExtra("text");
        titleView.setTitle("社区活动");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        rvAct.setLayoutManager(new LinearLayoutManager(this));
        activityAdapter = new ShequActivityAdapter(this);
        rvAct.addItemDecoration(getItemDecoration());
        rvAct.setAdapter(activityAdapter);
    
        // When a row scrolls out of the list, stops playback if that row holds the player
        // currently registered with JCVideoPlayerManager.
        rvAct.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
    
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer jcVideoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    // The cast assumes each row's root view is a ViewGroup, and indexOfChild only
                    // matches the player when it is a direct child of that root.
                    if (((ViewGroup) view).indexOfChild(jcVideoPlayer) !=
                        -1) {//当前释放的视频区域包含正在播放视频的jcVideoPlayer
                        // state 2: video is playing
                        if (jcVideoPlayer.currentState == 2) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess clear mList before adding the new items.
                pageNum = 1;
                getActivityData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is raised before the request. Every path that adds nothing (empty page,
                // no response, parse or network failure) steps it back.
                pageNum++;
                getActivityData();
            }
        });
        activityAdapter.setCallBack(new ShequActivityAdapter.OnCallBack() {
            @Override
            public void signUp(String activityId) {
                // Sign-up is only sent when the stored certification flag is true; otherwise a
                // toast is shown and the certification screen opens instead.
                if (PublicFunction.getPrefBoolean("is_cer_current_project", false)) {
                    registration(activityId);
                } else {
                    Toast.makeText(SheQuActivity.this, "认证后才能发布", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(SheQuActivity.this, CertificationAddActivity.class);
                    startActivity(intent);
                }
            }
            
            @Override
            public void toDetail(String acitivityId) {
                Intent intent = new Intent(SheQuActivity.this, ShequActivityDetailActivity.class);
                intent.putExtra("acitivityId", acitivityId);
                // The detail screen is expected to return the same "acitivityId" extra with
                // RESULT_OK, so the adapter can mark that one entry without a reload.
                startActivityForResult(intent,DETAIL);
            }
        });
        rlSearch.setOnClickListener(this);
    }

    private void findView() {
        titleView = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        rvAct = (RecyclerView) findViewById(R.id.rv_act);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        llNoData = (LinearLayout) findViewById(R.id.no_data_page);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video when the screen leaves the foreground, so playback does not keep running
        // behind other screens.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or otherwise unsuccessful results are ignored, so the current filter and list
        // stay as they are.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case SEARCHREQUEST:
                    inputValue = data.getStringExtra("text");
                    tvSearch.setText(inputValue);
                    LogUtils.i("inputValue==" + inputValue);
                    // The new filter only takes effect through a fresh page-1 load triggered by
                    // the refresh listener.
                    refresh.autoRefresh();
                    break;
                case DETAIL:
                    String acitivityId = data.getStringExtra("acitivityId");
                    activityAdapter.noticeSignUpSuccess(acitivityId);
                    break;
            }
        }
    }

    private void getActivityData() {
        // The dialog is shown only when the header is not already refreshing, for example during
        // load-more, so the two progress indicators do not appear together.
        if (!refresh.isRefreshing()) {
            showLoadingDialog("数据加载中...");
        }
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map param = new HashMap();
        param.put("service", "getHomeActivity");
        Map request = new HashMap();
        request.put("perSize", 10);
        request.put("pageNum", pageNum);
        request.put("inputValue", inputValue);
        request.put("showType", 2);
        param.put("request", request);
        asyncUtils.getJson("https://service.example/app/rest/activityInfo/getHomeActivity", param,
                new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        LogUtils.i("getHomeActivity  = " + response);
                        try {
                            ActivityDataBean activityDataBean = new Gson().fromJson(response, ActivityDataBean.class);
                            if (activityDataBean != null && activityDataBean.getResponse() != null) {
                                List<ActivityItemsBean> items = activityDataBean.getResponse().getItems();
                                // On page 1 the list is cleared even when items is null, so an
                                // empty result wipes the earlier rows.
                                if (pageNum == 1) {
                                    refresh.finishRefresh();
                                    mList.clear();
                                    if (items != null) {
                                        mList.addAll(items);
                                    }
                                } else {
                                    // An empty later page undoes the increment and returns before
                                    // touching the adapter; for example, loading page 3 with
                                    // nothing left brings pageNum back to 2 and leaves mList
                                    // unchanged.
                                    if (items != null && items.size() > 0) {
                                        refresh.finishLoadMore();
                                        mList.addAll(items);
                                    } else {
                                        pageNum--;
                                        refresh.finishLoadMore();
                                        return;
                                    }
                                }
                                // The adapter always receives the full accumulated list, not just
                                // the newly fetched page.
                                if (mList.size() > 0) {
                                    llNoData.setVisibility(View.GONE);
                                    activityAdapter.setData(mList);
                                } else {
                                    // Reached with an empty mList, so on page 1 the empty list is
                                    // pushed to the adapter to drop stale rows before the no-data
                                    // view is shown.
                                    if (pageNum == 1) {
                                        activityAdapter.setData(mList);
                                    }
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A missing body stops whichever indicator is running; only a
                                // load-more steps pageNum back, because a refresh is already at
                                // page 1.
                                if (refresh.isRefreshing()) {
                                    refresh.finishRefresh();
                                } else if (refresh.isLoading()) {
                                    pageNum--;
                                    refresh.finishLoadMore();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            // Any parse or UI exception gets the same cleanup as a missing body:
                            // the dialog is closed and the running indicator is finished.
                            if (refresh.isRefreshing()) {
                                refresh.finishRefresh();
                            } else if (refresh.isLoading()) {
                                pageNum--;
                                refresh.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissLoadingDialog();
                        LogUtils.i("getActivityList  = " + error.getMessage());
                        // Network failure mirrors the missing-body case, so a failed load-more can
                        // be retried later with the same page number.
                        if (refresh.isRefreshing()) {
                            refresh.finishRefresh();
                        } else if (refresh.isLoading()) {
                            pageNum--;
                            refresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Each row gets 16dp of space below it and 12dp on the left and right, converted to pixels for
     * the current screen density.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dip2px(SheQuActivity.this, 16);
                outRect.right = DensityUtil.dip2px(SheQuActivity.this, 12);
                outRect.left = DensityUtil.dip2px(SheQuActivity.this, 12);
            }
        };
    }

    /**
     * Posts a sign-up with state "1" for the given activity; the loading dialog follows the same
     * refresh check as getActivityData.
     */
    private void registration(String acitivityId) {
        if (!refresh.isRefreshing()) {
            showLoadingDialog("数据加载中...");
        }
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map param = new HashMap();
        param.put("service", "getGoodsByCategoryAndSortJson");
        Map request = new HashMap();
        request.put("activityId", acitivityId);
        request.put("state", "1");
        param.put("request", request);
        asyncUtils.postJson("https://service.example/app/rest/activityInfo/registrationOrCollection", param,
                new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        LogUtils.i("registration  = " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A status of "0" counts as success; any other status only logs
                            // errMsg, and no message is shown to the user.
                            if ("0".equals(object.getString("status"))) {
                                // Reloading from page 1 refreshes every row, so the newly
                                // signed-up entry shows its updated state.
                                refresh.autoRefresh();
                                Toast.makeText(SheQuActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                            } else {
                                LogUtils.i("registration", object.getString("errMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissLoadingDialog();
                        LogUtils.i("registration  = " + error.getMessage());
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                //点击跳转到搜索界面
                Intent intent = new Intent(this, YiShareSearchActivity.class);
                // The search screen is launched with "from" set to 1 and is expected to return the
                // chosen text in the "text" extra under SEARCHREQUEST.
                intent.putExtra("from",1);
                startActivityForResult(intent, SEARCHREQUEST);
                break;
        }
    }
}
