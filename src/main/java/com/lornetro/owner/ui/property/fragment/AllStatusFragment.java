/*
 * Shows a paged list of the user's repair and report orders, filtered by an order type and a
 * record type passed in through the arguments, and lets the user cancel, pay for, evaluate or open
 * each order. getDataFormServer posts to the record-list service. onResume, pull-to-refresh and
 * un-hiding all reset to page 1, while load-more advances pageNum. The response callback clears or
 * extends the shared repairListItemBeen list, which HistoryAdapter renders directly. Row buttons
 * lead to cancelRepaireOrderWindow, toPay and toEvaluate. Confirming a cancel calls the cancel
 * service and patches the local row instead of reloading. The request and its callbacks share
 * pageNum and isRefresh, which decide whether results replace or extend the list and which
 * completion call ends the spinner.
 */
package com.lornetro.owner.ui.property.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.RepairHistoryListItemBean;
import com.lornetro.model.RequestStatusYjq;
import com.lornetro.owner.ui.homepage.FastPaymentRepairActivity;
import com.lornetro.owner.ui.property.NewRepairHistoryActivity;
import com.lornetro.owner.ui.property.RepairCommentActivity;
import com.lornetro.owner.ui.property.RepairCommentDesActivity;
import com.lornetro.owner.ui.property.RepairDetailActivity;
import com.lornetro.owner.ui.property.RepairHistoryActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Meant to be built through newInstance so that orderType and mRecordType come from the arguments.
 * Without arguments both stay 0 and are still sent to the server.
 */
public class AllStatusFragment extends Fragment {

    /**
     * Argument keys: param1 carries the order type and param2 the record type, as onCreateView
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Context context;
    protected FlippingLoadingDialog mLoadingDialog;
    private int mRecordType;
    private int orderType;
    private HistoryAdapter mAdapter;
    /**
     * Set only when the host context is a NewRepairHistoryActivity. showLoadingDialog depends on
     * it being set.
     */
    private NewRepairHistoryActivity mActivity;
    private ListView mListView;
    private LinearLayout mNoNetView;
    private ImageView mNoNetImageView;
    private TextView mNoNetTextView;
    private View mNoNetMarginView;
    private XRecyclerView mPListView;
    private static final String STATE_SCROLL_POSITION = "STATE_SCROLL_POSITION";
    private MediaPlayer player;
    private AnimationDrawable ripDrawable;
    private PopWindowUtilNew popWindowUtil;
    /**
     * Request codes passed to startActivityForResult for the detail and pay screens.
     */
    private static final int TO_DETAIL_ACTIVITY = 256;
    private static final int TO_COMMENT_ACTIVITY = 257;
    private static final int TO_PAY_ACTIVITY = 258;
    private View view;
    /**
     * The 1-based page requested next. It is reset to 1 on every full reload and raised by one on
     * each load-more.
     */
    private int pageNum = 1;
    /**
     * Backing list shared by reference with HistoryAdapter, so edits here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<RepairHistoryListItemBean.Response.OrderList> repairListItemBeen = new ArrayList<>();
    private boolean isCancel = false;
    private Gson gson = new Gson();
    /**
     * Row index recorded by toEvaluate and removed when a result with request code 1 and result
     * code 1 arrives. A value of -1 means nothing is pending.
     */
    private int deletePosition = -1;
    /**
     * True for a page-1 load and false for load-more. It chooses refreshComplete or
     * loadMoreComplete, and decides whether an empty page shows the placeholder.
     */
    private boolean isRefresh = true;
    private int toEvaluatePositon = -1;

    public AllStatusFragment() {
    }

    /**
     * Example: newInstance(2, 5) gives orderType 2 and mRecordType 5 once onCreateView reads the
     * arguments.
     */
    public static AllStatusFragment newInstance(int param1, int param2) {
        AllStatusFragment fragment = new AllStatusFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Only this host type is kept as mActivity; any other host leaves it null.
        if (context instanceof NewRepairHistoryActivity) {
            mActivity = (NewRepairHistoryActivity) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container does not supply layout params for the root
        // view.
        view = View.inflate(getActivity(), R.layout.fragment_repair_statelist, null);
        // Read before initView and before onResume starts the first request, because the request
        // parameters are built from these two values.
        if (getArguments() != null) {
            orderType = getArguments().getInt(ARG_PARAM1);
            mRecordType = getArguments().getInt(ARG_PARAM2);
        }
        LogUtils.i("报事里获得的AllStatusFragment  mRecordType=" + mRecordType);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1, replacing any pages loaded earlier.
        pageNum = 1;
        isRefresh = true;
        getDataFormServer();

    }

    /**
     * Wires the placeholder views and the XRecyclerView. The placeholder starts visible and is
     * hidden only when a non-empty page arrives.
     */
    private void initView() {
        mNoNetMarginView = view.findViewById(R.id.view_margin_top);
        mNoNetView = (LinearLayout) view.findViewById(R.id.no_data_page);
        mNoNetView.setVisibility(View.VISIBLE);
        mNoNetImageView = (ImageView) view.findViewById(R.id.no_data_page_image);
        mNoNetTextView = (TextView) view.findViewById(R.id.no_data_page_text);

        int id = mRecordType;
        mPListView = (XRecyclerView) view.findViewById(R.id.listView);
        mPListView.setLayoutManager(new LinearLayoutManager(context));
        mPListView.setRefreshProgressStyle(22);
        mPListView.setLoadingMoreProgressStyle(7);
        mPListView.setArrowImageView(R.drawable.iconfont_downgrey);
        mPListView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mPListView.getDefaultFootView().setLoadingHint("加载中");
        mPListView.getDefaultFootView().setNoMoreHint("加载完毕");
        mPListView.setLimitNumberToCallLoadMore(2);
        // The adapter receives this same list instance, so the list is only cleared and refilled
        // afterwards, never replaced.
        repairListItemBeen.clear();
        mAdapter = new HistoryAdapter(getActivity(), repairListItemBeen);
        mPListView.setAdapter(mAdapter);
        // Pull-down restarts at page 1. Reaching the end requests the next page with isRefresh
        // false, so that response is appended.
        mPListView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                pageNum = 1;
                isRefresh = true;
                getDataFormServer();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                isRefresh = false;
                getDataFormServer();
            }
        });
    }

    /**
     * Builds a service/request envelope and posts it. The shared pageNum and isRefresh are read
     * again inside the callbacks to choose between replacing and appending.
     */
    private void getDataFormServer() {
        mAdapter.clickTemp = -1;
        // Stops and releases the media player before each load; releaseResource catches anything
        // that throws.
        releaseResource();
        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("service", "getQuestionRecordList");
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("userId", PublicFunction.getPrefString("userId", ""));
        requestParams.put("recordType", mRecordType);
        requestParams.put("orderType", orderType);
        requestParams.put("pageNum", pageNum);
        // The page size is sent as the string "10", unlike the other numeric fields.
        requestParams.put("perSize", "10");
        params.put("request", requestParams);

        String url = "https://api.example/yjqapp/rest/crmRepairInfo/getQuestionRecordList";
        asyncUtils.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                LogUtils.i("获取打印   " + content);
                // Page 1 clears the list before parsing, so a failed or empty first page leaves no
                // stale rows.
                if (pageNum == 1) {
                    repairListItemBeen.clear();
                    mAdapter.notifyDataSetChanged();
                }
                RepairHistoryListItemBean itemBean = null;
                // Malformed JSON leaves itemBean null, which falls into the placeholder branch
                // below instead of throwing.
                try {
                    itemBean = gson.fromJson(content, RepairHistoryListItemBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Success needs status "0" plus a non-null response and orderList. Anything else
                // shows the placeholder, during load-more as well.
                if (itemBean != null && "0".equals(itemBean.status)
                        && itemBean.response != null && itemBean.response.orderList != null) {
                    if (itemBean.response.orderList.size() > 0) {
                        if (mPListView != null) {
                            mPListView.setVisibility(View.VISIBLE);
                        }
                        mNoNetView.setVisibility(View.GONE);
                        mNoNetMarginView.setVisibility(View.GONE);
                        if (pageNum == 1) {
                            repairListItemBeen.clear();
                        }
                        repairListItemBeen.addAll(itemBean.response.orderList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (isRefresh) {
                            if (mPListView != null) {
                                mNoNetView.setVisibility(View.VISIBLE);
                            }
                            mNoNetMarginView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mNoNetView.setVisibility(View.VISIBLE);
                    mNoNetMarginView.setVisibility(View.VISIBLE);
                }

                // Each request ends with one completion call, and isRefresh picks which spinner it
                // stops.
                if (mPListView != null) {
                    if (isRefresh) {
                        mPListView.refreshComplete();
                    } else {
                        mPListView.loadMoreComplete();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Steps the page back so the next load-more asks for the same page. Example:
                // onLoadMore raises 2 to 3, the request fails, pageNum returns to 2, and the next
                // onLoadMore requests 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }

                if (mPListView != null) {
                    if (isRefresh) {
                        mPListView.refreshComplete();
                    } else {
                        mPListView.loadMoreComplete();
                    }
                }

                // A failure shows the placeholder on refresh and load-more alike.
                if (mPListView != null) {
                    mNoNetView.setVisibility(View.VISIBLE);
                }
                mNoNetMarginView.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Holds the row's text views and the button strip from adapter_repair_history.
     */
    static class HomeHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvOrderNum;
        TextView tvState;
        TextView tvServiceName;
        TextView tvEvaluate;
        TextView tvCancel;
        TextView tvPay;
        RelativeLayout rlBt;

        public HomeHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.repair_item_time);
            tvOrderNum = (TextView) view.findViewById(R.id.repair_item_ordernum);
            tvState = (TextView) view.findViewById(R.id.repair_item_state);
            tvServiceName = (TextView) view.findViewById(R.id.repair_item_servicename);
            tvEvaluate = (TextView) view.findViewById(R.id.repair_item_evaluate);
            tvCancel = (TextView) view.findViewById(R.id.repair_item_cancel);
            tvPay = (TextView) view.findViewById(R.id.repair_item_pay);
            rlBt = (RelativeLayout) view.findViewById(R.id.repair_item_rl_bt);
        }

        /**
         * Reuses a holder stored in the view's tag, creating and tagging one on first use.
         * onCreateViewHolder builds holders directly instead.
         */
        public static HomeHolder getHolder(View view) {
            HomeHolder holder = (HomeHolder) view.getTag();
            if (holder == null) {
                holder = new HomeHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }


    /**
     * Renders repairListItemBeen rows. It is an inner class so its click handlers can call the
     * fragment's methods and startActivityForResult.
     */
    class HistoryAdapter extends RecyclerView.Adapter {
        private ArrayList<RepairHistoryListItemBean.Response.OrderList> data;
        /**
         * The fragment resets this to -1 before each load, on stop and when a cancel is confirmed.
         */
        private int clickTemp = -1;
        private boolean isMp3Play;
        private final LayoutInflater inflater;
        private Context context;

        public HistoryAdapter(Context context, ArrayList<RepairHistoryListItemBean.Response.OrderList> data) {
            this.context = context;
            this.data = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.adapter_repair_history, parent, false);
            return new HomeHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rholder, final int position) {

            HomeHolder holder = (HomeHolder) rholder;
            final RepairHistoryListItemBean.Response.OrderList item = data.get(position);
            holder.tvTime.setText(item.createDate);
            holder.tvOrderNum.setText("工单号:" + item.orderNum);
            holder.tvState.setText(item.stateName);
            // The state colour is chosen by matching the server's display name. Names outside
            // these five leave the colour as it was.
            if ("待处理".equals(item.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.color_EC6600));
            } else if ("处理中".equals(item.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.base_orange));
            } else if ("待评价".equals(item.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.color_598CEB));
            } else if ("已完成".equals(item.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.color_09A661));
            } else if ("已取消".equals(item.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.phone_type));
            }
            holder.tvServiceName.setText(item.serviceName);
            // Each action button follows its own flag, and only the value 1 shows it.
            if (item.isCancel == 1) {
                holder.tvCancel.setVisibility(View.VISIBLE);
            } else {
                holder.tvCancel.setVisibility(View.GONE);
            }

            if (item.isPay == 1) {
                holder.tvPay.setVisibility(View.VISIBLE);
            } else {
                holder.tvPay.setVisibility(View.GONE);
            }

            if (item.isEvaluate == 1) {
                holder.tvEvaluate.setVisibility(View.VISIBLE);
            } else {
                holder.tvEvaluate.setVisibility(View.GONE);
            }
            // The strip holding the buttons is hidden when none of the three flags is 1. Example:
            // isCancel 0, isPay 1 and isEvaluate 0 show the strip with only the pay button.
            if (item.isCancel == 1 || item.isPay == 1 || item.isEvaluate == 1) {
                holder.rlBt.setVisibility(View.VISIBLE);
            } else {
                holder.rlBt.setVisibility(View.GONE);
            }

            // These listeners capture the position at bind time, and each rebind replaces them.
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRepaireOrderWindow(position);
                }
            });

            holder.tvEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toEvaluate(position);
                }
            });

            holder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPay(position);
                }
            });

            // The empty listener makes the strip consume clicks on its own area, so those clicks
            // do not reach the row's detail listener.
            holder.rlBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Tapping the row logs the click and opens the detail screen for that order with
            // request code TO_DETAIL_ACTIVITY.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RepairHistoryListItemBean.Response.OrderList item = data.get(position);
                    SaveClickInfoUtil.saveClickLog(context, 10, "bsbx_ywc_xqym", this.getClass().getName(), "");
                    Intent intent = new Intent(context, RepairDetailActivity.class);
                    intent.putExtra("orderId", item.orderId);
                    startActivityForResult(intent, TO_DETAIL_ACTIVITY);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Ids equal positions, so they shift whenever rows are removed or inserted.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Logs the click and opens RepairCommentDesActivity for the row's order. It is started through
     * the host activity with startActivity, so no result comes back here.
     */
    public void toEvaluateDetail(int position) {
        SaveClickInfoUtil.saveClickLog(context, 10, "bsbx_ywc_ckpj", this.getClass().getName(), "");
        Intent intent = new Intent(context, RepairCommentDesActivity.class);
        intent.putExtra("orderId", repairListItemBeen.get(position).orderId);
        getActivity().startActivity(intent);
    }

    /**
     * Records the row in both toEvaluatePositon and deletePosition, then opens
     * RepairCommentActivity. The intent carries the order id, person id, record type and fromPage
     * 1.
     */
    public void toEvaluate(int pos) {
        toEvaluatePositon = pos;
        deletePosition = pos;
        Intent intent = new Intent(context, RepairCommentActivity.class);
        intent.putExtra("orderId", repairListItemBeen.get(pos).orderId);
        intent.putExtra("personId", repairListItemBeen.get(pos).personId);
        intent.putExtra("recordType", mRecordType);
        intent.putExtra("fromPage", 1);
        startActivity(intent);
    }

    /**
     * Opens the payment screen for the row's order with request code TO_PAY_ACTIVITY.
     */
    public void toPay(int position) {
        Intent intent = new Intent(context, FastPaymentRepairActivity.class);
        intent.putExtra("orderId", repairListItemBeen.get(position).orderId);
        startActivityForResult(intent, TO_PAY_ACTIVITY);
    }

    /**
     * Leaving the foreground clears clickTemp, redraws the rows and releases the player. onResume
     * reloads afterwards.
     */
    @Override
    public void onStop() {
        super.onStop();
        mAdapter.clickTemp = -1;
        mAdapter.notifyDataSetChanged();
        releaseResource();
    }

    /**
     * Calls stop, then release, on the player. Any exception from either call is caught and
     * printed, so callers never see it.
     */
    private void releaseResource() {
        try {
            player.stop();
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiding releases the player. Showing again reloads from page 1, the same way onResume does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            releaseResource();
        } else {
            pageNum = 1;
            isRefresh = true;
            getDataFormServer();
        }
    }

    /**
     * Builds a two-button confirmation popup. Button2, labelled confirm, runs the cancellation,
     * and button1, labelled cancel, only dismisses. Each call replaces popWindowUtil, which both
     * handlers dismiss.
     */
    protected void cancelRepaireOrderWindow(final int position) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
        popWindowUtil = new PopWindowUtilNew(getActivity(), view, false);
        HandyTextView title = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_title);
        HandyTextView message = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_message);

        Button cancelBtn = (Button) view.findViewById(R.id.dialog_generic_btn_button2);
        Button alertBtn = (Button) view.findViewById(R.id.dialog_generic_btn_button1);
        cancelBtn.setVisibility(View.VISIBLE);
        alertBtn.setVisibility(View.VISIBLE);
        title.setText(R.string.tips);
        message.setText(R.string.confirm_cancal_order);
        cancelBtn.setText(com.welrara.util.R.string.text_confirm);
        alertBtn.setText(com.yyzh.unifypay.R.string.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtil.dismiss();
                mAdapter.clickTemp = -1;
                releaseResource();
                cancelRepaireOrder(position);
            }
        });
        alertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtil.dismiss();
            }
        });
    }

    /**
     * Sends the row's orderId to the cancel service. On status "0" the row is patched in place
     * instead of reloading the list.
     */
    private void cancelRepaireOrder(final int position) {
        AsyncUtils asyncUtils = new AsyncUtils(context);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("service", "cancelQuestionRecord");
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("orderId", repairListItemBeen.get(position).orderId);
        params.put("request", requestParams);
        String url = "https://api.example/yjqapp/rest/crmRepairInfo/cancelQuestionRecord";
        asyncUtils.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                RequestStatusYjq cancelOrderResponse = gson.fromJson(content, RequestStatusYjq.class);
                if (cancelOrderResponse != null && "0".equals(cancelOrderResponse.status)) {
                    showCustomToast("取消订单成功");
                    // Hides the cancel and pay buttons and shows the state as cancelled.
                    // isEvaluate is left unchanged, so the button strip stays visible if that flag
                    // was 1.
                    repairListItemBeen.get(position).isCancel = 0;
                    repairListItemBeen.get(position).isPay = 0;
                    repairListItemBeen.get(position).stateName = "已取消";
                    mAdapter.notifyDataSetChanged();
                } else {
                    showCustomToast("取消失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("取消失败");
            }
        });

    }

    /**
     * Acts only on request code 1. Result code 1 removes the row saved in deletePosition. Result
     * code 2 opens RepairHistoryActivity with the record type from the returned intent and
     * finishes the host.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1) {
                repairListItemBeen.remove(deletePosition);
                // Reset after removal so no later result removes a row using the same stored
                // index.
                deletePosition = -1;
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == 2) {
                int recodType = data.getIntExtra("recordType", -1);
                Intent intent = new Intent(getActivity(), RepairHistoryActivity.class);
                intent.putExtra("recordType", recodType);
                startActivity(intent);
                getActivity().finish();
            }
        }

    }

    /**
     * 显示toast的show方法
     */
    public void showCustomToast(int msg) {
        ToastUtil.show(getActivity(), msg);
    }

    public void showCustomToast(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    /**
     * 显示和隐藏dialog的各种方法
     */
    protected void showLoadingDialog(String msg) {
        // Creates the dialog once with mActivity and reuses it. A null msg keeps the previous
        // text, and the dialog is not shown while the host activity is finishing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(mActivity, "");
        }
        if (mLoadingDialog != null && msg != null) {
            mLoadingDialog.setText(msg);
        }
        if (mLoadingDialog != null && !mActivity.isFinishing()) {
            mLoadingDialog.show();
        }

    }

    protected void dismissLoadingDialog() {
        // Dismisses only when the dialog exists and is showing, so calling this with no dialog
        // does nothing.
        if (isLoadingDialogShow()) {
            mLoadingDialog.dismiss();
        }
    }

    protected boolean isLoadingDialogShow() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the XRecyclerView and drops the reference. The null checks on mPListView in the
        // load callbacks allow for responses that arrive after this.
        if (mPListView != null) {
            mPListView.destroy();
            mPListView = null;
        }
    }
}
