package com.meltatra.integralmall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lidroid.xutils.BitmapUtils;
import com.meltatra.integralmall.Utils.BitmapHelper;
import com.meltatra.integralmall.domain.ManJianBean;

import java.util.ArrayList;

/**
 * 满减活动的商品列表：分组为活动档位，子项为参加活动的商品（图片、名称、售价）
 */
public class ManjianGoodsShowAdapter extends BaseExpandableListAdapter {

	private final Context mContext;
	/** 是否在活动期间，"1" 表示在活动期间 */
	private final String mHasTimes;
	private ArrayList<ManJianBean.MJAct> mList = new ArrayList<ManJianBean.MJAct>();

	public ManjianGoodsShowAdapter(Context context, String hasTimes) {
		this.mContext = context;
		this.mHasTimes = hasTimes;
	}

	public void setList(ArrayList<ManJianBean.MJAct> list) {
		this.mList = list;
	}

	@Override
	public int getGroupCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<ManJianBean.MJAct.MJGood> goods = mList.get(groupPosition).goods;
		return goods == null ? 0 : goods.size();
	}

	@Override
	public ManJianBean.MJAct getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public ManJianBean.MJAct.MJGood getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).goods.get(childPosition);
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
		tvName.setText(getGroup(groupPosition).group_name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jf_good_child, parent, false);
		}
		ManJianBean.MJAct.MJGood good = getChild(groupPosition, childPosition);
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_jf_good_icon);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_jf_good_name);
		TextView tvScore = (TextView) convertView.findViewById(R.id.tv_jf_good_score);
		TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_jf_good_price);
		tvName.setText(good.good_name);
		tvScore.setText("¥" + good.sale_price);
		tvPrice.setText("1".equals(mHasTimes) ? "" : "活动未开始或已结束");
		if (good.file_path != null && !"".equals(good.file_path)) {
			BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
			bitmapUtils.display(ivIcon, good.file_path);
		} else {
			ivIcon.setImageResource(R.drawable.picture_icon_jf);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
