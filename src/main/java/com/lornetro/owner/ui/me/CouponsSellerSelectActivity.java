/*
 * Lists the sellers attached to a coupon and opens the chosen seller's mall page. init reads a
 * serializable seller list and a coupon type from the launching intent and hands both to
 * CouponSellerAdapter. Clicking a row starts ShopMallSellerActivity with that seller's id, the
 * same coupon type and a fixed module type, then closes this screen. The cancel button only
 * finishes the activity.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.CouponsResponse.Response.Coupon.CouponSeller;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;

import java.util.ArrayList;

public class CouponsSellerSelectActivity  extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_seller_popwind);	
		init();
	}

	private void init() {
		
		Intent intent = getIntent();		
		// Precondition: the launcher must put an ArrayList of CouponSeller under this key. A
		// missing extra leaves list null, and the adapter's getCount would then throw when it
		// calls size on it.
		ArrayList<CouponSeller> list = (ArrayList<CouponSeller>) intent.getSerializableExtra("couponsellerlist");
		String couponType = intent.getStringExtra("couponType");
		ListView listView = (ListView) findViewById(R.id.lv_seller);
		// The cancel button id comes from another library's R class, so the inflated layout must
		// contain a view with that id or setOnClickListener below fails on null.
		Button btn_cancle = (Button) findViewById(com.yyzh.unifypay.R.id.btn_cancel);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		listView.setAdapter(new CouponSellerAdapter(list,couponType));
	}
	

	/**
	 * Adapter over the seller list; couponType is held only so each row click can forward it
	 * unchanged.
	 */
	class CouponSellerAdapter extends BaseAdapter{

		private ArrayList<CouponSeller> sellerList;
		private String couponType;

		public CouponSellerAdapter(ArrayList<CouponSeller> list,String couponType){
			sellerList = list ;
			this.couponType = couponType;
		}
		
		@Override
		public int getCount() {
			return sellerList.size();
		}

		@Override
		public Object getItem(int position) {
			return sellerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			Holder holder = null;
			// Standard row recycling: a new row is inflated and its child views are cached in a
			// Holder set as the tag. A recycled row reuses that Holder, so every field below must
			// be set again for each position.
			if(convertView==null){
				holder = new Holder();
				convertView = LayoutInflater.from(CouponsSellerSelectActivity.this).inflate(R.layout.coupon_seller_listview_item, null);
				holder.couponSellerName = (TextView) convertView.findViewById(R.id.coupon_seller_name);
				holder.mLlSeller = (LinearLayout) convertView.findViewById(R.id.ll_seller);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
				
			}
			
			final CouponSeller couponSeller = sellerList.get(position);
			holder.couponSellerName.setText(couponSeller.sellerName);
			// A fresh listener is set on every bind and captures this position's seller, so a
			// recycled row never opens the seller it showed before.
			holder.mLlSeller.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent (CouponsSellerSelectActivity.this,ShopMallSellerActivity.class);
					// sellerId is concatenated with an empty string, so the extra is always sent
					// as a String whatever the field's type.
					intent.putExtra("sellerId", couponSeller.sellerId + "");
					intent.putExtra("couponType", couponType);
					intent.putExtra("moduleType","7");
					startActivity(intent);
					// Finishing after starting the seller page removes this picker from the back
					// stack, so Back from the seller page skips it.
					finish();
				}
			});
			return convertView;
		}
		
		
		private class Holder {
		private TextView couponSellerName;
		private LinearLayout mLlSeller;
		}
	}
}
