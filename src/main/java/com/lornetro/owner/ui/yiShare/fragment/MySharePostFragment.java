/*
 * Shows the current user's own posts as a refreshable, pageable list that is grouped by day, and
 * lets each row be deleted or taken down. Pull-to-refresh resets page to 1 and load-more
 * increments it, and both then call getMyPostList. That method posts a request carrying the page
 * size, time filter and page number, and hands a successful response to processData. processData
 * clears mList on page 1, appends rows with a day-group flag, toggles the no-data view and gives
 * mList to the adapter. The adapter's delete and take-down actions each send one request and, on
 * status "0", call autoRefresh so the list reloads from page 1. The item decoration reads the same
 * mList to space each row by its type.
 */
package com.lornetro.owner.ui.yiShare.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.yiShare.adapter.MyYiSharePostAdapter;
import com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean;
import com.lornetro.owner.ui.yiShare.bean.MyPostBean;
import com.lornetro.owner.ui.yiShare.bean.MyYisharePostTopBean;
import com.lornetro.owner.ui.yiShare.bean.ResponceBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class MySharePostFragment extends BaseFragment {
    private View view;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvList;
    private LinearLayout llNoData;
    private MyYiSharePostAdapter postAdapter;
    /**
     * Rows in display order, read by the item decoration and handed to the adapter. Only
     * processData changes it, clearing it on page 1 and appending otherwise.
     */
    private List<Object> mList = new ArrayList<>();
    private List<String> imgs = new ArrayList<>();
    /**
     * Sent as limitTime. It stays empty until againFilter sets it from an int, so a filter value
     * of 3 is sent as "3".
     */
    private String limitTimeFlay = "";
    /**
     * One-based page number. It is raised before a load-more request and lowered by one when that
     * page fails or comes back empty, so the next load-more asks for the same page again.
     */
    private int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mysharepost, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        rvList = view.findViewById(R.id.rv_list);
        llNoData = view.findViewById(R.id.no_data_page);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        //添加分割线
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        rvList.addItemDecoration(decoration);

        //设置条目类型为线性布局
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(manager);

        postAdapter = new MyYiSharePostAdapter(mContext);
        rvList.setAdapter(postAdapter);

        // The adapter reports row actions by post id, and each one goes straight to a server
        // request.
        postAdapter.setCallBack(new MyYiSharePostAdapter.OnMyPostCallBack() {
            @Override
            public void onClickDelete(String id) {
                deleteMyPost(id);
            }

            @Override
            public void onClickXiajia(String id, String downType) {
                shopXiajia(id, downType);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 before the request makes processData clear the old rows
                // rather than append to them.
                page = 1;
                getMyPostList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getMyPostList();
            }
        });
        // Called only after both listeners are registered, so the first load runs through the
        // refresh listener with page 1.
        refreshLayout.autoRefresh();
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            //针对某个条目
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Before any data has arrived there is no row to look up, so the offsets are left
                // at zero.
                if (mList == null || mList.size() == 0) {
                    return;
                }
                int childAdapterPosition = parent.getChildAdapterPosition(view); //得到条目索引
                //得到不同的条目
                Object mData = mList.get(childAdapterPosition);
                // Top rows get 7dp above and below and 19dp at each side, and post rows get 10dp
                // below and 19dp at each side. Any other type keeps zero offsets.
                if (mData instanceof MyYisharePostTopBean) {
                    outRect.top = DensityUtil.dip2px(mContext, 7);
                    outRect.bottom = DensityUtil.dip2px(mContext, 7);
                    outRect.left = DensityUtil.dip2px(mContext, 19);
                    outRect.right = DensityUtil.dip2px(mContext, 19);
                } else if (mData instanceof ListMapSecondBean) {
                    outRect.bottom = DensityUtil.dip2px(mContext, 10);
                    outRect.left = DensityUtil.dip2px(mContext, 19);
                    outRect.right = DensityUtil.dip2px(mContext, 19);
                }
            }
        };
        return decoration;
    }

    /**
     * The int filter is stored as text, and autoRefresh reloads from page 1 so the new filter
     * applies to the whole list.
     */
    public void againFilter(int limitTimeFlay) {
        this.limitTimeFlay = limitTimeFlay + "";
        refreshLayout.autoRefresh();
    }

    //加载数据
    private void getMyPostList() {
        AsyncUtils utils = new AsyncUtils(mContext);
        Map map = new HashMap();
        // The body is an envelope holding a service name and a nested request map. The page size
        // is fixed at 10 and createUserId is sent empty.
        map.put("service", "getMyPostList");
        Map map1 = new HashMap();
        map1.put("perSize", "10");
        map1.put("limitTime", limitTimeFlay);
        map1.put("pageNum", page + "");
        map1.put("createUserId", "");
        map.put("request", map1);
        utils.getJson("https://service.example/yjqapp/rest/secondTradingInfo/myTradingList", map, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String string) {
                // Stops whichever indicator started this load before the response is parsed, so
                // the spinner ends even if parsing throws.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                LogUtils.i("getMyPostList  = " + string);
                try {
                    MyPostBean myPostBean = new Gson().fromJson(string, MyPostBean.class);
                    // A status of "0" means success. Any other status on a load-more rolls the
                    // page back so the same page is asked for next time.
                    if (myPostBean != null && "0".equals(myPostBean.getStatus())) {
                        if (myPostBean.getResponse() != null) {
                            MyPostBean.ResponseBean response = myPostBean.getResponse();
                            processData(response);
                        }
                    } else if (page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("getMyPostList  = " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.i("getMyPostList  = " + error.getMessage());
                // A failed load-more gives its page number back. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //删除帖子
    private void deleteMyPost(String id) {
        AsyncUtils utils = new AsyncUtils(mContext);
        Map map = new HashMap();
        // Sends the post id as stId. On status "0" the list reloads from page 1 so the deleted
        // post drops out, while a failure only logs and leaves the list as shown.
        map.put("service", "saveDistrictShareInfoReadLog");
        Map map1 = new HashMap();
        map1.put("stId", id);
        map.put("request", map1);
        utils.getJson("https://service.example/yjqapp/rest/secondTradingInfo/saveSecondTradeDeleteLog", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String string) {
                LogUtils.i("saveDistrictShareInfoReadLog  = " + string);
                try {
                    ResponceBean responceBean = new Gson().fromJson(string, ResponceBean.class);
                    if (responceBean != null && "0".equals(responceBean.getStatus())) {
                        refreshLayout.autoRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("saveDistrictShareInfoReadLog  = " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.i("saveDistrictShareInfoReadLog  = " + error.getMessage());
            }
        });
    }

    //商品下架
    private void shopXiajia(String id, String flag) {
        AsyncUtils utils = new AsyncUtils(mContext);
        Map map = new HashMap();
        map.put("service", "saveDistrictShareInfoReadLog");
        Map map1 = new HashMap();
        map1.put("stId", id);
        // downType comes unchanged from the adapter's take-down callback, and a status of "0"
        // triggers the same full reload as a delete.
        map1.put("downType", flag);
        map.put("request", map1);
        utils.getJson("https://service.example/yjqapp/rest/secondTradingInfo/saveSecondTradeDownLog", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String string) {
                LogUtils.i("shopXiajia  = " + string);
                try {
                    // Reads the status straight from the JSON. A missing status key makes
                    // getString throw, which is caught and only logged.
                    JSONObject jsonObject = new JSONObject(string);
                    if ("0".equals(jsonObject.getString("status"))) {
                        refreshLayout.autoRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("shopXiajia  = " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.i("shopXiajia  = " + error.getMessage());
            }
        });
    }


    //处理数据
    private void processData(MyPostBean.ResponseBean response) {
        // Page 1 replaces the list, while later pages append to what is already shown.
        if (page == 1) {
            mList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (response != null) {
            if (response.getListMapSecond().size() > 0) {
                List<ListMapSecondBean> listMapSecond = response.getListMapSecond();
                // An item is marked first when its month or day differs from the previous item's,
                // so a new day group starts there. Example: days 5, 5, 4 give first = true, false,
                // true. The first item of a page is compared with the last row already shown.
                for (int i = 0; i < listMapSecond.size(); i++) {
                    if (i == 0) {
                        ListMapSecondBean listMapSecondBean = listMapSecond.get(0);
                        // On page 1 the list was just cleared, so last is null and the first item
                        // always starts a new day group.
                        Object last = mList.isEmpty() ? null : mList.get(mList.size() - 1);
                        listMapSecondBean.setFirst(!(last instanceof ListMapSecondBean
                                && TextUtils.equals(listMapSecondBean.getMonth(), ((ListMapSecondBean) last).getMonth())
                                && TextUtils.equals(listMapSecondBean.getDay(), ((ListMapSecondBean) last).getDay())));
                        mList.add(listMapSecondBean);
                    } else {
                        ListMapSecondBean listMapSecondBean = listMapSecond.get(i);
                        ListMapSecondBean listMapSecondBean2 = listMapSecond.get(i - 1);
                        String month = listMapSecondBean.getMonth();
                        String day = listMapSecondBean.getDay();
                        listMapSecondBean.getState();

                        String month2 = listMapSecondBean2.getMonth();
                        String day2 = listMapSecondBean2.getDay();
                        if (month.equals(month2) && day.equals(day2)) {
                            listMapSecondBean.setFirst(false);
                            mList.add(listMapSecondBean);
                        } else {
                            listMapSecondBean.setFirst(true);
                            mList.add(listMapSecondBean);
                        }
                    }
                }
            } else {
                // An empty page is not kept as the current page. For example, if page 3 returns no
                // rows, page goes back to 2 and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
            }
        } else {
            if (page > 1) {
                page--;
            }
        }
        //无数据显示
        if (mList.size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
        // The same list instance is passed on every load, so the adapter always sees the full
        // merged list.
        postAdapter.setData(mList);
    }

}
