/*
 * Wraps a response object whose only content is a codes string; read-only.
 */
package com.lornetro.model;

import java.io.Serializable;

public class YiBianliBean implements Serializable {
	private ResponseBean response;

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		/**
		 * A single string named in the plural; it is not split into a list here.
		 */
		private String codes;

		public String getCodes() {
			return codes;
		}
	}
}
