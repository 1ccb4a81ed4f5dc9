/*
 * Shows the detail page of one second-hand trading listing, picked by the "stId" intent extra, and
 * lets the viewer follow the poster, like, collect, leave a message or open the seller page.
 * onCreate binds the views, sets up the image list and refresh layout, reads the id and then calls
 * loadData. loadData posts the id, parses the reply with Gson into the shared response field,
 * refills the image list and fills the header widgets through getData. The response field gates
 * every click: until a load succeeds, onClick only shows a toast. Like, collect and follow each
 * send their own request and update only the widgets they affect, without reloading the detail.
 */
package com.lornetro.owner.ui.yiShare.yiactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yiadapter.TiaoZaoDetialAdapter;
import com.lornetro.owner.ui.yiShare.yibean.TiaoZaoCollectionBean;
import com.lornetro.owner.ui.yiShare.yibean.TiaoZaoDianZanBean;
import com.lornetro.owner.ui.yiShare.yibean.TiaoZaoYiwuDetialBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.NoSlideRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles every click target itself through onClick, which dispatches by view id, so a new
 * clickable view needs a listener registered in findView and a matching case in the switch.
 */
public class TiaoZaoDetailActivity extends BaseActivity implements View.OnClickListener{


    private TitleView titleView;
    SmartRefreshLayout refresh;
    TiaoZaoDetialAdapter tiaoZaoDetialAdapter;
    private NoSlideRecyclerView rvList;

    /**
     * Backing list shared by the adapter and the item decoration. loadData clears and refills it
     * in place, so the instance given to the adapter in initView stays the one both of them read;
     * String entries get extra top spacing in getItemOffsets.
     */
    private List<Object> dataList = new ArrayList<>();

    private LinearLayout                 mNoNetView;
    ScrollView scrollview;



    private TextView tv_usename,tv_credibility,tv_renzheng,tv_neworold,tv_des,tv_apply_money,
            tv_way,tv_endtime,tv_dianzan,tv_collect,tv_see;
    private TextView tv_content;
    private TextView tvYouyixiang,iv_guanzhu;
    private ImageView iv_head ,iv_collect,iv_dianzan;
    /**
     * Listing id sent by loadData, pointLike and collection; getIntentData overwrites the empty
     * default with the intent extra, which is null if the extra was not set.
     */
    private String stId = "";
    /**
     * Last successfully parsed detail: null until loadData succeeds, and onClick refuses every
     * action while it is null. A failed or rejected refresh keeps the previous value.
     */
    TiaoZaoYiwuDetialBean.Response response = null;

    private RelativeLayout rl_dianzan,rl_collect;

    @Override
    protected void onCreate(Bundle bundle) {
        // findView must run before initView and before any network callback touches the widgets,
        // and getIntentData must run before loadData so the request carries the id.
        super.onCreate(bundle);
        setContentView(R.layout.activity_tiaozao_detail);
        findView();
        initView();
        getIntentData();
        loadData();
    }

    /**
     * Used for both the first load and pull-to-refresh. Every exit path of both callbacks
     * dismisses the loading dialog and ends any refresh or load-more in progress. A non-zero
     * status or a null response leaves the screen as it was.
     */
    private void loadData() {

        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(TiaoZaoDetailActivity.this);
        HashMap<String, Object> reqService = new HashMap<>();
        reqService.put("service","saveDistrictShareInfoReadLog");
        HashMap<String, Object> reqHashMap = new HashMap<>();
        reqHashMap.put("stId",stId);

        reqService.put("request",reqHashMap);
        // The body is a map holding the service name plus a nested request map with stId, handed
        // to AsyncUtils for the detail URL.
        asyncUtils.getJson("https://api.example/app/rest/secondTradingInfo/tradingDeatil",reqService, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String string) {
                LogUtils.i("getPointCount  = " + string);
                try{
                    TiaoZaoYiwuDetialBean tiaoZaoYiwuBean = new Gson().fromJson(string,TiaoZaoYiwuDetialBean.class);

                    // Status "0" means success; any other status, or a body Gson cannot parse
                    // (caught below), skips the update entirely.
                    if (tiaoZaoYiwuBean!=null&&"0".equals(tiaoZaoYiwuBean.getStatus())){
                        if (tiaoZaoYiwuBean.getResponse()==null){
                            return;
                        }
                        response = tiaoZaoYiwuBean.getResponse();
                        // Clear and addAll rather than assigning a new list, so the adapter and
                        // the decoration keep reading the same object.
                        dataList.clear();
                        dataList.addAll(response.getListFile());
                        tiaoZaoDetialAdapter.setData(dataList);
                        // The widgets are filled only after response has been assigned, because
                        // getData reads that field directly; runOnUiThread keeps the view updates
                        // on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getData();

                            }
                        });
                    }

                }catch (Exception e){
                    LogUtils.i("加载失败="+e.getMessage());
                }
                finally {
                    // Runs whether parsing succeeded, returned early or threw, so a bad body still
                    // closes the dialog and stops the refresh header.
                    if (isLoadingDialogShow()) {
                        dismissLoadingDialog();
                    }
                    if (refresh.isRefreshing()) {
                        refresh.finishRefresh();
                    }
                    if (refresh.isLoading()) {
                        refresh.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (isLoadingDialogShow()) {
                    dismissLoadingDialog();
                }
                if (refresh.isRefreshing()) {
                    refresh.finishRefresh();
                }
                if (refresh.isLoading()) {
                    refresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Copies response into the header widgets and swaps the empty placeholder for the scroll view.
     * Owner detection compares the stored userId preference with createUserId as strings: userId
     * "42" and createUserId 42 give "42".equals("42"), which hides both the follow and the message
     * buttons on the viewer's own listing.
     */
    private void getData() {
        scrollview.setVisibility(View.VISIBLE);
        tv_see.setVisibility(View.VISIBLE);
        mNoNetView.setVisibility(View.GONE);
        ImageLoaderUtils.displayCircle(TiaoZaoDetailActivity.this,iv_head,response.getHeadimgUrl());

        String userId = PublicFunction.getPrefString("userId","");
        tv_usename.setText(response.getPerson());
        tv_credibility.setText("100%");
        tv_neworold.setText(response.getDegree());
        tv_des.setText(response.getTitle());
        tv_apply_money.setText("¥"+response.getPrice());
        // isDiscount "0" shows the not-negotiable label; any other value, including null, shows
        // the negotiable one.
        if ("0".equals(response.getIsDiscount())){
            tv_way.setText("不可议价");
        }else {
            tv_way.setText("可议价");
        }
        tv_endtime.setText(response.getDownTime());
        tv_content.setText(response.getDescriptions());
        if (userId.equals(""+response.getCreateUserId())){
            iv_guanzhu.setVisibility(View.GONE);
        }else {
            iv_guanzhu.setVisibility(View.VISIBLE);
        }

        // The selected state doubles as the follow flag: forcuse reads and flips it after a
        // successful request instead of using a value from the reply.
        if ("1".equals(response.getIsAttention())){
            iv_guanzhu.setText("已关注");
            iv_guanzhu.setSelected(true);
        }else {
            iv_guanzhu.setText("+关注");
            iv_guanzhu.setSelected(false);
        }


        tv_dianzan.setText(""+response.getPoint_num());
        if ("1".equals(response.isCollect)){
            tv_collect.setText("已收藏");
        }else {
            tv_collect.setText("未收藏");
        }
        tv_see.setText(""+response.getRead_num());

        // rl_dianzan being selected records that the viewer already liked this listing; onClick
        // checks it to block a second like request.
        if ("0".equals(response.getIsPoint())){
            iv_dianzan.setImageResource(R.drawable.dianzan);
            rl_dianzan.setSelected(false);
        }else {
            iv_dianzan.setImageResource(R.drawable.yidianzan);
            rl_dianzan.setSelected(true);
        }

        // isCollect "0" gives the uncollected icon; any other value gives the collected one.
        // collection later replaces both icon and label from the server's reply.
        if ("0".equals(response.getIsCollect())){
            iv_collect.setImageResource(R.drawable.shoucang);
        }else {
            iv_collect.setImageResource(R.drawable.yishoucang);
        }

        if (userId.equals(""+response.getCreateUserId())){
            tvYouyixiang.setVisibility(View.GONE);
        }else {
            tvYouyixiang.setVisibility(View.VISIBLE);
        }


    }

    private void getIntentData() {
        // Reads the id that action2 puts in the intent.
        stId = getIntent().getStringExtra("stId");
    }

    private void initView() {
        // The list uses a one-column grid with setCanScroll(false) on the custom manager, and sits
        // inside the outer ScrollView of the page.
        titleView.setTitle("");
        MyGridLayoutManager manager03 = new MyGridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        manager03.setCanScroll(false);
        rvList.setLayoutManager(manager03);
        tiaoZaoDetialAdapter = new TiaoZaoDetialAdapter(this);
        tiaoZaoDetialAdapter.setData(dataList);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(tiaoZaoDetialAdapter);
    }

    private void findView() {
        // The page starts with the no-data placeholder shown and the scroll view and view count
        // hidden; only getData reverses this after a successful load.
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        titleView = (TitleView) findViewById(R.id.titleview);
        mNoNetView = (LinearLayout) findViewById(R.id.no_data_page);
        scrollview =  (ScrollView) findViewById(R.id.scrollview);
        mNoNetView.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_usename = (TextView) findViewById(R.id.tv_usename);
        tv_renzheng = (TextView) findViewById(R.id.tv_renzheng);
        tv_credibility = (TextView) findViewById(R.id.tv_credibility);
        iv_guanzhu = (TextView) findViewById(R.id.iv_guanzhu);
        tv_neworold = (TextView) findViewById(R.id.tv_neworold);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_apply_money = (TextView) findViewById(R.id.tv_apply_money);
        tv_way = (TextView) findViewById(R.id.tv_way);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_content = (TextView) findViewById(R.id.tv_content);

        tvYouyixiang = (TextView) findViewById(R.id.tv_youyixiang);

        iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);
        tv_dianzan = (TextView) findViewById(R.id.tv_dianzan);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        rl_dianzan = (RelativeLayout) findViewById(R.id.rl_dianzan);
        tv_see = (TextView) findViewById(R.id.tv_see);
        tv_see.setVisibility(View.GONE);

        rvList = (NoSlideRecyclerView) findViewById(R.id.rv_list);
        tvYouyixiang.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_guanzhu.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_dianzan.setOnClickListener(this);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Load-more is turned off, so only a pull-down refresh calls loadData again.
        refresh.setEnableLoadMore(false);

    }

    @Override
    public void onClick(View v) {
        if (response==null){
            ToastUtil.show(TiaoZaoDetailActivity.this,"请下拉加载数据");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_guanzhu:
                forcuse();
                break;
            case R.id.iv_head:{
                // the seller page is only reachable for non-anonymous posts
                if ("0".equals(response.getIsAnonymity())){
                    Intent intent = new Intent(TiaoZaoDetailActivity.this,SellerInformationActivity.class);
                    intent.putExtra("createUserId",""+response.getCreateUserId());
                    startActivity(intent);
                }
            }

                break;
            case R.id.tv_youyixiang:{
                // Only an empty listing id stops the message page; otherwise the id and the
                // contact phone from the response are passed along as extras.
                if ("".equals(response.getStId())){
                    return;
                }
                Intent intent = new Intent(TiaoZaoDetailActivity.this,LiuYanActivity.class);
                intent.putExtra("stId",response.getStId());
                intent.putExtra("phone",response.getCallPhone());

                startActivity(intent);
                break;
            }
            case R.id.rl_collect:
                collection();
                break;
            case R.id.rl_dianzan:
                // Likes are one-way here: once the layout is selected, clicks are ignored and no
                // request is sent.
                if (rl_dianzan.isSelected()){
                    return;
                }
                pointLike();
                break;
        }
    }

    /**
     * Gives each String entry in dataList a 13dp top offset, converted to pixels with DensityUtil;
     * other entries keep the default zero offsets. It indexes dataList by adapter position, so
     * dataList must match the adapter's items one to one.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);


                if (dataList == null || dataList.size() == 0){
                    return;
                }

                int itemPosition = parent.getChildAdapterPosition(view);

                Object object0 = dataList.get(itemPosition);

                if (object0 instanceof String){
                    outRect.top = DensityUtil.dip2px(TiaoZaoDetailActivity.this,13f);
                }
            }
        };
    }

    /**
     * Entry point for other screens; the "stId" extra it sets is the one getIntentData reads.
     */
    public static void action2(Context context,String stId){
        Intent intent = new Intent(context,TiaoZaoDetailActivity.class);
        intent.putExtra("stId",stId);
        context.startActivity(intent);
    }


    /**
     * Sends the listing id and, on status "0", maps the nested response object for the new count
     * and flag. The count is always shown, but the liked icon and selected state change only when
     * the flag is "已赞", and nothing resets them otherwise. A failure just closes the dialog.
     */
    private void pointLike() {
        //请求数据
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(TiaoZaoDetailActivity.this);
        HashMap<String, Object> reqService = new HashMap<>();
        reqService.put("service","saveDistrictShareInfoReadLog");
        HashMap<String, Object> reqHashMap = new HashMap<>();
        reqHashMap.put("stId",stId);

        reqService.put("request",reqHashMap);
        asyncUtils.getJson("https://api.example/app/rest/secondTradingInfo/saveSecondTradePointLog",reqService, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String string) {
                LogUtils.i("pointLike  = " + string);
                try{
                    // JSONObject is read first because only the inner response string is mapped by
                    // Gson; getString throws if status or response is missing, and the catch below
                    // logs it.
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getString("status").equals("0")){

                        final TiaoZaoDianZanBean tiaoZaoDianZanBean = new Gson().fromJson(jsonObject.getString("response"),TiaoZaoDianZanBean.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The count comes from the server's reply rather than a local
                                // increment, so it also shows likes made by other users since the
                                // last load.
                                tv_dianzan.setText(""+tiaoZaoDianZanBean.getPointNum());
                            }
                        });
                        if ("已赞".equals(tiaoZaoDianZanBean.getPointFlag())){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_dianzan.setImageResource(R.drawable.yidianzan);
                                    rl_dianzan.setSelected(true);
                                }
                            });
                        }

                    }
                }catch (Exception e){
                    LogUtils.i("加载失败="+e.getMessage());
                }
                finally {
                    if (isLoadingDialogShow()) {
                        dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (isLoadingDialogShow()) {
                    dismissLoadingDialog();
                }

            }
        });
    }
    /**
     * Sends the listing id; the reply's collect flag, not the local state, decides the icon and
     * the label. "已收藏" shows the collected pair and any other flag shows the uncollected pair, so
     * the widgets always mirror the server's answer.
     */
    private void collection() {
        //请求数据
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(TiaoZaoDetailActivity.this);
        HashMap<String, Object> reqService = new HashMap<>();
        reqService.put("service","saveSecondTradeCollectLog");
        HashMap<String, Object> reqHashMap = new HashMap<>();
        reqHashMap.put("stId",stId);

        reqService.put("request",reqHashMap);
        asyncUtils.getJson("https://api.example/app/rest/secondTradingInfo/saveSecondTradeCollectLog",reqService, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String string) {
                // The dialog is closed before parsing; the finally block closes it again only if
                // it is still showing.
                dismissLoadingDialog();
                LogUtils.i("collection  = " + string);
                try{
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getString("status").equals("0")){
                        final TiaoZaoCollectionBean tiaoZaoCollectionBean = new Gson().fromJson(jsonObject.getString("response"),TiaoZaoCollectionBean.class);

                        if ("已收藏".equals(tiaoZaoCollectionBean.getCollectFlag())){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_collect.setImageResource(R.drawable.yishoucang);
                                    tv_collect.setText("已收藏");
                                }
                            });
                        }else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_collect.setImageResource(R.drawable.shoucang);
                                    tv_collect.setText("未收藏");
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    LogUtils.i("加载失败="+e.getMessage());
                }
                finally {
                    if (isLoadingDialogShow()) {
                        dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (isLoadingDialogShow()) {
                    dismissLoadingDialog();
                }
                // Failure logs the throwable's message and leaves the collect widgets as they
                // were.
                LogUtils.i("saveDistrictShareInfoReadLog  = " + throwable.getMessage());
            }
        });
    }

    /**
     * Sends the poster's createUserId as attentionUserid. On status "0" it flips the follow button
     * based on its current selected state, so that state must stay in step with the label getData
     * set.
     */
    private void forcuse() {
        //请求数据
        showLoadingDialog("关注中...");
        AsyncUtils asyncUtils = new AsyncUtils(TiaoZaoDetailActivity.this);
        HashMap<String, Object> reqService = new HashMap<>();
        reqService.put("service","saveDistrictShareInfoReadLog");
        HashMap<String, Object> reqHashMap = new HashMap<>();
        reqHashMap.put("attentionUserid",response.getCreateUserId());

        reqService.put("request",reqHashMap);
        asyncUtils.getJson("https://api.example/app/rest/secondTradingInfo/saveSecondTradeAttentionLog",reqService, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String string) {
                LogUtils.i("forcuse  = " + string);
                try{
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getString("status").equals("0")){


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selected means already following: a success then shows
                                        // the follow prompt again, and an unselected button
                                        // switches to the followed label.
                                        if (iv_guanzhu.isSelected()){
                                            iv_guanzhu.setText("+关注");
                                            iv_guanzhu.setSelected(false);
                                        }else {
                                            iv_guanzhu.setText("已关注");
                                            iv_guanzhu.setSelected(true);
                                        }
                                    }
                                });
                            }
                        });

                    }
                }catch (Exception e){
                    LogUtils.i("加载失败="+e.getMessage());
                }
                finally {
                    if (isLoadingDialogShow()) {
                        dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (isLoadingDialogShow()) {
                    dismissLoadingDialog();
                }
            }
        });
    }



}
