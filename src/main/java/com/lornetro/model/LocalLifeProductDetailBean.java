package com.lornetro.model;

import java.io.Serializable;

public class LocalLifeProductDetailBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private String imgPath;
		private String name;
		private String description;
		private String sellingPriceMethod;
		private String price;
		private String detailSummary;
		private String shareURL;
		private int dealerId;
		private int status;
		private int proPayType;
		private String productId;

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getSellingPriceMethod() {
			return sellingPriceMethod;
		}

		public void setSellingPriceMethod(String sellingPriceMethod) {
			this.sellingPriceMethod = sellingPriceMethod;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getDetailSummary() {
			return detailSummary;
		}

		public void setDetailSummary(String detailSummary) {
			this.detailSummary = detailSummary;
		}

		public String getShareURL() {
			return shareURL;
		}

		public void setShareURL(String shareURL) {
			this.shareURL = shareURL;
		}

		public int getDealerId() {
			return dealerId;
		}

		public void setDealerId(int dealerId) {
			this.dealerId = dealerId;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getProPayType() {
			return proPayType;
		}

		public void setProPayType(int proPayType) {
			this.proPayType = proPayType;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}
	}
}
