package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VolumeGoodsInfo implements Serializable {
	private ArrayList<Goods> goods;

	public ArrayList<Goods> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<Goods> goods) {
		this.goods = goods;
	}

	public static class Goods implements Serializable {
		private String goodsId;
		private String memberType;
		private String goodsName;
		private String goodsActualPrice;
		private String goodsPrice;
		private String moduleType;
		private String limitStartTime;
		private String limitEndTime;
		private String count;
		private String goodsUrl;

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getMemberType() {
			return memberType;
		}

		public void setMemberType(String memberType) {
			this.memberType = memberType;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsActualPrice() {
			return goodsActualPrice;
		}

		public void setGoodsActualPrice(String goodsActualPrice) {
			this.goodsActualPrice = goodsActualPrice;
		}

		public String getGoodsPrice() {
			return goodsPrice;
		}

		public void setGoodsPrice(String goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public String getModuleType() {
			return moduleType;
		}

		public void setModuleType(String moduleType) {
			this.moduleType = moduleType;
		}

		public String getLimitStartTime() {
			return limitStartTime;
		}

		public void setLimitStartTime(String limitStartTime) {
			this.limitStartTime = limitStartTime;
		}

		public String getLimitEndTime() {
			return limitEndTime;
		}

		public void setLimitEndTime(String limitEndTime) {
			this.limitEndTime = limitEndTime;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getGoodsUrl() {
			return goodsUrl;
		}

		public void setGoodsUrl(String goodsUrl) {
			this.goodsUrl = goodsUrl;
		}
	}
}
