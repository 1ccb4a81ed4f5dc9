/*
 * Shows one order's details, fetched by POST with the order id from the launching intent, and lets
 * the user act on the order according to its status code. Every onStart sends the detail request.
 * A response with code 0 is parsed by Gson into dataobj: its goods list feeds the list adapter,
 * and its fields fill the header views and a totals footer. The bottom button's label and its
 * action both come from the same trimmed status string ("0", "20", "30" or "40"). The action goes
 * through a confirmation dialog to a confirm, cancel or delete request. A successful confirm or
 * cancel re-requests the details to refresh the screen, while a successful delete closes the
 * activity.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.BitmapHelper;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.GoodsCar;
import com.meltatra.integralmall.domain.OrderDetailBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.ui.view.OrderDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:订单详情 
 */
public class OrderDetailActivity extends Activity implements View.OnClickListener {
	private LinearLayout btnBack;
	private ListView lv;//订单商品显示listview
	/**
	 * Replaced by the goods list of each parsed detail response and read by the adapter; it stays
	 * unset until the first response with code 0 arrives.
	 */
	private ArrayList<GoodsCar.Goods> mList;
	
	private Button btnCancelOrder;// 右下按钮
	private Button btnLogisics;// 物流信息

	/**
	 * Holds a row's child views in the row's tag, so getView looks them up only when it inflates a
	 * new row, not when it reuses one.
	 */
	static class ViewHolder {
		ImageView ivGoodIcon;
		TextView tvGoodName;
		TextView tvGoodGG;
		TextView tvGoodNum;
		TextView tvGoodPrice;
	}

	private TextView tvTotalNum;//合计数量
	private TextView tvTotalIntegral;//合计积分
	
	private TextView tvOrderName;
	private TextView tvOrderState;
	private TextView tvContactName;
	private TextView tvContactTel;
	private TextView tvContactAddress;
	private TextView tvCompanyName;
	private TextView tvAccountIntegral;
	
	/**
	 * Passed to showDialog and switched on when the positive button is pressed, to pick which of
	 * the three order requests to send.
	 */
	private static final int BUTTON_STATE_CONFIRM = 10;//确认收货
	private static final int BUTTON_STATE_CANCEL = 11;//取消订单
	private static final int BUTTON_STATE_DELETE = 12;//删除订单
	private String id;
	/**
	 * Starts as an empty bean so that onClick can test order_status for null before any response
	 * arrives; each successful parse replaces it.
	 */
	private OrderDetailBean.dataobj dataobj = new OrderDetailBean.dataobj();
	/**
	 * Only the exact value "1" hides the button, and only for status "20"; null or any other value
	 * leaves it visible.
	 */
	private String orderFlag;//是否显示取消订单标识   1表示隐藏
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// The loading dialog is shown only at creation; refreshes started from onStart run without
		// it, and closeDialog is called by initData, by onFailure, or when the response has another
		// code or cannot be read.
		DialogUtils.showDialog(OrderDetailActivity.this, "");
		initView();
	}

	@Override
	protected void onStart() {
		// Runs on every onStart, including on return from GoodDetailActivity or LogisticsActivity,
		// so the details are fetched again each time the screen becomes visible.
		getDataFromNet();
		super.onStart();
		
	}

	private void initView() {
		TextView title = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		title.setText(R.string.title_activity_order_detail);
		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(this);

		tvOrderName = (TextView) findViewById(R.id.tv_order_id);
		tvOrderState = (TextView) findViewById(R.id.tv_order_state);
		tvContactName = (TextView) findViewById(R.id.tv_consignee_name);
		tvContactTel = (TextView) findViewById(R.id.tv_consignee_phone);
		tvContactAddress = (TextView) findViewById(R.id.tv_consignee_address);
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		tvAccountIntegral = (TextView) findViewById(R.id.total_price_tv);
		
		btnLogisics = (Button) findViewById(R.id.btn_logisty);
		btnLogisics.setOnClickListener(this);
		btnCancelOrder = (Button) findViewById(R.id.btn_cancel_order);
		btnCancelOrder.setOnClickListener(this);
		
		lv = (ListView) findViewById(com.yyzh.unifypay.R.id.lv);
		//接收订单id
		Intent intent = getIntent();
		// initView runs in onCreate, before onStart, so id is set before the first detail request;
		// every request and the logistics screen use this same id.
		id = intent.getStringExtra("id");
		//取消订单按钮是否显示标识
		orderFlag  = intent.getStringExtra("order_flag");
	}
	
	/**
	 * 获取订单详情
	 */
	private void getDataFromNet(){
		
		HttpUtils httpUtils =HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		// The user id comes from stored preferences; pub_type and id complete the body that each
		// of the four requests in this activity sends.
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("id", id);//订单详情所需传入的参数
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.example/jfmall/m/order_detail.htm", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogUtils.closeDialog();
				Log.i("onFailure", arg1 + "," + arg0);
				//断网处理不需要加载本地缓存,提示用户
				if(HttpConnect.isNetworkAvailable(getApplicationContext())){			
					HttpConnect.pingAndToast(getApplicationContext());
				}else{
					MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				try {
					JSONObject json = new JSONObject(result);
					// getInt throws JSONException when "code" is missing or not numeric, which
					// lands in the catch below, where the dialog is closed and an error toast
					// shown.
					int code = json.getInt("code");
					if(code == 0){
						JSONObject jsondataobj = json.getJSONObject("dataobj");
						Gson gson= new Gson();
						dataobj = gson.fromJson(jsondataobj.toString(), OrderDetailBean.dataobj.class);
						// mList must be assigned before initData, because initData installs a new
						// adapter that reads it.
						mList = dataobj.gcs;
						initData(dataobj);
					}else{
						DialogUtils.closeDialog();
						MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtils.closeDialog();
					MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
				}
				
			}
		});
	}

	protected void initData(OrderDetailBean.dataobj dataobj) {
		tvOrderName.setText(dataobj.order_id);
		String order_status = dataobj.order_status;
		// Made visible again on every refresh because an earlier call may have hidden it for
		// status "20"; a status outside the four cases keeps the previous label.
		btnCancelOrder.setVisibility(View.VISIBLE);
		// Example: a status of " 30 " trims to "30", which sets the awaiting-receipt state text
		// and the receipt-confirmation label; onClick maps the same trimmed value to the confirm
		// dialog.
		switch (order_status.trim()) {
		case "0":
			tvOrderState.setText("已取消");
			btnCancelOrder.setText("删除订单");
			break;
		case "20":
			tvOrderState.setText("待发货");
			btnCancelOrder.setText("取消订单");
			if(orderFlag != null && "1".equals(orderFlag)){
				btnCancelOrder.setVisibility(View.GONE);
			}
			break;
		case "30":
			tvOrderState.setText("待收货");
			btnCancelOrder.setText("确认收货");
			break;
		case "40":
			tvOrderState.setText("已完成");
			btnCancelOrder.setText("删除订单");
			break;
		}
		
		tvContactName.setText(dataobj.ship_name);
		tvContactTel.setText(dataobj.ship_phone);
		tvContactAddress.setText(dataobj.ship_address);
		tvCompanyName.setText(dataobj.store_name);
		tvAccountIntegral.setText(dataobj.total_price);
		// 添加合计页脚
		if (lv.getFooterViewsCount() < 1) {
			lv.addFooterView(addFooterView(dataobj));
		}
		// A new adapter is set on each refresh so the list shows the goods list just assigned to
		// mList.
		lv.setAdapter(new OrderDetailAdapter());
		// Closes the loading dialog opened in onCreate once the views are filled.
		DialogUtils.closeDialog();
	}

	/**
	 * 添加页脚View
	 * 
	 * @param dataobj
	 */
	private View addFooterView(OrderDetailBean.dataobj dataobj) {

		// Inflates the totals row without a parent and fills its count and total price from the
		// same response; the two TextViews are kept in fields.
		View v = View
				.inflate(getApplicationContext(), R.layout.item_order_account, null);
		tvTotalNum = (TextView) v.findViewById(R.id.tv_total_num);
		tvTotalIntegral = (TextView) v.findViewById(R.id.tv_total_integral);
	
		tvTotalNum.setText(dataobj.total_count);
		tvTotalIntegral.setText(dataobj.total_price);

		return v;
	}

	/**
	 * Backs the goods list with mList: one row per goods entry, with the position used as the item
	 * id.
	 */
	private class OrderDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public GoodsCar.Goods getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(
						getApplicationContext(),
						R.layout.item_order_detail_complex, null);
				viewHolder = new ViewHolder();
				viewHolder.ivGoodIcon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				viewHolder.tvGoodName = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tvGoodGG = (TextView) convertView
						.findViewById(R.id.tv_gg);
				viewHolder.tvGoodNum = (TextView) convertView
						.findViewById(R.id.tv_num);
				viewHolder.tvGoodPrice = (TextView) convertView
						.findViewById(R.id.tv_price);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final GoodsCar.Goods good = getItem(position);
			//图片
			BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
			// Configures the BitmapUtils returned by BitmapHelper on every bind, with disk caching
			// on and memory caching off, so images are reloaded from the disk cache as rows scroll
			// back into view.
			bitmapUtils.configDiskCacheEnabled(true);
			bitmapUtils.configMemoryCacheEnabled(false);
			// A null or empty logo falls back to a bundled drawable; otherwise the image is loaded
			// from the logo address into the icon.
			if(good.getGoodsLogo()!=null&&!"".equals(good.getGoodsLogo())){
				bitmapUtils.display(viewHolder.ivGoodIcon, good.getGoodsLogo());
			}else{
				viewHolder.ivGoodIcon.setImageResource(R.drawable.goods_tittle);
			}
			viewHolder.tvGoodName.setText(good.getGoodsName());
			viewHolder.tvGoodGG.setText(good.getPdtDesc());
			viewHolder.tvGoodNum.setText("x " + good.getNumber());
			viewHolder.tvGoodPrice.setText(good.getPrice() + "积分");
			
			//查看商品详情
			viewHolder.ivGoodIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The listener is set again on every bind and captures this row's good, so a
					// reused row opens the goods id of the item it now shows.
					Intent intent = new Intent();
					intent.putExtra("goods_id", good.goods_id);
					intent.setClass(OrderDetailActivity.this, GoodDetailActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_layout) {
			finish();
		} else if (v.getId() == R.id.btn_logisty) {//物流详情
			Intent intent = new Intent();
			intent.setClass(this, LogisticsActivity.class);
			intent.putExtra("id", id);//订单id
			startActivity(intent);
		}else if(v.getId() == R.id.btn_cancel_order){//操作订单
			// order_status is still null when no detail response has been parsed, because dataobj
			// starts as an empty bean; the user then gets the no-network toast instead of a
			// dialog.
			if(dataobj.order_status == null){
				MyToast.showToast(this, getResources().getText(R.string.network_is_anavailable));
				return;
			}
			String order_status = dataobj.order_status;
			// Uses the same status mapping as initData, so the dialog matches the label the button
			// shows: "0" and "40" delete, "20" cancels, "30" confirms receipt.
			switch (order_status.trim()) {
			case "0":
				showDialog("确认删除订单？",BUTTON_STATE_DELETE);
				break;
			case "20":
				showDialog("确认取消订单？", BUTTON_STATE_CANCEL);
				break;
			case "30":
				showDialog("请确认已收到商品", BUTTON_STATE_CONFIRM);
				break;
			case "40":
				showDialog("确认删除订单？", BUTTON_STATE_DELETE);
				break;
			}
		}
	}
	/**
	 * 1.确认收货
	 */
	private void confirmOrderFromNet(){
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("id", id);
		// Unlike the detail request, this runs without a loading dialog, so neither callback
		// closes one.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.example/jfmall/m/order_cofirm_save.htm", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("onFailure", arg1 + "," + arg0);
				//断网处理不需要加载本地缓存,提示用户
				if(HttpConnect.isNetworkAvailable(getApplicationContext())){			
					HttpConnect.pingAndToast(getApplicationContext());
				}else{
					MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					// On code 0 the server's description is toasted and the details are fetched
					// again so the status text and button update; any other code only toasts the
					// description.
					if(code ==0){
						Toast.makeText(getApplicationContext(), json.getString("description"), Toast.LENGTH_SHORT).show();
						getDataFromNet();
					}else{
						Toast.makeText(getApplicationContext(), json.getString("description"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed response or a missing field is only logged, and the screen is
					// left unchanged.
					e.printStackTrace();
				}
				
			}
		});
	}
	/**
	 * 2.删除订单
	 */
	private void delOrderFromNet() {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("id", id);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.example/jfmall/m/deleteOrder.htm", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("onFailure", arg1 + "," + arg0);
				//断网处理不需要加载本地缓存,提示用户
				if(HttpConnect.isNetworkAvailable(getApplicationContext())){			
					HttpConnect.pingAndToast(getApplicationContext());
				}else{
					MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					if(code ==0){
						Toast.makeText(getApplicationContext(), "订单删除成功", Toast.LENGTH_SHORT).show();
						// The deleted order has nothing left to show, so the activity finishes
						// instead of refreshing.
						finish();
					}else{
						Toast.makeText(getApplicationContext(), json.getString("description"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	/**
	 * 3.取消订单
	 */
	private void cancelOrderFromNet() {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("id", id);
		// Follows the same flow as confirmOrderFromNet, differing only in the endpoint it posts
		// to.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.example/jfmall/m/order_cancel_save.htm", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("onFailure", arg1 + "," + arg0);
				//断网处理不需要加载本地缓存,提示用户
				if(HttpConnect.isNetworkAvailable(getApplicationContext())){			
					HttpConnect.pingAndToast(getApplicationContext());
				}else{
					MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					if(code ==0){
						Toast.makeText(getApplicationContext(), json.getString("description"), Toast.LENGTH_SHORT).show();
						// The refresh brings in the new status, which changes the button's label
						// and the action it triggers.
						getDataFromNet();
					}else{
						Toast.makeText(getApplicationContext(), json.getString("description"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	/**
	 * 订单操作确认 dialog
	 */
	private void showDialog(String message, final int state) {
		// Builds an OrderDialog with the given message: the positive button dispatches on state
		// and then dismisses, and the negative button only dismisses.
		OrderDialog.Builder builder = new OrderDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// A state outside the three constants sends no request, but the dialog is
						// still dismissed.
						switch (state) {
						case BUTTON_STATE_CONFIRM:
							confirmOrderFromNet();
							break;
						case BUTTON_STATE_CANCEL:
							cancelOrderFromNet();
							break;
						case BUTTON_STATE_DELETE:
							delOrderFromNet();
							break;
						
						}
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
