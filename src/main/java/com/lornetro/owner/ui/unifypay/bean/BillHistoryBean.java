/*
 * Models a payment history response: status and errCode strings plus a list of bill entries. Each
 * entry carries an order number, an int orderStatus, payment and order dates, the address, the
 * amount as text and paymentTotalMonth. orderStatus is the only entry field with a setter, so a
 * screen can change the status of an entry that is already loaded.
 */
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

	public String getErrCode() {
		return errCode;
	}

	public List<ResponseBean> getResponse() {
		return response;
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

		public int getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public String getPaymentDatetime() {
			return paymentDatetime;
		}

		public String getOrderDate() {
			return orderDate;
		}

		public String getOrderAddress() {
			return orderAddress;
		}

		public String getPaymentAmount() {
			return paymentAmount;
		}

		public int getPaymentTotalMonth() {
			return paymentTotalMonth;
		}
	}
}
