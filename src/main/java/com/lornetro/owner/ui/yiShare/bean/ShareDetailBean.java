/*
 * Detail response for one share post: a status plus a response with author, avatar URL, insert
 * time, content, cover, share URL, three counts and three flags, all read through getters only.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class ShareDetailBean implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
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
		/**
		 * The counts and the is-flags are all Strings, so callers must parse numbers and compare
		 * flag text themselves. Any of them may be null when absent.
		 */
		private String pointNum;
		private String collectNum;
		private String shareNum;
		private String isAnonymity;

		public String getAuthor() {
			return author;
		}

		public String getHeadimgUrl() {
			return headimgUrl;
		}

		public String getInsertTime() {
			return insertTime;
		}

		public String getPostContent() {
			return postContent;
		}

		public String getCoverPicurl() {
			return coverPicurl;
		}

		public String getIsPoint() {
			return isPoint;
		}

		public String getIsCollection() {
			return isCollection;
		}

		public String getShareURL() {
			return shareURL;
		}

		public String getPointNum() {
			return pointNum;
		}

		public String getCollectNum() {
			return collectNum;
		}

		public String getShareNum() {
			return shareNum;
		}

		public String getIsAnonymity() {
			return isAnonymity;
		}
	}
}
