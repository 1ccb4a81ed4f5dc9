/*
 * Model of a product's specification tree: data holds the main specifications, each with a list of
 * second-level options that carry price, stock, limit and an id. Only the select flags have
 * setters, so they are the only state a caller can change after loading.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class ProductAttrBean implements Serializable {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private List<ProductPropertyBean> productProperty;

		public List<ProductPropertyBean> getProductProperty() {
			return productProperty;
		}

		public static class ProductPropertyBean implements Serializable {
			private List<SpecSecondsBean> specSeconds;
			/**
			 * Defaults to false, and nothing here keeps only one main spec selected, so callers
			 * must clear the others themselves.
			 */
			private boolean select;
			private String specMains;

			public List<SpecSecondsBean> getSpecSeconds() {
				return specSeconds;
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

			public static class SpecSecondsBean implements Serializable {
				private boolean select;
				private String imgPath;
				private String propertyCode;
				private int limitTimes;
				private double price;
				private String specSecond;
				private int productPropertyId;
				/**
				 * A plain int count, and checking it against a selection, such as refusing an
				 * option with stockNum 0, is left to the caller.
				 */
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

				public String getPropertyCode() {
					return propertyCode;
				}

				public int getLimitTimes() {
					return limitTimes;
				}

				public double getPrice() {
					return price;
				}

				public String getSpecSecond() {
					return specSecond;
				}

				public int getProductPropertyId() {
					return productPropertyId;
				}

				public int getStockNum() {
					return stockNum;
				}
			}
		}
	}
}
