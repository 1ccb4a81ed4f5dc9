package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class YiShareFilterBean implements Serializable {
	private String status;
	private List<YiShareFilterBean.ResponseBean> response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<YiShareFilterBean.ResponseBean> getResponse() {
		return response;
	}

	public void setResponse(List<YiShareFilterBean.ResponseBean> response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private String sectionName;
		private String sectionCode;
		private int id;

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}

		public String getSectionCode() {
			return sectionCode;
		}

		public void setSectionCode(String sectionCode) {
			this.sectionCode = sectionCode;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
