/*
 * Read-only holder for a response made of a code string and a Data object whose productList
 * entries carry id, imagePath, name and price, all kept as strings.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;
import java.util.List;

public class PostSuccessBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		/**
		 * Null until something fills it, since no empty list is created by default.
		 */
		private List<ProductList> productList;

		public List<ProductList> getProductList() {
			return productList;
		}

		public static class ProductList implements Serializable {
			private String id;
			private String imagePath;
			private String name;
			private String price;

			public String getId() {
				return id;
			}

			public String getImagePath() {
				return imagePath;
			}

			public String getName() {
				return name;
			}

			public String getPrice() {
				return price;
			}
		}
	}
}
