/*
 * Read-only result of a group-buy action: a valid flag and a result string under response.
 */
package com.lornetro.owner.ui.assemble.bean;

import java.io.Serializable;

public class AssembleResultBean implements Serializable {
	private Response response;

	public Response getResponse() {
		return response;
	}

	public static class Response implements Serializable {
		/**
		 * A primitive boolean, so it is false when absent.
		 */
		private boolean valid;
		private String result;

		public boolean isValid() {
			return valid;
		}

		public String getResult() {
			return result;
		}
	}
}
