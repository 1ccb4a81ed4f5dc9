package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class BillHistotyBean implements Serializable {
	public String status;
	public List<Response> response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Response> getResponse() {
		return response;
	}

	public void setResponse(List<Response> response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		public String orderNo;
		public String receivableDate;
		public String feename;
		public String paymentAmount;
		public String paymentDatetime;
		public String orderStatusName;
		public String paymentTotalMonth;
		public int orderStatus;
		public String paymentId;
		public String unionAccPay;

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getReceivableDate() {
			return receivableDate;
		}

		public void setReceivableDate(String receivableDate) {
			this.receivableDate = receivableDate;
		}

		public String getFeename() {
			return feename;
		}

		public void setFeename(String feename) {
			this.feename = feename;
		}

		public String getPaymentAmount() {
			return paymentAmount;
		}

		public void setPaymentAmount(String paymentAmount) {
			this.paymentAmount = paymentAmount;
		}

		public String getPaymentDatetime() {
			return paymentDatetime;
		}

		public void setPaymentDatetime(String paymentDatetime) {
			this.paymentDatetime = paymentDatetime;
		}

		public String getOrderStatusName() {
			return orderStatusName;
		}

		public void setOrderStatusName(String orderStatusName) {
			this.orderStatusName = orderStatusName;
		}

		public String getPaymentTotalMonth() {
			return paymentTotalMonth;
		}

		public void setPaymentTotalMonth(String paymentTotalMonth) {
			this.paymentTotalMonth = paymentTotalMonth;
		}

		public int getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public String getPaymentId() {
			return paymentId;
		}

		public void setPaymentId(String paymentId) {
			this.paymentId = paymentId;
		}

		public String getUnionAccPay() {
			return unionAccPay;
		}

		public void setUnionAccPay(String unionAccPay) {
			this.unionAccPay = unionAccPay;
		}
	}
}
