package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;
import java.util.List;

public class SellerListInfo implements Serializable {
	private String status;
	private SellerListInfo.Response response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public SellerListInfo.Response getResponse() {
		return response;
	}

	public void setResponse(SellerListInfo.Response response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		private String userName;
		private String isAttention;
		private String attentionNum;
		private String headimgUrl;
		private List<ListMapSecond> listMapSecond;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getIsAttention() {
			return isAttention;
		}

		public void setIsAttention(String isAttention) {
			this.isAttention = isAttention;
		}

		public String getAttentionNum() {
			return attentionNum;
		}

		public void setAttentionNum(String attentionNum) {
			this.attentionNum = attentionNum;
		}

		public String getHeadimgUrl() {
			return headimgUrl;
		}

		public void setHeadimgUrl(String headimgUrl) {
			this.headimgUrl = headimgUrl;
		}

		public List<ListMapSecond> getListMapSecond() {
			return listMapSecond;
		}

		public void setListMapSecond(List<ListMapSecond> listMapSecond) {
			this.listMapSecond = listMapSecond;
		}
	}
}
