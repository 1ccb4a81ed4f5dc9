/*
 * Shows the finished service orders of the user id stored in preferences in a pull-to-refresh
 * list, loading pages from a REST endpoint on a background thread. LoadThread snapshots the page
 * number, fetches and parses one page and posts it to mHandler, which runs on the main thread,
 * merges pages into mServiceOrders, sorts them and refreshes ServiceOrderAdapter. After init, only
 * the handler changes the contents of that shared list. Resuming or pulling down restarts at page
 * 1; pulling up asks for the page after the last one accepted. Each row's button leads to an
 * evaluation, refund or after-sales screen, chosen by the order's state.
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
import com.lornetro.owner.ui.homepage.GoodsEvaluateActivity;
import com.lornetro.owner.ui.homepage.OrderAfterSalesActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SortComparator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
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

@SuppressLint("ValidFragment")
public class FinishedServiceOrderFrag extends BaseFrag implements View.OnClickListener,
      AdapterView.OnItemClickListener{

   /**
    * Message codes sent from LoadThread to mHandler; their values only need to differ from each
    * other.
    */
   private static final int LOAD_SUCCESS = 258;
   private static final int LOAD_FAIL = 259;
   private static final int NOT_CONNECT_TO_SERVER = 260;

   /**
    * The adapter gets this same list instance in init, so the handler can change it and call
    * notifyDataSetChanged without handing the adapter a new list.
    */
   private List<ServiceOrder> mServiceOrders;
   private String mUserId;
   private View rootView;
   private PullToRefreshListView mPListView;
   private BaseAdapter mAdapter;
   private ListView mListView;
   private List<ServiceOrder> mTempOrders;
   /**
    * Next page to request, starting at 1. mHandler advances it after each accepted page, and
    * onResume and pull-down reset it to 1.
    */
   private int pageNum = 1;

   /**
    * Set just before the cancel request so the log can report how long the server took.
    */
   private long mRequestTime;

   public FinishedServiceOrderFrag(){

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data){
      super.onActivityResult(requestCode, resultCode, data);

   }

   public FinishedServiceOrderFrag(Activity activity, Context context) {
      super(activity, context);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState){

      // The inflated view is kept and reused when the fragment's view is recreated, so init runs
      // once per fragment instance and the loaded list survives.
      if (rootView == null) {
         rootView = inflater.inflate(R.layout.fragment_order_list, null);
         init(rootView);
      }

      // A reused rootView may still be attached to its old container, and Android throws
      // IllegalStateException when a view that already has a parent is added again.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
         parent.removeView(rootView);
      }

      return rootView;
   }

   @Override
   public void onClick(View v){

   }

   private void init(View pView) {

      mTempOrders = new ArrayList<ServiceOrder>();
      mServiceOrders = new ArrayList<ServiceOrder>();
      mUserId = PublicFunction.getPrefString("userId", "");
      mServiceOrders = new ArrayList<ServiceOrder>();
      mPListView = (PullToRefreshListView) pView.findViewById(R.id.listView);
      mListView = mPListView.getRefreshableView();
      // The adapter reads mServiceOrders directly, so anything that changes that list must run on
      // the main thread.
      mAdapter = new ServiceOrderAdapter(getActivity(), mServiceOrders);
      mListView.setAdapter(mAdapter);
      mListView.setOnItemClickListener(this);
      mListView.setDivider(getResources().getDrawable(R.color.transparent));
      // Together with the transparent divider drawable, this leaves an 18-pixel gap between order
      // cards.
      mListView.setDividerHeight(18);
      mPListView.setScrollLoadEnabled(true);

      mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

         @Override
         public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView){
            // Pull-down restarts at page 1; the handler then clears the list before adding that
            // page.
            pageNum = 1;
            refreshData();
         }

         @Override
         public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView){
            // Pull-up keeps pageNum, which already points one past the last accepted page.
            refreshData();
         }

      });
   }

   /**
    * Every handled outcome of LoadThread posts a message, and mHandler dismisses this dialog on
    * any message it gets.
    */
   private void refreshData(){
      showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
      new Thread(new LoadThread()).start();
   }

   @Override
   public void onDestroy(){
      super.onDestroy();
   }

   private class MeReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent){
         String action = intent.getAction();
         if ("load_user_info_done".equals(action)) {
         }
      }
   }

   /**
    * Fetches one page off the main thread and hands the parsed orders to mHandler.
    */
   private class LoadThread implements Runnable {

      /**
       * Captured when the LoadThread is constructed on the main thread, not when run starts, and
       * sent back as arg1 so the handler knows which page a response is for.
       */
      private final int mPage = pageNum;

      @Override
      public void run(){
         ParseTool tool = new ParseTool();
         try {
            // Request for one page of orders: the user id, fixed status and module values, the
            // captured page number and a perSize of 10.
            String url = "http://wx.service.example/app/rest/goodsModuleInfo/getServiceOrderList" + "?userId=" + mUserId + "&orderStatu=" + 1
                  + "&moduleType=" + 6 + "&pageNum=" + mPage + "&perSize=10";
            Log.i("load goods order url:" + url);
            InputStream is = tool.getUrlDataOfGet(url, false);
            // A null stream from the GET is reported as a plain load failure, not as a connection
            // error.
            if (is == null) {
               mHandler.sendEmptyMessage(LOAD_FAIL);
            } else {
               // Orders go into a new list handed over in the message, so this thread never
               // touches the list the adapter reads.
               List<ServiceOrder> tempOrders = new ArrayList<ServiceOrder>();
               List<ServiceOrder> orders = tool.getServiceOrderList(is);
               Log.i("orders.size()=" + orders.size());
               if (tempOrders != null) {
                  if (orders != null) {
                     tempOrders.addAll(orders);
                  }
               }
               Log.i("tempOrders.size()=" + tempOrders.size());
               mHandler.obtainMessage(LOAD_SUCCESS, mPage, 0, tempOrders).sendToTarget();
            }
         } catch (IOException e) {
            // Only IOException is reported as "not connected"; the other caught checked exceptions
            // become LOAD_FAIL.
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
    * Binds each ServiceOrder to a card that shows its time, code, total, state, an item summary
    * and one action button.
    */
   private class ServiceOrderAdapter extends BaseAdapter {

      private List<ServiceOrder> mDatas;
      private Context mContext;

      public ServiceOrderAdapter(Context context, List<ServiceOrder> datas) {
         mContext = context;
         mDatas = datas;
      }

      @Override
      public int getCount(){
         return mDatas.size();
      }

      @Override
      public Object getItem(int position){
         return mDatas.get(position);
      }

      @Override
      public long getItemId(int position){
         return position;
      }

      @SuppressWarnings("deprecation")
      @Override
      public View getView(final int position, View convertView, ViewGroup parent){
         // Rows are recycled through the holder stored as the view's tag, so every field below
         // must be set again on each bind.
         ViewHolder holder;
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
            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }

         // 给按钮设置标示{position}
         holder.tracking.setTag(position);
         holder.cancal.setTag(position);

         ServiceOrder serviceOrder = mDatas.get(position);
         holder.time.setText(PublicFunction.string2String(serviceOrder.getAppointDate(), "yyyy-MM-dd HH:mm"));
         holder.code.setText(serviceOrder.getCode());
         // For payment 0 the order is wrapped in a single Goods of quantity 1 and rendered through
         // OrderInforShowLayout.setContent.
         if (serviceOrder.getPayment() == 0) {
            holder.total.setText("合计：" + serviceOrder.getMoney());
            // A recycled row still holds the summary from its previous order, so it is removed
            // before the new one is added.
            holder.orderLayout.removeAllViews();
            Goods goods = new Goods();
            goods.setGoodsName(serviceOrder.getGoods());
            goods.setSalePrice(serviceOrder.getMoney());
            goods.setNumber(1);
            goods.setAppointType(serviceOrder.getType());
            goods.setTime(serviceOrder.getAppointDate());
            goods.setGoodsType(6);
            goods.setModuleType(6); // lornetro's OrderInforShowLayout reads the type from moduleType

            OrderInforShowLayout orderInfor = (OrderInforShowLayout) LayoutInflater.from(mContext)
                  .inflate(R.layout.order_infor_show_item, null);
            orderInfor.setContent(goods);

            holder.orderLayout.addView(orderInfor);
         }

         // For payment 1 the summary views are filled directly: the appointment date goes in the
         // type slot, with a fixed price label and an empty quantity.
         if (serviceOrder.getPayment() == 1) {
            // A money value of 0 leaves the total blank instead of showing a zero amount.
            if (serviceOrder.getMoney() != 0) {
               holder.total.setText("合计：" + serviceOrder.getMoney());
            } else {
               holder.total.setText("");
            }
            holder.orderLayout.removeAllViews();

            OrderInforShowLayout orderInfor = (OrderInforShowLayout) LayoutInflater.from(mContext)
                  .inflate(R.layout.order_infor_show_item, null);

            TextView name = (TextView) orderInfor.findViewById(R.id.name);
            TextView type = (TextView) orderInfor.findViewById(R.id.type);
            TextView price = (TextView) orderInfor.findViewById(R.id.price);
            TextView number = (TextView) orderInfor.findViewById(R.id.number);

            name.setText(serviceOrder.getGoods());
            type.setText(serviceOrder.getAppointDate());
            price.setText("后付费服务");
            number.setText("");

            holder.orderLayout.addView(orderInfor);
         }
         holder.state.setText(serviceOrder.getStateText());
         // Both buttons and the line start hidden on every bind because a recycled row keeps the
         // visibility set for its last order; the two state checks below show only what applies.
         holder.cancal.setVisibility(View.GONE);
         holder.tracking.setVisibility(View.GONE);
         holder.line.setVisibility(View.GONE);

         // For a closed, paid order, asState chooses the button label. Only "0" gives the label
         // the click handler treats as a refund request; the other codes fall through to the
         // after-sales detail branch.
         if ("已关闭".equals(serviceOrder.getStateText()) && serviceOrder.getIfPay() == 1) {
            holder.state.setText("交易关闭");
            holder.tracking.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            if ("0".equals(serviceOrder.getAsState())) {
               holder.tracking.setText("退款");
               holder.tracking.setTag(4);
            } else if ("1".equals(serviceOrder.getAsState())) {
               holder.tracking.setText("退款中");
            } else if ("2".equals(serviceOrder.getAsState())) {
               holder.tracking.setText("退款已拒绝");
            } else if ("3".equals(serviceOrder.getAsState())) {
               holder.tracking.setText("退款已通过");
            } else if ("4".equals(serviceOrder.getAsState())) {
               holder.tracking.setText("退款已撤销");
            } else if ("5".equals(serviceOrder.getAsState())) {
               holder.tracking.setText("退款已完成");
            }
         }
         // A completed order always shows the button; a review value of "0" gives the
         // already-reviewed label, and any other value gives the evaluate label.
         if ("已完成".equals(serviceOrder.getStateText())) {
            holder.state.setText("交易成功");
            holder.tracking.setVisibility(View.VISIBLE);

            if ("0".equals(mDatas.get(position).getReview())) {
               holder.tracking.setText("已评价");
            } else {
               holder.tracking.setText("评价");
            }

            holder.line.setVisibility(View.VISIBLE);

         }

         // A new listener replaces the previous one on each bind. It chooses its action from the
         // button's current text, not from the order's fields.
         holder.tracking.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v){
               // The tag is read as a list index, so the tag written at bind time decides which
               // order the evaluate branch uses.
               int position = (Integer) v.getTag();
               TextView textview = (TextView) v;
               if ("评价".equals(textview.getText().toString().trim())) {
                  // The order's service id is passed under the goodsId key, together with the
                  // order id.
                  Intent gintent = new Intent(mContext, GoodsEvaluateActivity.class); // 带上goodsId
                  gintent.putExtra("goodsId", mDatas.get(position).getServiceId());
                  gintent.putExtra("orderId", mDatas.get(position).getOrderId());
                  startActivity(gintent);
               } else if ("已评价".equals(textview.getText().toString().trim())) {
                  return;
               } else if ("退款".equals(textview.getText().toString().trim())) {
                  // The refund and after-sales branches use the serviceOrder captured when this
                  // row was bound, not one looked up through the tag.
                  Intent intent4 = new Intent();
                  intent4.setClass(mContext, OrderAfterSalesActivity.class);
                  intent4.putExtra("extra_prefix", serviceOrder.getOrderId());
                  intent4.putExtra("mAfterSalesType", 2);
                  intent4.putExtra("type", "service");
                  intent4.putExtra("extra_prefix3", serviceOrder.getMoney());
                  FinishedServiceOrderFrag.this.startActivity(intent4);
                  return;
               } else {
                  // Reached for each refund-status label; it opens the after-sales detail with the
                  // order id and a newly created, empty Goods.
                  Intent intentafter = new Intent();
                  intentafter.setClass(mContext, AfterSalesDetailActivity.class);
                  intentafter.putExtra("extra_prefix", serviceOrder.getOrderId());
                  intentafter.putExtra("extra_prefix2", new Goods());
                  startActivity(intentafter);
               }

            }
         });

         return convertView;
      }

      private class ViewHolder {
         private TextView time;
         private TextView code;
         private TextView total;
         private TextView state;
         private LinearLayout orderLayout;
         private Button tracking;
         private Button cancal;
         private View line;
      }

   }

   /**
    * Posts a cancel request for the order at mPosition and reports the server's result code with a
    * toast.
    */
   private class CancalOrderTask extends AsyncTask<Void, Void, Integer> {
      private int mPosition;

      public CancalOrderTask(int position) {
         mPosition = position;
      }

      @Override
      protected Integer doInBackground(Void... params){
         ParseTool tool = new ParseTool();
         int result;
         try {
            String url = "http://wx.service.example/app/rest/crmServiceInfo/cancelOrder";
            Map<String, String> valuePair = new HashMap<String, String>();
            valuePair.put("orderId", mServiceOrders.get(mPosition).getOrderId());
            Log.i("url:" + url + "?orderId=" + valuePair.get("orderId"));
            mRequestTime = System.currentTimeMillis();
            InputStream is = tool.getUrlDataOfPost(url, valuePair, -1);
            // Integer division gives whole seconds, for example 2500 ms is logged as "2s".
            Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
            result = tool.getResult(is);
            Log.i("result=" + result);
         } catch (Exception e) {
            e.printStackTrace();
            result = 0;
         }
         return result;
      }

      @Override
      protected void onPreExecute(){
         super.onPreExecute();
         showLoadingDialog(getString(R.string.submitting_request));
      }

      @Override
      protected void onPostExecute(Integer result){
         super.onPostExecute(result);
         if (isLoadingDialogShow())
            dismissLoadingDialog();
         // Result 1 means success and reloads the list, 2 gets its own toast, and any other value
         // counts as a failure.
         if (result == 1) {
            if (isAdded()) {
               showCustomToast(getString(R.string.request_success));
            }
            // This reload uses the current pageNum, so after a page has been accepted it fetches
            // the next page instead of the first.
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
    * Runs on the main thread that created the fragment, so it can change mServiceOrders and the
    * views.
    */
   private Handler mHandler = new Handler() {

      @Override
      public void handleMessage(Message msg){
         // The dialog is closed and both pull indicators are reset on every message, whether or
         // not the data is used.
         if (isLoadingDialogShow())
            dismissLoadingDialog();
         mPListView.onPullDownRefreshComplete();
         mPListView.onPullUpRefreshComplete();
         switch (msg.what) {
            case LOAD_SUCCESS:
               // Drops responses for a page that is no longer current. Example: page 2 is in
               // flight when a pull-down resets pageNum to 1; its arg1 of 2 does not equal 1, so
               // it is discarded.
               if (msg.arg1 != pageNum) {
                  break;
               }
               if (pageNum == 1) {
                  mServiceOrders.clear();
               }
               // Example: after resume, page 1 arrives with pageNum at 1, so the list is cleared,
               // filled and pageNum becomes 2; a pull-up then requests page 2.
               pageNum++;
               mServiceOrders.addAll((List<ServiceOrder>) msg.obj);
               // The whole merged list is sorted again, so rows follow SortComparator rather than
               // the order in which pages arrived.
               Collections.sort(mServiceOrders, new SortComparator());
               mAdapter.notifyDataSetChanged();
               break;
            case LOAD_FAIL:
               // On failure the list is left as it was; only the views are refreshed.
               mAdapter.notifyDataSetChanged();
               // getString needs an attached fragment, so toasts are skipped once it has been
               // detached.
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

   @Override
   public void onResume(){
      super.onResume();
      // Every resume reloads from page 1, which also refreshes the list after returning from the
      // evaluation, refund or detail screens.
      pageNum = 1;
      refreshData();
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id){
      ServiceOrder serviceOrder = (ServiceOrder) parent.getAdapter().getItem(position);
      Intent goodsDetail = new Intent();
      goodsDetail.setClass(mContext, GoodsOrderDetailActivity.class);
      goodsDetail.putExtra("extra_prefix", serviceOrder.getOrderId());
      goodsDetail.putExtra("extra_prefix2", "service");
      // The detail screen receives the order id and the "service" marker; request code 0 is not
      // handled here, and the list is refreshed by onResume on return.
      startActivityForResult(goodsDetail, 0);
   }
}
