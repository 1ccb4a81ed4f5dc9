/*
 * Holds a payment history result: the same envelope fields as the bill bean (datetime, errCode,
 * errMsg, status) wrapped around a list of ResponseEntity order records. Setters store values and
 * getters return them unchanged, with no validation. Unlike PropertyBillBean, neither level
 * implements Serializable.
 */
package com.lornetro.model;

import java.util.List;

/**
 * Not Serializable, so ObjectOutputStream rejects these objects with NotSerializableException.
 */
public class PropertyHistoryBean {

	private String datetime;
	private String errCode;
	private List<ResponseEntity> response;
	private String errMsg;
	private String status;

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setResponse(List<ResponseEntity> response) {
		this.response = response;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getErrCode() {
		return errCode;
	}

	/**
	 * Returns the stored list itself, or null if it was never set. Changes made through the result
	 * affect this bean.
	 */
	public List<ResponseEntity> getResponse() {
		return response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Non-static inner class, so each record is created from a PropertyHistoryBean instance, as
	 * bean.new ResponseEntity(), and holds a hidden reference to it.
	 */
	public class ResponseEntity {

		private String orderAddress;
		private String orderCode;
		private String orderDate;
		private String orderNo;
		/**
		 * payType, posPay, orderStatus and invoice are ints, so an absent value reads as 0.
		 * Amounts, dates and ids stay Strings.
		 */
		private int payType;
		private int posPay;
		private String paymentId;
		private int orderStatus;
		private String paymentDatetime;
		private int invoice;
		private String paymentAmount;

		public void setOrderAddress(String orderAddress) {
			this.orderAddress = orderAddress;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public void setPayType(int payType) {
			this.payType = payType;
		}

		public void setPosPay(int posPay) {
			this.posPay = posPay;
		}

		public void setPaymentId(String paymentId) {
			this.paymentId = paymentId;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public void setPaymentDatetime(String paymentDatetime) {
			this.paymentDatetime = paymentDatetime;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public void setInvoice(int invoice) {
			this.invoice = invoice;
		}

		public void setOrderDate(String orderDate) {
			this.orderDate = orderDate;
		}

		public void setPaymentAmount(String paymentAmount) {
			this.paymentAmount = paymentAmount;
		}

		public String getOrderAddress() {

			return orderAddress;
		}

		public String getOrderNo() {

			return orderNo;
		}

		public int getPayType() {

			return payType;
		}

		public int getPosPay() {

			return posPay;
		}

		public String getPaymentId() {

			return paymentId;
		}

		public int getOrderStatus() {

			return orderStatus;
		}

		public String getPaymentDatetime() {

			return paymentDatetime;
		}

		public String getOrderCode() {

			return orderCode;
		}

		public int getInvoice() {

			return invoice;
		}

		public String getOrderDate() {

			return orderDate;
		}

		public String getPaymentAmount() {

			return paymentAmount;
		}

	}
}
