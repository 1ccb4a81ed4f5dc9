/*
 * Shows an order confirmation screen for goods grouped by seller. It collects a contact address or
 * a pickup choice, coupons and, when opened from a goods detail page, a quantity, then submits the
 * order. onCreate reads the intent and the seller list, starts a default-address load and calls
 * getPrice. getPrice posts mSellersList for pricing, lets PublicFunction.mergeCalcPirce write
 * prices back into it, keeps the returned "##" summary in tempTotal and rebuilds every seller
 * view. Picker screens answer through onActivityResult, which updates the shared list and coupon
 * maps and prices again; confirmOrder submits and the handler moves on.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.dialog.BaseDialog;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.CouponsResponse;
import com.lornetro.model.CouponsResponse.Response.Coupon;
import com.lornetro.model.GetGoodsCalcPrice;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.ServiceOrder;
import com.lornetro.model.UpdateGoodsCalcPrice;
import com.lornetro.model.UpdateOrder;
import com.lornetro.model.UpdateOrderResult;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ShippingAddressListActivity;
import com.lornetro.owner.ui.property.MaintainSubmitResultActivity;
import com.lornetro.owner.ui.property.MemberSubmitResultActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.AsyncUtils.MyAsyncUtilInterface;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.util.ThreadManager;
import com.lornetro.view.ContainsEmojiEditText;
import com.lornetro.view.OListView;

import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 描述：确认订单Activity
 */
public class ConfirmOrderActivity extends BaseActivity implements
		OnClickListener {

	/***********联系人信息显示*********/
	private TextView contactNameTv, addressTv, phoneTv;
    /**
     * Group-buy id, read from the intent only when isAssemble is set and passed unchanged into the
     * submitted order info; it stays null otherwise.
     */
    private String gbId;

	/**
	 * Building locations fetched in onResume on a pool thread; the ADD_ADDRESS_TIPS handler case
	 * only tests whether it is empty.
	 */
	private ArrayList<RoadAccess> roads;

	/* 联系人姓名、联系人电话，联系人地址 */
	private String contactName, contactPhone, contactAddress;

	/**
	 * Request codes that onActivityResult switches on: contact picking from either address row,
	 * coupon picking from a seller or the member row, and the address list opened from the prompt
	 * dialog.
	 */
	private static final int REQUEST_CODE_CONTACT = 0x101;
	private static final int REQUEST_CODE_COUPONS = 0x102;
	private static final int REQUEST_CODE_ROAD = 0x103;
	/**
	 * What codes for handleMessage. confirmOrder sends SUBMIT_ORDER_SUCCESS with the summed
	 * payment amount as obj, and SUBMIT_ORDER_ERROR_MSG expects a String obj.
	 */
	private static final int SUBMIT_ORDER_SUCCESS = 17;
	private static final int SUBMIT_ORDER_ERROR = 20;
	private static final int NOT_CONNECT_TO_SERVER = 18;
	private static final int UNAVAIABLE_URL = 19;
	private static final int TO_BINDING_REQ = 21;
	private static final int NOT_AVALIABLE_NET = 22;
	private static final int ADD_ADDRESS_TIPS = 24;
	private static final int SUBMIT_ORDER_ERROR_MSG = 23;
	/**
	 * Sent after a coupon list is stored in the member slot, so the member coupon row is redrawn
	 * on the main thread.
	 */
	private static final int REQUEST_COUPONS = 0x104;

	/**
	 * Read from preferences in getDefaultInfo. mUserId suffixes every recent_choose_* preference
	 * key, so saved contacts are kept per user.
	 */
	private String mProjectId;
	private String mUserId;

	/**
	 * Pattern ######0.00 keeps at least one integer digit and exactly two decimals: 3.5 prints as
	 * 3.50 and 0 as 0.00.
	 */
	private DecimalFormat mDecimalFormat;

	/**
	 * Set from is_limit_buying; when true, the per-seller coupon row stays hidden.
	 */
	private boolean mIsLimitBuy;

	/** 是否来自扫一扫 **/
	private boolean mZiTi;

	private BaseDialog dialog;

	/**
	 * Submit button. onClick compares the tapped view against this field to route the tap to the
	 * submit path.
	 */
	private Button mToBuyBtn;
	/** 合计价格 **/
	private TextView totalPrice;
	/** 总计商品数量 **/
	private TextView totalNumber;

	/** 总计减免 **/
	private TextView totalReduction;

	/**
	 * Address row shown for delivery. It is hidden and replaced by mLlZitiLayout when pickup is
	 * selected; both rows open ShippingAddressListActivity.
	 */
	private LinearLayout linkLayout;

	/** 优惠券 **/
	private LinearLayout couponsLayout;
	/**
	 * Holds one inflated confirm_order_item per seller, in the same order as mSellersList.
	 * setRemark relies on child i matching seller i.
	 */
	private LinearLayout listView;
	/**
	 * Set to this in getDefaultInfo, so getDefaultInfo must run before any inflation or toast that
	 * uses it.
	 */
	private Context mContext;
	/**
	 * Coupons available per seller name, filled by load_coupson_info_thread. Member coupons, and
	 * any empty result, are stored under memberSellerKeyStr.
	 */
	private Map<String, ArrayList<Coupon>> mSellerCoupons;
	/** 会员标识 **/
	private boolean isMemberType;

	/**
	 * Member coupon block. Its visibility follows isMemberType in onCreate, and its inner row
	 * opens the coupon picker for memberSellerKeyStr.
	 */
	private LinearLayout memberCouponsLayout;
	private LinearLayout llMemberCouponsLayout;
	/** 是否允许提交订单 **/
	private boolean isMemberBtnSubmit;

	/**
	 * Price and count texts of the member row. The REQUEST_COUPONS handler case fills them with
	 * either the deducted amount or the number of usable coupons.
	 */
	private TextView mTvMemberCouponsPrice;

	private TextView mTvMemberCouponsCount;
	/** 配送方式选择为自提 **/
	private boolean isSelectZiti = false;
	/**
	 * Seller groups passed in as extra_prefix and shared by the whole screen. Pricing writes
	 * amounts into it, setRemark writes remarks, and coupon results write sellerCouponIds and
	 * sellerCouponCodes. The quantity buttons write goodsCnt, and a successful submit empties each
	 * goodsAmounts list.
	 */
	private ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts> mSellersList;
	/** 用户在订单填写处切换配送方式 自提菜单 **/
	private LinearLayout mLlZitiLayout;
	/** 是否来自详情界面 **/
	private boolean mIsComeFromDetail = false;
	/**
	 * Holds the most recently built popup, either the coupon warning or the address prompt;
	 * onDestroy dismisses it if it is still showing.
	 */
	private PopWindowUtilNew popWindowUtil;
	/** 来源类型 **/
	private String types;

	/**是否包含立减活动的商品
	 * */
	private boolean containsReduceGodos;

	private SimpleDateFormat simpleDateFormat;
	/**每个商家对应的优惠券id集合**/
	private Map<String, String> myCouponIds = new HashMap<String,String>();
	/**一个订单的总优惠券**/
    private ArrayList<Coupon> mCoupons = new ArrayList<Coupon>();
	/**提交成功后的订单列表**/
    private List<ServiceOrder> mOrders = new ArrayList<ServiceOrder>();
    /**记录优惠券对应关系***/
	private  HashMap<String,ArrayList<Coupon>> choosedCouponsMap=new HashMap<String, ArrayList<Coupon>>();

	/**
	 * Index of the seller whose coupon row opened the picker, or -1 for none. The next rebuild of
	 * that seller's view uses it once to toast any surplus or shortfall, then resets it.
	 */
	private int couponsClickPos = -1;

	/**
	 * One Gson instance reused to parse the submit response.
	 */
	private Gson gson;
	/**会员商家全场通用**/
	private String memberSellerKeyStr = "会员商家全场通用";

	/**
	 * Read from the propertyPhone_limited extra in onCreate.
	 */
	private String propertyPhoneForLimited = "";

	/**
	 * Group-buy mode. It switches the calculate and submit endpoints and the submit service name,
	 * and keeps member coupon fields out of the price request.
	 */
	private boolean isAssemble;//是否是拼团购买

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
		setContentView(R.layout.confirm_layout);

        Intent mIntent = getIntent();
		mIsLimitBuy = mIntent.getBooleanExtra("is_limit_buying", false);

		mZiTi = mIntent.getBooleanExtra("isFromZxing", false);

		isMemberType = mIntent.getBooleanExtra("isMemberType", false);
		this.propertyPhoneForLimited = mIntent
				.getStringExtra("propertyPhone_limited");
		isAssemble = mIntent.getBooleanExtra("isAssemble",false);
		if(isAssemble) {
            gbId = mIntent.getStringExtra("gbId");
        }
		// getDefaultInfo runs first because mContext, mDecimalFormat and mUserId are used by
		// everything below, including the async address load and getPrice.
		getDefaultInfo();

		((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.confirm_order));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.GONE);

		ImageView diver_arrows = (ImageView) findViewById(R.id.goods_order_del_jiaintou);

		mToBuyBtn = ((Button) findViewById(R.id.buyBtn));
		mToBuyBtn.setClickable(true);
		mToBuyBtn.setOnClickListener(this);

		// types must be present in the intent. The value detail turns on the quantity buttons in
		// each goods row.
		types = getIntent().getStringExtra("types");

		if (types.equals("detail"))
			mIsComeFromDetail = true;

		// Unchecked cast from the serializable extra. The code indexes it later without null
		// checks, so the caller must supply a list.
		mSellersList = (ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts>) getIntent().getSerializableExtra("extra_prefix");

		totalPrice = (TextView) findViewById(R.id.total_price);
		totalNumber = (TextView) findViewById(R.id.total_number);
		totalReduction = (TextView) findViewById(R.id.total_reduction);
		// Placeholders shown until the first getPrice response replaces them.
		totalNumber.setText("总计0件商品");

		showTotal(totalPrice,"合计: ¥0.00",new int[]{16, 12, 18, 12});

		totalReduction.setText("立减¥0.00");

		linkLayout = (LinearLayout) findViewById(R.id.link_layout);
		linkLayout.setOnClickListener(this);

		contactNameTv = (TextView) findViewById(R.id.goods_order_del_new_name);
		addressTv = (TextView) findViewById(R.id.goods_order_del_new_address);
		phoneTv = (TextView) findViewById(R.id.goods_order_del_new_tel);

		listView = (LinearLayout) findViewById(R.id.listView);

		mSellerCoupons = new HashMap<String, ArrayList<Coupon>>();

		memberCouponsLayout = (LinearLayout) findViewById(R.id.member_coupons_layout);

		llMemberCouponsLayout = (LinearLayout) findViewById(R.id.ll_member_coupons_layout);

		mTvMemberCouponsPrice = (TextView) findViewById(R.id.tv_member_coupons_price);

		mTvMemberCouponsCount = (TextView) findViewById(R.id.tv_member_coupons_count);

		mLlZitiLayout = (LinearLayout) findViewById(R.id.ll_ziti_layout);

		mLlZitiLayout.setOnClickListener(this);

		llMemberCouponsLayout.setOnClickListener(this);

		if (isMemberType) {

			memberCouponsLayout.setVisibility(View.VISIBLE);

		} else {
			memberCouponsLayout.setVisibility(View.GONE);
		}

		diver_arrows.setVisibility(View.VISIBLE);

		// Loads the default address off the main thread. onPostExecute fills the contact fields,
		// or falls back to the ones saved for this user.
		new LoadDefaultBuildingTask().execute();

		// The scan flow forces pickup: the address row is hidden, and submission skips the contact
		// check.
		if (mZiTi) {
			isSelectZiti = true;
			linkLayout.setVisibility(View.GONE);
			mLlZitiLayout.setVisibility(View.VISIBLE);

		} else {
			isSelectZiti = false;
			linkLayout.setVisibility(View.VISIBLE);
			mLlZitiLayout.setVisibility(View.GONE);

		}

		// First price calculation. Seller views are built only in its callback, on success or
		// failure, so listView stays empty until then.
		getPrice();

	}

	/**
	 * Comma-terminated list of every goods id across all sellers; for example, goods 11 and 12
	 * give "11,12,". Member coupon lookups and the member picker use it.
	 */
	private String memberGoodIds;

	/**
	 * 添加商家订单信息
	 */
	private void addSellerOrderView() {

		// Reset here because every getPrice response calls this method again after clearing
		// listView.
		memberGoodIds = "";

		// Appends one view per seller and rebuilds each seller's sellerGoodsIds the same way.
		// Non-member orders fetch coupons per seller by index, so every repricing also re-requests
		// coupons.
		for (int i = 0; i < mSellersList.size(); i++) {
			listView.addView(getSellerOrderItemView(i));

			String goodsSum = "";

			for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts item : mSellersList.get(i).goodsAmounts) {

				goodsSum = goodsSum + item.goodsId + ",";
				memberGoodIds = memberGoodIds + item.goodsId + ",";

			}

			mSellersList.get(i).sellerGoodsIds = goodsSum;

			if (!isMemberType) {
				load_coupson_info_thread(i, mSellersList.get(i).sellerName, null, null);
			}

		}
		// Member orders fetch coupons once, for all goods with flag "1", after the loop has
		// completed memberGoodIds.
		if (isMemberType)
			load_coupson_info_thread(-1, null, memberGoodIds, "1");
	}

	/**
	 * 描述：获取商家订单视图
	 *
	 * @param position
	 * @return
	 */
	private View getSellerOrderItemView(final int position) {
		// Builds one seller block from mSellersList at this position: delivery label, payment
		// mode, discount and coupon rows, totals, remark and goods list. It also writes
		// deliveryTypeName back into the seller.
		final GetGoodsCalcPrice.Response.SellerGoodsAmounts mSellerGoodsAmounts = mSellersList.get(position);
		View view = View.inflate(mContext, R.layout.confirm_order_item, null);
		final String sellerNameStr = mSellerGoodsAmounts.sellerName;
		TextView sellName = (TextView) view.findViewById(R.id.sellName);
		sellName.setText(sellerNameStr);
		TextView deliveryName = (TextView) view
				.findViewById(R.id.deliveryName);

		TextView tv_Pinkage = (TextView) view
				.findViewById(R.id.tv_Pinkage);

		// Pickup orders always show the free-shipping label and skip the delivery-fee logic below.
		if (isSelectZiti) {
			tv_Pinkage.setText("全场包邮");
		} else {

			if (mSellerGoodsAmounts.deliveryTemplate != null) {

				if ("1".equals(mSellerGoodsAmounts.deliveryTemplate.freeCondition)) {

					deliveryName.setText("");

				} else {

					deliveryName.setText("");
				}

				// deliveryType "1" labels the seller as express and anything else as free
				// shipping; the label is also stored in deliveryTypeName.
				if ("1".equals(mSellerGoodsAmounts.deliveryTemplate.deliveryType)) {

					tv_Pinkage.setText("快递");

					mSellersList.get(position).deliveryTypeName = "快递";

				} else {

					tv_Pinkage.setText("全场包邮");

					mSellersList.get(position).deliveryTypeName = "全场包邮";
				}

			} else {
				deliveryName.setText("");

				tv_Pinkage.setText("全场包邮");

				mSellersList.get(position).deliveryTypeName = "全场包邮";
			}

			TextView tvDeliveryamount = (TextView) view
					.findViewById(R.id.tv_deliveryamount);

			// A positive sendAmount replaces the label above with the formatted fee, for example
			// "12" shows 快递:¥12.00. An empty or zero fee shows free shipping.
			if (!TextUtils.isEmpty(mSellerGoodsAmounts.sendAmount)&&Double.parseDouble(mSellerGoodsAmounts.sendAmount)>0) {
				showTotal(tv_Pinkage, "快递:¥"
						+ mDecimalFormat.format(Double.parseDouble(mSellerGoodsAmounts.sendAmount)),
						new int[] { 13, 13, 15, 13 }, new String[] {
						"#4d4d4d", "#ec6c00", "#ec6c00", "#ec6c00" });
			} else {
					tv_Pinkage.setText("全场包邮");
			}

		}

		final TextView tvPayMode = (TextView) view
				.findViewById(R.id.tv_payment_mode);

		final List<GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts> goodsAmount = mSellerGoodsAmounts.goodsAmounts;
		// 设置支付方式
		if ("1".equals(goodsAmount.get(0).memberType)) {
			tvPayMode.setText("券支付");
		} else {
			if (!TextUtils.isEmpty(mSellerGoodsAmounts.paymentType)) {
				if ("2".equals(mSellerGoodsAmounts.paymentType)) {
					tvPayMode.setText("货到付款");
				} else {
					tvPayMode.setText("在线支付");
				}
			} else {
				tvPayMode.setText("在线支付");
			}
		}

		// This field is overwritten for each seller. The listener is attached later in this same
		// call, so each seller's own row gets a listener bound to its own position.
		couponsLayout = (LinearLayout) view
				.findViewById(R.id.coupons_layout);

		final LinearLayout ll_specialoffer_price = (LinearLayout) view
				.findViewById(R.id.ll_specialoffer_price);

		View ll_specialoffer_price_divier = view.
				findViewById(R.id.ll_specialoffer_price_divier);

		TextView tv_specialoffer_price = (TextView) view
				.findViewById(R.id.tv_specialoffer_price);


		// The coupon row appears only when the server marked it visible and the order is neither a
		// limited-time buy nor a member order.
		if (mSellerGoodsAmounts.couponsViewIsShow && !mIsLimitBuy && !isMemberType) {
			couponsLayout.setVisibility(View.VISIBLE);
		} else {
			couponsLayout.setVisibility(View.GONE);
		}
		// A positive totalDiscountAmount shows the limited-time discount row and its divider;
		// otherwise both are hidden.
		if(!TextUtils.isEmpty(mSellerGoodsAmounts.totalDiscountAmount)&&Double.parseDouble(mSellerGoodsAmounts.totalDiscountAmount)>0){//限时折扣
			ll_specialoffer_price.setVisibility(View.VISIBLE);
			ll_specialoffer_price_divier.setVisibility(View.VISIBLE);
			tv_specialoffer_price.setText("优惠:¥"+mDecimalFormat.format(Double.parseDouble(mSellerGoodsAmounts.totalDiscountAmount)));

		}else {
			ll_specialoffer_price.setVisibility(View.GONE);
			ll_specialoffer_price_divier.setVisibility(View.GONE);
		}

		// 设置商品数量和总价
		int totalNumber = 0;
		// Sums goodsCnt over the seller's goods. The "" + int string is never empty, so every
		// entry counts; counts 2 and 3 show 共5件商品.
		for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amount : mSellerGoodsAmounts.goodsAmounts) {
			if (!TextUtils.isEmpty("" + amount.goodsCnt)) {

				totalNumber += Integer.parseInt(""+ amount.goodsCnt);
			}
		}

		TextView goodsLength = (TextView) view.findViewById(R.id.single_number);
		TextView freight = (TextView) view
				.findViewById(R.id.single_price);
		goodsLength.setText("共" + totalNumber + "件商品");

		// paymentAmount is written by pricing; when it is empty, 0.00 is shown.
		if (!TextUtils.isEmpty(mSellerGoodsAmounts.paymentAmount)) {

			showTotal(freight, "总计:¥"
						+ mDecimalFormat.format(Double.parseDouble(mSellerGoodsAmounts.paymentAmount)),
					new int[] { 13, 13, 15, 13 });

		} else {

			showTotal(freight, "总计:¥0.00",
					new int[] { 13, 13, 15, 13 });
		}

		final TextView tvCouponsPrice = (TextView) view
				.findViewById(R.id.tv_coupons_price);

		// Coupon deduction for this seller as returned by pricing; empty or non-positive shows
		// 0.00.
		if (!TextUtils.isEmpty(mSellerGoodsAmounts.couponsAmount)&&Double.parseDouble(mSellerGoodsAmounts.couponsAmount)>0) {
			tvCouponsPrice.setText("优惠:¥"+ mDecimalFormat.format(Double.parseDouble(mSellerGoodsAmounts.couponsAmount)));
		} else {
			tvCouponsPrice.setText("优惠:¥ 0.00");
		}


		// Runs once after the coupon picker returns for this seller. oriCouponsAmount minus
		// couponsAmount is the unused coupon value: 50 chosen against 45 deducted gives 5 and
		// toasts that 5.00 gets no change. A negative difference toasts that the coupons fall
		// short. The position is then cleared, so later rebuilds stay quiet.
		if (position == couponsClickPos && !TextUtils.isEmpty(mSellersList.get(position).oriCouponsAmount)&&!TextUtils.isEmpty(mSellersList.get(position).couponsAmount)) {
			double rebate = Double.parseDouble(mSellersList.get(position).oriCouponsAmount) - Double.parseDouble(mSellersList.get(position).couponsAmount);

			if (rebate > 0) {

				ToastUtil.show(this, "优惠券超出"
						+ mDecimalFormat.format(rebate) + "元，不予找零");

			}else if(rebate<0){//优惠券面额不足

				ToastUtil.show(this,"你选择优惠劵的金额不足!");
			}

			couponsClickPos = -1;
		}

		ContainsEmojiEditText seller_apply = (ContainsEmojiEditText) view.findViewById(R.id.remarks);
		
		// Restores the remark saved by setRemark, because the views are discarded and rebuilt on
		// every pricing response.
		seller_apply.setText(mSellersList.get(position).remark);

		OListView goodsListItem = (OListView) view.findViewById(R.id.goods_list_item);

		// This seller's goods rows come from an adapter bound to the seller index.
		goodsListItem.setAdapter(new SellerGoodsItemAdapter(position));

		couponsLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves typed remarks before leaving, because returning from the picker reprices
				// and rebuilds all views.
				setRemark();
				ArrayList<Coupon> coupons = mSellerCoupons.get(sellerNameStr);
				String couponsMsg = myCouponIds.get(sellerNameStr);

				Intent intent = new Intent(ConfirmOrderActivity.this, GoodsCouponsActivity.class);
				intent.putExtra("sellerCoupons", coupons);
				intent.putExtra("sellName", sellerNameStr);
				intent.putExtra("goods", mSellersList.get(position).sellerGoodsIds);
				couponsClickPos = position;
				intent.putExtra("Mode", 0);
				intent.putExtra("couponIds", couponsMsg);
				// Passes the coupons already chosen per seller so the picker can show them;
				// couponIds is the comma list stored for this seller.
				intent.putExtra("choosedCouponsMap",choosedCouponsMap);

				startActivityForResult(intent, REQUEST_CODE_COUPONS);
			}
		});

		return view;
	}

	/*****要保存订单备注 防止覆盖*********/
	private void setRemark(){
		// Copies each seller block's remark text into mSellersList by child index. It must run
		// before any rebuild or navigation, and it needs listView to hold no more children than
		// there are sellers, in list order.
		for (int i =0 ; i< listView.getChildCount();i++){
			LinearLayout itemView = (LinearLayout)listView.getChildAt(i);
			ContainsEmojiEditText seller_apply = (ContainsEmojiEditText)itemView.findViewById(R.id.remarks);
			mSellersList.get(i).remark = seller_apply.getText().toString();
		}
	}

	/**
	 * Centered short toast built with mContext, so it needs getDefaultInfo to have run.
	 */
	private void showToast(String text) {
		Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Name of the seller whose coupons were just changed. getPrice reads it once for the member
	 * shortfall toast and then clears it.
	 */
	private String sellerNamesCoupons = "";

	@Override
	public void onClick(View v) {

		if (v == mToBuyBtn) {

			// isMemberBtnSubmit comes from the last pricing response. It is true for non-member
			// orders, and for member orders only when nothing is left to pay.
			if (isMemberBtnSubmit) {

				// Delivery orders need a contact; pickup orders skip this check.
				if (!isSelectZiti) {

					if (contactName == null || contactName.equals("")) {
						showToast("您尚未选择联系人");
						return;
					}

				}

				if (!PublicFunction.isNetworkAvailable(this)){
					showCustomToast(R.string.network_is_anavailable);
					return ;
				}

				// lowOrder sums the chosen coupon face values and msg sums the amounts actually
				// deducted, over sellers that have all three amounts. Values that fail to parse
				// are skipped by the catch.
				double lowOrder = 0 , msg = 0;
				for (GetGoodsCalcPrice.Response.SellerGoodsAmounts item : mSellersList) {
					if (!TextUtils.isEmpty(item.originalAmount) && !TextUtils.isEmpty(item.oriCouponsAmount) && !TextUtils.isEmpty(item.couponsAmount)) {
						try {
							lowOrder += Double.parseDouble(item.oriCouponsAmount);
							msg += Double.parseDouble(item.couponsAmount);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// With several sellers on a non-member order and some coupon value left unused,
				// the user is asked before submitting. Example: one seller with 50 chosen and 45
				// deducted plus one with 0 and 0 gives 50 against 45, so the dialog appears. OK
				// submits; cancel only closes it.
				if (!isMemberType && mSellersList.size() > 1 && lowOrder - msg > 0) {
					View customView = getLayoutInflater().inflate(R.layout.common_dialog_generic,null,false);
					TextView mHintTitle = (TextView) customView.findViewById(R.id.dialog_generic_htv_title);//标题
					TextView mHintContent = (TextView) customView.findViewById(R.id.dialog_generic_htv_message);//内容

					Button mBtnOk = (Button) customView.findViewById(R.id.dialog_generic_btn_button1);//确定
					Button mBtnCancel = (Button) customView.findViewById(R.id.dialog_generic_btn_button2);//取消
					mHintTitle.setText(R.string.tips);
					mHintContent.setText("累计选择优惠劵金额" + mDecimalFormat.format(lowOrder) + "元，优惠券抵扣" + mDecimalFormat.format(msg) + "元，多余金额不予找零，建议优惠券分开使用。" + "本单还须支付" + totalPrice.getText().toString().trim() + "元，是否继续？");

					mBtnOk.setText(com.welrara.util.R.string.text_confirm);
					mBtnOk.setVisibility(View.VISIBLE);
					popWindowUtil = new PopWindowUtilNew(this,customView, true);
					mBtnOk.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							popWindowUtil.dismiss();
							confirmOrder();
						}
					});


					mBtnCancel.setText(com.yyzh.unifypay.R.string.cancel);
					mBtnCancel.setVisibility(View.VISIBLE);
					mBtnCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							popWindowUtil.dismiss();
						}
					});

				} else {
					confirmOrder();
				}

			} else {

				// Member order with money still to pay. Index 3 of tempTotal is the coupon
				// deduction: zero means no coupon applied, so the toast asks for coupon payment. A
				// nonzero value, or a summary with too few fields, says the coupons fall short.
				if (tempTotal.split("##").length > 3 && !PublicFunction.isStringNullOrEmpty(tempTotal.split("##")[3])) {

					if (Double.parseDouble(tempTotal.split("##")[3]) == 0) {

						showToast("您选择是会员商品，请使用优惠劵进行支付");

					}else{

						showToast("您选择优惠劵的金额不足，请重新选择!");
					}

				} else {

					showToast("您选择优惠劵的金额不足，请重新选择!");
				}

			}

		}  else if (v == linkLayout) {
			// Saves remarks, then opens the address list. The answer returns as
			// REQUEST_CODE_CONTACT.
			setRemark();
			Intent intent = new Intent(this, ShippingAddressListActivity.class);
			intent.putExtra("mIsTakePro", true);
			intent.putExtra("isFrom", "ConfirmOrderActivity");
			intent.putExtra("isZiTi", mZiTi);
			startActivityForResult(intent, REQUEST_CODE_CONTACT);

		} else if (v == llMemberCouponsLayout) {
			// Member coupons are stored under memberSellerKeyStr. An empty list is passed to the
			// picker as null; a missing one is already null.
			setRemark();
			ArrayList<Coupon> sellerCoupons = mSellerCoupons.get(memberSellerKeyStr);

			String couponsMsg = myCouponIds.get(memberSellerKeyStr);

			Intent intent = new Intent(ConfirmOrderActivity.this, GoodsCouponsActivity.class);
			intent.putExtra("sellerCoupons", sellerCoupons != null && sellerCoupons.size() == 0 ? null : sellerCoupons);
			intent.putExtra("sellName", memberSellerKeyStr);
			intent.putExtra("goods", memberGoodIds);
			intent.putExtra("Mode", 0);
			intent.putExtra("couponIds", couponsMsg);
			intent.putExtra("choosedCouponsMap", choosedCouponsMap);
			startActivityForResult(intent, REQUEST_CODE_COUPONS);

		}else if(v==mLlZitiLayout){
			// The pickup row opens the same address list as the delivery row; the picker's result
			// decides between pickup and delivery.
			setRemark();
			Intent intent = new Intent(ConfirmOrderActivity.this, ShippingAddressListActivity.class);
			intent.putExtra("mIsTakePro", true);
			intent.putExtra("isFrom", "ConfirmOrderActivity");
			intent.putExtra("isZiTi", mZiTi);
			startActivityForResult(intent, REQUEST_CODE_CONTACT);

		}

	}

	/**
	 * Clears mOrders so a retry does not carry earlier sub-orders, then saves remarks. It reads
	 * real_name from the first row of the user provider (empty if there is none) and builds
	 * orderInfos from the seller list, the contact, and the pickup and group-buy flags.
	 */
	private void confirmOrder(){
		mOrders.clear();
		showLoadingDialog("正在提交");
		setRemark();

		Cursor cursor = getContentResolver().query(OProvider.USER_URI, null,
				null, null, null);

		String owerName = "";

		if (cursor != null) {

			if (cursor.moveToFirst()) {
				owerName = cursor.getString(cursor
						.getColumnIndex("real_name"));
			}

			cursor.close();
		}

		String projectName = PublicFunction.getPrefString("default_project_name","");

		AsyncUtils asyncUtil = new AsyncUtils(this);
		// Group-buy orders use a separate endpoint and service name.
		String url = isAssemble ? "https://wx.mall.example/yjqapp//rest/orderInfo/orderSubmitGroupBuying" : "https://wx.mall.example/yjqapp/rest/orderInfo/orderSubmit";
		HashMap<String, Object> params = new HashMap<String, Object>();

		if(isAssemble){
			params.put("service", "orderSubmitGroupBuying");
		}else {
			params.put("service", "orderSubmit");
		}

		List<UpdateOrder.Request.OrderInfos> request_params = PublicFunction.getUpdateOrderInfo(mSellersList, owerName, projectName, contactName, contactPhone, contactAddress, isSelectZiti,isAssemble,gbId);


		List<UpdateGoodsCalcPrice.Request.SellerGoods.Coupons> coups = PublicFunction.getRequestCoupons(mSellersList);

		HashMap<String, Object> mRequest1 = new HashMap<String, Object>();
		mRequest1.put("orderInfos", request_params);

		params.put("request", mRequest1);
		// Member orders add memberType "1" and the same coupon list that pricing uses.
		if (isMemberType) {
			params.put("memberType", "1");
			params.put("memberCoupons", coups);
		}
		asyncUtil.postJson(url,
				params, new MyAsyncUtilInterface() {

					public void onSuccess(String content) {
						// Both callbacks re-enable the buy button and dismiss the loading dialog.
						mToBuyBtn.setClickable(true);
						dismissLoadingDialog();
						if (!TextUtils.isEmpty(content)) {

							UpdateOrderResult getResult = gson.fromJson(content, UpdateOrderResult.class);
							LogUtils.i("errCode=   "+ getResult.errCode + "  errMsg=   "+ getResult.errMsg);
							// Status "0" with a response counts as success; any other result
							// toasts errMsg.
							if (getResult != null && "0".equals(getResult.status) && getResult.response != null) {

								// Re-saves the contact in the per-user preferences so the next
								// order starts with it.
								setContactInfo(contactName, contactPhone,contactAddress, true);

								// Each submitted goods entry is deleted from the shopping cart
								// provider by goods id and spec, then removed from the seller
								// list. The loop runs backwards, so removals do not shift the
								// indexes still to visit.
								for (int i = 0; i < mSellersList.size(); i++) {
									GetGoodsCalcPrice.Response.SellerGoodsAmounts seller = mSellersList.get(i);
									for (int k = seller.goodsAmounts.size() - 1; k >= 0; k--) {
										if (seller.goodsAmounts.size() > 0) {
											GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goods = seller.goodsAmounts.get(k);
											String selection = "goods_id = ? AND standard_model = ?";
											String[] selectionArgs = new String[] { "" + goods.goodsId, "" + goods.goodsSpec };

											mContext.getContentResolver().delete(OProvider.SHOPPING_CARD_URI,
													selection, selectionArgs);

											seller.goodsAmounts.remove(goods);
										}
									}
								}

								// One ServiceOrder per returned sub-order, each of type 7 and
								// sharing the parent order number; these go to the payment screen.
								for (int i = 0; i < getResult.response.orderInfos.size(); i++) {
									UpdateOrderResult.Response.OrderInfos info = getResult.response.orderInfos.get(i);
									ServiceOrder order = new ServiceOrder();
									order.setOrderType(7);
									order.setMoney(info.paymentAmount);
									order.setOrderNo(info.orderNum);
									order.setmOrderNum(getResult.response.parentOrderNum);
									mOrders.add(order);
								}

								// The summed payment amount travels as obj. handleMessage casts it
								// to Double, so it must box to Double.
								Message mMessage = Message.obtain();
								mMessage.what = SUBMIT_ORDER_SUCCESS;
								mMessage.obj = getResult.response.sumPaymentAmount;
								handler.sendMessage(mMessage);
							} else {
							    ToastUtil.show(ConfirmOrderActivity.this,getResult.errMsg);
							}

						}

					}

					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						mToBuyBtn.setClickable(true);
						dismissLoadingDialog();
						showToast("提交服务器失败...");

					}

				});

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Contact picker. No data means the user backed out: the layouts follow the current pickup
		// choice. Result 100, a deleted default address, reloads the saved contact or clears it if
		// incomplete.
		if (requestCode == REQUEST_CODE_CONTACT) {
			if (data == null) {
                if (isSelectZiti) {
                    linkLayout.setVisibility(View.GONE);

                    mLlZitiLayout.setVisibility(View.VISIBLE);

                } else {
                    linkLayout.setVisibility(View.VISIBLE);

                    mLlZitiLayout.setVisibility(View.GONE);

                    if (resultCode == 100) {// 表示用户删除了默认地址

                        if (!checkContactInfo()) {

                            setContactInfo("", "", "", true);

                        } else {

                            contactName = PublicFunction.getPrefString("recent_choose_contact_name" + mUserId, "");
                            contactPhone = PublicFunction.getPrefString("recent_choose_contact_phone" + mUserId, "");
                            contactAddress = PublicFunction.getPrefString("recent_choose_address" + mUserId, "");

                            setContactInfo(contactName, contactPhone,contactAddress, true);

                        }
                    }
                }
            } else {
				// With data, the picker decides pickup or delivery. Pricing takes isSelectZiti, so
				// the scan flow reprices; if offline, it returns before touching the layouts.
				isSelectZiti = data.getBooleanExtra("isSelectZiti", false);

				if (mZiTi) {

					if (!PublicFunction.isNetworkAvailable(this)){
						showCustomToast("网络连接失败!");
						return ;
					}

					getPrice();
				}

				if (isSelectZiti) {
					linkLayout.setVisibility(View.GONE);

					mLlZitiLayout.setVisibility(View.VISIBLE);

				} else {
					linkLayout.setVisibility(View.VISIBLE);
					mLlZitiLayout.setVisibility(View.GONE);

					// Delivery needs the shippingaddresslist_loc extra. Its contact fields replace
					// the current ones and are saved for this user.
					if (data.getSerializableExtra("shippingaddresslist_loc") == null
							|| data.getSerializableExtra("shippingaddresslist_loc").equals("")) {
                        showToast("您尚未选择联系人与地址");
					} else {
                        RoadAccess mRoadaccess = (RoadAccess) data.getSerializableExtra("shippingaddresslist_loc");
                        if (mRoadaccess != null) {
                            contactName = mRoadaccess.getContactName();
                            contactPhone = mRoadaccess.getContactTel();
                            contactAddress = mRoadaccess.getAddress();
                            setContactInfo(contactName, contactPhone,contactAddress, true);
                        }
                    }
                }
            }
		} else if (requestCode == REQUEST_CODE_ROAD) {
            // Address chosen from the list opened by the prompt dialog; the same extra fills and
            // saves the contact.
            if (data != null) {
                if (data.getSerializableExtra("shippingaddresslist_loc") == null
                        || data.getSerializableExtra("shippingaddresslist_loc").equals("")) {
					showToast("您尚未选择联系人与地址");
				} else {
                    RoadAccess mRoadaccess = (RoadAccess) data
                            .getSerializableExtra("shippingaddresslist_loc");
                    if (mRoadaccess != null) {
                        contactName = mRoadaccess.getContactName();
                        contactPhone = mRoadaccess.getContactTel();
                        contactAddress = mRoadaccess.getAddress();
                        setContactInfo(contactName, contactPhone,contactAddress, true);
                    }
                }
            }
		} else if (requestCode == REQUEST_CODE_COUPONS) {
            // Coupon picker. When offline, the previous choices stay untouched. mCoupons is
            // cleared for each result.
            if (data == null)
                return;

            if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast("网络连接失败!");
				return;
			}

            mCoupons.clear();

            String sellerName = data.getStringExtra("name");
            sellerNamesCoupons = sellerName;

            String postNo = "";
            String couponNo = "";

            // Result 45 carries a list under coupons. Ids and numbers are joined with trailing
            // commas, so ids 7 and 9 give "7,9,", and the list is remembered for the seller.
            if (resultCode == 45) {

                ArrayList<Coupon> couponsData = (ArrayList<Coupon>) data.getSerializableExtra("coupons");
                mCoupons.addAll(couponsData);
				resetCoupons(couponsData,sellerName);

				for (Coupon item : couponsData) {

                    postNo = postNo + item.couponId + ",";

                    couponNo = couponNo + item.couponNum + ",";

                }

                myCouponIds.put(sellerName, postNo);
            }else if(resultCode==60){//单张抵用券
				Coupon mCopon = (Coupon)data.getSerializableExtra("coupon");
				mCoupons.add(mCopon);
				postNo = mCopon.couponId+",";
				ArrayList<Coupon> couponsData = new ArrayList<Coupon>();
				couponsData.add(mCopon);
				resetCoupons(couponsData,sellerName);
				myCouponIds.put(sellerName, postNo);
			} else if (resultCode == 15) { // 把优惠券移除
                if (myCouponIds.containsKey(sellerName))
                    myCouponIds.remove(sellerName);

				resetCoupons(null,sellerName);
            }

            // Non-member coupons attach only to the seller with the matching name. Member coupons
            // go to every seller, because the picker was opened for memberSellerKeyStr. Any other
            // result code also reaches here with empty strings and clears the fields. Repricing
            // then applies the change.
            if (!isMemberType) {

                for (int i = 0; i < mSellersList.size(); i++) {

                    if (sellerName.equals(mSellersList.get(i).sellerName)) {

                        mSellersList.get(i).sellerCouponIds = postNo;
                        mSellersList.get(i).sellerCouponCodes = couponNo;
                    }

                }

            } else {

				for (int i=0;i<mSellersList.size();i++){
					mSellersList.get(i).sellerCouponIds = postNo;
					mSellersList.get(i).sellerCouponCodes = couponNo;
				}

            }
            getPrice();
        }

	}

	/**
	 * Keeps choosedCouponsMap in step with the picker: null removes the seller's entry, otherwise
	 * the given list replaces it.
	 */
	private void resetCoupons(ArrayList<Coupon> couponsData,String sellerName){
		if(couponsData==null){
			choosedCouponsMap.remove(sellerName);
		}else{
			choosedCouponsMap.put(sellerName,couponsData);
		}
	}

	/**
	 * 检验联系人信息是否完善
	 *
	 * @return
	 */
	private boolean checkContactInfo() {
        // True only when all three recent_choose_* values saved for this user are non-empty.
        if (!TextUtils.isEmpty(PublicFunction.getPrefString("recent_choose_address"+mUserId, ""))
                && !TextUtils.isEmpty(PublicFunction.getPrefString("recent_choose_contact_phone"+mUserId, ""))
                && !TextUtils.isEmpty(PublicFunction.getPrefString("recent_choose_contact_name"+mUserId, ""))) {

            return true;
        }
        return false;
    }

	/**
	 * Sets the fields and the three text views. With isEdit, the values are also saved under the
	 * per-user keys that checkContactInfo and the fallbacks read. Every caller here passes true,
	 * so empty values overwrite the saved ones too.
	 */
	private void setContactInfo(String contactName, String contactPhone, String contactAddress, boolean isEdit) {
        this.contactName = contactName;
		this.contactPhone = contactPhone;
		this.contactAddress = contactAddress;

		if (isEdit){
			PublicFunction.setPrefString("recent_choose_contact_name"+ mUserId, contactName);
			PublicFunction.setPrefString("recent_choose_contact_phone"+ mUserId, contactPhone);
			PublicFunction.setPrefString("recent_choose_address"+ mUserId, contactAddress);
		}

		contactNameTv.setText(contactName);
		phoneTv.setText(contactPhone);

		addressTv.setText(contactAddress);
	}

	/**
	 * 商品项
	 */
	private class SellerGoodsItemAdapter extends BaseAdapter {

		private int parentPosition;

		public SellerGoodsItemAdapter(int position) {
			parentPosition = position;
		}

		@Override
		public int getCount() {
			return mSellersList.get(parentPosition).goodsAmounts.size();
		}

		@Override
		public Object getItem(int position) {
			return mSellersList.get(parentPosition).goodsAmounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goodsAmount = mSellersList.get(
					parentPosition).goodsAmounts.get(position);
			ViewHolder vh;
			if (convertView == null) {

				vh = new ViewHolder();

				convertView = View.inflate(mContext, R.layout.common_layout_item_goods_order, null);
				vh.confirm_goods_iv = (ImageView) convertView.findViewById(R.id.adpter_goodsordernew_iv);
				vh.confirm_goods_name = (TextView) convertView.findViewById(R.id.adpter_goodordernew_name);
				vh.member_zi = (TextView) convertView.findViewById(R.id.adapter_member_zi);
				vh.confirm_goods_price = (TextView) convertView.findViewById(R.id.adpter_goodordernew_price);
				vh.confirm_goods_account = (TextView) convertView.findViewById(R.id.adpter_goodordernew_num);
				vh.confirm_goods_style = (TextView) convertView.findViewById(R.id.adpter_goodordernew_color);
				vh.show_count = (LinearLayout) convertView.findViewById(R.id.common_layout_show_count);
				vh.modify_count = (LinearLayout) convertView.findViewById(R.id.common_layout_modify_count);
				vh.count_btn_minus = (Button) convertView.findViewById(R.id.common_layout_modify_count_btn_minus);
				vh.count_tv_num = (TextView) convertView.findViewById(R.id.common_layout_modify_count_tv_num);
				vh.count_btn_add = (Button) convertView.findViewById(R.id.common_layout_modify_count_btn_add);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.confirm_goods_style.setText(""+ goodsAmount.goodsSpec);

			if (TextUtils.isEmpty(goodsAmount.goodsUrl)) {

				vh.confirm_goods_iv.setBackgroundResource(R.drawable.normal_display);
			} else {
				String goodUrl = goodsAmount.goodsUrl;
				String url = "";
				// goodsUrl may hold several comma-separated paths; only the first is shown, so a,b
				// shows a.
				if (goodUrl.contains(",")) {
					url = goodUrl.split(",")[0];
				} else {
					url = goodUrl;
				}

				display("https://wx.mall.example/yjqapp/" + url,vh.confirm_goods_iv,true);
			}

			if (!TextUtils.isEmpty(goodsAmount.goodsName)) {
				// Saves remark text from the existing seller views each time a row with a name
				// binds.
				setRemark();
				if ("1".equals(goodsAmount.memberType)) {
					// Member goods prefix the name with two characters drawn under an image span
					// covering indexes 0 to 2.
					SpannableString xd = PublicFunction.formatStringOfAddImage("会员  "+goodsAmount.goodsName, 0, 2,getResources().getDrawable(R.drawable.shape_vip_bg_selector));
					vh.confirm_goods_name.setText(xd);
					vh.member_zi.setVisibility(View.VISIBLE);
				} else {
					vh.confirm_goods_name.setText(goodsAmount.goodsName);
					vh.member_zi.setVisibility(View.GONE);

				}

				vh.confirm_goods_name.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Tapping the name opens the detail page only when online and outside the
						// scan flow.
						if (!PublicFunction.netWorkNotAvailabe(mContext)
								&& !mZiTi){
							Intent intent = new Intent(ConfirmOrderActivity.this,
									ShoppingMallGoodsDetailActivity.class);
							intent.putExtra("extra_prefix", goodsAmount.goodsId);
							startActivity(intent);
						}
					}
				});
			}

			// Quantity controls appear only when arriving from a goods detail page; otherwise a
			// static count is shown.
			if (mIsComeFromDetail) {

				vh.show_count.setVisibility(View.INVISIBLE);
				vh.modify_count.setVisibility(View.VISIBLE);
				vh.count_btn_minus.setOnClickListener(new DetailNumButtonListener(vh.count_tv_num, 1));
				vh.count_btn_add.setOnClickListener(new DetailNumButtonListener(vh.count_tv_num, 2));
				vh.count_tv_num.setText(String.valueOf(goodsAmount.goodsCnt));
			} else {
				vh.show_count.setVisibility(View.VISIBLE);

				vh.modify_count.setVisibility(View.INVISIBLE);
			}

			// salePrice must parse as a number; it is shown with two decimals.
			vh.confirm_goods_price.setText(""
					+ mDecimalFormat.format(Double.parseDouble(goodsAmount.salePrice)));
			vh.confirm_goods_account.setText("" + goodsAmount.goodsCnt);

			return convertView;
		}

		class ViewHolder {
			ImageView confirm_goods_iv;
			TextView confirm_goods_name;
			TextView member_zi;
			TextView confirm_goods_price;
			TextView confirm_goods_account;
			TextView confirm_goods_style;
			LinearLayout show_count;
			LinearLayout modify_count;
			Button count_btn_minus;
			TextView count_tv_num;
			Button count_btn_add;
		}

	}

	/**
	 * 获取商品可用优惠券
	 *
	 * @param position 位置
	 * @param name 商家
	 * @param ids 商品ids
	 * @param flag 是否是会员
	 */
	private void load_coupson_info_thread(final int position, final String name, String ids, String flag) {

		// Requests coupons usable for a comma list of goods ids: the seller's sellerGoodsIds when
		// position is set, or the given ids when position is -1. flag is sent as memberType and is
		// null for per-seller lookups.
		String userId = PublicFunction.getPrefString("userId","");


		AsyncUtils asyncUtil = new AsyncUtils(ConfirmOrderActivity.this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("service", "getCouponListForGoods");
		HashMap<String, Object> mRequest1 = new HashMap<String, Object>();

		if (position != -1) {
			mRequest1.put("goodsId",mSellersList.get(position).sellerGoodsIds);
		} else {
			mRequest1.put("goodsId", ids);
		}

		mRequest1.put("userId", userId);

		mRequest1.put("memberType", flag);

		params.put("request", mRequest1);
        asyncUtil.getJson("https://wx.mall.example/yjqapp/rest/goodsModuleInfo/getCouponListForGoods",
                params, true,new MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String content) {
						Gson gson = new Gson();
						CouponsResponse data = gson.fromJson(content, CouponsResponse.class);
						if(null!=data&&"0".equals(data.status)&&data.response!=null&&data.response.couponList!=null){

							// No seller name, or an empty result, stores the list under
							// memberSellerKeyStr and sets memberCouponsCount before redrawing the
							// member row. An empty per-seller result therefore also lands in the
							// member slot and resets the count to 0. Otherwise the list is stored
							// under the seller's name.
							if(PublicFunction.isStringNullOrEmpty(name)||data.response.couponList.size()<=0) {

								mSellerCoupons.put(memberSellerKeyStr, (ArrayList<Coupon>) data.response.couponList);

								memberCouponsCount = data.response.couponList.size();

								handler.sendEmptyMessage(REQUEST_COUPONS);

							} else {

								mSellerCoupons.put(name, (ArrayList<Coupon>) data.response.couponList);

							}
						}

					}

					// Failures are ignored; the seller keeps its previous entry, or none.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}

				});
	}

	/**
	 * Title-bar back: reports RESULT_OK to the caller, as the hardware back key does in onKeyDown.
	 */
	public void onLeftClicked(View v) {

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Number of member coupons from the last lookup that stored into the member slot; the member
	 * row shows it when no deduction applies.
	 */
	private int memberCouponsCount = 0;

	/**
	 * Created on the main thread, so network callbacks and the pool thread reach the views through
	 * it. Every message first dismisses the loading dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			dismissLoadingDialog();

			switch (msg.what) {
                case REQUEST_COUPONS: {

                    // The member row shows the deduction from tempTotal index 3 when it is
                    // nonzero; otherwise it shows the usable coupon count, or none available when
                    // the count is 0. The count branch also runs before tempTotal has that field,
                    // as before the first pricing response.
                    if (isMemberType) {
                        if (tempTotal.split("##").length > 3 && !PublicFunction.isStringNullOrEmpty(tempTotal
                                .split("##")[3])) {

                            if (Double.parseDouble(tempTotal.split("##")[3]) != 0) {

                                mTvMemberCouponsCount.setText("优惠: ¥ ");

                                mTvMemberCouponsCount.setTextColor(getResources().getColor(R.color.financial_text));

                                mTvMemberCouponsPrice.setText(tempTotal.split("##")[3]);

                                mTvMemberCouponsPrice.setTextColor(getResources().getColor(R.color.prepaid_click_color));

                            } else {

                                if (memberCouponsCount == 0) {

                                    mTvMemberCouponsCount.setText("");

                                    mTvMemberCouponsPrice.setText("无可用");

                                    mTvMemberCouponsPrice.setTextColor(getResources().getColor(R.color.financial_text));

                                } else {

                                    mTvMemberCouponsCount.setText(memberCouponsCount+ "");

                                    mTvMemberCouponsCount.setTextColor(getResources().getColor(R.color.prepaid_click_color));

                                    mTvMemberCouponsPrice.setText("张可用");

                                    mTvMemberCouponsPrice.setTextColor(getResources().getColor(R.color.financial_text));
                                }

                            }

                        } else {

                            if (memberCouponsCount == 0) {

                                mTvMemberCouponsCount.setText("");

                                mTvMemberCouponsPrice.setText("无可用");

                                mTvMemberCouponsPrice.setTextColor(getResources().getColor(R.color.financial_text));

                            } else {

                                mTvMemberCouponsCount.setText(memberCouponsCount+ "");

                                mTvMemberCouponsCount.setTextColor(getResources().getColor(R.color.prepaid_click_color));

                                mTvMemberCouponsPrice.setText("张可用");

                                mTvMemberCouponsPrice.setTextColor(getResources().getColor(R.color.financial_text));
                            }

                        }

                    }

                    break;

                }
                case TO_BINDING_REQ:
                    break;
                case UNAVAIABLE_URL:

                    showToast("地址错误...");

                    break;
                case NOT_CONNECT_TO_SERVER:

                    showToast("连接服务器失败...");

                    break;
                case SUBMIT_ORDER_SUCCESS:

                    // A zero amount means coupons covered the order. Member orders then open
                    // MemberSubmitResultActivity, and others open MaintainSubmitResultActivity
                    // marked successful with 0. A positive amount opens FastPaymentActivity with
                    // the sub-orders built in confirmOrder. Either way, this screen finishes with
                    // RESULT_OK.
                    double payAmount = (Double)msg.obj;

                    Intent mIntent = new Intent();

                    // 完全支付了
                    if (payAmount == 0) {
						if(isMemberType){
							mIntent.setClass(ConfirmOrderActivity.this,MemberSubmitResultActivity.class);
							mIntent.putExtra("come_from",1);
						} else {

                            mIntent.setClass(ConfirmOrderActivity.this,
                                    MaintainSubmitResultActivity.class);

                            mIntent.putExtra("come_from", 1);

                            // 是否支付成功
                            mIntent.putExtra("isSuccess", true);

                            mIntent.putExtra("money_extra_prefix", "0");
                        }

                    } else {

						mIntent.setClass(ConfirmOrderActivity.this,
								FastPaymentActivity.class);
						mIntent.putExtra("come_from", 1);
						mIntent.putExtra("ComeFromCart", true);

                        // 传递支付订单信息
                        mIntent.putExtra("extra_prefix", (Serializable) mOrders);
                    }

                    ToastUtil.show(ConfirmOrderActivity.this, "提交订单成功");

                    startActivity(mIntent);
                    setResult(RESULT_OK);
                    finish();

                    break;
                case SUBMIT_ORDER_ERROR:

                    showToast("提交服务器失败...");

                    break;
                case NOT_AVALIABLE_NET:

                    showToast("无网络连接，支付失败");

                    break;
                case ADD_ADDRESS_TIPS:

                    // Both branches clear the contact and show prompt type 2 whenever the saved
                    // contact is incomplete; otherwise the saved contact is restored.
                    if ((roads == null || roads.size() <= 0)
                            && !checkContactInfo()) {

                        setContactInfo("", "", "", true);

                        showAddressDialogTips(2);

                    } else {

                        if (!checkContactInfo()) {


                            setContactInfo("", "", "", true);
                            showAddressDialogTips(2);


                        } else {

                            contactName = PublicFunction.getPrefString("recent_choose_contact_name" + mUserId, "");
                            contactPhone = PublicFunction.getPrefString("recent_choose_contact_phone" + mUserId, "");
                            contactAddress = PublicFunction.getPrefString("recent_choose_address" + mUserId, "");

                            setContactInfo(contactName, contactPhone,contactAddress, true);
                        }
                    }
                    break;
                case SUBMIT_ORDER_ERROR_MSG:
                    String msgText = (String) msg.obj;
                    showToast(msgText);
                    break;

				default:
					break;
			}
		}

	};

	/**
	 * Minus (modifyType 1) or plus (2) for the quantity shown in detail mode. It always edits the
	 * first goods of the first seller, whichever row holds the buttons.
	 */
	private class DetailNumButtonListener implements OnClickListener {

		private TextView num;

		private int modifyType;

		public DetailNumButtonListener(TextView v, int modifyType) {
			this.num = v;
			this.modifyType = modifyType;
		}

		@Override
		public void onClick(View arg0) {

			if (!PublicFunction.isNetworkAvailable(ConfirmOrderActivity.this)) {
				showCustomToast("网络连接失败!");
				return;
			}

			// Allows at most one tap per second, using a stored timestamp. When nothing is stored,
			// the default of 1000 is far in the past, so the first tap passes. A tap within 1000
			// ms of the last accepted one is ignored without saving a new time.
			long lastClick = PublicFunction.getPrefLong("order_num_clicktime",1000);
			boolean isEnable = false;
			if (lastClick == 0) {
				isEnable = true;
				PublicFunction.setPrefLong("order_num_clicktime",System.currentTimeMillis());
			} else {

				if(System.currentTimeMillis()-lastClick<1000){
					isEnable = false;
				}else{
					PublicFunction.setPrefLong("order_num_clicktime",System.currentTimeMillis());
					isEnable = true;
				}

			}

			if (isEnable) {
				GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts mGoodsAmount = mSellersList.get(0).goodsAmounts.get(0);
				int count = mGoodsAmount.goodsCnt;

				switch (modifyType) {
				case 1:
					count--;
					break;
				case 2:
					count++;
					break;
				}
				// A count below 1, above storeRemainCnt, or above qrLimitBuyAmount when
				// qrLimitBuyGoods is "1" is rejected with no change. Example: with stock 5 and
				// count 5, plus gives 6 and is refused.
				if (count <= 0) {
					showToast("数量不能小于1");
					return;
				}

				if (!TextUtils.isEmpty(""+ mGoodsAmount.storeRemainCnt)
						&& count > Integer.parseInt(""+ mGoodsAmount.storeRemainCnt)) {
					showToast("数量不能大于库存数量");
					return;
				}

				if (!TextUtils.isEmpty(mGoodsAmount.qrLimitBuyGoods)&&mGoodsAmount.qrLimitBuyGoods.equals("1")&&count>mGoodsAmount.qrLimitBuyAmount) {

					showToast("此商品限购"+mGoodsAmount.qrLimitBuyAmount+"件");

					return;
				}

				// Updates the label and the model, then reprices, which rebuilds every seller
				// view.
				num.setText(String.valueOf(count));
				mSellersList.get(0).goodsAmounts.get(0).goodsCnt = count;

				getPrice();

			}

		}

	}

	/**
	 * Shows a prompt whose text depends on type 1, 2 or 3. Confirming with type 1 or 2 opens the
	 * address list with REQUEST_CODE_ROAD; any other type only closes the popup.
	 */
	private void showAddressDialogTips(final int type) {

		String mDisplayText = "";

		if (type == 1) {
			mDisplayText = getResources().getString(R.string.property_set_auth_address);
		} else if (type == 2) {
			mDisplayText = getResources().getString(R.string.set_add_road_address);
		} else if (type == 3) {
			mDisplayText = getResources().getString(R.string.set_default_address);
		}

		View customView = getLayoutInflater().inflate(R.layout.common_dialog_generic,null,false);
		TextView mHintTitle = (TextView) customView.findViewById(R.id.dialog_generic_htv_title);//标题
		TextView mHintContent = (TextView) customView.findViewById(R.id.dialog_generic_htv_message);//内容

		Button mBtnOk = (Button) customView.findViewById(R.id.dialog_generic_btn_button1);//确定
		Button mBtnCancel = (Button) customView.findViewById(R.id.dialog_generic_btn_button2);//取消
		mHintTitle.setText(R.string.tips);

		mBtnOk.setText(com.welrara.util.R.string.text_confirm);
		mBtnOk.setVisibility(View.VISIBLE);
		popWindowUtil = new PopWindowUtilNew(this,customView, true);
		mHintContent.setText(mDisplayText);

		mBtnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setRemark();
				if (type != 3 && (type == 2 || type == 1)) {
					Intent intent = new Intent(ConfirmOrderActivity.this,
							ShippingAddressListActivity.class);
					intent.putExtra("mIsTakePro", true);
					intent.putExtra("isFrom", "ConfirmOrderActivity");
					startActivityForResult(intent, REQUEST_CODE_ROAD);
				}
				popWindowUtil.dismiss();

			}

		});


		mBtnCancel.setText(com.yyzh.unifypay.R.string.cancel);
		mBtnCancel.setVisibility(View.VISIBLE);
		mBtnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowUtil.dismiss();
			}
		});


	}

	/**
	 * 初始化变量
	 */
	private void getDefaultInfo() {
		// Per-user and per-project values from preferences, plus shared formatters. Everything
		// that formats prices or inflates views depends on this running first.
		mUserId = PublicFunction.getPrefString("userId","");
		mProjectId = PublicFunction.getPrefString("default_project_id","");
		mDecimalFormat = new DecimalFormat("######0.00");

		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		mContext = this;
	}

	/**
	 * Fetches the user's default location over HTTP in the background. An exception or a null
	 * stream yields null.
	 */
	private class LoadDefaultBuildingTask extends AsyncTask<Void, Void, RoadAccess> {

		@Override
		protected RoadAccess doInBackground(Void... arg0) {
			ParseTool parseTool = new ParseTool();

			String url = "https://wx.mall.example/yjqapp/rest/crmServiceInfo/crmDefaultLocation?mUserId="+ mUserId;
			RoadAccess mRoadaccess = null;
			try {
				InputStream in = parseTool.getUrlDataOfGet(url, false);
				if (in != null) {
					mRoadaccess = parseTool.getDefaultRoad(in);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mRoadaccess;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(RoadAccess result) {
			super.onPostExecute(result);
			// A complete default address wins and is saved. Otherwise the last contact saved for
			// this user is reloaded, possibly empty.
			if (result != null && !TextUtils.isEmpty(result.getContactName())
					&& !TextUtils.isEmpty(result.getContactTel())
					&& !TextUtils.isEmpty(result.getAddress())) {

				setContactInfo(result.getContactName(),result.getContactTel(), result.getAddress(), true);

			} else {

				contactName = PublicFunction.getPrefString("recent_choose_contact_name"	+ mUserId, "");
				contactPhone = PublicFunction.getPrefString("recent_choose_contact_phone"+ mUserId, "");
				contactAddress = PublicFunction.getPrefString("recent_choose_address"+ mUserId, "");
				setContactInfo(contactName, contactPhone, contactAddress, true);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When offline, nothing is refreshed. Outside the scan flow, the building list is fetched
		// on the long pool on every resume, and the handler then checks the saved contact.
		if (!PublicFunction.isNetworkAvailable(this)) {
			showCustomToast("网络连接失败!");
			return;
		}

		if (!mZiTi)
			ThreadManager.getLongPool().execute(new Runnable() {
				@Override
				public void run() {
					final ParseTool parseTool = new ParseTool();
					try {
						InputStream in = parseTool.getUrlDataOfGet("https://wx.mall.example/yjqapp/rest/"
								+ "crmServiceInfo/crmBuildLocation?userId="
								+ mUserId, false);
						roads = (ArrayList<RoadAccess>) parseTool
								.getBuildingList(in);
						Message msg = new Message();
						msg.obj = roads;
						msg.what = ADD_ADDRESS_TIPS;
						handler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

	}

	/*****用来统计结算后的价格 详情查看PublicFunction***********/
	private String tempTotal = "";
	/*******调用计算价格接口 更新价格，构建页面********/
	private void getPrice() {

		// Shows loading and posts the seller goods for price calculation. Member coupon data is
		// sent only for member orders that are not group buys, and the service name stays
		// orderCalculate for both endpoints.
		showLoadingDialog("正在加载中...");

		AsyncUtils asyncUtil = new AsyncUtils(ConfirmOrderActivity.this);

		String url = isAssemble ? "https://wx.mall.example/yjqapp//rest/orderInfo/orderGroupBuyingCalculate" : "https://wx.mall.example/yjqapp/rest/orderInfo/orderCalculate";
		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("service", "orderCalculate");

		List<UpdateGoodsCalcPrice.Request.SellerGoods> sellerGoods = PublicFunction.getRequestGoods(mSellersList,isSelectZiti,isAssemble);

		List<UpdateGoodsCalcPrice.Request.SellerGoods.Coupons> coups = PublicFunction.getRequestCoupons(mSellersList);


		HashMap<String, Object> mRequest = new HashMap<String, Object>();

		mRequest.put("sellerGoods", sellerGoods);
		if(!isAssemble&&isMemberType){
			mRequest.put("memberType", "1");
			mRequest.put("memberCoupons", coups);
		}
		params.put("request", mRequest);
		asyncUtil.postJson(url, params, new MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String content) {
						// mergeCalcPirce copies the calculated amounts into mSellersList and
						// returns a "##"-joined summary, which is kept in tempTotal for onClick
						// and the handler. Index 0 is the goods count, 1 the payable total and 2
						// the reduction. The member toast below reads 4 as the chosen coupon value
						// and 3 as the deduction.
						String text = PublicFunction.mergeCalcPirce(content,mSellersList,isAssemble);
                        tempTotal = text;

						totalNumber.setText("以上总计" + text.split("##")[0] + "件商品");
						showTotal(totalPrice,"合计: ¥"+ mDecimalFormat.format(Double.parseDouble(text.split("##")[1])),new int[]{16,12,18,12});

						if (isMemberType) {

							if(Double.parseDouble(text.split("##")[4])> Double.parseDouble(text.split("##")[3])){

								ToastUtil.show(ConfirmOrderActivity.this, "累计选择优惠劵金额"
										+ mDecimalFormat.format(Double.parseDouble(text.split("##")[4]))
										+ "元，优惠券抵扣"
										+ Double.parseDouble(text.split("##")[3]) + "元，多余金额不予找零");

							}

							// Member orders can be submitted only when the payable total is 0:
							// 0.00 allows it and 3.50 does not. Non-member orders always can.
							isMemberBtnSubmit = Double.parseDouble(text.split("##")[1]) > 0 ? false: true;

						} else {
							isMemberBtnSubmit = true;

						}
						// The reduction row shows only when some goods has isFra "1" and index 2
						// is above zero. compareTo ignores scale, so 0 and 0.00 both count as
						// zero.
						BigDecimal decimal = new BigDecimal(text.split("##")[2]);

						containsReduceGodos = false;

						for(GetGoodsCalcPrice.Response.SellerGoodsAmounts item:mSellersList){
							for(GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts sub:item.goodsAmounts){
								if ("1".equals(sub.isFra)){
									containsReduceGodos = true;
									break;
								}
							}
							if (containsReduceGodos){
								break;
							}
						}

						if(containsReduceGodos&&decimal.compareTo(new BigDecimal("0.00"))>0){//立减
							totalReduction.setVisibility(View.VISIBLE);
							totalReduction.setText("立减:¥"+ new BigDecimal(text.split("##")[2]));
						}else{
							totalReduction.setVisibility(View.GONE);
						}

						// After a member coupon choice, warns if the chosen seller still has a
						// positive payment amount.
						if (isMemberType&& !TextUtils.isEmpty(sellerNamesCoupons)) {
							for (GetGoodsCalcPrice.Response.SellerGoodsAmounts mmList : mSellersList) {

								if (sellerNamesCoupons.equals(mmList.sellerName)
										&& !TextUtils.isEmpty(mmList.paymentAmount)
										&& Double.parseDouble(mmList.paymentAmount) > 0) {
									showToast("您选择优惠劵的金额不足，请重新选择!");
									break;
								}

							}

						}

						sellerNamesCoupons = "";

						// Views are rebuilt from scratch, and remarks survive only through
						// mSellersList, where setRemark saved them.
						listView.removeAllViews();

						addSellerOrderView();

						dismissLoadingDialog();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						// On failure, the views are rebuilt from the current list anyway, so the
						// screen still shows the sellers.
						listView.removeAllViews();

						addSellerOrderView();
						dismissLoadingDialog();
					}
				});


	}

	@Override
	protected void onDestroy() {

		// Dismissed here so the popup does not outlive the activity's window.
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports RESULT_OK, like onLeftClicked, then the default handling finishes
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			setResult(RESULT_OK);

		return super.onKeyDown(keyCode, event);
	}

    /**
     * Draws the content through TextViewSpannableUtils.showS4 with the given size array and no
     * colours.
     */
    private void showTotal(TextView textView, String content, int[] integers) {
        showTotal(textView, content, integers, null);
    }

    /**
     * Passes the text, size array and optional colours to showS4 unchanged.
     */
    private void showTotal(TextView textView, String content, int[] integers, String[] colorStrings) {
        TextViewSpannableUtils.showS4(textView, content, integers, colorStrings);
    }

}
