/*
 * Holder for a grid product row that looks up its image views, name, two price texts, count text
 * and countdown timer once in the constructor, so binding code fills the fields without repeated
 * findViewById calls. A field stays null when the inflated layout has no view with the matching
 * id.
 */
package com.lornetro.view.rlvmulti.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.util.TextViewTimer;

public class GridViewHolder extends BaseViewHolder {
	public TextView tvCount;
	public TextViewTimer tvTimer;
	public TextView tvPrice;
	public TextView tvPriceSP;
	public TextView tvName;
	public ImageView iv, iv_integral;

	public GridViewHolder(View itemView) {
		super(itemView);
		iv = (ImageView) itemView.findViewById(R.id.item_recyclerview_gridview_imageview);
		iv_integral = (ImageView) itemView.findViewById(R.id.item_recyclerview_gridview_integral);
		tvName = (TextView) itemView.findViewById(R.id.item_recyclerview_gridview_tv_name);
		tvPriceSP = (TextView) itemView.findViewById(R.id.item_recyclerview_gridview_tv_price_sp);
		tvPrice = (TextView) itemView.findViewById(R.id.item_recyclerview_gridview_tv_price);
		tvCount = (TextView) itemView.findViewById(R.id.item_recyclerview_gridview_tv_count);
		// The cast requires the layout to declare a TextViewTimer under this id, or construction
		// throws ClassCastException.
		tvTimer = (TextViewTimer) itemView.findViewById(R.id.item_recyclerview_gridview_timer);
	}

}
