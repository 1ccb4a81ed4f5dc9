/*
 * Fills one order line's row from a Goods record: the name, the quantity as "X" plus the count,
 * and the price. When a special offer price exists, it is shown as the price and the sale price
 * appears beside it, grey and struck through. Type 6 goods also show their time, formatted to the
 * minute.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.Goods;
import com.talvifen.util.PublicFunction;
import com.talvifen.wheel2.TextUtil;

public class OrderInforShowLayout extends LinearLayout {

	private TextView name;
	private TextView type;
	private TextView price;
	private TextView number;
	private TextView oldPrice;
	
	public OrderInforShowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OrderInforShowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderInforShowLayout(Context context) {
		super(context);
	}

	/**
	 * Looks up its child views on every call, so the children with these ids must already be
	 * inflated before setContent runs.
	 */
	public void setContent(Goods good){
		name = (TextView) findViewById(R.id.name);
		type = (TextView) findViewById(R.id.type);
		price = (TextView) findViewById(R.id.price);
		number = (TextView) findViewById(R.id.number);
		oldPrice= (TextView) findViewById(R.id.old_price);
		name.setText(good.getGoodsName());
		number.setText("X"+good.getNumber());
		// With an offer present, the offer becomes the shown price and the sale price moves to the
		// old-price view; for example, offer 8 and sale 10 show ￥8 and a struck ￥10.
		if(!TextUtil.isEmpty(good.getSpecialOfferPrice())){
			price.setText("￥"+good.getSpecialOfferPrice());
			oldPrice.setText("￥"+good.getSalePrice());
			oldPrice.setTextColor(Color.GRAY);
			oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}else{
			price.setText("￥"+good.getSalePrice());
		}
		if(good.getGoodsType()==6) {
			type.setVisibility(View.VISIBLE);
			type.setText(PublicFunction.string2String(good.getTime(), "yyyy-MM-dd HH:mm"));
		}else{
			// For other types the text is only cleared, and the view's visibility is left as it
			// was.
			type.setText("");
		}
	}
}
