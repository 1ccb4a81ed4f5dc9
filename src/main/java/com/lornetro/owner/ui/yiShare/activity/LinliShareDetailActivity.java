/*
 * Shows one community share post and lets the user like or collect it. onCreate binds the views,
 * reads the post id and caller tag from the launching Intent, sends a read log and then requests
 * the detail. The detail JSON is parsed with Gson to fill in the author, time, counts, image list
 * and HTML body. Taps on the like and collect areas each post the same post id to their own
 * endpoint, then repaint the icon, count and label from the reply; each may also set an activity
 * result carrying the post id. Every request goes through an AsyncUtils callback that dismisses
 * the loading dialog on success and on failure.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.adapter.LinliShareDetailAdapter;
import com.lornetro.owner.ui.yiShare.bean.LinliShareDetailCollect;
import com.lornetro.owner.ui.yiShare.bean.LinliShareDetailPointLike;
import com.lornetro.owner.ui.yiShare.bean.ShareDetailBean;
import com.lornetro.owner.ui.yiShare.utils.URLImageParser;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.weight.NoSlideRecyclerView;
import com.lornetro.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 社区分享详情页
 */
public class LinliShareDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView wb;
    private WebSettings webSettings;

    private TitleView titleView;

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvDes;
    private NoSlideRecyclerView rvList;
    private LinliShareDetailAdapter detailAdapter;

    private TextView tvDianzan;
    private TextView tvCollect;
    private TextView tvShare;
    private RelativeLayout rlDianzan;
    private RelativeLayout rlCollect;
    private RelativeLayout rlShare;
    private ImageView ivDianzan;
    private ImageView ivCollect;
    private ImageView ivShare;

    /**
     * Post id from the launching Intent's "postId" extra; every request sends it, and it is null
     * when the extra is absent.
     */
    private String postId;
    /**
     * Caller tag from the "from" extra; only collection reads it, and skips setting a result when
     * it equals "home".
     */
    private String from;

    /**
     * Image URLs of the post, held here and passed to detailAdapter as this same list instance;
     * getDetailData clears and refills it, so a reload replaces the entries rather than appending
     * to them.
     */
    private List<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linli_share_detail);
        // findView must run first because initView configures titleView and rvList; initView must
        // run before getDetailData because it reads postId, which the detail request sends.
        findView();
        initView();

        getDetailData();
    }

    private void initView() {
        postId = getIntent().getStringExtra("postId");
        from = getIntent().getStringExtra("from");

        titleView.setTitle("社区详情");

        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 1, 1, false);
        gridLayoutManager.setCanScroll(false);
        rvList.setLayoutManager(gridLayoutManager);
        detailAdapter = new LinliShareDetailAdapter(this);
        // The 12 dp item spacing is converted to pixels for the current screen before the
        // decoration is added.
        rvList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 12), 1));
        rvList.setAdapter(detailAdapter);

        //上传浏览日志
        uploadLog();
    }

    private void findView() {
        // Every view is looked up before any is used; the casts assume the layout declares these
        // ids with these widget types, otherwise a ClassCastException is thrown here.
        titleView = (TitleView) findViewById(R.id.detail_title);

        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDes = (TextView) findViewById(R.id.tv_des);
        rvList = (NoSlideRecyclerView) findViewById(R.id.rv_list);

        tvDianzan = (TextView) findViewById(R.id.tv_dianzan);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        tvShare = (TextView) findViewById(R.id.tv_share);
        rlDianzan = (RelativeLayout) findViewById(R.id.rl_dianzan);
        rlCollect = (RelativeLayout) findViewById(R.id.rl_collect);
        rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        ivDianzan = (ImageView) findViewById(R.id.iv_dianzan);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ivShare = (ImageView) findViewById(R.id.iv_share);

        wb = (WebView) findViewById(R.id.wb);

        // The three bottom areas route their taps to onClick, which dispatches on the view id.
        rlDianzan.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rlShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps on rl_collect and rl_dianzan each start one network request; once the post shows as
        // liked, rlDianzan is made unclickable, so later taps on it are not delivered here.
        switch (v.getId()) {
            case R.id.rl_collect://收藏
                collection();
                break;
            case R.id.rl_dianzan://点赞
                pointLike();
                break;
        }
    }

    /**
     * 点击数据入库
     */
    private void uploadLog() {
        showLoadingDialog("数据加载中...");

        // Sends the post id to the read-log endpoint; the reply is only logged, and no view is
        // changed.
        AsyncUtils asyncUtils = new AsyncUtils(this);

        Map<String, Object> params = new HashMap<>();
        String service = "saveDistrictShareInfoReadLog";
        params.put("service", service);

        Map<String, String> request = new HashMap<>();
        // postId + "" turns a null id into the text "null" instead of leaving a null value in the
        // map.
        request.put("postId", postId + "");

        // The body is nested, with the service name at the top level and the fields under
        // "request", e.g. {service=..., request={postId=42}}.
        params.put("request", request);

        asyncUtils.getJson("https://app.example/yjqapp/rest/contentDistrictShare/saveDistrictShareInfoReadLog", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                LogUtils.i("saveDistrictShareInfoReadLog  = " + result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                LogUtils.i("saveDistrictShareInfoReadLog  = " + error.getMessage());
            }
        });
    }

    /**
     * 获取详情数据
     */
    private void getDetailData() {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);

        Map<String, Object> params = new HashMap<>();
        String service = "getGoodsByCategoryAndSortJson";
        params.put("service", service);

        Map<String, String> request = new HashMap<>();
        // Unlike the other requests, postId goes in as is, so a missing extra leaves a null value
        // in the request map.
        request.put("postId", postId);

        params.put("request", request);

        String url = "https://app.example/yjqapp/rest/contentDistrictShare/districtShareDetail";
        asyncUtils.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                LogUtils.i("saveDistrictShareInfoReadLog  = " + result);

                Gson gson = new Gson();
                //json转对象
                ShareDetailBean bean;
                try {
                    bean = gson.fromJson(result, ShareDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Gson returns null for an empty body, which this check covers. A status other
                // than "0" or a missing response leaves every view as laid out. Malformed JSON is
                // printed and likewise leaves every view as laid out.
                if (bean != null) {
                    // Only status "0" counts as success; because every field is read as a String,
                    // a count missing from the reply is shown as the text "null" in the lines
                    // below.
                    if ("0".equals(bean.getStatus())) {
                        ShareDetailBean.ResponseBean responseBean = bean.getResponse();
                        if (responseBean != null) {
                            String author = responseBean.getAuthor();
                            String headimgUrl = responseBean.getHeadimgUrl();
                            String insertTime = responseBean.getInsertTime();
                            String postContent = responseBean.getPostContent();
                            String coverPicurl = responseBean.getCoverPicurl();
                            String isPoint = responseBean.getIsPoint(); //0：未点赞 1：已点赞
                            String isCollection = responseBean.getIsCollection(); //0：未收藏 1： 已收藏
                            responseBean.getShareURL();
                            String pointNum = responseBean.getPointNum();       //点赞数量
                            String collectNum = responseBean.getCollectNum();   //收藏数量
                            String shareNum = responseBean.getShareNum();       //分享数量
                            String isAnonymity = responseBean.getIsAnonymity(); //是否匿名

                            //解析多图
                            if (!TextUtils.isEmpty(coverPicurl)) {
                                // split(",") turns "a.jpg,b.jpg" into two entries; trailing empty
                                // parts are dropped, so "a.jpg," gives one, while a leading comma
                                // yields an empty first entry.
                                List<String> pictures = Arrays.asList(coverPicurl.split(","));

                                // Clearing before adding keeps pics equal to the latest reply;
                                // when coverPicurl is empty this block is skipped, and the adapter
                                // keeps whatever it already had.
                                pics.clear();
                                pics.addAll(pictures);

                                detailAdapter.setData(pics);
                            }

                            // isAnonymity "1" hides the author's name; any other value, null
                            // included, shows the author.
                            if ("1".equals(isAnonymity)) {
                                tvName.setText("匿名");
                            } else {
                                tvName.setText(author);
                            }
                            // The head image URL is passed to ImageLoaderUtils even when the name
                            // is hidden.
                            ImageLoaderUtils.displayCircle(LinliShareDetailActivity.this, ivHead, headimgUrl);
                            tvTime.setText(insertTime);

                            tvDianzan.setText(pointNum + "");
                            tvCollect.setText(collectNum + "");
                            tvShare.setText(shareNum + "");

                            // isPoint "1" means already liked: the like area is made unclickable
                            // so pointLike cannot be sent again from here; any other value
                            // re-enables it.
                            if ("1".equals(isPoint)) {
                                rlDianzan.setClickable(false);
                                ivDianzan.setImageResource(R.drawable.yidianzan);
                            } else {
                                rlDianzan.setClickable(true);
                                ivDianzan.setImageResource(R.drawable.dianzan);
                            }
                            // isCollection "1" picks the collected icon and label, and anything
                            // else picks the uncollected ones; the collect area stays clickable in
                            // both cases, so collection can be requested again.
                            if ("1".equals(isCollection)) {
                                ivCollect.setImageResource(R.drawable.yishoucang);
                                tvCollect.setText("已收藏");
                            } else {
                                ivCollect.setImageResource(R.drawable.shoucang);
                                tvCollect.setText("未收藏");
                            }

                            //接口返回图片字符串，通过URLImageParser这个类做解析
                            URLImageParser p = new URLImageParser(tvDes, LinliShareDetailActivity.this);
                            // The image getter p supplies drawables for the <img> sources in the
                            // HTML; no tag handler is passed, so tags Html does not know are
                            // handled by its defaults.
                            Spanned htmlSpan = Html.fromHtml(postContent, p, null);
                            tvDes.setText(htmlSpan);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only closes the dialog and logs; every view keeps its laid-out
                // state.
                dismissLoadingDialog();
                LogUtils.i("saveDistrictShareInfoReadLog  = " + error.getMessage());
            }
        });
    }

    /**
     * 社区收藏接口
     */
    private void collection() {
        showLoadingDialog("数据加载中...");

        // Posts the id to the collect-log endpoint; the reply's collectFlag, not the state shown
        // before the tap, decides the icon, label and toast.
        AsyncUtils asyncUtils = new AsyncUtils(this);

        Map<String, Object> params = new HashMap<>();
        String service = "saveDistrictShareInfoReadLog";
        params.put("service", service);

        Map<String, String> request = new HashMap<>();
        request.put("postId", postId + "");

        params.put("request", request);

        asyncUtils.getJson("https://app.example/yjqapp/rest/contentDistrictShare/saveDistrictShareInfoCollectLog", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                LogUtils.i("saveDistrictShareInfoReadLog  = " + result);

                // Parsing and view updates share one try, so any exception they throw is printed
                // and the dialog is dismissed again rather than the exception leaving this
                // callback.
                try {
                    Gson gson = new Gson();
                    LinliShareDetailCollect bean = gson.fromJson(result, LinliShareDetailCollect.class);
                    if (bean != null) {
                        if ("0".equals(bean.getStatus())) {
                            LinliShareDetailCollect.ResponseBean responseBean = bean.getResponse();
                            if (responseBean != null) {
                                int collectNum = responseBean.getCollectNum();
                                String collectFlag = responseBean.getCollectFlag();
                                tvCollect.setText(collectNum + "");
                                // Only the exact text "已收藏" counts as collected; any other flag,
                                // null included, shows the uncollected state together with a
                                // "取消收藏" toast.
                                if ("已收藏".equals(collectFlag)) {
                                    ivCollect.setImageResource(R.drawable.yishoucang);
                                    tvCollect.setText("已收藏");
                                    Toast.makeText(LinliShareDetailActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                                } else {
                                    ivCollect.setImageResource(R.drawable.shoucang);
                                    tvCollect.setText("未收藏");
                                    Toast.makeText(LinliShareDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                }

                                // The result carrying postId is set only when from is not "home";
                                // a null from also sets it.
                                if (!"home".equals(from)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("postId", postId + "");
                                    setResult(RESULT_OK, intent);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                LogUtils.i("saveDistrictShareInfoReadLog  = " + error.getMessage());
            }
        });
    }

    /**
     * 点赞接口
     */
    private void pointLike() {
        showLoadingDialog("数据加载中...");
        // Sends a like for the post; since the like area is unclickable once the post shows as
        // liked, this runs only from the unliked state.
        AsyncUtils asyncUtils = new AsyncUtils(this);

        Map<String, Object> params = new HashMap<>();
        String service = "saveDistrictShareInfoPointLog";
        params.put("service", service);

        Map<String, String> request = new HashMap<>();
        request.put("postId", postId + "");
        params.put("request", request);

        asyncUtils.getJson("https://app.example/yjqapp/rest/contentDistrictShare/saveDistrictShareInfoPointLog", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                LogUtils.i("saveDistrictShareInfoPointLog  = " + result);
                try {
                    Gson gson = new Gson();
                    LinliShareDetailPointLike bean = gson.fromJson(result, LinliShareDetailPointLike.class);
                    if (bean != null) {
                        // Only status "0" with a non-null response updates anything; any other
                        // reply leaves the count, icon and clickability unchanged.
                        if ("0".equals(bean.getStatus())) {
                            LinliShareDetailPointLike.ResponseBean responseBean = bean.getResponse();
                            if (responseBean != null) {
                                int pointNum = responseBean.getPointNum();//点赞数量
                                tvDianzan.setText(pointNum + "");
                                String pointFlag = responseBean.getPointFlag();
                                // Only "已赞" marks the post liked and disables further taps; other
                                // flags restore the normal icon and leave clickability as it was.
                                if ("已赞".equals(pointFlag)) {
                                    ivDianzan.setImageResource(R.drawable.yidianzan);
                                    rlDianzan.setClickable(false);
                                    Toast.makeText(LinliShareDetailActivity.this, "已赞", Toast.LENGTH_SHORT).show();
                                } else {
                                    ivDianzan.setImageResource(R.drawable.dianzan);
                                }

                                // The result is set on every status-0 reply that has a response,
                                // carrying the new count, the flag and the id, e.g. pointNum=5,
                                // pointFlag=已赞, postId=42; a later call replaces the earlier
                                // result.
                                Intent intent = new Intent();
                                intent.putExtra("pointNum", pointNum);
                                intent.putExtra("pointFlag", pointFlag);
                                intent.putExtra("postId", postId + "");
                                setResult(RESULT_OK, intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            // A failed like request closes the dialog and logs the error; the icon, count and
            // clickability stay as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                LogUtils.i("saveDistrictShareInfoPointLog  = " + error.getMessage());
            }
        });
    }
}
