/*
 * Read-only group-buy detail: a spec list, a buyer list, prices, counts and an end date, all
 * nested under response.
 */
package com.lornetro.owner.ui.assemble.bean;

import java.io.Serializable;
import java.util.List;

public class AssemblePersonBean implements Serializable {
	private ResponseBean response;

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private List<SpecListBean> specList;
		private List<ResponseBean.BuyerListBean> buyerList;
		private String gbPrice;
		private String salePrice;
		/**
		 * number and groupCount are Strings here but ints in AssembleBean's list entries, so the
		 * same values need parsing in this model.
		 */
		private String number;
		private String groupCount;
		private String endDate;

		public List<SpecListBean> getSpecList() {
			return specList;
		}

		public List<ResponseBean.BuyerListBean> getBuyerList() {
			return buyerList;
		}

		public String getGbPrice() {
			return gbPrice;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public String getNumber() {
			return number;
		}

		public String getGroupCount() {
			return groupCount;
		}

		public String getEndDate() {
			return endDate;
		}

		/**
		 * One buyer: avatar url, user name and order time, all strings.
		 */
		public static class BuyerListBean implements Serializable {
			private String headimgUrl;
			private String userName;
			private String orderTime;

			public String getHeadimgUrl() {
				return headimgUrl;
			}

			public String getUserName() {
				return userName;
			}

			public String getOrderTime() {
				return orderTime;
			}
		}

		/**
		 * One spec option: name, sale price as a double and remaining count as an int.
		 */
		public static class SpecListBean implements Serializable {
			private double specSaleprice;
			private String specName;
			/**
			 * An int, so a missing value reads as 0.
			 */
			private int specRemainCount;

			public double getSpecSaleprice() {
				return specSaleprice;
			}

			public String getSpecName() {
				return specName;
			}

			public int getSpecRemainCount() {
				return specRemainCount;
			}
		}
	}
}
