package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;

public class ChangePostResult implements Serializable {
	private String status;
	private ChangePostResult.ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ChangePostResult.ResponseBean getResponse() {
		return response;
	}

	public void setResponse(ChangePostResult.ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private String orderId;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
	}
}
