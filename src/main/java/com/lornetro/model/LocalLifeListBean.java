package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class LocalLifeListBean implements Serializable {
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
		private List<Products> products;
		private String yjqTitleName;
		private String card;

		public List<Products> getProducts() {
			return products;
		}

		public void setProducts(List<Products> products) {
			this.products = products;
		}

		public String getYjqTitleName() {
			return yjqTitleName;
		}

		public void setYjqTitleName(String yjqTitleName) {
			this.yjqTitleName = yjqTitleName;
		}

		public String getCard() {
			return card;
		}

		public void setCard(String card) {
			this.card = card;
		}

		public static class Products implements Serializable {
			private String productID;
			private String sellingPriceMethod;
			private String price;
			private String name;
			private String description;
			private String imgPath;
			private int proPayType;
			private String dealerId;
			private String orgPrice;

			public String getProductID() {
				return productID;
			}

			public void setProductID(String productID) {
				this.productID = productID;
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

			public String getImgPath() {
				return imgPath;
			}

			public void setImgPath(String imgPath) {
				this.imgPath = imgPath;
			}

			public int getProPayType() {
				return proPayType;
			}

			public void setProPayType(int proPayType) {
				this.proPayType = proPayType;
			}

			public String getDealerId() {
				return dealerId;
			}

			public void setDealerId(String dealerId) {
				this.dealerId = dealerId;
			}

			public String getOrgPrice() {
				return orgPrice;
			}

			public void setOrgPrice(String orgPrice) {
				this.orgPrice = orgPrice;
			}
		}
	}
}
