/*
 * Shows one tab of the user's saved items in a pull-to-refresh list. The index argument chooses
 * which of three collection endpoints to load and which delete calls apply. initView reads the
 * index, sets up the refresh header and adapter, loads once and binds the adapter's delete
 * callbacks; each pull resets page to 1 and loads again. Each loader parses the JSON reply with
 * Gson, replaces or appends rows in the shared linliCollect list, passes that list to the adapter
 * with the index, and toggles the empty-state view. Delete calls send the item id and, when the
 * reply status is "0", call autoRefresh so the tab reloads through the same refresh listener.
 */
package com.lornetro.owner.ui.yiShare.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.model.DeleteGoodsCollectionBean;
import com.lornetro.model.GoodsBeans;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.yiShare.adapter.MyCollectAdapter;
import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;
import com.lornetro.owner.ui.yiShare.bean.LinliShareDetailCollect;
import com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean;
import com.lornetro.owner.ui.yiShare.bean.MyActivityCollect;
import com.lornetro.owner.ui.yiShare.bean.MyLinliChangeCollect;
import com.lornetro.owner.ui.yiShare.bean.MyLinliShareCollectBean;
import com.lornetro.owner.ui.yiShare.bean.ShareItmsBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectChildFragment extends BaseFragment {

    private RecyclerView rvList;
    private SmartRefreshLayout refresh;
    private LinearLayout llNoData;

    /**
     * Goods favourites list; it is filled only by LoadingInfoAsync and read by deleteRequest,
     * which removes rows from it by adapter position.
     */
    private List<GoodsBeans> mData = new ArrayList<>();

    /**
     * Shared result list for whichever tab this instance shows; it holds ListMapSecondBean,
     * ShareItmsBean or ActivityItemsBean objects depending on index, which is why its element type
     * is Object.
     */
    private List<Object> linliCollect = new ArrayList<>();
    private MyCollectAdapter adapter;
    /**
     * Tab selector read from the arguments: 0 loads second-trade collects, 1 loads share collects
     * and 2 loads activity collects, while any other value makes getData do nothing. It stays 0
     * when no arguments are set.
     */
    private int index = 0;
    /**
     * Page to request. It starts at 1 and the refresh listener resets it to 1, and with page 1 the
     * loaders replace linliCollect rather than append to it.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_mychangeapply, null);
        initView(view);
        return view;
    }

    /**
     * Stores the tab index in the arguments bundle so it survives fragment recreation; initView
     * reads it back under the same "index" key.
     */
    public static MyCollectChildFragment getInstance(int index) {
        MyCollectChildFragment sf = new MyCollectChildFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        sf.setArguments(b);
        return sf;
    }

    private void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        refresh = view.findViewById(R.id.refresh);
        llNoData = view.findViewById(R.id.no_data_page);

        // The arguments must be read before getData runs below, otherwise the first load would use
        // the default index 0 whatever tab was requested.
        Bundle b = getArguments();
        if (b != null) index = b.getInt("index");

        ClassicsHeader header = new ClassicsHeader(mContext);
        refresh.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(mContext);
        refresh.setRefreshFooter(footer);
        refresh.setEnableRefresh(true);
        // Load-more stays off, so paging forward is not offered to the user; only the refresh
        // listener below and autoRefresh calls start reloads.
        refresh.setEnableLoadMore(false);

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyCollectAdapter(mContext);
        rvList.setAdapter(adapter);
        // The first load starts here, before the delete callbacks and the refresh listener are
        // attached.
        getData();

        processItemDeleteClick();

        // Setting page to 1 makes the loaders clear linliCollect and call finishRefresh; the
        // autoRefresh calls made after a successful delete also arrive here.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });

    }


    /**
     * 处理item content的事件
     */
    private void processItemDeleteClick() {
        // Routes each delete from the adapter to the request for its content type. Only the goods
        // delete carries a position and edits the list locally; the other three reload the whole
        // tab after the server confirms.
        adapter.setItemDeleteCallBack(new MyCollectAdapter.OnDeleteCallBack() {
            @Override
            public void deleteGoods(String goodsId, int position) {
                deleteRequest(goodsId, position);
            }

            @Override
            public void deleteLinliChange(String stId) {
                deleteChangeCollect(stId);
            }

            @Override
            public void deleteSheQuShare(String postId) {
                deleteShareCollectItem(postId);
            }

            @Override
            public void deleteSheQuActivity(String activityId) {
                deleteActivityCollection(activityId);
            }
        });
    }

    /**
     * Dispatches on index to exactly one loader; for example, getInstance(1) leads here to
     * getLinliShareCollect.
     */
    private void getData() {
        switch (index) {
            case 0:
                getLinliChangeCollect();
                break;
            case 1:
                getLinliShareCollect();
                break;
            case 2:
                getShequActivityCollect();
                break;
        }
    }

    private void getLinliShareCollect() {
        // The blocking dialog is skipped during a pull, since the refresh header already shows
        // progress.
        if (!refresh.isRefreshing()) {
            showLoadingDialog("数据加载中...");
        }
        AsyncUtils a = new AsyncUtils(mContext);
        HashMap<String, Object> para = new HashMap<>();
        // No page number or page size is sent for this list, unlike getLinliChangeCollect.
        para.put("service", "getGoodsByCategoryAndSortJson");
        a.getJson("https://service.example/yjqapp/rest/contentDistrictShare/myCollectList", para,
                new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                LogUtils.i("getLinliShareCollect  = " + response);
                try {
                    // Gson maps the whole reply and the status field is not checked, so any reply
                    // that has a response object replaces the rows.
                    MyLinliShareCollectBean myShare = new Gson().fromJson(response, MyLinliShareCollectBean.class);
                    if (myShare != null && myShare.getResponse() != null) {
                        List<ShareItmsBean> listCollect = myShare.getResponse().getItms();

                        // On page 1 the old rows are dropped before the new ones are added, so a
                        // refresh after a delete shows the server's current list.
                        if (page == 1) { // 刷新
                            refresh.finishRefresh();

                            linliCollect.clear();
                            // A null item list adds nothing, so the list stays empty.
                            if (listCollect != null) linliCollect.addAll(listCollect);
                        } else {
                            // For a later page, an empty or missing list ends paging and returns
                            // early, which leaves the adapter and the empty-state view as they
                            // were.
                            if (listCollect != null && listCollect.size() > 0) {
                                refresh.finishLoadMore();

                                // 追加数据
                                linliCollect.addAll(listCollect);
                            } else {
                                // 没有更多数据了
                                refresh.finishLoadMoreWithNoMoreData();
                                return;
                            }
                        }

                        // An empty result on page 1 still passes the empty list to the adapter so
                        // that stale rows disappear, and then the no-data view is shown.
                        if (linliCollect.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            adapter.setData(index, linliCollect);
                        } else {
                            if (page == 1) adapter.setData(index, linliCollect);

                            llNoData.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    // Any parse or callback exception is printed and the dialog closed; the list,
                    // adapter and empty-state view keep their previous state.
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                // A failed request only ends the pull and closes the dialog; rows already on
                // screen stay.
                refresh.finishRefresh();
                LogUtils.i("getLinliShareCollect  = " + error.getMessage());

            }
        });
    }

    private void getShequActivityCollect() {
        if (!refresh.isRefreshing()) {
            showLoadingDialog("数据加载中...");
        }
        AsyncUtils a = new AsyncUtils(mContext);
        HashMap<String, Object> para = new HashMap<>();
        para.put("service", "getGoodsByCategoryAndSortJson");

        a.getJson("https://service.example/yjqapp/rest/activityInfo/myCollectList", para,
                new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                // Unlike the other two loaders, this one finishes the refresh header before
                // parsing, so the header stops even when the status is not "0" or parsing fails.
                refresh.finishRefresh();
                LogUtils.i("getShequActivityCollect  = " + response);
                try {
                    MyActivityCollect myShare = new Gson().fromJson(response, MyActivityCollect.class);
                    // Rows are taken only when the status is "0"; any other status leaves
                    // linliCollect and the adapter untouched.
                    if (myShare != null && "0".equals(myShare.getStatus()) && myShare.getResponse() != null) {
                        List<ActivityItemsBean> listCollect = myShare.getResponse().getItems();

                        // There is no append path here: for a page other than 1, the view is
                        // updated from the rows already in linliCollect.
                        if (page == 1) { // 刷新
                            refresh.finishRefresh();

                            linliCollect.clear();
                            if (listCollect != null) linliCollect.addAll(listCollect);
                        }
                        if (linliCollect.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            adapter.setData(index, linliCollect);
                        } else {
                            if (page == 1) adapter.setData(index, linliCollect);

                            llNoData.setVisibility(View.VISIBLE);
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
                refresh.finishRefresh();
                LogUtils.i("getShequActivityCollect  = " + error.getMessage());

            }
        });
    }


    private void getLinliChangeCollect() {
        if (!refresh.isRefreshing()) {
            showLoadingDialog("数据加载中...");
        }
        AsyncUtils a = new AsyncUtils(mContext);
        HashMap<String, Object> para = new HashMap<>();
        para.put("service", "getGoodsByCategoryAndSortJson");
        HashMap<String, Object> request = new HashMap<>();
        // Asks for 15 items per page, and pageNum follows page; after a refresh the body carries
        // pageNum 1.
        request.put("perSize", "15");
        request.put("pageNum", page);
        para.put("request", request);
        a.getJson("https://service.example/yjqapp/rest/secondTradingInfo/myCollectList", para,
                new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                LogUtils.i("getLinliChangeCollect  = " + response);
                try {
                    // As in the share loader, the status field is not checked; any reply with a
                    // response object is used.
                    MyLinliChangeCollect myShare = new Gson().fromJson(response, MyLinliChangeCollect.class);
                    if (myShare != null && myShare.getResponse() != null) {
                        List<ListMapSecondBean> listCollect = myShare.getResponse().getListCollect();
                        if (page == 1) { // 刷新
                            refresh.finishRefresh();

                            linliCollect.clear();
                            if (listCollect != null) linliCollect.addAll(listCollect);
                        } else {
                            // Same paging rule as the share loader: an empty later page calls
                            // finishLoadMoreWithNoMoreData and returns without touching the
                            // adapter.
                            if (listCollect != null && listCollect.size() > 0) {
                                refresh.finishLoadMore();

                                // 追加数据
                                linliCollect.addAll(listCollect);
                            } else {
                                // 没有更多数据了
                                refresh.finishLoadMoreWithNoMoreData();
                                return;
                            }
                        }

                        if (linliCollect.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            adapter.setData(index, linliCollect);
                        } else {
                            if (page == 1) adapter.setData(index, linliCollect);

                            llNoData.setVisibility(View.VISIBLE);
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
                refresh.finishRefresh();
                LogUtils.i("getLinliChangeCollect  = " + error.getMessage());

            }
        });
    }

    /**
     * @category 删除服务请求
     */
    private void deleteRequest(final String goodsId, final int position) {
        // Removes one goods favourite by id. On status "0" it drops the row at the given position
        // from mData and redraws the adapter with mData, without reloading from the server.
        AsyncUtils a = new AsyncUtils(mContext);
        HashMap<String, Object> para = new HashMap<>();
        para.put("service", "delFavorites");
        HashMap<String, Object> request = new HashMap<>();
        request.put("goodsIds", goodsId);
        para.put("request", request);
        a.postJson("https://service.example/yjqapp/rest/goodsModuleInfo/delFavorites", para, true,
                new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                // Empty replies are ignored; a non-empty reply is parsed, and only status "0"
                // changes the list.
                if (!TextUtils.isEmpty(response)) {
                    DeleteGoodsCollectionBean bean = new Gson().fromJson(response, DeleteGoodsCollectionBean.class);
                    if ("0".equals(bean.status)) {
                        // position must be a valid index into mData as the adapter shows it,
                        // because List.remove(int) throws when the index is out of range.
                        mData.remove(position);
                        adapter.setData(index, mData);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

    }

    /**
     * 删除邻里分享的specify post
     */
    private void deleteShareCollectItem(String postId) {
        // Sends the post id to the share collect-log service; on status "0" the tab reloads
        // through autoRefresh, which resets page in the refresh listener.
        showLoadingDialog("数据加载中...");
        AsyncUtils a = new AsyncUtils(mContext);
        HashMap<String, Object> para = new HashMap<>();
        para.put("service", "saveDistrictShareInfoReadLog");
        HashMap<String, Object> request = new HashMap<>();
        request.put("postId", postId);
        para.put("request", request);
        a.getJson("https://service.example/yjqapp/rest/contentDistrictShare/saveDistrictShareInfoCollectLog", para,
                new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                LogUtils.i("saveDistrictShareInfoReadLog  = " + response);
                try {
                    LinliShareDetailCollect myShare = new Gson()
                            .fromJson(response, LinliShareDetailCollect.class);
                    // A null parse result or a status other than "0" leaves the list unchanged and
                    // only closes the dialog.
                    if (myShare != null && "0".equals(myShare.getStatus())) {
                        //重新刷新
                        refresh.autoRefresh();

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
     * 删除 邻里commpent
     *
     * @param stId
     */
    private void deleteChangeCollect(String stId) {
        // Sends the second-trade id to its collect-log service and reloads the tab when the status
        // is "0".
        showLoadingDialog("数据加载中...");
        AsyncUtils a = new AsyncUtils(mContext);
        HashMap<String, Object> para = new HashMap<>();
        para.put("service", "saveSecondTradeCollectLog");
        HashMap<String, Object> request = new HashMap<>();
        request.put("stId", stId);
        para.put("request", request);
        a.getJson("https://service.example/yjqapp/rest/secondTradingInfo/saveSecondTradeCollectLog", para,
                new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                LogUtils.i("collection  = " + response);

                try {
                    // The reply is parsed with JSONObject instead of Gson, and getString throws
                    // when status is absent; that exception lands in the catch and is only logged.
                    JSONObject json = new JSONObject(response);

                    if (json.getString("status").equals("0")) {
                        refresh.autoRefresh();
                    }

                } catch (Exception e) {
                    LogUtils.i("加载失败=" + e.getMessage());
                } finally {
                    // isLoadingDialogShow guards this second dismiss, so the dismiss runs only if
                    // the dialog is still shown after the earlier call or an exception.
                    if (isLoadingDialogShow()) {
                        dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (isLoadingDialogShow()) {
                    dismissLoadingDialog();
                }
                LogUtils.i("saveDistrictShareInfoReadLog  = " + error.getMessage());
            }
        });
    }

    /**
     * 删除社区活动收藏
     *
     * @param activityId
     */
    private void deleteActivityCollection(String activityId) {
        // Posts the activity id with state "2" to the activity endpoint; a status "0" reply
        // reloads the tab through autoRefresh.
        showLoadingDialog("数据加载中...");
        AsyncUtils a = new AsyncUtils(mContext);
        HashMap<String, Object> para = new HashMap<>();
        para.put("service", "getGoodsByCategoryAndSortJson");
        HashMap<String, Object> request = new HashMap<>();
        request.put("activityId", activityId);
        request.put("state", "2");
        para.put("request", request);
        a.postJson("https://service.example/yjqapp/rest/activityInfo/registrationOrCollection", para,
                new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        LogUtils.i("deleteActivityCollection  = " + response);
                        try {
                            JSONObject json = new JSONObject(response);

                            // Comparing the constant first avoids calling equals on the parsed
                            // value; a missing status field still throws from getString and is
                            // caught below.
                            if ("0".equals(json.getString("status"))) {
                                refresh.autoRefresh();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissLoadingDialog();
                        LogUtils.i("deleteActivityCollection  = " + error.getMessage());
                    }
                });
    }


    /**
     * @category 我的收藏
     */
    private class LoadingInfoAsync extends AsyncTask<Void, Void, List<GoodsBeans>> {
        @Override
        protected List<GoodsBeans> doInBackground(Void... arg0) {
            // userId comes from preferences with an empty default, so when no id is stored the
            // query parameter is sent empty.
            String url = "https://service.example/yjqapp/rest/goodsModuleInfo/getFavoritesByType?userId=" + PublicFunction
                    .getPrefString("userId", "");
            ParseTool parser = new ParseTool();
            InputStream in;
            List<GoodsBeans> list = null;
            try {
                in = parser.getUrlDataOfGet(url, false);
                // A null stream returns null, which onPostExecute treats as a network failure and
                // reports with a toast.
                if (in == null) {
                    return null;
                }
                list = parser.getMyFavGoodsBeansList(in);
            } catch (Exception e) {
                // An exception also leaves list null, so it gets the same network-failure handling
                // as a null stream.
                e.printStackTrace();
            }

            return list;
        }

        @Override
        protected void onPreExecute() {
            if (!refresh.isRefreshing()) {
                showLoadingDialog(getString(com.chad.library.R.string.loading));
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<GoodsBeans> list) {
            super.onPostExecute(list);
            // Only a refresh that is running gets finished, so a load that started without a pull
            // leaves the header alone.
            if (refresh.isRefreshing()) refresh.finishRefresh();
            dismissLoadingDialog();
            // There are three outcomes: a non-empty list replaces mData, an empty list leaves
            // mData as it was, and null also leaves mData and shows a toast.
            if (list != null && list.size() > 0) {
                mData.clear();
                mData.addAll(list);
                llNoData.setVisibility(View.GONE);
            } else if (list != null && list.size() == 0) {
                llNoData.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                showCustomToast("网络连接失败!");
            }
            // This final check overrides the visibility set above. For example, an empty reply
            // with 3 old rows in mData first shows the no-data view, then hides it again and
            // redraws those 3 rows.
            if (mData.size() > 0) {
                llNoData.setVisibility(View.GONE);
                adapter.setData(index, mData);
            } else {
                llNoData.setVisibility(View.VISIBLE);
            }
        }
    }
}
