/*
 * Shows a paged, pull-to-refresh list of service orders for the user id kept in preferences,
 * always asking with orderStatus "1". Each load runs LoadThread on a new thread. LoadThread posts
 * currentPage and pageSize, parses the JSON reply with Gson and sends one of four message codes to
 * mHandler. mHandler runs on the thread that built the fragment and updates mServiceOrderList and
 * the adapter. Pulling down resets currentPage to 1 and pulling up increments it, while failed or
 * empty pages roll the increment back; onResume also reloads page 1. Tapping a row opens
 * ServiceOrderDetailNewActivity with that order's code.
 */
package com.talvifen.owner.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.dialog.PopWindowUtil;
import com.lornetro.model.ServiceListNewBean;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.GeneralSecurityException;

/***
 * 工单列表
 */
@SuppressLint("ValidFragment")
public class FinishedServiceOrderNewFrag extends BaseFrag implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private String mUserId;
    private PopWindowUtil popWindowUtil;
    private View rootView;
    private PullToRefreshListView mPListView;
    private ListView mListView;
    private BaseAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so it must change only on mHandler's thread
     * and be followed by notifyDataSetChanged.
     */
    private ArrayList<ServiceListNewBean.Data.OrderListVOs> mServiceOrderList;
    private ArrayList<ServiceListNewBean.Data.OrderListVOs> mServiceOrderTempList;

    /**
     * The page number is 1-based and is read by LoadThread when it builds the request. The refresh
     * listener changes it before the load starts, and the handler undoes an increment on failure.
     * For example, at page 2 a pull up asks for page 3; if that comes back empty, NO_MORE_DATA
     * moves it back to 2, so the next pull up asks for page 3 again.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    /**
     * These codes only need to be distinct from each other; they select the handler's switch
     * branch.
     */
    private static final int LOAD_SUCCESS = 258;
    private static final int LOAD_FAIL = 259;
    private static final int NOT_CONNECT_TO_SERVER = 260;
    private static final int NO_MORE_DATA = 261;

    /**
     * Every message marks the end of one load, so the dialog and both refresh indicators are
     * closed first, whichever of them started the load.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            mPListView.onPullDownRefreshComplete();
            mPListView.onPullUpRefreshComplete();

            switch (msg.what) {
                case LOAD_SUCCESS:
                    // Page 1 replaces the rows and later pages append. For example, 10 rows from
                    // page 1 plus 4 from page 2 give 14 rows.
                    if (FinishedServiceOrderNewFrag.this.currentPage == 1) {
                        mServiceOrderList.clear();
                    }
                    mServiceOrderList.addAll((List<ServiceListNewBean.Data.OrderListVOs>) msg.obj);
                    mAdapter.notifyDataSetChanged();
                    break;
                case LOAD_FAIL:
                    // The decrement is guarded so a failed first page keeps currentPage at 1
                    // rather than 0.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    mAdapter.notifyDataSetChanged();
                    // getString needs the fragment to be attached, and this message can arrive
                    // after it has been detached.
                    if (isAdded()) {
                        showCustomToast(getString(R.string.request_fail));
                    }

                    break;
                case NOT_CONNECT_TO_SERVER:
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    if (isAdded()) {
                        showCustomToast(getString(R.string.not_connect_to_server));
                    }
                    break;
                case NO_MORE_DATA:
                    // An empty first page clears stale rows. In the else branch currentPage is
                    // already above 1, so the decrement needs no guard.
                    if (FinishedServiceOrderNewFrag.this.currentPage == 1) {
                        mServiceOrderList.clear();
                    } else {
                        currentPage--;
                    }
                    mAdapter.notifyDataSetChanged();
                    if (isAdded()) {
                        showCustomToast("没有更多数据");
                    }
                    break;
            }
        }
    };

    /**
     * getActivity() is null before the fragment is attached, so mContext is set again in
     * onActivityCreated.
     */
    public FinishedServiceOrderNewFrag() {
        super();
        mContext = getActivity();
    }

    @SuppressLint("ValidFragment")
    public FinishedServiceOrderNewFrag(Activity mActivity, Context mContext) {
        super(mActivity, mContext);
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so inflation and init run once and the list, adapter and
        // page state survive view re-creation. The loading dialog shown here is dismissed by the
        // first handler message.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_list, null);
            showLoadingDialog(getString(R.string.loading));
            init(rootView);
        }

        // The cached view may still sit in its old container, and returning a view that already
        // has a parent would make the framework's addView throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    private void init(View view) {
        mServiceOrderList = new ArrayList<ServiceListNewBean.Data.OrderListVOs>();
        mServiceOrderTempList = new ArrayList<ServiceListNewBean.Data.OrderListVOs>();
        mUserId = PublicFunction.getPrefString("userId", "");
        mPListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        mListView = mPListView.getRefreshableView();
        mPListView.setScrollLoadEnabled(true);
        mAdapter = new ServiceOrderAdapter(getActivity(), mServiceOrderList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // A transparent divider 18 pixels high separates the order cards with blank space.
        mListView.setDivider(this.getResources().getDrawable(R.color.transparent));
        mListView.setDividerHeight(18);
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                refreshData();
            }
        });

    }


    /**
     * Each call starts its own thread, and the result comes back only through mHandler messages.
     */
    public void refreshData() {
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        new Thread(new FinishedServiceOrderNewFrag.LoadThread()).start();
    }


    /**
     * Coming back to this screen, for example from the detail page, reloads from page 1 and
     * replaces any appended pages.
     */
    public void onResume() {
        super.onResume();
        currentPage = 1;
        refreshData();

    }

    @Override
    public void onClick(View v) {

    }

    private class ServiceOrderAdapter extends BaseAdapter {
        private Context mContext;
        private List<ServiceListNewBean.Data.OrderListVOs> mDatas;


        public ServiceOrderAdapter(Context mContext, List<ServiceListNewBean.Data.OrderListVOs> mDatas) {
            this.mContext = mContext;
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: child views are looked up once, kept in a ViewHolder tag, and
            // reused when convertView is not null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.service_order_infor_new_item, null);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
                holder.bt_left = (Button) convertView.findViewById(R.id.bt_left);
                holder.bt_right = (Button) convertView.findViewById(R.id.bt_right);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ServiceListNewBean.Data.OrderListVOs oBean = mDatas.get(position);
            holder.tv_time.setText(oBean.getInsertTimeString());
            holder.tv_code.setText(oBean.getCode());
            holder.tv_name.setText(oBean.getOrderProductInfo());
            holder.tv_state.setText(oBean.getPayStatuName());
            // The total gets a yen sign in front, and the date and hour are joined by two spaces.
            holder.tv_price.setText("￥" + oBean.getTotal());
            holder.tv_data.setText(oBean.getDate() + "  " + oBean.getHour());
            return convertView;
        }


        private class ViewHolder {
            private TextView tv_time, tv_code, tv_name, tv_state, tv_num, tv_price, tv_data;
            private Button bt_left, bt_right;
            private LinearLayout ll_item;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class LoadThread implements Runnable {
        @Override
        public void run() {
            ParseTool tool = new ParseTool();
            try {
                // The user id is read from preferences on every load instead of using mUserId.
                String userId = PublicFunction.getPrefString("userId", "");
                String url = "https://wx.community.example/app/wechat/skuOrder/serviceOrderList.do";
                Map<String, String> values = new HashMap<String, String>();
                values.put("memberId", userId);
                values.put("orderStatus", "1");
                // currentPage is read when the thread runs, so it reflects the listener's change
                // made just before refreshData.
                values.put("currentPage", currentPage + "");
                values.put("pageSize", pageSize + "");

                InputStream in = tool.getUrlDataOfPost(url, values, -1);
                String inString = tool.InputStreamTOString(in);
                Gson gson = new Gson();
                ServiceListNewBean bean = gson.fromJson(inString, ServiceListNewBean.class);

                // the previous response may have left no list behind
                if (mServiceOrderTempList != null) {
                    mServiceOrderTempList.clear();
                }
                // A load succeeds only when the reply parses, its code is "0" and data is present.
                // A null bean, which Gson returns for an empty body, falls through to LOAD_FAIL.
                if (bean != null && "0".equals(bean.getCode()) && bean.getData() != null) {
                    ArrayList<ServiceListNewBean.Data.OrderListVOs> orders = (ArrayList<ServiceListNewBean.Data.OrderListVOs>) bean.getData().getOrderListVOs();
                    if (orders != null && orders.size() > 0) {
                        // The parsed list travels to the handler as msg.obj, and the handler
                        // copies its elements into mServiceOrderList.
                        mHandler.obtainMessage(LOAD_SUCCESS, orders).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(NO_MORE_DATA);
                    }
                } else {
                    mHandler.sendEmptyMessage(LOAD_FAIL);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only an IOException is reported as "not connected"; URI, security and JSON parse
                // errors are reported as a general request failure.
                mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOAD_FAIL);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOAD_FAIL);
            } catch (JsonParseException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOAD_FAIL);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dropping queued messages stops a load that finishes after destruction from touching the
        // list view or showing toasts.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (popWindowUtil != null && popWindowUtil.isShowing()) {
            popWindowUtil.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a network the detail page is not opened; a toast is shown instead.
        if(!PublicFunction.isNetworkAvailable(mContext))
        {
            showCustomToast(getString(R.string.toast_message));
        }else {
            // position indexes mServiceOrderList directly, the same list the adapter displays.
            ServiceListNewBean.Data.OrderListVOs obeanListVOs = mServiceOrderList.get(position);
            Intent intent = new Intent(mContext, ServiceOrderDetailNewActivity.class);
            intent.putExtra("service_order_code", obeanListVOs.getCode());
            startActivity(intent);
        }

    }
    public void onBackDown() {
        // Sends the "pay_successed" broadcast from the hosting activity, so getActivity() must be
        // non-null when this is called.
        getActivity().sendBroadcast(new Intent("pay_successed"));
    }
}
