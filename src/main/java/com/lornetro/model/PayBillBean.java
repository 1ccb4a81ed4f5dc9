/*
 * Holds a bill-query reply as private fields behind plain getters and setters. The envelope
 * carries datetime, error code, error message and status, and a ResponseEntity adds the bill
 * number, date and amount, QR code data, a signature and order identifiers. Setters store values
 * as given with no checks, and getters return them unchanged, so null and empty strings pass
 * straight through. Unlike the neighbouring reply classes, neither class is Serializable or has a
 * toString.
 */
package com.lornetro.model;

//缴费查询
public class PayBillBean{

	private String datetime;
	private String errCode;
	private String errMsg;
	private String status;

	/**
	 * Null until setResponse is called, so getResponse() must be null-checked before reading bill
	 * fields.
	 */
	private  ResponseEntity response;

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setResponse(ResponseEntity response) {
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

	public ResponseEntity getResponse() {
		return response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Non-static inner class: an instance needs an enclosing PayBillBean and is created as
	 * bean.new ResponseEntity(). It keeps its own errCode and errMsg, separate from the outer
	 * ones, so both levels must be checked to see an error.
	 */
	public class ResponseEntity{

		private String msgType;
		private String errCode;
		private String billDate;
		private String mid;
		private String qrCodeId;
		private String billQRCode;
		private String paymentAmount;
		private String billNo;
		private String instMid;
		private String orderNo;
		private String sign;
		private String errMsg;
		private String orderCode;
		private String responseTimestamp;
		private String msgSrc;
		private String tid;

		public void setQrCodeId(String qrCodeId) {
			this.qrCodeId = qrCodeId;
		}

		public void setMsgType(String msgType) {
			this.msgType = msgType;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public void setMsgSrc(String msgSrc) {
			this.msgSrc = msgSrc;
		}

		public void setErrMsg(String errMsg) {
			this.errMsg = errMsg;
		}

		/**
		 * sign is stored and returned as an opaque string; nothing here checks it against the
		 * other fields.
		 */
		public void setSign(String sign) {
			this.sign = sign;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public void setBillDate(String billDate) {
			this.billDate = billDate;
		}

		public void setPaymentAmount(String paymentAmount) {
			this.paymentAmount = paymentAmount;
		}


		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setInstMid(String instMid) {
			this.instMid = instMid;
		}

		public void setResponseTimestamp(String responseTimestamp) {
			this.responseTimestamp = responseTimestamp;
		}

		public void setErrCode(String errCode) {
			this.errCode = errCode;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public void setBillNo(String billNo) {
			this.billNo = billNo;
		}

		public void setBillQRCode(String billQRCode) {
			this.billQRCode = billQRCode;
		}

		public String getQrCodeId() {
			return qrCodeId;
		}

		public String getMsgType() {
			return msgType;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public String getMsgSrc() {
			return msgSrc;
		}

		public String getErrMsg() {
			return errMsg;
		}

		public String getSign() {
			return sign;
		}

		public String getMid() {
			return mid;
		}

		public String getBillDate() {
			return billDate;
		}

		public String getPaymentAmount() {
			return paymentAmount;
		}

		public String getTid() {
			return tid;
		}

		public String getInstMid() {
			return instMid;
		}

		public String getResponseTimestamp() {
			return responseTimestamp;
		}

		public String getErrCode() {
			return errCode;
		}

		public String getOrderCode() {
			return orderCode;
		}

		public String getBillNo() {
			return billNo;
		}

		public String getBillQRCode() {
			return billQRCode;
		}
	}
}
