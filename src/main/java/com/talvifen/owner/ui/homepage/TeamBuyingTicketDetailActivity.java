/*
 * Shows one group-buy order and its tickets, and sends the user on to payment, refund application,
 * refund progress, ticket sharing or ticket history. onCreate registers a receiver for the
 * "teamtickets" action. init then fills provisional status labels from the launching intent's
 * extras, and LoadGoodsThread fetches the order off the main thread. Its onPostExecute overwrites
 * those labels, stores the order's amounts and ids in fields, and builds one row per ticket. The
 * text left in mTvState decides what a tap on the apply area does in onClick, and the ticket rows
 * and AllTicketsId are kept in matching order for refund selection.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.GroupBuyOrderBean;
import com.talvifen.model.TbgAfterSaleBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.UnSortBroadcastReceiver;
import com.talvifen.util.JsonUtil;
import com.talvifen.util.ParseTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements OnClickListener so init can register the activity itself as the listener on
 * mApplyBackLayout.
 */
public class TeamBuyingTicketDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView status,teamPrice,conpusePrice,paymoneyView;
	private LinearLayout rightlayout,mContainer;
	private ImageView shareImage;
	private LinearLayout mApplyBackLayout;
	private TextView mTvState,mTvOrderId;
	  private Button mBtnAvailToApply;
	 /**
	  * Held so the inner task classes can inflate rows and build intents against this activity.
	  */
	 private Context mContext = this;
	 private UnSortBroadcastReceiver receiver;
	 /**
	  * Order values copied from the server response in LoadGoodsThread; they stay null until it
	  * succeeds and are then forwarded as extras to the refund and payment screens.
	  */
	 private String Account,ISBack,price,backAccount,orderId,couponsMoney,totalMoney,payMoney,goodsName,goodsId,orderStatus,sellerId,quantityRefund;
	 /**
	  * Ticket ids joined with a trailing comma, such as "11,12,", in the same order the rows are
	  * added to mContainer; onClick splits it and indexes it by row position.
	  */
	 private String AllTicketsId = new String();
	 private String mChoosenTicketsId = new String();
	 /**
	  * Parsed ticket maps, null until the order loads.
	  */
	 private ArrayList<Map<String, String>> NowTickets = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuyingticketdetail);
		IntentFilter filter = new IntentFilter("teamtickets");
		receiver = new UnSortBroadcastReceiver();
		// Registered here and released in onDestroy, so the receiver lives exactly as long as the
		// activity.
		registerReceiver(receiver, filter);
		init();
		// init must run first because the load task reads orderId and writes into the views that
		// init looks up.
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@SuppressLint("NewApi")
	private void refreshData(){
		// The dialog is dismissed in LoadGoodsThread.onPostExecute whether the load succeeded or
		// not.
		showLoadingDialog(getString(R.string.loading));
		LoadGoodsThread task = new LoadGoodsThread();
		// Runs on the thread pool executor, so this load does not queue behind other AsyncTasks on
		// the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private void init(){
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		orderStatus = intent.getStringExtra("orderStatus");
	
		status = (TextView)findViewById(R.id.state);
		teamPrice = (TextView)findViewById(R.id.teamPrice);
		conpusePrice = (TextView)findViewById(R.id.conpusePrice);
		paymoneyView = (TextView)findViewById(R.id.totalPrice);
		TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.order_detail));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		rightlayout = (LinearLayout)findViewById(R.id.rightLayout);
		rightlayout.setVisibility(View.VISIBLE);
		shareImage = (ImageView)findViewById(R.id.imageRight);
		shareImage.setVisibility(View.VISIBLE);
		mContainer = (LinearLayout)findViewById(R.id.container);
		mApplyBackLayout = (LinearLayout) findViewById(R.id.applybackmoneylayout);
		mApplyBackLayout.setOnClickListener(this);
		mBtnAvailToApply = (Button) findViewById(R.id.btn_applybackmomey);
		mTvState = (TextView) findViewById(R.id.textinfo);
		mTvOrderId = (TextView)findViewById(R.id.code);
		// orderStatus must be present in the launching intent because equals is called on it
		// directly. These labels are provisional until the server status replaces them, and a
		// value outside 1 to 5 leaves the layout's default text.
		if(orderStatus.equals("1")){
	        	status.setText("未付款");
	        mTvState.setClickable(false);
	        mTvState.setText("去付款");
	        }
	        else if(orderStatus.equals("2")){ 
	        	status.setText("处理中");
	        	mTvState.setClickable(false);
	        	mTvState.setText("退款中");
	        }
	        else if(orderStatus.equals("3")){
	        	status.setText("已完成");
	        	mTvState.setText("申请退款");
	        	}
	        else if(orderStatus.equals("4")){
	        	status.setText("已取消");
	        	mTvState.setClickable(false);
	        	mTvState.setText("该订单已取消");
	        	}
			else if(orderStatus.equals("5")){
	        	status.setText("未付款");
	        	mTvState.setText("去付款");
	        	}
	}
	
	public void onLeftClicked(View v) {
		finish();
	}
	

	
	/**
	 * NowTickets is still null if this is pressed before the order has loaded, and it is passed on
	 * as it is.
	 */
	public void onRightClicked(View v){
		Intent intent = new Intent();
		intent.setClass(this, ShareTicketsActivity.class);
		intent.putExtra("AllTickets", NowTickets);
		intent.putExtra("goodsId", goodsId);
		startActivity(intent);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.applybackmoneylayout:
			
			// Taps do nothing unless the apply button is visible. The action is then chosen by
			// comparing mTvState's text with the same literals set in init and onPostExecute, so
			// changing a label means changing every place that uses it.
			if(mBtnAvailToApply.getVisibility() == View.VISIBLE){
			
	        if(mTvState.getText().toString().equals("申请退款")){
	        	Intent intent = new Intent(this,TeamBuyingApplyRefundActivity.class);
	        	Log.e("个数", ""+mContainer.getChildCount());
	        	String sb = new String();
	        	mChoosenTicketsId = new String();
	        	// Row i's checkbox pairs with the i-th id of AllTicketsId because both come from
	        	// the same loop. For example, "11,12,13," splits into three entries; checking rows
	        	// 0 and 2 gives ChoosenTicketsId "11,13," and sb holding those rows' ticket
	        	// numbers, each followed by a comma.
	        	for(int i = 0;i<mContainer.getChildCount();i++){
	        		CheckBox cbox = (CheckBox)mContainer.getChildAt(i).findViewById(R.id.choosen);
	        		String[] temp =AllTicketsId.split(",");
	        		if(cbox.isChecked()){
	        			TextView ticketsNum = (TextView) mContainer.getChildAt(i).findViewById(R.id.ticketsNo);
	        			mChoosenTicketsId = mChoosenTicketsId + temp[i]+",";
	        			sb = sb + ticketsNum.getText().toString()+",";
	        		}
	        	}
	        	// If nothing is checked, sb stays empty, so a toast is shown and the refund screen
	        	// is not opened.
	        	if(sb.equals("")){
	        		Toast.makeText(this, "请选择团购券", Toast.LENGTH_SHORT).show();
	        		return;
	        	}
	        	intent.putExtra("ChoosenTickets", sb);
	        	intent.putExtra("ChoosenTicketsId", mChoosenTicketsId);
	        	intent.putExtra("totalMoney", totalMoney);
	        	intent.putExtra("couponsMoney",couponsMoney);
	        	intent.putExtra("payMoney", payMoney);
	        	intent.putExtra("quantity", Account);
	        	intent.putExtra("goodsName", goodsName);
	        	intent.putExtra("goodsId", goodsId);
	        	intent.putExtra("price", price);
	        	intent.putExtra("backAccount", backAccount);
	        	intent.putExtra("orderId", orderId);
	        	intent.putExtra("sellerId", sellerId);
	        	startActivity(intent);
	        }

	        if(mTvState.getText().toString().equals("退款中")){
	        	showLoadingDialog(getString(R.string.loading));
	        	BackingDetailThread task = new BackingDetailThread();
	        	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	        }
	        
	        // payMoney is null until the order has loaded, so payment cannot start before that;
	        // once set it must parse as a float.
	        if(mTvState.getText().toString().equals("去付款") && payMoney != null){
	    		Intent intent2 = new Intent(this,FastPaymentActivity.class);
	    		intent2.putExtra("come_from", 5);
	    		Log.e("payMoney", ""+Float.valueOf(payMoney));
	    		intent2.putExtra("Price", Float.valueOf(payMoney));
	    		intent2.putExtra("orderId", orderId);
	    		startActivity(intent2);
	        }
	        
			}
			
			break;
		}
		
	}

	
	
	
	private class LoadGoodsThread extends AsyncTask<Void, Void, GroupBuyOrderBean> {

		@Override
		protected GroupBuyOrderBean doInBackground(Void... params) {
			ParseTool parsetool = new ParseTool();
			String url = "http://community.example/app/rest/goodsModuleInfo/getOrderDetailForGroupBuy?orderId=" + orderId;
			com.talvifen.util.Log.i("load buying goods url:", "load buying goods url:" + url);
			try {
				// Any of the caught exceptions makes the task return null, which onPostExecute
				// treats as nothing to show.
				InputStream is = parsetool.getUrlDataOfGet(url, false);
				 return parsetool.getTeamBuyingDetail(is);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(GroupBuyOrderBean goods) {
			super.onPostExecute(goods);
			dismissLoadingDialog();
			// On failure only the loading dialog closes, and the provisional labels from init
			// remain.
			if(goods == null){
				return;
			}
			orderId = goods.getOrderId();
			goods.getOrderNum();
			goods.getIsRefund();
			mTvOrderId.setText(goods.getOrderNum());
			goodsName = goods.getGbTitle();
			goodsId = goods.getGoodsId();
			quantityRefund = goods.getQuantityRefund();
			totalMoney = goods.getTotalMoney();
			couponsMoney = goods.getCouponsMoney();
			payMoney = goods.getPayMoney();
			// teamPrice and paymoneyView both show the pay amount.
			teamPrice.setText(goods.getPayMoney());
			conpusePrice.setText(goods.getCouponsMoney());
			paymoneyView.setText(payMoney);
			sellerId = goods.getSellerId();
			orderStatus = goods.getOrderStatus();	
			if(orderStatus.equals("1")){
        	status.setText("未付款");
        	mTvState.setClickable(false);
        	mTvState.setText("去付款");
        }
        else if(orderStatus.equals("2")){
          	status.setText("处理中");
          	mTvState.setClickable(false);
        	mTvState.setText("退款中");
        }
        else if(orderStatus.equals("3")){
        	status.setText("已完成");
        	// For a completed order, isRefund "0" marks it non-refundable and hides the apply
        	// area; any other value offers the refund action.
        	if(goods.getIsRefund().equals("0")){
        		mTvState.setText("不可退");
        		mApplyBackLayout.setVisibility(View.GONE);
        	}else{
        		mTvState.setText("申请退款");
        	}
        	
        	}
        else if(orderStatus.equals("4")){
        	status.setText("已取消");
        	mTvState.setClickable(false);
        	mTvState.setText("该订单已取消");
        	}
		else if(orderStatus.equals("5")){
        	status.setText("未付款");
        	mTvState.setClickable(false);
        	mTvState.setText("去付款");
        	}
			Account = goods.getQuantity();
			ISBack = goods.getIsRefund();
			// Applies the non-refundable case whatever the status, so an order with isRefund "0"
			// ends up with the apply area hidden.
			if("0".equals(ISBack)){
				mTvState.setText("不可退");
				mApplyBackLayout.setClickable(false);
				mApplyBackLayout.setVisibility(View.GONE);
				
			}
			// Unit price is (paid + coupon) divided by quantity: pay 90 and coupon 10 with
			// quantity 4 give "25.0". All three strings must parse as numbers. Because the
			// division is a float divided by an int, a quantity of 0 yields "Infinity" rather than
			// an exception.
			price = String.valueOf((Float.valueOf(goods.getPayMoney())+Float.valueOf(goods.getCouponsMoney()))/Integer.valueOf(Account));
			Log.e("priceAndAccount", "price="+price+"Account="+Account);
			backAccount = goods.getQuantityRefund();
			goods.getCouponsMoney();
			goods.getOrderStatus();



			//团购券
			
			String ticketsInfo =  goods.getGbTickets();
			try {
				// A JSON error leaves an empty list, so the container is cleared and no rows
				// appear.
				NowTickets = (ArrayList) JsonUtil.parseJsonList(ticketsInfo);
			} catch (JSONException e) {
				e.printStackTrace();
				NowTickets = new ArrayList<Map<String, String>>();
			}


			// Old rows are removed before rebuilding so that child indices match the ticket order.
			mContainer.removeAllViews();
			int i = 0;
			for(final Map<String, String> ticket: NowTickets){
				LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(R.layout.teambuying_ticketschosen, null);
				TextView id = (TextView)layout.findViewById(R.id.ticketsId);
				TextView number = (TextView)layout.findViewById(R.id.ticketsNo);
				TextView status = (TextView)layout.findViewById(R.id.ticketsStatus);
				CheckBox Ischoosen = (CheckBox)layout.findViewById(R.id.choosen);
				layout.setBackgroundResource(R.drawable.dash_round_white_content_bg);
					String  tempTicketId = ticket.get("ticketId");
					// Appended in the same order the rows are added, which the refund selection in
					// onClick depends on.
					AllTicketsId = AllTicketsId + ticket.get("ticketId")+",";
					String TicketNo = ticket.get("ticketNo");
					String TicketStatus = ticket.get("ticketStatus");
					// Rows are labelled from 1 because i is pre-incremented.
					id.setText("团购券"+(++i));
					number.setText(ticket.get("ticketNo"));
					// Tapping a row's status label opens that ticket's history with Mode 1.
					status.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String ticketId = ticket.get("ticketId");
							 Intent intent = new Intent();
			                  intent.setClass(TeamBuyingTicketDetailActivity.this, detailHistory.class);
			                  intent.putExtra("ticketId",ticket.get("ticketId"));
			                  intent.putExtra("Mode", 1);
			                  startActivity(intent);
						}
					});
					// ticketStatus must be numeric. Only status 0 keeps the checkbox visible; 1 to
					// 4 hide it so those tickets cannot be picked for refund. Any other value
					// keeps the checkbox and the layout's default status text.
					switch(Integer.valueOf(ticket.get("ticketStatus"))){
					case 0:
						status.setText("未使用");
						break;
					case 1:
						status.setText("已使用");
						Ischoosen.setVisibility(View.INVISIBLE);
						break;
					case 2:
						status.setText("已过期");
						Ischoosen.setVisibility(View.INVISIBLE);
						break;
					case 3:
						status.setText("退款中");
						Ischoosen.setVisibility(View.INVISIBLE);
						break;
					case 4:
						status.setText("已退款");
						Ischoosen.setVisibility(View.INVISIBLE);
						break;
					}
					
					mContainer.addView(layout);
			}
			
			
		}
	}
	
	
	private class BackingDetailThread extends AsyncTask<Void, Void, TbgAfterSaleBean> {

		@Override
		protected TbgAfterSaleBean doInBackground(Void... params) {
			ParseTool parsetool = new ParseTool();
			// Built from orderId and goodsId, and goodsId is only set once the order has loaded.
			String url = "http://community.example/app/rest/goodsModuleInfo/getTbgAfterSaleDetail?orderId=" + orderId
					+ "&goodsId=" + goodsId;
			com.talvifen.util.Log.i("load buying goods url:" + url);
			try {
				InputStream is = parsetool.getUrlDataOfGet(url, false);
				 return parsetool.getTeamBuyingOrderDetail(is);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(TbgAfterSaleBean backInfo) {
			super.onPostExecute(backInfo);
			dismissLoadingDialog();

            // Opens the after-sale screen with orderId and goodsId once the request completes,
            // without reading backInfo, so it opens even when the request returned null.
            Intent intent = new Intent(mContext,applicatBackfoundActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
		}
	}
}
