/*
 * Read-only list of goods, each with an id, names, two prices, member and module types, a limited
 * time window, a count and a url.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VolumeGoodsInfo implements Serializable {
	/**
	 * Declared as a concrete ArrayList rather than List, and it is null until filled.
	 */
	private ArrayList<Goods> goods;

	public ArrayList<Goods> getGoods() {
		return goods;
	}

	public static class Goods implements Serializable {
		private String goodsId;
		private String memberType;
		private String goodsName;
		/**
		 * Both prices are strings, so any arithmetic on them needs parsing first.
		 */
		private String goodsActualPrice;
		private String goodsPrice;
		private String moduleType;
		/**
		 * The start and end of the limit window are raw strings with no parsing in this class.
		 */
		private String limitStartTime;
		private String limitEndTime;
		/**
		 * Count is also a string, not an int.
		 */
		private String count;
		private String goodsUrl;

		public String getGoodsId() {
			return goodsId;
		}

		public String getMemberType() {
			return memberType;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public String getGoodsActualPrice() {
			return goodsActualPrice;
		}

		public String getGoodsPrice() {
			return goodsPrice;
		}

		public String getModuleType() {
			return moduleType;
		}

		public String getLimitStartTime() {
			return limitStartTime;
		}

		public String getLimitEndTime() {
			return limitEndTime;
		}

		public String getCount() {
			return count;
		}

		public String getGoodsUrl() {
			return goodsUrl;
		}
	}
}
