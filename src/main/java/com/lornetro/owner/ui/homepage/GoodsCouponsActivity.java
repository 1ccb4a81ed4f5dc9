/*
 * Shows a seller's goods coupons, lets the user pick either any number of type "5" coupons
 * together or one coupon of another type, and returns the pick to the caller through an activity
 * result. initView reads the coupons and earlier picks from the launching intent and builds the
 * starting selection. onItemClick then keeps the selection state in the two position-keyed maps
 * and the couponsReturn/couponReturn fields, and CouponsAdapter reads those maps to draw the check
 * marks. onClick on the submit button turns whichever selection is set into one of three result
 * codes.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.CouponsResponse;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.me.CouponsSellerSelectActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.lornetro.util.PublicFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsCouponsActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private Button mBtSubmit;// 提交按钮
	private ListView listView;
	private CouponsAdapter adapter;
	private SimpleDateFormat simpleDateFormat;
	/**
	 * Coupons offered in Mode 0 after removing those already used by other sellers; it becomes
	 * mCoupons, so list positions index into it.
	 */
	private ArrayList<CouponsResponse.Response.Coupon> coupnList;
	/**
	 * Type "5" coupons picked so far; they can be combined with each other. It is cleared whenever
	 * a coupon of another type is picked.
	 */
	private ArrayList<CouponsResponse.Response.Coupon> couponsReturn;
	/**
	 * The single picked coupon of a type other than "5", or null; it is set to null whenever a
	 * type "5" coupon is picked.
	 */
	private CouponsResponse.Response.Coupon couponReturn;
	private String mChoosedCouponIds;//已选券的id
	/**
	 * Earlier picks keyed by seller name, read from the intent; only entries under other sellers'
	 * names are used, to filter coupnList.
	 */
	private HashMap<String,ArrayList<CouponsResponse.Response.Coupon>> choosedCouponsMap;
	private String goodsIds;
	private List<CouponsResponse.Response.Coupon> mCoupons = new ArrayList<CouponsResponse.Response.Coupon>();
	/**
	 * Check state of type "5" rows by list position; a false value and a missing key both mean
	 * unchecked.
	 */
	private Map<Integer, Boolean> mapFuli = new HashMap<Integer, Boolean>();
	/**
	 * Check state of rows of other types by position; a new pick clears it first, so at most one
	 * true entry comes from taps.
	 */
	private Map<Integer, Boolean> mapNotFuli = new HashMap<Integer, Boolean>();
	private Context mContext;
	private Gson gson;
	private String mSellerName;
	private PopWindowUtilNew popWindowUtilNew;
	/**
	 * Only Mode 0 loads coupons; any other value leaves mCoupons as the empty list, so the screen
	 * shows no rows.
	 */
	private int Mode=0;
	
	private View mNoNetMarginView;
	private LinearLayout mNoNetView;// 无网络、无数据界面
	private ImageView mNoNetImageView;// 图片
	private TextView mNoNetTextView;// 文本
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_coupon_activity);
		initView();
		
	}
	private void initView() {
		couponsReturn = new ArrayList<CouponsResponse.Response.Coupon>();
		couponReturn = null;
		mContext = this;
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		gson = new Gson();
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getString(R.string.choose_goods_coupon));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.imageRight).setVisibility(View.GONE);
		
		mNoNetMarginView = findViewById(R.id.view_margin_top);
		mNoNetView = (LinearLayout) findViewById(R.id.no_data_page);
		mNoNetImageView = (ImageView) findViewById(R.id.no_data_page_image);
		mNoNetTextView = (TextView) findViewById(R.id.no_data_page_text);
		
		mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_image_no_coupons);
		mNoNetTextView.setText(PublicFunction.getResourceString(this, R.string.no_data_page_text_no_coupons));
		
		mBtSubmit = (Button) findViewById(R.id.btn_submit);
		mBtSubmit.setOnClickListener(this);
		TextView textRight = (TextView) findViewById(R.id.textRight);
		textRight.setVisibility(View.VISIBLE);
		textRight.setText("使用规则");
		textRight.setTextColor(Color.parseColor("#9c9c9c"));
		Intent intent = getIntent();
		Mode = intent.getIntExtra("Mode", 0);
		if(Mode==0){
			String goodsList = intent.getStringExtra("goods");
			// Drops the last character of the goods string, so the extra must be non-null and
			// non-empty; an empty string makes substring(0, -1) throw.
			goodsIds = goodsList.substring(0,goodsList.length()-1);
			mSellerName = intent.getStringExtra("sellName");
			// With no coupon extra, the empty-page view is shown and setup stops here, so listView
			// and adapter are never set up.
			if (intent.getSerializableExtra("sellerCoupons")==null) {
				mNoNetView.setVisibility(View.VISIBLE);
				mNoNetMarginView.setVisibility(View.VISIBLE);
				mBtSubmit.setVisibility(View.GONE);
				return;
			}else {
				mBtSubmit.setVisibility(View.VISIBLE);
				mNoNetView.setVisibility(View.GONE);
				mNoNetMarginView.setVisibility(View.GONE);
				coupnList = (ArrayList<CouponsResponse.Response.Coupon>) intent.getSerializableExtra("sellerCoupons");
				// Removals go to a copy while coupnList is iterated; removing from the list being
				// looped over would throw ConcurrentModificationException.
				ArrayList<CouponsResponse.Response.Coupon> mList = new ArrayList<CouponsResponse.Response.Coupon>(coupnList);
				choosedCouponsMap = (HashMap<String,ArrayList<CouponsResponse.Response.Coupon>>) intent.getSerializableExtra("choosedCouponsMap");
				if (choosedCouponsMap.size()>0) {
					for (String sellerName : choosedCouponsMap.keySet()) { //遍历map中的键  
						// Skips this seller's own earlier picks so they stay in the list and can
						// be re-marked below.
						if (!mSellerName.equals(sellerName) ) {
							ArrayList<CouponsResponse.Response.Coupon> mList2 = choosedCouponsMap.get(sellerName);
							for (CouponsResponse.Response.Coupon coupon : mList2) {
								for (CouponsResponse.Response.Coupon coupon2 : coupnList) {
									if (coupon2.couponId.equals(coupon.couponId)) {
										// Matches by couponId. For example, if seller "B" already
										// took coupon id "7", the entry with id "7" is dropped, so
										// one coupon cannot be applied to two sellers.
										mList.remove(coupon2);
									}
								}
							}
						}
					}  
				}
				coupnList = mList;
				mChoosedCouponIds = intent.getStringExtra("couponIds");// 订单优惠券id字符串
				// couponIds is a comma-separated id list; each remaining coupon whose id is in it
				// gets isChoose "1" and is preselected below.
				if (!PublicFunction.isStringNullOrEmpty(mChoosedCouponIds)) {// 如果订单优惠券不为空
					for (CouponsResponse.Response.Coupon coupon : coupnList) {
						if (Arrays.asList(mChoosedCouponIds.split(",")).contains(coupon.couponId)) {
							coupon.isChoose = "1";
						}
					}
				}
				
			}
		}
		
		listView = (ListView) findViewById(R.id.coupons_listview);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_color))); // 分割线颜色
		listView.setDividerHeight(13);// 分割线高度
		if (Mode==0) {
			mCoupons = coupnList;
		}
		// Builds the starting selection from isChoose. If several non-"5" coupons are marked, each
		// gets a true entry in mapNotFuli, but couponReturn keeps only the last one.
		for (int i = 0; i < mCoupons.size(); i++) {
			if ("1".equals(mCoupons.get(i).isChoose)) {
				if ("5".equals(mCoupons.get(i).couponType)) {
					couponsReturn.add(mCoupons.get(i));
					// indexOf returns the first equal element, so this is position i only when no
					// earlier element equals this coupon.
					mapFuli.put(mCoupons.indexOf(mCoupons.get(i)), true);
				}else {
					couponReturn = mCoupons.get(i);
					mapNotFuli.put(mCoupons.indexOf(mCoupons.get(i)), true);
				}
			}
		}
		adapter = new CouponsAdapter(mContext, mCoupons);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	public void onLeftClicked(View view){
		finish();
	}


	/**
	 * Toggles the tapped row. Example: position 2 (type "1") is checked and the user taps position
	 * 4 (type "5"). mapFuli becomes {4: true}, couponsReturn becomes [coupon 4], couponReturn
	 * becomes null, the mixing toast shows because mapNotFuli held a true value, and mapNotFuli is
	 * cleared.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CouponsResponse.Response.Coupon coupon = mCoupons.get(position);
		// equals is called on couponType, so a null type throws here.
		if (coupon.couponType.equals("5")) {//福利券之间可以共同使用
			if (mapFuli.containsKey(position) && mapFuli.get(position)) {
				mapFuli.put(position, false);
				couponsReturn.remove(coupon);
			}else {
				mapFuli.put(position, true);
				couponsReturn.add(coupon);
				couponReturn = null;
				// The toast fires once for each true value found, and then the other kind's state
				// is cleared, so the two kinds never stay selected together.
				if (mapNotFuli.size() >0) {
					Collection<Boolean> c = mapNotFuli.values();
					Object[] obj = c.toArray();
					for (Object object : obj) {
						if ((Boolean) object) {
							ToastUtil.show(GoodsCouponsActivity.this, "全场券或代金券不能与优惠券同时使用！");
						}
					}
				}
				mapNotFuli.clear();
			}
		}else { //与福利券不可同时使用
			if (mapNotFuli.containsKey(position)&&mapNotFuli.get(position)) {
				mapNotFuli.put(position, false);
				couponReturn = null;
			}else {
				// A non-"5" pick replaces everything: the combined list and any other single pick
				// are dropped before this position is marked.
				couponsReturn.clear();
				mapNotFuli.clear();
				mapNotFuli.put(position, true);
				couponReturn = coupon;
				if (mapFuli.size()>0) {
					Collection<Boolean> c = mapFuli.values();
					Object[] obj = c.toArray();
					for (Object object : obj) {
						if ((Boolean) object) {
							ToastUtil.show(GoodsCouponsActivity.this, "全场券或代金券不能与优惠券同时使用！");
						}
					}
				}
				mapFuli.clear();
			}
		}
		// Redraws the rows so getView reads the updated maps and shows the new check marks.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Binds coupons to rows. The list it receives is the same object as mCoupons, so positions
	 * match the keys in mapFuli and mapNotFuli.
	 */
	private class CouponsAdapter extends BaseAdapter {

		private List<CouponsResponse.Response.Coupon> coupons;
		private Context context;
		
		public CouponsAdapter(Context context,
				List<CouponsResponse.Response.Coupon> coupons) {
			super();
			this.context = context;
			this.coupons = coupons;
		}

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Rows with an empty type never reuse a view, and a new Holder is made for them.
			if (convertView == null || PublicFunction.isStringNullOrEmpty(coupons.get(position).couponType)) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.goods_coupon_listview_item, null);
				holder.rlLeftColor = (RelativeLayout) convertView.findViewById(R.id.rl_left_color);
				holder.couponSeller = (TextView) convertView.findViewById(R.id.coupon_seller);
				holder.couponType = (TextView) convertView.findViewById(R.id.coupon_type);
				holder.couponPrice = (TextView) convertView.findViewById(R.id.coupon_price);
				holder.couponEndDay = (TextView) convertView.findViewById(R.id.coupon_endday);
				holder.couponCheckBox = (ImageView) convertView.findViewById(R.id.coupon_checkbox);
				holder.mIvRight = (ImageView) convertView.findViewById(R.id.iv_right);
				holder.mLlSeller = (LinearLayout) convertView.findViewById(R.id.ll_seller);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final CouponsResponse.Response.Coupon coupon = coupons.get(position);
			// Returns the view without binding when the type is empty, so such a row always gets a
			// freshly inflated view.
			if (PublicFunction.isStringNullOrEmpty(coupon.couponType)) {
				return convertView;
			}
			holder.couponSeller.setText(coupon.title);
			holder.couponEndDay.setText(coupon.dateDiscription);
			holder.couponPrice.setText(coupon.couponAmount);
			holder.couponType.setText(coupon.couponTypeName);
			// The check mark is read only from the map for this coupon's kind, keyed by row
			// position.
			if (coupon.couponType.equals("5")) {
				if (mapFuli.containsKey(position) && mapFuli.get(position)) {
					holder.couponCheckBox.setSelected(true);
				}else {
					holder.couponCheckBox.setSelected(false);
				}
			}else {
				// Only a true entry sets the mark; a false entry falls through without changing
				// it.
				if (mapNotFuli.containsKey(position) && mapNotFuli.get(position)) {
					if (mapNotFuli.get(position)) {
						holder.couponCheckBox.setSelected(true);
					}
				}else {
					holder.couponCheckBox.setSelected(false);
				}
			}
			// couponType must parse as an integer or valueOf throws NumberFormatException. Types
			// other than 1 and 5 set no background, so a reused view keeps its old colors.
			switch (Integer.valueOf(coupon.couponType)) {
			case 1: // 优惠券
				holder.rlLeftColor.setBackgroundResource(R.drawable.coupon_pink);
				holder.mIvRight.setBackgroundResource(R.drawable.coupon_dash_pink);
				break;
			case 5: // 福利券

				if (PublicFunction.isStringNullOrEmpty(coupon.couponNum)) {
					holder.mIvRight.setBackgroundResource(R.drawable.coupon_dash_blue);
					holder.rlLeftColor.setBackgroundResource(R.drawable.coupon_blue);
				}else{
					// A type "5" coupon whose couponNum ends with "#" is drawn orange; an empty
					// couponNum or any other value is drawn blue.
					if (coupon.couponNum.endsWith("#")) {
						holder.mIvRight.setBackgroundResource(R.drawable.coupon_dash_orange);
						holder.rlLeftColor.setBackgroundResource(R.drawable.coupon_orange);
					}else {
						holder.mIvRight.setBackgroundResource(R.drawable.coupon_dash_blue);
						holder.rlLeftColor.setBackgroundResource(R.drawable.coupon_blue);
					}
				}
				break;
			default:
				break;
			}
			holder.mLlSeller.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The seller area reacts only for state "1" coupons that have a seller list.
					// An empty list opens the main screen with code 10, one seller opens that
					// seller's shop page, and several sellers open a picker.
					if("1".equals(coupon.state) && null != coupon.sellerList){
						if (coupon.sellerList.size() == 0) {
							PublicFunction.startMainActivity(GoodsCouponsActivity.this,10);
						} else if (coupon.sellerList.size() == 1) {
							Intent intent = new Intent(GoodsCouponsActivity.this, ShopMallSellerActivity.class);
							intent.putExtra("sellerId", coupon.sellerList.get(0).sellerId);
							intent.putExtra("couponType", coupon.couponType);
							intent.putExtra("moduleType", "7");
							startActivity(intent);
						} else if (coupon.sellerList.size() > 1) {
							Intent intent = new Intent(GoodsCouponsActivity.this, CouponsSellerSelectActivity.class);
							intent.putExtra("couponsellerlist", (ArrayList) coupon.sellerList);
							intent.putExtra("couponType", coupon.couponType);
							startActivity(intent);
						}
					}
					
				}
			});
			return convertView;
		}

		private class Holder {
			private RelativeLayout rlLeftColor;
			private TextView couponSeller, couponType, couponEndDay, couponPrice;
			private ImageView couponCheckBox;
			private ImageView mIvRight;
			private LinearLayout mLlSeller;
		}
	}
	/**
	 * Opens the usage-rules page in WebViewActivity, but only when PublicFunction reports a
	 * network connection; otherwise a toast is shown and nothing opens.
	 */
	public void onRightClicked(View v) {
		if (!PublicFunction.isNetworkAvailable(this)) {
			ToastUtil.show(this, "网络连接失败!");
		} else {
			Intent mIntent = new Intent(this, WebViewActivity.class);
			mIntent.putExtra("isFromHomeFragNew", true);
			mIntent.putExtra("extra_prefix", "https://rules.example/app/msgPush_MassPush_ruleInfoClientPage.do?ruleType=1");
			mIntent.putExtra("moduleTitle", "使用规则");
			startActivity(mIntent);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			Intent intent = new Intent();
			// No pick gives result 15 with the empty list, so the caller can clear this seller's
			// coupons.
			if (couponReturn==null&&couponsReturn.size()==0) {
				intent.putExtra("coupons", couponsReturn);
				intent.putExtra("name", mSellerName);
				intent.putExtra("NoMoney", 0.0);
				GoodsCouponsActivity.this.setResult(15, intent);
				finish();
			}else if (couponReturn==null && couponsReturn.size()!=0) {
				boolean yhq = false;
				for (CouponsResponse.Response.Coupon coupon : couponsReturn) {
					if ("1".equals(coupon.couponType)) { //是否有优惠券
						yhq = true;
					}
				}
				if (couponsReturn.size()>1 && yhq) {
					ToastUtil.show(this, "全场券或代金券不能与优惠券同时使用！");
				}else {
					intent.putExtra("coupons", couponsReturn);
					intent.putExtra("name", mSellerName);
					intent.putExtra("pretentialMoney", 0.0);
					GoodsCouponsActivity.this.setResult(45, intent);
					finish();
				}
				
			}else if (couponReturn!=null) {
				intent.putExtra("coupon", couponReturn);
				intent.putExtra("name", mSellerName);
				intent.putExtra("finalMoney", 0.0);
				GoodsCouponsActivity.this.setResult(60, intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

}
