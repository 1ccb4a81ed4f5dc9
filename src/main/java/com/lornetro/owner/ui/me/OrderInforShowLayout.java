/*
 * LinearLayout that fills its own child views from a Goods item: name, quantity, price, a
 * module-type-6 time, freight and total. setContent looks up the children by id on each call, so
 * it must run after the layout with those ids has been inflated into this view.
 */
package com.lornetro.owner.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.Goods;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

public class OrderInforShowLayout extends LinearLayout {
	private TextView name,  price, number, oldPrice, type;

	public OrderInforShowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OrderInforShowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderInforShowLayout(Context context) {
		super(context);
	}
	

	public void setContent(Goods goods1) {
		name = (TextView) findViewById(R.id.name);
		type= (TextView) findViewById(R.id.type);
		price = (TextView) findViewById(R.id.price);
		number = (TextView) findViewById(R.id.number);
		oldPrice = (TextView) findViewById(R.id.old_price);
		TextView order_item_tv_freight = (TextView) findViewById(R.id.order_item_tv_freight);  //运费
		TextView order_item_totalPrice = (TextView) findViewById(R.id.order_item_totalPrice);
		name.setText(goods1.getGoodsName());
		Log.i("result", goods1.getGoodsName()+"name");
		// Quantity is shown as "X" followed by the number, e.g. "X2".
		number.setText("X" + goods1.getNumber());
		// A non-empty special-offer price becomes the shown price and the sale price is drawn grey
		// with a strike-through; otherwise only the sale price is shown and oldPrice is not
		// changed.
		if (!TextUtil.isEmpty(goods1.getSpecialOfferPrice())) {
			price.setText("¥" + goods1.getSpecialOfferPrice());
			oldPrice.setTextColor(Color.GRAY);
			oldPrice.setText("¥" + goods1.getSalePrice());
			oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);
		}else{
			price.setText("¥" + goods1.getSalePrice());
		}
		// Only module type 6 shows the time, reformatted to "yyyy-MM-dd HH:mm"; other types clear
		// the text but keep its visibility.
		if(goods1.getModuleType() == 6){
			type.setVisibility(View.VISIBLE);
			type.setText(PublicFunction.string2String(goods1.getTime(), "yyyy-MM-dd HH:mm"));
		}else{
			type.setText("");
		}
		// Freight and total are filled only when freight is non-null; the total is not checked on
		// its own.
		if(goods1.getFreight() != null){
			order_item_tv_freight.setText(goods1.getFreight());
			order_item_totalPrice.setText(goods1.getTotalPrice());
		}
	}

}
