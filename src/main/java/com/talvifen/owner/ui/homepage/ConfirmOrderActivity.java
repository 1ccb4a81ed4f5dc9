/*
 * Shows the order confirmation screen for goods passed in the launching intent and submits one
 * order per seller. onCreate groups the goods by seller name and builds one card per seller, with
 * its own price, full-reduction cut, freight and coupon count. Results from the address,
 * delivery-type and coupon screens rewrite per-seller string maps (myPrice, mySendMoney,
 * myPreSendMoney, mDelivery), and computePrice redraws the cards and the grand total from them.
 * The buy button regroups the goods by seller id and starts one SubmitOrderThread per seller under
 * a shared main order number. Each thread reports back through the handler, which counts overTemp
 * down and, when it reaches zero, opens payment or the order list.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.dialog.BaseDialog;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.Goods;
import com.talvifen.model.MyCoupon;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.ServiceOrder;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.ShippingAddressListActivity;
import com.talvifen.owner.ui.me.OrderActivity;
import com.talvifen.owner.ui.property.MaintainSubmitResultActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ThreadManager;
import com.talvifen.view.OListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Handles the buy button and the address row itself. The per-card buttons use anonymous listeners
 * and ButtonListener.
 */
public class ConfirmOrderActivity extends BaseActivity implements
		 OnClickListener {

	/**
	 * Message codes the submit threads post to the handler. A success is counted against overTemp,
	 * and each error code only closes the loading dialog and shows a toast.
	 */
	private static final int SUBMIT_ORDER_SUCCESS = 17;

	private static final int SUBMIT_ORDER_ERROR = 20;
	private static final int SUBMIT_ORDER_ERROR_MSG = 23;

	private Context mContext;
	private Button buyBtn;
	private BaseDialog dialog;
	private LinearLayout linkLayout;
	private List<Goods> mGoods;
	private TextView contactNameTv;
	private TextView addressTv;
	private TextView phoneTv;
	private String contactName;
	private String contactTel;
	private String address;
	private LinearLayout listView;
	private TextView totalPrice;
	private TextView totalNumber;
	private TextView totalReduction;
	/**
	 * Goods total from the intent. It is also stored as the tag of totalPrice, which the
	 * request-30 branch reads back when no per-seller price exists.
	 */
	private double allAccount;
	private int allAmount;
	/**
	 * Goods grouped by seller name. mSellerNames keeps the order in which the names first appear,
	 * because a HashMap keeps none.
	 */
	private Map<String, List<Goods>> mSellerOrders = new HashMap<String, List<Goods>>();
	/**
	 * Coupon amount from the last coupon choice. This single value is shared by all sellers and
	 * reset to 0 before each coupon or quantity change is applied.
	 */
	private double mPretentialMoney;
	private MyCoupon mCoupon;
	private boolean noCoupon;
	private TextView mTvCount;
	private static final int NOT_AVALIABLE_NET = 22;
	/**
	 * List-price total of the goods covered by the last coupon choice. Like mPretentialMoney, it
	 * is shared and reset on each coupon change.
	 */
	private double mSupportGoodsPrice;

	/**
	 * Gains a seller name on every freight computation, so it can hold repeats. Its first entries
	 * are the one-per-seller names added while the cards are built.
	 */
	private ArrayList<String> mDeliverySellerNames = new ArrayList<String>();
	/**
	 * Seller names in card order. Grand totals iterate this list, so each name in it must have a
	 * myPrice entry.
	 */
	private ArrayList<String> mSellerNames = new ArrayList<String>();
	/**
	 * Delivery type string per seller from the request-30 result, as returned by SendTypeActivity.
	 */
	private Map<String, String> myDeliv = new HashMap<String, String>();
	private Map<String, String> myRemark = new HashMap<String, String>();
	/**
	 * Price per seller name without freight, kept as a String. It starts as the goods total after
	 * special-offer and full-reduction pricing, and later becomes the post-coupon price.
	 */
	private Map<String, String> myPrice = new HashMap<String, String>();
	/**
	 * Freight still charged per seller after any coupon excess has absorbed part of it. It only
	 * has entries once a delivery type has been chosen.
	 */
	private Map<String, String> mySendMoney = new HashMap<String, String>();
	/**
	 * The part of a seller's freight paid by coupon money that exceeded the supported goods price.
	 * Before the split is redone, it is added back into mySendMoney.
	 */
	private Map<String, String> myPreSendMoney = new HashMap<String, String>();
	/**
	 * Delivery type label per seller, shown again by computePrice next to the freight.
	 */
	private Map<String, String> mySendType = new HashMap<String, String>();
	/**
	 * Chosen coupon ids per seller, each followed by a comma. myCouponCodes holds the matching
	 * codes in the same form. Both go to the server unchanged.
	 */
	private Map<String, String> myCouponIds = new HashMap<String, String>();
	private Map<String, String> myCouponCodes = new HashMap<String, String>();
	/**
	 * Payment mode per seller. Each card sets it to "0" when built, and the handler treats mode 0
	 * as online payment.
	 */
	private Map<String, String> myPaymentModes = new HashMap<String, String>();
	/**
	 * Freight from the seller's delivery template as a String: "0" when the goods total passes the
	 * free threshold or there is no template, otherwise the template amount.
	 */
	private Map<String, String> mDelivery = new HashMap<String, String>();
	private PopWindowUtil popWindowUtil;
	/**
	 * Seller ids in the order they first appear among the goods, rebuilt on each buy tap.
	 * sellerNames is parallel to it by index.
	 */
	private ArrayList<String> sellerIds = new ArrayList<String>();
	private ArrayList<String> sellerNames = new ArrayList<String>();
	/**
	 * Distinct delivery types passed to SendTypeActivity. Building a card clears it, and each
	 * click on that card's payment row adds to it.
	 */
	private ArrayList<String> sellds = new ArrayList<String>();
	/**
	 * Distinct coupon ids supported by the goods of the card being built. It is cleared at the
	 * start of each card.
	 */
	private ArrayList<String> cous = new ArrayList<String>();
	/**
	 * Number of submissions still outstanding. The buy tap sets it to the number of cards, and
	 * each successful submit decrements it in the handler.
	 */
	private int overTemp = 0;
	/**
	 * Orders confirmed by the server. Worker threads add to it under its own lock, and the handler
	 * reads it on the main thread.
	 */
	private List<ServiceOrder> mOrders = new ArrayList<ServiceOrder>();
	/**
	 * Read only by the fallback total in the request-30 branch.
	 */
	private Double sendMoney = 0.0;

	private DecimalFormat df;

	private ArrayList<RoadAccess> roads;
	/**
	 * Counter used to build sub-order numbers. Each SubmitOrderThread pre-increments it, so
	 * sellers in one submission get distinct indexes, and it keeps counting across repeated taps.
	 */
	private int num = 0;

	private Goods aGoods;

	private int mPayMode;
	private String userId;
	private List<String> mGoodsIds;
	private boolean mIsLimitBuy;

	private String types;

	private ArrayList<MyCoupon> mCoupons = new ArrayList<MyCoupon>();
	private LinearLayout couponsLayout;
	private LinearLayout mDevileryLayout;

	private List<MyCoupon> coupons;
	private boolean mIsComeFromDetail;

	/**
	 * Coupons that passed judgeCouponWorks, per seller name. The coupon row only opens the picker
	 * when its seller has a non-empty list here.
	 */
	private Map<String, ArrayList<MyCoupon>> mSellerCoupons;
	/**
	 * 特惠商品并且未购买
	 */
	private HashMap<String, Boolean> mSpecialGoodsAndNoBuy;
	
	/**
	 * Sum of the full-reduction cuts shown in totalReduction. Each card adds its cut, while the
	 * quantity buttons replace the value with the single goods' cut.
	 */
	private double ReductionPrice = 0;
	private LinearLayout payMode;
	private TextView payment;
	private String payType;
	private String deliv;
	private String ticketstype;
	/**
	 * Coupons currently chosen per seller. It is sent to the coupon picker, and counts of
	 * still-available coupons subtract its entries.
	 */
	private HashMap<String, ArrayList<MyCoupon>> choosedCouponsMap = new HashMap<String, ArrayList<MyCoupon>>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_layout);

		// Flag for a flash-sale purchase. When set, the coupon row is hidden and the quantity
		// buttons cap the quantity at one.
		mIsLimitBuy = getIntent().getBooleanExtra("is_limit_buying", false);

        userId = PublicFunction.getPrefString("userId",
                "");

        TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.confirm_order));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.GONE);
        mContext = this;

		buyBtn = (Button) findViewById(R.id.buyBtn);
		buyBtn.setOnClickListener(this);

		mGoods = new ArrayList<Goods>();
		coupons = new ArrayList<MyCoupon>();
		types = getIntent().getStringExtra("types");

		// For types "detail" the extra is a single Goods and the quantity buttons are enabled. Any
		// other value carries a whole list from the cart. types must be non-null whenever the
		// extra is present.
		if (getIntent().getSerializableExtra("extra_prefix") != null) {
			if (types.equals("detail")) {
				aGoods = (Goods) getIntent()
						.getSerializableExtra("extra_prefix");
				mGoods.add(aGoods);
				mIsComeFromDetail = true;
			} else {
				mGoods = (ArrayList<Goods>) getIntent().getSerializableExtra(
						"extra_prefix");
			}
		}
		allAccount = getIntent().getDoubleExtra("allAccount", 0);
		allAmount = getIntent().getIntExtra("allAmount", 0);

		totalPrice = (TextView) findViewById(R.id.total_price);
		totalNumber = (TextView) findViewById(R.id.total_number);
		totalReduction = (TextView) findViewById(R.id.total_reduction);

		// The header shows the intent's total before any freight or coupon is applied. Later
		// results overwrite this text with the computed totals.
		totalPrice.setText("合计￥" + PublicFunction.round(allAccount, 2));
		totalPrice.setTag(allAccount);
		totalNumber.setText("以上总计" + allAmount + "件商品");
        sellerPaymentType = (HashMap<String, String>) getIntent()
                .getSerializableExtra("paymentType");

		linkLayout = (LinearLayout) findViewById(R.id.link_layout);
		linkLayout.setOnClickListener(this);

		contactNameTv = (TextView) findViewById(R.id.contactName_tv);
		addressTv = (TextView) findViewById(R.id.address_tv);
		phoneTv = (TextView) findViewById(R.id.telephone_tv);
		listView = (LinearLayout) findViewById(R.id.listView);

		mGoodsIds = new ArrayList<String>();
		df = new DecimalFormat("######0.00");

		// Groups goods by seller name. A new name starts its list and is appended to mSellerNames,
		// so cards appear in the order sellers first occur. mGoodsIds records every goods id,
		// repeats included.
		mSellerOrders.clear();
		mSellerNames.clear();
		for (Goods goods : mGoods) {
			if (mSellerOrders.containsKey(goods.getSellerName())) {
				List<Goods> temp = mSellerOrders.get(goods.getSellerName());
				temp.add(goods);
				mSellerOrders.put(goods.getSellerName(), temp);
			} else {
				List<Goods> temp = new ArrayList<Goods>();
				temp.add(goods);
				mSellerOrders.put(goods.getSellerName(), temp);
				mSellerNames.add(goods.getSellerName());
			}

			mGoodsIds.add(goods.getGoodsId());
			Log.e("goods---" + goods);
		}

		mSellerCoupons = new HashMap<String, ArrayList<MyCoupon>>();
		// Cleared before addSellerOrderView because each card adds its special-offer goods ids
		// here. The list adapters read those ids while laying out rows.
		if (mSpecialGoodsAndNoBuy == null) {
			mSpecialGoodsAndNoBuy = new HashMap<String, Boolean>();
		}
		mSpecialGoodsAndNoBuy.clear();
		addSellerOrderView();
		// Set after the cards are built, because building each card adds that card's
		// full-reduction cut to ReductionPrice.
		totalReduction.setText("立减￥" + df.format(ReductionPrice));
		// Fills the contact, phone and address fields from the default location. When there is
		// none, the last address used for a successful order is used instead.
		new LoadDefaultBuildingTask().execute();

	}

	private HashMap<String, String> sellerPaymentType;
	
	/**
	 * Adds one card per seller name to the listView container, in mSellerNames order. The buy tap
	 * and the request-30 branch both rely on that order.
	 */
	@SuppressLint("NewApi")
	private void addSellerOrderView() {
		for (String sellerName : mSellerNames) {
			List<Goods> goods = mSellerOrders.get(sellerName);
			listView.addView(getSellerOrderItemView(goods, sellerName));
		}
	}

	/**
	 * Builds one seller card and records its starting values. It sets myPrice (only if absent),
	 * mDelivery, mDeliverySellerNames, myPaymentModes and ReductionPrice, and starts a background
	 * coupon load for the card. The delivery template it reads is a comma-separated string: index
	 * 0 is the name, 1 the freight, 2 a flag where "1" means free above a threshold, 3 that
	 * threshold.
	 */
	@SuppressLint("NewApi")
	private View getSellerOrderItemView(final List<Goods> goods,
			final String sellerName) {
        View view = View.inflate(mContext, R.layout.confirm_order_item, null);
        TextView sellName = (TextView) view.findViewById(R.id.sellName);
		TextView tvDeliveryName = (TextView) view.findViewById(R.id.deliveryName);
        TextView tv_deliveryamount = (TextView) view.findViewById(R.id.tv_deliveryamount);
        OListView container = (OListView) view.findViewById(R.id.container);
        LinearLayout paymentLayout = (LinearLayout) view
                .findViewById(R.id.payment_layout);

		TextView tv_Pinkage = (TextView) view.findViewById(R.id.tv_Pinkage);
		// Looked up on the activity layout, not on the card view.
		mDevileryLayout = (LinearLayout) findViewById(R.id.devilery_layout);
		TextView view1 = (TextView) view.findViewById(R.id.cpValidAmount);
        cous.clear();
        String deliveryName = "";
		String tempDeliveryName = "";

		// tempDeliveryName ends as the template of the last goods in the card, and that template
		// alone decides the freight below. deliveryName is taken from the last goods whose
		// template has the free-threshold flag "1".
		for (Goods g : goods) {
			if (!PublicFunction.isStringNullOrEmpty(g.getSupportCoupons())) {
				String[] goodsCoupons = g.getSupportCoupons().split(",");
				for (int i = 0; i < goodsCoupons.length; i++) {
					if (goodsCoupons[i] != null
							&& !cous.contains(goodsCoupons[i]) && !goodsCoupons[i].equals("")) {
						cous.add(goodsCoupons[i]);
					}
				}
			}
			
			tempDeliveryName = g.getDeliveryTemplate();
			if (!PublicFunction.isStringNullOrEmpty(tempDeliveryName)) {
				if ("1".equals(tempDeliveryName.split(",")[2])) {
					deliveryName = tempDeliveryName.split(",")[0];
				}
			}
		}

		// Adds each special-offer goods not yet bought with the flag false. This runs before the
		// adapter is set because getView reads this map for those ids, and a missing id there
		// would fail.
		for (int i = 0; i < goods.size(); i++) {
			if ("1".equals(goods.get(i).getSpecialOfferStatus())
					&& "0".equals(goods.get(i).getSpecialOfferBuy())) {
				if (mSpecialGoodsAndNoBuy.size() == 0) {
					mSpecialGoodsAndNoBuy.put(goods.get(i).getGoodsId(), false);
				} else {
					if (!mSpecialGoodsAndNoBuy.containsKey(goods.get(i)
							.getGoodsId()))
						mSpecialGoodsAndNoBuy.put(goods.get(i).getGoodsId(),
								false);
				}
			}
		}

		EditText text1 = (EditText) view.findViewById(R.id.remarks);
		TextView singleNumber = (TextView) view.findViewById(R.id.single_number);
		TextView singlePrice = (TextView) view.findViewById(R.id.single_price);

		container.setDividerHeight(0);
		container.setAdapter(new SellerGoodsItemAdapter(goods));
		
		// Clearing sellds here empties it once per card build, not per click. The click handler
		// below only skips types already present.
		sellds.clear();
		// Opens the delivery-type picker for this card with request code 30, passing the card's
		// delivery types, seller name and the first goods' seller id. The result is handled in
		// onActivityResult.
		paymentLayout.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				for(Goods g:goods){
					if(!PublicFunction.isStringNullOrEmpty(g.getDeliveryType())){
						String[] deliveryTypes = g.getDeliveryType().split(",");
					for (int i = 0; i < deliveryTypes.length; i++) {
						if (deliveryTypes[i] != null
								&& !sellds.contains(deliveryTypes[i]) && !deliveryTypes[i].equals("")) {
							sellds.add(deliveryTypes[i]);
						}
					}
				}
				}
				String sellerId = goods.get(0).getSellerId();
				Intent intent=new Intent();
				intent.setClass(ConfirmOrderActivity.this, SendTypeActivity.class);
				intent.putExtra("delivery", sellds);
				intent.putExtra("name", sellerName);
				intent.putExtra("sellerId", sellerId);
				startActivityForResult(intent, 30);
			}
		});

		sellName.setText(sellerName);
		if(!PublicFunction.isStringNullOrEmpty(deliveryName)){
			tvDeliveryName.setVisibility(View.VISIBLE);
			tvDeliveryName.setText(deliveryName);
		}

		// Card price in list order. The first row of a special-offer goods not yet bought costs
		// one unit at the offer price and the rest at the sale price. For example, sale price 20,
		// offer "5", quantity 3 gives 5 + 20 × 2 = 45. A later row with the same goods id is
		// charged its full sale price.
		double sellerGoodsPrice = 0;
		int sellerGoodsNum = 0;
		ArrayList<String> goodsCalcList = new ArrayList<String>();
		String Cutvalue = "";
		String Fullvalue = "";
		double tempGoodsPrice = 0;
        for (Goods g : goods) {
            int goodsNum = g.getNumber();
            sellerGoodsNum += goodsNum;
            double goodsSinglePrice = g.getSalePrice();
            double goodsTotalPrice;
            if (goodsCalcList.contains(g.getGoodsId())) {
                goodsTotalPrice = goodsSinglePrice * goodsNum;
            } else {
                if ("1".equals(g.getSpecialOfferStatus())) {
                    if (!"1".equals(g.getSpecialOfferBuy())) {
                        if (goodsNum > 1) {
                            goodsTotalPrice = Double.parseDouble(g
                                    .getSpecialOfferPrice())
                                    + goodsSinglePrice * (goodsNum - 1);
                        } else {
                            goodsTotalPrice = Double.parseDouble(g
                                    .getSpecialOfferPrice());
                        }
                    } else {
                        goodsTotalPrice = goodsSinglePrice * goodsNum;
                    }
                } else {
                    goodsTotalPrice = goodsSinglePrice * goodsNum;
                }
                goodsCalcList.add(g.getGoodsId());
            }
			// Only reduction goods count toward the full-reduction base. Their Cutvalue and
			// Fullvalue strings come from the last such goods.
			if (g.isReduction()) {
				totalReduction.setVisibility(View.VISIBLE);
				tempGoodsPrice += goodsTotalPrice;
				Cutvalue = g.getCutvalue();
				Fullvalue = g.getFullvalue();
			}
			sellerGoodsPrice += goodsTotalPrice;
		}

		// Picks the cut for the highest threshold the reduction base reaches, in any list order.
		// For example, Fullvalue "100,200", Cutvalue "10,30" and base 250 select 200 and subtract
		// 30. Both strings must hold integers with matching positions.
		int tempReductionPrice = 0;
		if (!TextUtils.isEmpty(Fullvalue)) {
			String[] fullvalue = Fullvalue.split(",");
			int temp = 0;
			for (int i = 0; i < fullvalue.length; i++) {
				int num = Integer.parseInt(fullvalue[i]);
				if (tempGoodsPrice >= num && temp <= num) {
					temp = num;
					tempReductionPrice = Integer.parseInt(Cutvalue.split(",")[i]);
				}
			}
			sellerGoodsPrice -= tempReductionPrice;
			ReductionPrice += tempReductionPrice;
		}
		sellerGoodsPrice = PublicFunction.round(sellerGoodsPrice, 2);

		singleNumber.setText("共" + sellerGoodsNum + "件商品");

		// Only the first card built for a seller sets its price, so a value already present from a
		// coupon result is kept.
		if (!myPrice.containsKey(sellerName))
			myPrice.put(sellerName, String.valueOf(sellerGoodsPrice));

        tv_deliveryamount.setVisibility(View.VISIBLE);
        String freeDeliveryAmount;
        String deliveryAmount;
        String freight = "0.00";
        // Example with template "A,10,1,99": a card price of 120 gives freight 0, while 80 gives
        // freight 10, added to the card price. If the flag is not "1", the template freight is
        // always added.
        if (!PublicFunction.isStringNullOrEmpty(tempDeliveryName)) {
            freeDeliveryAmount = tempDeliveryName.split(",")[3];
            deliveryAmount = tempDeliveryName.split(",")[1];
            freight = deliveryAmount;
			if ("1".equals(tempDeliveryName.split(",")[2])) {
                if (sellerGoodsPrice >= Double.parseDouble(freeDeliveryAmount)) {
                    tv_deliveryamount.setText("运费￥:0.00");
                    mDelivery.put(sellerName, "0");
                    mDeliverySellerNames.add(sellerName);
                } else {
                    tv_deliveryamount.setText("运费￥:"
                            + df.format(Double.parseDouble(deliveryAmount)));
                    sellerGoodsPrice += Double.parseDouble(deliveryAmount);
                    mDelivery.put(sellerName, deliveryAmount);
                    mDeliverySellerNames.add(sellerName);
                }
            } else {
                tv_deliveryamount.setText("运费￥:"
                        + df.format(Double.parseDouble(deliveryAmount)));
                sellerGoodsPrice += Double.parseDouble(deliveryAmount);
                mDelivery.put(sellerName, deliveryAmount);
                mDeliverySellerNames.add(sellerName);
            }
        } else {
            tv_deliveryamount.setText("运费￥:0.00");
            mDelivery.put(sellerName, "0");
            mDeliverySellerNames.add(sellerName);
        }
        // The comparison is on text. The label reads free shipping only when freight is still
        // "0.00", meaning there is no template or the template's freight text is exactly "0.00".
        if ("0.00".equals(freight)) {
            tv_Pinkage.setText("全场包邮");
        } else {
            tv_Pinkage.setText("快递");
        }

		// The tag keeps the card total with freight as a number next to the formatted text.
		singlePrice.setText("总计￥" + df.format(sellerGoodsPrice));
		singlePrice.setTag(sellerGoodsPrice);

        couponsLayout = (LinearLayout) view.findViewById(R.id.coupons_layout);
        LinearLayout ll_specialoffer_price = (LinearLayout) view
                .findViewById(R.id.ll_specialoffer_price);
        TextView tv_specialoffer_price = (TextView) view
                .findViewById(R.id.tv_specialoffer_price);
        HashMap<String, String> specialGoodsPrice = new HashMap<String, String>();
        HashMap<String, Integer> specialGoodsNumber = new HashMap<String, Integer>();
        ArrayList<String> specialGoodsId = new ArrayList<String>();
        // specialGoodsId collects every special-offer goods in the card. specialGoodsPrice and
        // specialGoodsNumber keep only those not yet bought.
        for (int j = 0; j < goods.size(); j++) {
            if ("1".equals(goods.get(j).getSpecialOfferStatus())) {
                specialGoodsId.add(goods.get(j).getGoodsId());
                if ("0".equals(goods.get(j).getSpecialOfferBuy())) {
                    specialGoodsPrice.put(goods.get(j).getGoodsId(), goods.get(
                            j).getSpecialOfferPrice());
                    specialGoodsNumber.put(goods.get(j).getGoodsId(), goods
                            .get(j).getNumber());
                }
            }
        }
        DecimalFormat df = new DecimalFormat("######0.00");
        // In detail mode each goods decides the coupon row in turn, so the last goods wins. The
        // row is hidden for special offers, reductions and flash sales. An unbought offer also
        // shows its saving, for example sale 20 minus offer 5 gives 15.00.
        if (types.equals("detail")) {
            for (int i = 0; i < goods.size(); i++) {
                if ("1".equals(goods.get(i).getSpecialOfferStatus())
                        && "0".equals(goods.get(i).getSpecialOfferBuy())) {
                    couponsLayout.setVisibility(View.GONE);
                    ll_specialoffer_price.setVisibility(View.VISIBLE);
                    tv_specialoffer_price.setText("优惠：￥"
                            + df.format(goods.get(i).getSalePrice()
                            - Double.valueOf(goods.get(i)
                            .getSpecialOfferPrice())));
                } else if ("1".equals(goods.get(i).getSpecialOfferStatus())
                        && "1".equals(goods.get(i).getSpecialOfferBuy())) {
                    couponsLayout.setVisibility(View.GONE);
                } else if (goods.get(i).isReduction()) {
                    couponsLayout.setVisibility(View.GONE);
                } else if (mIsLimitBuy) {
                    couponsLayout.setVisibility(View.GONE);
                    ll_specialoffer_price.setVisibility(View.GONE);
                } else {
					couponsLayout.setVisibility(View.VISIBLE);
					ll_specialoffer_price.setVisibility(View.GONE);
				}
			}
		} else {
			// From the cart, the coupon row is hidden as soon as any goods is a reduction goods or
			// the card has any special-offer goods.
			if (goods.size() > 0) {
				for (int i = 0; i < goods.size(); i++) {
					if (goods.get(i).isReduction()
							|| specialGoodsId.size() > 0) {
						couponsLayout.setVisibility(View.GONE);
						break;
					} else {
						couponsLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
                if (specialGoodsId.size() > 0) {
					couponsLayout.setVisibility(View.GONE);
				} else {
					couponsLayout.setVisibility(View.VISIBLE);
				}
			}
			// Sums sale price minus offer price once per unbought special-offer goods id. Removing
			// the id after counting keeps a repeated row from being counted twice.
			if (specialGoodsPrice.size() > 0) {
				ll_specialoffer_price.setVisibility(View.VISIBLE);
				Double mSpecialOfferPrice = 0.0;
				for (int i = 0; i < goods.size(); i++) {
					if (specialGoodsPrice.containsKey(goods.get(i).getGoodsId())) {
						mSpecialOfferPrice = mSpecialOfferPrice
								+ (goods.get(i).getSalePrice()
										- Double.valueOf(goods.get(i).getSpecialOfferPrice()));
						specialGoodsPrice.remove(goods.get(i).getGoodsId());
					}
				}
				tv_specialoffer_price.setText("优惠：￥" + df.format(mSpecialOfferPrice));
			} else {
				ll_specialoffer_price.setVisibility(View.GONE);
			}
		}

		final TextView cpAmount = (TextView) view.findViewById(R.id.cpAmount);
		// Runs on the thread pool so that the coupon loads of several cards proceed in parallel
		// rather than one after another.
		new LoadCouponsTask(goods, cpAmount, sellerName).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});

		// Opens the coupon picker with request code 45 only when this seller has valid coupons. It
		// passes the current ids and the chosen-coupon map so the picker can mark existing
		// choices.
		couponsLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                ArrayList<MyCoupon> coupnList = mSellerCoupons
                        .get(sellerName);
                String couponIds = myCouponIds.get(sellerName);
				if (coupnList != null && coupnList.size() > 0) {
					Intent intent = new Intent(ConfirmOrderActivity.this,
							GoodsCouponsActivity.class);
					intent.putExtra("sellerCoupons", coupnList);
					intent.putExtra("sellName", sellerName);
					intent.putExtra("goods", (Serializable) goods);
					intent.putExtra("Mode", 0);
					intent.putExtra("couponIds", couponIds);
					intent.putExtra("choosedCouponsMap", choosedCouponsMap);
					startActivityForResult(intent, 45);
				}
			}
		});

		// Only a single goods from the detail screen gets the quantity buttons. Both buttons share
		// one ButtonListener type, which reads the pressed view's id.
		if (mIsComeFromDetail) {
			view.findViewById(R.id.number_layout).setVisibility(View.VISIBLE);

			TextView num = (TextView) view.findViewById(R.id.tv_num);
			view.findViewById(R.id.btn_minus).setOnClickListener(
					new ButtonListener(num));
			view.findViewById(R.id.btn_add).setOnClickListener(
					new ButtonListener(num));

			num.setText(String.valueOf(mGoods.get(0).getNumber()));
		}

		// Every card starts in payment mode 0. The buy tap requires a non-empty mode for each
		// seller, and the handler treats 0 as online payment.
		myPaymentModes.put(sellerName, String.valueOf(0));

		return view;
	}

	/**
	 * Returns RESULT_OK to the caller before closing, the same result the back key sets.
	 */
	public void onLeftClicked(View view) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches the user's building list off the main thread on each resume. Message what 4 lets
		// the handler prompt for an address when the list is empty. Failures are only logged.
		ThreadManager.getLongPool().execute(new Runnable() {

			@Override
			public void run() {
                ParseTool tool = new ParseTool();
                try {
                    String userid = PublicFunction.getPrefString(
                            "userId", "");
                    String url = "http://shop.example/app/rest/crmServiceInfo/crmBuildLocation?userId="
                            + userid;
                    InputStream is = tool.getUrlDataOfGet(url, false);
                    roads = (ArrayList<RoadAccess>) tool.getBuildingList(is);
                    Message msg = new Message();
                    msg.obj = roads;
                    msg.what = 4;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.i("download building list url exception:"
                            + e.getMessage());
                    e.printStackTrace();
                }
            }
		});
	}

	/**
	 * The buy button validates payment modes, the contact and the network, then submits one order
	 * per seller id. The address row opens the address list with request code 1.
	 */
	@Override
    public void onClick(View v) {
		if (v == buyBtn) {
			if (myDeliv.size() != mSellerOrders.size()) {
			}
			// myPaymentModes is filled when cards are built, so these checks stop the tap only if
			// a seller has no entry or an empty value.
			if (myPaymentModes.size() == 0) {
				showCustomToast("尚未选择支付方式");
				return;
			} else {
                for (String sellerName : mSellerNames) {
                    if (!myPaymentModes.containsKey(sellerName)) {
                        showCustomToast(sellerName + "尚未选择支付方式");
						return;
					} else {
                        String paymentType = myPaymentModes.get(sellerName);
                        if (PublicFunction.isStringNullOrEmpty(paymentType)) {
                            showCustomToast(sellerName + "尚未选择支付方式");
							return;
						}
					}
				}
			}
			if (contactName == null || contactName.equals("")) {
				showCustomToast("您尚未选择联系人");
				return;
			}

			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.unable_to_connect_network);
				return;
			}

			// Regroups the goods by seller id, not by name, because orders are submitted per
			// seller id. sellerIds and sellerNames stay parallel, in the order sellers first
			// appear.
			Map<String, List<Goods>> sellerOrders = new HashMap<String, List<Goods>>();
            sellerIds.clear();
			sellerNames.clear();
			mOrders.clear();
			String Cutvalue = "";
			String Fullvalue = "";
			for (Goods goods : mGoods) {
                if (sellerOrders.containsKey(goods.getSellerId())) {
                    List<Goods> temp = sellerOrders
                            .get(goods.getSellerId());
                    temp.add(goods);
                    sellerOrders.put(goods.getSellerId(), temp);
                } else {
                    List<Goods> temp = new ArrayList<Goods>();
                    temp.add(goods);
                    sellerOrders.put(goods.getSellerId(), temp);
                    sellerIds.add(goods.getSellerId());
                    sellerNames.add(goods.getSellerName());
				}
			}

			// A single main order number is shared by all sellers' orders from this tap. Each
			// SubmitOrderThread adds its own sub-order number.
			String mOrderNum = PublicFunction.getMainRandomOrder(userId);
			for (String sellerId : sellerIds) {
				String sellerName = null;
				String goodsInfo = null;
				String FraActivityId = "";
                String ReduceMoney;
                String goodsVritualType = "";
                Double deliveryCount = 0.0;
                String deliveryType = "";

				List<Goods> goodsList = sellerOrders.get(sellerId);
                float mTotalPrice = 0;
				double tempGoodsPrice = 0;
				// Marks each special-offer goods not yet bought, so only its first row below
				// carries the offer price field.
				HashMap<String, Boolean> hashMap = new HashMap<String, Boolean>();

				for (Goods goods : goodsList) {
					if ("1".equals(goods.getSpecialOfferStatus())
							&& "0".equals(goods.getSpecialOfferBuy())) {
						if (hashMap.size() == 0) {
							hashMap.put(goods.getGoodsId(), false);
						} else if (hashMap.size() > 0) {
							if (!hashMap.containsKey(goods.getGoodsId())) {
								hashMap.put(goods.getGoodsId(), false);
							}
						}
					}

				}

				// Appends "id:number:model:price," per row, with ":offerPrice" added before the
				// comma only for the first row of an unbought special-offer goods. mTotalPrice
				// sums number × sale price as a float and ignores offer prices.
				for (Goods goods : goodsList) {
                    String goodsId = goods.getGoodsId();
                    int gooodsNum = goods.getNumber();
                    double goodsPrice = goods.getSalePrice();
                    double singleGoodsPrice = gooodsNum * goodsPrice;
                    mTotalPrice += singleGoodsPrice;
                    String goodsModel = goods.getModel();
                    String specialOfferPrice = goods.getSpecialOfferPrice();
                    if (hashMap.containsKey(goodsId)
                            && !hashMap.get(goodsId).booleanValue()) {
                        goodsInfo = goodsInfo + goodsId + ":" + gooodsNum
                                + ":" + goodsModel + ":" + goodsPrice + ":"
                                + specialOfferPrice + "," ;
                        hashMap.put(goodsId, true);
                    } else {
                        goodsInfo = goodsInfo + goodsId + ":" + gooodsNum
                                + ":" + goodsModel + ":" + goodsPrice + ","
                                + "";
				}
					sellerName = goods.getSellerName();
                    if (!TextUtils.isEmpty(goods.getActivityId()))
                    FraActivityId = goods.getActivityId();

                    // With the free-threshold flag "1" the freight comes from mDelivery, which
                    // coupon and quantity changes update, and index 4 of the template is sent as
                    // the delivery type. Otherwise the template freight at index 1 is sent as is.
                    String tempDelivery = mDelivery.get(sellerName);
                    String tempDeliveryName = goods.getDeliveryTemplate();
                    if (!PublicFunction.isStringNullOrEmpty(tempDeliveryName)) {
						if ("1".equals(tempDeliveryName.split(",")[2])) {
							deliveryType = tempDeliveryName.split(",")[4];
							if (PublicFunction.isStringNullOrEmpty(tempDelivery)) {
								deliveryCount = 0.0;
							} else {
								deliveryCount = Double.parseDouble(tempDelivery);
                            }
                        } else {
							String deliveryAmount = tempDeliveryName.split(",")[1];
							deliveryCount = Double.parseDouble(deliveryAmount);
						}
					} else {
							deliveryCount = 0.0;
					}
					goodsVritualType = goods.getGoodsVritualType();

					if (goods.isReduction()) {
						tempGoodsPrice += singleGoodsPrice;
						Cutvalue = goods.getCutvalue();
						Fullvalue = goods.getFullvalue();
					}
				}

                // Same highest-reached-threshold rule as on the card, using number × sale price of
                // the reduction goods as the base. Cutvalue and Fullvalue are declared before the
                // seller loop, so they carry over from earlier sellers.
                int reduceMoney = 0;
				if (!TextUtils.isEmpty(Fullvalue)) {
					String[] fullvalue = Fullvalue.split(",");
					int temp = 0;
					for (int i = 0; i < fullvalue.length; i++) {
						int num = Integer.parseInt(fullvalue[i]);
						if (tempGoodsPrice >= num && temp <= num) {
							temp = num;
							reduceMoney = Integer.parseInt(Cutvalue
									.split(",")[i]);
						}
					}
				}
				ReduceMoney = String.valueOf(reduceMoney);
				// strips the leading "null" and the trailing comma
				goodsInfo = goodsInfo.substring(4, goodsInfo.length() - 1);

				String couponIds = "";
				String couponCodes = "";
				// Missing map entries leave these null, and the thread then omits the coupon
				// fields.
				if (!PublicFunction.isStringNullOrEmpty(sellerName)) {

					couponIds = myCouponIds.get(sellerName);
					couponCodes = myCouponCodes.get(sellerName);
				}

				// Set once per seller but always to the number of cards, so the handler waits for
				// one success per card.
				overTemp = listView.getChildCount();
				// Reads each card's remark into myRemark by position. This relies on card i
				// belonging to sellerNames i, which holds when each seller name has one seller id,
				// since both lists follow first appearance in mGoods.
				for (int i = 0; i < listView.getChildCount(); i++) {
					LinearLayout layout = (LinearLayout) listView.getChildAt(i);
					EditText et = (EditText) layout
							.findViewById(R.id.remarks);
					myRemark.put(sellerNames.get(i),
							et.getText().toString());
				}
				// The thread runs on the shared long pool. Each gets its own goods list, so the
				// cart-row cleanup after success only touches that seller's goods.
				ThreadManager.getLongPool().execute(
						new SubmitOrderThread(sellerId, couponCodes,
								couponIds, goodsInfo,
                                myRemark.get(sellerNames
                                        .get(sellerIds.indexOf(sellerId))),
                                "" + mTotalPrice, sellerNames.get(sellerIds
                                        .indexOf(sellerId)), goodsList,
                                mOrderNum, goodsVritualType, ""
								+ deliveryCount, deliveryType, FraActivityId, ReduceMoney));
                showLoadingDialog("正在提交");
			}

		} else if (v == linkLayout) {
			Intent intent = new Intent(this, ShippingAddressListActivity.class);
			intent.putExtra("mIsTakePro", true);
            intent.putExtra("isFrom", "ConfirmOrderActivity");
            startActivityForResult(intent, 1);
		}
	}

	private class SubmitOrderThread implements Runnable {

		private List<Goods> goodsList;
		private String sOrderNum;

		private String mSellerId;
		private String mCpNo;
		private String mCouponsId;
		private String mIds;
		private String mContent;
		private String mPayMoney;
		private String mSellerName;
        private String mFraActivityId;
        private String mReduceMoney;
        private String mMainOrderNum;
        private String goodsVritualType;
        private double totalMoney;
		private String mSendMoney;
		private String mDeliveryType;

        /**
         * Captures everything the request needs from the tap. The sub-order number is built here
         * on the main thread, so num is incremented once per seller in order.
         */
        public SubmitOrderThread(String sellerId, String cpNo,
                String couponsId, String goodsIds, String content,
                String payMoney, String sellerName, List<Goods> goodsList,
                String mMainOrderNum, String goodsVritualType, String sendMoney,
				String deliveryType, String fraActivityId,
                String reduceMoney) {
            this.mSellerId = sellerId;
            this.mCpNo = cpNo;
            this.mCouponsId = couponsId;
            this.mIds = goodsIds;
            this.mContent = content;
            this.mPayMoney = payMoney;
            this.mSellerName = sellerName;
            this.goodsList = goodsList;
            this.mFraActivityId = fraActivityId;
            this.mReduceMoney = reduceMoney;
            this.mMainOrderNum = mMainOrderNum;
            this.goodsVritualType = goodsVritualType;
			this.mSendMoney = sendMoney;
			this.mDeliveryType = deliveryType;
            sOrderNum = PublicFunction.getSubRandomOrder(++num, userId);
		}

		@Override
		public void run() {
			Message msg = Message.obtain();
			ServiceOrder serviceOrder = new ServiceOrder();
			String url = "http://shop.example/app/rest/goodsModuleInfo/uploadOrderDetailForGoodsModel";
			ParseTool tool = new ParseTool();
            Map<String, String> valueMap = new HashMap<String, String>();
            String projectId = PublicFunction.getPrefString(
                    "default_project_id", "");
            String projectName = PublicFunction.getPrefString(
                    "default_project_name", "");
            // The user's real name is read from the first row of the user table, if any. Without a
            // row, userName is left out of the form.
            Cursor cursor = getContentResolver()
                    .query(OProvider.USER_URI, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String userName = cursor.getString(cursor
                            .getColumnIndex("real_name"));
                    valueMap.put("userName", userName);
                }
                cursor.close();
            }
            valueMap.put("sOrderNo", sOrderNum);
            valueMap.put("mOrderNo", mMainOrderNum);
            valueMap.put("sellerId", mSellerId);
            valueMap.put("goodsIds", mIds);

			if (mCpNo != null) {
				valueMap.put("cpNo", mCpNo);
			}
			if (mCouponsId != null) {
				valueMap.put("couponsId", mCouponsId);
			}

			if(myDeliv.containsKey(mSellerName)){}
			valueMap.put("sendMoney",mSendMoney);
			valueMap.put("deliveryType",mDeliveryType);
			// Both strings must parse, and myPrice must hold an entry for this seller name or the
			// lookup fails.
			double deliveryMoney = Double.parseDouble(mSendMoney);
			double amount = Double.parseDouble(myPrice.get(mSellerName));
			totalMoney = amount + Double.parseDouble(mSendMoney);


			valueMap.put("content", mContent);
            valueMap.put("userId", userId);
            valueMap.put(
					"receiveName",
					contactNameTv.getText().toString());
            valueMap.put("fraActivityId", mFraActivityId);
            valueMap.put("reduceMoney", mReduceMoney);
            valueMap.put(
					"receiveTelphone",
					phoneTv.getText().toString());
            valueMap.put(
                    "address", addressTv.getText()
                            .toString());
            String paymentType = myPaymentModes.get(mSellerName);
            valueMap.put("payType", paymentType);
            valueMap.put("payMoney", df.format(totalMoney));
            valueMap.put("goodsType", goodsVritualType);
            double OrgMoney = 0;

			ArrayList<String> goodsCalcList = new ArrayList<String>();

			List<Goods> goodss = goodsList;

			// Recomputes the list total with the same rule as the card: the first row of an
			// unbought special-offer goods costs one offer-price unit plus sale price for the
			// rest. Repeated ids pay full price.
			for (Goods g : goodss) {
				if (goodsCalcList.contains(g.getGoodsId())) {
					OrgMoney += g.getSalePrice() * g.getNumber();
				} else {
					if ("1".equals(g.getSpecialOfferStatus())) {
						if (!"1".equals(g.getSpecialOfferBuy())) {
							if (g.getNumber() > 1) {
								OrgMoney += Double.parseDouble(g
										.getSpecialOfferPrice())
										+ g.getSalePrice()
										* (g.getNumber() - 1);
							} else {
								OrgMoney += Double.parseDouble(g
										.getSpecialOfferPrice());
							}

						} else {
							OrgMoney += g.getSalePrice() * g.getNumber();
						}
					} else {
						OrgMoney += g.getSalePrice() * g.getNumber();
					}
					goodsCalcList.add(g.getGoodsId());
				}
			}
			Log.i("OrgMoney=" + OrgMoney);
				valueMap.put(
						"couponsMoney",
						df.format(OrgMoney + deliveryMoney
								- Double.valueOf(totalMoney)));
				Log.i("couponsMoney="
						+ df.format(OrgMoney + deliveryMoney
								- Double.valueOf(totalMoney)));
			valueMap.put("projectId", projectId);
            valueMap.put("projectName", projectName);
            valueMap.put("payClient", "1");
            valueMap.put("version",
				PublicFunction.getVersionName(mContext));
            valueMap.put("rst",
				PublicFunction.getManufactureRST(ConfirmOrderActivity.this));

			// Each failure posts its own code right away. The finally block then still looks at
			// serviceOrder and can post a result of its own.
			try {
                if (!PublicFunction.isNetworkAvailable(mContext)) {
                    msg.what = NOT_AVALIABLE_NET;

                    handler.sendMessage(msg);
                } else {
                    InputStream inputStream = tool.getUrlDataOfPost(url,
                            valueMap, -1);
					serviceOrder = tool.getOrderResult(inputStream);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
                msg.what = NOT_CONNECT_TO_SERVER;
                handler.sendMessage(msg);
            } catch (IOException e) {
				e.printStackTrace();
                msg.what = SUBMIT_ORDER_ERROR;
                handler.sendMessage(msg);
            } catch (URISyntaxException e) {
				e.printStackTrace();
                msg.what = UNAVAIABLE_URL;
                handler.sendMessage(msg);
            } catch (XmlPullParserException e) {
				e.printStackTrace();
                msg.what = SUBMIT_ORDER_ERROR;
                handler.sendMessage(msg);
            } finally {
				// Result 0 reports the server's error text when present, and a generic failure
				// otherwise. Result 1 saves the contact and address as the most recent choice for
				// this user, which LoadDefaultBuildingTask falls back to.
				if (serviceOrder == null) {
					handler.sendEmptyMessage(SUBMIT_ORDER_ERROR);
				} else if (serviceOrder.getResult() == 0) {
                    if (PublicFunction.isStringNullOrEmpty(serviceOrder
                            .getErrorMsg())) {
                        handler.sendEmptyMessage(SUBMIT_ORDER_ERROR);
                    } else {
                        msg.what = SUBMIT_ORDER_ERROR_MSG;
                        msg.obj = serviceOrder.getErrorMsg();
                        handler.sendMessage(msg);
                    }
                } else if (serviceOrder.getResult() == 1) {
                    PublicFunction.setPrefString("recent_choose_address"
                            + userId, addressTv.getText().toString().trim());
                    PublicFunction.setPrefString(
							"recent_choose_contact_name" + userId,
                            contactNameTv.getText().toString().trim());
                    PublicFunction.setPrefString(
							"recent_choose_contact_phone" + userId,
                            phoneTv.getText().toString().trim());

					// Deletes the cart row of each submitted goods from the last row down, matched
					// on goods id, type and model, and shrinks the list. Once it is empty, the
					// bottom bar is told to refresh, the order is filled in and recorded, and
					// success is posted exactly once.
					int ia = goodsList.size() - 1;
					for (; ia >= -1; ia--) {
						if (goodsList.size() > 0) {
							Goods goods = goodsList.get(ia);
                            String where = "goods_id = ? AND "
									+ "goods_type = ? AND "
									+ "standard_model = ?";
                            String[] whereArgs = new String[] {
                                    String.valueOf(goods.getGoodsId()),
                                    String.valueOf(goods.getGoodsType()),
                                    String.valueOf(goods.getModel()) };
                            mContext.getContentResolver().delete(
                                    OProvider.SHOPPING_CARD_URI, where, whereArgs);
							goodsList.remove(goods);
						} else {
                            Intent intent = new Intent(
                                    "refresh_main_bottom_data");
							mContext.sendBroadcast(intent);
							serviceOrder.setOrderType(7);
							serviceOrder.setMoney(totalMoney);
							serviceOrder.setOrderNo(sOrderNum);
							serviceOrder.setSellerName(mSellerName);
                            serviceOrder.setmOrderNum(mMainOrderNum);
							synchronized (mOrders) {
								mOrders.add(serviceOrder);
							}
                            msg.what = SUBMIT_ORDER_SUCCESS;
                            handler.sendMessage(msg);
							return;
						}
					}
				}
			}
		}

	}

	/**
	 * Lists one seller's goods inside a card, reusing row views through ViewHolder tags.
	 */
	private class SellerGoodsItemAdapter extends BaseAdapter {

		private List<Goods> goods;

		public SellerGoodsItemAdapter(List<Goods> goods) {
			this.goods = goods;
		}

		@Override
		public int getCount() {

			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.confirm_goods_item, null);
				holder.confirm_goods_iv = (ImageView) convertView
						.findViewById(R.id.confirm_goods_iv);
				holder.confirm_goods_name = (TextView) convertView
						.findViewById(R.id.confirm_goods_name);
				holder.confirm_goods_price = (TextView) convertView
						.findViewById(R.id.confirm_goods_price);
				holder.confirm_goods_specialofferprice = (TextView) convertView
						.findViewById(R.id.confirm_goods_specialofferprice);
				holder.confirm_goods_coupon = (LinearLayout) convertView
						.findViewById(R.id.confirm_goods_coupon);
				holder.confirm_goods_account = (TextView) convertView
						.findViewById(R.id.confirm_goods_account);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Goods g = goods.get(position);

			// The model label is rebuilt on every bind, so removing old children first keeps
			// recycled rows from stacking labels.
			holder.confirm_goods_coupon.removeAllViews();
			LinearLayout modelView = (LinearLayout) View.inflate(mContext, R.layout.support_service, null);
			TextView modelTextView = (TextView) modelView.findViewById(R.id.name);
			modelTextView.setText(g.getModel());
			holder.confirm_goods_coupon.addView(modelView);

			// Only the first path of a comma-separated picture list is loaded. A null or empty
			// path shows the default drawable.
			if (g.getPicUrl() != null && !g.getPicUrl().equals("")) {
                String tempPic = g.getPicUrl();
                if (tempPic.contains(",")) {
                    tempPic = tempPic.split(",")[0];
                }
                display("http://shop.example/app/" + tempPic,
                        holder.confirm_goods_iv, true);
            } else {
                holder.confirm_goods_iv.setImageBitmap(BitmapFactory
                        .decodeResource(mContext.getResources(),
							R.drawable.normal_display));
			}

			if (g.getGoodsName() != null && !g.getGoodsName().equals("")) {
				holder.confirm_goods_name.setText(g.getGoodsName());
				holder.confirm_goods_name.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ConfirmOrderActivity.this,
								GoodsDetailActivity.class);
						intent.putExtra("extra_prefix", g.getGoodsId());
						startActivity(intent);
					}
				});
			}

			// Prices are set only when the row is about to become the next child of the list. For
			// the first row of an unbought special-offer goods, this shows the offer price and a
			// struck-through sale price, then flags the id. Later rows of that goods show only the
			// sale price, matching the one-offer-unit pricing.
			if (parent.getChildCount() == position) {
				if ("1".equals(g.getSpecialOfferStatus())
						&& "0".equals(g.getSpecialOfferBuy())) {
					if (!mSpecialGoodsAndNoBuy.get(g.getGoodsId())) {
						holder.confirm_goods_specialofferprice.setText("￥"
								+ g.getSpecialOfferPrice());
						holder.confirm_goods_price.setText("￥"
								+ g.getSalePrice());
						holder.confirm_goods_price.setTextColor(Color.GRAY);
						holder.confirm_goods_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						mSpecialGoodsAndNoBuy.put(g.getGoodsId(), true);
					} else {
						holder.confirm_goods_price.setText("￥"
								+ g.getSalePrice());
					}
				} else {
					holder.confirm_goods_price.setText("￥" + g.getSalePrice());
				}
			}

			holder.confirm_goods_account.setText("x" + g.getNumber());

			return convertView;
		}

		class ViewHolder {
			ImageView confirm_goods_iv;
			TextView confirm_goods_name;
			TextView confirm_goods_price;
			TextView confirm_goods_specialofferprice;
			LinearLayout confirm_goods_coupon;
			TextView confirm_goods_account;
		}
	}

	/**
	 * Loads one card's coupons in the background, keeps only those judgeCouponWorks accepts, and
	 * shows how many remain.
	 */
	private class LoadCouponsTask extends
			AsyncTask<Void, Void, List<MyCoupon>> {

		private List<Goods> goods;
		private String sellerName;
		private TextView tv;

		public LoadCouponsTask(List<Goods> goods, TextView tv,
				String sellerName) {
			this.goods = goods;
			this.sellerName = sellerName;
			this.tv = tv;
		}

		@Override
		protected List<MyCoupon> doInBackground(Void... arg0) {
			ParseTool tool = new ParseTool();
			InputStream inputStream;
			List<MyCoupon> listTemp = null;
			String goodsIds = "";
			String url;
			// Joins the goods ids with %7C, the percent-encoded vertical bar, leaving a trailing
			// separator.
			for (Goods g : goods) {
				goodsIds += g.getGoodsId() + "%7C";
			}
			try {
                String userId = PublicFunction.getPrefString(
                        "userId", "");
                String projectId = PublicFunction.getPrefString(
                        "default_project_id", "");
                url = "http://shop.example/app/rest/goodsModuleInfo/getCouponsInfoForGoods?userId=" + userId
								+ "&projectId=" + projectId + "&goodsId="
								+ goodsIds;
				System.out.println("url = " + url);
				inputStream = tool.getUrlDataOfGet(url, false);
				Log.i("owner", url);
				listTemp = tool.getGoodsCoupon(inputStream);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return listTemp;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<MyCoupon> result) {
			super.onPostExecute(result);

			// Only a non-empty result with a seller name is stored in mSellerCoupons. A null
			// result from a failed request, an empty list or a missing name all display zero
			// coupons.
			if (result != null) {
				if (result.size() > 0) {
					if (!PublicFunction.isStringNullOrEmpty(sellerName)) {
                        ArrayList<MyCoupon> judgedCoupon = (ArrayList<MyCoupon>) judgeCouponWorks(
                                result, sellerName, goods);
                        mSellerCoupons.put(sellerName, judgedCoupon);
                        tv.setText(judgedCoupon.size() + "张优惠券可用");
                    } else {
                        tv.setText("0张优惠券可用");
                    }
                } else {
                    tv.setText("0张优惠券可用");
                }
            } else {
                tv.setText("0张优惠券可用");
            }
        }

	}

	/**
	 * Asks the server to settle a zero-total online order, then always opens the result screen and
	 * closes this one. The toast only reflects whether the server returned 1.
	 */
	private class UpdateOrderStateTask extends AsyncTask<Void, Void, Integer> {

		private List<ServiceOrder> mOrders2;

		public UpdateOrderStateTask(List<ServiceOrder> mOrders2) {
			this.mOrders2 = mOrders2;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
            String orderNum;
			// With more than one order, the main order number settles them all. A single order is
			// settled by its own sub-order number. The list must not be empty.
			if (mOrders2.size() > 1) {
				orderNum = mOrders2.get(0).getmOrderNum();
			} else {
				orderNum = mOrders2.get(0).getOrderNo();
			}

			String url = "http://shop.example/app/rest/goodsModuleInfo/payOrderByOrderNo";

            Map<String, String> valuePair = new HashMap<String, String>();
            valuePair.put("orderNo", orderNum);
            Log.i("url:&orderNo=" + valuePair.get("orderNo"));
			ParseTool tool = new ParseTool();
			try {
                InputStream inputStream = tool.getUrlDataOfPost(url, valuePair,
						-1);
				result = tool.getResult(inputStream);
				Log.i("submit result=" + result);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            showLoadingDialog(getString(R.string.request_dealing_with));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            dismissLoadingDialog();
            String text = getString(R.string.request_fail);
            if (result == 1) {
                text = getString(R.string.request_success);
            }
            Intent intent = new Intent();
            intent.setClass(ConfirmOrderActivity.this,
                    MaintainSubmitResultActivity.class);
            intent.putExtra("come_from", 1);
            intent.putExtra("money_extra_prefix", 0);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();

            showCustomToast(text);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
        }

    }

	/**
	 * Settles one zero-money order by its sub-order number, with no UI feedback.
	 */
	private class UpdateOrderStateTaskNew extends
			AsyncTask<Void, Void, Integer> {

		private ServiceOrder taskOrder;

		public UpdateOrderStateTaskNew(ServiceOrder taskOrder) {
			this.taskOrder = taskOrder;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;

			String url = "http://shop.example/app/rest/goodsModuleInfo/payOrderByOrderNo";

            Map<String, String> valuePair = new HashMap<String, String>();
            valuePair.put("orderNo", taskOrder.getOrderNo());
			ParseTool tool = new ParseTool();
			try {
                InputStream inputStream = tool.getUrlDataOfPost(url, valuePair,
						-1);
				result = tool.getResult(inputStream);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Returns a copy of result without the coupons that cannot apply. Coupons whose dates fail to
	 * parse are kept.
	 */
	public List<MyCoupon> judgeCouponWorks(List<MyCoupon> result,
                                           String sellerName, List<Goods> goods) {

        List<MyCoupon> tempCoupons = new ArrayList<MyCoupon>(result);
        for (MyCoupon myCoupon : result) {
            double sellerPrice = 0;
            // The end date is parsed as midnight at the start of that day, so a coupon is kept
            // only while that moment is still in the future. Otherwise it is removed.
            if (!PublicFunction.isStringNullOrEmpty(myCoupon.getEndDate())) {
                @SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date;
				try {
                    date = sdf.parse(myCoupon.getEndDate());
                    Log.e(myCoupon.getEndDate());
                    if (date.getTime() > System.currentTimeMillis()) {
                        // Sums list prices of the goods whose ids are in the coupon's supported
                        // ids. For type "4" each goods needs at least buy plus given units, and
                        // only number minus given units count. For example, buy 2 given 1 with 3
                        // units counts 2. Fewer units remove the coupon.
                        for (Goods g : goods) {

                            if (myCoupon.getSupportGoodsIds().contains(
                                    g.getGoodsId())) {
                                if ("4".equals(myCoupon.getTicketstype())) {
                                    if (g
                                            .getNumber() >= Integer
                                            .valueOf(myCoupon.getBuyNumber())
													+ Integer.valueOf(myCoupon.getGivenNumber())) {
										sellerPrice += g.getSalePrice()
												* (g.getNumber() - Integer
														.valueOf(myCoupon.getGivenNumber()));
									} else {
										tempCoupons.remove(myCoupon);
										sellerPrice += g.getSalePrice()
												* g.getNumber();
									}
								} else {
									sellerPrice += g.getSalePrice()
											* g.getNumber();
								}
							}
						}
						// Types "1", "2" and "3" need the supported goods total to reach the
						// coupon's condition price. The condition price must parse as a number.
						if ("3".equals(myCoupon.getTicketstype())
								|| "2".equals(myCoupon.getTicketstype())
								|| "1".equals(myCoupon.getTicketstype())){
                            Double conditionPrice = Double.valueOf(myCoupon
                                    .getConditionsPrice());
                            if (sellerPrice < conditionPrice) {
                                tempCoupons.remove(myCoupon);
                            }
                        }
                    } else {
                        tempCoupons.remove(myCoupon);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // A start date still in the future removes the coupon, even if it passed the end-date
            // checks.
            if (!PublicFunction.isStringNullOrEmpty(myCoupon.getStartDate())) {

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date;
				try {
					date = sdf.parse(myCoupon.getStartDate());
					if (date.getTime() > System.currentTimeMillis()) {
                        tempCoupons.remove(myCoupon);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

        return tempCoupons;
    }

	/**
	 * Applies results from the pickers this screen starts: request 1 and 5 set the contact and
	 * address, request 30 the delivery type, request 45 the coupons. Each coupon result rewrites
	 * myPrice, mDelivery and the freight split, then redraws through computePrice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99) {

			if (resultCode == 99) {
				deliv = data.getStringExtra("type");
			}
		} else if (requestCode == 1) {
            if (data != null) {
                // The same contact fields are also written from request 5, which the address
                // prompt dialog starts.
                if (data.getSerializableExtra("RoadAccess") == null
                        || data.getSerializableExtra("RoadAccess").equals("")) {
									showCustomToast("您尚未选择联系人与地址");
                } else {
					RoadAccess ra = (RoadAccess) data
							.getSerializableExtra("RoadAccess");
                    if (ra != null) {
                        contactName = ra.getContactName();
                        contactTel = ra.getContactTel();
                        address = ra.getAddress();

                        contactNameTv.setText(contactName);
                        phoneTv.setText(contactTel);
                        addressTv.setText(address);
                    }
                }
            }

		} else if (requestCode == 30) {

            // The returned type string is split on "@ebei@". Index 1 is the delivery type name and
            // index 2 its price. Only the card whose seller name equals the returned "sell" value
            // is updated.
            if (resultCode == 30) {

				myDeliv.put(data.getStringExtra("sell"),
						data.getStringExtra("type"));
				
				for (int i = 0; i < listView.getChildCount(); i++) {
					LinearLayout layout = (LinearLayout) listView.getChildAt(i);
					
					TextView tv = (TextView) layout
							.findViewById(R.id.sendTypeName);
					TextView sellName = (TextView) layout
							.findViewById(R.id.sellName);
					TextView cpAccount = (TextView) layout
							.findViewById(R.id.cpAmount);
					if(!PublicFunction.isStringNullOrEmpty(sellName.getText().toString())&&!PublicFunction.isStringNullOrEmpty(data.getStringExtra("type"))){
						if(sellName.getText().toString().equals(data.getStringExtra("sell"))){
                            double itemPrice;
                            String str = data.getStringExtra("type");
							String sellerName = data.getStringExtra("sell");
							String sendPrice = str.split("@ebei@")[2];
							tv.setText(str.split("@ebei@")[1] + " ¥："
									+ sendPrice);
							mySendType.put(sellerName, str.split("@ebei@")[1]);
                            TextView textPrice = (TextView) layout
                                    .findViewById(R.id.single_price);
							DecimalFormat df = new DecimalFormat(
									"######0.00");
							// With coupon money present, the coupon first covers the supported
							// goods, and any excess pays part of the freight. For example, coupon
							// 50, supported 40 and freight 15 set preSendMoney to 10 and charge 5.
							// With freight 8 the whole 8 is covered.
							if (mPretentialMoney > 0) {
								double price = 0;
								for (Goods goods : mSellerOrders.get(sellerName)) {
                                price += goods.getSalePrice() * goods.getNumber();
                            }
								Double unSupportGoodsPrice = price - mSupportGoodsPrice;
								
								if ((mSupportGoodsPrice + Double.valueOf(sendPrice))>mPretentialMoney) {
									itemPrice = mSupportGoodsPrice + Double.valueOf(sendPrice) - mPretentialMoney;
								} else {
									itemPrice = 0 + unSupportGoodsPrice;
								}
								double preSendMoney = 0;
								if (mPretentialMoney > mSupportGoodsPrice) {
									if (Double.valueOf(sendPrice) > mPretentialMoney-mSupportGoodsPrice) {
										preSendMoney = mPretentialMoney - mSupportGoodsPrice;
									}else {
										preSendMoney = Double.valueOf(sendPrice);
									}
								}
								myPreSendMoney.put(sellerName, String.valueOf(preSendMoney));
								sendPrice = String.valueOf(Double.valueOf(sendPrice) - preSendMoney);
                                cpAccount
                                        .setText("优惠 ¥："
                                                + PublicFunction
                                                .round(price
                                                        - Double.valueOf(myPrice
                                                        .get(sellerName))
                                                        + preSendMoney,
                                                        2));
							} else {
								itemPrice = (Double.parseDouble(myPrice
                                                .get(sellerName)) + Double
                                                .parseDouble(sendPrice));
							}

							mySendMoney.put(sellerName, sendPrice);
							textPrice
									.setText("总计￥"
											+ df.format(itemPrice)
											+ "(含运费￥"
                                            + PublicFunction.round(
                                            Double.parseDouble(sendPrice), 2)
                                            + ")");

							// The grand total sums every seller's myPrice plus any chosen freight.
							// Each name in mSellerNames must have a myPrice entry for parseDouble
							// to succeed.
							if (myPrice.size() > 0) {
								Double pri = 0.00;
								Double sen = 0.00;
                                    for (int j = 0; j < mSellerNames.size(); j++) {
                                        pri = pri
                                                + Double.parseDouble(myPrice
                                                .get(mSellerNames.get(j)));
										if (mySendMoney
												.containsKey(mSellerNames.get(j))) {
											sen = sen
													+ Double.parseDouble(mySendMoney
                                                    .get(mSellerNames.get(j)));

                                        }
                                    }

									totalPrice.setText("￥"
											+ PublicFunction
											.round(pri+ sen, 2) + "(含运费￥"
											+ PublicFunction.round(sen, 2) + ")");
                            } else {
                                double mReducePrice = (Double) totalPrice.getTag();
                                mReducePrice += sendMoney;
                                mReducePrice = PublicFunction.round(mReducePrice,
									2);
							totalPrice.setText("合计￥" + mReducePrice + "(含运费￥"
									+ sendMoney + ")");
						}
					}
				}
			}

            }
        } else if (requestCode == 45) {

            Log.i("返回值", "request == 45");

			// Result 45 carries several coupons and the price after them. That price becomes
			// myPrice and decides the free-freight threshold. The earlier freight split is undone
			// before mPretentialMoney and mSupportGoodsPrice are rebuilt and countSendMoeny splits
			// it again.
			if (resultCode == 45) {

				Log.i("返回值", "resultCode == 45");

				mPretentialMoney = 0;
				mSupportGoodsPrice = 0;
				mCoupons.clear();
				@SuppressWarnings("unchecked")
				ArrayList<MyCoupon> tempCouponList = (ArrayList<MyCoupon>) data
						.getSerializableExtra("coupons");
				double pretentialMoney = data.getDoubleExtra(
						"pretentialMoney", 0);
				mCoupons.addAll(tempCouponList);
				String sellerNames = data.getStringExtra("name");
				ArrayList<Goods> list = (ArrayList<Goods>) mSellerOrders
						.get(sellerNames);
				String delivery = list.get(0).getDeliveryTemplate();
				computeDelivery(sellerNames, pretentialMoney, delivery);

				myPrice.put(sellerNames, pretentialMoney + "");
				if(myPreSendMoney.containsKey(sellerNames)){

					mySendMoney.put(sellerNames, String.valueOf(Double.valueOf(mySendMoney.get(sellerNames))+Double.valueOf(myPreSendMoney.get(sellerNames))));
				}
				reverseCoupons(tempCouponList, sellerNames);

				String cpId = "";
				String cpCode = "";
				for (MyCoupon myCoupon : tempCouponList) {

					cpId += myCoupon.getCpId() + ",";
					cpCode += myCoupon.getCpNo() + ",";
					ticketstype = myCoupon.getTicketstype();
					mPretentialMoney += Double.valueOf(myCoupon
                            .getPreferentialPrice());
                }
				for (Goods goods : mSellerOrders.get(sellerNames)) {

					mSupportGoodsPrice += goods.getSalePrice()
							* goods.getNumber();

				}
				countSendMoeny(sellerNames);

				myCouponIds.put(sellerNames, cpId);
				myCouponCodes.put(sellerNames, cpCode);

				computePrice(sellerNames, ticketstype, false);

			} else if (resultCode == 60) {
				Log.i("返回值", "resultCode == 60");
				mPretentialMoney = 0;
				mSupportGoodsPrice = 0;
				mCoupons.clear();
				mCoupon = (MyCoupon) data.getSerializableExtra("coupon");
				mCoupons.add(mCoupon);
				double preMoney = data.getDoubleExtra("finalMoney", 0);
				String sellerNames = data.getStringExtra("name");
				myPrice.put(sellerNames, String.valueOf(preMoney));
				ArrayList<Goods> list = (ArrayList<Goods>) mSellerOrders
				.get(sellerNames);
				String delivery = list.get(0).getDeliveryTemplate();
				computeDelivery(sellerNames, preMoney, delivery);
				
				ArrayList<MyCoupon> tempCouponList = new ArrayList<MyCoupon>();
				tempCouponList.add(mCoupon);
				reverseCoupons(tempCouponList, sellerNames);
				String cpId = mCoupon.getCpId() + ",";
				String cpCode = mCoupon.getCpNo() + ",";

				myCouponIds.put(sellerNames, cpId);
				myCouponCodes.put(sellerNames, cpCode);
				
				double tPrice = 0;
				for (Goods goods : mSellerOrders.get(sellerNames)) {

					tPrice += goods.getSalePrice()
							* goods.getNumber();

				}
				if ("1".equals(mCoupon.getTicketstype())) {
					mSupportGoodsPrice = preMoney - tPrice;
					mPretentialMoney = Double.valueOf(mCoupon.getPreferentialPrice());
					if (tPrice > mPretentialMoney) {
						preMoney = tPrice - mPretentialMoney;
					} else {
						preMoney = 0;
					}
					myPrice.put(sellerNames, String.valueOf(preMoney));
					if(myPreSendMoney.containsKey(sellerNames)){

						mySendMoney.put(sellerNames, String.valueOf(Double.valueOf(mySendMoney.get(sellerNames))+Double.valueOf(myPreSendMoney.get(sellerNames))));
					}
					countSendMoeny(sellerNames);
				}else{
					if(myPreSendMoney.containsKey(sellerNames)){

						mySendMoney.put(sellerNames, String.valueOf(Double.valueOf(mySendMoney.get(sellerNames))+Double.valueOf(myPreSendMoney.get(sellerNames))));
					}
					myPreSendMoney.put(sellerNames, String.valueOf(0.0));
				}
				ticketstype = mCoupon.getTicketstype();
				computePrice(sellerNames, ticketstype,false);
			} else if (resultCode == 15) {
				mCoupons.clear();
				String sellerName = data.getStringExtra("name");
				noCoupon = data.getBooleanExtra("noCoupon", false);
				if (myCouponIds.containsKey(sellerName)) {
					myCouponIds.remove(sellerName);
				}
				if (myCouponCodes.containsKey(sellerName)) {
					myCouponCodes.remove(sellerName);
				}
				reverseCoupons(null, sellerName);
				mPretentialMoney = 0;
				mSupportGoodsPrice = 0;
				
				if(myPreSendMoney.containsKey(sellerName)){

					mySendMoney.put(sellerName, String.valueOf(Double.valueOf(mySendMoney.get(sellerName))+Double.valueOf(myPreSendMoney.get(sellerName))));
					myPreSendMoney.put(sellerName, String.valueOf(0.0));
				}
				
				double tPrice = 0;
				for (Goods goods : mSellerOrders.get(sellerName)) {

					tPrice += goods.getSalePrice()
							* goods.getNumber();

				}
				ArrayList<Goods> list = (ArrayList<Goods>) mSellerOrders
				.get(sellerName);
				String delivery = list.get(0).getDeliveryTemplate();
				computeDelivery(sellerName, tPrice, delivery);
				
				myPrice.put(sellerName, String.valueOf(tPrice));
				
				computePrice(sellerName, "", false);
            }
        } else if (requestCode == 5) {
            if (data != null) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (data.getSerializableExtra("RoadAccess") == null
                        || data.getSerializableExtra("RoadAccess").equals("")) {
					showCustomToast("您尚未选择联系人与地址");
                } else {
					RoadAccess ra = (RoadAccess) data
							.getSerializableExtra("RoadAccess");
                    if (ra != null) {
                        contactName = ra.getContactName();
                        contactTel = ra.getContactTel();
                        address = ra.getAddress();
                        contactNameTv.setText(contactName);
                        phoneTv.setText(contactTel);
                        addressTv.setText(address);
                    }
                }
            }
        }

    }

	/**
	 * Records or clears the chosen coupons of a seller. A null list removes the entry, so other
	 * cards count those coupons as available again.
	 */
	private void reverseCoupons(ArrayList<MyCoupon> tempCouponList,
								String sellerNames) {
		if (tempCouponList == null) {
			choosedCouponsMap.remove(sellerNames);
		} else {
			choosedCouponsMap.put(sellerNames, tempCouponList);
		}
	}

	/**
	 * Splits a seller's chosen freight between coupon and buyer. Only coupon money above
	 * mSupportGoodsPrice goes to freight, capped at the freight itself. For example, excess 10
	 * with freight 15 leaves 5 charged. Callers must first add the previous covered share back
	 * into mySendMoney.
	 */
	private void countSendMoeny(String sellerNames){
		if (mySendMoney.containsKey(sellerNames)) {
			String sendMoney = mySendMoney.get(sellerNames);
			double preSendMoney = 0;
			if (mPretentialMoney > mSupportGoodsPrice) {
				if (Double.valueOf(sendMoney) > mPretentialMoney-mSupportGoodsPrice) {
					preSendMoney = mPretentialMoney - mSupportGoodsPrice;
				}else {
					preSendMoney = Double.valueOf(sendMoney);
        }
      }
			myPreSendMoney.put(sellerNames, String.valueOf(preSendMoney));
			sendMoney = String.valueOf(Double.valueOf(sendMoney) - preSendMoney);
			mySendMoney.put(sellerNames, sendMoney);

		}
	}
	/**
	 * Redraws the card of sellerNames from the maps: discount, freight label, card total and grand
	 * total. It also refreshes the available-coupon counts of other cards. The early returns in
	 * the counting code leave the rest of the cards unvisited. A true flag in detail mode reloads
	 * coupons for the changed quantity.
	 */
	@SuppressLint("NewApi")
	private void computePrice(String sellerNames, String ticketStyle, boolean flag) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			LinearLayout layout = (LinearLayout) listView.getChildAt(i);
			TextView tv = (TextView) layout.findViewById(R.id.cpAmount);
            if (mIsComeFromDetail && flag) {
				mCoupons.clear();
                new LoadCouponsTask(mGoods, tv, sellerNames)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Void[] {});
			}
			TextView sellName = (TextView) layout.findViewById(R.id.sellName);
            TextView textPrice = (TextView) layout.findViewById(R.id.single_price);
            TextView tv_deliveryamount = (TextView) layout.findViewById(R.id.tv_deliveryamount);
			TextView singleNumber = (TextView) layout.findViewById(R.id.single_number);
			TextView sendType = (TextView) layout.findViewById(R.id.sendTypeName);
			totalReduction.setText("立减￥" + df.format(ReductionPrice));

			if(!PublicFunction.isStringNullOrEmpty(sellName.getText().toString())&&!PublicFunction.isStringNullOrEmpty(sellerNames)){
				if(sellName.getText().toString().equals(sellerNames)){

					double allMoney = 0;
					ArrayList<String> goodsCalcList = new ArrayList<String>();

					for (Goods goods : mSellerOrders.get(sellerNames)) {

						if (goodsCalcList.contains(goods.getGoodsId())) {
							allMoney += goods.getSalePrice() * goods.getNumber();
						} else {
							if ("1".equals(goods.getSpecialOfferStatus())) {
								if (!"1".equals(goods.getSpecialOfferBuy())) {
									if (goods.getNumber() > 1) {
										allMoney += Double.parseDouble(goods
												.getSpecialOfferPrice())
												+ goods.getSalePrice()
												* (goods.getNumber() - 1);
									} else {
										allMoney += Double.parseDouble(goods
												.getSpecialOfferPrice());
									}

								} else {
									allMoney += goods.getSalePrice()
											* goods.getNumber();
								}
							} else {
								allMoney += goods.getSalePrice()
										* goods.getNumber();
							}
							goodsCalcList.add(goods.getGoodsId());
						}

					}

					// The shown discount is the list total minus myPrice, plus any freight the
					// coupon covered. When it comes out below the coupon amount, a toast warns
					// that the remainder is not given back.
					if (!PublicFunction.isStringNullOrEmpty(ticketStyle) && mCoupons.size() != 0) {
						String PreMoney;
						if(myPreSendMoney.containsKey(sellerNames)){
							String preSendMoney = myPreSendMoney.get(sellerNames);
							PreMoney = PublicFunction.round(allMoney - Double.parseDouble(myPrice.get(sellerNames)) + Double.valueOf(preSendMoney),
										2) + "";
									tv.setText("优惠 ¥："
											+ PreMoney);
						}else{
							PreMoney = PublicFunction.round(allMoney - Double.parseDouble(myPrice.get(sellerNames)),
									2) + "";
					tv.setText("优惠 ¥：" + PreMoney);
				}
						if (Double.valueOf(PreMoney) < mPretentialMoney) {
							showCustomToast("多余金额不找零！");
						}
					}else{
						tv.setText("优惠 ¥：0.00");
					}
	

				// The freight label shows the full freight, adding back the covered share so the
				// buyer sees the template amount.
				if(mySendMoney.size() > 0){
					if(mySendMoney.containsKey(sellerNames))
					{
						if(myPreSendMoney.containsKey(sellerNames)){
							sendType
							.setText(mySendType.get(sellerNames) + " ¥："
									+ ((Double.valueOf(mySendMoney.get(sellerNames)) + Double.valueOf(myPreSendMoney.get(sellerNames)))));
						}else{
						sendType
								.setText(mySendType.get(sellerNames) + " ¥："
										+ (mySendMoney.get(sellerNames)));
					}
					}
				}
	
				// After a coupon is cleared, the seller's count is recomputed as its valid coupons
				// minus every chosen coupon with a matching id across all sellers.
				if (noCoupon) {
                    ArrayList<MyCoupon> list2 = mSellerCoupons
                            .get(sellerNames);
					int size = list2.size();
					if (list2 == null || list2.size() == 0) {
						return;
					}
					if (choosedCouponsMap.size() > 0) {
                        for (String sellerName : choosedCouponsMap.keySet()) {
                            ArrayList<MyCoupon> list = choosedCouponsMap
									.get(sellerName);
							for (MyCoupon myCoupon : list) {
								for (MyCoupon coupon : list2) {
									if (coupon.getCpId().equals(myCoupon.getCpId())) {

										--size;
										if (size < 0) {
                                        return;
                                    }
									}
								}
							}
						}
						tv.setText(size + "张优惠券可用");
					}
				}
	
				// Once any freight has been chosen, totals use mySendMoney. Before that, they fall
				// back to the template freight in mDelivery.
				if(mySendMoney.size() > 0){
					if(mySendMoney.containsKey(sellerNames)){
							textPrice
							.setText("总计 ￥"
									+ PublicFunction.round(Double
											.valueOf(myPrice.get(sellerNames))
											+ Double
													.parseDouble(mySendMoney.get(sellerNames)), 2)
									+ "(含运费￥"
									+ PublicFunction.round(Double.valueOf(mySendMoney.get(sellerNames)), 2) + ")");
					}else{
						textPrice
								.setText("总计￥"
										+ PublicFunction.round(Double
												.valueOf(myPrice.get(sellerNames)),
												2));
					}

					Double pri = 0.00;
					Double sen = 0.00;
					for (int j = 0; j < mSellerNames.size(); j++) {
						pri = pri
						+ Double.parseDouble(myPrice
						.get(mSellerNames.get(j)));
						
						if(mySendMoney.containsKey(mSellerNames.get(j))){
							
							sen = sen  + Double.parseDouble(mySendMoney.get(mSellerNames.get(j)));
							
						}
					}
							totalPrice
										.setText("合计 ￥"
												+ PublicFunction.round(pri + sen, 2) + "(含运费￥"
												+ PublicFunction.round(sen, 2) + ")");
				}else{
					String sellerNameDelivery = mDelivery.get(sellerNames);
					textPrice
					.setText("总计￥"
							+ PublicFunction.round(Double.valueOf(myPrice.get(sellerNames)) + Double.valueOf(sellerNameDelivery),
									2));
					Double pri = 0.00;
					Double totalDelivery = 0.00;
					for (int j = 0; j < mSellerNames.size(); j++) {
						pri = pri + Double.parseDouble(myPrice.get(mSellerNames.get(j)));
					}
					// Reads only the first mDelivery.size() names, which are the one-per-seller
					// names added at card build. Repeats appended later are not summed twice.
					for (int j = 0; j < mDelivery.size(); j++) {
						totalDelivery = totalDelivery + Double.parseDouble(mDelivery.get(mDeliverySellerNames.get(j)));
					}
					totalPrice
                            .setText("合计 ￥"
									+ PublicFunction.round(pri + totalDelivery, 2));
				}
                String tempDeliveryamount = mDelivery.get(sellerNames);
                tv_deliveryamount.setText("运费￥:" + df.format(Double.valueOf((tempDeliveryamount))));

				// Detail mode has one seller with one goods, so its quantity is written into the
				// first row, the card count and the header count.
				if (mIsComeFromDetail) {
                    OListView container = (OListView) layout
                            .findViewById(R.id.container);
                    TextView count = (TextView) container.getChildAt(0)
									.findViewById(R.id.confirm_goods_account);

					count.setText("x"
							+ mSellerOrders.get(sellerNames).get(0).getNumber());

					totalNumber.setText("以上总计"
							+ mSellerOrders.get(sellerNames).get(0).getNumber()
							+ "件商品");
					singleNumber.setText("共"
							+ mSellerOrders.get(sellerNames).get(0).getNumber()
							+ "件商品");
				}
	
			}
	
			// Other cards that show a coupon count get it recomputed with coupons chosen for any
			// seller subtracted, since the same coupon id can apply to several sellers.
			if(tv.getText().toString().contains("张优惠券可用")&&!sellName.getText().toString().trim().equals(sellerNames)){

				String otherSellerName = sellName.getText().toString().trim();
				ArrayList<MyCoupon> judgedCoupon = mSellerCoupons.get(otherSellerName);
				if (judgedCoupon == null || judgedCoupon.size() == 0) {
					return;
				}
				int size = judgedCoupon.size();
				if (choosedCouponsMap.size() > 0) {
					for (String sellerName : choosedCouponsMap.keySet()) {
						ArrayList<MyCoupon> list = choosedCouponsMap
								.get(sellerName);
						for (MyCoupon myCoupon : list) {
							for (MyCoupon coupon : judgedCoupon) {
								if (coupon.getCpId().equals(myCoupon.getCpId())) {

									--size;
									if (size < 0) {
										return;
									}
								}
							}
						}
					}
					tv.setText(size + "张优惠券可用");
				}
			}
			}
		}}


	/**
	 * Writes freight to mDelivery using the same template rule as the card: "0" when allMoney
	 * reaches the free threshold with flag "1", otherwise the template freight. No template also
	 * gives "0". Each call appends the name to mDeliverySellerNames.
	 */
	private void computeDelivery(String sellerName, Double allMoney, String deliveryStr) {
		if (!PublicFunction.isStringNullOrEmpty(deliveryStr)) {
			String freeDeliveryAmount = deliveryStr.split(",")[3];
			String deliveryAmount = deliveryStr.split(",")[1];
			if ("1".equals(deliveryStr.split(",")[2])) {
				if (allMoney >= Double.parseDouble(freeDeliveryAmount)) {
					mDelivery.put(sellerName, "0");
					mDeliverySellerNames.add(sellerName);
				} else {
					mDelivery.put(sellerName, deliveryAmount);
					mDeliverySellerNames.add(sellerName);
				}
			} else {
				mDelivery.put(sellerName, deliveryAmount);
				mDeliverySellerNames.add(sellerName);
			}
		} else {
			mDelivery.put(sellerName, "0");
			mDeliverySellerNames.add(sellerName);
		}
	}

	/**
	 * Changes the quantity of the single goods in detail mode and recomputes price, freight and
	 * coupons for its seller.
	 */
	private class ButtonListener implements OnClickListener {
		private TextView num;

		public ButtonListener(TextView num) {
			this.num = num;
		}

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			Goods goods = mGoods.get(0);
			int nNum = goods.getNumber();
			switch (v.getId()) {
			case R.id.btn_minus:
				nNum--;
				break;
			case R.id.btn_add:
				nNum++;
				break;
			}
			// Rejects a quantity below 1, above 1 for a flash sale, or above the stock count when
			// stock is given. An empty stock value skips the stock check.
			if (nNum <= 0) {
				showCustomToast("数量不能小于1");
				return;
			} else if (mIsLimitBuy && nNum > 1) {
				showCustomToast("秒杀商品只能购买一件");
				return;
			} else if (PublicFunction.isStringNullOrEmpty(mGoods.get(0)
					.getStoreRemainCount())) {
			} else if (nNum > Integer.valueOf(mGoods.get(0)
					.getStoreRemainCount())) {
				showCustomToast("数量不能大于库存数量");
				return;
			}
			String Cutvalue = "";
            String Fullvalue = "";
			num.setText(String.valueOf(nNum));
			mGoods.get(0).setNumber(nNum);
			String sellerName = mGoods.get(0).getSellerName();

			double allMoney = 0;
			ArrayList<String> goodsCalcList = new ArrayList<String>();

			// Same offer rule as the card. For example, sale 20, offer "5" and quantity 2 give 5 +
			// 20 = 25.
			if (goodsCalcList.contains(goods.getGoodsId())) {
				allMoney += goods.getSalePrice() * goods.getNumber();
			} else {
				if ("1".equals(goods.getSpecialOfferStatus())) {
					if (!"1".equals(goods.getSpecialOfferBuy())) {
						if (goods.getNumber() > 1) {
							allMoney += Double.parseDouble(goods
									.getSpecialOfferPrice())
                                    + goods.getSalePrice()
                                    * (goods.getNumber() - 1);
						} else {
							allMoney += Double.parseDouble(goods
									.getSpecialOfferPrice());
						}

					} else {
						allMoney += goods.getSalePrice() * goods.getNumber();
					}
				} else {
					allMoney += goods.getSalePrice() * goods.getNumber();
				}
				goodsCalcList.add(goods.getGoodsId());
			}

			if(goods.isReduction()){
				Cutvalue = goods.getCutvalue();
				Fullvalue = goods.getFullvalue();
			}
			// The highest-reached-threshold cut is subtracted, and ReductionPrice is replaced with
			// it, since there is only one goods.
			if (!TextUtils.isEmpty(Fullvalue)) {
				String[] fullvalue = Fullvalue.split(",");
				int temp = 0;
				int tempReductionPrice = 0;
				for (int i = 0; i < fullvalue.length; i++) {
					int num = Integer.parseInt(fullvalue[i]);
					if (allMoney >= num && temp <= num) {
						temp = num;
						tempReductionPrice = Integer.parseInt(Cutvalue
								.split(",")[i]);
					}
				}
				allMoney -= tempReductionPrice;
				ReductionPrice = tempReductionPrice;
			}
			String deliveryTemplate = goods.getDeliveryTemplate();

			computeDelivery(sellerName, allMoney, deliveryTemplate);

			// A quantity change drops the chosen coupons, because their validity depends on the
			// quantity. The price becomes the new total, and the coupon reload in computePrice
			// rebuilds the list.
			choosedCouponsMap.remove(sellerName);
			myCouponCodes.remove(sellerName);
			myCouponIds.remove(sellerName);
			myPrice.put(sellerName, allMoney + "");

			mSellerOrders.put(sellerName, mGoods);

			if (myPreSendMoney.containsKey(sellerName)) {
				mySendMoney.put(sellerName, String.valueOf(Double
						.valueOf(mySendMoney.get(sellerName))
						+ Double.valueOf(myPreSendMoney.get(sellerName))));
				myPreSendMoney.put(sellerName, String.valueOf(0.0));
			}
			mPretentialMoney = 0;
			mSupportGoodsPrice = 0;
			countSendMoeny(sellerName);
			computePrice(sellerName, ticketstype, true);

		}

	}

	/**
	 * Shows a prompt chosen by n: 1 and 2 ask the user to set an address, and OK opens the address
	 * list with request code 5. Cancel closes the whole screen.
	 */
	private void showDialogMsg(final int n) {
		String remind = "";
		if (n == 1) {
			remind = getResources()
					.getString(R.string.property_set_auth_address);
		} else if (n == 2) {
			remind = getResources().getString(R.string.set_add_road_address);
		} else if (n == 3) {
			remind = getResources().getString(R.string.set_default_address);
		}

		View inflate = View.inflate(this, R.layout.common_dialog_generic, null);
		TextView Title = (TextView) inflate
				.findViewById(R.id.dialog_generic_htv_title);
		TextView Message = (TextView) inflate
				.findViewById(R.id.dialog_generic_htv_message);
		Button btn_ok = (Button) inflate
				.findViewById(R.id.dialog_generic_btn_button1);

		Button btn_cancel = (Button) inflate
				.findViewById(R.id.dialog_generic_btn_button2);
		Title.setText(R.string.tips);
		btn_ok.setText(R.string.text_confirm);
		btn_ok.setVisibility(View.VISIBLE);

		popWindowUtil = new PopWindowUtil(this, inflate, true);

		Message.setText(remind);

		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				if (n == 3) {

				} else if (n == 2 || n == 1) {
                    Intent intent = new Intent(ConfirmOrderActivity.this,
                            ShippingAddressListActivity.class);
					intent.putExtra("mIsTakePro", true);
					startActivityForResult(intent, 5);
				}
				popWindowUtil.dismiss();
			}
		});

		btn_cancel.setText(R.string.cancel);
		btn_cancel.setVisibility(View.VISIBLE);

		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
				popWindowUtil.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismisses the popup before the window goes away.
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Loads the user's default location. When it is missing or has no address, the last contact
	 * saved after a successful order is used, but only when name, phone and address are all
	 * non-empty.
	 */
	private class LoadDefaultBuildingTask extends
			AsyncTask<Void, Void, RoadAccess> {

		@Override
		protected RoadAccess doInBackground(Void... params) {

			RoadAccess road = null;
			ParseTool tool = new ParseTool();
            String userid = PublicFunction.getPrefString(
                    "userId", "");
            String url = "http://shop.example/app/rest/crmServiceInfo/crmDefaultLocation?userId="
                    + userid;
            Log.i("url:" + url);
            try {
                InputStream is = tool.getUrlDataOfGet(url, false);
                if (is != null) {
					road = tool.getDefaultRoad(is);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return road;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(RoadAccess result) {
			super.onPostExecute(result);

            if (result == null
                    || PublicFunction.isStringNullOrEmpty(result.getAddress())) {
                if (!PublicFunction.isStringNullOrEmpty(PublicFunction
                        .getPrefString("recent_choose_address" + userId, ""))
                        && !PublicFunction.isStringNullOrEmpty(PublicFunction
                        .getPrefString("recent_choose_contact_phone"
                                + userId, ""))
                        && !PublicFunction.isStringNullOrEmpty(PublicFunction
                        .getPrefString("recent_choose_contact_name"
                                + userId, ""))) {
                    contactName = PublicFunction
                            .getPrefString(
                                    "recent_choose_contact_name" + userId,
                                    "");
                    contactTel = PublicFunction
                            .getPrefString(
                                    "recent_choose_contact_phone"
                                            + userId, "");
                    address = PublicFunction
                            .getPrefString("recent_choose_address"
                                    + userId, "");

                    contactNameTv.setText(contactName);
                    phoneTv.setText(contactTel);
                    addressTv.setText(address);
                }
            } else {
                contactName = result.getContactName();
                contactTel = result.getContactTel();
                address = result.getAddress();

                contactNameTv.setText(result.getContactName());
                phoneTv.setText(result.getContactTel());
                addressTv.setText(result.getAddress());
            }
        }

	}

	/**
	 * The back key also returns RESULT_OK, matching the title bar's back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	private static final int NOT_CONNECT_TO_SERVER = 18;
	private static final int UNAVAIABLE_URL = 19;
	private static final int TO_BINDING_REQ = 21;
	/**
	 * Runs on the main thread. Only SUBMIT_ORDER_SUCCESS counts toward finishing: when overTemp
	 * reaches zero, orders in payment mode 0 go to FastPaymentActivity. If those orders total 0,
	 * they are settled directly. With no online orders, the order list opens instead.
	 */
	private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUBMIT_ORDER_SUCCESS:
                    dismissLoadingDialog();
                    overTemp--;
                    if (overTemp == 0) {
                        Intent intent = new Intent();
                        ArrayList<ServiceOrder> payOnlineOrders = new ArrayList<ServiceOrder>();
                        for (ServiceOrder order : mOrders) {
                            int payMode = Integer.valueOf(myPaymentModes
                                    .get(order.getSellerName()));
                            if (payMode == 0) {
                                payOnlineOrders.add(order);
                            }
                        }
                        if (payOnlineOrders.size() > 0) {
                            double total = 0;
                            for (ServiceOrder order : payOnlineOrders) {
                                total += order.getMoney();
                                // Each zero-money online order is settled on its own. When the
                                // whole online total is 0, every order is also settled together,
                                // and that task finishes this screen, so the break skips opening
                                // payment.
                                if (order.getMoney() == 0) {
                                    new UpdateOrderStateTaskNew(order)
                                            .execute();
                                }
							}
							if(total==0){
								new UpdateOrderStateTask(mOrders).execute();
								break;
							}
                            intent.setClass(ConfirmOrderActivity.this,
                                    FastPaymentActivity.class);
                            intent.putExtra(
                                    "come_from",
                                    1);
                            intent.putExtra(
                                    "ComeFromCart",
                                    true);
                            intent.putExtra("extra_prefix", payOnlineOrders);
						} else {
                            intent.setClass(ConfirmOrderActivity.this,
                                    OrderActivity.class);
						}
						startActivity(intent);
						setResult(RESULT_OK);
						finish();
					}
					break;
                case SUBMIT_ORDER_ERROR_MSG:
                    dismissLoadingDialog();
                    showCustomToast((String) msg.obj);
                    break;
                case SUBMIT_ORDER_ERROR:
                    dismissLoadingDialog();
                    showCustomToast("提交服务器失败...");
                    break;
                case UNAVAIABLE_URL:
                    dismissLoadingDialog();
                    showCustomToast("地址错误...");
                    break;
                case NOT_AVALIABLE_NET:
                    dismissLoadingDialog();
                    showCustomToast("无网络连接，支付失败");
                    break;
                case NOT_CONNECT_TO_SERVER:
                    dismissLoadingDialog();
                    showCustomToast("连接服务器失败...");
				break;
			// Posted from onResume with the building list. No buildings prompts the user to add an
			// address.
			case 4:
                if (roads == null || roads.size() <= 0) {
					showDialogMsg(2);
				}
				break;

			default:
				break;
			}
		}
	};
}
