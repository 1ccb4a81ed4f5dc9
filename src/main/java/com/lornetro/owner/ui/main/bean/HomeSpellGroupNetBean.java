/*
 * Reply shape for the group-buying list: a status string and a response that holds a list of
 * items. HomeFragemnt treats status "0" with a non-empty list as success and hands the items
 * unchanged to HomeSpellGroupBean. Every item field is a String, prices and counts included, so
 * any arithmetic needs parsing first.
 */
package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;
import java.util.List;

public class HomeSpellGroupNetBean implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		/**
		 * Can be null or empty when the reply carries no items, so callers check it before
		 * building a section.
		 */
		private List<ListBean> list;

		public List<ListBean> getList() {
			return list;
		}

		public static class ListBean implements Serializable {
			private String gmName;
			private String gbPrice;
			private String salePrice;
			private String number;
			private String groupCount;
			private String groupState;
			private String imgUrl;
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

			public String getNumber() {
				return number;
			}

			public String getGroupCount() {
				return groupCount;
			}

			public String getGroupState() {
				return groupState;
			}

			public String getImgUrl() {
				return imgUrl;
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
