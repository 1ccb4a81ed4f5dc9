/*
 * Holder for a limited-offer list row that finds its image, name, timer, two price texts, buy
 * button and count text once in the constructor. Binding code reaches them as public fields, and
 * any id missing from the layout leaves its field null.
 */
package com.lornetro.view.rlvmulti.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.util.TextViewTimer;

public class LinearLimitedViewHolder extends BaseViewHolder {
	public TextView count;
	public TextViewTimer time;
	public TextView price;
	public TextView spPrice;
	public Button buy;
	public TextView name;
	public ImageView iv;

	public LinearLimitedViewHolder(View itemView) {
		super(itemView);
		iv = (ImageView) itemView.findViewById(R.id.shop_mall_limit_item_iv);
		name = (TextView) itemView.findViewById(R.id.shop_mall_limit_item_name);
		time = (TextViewTimer) itemView.findViewById(R.id.shop_mall_limit_item_time);
		spPrice = (TextView) itemView.findViewById(R.id.shop_mall_limit_item_sp_price);
		price = (TextView) itemView.findViewById(R.id.shop_mall_limit_item_price);
		// The cast requires a Button under this id, or construction throws ClassCastException.
		buy = (Button) itemView.findViewById(R.id.shop_mall_limit_item_buy);
		count = (TextView) itemView.findViewById(R.id.shop_mall_limit_item_count);
	}

}
