/*
 * Shows one tab of a user's order list, picked by an integer index that newInstance stores in the
 * arguments bundle, and lets the user page through the orders and act on each one. onCreateView
 * inflates and caches the layout, reads the index and calls lazyLoad. lazyLoad runs
 * getDataFromNet, whose response callback rebuilds mList, creates a fresh OrderListAdapter and
 * attaches it through initData. A pull-down repeats that first-page load, and a pull-up asks
 * getAllOrderDataMore for the next page, tracked per index in map, and appends it to mList. Row
 * buttons open a confirmation dialog that posts a confirm, cancel or delete request and reloads
 * page one when it succeeds.
 */
package com.meltatra.integralmall.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.BitmapHelper;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.Utils.UIUtils;
import com.meltatra.integralmall.domain.IntegralOrder;
import com.meltatra.integralmall.domain.IntegralOrderBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.pulltorefresh.ILoadingLayout;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshBase;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshListView;
import com.meltatra.integralmall.ui.activity.LogisticsActivity;
import com.meltatra.integralmall.ui.activity.OrderDetailActivity;
import com.meltatra.integralmall.ui.view.OrderDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的订单列表
 */
public class CustomOrderListFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance, which writes the tab index, and onCreateView, which reads
     * it back.
     */
    private static final String FRAGMENT_INDEX = "fragment_index";
    /**
     * These four mode constants equal the index values 0 to 3 and serve only as case labels in
     * setView, where every case attaches the same adapter.
     */
    private final int ALL_RECORD_FRAGMENT = 0;//全部订单列表模式
    private final int INCOME_RECORD_FRAGMENT = 1;//待发货订单列表模式
    private final int EXPAND_RECORD_FRAGMENT = 2;//待收货订单列表模式
    private final int TIMEOUT_RECORD_FRAGMENT = 3;//已完成订单列表模式
    /**
     * Stays -1 when the fragment has no arguments bundle. With -1, no case in getDataFromNet's
     * switch matches, so the request falls back to type "0", and setView attaches no adapter.
     */
    private int mCurIndex = -1;
    private Context mContext;
    private PullToRefreshListView mLv;
    /**
     * Null until the first response of getDataFromNet arrives. Each later first-page response
     * replaces it with a new instance, so calls made earlier on this field must not assume it
     * exists.
     */
    private OrderListAdapter adapter = null;
    /**
     * Orders currently on screen, read directly by the adapter, the item click listener and the
     * button listener. Each first-page response replaces the whole list, and paging appends to it.
     * Only orders with at least one goods entry are ever added.
     */
    private ArrayList<IntegralOrder> mList;
    /**
     * Maps a tab index to the last page number asked for. initData sets it to 1, GetDataMoreTask
     * raises it before each request, and a paging failure lowers it again. Only mCurIndex's entry
     * is touched in this fragment.
     */
    private Map<Integer, Integer> map = new HashMap<>();
    /**
     * Set by the load tasks' onPostExecute. While false, onStart does nothing. Once true, lazyLoad
     * returns early and every onStart reloads page one.
     */
    private boolean mHasLoadedOnce;
    /**
     * Becomes false when a page request returns an empty orders array, and initData turns it back
     * to true after each first-page load. While it is false, a pull-up sends no request and only
     * shows the last-page label.
     */
    private boolean isLoadingMore = true;
    /**
     * Every response path of getDataFromNet sets this to true, and GetDataTask's onPostExecute
     * sets it back to false. getDataFromNet returns the value as it stood when the request was
     * sent.
     */
    private boolean isLoading = false;

    /**
     * Kept across onCreateView calls, so the layout is inflated, and the loading dialog shown,
     * only once per fragment instance.
     */
    private View view;                            // 缓存Fragment view

    /**
     * Empty-state panel. It replaces the list when the list request fails, when the server returns
     * a non-zero code, or when it returns no orders.
     */
    private LinearLayout mNoNetView;
    private LinearLayout mNoNetMarginView;
    private ImageView mNoNetImageView;
    private TextView mNoNetTextView;

    /**
     * 视图是否已初始化
     */
    private boolean isPrepared;

    /**
     * View-type ids returned by getItemViewType. ListView requires these to lie between 0 and
     * getViewTypeCount() minus 1, so with a count of 2 they must stay 0 and 1.
     */
    private static final int ITEM_GOODS_SHOW_SINGLE = 0;
    private static final int ITEM_GOODS_SHOW_MORE = 1;
    /**
     * Action codes passed to showDialog. The dialog's positive button uses them to choose between
     * the confirm, cancel and delete requests.
     */
    private static final int BUTTON_STATE_CONFIRM = 10;
    private static final int BUTTON_STATE_CANCEL = 11;
    private static final int BUTTON_STATE_DELETE = 12;

    /**
     * Android recreates fragments through a public no-argument constructor, so the tab index must
     * travel in the arguments bundle and not through a constructor parameter.
     */
    public CustomOrderListFragment() {

    }

    /**
     * Puts the index in the arguments bundle, which the framework restores when it recreates the
     * fragment. onCreateView reads it from there on every call.
     */
    public static CustomOrderListFragment newInstance(int strArg) {
        // 将标识保存
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_INDEX, strArg);

        CustomOrderListFragment sampleFragment = new CustomOrderListFragment();
        sampleFragment.setArguments(args);
        return sampleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //界面复用机制
        if (view == null) {
            // Shown only on the first inflation. It is closed by initData on any parsed response,
            // or by the failure and parse-error paths of getDataFromNet.
            DialogUtils.showDialog(getActivity(), "");
            view = inflater.inflate(R.layout.order_desc_lv, container, false);
        }
        // Looked up again on every call because the cached view, not a fresh inflation, is
        // returned.
        mLv = (PullToRefreshListView) view.findViewById(R.id.order_desc_lv);
        /**
         *  获取列表标识
         *  0 全部订单
         *  1 待发货
         *  2 待收货
         *  3 已完成
         */
        Bundle mBundle = getArguments();
        // Without arguments, mCurIndex keeps its previous value, which is -1 on a new instance.
        if (mBundle != null) {
            mCurIndex = mBundle.getInt(FRAGMENT_INDEX);
        }
        // Must be set before lazyLoad runs, because lazyLoad returns immediately while isPrepared
        // is false.
        isPrepared = true;
        // 加载数据
        lazyLoad();

        // The empty panel gets an order-specific image and text. The same panel is also what the
        // user sees after a network failure.
        mNoNetView = (LinearLayout) view.findViewById(R.id.no_data_page);
        mNoNetMarginView = (LinearLayout) view.findViewById(R.id.view_margin_top);
        mNoNetImageView = (ImageView) view.findViewById(R.id.no_data_page_image);
        mNoNetTextView = (TextView) view.findViewById(R.id.no_data_page_text);
        mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_image_about_order);
        mNoNetTextView.setText(R.string.no_data_page_text_tab_order);

        // A cached view can still be attached to the container of an earlier onCreateView. Android
        // refuses to add a view that already has a parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Footer labels for the pull-up gesture. The same proxy is reconfigured in
        // onPullUpToRefresh once the last page has been reached.
        ILoadingLayout startLabels = mLv.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("向上拉加载更多");// 刚上拉时，显示的提示
        startLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
        startLabels.setRefreshingLabel("正在加载中...");// 刷新时
        // OnRefreshListener2 reports pull-down and pull-up separately, which lets pull-down reload
        // page one and pull-up fetch the next page.
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time with the date and time shown and every part
                // abbreviated, then uses that as the last-updated label of the header.
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Reloads page one. The response callback runs initData, which resets this tab's
                // page counter to 1.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 滚动到末尾
                if (isLoadingMore) {
                    new GetDataMoreTask().execute();
                } else {
                    ILoadingLayout startLabels = mLv.getLoadingLayoutProxy(false, true);
                    startLabels.setPullLabel("向上拉加载更多");// 刚上拉时，显示的提示
                    startLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
                    startLabels.setRefreshingLabel("已经最后一页");// 刷新时
                    startLabels.setLoadingDrawable(null);
                    new NoDataGetMoreTask().execute();
                }
            }
        });


        return view;
    }


    /**
     * 用于分页
     *
     * @param type 0全部,1待发货,2待收货,3已完成
     * @param page
     */
    public void getAllOrderDataMore(final int type, final Integer page) {
        // Builds the same POST as getDataFromNet, except that curp carries the requested page. It
        // is called from GetDataMoreTask.doInBackground with the page number that task has just
        // computed.
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams uploadParams = new RequestParams();
        uploadParams.addBodyParameter("pub_type", "4");
        PublicFunction.getPrefString("userId", "");
        uploadParams.addBodyParameter("uid",
                PublicFunction.getPrefString("userId", ""));
        // Converts the tab index into the server's status filter: 0 sends "0", 1 sends "20", 2
        // sends "30" and 3 sends "40". Any other index sends "0". The same codes come back as
        // order_status values, which getView maps to labels.
        String mType = "0";
        switch (type) {
            case 0:
                mType = "0";
                break;
            case 1:
                mType = "20";
                break;
            case 2:
                mType = "30";
                break;
            case 3:
                mType = "40";
                break;
        }
        uploadParams.addBodyParameter("type", mType);

        // String.valueOf(Integer) turns the boxed page into its decimal text, for example 3
        // becomes "3".
        uploadParams.addBodyParameter("curp", String.valueOf(page));

        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://mall.example/shop/m/order_list.htm",
                uploadParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(
                            HttpException e,
                            String msg) {
                        Log.i("onFailure", msg + "," + e);
                        // Undoes the page increment GetDataMoreTask stored before sending, so the
                        // next pull-up asks for the same page. For example, a failed request for
                        // page 3 puts 2 back into map, and the next pull-up asks for 3 again.
                        map.put(type, page - 1);
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        // 判断请求是否成功
                        String result = (String) responseInfo.result;
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                            int code = json.getInt("code");
                            // On a non-zero code nothing is appended and isLoadingMore is left as
                            // it was, while the page number stays raised. The next pull-up
                            // therefore asks for the following page.
                            if (code == 0) {
                                JSONObject data = json
                                        .getJSONObject("dataobj");
                                Gson gson = new Gson();
                                IntegralOrderBean.dataobj integralOrderBean = gson.fromJson(data.toString(),
                                        IntegralOrderBean.dataobj.class);
                                ArrayList<IntegralOrder> mTempList = integralOrderBean.orders;
                                // An empty orders array marks the end of the data. From then on,
                                // pull-ups stop sending requests until the next first-page load.
                                int len = mTempList.size();
                                if (len > 0) {
                                    // j starts at the end of the list, so kept orders are appended
                                    // in server order. Orders with no goods are skipped, as in the
                                    // first load, because getView reads each order's first goods
                                    // entry.
                                    int j = mList.size();
                                    for (int i = 0; i < mTempList.size(); i++) {
                                        if (mTempList.get(i).getGoods().size() > 0) {
                                            mList.add(j, mTempList.get(i));
                                            j++;
                                        }
                                    }
                                } else {
                                    isLoadingMore = false;
                                }
                                // Relies on an adapter created by an earlier first-page response.
                                // The new rows appear only here, after the response arrives.
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            // A parse error is only logged. The page number stays raised, so that
                            // page's orders are skipped.
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void lazyLoad() {

        // 界面未初始化完成，数据就返回
        // 该Fragment页面已经隐藏,也不需要加载数据
        // 已经加载过一次
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // 异步加载数据
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                getDataFromNet(mCurIndex);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (success) {
                    mHasLoadedOnce = true;
                }
            }
        }.execute();
    }

    @Override
    public void onStart() {

        // After the first load, every return to the started state reloads page one. For example,
        // coming back from OrderDetailActivity or LogisticsActivity shows the updated orders.
        super.onStart();
        if (mHasLoadedOnce) {
            getDataFromNet(mCurIndex);
        }
    }

    /**
     * Asks for page one of the current tab's orders. Its callbacks replace mList, rebuild the
     * adapter, switch between the list and the empty panel, and reset paging through initData. The
     * boolean returned is isLoading as read at send time, not the result of this request.
     */
    private boolean getDataFromNet(int index) {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams uploadParams = new RequestParams();
        uploadParams.addBodyParameter("pub_type", "4");
        uploadParams.addBodyParameter("uid",
                PublicFunction.getPrefString("userId", ""));
        String type = "0";
        switch (index) {
            case 0:
                type = "0";
                break;
            case 1:
                type = "20";
                break;
            case 2:
                type = "30";
                break;
            case 3:
                type = "40";
                break;
        }
        uploadParams.addBodyParameter("type", type);

        // Always page one. Later pages go through getAllOrderDataMore.
        uploadParams.addBodyParameter("curp", "1");

        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://mall.example/shop/m/order_list.htm",
                uploadParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(
                            HttpException e,
                            String msg) {
                        Log.i("onFailure", msg + "," + e);
                        // Picks the toast to show. If the device reports a network, a ping
                        // decides: a reachable host means the interface failed, otherwise the
                        // network is reported unavailable. With no network at all, the unavailable
                        // message is shown directly.
                        if (HttpConnect.isNetworkAvailable(getActivity())) {
                            HttpConnect.ping(new HttpConnect.PingCallback() {
                                @Override
                                public void onResult(boolean reachable) {
                                    if (reachable) {
                                        ToastUtil.show(getActivity(), R.string.interface_error_message);
                                    } else {
                                        ToastUtil.show(getActivity(), R.string.network_is_anavailable);
                                    }
                                }
                            });
                        } else {
                            ToastUtil.show(getActivity(), R.string.network_is_anavailable);
                        }
                        // A failure hides the list and shows the empty panel, but leaves mList and
                        // the adapter as they were.
                        isLoading = true;
                        DialogUtils.closeDialog();
                        mLv.setVisibility(View.GONE);
                        mNoNetView.setVisibility(View.VISIBLE);
                        mNoNetMarginView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        // 判断请求是否成功
                        String result = (String) responseInfo.result;
                        JSONObject json;
                        // The old list is kept so that a parse error can put it back. mList
                        // already points at the new empty list while the response is parsed.
                        ArrayList<IntegralOrder> previousList = mList;
                        try {
                            // Because the field is replaced before the code is checked, a non-zero
                            // code leaves the new adapter showing an empty list.
                            mList = new ArrayList<IntegralOrder>();
                            json = new JSONObject(result);
                            int code = json.getInt("code");
                            if (code == 0) {
                                JSONObject data = json
                                        .getJSONObject("dataobj");
                                Gson gson = new Gson();
                                IntegralOrderBean.dataobj integralOrderBean = gson.fromJson(data.toString(),
                                        IntegralOrderBean.dataobj.class);
                                ArrayList<IntegralOrder> mTempList = integralOrderBean.orders;
                                // Orders without goods are dropped. For example, three orders
                                // where one has an empty goods array give an mList of two. The
                                // list is made visible whenever the server sent any orders, even
                                // if every one of them was dropped.
                                if (mTempList.size() > 0) {
                                    mLv.setVisibility(View.VISIBLE);
                                    mNoNetView.setVisibility(View.GONE);
                                    mNoNetMarginView.setVisibility(View.GONE);
                                    for (int i = 0; i < mTempList.size(); i++) {
                                        if (mTempList.get(i).getGoods().size() > 0) {
                                            mList.add(mTempList.get(i));
                                        }
                                    }
                                } else {
                                    mLv.setVisibility(View.GONE);
                                    mNoNetView.setVisibility(View.VISIBLE);
                                    mNoNetMarginView.setVisibility(View.VISIBLE);
                                }
                                // A new adapter is attached through initData instead of notifying
                                // the old one, so the ListView starts again from the new mList.
                                adapter = new OrderListAdapter();
                                initData();
                                isLoading = true;
                            } else {
                                // A non-zero code still runs initData over the empty list. This
                                // closes the loading dialog and resets paging for the tab.
                                mLv.setVisibility(View.GONE);
                                mNoNetView.setVisibility(View.VISIBLE);
                                mNoNetMarginView.setVisibility(View.VISIBLE);
                                adapter = new OrderListAdapter();
                                initData();
                                isLoading = true;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Restores the previous list. initData does not run on this path, so
                            // the loading dialog is closed here and paging state stays as it was.
                            mList = previousList;
                            DialogUtils.closeDialog();
                            ToastUtil.show(getActivity(), R.string.interface_error_message);
                        }

                    }
                });
        return isLoading;
    }

    private void initData() {

        // setView attaches the adapter that was just created, since getDataFromNet assigns the
        // adapter field before calling this.
        setView();
        // After every first-page load, this tab's page counter restarts at 1 and paging is turned
        // back on. The next pull-up therefore asks for page 2.
        map.put(mCurIndex, 1);
        isLoadingMore = true;
        DialogUtils.closeDialog();

        // Re-registered on each reload. The position is shifted down by one before indexing mList,
        // so position 1 opens the first order. The order's id and order_flag go to
        // OrderDetailActivity as extras.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String orderId = mList.get(position - 1).getId();
                String orderFalg = mList.get(position - 1).getOrder_flag();
                Intent intent = new Intent();
                intent.putExtra("id", orderId);
                intent.putExtra("order_flag", orderFalg);
                intent.setClass(getActivity(),
                        OrderDetailActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 根据索引赋值
     */
    private void setView() {
        // Every mode attaches the same adapter. An index outside 0 to 3, such as -1, attaches
        // nothing and leaves any earlier adapter in place.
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
     * Caches the child views of a row showing one goods entry, so findViewById runs only when the
     * row is first inflated.
     */
    static class ViewHolderSingle {
        TextView tvStoreName;
        TextView tvState;
        TextView tvName;
        TextView tvGG;
        TextView tvTotalNum;
        TextView tvTotalIntegral;
        ImageView ivIcon;
        Button btnRight1;
        Button btnRight2;
        RelativeLayout rl;
        LinearLayout itemDivider;
    }

    /**
     * Same caching for rows with several goods entries. llShow holds one thumbnail per entry and
     * is rebuilt on every bind.
     */
    static class ViewHolderMore {
        TextView tvStoreName;
        TextView tvState;
        LinearLayout llShow;
        TextView tvTotalNum;
        TextView tvTotalIntegral;
        Button btnRight1;
        Button btnRight2;
        RelativeLayout rl;
    }

    /**
     * listview适配器
     */
    private class OrderListAdapter extends BaseAdapter {

        /**
         * With two view types, ListView keeps separate recycle pools and hands getView a
         * convertView of the same type as the position. That is what makes the tag casts below
         * valid.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            // Reads the mList field on each call, so the adapter always sees whichever list the
            // field currently holds.
            return mList.size();
        }

        @Override
        public IntegralOrder getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id. There is no stable id from the order data.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Fewer than two goods entries give the single layout, and two or more give the
            // thumbnail strip. For example, 1 entry is single and 3 entries are more. Zero is not
            // expected, because zero-goods orders are filtered out when the list is loaded.
            if (mList.get(position).getGoods().size() < 2) {
                return ITEM_GOODS_SHOW_SINGLE;
            } else {
                return ITEM_GOODS_SHOW_MORE;
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            //条目商品显示为1种
            ViewHolderSingle holderSingle;
            //条目商品显示为多种
            ViewHolderMore holderMore;
            int type = getItemViewType(position);
            switch (type) {
                case ITEM_GOODS_SHOW_SINGLE:
                    // A new row is inflated, and its holder is stored as the tag. A recycled row
                    // already carries a holder of the matching type.
                    if (convertView == null) {
                        view = View.inflate(getContext(), R.layout.item_order_list_single, null);
                        holderSingle = new ViewHolderSingle();
                        holderSingle.tvStoreName = (TextView) view.findViewById(R.id.tv_date);
                        holderSingle.tvState = (TextView) view.findViewById(R.id.tv_state);
                        holderSingle.tvName = (TextView) view.findViewById(R.id.tv_good_name);
                        holderSingle.tvGG = (TextView) view.findViewById(R.id.tv_gg);
                        holderSingle.ivIcon = (ImageView) view.findViewById(R.id.iv_good_icon);
                        holderSingle.tvTotalNum = (TextView) view.findViewById(R.id.tv_total_num);
                        holderSingle.tvTotalIntegral = (TextView) view.findViewById(R.id.tv_good_total);
                        holderSingle.btnRight1 = (Button) view.findViewById(R.id.btn_right1);
                        holderSingle.btnRight2 = (Button) view.findViewById(R.id.btn_right2);
                        holderSingle.rl = (RelativeLayout) view.findViewById(R.id.rl_btn_right);
                        holderSingle.itemDivider = (LinearLayout) view.findViewById(R.id.item_divider);
                        view.setTag(holderSingle);
                    } else {
                        view = convertView;
                        holderSingle = (ViewHolderSingle) view.getTag();
                    }

                    // Hides the divider under the last row and shows it on every other row. This
                    // has to be set on each bind because recycled rows keep their last visibility.
                    if (position == adapter.getCount() - 1) {
                        holderSingle.itemDivider.setVisibility(View.GONE);
                    } else {
                        holderSingle.itemDivider.setVisibility(View.VISIBLE);
                    }

                    final IntegralOrder itemSingle = getItem(position);
                    holderSingle.tvStoreName.setText(itemSingle.getStore_name());
                    holderSingle.tvTotalNum.setText(itemSingle.getGoods_count());
                    holderSingle.tvTotalIntegral.setText(itemSingle.getTotal_price());

                    // Maps the trimmed status to a label and buttons. "0" (cancelled) and "40"
                    // (completed) show delete. "20" shows cancel. "30" shows confirm-receipt plus
                    // the second button, which opens logistics.
                    String tempSingle = itemSingle.getOrder_status().trim();
                    switch (tempSingle) {
                        case "0":
                            holderSingle.tvState.setText("已取消");
                            holderSingle.rl.setVisibility(View.VISIBLE);
                            holderSingle.btnRight1.setVisibility(View.VISIBLE);
                            holderSingle.btnRight1.setText("删除订单");
                            holderSingle.btnRight2.setVisibility(View.GONE);
                            break;
                        case "40":
                            holderSingle.tvState.setText("已完成");
                            holderSingle.rl.setVisibility(View.VISIBLE);
                            holderSingle.btnRight1.setVisibility(View.VISIBLE);
                            holderSingle.btnRight1.setText("删除订单");
                            holderSingle.btnRight2.setVisibility(View.GONE);
                            break;
                        case "20":
                            holderSingle.tvState.setText("待发货");
                            holderSingle.rl.setVisibility(View.VISIBLE);
                            holderSingle.btnRight1.setVisibility(View.VISIBLE);
                            holderSingle.btnRight1.setText("取消订单");
                            holderSingle.btnRight2.setVisibility(View.GONE);
                            break;
                        case "30":
                            holderSingle.tvState.setText("待收货");
                            holderSingle.rl.setVisibility(View.VISIBLE);
                            holderSingle.btnRight1.setVisibility(View.VISIBLE);
                            holderSingle.btnRight1.setText("确认收货");
                            holderSingle.btnRight2.setVisibility(View.VISIBLE);
                            break;
                    }

                    // When order_flag is "1", an order with status "20" shows no buttons at all,
                    // so it cannot be cancelled from the list. The total is shown as "0" whatever
                    // the status.
                    if (itemSingle.getOrder_flag() != null && "1".equals(itemSingle.getOrder_flag())) {
                        if ("20".equals(itemSingle.getOrder_status().trim())) {
                            holderSingle.btnRight1.setVisibility(View.GONE);
                            holderSingle.btnRight2.setVisibility(View.GONE);
                            holderSingle.rl.setVisibility(View.GONE);
                        }
                        holderSingle.tvTotalIntegral.setText("0");
                    }

                    // Both buttons carry the row position as their tag. The shared listener uses
                    // it to find the order in mList.
                    holderSingle.btnRight1.setTag(position);
                    holderSingle.btnRight1.setOnClickListener(listener);
                    holderSingle.btnRight2.setTag(position);
                    holderSingle.btnRight2.setOnClickListener(listener);

                    // Reads only the first goods entry. The load step keeps only orders with at
                    // least one entry.
                    final IntegralOrder.Good good = itemSingle.getGoods().get(0);
                    holderSingle.tvName.setText(good.getGoods_name());
                    holderSingle.tvGG.setText(good.getGoods_spec());
                    // Uses the shared BitmapUtils with disk caching on and memory caching off,
                    // configured again on every bind. A null or empty image URL shows the
                    // placeholder drawable instead.
                    BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
                    bitmapUtils.configDiskCacheEnabled(true);
                    bitmapUtils.configMemoryCacheEnabled(false);
                    if (good.getGoods_img() != null && !"".equals(good.getGoods_img())) {
                        bitmapUtils.display(holderSingle.ivIcon, good.getGoods_img());
                    } else {
                        holderSingle.ivIcon.setImageResource(R.drawable.goods_tittle);
                    }
                    break;
                case ITEM_GOODS_SHOW_MORE:
                    if (convertView == null) {
                        view = View.inflate(getContext(), R.layout.item_order_list_more, null);
                        holderMore = new ViewHolderMore();
                        holderMore.tvStoreName = (TextView) view.findViewById(R.id.tv_date);
                        holderMore.tvState = (TextView) view.findViewById(R.id.tv_state);
                        holderMore.llShow = (LinearLayout) view.findViewById(R.id.ll_goods_show);
                        holderMore.tvTotalNum = (TextView) view.findViewById(R.id.tv_total_num);
                        holderMore.tvTotalIntegral = (TextView) view.findViewById(R.id.tv_good_total);
                        holderMore.btnRight1 = (Button) view.findViewById(R.id.btn_right1);
                        holderMore.btnRight2 = (Button) view.findViewById(R.id.btn_right2);
                        holderMore.rl = (RelativeLayout) view.findViewById(R.id.rl_btn_right);
                        view.setTag(holderMore);
                    } else {
                        view = convertView;
                        holderMore = (ViewHolderMore) view.getTag();
                    }
                    // Declared final because the thumbnail-strip click listener captures it.
                    final IntegralOrder itemMore = getItem(position);
                    holderMore.tvStoreName.setText(itemMore.getStore_name());
                    holderMore.tvTotalNum.setText(itemMore.getGoods_count());
                    holderMore.tvTotalIntegral.setText(itemMore.getTotal_price());

                    String tempMore = itemMore.getOrder_status().trim();
                    switch (tempMore) {
                        case "0":
                            holderMore.tvState.setText("已取消");
                            holderMore.rl.setVisibility(View.VISIBLE);
                            holderMore.btnRight1.setVisibility(View.VISIBLE);
                            holderMore.btnRight1.setText("删除订单");
                            holderMore.btnRight2.setVisibility(View.GONE);
                            break;
                        case "40":
                            holderMore.tvState.setText("已完成");
                            holderMore.rl.setVisibility(View.VISIBLE);
                            holderMore.btnRight1.setVisibility(View.VISIBLE);
                            holderMore.btnRight1.setText("删除订单");
                            holderMore.btnRight2.setVisibility(View.GONE);
                            break;
                        case "20":
                            holderMore.tvState.setText("待发货");
                            holderMore.rl.setVisibility(View.VISIBLE);
                            holderMore.btnRight1.setVisibility(View.VISIBLE);
                            holderMore.btnRight1.setText("取消订单");
                            holderMore.btnRight2.setVisibility(View.GONE);
                            break;
                        case "30":
                            holderMore.tvState.setText("待收货");
                            holderMore.rl.setVisibility(View.VISIBLE);
                            holderMore.btnRight1.setVisibility(View.VISIBLE);
                            holderMore.btnRight1.setText("确认收货");
                            holderMore.btnRight2.setVisibility(View.VISIBLE);
                            break;
                    }

                    // Same order_flag rule as for single rows: buttons are hidden for status "20",
                    // and the total is shown as "0".
                    if (itemMore.getOrder_flag() != null && "1".equals(itemMore.getOrder_flag())) {
                        if ("20".equals(itemMore.getOrder_status().trim())) {
                            holderMore.btnRight1.setVisibility(View.GONE);
                            holderMore.btnRight2.setVisibility(View.GONE);
                            holderMore.rl.setVisibility(View.GONE);
                        }
                        holderMore.tvTotalIntegral.setText("0");
                    }

                    holderMore.btnRight1.setTag(position);
                    holderMore.btnRight1.setOnClickListener(listener);
                    holderMore.btnRight2.setTag(position);
                    holderMore.btnRight2.setOnClickListener(listener);

                    // Each thumbnail is 60dp square with a 10dp left margin, converted to pixels
                    // by UIUtils.dip2px. One LayoutParams object is shared by every ImageView in
                    // the strip.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(getContext(), 60), UIUtils.dip2px(getContext(), 60));
                    params.setMargins(UIUtils.dip2px(getContext(), 10), 0, 0, 0);
                    BitmapUtils bitmapUtils1 = BitmapHelper.getBitmapUtils();
                    bitmapUtils1.configDiskCacheEnabled(true);
                    bitmapUtils1.configMemoryCacheEnabled(false);
                    // Cleared first because a recycled row still holds the previous order's
                    // thumbnails. Without this, images would pile up on each bind.
                    holderMore.llShow.removeAllViews();
                    for (int i = 0; i < mList.get(position).getGoods().size(); i++) {
                        ImageView iv = new ImageView(getContext());
                        iv.setLayoutParams(params);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (mList.get(position).getGoods().get(i).getGoods_img() != null &&
                                !"".equals(mList.get(position).getGoods().get(i).getGoods_img())) {
                            bitmapUtils1.display(iv, mList.get(position).getGoods().get(i).getGoods_img());
                        } else {
                            iv.setImageResource(R.drawable.goods_tittle);
                        }
                        holderMore.llShow.addView(iv);
                    }

                    // Tapping the strip opens the order details with the same id and order_flag
                    // extras that the item click sends.
                    holderMore.llShow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String orderId = itemMore.getId();
                            String orderFalg = itemMore.getOrder_flag();
                            Intent intent = new Intent();
                            intent.putExtra("id", orderId);
                            intent.putExtra("order_flag", orderFalg);
                            intent.setClass(getActivity(),
                                    OrderDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
            }
            return view;
        }

    }


    /**
     * Finishes a pull-up that sends no request. The 300 ms sleep runs off the main thread, and
     * onRefreshComplete then runs on it, so the last-page label stays visible for that long.
     */
    private class NoDataGetMoreTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Call onRefreshComplete when the list has been refreshed.
            if (success) {
                mLv.onRefreshComplete();
            }
        }
    }

    /**
     * Pull-up paging. doInBackground only sends the request, so onPostExecute ends the refresh
     * gesture right after sending. The appended rows show up later, when getAllOrderDataMore's
     * callback notifies the adapter.
     */
    private class GetDataMoreTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // map.get returns null for an index that initData has not yet reached, so this needs a
            // finished first load. The page number is stored as soon as the request goes out, and
            // put back if the request fails. For example, after the first load the map holds 1, so
            // the first pull-up asks for curp 2 and stores 2, and the next asks for 3.
            int page = map.get(mCurIndex) + 1;
            getAllOrderDataMore(mCurIndex, page);
            map.put(mCurIndex, page);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                // Notifies the current adapter, which at this point still holds the rows from
                // before the request.
                adapter.notifyDataSetChanged();
                mLv.onRefreshComplete();
            }
        }
    }

    /**
     * Pull-down reload. onPostExecute runs as soon as the request is sent; it marks the fragment
     * as loaded, ends the gesture and sets isLoading back to false.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            getDataFromNet(mCurIndex);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Call onRefreshComplete when the list has been refreshed.
            if (success) {
                mHasLoadedOnce = true;
                mLv.onRefreshComplete();
                isLoading = false;
            }
        }
    }

    /**
     * One listener shared by both buttons of every row. It reads the row position from the tag set
     * in getView and acts on that order in mList.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int parentPosition = (Integer) v.getTag();
            IntegralOrder order = null;
            Intent intent = null;
            switch (v.getId()) {
                case R.id.btn_right1:
                    order = mList.get(parentPosition);
                    String status = order.getOrder_status();
                    // Chooses the dialog from the order's status: "20" cancels, "40" and "0"
                    // delete, "30" confirms receipt. Any other status does nothing.
                    switch (status) {
                        case "20":
                            //取消订单
                            showDialog("确认取消订单？", parentPosition, mList.get(parentPosition).getId(), BUTTON_STATE_CANCEL);
                            break;
                        case "40":
                        case "0":
                            //删除订单
                            showDialog("确认删除订单？", -1, mList.get(parentPosition).getId(), BUTTON_STATE_DELETE);
                            break;
                        case "30":
                            //确认收货
                            showDialog("请确认已收到商品", -1, mList.get(parentPosition).getId(), BUTTON_STATE_CONFIRM);
                            break;
                    }
                    break;
                // The second button is only visible for status "30" rows. It opens
                // LogisticsActivity with the order id.
                case R.id.btn_right2:
                    //跳转至物流界面
                    intent = new Intent();
                    intent.setClass(getActivity(), LogisticsActivity.class);
                    intent.putExtra("id", mList.get(parentPosition).getId());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Every state sends the order id captured when the dialog was opened.
     */
    private void showDialog(String message, final int groupPosition, final String id, final int state) {
        // The positive button sends the request selected by state and then dismisses the dialog.
        // The negative button only dismisses it.
        OrderDialog.Builder builder = new OrderDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(
                "确认",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (state) {
                            case BUTTON_STATE_CONFIRM:
                                confirmOrderFromNet(id);
                                break;
                            case BUTTON_STATE_CANCEL:
                                cancelOrderFromNet(id);
                                break;
                            case BUTTON_STATE_DELETE:
                                delOrderFromNet(id);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(
                "取消",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Posts the order id to the confirm-receipt endpoint. On code 0 it shows the server's
     * description and reloads page one. Any other code shows the description and changes nothing.
     */
    private void confirmOrderFromNet(String id) {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams uploadParams = new RequestParams();
        uploadParams.addBodyParameter("uid",
                PublicFunction.getPrefString("userId", ""));
        uploadParams.addBodyParameter("pub_type", "4");
        uploadParams.addBodyParameter("id", id);

        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://mall.example/shop/m/order_cofirm_save.htm",
                uploadParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(
                            HttpException e,
                            String msg) {
                        Log.i("onFailure", msg + "," + e);
                        // The toast choice matches getDataFromNet, shown through MyToast instead.
                        // The ping answer can arrive after the fragment has detached, when
                        // getActivity() returns null, so that case returns before getResources()
                        // is called.
                        if (HttpConnect.isNetworkAvailable(getActivity())) {
                            HttpConnect.ping(new HttpConnect.PingCallback() {
                                @Override
                                public void onResult(boolean reachable) {
                                    if (getActivity() == null) return;
                                    if (reachable) {
                                        MyToast.showToast(getActivity(), getResources().getText(R.string.interface_error_message));

                                    } else {
                                        MyToast.showToast(getActivity(), getResources().getText(R.string.network_is_anavailable));
                                    }
                                }
                            });
                        } else {
                            MyToast.showToast(getActivity(), getResources().getText(R.string.network_is_anavailable));
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        // 判断请求是否成功
                        String result = (String) responseInfo.result;
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                            int code = json.getInt("code");
                            if (code == 0) {
                                Toast.makeText(getActivity(), json.getString("description"), Toast.LENGTH_SHORT).show();
                                // Reloads page one. The notify call that follows acts on the
                                // adapter that exists now; the reload's own response later
                                // replaces that adapter.
                                getDataFromNet(mCurIndex);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), json.getString("description"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Posts the order id to the cancel endpoint and is reached from status "20" rows. Success and
     * failure are handled the same way as confirmation.
     */
    private void cancelOrderFromNet(String id) {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams uploadParams = new RequestParams();
        uploadParams.addBodyParameter("uid",
                PublicFunction.getPrefString("userId", ""));
        uploadParams.addBodyParameter("pub_type", "4");
        uploadParams.addBodyParameter("id", id);

        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://mall.example/shop/m/order_cancel_save.htm",
                uploadParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(
                            HttpException e,
                            String msg) {
                        Log.i("onFailure", msg + "," + e);
                        if (HttpConnect.isNetworkAvailable(getActivity())) {
                            HttpConnect.ping(new HttpConnect.PingCallback() {
                                @Override
                                public void onResult(boolean reachable) {
                                    // Returns when the fragment has detached while the ping was
                                    // running. Otherwise getResources() would be called with no
                                    // activity.
                                    if (getActivity() == null) return;
                                    if (reachable) {
                                        MyToast.showToast(getActivity(), getResources().getText(R.string.interface_error_message));

                                    } else {
                                        MyToast.showToast(getActivity(), getResources().getText(R.string.network_is_anavailable));
                                    }
                                }
                            });
                        } else {
                            MyToast.showToast(getActivity(), getResources().getText(R.string.network_is_anavailable));
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        // 判断请求是否成功
                        String result = (String) responseInfo.result;
                        JSONObject json;
                        try {

                            json = new JSONObject(result);
                            int code = json.getInt("code");
                            if (code == 0) {
                                Toast.makeText(getActivity(), json.getString("description"), Toast.LENGTH_SHORT).show();
                                // Reloading page one removes or restates the cancelled order,
                                // depending on which tab is showing.
                                getDataFromNet(mCurIndex);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), json.getString("description"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Posts the order id to the delete endpoint and is reached from status "0" and "40" rows. On
     * success it shows a fixed message instead of the server's description, then reloads page one.
     */
    private void delOrderFromNet(String id) {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams uploadParams = new RequestParams();
        uploadParams.addBodyParameter("uid",
                PublicFunction.getPrefString("userId", ""));
        uploadParams.addBodyParameter("pub_type", "4");
        uploadParams.addBodyParameter("id", id);

        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://mall.example/shop/m/deleteOrder.htm",
                uploadParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(
                            HttpException e,
                            String msg) {
                        Log.i("onFailure", msg + "," + e);
                        if (HttpConnect.isNetworkAvailable(getActivity())) {
                            HttpConnect.ping(new HttpConnect.PingCallback() {
                                @Override
                                public void onResult(boolean reachable) {
                                    // Same detached-fragment check as in the other two order
                                    // actions, done before resources are read.
                                    if (getActivity() == null) return;
                                    if (reachable) {
                                        MyToast.showToast(getActivity(), getResources().getText(R.string.interface_error_message));

                                    } else {
                                        MyToast.showToast(getActivity(), getResources().getText(R.string.network_is_anavailable));
                                    }
                                }
                            });
                        } else {
                            MyToast.showToast(getActivity(), getResources().getText(R.string.network_is_anavailable));
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        // 判断请求是否成功
                        String result = (String) responseInfo.result;
                        JSONObject json;
                        try {

                            json = new JSONObject(result);
                            int code = json.getInt("code");
                            if (code == 0) {
                                Toast.makeText(getActivity(), "订单删除成功", Toast.LENGTH_SHORT).show();
                                // Reloads page one so the deleted order leaves the list. The page
                                // counter resets to 1 through initData.
                                getDataFromNet(mCurIndex);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), json.getString("description"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
