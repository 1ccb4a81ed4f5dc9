/*
 * Result of creating a post: a status and a response carrying the returned postId as a String.
 * Either may be null when absent.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class LinliSharePostResult implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private String postId;

		public String getPostId() {
			return postId;
		}
	}
}
