package com.lornetro.model;

import java.io.Serializable;

public class YiBianliBean implements Serializable {
	private YiBianliBean.ResponseBean response;

	public YiBianliBean.ResponseBean getResponse() {
		return response;
	}

	public void setResponse(YiBianliBean.ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private String codes;

		public String getCodes() {
			return codes;
		}

		public void setCodes(String codes) {
			this.codes = codes;
		}
	}
}
