/*
 * Shows a paged list of intent records in a pull-to-refresh RecyclerView and lets the adapter's
 * callbacks send a message edit or a call record to the remote service. onCreateView calls
 * initView, which wires the refresh header and footer, the adapter and its callbacks, then
 * triggers the first load. getIntentList sends the request. A good reply goes to
 * processIntentList, which replaces or appends rows and toggles the empty view; other outcomes go
 * to finishLoadOnError. The shared page counter is moved forward before a request and stepped back
 * when a later page fails or comes back empty. A successful edit or call record reloads the list
 * from page 1.
 */
package com.lornetro.owner.ui.yiShare.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.yiShare.adapter.MyIntentAdapter;
import com.lornetro.owner.ui.yiShare.bean.MyChangeApplyBean;
import com.lornetro.owner.ui.yiShare.bean.MyIntentBean;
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

/**
 * 我的换物申请
 */

public class MyChangeApplyFragment extends BaseFragment {
    private View view;
    private RecyclerView rvList;
    private SmartRefreshLayout refresh;
    private LinearLayout llNoData;
    /**
     * One-based page number sent as pageNum. The listeners set it before each request;
     * finishLoadOnError and processIntentList may step it back.
     */
    private int page = 1;

    private MyIntentAdapter myIntentAdapter;
    private List<MyChangeApplyBean.ResponseBean.ListBean> mList = new ArrayList<>();
    /**
     * Rows gathered across every loaded page. The same list instance is handed to the adapter
     * after each successful page.
     */
    private List<MyIntentBean.ResponseBean.ListBean> mDataList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mychangeapply, null);
        //绑定控件
        initView(view);
        return view;
    }

    /**
     * 绑定各种控件
     *
     * @param view
     */
    private void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        refresh = view.findViewById(R.id.refresh);
        llNoData = view.findViewById(R.id.no_data_page);
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        //间隔条目
        rvList.addItemDecoration(getItemDecoration());
        //适配器~
        myIntentAdapter = new MyIntentAdapter(mContext);
        rvList.setAdapter(myIntentAdapter);
        //设置刷新监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes processIntentList clear the old rows and close the refresh
                // header instead of the load-more footer.
                page = 1;
                getIntentList();
            }
        });
        //设置加载监听
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so pageNum asks for the next page. For example,
                // after page 1 a load-more sends "2"; if that page fails or is empty, page drops
                // back to 1.
                page++;
                getIntentList();
            }
        });

        myIntentAdapter.setCallBack(new MyIntentAdapter.OnCallBack() {
            @Override
            public void change(String intentId, String intentType, String intentPhone, String intentMessage) {
                    // The intentType from the adapter is ignored here: edits always send "1", and
                    // call records always send "2".
                    changeLiuyanInfo(intentId, "1", intentPhone, intentMessage);
            }

            @Override
            public void callPhone(String intentId, String intentType, String intentPhone, String intentNickName) {
                saveCallPhoneLog(intentId, "2", intentPhone, intentNickName);
            }
        });

        //加载数据
        refresh.autoRefresh();
    }

    /**
     * 设置item间隔
     *
     * @return
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                parent.getChildAdapterPosition(view);
                //设置左右间隔
                outRect.right = DensityUtil.dip2px(mContext, 12);
                outRect.left = DensityUtil.dip2px(mContext, 12);
                //设置上下间隔
                outRect.bottom = DensityUtil.dip2px(mContext, 10);
            }
        };
    }

    /**
     * 联网加载列表数据
     */
    public void getIntentList() {
        // The request body is an envelope with a service name and a nested request map. Paging
        // values are sent as strings, with a fixed page size of 10.
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("service", "saveDistrictShareInfoReadLog");
        Map<String, Object> params = new HashMap<>();
        params.put("perSize", "10");
        params.put("pageNum", page + "");
        map.put("request", params);
        asyncUtils.getJson("https://service.example/app/rest/secondTradingInfo/myIntentList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                LogUtils.i("getIntentList" + content);

                MyIntentBean myIntentBean = new Gson().fromJson(content, MyIntentBean.class);
                // A status of "0" marks success; any other status, or a null body, ends the refresh
                // indicator and steps a load-more page back.
                if (myIntentBean != null && "0".equals(myIntentBean.getStatus())) {
                    if (myIntentBean.getResponse() != null) {
                        MyIntentBean.ResponseBean responseBean = myIntentBean.getResponse();
                        processIntentList(responseBean);
                    }
                } else {
                    finishLoadOnError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                finishLoadOnError();
            }
        });

    }

    /**
     * On page 1 this only closes the refresh header. On later pages it first steps page back so
     * the next load-more asks for the same number again. For example, a failure at page 3 leaves
     * page at 2, and the next load-more requests 3 once more.
     */
    private void finishLoadOnError() {
        if (page == 1) {
            refresh.finishRefresh();
        } else {
            page--;
            refresh.finishLoadMore();
        }
    }

    /**
     * 修改留言消息
     */
    public void changeLiuyanInfo(String intentId, String intentType, String intentPhone, String intentMessage) {
        // The dialog is dismissed in both the success and failure callbacks.
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("service", "saveDistrictShareInfoReadLog");
        Map<String, Object> params = new HashMap<>();
        params.put("intentId", intentId);
        params.put("intentType", intentType);
        params.put("intentPhone", intentPhone);
        params.put("intentMessage", intentMessage);
        map.put("request", params);
        asyncUtils.getJson("https://service.example/app/rest/secondTradingInfo/updateSecondTradeIntentMessage", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(content);
                    // A status of "0" shows a success toast and reloads from page 1 so the edited
                    // message appears. Any other status shows a failure toast. A reply that is not
                    // JSON, or that has no status field, is only printed, with no toast.
                    if ("0".equals(jsonObject.getString("status"))) {
                        Toast.makeText(mActivity, "修改留言信息成功", Toast.LENGTH_SHORT).show();
                        refresh.autoRefresh();
                    } else {
                        Toast.makeText(mActivity, "修改留言信息失败了", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 保存拨打电话的记录
     */
    public void saveCallPhoneLog(String stId, String intentType, String intentPhone, String intentNickName) {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("service", "saveDistrictShareInfoReadLog");
        Map<String, Object> params = new HashMap<>();
        // The record is keyed as stId, but its value is the intentId passed from the adapter
        // callback.
        params.put("stId", stId);
        params.put("intentType", intentType);
        params.put("intentPhone", intentPhone);
        params.put("intentNickName", intentNickName);
        map.put("request", params);

        asyncUtils.getJson("https://service.example/app/rest/secondTradingInfo/saveSecondTradeIntentCallRecord", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(content);
                    // On success the list reloads from page 1. Failures, including a bad JSON
                    // reply, are only logged and the user sees nothing.
                    if ("0".equals(jsonObject.getString("status"))) {
                        LogUtils.i("保存拨打电话记录成功了");
                        refresh.autoRefresh();
                    } else {
                        LogUtils.i("保存拨打电话记录失败了");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 处理意向列表数据
     *
     * @param responseBean
     */
    private void processIntentList(MyIntentBean.ResponseBean responseBean) {
        // Page 1 replaces the rows; later pages append to them. An empty later page steps page
        // back, so the next load-more requests the same page number again. For example, if page 2
        // returns no rows, page goes back to 1 and the next pull asks for 2 again.
        List<MyIntentBean.ResponseBean.ListBean> list = responseBean.getList();
        if (page == 1) {
            mDataList.clear();
            refresh.finishRefresh();
        } else {
            if (list.size() <= 0)
                page--;
            refresh.finishLoadMore();
        }
        mDataList.addAll(list);
        // The empty-data view and the list are shown one at a time, based on the total row count
        // and not on the size of the latest page.
        if (mDataList.size() > 0) {
            //有数据
            llNoData.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        } else {
            //没有数据
            rvList.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
        // The adapter receives the whole accumulated list each time, not just the newly loaded
        // page.
        myIntentAdapter.setData(mDataList);
    }
}
