/*
 * Read-only model of one product's detail response, pairing a code string with a data object of
 * display, price, status and sharing fields.
 */
package com.lornetro.model;

import java.io.Serializable;

public class LocalLifeProductDetailBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private String imgPath;
		private String name;
		private String description;
		private String sellingPriceMethod;
		/**
		 * A nullable Double, so check for null before arithmetic or unboxing.
		 */
		private Double price;
		private String detailSummary;
		private String shareURL;
		/**
		 * An int here but a String in LocalLifeListBean's Products, so matching entries across the
		 * two needs parsing or String.valueOf.
		 */
		private int dealerId;
		private int status;
		private int proPayType;
		private String productId;

		public String getImgPath() {
			return imgPath;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public String getSellingPriceMethod() {
			return sellingPriceMethod;
		}

		public Double getPrice() {
			return price;
		}

		public String getDetailSummary() {
			return detailSummary;
		}

		public String getShareURL() {
			return shareURL;
		}

		public int getDealerId() {
			return dealerId;
		}

		public int getStatus() {
			return status;
		}

		public int getProPayType() {
			return proPayType;
		}

		public String getProductId() {
			return productId;
		}
	}
}
