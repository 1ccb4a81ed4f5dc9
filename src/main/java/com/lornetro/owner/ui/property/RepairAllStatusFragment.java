/*
 * Shows one paged list of repair or complaint records for the logged-in user, fetched from a
 * remote JSON service and drawn by the inner RecyclerView adapter. Each fetch sends the user id,
 * record type, order type and current page. A result for page 1 replaces the shared list, and
 * later pages are appended to it. The open flag records whether the running request came from
 * load-more or from a refresh; both callbacks read it to choose the completion call and whether to
 * roll the page back. Row buttons lead to cancel, pay, evaluate and detail flows, and a successful
 * cancel reloads from page 1.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.RepairHistoryListItemBean;
import com.lornetro.model.RequestStatusYjq;
import com.lornetro.owner.ui.homepage.FastPaymentRepairActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * The host must be a RepairHistoryActivity, because onAttach casts the attaching context to that
 * type and any other host throws ClassCastException there.
 */
public class RepairAllStatusFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request codes passed to startActivityForResult by the row detail and pay actions.
     */
    private static final int TO_DETAIL_ACTIVITY = 0X100;
    private static final int TO_COMMENT_ACTIVITY = 0X101;
    private static final int TO_PAY_ACTIVITY = 0X102;
    /**
     * Page number sent to the server, counted from 1. It is reset to 1 on resume, refresh, unhide
     * and after a cancel, raised by load-more, and lowered again when a load-more request fails.
     */
    private int pageNum = 1;
    private int orderType;
    private LinearLayout mNoNetView;
    /**
     * Backing list shared by the adapter and every click handler. Rows read it by adapter
     * position, so each change to it is followed by a notifyDataSetChanged call.
     */
    private ArrayList<RepairHistoryListItemBean.Response.OrderList> repairListItemBeen = new ArrayList<RepairHistoryListItemBean.Response.OrderList>();
    private boolean isCancel = false;
    private Gson gson = new Gson();
    /**
     * Row index stored by toEvaluate and used by onActivityResult to remove that row; -1 means no
     * row is pending.
     */
    private int deletePosition = -1;
    private String limit = "3";
    private ImageView mNoNetImageView;
    private TextView mNoNetTextView;
    private int mRecordType;
    /**
     * True while the current request was started by load-more and false for a refresh. Both
     * callbacks read it to pick loadMoreComplete or refreshComplete, and to keep the empty-state
     * view hidden when a later page comes back empty.
     */
    boolean open = false;
    private HistoryAdapter mAdapter;
    private AnimationDrawable ripDrawable;
    private MediaPlayer player;
    private int toEvaluatePositon = -1;
    protected FlippingLoadingDialog mLoadingDialog;
    private PopWindowUtilNew popWindowUtil;
    private ListView mListView;
    private XRecyclerView mRecyclerView;
    private RepairHistoryActivity context;
    private View view;
    private View mNoNetMarginView;

    /**
     * Stores the order type under ARG_PARAM1 and the record type under ARG_PARAM2 so they survive
     * fragment recreation. onCreate reads them back; without arguments both stay 0.
     */
    public static RepairAllStatusFragment newInstance(int param1, int recordType) {
        RepairAllStatusFragment fragment = new RepairAllStatusFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, recordType);
        fragment.setArguments(args);
        return fragment;
    }

    public RepairAllStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast reference is later used for intents, the layout manager and the loading dialog.
        this.context = (RepairHistoryActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getInt(ARG_PARAM1);
            mRecordType = getArguments().getInt(ARG_PARAM2);
        }
        LogUtils.i("报修里获得的RepairAllStatusFragment" + "    mRecordType=" + mRecordType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_complaint_repair_list, null);
        // initView finds every child through the view field, so that field must be assigned before
        // this call.
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from the first page, which replaces the list
        // instead of appending to it.
        pageNum = 1;
        getDataFormServer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after destroy, and the network callbacks check for null before
        // touching the list view, so a late response stops there.
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
    }

    private void initView() {

        mNoNetMarginView = view.findViewById(R.id.view_margin_top);
        mNoNetView = (LinearLayout) view.findViewById(R.id.no_data_page);
        // The empty-state view starts visible and is hidden only when a non-empty page arrives.
        mNoNetView.setVisibility(View.VISIBLE);
        mNoNetImageView = (ImageView) view.findViewById(R.id.no_data_page_image);
        mNoNetTextView = (TextView) view.findViewById(R.id.no_data_page_text);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新Progress的样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置上拉刷新Progress的样式
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);//设置上拉刷新箭
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//设置是否可见上次刷新时间，默认不显示
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中");
        mRecyclerView.getDefaultFootView().setNoMoreHint("加载完毕");
        mRecyclerView.setLimitNumberToCallLoadMore(2);//设置阀值，超过多少条目时开启刷新
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts at page 1 and clears open, so its result replaces
                // the list.
                pageNum = 1;
                open = false;
                getDataFormServer();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent. onFailure lowers it again so that
                // the next load-more asks for the same page.
                pageNum++;
                open = true;
                getDataFormServer();
            }
        });
        mAdapter = new HistoryAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // The listener and adapter are set before this call, so the refresh it starts has
        // somewhere to deliver rows.
        mRecyclerView.refresh();//手动触发刷新
    }

    /**
     * pageNum and open are fields read again inside the callbacks. The callbacks therefore act on
     * their values when the response arrives, not when the request was sent.
     */
    private void getDataFormServer() {
        // The dialog is shown before every fetch and dismissed at the start of both callbacks.
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        Map<String, Object> param = new HashMap<>();
        param.put("service", "getQuestionRecordList");

        Map<String, Object> request = new HashMap<>();
        // The user id comes from stored preferences and is an empty string when none was saved.
        request.put("userId", PublicFunction.getPrefString("userId", ""));
        request.put("recordType", mRecordType);
        request.put("orderType", orderType);
        request.put("pageNum", pageNum);
        // The page size goes out as the string 10, while pageNum and the two type fields go out as
        // integers.
        request.put("perSize", "10");
        param.put("request", request);
        asyncUtils.getJson("https://service.example/app/rest/crmRepairInfo/getQuestionRecordList", param, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                RepairHistoryListItemBean repairHistoryListBean = gson.fromJson(result, RepairHistoryListItemBean.class);
                // Page 1 clears the list before the status is checked. For example, a refresh
                // answered with a non-zero status still empties the list and then shows the
                // empty-state view in the branch below.
                if (pageNum == 1) {
                    repairListItemBeen.clear();//清除以前的数据
                    mAdapter.notifyDataSetChanged();
                }
                // A response counts as success only if the bean is non-null, its status is exactly
                // the string 0, and both response and orderList are non-null; anything else goes
                // to the empty-state branch.
                if (repairHistoryListBean != null && "0".equals(repairHistoryListBean.status) && repairHistoryListBean.response != null
                        && repairHistoryListBean.response.orderList != null) {
                    if (repairHistoryListBean.response.orderList.size() > 0) {
                        if (mRecyclerView == null) {
                            return;
                        }
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mNoNetView.setVisibility(View.GONE);
                        mNoNetMarginView.setVisibility(View.GONE);
                        if (pageNum == 1) {
                            repairListItemBeen.clear();//清除以前的数据
                        }
                        // Example: page 1 returns 10 orders, then load-more page 2 returns 4,
                        // which leaves 14 rows that the adapter reads by index.
                        repairListItemBeen.addAll(repairHistoryListBean.response.orderList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page during load-more leaves the current rows and the
                        // empty-state view as they are, so paging past the end only stops the
                        // footer. An empty refresh shows the empty-state view.
                        if (!open) {
                            mNoNetView.setVisibility(View.VISIBLE);//无数据显示提示
                            mNoNetMarginView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mRecyclerView == null) {
                        return;
                    }
                    mNoNetView.setVisibility(View.VISIBLE);
                    mNoNetMarginView.setVisibility(View.VISIBLE);
                }

                // One completion call is made per request, matching the gesture that started it,
                // so the header or footer stops spinning unless the list view is already
                // destroyed.
                if (open) {
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.loadMoreComplete();
                } else {
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                dismissLoadingDialog();
                if (open) {
                    // This undoes the increment from onLoadMore, and the guard keeps pageNum from
                    // going below 1. For example, a failed load-more of page 3 sets it back to 2.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.loadMoreComplete();
                } else {
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.refreshComplete();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Rebinds the visible rows when the fragment stops; the list contents stay unchanged.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden reloads from page 1, as onResume does.
        if(!hidden){
            pageNum = 1;
            getDataFormServer();
        }
    }

    /**
     * Binds each entry of repairListItemBeen to an item row. The adapter holds no list of its own,
     * so the fragment's list and its notify calls drive it.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HomeHolder> {
        private Context context;
        private LayoutInflater inflater;
        private boolean isMp3Play=false;
        public HistoryAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView=inflater.inflate(R.layout.adapter_repair_history,parent,false);
            HomeHolder holder = new HomeHolder(convertView);
            return holder;
        }
        @Override
        public void onBindViewHolder(HomeHolder holder, int position) {
            // The click handlers below capture this bind position, so they act on whichever entry
            // sits at that index when tapped.
            final RepairHistoryListItemBean.Response.OrderList orderList = repairListItemBeen.get(position);
            holder.tvTime.setText(orderList.createDate);
            holder.tvOrderNum.setText("工单号:" + orderList. orderNum);
            holder.tvState.setText(orderList. stateName);
            // The status colour is chosen by an exact match on the server's stateName text. Any
            // other text sets no colour, so the row keeps the colour its recycled view last had.
            if ("待处理".equals(orderList.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.color_EC6600));
            } else if ("处理中".equals(orderList.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.base_orange));
            } else if ("待评价".equals(orderList.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.color_598CEB));

            } else if ("已完成".equals(orderList.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.color_09A661));
            } else if ("已取消".equals(orderList.stateName)) {
                holder.tvState.setTextColor(getResources().getColor(R.color.phone_type));
            }
            holder.tvServiceName.setText(orderList.serviceName);
            // Each action button is shown only when its flag equals 1; any other value, including
            // 0, hides it.
            if (orderList.isCancel == 1) {
                holder.tvCancel.setVisibility(View.VISIBLE);
            } else {
                holder.tvCancel.setVisibility(View.GONE);
            }
            if (orderList.isPay == 1) {
                holder.tvPay.setVisibility(View.VISIBLE);
            } else {
                holder.tvPay.setVisibility(View.GONE);
            }
            if (orderList.isEvaluate == 1) {
                holder.tvEvaluate.setVisibility(View.VISIBLE);
            } else {
                holder.tvEvaluate.setVisibility(View.GONE);
            }
            // The button bar is hidden when none of the three flags is 1, so a row with no actions
            // shows no empty bar.
            if (orderList.isCancel == 1 || orderList.isPay == 1 || orderList.isEvaluate == 1) {
                holder.rlBt.setVisibility(View.VISIBLE);
            } else {
                holder.rlBt.setVisibility(View.GONE);
            }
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
            holder.rlBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.repair_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RepairHistoryListItemBean.Response.OrderList list = repairListItemBeen.get(position);
                    // The click is logged with a fixed event key before navigating.
                    SaveClickInfoUtil.saveClickLog(context,10,"bsbx_ywc_xqym",getClass().getName(),"");
                    // The complaint detail screen opens only when visitOrNot is the string 1 and
                    // this fragment's record type is 3. Every other row opens the repair detail
                    // screen. Both screens get the row's orderId.
                    if (repairListItemBeen.get(position).visitOrNot.equals("1")&&mRecordType==3){
                        Intent intent = new Intent(context, ComplaintDetailActivity.class);
                        intent.putExtra("orderId", list.orderId);
                        startActivityForResult(intent, TO_DETAIL_ACTIVITY);

                    }else {
                        Intent intent = new Intent(context, RepairDetailActivity.class);
                        intent.putExtra("orderId", list.orderId);
                        startActivityForResult(intent, TO_DETAIL_ACTIVITY);
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            // The row count follows the size of the shared list, and is 0 when the list is null.
            return repairListItemBeen == null ? 0 : repairListItemBeen.size();
        }
        /**
         * Looks up each row widget once per created view, so binding only sets values and
         * listeners.
         */
        class HomeHolder extends RecyclerView.ViewHolder{
            TextView tvTime;
            TextView tvOrderNum;
            TextView tvState;
            TextView tvServiceName;
            TextView tvEvaluate;
            TextView tvCancel;
            TextView tvPay;
            RelativeLayout rlBt;
            LinearLayout repair_ll;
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
                repair_ll = (LinearLayout) view.findViewById(R.id.repair_ll);
            }
        }
    }


    //评价
    public void toEvaluate(int position) {
        // Stores the row index in both toEvaluatePositon and deletePosition before opening the
        // comment screen. The screen is started with startActivity, so no result for it reaches
        // this fragment.
        toEvaluatePositon = position;

        deletePosition = position;
        Intent intent = new Intent(context, RepairCommentActivity.class);

        intent.putExtra("orderId", repairListItemBeen.get(position).orderId);
        intent.putExtra("personId", repairListItemBeen.get(position).personId);
        intent.putExtra("recordType", mRecordType);
        // visitOrNot is parsed with Integer.valueOf and sent as an int; a non-numeric value throws
        // NumberFormatException here.
        intent.putExtra("visitOrNot", Integer.valueOf(repairListItemBeen.get(position).visitOrNot));
        intent.putExtra("fromPage", 1);
        startActivity(intent);
    }

    /**
     * Starts the evaluation detail screen through the host activity, so any result goes to the
     * activity and not to this fragment's onActivityResult.
     */
    public void toEvaluateDetail(int position) {
        SaveClickInfoUtil.saveClickLog(context,10,"bsbx_ywc_ckpj",getClass().getName(),"");
        Intent intent = new Intent(context, RepairCommentDesActivity.class);
        intent.putExtra("orderId", repairListItemBeen.get(position).orderId);
        getActivity().startActivity(intent);
    }


    public void toPay(int position) {
        Intent intent = new Intent(context, FastPaymentRepairActivity.class);
        intent.putExtra("orderId", repairListItemBeen.get(position).orderId);
        // Started for a result with TO_PAY_ACTIVITY. The list is reloaded from page 1 in any case
        // when this fragment resumes after the pay screen closes.
        startActivityForResult(intent, TO_PAY_ACTIVITY);
    }

    /**
     * Builds a two-button confirm window from a generic dialog layout and captures position for
     * it. Only the confirm button goes on to the cancel request.
     */
    protected void cancelRepaireOrderWindow(final int position) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.common_dialog_generic, null, false);
        popWindowUtil = new PopWindowUtilNew(getActivity(), view, false);
        HandyTextView mTitle = (HandyTextView) view
                .findViewById(R.id.dialog_generic_htv_title);
        HandyTextView mMessage = (HandyTextView) view
                .findViewById(R.id.dialog_generic_htv_message);
        Button mYes = (Button) view.findViewById(R.id.dialog_generic_btn_button2);
        Button mNo = (Button) view.findViewById(R.id.dialog_generic_btn_button1);

        // *** 设置弹出PopWindow
        mYes.setVisibility(View.VISIBLE);

        mNo.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.tips);
        mMessage.setText(R.string.confirm_cancal_order);

        mYes.setText(com.welrara.util.R.string.text_confirm);
        mNo.setText(com.yyzh.unifypay.R.string.cancel);

        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window is dismissed first, then the cancel runs with the index captured when
                // the window was built.
                popWindowUtil.dismiss();
                cancelRepaireOrder(position);
            }
        });
        mNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                popWindowUtil.dismiss();
            }
        });
    }

    /**
     * Sends the orderId of the row at position to the cancel service. On status 0 it marks the row
     * locally and then reloads page 1; on any other status, or on network failure, it shows a
     * failure toast and leaves the list unchanged.
     */
    private void cancelRepaireOrder(final int position) {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(context);
        Map<String, Object> param = new HashMap<>();
        param.put("service", "cancelQuestionRecord");

        Map<String, Object> request = new HashMap<>();
        request.put("orderId", repairListItemBeen.get(position).orderId);
        param.put("request", request);
        asyncUtils.getJson("https://service.example/app/rest/crmRepairInfo/cancelQuestionRecord", param, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                RequestStatusYjq requestStatusYjq = gson.fromJson(result, RequestStatusYjq.class);
                if (requestStatusYjq != null && "0".equals(requestStatusYjq.status)) {
                    showCustomToast("取消订单成功");
                    // These edits mark the row as cancelled at once. The reload started below
                    // clears and refills the list when its response arrives.
                    repairListItemBeen.get(position).isCancel = 0;
                    repairListItemBeen.get(position).isPay = 0;
                    repairListItemBeen.get(position).stateName = "已取消";
                    // The reload resets paging to the first page, so rows added by earlier
                    // load-more calls are dropped until the user scrolls for them again.
                    pageNum = 1;
                    getDataFormServer();
                } else {
                    showCustomToast("取消失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                dismissLoadingDialog();
                showCustomToast("取消失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 removes the row at deletePosition, which toEvaluate recorded. Result code
        // 2 opens a new RepairHistoryActivity with the returned record type and finishes the
        // current host.
        if (requestCode == 1) {
            if (resultCode == 1) {
                repairListItemBeen.remove(deletePosition);
                deletePosition = -1;
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == 2) {
                // The record type falls back to -1 when the extra is absent.
                int recordType = data.getIntExtra("recordType", -1);
                Intent intent = new Intent(getActivity(), RepairHistoryActivity.class);
                intent.putExtra("recordType", recordType);
                startActivity(intent);
                // Finishing the host also removes this fragment, leaving the newly started history
                // screen in front.
                getActivity().finish();
            }
        }
    }

    /**
     * Two overloads, one for a resource id and one for literal text, both shown through ToastUtil
     * on the host activity.
     */
    public void showCustomToast(int pString) {
        ToastUtil.show(getActivity(), pString);
    }

    public void showCustomToast(String pString) {
        ToastUtil.show(getActivity(), pString);
    }

    /**
     * The dialog is created on first use and reused afterwards; a null message keeps the text
     * shown last time.
     */
    protected void showLoadingDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(context, "");
        }
        if (message != null)
            mLoadingDialog.setText(message);
        mLoadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so both network
     * callbacks can call it without checking first.
     */
    protected void dismissLoadingDialog() {
        if (isLoadingDialogShow()) {
            mLoadingDialog.dismiss();
        }
    }

    protected boolean isLoadingDialogShow() {
        return null != mLoadingDialog && mLoadingDialog.isShowing();
    }

}
