package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class LinliSharePostResult implements Serializable {
	private String status;
	private LinliSharePostResult.ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public LinliSharePostResult.ResponseBean getResponse() {
		return response;
	}

	public void setResponse(LinliSharePostResult.ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private String postId;

		public String getPostId() {
			return postId;
		}

		public void setPostId(String postId) {
			this.postId = postId;
		}
	}
}
