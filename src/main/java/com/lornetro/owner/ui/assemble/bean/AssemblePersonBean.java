package com.lornetro.owner.ui.assemble.bean;

import java.io.Serializable;
import java.util.List;

public class AssemblePersonBean implements Serializable {
	private ResponseBean response;

	public ResponseBean getResponse() {
		return response;
	}

	public void setResponse(ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private List<SpecListBean> specList;
		private List<ResponseBean.BuyerListBean> buyerList;
		private String gbPrice;
		private String salePrice;
		private String number;
		private String groupCount;
		private String endDate;

		public List<SpecListBean> getSpecList() {
			return specList;
		}

		public void setSpecList(List<SpecListBean> specList) {
			this.specList = specList;
		}

		public List<ResponseBean.BuyerListBean> getBuyerList() {
			return buyerList;
		}

		public void setBuyerList(List<ResponseBean.BuyerListBean> buyerList) {
			this.buyerList = buyerList;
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

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getGroupCount() {
			return groupCount;
		}

		public void setGroupCount(String groupCount) {
			this.groupCount = groupCount;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public static class BuyerListBean implements Serializable {
			private String headimgUrl;
			private String userName;
			private String orderTime;

			public String getHeadimgUrl() {
				return headimgUrl;
			}

			public void setHeadimgUrl(String headimgUrl) {
				this.headimgUrl = headimgUrl;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getOrderTime() {
				return orderTime;
			}

			public void setOrderTime(String orderTime) {
				this.orderTime = orderTime;
			}
		}

		public static class SpecListBean implements Serializable {
			private double specSaleprice;
			private String specName;
			private int specRemainCount;

			public double getSpecSaleprice() {
				return specSaleprice;
			}

			public void setSpecSaleprice(double specSaleprice) {
				this.specSaleprice = specSaleprice;
			}

			public String getSpecName() {
				return specName;
			}

			public void setSpecName(String specName) {
				this.specName = specName;
			}

			public int getSpecRemainCount() {
				return specRemainCount;
			}

			public void setSpecRemainCount(int specRemainCount) {
				this.specRemainCount = specRemainCount;
			}
		}
	}
}
