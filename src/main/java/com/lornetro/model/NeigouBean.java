/*
 * Read-only wrapper around a response object carrying one endurl string, and either level may be
 * null if absent.
 */
package com.lornetro.model;

import java.io.Serializable;

public class NeigouBean implements Serializable {
	private ResponseBean response;

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private String endurl;

		public String getEndurl() {
			return endurl;
		}
	}
}
