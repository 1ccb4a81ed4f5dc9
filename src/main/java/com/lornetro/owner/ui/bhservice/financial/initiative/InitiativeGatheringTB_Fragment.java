/*
 * Shows one paged list of receipt records for the member whose id is stored under the "userId"
 * preference, fetched with AsyncUtils.post and parsed with Gson into a RecyclerView. The int
 * argument picks which records are requested (it is sent as that value plus one) and which amount
 * and date fields each row shows. onResume and pull-to-refresh reset mPage to 1 and reload.
 * Scrolling to the last row requests the next page, and the onScrolledStatus flag allows one
 * load-more request at a time. Empty or failed later pages roll mPage back so the same page is
 * asked for again, and the adapter shares the list object that responses fill.
 */
package com.lornetro.owner.ui.bhservice.financial.initiative;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.InitiativePaymentModel;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.bhservice.financial.OnFragmentInteractionListener;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link InitiativeGatheringTB_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InitiativeGatheringTB_Fragment extends BaseFrag {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM_PAYMENT_FIRST = "paramFirst";
    private static final String ARG_PARAM_PAYMENT_TWO = "paramTwo";

    /**
     * List type: 0 shows receivable amounts with a ¥ prefix and planned dates, and any other value
     * shows received amounts and actual dates. It is also sent as isReceived (plus one) and
     * compared with mCountFragSelected to decide whether toasts appear.
     */
    private int mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private InitiativeRecycleViewAdapter mMyAdapter;
    /**
     * Page that the next response belongs to, starting at 1. It is raised before a load-more
     * request and lowered again when that page comes back empty or fails, so it ends at the
     * highest page actually loaded.
     */
    private int mPage = 1;
    private int perSize = 10;
    private int lastVisibleItem = 0;
    private LinearLayoutManager layoutManager;
    private String mUserId;
    private RecyclerView initiativePaymentFragmentRecycleView;
    private SwipeRefreshLayout initiativePaymentFragmentSwipwRefresh;
    private Gson gson;
    private ArrayList<InitiativePaymentModel.Data.ReceiveDetailList> mReceiveDetailList;
    private RelativeLayout rl_nodata;
    /**
     * The host activity's getSelected() value, read in onAttach. Toasts show only when it equals
     * mParam1, so only the matching fragment reports messages.
     */
    private int mCountFragSelected;



    public InitiativeGatheringTB_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment InitiativeGatheringTB_Fragment.
     */
    public static InitiativeGatheringTB_Fragment newInstance(int param1, String param2) {
        // Arguments travel in a Bundle so they survive when the system recreates the fragment
        // through the empty constructor.
        InitiativeGatheringTB_Fragment fragment = new InitiativeGatheringTB_Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_PAYMENT_FIRST, param1);
        args.putString(ARG_PARAM_PAYMENT_TWO, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays 0, so the receivable layout and isReceived "1" are used.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM_PAYMENT_FIRST);
            mParam2 = getArguments().getString(ARG_PARAM_PAYMENT_TWO);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.financial_item_fragment, container ,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // initData must run before the adapter is built, because the adapter constructor reads
        // mContext for its inflater and takes mReceiveDetailList, which is null until initData
        // sets it.
        initData();

        layoutManager = new LinearLayoutManager(getActivity());
        initiativePaymentFragmentRecycleView = (RecyclerView)view.findViewById(R.id.financial_fragment_recycle_view);
        initiativePaymentFragmentRecycleView.setLayoutManager(layoutManager);
        // The adapter keeps this same list object, so the clear and addAll calls in getOrderList
        // change its rows once notifyDataSetChanged runs.
        mMyAdapter = new InitiativeRecycleViewAdapter(mReceiveDetailList);
        initiativePaymentFragmentRecycleView.setAdapter(mMyAdapter);

        rl_nodata = (RelativeLayout) view.findViewById(R.id.financial_fragment_tv_nodata);

        //初始化下拉刷新控件
        initiativePaymentFragmentSwipwRefresh = (SwipeRefreshLayout)view.findViewById(R.id.financial_fragment_swipw_refresh);
        initiativePaymentFragmentSwipwRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        initiativePaymentFragmentSwipwRefresh.setSize(SwipeRefreshLayout.LARGE);
        // Moves the spinner's resting position 48dp down; applyDimension turns dp into pixels, for
        // example 144 px at density 3.
        initiativePaymentFragmentSwipwRefresh.setProgressViewOffset(false,0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources()
                        .getDisplayMetrics()));
        initiativePaymentFragmentSwipwRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and page 1 replaces the list when it arrives. The
                // spinner is hidden immediately, so isRefreshing() is then false and the check
                // lets the request through.
                mPage = 1;
                initiativePaymentFragmentSwipwRefresh.setRefreshing(false);
                if(!initiativePaymentFragmentSwipwRefresh.isRefreshing()){
                    getOrderList();
                }
            }
        });
        initiativePaymentFragmentRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Load-more fires when the last row is visible: with 10 rows, position 9 gives 9 +
                // 1 == 10. The spinner is shown on every such scroll event, but only the first one
                // passes onScrolledStatus to bump mPage and send a request.
                if (lastVisibleItem + 1 == mMyAdapter.getItemCount()) {
                    initiativePaymentFragmentSwipwRefresh.setRefreshing(true);
                    if (onScrolledStatus) {
                        onScrolledStatus = false;
                        mPage++;
                        getOrderList();
                    }

                }
            }
        });

    }
    /**
     * Cleared when a load-more request starts and set again in both response callbacks, so a
     * pending page blocks further mPage increments.
     */
    private boolean onScrolledStatus = true;
    /**
     * Sends memberId, isReceived (mParam1 + 1, so 0 becomes "1"), pageNum and perSize, then merges
     * the reply into mReceiveDetailList. mPage is read again when the response arrives, so callers
     * set it before calling.
     */
    private void getOrderList() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        RequestParams params = new RequestParams();
        params.add("memberId", mUserId);
        params.add("isReceived", "" + (mParam1+1));
        params.add("pageNum", "" + mPage);
        params.add("perSize", "" + perSize);
        asyncUtils.post("https://wx.community-finance.example/wechat/scfinancial/findMemberReceiveDetail.do", params,
                new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String result) {
                        // Re-arms load-more and hides the spinner before the body is checked, so
                        // both reset on every success path.
                        onScrolledStatus = true;
                        initiativePaymentFragmentSwipwRefresh.setRefreshing(false);
                        if (!TextUtils.isEmpty(result)) {
                            InitiativePaymentModel model = gson.fromJson(result, InitiativePaymentModel.class);
                            // Only code "0" is treated as a valid reply. Any other code takes the
                            // rollback branch below and keeps the current rows.
                            if ("0".equals(model.code)) {
                                if (model.data.receiveDetailList != null && model.data.receiveDetailList.size() > 0) {
                                    //有数据
                                    rl_nodata.setVisibility(View.GONE);
                                    // Page 1 replaces the rows so refresh and resume do not
                                    // duplicate them; later pages append.
                                    if (mPage == 1) {
                                        mReceiveDetailList.clear();
                                    }
                                    mReceiveDetailList.addAll(model.data.receiveDetailList);
                                    mMyAdapter.notifyDataSetChanged();
                                } else {
                                    //没有数据
                                    if (mPage == 1) {
                                        mReceiveDetailList.clear();
                                        mMyAdapter.notifyDataSetChanged();
                                        rl_nodata.setVisibility(View.VISIBLE);
                                        if(mParam1 == mCountFragSelected){
                                            showCustomToast("暂无数据!");
                                        }
                                    } else {
                                        // An empty later page means the end was reached. Stepping
                                        // back makes the next scroll ask for the same page again:
                                        // page 3 empty → mPage 2 → next scroll requests 3.
                                        mPage--;
                                        if(mParam1 == mCountFragSelected){
                                            showCustomToast("没有更多数据!");
                                        }
                                    }
                                }
                            } else {
                                if (mPage > 1) {
                                    mPage--;
                                }
                                if(mParam1 == mCountFragSelected){
                                    showCustomToast("暂无数据!");
                                }
                            }
                        } else {
                            // An empty body keeps the current rows. On page 1 it only shows the
                            // no-data view, and on later pages it rolls mPage back.
                            if (mPage > 1) {
                                mPage--;
                            } else {
                                rl_nodata.setVisibility(View.VISIBLE);
                            }
                            if(mParam1 == mCountFragSelected){
                                showCustomToast("暂无数据!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        // Failure resets the same flags as success and rolls a later page back,
                        // leaving the list and the no-data view unchanged.
                        dismissLoadingDialog();
                        onScrolledStatus = true;
                        initiativePaymentFragmentSwipwRefresh.setRefreshing(false);
                        if(mParam1 == mCountFragSelected){
                            ToastUtil.show(getActivity(),"网络连接失败!");
                        }
                        if (mPage > 1) {
                            mPage--;
                        }
                    }
                });
    }

    private void initData() {
        // Sets the inherited mContext that AsyncUtils and the adapter's inflater use. The user id
        // falls back to "" when the preference is missing.
        mContext = getActivity();
        mUserId = PublicFunction.getPrefString("userId", "");
        gson = new Gson();
        mReceiveDetailList = new ArrayList<InitiativePaymentModel.Data.ReceiveDetailList>();
    }

    /**
     * Forwards to the host only while attached, since onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Also casts the host to InitiativeGatheringActivity, so any other host throws
        // ClassCastException here. The selection is read once per attach and is not refreshed
        // afterwards.
        mCountFragSelected = ((InitiativeGatheringActivity)context).getSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads every time the fragment resumes, starting again from page 1. The first load happens
        // here, not in onCreateView.
        mPage = 1;
        getOrderList();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * A non-static inner class, so binding reads the fragment's mParam1 and the inflater uses the
     * fragment's mContext.
     */
    public class InitiativeRecycleViewAdapter extends
            RecyclerView.Adapter<InitiativeRecycleViewAdapter.ViewHolder> {

        private LayoutInflater inflater;

        /**
         * This initial list is replaced in the constructor by the fragment's shared list.
         */
        private ArrayList<InitiativePaymentModel.Data.ReceiveDetailList> mReceiveDetailAdapterList = new ArrayList<InitiativePaymentModel.Data.ReceiveDetailList>();

        public InitiativeRecycleViewAdapter(ArrayList<InitiativePaymentModel.Data.ReceiveDetailList> mReceiveDetailAdapterList) {
            this.mReceiveDetailAdapterList = mReceiveDetailAdapterList;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getItemCount() {
            return this.mReceiveDetailAdapterList.size();
        }


        //创建新View，被LayoutManager所调用
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            //构建一个个item的布局，并将其传递给ViewHolder
            View view = inflater.inflate(R.layout.financial_recycleview_three_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        //将数据与界面进行绑定的操作
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Rows are bound only when the list has items; otherwise the row's container is
            // hidden.
            if (mReceiveDetailAdapterList.size() > 0) {
                viewHolder.mLlAll.setVisibility(View.VISIBLE);
                InitiativePaymentModel.Data.ReceiveDetailList receiveDetailList = mReceiveDetailAdapterList.get(position);
                // Tags the row with its adapter position at bind time.
                viewHolder.itemView.setTag(position);
                if (receiveDetailList != null) {
                    viewHolder.mTvTitle.setText(receiveDetailList.title);
                    viewHolder.mTvState.setText(receiveDetailList.state);
                    // Shows the instalment as period/periods, for example period 3 of 12 gives
                    // "3/12期".
                    viewHolder.mTvBottomRight.setText(receiveDetailList.period+"/"+receiveDetailList.periods+"期");

                    // mParam1 0 uses the receivable fields with a ¥ prefix. Any other value uses
                    // the received fields, which are set without a prefix.
                    if(mParam1==0){
                        viewHolder.mTvNumLeft.setText("¥"+receiveDetailList.receivableAmount);
                        viewHolder.mTvNumLeftText.setText("应收金额");
                        viewHolder.mTvNumMin.setText("¥"+receiveDetailList.receivablePrincipal);
                        viewHolder.mTvNumMinText.setText("应收本金");
                        viewHolder.mTvNumRight.setText("¥"+receiveDetailList.receivableInterest);
                        viewHolder.mTvNumRightText.setText("应收收益");
                        viewHolder.mTvDateText.setText("计划收款日期:");
                        viewHolder.mTvDate.setText(receiveDetailList.planReceiveDate);
                    }else {
                        viewHolder.mTvNumLeft.setText(receiveDetailList.receivedAmount);
                        viewHolder.mTvNumLeftText.setText("已收金额");
                        viewHolder.mTvNumMin.setText(receiveDetailList.receivedPrincipal);
                        viewHolder.mTvNumMinText.setText("已收本金");
                        viewHolder.mTvNumRight.setText(receiveDetailList.receivedInterest);
                        viewHolder.mTvNumRightText.setText("已收收益");
                        viewHolder.mTvDateText.setText("实际收款日期:");
                        viewHolder.mTvDate.setText(receiveDetailList.realReceiveDate);
                    }

                }
            }else {
                viewHolder.mLlAll.setVisibility(View.GONE);
            }
        }

        /**
         * Looks up every row view once per inflated item, so binding only sets text.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            public  View itemView;

            public TextView mTvTitle,mTvState,mTvNumLeft,mTvNumLeftText, mTvNumRight, mTvNumRightText,mTvNumMin,mTvNumMinText,mTvDate,mTvDateText,mTvBottomRight;
            public LinearLayout mLlAll;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView=itemView;
                mTvTitle = (TextView) itemView.findViewById(R.id.tv_financial_title);
                mTvState = (TextView) itemView.findViewById(R.id.tv_financial_state);
                mTvNumLeft = (TextView) itemView.findViewById(R.id.tv_financial_num_left);
                mTvNumLeftText = (TextView) itemView.findViewById(R.id.tv_financial_num_left_text);
                mTvNumRight = (TextView) itemView.findViewById(R.id.tv_financial_num_right);
                mTvNumRightText = (TextView) itemView.findViewById(R.id.tv_financial_num_right_text);
                mTvNumMin = (TextView) itemView.findViewById(R.id.tv_financial_num_min);
                mTvNumMinText = (TextView) itemView.findViewById(R.id.tv_financial_num_min_text);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_financial_date);
                mTvDateText = (TextView) itemView.findViewById(R.id.tv_financial_date_text);
                mTvBottomRight = (TextView) itemView.findViewById(R.id.tv_financial_bottom_right);
                mLlAll = (LinearLayout) itemView.findViewById(R.id.ll_all);

            }
        }

    }

}
