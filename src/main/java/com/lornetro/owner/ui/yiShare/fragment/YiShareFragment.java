/*
 * Builds a single scrolling home feed by chaining network requests one after another, each
 * appending typed rows to the shared dataList that YiShareHomeAdapter draws in a three-column
 * grid. The order is slides (banner and icon rows), at most three share posts, activities, two
 * picture slides, the trading lists and a closing footer text row. Each request keeps the list
 * instance it started with, and its callback returns early once a pull-to-refresh has swapped in a
 * new list. A failed or unreadable answer at any step still moves on to the next step, so later
 * sections can load. A like sent from the feed or from the detail screen updates the matching
 * adapter item in place.
 */
package com.lornetro.owner.ui.yiShare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.model.HomeListSlide;
import com.lornetro.model.YytSlideBean;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.yiShare.activity.LinliShareDetailActivity;
import com.lornetro.owner.ui.yiShare.activity.YiShareSearchActivity;
import com.lornetro.owner.ui.yiShare.adapter.YiShareHomeAdapter;
import com.lornetro.owner.ui.yiShare.bean.ActivityDataBean;
import com.lornetro.owner.ui.yiShare.bean.BannerBean;
import com.lornetro.owner.ui.yiShare.bean.IconBean;
import com.lornetro.owner.ui.yiShare.bean.LinLiShareListBean;
import com.lornetro.owner.ui.yiShare.bean.LineBean;
import com.lornetro.owner.ui.yiShare.bean.LinliChangeBean;
import com.lornetro.owner.ui.yiShare.bean.LinliChangeBigPicBean;
import com.lornetro.owner.ui.yiShare.bean.LinliShareDetailPointLike;
import com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean;
import com.lornetro.owner.ui.yiShare.bean.ShareItmsBean;
import com.lornetro.owner.ui.yiShare.bean.StringBean;
import com.lornetro.owner.ui.yiShare.bean.TitleBean;
import com.lornetro.owner.ui.yiShare.bean.YiShareHomeChangeBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class YiShareFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Slides parsed by getSlide; cleared before each refill so repeated loads do not stack old
     * slides, then handed to the BannerBean built in setSlide.
     */
    private List<YytSlideBean> mSlideList = new ArrayList<>();
    private View view;
    ImageView ivSearch;
    TextView tvSearch;
    RelativeLayout rlSearch;
    RecyclerView rvShare;
    private YiShareHomeAdapter homeAdapter;
    /**
     * Ordered rows of the feed. Every step appends to it, and its reference also marks which load
     * a callback belongs to, so it is replaced rather than cleared when a new load begins.
     */
    private List<Object> dataList;
    /**
     * Picture rows gathered by the two getLinliChangePic requests and read later by
     * getLinliChangeList and processHomeChange. Unlike dataList it is one list shared by all loads
     * and is only cleared in getData.
     */
    private List<LinliChangeBigPicBean> picList = new ArrayList<>();
    private SmartRefreshLayout refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so layout params from the container are not applied; initView
        // then wires the views and starts the first load, which means every view creation fetches
        // the feed again.
        view = inflater.inflate(R.layout.yi_share_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        rvShare = (RecyclerView) view.findViewById(R.id.rv_share);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        rlSearch.setOnClickListener(this);
        processView();
        // Must run after processView, because getSlide reads refresh.isRefreshing() and the
        // callbacks write into homeAdapter.
        initDataAndEnvnt();
    }

    private void processView() {
        // Three spans per row; the offsets from getItemDecoration give the three items of one
        // trading row their 12/5, 5/5 and 5/12 dp side margins.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rvShare.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        rvShare.addItemDecoration(itemDecoration);
        homeAdapter = new YiShareHomeAdapter(mContext);
        rvShare.setAdapter(homeAdapter);
        homeAdapter.setCallBack(new YiShareHomeAdapter.OnCallBack() {
            @Override
            public void onDianzan(String postId) {

                // The adapter passes only the post id; pointLike sends it and writes back the
                // count and flag the server returns.
                pointLike(postId);
            }

            @Override
            public void onShareItemClick(String postId) {
                Intent intent = new Intent(mContext, LinliShareDetailActivity.class);
                intent.putExtra("postId", postId);
                intent.putExtra("from", "home");
                // Uses NOTIFYREFRESH so onActivityResult can copy the like state changed on the
                // detail screen back into this list.
                startActivityForResult(intent, NOTIFYREFRESH);
            }
        });
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts the whole request chain from getSlide; the refresh animation is ended
                // in the getHomeActivity callbacks, not at the end of the chain.
                initDataAndEnvnt();
            }
        });
    }

    /**
     * Starts a fresh load on first view creation and on every pull-to-refresh. A new list is
     * allocated each time; each request keeps the list it was sent for, and its answer is
     * dropped once a later load has replaced that list.
     */
    public void initDataAndEnvnt() {
        dataList = new ArrayList<>();
        getData();
    }

    private void getData() {
        // picList is not replaced per load, so it is emptied here before the picture requests
        // start filling it again; dataList is already a new empty list when called from
        // initDataAndEnvnt.
        picList.clear();
        dataList.clear();
        getSlide();
    }

    /**
     * Request code for the detail screen; results arriving with any other code, or without
     * RESULT_OK, are ignored.
     */
    private static final int NOTIFYREFRESH = 0x100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == NOTIFYREFRESH) {

                String pointFlag = data.getStringExtra("pointFlag");
                // A missing count falls back to 0, and the adapter receives the flag and post id
                // exactly as sent, including null when they are absent.
                int pointNum = data.getIntExtra("pointNum", 0);
                String postId = data.getStringExtra("postId");
                homeAdapter.setItemDianzan(pointFlag, pointNum, postId);
            }
        }

    }

    /**
     * Sends a like for one post. Only a parsed answer with status "0" and a response body changes
     * the adapter item; a failure or an unreadable answer is logged and the list stays as it was.
     */
    private void pointLike(final String postId) {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "saveDistrictShareInfoPointLog");
        HashMap<String, Object> request = new HashMap<>();
        request.put("postId", postId);
        params.put("request", request);
        asyncUtils.getJson("https://api.example/yjqapp/rest/contentDistrictShare/saveDistrictShareInfoPointLog", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String json) {

                LogUtils.i("saveDistrictShareInfoPointLog  = " + json);
                try {
                    LinliShareDetailPointLike pointListBean = new Gson().fromJson(json, LinliShareDetailPointLike.class);
                    if (pointListBean != null && "0".equals(pointListBean.getStatus())) {
                        LinliShareDetailPointLike.ResponseBean response = pointListBean.getResponse();
                        if (response != null) {
                            int pointNum = response.getPointNum();
                            String pointFlag = response.getPointFlag();
                            homeAdapter.setItemDianzan(pointFlag, pointNum, postId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.i("saveDistrictShareInfoPointLog  = " + error.getMessage());
            }
        });

    }

    /**
     * Returns a decoration that sets margins from the row object stored at the same position in
     * dataList, so it relies on the adapter's items following dataList's order; positions outside
     * that list, or an empty list, get no offsets.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {

        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (dataList == null || dataList.size() == 0)
                    return;
                int position = parent.getChildAdapterPosition(view);
                if (position < 0 || position >= dataList.size())
                    return;
                Object o = dataList.get(position);
                // Either type matches here, because the non-short-circuit | still tests both
                // sides; these rows keep zero offsets.
                if (o instanceof StringBean | o instanceof LineBean) {
                    // no spacing for the footer text and divider lines
                } else {
                    if (o instanceof ListMapSecondBean) {
                        ListMapSecondBean data = (ListMapSecondBean) o;
                        // The index is the item's column inside one trading row. For example index
                        // 0 gets 12 dp left and 5 dp right, so the outer edges of the row line up
                        // with the 12 dp margins of full-width rows, and any other index gets
                        // bottom spacing only.
                        if (data.getIndex() == 0) {
                            outRect.left = DensityUtil.dip2px(mContext, 12);
                            outRect.right = DensityUtil.dip2px(mContext, 5);
                        } else if (data.getIndex() == 1) {
                            outRect.left = DensityUtil.dip2px(mContext, 5);
                            outRect.right = DensityUtil.dip2px(mContext, 5);
                        } else if (data.getIndex() == 2) {
                            outRect.left = DensityUtil.dip2px(mContext, 5);
                            outRect.right = DensityUtil.dip2px(mContext, 12);
                        }
                        outRect.bottom = DensityUtil.dip2px(mContext, 10);
                    } else {
                        // Every other row type, such as banners, titles and posts, gets 12 dp on
                        // both sides and 10 dp below.
                        outRect.bottom = DensityUtil.dip2px(mContext, 10);
                        outRect.left = DensityUtil.dip2px(mContext, 12);
                        outRect.right = DensityUtil.dip2px(mContext, 12);
                    }

                }
            }
        };

    }


    /**
     * Second step of the chain. The section title is appended before the request, so it stays in
     * the list even when the request fails; every outcome then continues with getHomeActivity.
     */
    private void getShareList() {
        // Captures this load's list; the callbacks below compare it with the current field and
        // return if a later refresh has replaced it.
        final List<Object> load = dataList;
        dataList.add(new TitleBean("社区分享", true, "查看更多"));
        AsyncUtils instance = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getGoodsByCategoryAndSortJson");
        HashMap<String, Object> request = new HashMap<>();
        request.put("isstick", "1");
        request.put("perSize", "20");
        request.put("pageNum", "1");
        request.put("sectionId", "0");
        params.put("request", request);
        instance.getJson("https://api.example/yjqapp/rest/contentDistrictShare/districtShareList", params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String json) {
                if (load != dataList) return;
                LogUtils.i("getGoodsByCategoryAndSortJson  = " + json);
                try {
                    LinLiShareListBean instance = new Gson().fromJson(json, LinLiShareListBean.class);
                    if (instance != null && instance.getResponse() != null) {
                        List<ShareItmsBean> itms = instance.getResponse().getItms();
                        int size = itms.size();
                        // Keeps at most three posts: with 20 returned, items 0 to 2 are added,
                        // with 2 returned both are added. A null item list throws, and the catch
                        // below still moves on to the activities step.
                        if (size > 3) {
                            for (int j = 0; j < 3; j++) {
                                ShareItmsBean itmsBean = itms.get(j);
                                dataList.add(itmsBean);
                            }
                            homeAdapter.setData(dataList);
                            getHomeActivity();
                        } else {
                            for (int j = 0; j < itms.size(); j++) {
                                ShareItmsBean itmsBean = itms.get(j);
                                dataList.add(itmsBean);
                            }
                            homeAdapter.setData(dataList);
                            getHomeActivity();
                        }
                    } else {
                        getHomeActivity();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    getHomeActivity();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (load != dataList) return;
                getHomeActivity();
                LogUtils.i("getGoodsByCategoryAndSortJson  = " + error.getMessage());
            }
        });
    }

    /**
     * Fetches the first slide for one module type. Type "90" always goes on to "100" whatever the
     * outcome, and "100" always goes on to getLinliChangeList; any other type ends the chain here.
     */
    private void getLinliChangePic(final String moduleType) {
        final List<Object> load = dataList;
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Object> request = new HashMap<>();
        request.put("moduleType", moduleType);
        params.put("request", request);
        asyncUtils.getJson("https://api.example/yjqapp/rest/homeslide/getHomeslide", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String json) {
                if (load != dataList) return;
                LogUtils.i("info  = " + json);
                try {
                    HomeListSlide homeListSlide = new Gson().fromJson(json, HomeListSlide.class);
                    if (homeListSlide != null && "0".equals(homeListSlide.status) && homeListSlide.response != null
                            && homeListSlide.response.items != null && homeListSlide.response.items.size() > 0) {
                        // Only the first slide returned is used; the rest are ignored.
                        HomeListSlide.Response.Items items = homeListSlide.response.items.get(0);
                        String targetUrl = items.targetUrl;
                        String imgUrl = items.imgUrl;
                        String slideName = items.slideName;
                        if ("90".equals(moduleType)) {
                            // The title string set here is what getLinliChangeList and
                            // processHomeChange later match on, so the two must stay identical.
                            LinliChangeBigPicBean linliChangeBigPicBean = new LinliChangeBigPicBean("跳蚤市场", imgUrl, targetUrl, slideName);
                            picList.add(linliChangeBigPicBean);
                            getLinliChangePic("100");
                        } else if ("100".equals(moduleType)) {
                            LinliChangeBigPicBean linliChangeBigPicBean2 = new LinliChangeBigPicBean("以物换物", imgUrl, targetUrl, slideName);
                            picList.add(linliChangeBigPicBean2);
                            getLinliChangeList();
                        }
                    } else {
                        if ("90".equals(moduleType)) {
                            getLinliChangePic("100");
                        } else if ("100".equals(moduleType)) {
                            getLinliChangeList();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if ("90".equals(moduleType)) {
                        getLinliChangePic("100");
                    } else if ("100".equals(moduleType)) {
                        getLinliChangeList();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (load != dataList) return;
                if ("90".equals(moduleType)) {
                    getLinliChangePic("100");
                } else if ("100".equals(moduleType)) {
                    getLinliChangeList();
                }
                LogUtils.i("info  = " + error.getMessage());
            }
        });
    }

    /**
     * First step of the chain. The loading dialog is shown only when the load was not started by a
     * pull, since the refresh header already shows progress then.
     */
    private void getSlide() {
        final List<Object> load = dataList;
        if(!refresh.isRefreshing())
            showLoadingDialog("数据加载中...");
        AsyncUtils utils = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Object> request = new HashMap<>();
        params.put("request", request);
        utils.getJson("https://api.example/yjqapp/rest/goodsSlideInfo/contentSlideList", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String json) {
                if (load != dataList) return;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws when status is absent, and that goes to the catch, which
                    // skips to the share list as a non-"0" status would.
                    String status = jsonObject.getString("status");
                    // A "0" status goes on through setSlide to the next request; any other status
                    // skips the banner and icon rows and goes straight to the share list.
                    if (status.equals("0")) {
                        Object response = jsonObject.get("response");
                        Type type = new TypeToken<List<YytSlideBean>>() {
                        }.getType();
                        // The cast assumes parseJsonToList returns an ArrayList; any other list
                        // type throws and is handled as a failed answer by the catch.
                        ArrayList<YytSlideBean> yytSlideBeans = (ArrayList<YytSlideBean>) JsonUtil.parseJsonToList(response.toString(), type);
                        mSlideList.clear();
                        mSlideList.addAll(yytSlideBeans);
                        setSlide();
                    } else {
                        getShareList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getShareList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (load != dataList) return;
                getShareList();
            }
        });
    }

    /**
     * Third step. A divider and title are appended before the request, and both callbacks dismiss
     * the dialog and end the refresh animation, so these end the visible loading state even though
     * more requests follow.
     */
    private void getHomeActivity() {
        final List<Object> load = dataList;
        dataList.add(new LineBean());
        dataList.add(new TitleBean("社区活动", true, "查看更多"));
        AsyncUtils instance = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getHomeActivity");
        HashMap<String, Object> request = new HashMap<>();
        request.put("perSize", "20");
        request.put("pageNum", "1");
        request.put("showType", "1");
        params.put("request", request);
        instance.getJson("https://api.example/yjqapp/rest/activityInfo/getHomeActivity", params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String json) {
                if (load != dataList) return;
                dismissLoadingDialog();
                if(refresh.isRefreshing())
                    refresh.finishRefresh();
                LogUtils.i("getHomeActivity  = " + json);
                try {
                    ActivityDataBean shareListBeans = gson.fromJson(json, ActivityDataBean.class);
                    if (shareListBeans != null && shareListBeans.getResponse() != null && shareListBeans.getResponse().getItems() != null
                            && shareListBeans.getResponse().getItems().size() > 0) {
                        // The whole parsed bean becomes one row, and only when it has at least one
                        // item; otherwise the section keeps its title with nothing under it.
                        dataList.add(shareListBeans);
                        homeAdapter.setData(dataList);
                    }
                    // The success path appends a divider before the next title, while the catch
                    // and failure paths below append the title alone.
                    dataList.add(new LineBean());
                    dataList.add(new TitleBean("邻里互换", true, "查看更多"));
                    getLinliChangePic("90");
                } catch (Exception e) {
                    e.printStackTrace();
                    dataList.add(new TitleBean("邻里互换", true, "查看更多"));
                    getLinliChangePic("90");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (load != dataList) return;
                dismissLoadingDialog();
                if(refresh.isRefreshing())
                    refresh.finishRefresh();
                dataList.add(new TitleBean("邻里互换", true, "查看更多"));
                getLinliChangePic("90");
                LogUtils.i("getHomeActivity  = " + error.getMessage());
            }
        });
    }

    /**
     * Final request. On a status "0" answer processHomeChange builds the section; on any other
     * status or a parse error the collected pictures are added without lists, and on failure only
     * the footer is added.
     */
    private void getLinliChangeList() {
        final List<Object> load = dataList;
        AsyncUtils instance = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getGoodsByCategoryAndSortJson");
        HashMap<String, Object> request = new HashMap<>();
        request.put("perSize", "10");
        request.put("pageNum", "1");
        request.put("transactionType", "");
        request.put("goodsCategoryId", "");
        request.put("degree", "");
        request.put("range", "");
        params.put("request", request);
        instance.getJson("https://api.example/yjqapp/rest/secondTradingInfo/uploadTradingList", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String json) {
                if (load != dataList) return;
                int length = json.length();
                // Splits long answers into log chunks of 3000 characters: a 7000 character answer
                // is logged as 0 to 3000, 3000 to 6000 and then 6000 to 7000.
                if (length > 3000) {
                    for (int i = 0; i < json.length(); i += 3000) {
                        //如果i+3000小于日志总长度，就直接打印
                        if (i + 3000 < json.length())
                            LogUtils.d("getGoodsByCategoryAndSortJson:" + json.substring(i, i + 3000));
                            //否则打印剩下的日志
                        else
                            LogUtils.d("getGoodsByCategoryAndSortJson:" + json.substring(i, json.length()));
                    }
                } else {
                    LogUtils.d("getGoodsByCategoryAndSortJson:" + json);
                }
                try {
                    YiShareHomeChangeBean changeBeans = gson.fromJson(json, YiShareHomeChangeBean.class);
                    if (changeBeans != null && "0".equals(changeBeans.getStatus()) && changeBeans.getResponse() != null) {
                        YiShareHomeChangeBean.ResponseBean response = changeBeans.getResponse();
                        processHomeChange(response);
                    } else {
                        // Adds every matching picture in picList order, so both can appear, unlike
                        // processHomeChange, which stops at the first match for each title.
                        for (int i = 0; i < picList.size(); i++) {
                            LinliChangeBigPicBean linliChangeBigPicBean = picList.get(i);
                            if (linliChangeBigPicBean != null) {
                                String titleName = linliChangeBigPicBean.getTitleName();
                                if ("跳蚤市场".equals(titleName)) {
                                    dataList.add(linliChangeBigPicBean);
                                } else if ("以物换物".equals(titleName)) {
                                    dataList.add(linliChangeBigPicBean);
                                }
                            }
                        }
                        StringBean stringBean = new StringBean("我是有底线的");
                        dataList.add(stringBean);
                        homeAdapter.setData(dataList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    for (int i = 0; i < picList.size(); i++) {
                        LinliChangeBigPicBean linliChangeBigPicBean = picList.get(i);
                        if (linliChangeBigPicBean != null) {
                            String titleName = linliChangeBigPicBean.getTitleName();
                            if ("跳蚤市场".equals(titleName)) {
                                dataList.add(linliChangeBigPicBean);
                            } else if ("以物换物".equals(titleName)) {
                                dataList.add(linliChangeBigPicBean);
                            }
                        }
                    }
                    StringBean stringBean = new StringBean("我是有底线的");
                    dataList.add(stringBean);
                    homeAdapter.setData(dataList);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (load != dataList) return;
                // Only the footer is added here; pictures already gathered in picList are not
                // shown on this path.
                StringBean stringBean = new StringBean("我是有底线的");
                dataList.add(stringBean);
                homeAdapter.setData(dataList);
                LogUtils.i("getGoodsByCategoryAndSortJson  = " + error.getMessage());
            }
        });
    }

    /**
     * Lays out the exchange section as: first picture, trading list (type 1), second picture,
     * second list (type 2), footer. A missing picture is simply skipped, while both list rows are
     * always added even if the response holds null lists.
     */
    private void processHomeChange(YiShareHomeChangeBean.ResponseBean response) {
        for (int i = 0; i < picList.size(); i++) {
            LinliChangeBigPicBean linliChangeBigPicBean = picList.get(i);
            if (linliChangeBigPicBean != null) {
                String titleName = linliChangeBigPicBean.getTitleName();
                if ("跳蚤市场".equals(titleName)) {
                    dataList.add(linliChangeBigPicBean);
                    // Stops at the first match, so at most one picture per title is shown even if
                    // picList holds several.
                    break;
                }
            }
        }

        List<ListMapSecondBean> listMapTrading = response.getListMapTrading();
        List<ListMapSecondBean> listMapSecond = response.getListMapSecond();

        LinliChangeBean linliChangeBean = new LinliChangeBean();
        linliChangeBean.setType(1);
        linliChangeBean.setList(listMapTrading);
        dataList.add(linliChangeBean);

        for (int i = 0; i < picList.size(); i++) {
            LinliChangeBigPicBean linliChangeBigPicBean = picList.get(i);
            if (linliChangeBigPicBean != null) {
                String titleName = linliChangeBigPicBean.getTitleName();
                if ("以物换物".equals(titleName)) {
                    dataList.add(linliChangeBigPicBean);
                    break;
                }
            }
        }

        LinliChangeBean linliChangeBean2 = new LinliChangeBean();
        linliChangeBean2.setType(2);
        linliChangeBean2.setList(listMapSecond);
        dataList.add(linliChangeBean2);
        StringBean stringBean = new StringBean("我是有底线的");
        dataList.add(stringBean);
        homeAdapter.setData(dataList);
    }

    /**
     * Adds the banner and icon rows, pushes the list to the adapter so they show before the share
     * posts arrive, then starts the share list request.
     */
    private void setSlide() {
        BannerBean bannerBean = new BannerBean(mSlideList);
        dataList.add(bannerBean);
        dataList.add(new IconBean());
        homeAdapter.setData(dataList);
        getShareList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                Intent in = new Intent(mContext, YiShareSearchActivity.class);
                // The search screen receives an int extra here, where the detail screen above is
                // sent a string under the same key.
                in.putExtra("from", 3);
                startActivity(in);
                break;
        }
    }
}
