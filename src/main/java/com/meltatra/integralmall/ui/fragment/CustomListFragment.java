/*
 * Shows one tab of a paged list of point records, fetched by POST from the integralDetail endpoint
 * and parsed with Gson into IntegralDescInfo items. onCreateView builds the pull-to-refresh list
 * once and calls lazyLoad, which requests page 1. The success callback stores the records in mList
 * and calls initData, which sets the tab's page counter to 1 and attaches a new adapter. A
 * pull-down reloads page 1, and a pull-up either asks for the next page, whose records are
 * appended to mList, or, once an empty page has come back, only shows a last-page label and closes
 * the indicator.
 */
package com.meltatra.integralmall.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.IntegralDesBean;
import com.meltatra.integralmall.domain.IntegralDescInfo;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.pulltorefresh.ILoadingLayout;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshBase;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomListFragment extends BaseFragment {

    private Context mContext;
    /**
     * Bundle key under which newInstance stores the tab index and onCreateView reads it back.
     */
    private static final String FRAGMENT_INDEX = "fragment_index";
    private PullToRefreshListView mLv;

    /**
     * Static, so every instance shares it; only the two-argument newInstance writes it, and the
     * one-argument form leaves any earlier value in place. MyAdapter reads it to pick the row
     * layout.
     */
    private static String strFromWhere;
    // 首次是否已经加载数据
    private boolean mHasLoadedOnce;
    // 全部记录fragment
    private final int ALL_RECORD_FRAGMENT = 0;
    // 收入记录fragment
    private final int INCOME_RECORD_FRAGMENT = 1;
    // 支出记录fragment
    private final int EXPAND_RECORD_FRAGMENT = 2;
    // 已失效fragment
    private final int TIMEOUT_RECORD_FRAGMENT = 3;

    /**
     * Stays -1 until onCreateView reads the arguments. It is sent as the request's "type" and used
     * as the page-counter key.
     */
    private int mCurIndex = -1;

    // 首次是否初始化
    private boolean isPrepared;

    /**
     * Replaced by a new instance on each successful page-1 load, so it is null until the first one
     * arrives.
     */
    private MyAdapter adapter = null;

    // 分页父标
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();

    /**
     * Holds the records of the current tab; a page-1 load replaces the whole list and later pages
     * are appended to it.
     */
    private ArrayList<IntegralDescInfo> mList;

    // 是否加载更多 (false until initData has the first page)
    private boolean isLoadingMore = false;

    /**
     * Set true by either callback of the page-1 request and false in lazyLoad's onPostExecute; its
     * only other use is as getAllIntegralData's return value.
     */
    private boolean isLoading = false;

    /**
     * Builds a tab fragment and stores only the index, leaving strFromWhere unchanged.
     */
    public static CustomListFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_INDEX, index);
        CustomListFragment fragment = new CustomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument form, but also overwrites the shared static strFromWhere, which
     * changes the row layout for every instance.
     */
    public static CustomListFragment newInstance(int index, String fromWhere) {
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_INDEX, index);
        CustomListFragment fragment = new CustomListFragment();
        fragment.setArguments(args);
        strFromWhere = fromWhere;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The list is inflated only on the first call, so the same view and its data survive later
        // view recreations.
        if (mLv == null) {
            // This dialog is closed once the first-page request has failed or been answered.
            DialogUtils.showDialog(getActivity(), "");
            mLv = (PullToRefreshListView) inflater.inflate(
                    R.layout.integral_desc_lv, container, false);
            // 读取传入的参数
            Bundle arg = getArguments();
            if (arg != null) {
                mCurIndex = arg.getInt(FRAGMENT_INDEX);
            }
            // isPrepared must be true before lazyLoad, or its guard would return without loading.
            isPrepared = true;
            lazyLoad();
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mLv.getParent();
        if (parent != null) {
            parent.removeView(mLv);
        }

        // Arguments (false, true) select the pull-up end's labels, which describe loading the next
        // page.
        ILoadingLayout loadingLayout = mLv.getLoadingLayoutProxy(false, true);

        // load to way contrary
        loadingLayout.setPullLabel("向上拉加载更多");
        loadingLayout.setReleaseLabel("松开加载");
        loadingLayout.setRefreshingLabel("正在加载中...");

        // Set a listener to be invoked when the list should be refreshed.
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down records the current date and time as the last-updated label, then
                // reloads page 1 through GetDataTask.
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Do work to refresh the list here.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                if (isLoadingMore) {
                    // isLoadingMore is true only after initData has also put the tab's page
                    // counter in map, so GetDataMoreTask always finds a counter to read.
                    new GetDataMoreTask().execute();
                } else {
                    // load to way contrary
                    ILoadingLayout loadingLayout = mLv.getLoadingLayoutProxy(false, true);
                    // These labels stay in place after this pull-up; onCreateView sets the pull
                    // label and the refreshing label back when the view is created again.
                    loadingLayout.setPullLabel("向上拉加载更多");
                    loadingLayout.setReleaseLabel("松开加载");
                    loadingLayout.setRefreshingLabel("已经最后一页");
                    // Then we need to remove the Drawable.
                    loadingLayout.setLoadingDrawable(null);

                    // No request is sent; the task only waits briefly and then closes the refresh
                    // indicator.
                    new NoDataGetMoreTask().execute();
                }
            }
        });
        return mLv;
    }

    /**
     * 视图已准备好且可见时，只加载一次首页数据。
     */
    @Override
    protected void lazyLoad() {
        // isVisible is inherited from BaseFragment. The load runs only after onCreateView has
        // marked the view ready, while the fragment is visible, and only until the first load has
        // been started.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // The request is handed to the xUtils client with a callback, so this call returns
                // without waiting for the response and the true result does not depend on it.
                getAllIntegralData(mCurIndex);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    // Set even if the request later fails, so lazyLoad will not retry; a pull-down
                    // is then the only way to load page 1 again.
                    mHasLoadedOnce = true;
                    isLoading = false;
                }
            }
        };
        task.execute();
    }

    /**
     * Must run after mList has been set: it enables paging, sets the page counter to 1 for this
     * tab, attaches a new adapter and closes the dialog opened in onCreateView.
     */
    private void initData() {
        isLoadingMore = true;
        map.put(mCurIndex, 1);
        adapter = new MyAdapter();
        setView();
        DialogUtils.closeDialog();
    }

    /**
     * Posts the user id from preferences, the tab index as type and page 1, and gives the
     * callbacks the job of updating the list.
     */
    private boolean getAllIntegralData(final int type) {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        params.addBodyParameter("pub_type", "4");
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("curp", "1");

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jfmall.example/jfmall/m/integralDetail.htm", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("onFailure", msg + "," + error);
                        DialogUtils.closeDialog();
                        // The callback can arrive after the fragment has been detached; without an
                        // activity the toast and resources below cannot be used.
                        if (getActivity() == null) return;
                        // With a network present, a ping decides the message: if the host is
                        // reachable the interface-error text is shown, otherwise the
                        // network-unavailable text.
                        if (HttpConnect.isNetworkAvailable(getActivity())) {
                            HttpConnect.ping(new HttpConnect.PingCallback() {
                                @Override
                                public void onResult(boolean reachable) {
                                    if (getActivity() == null) return;
                                    if (reachable) {
                                        MyToast.showToast(
                                                getActivity(),
                                                getResources().getText(R.string.interface_error_message));
                                    } else {
                                        MyToast.showToast(getActivity(), getResources().getText(
                                                R.string.network_is_anavailable));
                                    }
                                }
                            });

                        } else {
                            MyToast.showToast(getActivity(),
                                    getResources().getText(R.string.network_is_anavailable));
                        }
                        isLoading = true;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String jsonData = responseInfo.result;

                        try {
                            JSONObject jsonobject = new JSONObject(jsonData);
                            // Only a code of 0 is handled. Any other code, or a JSON error, leaves
                            // mList and the adapter as they were, and only the dialog is closed.
                            if (jsonobject.getInt("code") == 0) {
                                JSONObject dataobj = jsonobject.getJSONObject("dataobj");
                                Gson gs = new Gson();
                                IntegralDesBean.dataobj object = gs.fromJson(dataobj.toString(),
                                        IntegralDesBean.dataobj.class);
                                // Replacing mList discards any appended pages, and initData then
                                // sets the page counter back to 1.
                                mList = object.integralLogs;
                                initData();
                                isLoading = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs on every success path, including JSON errors and non-zero codes, so
                        // the loading dialog is always closed.
                        DialogUtils.closeDialog();
                    }
                });
        return isLoading;

    }

    /**
     * Fetches the page given by offset for this tab and appends it; it has no loading dialog and
     * no toasts.
     */
    private void getAllIntegralDataMore(final int type, final int offset) {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        params.addBodyParameter("pub_type", "4");
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("curp", String.valueOf(offset));

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jfmall.example/jfmall/m/integralDetail.htm", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("onFailure", msg + "," + error);
                        // Sets the counter back to the page before this one so the next pull-up
                        // asks for the same page again; for example, a failed request for page 3
                        // leaves the counter at 2.
                        map.put(type, offset - 1);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String jsonData = responseInfo.result;

                        try {
                            JSONObject jsonobject = new JSONObject(jsonData);
                            if (jsonobject.getInt("code") == 0) {
                                JSONObject dataobj = jsonobject.getJSONObject("dataobj");
                                Gson gs = new Gson();
                                IntegralDesBean.dataobj object = gs.fromJson(dataobj.toString(),
                                        IntegralDesBean.dataobj.class);
                                ArrayList<IntegralDescInfo> infoList = object.integralLogs;
                                // An empty page marks the end of the data: isLoadingMore goes
                                // false and later pull-ups use NoDataGetMoreTask. Non-empty pages
                                // are added at the end of mList in the order received.
                                if (infoList.size() > 0) {
                                    int n = mList.size();
                                    for (int i = 0; i < infoList.size(); i++) {
                                        mList.add(n, infoList.get(i));
                                        n++;
                                    }
                                } else {
                                    // 数据加载完，最后一页
                                    isLoadingMore = false;
                                }
                                // This call, not the one in GetDataMoreTask, makes the appended
                                // rows appear, because that task finishes before the response has
                                // come back.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void setView() {
        // All four tab indexes attach the same adapter; any other index, such as -1 when there
        // were no arguments, leaves the list without one.
        switch (mCurIndex) {
        case ALL_RECORD_FRAGMENT:
            mLv.setAdapter(adapter);
            break;
        case INCOME_RECORD_FRAGMENT:
            mLv.setAdapter(adapter);
            break;
        case EXPAND_RECORD_FRAGMENT:
            mLv.setAdapter(adapter);
            break;
        case TIMEOUT_RECORD_FRAGMENT:
            mLv.setAdapter(adapter);
            break;
        }
    }

    /**
     * Caches the three row TextViews on each row view so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvIntegral;

    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public IntegralDescInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            if (convertView == null) {
                v = null;
                holder = new ViewHolder();
                // Rows use the adapter_integral layout only when strFromWhere equals "fromJJBB";
                // otherwise they use item_frag_integral_desc. Both fill the same three holder
                // fields.
                if (!TextUtil.isEmpty(strFromWhere) && strFromWhere.equals("fromJJBB")) {
                    v = View.inflate(getActivity(), R.layout.adapter_integral, null);
                    holder.tvName = (TextView) v.findViewById(R.id.adapter_integral_des);
                    holder.tvDate = (TextView) v.findViewById(R.id.adapter_integral_time);
                    holder.tvIntegral = (TextView) v.findViewById(R.id.adapter_integral_score);
                } else {
                    v = View.inflate(getActivity(), R.layout.item_frag_integral_desc, null);
                    holder.tvName = (TextView) v.findViewById(R.id.tv_left);
                    holder.tvDate = (TextView) v.findViewById(R.id.tv_center);
                    holder.tvIntegral = (TextView) v.findViewById(R.id.tv_right);
                }
                // 缓存标记
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // Each row shows the record's source, add time and point value, in that order.
            IntegralDescInfo item = getItem(position);
            holder.tvName.setText(item.source);
            holder.tvDate.setText(item.addTime);
            holder.tvIntegral.setText(item.integralVal);

            return v;
        }
    }

    // 更多分页数据
    private class GetDataMoreTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The counter is read and advanced in the background, but the request itself is answered
         * later through the xUtils callback.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            // Per-tab page counter: initData sets it to 1, so the first pull-up asks for page 2.
            // It advances as soon as the request is sent, and is put back if the request fails.
            int offset = map.get(mCurIndex) + 1;
            getAllIntegralDataMore(mCurIndex, offset);
            map.put(mCurIndex, offset);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Runs before the page has arrived, so it only closes the pull-up indicator.
                adapter.notifyDataSetChanged();
                mLv.onRefreshComplete();
            }
        }
    }

    /**
     * Used once paging has ended, so a pull-up still finishes its animation and the last-page
     * label is shown.
     */
    private class NoDataGetMoreTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // The 300 ms pause keeps the last-page label visible before onRefreshComplete
                // hides the indicator.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mLv.onRefreshComplete();
            }
        }
    }

    /**
     * Handles a pull-down by requesting page 1 again, which on success replaces mList and sets
     * paging back to the first page.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            getAllIntegralData(mCurIndex);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Closes the indicator as soon as the request has been sent, so the list may
                // change after the indicator has gone.
                mHasLoadedOnce = true;
                mLv.onRefreshComplete();
            }
        }
    }

}
