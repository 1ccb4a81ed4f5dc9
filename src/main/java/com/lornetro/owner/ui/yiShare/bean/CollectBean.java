/*
 * Result of a collect action: a status plus a nested response with a success flag, an int like
 * count and a result text. With getters only, fields stay null or 0 unless filled by
 * deserialization.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {
	private String status;
	private Response response;

	public String getStatus() {
		return status;
	}

	public Response getResponse() {
		return response;
	}

	public static class Response implements Serializable {
		private String isSuccess;
		private int likeNumbers;
		private String result;

		public String getIsSuccess() {
			return isSuccess;
		}

		public int getLikeNumbers() {
			return likeNumbers;
		}

		public String getResult() {
			return result;
		}
	}
}
