package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class LinliShareDetailPointLike implements Serializable {
	private String status;
	private LinliShareDetailPointLike.ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public LinliShareDetailPointLike.ResponseBean getResponse() {
		return response;
	}

	public void setResponse(LinliShareDetailPointLike.ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private int pointNum;
		private String pointFlag;

		public int getPointNum() {
			return pointNum;
		}

		public void setPointNum(int pointNum) {
			this.pointNum = pointNum;
		}

		public String getPointFlag() {
			return pointFlag;
		}

		public void setPointFlag(String pointFlag) {
			this.pointFlag = pointFlag;
		}
	}
}
