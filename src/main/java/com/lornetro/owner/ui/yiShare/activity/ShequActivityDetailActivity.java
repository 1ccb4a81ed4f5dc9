/*
 * Shows the detail page of one community activity and lets the user sign up, collect or uncollect
 * it, and like it. onCreate binds the views, sets up the list and click handlers, then reads the
 * activity id and requests the detail. The detail reply fills mList and sets isCollection,
 * isRegistration and activityState. onClick reads those three fields to choose which state code
 * registrationOrCollection posts, and that reply updates the icons, texts and fields again. Video
 * playback is released when the activity pauses, and when the row holding a playing video is
 * detached from the list.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.yiShare.adapter.ActivityDetailAdapter;
import com.lornetro.owner.ui.yiShare.bean.ActivityDeailBean;
import com.lornetro.owner.ui.yiShare.bean.CollectBean;
import com.lornetro.owner.ui.yiShare.weight.JoinSuccAlertDialog;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.NoSlideRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class ShequActivityDetailActivity extends BaseAppComptActivity implements View.OnClickListener {
    private TitleView titleView;
    private RecyclerView rvList;
    private String acitivityId;
    private TextView tvCollect;
    private TextView tvLikePoint;
    private NoSlideRecyclerView rvImg;
    private TextView tv2Join;
    private RelativeLayout rlCollect;
    private RelativeLayout rlLikePoint;
    private ImageView ivCollect;
    private ImageView ivLikePoint;
    /**
     * Records the last code chosen in onClick, but the request and its reply handling use the
     * parameter of registrationOrCollection, which shadows this field.
     */
    private String state = "1";//1 报名 0 收藏 2.取消收藏 3 点赞
    private ActivityDetailAdapter detailAdapter;
    /**
     * Rows shared by the adapter and the item decoration: getItemOffsets indexes this list by
     * adapter position, so it must hold the same rows the adapter shows.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Created with the activity, so its posts run on the main thread; used only to dismiss the
     * success dialog after a delay.
     */
    private Handler mHandler = new Handler();
    /**
     * isCollection, isRegistration and activityState stay null until the detail reply arrives, and
     * every check compares a literal with equals, so collect and join taps before then send
     * nothing; the like tap does not read them.
     */
    private String isCollection;//是否收藏 0 否1 是
    private String isRegistration;//是否报名0 否1 是
    private String activityState;//活动状态（1.待开启 2.未开启 3.进行中 4.已结束 5.已暂停 ）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before processView, which uses the views, and getData runs last so the
        // adapter exists before the reply reaches setDetailData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequ_activitydetail);
        findView();
        processView();
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        // The extra key is spelled "acitivityId" here, in lunch and in the intent to
        // ActivityFengcaiActivity; all of them must match.
        acitivityId = intent.getStringExtra("acitivityId");
        LogUtils.i("aa getIntent()  " + acitivityId);
        activityDetail();
    }

    private void processView() {
        // Passing false to setShare turns sharing off; its listener only shows a toast.
        titleView.setTitle("活动详情").setShare(false, new TitleView.OnShareClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(ShequActivityDetailActivity.this, "分享活动详情", Toast.LENGTH_SHORT).show();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new ActivityDetailAdapter(this);
        rvList.addItemDecoration(getItemDecoration());
        rvList.setAdapter(detailAdapter);
        rvList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                //nothing
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The current player comes from the manager's listener and is cast to
                // JCVideoPlayer; null means no player is registered.
                JCVideoPlayer jcVideoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                if (jcVideoPlayer != null) {
                    ViewGroup vg = (ViewGroup) view;
                    // indexOfChild checks only the detached row's direct children, so a player
                    // nested deeper inside the row is not matched.
                    boolean contains = vg.indexOfChild(jcVideoPlayer) != -1;
                    if (contains) {
                        // 正在播放的视频被移出屏幕时释放
                        if (jcVideoPlayer.currentState == 2) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
        tv2Join.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rlLikePoint.setOnClickListener(this);
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                    state) {
                super.getItemOffsets(outRect, view, parent, state);
                int dividerHeight;
                int position = parent.getChildAdapterPosition(view);
                // File rows get an 8dp bottom gap and the trailing activity row gets none; with
                // three files, positions 0 to 2 get 8dp and position 3 gets 0.
                if (mList.get(position) instanceof ActivityDeailBean.ResponseBean.ItemsBean.FileListBean) {
                    dividerHeight = DensityUtil.dip2px(ShequActivityDetailActivity.this, 8);
                } else {
                    dividerHeight = 0;
                }
                outRect.bottom = dividerHeight;
            }
        };
        return itemDecoration;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any player whenever the activity leaves the foreground, whatever row it is in.
        JCVideoPlayer.releaseAllVideos();
    }

    private void findView() {
        titleView = findViewById(R.id.activity_detail_title);
        rvList = findViewById(R.id.rv_list);
        tvCollect = findViewById(R.id.tv_collect);
        tvLikePoint = findViewById(R.id.tv_like_point);
        tv2Join = findViewById(R.id.tv2join);
        rlCollect = findViewById(R.id.rl_collect);
        ivCollect = findViewById(R.id.iv_collect);
        rlLikePoint = findViewById(R.id.rl_like_point);
        ivLikePoint = findViewById(R.id.iv_like_point);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_collect:
                // A value of "0" sends code 0 (collect) and "1" sends code 2 (cancel collect); any
                // other value, null included, sends nothing.
                if ("0".equals(isCollection)) {
                    state = "0";
                    registrationOrCollection(state);
                } else if ("1".equals(isCollection)) {
                    state = "2";
                    registrationOrCollection(state);
                }
                break;
            case R.id.rl_like_point:
                // A like is always sent as code 3; only the setClickable(false) applied once the
                // item is liked keeps the row from sending it again.
                registrationOrCollection("3");
                break;
            case R.id.tv2join:
                // Sign-up is sent only for state 1 when not yet registered, and only if the
                // "is_cer_current_project" preference is true; otherwise the user is sent to the
                // certification screen.
                if ("1".equals(activityState)) {//待开启
                    if ("0".equals(isRegistration)) {
                        if (PublicFunction.getPrefBoolean("is_cer_current_project", false)) {
                            state = "1";
                            registrationOrCollection(state);
                        } else {
                            Toast.makeText(this, "认证后才能发布", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(this, CertificationAddActivity.class));
                        }
                    } else if ("1".equals(isRegistration)) {
                        // Already registered: the button is just turned off and no request is
                        // sent.
                        tv2Join.setSelected(false);
                        tv2Join.setClickable(false);
                    }
                } else if ("2".equals(activityState) || "3".equals(activityState)) {//未开启 || 进行中
                } else if ("4".equals(activityState)) {//已结束
                    // 跳转风采页面
                    Intent intent = new Intent(this, ActivityFengcaiActivity.class);
                    // For an ended activity, the same id is forwarded to ActivityFengcaiActivity
                    // under the same extra key.
                    intent.putExtra("acitivityId", acitivityId);
                    startActivity(intent);
                } else if ("5".equals(activityState)) {//已暂停

                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取活动详情
     */
    private void activityDetail() {
        // Posts a JSON body of the form {service, request: {activityId}}; both callbacks dismiss
        // the loading dialog.
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "activityDetail");
        HashMap<String, String> request = new HashMap<>();
        request.put("activityId", acitivityId);
        map.put("request", request);
        asyncUtils.postJson("https://server.example/app/rest/activityInfo/activityDetail", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onFailure(int s, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                LogUtils.i("activityDetail  = " + throwable.getMessage());
            }

            @Override
            public void onSuccess(String responseResult) {
                dismissLoadingDialog();
                LogUtils.i("activityDetail  = " + responseResult);
                try {
                    // Only the first item of the reply is used; an empty list, a null response or
                    // any parse exception leaves the page unchanged, and the exception is only
                    // printed.
                    ActivityDeailBean mBean = new Gson().fromJson(responseResult, ActivityDeailBean.class);
                    if (mBean != null && mBean.getResponse() != null) {
                        List<ActivityDeailBean.ResponseBean.ItemsBean> items = mBean.getResponse().getItems();
                        if (items != null && items.size() > 0) {
                            ActivityDeailBean.ResponseBean.ItemsBean itemsBean = items.get(0);
                            setDetailData(itemsBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置详情数据
     */
    private void setDetailData(ActivityDeailBean.ResponseBean.ItemsBean itemsBean) {
        // The rows are rebuilt from scratch: file entries first, then the item itself as the last
        // row; two files give [file0, file1, item], which is three rows.
        mList.clear();
        List<ActivityDeailBean.ResponseBean.ItemsBean.FileListBean> fileList = itemsBean.getFileList();
        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                ActivityDeailBean.ResponseBean.ItemsBean.FileListBean mFileListBean = fileList.get(i);
                mList.add(mFileListBean);
            }
        }
        mList.add(itemsBean);
        // The adapter receives mList itself, the same list the item decoration reads.
        detailAdapter.setData(mList);
        isCollection = itemsBean.getIsCollection();//是否收藏 0 否1 是
        String isLike = itemsBean.getIsLike();
        int likeNumbers = itemsBean.getLikeNumbers();
        // The count is turned into a String first, because setText with an int is read as a
        // resource id.
        tvLikePoint.setText(likeNumbers + "");
        isRegistration = itemsBean.getIsRegistration();
        activityState = itemsBean.getActivityState();
        // "1" shows the liked icon and disables the like row; "0" only sets the icon and leaves
        // clickability as it was.
        if ("0".equals(isLike)) {
            ivLikePoint.setImageResource(R.drawable.dianzan);
        } else if ("1".equals(isLike)) {
            ivLikePoint.setImageResource(R.drawable.yidianzan);
            rlLikePoint.setClickable(false);
        }
        if ("0".equals(isCollection)) {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("未收藏");
        } else if ("1".equals(isCollection)) {
            ivCollect.setImageResource(R.drawable.yishoucang);
            tvCollect.setText("已收藏");
        }
//        activityState 1.待开启 2.未开启 3.进行中 4.已结束 5.已暂停
        if ("1".equals(activityState)) {//待开启
            if ("0".equals(isRegistration)) {
                tv2Join.setVisibility(View.VISIBLE);
                tv2Join.setSelected(true);
                tv2Join.setClickable(true);
                tv2Join.setText("报名参加");
            } else if ("1".equals(isRegistration)) {
                tv2Join.setVisibility(View.GONE);
                tv2Join.setClickable(false);
                tv2Join.setText("已参加");
            }
        } else if ("4".equals(activityState)) {
            tv2Join.setVisibility(View.VISIBLE);
            tv2Join.setSelected(true);
            tv2Join.setClickable(true);
            tv2Join.setText("去围观");
        } else if ("2".equals(activityState)) {//未开启
            tv2Join.setVisibility(View.GONE);
            tv2Join.setSelected(false);
            tv2Join.setClickable(false);
            tv2Join.setText("未开启");
        } else if ("3".equals(activityState)) {
            tv2Join.setVisibility(View.GONE);
            tv2Join.setSelected(false);
            tv2Join.setClickable(false);
            tv2Join.setText("进行中");
        } else if ("5".equals(activityState)) {//已暂停
            tv2Join.setVisibility(View.GONE);
            tv2Join.setSelected(false);
            tv2Join.setClickable(false);
            tv2Join.setText("已暂停");
        }
    }

    /**
     * 活动报名、收藏、取消收藏、点赞
     */

    private void registrationOrCollection(final String state) {
        // The loading dialog is shown before the post and dismissed in both callbacks.
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "getGoodsByCategoryAndSortJson");
        HashMap<String, String> request = new HashMap<>();
        request.put("activityId", acitivityId);
        // The state code is sent as given: 1 sign up, 0 collect, 2 cancel collect, 3 like.
        request.put("state", state);
        map.put("request", request);
        asyncUtils.postJson("https://server.example/app/rest/activityInfo/registrationOrCollection", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onFailure(int s, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                LogUtils.i("registrationOrCollection  = " + throwable.getMessage());
            }

            @Override
            public void onSuccess(String responseResult) {
                dismissLoadingDialog();
                LogUtils.i("registrationOrCollection  = " + responseResult);
                try {
                    // Branches test the captured parameter state, not the field; codes 0 to 2 act
                    // only when the reply status is "0", and a failed status shows nothing.
                    CollectBean collectBean = new Gson().fromJson(responseResult, CollectBean.class);
                    // States 0 to 2 update the UI only when the reply's status is "0". Only likes
                    // also check isSuccess.
                    if ("0".equals(state) && "0".equals(collectBean.getStatus())) {
                        isCollection = "1";
                        ivCollect.setImageResource(R.drawable.yishoucang);
                        tvCollect.setText("已收藏");
                    } else if ("1".equals(state) && "0".equals(collectBean.getStatus())) {
                        showSuccess();
                        tv2Join.setSelected(false);
                        tv2Join.setClickable(false);
                        Intent intent1 = new Intent();
                        intent1.putExtra("acitivityId", acitivityId);
                        // A successful sign-up sets RESULT_OK with the activity id for a caller
                        // that waits for a result, and the activity stays open.
                        setResult(RESULT_OK, intent1);
                    } else if ("2".equals(state) && "0".equals(collectBean.getStatus())) {
                        isCollection = "0";
                        ivCollect.setImageResource(R.drawable.shoucang);
                        tvCollect.setText("未收藏");
                    } else if ("3".equals(state)) {
                        if ("0".equals(collectBean.getStatus())) {
                            if (collectBean.getResponse() != null) {
                                // isSuccess "0" shows the new count from the reply, sets the liked
                                // icon and disables the row; "1" shows the server's result text;
                                // any other value shows a fixed failure toast; a null response
                                // shows nothing.
                                if ("0".equals(collectBean.getResponse().getIsSuccess())) {
                                    int likeNumbers = collectBean.getResponse().getLikeNumbers();
                                    tvLikePoint.setText(likeNumbers + "");
                                    ivLikePoint.setImageResource(R.drawable.yidianzan);
                                    rlLikePoint.setClickable(false);
                                } else if ("1".equals(collectBean.getResponse().getIsSuccess())) {
                                    showToastContent(collectBean.getResponse().getResult());
                                } else {
                                    showToastContent("点赞失败");
                                }
                            }
                        } else {
                            LogUtils.i("点赞请求失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse exception the dialog is dismissed again; it was already dismissed
                    // before parsing.
                    dismissLoadingDialog();
                }
            }
        });
    }

    private void showToastContent(String content) {
        Toast toast = Toast.makeText(ShequActivityDetailActivity.this, content, Toast.LENGTH_SHORT);
        // Centres the toast on screen instead of the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void showSuccess() {
        final JoinSuccAlertDialog dialog = new JoinSuccAlertDialog(this);
        dialog.builder().show();
        // The dialog is closed by mHandler 3000 ms after it is shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 3000);
    }

    /**
     * Starts this screen with plain startActivity and the id under "acitivityId", so the result
     * set after sign-up has no receiver on this path.
     */
    public static void lunch(Context context, String acitivityId) {
        LogUtils.i("aa lunch===  " + acitivityId);
        Intent intent = new Intent(context, ShequActivityDetailActivity.class);
        intent.putExtra("acitivityId", acitivityId);
        context.startActivity(intent);
    }
}
