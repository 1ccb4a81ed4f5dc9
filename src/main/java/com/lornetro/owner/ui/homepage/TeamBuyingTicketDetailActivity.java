/*
 * Shows one group-buy order: its status, amounts and a row for each ticket, and lets the user
 * start a refund, follow a refund in progress, pay, or share the tickets. onCreate registers a
 * broadcast receiver, sets first labels from the status passed in the intent, then LoadGoodsThread
 * fetches the order detail off the UI thread. Its onPostExecute fills the shared fields (money,
 * quantity, goodsId, ticket list and IDs) that onClick and onRightClicked later read, so those
 * actions depend on the load having finished. The text of mTvState acts as the action selector for
 * the bottom bar.
 */
package com.lornetro.owner.ui.homepage;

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
import com.lornetro.model.GroupBuyOrderBean;
import com.lornetro.model.TbgAfterSaleBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.UnSortBroadcastReceiver;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.ParseTool;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

/**
 * 团购门票详情
 * */
public class TeamBuyingTicketDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView status;
	private TextView teamPrice;
	private TextView conpusePrice;
	private TextView paymoneyView;
	private Context mContext = this;
	private String orderId;
	private LinearLayout mContainer;
	private String totalMoney;
	private String couponsMoney;
	private String payMoney;
	/**
	 * Quantity bought, as the server's string; it is the divisor for price and is passed on as
	 * "quantity".
	 */
	private String Account;
	private String ISBack;
	private String orderStatus;
	/**
	 * Number of tickets that can still be refunded, taken from getQuantityRefund.
	 */
	private String backAccount;
	/**
	 * Unit price derived in onPostExecute as (payMoney + couponsMoney) / Account, kept as a
	 * String.
	 */
	private String price;
	/**
	 * Comma-joined ticket IDs with a trailing comma, in the same order as the rows added to
	 * mContainer, so index i of its split matches child i.
	 */
	private String AllTicketsId = new String();
	/**
	 * Rebuilt on each refund click from the checked rows only.
	 */
	private String mChoosenTicketsId = new String();
	private String goodsName;
	private String goodsId;
	private String quantityRefund;
	private ImageView shareImage;
	/**
	 * Stays null until the load succeeds, so sharing before then passes a null extra.
	 */
	private ArrayList<Map<String, String>> NowTickets = null;
	private LinearLayout mApplyBackLayout;
	private Button mBtnAvailToApply;
	private UnSortBroadcastReceiver receiver;
	private String sellerId;
	private TextView mTvState;
	private TextView mTvOrderId;
	private LinearLayout rightlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuyingticketdetail);
		// Listens for the "teamtickets" action; unregistered in onDestroy, so each create is
		// paired with one destroy.
		IntentFilter filter = new IntentFilter("teamtickets");
		receiver = new UnSortBroadcastReceiver();
		registerReceiver(receiver, filter);
		init();
		// Runs after init so the views the task writes into are already bound.
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void refreshData() {
		showLoadingDialog(getString(com.chad.library.R.string.loading));
		new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void init() {
		Intent intent = getIntent();
		// orderStatus must be present in the intent, since the branches below call equals on it
		// directly.
		orderId = intent.getStringExtra("orderId");
		orderStatus = intent.getStringExtra("orderStatus");
		status = (TextView) findViewById(R.id.state);
		teamPrice = (TextView) findViewById(R.id.teamPrice);
		conpusePrice = (TextView) findViewById(R.id.conpusePrice);
		paymoneyView = (TextView) findViewById(R.id.totalPrice);
		((TextView) findViewById(R.id.tvTitle))
				.setText(getString(R.string.order_detail));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		rightlayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightlayout.setVisibility(View.VISIBLE);
		shareImage = (ImageView) findViewById(R.id.imageRight);
		shareImage.setVisibility(View.VISIBLE);

		mContainer = (LinearLayout) findViewById(R.id.goods_list_item);
		mApplyBackLayout = (LinearLayout) findViewById(R.id.applybackmoneylayout);
		mApplyBackLayout.setOnClickListener(this);
		mBtnAvailToApply = (Button) findViewById(R.id.btn_applybackmomey);
		mTvState = (TextView) findViewById(R.id.textinfo);
		mTvOrderId = (TextView) findViewById(R.id.code);
		// Provisional labels from the caller's status; onPostExecute sets them again from server
		// data.
		if (orderStatus.equals("1")) {
			status.setText("未付款");
			mTvState.setClickable(false);
			mTvState.setText("去付款");
		} else if (orderStatus.equals("2")) {
			status.setText("处理中");
			mTvState.setClickable(false);
			mTvState.setText("退款中");
		} else if (orderStatus.equals("3")) {
			status.setText("已完成");
			mTvState.setText("申请退款");
		} else if (orderStatus.equals("4")) {
			status.setText("已取消");
			mTvState.setClickable(false);
			mTvState.setText("该订单已取消");
		} else if (orderStatus.equals("5")) {
			status.setText("未付款");
			mTvState.setText("去付款");
		}
	}

	public void onLeftClicked(View view) {
		finish();
	}

	public void onRightClicked(View view) {
		Intent intent = new Intent();
		intent.setClass(TeamBuyingTicketDetailActivity.this,
				ShareTicketsActivity.class);
		// The list of ticket maps is sent whole; its contents come from the JSON parse in
		// onPostExecute.
		intent.putExtra("AllTickets", NowTickets);
		intent.putExtra("goodsId", goodsId);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		switch (viewID) {
		case R.id.applybackmoneylayout:// 申请退款
			// Hiding the refund row when a refund is not allowed also stops these actions.
			if (mBtnAvailToApply.getVisibility() == View.VISIBLE) {
				// The label picks the action: refund request, refund progress, or payment.
				if (mTvState.getText().toString().equals("申请退款")) {
					Intent intent = new Intent(this,
							TeamBuyingApplyRefundActivity.class);
					Log.e("个数", mContainer.getChildCount() + "");
					String choosenTickets = new String();
					mChoosenTicketsId = new String();
					for (int i = 0; i < mContainer.getChildCount(); i++) {
						CheckBox check = (CheckBox) mContainer.getChildAt(i)
								.findViewById(R.id.choosen);
						// Split per row so IdArrary[i] is the ID for child i; with "a,b,c," and
						// rows 0 and 2 checked, mChoosenTicketsId becomes "a,c,".
						String IdArrary[] = AllTicketsId.split(",");
						if (check.isChecked()) {
							TextView tvNo = (TextView) mContainer.getChildAt(i)
									.findViewById(R.id.ticketsNo);
							mChoosenTicketsId = mChoosenTicketsId + IdArrary[i]
									+ ",";
							choosenTickets = choosenTickets
									+ tvNo.getText().toString() + ",";
						}
					}
					// Nothing checked leaves the ticket-number string empty, so only a toast is
					// shown.
					if (choosenTickets.equals("")) {
						Toast.makeText(this, "请选择团购券", Toast.LENGTH_SHORT).show();
					} else {
						intent.putExtra("ChoosenTickets", choosenTickets);
						intent.putExtra("ChoosenTicketsId", mChoosenTicketsId);
						intent.putExtra("totalMoney", totalMoney);
						intent.putExtra("couponsMoney", couponsMoney);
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
				}
				if (mTvState.getText().toString().equals("退款中")) {
					// onPostExecute opens the refund progress screen for this order and goods.
					showLoadingDialog(getString(com.chad.library.R.string.loading));
					new BackingDetailThread()
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				// payMoney is null until the detail load sets it, so payment cannot start before
				// then.
				if (mTvState.getText().toString().equals("去付款") && payMoney != null) {
					Intent intent = new Intent(this,
							FastPaymentActivity.class);
					intent.putExtra("come_from", 5);
					Log.e("payMoney", "" + Float.valueOf(payMoney));
					// payMoney must parse as a float; it is sent as a Float extra named "Price".
					intent.putExtra("Price", Float.valueOf(payMoney));
					intent.putExtra("orderId", orderId);
					startActivity(intent);
				}
			}
			break;
		}
	}

	/** 数据加载线程 */
	private class LoadGoodsThread extends
			AsyncTask<Void, Void, GroupBuyOrderBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected GroupBuyOrderBean doInBackground(Void... params) {
			ParseTool parseTool = new ParseTool();
			// The order is chosen by the orderId read from the intent in init.
			String url = "https://api.example/app/"
					+ "rest/goodsModuleInfo/getOrderDetailForGroupBuy?orderId="
					+ orderId;
			com.lornetro.util.Log.i("load buying goods url:", "load buying goods url:" + url);
			try {
				// Any exception in the fetch or parse is printed and yields null.
				String data = parseTool.getUrlStringOfGet(url, false);
				GroupBuyOrderBean detail = parseTool.getTeamBuyingDetail(data);
				return detail;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(GroupBuyOrderBean result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// On a failed load the labels from init stay and no ticket rows are built.
			if (result == null) {
				return;
			}
			// Replaces the intent's orderId with the server's, which later requests and intents
			// use.
			orderId = result.getOrderId();
			String ordernum = result.getOrderNum();
			String isBack = result.getIsRefund();
			mTvOrderId.setText(result.getOrderNum());
			goodsName = result.getGbTitle();
			goodsId = result.getGoodsId();
			quantityRefund = result.getQuantityRefund();
			totalMoney = result.getTotalMoney();
			couponsMoney = result.getCouponsMoney();
			payMoney = result.getPayMoney();
			teamPrice.setText(result.getPayMoney());
			conpusePrice.setText(result.getCouponsMoney());
			paymoneyView.setText(payMoney);
			sellerId = result.getSellerId();

			orderStatus = result.getOrderStatus();
			// Same mapping as init, except that status 3 now checks the refund flag and status 5
			// is also made non-clickable.
			if (orderStatus.equals("1")) {
				status.setText("未付款");
				mTvState.setClickable(false);
				mTvState.setText("去付款");
			} else if (orderStatus.equals("2")) {
				status.setText("处理中");
				mTvState.setClickable(false);
				mTvState.setText("退款中");
			} else if (orderStatus.equals("3")) {
				status.setText("已完成");
				// A flag of "0" hides the whole refund row, so onClick can no longer be reached
				// from it.
				if (result.getIsRefund().equals("0"))// 0-不可退1-可退
				{
					mTvState.setText("不可退");
					mApplyBackLayout.setVisibility(View.GONE);

				} else {
					mTvState.setText("申请退款");
				}
			} else if (orderStatus.equals("4")) {
				status.setText("已取消");
				mTvState.setClickable(false);
				mTvState.setText("该订单已取消");
			} else if (orderStatus.equals("5")) {
				status.setText("未付款");
				mTvState.setClickable(false);
				mTvState.setText("去付款");
			}

			Account = result.getQuantity();// 购买张数
			ISBack = result.getIsRefund();
			if (ISBack == "0") {
				mTvState.setText("不可退");
				mApplyBackLayout.setClickable(false);
				mApplyBackLayout.setVisibility(View.GONE);

			}
			// For payMoney "90", couponsMoney "10" and quantity "4": (90 + 10) / 4 = 25.0, so
			// price is "25.0". A quantity of zero or text that does not parse as a number makes
			// this fail.
			price = String.valueOf((Float.valueOf(result.getPayMoney()) + Float
					.valueOf(result.getCouponsMoney())) / Integer.valueOf(Account));// 单价
			Log.e("priceAndAccount", "price=" + price + "Account=" + Account);
			backAccount = result.getQuantityRefund();// 可退张数
			couponsMoney = result.getCouponsMoney();// 优惠券
			String orderQuantity = result.getOrderStatus();
			String ticketsArrary = result.getGbTickets();
			try {
				// Turns the gbTickets JSON into one map per ticket; a JSONException falls back to
				// an empty list, which leaves no rows.
				NowTickets = (ArrayList<Map<String, String>>) JsonUtil
						.parseJsonList(ticketsArrary);
			} catch (JSONException e) {
				e.printStackTrace();
				NowTickets = new ArrayList<Map<String, String>>();
			}
			// Clears old rows so children line up with the IDs appended below.
			mContainer.removeAllViews();

			int i = 0;
			for (final Map<String, String> tickets : NowTickets) {
				final LinearLayout layout = (LinearLayout) LayoutInflater.from(
						mContext).inflate(R.layout.teambuying_ticketschosen,
						null);
				TextView tvId = (TextView) layout.findViewById(R.id.ticketsId);
				TextView tvNo = (TextView) layout
						.findViewById(R.id.ticketsNo);
				TextView tvStatus = (TextView) layout
						.findViewById(R.id.ticketsStatus);
				CheckBox check = (CheckBox) layout.findViewById(R.id.choosen);
				layout.setBackgroundResource(R.drawable.dash_round_white_content_bg);
				String ticketsId = tickets.get("ticketId");
				// Appended in the same loop that adds the row, which keeps ID order and row order
				// aligned.
				AllTicketsId += tickets.get("ticketId") + ",";
				String ticketsNo = tickets.get("ticketNo");
				/* 使用 GroupTicketStatus 0-未使用 1-已使用 2-已过期 3-退款中4-已退款 */
				String ticketsStatus = tickets.get("ticketStatus");
				// num is the zero-based row index, so the first row is labelled "团购券1".
				int num = i;
				i++;
				tvId.setText("团购券" + (num + 1));
				tvNo.setText(tickets.get("ticketNo"));
				// Tapping the status text opens that ticket's history with Mode 1.
				tvStatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String Id = tickets.get("ticketId");
						Intent intent = new Intent();
						intent.setClass(TeamBuyingTicketDetailActivity.this,
								detailHistory.class);
						intent.putExtra("ticketId", tickets.get("ticketId"));
						intent.putExtra("Mode", 1);

						startActivity(intent);
					}
				});
				// ticketStatus must be an integer string; values outside 0 to 4 leave the status
				// text unset and the checkbox visible.
				int status = Integer.valueOf(tickets.get("ticketStatus"));
				switch (status) {
				case 0:
					tvStatus.setText("未使用");
					break;
				case 1:
					tvStatus.setText("已使用");
					// Only unused tickets keep a visible checkbox, so only they can be selected
					// for a refund.
					check.setVisibility(View.INVISIBLE);
					break;
				case 2:
					tvStatus.setText("已过期");
					check.setVisibility(View.INVISIBLE);
					break;
				case 3:
					tvStatus.setText("退款中");
					check.setVisibility(View.INVISIBLE);
					break;
				case 4:
					tvStatus.setText("已退款");
					check.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}

				mContainer.addView(layout);
			}

		}
	}

	/**
	 * Fetches the after-sale detail for the current orderId and goodsId when the label reads
	 * "退款中".
	 */
	private class BackingDetailThread extends
			AsyncTask<Void, Void, TbgAfterSaleBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected TbgAfterSaleBean doInBackground(Void... params) {
			ParseTool parseTool = new ParseTool();
			String url = "https://api.example/app/"
					+ "rest/goodsModuleInfo/getTbgAfterSaleDetail?" + "orderId="
					+ orderId + "&goodsId=" + goodsId;
			com.lornetro.util.Log.i("load buying goods url:" + url);
			try {
				String data = parseTool.getUrlStringOfGet(url, false);
				// Returns the parsed after-sale bean, or null if the fetch or parse throws.
				TbgAfterSaleBean list = parseTool.getTeamBuyingOrderDetail(data);
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(TbgAfterSaleBean result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// The result is not read; the next screen gets only orderId and goodsId, so it opens
			// even when the fetch failed.
			Intent intent = new Intent(mContext,
					applicatBackfoundActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
		}
	}
}
