/*
 * Read-only holder for a response made of a status string and a Response that carries the user
 * name, the isAttention and attentionNum strings, a head image URL and a list of ListMapSecond.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;
import java.util.List;

public class SellerListInfo implements Serializable {
	private String status;
	private Response response;

	public String getStatus() {
		return status;
	}

	public Response getResponse() {
		return response;
	}

	public static class Response implements Serializable {
		private String userName;
		private String isAttention;
		private String attentionNum;
		private String headimgUrl;
		/**
		 * Null until something fills it, since no empty list is created by default.
		 */
		private List<ListMapSecond> listMapSecond;

		public String getUserName() {
			return userName;
		}

		public String getIsAttention() {
			return isAttention;
		}

		public String getAttentionNum() {
			return attentionNum;
		}

		public String getHeadimgUrl() {
			return headimgUrl;
		}

		public List<ListMapSecond> getListMapSecond() {
			return listMapSecond;
		}
	}
}
