/*
 * Shows the signed-in user's authenticated addresses, fetched from the crmAuthLocationList
 * service, and lets the user pick, cancel, delete or upgrade one. onResume calls initData, whose
 * network callback posts a message code to handler. The handler copies the fetched rows into the
 * list the adapter renders and toggles the empty-state panel. Row buttons open a confirm popup
 * that posts crmOperateOwnerLocation and then reloads through initData. The isFromBill extra
 * switches the screen into payment-address mode (paymentFlag "0", no add, cancel or delete
 * controls), and mIsTakePro decides whether tapping an authenticated row returns it to the caller.
 */
package com.lornetro.owner.ui.ownercertification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.CertificationListBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 业主认证的地址列表
 */
public class CertificationListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private TextView mTvTitle;
	private ListView mListView;
	private CertificationAdapter mAdapter;
	/**
	 * Rows the adapter renders. The adapter holds this same list object, so it is only cleared and
	 * refilled, never reassigned.
	 */
	private List<CertificationListBean.Response> mCertificationBeanList;
	/**
	 * Holds the last successful server result until handler copies it into mCertificationBeanList.
	 */
	private List<CertificationListBean.Response> mCertificationBeanTempList;
	/**
	 * Message codes sent from the request callback to handler; each one selects one branch of
	 * handleMessage.
	 */
	private static final int LOAD_DATA_SUCCESE = 1;
	private static final int LOAD_DATA_NO_DATA = 2;
	private static final int LOAD_DATA_FAILURE = 3;
	private View mView;
	private Gson gson;
	private String userId;
	/**
	 * Read from the launching intent; when true, tapping an authenticated row sends it back as the
	 * activity result.
	 */
	private boolean mIsTakePro;
	/**
	 * Empty-state panel with its own add link; made visible only when a load reports no rows.
	 */
	private LinearLayout llCertification;

	/**
	 * Confirmation popup for cancel and delete. A new instance replaces it on each button press,
	 * and onDestroy dismisses it if it is still showing.
	 */
	private PopWindowUtilNew popWindowUtil;
	/**
	 * Popup pointing out upgradable addresses; it is created only while this field is null.
	 */
	private PopWindowUtilNew goupPop;

	/**
	 * Any broadcast matching the action registered in onCreate closes this screen.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
//	是否是缴费:-1否；0是
	private String paymentFlag = "-1";
	//	true 从账单进入
	private boolean isFromBill = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certification_list_activity);
		// userId falls back to an empty string when nothing is stored, and it is still sent with
		// every request.
		userId = PublicFunction.getPrefString("userId", "");
		isFromBill = getIntent().getBooleanExtra("isFromBill", false);
		mIsTakePro = getIntent().getBooleanExtra("mIsTakePro", false);
		init();
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish_auth_road_access");
		// Registered here and unregistered in onDestroy, so the two calls must stay paired if
		// either one is moved.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		if(popWindowUtil != null && popWindowUtil.isShowing()){
			popWindowUtil.dismiss();
		}
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void init() {
		// Stores a preference flag marking that this page was entered; this class never reads it.
		PublicFunction.setPrefBoolean("opendoor_auth_enter_page",true);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		if (isFromBill) {
			mTvTitle.setText("选择缴费地址");
			// "0" asks the list service for payment addresses instead of the default "-1".
			paymentFlag = "0";
		} else
			mTvTitle.setText(getString(R.string.address_select_auth_text));
		this.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		gson = new Gson();
		mCertificationBeanList = new ArrayList<CertificationListBean.Response>();
		mCertificationBeanTempList = new ArrayList<CertificationListBean.Response>();
		mListView = (ListView) findViewById(R.id.listView);
		mAdapter=new CertificationAdapter(this,mCertificationBeanList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.list_footer, null, false);
		TextView tv = (TextView) mView.findViewById(R.id.queryorsubmit);
		tv.setText("新增认证地址");
		mView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CertificationListActivity.this, CertificationAddActivity.class);
				startActivity(intent);
				// Each add entry starts the add screen and finishes this one, so coming back needs
				// a fresh launch of this list.
				finish();
			}

		});

		llCertification = (LinearLayout) findViewById(R.id.ll_certification);
		TextView tvGoCertification = (TextView) findViewById(R.id.tv_gocertification);
		tvGoCertification.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CertificationListActivity.this, CertificationAddActivity.class);
				startActivity(intent);
				finish();
			}
		});

		TextView tvAddAuth = (TextView) findViewById(R.id.addauth);
		if(isFromBill){
			// Payment mode hides the add button; its listener is still attached below but cannot
			// fire while the view is gone.
			tvAddAuth.setVisibility(View.GONE);
		}

		tvAddAuth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CertificationListActivity.this, CertificationAddActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made on the upgrade screen, which is started without
		// finishing this one, appear when the user returns.
		initData();
	}

	private void initData() {
		// The dialog is dismissed in both callbacks before any message is posted.
		showLoadingDialog("数据加载中...");
		AsyncUtils au = new AsyncUtils(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("service", "crmAuthLocationList");
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("paymentFlag", paymentFlag);
		params.put("request", requestParams);
		params.put("userId", userId);
		// Request body: the service name, a nested request map carrying paymentFlag, and userId.
		au.getJson("https://service.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList", params,
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String response) {
						dismissLoadingDialog();
						CertificationListBean bean = gson.fromJson(response,
								CertificationListBean.class);
						// Example: status "0" with three rows posts LOAD_DATA_SUCCESE. Status "0"
						// with an empty array posts LOAD_DATA_NO_DATA, and so does status "-1"
						// with errCode "20001". Status "0" with a null response, any other status,
						// or a null parse result posts LOAD_DATA_FAILURE.
						if (bean != null && "0".equals(bean.status)) {// 成功
							if (bean.response != null) {
								// Clearing empties the previous result before the reference is
								// swapped to the server's list, so the temp list always holds the
								// latest parsed rows.
								mCertificationBeanTempList.clear();
								mCertificationBeanTempList = bean.response;
								if (mCertificationBeanTempList.size() > 0) {
									handler.sendEmptyMessage(LOAD_DATA_SUCCESE);
								} else {
									handler.sendEmptyMessage(LOAD_DATA_NO_DATA);// 暂无数据
								}
							} else {
								handler.sendEmptyMessage(LOAD_DATA_FAILURE);
							}
						} else if (bean != null && "-1".equals(bean.status)&& "20001".equals(bean.errCode)) {
							handler.sendEmptyMessage(LOAD_DATA_NO_DATA);// 暂无数据
						} else {
							handler.sendEmptyMessage(LOAD_DATA_FAILURE);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dismissLoadingDialog();
						handler.sendEmptyMessage(LOAD_DATA_FAILURE);
					}
				});

	}

	/**
	 * Created with the activity, so it handles messages on the main thread; list and view updates
	 * happen here instead of in the request callbacks.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOAD_DATA_FAILURE:
					// A failure keeps whatever rows were already displayed.
					showCustomToast("网络连接失败!");
					break;
				case LOAD_DATA_SUCCESE: // 刷新页面
					mCertificationBeanList.clear();
					// Copies the rows instead of reassigning the list, so the adapter, which
					// shares mCertificationBeanList, sees them on notifyDataSetChanged.
					mCertificationBeanList.addAll(mCertificationBeanTempList);
					// Must run after the list is filled, because it scans mCertificationBeanList
					// for upgradable rows.
					showGoupPop();
					mAdapter.notifyDataSetChanged();
					llCertification.setVisibility(View.GONE);
					break;
				case LOAD_DATA_NO_DATA:
					//暂无数据
					mCertificationBeanList.clear();
					mAdapter.notifyDataSetChanged();
					llCertification.setVisibility(View.VISIBLE);
					showCustomToast("暂无数据!");
					break;
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes on any returned result, whatever its request or result code.
		finish();
	}

	public void onLeftClicked(View view) {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		CertificationListBean.Response auth=mCertificationBeanList.get(position);
		// The row is read by list position.
		if(isFromBill&&"0".equals(mCertificationBeanList.get(position).isUpgrade)) {
			//从缴费页面进来，待增值的地址点击无响应
			return;
		}
		/**
		 * 业主认证页面点击列表返回传递的地址信息列表
		 * 审核状态authen 1.已认证
		 */
		if("1".equals(mCertificationBeanList.get(position).authen) && mIsTakePro){
			// Only authenticated rows ("1") return anything, and only when the caller set
			// mIsTakePro; every other tap does nothing. The chosen Response goes back under
			// "certification_list_loc".
			Intent intent = new Intent();
			intent.putExtra("certification_list_loc", auth);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Caches a row's child views so getView looks each one up only once per inflated row.
	 */
	private static class ViewHolder {
		public View view;
		public TextView address;
		public TextView contactName;
		public TextView contactTel;
		public TextView tvHouseState;
		public TextView project;
		public ImageView ivCerType;
		private Button bt_goup;
		private Button bt_cancel;
		private Button bt_delete;
        public LinearLayout ll_auth_refuse;
		public RelativeLayout rl;
	}

	/**
	 * Renders the activity's shared row list (passed in as mDatas) and wires each row's cancel,
	 * delete and upgrade buttons back to the activity's methods.
	 */
	private class CertificationAdapter extends BaseAdapter {

		private Context mContext;
		private List<CertificationListBean.Response> mDatas;
		public CertificationAdapter(Context context, List<CertificationListBean.Response> datas) {
			this.mContext = context;
			this.mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index itself, not the row. Code that needs the data reads
			// mCertificationBeanList directly, as onItemClick does.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows carry their holder in the view tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.certification_list_item, null);
				holder.address = (TextView) convertView.findViewById(R.id.tv_address);
				holder.contactName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.contactTel = (TextView) convertView.findViewById(R.id.tv_tel);
				holder.ivCerType = (ImageView) convertView.findViewById(R.id.iv_cer_type);
				holder.bt_delete=(Button)convertView.findViewById(R.id.bt_delete);
				holder.bt_goup = (Button) convertView.findViewById(R.id.bt_goup);
				holder.bt_cancel = (Button) convertView.findViewById(R.id.bt_cancel);
				holder.tvHouseState = (TextView) convertView.findViewById(R.id.tv_type);
				holder.ll_auth_refuse = (LinearLayout) convertView.findViewById(R.id.ll_auth_refuse);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
				holder.view = convertView.findViewById(R.id.view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CertificationListBean.Response data = mDatas.get(position);
			holder.address.setText("地址:"+data.address);
			holder.contactName.setText(data.contactName);
			holder.contactTel.setText(data.contactTel);
			String authen = data.authen;//申请状态:1.已认证；2.待审核；3.未通过；4.已取消
			// Colors are reset to the defaults on every bind, because a recycled row may still
			// carry the grey styling of an upgradable row.
			holder.rl.setBackgroundResource(com.yyzh.unifypay.R.color.white);
            holder.ll_auth_refuse.setBackgroundResource(com.yyzh.unifypay.R.color.white);
            holder.view.setBackgroundResource(R.color.certification_bg_item);
            holder.tvHouseState.setTextColor(getResources().getColor(R.color.certification_bg_item_def));
            holder.address.setTextColor(getResources().getColor(R.color.certification_bg_item_def));
            holder.contactName.setTextColor(getResources().getColor(R.color.certification_bg_item_def));
            holder.contactTel.setTextColor(getResources().getColor(R.color.certification_bg_item_def));
			// Statuses 1 and 2 offer cancel, and 3 and 4 offer delete. Example: authen "1" with
			// isUpgrade "0" gives a grey row with cancel and upgrade buttons and no delete.
			if ("1".equals(authen)) {
				holder.ivCerType.setBackgroundResource(R.drawable.auth_identified);
				holder.bt_delete.setVisibility(View.GONE);
				holder.bt_cancel.setVisibility(View.VISIBLE);
				//待增值的地址

				if ("0".equals(data.isUpgrade)) {
					holder.rl.setBackgroundResource(R.color.certification_bg_item);
					holder.ll_auth_refuse.setBackgroundResource(R.color.certification_bg_item);
					holder.view.setBackgroundResource(R.color.darker_gray);
                    holder.tvHouseState.setTextColor(getResources().getColor(R.color.phone_type));
                    holder.address.setTextColor(getResources().getColor(R.color.phone_type));
                    holder.contactName.setTextColor(getResources().getColor(R.color.phone_type));
                    holder.contactTel.setTextColor(getResources().getColor(R.color.phone_type));
					holder.bt_goup.setVisibility(View.VISIBLE);
				} else {
					holder.bt_goup.setVisibility(View.GONE);
				}
			} else if ("2".equals(authen)) {
				holder.bt_cancel.setVisibility(View.VISIBLE);
				holder.bt_delete.setVisibility(View.GONE);
				holder.bt_goup.setVisibility(View.GONE);
				holder.ivCerType.setBackgroundResource(R.drawable.auth_identifing);
			} else if ("3".equals(authen)) {
				holder.bt_cancel.setVisibility(View.GONE);
				holder.bt_delete.setVisibility(View.VISIBLE);
				holder.bt_goup.setVisibility(View.GONE);
				holder.ivCerType.setBackgroundResource(R.drawable.auth_failed);
			}else if ("4".equals(authen)) {
				holder.bt_cancel.setVisibility(View.GONE);
				holder.bt_delete.setVisibility(View.VISIBLE);
				holder.bt_goup.setVisibility(View.GONE);
				holder.ivCerType.setBackgroundResource(R.drawable.auth_failed);
			}
			// Runs after the status branch, so payment mode overrides it by hiding the icon,
			// cancel and delete. isFromBill never changes during the activity, so nothing shows
			// them again.
			if(isFromBill){
				holder.ivCerType.setVisibility(View.GONE);
				holder.bt_cancel.setVisibility(View.GONE);
				holder.bt_delete.setVisibility(View.GONE);
			}
			// houseState "1", "2" and "3" label the row as tenant, owner and resident; an empty
			// value clears the label.
			if(!TextUtils.isEmpty(data.houseState)) {
				if ("1".equals(data.houseState)) {
					holder.tvHouseState.setText("(租户)");
				} else if ("2".equals(data.houseState)) {
					holder.tvHouseState.setText("(业主)");
				} else if("3".equals(data.houseState)) {
					holder.tvHouseState.setText("(住户)");
				}
			}else{
				holder.tvHouseState.setText("");
			}
			// Listeners are attached again on each bind, so they capture this row's position
			// rather than that of the row this view showed before.
			holder.bt_delete.setOnClickListener(new View.OnClickListener() {//删除
				@Override
				public void onClick(View arg0) {
					popToDeleteOrCancel(position,"2");//删除
				}
			});
			holder.bt_cancel.setOnClickListener(new View.OnClickListener() {//取消
				@Override
				public void onClick(View arg0) {
					popToDeleteOrCancel(position,"1");//取消
				}
			});
			holder.bt_goup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(CertificationListActivity.this, CertificationAddActivity.class);
					// Opens the add screen in upgrade mode for this row's relateId. This screen
					// stays open and reloads in onResume.
					intent.putExtra("submitType", true);
					intent.putExtra("relateId", data.relateId);
					startActivity(intent);
				}
			});
			return convertView;
		}


	}

	/**
	 * Builds the confirm popup. The type string picks the title and message and is passed
	 * unchanged to deleteOrCancelTask.
	 */
	private void popToDeleteOrCancel(final int position,final String type){
		View view = getLayoutInflater().inflate(R.layout.pop_auth_delete,null,false);
		// Each call replaces the field, so onDestroy can only dismiss the most recent popup.
		popWindowUtil = new PopWindowUtilNew(this, view, false);

		HandyTextView htvTitle = (HandyTextView)view.findViewById(R.id.dialog_generic_htv_title);
		HandyTextView htvInfo = (HandyTextView)view.findViewById(R.id.dialog_generic_htv_message);
		TextView btnOK = (TextView) view.findViewById(R.id.auth_dialog_button2);
		TextView btnCancel = (TextView)view.findViewById(R.id.auth_dialog_button1);

		btnOK.setVisibility(View.VISIBLE);
		btnCancel.setVisibility(View.VISIBLE);

		if("2".equals(type)){//删除
    		htvTitle.setText("确认删除");
    		htvInfo.setText("删除后将不在此列表显示");
    	}else if ("1".equals(type)){//取消认证
    		htvTitle.setText("确认取消");
    		htvInfo.setText("");
    	}
		btnOK.setText(com.welrara.util.R.string.text_confirm);
		btnCancel.setText(com.yyzh.unifypay.R.string.cancel);

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The request is sent before the popup closes. The row is looked up by position
				// when the request is built, so it uses the list as it stands at confirm time.
				deleteOrCancelTask(position,type);
				popWindowUtil.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popWindowUtil.dismiss();
			}
		});
	}
	/**
	 * 删除或取消后台的地址
	 * @param position
	 * @param type 1:取消;2:删除
	 */
	private void deleteOrCancelTask(int position,String type) {
		showLoadingDialog("正在请求!");
		AsyncUtils au = new AsyncUtils(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("service", "crmOperateOwnerLocation");
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("operatType", type);// 1:取消;2:删除
		// relateId identifies the address record on the server.
		requestParams.put("relateId",
				mCertificationBeanList.get(position).relateId);
		if("1".equals(type)){//取消才有
			// Only a cancel sends cancelDesc, and its value comes from the default_project_id
			// preference.
			requestParams.put("cancelDesc", PublicFunction.getPrefString("default_project_id",""));
		}
		params.put("request", requestParams);
		params.put("userId", userId);
		au.postJson("https://service.example/yjqapp/rest/crmServiceInfo/crmOperateOwnerLocation", params,
				new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String response) {
						dismissLoadingDialog();
						// Reloads after any HTTP success without checking the response body, so a
						// refused operation simply shows the list unchanged.
						initData();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						dismissLoadingDialog();
						// The list stays as it was.
						showCustomToast("网络连接失败!");
					}
				});
	}

	/**
	 * The stored flag defaults to true and is set to false the first time a loaded list contains
	 * an authenticated, not yet upgraded row (authen "1", isUpgrade "0"). Until that happens,
	 * every successful load repeats the scan.
	 */
	private void showGoupPop(){
		Boolean isShow = false;
		if(PublicFunction.getPrefBoolean("certificationlist_isshow_goup_pop",true)){
			for(CertificationListBean.Response auth :mCertificationBeanList){
				if("1".equals(auth.authen) && "0".equals(auth.isUpgrade)){
					isShow = true;
					break;
				}
			}
			if(isShow){
				// The flag is cleared before the popup is built, so the hint is not offered again
				// even if the screen closes right away.
				PublicFunction.setPrefBoolean("certificationlist_isshow_goup_pop", false);
			} else{
				return;
			}

		} else {
			return;
		}
		View view1 = getLayoutInflater().inflate(R.layout.certification_goup_pop, null, false);
		Button btDismis = (Button) view1.findViewById(R.id.bt_dismis);
		if(goupPop == null) {
			goupPop = new PopWindowUtilNew(this, view1, false);
		}
		// The dismiss button closes whichever popup instance goupPop holds.
		btDismis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goupPop.dismiss();
			}
		});
	}


}
