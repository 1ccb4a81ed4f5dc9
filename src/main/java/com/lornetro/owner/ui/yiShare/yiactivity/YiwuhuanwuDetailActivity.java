/*
 * Shows the detail page of one second-hand trade item, whose stId comes from the launching Intent.
 * onCreate finds the views, configures them, reads stId and then calls loadData. loadData fetches
 * the item, stores it in the shared response field and refills the attachment list, and getData
 * then binds the item to the header views. The response field gates every click: actions are
 * refused until a load has succeeded. The like, collect and follow actions each post one request
 * and update only their own widgets from the reply, and each closes its loading dialog in both
 * callbacks.
 */
package com.lornetro.owner.ui.yiShare.yiactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 二手交易(调蚤集市）
 * 物品详情
 * **/
public class YiwuhuanwuDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mNoNetView;
    private TitleView titleView;
    private NoSlideRecyclerView nsrv;
    private List<Object> dataList = new ArrayList<>();
    TiaoZaoDetialAdapter yiwuhuanwuDetialAdapter;
    private TextView tvYouyixiang;
    private ImageView iv_head;
    private TextView tv_usename;
    private TextView tv_renzheng;
    private TextView iv_guanzhu;
    private TextView tv_neworold;
    private TextView tv_des;
    private TextView tv_apply_num;
    private TextView tv_way;
    private TextView tv_endtime;
    private TextView tv_money;
    private TextView tv_content;
    private ImageView iv_collect;
    private TextView tv_collect;
    private ImageView iv_dianzan;
    private TextView tv_dianzan;
    private RelativeLayout rl_collect;
    private RelativeLayout rl_dianzan;
    private TextView tv_see;
    SmartRefreshLayout refresh;
    ScrollView scrollview;
    private String postId;
    private String stId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanwu_detail);
        findView();
        initView();
        getIntentData();
        loadData();
    }

    /**
     * Sets up the attachment list as a one-column, non-scrolling grid inside the page's
     * ScrollView, and shares dataList with the adapter so that loadData can refill that same list.
     */
    private void initView() {
        titleView.setTitle("");
        MyGridLayoutManager mLayoutManager = new MyGridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setCanScroll(false);
        nsrv.setLayoutManager(mLayoutManager);
        yiwuhuanwuDetialAdapter = new TiaoZaoDetialAdapter(this);
        yiwuhuanwuDetialAdapter.setData(dataList);
        // The decoration reads dataList directly, so its spacing always follows whatever loadData
        // last put in the list.
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        nsrv.addItemDecoration(decoration);
        //设置Adapter
        nsrv.setAdapter(yiwuhuanwuDetialAdapter);
    }

    /**
     * Finds every view and wires the listeners, then leaves the page in a "no data" state until a
     * load succeeds.
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        mNoNetView = (LinearLayout) findViewById(R.id.no_data_page);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        // The no-data page stays visible and the content stays hidden until getData reverses both
        // after a successful load.
        mNoNetView.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));

        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_usename = (TextView) findViewById(R.id.tv_usename);
        tv_renzheng = (TextView) findViewById(R.id.tv_renzheng);
        iv_guanzhu = (TextView) findViewById(R.id.iv_guanzhu);
        tv_neworold = (TextView) findViewById(R.id.tv_neworold);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_apply_num = (TextView) findViewById(R.id.tv_apply_num);
        tv_way = (TextView) findViewById(R.id.tv_way);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_content = (TextView) findViewById(R.id.tv_content);
        nsrv = (NoSlideRecyclerView) findViewById(R.id.nsrv);
        tvYouyixiang = (TextView) findViewById(R.id.tv_youyixiang);
        iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);
        tv_dianzan = (TextView) findViewById(R.id.tv_dianzan);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        rl_dianzan = (RelativeLayout) findViewById(R.id.rl_dianzan);
        tv_see = (TextView) findViewById(R.id.tv_see);
        // The read count stays hidden until getData fills it in.
        tv_see.setVisibility(View.GONE);
        tvYouyixiang.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_guanzhu.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_dianzan.setOnClickListener(this);

        // Pull-to-refresh simply repeats the full detail request, so a failed first load can be
        // retried from here.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Only pull-down refresh is used, so the finishLoadMore branches in loadData have no
        // load-more state to end.
        refresh.setEnableLoadMore(false);
    }

    /**
     * Holds the last successfully loaded item and stays null until then. onClick and all the
     * action methods read it, and only loadData replaces it.
     */
    TiaoZaoYiwuDetialBean.Response response = null;

    @Override
    public void onClick(View view) {
        // Every click is ignored with a "pull down to load" toast while no item is loaded, so the
        // handlers below can dereference response without a null check.
        if (response == null) {
            ToastUtil.show(YiwuhuanwuDetailActivity.this, "请下拉加载数据");
            return;
        }
        switch (view.getId()) {
            case R.id.rl_dianzan:
                // Liking is one-way: once rl_dianzan is selected, either by getData or by a
                // successful pointLike, further taps do nothing.
                if (rl_dianzan.isSelected()) {
                    return;
                }
                pointLike();
                break;
            case R.id.rl_collect:
                collection();
                break;
            case R.id.tv_youyixiang:
                // An empty stId on the loaded item skips the message screen. The message screen
                // receives both the item id and the contact phone.
                if ("".equals(response.getStId())) {
                    return;
                }
                Intent intent2 = new Intent(YiwuhuanwuDetailActivity.this, LiuYanActivity.class);
                intent2.putExtra("stId", response.getStId());
                intent2.putExtra("phone", response.getCallPhone());
                startActivity(intent2);
                break;
            case R.id.iv_head:
                // The seller profile opens only when isAnonymity is "0". For any other value,
                // including null, the tap on the avatar does nothing.
                if ("0".equals(response.getIsAnonymity())) {
                    Intent intent = new Intent(this, SellerInformationActivity.class);
                    intent.putExtra("createUserId", response.getCreateUserId() + "");
                    startActivity(intent);
                }

                break;
            case R.id.iv_guanzhu:
                forcuse();
                break;
        }
    }

    /**
     * Sends the item creator's user id to the follow endpoint. On status "0" it flips the button
     * locally between followed and not followed, based on its current selected state rather than
     * on anything in the reply.
     */
    private void forcuse() {
        showLoadingDialog("关注中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "saveDistrictShareInfoReadLog");
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("attentionUserid", response.getCreateUserId());
        map.put("request", bodyMap);

        asyncUtils.getJson("https://service.example/app/rest/secondTradingInfo/saveSecondTradeAttentionLog", map, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String str) {
                LogUtils.i("forcuse  = " + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    // Any status other than "0" leaves the button as it was. A malformed reply
                    // throws inside the try block, is only logged, and the finally block still
                    // closes the dialog.
                    if (status.equals("0")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (iv_guanzhu.isSelected()) {
                                    iv_guanzhu.setText("+关注");
                                    iv_guanzhu.setSelected(false);
                                } else {
                                    iv_guanzhu.setText("已关注");
                                    iv_guanzhu.setSelected(true);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtils.i("加载失败=" + e.getMessage());
                } finally {
                    if (isLoadingDialogShow())
                        dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                if (isLoadingDialogShow())
                    dismissLoadingDialog();
            }
        });
    }

    /**
     * Static launcher that starts this page for the given item id; that id is the only input the
     * page reads from its Intent.
     */
    public static void action2(Context mContext, String stId) {
        Intent intent = new Intent(mContext, YiwuhuanwuDetailActivity.class);
        intent.putExtra("stId", stId);
        mContext.startActivity(intent);
    }

    /**
     * Adds a 13 dp gap above list entries that are Strings and no gap above other entries. For
     * example, with dataList ["x", file], only the first row is pushed down.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Returning early on an empty list avoids calling dataList.get on an index that
                // does not exist.
                if (dataList == null || dataList.size() == 0) return;
                //获取ItemView的Position
                int itemPosition = parent.getChildAdapterPosition(view);

                //获取ItemView的Type
                Object itemType = dataList.get(itemPosition);
                if (itemType instanceof String) {

                    //设置在矩形四边的预留值
                    outRect.top = DensityUtil.dip2px(YiwuhuanwuDetailActivity.this, 13);
                }
            }
        };
    }

    /**
     * Binds the loaded response to the views and swaps the no-data page for the content. It
     * touches views, so loadData calls it through runOnUiThread, and it needs response to be
     * non-null.
     */
    private void getData() {
        scrollview.setVisibility(View.VISIBLE);
        mNoNetView.setVisibility(View.GONE);
        tv_see.setVisibility(View.VISIBLE);
        ImageLoaderUtils.displayCircle(this, iv_head, response.getHeadimgUrl());
        // The stored userId is compared as a string with createUserId + "". For example, a userId
        // of "15" and a createUserId of 15 both give "15", which hides the follow and intent
        // buttons on the user's own item.
        String userid = PublicFunction.getPrefString("userId", "");

        tv_usename.setText(response.getPerson());
        tv_neworold.setText(response.getDegree());
        tv_des.setText(response.getTitle());
        // Trading method codes "0", "1" and "2" map to meet in person, post, or either. Any other
        // code leaves tv_way showing whatever it had before.
        switch (response.getTradingMethod()) {
            case "0":
                tv_way.setText("同小区面交");
                break;
            case "1":
                tv_way.setText("同小区邮寄");
                break;
            case "2":
                tv_way.setText("均可");
                break;
        }
        tv_endtime.setText(response.getDownTime());
        tv_content.setText(response.getDescriptions());
        tv_money.setText("¥" + response.getPrice());
        tv_apply_num.setText("有意向人数 : " + response.getIntent_num() + "人");
        if (userid.equals(response.getCreateUserId() + "")) {
            iv_guanzhu.setVisibility(View.GONE);
        } else {
            iv_guanzhu.setVisibility(View.VISIBLE);
        }
        // The follow button's selected state is the flag that forcuse later toggles, so it must
        // match the server's isAttention value here.
        if ("1".equals(response.getIsAttention())) {
            iv_guanzhu.setText("已关注");
            iv_guanzhu.setSelected(true);
        } else {
            iv_guanzhu.setText("+关注");
            iv_guanzhu.setSelected(false);
        }
        tv_dianzan.setText(response.getPoint_num() + "");
        if ("1".equals(response.getIsCollect())) {
            tv_collect.setText("已收藏");
        } else {
            tv_collect.setText("未收藏");
        }
        tv_see.setText(response.getRead_num() + "");
        // Only an isPoint of "0" counts as not liked. Any other value shows the liked icon and
        // selects rl_dianzan, which then blocks onClick from calling pointLike.
        if ("0".equals(response.getIsPoint())) {
            iv_dianzan.setImageResource(R.drawable.dianzan);
            rl_dianzan.setSelected(false);
        } else {
            iv_dianzan.setImageResource(R.drawable.yidianzan);
            rl_dianzan.setSelected(true);
        }
        // The collect icon treats every value except "0" as collected, while the text above tests
        // for "1".
        if ("0".equals(response.getIsCollect())) {
            iv_collect.setImageResource(R.drawable.shoucang);
        } else {
            iv_collect.setImageResource(R.drawable.yishoucang);
        }
        if (userid.equals(response.getCreateUserId() + "")) {
            tvYouyixiang.setVisibility(View.GONE);
        } else {
            tvYouyixiang.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the Intent has no "stId" extra, getStringExtra returns null and replaces the "" default,
     * so the requests then carry a null stId.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        stId = intent.getStringExtra("stId");
    }

    /**
     * Posts the item's stId to the like endpoint. On status "0" it always shows the returned like
     * count, and it switches to the liked state only when the reply's flag is "已赞". There is no
     * path back to not liked.
     */
    private void pointLike() {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "saveDistrictShareInfoReadLog");
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("stId", stId);
        map.put("request", bodyMap);

        asyncUtils.getJson("https://service.example/app/rest/secondTradingInfo/saveSecondTradePointLog", map, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String str) {
                LogUtils.i("pointLike  = " + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        Gson gson = new Gson();
                        String response = jsonObject.getString("response");
                        final TiaoZaoDianZanBean tiaoZaoDianZanBean = gson.fromJson(response, TiaoZaoDianZanBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_dianzan.setText(tiaoZaoDianZanBean.getPointNum() + "");
                            }
                        });
                        // This runs only after the count update has been queued, so the count and
                        // the icon change in two separate UI posts.
                        if ("已赞".equals(tiaoZaoDianZanBean.getPointFlag())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_dianzan.setImageResource(R.drawable.yidianzan);
                                    rl_dianzan.setSelected(true);
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    LogUtils.i("加载失败=" + e.getMessage());
                } finally {
                    if (isLoadingDialogShow())
                        dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                if (isLoadingDialogShow())
                    dismissLoadingDialog();
            }
        });
    }

    /**
     * 收藏操作
     */
    private void collection() {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "saveSecondTradeCollectLog");
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("stId", stId);
        map.put("request", bodyMap);

        asyncUtils.getJson("https://service.example/app/rest/secondTradingInfo/saveSecondTradeCollectLog", map, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String str) {
                // The dialog is closed before parsing. The isLoadingDialogShow check in finally
                // then keeps that second dismissal from running on a dialog that is already gone.
                dismissLoadingDialog();
                LogUtils.i("collection  = " + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        Gson gson = new Gson();
                        String response = jsonObject.getString("response");
                        final TiaoZaoCollectionBean tiaoZaoCollectionBean = gson.fromJson(response, TiaoZaoCollectionBean.class);
                        if ("已收藏".equals(tiaoZaoCollectionBean.getCollectFlag())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_collect.setImageResource(R.drawable.yishoucang);
                                    tv_collect.setText("已收藏");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_collect.setImageResource(R.drawable.shoucang);
                                    tv_collect.setText("未收藏");
                                }
                            });

                        }

                    }
                } catch (Exception e) {
                    LogUtils.i("加载失败=" + e.getMessage());
                } finally {
                    if (isLoadingDialogShow())
                        dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                if (isLoadingDialogShow())
                    dismissLoadingDialog();
                // Besides closing the dialog, a failed collect request only logs the Throwable's
                // message; the widgets keep their previous state.
                LogUtils.i("saveDistrictShareInfoReadLog  = " + arg3.getMessage());
            }
        });
    }

    /**
     * 加载操作
     */
    private void loadData() {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "saveDistrictShareInfoReadLog");
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("stId", stId);
        map.put("request", bodyMap);

        asyncUtils.getJson("https://service.example/app/rest/secondTradingInfo/tradingDeatil", map, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String str) {
                LogUtils.i("getPointCount  = " + str);
                try {
                    Gson gson = new Gson();
                    TiaoZaoYiwuDetialBean tiaoZaoDetialBean = gson.fromJson(str, TiaoZaoYiwuDetialBean.class);
                    if (tiaoZaoDetialBean != null) {
                        String status = tiaoZaoDetialBean.getStatus();
                        if ("0".equals(status)) {
                            if (tiaoZaoDetialBean.getResponse() != null) {
                                response = tiaoZaoDetialBean.getResponse();
                                // The list is cleared before refilling so a refresh does not
                                // duplicate attachments. If getListFile returned null, addAll
                                // would throw, the catch would log it, and getData would not run.
                                dataList.clear();
                                dataList.addAll(response.getListFile());
                                // The adapter receives the same list object again; nothing shown
                                // here tells it to redraw, other than what its setData does.
                                yiwuhuanwuDetialAdapter.setData(dataList);

                                // Binding is posted with runOnUiThread after response has been
                                // assigned, so getData reads the new item.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getData();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.i("加载失败=" + e.getMessage());
                } finally {
                    if (isLoadingDialogShow())
                        dismissLoadingDialog();
                    // Ends the pull-to-refresh animation whether parsing succeeded or not, so a
                    // failed reply does not leave the header spinning.
                    if (refresh.isRefreshing())
                        refresh.finishRefresh();
                    if (refresh.isLoading())
                        refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                if (isLoadingDialogShow())
                    dismissLoadingDialog();
                // The failure path mirrors the finally block, closing the dialog and the refresh
                // header without changing response or the views.
                if (refresh.isRefreshing())
                    refresh.finishRefresh();
                if (refresh.isLoading())
                    refresh.finishLoadMore();
            }
        });
    }

}
