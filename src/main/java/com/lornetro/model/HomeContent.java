package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeContent implements Serializable {
	public String status;
	public List<HomeContent.Response> response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<HomeContent.Response> getResponse() {
		return response;
	}

	public void setResponse(List<HomeContent.Response> response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		public String coverPicurl;
		public String postName;
		public String postContent;
		public String postTime;
		public String detailUrl;
		public String postId;
		public String shareContent;

		public String getCoverPicurl() {
			return coverPicurl;
		}

		public void setCoverPicurl(String coverPicurl) {
			this.coverPicurl = coverPicurl;
		}

		public String getPostName() {
			return postName;
		}

		public void setPostName(String postName) {
			this.postName = postName;
		}

		public String getPostContent() {
			return postContent;
		}

		public void setPostContent(String postContent) {
			this.postContent = postContent;
		}

		public String getPostTime() {
			return postTime;
		}

		public void setPostTime(String postTime) {
			this.postTime = postTime;
		}

		public String getDetailUrl() {
			return detailUrl;
		}

		public void setDetailUrl(String detailUrl) {
			this.detailUrl = detailUrl;
		}

		public String getPostId() {
			return postId;
		}

		public void setPostId(String postId) {
			this.postId = postId;
		}

		public String getShareContent() {
			return shareContent;
		}

		public void setShareContent(String shareContent) {
			this.shareContent = shareContent;
		}
	}
}
