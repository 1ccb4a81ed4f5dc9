/*
 * Read-only model of a product listing response: a code string plus a data object holding a list
 * of products and two strings. Nothing has a setter, so values arrive only through reflection or
 * deserialization.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class LocalLifeListBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private List<Products> products;
		private String yjqTitleName;
		private String card;

		public List<Products> getProducts() {
			return products;
		}

		public String getYjqTitleName() {
			return yjqTitleName;
		}

		public String getCard() {
			return card;
		}

		public static class Products implements Serializable {
			private String productID;
			private String sellingPriceMethod;
			/**
			 * A Double rather than a double, so it is null when absent, and unboxing it into a
			 * double throws NullPointerException.
			 */
			private Double price;
			private String name;
			private String description;
			private String imgPath;
			private int proPayType;
			private String dealerId;
			/**
			 * The original price is kept as a string while price is a Double, so comparing them
			 * needs parsing.
			 */
			private String orgPrice;

			public String getProductID() {
				return productID;
			}

			public String getSellingPriceMethod() {
				return sellingPriceMethod;
			}

			public Double getPrice() {
				return price;
			}

			public String getName() {
				return name;
			}

			public String getDescription() {
				return description;
			}

			public String getImgPath() {
				return imgPath;
			}

			public int getProPayType() {
				return proPayType;
			}

			public String getDealerId() {
				return dealerId;
			}

			public String getOrgPrice() {
				return orgPrice;
			}
		}
	}
}
