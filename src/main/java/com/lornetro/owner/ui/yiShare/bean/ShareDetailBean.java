package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class ShareDetailBean implements Serializable {
	private String status;
	private ShareDetailBean.ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ShareDetailBean.ResponseBean getResponse() {
		return response;
	}

	public void setResponse(ShareDetailBean.ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private String author;
		private String headimgUrl;
		private String insertTime;
		private String postContent;
		private String coverPicurl;
		private String isPoint;
		private String isCollection;
		private String shareURL;
		private String pointNum;
		private String collectNum;
		private String shareNum;
		private String isAnonymity;

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getHeadimgUrl() {
			return headimgUrl;
		}

		public void setHeadimgUrl(String headimgUrl) {
			this.headimgUrl = headimgUrl;
		}

		public String getInsertTime() {
			return insertTime;
		}

		public void setInsertTime(String insertTime) {
			this.insertTime = insertTime;
		}

		public String getPostContent() {
			return postContent;
		}

		public void setPostContent(String postContent) {
			this.postContent = postContent;
		}

		public String getCoverPicurl() {
			return coverPicurl;
		}

		public void setCoverPicurl(String coverPicurl) {
			this.coverPicurl = coverPicurl;
		}

		public String getIsPoint() {
			return isPoint;
		}

		public void setIsPoint(String isPoint) {
			this.isPoint = isPoint;
		}

		public String getIsCollection() {
			return isCollection;
		}

		public void setIsCollection(String isCollection) {
			this.isCollection = isCollection;
		}

		public String getShareURL() {
			return shareURL;
		}

		public void setShareURL(String shareURL) {
			this.shareURL = shareURL;
		}

		public String getPointNum() {
			return pointNum;
		}

		public void setPointNum(String pointNum) {
			this.pointNum = pointNum;
		}

		public String getCollectNum() {
			return collectNum;
		}

		public void setCollectNum(String collectNum) {
			this.collectNum = collectNum;
		}

		public String getShareNum() {
			return shareNum;
		}

		public void setShareNum(String shareNum) {
			this.shareNum = shareNum;
		}

		public String getIsAnonymity() {
			return isAnonymity;
		}

		public void setIsAnonymity(String isAnonymity) {
			this.isAnonymity = isAnonymity;
		}
	}
}
