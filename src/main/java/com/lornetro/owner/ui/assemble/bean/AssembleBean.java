package com.lornetro.owner.ui.assemble.bean;

import java.io.Serializable;
import java.util.List;

public class AssembleBean implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public void setResponse(ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private List<ResponseBean.ListBean> list;

		public List<ResponseBean.ListBean> getList() {
			return list;
		}

		public void setList(List<ResponseBean.ListBean> list) {
			this.list = list;
		}

		public static class ListBean implements Serializable {
			private String gmName;
			private String gbPrice;
			private String salePrice;
			private String endDate;
			private String imgUrl;
			private int groupCount;
			private String groupState;
			private int number;
			private String gbId;
			private String gmId;

			public String getGmName() {
				return gmName;
			}

			public void setGmName(String gmName) {
				this.gmName = gmName;
			}

			public String getGbPrice() {
				return gbPrice;
			}

			public void setGbPrice(String gbPrice) {
				this.gbPrice = gbPrice;
			}

			public String getSalePrice() {
				return salePrice;
			}

			public void setSalePrice(String salePrice) {
				this.salePrice = salePrice;
			}

			public String getEndDate() {
				return endDate;
			}

			public void setEndDate(String endDate) {
				this.endDate = endDate;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public void setImgUrl(String imgUrl) {
				this.imgUrl = imgUrl;
			}

			public int getGroupCount() {
				return groupCount;
			}

			public void setGroupCount(int groupCount) {
				this.groupCount = groupCount;
			}

			public String getGroupState() {
				return groupState;
			}

			public void setGroupState(String groupState) {
				this.groupState = groupState;
			}

			public int getNumber() {
				return number;
			}

			public void setNumber(int number) {
				this.number = number;
			}

			public String getGbId() {
				return gbId;
			}

			public void setGbId(String gbId) {
				this.gbId = gbId;
			}

			public String getGmId() {
				return gmId;
			}

			public void setGmId(String gmId) {
				this.gmId = gmId;
			}
		}
	}
}
