/*
 * Read-only group-buy list response: a status string, and a response whose list holds group
 * entries.
 */
package com.lornetro.owner.ui.assemble.bean;

import java.io.Serializable;
import java.util.List;

public class AssembleBean implements Serializable {
	/**
	 * Status is a string, so success checks on it compare strings.
	 */
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private List<ResponseBean.ListBean> list;

		public List<ResponseBean.ListBean> getList() {
			return list;
		}

		/**
		 * One group-buy entry: name, group and sale prices, end date, image url, group state and
		 * ids.
		 */
		public static class ListBean implements Serializable {
			private String gmName;
			/**
			 * Both prices are strings, so they need parsing before any math.
			 */
			private String gbPrice;
			private String salePrice;
			private String endDate;
			private String imgUrl;
			/**
			 * groupCount and number are ints here, so they default to 0 when missing rather than
			 * null.
			 */
			private int groupCount;
			private String groupState;
			private int number;
			private String gbId;
			private String gmId;

			public String getGmName() {
				return gmName;
			}

			public String getGbPrice() {
				return gbPrice;
			}

			public String getSalePrice() {
				return salePrice;
			}

			public String getEndDate() {
				return endDate;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public int getGroupCount() {
				return groupCount;
			}

			public String getGroupState() {
				return groupState;
			}

			public int getNumber() {
				return number;
			}

			public String getGbId() {
				return gbId;
			}

			public String getGmId() {
				return gmId;
			}
		}
	}
}
