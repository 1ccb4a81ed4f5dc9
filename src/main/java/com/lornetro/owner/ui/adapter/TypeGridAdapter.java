/*
 * Backs a grid of type choices whose labels are string resource ids. It highlights at most one
 * cell, the one at the position given by setcSelect. getItem resolves the id to its text through
 * the Context.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;

public class TypeGridAdapter extends BaseAdapter {

	private Context mContext;
	private int[] mStringType;
	private ViewHolder viewHolder;
	/**
	 * -1 matches no position, so no cell is highlighted until setcSelect is called.
	 */
	private int cSelect = -1;

	public class ViewHolder {
		public TextView mTypeGridText;
		public RelativeLayout mTypeLayout;
	}

	public TypeGridAdapter(Context context, int[] strings){
		mContext = context;
		mStringType = strings;
	}

	@Override
	public int getCount() {
		return mStringType.length;
	}

	@Override
	public Object getItem(int position) {
		return mContext.getString(mStringType[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.suggest_grid_type, null);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The views are looked up again on every call, even for a reused convertView that already
		// carries a holder tag.
		viewHolder.mTypeGridText = (TextView) convertView.findViewById(R.id.type_grid_item_tv);
		viewHolder.mTypeLayout = (RelativeLayout) convertView.findViewById(R.id.item_type_bg_layout);
		viewHolder.mTypeGridText.setText(mStringType[position]);
		if (cSelect == position){
			viewHolder.mTypeGridText.setTextColor(mContext.getResources().getColor(R.color.ff5300));
			viewHolder.mTypeLayout.setBackgroundResource(R.drawable.item_type_bg_orange);
		}else {
			viewHolder.mTypeGridText.setTextColor(mContext.getResources().getColor(R.color.color_1E));
			viewHolder.mTypeLayout.setBackgroundResource(R.drawable.item_type_bg_gray);
		}

		return convertView;
	}

	/**
	 * This only stores the index. The grid shows the new highlight after it redraws, for example
	 * after notifyDataSetChanged.
	 */
	public void setcSelect(int cSelect) {
		this.cSelect = cSelect;
	}
}
