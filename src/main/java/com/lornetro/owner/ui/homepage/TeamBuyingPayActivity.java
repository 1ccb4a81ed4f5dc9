/*
 * Lets the user place a group-buy order for one item and then either pay for it or, when nothing
 * is left to pay, generate its tickets. The item name, seller, item id and price come from the
 * launching intent. LoadingTask reads the stored user row to fill the contact fields and
 * `creator`/`USERID`. The quantity buttons and the coupon screen's results update the shared
 * `buyCount`, `cutMoney`, `conposId` and `totalprice`. Submit checks the form and runs
 * SubmitOrderThread. On success a zero total chains to SubmitTeamBuyingOrderThread and the success
 * screen, and any other total opens FastPaymentActivity.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.GroupBuyOrderBean;
import com.lornetro.model.MyCoupon;
import com.lornetro.model.User;
import com.lornetro.model.offerOrderBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ActionSheetDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TeamBuyingPayActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult;
	 * REQ_BinUSERINFO is the one used for the phone-binding screen.
	 */
	private final static int REQ_COUPONS = 1;
	private final static int REQ_USERINFO = 2;
	private final static int TO_BINDING_REQ = 3;
	private final static int REQ_BinUSERINFO=4;
	private String goodsName;
	/**
	 * Amount to pay after discounts, clamped to zero. It is rewritten by calSum, the quantity
	 * buttons and coupon results, and SubmitOrderThread tests it for exactly zero to pick the
	 * free-order path.
	 */
	private float totalprice;
	private String creator;
	/**
	 * Filled by LoadingTask from the user_id column and sent as the order's ownerid.
	 */
	private String USERID;
	private String sellerId;
	private String goodsId;
	/**
	 * Price as received in the intent; every total parses it as a float, so it must hold a plain
	 * number.
	 */
	private String goodsPrice;
	/**
	 * Empty when no coupon is chosen, otherwise one coupon id or a comma-joined list of ids.
	 */
	private String conposId = "";
	/**
	 * Total discount from the chosen coupons, subtracted from price × buyCount.
	 */
	private float cutMoney = 0;
	private TextView mPrice;
	private TextView mNum;
	private TextView mPriceCoupon;
	private Button mBtnminus, mBtnAdd;
	private TextView mSumPrice;
	private TextView mTotalPrice;
	private LinearLayout mCouponLayout;//优惠券选择
	private LinearLayout mUserInfoLayout;//用户信息
	private LinearLayout mPayMethodLayout;
	private TextView mTvPayMethod;
	private TextView mTvContactName;//联系人姓名
	private TextView mTvTelephone;//联系人电话
	private Button mBtnSubmit;
	private offerOrderBean result;
	private Context mContext = this;
	private User mUser;
	/**
	 * Kept in step with the number shown in mNum by the plus and minus handlers; all price maths
	 * uses this field, not the text.
	 */
	private int buyCount = 1;//团购商品的购买个数，默认为1
	private int buySendMinCount=0;
	private int buySendCount=0;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuyingpay);
		init();
	}
	private void init() {
		Intent intent = getIntent();

		goodsName = intent.getStringExtra("GoodsName");
		sellerId = intent.getStringExtra("sellerId");
		goodsId = intent.getStringExtra("goodsId");
		goodsPrice = intent.getStringExtra("GoodsPrice");

		((TextView) findViewById(R.id.teamBuyingName)).setText(goodsName);
		((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.teambuyingpay));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mPrice = (TextView) findViewById(R.id.price);
		mPrice.setText(goodsPrice);
		mNum = (TextView) findViewById(R.id.tv_num);
		mPriceCoupon = (TextView) findViewById(R.id.pricecoupon);
		mBtnminus = (Button) findViewById(R.id.btn_minus);
		mBtnminus.setOnClickListener(this);
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mBtnAdd.setOnClickListener(this);
		mSumPrice = (TextView) findViewById(R.id.sum);
		mSumPrice.setText(goodsPrice);
		mTotalPrice = (TextView) findViewById(R.id.totalprice);
		mCouponLayout = (LinearLayout) findViewById(R.id.coupon);
		mCouponLayout.setOnClickListener(this);
		mUserInfoLayout = (LinearLayout) findViewById(R.id.userinfo);
		mUserInfoLayout.setOnClickListener(this);
		mPayMethodLayout = (LinearLayout) findViewById(R.id.fastpaymethod);
		mPayMethodLayout.setOnClickListener(this);
		mTvPayMethod = (TextView) findViewById(R.id.payment_way);
		mTvContactName = (TextView) findViewById(R.id.contactname);
		mTvTelephone = (TextView) findViewById(R.id.contacttel);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);
		//获取用户信息
		new LoadingTask().execute();
		// calSum parses the text of mPrice, mNum and mPriceCoupon as numbers, so it must run after
		// mPrice has been set from goodsPrice.
		calSum();
	}
	/**
	 * Runs on SubmitOrderThread's background thread. It posts the order form and parses the reply,
	 * returning null if the request or the parse throws.
	 */
	private offerOrderBean submitService(String creator, String address,
			String linkName, String linkTel, String remarks, String goodsIds,String ownerId,
			String sellerId, String totalMoney, String couponsId,
			String couponsMoney, String totalprice) {
		offerOrderBean result = null;
		ParseTool parseTool = new ParseTool();
		Map<String, String> par = new HashMap<String, String>();
		par.put("creator", creator);
		par.put("address", address);
		par.put("linkName", linkName);
		par.put("linkTel", linkTel);
		par.put("remarks", remarks);
		// The item is sent as id:price:count. For example, item "g1" at "12.50" with buyCount 3
		// gives "g1:12.50:3".
		par.put("goodsIds", goodsIds +":"+goodsPrice+":"+buyCount );
		par.put("ownerid", ownerId);
		par.put("sellerId", sellerId);
		par.put("couponsId", couponsId);
		par.put("totalMoney", totalMoney);
		par.put("couponsMoney", couponsMoney);
		par.put("payMoney", totalprice);
		// Project id comes from the saved preference, defaulting to empty.
		par.put("projectId", PublicFunction.getPrefString("default_project_id", ""));
		Log.e("tttttt", "creator="+creator+"&address="+address+"&linkName="+linkName+"&linkTel="+linkTel+"&remarks="+remarks+"&goodsIds="+goodsIds+":"+goodsPrice+":"+mNum.getText().toString()+"&ownerid="+ownerId+"&sellerId="+sellerId+"&couponsId="+couponsId+"&totalMoney="+totalMoney+"&couponsMoney="+couponsMoney+"&payMoney="+totalprice);
		try {
			String ACTION = "https://api.teambuy.example/app/rest/goodsModuleInfo/uploadGoodsOrderForGroupBuy";
			String result_Url = parseTool.getUrlStringOfPost(ACTION, par, -1);
			result = parseTool.getorderBillResult(result_Url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public void onLeftClicked(View v) {
		finish();
	}
	
	public void onRightClicked(View v) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_minus:
				// Acts only when the shown count is all digits and above 1, so this button never
				// takes the count below 1.
				if (mNum.getText().toString().matches("[0-9]+") && Integer.parseInt(mNum.getText().toString()) > 1) {
					mNum.setText(""+(Integer.parseInt(mNum.getText().toString())-1));
					//订购量为0的值
					if(buyCount<=0){
						buyCount=0;
					}else{
						buyCount = buyCount -1;
					}
					DecimalFormat a = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
					//价格为团购商品的价格
					totalprice= Float.valueOf(goodsPrice)*buyCount-cutMoney;
					if(totalprice<0){
						totalprice=0;
					}	
					// The "##0.00" pattern with US symbols always uses a dot separator, which lets
					// SubmitOrderThread parse this text back with Float.valueOf.
					mTotalPrice.setText(a.format(totalprice));
				}
				break;
			case R.id.btn_add:
				// There is no upper limit on the count; only an all-digit check on the current
				// text.
				if (mNum.getText().toString().matches("[0-9]+")) {
					mNum.setText(""+(Integer.parseInt(mNum.getText().toString())+1));
					buyCount = buyCount +1;
					DecimalFormat a = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
					//价格为团购商品的价格
					totalprice= Float.valueOf(goodsPrice)*buyCount-cutMoney;

					
					if(totalprice<0){
						totalprice=0;
					}	
					mTotalPrice.setText(a.format(totalprice));
				}
				break;
			case R.id.coupon:
				Intent intent = new Intent(this, GoodsCouponsActivity.class);
			    intent.putExtra("goodsIds", goodsId);
				intent.putExtra("Mode", 2);
				startActivityForResult(intent, REQ_COUPONS);
				break;
			case R.id.userinfo:
				// This text is the placeholder LoadingTask sets when the stored user has no name.
				// In that case the row opens phone binding instead of the contact editor.
				if (mTvContactName.getText().toString().equals("请绑定手机")) {
					Intent TOBindingService = new Intent(TeamBuyingPayActivity.this,
							NewBindingActivity.class);
					TeamBuyingPayActivity.this.startActivityForResult(TOBindingService,REQ_BinUSERINFO);
				}else {
					intent = new Intent(this, ContactActivity.class);
					intent.putExtra("contactName", mTvContactName.getText().toString());
					intent.putExtra("telephone", mTvTelephone.getText().toString());
					startActivityForResult(intent, REQ_USERINFO);
				}
				break;
			case R.id.fastpaymethod:
				// Hides the keyboard before the action sheet is shown.
				PublicFunction.closeKeyBoard(this, this);
				// The sheet has one item, online payment. Picking it replaces the prompt text that
				// the submit check below looks for.
				new ActionSheetDialog(this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.online_payment), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								mTvPayMethod.setText(getString(R.string.online_payment));
							}
						}).show();
				break;
			case R.id.btn_submit:
				// Checks run in order: payment method, then contact name, then phone. The first
				// failure shows its toast and stops the submit.
				if (mTvPayMethod.getText().toString().equals(getString(R.string.please_select_pay_mode))) {
					showCustomToast(R.string.please_select_pay_mode);
					return;
				}
				if (PublicFunction.isStringNullOrEmpty(mTvContactName.getText().toString())) {
					showCustomToast(R.string.please_input_userinfo);
					return;
				}
				if (PublicFunction.isStringNullOrEmpty(mTvTelephone.getText().toString())) {
					showCustomToast(R.string.please_input_usernum);
					return;
				}
				// Disabled so the order cannot be sent twice while the request runs;
				// SubmitOrderThread re-enables it only on failure.
				mBtnSubmit.setEnabled(false);
				new SubmitOrderThread().execute();	
				break;
		}
	}
	
	/**
	 * Recomputes subtotal and payable total from the text in the views. Example: price "12.50",
	 * count "1", coupon "0" gives a subtotal of 12.50 and a total of 12.50.
	 */
	private void calSum() {

		DecimalFormat a = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
		float c =Float.parseFloat(mPrice.getText().toString());  //团购价格
		float b = Integer.parseInt(mNum.getText().toString())*c;   //订单总价
		mSumPrice.setText(a.format(b));                           //订单总价
		
		// The coupon amount is taken from mPriceCoupon's text, and a negative result is clamped to
		// 0.
		float d = b - Float.parseFloat(mPriceCoupon.getText().toString());   //实付款
		if (d < 0) {
			d = 0;
		}
		totalprice =d;
		mTotalPrice.setText(a.format(totalprice));
	}
	
	/**
	 * The RESULT_OK switch handles the contact, coupon and binding screens. The checks for result
	 * codes 60 and 45 below run apart from it and ignore requestCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQ_USERINFO:
					// The contact screen returns the edited values under "name" and "telephone".
					String name = data.getStringExtra("name");
					String phone = data.getStringExtra("telephone");
					mTvContactName.setText(name);
					mTvTelephone.setText(phone);
				break;
				case REQ_COUPONS:
					// When the coupon screen returns this marker text, only a toast is shown; the
					// discount and total stay unchanged.
					if (data.getStringExtra("IsHaveTickets").equals(
							"该服务没有支持的优惠券")) {
						Toast.makeText(this, "该物品没有支持的优惠券", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case REQ_BinUSERINFO:
					// Rereads the user row after binding, as LoadingTask does, but on the UI
					// thread, and shows the new name and phone.
					Cursor cursor = getContentResolver().query(OProvider.USER_URI,null,null,null,null);
					if (cursor != null) {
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
					mTvContactName.setText(mUser.getUserName());
					mTvTelephone.setText(mUser.getConPhone());
					break;
			}
		}

		
		/*single coupon*/
		if (resultCode == 60) {
			// Result code 60 carries one MyCoupon under "coupon". Its price is applied only when
			// its ticket type is "1"; otherwise the previous total is shown again unchanged.
			MyCoupon coupon = (MyCoupon)data.getSerializableExtra("coupon");
			if (coupon.getTicketstype().equals("1")) {
				cutMoney = Float.valueOf(coupon.getPreferentialPrice());
				mPriceCoupon.setText("优惠：" + cutMoney + "元");
				//减这张优惠券的订单总价为团购价格*团购数量-优惠券的金额
				totalprice= Float.valueOf(goodsPrice)*buyCount-cutMoney;
				if(totalprice<0){
					totalprice=0;
				}	
				conposId = coupon.getCpId();
			}
			DecimalFormat a = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
			mTotalPrice.setText(a.format(totalprice));
		}
		
		/*multiple coupon*/
		if (resultCode == 45) {
			// Result code 45 carries a list under "coupons". cutMoney is reset first, so the list
			// replaces any earlier discount rather than adding to it.
			ArrayList<MyCoupon> list = (ArrayList<MyCoupon>)data.getSerializableExtra("coupons");
			cutMoney =0;
			String mCouponIds = "";
			for (MyCoupon myCoupon : list) {
				cutMoney += Float.valueOf(myCoupon.getPreferentialPrice());
				mCouponIds += myCoupon.getCpId() + ",";
			}
			mPriceCoupon.setText("优惠：" + cutMoney + "元");
			totalprice = Float.parseFloat(goodsPrice) * buyCount - cutMoney;
			if (totalprice < 0) {
				totalprice = 0;
			}
			DecimalFormat a = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
			mTotalPrice.setText(a.format(totalprice));
			// Drops the trailing comma from the joined ids. For example, "a,b," becomes "a,b".
			conposId = mCouponIds.substring(0, mCouponIds.length()-1); 
		}
	}
	
	/*支付页面get用户信息显示用户，然后提交order*/
	private class SubmitOrderThread extends AsyncTask<Void,Void,offerOrderBean> {

		/**
		 * Sends address "1" and empty remarks. totalMoney is the undiscounted price × buyCount
		 * with two decimals, couponsMoney is cutMoney via String.valueOf (for example "5.0"), and
		 * payMoney is the shown total text.
		 */
		@Override
		protected offerOrderBean doInBackground(Void... params) {

				result = submitService(creator, "1",
						mTvContactName.getText().toString(), mTvTelephone.getText().toString(),
						"", goodsId,USERID,sellerId,new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)).format(Float.valueOf(goodsPrice)*buyCount),
						conposId, String.valueOf(cutMoney),mTotalPrice.getText().toString().trim());
				Log.e("result：", ""+mTotalPrice.getText().toString().trim());
			return result;
		}

		@Override
		protected void onPostExecute(offerOrderBean result) {
			super.onPostExecute(result);
			// Null means the request or the parse failed; the button is enabled again so the user
			// can retry.
			if (result == null) {
				mBtnSubmit.setEnabled(true);
				Toast.makeText(mContext, "提交失败！请稍后再试！", Toast.LENGTH_SHORT).show();
				return;
			}
			String isSuccess = result.getIsSuccess();
			// "0" is a failure and "1" is a success; any other value leaves the screen and button
			// as they are.
			if(isSuccess.equals("0"))
			{
				mBtnSubmit.setEnabled(true);
				Toast.makeText(mContext, "提交失败！请稍后再试！", Toast.LENGTH_SHORT).show();
			}else if(isSuccess.equals("1")){
				// With nothing to pay, the order skips payment and goes straight to ticket
				// generation. Otherwise the shown total, order id and number go to the payment
				// screen with come_from 5, and this screen closes.
				if(totalprice==0){
					new SubmitTeamBuyingOrderThread(result.getOrderId()).execute();
				}else{
					Log.e("orderId", result.getOrderId()+result.getOrderNum());
					Intent intent=new Intent();
					intent.setClass(TeamBuyingPayActivity.this, FastPaymentActivity.class);
					intent.putExtra("come_from",5);
					intent.putExtra("Price", Float.valueOf(mTotalPrice.getText().toString().trim()));
					intent.putExtra("orderId", result.getOrderId() );
					intent.putExtra("orderNum", result.getOrderNum() );
					startActivity(intent);
					finish();
				}
				
			}
		}

	}

	/**
	 * Asks the server to generate tickets for an order already created with a zero total. The
	 * order id comes from the constructor, not from the execute arguments.
	 */
	private class SubmitTeamBuyingOrderThread extends AsyncTask<String, Void, List<GroupBuyOrderBean>> {
		private String orderID;
		
		public SubmitTeamBuyingOrderThread(String orderId){
			orderID=orderId;
		}
		@SuppressWarnings("unchecked")
		@Override
		protected List<GroupBuyOrderBean> doInBackground(String... params) {
			Map<String, String> par = new HashMap<String, String>();
			ParseTool parseTool = new ParseTool();
			
			par.put("orderId", orderID);
			List<GroupBuyOrderBean> resultOrder = null;
			try {
				String ACTION="https://api.teambuy.example/app/rest/goodsModuleInfo/generateTicketsForGroupBuy";
				String results = parseTool.getUrlStringOfPost(ACTION, par,
						-1);
				resultOrder = parseTool.submitTickets(results);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultOrder;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog shown here is dismissed first thing in onPostExecute, whatever
			// the result.
			showLoadingDialog(getString(R.string.request_dealing_with));
			
		}


		@Override
		protected void onPostExecute(List<GroupBuyOrderBean> results) {
			super.onPostExecute(results);
			dismissLoadingDialog();
			Intent intent=new Intent();
		    GroupBuyOrderBean result = null;
			Log.e("resultSize:", (results != null ? results.size() : 0)+"");
			// Only the first returned order is passed to the success screen. A null or empty list
			// shows the failure toast, and this screen stays open.
			if(results!=null && results.size()>0){
				result = results.get(0);
			}
			if(result!=null){
				intent.setClass(TeamBuyingPayActivity.this, TeamBuyingPaySuccessActivity.class);
				intent.putExtra("GroupBuyOrder", result);
				startActivity(intent);
				finish();
			}else{
				Toast.makeText(mContext, "提交失败！请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		}


	}
	
	/**
	 * Reads the first row of the stored user table into mUser off the UI thread. If the cursor is
	 * null, mUser stays null; if the table is empty, mUser is a User with no fields set.
	 */
	private class LoadingTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {

			Cursor cursor = getContentResolver().query(OProvider.USER_URI,null,null,null,null);
			if (cursor != null) {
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
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);	
			// An empty name shows the binding placeholder that onClick checks. A known name locks
			// the contact row against editing, and creator and USERID are only set here.
			if (mUser != null) {
				if (PublicFunction.isStringNullOrEmpty(mUser.getUserName())) {
					mTvContactName.setText("请绑定手机");
				}else {
					mTvContactName.setText(mUser.getUserName());
					mUserInfoLayout.setClickable(false);
				}
				mTvTelephone.setText(mUser.getConPhone());
				creator = mUser.getUserName();
				USERID=mUser.getUserid();
			}
		}
	}

}
