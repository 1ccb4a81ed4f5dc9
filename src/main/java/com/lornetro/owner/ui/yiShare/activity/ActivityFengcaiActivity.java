/*
 * Shows one activity's gallery of photos and videos and lets the user toggle whether the activity
 * is a favourite. On creation it binds the views and sets up the list and the bottom bar. It then
 * posts the activity id from the intent to the photos endpoint. The first returned item and its
 * file list are flattened into one list for the adapter, and the item's collection flag sets the
 * favourite label and icon. Tapping the favourite area posts a collect or uncollect request, and a
 * success status flips the stored flag so the next tap sends the opposite request. Video playback
 * is released when a playing row scrolls away and when the screen pauses.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lornetro.owner.ui.yiShare.adapter.ActivityFengcaiAdapter;
import com.lornetro.owner.ui.yiShare.bean.ActivityFengcaiBean;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 易分享
 * 活动风采
 */
public class ActivityFengcaiActivity extends BaseAppComptActivity implements View.OnClickListener {
    private TitleView titleView;
    private RecyclerView rvList;
    private ActivityFengcaiAdapter fengcaiAdapter;
    /**
     * Mixed-type rows for the adapter: index 0 is the activity item itself, followed by each of
     * its files in server order; rebuilt on every successful load.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Read from the intent extra in getData and sent as activityId in both requests; null if the
     * extra is absent.
     */
    private String acitivityId;
    private TextView tvCollect, tv2Join, tvDes, tvTime, tvTitle;
    private RelativeLayout rlCollect;
    /**
     * Set from the server item and flipped after a successful toggle; any value other than "0" or
     * "1" makes a favourite tap send nothing.
     */
    private String isCollection;//是否收藏，0未收藏，1已收藏
    private String isRegistration;
    private String state = "1";//0 收藏 1 报名 2取消收藏
    private ImageView ivCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengcai);
        // Order matters: views must be bound before processView configures them, and processView
        // must create the adapter before the details response calls setData on it.
        findView();
        processView();
        getData();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.activity_detail_title);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        tv2Join = (TextView) findViewById(R.id.tv2join);
        rlCollect = (RelativeLayout) findViewById(R.id.rl_collect);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
    }

    private void getData() {
        // The extra key is spelled exactly as the sender must supply it.
        acitivityId = getIntent().getStringExtra("acitivityId");
        activityfengcai();
    }

    /**
     * 风采详情
     */
    private void activityfengcai() {
        // The body nests the id inside a "request" map next to a "service" name, e.g. {service:
        // activityDetail, request: {activityId: id}}.
        AsyncUtils asyncUtils = new AsyncUtils(ActivityFengcaiActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("service", "activityDetail");
        Map<String, Object> request = new HashMap<>();
        request.put("activityId", acitivityId);
        params.put("request", request);
        asyncUtils.postJson("https://api.example/yjqapp/rest/activityInfo/activityPhotos", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String message) {
                // Safe to call when no dialog is showing, because dismissLoadingDialog checks
                // isShowing first.
                dismissLoadingDialog();
                LogUtils.i("activityfengcai  = " + message);
                try {
                    Gson gson = new Gson();
                    ActivityFengcaiBean bean = gson.fromJson(message, ActivityFengcaiBean.class);
                    // Only status "0" with a non-null response counts as success; anything else
                    // leaves the list and the favourite UI untouched.
                    if (bean != null && "0".equals(bean.getStatus()) && bean.getResponse() != null) {
                        List<ActivityFengcaiBean.ResponseBean.ItemsBean> items = bean.getResponse().getItems();
                        if (items != null && items.size() > 0) {
                            // Only the first item is displayed; any further items in the response
                            // are ignored.
                            ActivityFengcaiBean.ResponseBean.ItemsBean itemsBean = items.get(0);
                            if (itemsBean != null) {
                                // Clearing before adding keeps a repeated load from duplicating
                                // rows.
                                mList.clear();
                                mList.add(itemsBean);
                                isCollection = itemsBean.getIsCollection();//0 未收藏，1已收藏
                                // A flag other than "0" or "1" leaves the label and icon at their
                                // layout defaults.
                                if ("0".equals(isCollection)) {
                                    tvCollect.setText("未收藏");
                                    ivCollect.setImageResource(R.drawable.shoucang);
                                } else if ("1".equals(isCollection)) {
                                    tvCollect.setText("已收藏");
                                    ivCollect.setImageResource(R.drawable.yishoucang);
                                }
                                // With two files the list becomes [item, file1, file2], so the
                                // adapter receives three rows.
                                List<ActivityFengcaiBean.ResponseBean.ItemsBean.FileListBean> fileList = itemsBean.getFileList();
                                if (fileList != null && fileList.size() > 0) {
                                    for (int i = 0; i < fileList.size(); i++) {
                                        mList.add(fileList.get(i));
                                    }
                                }
                                fengcaiAdapter.setData(mList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                dismissLoadingDialog();
                // Only the error message is logged; the list and favourite state keep their
                // previous values.
                LogUtils.i("activityfengcai  = " + e.getMessage());
            }
        });
    }


    private void processView() {
        // The title is set and sharing is turned off, with an empty share listener.
        titleView.setTitle("活动风采").setShare(false, new TitleView.OnShareClickListener() {
            @Override
            public void onClick() {

            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        fengcaiAdapter = new ActivityFengcaiAdapter(this);
        rvList.addItemDecoration(getItemDecoration());
        rvList.setAdapter(fengcaiAdapter);
        // Watches rows leaving the window so a video that is playing in a scrolled-away row can be
        // stopped.
        rvList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The player registered with the manager, if any, is cast to JCVideoPlayer; null
                // means no player is active.
                JCVideoPlayer videoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                if (videoPlayer != null) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    // indexOfChild searches only direct children of the detached row, so a player
                    // nested deeper in the row is not matched.
                    int index = viewGroup.indexOfChild(videoPlayer);
                    /**
                     * index == -1 表示该view的子view并没有播放器对象 也就证明该view并不是我们需要找的view
                     */
                    if (index != -1) {
                        /**
                         * 状态为2 正在播放的状态
                         * 直接释放即可
                         */
                        if (videoPlayer.currentState == 2) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
        // The join button is shown as ended and not clickable; only the favourite area is given
        // this activity as its click listener.
        tv2Join.setSelected(false);
        tv2Join.setText("已结束");
        tv2Join.setClickable(false);
        rlCollect.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video so playback does not go on after the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Each row gets 12dp insets left and right and a 10dp gap below, converted to pixels for the
     * screen density.
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dip2px(ActivityFengcaiActivity.this, 12);
                outRect.right = DensityUtil.dip2px(ActivityFengcaiActivity.this, 12);
                outRect.bottom = DensityUtil.dip2px(ActivityFengcaiActivity.this, 10);
            }
        };
        return decoration;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_collect://收藏
                // Not collected sends state "0" (collect) and collected sends "2" (uncollect); the
                // field is set and then passed, so the callback sees the same value.
                if ("0".equals(isCollection)) {
                    state = "0";
                    registrationOrCollection(state);
                } else if ("1".equals(isCollection)) {
                    state = "2";
                    registrationOrCollection(state);
                }
                break;
            case R.id.tv2join:
                if ("0".equals(isRegistration)) {//判断是否可以报名 0 有报名框 参加活动 1 活动进行中 无按钮
                    // Join sends state "1"; when already registered, the button is only disabled
                    // again.
                    state = "1";
                    registrationOrCollection(state);
                } else if ("1".equals(isRegistration)) {
                    tv2Join.setSelected(false);
                    tv2Join.setClickable(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 收藏或报名接口
     */
    private void registrationOrCollection(final String state) {
        // The dialog shown here is dismissed at the start of both the success and the failure
        // callbacks.
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(ActivityFengcaiActivity.this);
        Map<String, Object> params = new HashMap<>();
        // Same nested body shape as the details request, with the state code added inside the
        // request map.
        params.put("service", "getGoodsByCategoryAndSortJson");
        Map<String, Object> request = new HashMap<>();
        request.put("activityId", acitivityId);
        request.put("state", state);//0 收藏 1 报名 2 取消收藏
        params.put("request", request);
        asyncUtils.postJson("https://api.example/yjqapp/rest/activityInfo/registrationOrCollection", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String message) {
                dismissLoadingDialog();
                LogUtils.i("registrationOrCollection  = " + message);
                try {
                    Gson gson = new Gson();
                    // A missing status field throws inside the try and is caught, so the UI stays
                    // unchanged.
                    JsonObject body = gson.fromJson(message, JsonObject.class);
                    // The UI follows the requested state only when the response status is "0".
                    // Flipping isCollection makes the next tap send the opposite request.
                    if (body == null || !"0".equals(body.get("status").getAsString())) {
                        return;
                    }
                    // Example: isCollection "0", a tap sends "0", the server returns status "0",
                    // isCollection becomes "1", and the next tap sends "2".
                    if ("0".equals(state)) {
                        isCollection = "1";
                        tvCollect.setText("已收藏");
                        ivCollect.setImageResource(R.drawable.yishoucang);
                    } else if ("1".equals(state)) {
                        // A successful registration disables the join button.
                        tv2Join.setSelected(false);
                        tv2Join.setClickable(false);
                    } else if ("2".equals(state)) {
                        isCollection = "0";
                        tvCollect.setText("未收藏");
                        ivCollect.setImageResource(R.drawable.shoucang);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The dialog was already dismissed at the top of onSuccess, so this call does
                    // nothing while no dialog is showing.
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                dismissLoadingDialog();
                // A failed request leaves isCollection as it was, so the next tap repeats the same
                // request.
                LogUtils.i("registrationOrCollection  = " + e.getMessage());
            }
        });
    }
}
