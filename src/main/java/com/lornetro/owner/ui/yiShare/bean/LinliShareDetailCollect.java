package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class LinliShareDetailCollect implements Serializable {
	private String status;
	private LinliShareDetailCollect.ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public LinliShareDetailCollect.ResponseBean getResponse() {
		return response;
	}

	public void setResponse(LinliShareDetailCollect.ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private int collectNum;
		private String collectFlag;

		public int getCollectNum() {
			return collectNum;
		}

		public void setCollectNum(int collectNum) {
			this.collectNum = collectNum;
		}

		public String getCollectFlag() {
			return collectFlag;
		}

		public void setCollectFlag(String collectFlag) {
			this.collectFlag = collectFlag;
		}
	}
}
