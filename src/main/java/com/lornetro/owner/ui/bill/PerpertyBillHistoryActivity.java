/*
 * Shows a user's property-payment order history for one of their addresses, and lets them cancel,
 * pay or open pending orders. onCreate builds the views and then requests the user's addresses;
 * the handler copies them into the popup list and either loads history for the address matching
 * the current project name or puts a placeholder entry first. Tapping the address bar opens a
 * popup of addresses, and choosing one calls getData, which clears and refills historyList.
 * BillHistoryAdapter holds that same list object, so every refill shows after a notify. Opening or
 * paying an order sets isRefresh, so onResume reloads the last address once on return.
 */
package com.lornetro.owner.ui.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.BillHistotyBean;
import com.lornetro.model.CancelBillBean;
import com.lornetro.model.CertificationListBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class PerpertyBillHistoryActivity extends BaseActivity
    implements View.OnClickListener{
  private ImageView mIvAddress;
  private TextView mTvAddress;
  private RelativeLayout mRlAddress;
  private BillHistoryAdapter billHistoryAdapter;
  /**
   * Shared by reference with BillHistoryAdapter; it is only cleared and refilled in place, never
   * reassigned, so the adapter keeps seeing current rows.
   */
  private ArrayList<BillHistotyBean.Response> historyList = new ArrayList<>();
  /**
   * Source list for the address popup, filled only by the handler after a successful address
   * request; the address bar opens the popup only when this list is non-empty.
   */
  private ArrayList<CertificationListBean.Response> mCertificationBeanList;
  /**
   * Holds the raw address response between the network callback and the handler, which copies it
   * into mCertificationBeanList.
   */
  private List<CertificationListBean.Response> mCertificationBeanTempList;
  private PopupWindow popupWindow;

  private String userId;
  private Gson gson;
  /**
   * addressHouseCode, strAddress and addressType hold the arguments of the last getData call so
   * onResume can repeat it, and addressType also picks the amount label in the adapter.
   */
  private String addressHouseCode;
  private String strAddress;
  private String addressType;
  private String addressFromBill;
  /**
   * Message codes sent to handler by getAddressData; handler acts only on LOAD_DATA_SUCCESE.
   */
  private static final int LOAD_DATA_SUCCESE = 1;
  private static final int LOAD_DATA_NO_DATA = 2;
  private static final int LOAD_DATA_FAILURE = 3;
  /**
   * Set before leaving for an order's detail or payment screen, and consumed once by onResume to
   * reload the history.
   */
  private boolean isRefresh;
  private LinearLayout mPropertyBillListNodata;
  private LinearLayout mPropertyBillListNodataTel;
  private String currentProjectName;
  private LinearLayout mNoNetView;
  private TextView mNoNetTextView;
  private ImageView mNoNetImageView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_perperty_bill_history);
    initView();
    getAddressData();
  }

  /**
   * Reloads only when flagged and all three address values are set, so the first resume after
   * onCreate does nothing and getAddressData does the first load.
   */
  @Override protected void onResume() {
    super.onResume();
    if (isRefresh && !TextUtil.isEmpty(addressType)
        && !TextUtil.isEmpty(addressHouseCode)
        && !TextUtil.isEmpty(strAddress)) {
      // Cleared before the reload so that one return from another screen causes exactly one
      // reload.
      isRefresh = false;
      getData(addressType,addressHouseCode,strAddress);
    }
  }

  private void initView() {
    TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
    findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
    tvTitle.setText("物业缴费");

    mIvAddress = (ImageView) findViewById(R.id.bill_history_address_iv);
    mTvAddress = (TextView) findViewById(R.id.bill_history_address_tv);
    mRlAddress = (RelativeLayout) findViewById(R.id.bill_history_address_rl);
    initRecyclerView();

    mRlAddress.setOnClickListener(this);

    // Shows the default project name until the address request finishes and the handler may
    // replace it.
    mTvAddress.setText(PublicFunction.getPrefString("default_project_name", ""));
    gson = new Gson();
    userId = PublicFunction.getPrefString("userId", "");
    mCertificationBeanList = new ArrayList<>();
    mCertificationBeanTempList = new ArrayList<>();
    addressFromBill = getIntent().getStringExtra("mUserAddress");
    // Read from preferences here, replacing the field's initial value of true; the handler uses it
    // to choose between matching an address and inserting a placeholder.
    anutState = PublicFunction.getPrefBoolean("is_cer_current_project", false);
    currentProjectName = PublicFunction.getPrefString("default_project_name", "");
    mPropertyBillListNodata = (LinearLayout) findViewById(R.id.property_bill_list_nodata);
    mPropertyBillListNodataTel =
        (LinearLayout) findViewById(R.id.property_bill_list_nodata_tel);

    mPropertyBillListNodataTel.setOnClickListener(this);
  }

  private void initRecyclerView() {
    RecyclerView mRv = (RecyclerView) findViewById(R.id.bill_history_rv);
    mRv.setLayoutManager(new LinearLayoutManager(this));
   billHistoryAdapter = new BillHistoryAdapter(historyList);
    mRv.setAdapter(billHistoryAdapter);
  }

  /**
   * Stores the address values for onResume, then empties the list and redraws before the request,
   * so old rows vanish while the new ones load.
   */
  private void getData(final String addressType, final String addressHouseCode,final String strAddress) {
    showLoadingDialog("数据加载中...");
    this.addressType = addressType;
    this.addressHouseCode = addressHouseCode;
    this.strAddress = strAddress;
    historyList.clear();
    billHistoryAdapter.notifyDataSetChanged();

    AsyncUtils instance = new AsyncUtils(PerpertyBillHistoryActivity.this);
    HashMap<String, Object> signMap = new HashMap<>();

    signMap.put("service", "info");
    HashMap<String, Object> params = new HashMap<>();
    params.put("crmProjectType", addressType);
    params.put("houseCode", addressHouseCode);
    params.put("address", strAddress);
    signMap.put("request", params);

    instance.getJson("https://api.propertypay.example/yjqapp/rest/propertyPaymentInfo/getPaymentOrderList", signMap,
        new AsyncUtils.MyAsyncUtilInterface() {
          public void onSuccess(String str) {
            dismissLoadingDialog();
            LogUtils.i("打印缴费记录为=" + str);
            try {
              // A parse error lands in the catch, which shows the no-data view with an empty list.
              BillHistotyBean billHistotyBean = gson.fromJson(str, BillHistotyBean.class);
              // Only status "0" with a non-empty response fills the list; any other reply leaves
              // it empty and shows the no-data view.
              if (billHistotyBean != null
                  && "0".equals(billHistotyBean.status)
                  && billHistotyBean.response != null
                  && billHistotyBean.response.size() > 0) {
                historyList.addAll(billHistotyBean.response) ;
                if (historyList.size() > 0) {
                  mPropertyBillListNodata.setVisibility(View.GONE);
                } else {
                  mPropertyBillListNodata.setVisibility(View.VISIBLE);
                }
              } else {
                mPropertyBillListNodata.setVisibility(View.VISIBLE);
              }
              billHistoryAdapter.notifyDataSetChanged();
            } catch (Exception e) {
              e.printStackTrace();
              mPropertyBillListNodata.setVisibility(View.VISIBLE);
            }
          }

          // The list was already cleared in getData, so a failed request leaves the screen empty
          // with the no-data view shown.
          public void onFailure(int i, Header[] headers, byte[] b, Throwable throwable) {
            dismissLoadingDialog();

            mPropertyBillListNodata.setVisibility(View.VISIBLE);
          }
        });
  }

  public void onLeftClicked(View v) {
    finish();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bill_history_address_rl:
        // The popup has nothing to show until the address request has succeeded, so taps before
        // that are ignored.
        if (mCertificationBeanList != null && mCertificationBeanList.size() > 0) {
          showAddressPop();
        }
        break;
      case R.id.property_bill_list_nodata_tel:
        // Dials a fixed number from the no-data view.
        PublicFunction.dialTelephone(this, "4001234567");
        break;
    }
  }

  /**
   * Requests the user's addresses with paymentFlag "1", putting userId at the top level of signMap
   * instead of inside the request map. The result goes to handler, which either loads the first
   * history or prepares the popup.
   */
  private void getAddressData() {
    showLoadingDialog("数据加载中...");
    AsyncUtils instance = new AsyncUtils(PerpertyBillHistoryActivity.this);
    HashMap<String, Object> signMap = new HashMap<>();

    signMap.put("service", "crmAuthLocationList");

    HashMap<String, Object> params = new HashMap<>();
    params.put("paymentFlag","1");
    signMap.put("request", params);

    //获取地址用户用户Id
    signMap.put("userId", userId);
    instance.getJson("https://api.propertypay.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList", signMap,
        new AsyncUtils.MyAsyncUtilInterface() {
          public void onSuccess(String str) {
            dismissLoadingDialog();
            CertificationListBean bean = gson.fromJson(str, CertificationListBean.class);

            if (bean != null && "0".equals(bean.status) && bean.response != null) {
              mCertificationBeanTempList.clear();
              // The clear empties the old list object, then the field is pointed at the response
              // list itself.
              mCertificationBeanTempList = bean.response;
              if (mCertificationBeanTempList.size() > 0) {
                handler.sendEmptyMessage(LOAD_DATA_SUCCESE);
              } else {
                handler.sendEmptyMessage(LOAD_DATA_NO_DATA);
              }
            }else {
              handler.sendEmptyMessage(LOAD_DATA_FAILURE);
            }
          }

          public void onFailure(int i, Header[] headers, byte[] b, Throwable throwable) {
            dismissLoadingDialog();
            handler.sendEmptyMessage(LOAD_DATA_FAILURE);

          }
        });
  }

  /**
   * Created during field setup on the activity's thread, so handleMessage runs there and can touch
   * views. Copying into mCertificationBeanList keeps the same list object the popup adapter will
   * receive.
   */
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == LOAD_DATA_SUCCESE) {
        mCertificationBeanList.clear();
        mCertificationBeanList.addAll(mCertificationBeanTempList);
        if (mCertificationBeanList.size() > 0) {
          mRlAddress.setVisibility(View.VISIBLE);
          // When the current project is certified, the first address containing the project name
          // is shown and its history loaded. For example, with addresses "North Garden 1-101" and
          // "East Court" and project name "North Garden", the first one is chosen. If none match,
          // no history loads.
          if(anutState){
            for (int i = 0; i < mCertificationBeanList.size(); i++) {
              if (mCertificationBeanList.get(i).address.contains(currentProjectName)) {
                mTvAddress.setText(mCertificationBeanList.get(i).address);
                getData(mCertificationBeanList.get(i).crmProjectType,
                    mCertificationBeanList.get(i).houseCode,
                    mCertificationBeanList.get(i).address);
                break;
              }
            }
          }else {
            // Otherwise a placeholder built from the default project name is put at index 0, so it
            // is first in the popup, and no history is requested.
            mCertificationBeanList.add(0, new CertificationListBean.Response(
                PublicFunction.getPrefString("default_project_name","")));
            mTvAddress.setText(currentProjectName);
          }

        }

      }
    }
  };

  /**
   * Its initial value only lasts until initView reads the preference.
   */
  private boolean anutState = true;

  /**
   * Binds each history record to one of two row layouts, chosen by whether the record has an order
   * number.
   */
  public class BillHistoryAdapter extends RecyclerView.Adapter<BillHistoryAdapter.ViewHolder>{

    private ArrayList<BillHistotyBean.Response> contentLists  = new ArrayList<>();
    public static final int TYPE_HEADER = 0;

    /**
     * Keeps the passed list itself, not a copy, so rows added to historyList appear after
     * notifyDataSetChanged.
     */
    public BillHistoryAdapter(ArrayList<BillHistotyBean.Response> contentLists) {
      this.contentLists = contentLists;
      Gson gson = new Gson();
      LogUtils.i("传进adapter的数据="+gson.toJson(contentLists));
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View mView = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.adapter_bill_history, parent, false);
      return new ViewHolder(mView);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      final BillHistotyBean.Response billHistoryBean = contentLists.get(position);
      // Records without an order number use the simple layout with receivable date, amount and
      // payment time; the other layout is hidden, because recycled holders may still show it.
      if (TextUtil.isEmpty(billHistoryBean.orderNo)){
        holder.mLlLocal.setVisibility(View.VISIBLE);
        holder.mLlOutside.setVisibility(View.GONE);
        holder.mTvLocalMonth.setText(billHistoryBean.receivableDate);
        // For address types "2" and "3" the amount is prefixed with the record's fee name; any
        // other type uses a fixed property-fee label.
        if ("2".equals(addressType)||"3".equals(addressType)){
          holder.mTvLocalMoney.setText(billHistoryBean.feename+"："+billHistoryBean.paymentAmount);
        }else {
          holder.mTvLocalMoney.setText("物业费："+billHistoryBean.paymentAmount);
        }
        holder.mTvLocalTime.setText("缴费时间："+billHistoryBean.paymentDatetime);

      }else {
        holder.mLlLocal.setVisibility(View.GONE);
        holder.mLlOutside.setVisibility(View.VISIBLE);
        // The time view starts hidden on every bind and is shown again only for non-pending orders
        // that have a payment time, because recycled holders keep their earlier visibility.
        holder.mTvTime.setVisibility(View.GONE);
        holder.mTvNum.setText("订单号："+billHistoryBean.orderNo);
        holder.mTvStatus.setText(billHistoryBean.orderStatusName);
        if ("2".equals(addressType)||"3".equals(addressType)){
          holder.mTvMoney.setText(billHistoryBean.feename+"："+billHistoryBean.paymentAmount);
        }else {
          holder.mTvMoney.setText(billHistoryBean.paymentAmount);
        }
        holder.mTvTime.setText("缴费时间："+billHistoryBean.receivableDate);
        holder.mTvMonth.setText("( "+billHistoryBean.paymentTotalMonth+"个月 ）");
        // Status 0 is treated as pending and shows cancel and pay. Any other status greys the
        // status text and hides both buttons, and the payment time, if present, replaces the text
        // set above.
        if (billHistoryBean.orderStatus != 0){
          holder.mTvStatus.setTextColor(getResources().getColor(R.color.deep_ss_gray));
          holder.mTvCancle.setVisibility(View.GONE);
          holder.mTvPay.setVisibility(View.GONE);
          if (!TextUtil.isEmpty(billHistoryBean.paymentDatetime)){
            holder.mTvTime.setVisibility(View.VISIBLE);
            holder.mTvTime.setText(billHistoryBean.paymentDatetime);
          }
        }else {
          holder.mTvStatus.setTextColor(getResources().getColor(R.color.app_maincolor));
          holder.mTvCancle.setVisibility(View.VISIBLE);
          holder.mTvPay.setVisibility(View.VISIBLE);
        }
        // Flags a reload before opening the order, so any change made there shows on return.
        holder.mLlOutside.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {

              isRefresh = true;
              Intent intent = new Intent(PerpertyBillHistoryActivity.this,
                  BillToPayActivity.class);
              intent.putExtra("orderId", billHistoryBean.paymentId);
              startActivity(intent);

          }
        });
        holder.mTvCancle.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Passes the position captured at bind time; cancelOrder updates the list entry at
            // that index.
            cancelOrder(billHistoryBean.paymentId,position);
          }
        });
        holder.mTvPay.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            payOrder(billHistoryBean.paymentId,billHistoryBean.unionAccPay);
          }
        });
      }

    }

    @Override public int getItemCount() {
      // Guards against a null list, though the constructor always receives historyList.
      return contentLists == null?0:contentLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
      TextView mTvNum;
      TextView mTvStatus;
      TextView mTvMoney;
      TextView mTvMonth;
      TextView mTvTime;
      TextView mTvCancle;
      TextView mTvPay;
      LinearLayout mLlLocal;
      LinearLayout mLlOutside;
      TextView mTvLocalMonth;
      TextView mTvLocalMoney;
      TextView mTvLocalTime;

      public ViewHolder(View view) {
        super(view);
        mTvNum = (TextView) view.findViewById(R.id.bill_history_num);
        mTvStatus = (TextView) view.findViewById(R.id.bill_history_status);
        mTvMoney = (TextView) view.findViewById(R.id.bill_history_money);
        mTvMonth = (TextView) view.findViewById(R.id.bill_history_month);
        mTvTime = (TextView) view.findViewById(R.id.bill_history_time);
        mTvCancle = (TextView) view.findViewById(R.id.bill_history_cancle);
        mTvPay = (TextView) view.findViewById(R.id.bill_history_topay);
        mLlLocal = (LinearLayout) view.findViewById(R.id.bill_history_order_local);
        mLlOutside = (LinearLayout) view.findViewById(R.id.bill_history_order_outside);
        mTvLocalMonth = (TextView) view.findViewById(R.id.bill_history_local_month);
        mTvLocalMoney = (TextView) view.findViewById(R.id.bill_history_local_money);
        mTvLocalTime = (TextView) view.findViewById(R.id.bill_history_local_time);
      }

    }
  }

  /**
   * Asks the server to cancel one order. On success the returned status and status name are copied
   * into the row at position and the list is redrawn, which hides that row's cancel and pay
   * buttons once the status is non-zero. Any other reply or a failure only shows a toast.
   */
  private void cancelOrder(String orderId, final int position) {
    showLoadingDialog("数据加载中...");
    AsyncUtils instance = new AsyncUtils(PerpertyBillHistoryActivity.this);
    HashMap<String, Object> signMap = new HashMap<>();
    signMap.put("service", "info");

    HashMap<String, Object> params = new HashMap<>();
    params.put("orderId", orderId);
    signMap.put("request", params);
    signMap.put("userId", userId);
    instance.getJson("https://api.propertypay.example/yjqapp/rest/propertyPaymentInfo/getPaymentOrderCancel", signMap,
        new AsyncUtils.MyAsyncUtilInterface() {
          public void onSuccess(String str) {
            dismissLoadingDialog();
            CancelBillBean bean = gson.fromJson(str, CancelBillBean.class);
            if (bean != null && "0".equals(bean.status) && bean.response != null) {
              historyList.get(position).orderStatus = bean.response.orderStatus;
              historyList.get(position).orderStatusName = bean.response.orderStatusName;
              billHistoryAdapter.notifyDataSetChanged();
            }else {
              showCustomToast("取消失败");
            }
          }

          public void onFailure(int i, Header[] headers, byte[] b, Throwable throwable) {
            dismissLoadingDialog();
            showCustomToast("取消失败");
          }
        });
  }

  /**
   * Opens a payment page in WebViewActivity, passing the order id and unionAccPay as query values.
   * It sets isRefresh first so the history reloads when the user comes back.
   */
  private void payOrder(String orderId, String unionAccPay) {
    isRefresh = true;
    String targetUrl =
        "https://api.propertypay.example/yjqapp/propertyPayment_Payment_retryOrderPayClientPage.do?"
            + "reOrderId=" + orderId
            + "&unionORaccPay=" + unionAccPay;

    LogUtils.i("明细量targetUrl=="+targetUrl);
    Intent webIntent = new Intent(this, WebViewActivity.class);
    webIntent.putExtra("isFromHomeFragNew", true);
    webIntent.putExtra("extra_prefix", targetUrl);
    webIntent.putExtra("moduleTitle", "物业缴费");
    startActivity(webIntent);
  }

  /**
   * Builds a new full-size popup under the address bar on each call. The arrow and background
   * change while it is open and are restored by the dismiss listener.
   */
  private void showAddressPop() {
    mIvAddress.setImageResource(R.drawable.ic_arrow_down_for_click);
    mRlAddress.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
    popupWindow = new PopupWindow(this);
    View view = View.inflate(this, R.layout.pop_bill_history, null);
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    // A background drawable is set so that outside touches and the back key can dismiss the popup
    // on older platform versions.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(view);
    popupWindow.showAsDropDown(mRlAddress);
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pop_bill_history_rv);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    // Auto-measure lets the list size itself to its rows inside the popup.
    manager.setAutoMeasureEnabled(true);
    recyclerView.setLayoutManager(manager);
    // The adapter gets mCertificationBeanList itself, including the placeholder when the handler
    // inserted one.
    PopAddressAdapter popAdapter = new PopAddressAdapter(mCertificationBeanList);
    recyclerView.setAdapter(popAdapter);
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        mIvAddress.setImageResource(R.drawable.arrow_address_go);
        mRlAddress.setBackgroundColor(getResources().getColor(R.color.bg_color_home));
      }
    });

  }

  /**
   * Lists the user's addresses in the popup; a tap loads the history for the chosen address.
   */
  public class PopAddressAdapter extends RecyclerView.Adapter<PopAddressAdapter.ViewHolder>{

    private ArrayList<CertificationListBean.Response> contentLists  = new ArrayList<>();
    public static final int TYPE_HEADER = 0;

    public PopAddressAdapter(ArrayList<CertificationListBean.Response> contentLists) {
      this.contentLists = contentLists;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View mView = LayoutInflater.from(parent.getContext()).inflate(
         R.layout.adapter_billhistory_address, parent, false);
      return new ViewHolder(mView);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      final CertificationListBean.Response addressBean = contentLists.get(position);
      holder.mTvName.setText(addressBean.contactName);
      holder.mTvPhone.setText(addressBean.contactTel);
      holder.mTvAddress.setText(addressBean.address);
      // Selecting an address updates the bar text, reloads the history with that address's type,
      // house code and text, and closes the popup.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mTvAddress.setText(addressBean.address);
          getData(addressBean.crmProjectType,addressBean.houseCode,addressBean.address);
          popupWindow.dismiss();
        }
      });
    }

    @Override public int getItemCount() {
      return contentLists == null?0:contentLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
      TextView mTvName;
      TextView mTvPhone;
      TextView mTvAddress;

      public ViewHolder(View view) {
        super(view);
        mTvName = (TextView) view.findViewById(R.id.adapter_billhistory_name);
        mTvPhone = (TextView) view.findViewById(R.id.adapter_billhistory_phone);
        mTvAddress = (TextView) view.findViewById(R.id.adapter_billhistory_address);
      }

    }
  }
}
