package com.lornetro.owner.ui.assemble.bean;

import java.io.Serializable;

public class AssembleResultBean implements Serializable {
	private Response response;

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		private boolean valid;
		private String result;

		public boolean isValid() {
			return valid;
		}

		public void setValid(boolean valid) {
			this.valid = valid;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}
}
