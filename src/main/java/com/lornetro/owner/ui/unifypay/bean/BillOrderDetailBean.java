package com.lornetro.owner.ui.unifypay.bean;

import java.io.Serializable;
import java.util.List;

public class BillOrderDetailBean implements Serializable {
	private ResponseBean response;
	private String errMsg;

	public ResponseBean getResponse() {
		return response;
	}

	public void setResponse(ResponseBean response) {
		this.response = response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public static class ResponseBean implements Serializable {
		private List<ItemsBean> items;
		private String orderAddress;
		private int paymentTotalMonth;
		private String paymentDatetime;
		private String paymentAmount;
		private int orderStatus;

		public List<ItemsBean> getItems() {
			return items;
		}

		public void setItems(List<ItemsBean> items) {
			this.items = items;
		}

		public String getOrderAddress() {
			return orderAddress;
		}

		public void setOrderAddress(String orderAddress) {
			this.orderAddress = orderAddress;
		}

		public int getPaymentTotalMonth() {
			return paymentTotalMonth;
		}

		public void setPaymentTotalMonth(int paymentTotalMonth) {
			this.paymentTotalMonth = paymentTotalMonth;
		}

		public String getPaymentDatetime() {
			return paymentDatetime;
		}

		public void setPaymentDatetime(String paymentDatetime) {
			this.paymentDatetime = paymentDatetime;
		}

		public String getPaymentAmount() {
			return paymentAmount;
		}

		public void setPaymentAmount(String paymentAmount) {
			this.paymentAmount = paymentAmount;
		}

		public int getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public static class ItemsBean implements Serializable {
			private String beginEnd;
			private String costMoney;
			private String costName;

			public String getBeginEnd() {
				return beginEnd;
			}

			public void setBeginEnd(String beginEnd) {
				this.beginEnd = beginEnd;
			}

			public String getCostMoney() {
				return costMoney;
			}

			public void setCostMoney(String costMoney) {
				this.costMoney = costMoney;
			}

			public String getCostName() {
				return costName;
			}

			public void setCostName(String costName) {
				this.costName = costName;
			}
		}
	}
}
