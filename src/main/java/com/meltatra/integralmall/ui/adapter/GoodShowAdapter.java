package com.meltatra.integralmall.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.meltatra.integralmall.domain.GoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 分类商品的网格：每格一件商品（图片、名称、所需积分、原价）
 */
public class GoodShowAdapter extends BaseAdapter {

	private final ArrayList<GoodsBean.Good> mList;
	private final Context mContext;

	public GoodShowAdapter(ArrayList<GoodsBean.Good> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public GoodsBean.Good getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeGoodShowAdapter.ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jf_good_child, parent, false);
			holder = new HomeGoodShowAdapter.ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_jf_good_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_jf_good_name);
			holder.tvScore = (TextView) convertView.findViewById(R.id.tv_jf_good_score);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_jf_good_price);
			holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (HomeGoodShowAdapter.ViewHolder) convertView.getTag();
		}
		GoodsBean.Good good = getItem(position);
		holder.tvName.setText(good.getGoods_name());
		holder.tvScore.setText(good.getGoods_price() + "积分");
		holder.tvPrice.setText(good.getStore_price() == null ? "" : "¥" + good.getStore_price());
		holder.ivIcon.setImageResource(R.drawable.picture_icon_jf);
		if (good.getGoods_img() != null && !"".equals(good.getGoods_img()) && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(good.getGoods_img(), holder.ivIcon);
		}
		return convertView;
	}
}
