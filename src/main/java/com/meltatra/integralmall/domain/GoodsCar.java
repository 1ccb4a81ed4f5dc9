/*
 * Represents a store's group in the cart. Store fields and a list of Goods are public fields,
 * while isGroupSelected and isChildSelected are local selection flags that ShoppingCartBiz keeps
 * in step. Getters rename fields; getMerID, for example, returns store_id.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

/**
 * 购物车中一个店铺的商品（分组），以及选中状态
 */
public class GoodsCar {
	public String store_id;
	public String store_name;
	public ArrayList<Goods> gcs;
	/** 本店铺的商品是否全部选中（本地状态） */
	public boolean isGroupSelected;

	public String getMerID() {
		return store_id;
	}

	public String getMerchantName() {
		return store_name;
	}

	public ArrayList<Goods> getGoods() {
		// Replaces a null list with an empty one and keeps it, so loops in ShoppingCartBiz see no
		// items rather than null.
		if (gcs == null) {
			gcs = new ArrayList<Goods>();
		}
		return gcs;
	}

	public boolean isGroupSelected() {
		return isGroupSelected;
	}

	public void setGroupSelected(boolean isGroupSelected) {
		this.isGroupSelected = isGroupSelected;
	}

	/**
	 * 购物车中的一条商品
	 */
	public static class Goods {
		/** 购物车条目 id */
		public String id;
		/** 商品 id */
		public String goods_id;
		public String goods_name;
		public String goods_img;
		/** 规格说明 */
		public String spec_info;
		/** 单价（积分） */
		public String price;
		/** 数量 */
		public String count;
		/** 本条小计（单价 × 数量） */
		public String gprice;
		/** 是否选中（本地状态） */
		public boolean isChildSelected;

		public String getGoodsID() {
			// Returns the cart entry id, not goods_id.
			return id;
		}

		public String getGoodsName() {
			return goods_name;
		}

		public String getGoodsLogo() {
			return goods_img;
		}

		public String getPdtDesc() {
			return spec_info;
		}

		public String getPrice() {
			return price;
		}

		/**
		 * count and price are numeric strings that ShoppingCartBiz parses with Integer.parseInt.
		 */
		public String getNumber() {
			return count;
		}

		public void setNumber(String count) {
			this.count = count;
		}

		public String getGprice() {
			return gprice;
		}

		public void setGprice(String gprice) {
			this.gprice = gprice;
		}

		public boolean isChildSelected() {
			return isChildSelected;
		}

		public void setChildSelected(boolean isChildSelected) {
			this.isChildSelected = isChildSelected;
		}
	}
}
