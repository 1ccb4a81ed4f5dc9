/*
 * Shows a list that mixes year heading rows and month bill rows in a RecyclerView. A bean with a
 * non-null year is drawn as a heading. Any other bean is drawn as a month row with an amount, a
 * period and a check image. Month rows report taps through CheckItemCallBack: ItemData for the
 * whole row and RadioButton for the check image, each with the bean's isCheck flag and the bound
 * position. setAllMonth sets a position limit, and from that position on the check image is made
 * invisible.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyTimeNewBean;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class PropertyTimeAdapter extends RecyclerView.Adapter<PropertyTimeAdapter.ViewHolder> {

	private List<PropertyTimeNewBean> mList = new ArrayList<>();

	private LayoutInflater inflater;

	private Context mContext;

	private CheckItemCallBack itemCallBack;

	/**
	 * This is the position limit used in onBindViewHolder. It stays 0 unless setAllMonth is
	 * called, and at 0 the check image of every month row is hidden.
	 */
	private int month;
	
	public PropertyTimeAdapter(Context mContext, List<PropertyTimeNewBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
		inflater = LayoutInflater.from(mContext);
	}

	public void setItemCalllBack(CheckItemCallBack itemCallBack){
		this.itemCallBack = itemCallBack;
	}

	public void setAllMonth(int month){
		this.month = month;
	}

	@Override
	public PropertyTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.jiaofei_time_item, parent,false);
		return new PropertyTimeAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Holders are not reused, so the alpha values and click listeners set below for a month
		// row stay with that row and are never seen by another one.
		holder.setIsRecyclable(false);
		final PropertyTimeNewBean beans = mList.get(position);
		if (beans.getYear() != null){//year
			holder.item_name.setText(!TextUtil.isEmpty(beans.getYear()) ? beans.getYear()+"年" : "- -");
			holder.rl.setVisibility(View.GONE);
			holder.item_name.setVisibility(View.VISIBLE);
		}else {//month
			holder.rl.setVisibility(View.VISIBLE);
			holder.item_name.setVisibility(View.GONE);
			holder.item_money.setText("¥ "+(!TextUtil.isEmpty(beans.getActualUnpayAmount()) ? beans.getActualUnpayAmount()+"  " : "- -"));
			// getTime() must not be null for a month row. Each slash becomes " 至 ", so "A/B" shows
			// as "A 至 B".
			String time = beans.getTime().replace("/"," 至 ");
			holder.item_month.setText(time);
			if(!beans.isCheck()){
				holder.imgCheck.setImageResource(R.drawable.lakala_choosed);
			}else{
				holder.imgCheck.setImageResource(R.drawable.lakala_choose);
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (itemCallBack != null){
						itemCallBack.ItemData(beans.isCheck(), position);
					}
				}
			});

			holder.imgCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (itemCallBack != null){
						itemCallBack.RadioButton(beans.isCheck(), position);
					}
				}
			});

			if (beans.getJumpState() == 2 || beans.getJumpState() == -1){
				holder.item_jump.setVisibility(View.VISIBLE);
			}else {
				holder.item_jump.setVisibility(View.GONE);
				holder.imgCheck.setAlpha(0.3f);
			}

			// The limit counts all rows, headings included. With month 3, rows 0 to 2 keep their
			// check image and rows from 3 on get alpha 0, which also overrides the 0.3 dimming
			// above.
			if (position >= month){
				holder.imgCheck.setAlpha(0.0f);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private TextView item_name;
		private TextView item_month;
		private TextView item_money;
		private ImageView imgCheck;
		private TextView item_jump;
		private RelativeLayout rl;

		public ViewHolder(View view) {
			super(view);
			item_name = (TextView) view.findViewById(R.id.tv_year);
			item_money = (TextView) view.findViewById(R.id.tv_price);
			item_month = (TextView) view.findViewById(R.id.tv_time);
			item_jump = (TextView) view.findViewById(R.id.tv_jump);
			imgCheck = (ImageView) view.findViewById(R.id.img_jiaofei_info);
			rl = (RelativeLayout)view.findViewById(R.id.rl);
		}
	}

	public interface CheckItemCallBack {
		void ItemData(boolean isCheck, int position);
		void RadioButton(boolean isCheck, int position);
	}
}
