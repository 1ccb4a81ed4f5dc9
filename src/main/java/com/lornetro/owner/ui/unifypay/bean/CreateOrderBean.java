package com.lornetro.owner.ui.unifypay.bean;

import java.io.Serializable;

public class CreateOrderBean implements Serializable {
	private String status;
	private Response response;
	private String errMsg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public static class Response implements Serializable {
		private String orderNo;
		private String billQRCode;
		private String paymentAmount;

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getBillQRCode() {
			return billQRCode;
		}

		public void setBillQRCode(String billQRCode) {
			this.billQRCode = billQRCode;
		}

		public String getPaymentAmount() {
			return paymentAmount;
		}

		public void setPaymentAmount(String paymentAmount) {
			this.paymentAmount = paymentAmount;
		}
	}
}
