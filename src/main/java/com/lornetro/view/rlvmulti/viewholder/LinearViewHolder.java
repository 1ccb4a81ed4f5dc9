/*
 * Holder for a linear product row with the same field names as GridViewHolder but looked up
 * through list-row ids. Binding code can therefore treat the two alike, yet a grid layout cannot
 * be used here, since its ids would leave the fields null.
 */
package com.lornetro.view.rlvmulti.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.util.TextViewTimer;

public class LinearViewHolder extends BaseViewHolder {
	public TextView tvCount;
	public TextViewTimer tvTimer;
	public TextView tvPrice;
	public TextView tvPriceSP;
	public TextView tvName;
	public ImageView iv, iv_integral;

	public LinearViewHolder(View itemView) {
		super(itemView);
		iv = (ImageView) itemView.findViewById(R.id.item_recyclerview_listview_imageview);
		iv_integral = (ImageView) itemView.findViewById(R.id.item_recyclerview_listview_integral);
		tvName = (TextView) itemView.findViewById(R.id.item_recyclerview_listview_tv_name);
		tvPriceSP = (TextView) itemView.findViewById(R.id.item_recyclerview_listview_tv_price_sp);
		tvPrice = (TextView) itemView.findViewById(R.id.item_recyclerview_listview_tv_price);
		tvCount = (TextView) itemView.findViewById(R.id.item_recyclerview_listview_tv_count);
		// The cast requires a TextViewTimer under this id, or construction throws
		// ClassCastException.
		tvTimer = (TextViewTimer) itemView.findViewById(R.id.item_recyclerview_listview_timer);
	}

}
