package com.lornetro.owner.ui.unifypay.bean;

import java.io.Serializable;
import java.util.List;

public class BillHistoryBean implements Serializable {
	private String status;
	private String errCode;
	private List<ResponseBean> response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public List<ResponseBean> getResponse() {
		return response;
	}

	public void setResponse(List<ResponseBean> response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private String orderNo;
		private int orderStatus;
		private String paymentDatetime;
		private String orderDate;
		private String orderAddress;
		private String paymentAmount;
		private int paymentTotalMonth;

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public int getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public String getPaymentDatetime() {
			return paymentDatetime;
		}

		public void setPaymentDatetime(String paymentDatetime) {
			this.paymentDatetime = paymentDatetime;
		}

		public String getOrderDate() {
			return orderDate;
		}

		public void setOrderDate(String orderDate) {
			this.orderDate = orderDate;
		}

		public String getOrderAddress() {
			return orderAddress;
		}

		public void setOrderAddress(String orderAddress) {
			this.orderAddress = orderAddress;
		}

		public String getPaymentAmount() {
			return paymentAmount;
		}

		public void setPaymentAmount(String paymentAmount) {
			this.paymentAmount = paymentAmount;
		}

		public int getPaymentTotalMonth() {
			return paymentTotalMonth;
		}

		public void setPaymentTotalMonth(int paymentTotalMonth) {
			this.paymentTotalMonth = paymentTotalMonth;
		}
	}
}
