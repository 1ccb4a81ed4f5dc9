/*
 * Like result for a share detail, with the same shape as the collect result: a status plus a
 * response holding an int pointNum and a String pointFlag. A missing pointNum reads 0.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class LinliShareDetailPointLike implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private int pointNum;
		private String pointFlag;

		public int getPointNum() {
			return pointNum;
		}

		public String getPointFlag() {
			return pointFlag;
		}
	}
}
