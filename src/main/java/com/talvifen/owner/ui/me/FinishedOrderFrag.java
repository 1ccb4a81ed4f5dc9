/*
 * Shows the signed-in user's finished goods orders as a paged list that can be pulled down to
 * refresh and pulled up to load more. onResume and the pull listeners set pageNum and start a
 * LoadThread, which requests one page of ten orders and posts the result to mHandler. On the
 * handler's thread the page replaces or extends mServiceOrders, the whole list is sorted, and the
 * adapter is notified. ServiceOrderAdapter reads that same list instance to draw each order, its
 * goods and its state buttons. Row taps open an order detail screen, and the row buttons open the
 * evaluation or after-sales screens.
 */
package com.talvifen.owner.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.lornetro.model.Goods;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.homepage.OrderAfterSalesActivity;
import com.lornetro.owner.ui.homepage.OrderEvaluateActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SortComparator;
import com.lornetro.wheel2.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.me.AfterSalesDetailActivity;
import com.lornetro.owner.ui.me.GoodsOrderDetailActivity;
import com.lornetro.owner.ui.me.OrderInforShowLayout;
import java.security.GeneralSecurityException;

/**
 * 商品交易完成订单
 * 
 */
@SuppressLint("ValidFragment")
public class FinishedOrderFrag extends BaseFrag implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Kept across onCreateView calls, so the inflated layout and its loaded list outlive the view
     * being torn down and rebuilt.
     */
    private View rootView;

    /**
     * Message codes that LoadThread posts to mHandler, one per outcome of a page request.
     */
    private static final int LOAD_SUCCESS = 0X102;
    private static final int LOAD_FAIL = 0X103;
    private static final int NOT_CONNECT_TO_SERVER = 0X104;

    private ListView mListView;
    private PullToRefreshListView mPListView;
    private BaseAdapter mAdapter;
    /**
     * The same instance is handed to the adapter in init, so it must be changed in place
     * (clear/addAll) and never reassigned, or the adapter would keep drawing the old list.
     */
    private List<ServiceOrder> mServiceOrders;
    private List<ServiceOrder> mTempOrders;
    private String mUserId;
    /**
     * Only used to log how long the cancel request took.
     */
    private long mRequestTime;
    /**
     * Next page to request; reset to 1 for a full reload and advanced by the handler after each
     * successful page.
     */
    private int pageNum = 1;

    /**
     * Bound to the Looper of the thread that constructs the fragment. List changes happen only
     * here, while worker threads just post result codes with their loaded pages.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every outcome ends the loading dialog and both pull indicators, so a failed request
            // does not leave the list stuck in its refreshing state.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            mPListView.onPullDownRefreshComplete();
            mPListView.onPullUpRefreshComplete();
            switch (msg.what) {
            case LOAD_SUCCESS:

                // A page-1 response replaces the list instead of extending it: after pages 1–3 are
                // shown, a pull-down resets pageNum to 1, this response clears the old rows, and
                // pageNum becomes 2.
                if (pageNum == 1) {
                    mServiceOrders.clear();
                }
                pageNum++;
                mServiceOrders.addAll((List<ServiceOrder>) msg.obj);
                // 排序
                Collections.sort(mServiceOrders, new SortComparator());
                mAdapter.notifyDataSetChanged();
                break;
            case LOAD_FAIL:
                // A failure leaves the list and pageNum untouched, so the next pull-up asks for
                // the same page again.
                mAdapter.notifyDataSetChanged();
                // getString throws when the fragment is not attached, and the reply can arrive
                // after the fragment has left its activity.
                if (isAdded()) {
                    showCustomToast(getString(R.string.request_fail));
                }
                break;
            case NOT_CONNECT_TO_SERVER:
                if (isAdded()) {
                    showCustomToast(getString(R.string.not_connect_to_server));
                }
                break;
            }
        }
    };

    /**
     * Public no-argument constructor that the framework uses when it re-creates the fragment; it
     * sets no activity or context of its own.
     */
    public FinishedOrderFrag() {
        super();
    }

    /**
     * Extra constructor that passes the host activity and context to BaseFrag; it is the reason
     * for the ValidFragment suppression on the class.
     */
    public FinishedOrderFrag(Activity activity, Context context) {
        super(activity, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated and wired only the first time; later calls reuse the same view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_order_list, null);
            init(rootView);
        }
        // A view can have only one parent, so the reused root is detached from its previous
        // container before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Builds the list machinery once per inflated root. The user id comes from preferences with an
     * empty default, so a missing login still sends a request with an empty userId.
     */
    private void init(View view) {
        mUserId = PublicFunction.getPrefString("userId", "");
        mServiceOrders = new ArrayList<ServiceOrder>();
        mTempOrders = new ArrayList<ServiceOrder>();
        mPListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        mListView = mPListView.getRefreshableView();
        mPListView.setScrollLoadEnabled(true);
        // The adapter gets the live mServiceOrders list, not a copy; the handler's changes show
        // after notifyDataSetChanged.
        mAdapter = new ServiceOrderAdapter(getActivity(), mServiceOrders);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Rows are separated by 18 px of transparent gap instead of a drawn line.
        mListView.setDivider(this.getResources().getDrawable(R.color.transparent));
        mListView.setDividerHeight(18);
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from the first page; pull-up below keeps the current
                // pageNum, which already points at the next page.
                pageNum = 1;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                System.out.println("上拉");
                refreshData();
            }
        });
    }

    /**
     * Each call starts a new worker thread, which reads pageNum when it builds its URL.
     */
    private void refreshData() {
        showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        new Thread(new LoadThread()).start();
    }

    /**
     * Reloads from page 1 each time the fragment resumes, including the return from the detail,
     * evaluation and after-sales screens, so changes made there show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        refreshData();
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drops messages still queued for mHandler, so their results do not reach the list after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Runs on a worker thread and reads pageNum at request time. It fills a list of its own and
     * then posts it with the message code; the handler reads that list on the handler's thread. A null
     * parse result still counts as success with an empty page, which also advances pageNum.
     */
    private class LoadThread implements Runnable {

        /**
         * Builds a GET URL from mUserId, orderType=1, the current pageNum and a page size of 10. A
         * null stream or a URI, XML-parse or security error posts LOAD_FAIL, while an IOException
         * posts NOT_CONNECT_TO_SERVER so the user sees a connection message instead.
         */
        @Override
        public void run() {
            ParseTool tool = new ParseTool();
            try {
                String url = "https://wx.shop.example/app/rest/goodsModuleInfo/getOrderList" + "?userId="
                        + mUserId + "&orderType=1" + "&pageNum=" + pageNum + "&perSize=10";
                Log.i("load service order url:" + url);
                // A new list for each request so a page from an earlier load is not appended a
                // second time.
                List<ServiceOrder> loadedOrders = new ArrayList<ServiceOrder>();
                InputStream is = tool.getUrlDataOfGet(url, false);
                if (is == null) {
                    mHandler.sendEmptyMessage(LOAD_FAIL);
                } else {
                    List<ServiceOrder> tempOrders = tool.getServiceOrderList(is);
                    if (tempOrders != null) {
                        loadedOrders.addAll(tempOrders);
                    }
                    mHandler.obtainMessage(LOAD_SUCCESS, loadedOrders).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOAD_FAIL);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOAD_FAIL);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(LOAD_FAIL);
            }

        }
    }

    /**
     * Opens the order detail screen for the tapped row, passing the order id and the fixed
     * "physical" marker as extras. onActivityResult only calls super, so the refresh after
     * returning comes from onResume.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceOrder serviceOrder = (ServiceOrder) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(mContext, GoodsOrderDetailActivity.class);
        intent.putExtra("extra_prefix", serviceOrder.getOrderId());
        intent.putExtra("extra_prefix2", "physical");
        startActivityForResult(intent, 0);

    }

    /**
     * Sends a "pay_successed" broadcast through the host activity; nothing in this class calls it.
     */
    public void onBackDown() {
        getActivity().sendBroadcast(new Intent("pay_successed"));
    }

    /**
     * Draws each ServiceOrder of the shared list as a card: header fields, one
     * OrderInforShowLayout per goods entry, and a state label with two buttons whose text,
     * visibility and tags depend on stateId, asState and the virtual type. getItemId is just the
     * position.
     */
    private class ServiceOrderAdapter extends BaseAdapter {

        private Context mContext;
        private List<ServiceOrder> mDatas;

        public ServiceOrderAdapter(Context context, List<ServiceOrder> datas) {
            this.mContext = context;
            this.mDatas = datas;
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

        /**
         * Rows are recycled, so every field is reset or rewritten for the current order before the
         * state-specific rules apply.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.order_infor_item, null);
                holder.line = convertView.findViewById(R.id.order_list_line);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.code = (TextView) convertView.findViewById(R.id.code);
                holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.order_layout);
                holder.total = (TextView) convertView.findViewById(R.id.totalPrice);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                holder.tracking = (Button) convertView.findViewById(R.id.trackingBtn);
                holder.cancal = (Button) convertView.findViewById(R.id.cancelBtn);
                holder.freight = (TextView) convertView.findViewById(R.id.tv_freight);
                holder.vritual_goods = (LinearLayout) convertView.findViewById(R.id.vritual_goods);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both buttons start with the position as their plain tag; the tracking button's tag
            // is later replaced with 3 or 4 when it offers 退货退款, and its click handler reads that
            // value.
            holder.tracking.setTag(position);
            holder.cancal.setTag(position);
            // Both buttons start hidden and the virtual-goods block and divider visible; the
            // stateId branches below switch on only what the order needs.
            holder.tracking.setVisibility(View.GONE);
            holder.cancal.setVisibility(View.GONE);
            holder.vritual_goods.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            final ServiceOrder serviceOrder = mDatas.get(position);
            holder.time.setText(PublicFunction.string2String(serviceOrder.getCreateDate(),
                    "yyyy-MM-dd HH:mm:ss"));
            holder.code.setText(serviceOrder.getCode());
            try {
                // Always two decimals with at least one integer digit, e.g. 12.5 gives "12.50" and
                // 0.456 gives "0.46".
                DecimalFormat df = new DecimalFormat("######0.00");
                holder.total.setText(getString(R.string.total_with_point) + "￥"
                        + df.format(serviceOrder.getMoney()));

                // Freight is shown only when sendMoney is non-empty. A non-numeric value throws
                // NumberFormatException, which is caught below, and the freight text is left as it
                // was.
                if (!PublicFunction.isStringNullOrEmpty(serviceOrder.getSendMoney())) {
                    holder.freight.setText("运费: ￥"
                            + df.format(Double.parseDouble(serviceOrder.getSendMoney())));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // goods holds comma-separated entries, each name:salePrice:number:specialOfferPrice.
            // For example "Tea:12.5:2" gives name Tea, price 12.5, number 2 and no special price;
            // a bad number skips only that field.
            String goods = serviceOrder.getGoods();
            final ArrayList<Goods> tempGoodsList = new ArrayList<Goods>();
            tempGoodsList.clear();
            // Clears goods views left by a recycled row before this order's entries are added.
            holder.orderLayout.removeAllViews();
            if (!PublicFunction.isStringNullOrEmpty(goods)) {
                String[] array = goods.split(",");
                for (String goodsStr : array) {
                    String[] sons = goodsStr.split(":");
                    Goods good = new Goods();
                    if (sons.length > 0)
                        good.setGoodsName(sons[0]);
                    if (sons.length > 1) {
                        try {
                            good.setSalePrice(Double.valueOf(sons[1]));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (sons.length > 2) {
                        try {
                            good.setNumber(Integer.parseInt(sons[2]));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (sons.length > 3) {
                        try {
                            good.setSpecialOfferPrice(sons[3]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    good.setAppointType(serviceOrder.getType());
                    good.setTime(serviceOrder.getAppointDate());
                    good.setGoodsType(serviceOrder.getOrderType());
                    good.setModuleType(serviceOrder.getOrderType()); // lornetro's OrderInforShowLayout reads the type from moduleType
                    good.setSellerId(serviceOrder.getSellerId());

                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    OrderInforShowLayout orderInforShowLayout = (OrderInforShowLayout) inflater.inflate(
                            R.layout.order_infor_show_item, null);
                    orderInforShowLayout.setContent(good);
                    // Every parsed entry is collected so the tracking button can hand the full
                    // goods list to the after-sales screen.
                    tempGoodsList.add(good);
                    holder.orderLayout.addView(orderInforShowLayout);
                }
            }
            // stateId 3 is a completed order: the tracking button appears and the other button
            // stays hidden, though its text is still set to 评价 when review is "1" and to 已评价
            // otherwise.
            if (serviceOrder.getStateId() == 3) {
                holder.state.setText("交易完成");
                holder.tracking.setVisibility(View.VISIBLE);
                holder.cancal.setVisibility(View.GONE);
                if ("1".equals(serviceOrder.getReview())) {
                    holder.cancal.setText("评价");
                } else {
                    holder.cancal.setText("已评价");
                }
                
                // A virtual type of "2" hides the goods block and divider for this row.
                if(!TextUtil.isEmpty(serviceOrder.getOrderVirtualType())&&
                		"2".equals(serviceOrder.getOrderVirtualType())){
                	holder.vritual_goods.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                }
            	
                // Only asState "0" makes the tracking button an after-sales entry (label 退货退款, tag
                // 3); "1" to "6" just show a refund status and keep the position tag. A
                // 16-character order code also makes the other button INVISIBLE.
                if ("0".equals(serviceOrder.getAsState())) {
            		if(!TextUtil.isEmpty(serviceOrder.getCode())&&
            				serviceOrder.getCode().length() == 16){
                    	holder.cancal.setVisibility(View.INVISIBLE);
                    }
                    holder.tracking.setText("退货退款");
                    // The keyed tag is stored apart from the plain tag, so setTag(3) on the next
                    // line does not overwrite the goods list.
                    holder.tracking.setTag(-1, tempGoodsList);
                    holder.tracking.setTag(3);
                } else if ("1".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款申请中");
                } else if ("2".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款已拒绝");
                } else if ("3".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款已通过");
                } else if ("4".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款已撤销");
                } else if ("5".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款已完成");
                } else if ("6".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款中");
                }
            } 
            // stateId 4 is a closed order and hides the divider; the block below undoes that when
            // ifPay is 1.
            if (serviceOrder.getStateId() == 4) {
                holder.state.setText("交易关闭");
                holder.line.setVisibility(View.GONE);
            }

            // A closed order with ifPay 1 gets the same asState handling as a completed one, but
            // with tag 4. Virtual type "2" hides both buttons here, so no after-sales entry is
            // offered.
            if (serviceOrder.getStateId() == 4 && serviceOrder.getIfPay() == 1) {
                holder.tracking.setVisibility(View.VISIBLE);
                holder.state.setText("交易关闭");
                holder.line.setVisibility(View.VISIBLE);
                if ("0".equals(serviceOrder.getAsState())) {
                	if(!TextUtil.isEmpty(serviceOrder.getCode())&&
            				serviceOrder.getCode().length() == 16){
                    	holder.cancal.setVisibility(View.INVISIBLE);
                    }
                	if(!TextUtil.isEmpty(serviceOrder.getOrderVirtualType())&&
                    		"2".equals(serviceOrder.getOrderVirtualType())){
                    	holder.cancal.setVisibility(View.INVISIBLE);
                        holder.tracking.setVisibility(View.INVISIBLE);
                    }
                    holder.tracking.setText("退货退款");
                    holder.tracking.setTag(-1, tempGoodsList);
                    holder.tracking.setTag(4);
                } else if ("1".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款申请中");
                } else if ("2".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款已拒绝");
                } else if ("3".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款已通过");
                } else if ("4".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款已撤销");
                } else if ("5".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款已完成");
                } else if ("6".equals(serviceOrder.getAsState())) {
                    holder.tracking.setText("退款中");
                }
            }
            // 去评价
            holder.cancal.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        TextView text = (TextView) v;
                        if (text.getText().equals("评价")) {
                            // 去评价，跳转页面
                            Intent intent = new Intent();
                            intent.setClass(mContext, OrderEvaluateActivity.class);
                            intent.putExtra("orderId", serviceOrder.getOrderId());
                            startActivity(intent);
                        }

                    }
                }
            });
            // 退货退款
            holder.tracking.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The plain tag is an Integer on every path: the position, or 3 or 4 when the
                    // label is 退货退款.
                    int position = ((Integer) v.getTag()).intValue();
                    // The label text picks the target screen: 退货退款 opens the after-sales request
                    // form, and any status label opens the after-sales detail screen instead.
                    if ("退货退款".equals(((TextView) v).getText().toString())) {
                        @SuppressWarnings("unchecked") final ArrayList<Goods> tempGoodsList = (ArrayList<Goods>) v
                                .getTag(-1);
                        Intent intent = new Intent();
                        intent.setClass(mContext, OrderAfterSalesActivity.class);
                        intent.putExtra("extra_prefix", serviceOrder.getOrderId());
                        intent.putExtra("type", "physical");
                        intent.putExtra("extra_prefix2", tempGoodsList);
                        intent.putExtra("extra_prefix3", serviceOrder.getMoney());
                        // Maps the state tag to the after-sales type: 4, a closed paid order,
                        // becomes 2, and 3, a completed order, stays 3.
                        int type = (Integer) v.getTag();
                        if (type == 4)
                            type = 2;
                        else if (type == 3)
                            type = 3;
                        intent.putExtra("mAfterSalesType", type);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AfterSalesDetailActivity.class);
                        intent.putExtra("extra_prefix", serviceOrder.getOrderId());
                        // The detail screen gets only the order id and a new, empty Goods.
                        intent.putExtra("extra_prefix2", new Goods());
                        startActivity(intent);
                    }

                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views in the row's tag so recycled rows skip the findViewById
         * lookups.
         */
        private class ViewHolder {
            private TextView time;
            private TextView code;
            public TextView freight;
            private LinearLayout orderLayout;
            private TextView total;
            private TextView state;
            private Button tracking;
            private Button cancal;
            private View line;
            private LinearLayout vritual_goods;
        }

    }

    /**
     * Posts the order id of the row at mPosition to the cancel endpoint in the background and
     * reports the outcome as an integer result code.
     */
    private class CancalOrderTask extends AsyncTask<Void, Void, Integer> {

        private int mPosition;

        public CancalOrderTask(int position) {
            this.mPosition = position;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Starts at 0 and is reset to 0 on any exception, which onPostExecute treats as a
            // failure.
            int result = 0;
            ParseTool tool = new ParseTool();
            try {
                String url = "https://wx.shop.example/app/rest/crmServiceInfo/cancelOrder";
                Map<String, String> valuePair = new HashMap<String, String>();
                valuePair.put("orderId", mServiceOrders.get(mPosition).getOrderId());

                Log.i("url:" + url + "?orderId=" + valuePair.get("orderId"));
                mRequestTime = System.currentTimeMillis();
                InputStream is = tool.getUrlDataOfPost(url, valuePair, -1);
                // Integer division gives whole seconds, e.g. 2500 ms is logged as "2s".
                Log.i("response time:" + ((System.currentTimeMillis() - mRequestTime) / 1000) + "s");
                result = tool.getResult(is);
                Log.i("result=" + result);
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            // 1 means cancelled: a toast, then a reload using the current pageNum. Because pageNum
            // is not reset, the handler appends that page instead of replacing the list. 2 means
            // the request is still being handled, and any other value is a failure.
            if (result == 1) {
                if (isAdded()) {
                    showCustomToast(getString(R.string.request_success));
                }
                new Thread(new LoadThread()).start();
            } else if (result == 2) {
                if (isAdded()) {
                    showCustomToast(getString(R.string.request_dealing_with));
                }
            } else {
                if (isAdded()) {
                    showCustomToast(getString(R.string.request_fail));
                }
            }

        }
    }

    /**
     * Matches the "load_user_info_done" action but does nothing when it arrives.
     */
    private class MeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("load_user_info_done".equals(action)) {
            }
        }

    }

}
