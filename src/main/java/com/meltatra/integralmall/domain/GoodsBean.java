/*
 * Holds a goods category and its items as public fields with plain getters.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

/**
 * 积分商品分类及其下的商品
 */
public class GoodsBean {
	public String id;
	public String className;
	public ArrayList<Good> goods;

	public String getId() {
		return id;
	}

	public String getClassName() {
		return className;
	}

	public ArrayList<Good> getGoodList() {
		// A null list is replaced by an empty one and kept, so callers can iterate without a null
		// check.
		if (goods == null) {
			goods = new ArrayList<Good>();
		}
		return goods;
	}

	/**
	 * One item in the category, with its prices kept as strings.
	 */
	public static class Good {
		public String id;
		public String goods_name;
		public String goods_price; // 所需积分
		public String store_price; // 原价
		public String goods_img;

		public String getId() {
			return id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public String getStore_price() {
			return store_price;
		}

		public String getGoods_img() {
			return goods_img;
		}
	}
}
