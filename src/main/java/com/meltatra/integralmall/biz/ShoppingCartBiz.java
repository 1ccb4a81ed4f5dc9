/*
 * Handles selection and totals for a cart grouped by store. Each GoodsCar is a group whose
 * isGroupSelected tracks whether all its Goods are selected. selectOne and selectGroup flip one
 * flag, bring the other level back in line and report whether every group is selected. Quantities
 * and prices are stored as strings and parsed with Integer.parseInt on every use.
 */
package com.meltatra.integralmall.biz;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.meltatra.integralmall.domain.GoodsCar;

import java.util.List;

/**
 * 积分购物车的选择与计数：店铺（分组）与商品（子项）的选中状态、数量加减、合计
 */
public class ShoppingCartBiz {

	/**
	 * 按选中状态切换勾选图标
	 */
	public static void checkItem(boolean isSelected, ImageView iv) {
		if (iv == null) {
			return;
		}
		iv.setSelected(isSelected);
		iv.setImageResource(isSelected ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
	}

	/**
	 * 是否至少选中了一件商品
	 */
	public static boolean hasSelectedGoods(List<GoodsCar> list) {
		if (list == null) {
			return false;
		}
		for (GoodsCar car : list) {
			for (GoodsCar.Goods goods : car.getGoods()) {
				if (goods.isChildSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 全选/全不选
	 *
	 * @param isSelectAll 当前是否全选
	 * @return 切换后的全选状态
	 */
	public static boolean selectAll(List<GoodsCar> list, boolean isSelectAll, ImageView iv) {
		// Inverts the state passed in and applies it to every store and item.
		boolean select = !isSelectAll;
		for (GoodsCar car : list) {
			car.setGroupSelected(select);
			for (GoodsCar.Goods goods : car.getGoods()) {
				goods.setChildSelected(select);
			}
		}
		checkItem(select, iv);
		return select;
	}

	/**
	 * 切换一件商品的选中状态，店铺的选中状态随其商品是否全部选中而定
	 *
	 * @return 是否已全部选中
	 */
	public static boolean selectOne(List<GoodsCar> list, int groupPosition, int childPosition) {
		GoodsCar car = list.get(groupPosition);
		GoodsCar.Goods goods = car.getGoods().get(childPosition);
		goods.setChildSelected(!goods.isChildSelected());
		boolean groupSelected = true;
		// The store becomes selected only if all its items are; one unselected item clears it.
		for (GoodsCar.Goods g : car.getGoods()) {
			if (!g.isChildSelected()) {
				groupSelected = false;
				break;
			}
		}
		car.setGroupSelected(groupSelected);
		return isSelectAll(list);
	}

	/**
	 * 切换一个店铺的选中状态，其下商品随之选中或取消
	 *
	 * @return 是否已全部选中
	 */
	public static boolean selectGroup(List<GoodsCar> list, int groupPosition) {
		GoodsCar car = list.get(groupPosition);
		boolean select = !car.isGroupSelected();
		car.setGroupSelected(select);
		for (GoodsCar.Goods goods : car.getGoods()) {
			goods.setChildSelected(select);
		}
		return isSelectAll(list);
	}

	private static boolean isSelectAll(List<GoodsCar> list) {
		// True when every store is selected, which includes an empty list.
		for (GoodsCar car : list) {
			if (!car.isGroupSelected()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 服务器确认数量调整后，更新本地数量、小计与显示（最少为 1）
	 */
	public static void addOrReduceGoodsNum(boolean isAdd, GoodsCar.Goods goods, TextView tvNum, Context context) {
		// Reducing stops at 1, and adding has no limit here. The subtotal is price times the new
		// count: price 120 and count 3 become count 4 and subtotal 480.
		int count = Integer.parseInt(goods.getNumber().trim());
		if (isAdd) {
			count++;
		} else if (count > 1) {
			count--;
		}
		goods.setNumber(String.valueOf(count));
		goods.setGprice(String.valueOf(Integer.parseInt(goods.getPrice().trim()) * count));
		if (tvNum != null) {
			tvNum.setText(String.valueOf(count));
		}
	}

	/**
	 * 选中商品的合计
	 *
	 * @return [0] 选中的商品件数，[1] 选中商品所需积分
	 */
	public static String[] getShoppingCount(List<GoodsCar> list) {
		// Sums only selected items: 2 × 50 and 1 × 30 give ["3", "130"].
		int count = 0;
		int integral = 0;
		for (GoodsCar car : list) {
			for (GoodsCar.Goods goods : car.getGoods()) {
				if (goods.isChildSelected()) {
					int num = Integer.parseInt(goods.getNumber().trim());
					count += num;
					integral += Integer.parseInt(goods.getPrice().trim()) * num;
				}
			}
		}
		return new String[] { String.valueOf(count), String.valueOf(integral) };
	}

	/**
	 * 下单商品所需积分合计（单价 × 数量）
	 */
	public static String getOrderShoppingCount(List<GoodsCar> list) {
		// Unlike getShoppingCount, this ignores selection and totals every item in the list.
		int integral = 0;
		for (GoodsCar car : list) {
			for (GoodsCar.Goods goods : car.getGoods()) {
				integral += Integer.parseInt(goods.getPrice().trim()) * Integer.parseInt(goods.getNumber().trim());
			}
		}
		return String.valueOf(integral);
	}
}
