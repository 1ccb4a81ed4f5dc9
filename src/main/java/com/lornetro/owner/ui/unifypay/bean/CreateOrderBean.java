/*
 * Models the reply to creating a bill order: status and errMsg strings plus a response with the
 * new orderNo, paymentAmount and billQRCode, all as strings. Only getters are offered, so the
 * fields stay as parsed.
 */
package com.lornetro.owner.ui.unifypay.bean;

import java.io.Serializable;

public class CreateOrderBean implements Serializable {
	private String status;
	private Response response;
	private String errMsg;

	public String getStatus() {
		return status;
	}

	public Response getResponse() {
		return response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public static class Response implements Serializable {
		private String orderNo;
		private String billQRCode;
		private String paymentAmount;

		public String getOrderNo() {
			return orderNo;
		}

		public String getBillQRCode() {
			return billQRCode;
		}

		public String getPaymentAmount() {
			return paymentAmount;
		}
	}
}
