/*
 * Holds a status string and a list of ResponseBean records, each made of string fields plus one
 * list of strings. Everything is exposed through getters only, and both classes are Serializable,
 * so instances can be put into an Intent or Bundle.
 */
package com.lornetro.owner.ui.me.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBackListBean implements Serializable {
	private String status;
	private List<ResponseBean> response;

	public String getStatus() {
		return status;
	}

	public List<ResponseBean> getResponse() {
		return response;
	}

	/**
	 * One element of response; every field is a plain string except path.
	 */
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

		public String getPhone() {
			return phone;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getProjectName() {
			return projectName;
		}

		public String getType() {
			return type;
		}

		public String getContent() {
			return content;
		}

		public List<String> getPath() {
			return path;
		}

		public String getStatus() {
			return status;
		}

		public String getBackContent() {
			return backContent;
		}

		public String getBackTime() {
			return backTime;
		}
	}
}
