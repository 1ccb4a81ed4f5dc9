/*
 * Mirrors a cancel-bill response: a status and the order's new int status with its display name.
 */
package com.lornetro.model;

import java.io.Serializable;

public class CancelBillBean implements Serializable {
	public String status;
	public Response response;

	public static class Response implements Serializable {
		public int orderStatus;
		public String orderStatusName;
	}
}
