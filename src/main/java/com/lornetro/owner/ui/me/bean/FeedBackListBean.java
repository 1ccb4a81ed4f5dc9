package com.lornetro.owner.ui.me.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBackListBean implements Serializable {
	private String status;
	private List<FeedBackListBean.ResponseBean> response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<FeedBackListBean.ResponseBean> getResponse() {
		return response;
	}

	public void setResponse(List<FeedBackListBean.ResponseBean> response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private String feedbackId;
		private String phone;
		private String startTime;
		private String projectName;
		private String type;
		private String content;
		private List<String> path;
		private String status;
		private String backContent;
		private String backTime;

		public String getFeedbackId() {
			return feedbackId;
		}

		public void setFeedbackId(String feedbackId) {
			this.feedbackId = feedbackId;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public List<String> getPath() {
			return path;
		}

		public void setPath(List<String> path) {
			this.path = path;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getBackContent() {
			return backContent;
		}

		public void setBackContent(String backContent) {
			this.backContent = backContent;
		}

		public String getBackTime() {
			return backTime;
		}

		public void setBackTime(String backTime) {
			this.backTime = backTime;
		}
	}
}
