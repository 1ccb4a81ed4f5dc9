/*
 * Collect result for a share detail: a status plus a response with the collect count as an int and
 * the collect flag as a String. Getters only; an absent count reads as 0.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class LinliShareDetailCollect implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private int collectNum;
		private String collectFlag;

		public int getCollectNum() {
			return collectNum;
		}

		public String getCollectFlag() {
			return collectFlag;
		}
	}
}
