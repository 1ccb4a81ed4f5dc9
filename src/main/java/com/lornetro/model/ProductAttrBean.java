package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class ProductAttrBean implements Serializable {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		private List<ProductPropertyBean> productProperty;

		public List<ProductPropertyBean> getProductProperty() {
			return productProperty;
		}

		public void setProductProperty(List<ProductPropertyBean> productProperty) {
			this.productProperty = productProperty;
		}

		public static class ProductPropertyBean implements Serializable {
			private List<SpecSecondsBean> specSeconds;
			private boolean select;
			private String specMains;

			public List<SpecSecondsBean> getSpecSeconds() {
				return specSeconds;
			}

			public void setSpecSeconds(List<SpecSecondsBean> specSeconds) {
				this.specSeconds = specSeconds;
			}

			public boolean isSelect() {
				return select;
			}

			public void setSelect(boolean select) {
				this.select = select;
			}

			public String getSpecMains() {
				return specMains;
			}

			public void setSpecMains(String specMains) {
				this.specMains = specMains;
			}

			public static class SpecSecondsBean implements Serializable {
				private boolean select;
				private String imgPath;
				private String propertyCode;
				private int limitTimes;
				private double price;
				private String specSecond;
				private int productPropertyId;
				private int stockNum;

				public boolean isSelect() {
					return select;
				}

				public void setSelect(boolean select) {
					this.select = select;
				}

				public String getImgPath() {
					return imgPath;
				}

				public void setImgPath(String imgPath) {
					this.imgPath = imgPath;
				}

				public String getPropertyCode() {
					return propertyCode;
				}

				public void setPropertyCode(String propertyCode) {
					this.propertyCode = propertyCode;
				}

				public int getLimitTimes() {
					return limitTimes;
				}

				public void setLimitTimes(int limitTimes) {
					this.limitTimes = limitTimes;
				}

				public double getPrice() {
					return price;
				}

				public void setPrice(double price) {
					this.price = price;
				}

				public String getSpecSecond() {
					return specSecond;
				}

				public void setSpecSecond(String specSecond) {
					this.specSecond = specSecond;
				}

				public int getProductPropertyId() {
					return productPropertyId;
				}

				public void setProductPropertyId(int productPropertyId) {
					this.productPropertyId = productPropertyId;
				}

				public int getStockNum() {
					return stockNum;
				}

				public void setStockNum(int stockNum) {
					this.stockNum = stockNum;
				}
			}
		}
	}
}
