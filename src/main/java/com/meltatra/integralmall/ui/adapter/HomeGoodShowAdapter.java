package com.meltatra.integralmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.meltatra.integralmall.domain.GoodsBean;
import com.meltatra.integralmall.ui.activity.GoodDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 积分商城首页的商品列表：分组为商品分类，子项为分类下的商品，点击商品打开商品详情
 */
public class HomeGoodShowAdapter extends BaseExpandableListAdapter {

	protected final Context mContext;
	/** 屏幕密度（dpi），用来换算商品图片尺寸 */
	protected final int mDensityDpi;
	protected ArrayList<GoodsBean> mList = new ArrayList<GoodsBean>();

	public HomeGoodShowAdapter(Context context, int densityDpi) {
		this.mContext = context;
		this.mDensityDpi = densityDpi;
	}

	public void setList(ArrayList<GoodsBean> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mList.get(groupPosition).getGoodList().size();
	}

	@Override
	public GoodsBean getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public GoodsBean.Good getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getGoodList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jf_good_group, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_jf_group_name);
		tvName.setText(getGroup(groupPosition).getClassName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jf_good_child, parent, false);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_jf_good_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_jf_good_name);
			holder.tvScore = (TextView) convertView.findViewById(R.id.tv_jf_good_score);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_jf_good_price);
			holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			int size = 80 * mDensityDpi / DisplayMetrics.DENSITY_DEFAULT;
			holder.ivIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsBean.Good good = getChild(groupPosition, childPosition);
		holder.tvName.setText(good.getGoods_name());
		holder.tvScore.setText(good.getGoods_price() + "积分");
		holder.tvPrice.setText(good.getStore_price() == null ? "" : "¥" + good.getStore_price());
		holder.ivIcon.setImageResource(R.drawable.picture_icon_jf);
		if (good.getGoods_img() != null && !"".equals(good.getGoods_img()) && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(good.getGoods_img(), holder.ivIcon);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodDetailActivity.class);
				intent.putExtra("goods_id", good.getId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvScore;
		TextView tvPrice;
	}
}
