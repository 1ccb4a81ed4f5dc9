package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {
	private String status;
	private Response response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		private String isSuccess;
		private int likeNumbers;
		private String result;

		public String getIsSuccess() {
			return isSuccess;
		}

		public void setIsSuccess(String isSuccess) {
			this.isSuccess = isSuccess;
		}

		public int getLikeNumbers() {
			return likeNumbers;
		}

		public void setLikeNumbers(int likeNumbers) {
			this.likeNumbers = likeNumbers;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}
}
