/*
 * Base holder for adapter rows that exposes the row's root view as the public field item.
 */
package com.lornetro.view.rlvmulti.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
	public View item;

	public BaseViewHolder(View itemView) {
		super(itemView);
		item = itemView;
	}

}
