package com.lornetro.model;

import java.io.Serializable;

public class NeigouBean implements Serializable {
	private NeigouBean.ResponseBean response;

	public NeigouBean.ResponseBean getResponse() {
		return response;
	}

	public void setResponse(NeigouBean.ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private String endurl;

		public String getEndurl() {
			return endurl;
		}

		public void setEndurl(String endurl) {
			this.endurl = endurl;
		}
	}
}
