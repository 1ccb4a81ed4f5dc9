/*
 * Lists payment bills for one house code and order status in a pull-to-refresh list, and lets a
 * row trigger a live check of that order's payment. View creation reads the arguments, builds the
 * list, wires the refresh and adapter callbacks, then loads with a loading dialog. The page field,
 * shared by the refresh listener and the reply handlers, decides whether the refresh or the
 * load-more animation is finished. A status check ends in a result dialog; when the order is
 * reported completed, the confirm button asks the host BillHistoryActivity to refresh, which comes
 * back through refreshData.
 */
package com.lornetro.owner.ui.unifypay;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.chinaums.pppay.util.DisplayUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.unifypay.activity.BillHistoryActivity;
import com.lornetro.owner.ui.unifypay.activity.BillOrderDetailActivity;
import com.lornetro.owner.ui.unifypay.adapter.BillHistoryAdapter;
import com.lornetro.owner.ui.unifypay.bean.BillHistoryBean;
import com.lornetro.owner.ui.unifypay.bean.BillOrderDetailBean;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.wheel2.TextUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class BillHistoryFragment extends BaseFragment {


    private SmartRefreshLayout srlBill;
    private RecyclerView rvBill;
    private BillHistoryAdapter adapter;
    /**
     * Starts at 1, is reset to 1 on pull-to-refresh and goes up by one on each load-more.
     */
    private int page = 1;
    private int orderStatus;
    private String houseCode;
    private Gson gson;
    private LinearLayout llNodata;
    private TextView tvHint;
    /**
     * Holds the most recently shown result dialog; its buttons dismiss whatever this field holds
     * at the moment of the tap.
     */
    private CentreDialog dialog;

    public static BillHistoryFragment getInstance(int orderStatus, String houseCode) {
        BillHistoryFragment fragment = new BillHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseCode", houseCode);
        bundle.putInt("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: setListener uses the layout and adapter that initView creates, and
        // getData's handlers touch those views.
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_bill_history,container,false);
        initView(view);
        setListener();
        getData(true);
        return view;
    }

    private void initView(View view) {
        gson = new Gson();
        // Assumes the arguments were set through getInstance; a missing "houseCode" leaves
        // houseCode null in the request.
        orderStatus = getArguments().getInt("orderStatus");
        houseCode = getArguments().getString("houseCode");
        srlBill = view.findViewById(R.id.srl_bill_history);
        rvBill = view.findViewById(R.id.rv_bill_history);
        llNodata = view.findViewById(R.id.ll_bill_history_no_data);
        tvHint = view.findViewById(R.id.tv_bill_history_hint);
        // Status 0 is the only value that reveals the hint line; for any other status it keeps its
        // layout default.
        if (orderStatus == 0){
            tvHint.setVisibility(View.VISIBLE);//未支付要显示提示
        }
        srlBill.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlBill.setRefreshFooter(new ClassicsFooter(getActivity()));
        adapter = new BillHistoryAdapter(getActivity());
        rvBill.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBill.setAdapter(adapter);
        // Replaces the decoration at index 0, if there is one, with fixed spacing.
        if (rvBill.getItemDecorationCount() > 0) rvBill.removeItemDecoration(rvBill.getItemDecorationAt(0));
        rvBill.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With 10 dp from dip2px, the first row gets 10 dp above it and every row gets 10
                // dp below, so adjacent rows sit 10 dp apart.
                if (parent.getChildAdapterPosition(view) == 0){
                    outRect.top = DisplayUtil.dip2px(getActivity(), 10);
                }
                outRect.bottom = DisplayUtil.dip2px(getActivity(), 10);
            }
        });
    }

    private void setListener() {
        srlBill.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more and refresh both call getData(false) because the layout's own header
                // or footer animation already shows progress.
                page++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData(false);
            }
        });
        // Adapter rows report an order code either to check its status or to open the detail
        // screen.
        adapter.setCalllBack(new BillHistoryAdapter.UpdataCalllBack() {
            @Override
            public void upData(String code) {//刷新订单状态
                selectOrderStatus(code);
            }
        });
        adapter.setItemCalllBack(new BillHistoryAdapter.CheckItemCallBack() {
            @Override
            public void ItemData(String code) {
                //订单详情界面
                BillOrderDetailActivity.launch(getActivity(), code);
            }
        });
    }

    /**
     *  获取列表
     */
    private void getData(boolean showdialog) {
        // Only the first load passes true; dismissLoadingDialog is still called on every reply.
        if (showdialog){
            showLoadingDialog("正在加载中");
        }
        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        Map<String,Object> parameter = new HashMap<>();
        Map<String,Object> request = new HashMap<>();
        // The body nests houseCode and orderStatus under "request", for example {request:
        // {houseCode: "A1", orderStatus: 0}}.
        request.put("houseCode",houseCode);
        request.put("orderStatus",orderStatus);
        parameter.put("request",request);
        asyncUtils.postJson("https://app.example/yjqapp/rest/propertyPaymentInfo/selectPaymentList", parameter, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // Stops whichever animation the current page started before any early return, so a
                // null reply or a null bean does not leave the list spinning.
                if (srlBill != null) {
                    if (page == 1) {
                        srlBill.finishRefresh();
                    } else {
                        srlBill.finishLoadMore();
                    }
                }
                if (result == null) {
                    return;
                }
                Log.d("LCH-->>",result);
                BillHistoryBean bean = gson.fromJson(result, BillHistoryBean.class);
                if (bean == null) {
                    return;
                }
                // On status "0" the hint shows the server's errCode, or the default unpaid notice
                // when errCode is empty.
                if (bean.getStatus().equals("0")){
                    tvHint.setText(TextUtil.isEmpty(bean.getErrCode())?"未支付订单保留一天后将自动取消":bean.getErrCode());
                }
                if (bean.getResponse() == null) {
                    return;
                }
                // An empty list shows the no-data layout, yet the code still falls through to
                // setData below, so the adapter receives the empty list.
                if (bean.getResponse().size() > 0) {
                    llNodata.setVisibility(View.GONE);
                } else {
                    llNodata.setVisibility(View.VISIBLE);
                }
                // Both branches pass the reply to setData; page only decides which finish call
                // runs again here.
                if (page == 1) {
                    if (srlBill == null) {
                        return;
                    }
                    srlBill.finishRefresh();
                    adapter.setData(bean.getResponse());
                } else {
                    if (srlBill == null) {
                        return;
                    }
                    srlBill.finishLoadMore();
                    adapter.setData(bean.getResponse());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                if (page == 1) {
                    if (srlBill == null) {
                        return;
                    }
                    srlBill.finishRefresh();
                } else {
                    if (srlBill == null) {
                        return;
                    }
                    srlBill.finishLoadMore();
                }
            }
        });
    }

    /**
     *  执行订单状态刷新
     * @param code
     */
    private void selectOrderStatus(String code) {
        // Sends the order number under "request"; every reply that reaches the parser ends in
        // showDialog.
        showLoadingDialog("正在请求订单状态，请稍等。");
        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> request = new HashMap<>();
        request.put("orderNo",code);
        map.put("request",request);
        asyncUtils.postJson("https://app.example/yjqapp/rest/propertyPaymentInfo/selectOrderPayment", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                if (result == null){
                    return;
                }
                //TODO 查询订单状态更新订单状态
                Log.d("LCH-->>",result);
                // Reached only for a non-null result, after the reply is logged.
                dismissLoadingDialog();
                BillOrderDetailBean bean = gson.fromJson(result, BillOrderDetailBean.class);
                // A missing bean or response shows the server's errMsg when present, or otherwise
                // the generic busy message, in both cases without a refresh.
                if (bean == null || bean.getResponse() == null){
                    if (bean != null && bean.getErrMsg() != null){
                        showDialog(bean.getErrMsg(),false);
                    }else {
                        showDialog("网络繁忙，未能成功查询结果请稍后重新查询。",false);
                    }
                    return;
                }
                // Only status 10 passes needRefresh true; any status other than 0 or 10 falls back
                // to errMsg or the busy message.
                if (bean.getResponse().getOrderStatus() == 0){//未支付
                    showDialog("该订单还未进行支付，请稍后重新进行状态查询。",false);
                }else if (bean.getResponse().getOrderStatus() == 10){//已完成
                    showDialog("该订单已完成支付，状态已更新。请在已支付订单内查看。",true);
                }else {
                    if (bean.getErrMsg() != null) {
                        showDialog(bean.getErrMsg(),false);
                    }else {
                        showDialog("网络繁忙，未能成功查询结果请稍后重新查询。",false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure shows the same busy message as an empty response, without a
                // refresh.
                dismissLoadingDialog();
                showDialog("网络繁忙，未能成功查询结果请稍后重新查询。",false);
            }

        });
    }

    /**
     * 构建Dialog
     * @param status
     * @param needRefresh:是否需要刷新界面
     */
    private void showDialog(String status, boolean needRefresh) {
        View view = View.inflate(getActivity(), R.layout.dialog_bill_result, null);
        // Each call creates a new dialog and overwrites the field, so the click handlers below
        // dismiss the newest dialog.
        dialog = new CentreDialog(getActivity(),view);
        // Back or an outside touch closes the dialog without the refresh that the confirm button
        // can trigger.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tvResult = view.findViewById(R.id.tv_dialog_bill_result);
        ImageView imgCancel = view.findViewById(R.id.img_dialog_result_cancel);
        TextView tvHint = view.findViewById(R.id.tv_dialog_bill_content);
        tvHint.setText(status);
        tvResult.setText("确定");
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null){
                    return;
                }
                dialog.dismiss();
            }
        });
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the host to be BillHistoryActivity whenever needRefresh is true;
                // any other host throws ClassCastException.
                if (needRefresh){//刷新界面
                    ((BillHistoryActivity) getActivity()).refreshData();
                }
                if (dialog == null){
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData(){
        // Returns without doing anything when called before onCreateView has found the layout.
        if (srlBill == null){
            return;
        }
        // autoRefresh plays the header animation and runs onRefresh above, which resets page to 1
        // and reloads without the loading dialog.
        srlBill.autoRefresh();
    }
}
