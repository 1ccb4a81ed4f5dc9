/*
 * Lets the user pick coupons for a set of goods and returns the choice to the calling screen as an
 * activity result. In Mode 0 the coupon list comes from intent extras. Coupons already chosen for
 * other sellers are filtered out, and earlier choices are marked as chosen. In the other modes the
 * list comes from a background GET request built from stored preferences and the goods ids.
 * Selection state lives in two position-keyed maps plus couponsReturn and couponReturn, which
 * onItemClick keeps consistent and the adapter reads to draw check marks. On submit,
 * onRightClicked prices the selection with the computePretentialMoney overloads, which sum item
 * prices through getOderMoney over the goods passed in Mode 0.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.Goods;
import com.talvifen.model.MyCoupon;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class GoodsCouponsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Context mContext;
	private ListView listView;
	private MyAdapter adapter;
	/**
	 * Filled only in Mode 0; in other modes it stays empty, so both pricing methods then see an
	 * order total of zero.
	 */
	private ArrayList<Goods> mGoods = new ArrayList<Goods>();
	/**
	 * Holds the last parsed server result; doInBackground returns it even after an exception, so a
	 * failed request yields the previous contents, initially empty.
	 */
	private List<MyCoupon> listTemp = new ArrayList<MyCoupon>();
	/**
	 * The same list object is handed to the adapter, so the loader refills it in place instead of
	 * replacing it.
	 */
	private List<MyCoupon> mCoupons = new ArrayList<MyCoupon>();
	/**
	 * Selection flags for type "5" coupons keyed by list position; several of these may be
	 * selected at once.
	 */
	private Map<Integer, Boolean> mapFuli = new HashMap<Integer, Boolean>();
	/**
	 * Selection flags for all other coupon types keyed by list position; at most one entry is true
	 * after any click.
	 */
	private Map<Integer, Boolean> mapNotFuli = new HashMap<Integer, Boolean>();
	/**
	 * Selected type "5" coupons, kept in step with the true entries of mapFuli.
	 */
	private ArrayList<MyCoupon> couponsReturn = new ArrayList<MyCoupon>();
	/**
	 * The single selected coupon of a type other than "5", or null when none is selected.
	 */
	private MyCoupon couponReturn = null;
	private int Mode = 0;
	private boolean mIsFirstTime = true;
	private int pos = 0;
	private String goodsIds;
	private ArrayList<MyCoupon> coupnList;
	/**
	 * Coupons already chosen per seller name, used to hide coupons taken by another seller.
	 */
	private HashMap<String, ArrayList<MyCoupon>> choosedCouponsMap;
	private String mSellerName;
	private String mChoosedCouponIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_coupons);
		initView();
	}

	private void initView() {
		mContext = this;
		TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.choose_goods_coupon));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.imageRight).setVisibility(View.GONE);
		TextView tvRight = (TextView) findViewById(R.id.textRight);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("提交");
		Intent intent = getIntent();
		// A missing extra defaults to 2, which behaves like Mode 1 below.
		Mode = intent.getIntExtra("Mode", 2);
		if (Mode == 0) {
			mGoods = (ArrayList<Goods>) intent.getSerializableExtra("goods");
			String goodId = "";
			for (Goods g : mGoods) {
				// Each id is followed by "%7C", the URL-encoded form of "|", so the ids can go
				// straight into a query string.
				goodId += g.getGoodsId() + "%7C";
			}
			goodsIds = goodId.substring(0, goodId.length() - 1);
			mSellerName = intent.getStringExtra("sellName");
			coupnList = (ArrayList<MyCoupon>) intent.getSerializableExtra("sellerCoupons");
			// Removals go to this copy because removing from coupnList while the loops below
			// iterate over it would throw ConcurrentModificationException.
			ArrayList<MyCoupon> tempList = new ArrayList<MyCoupon>(coupnList);
			choosedCouponsMap = (HashMap<String, ArrayList<MyCoupon>>) intent.getSerializableExtra("choosedCouponsMap");
			if (choosedCouponsMap.size() > 0) {
				for (String sellerName : choosedCouponsMap.keySet()) {
					// Only coupons chosen under a different seller are removed; this seller's own
					// earlier picks stay so they can be shown as selected again.
					if (!mSellerName.equals(sellerName)) {
						ArrayList<MyCoupon> mChoosedCouponTempList = choosedCouponsMap.get(sellerName);
						for (MyCoupon myCoupon : mChoosedCouponTempList) {
							for (MyCoupon coupon : coupnList) {
								if (coupon.getCpId().equals(myCoupon.getCpId())) {
									tempList.remove(coupon);
								}
							}
						}
					}
				}
			}
			coupnList = tempList;
			//标识已选中的优惠券
			mChoosedCouponIds = intent.getStringExtra("couponIds");
			if(!PublicFunction.isStringNullOrEmpty(mChoosedCouponIds)){
				for (MyCoupon coupon : coupnList) {
					// The check is substring containment against the whole id string, so the id
					// string may hold several ids in any separator format.
					if(mChoosedCouponIds.contains(coupon.getCpId())){
						coupon.setIsChoose("1");
					}
				}
			}
		} else if (Mode == 1) {
			goodsIds = getIntent().getStringExtra("goodsIds");
		} else {
			goodsIds = getIntent().getStringExtra("goodsIds");
		}
		listView = (ListView) findViewById(R.id.coupons_listview);
		if(Mode == 0){
			mCoupons = coupnList;
		}else{
			// The dialog stays up until onPostExecute dismisses it.
			showLoadingDialog(getString(R.string.loading));
			LoadTask task = new LoadTask();
			task.execute();
		}
		// Rebuilds selection state from coupons flagged "1". In the loading modes the list is
		// still empty at this point, because the task finishes only after this method returns, so
		// nothing is restored there.
		for (int i = 0; i < mCoupons.size(); i++) {
			if ("1".equals(mCoupons.get(i).getIsChoose())) {
				if ("5".equals(mCoupons.get(i).getTicketstype())) {
					couponsReturn.add(mCoupons.get(i));
					mapFuli.put(mCoupons.indexOf(mCoupons.get(i)), true);
				} else {
					couponReturn = mCoupons.get(i);
					mapNotFuli.put(mCoupons.indexOf(mCoupons.get(i)), true);
				}
			}
		}
		adapter = new MyAdapter(mContext, mCoupons);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void onLeftClicked(View v) {
		finish();
	}

	/**
	 * Finishes the activity on message 1, which onPostExecute posts with a delay when no coupons
	 * come back.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				finish();
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyCoupon mCoupon = mCoupons.get(position);

		// Type "5" coupons toggle independently and can be combined. Turning one on drops any
		// single coupon of another type. Picking a coupon of another type clears every type "5"
		// choice and any earlier single pick, so both kinds are never selected together.
		if (mCoupon.getTicketstype().equals("5")) {
			if (mapFuli.containsKey(position) && mapFuli.get(position)) {
				mapFuli.put(position, false);
				couponsReturn.remove(mCoupon);
			} else {
				mapFuli.put(position, true);
				couponsReturn.add(mCoupon);
				couponReturn = null;
				mapNotFuli.clear();
			}

		} else {
			if (mapNotFuli.containsKey(position) && mapNotFuli.get(position)) {
				mapNotFuli.put(position, false);
				couponReturn = null;
			} else {
				mapFuli.clear();
				couponsReturn.clear();
				mapNotFuli.clear();
				mapNotFuli.put(position, true);
				couponReturn = mCoupon;
			}
		}
		// Needed so getView redraws the check marks from the updated maps.
		adapter.notifyDataSetChanged();
	}

	public void onRightClicked(View v) {
		Intent intent = new Intent();
		// Result code 15 returns an empty selection, 45 returns one or more type "5" coupons with
		// the remaining amount, and 60 returns one coupon of another type with its computed total.
		if (couponReturn == null && couponsReturn.size() == 0) {
			intent.putExtra("coupons", couponsReturn);
			intent.putExtra("name", mSellerName);
			setResult(15, intent);
		} else if (couponReturn == null && couponsReturn.size() != 0) {
			double pretentialMoney = computePretentialMoney(couponsReturn);
			intent.putExtra("coupons", couponsReturn);
			intent.putExtra("name", mSellerName);
			intent.putExtra("pretentialMoney", pretentialMoney);
			setResult(45, intent);
		} else if (couponReturn != null) {
			double finalMoney = computePretentialMoney(couponReturn);
			intent.putExtra("coupon", couponReturn);
			intent.putExtra("name", mSellerName);
			intent.putExtra("finalMoney", finalMoney);
			setResult(60, intent);
		}
		finish();
	}

	private class LoadTask extends AsyncTask<Void, Void, List<MyCoupon>> {

		@Override
		protected List<MyCoupon> doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			try {
				String userId = PublicFunction.getPrefString("userId", "");
				String projectId = PublicFunction.getPrefString("default_project_id", "");
				StringBuilder urlSb = new StringBuilder();
				urlSb.append("http://community.example/app/rest/goodsModuleInfo/getCouponsInfoForGoods").append("?");
				urlSb.append("userId").append("=");
				urlSb.append(userId);
				urlSb.append("&");
				urlSb.append("projectId").append("=");
				urlSb.append(projectId);
				urlSb.append("&");
				urlSb.append("goodsId").append("=");
				urlSb.append(goodsIds);

				InputStream inputStream = tool.getUrlDataOfGet(
						urlSb.toString(), false);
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
			dismissLoadingDialog();
			// A non-empty result is copied into the list the adapter already holds. An empty
			// result sets RESULT_OK with a message extra and closes the screen three seconds later
			// through mhandler.
			if (result.size() != 0) {
				mCoupons.clear();
				mCoupons.addAll(result);
				adapter.notifyDataSetChanged();
			} else {
				Intent intent = new Intent();
				intent.putExtra("IsHaveTickets","该服务没有支持的优惠券");
				setResult(RESULT_OK, intent);
				Message msg = new Message();
				msg.what = 1;
				mhandler.sendMessageDelayed(msg, 3000);
			}
		}
	}

	/**
	 * Draws each coupon row and reads the activity's selection maps to set the check box state, so
	 * it must be refreshed after those maps change.
	 */
	private class MyAdapter extends BaseAdapter {

		private Context context;
		private List<MyCoupon> data;

		public MyAdapter(Context context, List data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class Holder {
			private RelativeLayout view;
			private ImageView couponsIcon;
			private TextView couponsTitle;
			private TextView couponUseType;
			private TextView couponsPrice;
			private TextView couponsEndDay;
			private TextView couponsType;
			private ImageView couponsCheckBox;
		}

		/**
		 * Row backgrounds indexed by coupon type minus one: type 1 uses index 0 through type 5 at
		 * index 4.
		 */
		private int[] drawableColors = new int[] { R.drawable.mycoupons_xianjinquan_selector,
				R.drawable.mycoupons_zhekouquan_selector, R.drawable.mycoupons_manjianquan_selector,
				R.drawable.mycoupons_maizengquan_selector, R.drawable.mycoupons_fuliquan_selector };

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Rows are inflated once and their views cached in a Holder tag, so recycled rows must
			// have every varying property set again below.
			if (null == convertView) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.my_coupons_listview_item, null);
				holder.view = (RelativeLayout) convertView.findViewById(R.id.coupon_relativelayout);
				holder.couponsIcon = (ImageView) convertView.findViewById(R.id.coupon_icon);
				holder.couponsTitle = (TextView) convertView.findViewById(R.id.coupon_name);
				holder.couponUseType = (TextView) convertView.findViewById(R.id.coupon_type);
				holder.couponsPrice = (TextView) convertView.findViewById(R.id.coupon_price);
				// The price is hidden by default and made visible only for types 1 and 5.
				holder.couponsPrice.setVisibility(View.INVISIBLE);
				holder.couponsEndDay = (TextView) convertView.findViewById(R.id.coupons_endday);
				convertView.findViewById(R.id.coupons_show_endday).setVisibility(View.GONE);
				holder.couponsType = (TextView) convertView.findViewById(R.id.coupons_type);
				holder.couponsCheckBox = (ImageView) convertView.findViewById(R.id.coupon_checkbox);
				holder.couponsCheckBox.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Type "5" reads mapFuli and other types read mapNotFuli; a row with no type falls
			// back to mapFuli.
			if (!PublicFunction.isStringNullOrEmpty(data.get(position).getTicketstype())) {
				if (data.get(position).getTicketstype().equals("5")) {
					if (mapFuli.containsKey(position) && mapFuli.get(position)) {
						if (mapFuli.get(position)) {
							holder.couponsCheckBox.setSelected(true);
						}
					} else {
						holder.couponsCheckBox.setSelected(false);
					}
				} else {
					if (mapNotFuli.containsKey(position) && mapNotFuli.get(position)) {
						if (mapNotFuli.get(position)) {
							holder.couponsCheckBox.setSelected(true);
						}
					} else {
						holder.couponsCheckBox.setSelected(false);
					}
				}
			} else if (mapFuli.containsKey(position) && mapFuli.get(position)) {

				holder.couponsCheckBox.setSelected(true);
			} else {

				holder.couponsCheckBox.setSelected(false);
			}

			holder.couponsTitle.setText(data.get(position).getMarketName());

			if (data.get(position).getEndDate() != null && !data.get(position).getEndDate().equals("")
					&& data.get(position).getStartDate() != null && !data.get(position).getStartDate().equals("")) {
				holder.couponsEndDay.setText("有效期自" + data.get(position).getStartDate() + "起至"
						+ data.get(position).getEndDate() + "止");
			} else {
				holder.couponsEndDay.setText("没有有效期");
			}

			if (!PublicFunction.isStringNullOrEmpty(data.get(position).getTicketstype())) {
				switch (Integer.valueOf(data.get(position).getTicketstype())) {
				case 1:
					holder.view.setBackgroundResource(drawableColors[0]);
					holder.couponsType.setText("代金券");
					holder.couponsPrice.setText("¥" + data.get(position).getPreferentialPrice());
					holder.couponsPrice.setVisibility(View.VISIBLE);
					if (!PublicFunction.isStringNullOrEmpty(data.get(position).getLogoUrl())) {
						display("http://community.example/app/" + data.get(position).getLogoUrl(), holder.couponsIcon,true);
					}
					break;
				case 2:
					holder.view.setBackgroundResource(drawableColors[1]);
					holder.couponsType.setText("折扣券");
					String sDiscount = data.get(position).getDiscount();
					// A missing discount defaults to 100 and the value is shown divided by ten, so
					// "85" displays as 8.5折 and a missing value as 10.0折.
					float discount = 100;
					if (sDiscount != null && !"".equals(sDiscount)) {
						discount = Float.valueOf(sDiscount);
					}
					discount = discount / 10;
					holder.couponsTitle.setText(discount + "折");

					break;
				case 3:
					holder.view.setBackgroundResource(drawableColors[2]);
					holder.couponsType.setText("满减券");
					holder.couponsTitle.setText("满" + data.get(position).getConditionsPrice() + "减"
							+ data.get(position).getPreferentialPrice());

					break;
				case 4:
					holder.view.setBackgroundResource(drawableColors[3]);
					holder.couponsType.setText("买赠券");
					holder.couponsTitle.setText("买" + data.get(position).getBuyNumber() + "赠"
							+ data.get(position).getGivenNumber());

					break;
				case 5:
					holder.view.setBackgroundResource(drawableColors[4]);
					holder.couponsPrice.setText("￥" + data.get(position).getPreferentialPrice());
					holder.couponUseType.setVisibility(View.VISIBLE);
					holder.couponsPrice.setVisibility(View.VISIBLE);
					// A coupon number ending in "#" shows the seller name, coupon title and remote
					// logo; any other type "5" coupon gets a fixed icon and fixed text.
					if(!TextUtils.isEmpty(data.get(position).getCpNo()) && data.get(position).getCpNo().endsWith("#")){
						if (!PublicFunction.isStringNullOrEmpty(data.get(position).getLogoUrl())) {
							display("http://community.example/app/" + data.get(position).getLogoUrl(), holder.couponsIcon,true);
						}
						holder.couponsType.setText("福利券");
						holder.couponsTitle.setText(data.get(position).getSellerName()); // 商家名称
						holder.couponUseType.setText(data.get(position).getProTitle()); 	//优惠券标题
						holder.couponUseType.setTextSize(14);
					} else{
						holder.couponsType.setText("福利券");
						holder.couponsIcon.setImageResource(R.drawable.coupons_icon_zhongqiu);
						holder.couponsPrice.setText("￥" + data.get(position).getPreferentialPrice());
						holder.couponsTitle.setText("中秋福利兑换券"+"\n\r"+"支持全场实物类商品");
					}
					
					break;

				}

			}
			return convertView;
		}
	}

	/**
	 * Adds up the preferential prices of the chosen coupons and subtracts them from the full order
	 * total, never going below zero. Example: goods worth 100 and coupons of 30 and 20 give 50.00;
	 * coupons totalling 120 give 0.0.
	 */
	private double computePretentialMoney(ArrayList<MyCoupon> couponsReturn2) {
		double pretentialMoney = 0;
		double unpretentialMoney = 0;
		double preMoney;
		for (MyCoupon myCoupon : couponsReturn2) {
			pretentialMoney += Double.valueOf(myCoupon.getPreferentialPrice());
		}
		for (Goods goods : mGoods) {
			unpretentialMoney += getOderMoney(goods);
		}
		
		if (unpretentialMoney > pretentialMoney) {
			preMoney = unpretentialMoney - pretentialMoney;
		} else {
			preMoney = 0.0;
		}
		preMoney = PublicFunction.round(preMoney, 2);
		return preMoney;
	}

	/**
	 * With a special offer active and specialOfferBuy not "1", only the first unit gets the
	 * special price and the rest use the sale price. Example: special price 5, sale price 8 and 3
	 * units give 5 + 8 × 2 = 21; otherwise it is sale price × quantity.
	 */
	private double getOderMoney(Goods goods) {
		double oderMoney = 0.0;
		if ("1".equals(goods.getSpecialOfferStatus())) {
			if (!"1".equals(goods.getSpecialOfferBuy())) {
				if (goods.getNumber() > 1) {
					oderMoney = Double.parseDouble(goods.getSpecialOfferPrice()) + goods.getSalePrice()
							* (goods.getNumber() - 1);
				} else {
					oderMoney = Double.parseDouble(goods.getSpecialOfferPrice());
				}
			} else {
				oderMoney = goods.getSalePrice() * goods.getNumber();
			}
		} else {
			oderMoney = goods.getSalePrice() * goods.getNumber();
		}
		return oderMoney;
	}
	
	/**
	 * Splits the order into goods the coupon supports, matched by substring containment of the
	 * goods id, and other goods, then applies the coupon's rule to the supported part only and
	 * adds the other part back.
	 */
	private double computePretentialMoney(MyCoupon couponReturn2) {
		double pretentialMoney = 0;
		double unpretentialMoney = 0;
		boolean tag = true;
		for (Goods goods : mGoods) {
			if (couponReturn2.getSupportGoodsIds().contains(goods.getGoodsId())) {
				// For a type "4" coupon, once the quantity reaches buy plus given count, the given
				// count is subtracted from that item's amount and tag is cleared, so the per-type
				// adjustments below are skipped.
				if ("4".equals(couponReturn2.getTicketstype())) {
					if (goods.getNumber() >= Integer.valueOf(couponReturn2.getBuyNumber())
							+ Integer.valueOf(couponReturn2.getGivenNumber())) {
						pretentialMoney += getOderMoney(goods) - Double.valueOf(couponReturn2.getGivenNumber());
						tag = false;
					} else {
						pretentialMoney += getOderMoney(goods);
					}
				} else {
					pretentialMoney += getOderMoney(goods);
				}
			} else {
				unpretentialMoney += getOderMoney(goods);
			}
		}
		if (tag) {
			if ("1".equals(couponReturn2.getTicketstype())) {
				double coupPrice = Double.valueOf(couponReturn2.getPreferentialPrice());
				pretentialMoney = pretentialMoney * 2;
				pretentialMoney += unpretentialMoney;
			} else if ("2".equals(couponReturn2.getTicketstype())) {
				// The discount is read as a percentage: supported goods worth 200 with discount 85
				// become 200 × 0.85 = 170, and a discount of 0 leaves the amount unchanged.
				Double discount = Double.valueOf(couponReturn2.getDiscount());
				if (discount != 0) {
					pretentialMoney = pretentialMoney * Double.valueOf(discount / 100);
				}
			} else if ("3".equals(couponReturn2.getTicketstype())) {
				// The preferential price is subtracted from the supported amount, floored at zero:
				// 150 with 30 off gives 120, and 20 with 30 off gives 0.0.
				double conditionsPrice = Double.valueOf(couponReturn2.getPreferentialPrice());
				if (pretentialMoney > conditionsPrice) {
					pretentialMoney = pretentialMoney - conditionsPrice;
				} else {
					pretentialMoney = 0.0;
				}
			}
			pretentialMoney += unpretentialMoney;
		} else {
			pretentialMoney += unpretentialMoney;
		}
		pretentialMoney = PublicFunction.round(pretentialMoney, 2);
		return pretentialMoney;
	}

	/**
	 * Cuts a centred square from the bitmap, with its side equal to the shorter edge. It draws a
	 * grey rounded rectangle with a corner radius of half that side into a new ARGB_8888 bitmap,
	 * then draws the square over it with the same paint.
	 */
	private Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// The subtraction and halving use integer arithmetic before the float conversion. For
			// a 200×100 bitmap the clip is 50, so the source rectangle is 50,0 to 150,100 and the
			// output is 100×100.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
