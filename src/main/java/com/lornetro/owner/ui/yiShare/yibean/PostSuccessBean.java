package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;
import java.util.List;

public class PostSuccessBean implements Serializable {
	private String code;
	private PostSuccessBean.Data data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public PostSuccessBean.Data getData() {
		return data;
	}

	public void setData(PostSuccessBean.Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private List<ProductList> productList;

		public List<ProductList> getProductList() {
			return productList;
		}

		public void setProductList(List<ProductList> productList) {
			this.productList = productList;
		}

		public static class ProductList implements Serializable {
			private String id;
			private String imagePath;
			private String name;
			private String price;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getImagePath() {
				return imagePath;
			}

			public void setImagePath(String imagePath) {
				this.imagePath = imagePath;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}
		}
	}
}
