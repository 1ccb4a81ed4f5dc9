package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeGoodsRecommend implements Serializable {
	public String status;
	public Response response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		public ArrayList<Goods> goods;
		public String imageUrl;
		public String title;

		public ArrayList<Goods> getGoods() {
			return goods;
		}

		public void setGoods(ArrayList<Goods> goods) {
			this.goods = goods;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public static class Goods implements Serializable {
			public String goodsUrl;
			public String memberType;
			public String goodsName;
			public String marketPrice;
			public String salePrice;
			public String count;
			public String moduleType;
			public String limitStartTime;
			public String limitEndTime;
			public String goodsId;

			public String getGoodsUrl() {
				return goodsUrl;
			}

			public void setGoodsUrl(String goodsUrl) {
				this.goodsUrl = goodsUrl;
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

			public String getMarketPrice() {
				return marketPrice;
			}

			public void setMarketPrice(String marketPrice) {
				this.marketPrice = marketPrice;
			}

			public String getSalePrice() {
				return salePrice;
			}

			public void setSalePrice(String salePrice) {
				this.salePrice = salePrice;
			}

			public String getCount() {
				return count;
			}

			public void setCount(String count) {
				this.count = count;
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

			public String getGoodsId() {
				return goodsId;
			}

			public void setGoodsId(String goodsId) {
				this.goodsId = goodsId;
			}
		}
	}
}
