/*
 * Holds a status string and a nested ResponseBean that carries an orderId; both classes have
 * getters only.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;

public class ChangePostResult implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private String orderId;

		public String getOrderId() {
			return orderId;
		}
	}
}
