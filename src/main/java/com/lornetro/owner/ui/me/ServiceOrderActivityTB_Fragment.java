/*
 * Shows one status tab of the user's service orders as a paged list with pull-to-refresh and
 * load-more. The page index in currentPage drives refreshData, which posts this fragment's
 * orderStatus argument to the order-list endpoint. Its network callbacks only post message codes
 * to mHandler, which then copies mServiceOrderTempList into mServiceOrderList, rolls the page back
 * on failed or empty pages, and switches the empty view. The adapter holds that same list object,
 * so the list is only cleared and appended, never replaced. Row buttons lead to payment,
 * cancellation through CancalOrderTask, refund, a QR popup with save-to-album, or editing.
 */
package com.lornetro.owner.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.ServiceListNewBean;
import com.lornetro.model.ServiceOrder;
import com.lornetro.model.ServiceOrderNewCancelBean;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.bhservice.LocalLifeFastPaymentActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.OConstants;
import com.lornetro.view.ActionSheetDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 本地生活的订单
 */

public class ServiceOrderActivityTB_Fragment extends BaseFrag implements PermissionUtil.PermissionCallBack {
    // 通知刷新数据
    private static final int LOAD_SUCCESS = 258;
    /**
     * Message codes posted to mHandler. Each one first closes any loading dialog and ends by
     * applying isNoData to the empty view.
     */
    private static final int LOAD_FAIL = 259;
    private static final int NOT_CONNECT_TO_SERVER = 260;
    private static final int NO_MORE_DATA = 261;

    /**
     * Posted by CancalOrderTask.onPostExecute. Success clears the list and reloads page 1, while
     * failure only shows a toast.
     */
    private static final int CANCEL_ORDER_SUCCESS = 262;
    private static final int CANCEL_ORDER_FAIL = 263;

    //存储在本地的相册
    public static final int PERMS_REQUEST_CODE_PIC = 0x0131;


    /**
     * Formats money with at least one integer digit and exactly two decimals, so 12.5 becomes
     * "12.50" and 3 becomes "3.00". It is built in initData.
     */
    private DecimalFormat mDecimalFormat;

    /**
     * Index of the tab selected in the host activity, read in onAttach. onResume reloads only when
     * it equals mParam1.
     */
    private int mCountFragSelected;


    private SwipeRefreshLayout orderFragmentSwipwRefresh;
    private LinearLayoutManager layoutManager;
    /**
     * Set by setUserVisibleHint. Together with isPrepared it gates onVisible, so a load starts
     * only once the view exists and the tab is shown.
     */
    protected boolean isVisible;

    private String mUserId;
    private String mProjectId;
    private Gson gson;

    private RecyclerView orderFragmentRecycleView;
    private ServiceOrderRecycleViewAdapter mMyAdapter;

    /**
     * Position of the last visible row, refreshed each time scrolling settles.
     */
    private int lastVisibleItem = 0;

    // 当前请求页数
    private int currentPage = 1;
    /**
     * Sent with every request. A page that comes back with no rows is treated as the end of the
     * list.
     */
    private int pageSize = 10;
    private String titleName;//title

    /**
     * Rows the adapter displays. The adapter keeps this same object, so it must be cleared and
     * appended in place and never reassigned.
     */
    private ArrayList<ServiceListNewBean.Data.OrderListVOs> mServiceOrderList;
    /**
     * Holds only the rows of the latest response until mHandler copies them into
     * mServiceOrderList. It is replaced on each successful parse.
     */
    private ArrayList<ServiceListNewBean.Data.OrderListVOs> mServiceOrderTempList;

    /**
     * True when the empty page should replace the list. noDataShowView applies it at the end of
     * every handled message.
     */
    private boolean isNoData = false;

    private LinearLayout mNoDataView;
    private ImageView mNoDataImageView;
    private TextView mNoDataTextView;
    private PopWindowUtilNew popWindowUtil;
    /**
     * Entries for the long-press sheet on the QR image. initData adds the save-to-album entry.
     */
    private ArrayList<String> shareList = new ArrayList<>();
    /**
     * The last QR bitmap that finished loading. It is written to the album once storage permission
     * is granted.
     */
    private Bitmap mBCode;
    private ImageLoader mImageLoader;

    /**
     * Set in onCreateView just before initView, so onVisible can load only after the views and
     * lists exist.
     */
    private boolean isPrepared;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Order status for this tab. It is sent as orderStatus in every list request, and in the
     * adapter the value 0 gives rows pay and cancel buttons while other values offer refunds.
     */
    private int mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Built by a row's pay button and passed to the payment screen.
     */
    private ServiceOrder mServiceOrder;

    public ServiceOrderActivityTB_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ServiceOrderActivityTB_Fragment.
     */
    public static ServiceOrderActivityTB_Fragment newInstance(int param1, String param2) {
        // The arguments go into a Bundle so they survive fragment recreation; onCreate reads them
        // back.
        ServiceOrderActivityTB_Fragment fragment = new ServiceOrderActivityTB_Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays 0, so the fragment behaves as the status 0 tab with pay
        // and cancel buttons.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_activity_tb_, container, false);
        //初始化
        isPrepared = true;
        initView(view);
        return view;
    }

    /**
     * initData must run first: it creates mServiceOrderList, which the adapter captures, and sets
     * mContext, which refreshData and goDetail use.
     */
    private void initView(View view) {

        // 各种初始化
        initData();

        layoutManager = new LinearLayoutManager(getActivity());
        orderFragmentRecycleView = (RecyclerView) view.findViewById(R.id.order_fragment_recycle_view);
        // 设置管理器
        orderFragmentRecycleView.setLayoutManager(layoutManager);
        // 设置adapter
        mMyAdapter = new ServiceOrderRecycleViewAdapter(getActivity(), mServiceOrderList);
        // 设置Adapter
        orderFragmentRecycleView.setAdapter(mMyAdapter);

        // The empty page and the list are shown alternately by noDataShowView.
        mNoDataView = (LinearLayout) view.findViewById(R.id.no_data_page);
        mNoDataImageView = (ImageView) view.findViewById(R.id.no_data_page_image);
        mNoDataTextView = (TextView) view.findViewById(R.id.no_data_page_text);
        // 显示无数据的图片
        mNoDataImageView.setBackgroundResource(R.drawable.no_data_page_image_about_order);
        // 显示无数据的文字
        mNoDataTextView.setText(PublicFunction.getResourceString(getActivity(), R.string.no_data_page_text_tab_order));

        // 下拉刷新
        orderFragmentSwipwRefresh = (SwipeRefreshLayout) view.findViewById(R.id.order_fragment_swipw_refresh);
        // 设置 刷新的进度指示器
        orderFragmentSwipwRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));

        // 设置start和end之间的距离
        orderFragmentSwipwRefresh.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        // 设置刷新动作
        orderFragmentSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The spinner is stopped at once, so the isRefreshing check always passes. Progress is
            // then shown by the loading dialog that refreshData opens.
            @Override
            public void onRefresh() {
                // 在这里写下拉刷新的东西
                currentPage = 1;

                // 刷新动作结束 复位
                orderFragmentSwipwRefresh.setRefreshing(false);

                if (!orderFragmentSwipwRefresh.isRefreshing()) {
                    refreshData();
                }

            }
        });

        // Load-more trigger for the end of the list.
        orderFragmentRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only checked when scrolling settles. With 10 rows and last visible position 9, 9
                // + 1 equals 10 and 9 > 2, so page 2 is requested. Lists of three rows or fewer
                // never trigger it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的ItemPosition
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mMyAdapter.getItemCount();
                    // 判断是否滚动到底部
                    if (lastVisibleItem + 1 == totalItemCount && lastVisibleItem > 2) {
                        // currentPage goes up before the request; a failed or empty page rolls it
                        // back in the handler.
                        currentPage++;
                        // 请求更多数据
                        refreshData();
                    }
                }
            }
        });
        // Loads page 1 right away if setUserVisibleHint already marked this tab visible before the
        // view existed.
        onVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("-----" + this.mParam1 + "---" + mCountFragSelected);
        // Reloads page 1 on each resume, but only for the fragment whose status argument matches
        // the tab selected when it was attached.
        if (this.mParam1 == mCountFragSelected) {
            currentPage = 1;
            refreshData();
        }

    }

    /**
     * Opens a popup with the QR image loaded from url. The back button dismisses it, and a long
     * press on the image opens the sheet built from shareList.
     */
    private void showQRPop(String url) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.lakala_look_qr_pop, null, false);
        popWindowUtil = new PopWindowUtilNew(mContext, view, false);
        popWindowUtil.setAnim(true);
        ImageView qrImageView = (ImageView) view.findViewById(R.id.iv_qr);
        Button button = (Button) view.findViewById(R.id.bt_back);
        displayImage1(url, qrImageView);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtil.dismiss();
            }
        });

        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDialog(shareList);
                return true;
            }
        });
    }


    /**
     * Adds one sheet item per list entry, all sharing listener, which maps the clicked index back
     * into shareList.
     */
    private void showDialog(ArrayList<String> list) {
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        for (String string : list) {
            dialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Blue,
                    listener);
        }
        dialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            // The clicked index is treated as 1-based, so item 1 maps to shareList index 0.
            String shareContent = shareList.get(which - 1);
            if (!PublicFunction.isStringNullOrEmpty(shareContent)) {

                // Only the save entry acts. It requests storage permission, and the save itself
                // happens in permissionGranted.
                if (getResources().getString(R.string.save_png_sd).equals(shareContent)) {
                    authorize();
                }
            }
        }
    };

    /**
     * 权限申请
     */
    private void authorize() {
        // Asks for write access to external storage under PERMS_REQUEST_CODE_PIC. The outcome
        // arrives through onRequestPermissionsResult and leads to permissionGranted or
        // permissionDenied.
        PermissionUtil.requestPermisson(getActivity(), this, PERMS_REQUEST_CODE_PIC,
                getString(R.string.permission_request_external_storage),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case PERMS_REQUEST_CODE_PIC:
                // Saves mBCode, the last bitmap kept by displayImage1. The toast appears only when
                // the save helper reports success.
                if (PublicFunction.saveImageToLocation(getActivity(), mBCode)) {
                    showCustomToast("已保存到手机相册");
                }
                break;
        }
    }

    /**
     * A refusal does nothing: no save happens and no message is shown.
     */
    @Override
    public void permissionDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the system result to PermissionUtil, which calls back this fragment's permission
        // methods.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity(), this);
    }


    /**
     * Loads url into image through the shared ImageLoader with the rounded display options. Only a
     * completed, non-null bitmap is kept in mBCode and set on the view; start, failure and cancel
     * do nothing.
     */
    private void displayImage1(String url, ImageView image) {
        mImageLoader.displayImage(url, image, ImageLoaderUtils.optionRound, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                ImageView imageView = (ImageView) view;

                if (loadedImage != null) {
                    mBCode = loadedImage;
                    imageView.setImageBitmap(loadedImage);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Opens the detail screen for the row at position in mServiceOrderList. The position is the
     * one captured when the row was bound; with no network it only shows a toast.
     */
    private void goDetail(int position) {

        if (!PublicFunction.isNetworkAvailable(mContext)) {
            showCustomToast(getString(R.string.network_is_anavailable));
            return;

        }

        ServiceListNewBean.Data.OrderListVOs orderListVOs = mServiceOrderList.get(position);

        // Orders with proPayType 4 open LaKaLaOrderDetailActivity keyed by order code. The others
        // open ServiceOrderDetailActivity, keyed by code when isOuterOrder is "0" and by the id
        // turned into a string otherwise; the isOuterOrder flag is passed in both cases.
        if (orderListVOs.getProPayType() == 4) {
            Intent intent = new Intent(mContext, LaKaLaOrderDetailActivity.class);
            intent.putExtra("service_is_outer_order", orderListVOs.getIsOuterOrder());
            intent.putExtra("service_order_code", orderListVOs.getCode());
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, ServiceOrderDetailActivity.class);
            if ("0".equals(orderListVOs.getIsOuterOrder())) {
                intent.putExtra("service_order_code", orderListVOs.getCode());
            } else {
                intent.putExtra("service_order_code", orderListVOs.getId() + "");
            }

            intent.putExtra("service_is_outer_order", orderListVOs.getIsOuterOrder());
            startActivity(intent);
        }


    }

    /**
     * Creates the lists, ImageLoader, Gson and the money format, and reads userId and
     * default_project_id from preferences, with an empty string when absent.
     */
    private void initData() {
        mImageLoader = ImageLoader.getInstance();
        this.shareList.add(getResources().getString(R.string.save_png_sd));

        mServiceOrderList = new ArrayList<>();
        mServiceOrderTempList = new ArrayList<ServiceListNewBean.Data.OrderListVOs>();

        mContext = getActivity();
        mUserId = PublicFunctionU.getPrefString("userId", "");
        mProjectId = PublicFunctionU.getPrefString("default_project_id", "");

        mDecimalFormat = new DecimalFormat("######0.00");

        gson = new Gson();

    }

    /**
     * 加载数据
     */
    private void refreshData() {

        // Opens the loading dialog that mHandler closes when any result message arrives.
        showLoadingDialog(getString(com.chad.library.R.string.loading));

        String version = PublicFunction.getVersionName(mContext);

        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        RequestParams params = new RequestParams();
        // Callers set currentPage before calling: 1 for reloads, or one more than before for
        // load-more.
        params.add("memberId", mUserId);
        params.add("orderStatus", mParam1 + "");
        params.add("currentPage", currentPage + "");
        params.add("pageSize", pageSize + "");
        params.add("version", version);
        // The callbacks only post message codes; mHandler makes all list and view changes.
        asyncUtils.post("https://api.example/wechat/skuOrder/serviceOrderList.do", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {

                ServiceListNewBean serviceListBean = gson.fromJson(content, ServiceListNewBean.class);
                // The previous response's rows are dropped first. On success the field then points
                // to the row list parsed from this response.
                if (mServiceOrderTempList != null)
                    mServiceOrderTempList.clear();
                // 获取数据成功
                if (serviceListBean != null && "0".equals(serviceListBean.getCode())
                        && serviceListBean.getData() != null) {

                    mServiceOrderTempList = (ArrayList<ServiceListNewBean.Data.OrderListVOs>) serviceListBean.getData().getOrderListVOs();

                    // A success code with no rows means the end of the list, or an empty tab on
                    // page 1, rather than an error.
                    if (mServiceOrderTempList != null && mServiceOrderTempList.size() > 0)
                        mHandler.sendEmptyMessage(LOAD_SUCCESS);
                    else
                        // 没有数据
                        mHandler.sendEmptyMessage(NO_MORE_DATA);

                } else {
                    // 获取数据失败
                    mHandler.sendEmptyMessage(LOAD_FAIL);
                }
            }

            // HTTP failures and onErr both post LOAD_FAIL, so every error goes through the same
            // rollback.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable e) {
                // 连接不上服务器
                mHandler.sendEmptyMessage(LOAD_FAIL);
            }

            @Override
            public void onErr(int statusCode) {
                super.onErr(statusCode);
                mHandler.sendEmptyMessage(LOAD_FAIL);
            }
        });

    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment, and all list updates happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message first closes the loading dialog opened by refreshData or by the cancel
            // flow.
            if (isLoadingDialogShow())
                dismissLoadingDialog();

            switch (msg.what) {
                case LOAD_SUCCESS:
                    // 判断是否有数据
                    isNoData = false;
                    // Page 1 replaces the list and later pages append. After pages 1 and 2 of 10
                    // rows each, a third page of 4 rows gives 24 rows.
                    if (currentPage == 1)
                        mServiceOrderList.clear();
                    mServiceOrderList.addAll(mServiceOrderTempList);
                    mMyAdapter.notifyDataSetChanged();

                    break;
                case LOAD_FAIL:
                    // A failed load shows the no-data view and hides the list only when no
                    // earlier pages were loaded.
                    isNoData = mServiceOrderList.isEmpty();
                    // Undoes the load-more increment. A failed request for page 3 leaves
                    // currentPage at 2, so the next scroll to the bottom asks for page 3 again.
                    if (currentPage > 1)
                        currentPage--;
                    mMyAdapter.notifyDataSetChanged();
                    // 通知 数据异常，稍后再试
                    if (isAdded())
                        showCustomToast(getString(R.string.request_fail));
                    break;
                case NOT_CONNECT_TO_SERVER:
                    // 判断是否有数据
                    isNoData = true;
                    // 连接不上服务器，请重试
                    if (isAdded())
                        showCustomToast(getString(R.string.not_connect_to_server));
                    break;
                case NO_MORE_DATA:
                    // On page 1 an empty result empties the list and shows the empty page. On a
                    // later page the loaded rows stay and the page number is rolled back.
                    if (currentPage == 1) {
                        // 判断是否有数据
                        isNoData = true;
                        mServiceOrderList.clear();
                    } else {
                        isNoData = false;
                        currentPage--;
                    }

                    mMyAdapter.notifyDataSetChanged();
                    if (isAdded())
                        // 通知 没有更多数据！
                        showCustomToast("没有更多数据!");
                    break;
                // After a successful cancel the list is cleared and page 1 is fetched again;
                // refreshData reopens the loading dialog that this message just closed.
                case CANCEL_ORDER_SUCCESS:
                    isNoData = false;
                    // 判断是否有数据

                    if (isAdded())
                        showCustomToast("取消订单成功!");
                    currentPage = 1;
                    mServiceOrderList.clear();
                    mMyAdapter.notifyDataSetChanged();
                    refreshData();

                    break;
                case CANCEL_ORDER_FAIL:
                    isNoData = false;
                    // 判断是否有数据

                    if (isAdded())
                        showCustomToast("取消订单失败!");

                    break;
                default:
                    break;
            }

            // Runs after every message, so any new message code must set isNoData, or the previous
            // value is applied again.
            noDataShowView(isNoData);
        }
    };

    /**
     * Forwards uri to the host listener while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener and must also be a
        // ServiceOrderActivityTabLayout, because its selected tab is read through a cast.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // 当前选中的tab
        mCountFragSelected = ((ServiceOrderActivityTabLayout) context).getSelected();
        // Takes the status label at the selected tab's index in the string array; that index must
        // lie within the array.
        titleName = getResources().getStringArray(R.array.service_order_tablayout_item_status)[mCountFragSelected];
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    /**
     * Both flags are needed: isPrepared is set only in onCreateView, and isVisible only by
     * setUserVisibleHint.
     */
    private void onVisible() {
        if (!isPrepared || !isVisible) {
            return;
        } else {
            Log.e("----onVisible-");
            currentPage = 1;
            refreshData();
        }
    }


    /**
     * Passing true shows the empty page and hides the list; false shows the list and hides the
     * empty page.
     */
    private void noDataShowView(boolean hasdata) {
        if (hasdata) {
            mNoDataView.setVisibility(View.VISIBLE);
            orderFragmentRecycleView.setVisibility(View.GONE);
        } else {
            mNoDataView.setVisibility(View.GONE);
            orderFragmentRecycleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // OK results, whether the app's own code or the platform's, cause no reload.
        if (resultCode == OConstants.RESULT_OK || resultCode == Activity.RESULT_OK)
            return;

        // Result 2 reloads this fragment's orderStatus from page 1.
        if (resultCode == 2) {
            // 从第一页重新加载
            currentPage = 1;
            refreshData();
        }
    }

    /**
     * Binds the list it was given, which is the fragment's own mServiceOrderList. The fragment's
     * clear and addAll calls, followed by notifyDataSetChanged, are what update it.
     */
    public class ServiceOrderRecycleViewAdapter extends RecyclerView.Adapter<ServiceOrderRecycleViewAdapter.ViewHolder> {

        // 为了区别顶层的mContext
        private Context mContext;
        private LayoutInflater inflater;
        /**
         * This initial list is replaced by the constructor argument.
         */
        private ArrayList<ServiceListNewBean.Data.OrderListVOs> orderLists = new ArrayList<>();

        public ServiceOrderRecycleViewAdapter(Context mContext, ArrayList<ServiceListNewBean.Data.OrderListVOs> datas) {
            this.mContext = mContext;
            this.orderLists = datas;
            inflater = LayoutInflater.from(mContext);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.service_order_infor_new_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The click listener captures this bound position, and goDetail uses it to index
            // mServiceOrderList.
            final ServiceListNewBean.Data.OrderListVOs oBean = orderLists.get(position);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(position);
                }
            });
            // 判断是否是其他订单
            if ("0".equals(oBean.getIsOuterOrder())) {

                // Rows with isOuterOrder "0" get the full layout with image, spec line and action
                // buttons. All other rows are display-only and are handled in the else branch.
                holder.tv_time.setText(oBean.getInsertTimeString());
                holder.tv_code.setText(oBean.getCode());

                holder.tv_name.setText(oBean.getOrderProductInfo());
                //图片地址
                display(oBean.getHeadPic(), holder.iv_icon, false);
                //规格
                holder.tvSpec.setText(oBean.getSpecMain() + " - " + oBean.getSpecSecond() + " , " + oBean.getAmount() + "件");
                //价格
                if ("1".equals(oBean.getSellingPriceMethod())) {
                    // Price method "1" shows the total, and "2" shows the total followed by "起",
                    // so a total of 99 gives "¥99.00起". Any other method leaves the price text
                    // from the row this holder showed before.
                    holder.tv_price.setText(PublicFunction.formatString("¥" + mDecimalFormat.format(oBean.getTotal()), 13, 0, 1));
                } else if ("2".equals(oBean.getSellingPriceMethod())) {
                    holder.tv_price.setText(PublicFunction.formatString("¥" + mDecimalFormat.format(oBean.getTotal()) + "起", 13, 0, 1));
                }


                // button显示逻辑
                int whichLook = 0;
                // whichLook counts reasons to show the bottom bar. The status 0 tab always adds
                // one, refundable states add one, and proPayType 4 adds another; a count of zero
                // hides ll_bottom.
                if (mParam1 == 0) {
                    holder.bt_left.setVisibility(View.GONE);
                    holder.bt_right.setVisibility(View.GONE);
                    // With refund status "未定义" the payment status is shown, and only "待支付" orders
                    // get the pay and cancel buttons. Any other refund status is shown in place of
                    // the payment status.
                    if ("未定义".equals(oBean.getRefundStatuName())) {
                        holder.tv_state.setText(oBean.getPayStatuName());

                        if ("待支付".equals(oBean.getPayStatuName())) {
                            holder.bt_left.setVisibility(View.VISIBLE);
                            holder.bt_left.setText("去支付");
                            holder.bt_right.setVisibility(View.VISIBLE);
                            holder.bt_right.setText("取消订单");
                        }
                    } else
                        holder.tv_state.setText(oBean.getRefundStatuName());
                    whichLook = 1;
                } else {
                    // On other tabs, orders in one of the three listed states get a refund button
                    // on the right. A cancelled order only shows its state, and any refund state
                    // hides the right button.
                    if ("未定义".equals(oBean.getRefundStatuName())) {
                        if ("新订单".equals(oBean.getStatuName())
                                || "预约完成待确认".equals(oBean.getStatuName())
                                || "分配服务人员".equals(oBean.getStatuName())) {
                            holder.bt_right.setText("退款");
                            holder.bt_right.setTextColor(getResources().getColor(R.color.me_frag_text_yellow));
                            holder.bt_right.setBackgroundResource(R.drawable.sure_order_bg);
                            holder.bt_right.setVisibility(View.VISIBLE);
                            holder.bt_left.setVisibility(View.GONE);
                            holder.tv_state.setText(oBean.getPayStatuName());
                            whichLook = 1;
                        } else if ("已取消".equals(oBean.getStatuName())) {
                            holder.tv_state.setText(oBean.getStatuName());
                        }

                    } else {
                        holder.tv_state.setText(oBean.getRefundStatuName());
                        holder.bt_right.setVisibility(View.GONE);
                    }
                }

                //本地生活拉卡拉--
                if (oBean.getProPayType() == 4) {
                    // proPayType 4 replaces the pay, cancel and refund buttons with the QR button,
                    // clears the service time and shows the payable amount. Edit appears only when
                    // isEdit is 0.
                    whichLook++;
                    holder.bt_right.setVisibility(View.GONE);
                    holder.bt_left.setVisibility(View.GONE);
                    holder.bt_look.setVisibility(View.VISIBLE);
                    holder.tv_data.setText("");
                    holder.tv_fukuan.setVisibility(View.VISIBLE);

                    holder.tv_pay_price.setVisibility(View.VISIBLE);
                    holder.tv_pay_price.setText(PublicFunction.formatString("¥" + mDecimalFormat.format(oBean.getPayableAmount()), 13, 0, 1));

                    if (oBean.getIsEdit() == 0)
                        holder.bt_edit.setVisibility(View.VISIBLE);
                    else
                        holder.bt_edit.setVisibility(View.GONE);
                } else {
                    holder.tv_fukuan.setVisibility(View.GONE);
                    holder.tv_pay_price.setVisibility(View.GONE);
                    holder.bt_look.setVisibility(View.GONE);
                    holder.bt_edit.setVisibility(View.GONE);
                    //服务时间
                    String firstLook = oBean.getDate();
                    // With no service date or hour, a placeholder text is shown instead of date and hour.
                    if (PublicFunction.isStringNullOrEmpty(firstLook) || PublicFunction.isStringNullOrEmpty(oBean.getHour())) {
                        holder.tv_data.setText("商家确认时间");
                    } else {
                        holder.tv_data.setText(oBean.getDate() + "  " + oBean.getHour());
                    }
                }


                //设置空间隐藏显示
                if (whichLook == 0)
                    holder.ll_bottom.setVisibility(View.GONE);
                else
                    holder.ll_bottom.setVisibility(View.VISIBLE);

                //去支付
                holder.bt_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PublicFunction.isNetworkAvailable(mContext)) {
                            showCustomToast(getString(R.string.network_is_anavailable));
                            return;

                        }

                        // Both price methods build the same ServiceOrder from code and total. The
                        // method itself goes separately as extra_prefix2, along with come_from 9.
                        if ("1".equals(oBean.getSellingPriceMethod())) {
                            mServiceOrder = new ServiceOrder();
                            mServiceOrder.setmOrderNum(oBean.getCode());
                            mServiceOrder.setMoney(oBean.getTotal());
                        } else if ("2".equals(oBean.getSellingPriceMethod())) {
                            mServiceOrder = new ServiceOrder();
                            mServiceOrder.setmOrderNum(oBean.getCode());
                            mServiceOrder.setMoney(oBean.getTotal());
                        }

                        Intent intent = new Intent();
                        intent.setClass(mContext, LocalLifeFastPaymentActivity.class);
                        intent.putExtra("come_from", 9);
                        intent.putExtra("extra_prefix", mServiceOrder);
                        intent.putExtra("extra_prefix2", oBean.getSellingPriceMethod());
                        startActivity(intent);
                    }
                });


                // 去取消订单--去退款
                holder.bt_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PublicFunction.isNetworkAvailable(mContext)) {
                            showCustomToast(getString(R.string.network_is_anavailable));
                            return;

                        }

                        // On the status 0 tab the right button cancels in place through
                        // CancalOrderTask. Otherwise it opens the refund screen with request code
                        // 2, and a result code 2 triggers a reload in onActivityResult.
                        if (mParam1 == 0) {
                            // 取消订单
                            showLoadingDialog("正在取消!");
                            new CancalOrderTask(oBean.getCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            // 退款
                            Intent intent = new Intent(mContext, RefundServiceOrderActivity.class);
                            intent.putExtra("refund_code", oBean.getCode());
                            intent.putExtra("refund_price", oBean.getTotal() + "");// 总计
                            startActivityForResult(intent, 2);
                        }

                    }
                });
                // 查看二维码
                holder.bt_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the popup for this row's QR code URL.
                        showQRPop(oBean.getQrCodeUrl());
                    }
                });

                // 编辑
                holder.bt_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit screen keyed by this row's order code.
                        Intent intent2 = new Intent(mContext, LaKaLaOrderEditActivity.class);
                        intent2.putExtra("lakala_ordercode", oBean.getCode());
                        startActivity(intent2);
                    }
                });

            } else {

                // Display-only rows hide the buttons, the bottom bar and the payable amount.
                // Tapping the row still opens the detail through goDetail.
                holder.bt_left.setVisibility(View.GONE);
                holder.bt_right.setVisibility(View.GONE);
                holder.ll_bottom.setVisibility(View.GONE);
                holder.tv_fukuan.setVisibility(View.GONE);
                holder.tv_pay_price.setVisibility(View.GONE);
                holder.tv_time.setText(oBean.getInsertTimeString());
                holder.tv_code.setText(oBean.getCode());

                //价格
                if ("1".equals(oBean.getSellingPriceMethod())) {
                    holder.tv_price.setText(PublicFunction.formatString("¥" + mDecimalFormat.format(oBean.getTotal()), 13, 0, 1));
                } else if ("2".equals(oBean.getSellingPriceMethod())) {
                    holder.tv_price.setText(PublicFunction.formatString("¥" + mDecimalFormat.format(oBean.getTotal()) + "起", 13, 0, 1));
                }

                if (!PublicFunction.isStringNullOrEmpty(oBean.getOrderProductInfo()))
                    holder.tv_name.setText(oBean.getOrderProductInfo());
                else
                    holder.tv_name.setText("");

                //服务时间
                String firstLook = oBean.getDate();
                // Only the date is tested here. A present date is shown together with the hour,
                // and an empty one leaves the text blank.
                if (PublicFunction.isStringNullOrEmpty(firstLook) || PublicFunction.isStringNullOrEmpty(firstLook)) {
                    holder.tv_data.setText("");
                } else {
                    holder.tv_data.setText(oBean.getDate() + "  " + oBean.getHour());
                }


                // The label shows the refund state if there is one. Otherwise the status 0 tab
                // shows the payment state; other tabs show it for the four listed states, and
                // cancelled orders show the status name.
                if ("未定义".equals(oBean.getRefundStatuName())) {
                    if (mParam1 == 0) {
                        holder.tv_state.setText(oBean.getPayStatuName());
                    } else {
                        if ("新订单".equals(oBean.getStatuName())
                                || "预约完成待确认".equals(oBean.getStatuName())
                                || "分配服务人员".equals(oBean.getStatuName())
                                || "服务完成".equals(oBean.getStatuName())) {
                            holder.tv_state.setText(oBean.getPayStatuName());

                        } else if ("已取消".equals(oBean.getStatuName())) {
                            holder.tv_state.setText(oBean.getStatuName());
                            holder.bt_left.setVisibility(View.GONE);
                            holder.bt_right.setVisibility(View.GONE);
                            holder.ll_bottom.setVisibility(View.GONE);
                        }
                    }

                } else {

                    holder.tv_state.setText(oBean.getRefundStatuName());
                }
            }

        }

        @Override
        public int getItemCount() {
            return orderLists.size();
        }


        /**
         * Looks up every row view once when the holder is created, so each bind reuses the
         * references.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public TextView tv_price;
            public TextView tv_state;
            public TextView tv_num;
            public TextView tv_name;
            public TextView tv_code;
            public TextView tv_time;
            public TextView tv_data;

            public TextView tv_pay_price;
            public TextView tv_fukuan;

            public LinearLayout ll_item;
            public Button bt_right;
            public Button bt_edit;
            public Button bt_left;
            public Button bt_look;

            public ImageView iv_icon;
            public LinearLayout ll_bottom;
            public TextView tvSpec;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                this.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                this.tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                this.tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                this.tv_code = (TextView) itemView.findViewById(R.id.tv_code);
                this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                this.tv_data = (TextView) itemView.findViewById(R.id.tv_data);

                this.tv_pay_price = (TextView) itemView.findViewById(R.id.tv_pay_price);
                this.tv_fukuan = (TextView) itemView.findViewById(R.id.tv_fukuan);

                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                bt_right = (Button) itemView.findViewById(R.id.bt_right);
                bt_edit = (Button) itemView.findViewById(R.id.bt_edit);
                bt_left = (Button) itemView.findViewById(R.id.bt_left);
                bt_look = (Button) itemView.findViewById(R.id.bt_look);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
                tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
            }
        }
    }


    /**
     * Cancels one order by its code off the main thread and reports the outcome to mHandler as
     * CANCEL_ORDER_SUCCESS or CANCEL_ORDER_FAIL.
     */
    private class CancalOrderTask extends AsyncTask<Void, Void, Integer> {

        private String mOrderCode;

        public CancalOrderTask(String code) {
            this.mOrderCode = code;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Stays 0 for any failure, including an exception while fetching or parsing. Only a
            // response with code "0" turns it into 1.
            int retCode = 0;

            ParseTool parseTool = new ParseTool();
            try {
                String urlString = "https://api.example/wechat/skuOrder/cancelOrder.do";
                // The order code is appended as the orderCode query parameter of a GET request.
                urlString += "?orderCode=" + mOrderCode;

                String json = parseTool.InputStreamTOString(parseTool.getUrlDataOfGet(urlString, false));
                ServiceOrderNewCancelBean responeInfo = gson.fromJson(json, ServiceOrderNewCancelBean.class);
                if (responeInfo != null && "0".equals(responeInfo.getCode())) {
                    retCode = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return retCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog("正在取消订单");
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            // onPostExecute runs on the main thread. Routing the result through mHandler reuses
            // its dialog dismissal and empty-view handling.
            if (integer == 1) {
                // 取消订单成功
                mHandler.sendEmptyMessage(CANCEL_ORDER_SUCCESS);
            } else {
                // 取消订单失败
                mHandler.sendEmptyMessage(CANCEL_ORDER_FAIL);
            }
        }
    }

}
