/*
 * Shows a confirmation screen for the goods passed in the launching intent, totals their price and
 * submits them to a server as one or more orders. On start the goods are split into orders, the
 * total is shown, and a background task fills in the default delivery address from the server and
 * the contact from the local user table. Address, contact and coupon rows open other screens whose
 * results update these fields, and a coupon also replaces the order list and lowers the total. The
 * buy button checks the form, then posts each order not yet accepted, removes accepted goods from
 * the local shopping cart, and on full success opens the payment or order list screen.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.Coupons;
import com.lornetro.model.Goods;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.ServiceOrder;
import com.lornetro.model.User;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.login.LoginActivity;
import com.talvifen.owner.ui.RoadAccessActivity;
import com.talvifen.owner.ui.me.OrderActivity;
import com.welrara.community.OProvider;
import com.lornetro.util.FileTool;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PriceUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;
import com.lornetro.view.ActionSheetDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.homepage.ContactActivity;
import com.lornetro.owner.ui.homepage.CouponsVeriActivity;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import java.security.GeneralSecurityException;

/**
 * One onClick handles every clickable row and the buy button by comparing the clicked view against
 * the stored view references.
 */
public class OrderConfirmlActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvTitle;
	private TextView mTvAddress;
	private TextView mTvContactName;
	private TextView mTvPhone;
	private TextView mTvPayment;
	private ImageView mIvImage;
	private TextView mTvType;
	private TextView mTvGoodsPrice;
	private TextView mTvNumber;
	private TextView mTvTotalPrice;
	private TextView mTvDiscount;
	private TextView mTvCpAmount;
	private TextView mTvCpValidAmount;
	private EditText mRemarks;

	private LinearLayout mDeliveryAddressLayout;
	private LinearLayout mLinkLayout;
	private LinearLayout mPaymentLayout;
	private LinearLayout mCouponsLayout;
	private Button mBtnBuy;

	private User mUser;
	/**
	 * Running total that calculateTotal adds onto, so it must be set back to 0 before any
	 * recalculation.
	 */
	private Double mTotalPrice = 0.00;
	private List<Goods> mGoods;
	/**
	 * Orders built by initOrders, replaced by the list the coupon screen returns, and walked in
	 * order by the submit task.
	 */
	private List<ServiceOrder> mOrders;
	/**
	 * Orders the server has accepted; the submit task skips any order in this list, so a retry
	 * after a partial failure resends only the rest.
	 */
	private List<ServiceOrder> mServiceOrders;
	/**
	 * Request code kept apart from 0, 1 and 2, which the address, login and contact screens use.
	 */
	private final int REQ_COUPONS = 0x00000101;

	/**
	 * Set by the default location task or the address picker; submission is refused while it is
	 * empty.
	 */
	private String mProjectId = "";
	private String mBuildingId = "";
	private String mRoadAccess = "";
	/**
	 * Sent with each service order and cleared after every service submission, whatever its
	 * outcome.
	 */
	private String mMaterials = "";
	private String mMaterialIds = "";
	private int mTotalOrder = 0;
	/**
	 * Failed orders in the current submit run, reset only when a run does not fully succeed.
	 */
	private int mFailOrder = 0;
	/**
	 * 1 for cash on delivery and 0 for online payment; sent as the payment field and decides which
	 * screen opens after success.
	 */
	private int mPayMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.order_confirm);
		mGoods = (List<Goods>) getIntent().getSerializableExtra("extra_prefix");

		// init must run first because it swaps a missing goods list for an empty one before
		// initOrders walks it, and the task starts last because its result writes into views that
		// init looks up.
		init();
		initOrders();
		LoadDefaultBuildingTask mTask = new LoadDefaultBuildingTask();
		mTask.execute();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.order_confirm));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		if (mGoods == null) {
			mGoods = new ArrayList<>();
		}
		mServiceOrders = new ArrayList<>();
		mDeliveryAddressLayout = (LinearLayout) findViewById(R.id.delivery_address_layout);
		mDeliveryAddressLayout.setOnClickListener(this);
		mLinkLayout = (LinearLayout) findViewById(R.id.link_layout);
		mLinkLayout.setOnClickListener(this);
		mPaymentLayout = (LinearLayout) findViewById(R.id.payment_layout);
		mPaymentLayout.setOnClickListener(this);
		mTvAddress = (TextView) findViewById(R.id.delivery_address);
		mTvContactName = (TextView) findViewById(R.id.contactName_tv);
		mTvPhone = (TextView) findViewById(R.id.telephone_tv);
		mTvPayment = (TextView) findViewById(R.id.payment);
		mIvImage = (ImageView) findViewById(R.id.image);
		mTvType = (TextView) findViewById(R.id.type);
		mTvGoodsPrice = (TextView) findViewById(R.id.goods_price);
		mTvNumber = (TextView) findViewById(R.id.number);
		mTvTotalPrice = (TextView) findViewById(R.id.total_price);
		mBtnBuy = (Button) findViewById(R.id.buyBtn);
		mBtnBuy.setOnClickListener(this);
		mTvPayment.setText(getString(R.string.cash_on_delivery));
		mRemarks = (EditText) findViewById(R.id.remarks);
		mCouponsLayout = (LinearLayout) findViewById(R.id.coupons_layout);
		mCouponsLayout.setOnClickListener(this);
		mTvDiscount = (TextView) findViewById(R.id.discount);
		mTvCpAmount = (TextView) findViewById(R.id.cpAmount);
		mTvCpValidAmount = (TextView) findViewById(R.id.cpValidAmount);

		// Called only after the price views are found, since it writes into them.
		calculateTotal();
	}

	// Service goods (type 100) become one order each; other goods are grouped into orders by type and seller
	private void initOrders() {
		mOrders = new ArrayList<>();
		mOrders.clear();
		for (int i = 0; i < mGoods.size(); i++) {
			Goods goods = mGoods.get(i);
			int type = goods.getGoodsType();
			String goodId = goods.getGoodsId();
			// A service item becomes its own order; its money is the sale price alone, not
			// multiplied by the number.
			if (type == 100) {
				ServiceOrder order = new ServiceOrder();
				order.setOrderId(goods.getOrderId());
				order.setMoney(goods.getSalePrice());
				order.setIfPay(0);
				order.setPayment(mPayMode);
				order.setGoodsId(goodId);
				order.setOrderType(goods.getGoodsType());
				order.setSellerId(goods.getSellerId());
				order.setType(goods.getAppointType());
				order.setAppointDate(goods.getTime());
				mOrders.add(order);
			} else {
				String sellerId = goods.getSellerId();
				ServiceOrder order = new ServiceOrder();
				order.setOrderType(type);
				order.setSellerId(sellerId);
				// An order of the same type and seller may already exist; if so, its object is
				// reused and changed in place below.
				int index = isOrderInOrders(order, mOrders);
				if (index != -1) {
					order = mOrders.get(index);
				} else {
					// Only a new goods order gets a fresh random id, so all goods merged into it
					// share that id.
					String orderid = PublicFunction.getRandomUUID();
					order.setOrderId(orderid);
					order.setCouponsMoney(0.0); // 没选优惠券：0，提交时按它算应付金额
				}
				// Coupon support values of the merged goods are joined with commas.
				if (PublicFunction.isStringNullOrEmpty(order.getSupportCoupons())) {
					order.setSupportCoupons(goods.getSupportCoupons());
				} else {
					order.setSupportCoupons(order.getSupportCoupons() + "," + goods.getSupportCoupons());
				}
				// Money grows by price times number for each merged item, e.g. items at 12.5×2 and
				// then 3×1 for the same seller add 25 and then 3.
				order.setMoney(PriceUtils.plus(order.getMoney(), PriceUtils.mul(goods.getSalePrice(), goods.getNumber())));
				// Each item is written as id:price:number; entries and the parallel goods id list
				// are joined with commas, and submitGoods sends these strings.
				String temp = goodId + ":" + goods.getSalePrice() + ":" + goods.getNumber();
				String gId = order.getGoods();
				String ids = order.getGoodsId();
				if (PublicFunction.isStringNullOrEmpty(gId)) {
					order.setGoods(temp);
					order.setGoodsId(goodId);
				} else {
					order.setGoods(gId + "," + temp);
					order.setGoodsId(ids + "," + goodId);
				}
				// A reused order is the same object already in the list, so indexOf finds it and
				// it is set back; a new order is appended.
				int position = mOrders.indexOf(order);
				if (position != -1) {
					mOrders.set(position, order);
				} else {
					mOrders.add(order);
				}
			}
		}
		Log.i("分单后的结果mOrders.size()：" + mOrders.size());
	}

	/**
	 * Returns the index of the first order with the same order type and the same seller, or -1. A
	 * null and an empty seller id count as equal, so goods with no seller of one type fall into
	 * one order.
	 */
	private int isOrderInOrders(ServiceOrder order, List<ServiceOrder> orders) {
		int index = -1;
		String sellerId = order.getSellerId();
		// A null seller becomes empty so that the equals call below cannot throw.
		if (sellerId == null) {
			sellerId = "";
		}
		int orderType = order.getOrderType();
		for (int i = 0; i < orders.size(); i++) {
			ServiceOrder o = orders.get(i);
			if (orderType == o.getOrderType()
					&& ((PublicFunction.isStringNullOrEmpty(sellerId) && PublicFunction.isStringNullOrEmpty(o.getSellerId()))
					|| sellerId.equals(o.getSellerId()))) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Adds price times number for each item onto mTotalPrice; a number below 1 counts the price
	 * once, e.g. 10×3 plus 5×0 gives 35. Both price views get the result with a fullwidth yen
	 * sign.
	 */
	private void calculateTotal() {
		int totalNum = 0;
		for (int i = 0; i < mGoods.size(); i++) {
			Goods goods = mGoods.get(i);
			double discount = goods.getSalePrice();
			int number = goods.getNumber();
			totalNum += number;
			double temp = discount;
			if (number >= 1) {
				temp = PriceUtils.mul(discount, number);
			}
			mTotalPrice = PriceUtils.plus(mTotalPrice, temp);
		}
		mTvTotalPrice.setText("\uffe5" + mTotalPrice);
		mTvGoodsPrice.setText("+\uffe5" + mTotalPrice);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Either the platform OK code or the app's own OK constant is accepted; the extras below
		// are read on the assumption that data is present.
		if (resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK) {
			if (requestCode == 0) {
				RoadAccess ra = (RoadAccess) data.getSerializableExtra("RoadAccess");
				if (ra != null) {
					mProjectId = ra.getProjectId();
					mBuildingId = ra.getBuildingId();
					mRoadAccess = ra.getAddress();
					mTvAddress.setText(ra.getProjectName() + ra.getAddress());
				}
			} else if (requestCode == 1) {
				Intent intent = new Intent(this, RoadAccessActivity.class);
				intent.putExtra("mIsTakePro", true);
				startActivityForResult(intent, 0);
			} else if (requestCode == 2) {
				String name = data.getStringExtra("name");
				String telephone = data.getStringExtra("telephone");
				mTvContactName.setText(name);
				mTvPhone.setText(telephone);
			}else if (requestCode == REQ_COUPONS) {
				Coupons coupons = (Coupons) data.getSerializableExtra("extra_prefix");
				if (coupons != null) {
					// The returned list replaces the orders, and submitGoods later reads each
					// order's couponsId and couponsMoney from it.
					mOrders = (List<ServiceOrder>) data.getSerializableExtra("extra_prefix2");
					mTvCpAmount.setText("\uffe5" + coupons.getAmount());
					mTvCpValidAmount.setText("-\uffe5" + coupons.getValidAmount() + "(" + getString(R.string.useful) + ")");
					mTvDiscount.setText("-\uffe5" + coupons.getValidAmount());
					// The total is rebuilt from zero and then the coupon's valid amount is taken
					// off, e.g. 100 minus 15 shows 85.
					mTotalPrice = 0.00;
					calculateTotal();
					mTotalPrice = PriceUtils.minus(mTotalPrice, coupons.getValidAmount());
					mTvTotalPrice.setText("\uffe5" + mTotalPrice);
				}
			}
		}
	}
	
	/**
	 * Finishes without setting a result, so the caller gets the platform's default cancelled
	 * result.
	 */
	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mDeliveryAddressLayout) {
			// An empty saved account means no login, so the login screen opens first with request
			// code 1.
			String mUserAccount = PublicFunction.getPrefString("userAccount", "");
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(this, RoadAccessActivity.class);
				intent.putExtra("mIsTakePro", true);
				startActivityForResult(intent, 0);
			}
		} else if (v == mBtnBuy) {
			// Checks run in this order and only the first failing one shows a message.
			if (PublicFunction.isStringNullOrEmpty(mTvContactName.getText().toString())) {
				showCustomToast(R.string.linkname_not_null);
			} else if (PublicFunction.isStringNullOrEmpty(mTvPhone.getText().toString())) {
				showCustomToast(R.string.linktel_not_null);
			} else if (PublicFunction.isStringNullOrEmpty(mProjectId) || PublicFunction.isStringNullOrEmpty(mTvAddress.getText().toString())) {
				showCustomToast(R.string.building_not_null);
			} else {
				// A new task is made on each press because an AsyncTask instance can execute only
				// once.
				SubmitOrderThread task = new SubmitOrderThread();
				task.execute();
			}
		} else if (v == mLinkLayout) {
			Intent intent = new Intent(this, ContactActivity.class);
			intent.putExtra("contactName", mTvContactName.getText().toString());
			intent.putExtra("telephone", mTvPhone.getText().toString());
			startActivityForResult(intent, 2);
		} else if (v == mPaymentLayout) {
			// Hides the keyboard so it does not cover the action sheet.
			PublicFunction.closeKeyBoard(this, this);
			new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
					.addSheetItem(getString(R.string.cash_on_delivery), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							mPayMode = 1;
							mTvPayment.setText(getString(R.string.cash_on_delivery));
						}
					})
					.addSheetItem(getString(R.string.online_payment), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							mPayMode = 0;
							mTvPayment.setText(getString(R.string.online_payment));
						}
					})
					.show();
		} else if (v == mCouponsLayout) {
			Intent intent = new Intent(OrderConfirmlActivity.this, CouponsVeriActivity.class);
			// The current orders go to the coupon screen, which sends back a list under another
			// key.
			intent.putExtra("extra_prefix", (Serializable) mOrders);
			startActivityForResult(intent, REQ_COUPONS);
		}
	}

	/**
	 * Posts one service order and returns the parsed server result, or 0 when one of the caught
	 * exceptions occurs. Contact and address fields come from the screen, and on result 1 the cart
	 * row for the goods id is deleted.
	 */
	private int submitService(String orderid, String goodId, String userid, int appointType, String date) {
		String url = "http://wx.community-app.example/yjqapp/rest/crmServiceInfo/uploadCrmOrder";
		ParseTool tool = new ParseTool();
		Map<String, String> valuePair = new HashMap<>();
		valuePair.put("orderId", orderid);
		valuePair.put("userId", userid);
		valuePair.put("projectId", mProjectId);
		valuePair.put("address", mRoadAccess);
		valuePair.put("buildingId", mBuildingId);
		valuePair.put("linkName", mTvContactName.getText().toString());
		valuePair.put("linkTel", mTvPhone.getText().toString());
		valuePair.put("serviceId", goodId);
		valuePair.put("type", appointType + "");
		// Appointment type 1 sends an empty appointment time; other types send the stored date.
		if (appointType == 1) {
			valuePair.put("appointmenTime", "");
		} else {
			valuePair.put("appointmenTime", date);
		}
		valuePair.put("remarks", mRemarks.getText().toString());
		valuePair.put("attachmentId", "");
		valuePair.put("materials", mMaterials);
		valuePair.put("payment", "" + mPayMode);
		valuePair.put("ifPay", "0");
		// Money is taken from the order with this id; if none matches, the screen total is sent
		// instead.
		double money = mTotalPrice;
		for (ServiceOrder o : mOrders) {
			if (orderid != null && orderid.equals(o.getOrderId())) {
				money = o.getMoney();
				break;
			}
		}
		valuePair.put("money", "" + money);
		Log.i("url:" + url + "?orderId=" + valuePair.get("orderId")
				+ "&userId=" + valuePair.get("userId")
				+ "&projectId=" + valuePair.get("projectId")
				+ "&address=" + valuePair.get("address")
				+ "&buildingId=" + valuePair.get("buildingId")
				+ "&linkName=" + valuePair.get("linkName")
				+ "&linkTel=" + valuePair.get("linkTel")
				+ "&serviceId=" + valuePair.get("serviceId")
				+ "&type=" + valuePair.get("type")
				+ "&appointmenTime=" + valuePair.get("appointmenTime")
				+ "&remarks=" + valuePair.get("remarks")
				+ "&attachmentId=" + valuePair.get("attachmentId")
				+ "&materials=" + valuePair.get("materials")
				+ "&payment=" + valuePair.get("payment")
				+ "&ifPay=" + valuePair.get("ifPay")
				+ "&money=" + valuePair.get("money"));
		int result;
		InputStream inputStream;
		try {
			inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
			result = tool.getResult(inputStream);
			// A result of 1 is treated as accepted, and only then is the cart row removed.
			if (result == 1) {
				StringBuffer SQL_WHERE = new StringBuffer();
				SQL_WHERE.append("goods_id" + " in (")
						.append(goodId + ")");
				int count = getContentResolver().delete(OProvider.SHOPPING_CARD_URI, SQL_WHERE.toString(), null);
				Log.i("delete count:" + count);
			}
			Log.i("submit order result=" + result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = 0;
		} catch (IOException e) {
			e.printStackTrace();
			result = 0;
		} catch (URISyntaxException e) {
			e.printStackTrace();
			result = 0;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			result = 0;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			result = 0;
		}
		// Materials are cleared whether or not the post succeeded.
		mMaterials = "";
		mMaterialIds = "";
		return result;
	}

	/**
	 * Uploads the info of each stored attachment for the order and deletes each local row whose
	 * upload succeeds, so failed rows stay for later. An empty cursor leaves isAfterLast true at
	 * once and uploads nothing.
	 */
	private void submitFileInfo(String orderId) {
		FileTool tool = new FileTool(this, null);
		StringBuffer SQL_WHERE = new StringBuffer();
		SQL_WHERE.append("order_id" + " = ?");
		Cursor cursor = getContentResolver().query(OProvider.ATTACHMENTS_URI, null, SQL_WHERE.toString(),
				new String[] { orderId }, null);
		cursor.moveToFirst();
		Log.i("submitFileInfo:" + cursor.getCount());
		while (!cursor.isAfterLast()) {
			String orderid = cursor.getString(cursor.getColumnIndex("order_id"));
			String fileId = cursor.getString(cursor.getColumnIndex("fileId"));
			String fileType = cursor.getString(cursor.getColumnIndex("type"));
			String createTime = cursor.getString(cursor.getColumnIndex("date"));
			boolean result = tool.uploadAttachmentInfo(fileId, fileType, orderid, createTime, "0");
			if (result) {
				getContentResolver().delete(OProvider.ATTACHMENTS_URI, "fileId" + " = ?",
						new String[] { fileId });
			}
			cursor.moveToNext();
		}
		cursor.close();
	}

	/**
	 * Posts one goods order and returns the parsed server result, or 0 when one of the caught
	 * exceptions occurs.
	 */
	private int submitGoods(String userid, ServiceOrder order) {
		String url = "http://wx.community-app.example/yjqapp/rest/goodsModuleInfo/uploadGoodsOrder";
		ParseTool tool = new ParseTool();
		Map<String, String> valuePair = new HashMap<>();
		valuePair.put("orderId", order.getOrderId());
		valuePair.put("ownerid", userid);
		// The building id is sent as the address when there is one; otherwise the address text is
		// used.
		valuePair.put("address", PublicFunction.isStringNullOrEmpty(mBuildingId) ? mRoadAccess : mBuildingId);
		valuePair.put("linkName", mTvContactName.getText().toString());
		valuePair.put("linkTel", mTvPhone.getText().toString());
		valuePair.put("goodsIds", order.getGoods() == null ? "" : order.getGoods());
		valuePair.put("moduleType", order.getOrderType() + "");
		valuePair.put("remarks", mRemarks.getText().toString());
		valuePair.put("payment", "" + mPayMode);
		// The amount due is money minus coupon money, e.g. 28 minus 5 gives 23.
		valuePair.put("totalMoney", "" + PriceUtils.minus(order.getMoney(), order.getCouponsMoney()));
		valuePair.put("sellerId", order.getSellerId() == null ? "" : order.getSellerId());
		valuePair.put("couponsId", order.getCouponsId() == null ? "" : order.getCouponsId());
		valuePair.put("couponsMoney", "" + order.getCouponsMoney());
		Log.i("url:" + url + "?orderId=" + valuePair.get("orderId")
				+ "?ownerid=" + valuePair.get("ownerid")
				+ "&address=" + valuePair.get("address")
				+ "&linkName=" + valuePair.get("linkName")
				+ "&linkTel=" + valuePair.get("linkTel")
				+ "&goodsIds=" + valuePair.get("goodsIds")
				+ "&moduleType=" + valuePair.get("moduleType")
				+ "&remarks=" + valuePair.get("remarks")
				+ "&payment=" + valuePair.get("payment")
				+ "&totalMoney=" + valuePair.get("totalMoney")
				+ "&sellerId=" + valuePair.get("sellerId")
				+ "&couponsId=" + valuePair.get("couponsId")
				+ "&couponsMoney=" + valuePair.get("couponsMoney"));
		int result;
		try {
			InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
			result = tool.getResult(inputStream);
			if (result == 1) {
				StringBuffer SQL_WHERE = new StringBuffer();
				// The order's goods ids are already comma-joined, so this single delete removes
				// every cart row merged into the order.
				SQL_WHERE.append("goods_id" + " in (")
						.append(order.getGoodsId() + ")");
				int count = getContentResolver().delete(OProvider.SHOPPING_CARD_URI, SQL_WHERE.toString(), null);
				Log.i("delete count:" + count);
			}
			Log.i("submit order result=" + result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = 0;
		} catch (IOException e) {
			e.printStackTrace();
			result = 0;
		} catch (URISyntaxException e) {
			e.printStackTrace();
			result = 0;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			result = 0;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	/**
	 * Submits orders one by one on a background thread and returns the result of the last order
	 * tried, or -1 if none was tried because the list is empty or all were already accepted.
	 */
	private class SubmitOrderThread extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			int result = -1;
			String userId = PublicFunction.getPrefString("userId", "");
			for (ServiceOrder serviceOrder : mOrders) {
				if (mServiceOrders.contains(serviceOrder)) {
					continue;
				}
				if (serviceOrder.getOrderType() == 100) {
					result = submitService(serviceOrder.getOrderId(), serviceOrder.getGoodsId(), userId, serviceOrder.getType(),
							serviceOrder.getAppointDate());
					if (result == 1) {
						mServiceOrders.add(serviceOrder);
						// Attachments are uploaded only after the service order itself is
						// accepted.
						submitFileInfo(serviceOrder.getOrderId());
					} else {
						mFailOrder++;
					}
				} else {
					result = submitGoods(userId, serviceOrder);
					if (result == 1) {
						mServiceOrders.add(serviceOrder);
					} else {
						mFailOrder++;
					}
				}
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_order));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Success needs no failures in this run and a last result of 1; a run where every
			// order was already accepted keeps -1 and shows the general failure text.
			if (mFailOrder == 0 && result == 1) {
				Intent intent = new Intent();
				// Online payment opens the payment screen with the accepted orders; cash on
				// delivery opens the order list.
				if (mPayMode == 0) {
					intent.setClass(OrderConfirmlActivity.this, FastPaymentActivity.class);
					intent.putExtra("come_from", 1);
					intent.putExtra("extra_prefix", (Serializable) mServiceOrders);
				} else {
					intent.setClass(OrderConfirmlActivity.this, OrderActivity.class);
				}
				startActivity(intent);
				// Tells the caller the order went through before this screen closes.
				setResult(RESULT_OK);
				finish();
			} else {
				String text = getString(R.string.submit_order_fail);
				// -1 means nothing was sent and gives the general message; otherwise the message
				// states how many orders failed.
				if (result != -1) {
					text = getString(R.string.you_have) + mFailOrder + getString(R.string.part_of_order_submission_is_not_successful);
				}
				showCustomToast(text);
				// Counters are reset for the next try, while the accepted list is kept so those
				// orders are skipped.
				mTotalOrder = 0;
				mFailOrder = 0;
			}
			// The loading dialog is closed on both the success and failure paths.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}

	}

	/**
	 * Loads the default delivery location for the saved user id from the server and reads the
	 * first local user row for contact defaults. Any error while fetching the location is logged
	 * and leaves the location null.
	 */
	private class LoadDefaultBuildingTask extends AsyncTask<Void, Void, RoadAccess> {

		@Override
		protected RoadAccess doInBackground(Void... params) {
			RoadAccess road = null;
			ParseTool tool = new ParseTool();
			String userid = PublicFunction.getPrefString("userId", "");
			String url = "http://wx.community-app.example/yjqapp/rest/crmServiceInfo/crmDefaultLocation?userId=" + userid;
			Log.i("url:" + url);
			InputStream is;
			try {
				is = tool.getUrlDataOfGet(url, false);
				if (is != null) {
					road = tool.getDefaultRoad(is);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
			if (cursor != null) {
				// A user object is made whenever the cursor is not null, so with no rows its
				// fields stay unset.
				mUser = new User();
				if (cursor.moveToFirst()) {
					mUser.setUserAccount(cursor.getString(cursor.getColumnIndex("user_account")));
					mUser.setIconImage(cursor.getString(cursor.getColumnIndex("head_iamge_local_path")));
					mUser.setConPhone(cursor.getString(cursor.getColumnIndex("conPhone")));
					mUser.setUserName(cursor.getString(cursor.getColumnIndex("real_name")));
					mUser.setUserid(cursor.getString(cursor.getColumnIndex("user_id")));
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return road;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(RoadAccess result) {
			super.onPostExecute(result);
			// A location without a project id is ignored, which keeps the address empty and the
			// buy check failing until one is chosen.
			if (result != null && !PublicFunction.isStringNullOrEmpty(result.getProjectId())) {
				mProjectId = result.getProjectId();
				mBuildingId = result.getBuildingId();
				mRoadAccess = result.getAddress();
				mTvAddress.setText(result.getProjectName() + result.getAddress());
			}
			if (mUser != null) {
				// The real name is shown when there is one; otherwise the account name is used.
				mTvContactName.setText(PublicFunction.isStringNullOrEmpty(mUser.getUserName()) ?
						mUser.getUserAccount() : mUser.getUserName());
				mTvPhone.setText(mUser.getConPhone());
			}
		}
	}
}
